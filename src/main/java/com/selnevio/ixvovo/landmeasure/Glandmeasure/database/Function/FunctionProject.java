/*
 * Stores and reads rows of the SQLite table "project" through a SQLiteData helper, turning each
 * row into a ModelProject. open() must run before any other call, because it is the only place the
 * database field is set; close() ends the session. Writes build a ContentValues from the model's
 * getters. Reads run a query, move the cursor, and hand the current row to addModel, which copies
 * each column by name into a fresh ModelProject. Every read closes its cursor in a finally block,
 * whether it returns normally or from the catch.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData;

import java.util.ArrayList;

public class FunctionProject
{
    /**
     * Null until open() runs; every insert, update, query and delete goes through it.
     */
    private SQLiteDatabase database;
    private SQLiteData sqLiteData;

    public FunctionProject(Context context){

        sqLiteData = new SQLiteData(context);
    }
    ////////////////////////// call database \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void open() throws SQLiteException{
        // getWritableDatabase throws SQLiteException when the database cannot be opened, and the
        // signature passes that on to the caller.
        database = sqLiteData.getWritableDatabase();
    }

    public void close(){
        // The database field keeps its old reference after this, so open() must be called again
        // before the next read or write.
        sqLiteData.close();
    }

    ////////////////////////// open set \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public Long insert(ModelProject modelProject){
        ContentValues valueProject = new ContentValues();

        valueProject.put("createDate", modelProject.getCreateDate());
        valueProject.put("updateDate", modelProject.getUpdateDate());
        valueProject.put("projectName", modelProject.getProjectName());
        valueProject.put("projectDescription", modelProject.getProjectDescription());
        valueProject.put("projectImage", modelProject.getProjectImage());
        // No id is put, so the returned value is the row id the database assigns, or -1 when the
        // insert fails.
        return database.insert("project", null, valueProject);
    }

    public void update(ModelProject modelProject, long id) {
        ContentValues valueProject = new ContentValues();

        // createDate is left out, so an update keeps the row's original creation date.
        valueProject.put("updateDate", modelProject.getUpdateDate());
        valueProject.put("projectName", modelProject.getProjectName());
        valueProject.put("projectDescription", modelProject.getProjectDescription());
        valueProject.put("projectImage", modelProject.getProjectImage());
        // The count of changed rows is dropped, so an id with no matching row changes nothing and
        // reports nothing.
        database.update("project", valueProject, "id = " + id, null);
    }

    ////////////////////////// get \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public ModelProject getdataModel(){
        ModelProject model = null;
        Cursor cursor = null;
        try {
            // With no selection and no ordering, "first" is whatever row the query returns first.
            cursor = database.query("project", null, null, null, null, null, null);
            model = new ModelProject();
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                model = addModel(cursor);
                return model;
            }
            return null;
        }catch (Exception ex){
            return model;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * projectId is compared to id with LIKE. The first match is returned, or null when no row
     * matches.
     */
    public ModelProject getdataModelById(String projectId){
        ModelProject model = null;
        Cursor cursor = null;
        try {
            cursor = database.query("project", null, "id LIKE ?", new String[]{projectId}, null, null, null);
            model = new ModelProject();
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                model = addModel(cursor);
                return model;
            }
            return null;
        }catch (Exception ex){
            return model;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public ArrayList<ModelProject> getModelList(){
        ArrayList<ModelProject> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("project", null, null, null, null, null, null);
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop visits every row. An empty table gives an empty list.
            while (cursor.moveToNext()){
                arrayList.add(addModel(cursor));
            }
            return arrayList;
        }catch (Exception ex){
            // On an exception the rows already added are still returned.
            return arrayList;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the cursor's current row only, so the caller must have positioned it first.
     * projectImage is read as a blob, to match the byte array that insert and update store.
     */
    private ModelProject addModel(Cursor cursor){
        final ModelProject model = new ModelProject();
        long id = cursor.getLong(cursor.getColumnIndex("id"));

        model.setId(id);
        model.setCreateDate(cursor.getString(cursor.getColumnIndex("createDate")));
        model.setUpdateDate(cursor.getString(cursor.getColumnIndex("updateDate")));
        model.setProjectName(cursor.getString(cursor.getColumnIndex("projectName")));
        model.setProjectDescription(cursor.getString(cursor.getColumnIndex("projectDescription")));
        model.setProjectImage(cursor.getBlob(cursor.getColumnIndex("projectImage")));
        return model;
    }

    public void delete(long rowId){
        database.delete("project", "id = " + rowId, null);
    }

    public void clear(){
        // A null where clause deletes every row of the table.
        database.delete("project", null, null);
    }
}
