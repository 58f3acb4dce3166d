/*
 * Stores and reads image rows in the ImagePlant table, each tied to a plant by PlantId text and
 * carrying a location string, a compass value and an image blob. The constructor builds a
 * SQLiteData helper, and open() must run first to set the writable database that every other
 * method shares; close() releases it. Single-row reads return null when nothing matches or the
 * read fails, while list reads return whatever rows were read. getModelListByPlantId first
 * rewrites a "yyyy-MM-dd HH:mm:ss" PlantId into the compact "yyyyMMddHHmmss" form, then matches
 * and sorts by CreateDate text, descending.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model.ModelImagePlant;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.SQLiteData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FunctionImagePlant {
    private SQLiteData sqLiteData;
    /**
     * Null until open(); every method except close() reads it.
     */
    private SQLiteDatabase database;

    public FunctionImagePlant(Context context) {
        sqLiteData = new SQLiteData(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase();
    }

    public void close() {
        sqLiteData.close();
    }

    /**
     * No Id is set, so the autoincrement key picks it; the image bytes go in as a blob, and the
     * result of insert is not checked.
     */
    public void insert(ModelImagePlant modelImagePlant) {
        ContentValues cv = new ContentValues();
        cv.put(SQLiteData.COLUMN_CreateDate, modelImagePlant.getCreateDate());
        cv.put(SQLiteData.COLUMN_PlantId, modelImagePlant.getPlantId());
        cv.put(SQLiteData.COLUMN_DataLatLng, modelImagePlant.getDataLatLng());
        cv.put(SQLiteData.COLUMN_Compass, modelImagePlant.getCompass());
        cv.put(SQLiteData.COLUMN_Image, modelImagePlant.getImage());


        database.insert(SQLiteData.TABLE_BOOKSImagePlant, null, cv);
    }

    /**
     * Takes the first row of an unordered query with no filter, so the result is any one image
     * rather than one for a given plant.
     */
    public ModelImagePlant getdataModel() {
        ModelImagePlant modelImagePlant = null;
        Cursor cursor = null;
        try {
            cursor = database.query(SQLiteData.TABLE_BOOKSImagePlant, null, null, null, null, null, null);
            modelImagePlant = new ModelImagePlant();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                modelImagePlant.setId(cursor.getLong(cursor.getColumnIndex(SQLiteData.COLUMN_ID)));
                modelImagePlant.setCreateDate(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_CreateDate)));
                modelImagePlant.setPlantId(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_PlantId)));
                modelImagePlant.setDataLatLng(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_DataLatLng)));
                modelImagePlant.setCompass(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_Compass)));
                modelImagePlant.setImage(cursor.getBlob(cursor.getColumnIndex(SQLiteData.COLUMN_Image)));
            } else {
                // An empty table gives null, the same result a failed read gives in the catch
                // below.
                modelImagePlant = null;
            }

        } catch (Exception ex) {
            // returns null when the row cannot be read
            modelImagePlant = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelImagePlant;
    }

    /**
     * With no wildcard, LIKE matches PlantId exactly apart from ASCII case; only the first
     * matching row comes back, and no order is set.
     */
    public ModelImagePlant getdataModelByPlantId(String PlantId) {
        ModelImagePlant modelImagePlant = null;
        Cursor cursor = null;
        try {
            cursor = database.query(SQLiteData.TABLE_BOOKSImagePlant, null,
                    SQLiteData.COLUMN_PlantId + " LIKE ?", new String[]{String.valueOf(PlantId)}, null, null, null);
            modelImagePlant = new ModelImagePlant();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                modelImagePlant.setId(cursor.getLong(cursor.getColumnIndex(SQLiteData.COLUMN_ID)));
                modelImagePlant.setCreateDate(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_CreateDate)));
                modelImagePlant.setPlantId(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_PlantId)));
                modelImagePlant.setDataLatLng(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_DataLatLng)));
                modelImagePlant.setCompass(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_Compass)));
                modelImagePlant.setImage(cursor.getBlob(cursor.getColumnIndex(SQLiteData.COLUMN_Image)));
            } else {
                modelImagePlant = null;
            }

        } catch (Exception ex) {
            // returns null when the row cannot be read
            modelImagePlant = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelImagePlant;
    }

    public ArrayList<ModelImagePlant> getModelListByPlantId(String PlantId) {
        // Both patterns use the default locale and time zone, and parsing then formatting in the
        // same zone keeps the same digits. A dashed PlantId therefore loses its dashes, space and
        // colons and becomes 14 digits.
        DateFormat dateFormatCurrent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat dateFormatNew = new SimpleDateFormat("yyyyMMddHHmmss");

        Date date;
        // A PlantId that is not in the dashed form fails to parse and is used as given, so callers
        // may pass either form.
        try {
            date = dateFormatCurrent.parse(PlantId);
            PlantId = dateFormatNew.format(date);
        } catch (Exception ex) {

        }

        ArrayList<ModelImagePlant> modelImagePlants = new ArrayList<ModelImagePlant>();

        Cursor cursor = null;
        try {
            // CreateDate is sorted as text, so the order follows the string from its first
            // character; each matching row, Id included, becomes one model.
            cursor = database.query(SQLiteData.TABLE_BOOKSImagePlant, null, SQLiteData.COLUMN_PlantId + " LIKE ?", new String[]{String.valueOf(PlantId)}, null, null, SQLiteData.COLUMN_CreateDate + " DESC");
            while (cursor.moveToNext()) {
                ModelImagePlant modelImagePlant = new ModelImagePlant();

                modelImagePlant.setId(cursor.getLong(cursor.getColumnIndex(SQLiteData.COLUMN_ID)));
                modelImagePlant.setCreateDate(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_CreateDate)));
                modelImagePlant.setPlantId(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_PlantId)));
                modelImagePlant.setDataLatLng(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_DataLatLng)));
                modelImagePlant.setCompass(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_Compass)));
                modelImagePlant.setImage(cursor.getBlob(cursor.getColumnIndex(SQLiteData.COLUMN_Image)));
                modelImagePlants.add(modelImagePlant);

            }
        } catch (Exception ex) {

        } finally {
            cursor.close();
        }

        return modelImagePlants;
    }

    /**
     * Unlike the other reads in this class, the models built here carry no Id; every row in the
     * table comes back, image blobs included, in the order SQLite yields them.
     */
    public ArrayList<ModelImagePlant> getModelList() {
        ArrayList<ModelImagePlant> modelImagePlants = new ArrayList<ModelImagePlant>();

        Cursor cursor = null;
        try {
            cursor = database.query(SQLiteData.TABLE_BOOKSImagePlant, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelImagePlant modelImagePlant = new ModelImagePlant();

                modelImagePlant.setCreateDate(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_CreateDate)));
                modelImagePlant.setPlantId(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_PlantId)));
                modelImagePlant.setDataLatLng(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_DataLatLng)));
                modelImagePlant.setCompass(cursor.getString(cursor.getColumnIndex(SQLiteData.COLUMN_Compass)));
                modelImagePlant.setImage(cursor.getBlob(cursor.getColumnIndex(SQLiteData.COLUMN_Image)));
                modelImagePlants.add(modelImagePlant);
            }
        } catch (Exception ex) {

        } finally {
            cursor.close();
        }

        return modelImagePlants;
    }

    /**
     * The long Id is joined into the where clause, so only the row with that key is removed, and
     * an unknown Id deletes nothing.
     */
    public void delete(long Id) {
        database.delete(SQLiteData.TABLE_BOOKSImagePlant,
                SQLiteData.COLUMN_ID + " = " + Id, null);
    }

    /**
     * A null where clause removes every image row, for every plant.
     */
    public void clear() {
        database.delete(SQLiteData.TABLE_BOOKSImagePlant,
                null, null);
    }
}
