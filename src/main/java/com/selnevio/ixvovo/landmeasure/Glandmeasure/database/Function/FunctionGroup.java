/*
 * Stores and reads rows of the groupData table as ModelGroup objects. Each instance owns its own
 * SQLiteData helper. open() must be called before any insert, update, query or delete, since all
 * of them go through the database field that open() sets. Queries read every column and map each
 * row through the private addModel, so a column added to insert also needs a matching line there.
 * Lookups return null for a miss when a single row is wanted, and an empty list when several are.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData;

import java.util.ArrayList;

public class FunctionGroup {
    /**
     * Stays null until open() is called.
     */
    private SQLiteDatabase database;
    private SQLiteData sqLiteData;


    public FunctionGroup(Context context) {
        sqLiteData = new SQLiteData(context);
    }



    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase();
    }

    public void close() {
        sqLiteData.close();
    }


    /**
     * Writes name, color, dates and projectId, and the table assigns id. Returns the new row id,
     * or -1 if SQLite rejects the insert.
     */
    public Long insert(ModelGroup model){
        ContentValues values = new ContentValues();
        values.put("createDate", model.getCreateDate());
        values.put("updateDate", model.getUpdateDate());
        values.put("groupName", model.getGroupName());
        values.put("groupColor", model.getGroupColor());
        values.put("projectId", model.getProjectId());

        return database.insert("groupData",null, values);
    }

    /**
     * Changes only updateDate, groupName and groupColor; createDate and projectId stay as
     * inserted. The numeric id goes straight into the where clause, so exactly the row with that
     * id is touched.
     */
    public void update(ModelGroup model,long id){
        ContentValues values = new ContentValues();
        values.put("updateDate", model.getUpdateDate());
        values.put("groupName", model.getGroupName());
        values.put("groupColor", model.getGroupColor());

        database.update("groupData",values,"id = " + id,null);
    }


    /**
     * Every row in groupData gets this projectId, because no where clause is given.
     */
    public void updateProjectId(long projectId) {
        ContentValues values = new ContentValues();
        values.put("projectId", projectId);

        database.update("groupData", values, null, null);
    }

    /**
     * Gives the first row of an unordered query, or null if there are no groups. Which row that is
     * depends on SQLite, since there is no ORDER BY.
     */
    public ModelGroup getdataModel(){
        ModelGroup mModel = null;
        Cursor c = null;

        try {
            c = database.query("groupData", null, null, null, null, null, null);
            mModel = new ModelGroup();
            if (c.getCount()>0){
                c.moveToFirst();
                mModel = addModel(c);
            }else{
                mModel = null;
            }
            return mModel;
        } catch (Exception e) {
            return mModel;

        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Although the parameter is called groupId, it is compared against the id column with LIKE, so
     * it must hold a group's own row id; for example "3" returns the group whose id is 3.
     */
    public ModelGroup getdataModelByGroupId(String groupId){
        ModelGroup mModel = null;
        Cursor c = null;

        try {
            c = database.query("groupData", null, "id LIKE ?", new String[]{String.valueOf(groupId)}, null, null, null);
            mModel = new ModelGroup();
            if (c.getCount()>0){
                c.moveToFirst();
                mModel = addModel(c);
            }else{
                mModel = null;
            }
            return mModel;
        } catch (Exception e) {
            return mModel;

        } finally {
            // The cursor is closed even after the return statements above, because finally always
            // runs.
            if (c != null) c.close();
        }
    }


    /**
     * Every group row, in whatever order the unsorted query yields them. The result is empty,
     * never null, when the table has no rows.
     */
    public ArrayList<ModelGroup> getModelList(){
        ArrayList<ModelGroup> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            c = database.query("groupData", null, null, null, null, null, null);
            while (c.moveToNext()) {
                listModel.add(addModel(c)); // Adding a Model to ArrayList
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }

        return listModel;
    }

    public ArrayList<ModelGroup> getModelByProjectIdList(String projectId){
        ArrayList<ModelGroup> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // projectId is matched as text with LIKE, so "5" selects the groups stored under
            // project 5. The result is unsorted.
            c = database.query("groupData", null, "projectId LIKE ?", new String[]{String.valueOf(projectId)}, null, null, null);
            while (c.moveToNext()) {
                listModel.add(addModel(c)); // Adding a Model to ArrayList
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }

        return listModel;
    }

    /**
     * Fills a ModelGroup from the cursor's current row by column name. The caller positions the
     * cursor first, with moveToFirst or moveToNext.
     */
    private ModelGroup addModel(Cursor c){
        ModelGroup model = new ModelGroup();
        model.setId(c.getLong(c.getColumnIndex("id")));
        model.setCreateDate(c.getString(c.getColumnIndex("createDate")));
        model.setUpdateDate(c.getString(c.getColumnIndex("updateDate")));
        model.setGroupName(c.getString(c.getColumnIndex("groupName")));
        model.setGroupColor(c.getString(c.getColumnIndex("groupColor")));
        model.setProjectId(c.getString(c.getColumnIndex("projectId")));

        return model;
    }

    public void deleteByProjectId(long projectId) {
        // Removes all groups of one project in a single statement.
        database.delete("groupData", "projectId = " + projectId, null);
    }

    public void delete(long id) {
        database.delete("groupData", "id = " + id, null);
    }

    public void clear() {
        // Deletes every group row; the table remains.
        database.delete("groupData", null, null);
    }

}
