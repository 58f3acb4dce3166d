/*
 * Reads and writes rows of the extendedData table, turning each row into a ModelExtendedData and
 * back again. The constructor only builds the SQLiteData helper. open() must run before any other
 * data method, because every query, insert, update and delete goes through the database field that
 * open() fills in. Every query selects all columns and passes each cursor row to addModel, so the
 * column names written in insert and update must match the names read in addModel. After close(),
 * open() has to run again before the object is used.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelExtendedData;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData;

import java.util.ArrayList;

public class FunctionExtendedData {
    // Database fields
    private SQLiteDatabase database;
    /**
     * Helper created by the constructor. open() takes the writable database from it, and close()
     * shuts it.
     */
    private SQLiteData sqLiteData;

    public FunctionExtendedData(Context context) {
        sqLiteData = new SQLiteData(context);


    }
    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase();
    }

    public void close() {
        sqLiteData.close();
    }

    /**
     * Writes every model field, including createDate and projectId, and leaves id for the table to
     * assign. Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert reports
     * it.
     */
    public Long insert(ModelExtendedData model) {
        ContentValues values = new ContentValues();
        values.put("createDate", model.getCreateDate());
        values.put("updateDate", model.getUpdateDate());
        values.put("name", model.getName());
        values.put("value", model.getValue());
        values.put("projectId", model.getProjectId());
        values.put("dataId", model.getDataId());
        values.put("groupId", model.getGroupId());


        return database.insert("extendedData", null, values);
    }

    /**
     * createDate and projectId are left as stored. The row is matched with LIKE on the text of id,
     * so "12" changes only the row whose id reads 12, while a % or _ inside id would act as a
     * wildcard.
     */
    public void update(ModelExtendedData model,String id) {
        ContentValues values = new ContentValues();
        values.put("updateDate", model.getUpdateDate());
        values.put("name", model.getName());
        values.put("value", model.getValue());
        values.put("dataId", model.getDataId());
        values.put("groupId", model.getGroupId());

        database.update("extendedData", values, "id LIKE ?", new String[]{String.valueOf(id)});
    }


    /**
     * There is no where clause, so every row in the table takes this projectId, whatever project
     * it had before.
     */
    public void updateProjectId(long projectId) {
        ContentValues values = new ContentValues();
        values.put("projectId", projectId);

        database.update("extendedData", values, null, null);
    }


    /**
     * Each row whose groupId equals the argument gets the literal string "-" in groupId. For
     * example, groupId 4 rewrites every row that holds 4 and leaves the others alone.
     */
    public void updateGroupId(long groupId) {
        ContentValues values = new ContentValues();
        values.put("groupId", "-");

        database.update("extendedData", values, "groupId = " + groupId, null);
    }


    /**
     * Returns the first row of an unordered query, or null when the table is empty. With no ORDER
     * BY, SQLite decides which row comes first.
     */
    public ModelExtendedData getdataModel(){
        ModelExtendedData mModel = null;
        Cursor c = null;

        try {
            c = database.query("extendedData", null, null, null, null, null, null);
            mModel = new ModelExtendedData();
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
            // finally runs after the returns in both try and catch, so the cursor is closed on
            // every path.
            if (c != null) c.close();
        }
    }


    /**
     * Works like getdataModel but filters on id with LIKE. A miss returns null.
     */
    public ModelExtendedData getModelById(String id){
        ModelExtendedData mModel = null;
        Cursor c = null;

        try {
            c = database.query("extendedData", null, "id LIKE ?", new String[]{String.valueOf(id)}, null, null, null);
            mModel = new ModelExtendedData();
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
     * Only the first of possibly several rows with this dataId is returned. getModelListByDataId
     * returns all of them.
     */
    public ModelExtendedData getModelByDataId(String dataId){
        ModelExtendedData mModel = null;
        Cursor c = null;

        try {
            c = database.query("extendedData", null, "dataId LIKE ?", new String[]{String.valueOf(dataId)}, null, null, null);
            mModel = new ModelExtendedData();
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


    public ArrayList<ModelExtendedData> getModelListByDataId(String dataId){
        ArrayList<ModelExtendedData> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // Rows come back in descending createDate order, compared the way SQLite compares the
            // stored values.
            c = database.query("extendedData", null, "dataId LIKE ?", new String[]{String.valueOf(dataId)}, null, null, "createDate DESC");
            // The cursor starts before the first row, so an empty result skips the loop and the
            // caller gets an empty list rather than null.
            while (c.moveToNext()) {
                listModel.add(addModel(c)); // Adding a Model to ArrayList
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }

        return listModel;
    }

    public ArrayList<ModelExtendedData> getModelList(){
        ArrayList<ModelExtendedData> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // Returns every row in table order, with no filter and no sort.
            c = database.query("extendedData", null, null, null, null, null, null);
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
     * Columns are looked up by name, so their position in the table does not matter, but each name
     * must be present in the cursor; every query here selects all columns. projectId is read with
     * getString, so a number stored by updateProjectId, such as 7, comes back as "7".
     */
    public ModelExtendedData addModel(Cursor c){
        ModelExtendedData model = new ModelExtendedData();
        model.setId(c.getLong(c.getColumnIndex("id")));
        model.setCreateDate(c.getString(c.getColumnIndex("createDate")));
        model.setUpdateDate(c.getString(c.getColumnIndex("updateDate")));
        model.setName(c.getString(c.getColumnIndex("name")));
        model.setValue(c.getString(c.getColumnIndex("value")));
        model.setDataId(c.getString(c.getColumnIndex("dataId")));
        model.setGroupId(c.getString(c.getColumnIndex("groupId")));
        model.setProjectId(c.getString(c.getColumnIndex("projectId")));

        return model;
    }

    public void delete(long id) {
        // The id is joined into the where clause as a number, so at most the one row with that id
        // is removed.
        database.delete("extendedData", "id = " + id, null);
    }

    public void deleteByProjectId(long projectId) {
        // Removes every row carrying this projectId in one statement.
        database.delete("extendedData", "projectId = " + projectId, null);
    }

    public void deleteByDataId(long dataId) {
        database.delete("extendedData", "dataId = " + dataId, null);
    }

    public void clear() {
        // With no where clause, every row is deleted but the table itself stays.
        database.delete("extendedData", null, null);

    }
}
