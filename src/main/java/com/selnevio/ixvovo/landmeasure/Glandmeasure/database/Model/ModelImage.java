/*
 * Holds one image row: the picture bytes plus an optional file path, and the note, data row, group
 * and project it belongs to. As a Parcelable it can be passed between Android components. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances from a parcel through that constructor.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One row of the "image" table. imagePath is not stored: it names a picture file that is
 * not yet read into the image bytes.
 */
public class ModelImage implements Parcelable, Serializable {

    private long id;
    private String createDate;
    private String updateDate;
    private String dataId;
    private String groupId;
    private String noteId;
    private String projectId;
    /**
     * compass and coordinates are plain Strings whose format is not checked here.
     */
    private String compass;
    private String coordinates;
    /**
     * getImage and setImage pass the same array reference, so changing the returned array changes
     * this object too.
     */
    private byte[] image;
    /**
     * Unlike the database row, imagePath is written to the parcel, so it survives being passed to
     * another component.
     */
    private String imagePath;

    public ModelImage() {
    }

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

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompass() {
        return compass;
    }

    public void setCompass(String compass) {
        this.compass = compass;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them. Adding a field means adding
     * it at the same place in both methods, or every later field reads the wrong data.
     */
    protected ModelImage(Parcel in) {
        id = in.readLong();
        createDate = in.readString();
        updateDate = in.readString();
        dataId = in.readString();
        groupId = in.readString();
        noteId = in.readString();
        projectId = in.readString();
        compass = in.readString();
        coordinates = in.readString();
        // createByteArray returns null when a null array was written, so an image with no bytes
        // comes back as null.
        image = in.createByteArray();
        imagePath = in.readString();
    }

    /**
     * Write order: id, the two dates, the four link ids, compass, coordinates, image, imagePath.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(dataId);
        dest.writeString(groupId);
        dest.writeString(noteId);
        dest.writeString(projectId);
        dest.writeString(compass);
        dest.writeString(coordinates);
        dest.writeByteArray(image);
        dest.writeString(imagePath);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this creator through the public static CREATOR field when unparcelling.
     */
    public static final Creator<ModelImage> CREATOR = new Creator<ModelImage>() {
        @Override
        public ModelImage createFromParcel(Parcel in) {
            return new ModelImage(in);
        }

        @Override
        public ModelImage[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ModelImage[size];
        }
    };
}
