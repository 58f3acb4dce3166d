/*
 * Plain holder for one image record: a numeric id, the image bytes, and creation date, coordinate
 * text, compass reading and plant id, all kept as strings. The accessors only read and write
 * fields; none of them parses, checks or converts anything.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model;

public class ModelImagePlant {
    /**
     * Id is a long, but PlantId below is a String, so matching an image to a numeric id needs a
     * conversion.
     */
    private long Id;
    private byte[] Image;
    private String CreateDate, DataLatLng, Compass, PlantId;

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

    public String getPlantId() {
        return PlantId;
    }

    public void setPlantId(String plantId) {
        PlantId = plantId;
    }

    public String getDataLatLng() {
        return DataLatLng;
    }

    public void setDataLatLng(String dataLatLng) {
        DataLatLng = dataLatLng;
    }

    public String getCompass() {
        return Compass;
    }

    public void setCompass(String compass) {
        Compass = compass;
    }

    public byte[] getImage() {
        return Image;
    }

    /**
     * Only the array reference is stored, so later writes to the caller's array show up through
     * getImage.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
