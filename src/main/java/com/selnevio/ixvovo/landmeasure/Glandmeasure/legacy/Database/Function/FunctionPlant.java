/*
 * Stores and loads ModelPlant records in the "Plant" table. Inserts and partial updates turn
 * ModelPlant fields into ContentValues, and the queries map cursor rows back into ModelPlant
 * objects, one at a time or as lists. Every method uses the shared database field, which stays
 * null until open() gets a writable database from the SQLiteData helper, so open() must run before
 * any other call. The write methods have no catch of their own. Every read catches all exceptions
 * and returns what it had built so far: null, an empty list or a partly filled result. Group and
 * mark changes are bulk updates on the GroupId and TypeMarkId values.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model.ModelPlant;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.SQLiteData;

import java.util.ArrayList;

public class FunctionPlant {
    /**
     * Helper that creates the connection; it is kept for the object's whole life so close() can
     * release it.
     */
    private SQLiteData                 sqLiteData;
    /**
     * Null until open() runs and every method dereferences it, so a write before open() throws
     * NullPointerException, while a read before open() catches it and returns null or an empty
     * list.
     */
    private SQLiteDatabase             database;

    /**
     * Only builds the helper and opens no database here, which leaves the timing of open() to the
     * caller.
     */
    public FunctionPlant (Context context) {
        sqLiteData = new SQLiteData (context);
    }

    /**
     * If getting the writable database throws, the assignment does not happen and database keeps
     * its previous value, which is null on the first call.
     */
    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase ();
    }

    /**
     * Closes through the helper rather than the database field, and the field keeps its reference,
     * so call open() again before using this object after close().
     */
    public void close () {
        sqLiteData.close ();
    }

    /**
     * Copies all ten data columns but not Id, and the row id that insert returns is discarded, so
     * this method gives the caller no way to learn the new row's Id or to see the -1 that insert
     * returns on failure.
     */
    public void insert(ModelPlant modelPlant) {
        ContentValues values = new ContentValues ();
        values.put ("CreateDate", modelPlant.getCreateDate ());
        values.put ("DataLatLng", modelPlant.getDataLatLng ());
        values.put ("PlantName", modelPlant.getPlantName ());
        values.put ("Area", modelPlant.getArea ());
        values.put ("Distance", modelPlant.getDistance ());
        values.put ("LocationName", modelPlant.getLocationName ());
        values.put ("DetailPlant", modelPlant.getDetailPlant ());
        values.put ("GroupId", modelPlant.getGroupId ());
        values.put ("TypeMarkId", modelPlant.getTypeMarkId ());
        values.put ("CodePlant",  modelPlant.getCodePlant ());
        database.insert ("Plant", null, values);
    }

    /**
     * Partial update of the descriptive columns only, so DataLatLng, Area, Distance, TypeMarkId
     * and CreateDate keep their stored values; together with updateDataLatLng this lets details
     * and measured shape be edited separately.
     */
    public void updateDetail(ModelPlant modelPlant, String paramId) {
        ContentValues values = new ContentValues ();
        values.put ("PlantName", modelPlant.getPlantName ());
        values.put ("DetailPlant", modelPlant.getDetailPlant ());
        values.put ("GroupId", modelPlant.getGroupId ());
        values.put ("CodePlant", modelPlant.getCodePlant ());
        values.put ("LocationName", modelPlant.getLocationName ());
        // The Id is bound as an argument; a null paramId becomes the text "null" through
        // String.valueOf, and an Id that matches no row updates nothing without raising an error.
        database.update ("Plant", values, "Id = ?", new String[]{String.valueOf (paramId)});
    }

    /**
     * Counterpart of updateDetail for the measured values: it rewrites the coordinate data
     * together with area, distance and mark, and leaves name, detail, group, code and CreateDate
     * untouched.
     */
    public void updateDataLatLng(ModelPlant modelPlant, String paramId) {
        ContentValues values = new ContentValues ();
        values.put ("DataLatLng", modelPlant.getDataLatLng ());
        values.put ("Area", modelPlant.getArea ());
        values.put ("Distance", modelPlant.getDistance ());
        values.put ("TypeMarkId", modelPlant.getTypeMarkId ());
        database.update ("Plant", values, "Id = ?", new String[]{String.valueOf (paramId)});
    }

    /**
     * Detaches every row of a group by setting its GroupId to "-", the same marker setDefault
     * writes. The number is concatenated into the clause, so paramId 12 gives the filter GroupId =
     * 12.
     */
    public void updateGroupId(long paramId) {
        ContentValues values = new ContentValues ();
        values.put ("GroupId", "-");
        database.update ("Plant", values, "GroupId = " + paramId, null);
    }

    /**
     * Moves every row of one group to another. With paramOldId 3 and paramNewId 8 the clause is
     * GroupId LIKE '3' and the new value is "8". With no % or _ in the pattern, LIKE matches only
     * a value equal to 3.
     */
    public void updateGroupIdNewId(long paramOldId, long paramNewId) {
        ContentValues values = new ContentValues ();
        // Concatenation stores the id as text, so GroupId holds text values alongside the "-"
        // marker.
        values.put ("GroupId", ""+paramNewId);
        database.update ("Plant", values, "GroupId LIKE '" + paramOldId + "'", null);
    }

    /**
     * Backfills rows whose TypeMarkId is NULL with mark "1", GroupId "-" and an empty code.
     * Because it sets TypeMarkId to a non-null value, a row changed once never matches again, and
     * rows that already have a mark are not touched.
     */
    public void setDefault() {
        ContentValues values = new ContentValues ();
        values.put ("TypeMarkId", "1");
        values.put ("GroupId", "-");
        values.put ("CodePlant", "");
        database.update ("Plant", values, "TypeMarkId is null", null);
    }

    /**
     * Reads the whole table and keeps only the first row of the cursor; with no ORDER BY, SQLite
     * does not guarantee which row that is.
     */
    public ModelPlant getdataModel() {
        ModelPlant modelPlant = null;
        Cursor cursor = null;
        try {
            String selection = null;
            String[] selectionArgs = null;
            // If this query throws, for example before open(), modelPlant is still null and the
            // catch below makes the method return null.
            cursor = database.query (
                    "Plant", null, selection, selectionArgs, null, null, null
            );

            // Created before the count check so the column reads can fill it; an exception during
            // those reads returns this partly filled object.
            modelPlant = new ModelPlant ();
            if (cursor.getCount () > 0){
                cursor.moveToFirst ();
                modelPlant.setId (cursor.getLong (cursor.getColumnIndex ("Id")));
                modelPlant.setCreateDate (cursor.getString (cursor.getColumnIndex ("CreateDate")));
                modelPlant.setDataLatLng (cursor.getString (cursor.getColumnIndex ("DataLatLng")));
                modelPlant.setPlantName (cursor.getString (cursor.getColumnIndex ("PlantName")));
                modelPlant.setArea (cursor.getString (cursor.getColumnIndex ("Area")));
                modelPlant.setDistance (cursor.getString (cursor.getColumnIndex ("Distance")));
                modelPlant.setLocationName (cursor.getString (cursor.getColumnIndex ("LocationName")));
                modelPlant.setDetailPlant (cursor.getString (cursor.getColumnIndex ("DetailPlant")));
                modelPlant.setGroupId ( cursor.getString (cursor.getColumnIndex ("GroupId")));
                modelPlant.setTypeMarkId ( cursor.getString (cursor.getColumnIndex ("TypeMarkId")));
                modelPlant.setCodePlant ( cursor.getString (cursor.getColumnIndex ("CodePlant")));
            }
            else {
                // An empty table yields null rather than an empty model, so callers must check for
                // null.
                modelPlant = null;
            }
        } catch (Exception e){
        }
        finally {
            // Runs both on success and after a caught exception, so the cursor is released on
            // every path.
            if (cursor != null) {
                cursor.close ();
            }
        }
        return modelPlant;
    }

    /**
     * Same row mapping as getdataModel, but filtered by a bound Id. It returns null when no row
     * matches or the query fails, and a partly filled model if a column read fails.
     */
    public ModelPlant getdataModelById(String paramId) {
        ModelPlant modelPlant = null;
        Cursor cursor = null;
        try {
            String selection = "Id = ?";
            String[] selectionArgs = new String[]{String.valueOf (paramId)};
            cursor = database.query (
                    "Plant", null, selection, selectionArgs, null, null, null
            );
            modelPlant = new ModelPlant ();
            if (cursor.getCount () > 0){
                cursor.moveToFirst ();
                modelPlant.setId (cursor.getLong (cursor.getColumnIndex ("Id")));
                modelPlant.setCreateDate (cursor.getString (cursor.getColumnIndex ("CreateDate")));
                modelPlant.setDataLatLng (cursor.getString (cursor.getColumnIndex ("DataLatLng")));
                modelPlant.setPlantName (cursor.getString (cursor.getColumnIndex ("PlantName")));
                modelPlant.setArea (cursor.getString (cursor.getColumnIndex ("Area")));
                modelPlant.setDistance (cursor.getString (cursor.getColumnIndex ("Distance")));
                modelPlant.setLocationName (cursor.getString (cursor.getColumnIndex ("LocationName")));
                modelPlant.setDetailPlant (cursor.getString (cursor.getColumnIndex ("DetailPlant")));
                modelPlant.setGroupId ( cursor.getString (cursor.getColumnIndex ("GroupId")));
                modelPlant.setTypeMarkId ( cursor.getString (cursor.getColumnIndex ("TypeMarkId")));
                modelPlant.setCodePlant ( cursor.getString (cursor.getColumnIndex ("CodePlant")));
            }
            else {
                modelPlant = null;
            }
        } catch (Exception e){
        }
        finally {
            if (cursor != null) {
                cursor.close ();
            }
        }
        return modelPlant;
    }

    /**
     * Maps every row, in cursor order, into a new list. The list is created before the try, so
     * callers never get null, only an empty or partly filled list when the query or a read fails.
     */
    public ArrayList<ModelPlant> getModelList() {
        ArrayList<ModelPlant> modelPlants = new ArrayList<ModelPlant> ();
        Cursor cursor = null;
        try {
            String selection = null;
            String[] selectionArgs = null;
            cursor = database.query (
                    "Plant", null, selection, selectionArgs, null, null, null
            );
            // A new cursor sits before the first row, so moveToNext needs no moveToFirst, and an
            // empty cursor skips the loop entirely.
            while (cursor.moveToNext ()) {
                ModelPlant modelPlant = new ModelPlant ();
                modelPlant.setId (cursor.getLong (cursor.getColumnIndex ("Id")));
                modelPlant.setCreateDate (cursor.getString (cursor.getColumnIndex ("CreateDate")));
                modelPlant.setDataLatLng (cursor.getString (cursor.getColumnIndex ("DataLatLng")));
                modelPlant.setPlantName (cursor.getString (cursor.getColumnIndex ("PlantName")));
                modelPlant.setArea (cursor.getString (cursor.getColumnIndex ("Area")));
                modelPlant.setDistance (cursor.getString (cursor.getColumnIndex ("Distance")));
                modelPlant.setLocationName (cursor.getString (cursor.getColumnIndex ("LocationName")));
                modelPlant.setDetailPlant (cursor.getString (cursor.getColumnIndex ("DetailPlant")));
                modelPlant.setGroupId ( cursor.getString (cursor.getColumnIndex ("GroupId")));
                // Concatenation turns a NULL TypeMarkId into the text "null" rather than a null
                // reference, unlike the single-row readers.
                modelPlant.setTypeMarkId ( ""+cursor.getString (cursor.getColumnIndex ("TypeMarkId")));
                modelPlant.setCodePlant ( cursor.getString (cursor.getColumnIndex ("CodePlant")));
                modelPlants.add (modelPlant);
            }
        } catch (Exception e){
        }
        finally {
            if (cursor != null) {
                cursor.close ();
            }
        }
        return modelPlants;
    }

    /**
     * Exact-match filter with the value written straight into the clause, so "2" gives TypeMarkId
     * = 2. A non-numeric value such as abc is read as a column name, and the resulting SQLite
     * error is caught, giving an empty list.
     */
    public ArrayList<ModelPlant> getModelByTypeMarkIdList(String paramTypeMarkId) {
        ArrayList<ModelPlant> modelPlants = new ArrayList<ModelPlant> ();
        Cursor cursor = null;
        try {
            String selection = "TypeMarkId = " + paramTypeMarkId;
            String[] selectionArgs = null;
            cursor = database.query (
                    "Plant", null, selection, selectionArgs, null, null, null
            );
            while (cursor.moveToNext ()) {
                ModelPlant modelPlant = new ModelPlant ();
                modelPlant.setId (cursor.getLong (cursor.getColumnIndex ("Id")));
                modelPlant.setCreateDate (cursor.getString (cursor.getColumnIndex ("CreateDate")));
                modelPlant.setDataLatLng (cursor.getString (cursor.getColumnIndex ("DataLatLng")));
                modelPlant.setPlantName (cursor.getString (cursor.getColumnIndex ("PlantName")));
                modelPlant.setArea (cursor.getString (cursor.getColumnIndex ("Area")));
                modelPlant.setDistance (cursor.getString (cursor.getColumnIndex ("Distance")));
                modelPlant.setLocationName (cursor.getString (cursor.getColumnIndex ("LocationName")));
                modelPlant.setDetailPlant (cursor.getString (cursor.getColumnIndex ("DetailPlant")));
                modelPlant.setGroupId ( cursor.getString (cursor.getColumnIndex ("GroupId")));
                // Same conversion of NULL into the text "null" as in getModelList.
                modelPlant.setTypeMarkId ( ""+cursor.getString (cursor.getColumnIndex ("TypeMarkId")));
                modelPlant.setCodePlant ( cursor.getString (cursor.getColumnIndex ("CodePlant")));
                modelPlants.add (modelPlant);
            }
        } catch (Exception e){
        }
        finally {
            if (cursor != null) {
                cursor.close ();
            }
        }
        return modelPlants;
    }

    /**
     * LIKE with a bound argument, so % and _ inside paramGroupId act as wildcards, and a plain
     * value matches only an equal GroupId, ignoring ASCII letter case.
     */
    public ArrayList<ModelPlant> getModelListByGroupId(String paramGroupId) {
        ArrayList<ModelPlant> modelPlants = new ArrayList<ModelPlant> ();
        Cursor cursor = null;
        try {
            String selection = "GroupId LIKE ?";
            String[] selectionArgs = new String[]{String.valueOf (paramGroupId)};
            cursor = database.query (
                    "Plant", null, selection, selectionArgs, null, null, null
            );
            while (cursor.moveToNext ()) {
                ModelPlant modelPlant = new ModelPlant ();
                modelPlant.setId (cursor.getLong (cursor.getColumnIndex ("Id")));
                modelPlant.setCreateDate (cursor.getString (cursor.getColumnIndex ("CreateDate")));
                modelPlant.setDataLatLng (cursor.getString (cursor.getColumnIndex ("DataLatLng")));
                modelPlant.setPlantName (cursor.getString (cursor.getColumnIndex ("PlantName")));
                modelPlant.setArea (cursor.getString (cursor.getColumnIndex ("Area")));
                modelPlant.setDistance (cursor.getString (cursor.getColumnIndex ("Distance")));
                modelPlant.setLocationName (cursor.getString (cursor.getColumnIndex ("LocationName")));
                modelPlant.setDetailPlant (cursor.getString (cursor.getColumnIndex ("DetailPlant")));
                modelPlant.setGroupId ( cursor.getString (cursor.getColumnIndex ("GroupId")));
                modelPlant.setTypeMarkId ( cursor.getString (cursor.getColumnIndex ("TypeMarkId")));
                modelPlant.setCodePlant ( cursor.getString (cursor.getColumnIndex ("CodePlant")));
                modelPlants.add (modelPlant);
            }
        } catch (Exception e){
        }
        finally {
            if (cursor != null) {
                cursor.close ();
            }
        }
        return modelPlants;
    }

    /**
     * Same as getModelListByGroupId but filtered on TypeMarkId. Unlike getModelByTypeMarkIdList,
     * it binds the value and compares with LIKE instead of writing it into the clause with =.
     */
    public ArrayList<ModelPlant> getModelListByTypeMarkId(String paramTypeMarkId) {
        ArrayList<ModelPlant> modelPlants = new ArrayList<ModelPlant> ();
        Cursor cursor = null;
        try {
            String selection = "TypeMarkId LIKE ?";
            String[] selectionArgs = new String[]{String.valueOf (paramTypeMarkId)};
            cursor = database.query (
                    "Plant", null, selection, selectionArgs, null, null, null
            );
            while (cursor.moveToNext ()) {
                ModelPlant modelPlant = new ModelPlant ();
                modelPlant.setId (cursor.getLong (cursor.getColumnIndex ("Id")));
                modelPlant.setCreateDate (cursor.getString (cursor.getColumnIndex ("CreateDate")));
                modelPlant.setDataLatLng (cursor.getString (cursor.getColumnIndex ("DataLatLng")));
                modelPlant.setPlantName (cursor.getString (cursor.getColumnIndex ("PlantName")));
                modelPlant.setArea (cursor.getString (cursor.getColumnIndex ("Area")));
                modelPlant.setDistance (cursor.getString (cursor.getColumnIndex ("Distance")));
                modelPlant.setLocationName (cursor.getString (cursor.getColumnIndex ("LocationName")));
                modelPlant.setDetailPlant (cursor.getString (cursor.getColumnIndex ("DetailPlant")));
                modelPlant.setGroupId ( cursor.getString (cursor.getColumnIndex ("GroupId")));
                modelPlant.setTypeMarkId ( cursor.getString (cursor.getColumnIndex ("TypeMarkId")));
                modelPlant.setCodePlant ( cursor.getString (cursor.getColumnIndex ("CodePlant")));
                modelPlants.add (modelPlant);
            }
        } catch (Exception e){
        }
        finally {
            if (cursor != null) {
                cursor.close ();
            }
        }
        return modelPlants;
    }

    /**
     * Both conditions must hold, and the arguments bind in order, TypeMarkId first, then GroupId,
     * so swapping them changes the result. For example, "1" and "-" return rows with mark 1 whose
     * GroupId is the "-" marker.
     */
    public ArrayList<ModelPlant> getModelListByTypeMarkIdByGroupId(String paramTypeMarkId, String paramGroupId) {
        ArrayList<ModelPlant> modelPlants = new ArrayList<ModelPlant> ();
        Cursor cursor = null;
        try {
            String selection = "TypeMarkId LIKE ? AND GroupId LIKE ?";
            String[] selectionArgs = new String[]{String.valueOf (paramTypeMarkId), String.valueOf (paramGroupId)};
            cursor = database.query (
                    "Plant", null, selection, selectionArgs, null, null, null
            );
            while (cursor.moveToNext ()) {
                ModelPlant modelPlant = new ModelPlant ();
                modelPlant.setId (cursor.getLong (cursor.getColumnIndex ("Id")));
                modelPlant.setCreateDate (cursor.getString (cursor.getColumnIndex ("CreateDate")));
                modelPlant.setDataLatLng (cursor.getString (cursor.getColumnIndex ("DataLatLng")));
                modelPlant.setPlantName (cursor.getString (cursor.getColumnIndex ("PlantName")));
                modelPlant.setArea (cursor.getString (cursor.getColumnIndex ("Area")));
                modelPlant.setDistance (cursor.getString (cursor.getColumnIndex ("Distance")));
                modelPlant.setLocationName (cursor.getString (cursor.getColumnIndex ("LocationName")));
                modelPlant.setDetailPlant (cursor.getString (cursor.getColumnIndex ("DetailPlant")));
                modelPlant.setGroupId ( cursor.getString (cursor.getColumnIndex ("GroupId")));
                modelPlant.setTypeMarkId ( cursor.getString (cursor.getColumnIndex ("TypeMarkId")));
                modelPlant.setCodePlant ( cursor.getString (cursor.getColumnIndex ("CodePlant")));
                modelPlants.add (modelPlant);
            }
        } catch (Exception e){
        }
        finally {
            if (cursor != null) {
                cursor.close ();
            }
        }
        return modelPlants;
    }

    /**
     * Deletes rows whose Id equals id, built into the clause as, for example, Id = 7; an unknown
     * id deletes nothing and raises no error.
     */
    public void delete(long id) {
        database.delete (
                "Plant",
                "Id = " + id,
                null
        );
    }

    /**
     * A null where clause deletes every row, leaving the empty table in place.
     */
    public void clear() {
        database.delete ("Plant", null, null);
    }
}
