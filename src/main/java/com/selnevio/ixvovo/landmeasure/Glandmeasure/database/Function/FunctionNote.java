/*
 * Saves and loads rows of the note table as ModelNote objects, carrying text type, color, name,
 * value and the project, data and group ids. The constructor builds the SQLiteData helper, and
 * open() must then be called before any other data method, because they all use the database field
 * it sets. Every query reads all columns and maps rows with addModel. Single-row lookups give null
 * on a miss, while list methods give an empty list. close() releases the helper.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData;

import java.util.ArrayList;

public class FunctionNote {
    /**
     * Unset until open(); the insert, update, query and delete methods all need it.
     */
    private SQLiteDatabase database;
    private SQLiteData sqLiteData;

    public FunctionNote(Context context) {
        sqLiteData = new SQLiteData(context);
    }


    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase();
    }

    public void close() {
        sqLiteData.close();
    }

    /**
     * Writes every field, including createDate and projectId, and lets the table assign id.
     * Returns that id, or -1 when the insert fails.
     */
    public Long insert(ModelNote model) {
        ContentValues values = new ContentValues();
        values.put("createDate", model.getCreateDate());
        values.put("updateDate", model.getUpdateDate());
        values.put("textType", model.getTextType());
        values.put("color", model.getColor());
        values.put("name", model.getName());
        values.put("value", model.getValue());
        values.put("projectId", model.getProjectId());
        values.put("dataId", model.getDataId());
        values.put("groupId", model.getGroupId());

        return database.insert("note", null, values);
    }

    /**
     * createDate and projectId are not changed. id is matched with LIKE on its text, so "8"
     * updates only the row whose id is 8, but a % or _ in the argument would widen the match.
     */
    public void update(ModelNote model, String id) {
        ContentValues values = new ContentValues();
        values.put("updateDate", model.getUpdateDate());
        values.put("textType", model.getTextType());
        values.put("color", model.getColor());
        values.put("name", model.getName());
        values.put("value", model.getValue());
        values.put("dataId", model.getDataId());
        values.put("groupId", model.getGroupId());

        database.update("note", values, "id LIKE ?", new String[]{String.valueOf(id)});
    }

    /**
     * Every note row takes this projectId, because the where clause is null.
     */
    public void updateProjectId(long projectId) {
        ContentValues values = new ContentValues();
        values.put("projectId", projectId);

        database.update("note", values, null, null);
    }

    /**
     * Notes whose groupId equals the argument get the literal "-" in groupId; notes in other
     * groups are untouched.
     */
    public void updateGroupId(long groupId) {
        ContentValues values = new ContentValues();
        values.put("groupId", "-");

        database.update("note", values, "groupId = " + groupId, null);
    }


    public ModelNote getdataModel() {
        ModelNote mModel = null;
        Cursor c = null;

        try {
            // Returns the first row of an unsorted query, or null when there are no notes.
            c = database.query("note", null, null, null, null, null, null);
            mModel = new ModelNote();
            if (c.getCount() > 0) {
                c.moveToFirst();
                mModel = addModel(c);
            } else {
                mModel = null;
            }
            return mModel;
        } catch (Exception e) {
            return mModel;

        } finally {
            // The cursor is closed on every path, because finally runs even after the returns in
            // try and catch.
            if (c != null) {
                c.close();
            }
        }
    }

    public ModelNote getModelById(String id) {
        ModelNote mModel = null;
        Cursor c = null;

        try {
            // Matches one note by id with LIKE; a miss returns null.
            c = database.query("note", null, "id LIKE ?", new String[]{String.valueOf(id)}, null, null, null);
            mModel = new ModelNote();
            if (c.getCount() > 0) {
                c.moveToFirst();
                mModel = addModel(c);
            } else {
                mModel = null;
            }
            return mModel;
        } catch (Exception e) {
            return mModel;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public ModelNote getModelByDataId(String dataId) {
        ModelNote mModel = null;
        Cursor c = null;

        try {
            // Returns only the first note with this dataId; use getModelListByDataId for all of
            // them.
            c = database.query("note", null, "dataId LIKE ?", new String[]{String.valueOf(dataId)}, null, null, null);
            mModel = new ModelNote();
            if (c.getCount() > 0) {
                c.moveToFirst();
                mModel = addModel(c);
            } else {
                mModel = null;
            }
            return mModel;
        } catch (Exception e) {
            return mModel;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    public ArrayList<ModelNote> getModelListByDataId(String dataId) {
        ArrayList<ModelNote> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // All notes with this dataId, newest first by createDate as SQLite orders the stored
            // values.
            c = database.query("note", null, "dataId LIKE ?", new String[]{String.valueOf(dataId)}, null, null, "createDate DESC");
            // An empty result skips the loop, so callers receive an empty list rather than null.
            while (c.moveToNext()) {
                listModel.add(addModel(c)); // Adding a Model to ArrayList
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }

        return listModel;
    }

    public ArrayList<ModelNote> getModelList() {
        ArrayList<ModelNote> listModel = new ArrayList<>();
        Cursor c = null;

        try {
            // Returns every note in table order, with no filter.
            c = database.query("note", null, null, null, null, null, null);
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
     * Looks up each column by name, so the column order in the table does not matter. projectId is
     * read as a string, so a number such as 7 stored by updateProjectId comes back as "7".
     */
    private ModelNote addModel(Cursor c) {
        ModelNote model = new ModelNote();
        model.setId(c.getLong(c.getColumnIndex("id")));
        model.setCreateDate(c.getString(c.getColumnIndex("createDate")));
        model.setUpdateDate(c.getString(c.getColumnIndex("updateDate")));
        model.setTextType(c.getString(c.getColumnIndex("textType")));
        model.setColor(c.getString(c.getColumnIndex("color")));
        model.setName(c.getString(c.getColumnIndex("name")));
        model.setValue(c.getString(c.getColumnIndex("value")));
        model.setDataId(c.getString(c.getColumnIndex("dataId")));
        model.setGroupId(c.getString(c.getColumnIndex("groupId")));
        model.setProjectId(c.getString(c.getColumnIndex("projectId")));

        return model;
    }

    public void delete(long id) {
        // The numeric id is joined into the where clause, so at most one row is removed.
        database.delete("note", "id = " + id, null);
    }

    public void deleteByDataId(long dataId) {
        // Removes every note for this dataId, compared as a number.
        database.delete("note", "dataId = " + dataId, null);
    }

    public void deleteByProjectId(long projectId) {
        // Removes all notes belonging to one project.
        database.delete("note", "projectId = " + projectId, null);
    }

    public void clear() {
        // Deletes all notes but leaves the table in place.
        database.delete("note", null, null);
    }
}
