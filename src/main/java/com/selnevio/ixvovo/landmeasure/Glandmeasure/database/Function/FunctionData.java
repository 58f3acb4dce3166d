/*
 * Reads and writes rows of the data table through one SQLiteDatabase handle kept in a field.
 * open() fills that handle from the SQLiteData helper and must run before any other call, and
 * close() shuts the helper down. Inserts and updates copy ModelData fields into ContentValues.
 * Each row-returning read passes its cursor to getModel, which builds one ModelData per row.
 * Filters cover project, mark type and group, where "-" as the mark type and "" as the group each
 * drop that filter. The radius search turns a distance into a cosine threshold and lets SQLite
 * compare it with trig values stored on each row. The query methods other than dis swallow
 * exceptions and return null, zero or the list built so far.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class FunctionData {

    /**
     * Helper that owns the database file; it is created in the constructor and opened by open().
     */
    private SQLiteData sqLiteData;
    /**
     * Null until open() runs; each method below dereferences it.
     */
    private SQLiteDatabase database;

    public FunctionData(Context context) {
        sqLiteData = new SQLiteData(context);
    }

    /**
     * getWritableDatabase may create or upgrade the file on first use, which runs the helper's
     * onCreate or onUpgrade. It throws SQLiteException when the file cannot be opened.
     */
    public void open() throws SQLiteException {
        database = sqLiteData.getWritableDatabase();
    }

    public void close() {
        // Closing the helper also closes the handle held in database. The field still points at
        // that closed handle, so open() has to run again before any further call.
        sqLiteData.close();
    }

    /**
     * Writes every column except id, which SQLite assigns. Returns the new row id, or -1 when
     * SQLiteDatabase.insert reports an error.
     */
    public Long insert(ModelData model) {
        ContentValues values = new ContentValues();
        values.put(SQLiteData.COLUMN_createDate, model.getCreateDate());
        values.put(SQLiteData.COLUMN_updateDate, model.getUpdateDate());
        values.put(SQLiteData.COLUMN_dataLatLng, model.getDataLatLng());
        values.put(SQLiteData.COLUMN_name, model.getName());
        values.put(SQLiteData.COLUMN_detail, model.getDetail());
        values.put(SQLiteData.COLUMN_area, model.getArea());
        values.put(SQLiteData.COLUMN_length, model.getLength());
        values.put(SQLiteData.COLUMN_locationName, model.getLocationName());
        values.put(SQLiteData.COLUMN_markType, model.getMarkType());
        values.put(SQLiteData.COLUMN_code, model.getCode());
        values.put(SQLiteData.COLUMN_projectId, model.getProjectId());
        values.put(SQLiteData.COLUMN_groupId, model.getGroupId());
        values.put(SQLiteData.COLUMN_radCosLat, model.getRadCosLat());
        values.put(SQLiteData.COLUMN_radSinLat, model.getRadSinLat());
        values.put(SQLiteData.COLUMN_radCosLng, model.getRadCosLng());
        values.put(SQLiteData.COLUMN_radSinLng, model.getRadSinLng());
        values.put(SQLiteData.COLUMN_latitudeCenter, model.getLatitudeCenter());
        values.put(SQLiteData.COLUMN_longitudeCenter, model.getLongitudeCenter());
        values.put(SQLiteData.COLUMN_Symbol, model.getSymbol());
        return database.insert(SQLiteData.TABLE_BOOKS_data, null, values);
    }

    public int getDataCountByProjectId(String projectId) {
        int count = 0;
        Cursor cursor = null;
        try {
            // Matches projectId with exact equality, unlike the LIKE filters below. Any failure,
            // including a call made before open(), leaves count at 0.
            cursor = database.query(SQLiteData.TABLE_BOOKS_data,
                    new String[]{"COUNT(*)"},
                    SQLiteData.COLUMN_projectId + " = ?",
                    new String[]{projectId},
                    null, null, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            // Runs on the success path and the failure path, so the cursor is never left open.
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Changes only descriptive fields. Coordinates, area, length, mark type and the trig and
     * centre columns keep their values; only updateDataLatLng changes them.
     */
    public void updateDetail(ModelData model, String dataId) {
        ContentValues values = new ContentValues();
        values.put(SQLiteData.COLUMN_updateDate, model.getUpdateDate());
        values.put(SQLiteData.COLUMN_name, model.getName());
        values.put(SQLiteData.COLUMN_detail, model.getDetail());
        values.put(SQLiteData.COLUMN_groupId, model.getGroupId());
        values.put(SQLiteData.COLUMN_code, model.getCode());
        values.put(SQLiteData.COLUMN_locationName, model.getLocationName());
        values.put(SQLiteData.COLUMN_Symbol, model.getSymbol());
        database.update(SQLiteData.TABLE_BOOKS_data, values, SQLiteData.COLUMN_id + " = ?", new String[]{String.valueOf(dataId)});
    }

    /**
     * Rewrites the geometry together with its trig and centre columns in one update. The radius
     * search reads only the radSin/radCos columns, so if those were left out a row would still be
     * matched at its old position.
     */
    public void updateDataLatLng(ModelData model, String dataId) {
        ContentValues values = new ContentValues();
        values.put(SQLiteData.COLUMN_updateDate, model.getUpdateDate());
        values.put(SQLiteData.COLUMN_dataLatLng, model.getDataLatLng());
        values.put(SQLiteData.COLUMN_area, model.getArea());
        values.put(SQLiteData.COLUMN_length, model.getLength());
        values.put(SQLiteData.COLUMN_markType, model.getMarkType());
        values.put(SQLiteData.COLUMN_radCosLat, model.getRadCosLat());
        values.put(SQLiteData.COLUMN_radSinLat, model.getRadSinLat());
        values.put(SQLiteData.COLUMN_radCosLng, model.getRadCosLng());
        values.put(SQLiteData.COLUMN_radSinLng, model.getRadSinLng());
        values.put(SQLiteData.COLUMN_latitudeCenter, model.getLatitudeCenter());
        values.put(SQLiteData.COLUMN_longitudeCenter, model.getLongitudeCenter());
        database.update(SQLiteData.TABLE_BOOKS_data, values, SQLiteData.COLUMN_id + " = ?", new String[]{String.valueOf(dataId)});
    }

    /**
     * The where clause is null, so every row in the table gets this projectId, whatever project it
     * had before.
     */
    public void updateProjectId(long projectId) {
        ContentValues values = new ContentValues();
        values.put(SQLiteData.COLUMN_projectId, projectId);
        database.update(SQLiteData.TABLE_BOOKS_data, values, null, null);
    }

    /**
     * Rows in group groupId are set to "-", the same group value setDefault writes. Rows in other
     * groups keep their value.
     */
    public void updateGroupId(long groupId) {
        ContentValues values = new ContentValues();
        values.put(SQLiteData.COLUMN_groupId, "-");
        database.update(SQLiteData.TABLE_BOOKS_data, values, SQLiteData.COLUMN_groupId + " = " + groupId, null);
    }

    public void updateGroupIdNewId(long groupId, long newGroupId) {
        ContentValues values = new ContentValues();
        // The new id is stored as text, so newGroupId 12 becomes "12". A long renders only as
        // digits and a minus sign, so the quoted LIKE pattern holds no % or _ wildcard and matches
        // the stored group exactly.
        values.put(SQLiteData.COLUMN_groupId, "" + newGroupId);
        database.update(SQLiteData.TABLE_BOOKS_data, values, SQLiteData.COLUMN_groupId + " LIKE " + "'" + groupId + "'", null);
    }

    public void setDefault() {
        ContentValues values = new ContentValues();
        values.put(SQLiteData.COLUMN_markType, "1");
        values.put(SQLiteData.COLUMN_groupId, "-");
        values.put(SQLiteData.COLUMN_code, "");
        // Only rows whose markType is NULL are filled in, with mark type "1", group "-" and an
        // empty code. Rows that already have a mark type keep all three values.
        database.update(SQLiteData.TABLE_BOOKS_data, values, SQLiteData.COLUMN_markType + " is null", null);
    }

    /* null when the query fails or finds nothing, an empty model when reading the row fails */
    public ModelData getdataModel() {
        ModelData modelData = null;
        Cursor c = null;
        try {
            // There is no where clause and no ORDER BY, so the row returned is whichever one
            // SQLite yields first.
            c = database.query(SQLiteData.TABLE_BOOKS_data, null, null, null, null, null, null);
            modelData = new ModelData();
            if (c.getCount() > 0) {
                c.moveToFirst();
                return getModel(c);
            }
            return null;
        } catch (Exception e) {
        } finally {
            // The finally block also runs after the two early returns, so the cursor is closed
            // whether or not a row was found.
            if (c != null) c.close();
        }
        return modelData;
    }

    /**
     * Finds one row by id using LIKE, so a numeric dataId such as "7" matches exactly, while % or
     * _ in it would act as wildcards. Returns null when the query throws or finds nothing. Returns
     * an empty ModelData only when getModel fails after the query has succeeded.
     */
    public ModelData getdataModelById(String dataId) {
        ModelData modelData = null;
        Cursor c = null;
        try {
            c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_id + " LIKE ?", new String[]{dataId}, null, null, null);
            modelData = new ModelData();
            if (c.getCount() > 0) {
                c.moveToFirst();
                return getModel(c);
            }
            return null;
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelData;
    }

    /**
     * Returns the single row with the highest updateDate, using createDate when updateDate is
     * empty. Returns null when the table is empty or the query fails.
     */
    public ModelData getLatestRecordForBackup() {
        ModelData modelData = null;
        Cursor c = null;
        try {
            // NULLIF turns an empty updateDate into NULL, and IFNULL then falls back to
            // createDate. CAST makes the order numeric: as text "90" sorts above "100", but as
            // integers 100 comes first.
            c = database.rawQuery(
                "SELECT * FROM " + SQLiteData.TABLE_BOOKS_data +
                " ORDER BY CAST(IFNULL(NULLIF(" + SQLiteData.COLUMN_updateDate + ", ''), " + SQLiteData.COLUMN_createDate + ") AS INTEGER) DESC LIMIT 1",
                null
            );
            if (c.getCount() > 0) {
                c.moveToFirst();
                modelData = getModel(c);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelData;
    }

    /**
     * Loads every row in no set order. If reading fails partway, the rows read so far are kept, so
     * callers get an empty or partial list but never null.
     */
    public ArrayList<ModelData> getModelList() {
        ArrayList<ModelData> modelDataList = new ArrayList<ModelData>();
        Cursor c = null;
        try {
            c = database.query(SQLiteData.TABLE_BOOKS_data, null, null, null, null, null, null);
            while (c.moveToNext()) {
                modelDataList.add(getModel(c));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelDataList;
    }

    public ArrayList<ModelData> getModelByProjectIdList(String projectId) {
        ArrayList<ModelData> modelDataList = new ArrayList<ModelData>();
        Cursor c = null;
        try {
            // LIKE ignores case for ASCII letters, and any % or _ inside projectId acts as a
            // wildcard.
            c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_projectId + " LIKE ?", new String[]{projectId}, null, null, null);
            while (c.moveToNext()) {
                modelDataList.add(getModel(c));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelDataList;
    }

    public ArrayList<ModelData> getModelByTypeMarkIdList(String typeMarkId) {
        ArrayList<ModelData> modelDataList = new ArrayList<ModelData>();
        Cursor c = null;
        try {
            // Uses =, which is exact and case-sensitive. getModelListByTypeMarkId applies the same
            // filter with LIKE, which ignores ASCII case and honours wildcards.
            c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_markType + " = ?", new String[]{typeMarkId}, null, null, null);
            while (c.moveToNext()) {
                modelDataList.add(getModel(c));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelDataList;
    }

    public ArrayList<ModelData> getModelListByGroupId(String groupId) {
        ArrayList<ModelData> modelDataList = new ArrayList<ModelData>();
        Cursor c = null;
        try {
            // Passing "-" returns the rows that setDefault and updateGroupId have marked with that
            // group value.
            c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_groupId + " LIKE ?", new String[]{groupId}, null, null, null);
            while (c.moveToNext()) {
                modelDataList.add(getModel(c));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelDataList;
    }

    public ArrayList<ModelData> getModelListByTypeMarkId(String typeMarkId) {
        ArrayList<ModelData> modelDataList = new ArrayList<ModelData>();
        Cursor c = null;
        try {
            c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_markType + " LIKE ?", new String[]{typeMarkId}, null, null, null);
            while (c.moveToNext()) {
                modelDataList.add(getModel(c));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelDataList;
    }

    public ArrayList<ModelData> getModelListByProjectIdByTypeMarkIdByGroupId(String projectId, String typeMarkId, String groupId) {
        ArrayList<ModelData> modelDataList = new ArrayList<ModelData>();
        Cursor c = null;
        try {
            // projectId always applies, and "-" or "" drops the mark-type or group filter. Traced:
            // (p, "-", "") filters by project only; (p, "2", "") adds the mark type; (p, "-", "5")
            // adds the group; (p, "2", "5") uses all three. A groupId of "-" is not a wildcard and
            // selects rows whose group is literally "-".
            if ("-".equals(typeMarkId) && "".equals(groupId)) {
                c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_projectId + " LIKE ?", new String[]{projectId}, null, null, null);
            } else if ("".equals(groupId)) {
                c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_projectId + " LIKE ?" + " AND " + SQLiteData.COLUMN_markType + " LIKE ?", new String[]{projectId, typeMarkId}, null, null, null);
            } else {
                if ("-".equals(typeMarkId)) {
                    c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_projectId + " LIKE ?" + " AND " + SQLiteData.COLUMN_groupId + " LIKE ?", new String[]{projectId, groupId}, null, null, null);
                } else {
                    c = database.query(SQLiteData.TABLE_BOOKS_data, null, SQLiteData.COLUMN_projectId + " LIKE ?" + " AND " + SQLiteData.COLUMN_markType + " LIKE ?" + " AND " + SQLiteData.COLUMN_groupId + " LIKE ?", new String[]{projectId, typeMarkId, groupId}, null, null, null);
                }
            }
            while (c.moveToNext()) {
                modelDataList.add(getModel(c));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelDataList;
    }

    /**
     * Returns the filtered rows whose stored point lies within distance metres of latLng, nearest
     * first. It uses the same "-" and "" wildcards as
     * getModelListByProjectIdByTypeMarkIdByGroupId.
     */
    public ArrayList<ModelData> getModelListByProjectIdByTypeMarkIdByGroupIdDistance(LatLng latLng, String projectId, String typeMarkId, String groupId, double distance) {
        ArrayList<ModelData> modelDataList = new ArrayList<ModelData>();
        Cursor c = null;

        // Converts metres to kilometres to match R, the mean Earth radius in kilometres.
        distance = distance / 1000;
        double R = 6371.0;
        try {
            double latitude = latLng.latitude;
            double longitude = latLng.longitude;
            // Two points lie within d of each other when the cosine of their central angle exceeds
            // cos(d/R), because cosine falls steadily from 0 to π. For 500 m: 0.5 / 6371 ≈
            // 0.0000785 rad, whose cosine ≈ 0.9999999969 becomes the threshold. The value is kept
            // as a string because dis splices it into the SQL text.
            String cosDistimce = String.valueOf(Math.cos(distance / R));
            // Sine and cosine of the centre in radians, paired in the query with the radSin/radCos
            // columns stored on each row.
            double radCosLat = Math.cos(deg2rad(latitude));
            double radSinLat = Math.sin(deg2rad(latitude));
            double radCosLng = Math.cos(deg2rad(longitude));
            double radSinLng = Math.sin(deg2rad(longitude));

            // dis hands over an open cursor; this method owns it and closes it in finally.
            c = dis(cosDistimce, radCosLat, radSinLat, radCosLng, radSinLng, projectId, typeMarkId, groupId);
            while (c.moveToNext()) {
                modelDataList.add(getModel(c));
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }
        return modelDataList;
    }

    /**
     * The arguments are cosLat, sinLat, cosLng, sinLng of the search centre. The expression is
     * sinφ1·sinφ2 + cosφ1·cosφ2·cos(λ1−λ2), the spherical law of cosines,
     * written out with stored sin/cos values.
     */
    public Cursor dis(String cosDistimce, double radCosLat, double radSinLat, double radCosLng, double radSinLng, String projectId, String typeMarkId, String groupId) {
        // Centre values are concatenated into the SQL as numbers, while the filter strings are
        // passed as bound arguments. WHERE refers to the result alias distance_acos, which SQLite
        // accepts. A NULL in any trig column makes the expression NULL and fails the comparison,
        // so such rows never appear. Sorting the cosine DESC puts the nearest row first. The
        // caller must close the returned cursor.
        if ("-".equals(typeMarkId) && "".equals(groupId)) {
            return database.rawQuery("SELECT * ," +
                    "(" + radSinLat + "*\"radSinLat\"" + "+" +
                    radCosLat + "*\"radCosLat\"*(" +
                    radSinLng + "*\"radSinLng\"+" +
                    radCosLng + "*\"radCosLng\")) AS distance_acos FROM " + SQLiteData.TABLE_BOOKS_data +
                    " WHERE distance_acos >" + cosDistimce +
                    " AND " + SQLiteData.COLUMN_projectId + " LIKE ?" +
                    " ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(projectId)});
        } else if ("-".equals(typeMarkId)) {
            return database.rawQuery("SELECT * ," +
                    "(" + radSinLat + "*\"radSinLat\"" + "+" +
                    radCosLat + "*\"radCosLat\"*(" +
                    radSinLng + "*\"radSinLng\"+" +
                    radCosLng + "*\"radCosLng\")) AS distance_acos FROM " + SQLiteData.TABLE_BOOKS_data +
                    " WHERE distance_acos >" + cosDistimce +
                    " AND " + SQLiteData.COLUMN_projectId + " LIKE ?" +
                    " AND " + SQLiteData.COLUMN_groupId + " LIKE ?" +
                    " ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(projectId), String.valueOf(groupId)});
        } else if ("".equals(groupId)) {
            return database.rawQuery("SELECT * ," +
                    "(" + radSinLat + "*\"radSinLat\"" + "+" +
                    radCosLat + "*\"radCosLat\"*(" +
                    radSinLng + "*\"radSinLng\"+" +
                    radCosLng + "*\"radCosLng\")) AS distance_acos FROM " + SQLiteData.TABLE_BOOKS_data +
                    " WHERE distance_acos >" + cosDistimce +
                    " AND " + SQLiteData.COLUMN_projectId + " LIKE ?" +
                    " AND " + SQLiteData.COLUMN_markType + " LIKE ?" +
                    " ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(projectId), String.valueOf(typeMarkId)});
        } else {
            return database.rawQuery("SELECT * ," +
                    "(" + radSinLat + "*\"radSinLat\"" + "+" +
                    radCosLat + "*\"radCosLat\"*(" +
                    radSinLng + "*\"radSinLng\"+" +
                    radCosLng + "*\"radCosLng\")) AS distance_acos FROM " + SQLiteData.TABLE_BOOKS_data +
                    " WHERE distance_acos >" + cosDistimce +
                    " AND " + SQLiteData.COLUMN_projectId + " LIKE ?" +
                    " AND " + SQLiteData.COLUMN_markType + " LIKE ?" +
                    " AND " + SQLiteData.COLUMN_groupId + " LIKE ?" +
                    " ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(projectId), String.valueOf(typeMarkId), String.valueOf(groupId)});
        }
    }

    /**
     * Reads columns by name, so it works for plain table queries and for the radius query, whose
     * extra distance_acos column is ignored. A missing column makes getColumnIndex return -1 and
     * the getter throw, and the callers' catch blocks absorb that.
     */
    private ModelData getModel(Cursor c) {
        ModelData newModel = new ModelData();
        newModel.setId(c.getLong(c.getColumnIndex(SQLiteData.COLUMN_id)));
        newModel.setCreateDate(c.getString(c.getColumnIndex(SQLiteData.COLUMN_createDate)));
        newModel.setUpdateDate(c.getString(c.getColumnIndex(SQLiteData.COLUMN_updateDate)));
        newModel.setDataLatLng(c.getString(c.getColumnIndex(SQLiteData.COLUMN_dataLatLng)));
        newModel.setName(c.getString(c.getColumnIndex(SQLiteData.COLUMN_name)));
        newModel.setDetail(c.getString(c.getColumnIndex(SQLiteData.COLUMN_detail)));
        newModel.setArea(c.getString(c.getColumnIndex(SQLiteData.COLUMN_area)));
        newModel.setLength(c.getString(c.getColumnIndex(SQLiteData.COLUMN_length)));
        String locationName = c.getString(c.getColumnIndex(SQLiteData.COLUMN_locationName));
        // A NULL locationName becomes "", while the other text columns are passed on as they are,
        // null included.
        newModel.setLocationName(locationName==null ? "":locationName);
        newModel.setGroupId(c.getString(c.getColumnIndex(SQLiteData.COLUMN_groupId)));
        newModel.setMarkType(c.getString(c.getColumnIndex(SQLiteData.COLUMN_markType)));
        newModel.setCode(c.getString(c.getColumnIndex(SQLiteData.COLUMN_code)));
        newModel.setProjectId(c.getString(c.getColumnIndex(SQLiteData.COLUMN_projectId)));
        newModel.setRadCosLat(c.getDouble(c.getColumnIndex(SQLiteData.COLUMN_radCosLat)));
        newModel.setRadSinLat(c.getDouble(c.getColumnIndex(SQLiteData.COLUMN_radSinLat)));
        newModel.setRadCosLng(c.getDouble(c.getColumnIndex(SQLiteData.COLUMN_radCosLng)));
        newModel.setRadSinLng(c.getDouble(c.getColumnIndex(SQLiteData.COLUMN_radSinLng)));
        newModel.setLatitudeCenter(c.getDouble(c.getColumnIndex(SQLiteData.COLUMN_latitudeCenter)));
        newModel.setLongitudeCenter(c.getDouble(c.getColumnIndex(SQLiteData.COLUMN_longitudeCenter)));
        newModel.setSymbol(c.getBlob(c.getColumnIndex(SQLiteData.COLUMN_Symbol)));
        return newModel;
    }

    public void deleteByProjectId(long projectId) {
        // The projectId column is text, so SQLite applies text affinity to the numeric literal
        // before comparing; projectId 5 matches a stored "5".
        database.delete(SQLiteData.TABLE_BOOKS_data, SQLiteData.COLUMN_projectId + " = " + projectId, null);
    }

    public void delete(long dataId) {
        // Removes at most one row, since id is the primary key.
        database.delete(SQLiteData.TABLE_BOOKS_data, SQLiteData.COLUMN_id + " = " + dataId, null);
    }

    public void clear() {
        // Empties only the data table; project, group, note, image and extendedData rows stay.
        database.delete(SQLiteData.TABLE_BOOKS_data, null, null);
    }

    private double deg2rad(double deg) {
        // For example, 180 degrees gives π and 90 gives π/2.
        return (deg * Math.PI / 180);
    }
}
