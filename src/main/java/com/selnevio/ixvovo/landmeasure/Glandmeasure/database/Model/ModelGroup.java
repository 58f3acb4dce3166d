/*
 * A plain mutable holder for one group row, linked to its project through the String projectId.
 * Accessors store and return values unchanged, with no checks.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model;

/**
 * One row of the "groupData" table.
 */
public class ModelGroup {

    /**
     * Starts at 0 until set.
     */
    private long id;
    private String createDate;
    private String updateDate;
    private String projectId;
    private String groupName;
    /**
     * The colour is kept as a String, and its format is not checked in this class.
     */
    private String groupColor;

    public ModelGroup() {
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupColor() {
        return groupColor;
    }

    public void setGroupColor(String groupColor) {
        this.groupColor = groupColor;
    }
}
