/*
 * Keeps photo records in the image table: an image blob plus its coordinates, compass value and
 * the project, data, group and note ids it belongs to. open() must run first, because every
 * operation uses the database field it sets. Each query reads all columns and converts rows
 * through addModel, so every returned model carries its full image blob. getModelListByDataId is
 * the only method that rewrites its argument before querying: it turns a timestamp-style dataId
 * into the compact form before matching.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FunctionImage {
    /**
     * Null until open() runs; any insert, update, query or delete before that dereferences null.
     */
    private SQLiteDatabase database;
    private SQLiteData sqLiteData;

    public FunctionImage(Context context) {
        sqLiteData = new SQLiteData(context);
    }


    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase();
    }

    public void close() {
        sqLiteData.close();
    }


    // Insert Image
    public void insert(ModelImage model){
        // The image bytes are stored as a blob next to the text fields. Unlike the other insert
        // methods in this package, this one does not return the new row id.
        ContentValues values = new ContentValues();
        values.put("createDate", model.getCreateDate());
        values.put("updateDate", model.getUpdateDate());
        values.put("projectId", model.getProjectId());
        values.put("dataId", model.getDataId());
        values.put("groupId", model.getGroupId());
        values.put("noteId", model.getNoteId());
        values.put("coordinates", model.getCoordinates());
        values.put("compass", model.getCompass());
        values.put("image", model.getImage());

        database.insert("image",null, values);

    }
    public void updateProjectId(long projectId) {
        ContentValues values = new ContentValues();
        values.put("projectId", projectId);

        // Without a where clause, every image row is given this projectId.
        database.update("image", values, null, null);
    }

    public void updateGroupId(long groupId) {
        ContentValues values = new ContentValues();
        // Rows whose groupId equals the argument are set to the literal "-"; rows in other groups
        // keep their groupId.
        values.put("groupId", "-");

        database.update("image", values, "groupId = " + groupId, null);
    }


    // GET Image Model
    public ModelImage getdataModel(){
        ModelImage mModel = null;
        Cursor c = null;

        try {
            // Returns the first row of the unordered query, or null if the table is empty. The
            // result includes that row's image blob.
            c = database.query("image", null, null, null, null, null, null);
            mModel = new ModelImage();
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
     * This matches dataId. Only the first match is returned, and the value is used as given,
     * without the date reshaping done in getModelListByDataId.
     */
    public ModelImage getdataModelByDataId(String dataId){
        // A lookup with no match returns null, not an empty model.
        ModelImage mModel = null;
        Cursor c = null;

        try {
            c = database.query("image", null, "dataId LIKE ?", new String[]{String.valueOf(dataId)}, null, null, null);
            mModel = new ModelImage();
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

    public ArrayList<ModelImage> getModelListByDataId(String dataId){
        // format
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // If the value does not parse in the first pattern, the exception is swallowed and
            // dataId is used unchanged, so an id that is already compact passes straight through.
            dataId = formatter.format(dateFormatter.parse(dataId));
        } catch (Exception e) {
        }

        ArrayList<ModelImage> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // Matches the possibly reshaped dataId with LIKE and returns rows newest first by
            // createDate, compared as SQLite compares the stored values.
            c = database.query("image", null, "dataId LIKE ?", new String[]{String.valueOf(dataId)}, null, null, "createDate DESC");
            while (c.moveToNext()) {
                listModel.add(addModel(c)); // Adding a Model to ArrayList
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }

        return listModel;


    }


    // get by Note ID

    public ModelImage getModelByNoteId(String noteId){
        ModelImage mModel = null;
        Cursor c = null;

        try {
            // Returns just the first image linked to this note. getModelListByNoteId returns all
            // of them.
            c = database.query("image", null, "noteId LIKE ?", new String[]{String.valueOf(noteId)}, null, null, null);
            mModel = new ModelImage();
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
    public ArrayList<ModelImage> getModelListByNoteId(String noteId){
        ArrayList<ModelImage> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // Every image for the note, in no defined order. The list is empty when the note has
            // none.
            c = database.query("image", null, "noteId LIKE ?", new String[]{String.valueOf(noteId)}, null, null, null);
            while (c.moveToNext()) {
                listModel.add(addModel(c)); // Adding a Model to ArrayList
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }

        return listModel;
    }

    // GET Image ARRAY List

    public ArrayList<ModelImage> getModelList(){
        ArrayList<ModelImage> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // Loads every row, and with it every image blob, into memory in one list.
            c = database.query("image", null, null, null, null, null, null);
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
     * Reads each column by name, with the image column read as a blob and the rest as text or a
     * long id. The cursor must already be positioned on a row.
     */
    private ModelImage addModel(Cursor c){
        ModelImage model = new ModelImage();
        model.setId(c.getLong(c.getColumnIndex("id")));
        model.setCreateDate(c.getString(c.getColumnIndex("createDate")));
        model.setUpdateDate(c.getString(c.getColumnIndex("updateDate")));
        model.setDataId(c.getString(c.getColumnIndex("dataId")));
        model.setGroupId(c.getString(c.getColumnIndex("groupId")));
        model.setNoteId(c.getString(c.getColumnIndex("noteId")));
        model.setCompass(c.getString(c.getColumnIndex("compass")));
        model.setCoordinates(c.getString(c.getColumnIndex("coordinates")));
        model.setImage(c.getBlob(c.getColumnIndex("image")));
        model.setProjectId(c.getString(c.getColumnIndex("projectId")));

        return model;
    }



    public void deleteByProjectId(long projectId) {
        // Deletes every image of one project at once.
        database.delete("image", "projectId = " + projectId, null);
    }

    public void deleteByDataId(long dataId) {
        // The numeric dataId is concatenated into the where clause, not bound as an argument.
        database.delete("image", "dataId = " + dataId, null);
    }

    public void deleteByNoteId(String noteId) {
        // noteId is bound as an argument and compared with =, so it must match exactly; LIKE
        // wildcards do not apply here.
        database.delete("image", "noteId = ?", new String[]{String.valueOf(noteId)});
    }

    public void delete(long id) {
        // Removes the single row whose id equals the argument.
        database.delete("image", "id = " + id, null);
    }

    public void clear() {
        // Deletes all image rows and keeps the table.
        database.delete("image", null, null);
    }

}
