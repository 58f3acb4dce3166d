/*
 * A plain mutable holder for one extended-data row. Setters store values exactly as given and
 * getters return them, with no checks or conversion. Its own id is a long, while its links to the
 * data row, group and project are kept as Strings.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model;

/**
 * One row of the "extendedData" table (a name/value pair attached to a data row).
 */
public class ModelExtendedData {

    /**
     * Starts at 0, Java's default for long, until setId is called.
     */
    private long id;
    /**
     * Both dates are plain Strings and are not parsed or checked here.
     */
    private String createDate;
    private String updateDate;
    /**
     * dataId, groupId and projectId are String references, null until set, so a row can exist with
     * no links filled in.
     */
    private String dataId;
    private String groupId;
    private String projectId;
    /**
     * name and value are free Strings; nothing here stops two rows with the same name.
     */
    private String name;
    private String value;

    public ModelExtendedData() {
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
}
