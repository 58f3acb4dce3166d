/*
 * Holds one stored item as twenty values and carries it between Android components through
 * Parcelable. There are twelve Strings with dates, text and ids, six doubles, a long id and a
 * symbol byte array. writeToParcel, readFromParcel and the Parcel constructor must read and write
 * the fields in the same order, because a Parcel stores values by position, not by name. CREATOR
 * rebuilds an instance through the Parcel constructor, and readFromParcel refills an instance that
 * already exists.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelData implements Parcelable {

    private long id;
    private String createDate;
    private String updateDate;

    private String dataLatLng;
    private String name;
    private String area;
    private String length;
    private String locationName;
    private String detail;
    private String groupId;
    /**
     * A String, like the projectId parameter of FunctionProject.getdataModelById.
     */
    private String projectId;
    private String markType;
    private String code;

    /**
     * These six doubles stay 0.0 until they are set, and they are written in the parcel in the
     * order they are declared.
     */
    private double radCosLat;
    private double radSinLat;
    private double radCosLng;
    private double radSinLng;
    private double latitudeCenter;
    private double longitudeCenter;

    /**
     * The getter and setter pass this array by reference and do not copy it, so a change to the
     * returned array changes the model.
     */
    private byte[] symbol;

    /**
     * Leaves the Strings and symbol null and the numbers zero. writeString and writeByteArray
     * accept null and read back as null.
     */
    public ModelData(){}

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDataLatLng() {
        return dataLatLng;
    }

    public void setDataLatLng(String dataLatLng) {
        this.dataLatLng = dataLatLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getMarkType() {
        return markType;
    }

    public void setMarkType(String markType) {
        this.markType = markType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getRadCosLat() {
        return radCosLat;
    }

    public void setRadCosLat(double radCosLat) {
        this.radCosLat = radCosLat;
    }

    public double getRadSinLat() {
        return radSinLat;
    }

    public void setRadSinLat(double radSinLat) {
        this.radSinLat = radSinLat;
    }

    public double getRadCosLng() {
        return radCosLng;
    }

    public void setRadCosLng(double radCosLng) {
        this.radCosLng = radCosLng;
    }

    public double getRadSinLng() {
        return radSinLng;
    }

    public void setRadSinLng(double radSinLng) {
        this.radSinLng = radSinLng;
    }

    public double getLatitudeCenter() {
        return latitudeCenter;
    }

    public void setLatitudeCenter(double latitudeCenter) {
        this.latitudeCenter = latitudeCenter;
    }

    public double getLongitudeCenter() {
        return longitudeCenter;
    }

    public void setLongitudeCenter(double longitudeCenter) {
        this.longitudeCenter = longitudeCenter;
    }

    public byte[] getSymbol() {
        return symbol;
    }

    public void setSymbol(byte[] symbol) {
        this.symbol = symbol;
    }

    /**
     * Android finds this static field by its name CREATOR when it rebuilds a ModelData from a
     * Parcel. newArray only sizes an array, and every slot in it is null.
     */
    public static final Creator<ModelData> CREATOR = new Creator<ModelData>() {
        @Override
        public ModelData createFromParcel(Parcel in) {
            return new ModelData(in);
        }

        @Override
        public ModelData[] newArray(int size) {
            return new ModelData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout of the parcel: the long id, then twelve Strings, then six
        // doubles, then the byte array. A new field must go at the same position here, in
        // readFromParcel and in the Parcel constructor, or every later value is read into the
        // wrong field. flags is not used.
        dest.writeLong(id);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(dataLatLng);
        dest.writeString(name);
        dest.writeString(area);
        dest.writeString(length);
        dest.writeString(locationName);
        dest.writeString(detail);
        dest.writeString(groupId);
        dest.writeString(projectId);
        dest.writeString(markType);
        dest.writeString(code);
        dest.writeDouble(radCosLat);
        dest.writeDouble(radSinLat);
        dest.writeDouble(radCosLng);
        dest.writeDouble(radSinLng);
        dest.writeDouble(latitudeCenter);
        dest.writeDouble(longitudeCenter);
        dest.writeByteArray(symbol);
    }

    /**
     * Overwrites every field of this instance. The Parcel's read position must be at the start of
     * data written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readLong();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.dataLatLng = in.readString();
        this.name = in.readString();
        this.area = in.readString();
        this.length = in.readString();
        this.locationName = in.readString();
        this.detail = in.readString();
        this.groupId = in.readString();
        this.projectId = in.readString();
        this.markType = in.readString();
        this.code = in.readString();
        this.radCosLat = in.readDouble();
        this.radSinLat = in.readDouble();
        this.radCosLng = in.readDouble();
        this.radSinLng = in.readDouble();
        this.latitudeCenter = in.readDouble();
        this.longitudeCenter = in.readDouble();
        // createByteArray matches writeByteArray: it reads the length and then the bytes, and
        // returns null when null was written.
        this.symbol = in.createByteArray();
    }

    /**
     * Reads in the same order as readFromParcel. CREATOR calls this to build new instances.
     */
    protected ModelData(Parcel in) {
        id = in.readLong();
        createDate = in.readString();
        updateDate = in.readString();
        dataLatLng = in.readString();
        name = in.readString();
        area = in.readString();
        length = in.readString();
        locationName = in.readString();
        detail = in.readString();
        groupId = in.readString();
        projectId = in.readString();
        markType = in.readString();
        code = in.readString();
        radCosLat = in.readDouble();
        radSinLat = in.readDouble();
        radCosLng = in.readDouble();
        radSinLng = in.readDouble();
        latitudeCenter = in.readDouble();
        longitudeCenter = in.readDouble();
        symbol = in.createByteArray();
    }
}
