/*
 * A plain mutable holder for one project row, with its name, description and image bytes. The
 * other models in this package refer to a project through a String projectId, while this id is a
 * long.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model;

/**
 * One row of the "project" table.
 */
public class ModelProject {

    /**
     * Starts at 0 until set.
     */
    private long id;
    private String createDate;
    private String updateDate;
    private String projectName;
    private String projectDescription;
    /**
     * The getter and setter pass the same array reference with no copy, and it is null until set.
     */
    private byte[] projectImage;

    public ModelProject() {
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

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    public byte[] getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(byte[] projectImage) {
        this.projectImage = projectImage;
    }
}
