/*
 * Plain holder for one group record: a numeric id plus a creation date, name and color that are
 * all kept as strings. The getters and setters only read and write the fields, with no validation,
 * parsing or defaults.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model;

public class ModelGroup {
    private long Id;
    /**
     * Date and color stay as raw strings, so any format checking falls to whoever sets or reads
     * them.
     */
    private String CreateDate, GroupName, GroupColor;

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

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupColor() {
        return GroupColor;
    }

    public void setGroupColor(String groupColor) {
        GroupColor = groupColor;
    }
}
