/*
 * Defines the SQLite schema of the land measure database file and creates or migrates it through
 * SQLiteOpenHelper. Column and table names are public constants that the Function classes use to
 * build their queries. A fresh install runs onCreate, which creates all three tables at version 3;
 * an older file runs onUpgrade, which adds the Plant columns, the GroupPant table and the
 * ImagePlant table as needed. The getWritableDatabase call in each Function class's open() is what
 * triggers either path.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteData extends SQLiteOpenHelper {

    /**
     * Every helper instance built with this name opens the same file in the app's database folder.
     */
    public static final String SQLite_Name = "BookMapLandMeasure.db";

    /**
     * All three tables use this column as their autoincrement primary key.
     */
    public static final String COLUMN_ID = "Id";
    public static final String COLUMN_GroupId = "GroupId";
    public static final String COLUMN_PlantId = "PlantId";
    public static final String COLUMN_TypeMarkId = "TypeMarkId";
    public static final String COLUMN_CreateDate = "CreateDate";
    public static final String COLUMN_DataLatLng = "DataLatLng";
    public static final String COLUMN_PlantName = "PlantName";
    public static final String COLUMN_Area = "Area";
    public static final String COLUMN_Distance = "Distance";
    public static final String COLUMN_Compass = "Compass";
    public static final String COLUMN_CodePlant="CodePlant";
    public static final String COLUMN_LocationName="LocationName";
    public static final String COLUMN_DetailPlant="DetailPlant";
    public static final String COLUMN_GroupName="GroupName";
    public static final String COLUMN_GroupColor="GroupColor";
    public static final String COLUMN_Image="Image";


    public static final String TABLE_BOOKSPlant = "Plant";
    /**
     * Stored name of the group table; changing this string would point queries at a table that
     * existing files do not have.
     */
    public static final String TABLE_BOOKSGroup = "GroupPant";
    public static final String TABLE_BOOKSImagePlant = "ImagePlant";

    /**
     * Holds the full version 3 Plant layout, including GroupId, TypeMarkId and CodePlant, which
     * older files gain through ALTER TABLE in onUpgrade.
     */
    private static final String DATABASE_CREATEPlant = "create table " + TABLE_BOOKSPlant + "( " +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_CreateDate + " text," +
            COLUMN_DataLatLng + " text," +
            COLUMN_PlantName + " text," +
            COLUMN_Area + " text," +
            COLUMN_Distance + " text," +
            COLUMN_LocationName + " text," +
            COLUMN_DetailPlant+ " text," +
            COLUMN_GroupId+ " text," +
            COLUMN_TypeMarkId+ " text," +
            COLUMN_CodePlant + " text" + ");";

    private static final String DATABASE_CREATEGroup = "create table " + TABLE_BOOKSGroup + "( " +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_CreateDate + " text," +
            COLUMN_GroupName + " text," +
            COLUMN_GroupColor+ " text" + ");";

    /**
     * Image is a blob column, so the bytes from getImage are stored as they are and read back with
     * getBlob.
     */
    private static final String DATABASE_CREATEImagePlant = "create table " + TABLE_BOOKSImagePlant + "( " +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_CreateDate + " text," +
            COLUMN_PlantId + " text," +
            COLUMN_DataLatLng + " text," +
            COLUMN_Compass + " text," +
            COLUMN_Image + " blob" + ");";

    /**
     * Raising this makes the platform call onUpgrade with the stored version as oldVersion and
     * this value as newVersion.
     */
    public static final int DATABASE_VERSION = 3;

    public SQLiteData(Context context) {
        super(context, SQLite_Name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATEPlant);
        db.execSQL(DATABASE_CREATEGroup);
        db.execSQL(DATABASE_CREATEImagePlant);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The branch is picked by the target version, and the constructor passes 3. An upgrade
        // from 1 passes the oldVersion check, adds the Plant columns and the group table, then the
        // image table; an upgrade from 2 goes straight to the image table.
        switch (newVersion) {
            case 3:
                // databases still on version 1 also need the version 2 changes
                if (oldVersion < 2) {
                    db.execSQL("ALTER TABLE "+ TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_GroupId + " text");
                    db.execSQL("ALTER TABLE "+ TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_TypeMarkId + " text");
                    db.execSQL("ALTER TABLE "+ TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_CodePlant + " text");
                    db.execSQL(DATABASE_CREATEGroup);
                }
                // A version 2 database may already have the ImagePlant table, so it is created only if missing.
                db.execSQL("create table if not exists " + TABLE_BOOKSImagePlant + "( " +
                        COLUMN_ID + " integer primary key autoincrement, " +
                        COLUMN_CreateDate + " text," +
                        COLUMN_PlantId + " text," +
                        COLUMN_DataLatLng + " text," +
                        COLUMN_Compass + " text," +
                        COLUMN_Image + " blob" + ");");
                break;
            // Brings a version 1 file to version 2 in one step: it adds the three Plant columns
            // and creates both the group and the image tables with plain create statements.
            case 2:
                db.execSQL("ALTER TABLE "+ TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_GroupId + " text");
                db.execSQL("ALTER TABLE "+ TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_TypeMarkId + " text");
                db.execSQL("ALTER TABLE "+ TABLE_BOOKSPlant + " ADD COLUMN " + COLUMN_CodePlant + " text");
                db.execSQL("create table " + TABLE_BOOKSGroup + "( " +
                        COLUMN_ID + " integer primary key autoincrement, " +
                        COLUMN_CreateDate + " text," +
                        COLUMN_GroupName + " text," +
                        COLUMN_GroupColor+ " text" +  ");");
                db.execSQL("create table " + TABLE_BOOKSImagePlant + "( " +
                        COLUMN_ID + " integer primary key autoincrement, " +
                        COLUMN_CreateDate + " text," +
                        COLUMN_PlantId + " text," +
                        COLUMN_DataLatLng + " text," +
                        COLUMN_Compass + " text," +
                        COLUMN_Image + " blob" + ");");
                break;
        }


    }
}
