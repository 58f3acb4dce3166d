/*
 * A plain mutable holder for one note row, linked to a data row, group and project through String
 * ids. Accessors keep values exactly as given, with no validation of textType, colour or dates.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model;

/**
 * One row of the "note" table.
 */
public class ModelNote {

    /**
     * Starts at 0 until set.
     */
    private long id;
    private String createDate;
    private String updateDate;
    private String dataId;
    private String groupId;
    private String projectId;
    /**
     * textType is a free String, and no set of allowed values is enforced here.
     */
    private String textType;
    private String name;
    /**
     * name and value hold the note's label and content as given, null until set.
     */
    private String value;
    /**
     * The colour is a String whose format is not checked in this class.
     */
    private String color;

    public ModelNote() {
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
