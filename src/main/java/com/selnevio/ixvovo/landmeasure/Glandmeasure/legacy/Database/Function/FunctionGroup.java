/*
 * Keeps the rows of the GroupPant table through one SQLiteData helper. The constructor only builds
 * the helper, and open() must run before any other call: it fetches the writable database that
 * every insert, update, query and delete uses, and close() ends that connection. Rows go in as
 * ModelGroup objects, either through insert, where the table picks the Id, or through
 * insertByFirbase, which keeps the caller's Id. They come back as one ModelGroup or as a list of
 * every row, and read problems end in null or a short list rather than an exception.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model.ModelGroup;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.SQLiteData;

import java.util.ArrayList;

public class FunctionGroup {
    /**
     * Built once per instance, so each FunctionGroup has its own helper over the same database
     * file name.
     */
    private SQLiteData sqLiteData;
    /**
     * Null until open() runs; getWritableDatabase sets it and also creates or upgrades the schema
     * on first use.
     */
    private SQLiteDatabase database;
    public FunctionGroup(Context context) {
        sqLiteData = new SQLiteData(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase();
    }

    public void close() {
        // Closes the database the helper opened, so a later call needs open() again to get a fresh
        // handle.
        sqLiteData.close();
    }

    /**
     * Id is left out so the autoincrement primary key assigns the next value; the result of
     * insert, -1 on failure, is not kept.
     */
    public void insert(ModelGroup modelGroup) {
        ContentValues cv = new ContentValues();
        cv.put(SQLiteData.COLUMN_CreateDate, modelGroup.getCreateDate());
        cv.put(SQLiteData.COLUMN_GroupName, modelGroup.getGroupName());
        cv.put(SQLiteData.COLUMN_GroupColor, modelGroup.getGroupColor());


        database.insert(SQLiteData.TABLE_BOOKSGroup, null, cv);
    }

    /**
     * Writes the model's own Id, so the row keeps the key it already had; if that Id is already in
     * the table the insert returns -1, which is dropped here.
     */
    public void insertByFirbase(ModelGroup modelGroup) {
        ContentValues cv = new ContentValues();
        cv.put(SQLiteData.COLUMN_ID, modelGroup.getId());
        cv.put(SQLiteData.COLUMN_CreateDate, modelGroup.getCreateDate());
        cv.put(SQLiteData.COLUMN_GroupName, modelGroup.getGroupName());
        cv.put(SQLiteData.COLUMN_GroupColor, modelGroup.getGroupColor());

        database.insert(SQLiteData.TABLE_BOOKSGroup, null, cv);
    }

    /**
     * Only the name and color change, and the row's CreateDate and Id stay. The Id goes straight
     * into the where clause, so Id 7 gives "Id = 7", and nothing changes when no row matches.
     */
    public void update(ModelGroup modelGroup, long Id) {
        ContentValues cv = new ContentValues();
        cv.put(SQLiteData.COLUMN_GroupName, modelGroup.getGroupName());
        cv.put(SQLiteData.COLUMN_GroupColor, modelGroup.getGroupColor());
        database.update(SQLiteData.TABLE_BOOKSGroup, cv, SQLiteData.COLUMN_ID + " = " + Id, null);
    }

    /**
     * Reads only the first row the unordered query returns and fills no Id; an empty table gives
     * null.
     */
    public ModelGroup getdataModel() {
        ModelGroup modelGroup = null;
        Cursor cursor = null;
        try {
            cursor = database.query(SQLiteData.TABLE_BOOKSGroup, null, null, null, null, null, null);
            // Created before the row check, so the catch below hands back whatever was filled in
            // before the failure.
            modelGroup = new ModelGroup();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                modelGroup.setCreateDate(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_CreateDate)));
                modelGroup.setGroupName(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_GroupName)));
                modelGroup.setGroupColor(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_GroupColor)));
            } else {
                modelGroup = null;
            }

        } catch (Exception ex) {
            // returns whatever was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelGroup;
    }

    /**
     * LIKE with no wildcard acts as a match on the Id text that ignores ASCII case, so "12" finds
     * the row whose Id is 12; a % or _ in the argument would widen the match.
     */
    public ModelGroup getdataModelByGroupId(String GroupId) {
        ModelGroup modelGroup = null;
        Cursor cursor = null;
        try {
            cursor = database.query(SQLiteData.TABLE_BOOKSGroup, null,
                    SQLiteData.COLUMN_ID + " LIKE ?", new String[]{String.valueOf(GroupId)}, null, null, null);
            modelGroup = new ModelGroup();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                modelGroup.setId(cursor.getLong(cursor.getColumnIndex(SQLiteData.COLUMN_ID)));
                modelGroup.setCreateDate(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_CreateDate)));
                modelGroup.setGroupName(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_GroupName)));
                modelGroup.setGroupColor(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_GroupColor)));
            } else {
                modelGroup = null;
            }

        } catch (Exception ex) {
            // returns whatever was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelGroup;
    }

    /**
     * moveToNext starts before the first row, so every row, Id included, becomes one model; an
     * empty table gives an empty list.
     */
    public ArrayList<ModelGroup> getModelList() {
        ArrayList<ModelGroup> modelGroupArrayList = new ArrayList<ModelGroup>();
        Cursor cursor = null;
        try {
            cursor = database.query(SQLiteData.TABLE_BOOKSGroup, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelGroup modelGroup = new ModelGroup();
                modelGroup.setId(cursor.getLong(cursor.getColumnIndex(SQLiteData.COLUMN_ID)));
                modelGroup.setCreateDate(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_CreateDate)));
                modelGroup.setGroupName(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_GroupName)));
                modelGroup.setGroupColor(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_GroupColor)));
                modelGroupArrayList.add(modelGroup);

            }
        } catch (Exception ex) {

        } finally {
            cursor.close();
        }

        return modelGroupArrayList;
    }


    public void delete(long Id) {
        database.delete(SQLiteData.TABLE_BOOKSGroup,
                SQLiteData.COLUMN_ID + " = " + Id, null);
    }

    /**
     * Deletes every row, but the autoincrement counter is not reset, so new rows continue past the
     * highest Id ever used.
     */
    public void clear() {
        database.delete(SQLiteData.TABLE_BOOKSGroup,
                null, null);
    }

}
