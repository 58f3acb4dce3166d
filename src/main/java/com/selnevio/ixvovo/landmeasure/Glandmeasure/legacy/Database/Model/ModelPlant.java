/*
 * Plain holder for one plant record: a numeric id and ten string fields, among them coordinate
 * text, area, distance, a code, and group and mark ids. The accessors only read and write fields,
 * with no parsing, validation or defaults, so every value keeps whatever format the caller gave
 * it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model;

public class ModelPlant {
    private long Id;
    /**
     * Area and Distance are strings, not numbers, so arithmetic on them needs parsing first;
     * GroupId and TypeMarkId are strings too, while ModelGroup keeps its id as a long.
     */
    private String CreateDate, DataLatLng, PlantName,CodePlant, Area, Distance, LocationName, DetailPlant, GroupId, TypeMarkId;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getDataLatLng() {
        return DataLatLng;
    }

    public void setDataLatLng(String dataLatLng) {
        DataLatLng = dataLatLng;
    }

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String plantName) {
        PlantName = plantName;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getDetailPlant() {
        return DetailPlant;
    }

    public void setDetailPlant(String detailPlant) {
        DetailPlant = detailPlant;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getTypeMarkId() {
        return TypeMarkId;
    }

    public void setTypeMarkId(String typeMarkId) {
        TypeMarkId = typeMarkId;
    }

    /**
     * These CodePlant accessors behave like the others; nothing fills CodePlant automatically, so
     * it stays null until set.
     */
    public String getCodePlant() {
        return CodePlant;
    }

    public void setCodePlant(String codePlant) {
        CodePlant = codePlant;
    }
}
