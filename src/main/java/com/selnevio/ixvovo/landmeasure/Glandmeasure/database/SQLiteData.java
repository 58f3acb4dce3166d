/*
 * Defines the app's SQLite schema: six tables, their column names as shared constants, and version
 * 4 of the database file. The open-helper base class calls onCreate for a new file and onUpgrade
 * when an older version is found, and onOpen on every open. The class also returns the database
 * file for backup, overwrites it from an imported copy, and then restarts at CheckPermission.
 * Those three steps use the context and activity that only the two-argument constructor stores.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission;
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SQLiteData extends SQLiteOpenHelper {

    /**
     * Set only by the two-argument constructor; backup and importDB dereference it.
     */
    private Context mContext;
    /**
     * Set only by the two-argument constructor; restart starts and finishes activities through it.
     */
    private Activity activity;

    /* table Name */
    public static final String TABLE_BOOKS_data = "data";
    public static final String TABLE_BOOKS_project = "project";
    public static final String TABLE_BOOKS_groupData = "groupData";
    public static final String TABLE_BOOKS_note = "note";
    public static final String TABLE_BOOKS_extendedData = "extendedData";
    public static final String TABLE_BOOKS_image = "image";

    /* table Columns */
    public static final String COLUMN_id = "id";
    public static final String COLUMN_dataId = "dataId";
    public static final String COLUMN_noteId = "noteId";
    public static final String COLUMN_projectId = "projectId";

    public static final String COLUMN_createDate = "createDate";
    public static final String COLUMN_updateDate = "updateDate";

    public static final String COLUMN_dataLatLng = "dataLatLng";
    public static final String COLUMN_name = "name";
    public static final String COLUMN_detail = "detail";
    public static final String COLUMN_locationName = "locationName";
    public static final String COLUMN_area = "area";
    public static final String COLUMN_length = "length";
    public static final String COLUMN_markType = "markType";
    public static final String COLUMN_code = "code";

    /**
     * Per-row sine and cosine values that FunctionData's radius query multiplies with those of the
     * search centre, so the distance test runs as plain arithmetic in SQL.
     */
    public static final String COLUMN_radCosLat = "radCosLat";
    public static final String COLUMN_radSinLat = "radSinLat";
    public static final String COLUMN_radCosLng = "radCosLng";
    public static final String COLUMN_radSinLng = "radSinLng";
    public static final String COLUMN_latitudeCenter = "latitudeCenter";
    public static final String COLUMN_longitudeCenter = "longitudeCenter";
    public static final String COLUMN_Symbol = "symbol";

    public static final String COLUMN_projectName = "projectName";
    public static final String COLUMN_projectDescription = "projectDescription";
    public static final String COLUMN_projectImage = "projectImage";

    public static final String COLUMN_groupId = "groupId";
    public static final String COLUMN_groupName = "groupName";
    public static final String COLUMN_groupColor = "groupColor";

    public static final String COLUMN_compass = "compass";
    public static final String COLUMN_coordinates = "coordinates";

    public static final String COLUMN_textType = "textType";
    public static final String COLUMN_value = "value";

    public static final String COLUMN_color = "color";
    public static final String COLUMN_image = "image";

    /* SQLite */
    public static final String SQLite_Name = "BookGLandMeasure.db";
    /**
     * Raising this number makes the helper call onUpgrade with the stored version on existing
     * installs, so each new version needs its own step there.
     */
    public static final int DATABASE_VERSION = 4;

    /* table Create statements */
    private static final String DATABASE_CREATE_Project = "create table "
            + TABLE_BOOKS_project + "( "
            + COLUMN_id + " integer primary key autoincrement, "
            + COLUMN_createDate + " text"
            + "," + COLUMN_updateDate + " text"
            + "," + COLUMN_projectName + " text"
            + "," + COLUMN_projectDescription + " text"
            + "," + COLUMN_projectImage + " blob"
            + ");";

    /**
     * Column order here applies only to new installs. On upgraded files, symbol and projectId are
     * added at the end by ALTER TABLE with no declared type. getModel reads by name, so the order
     * does not matter to it.
     */
    private static final String DATABASE_CREATE_Data = "create table "
            + TABLE_BOOKS_data + "( "
            + COLUMN_id + " integer primary key autoincrement, "
            + COLUMN_createDate + " text"
            + "," + COLUMN_updateDate + " text"
            + "," + COLUMN_latitudeCenter + " DOUBLE"
            + "," + COLUMN_longitudeCenter + " DOUBLE"
            + "," + COLUMN_radCosLat + " DOUBLE"
            + "," + COLUMN_radSinLat + " DOUBLE"
            + "," + COLUMN_radCosLng + " DOUBLE"
            + "," + COLUMN_radSinLng + " DOUBLE"
            + "," + COLUMN_Symbol + " blob"
            + "," + COLUMN_dataLatLng + " text"
            + "," + COLUMN_name + " text"
            + "," + COLUMN_detail + " text"
            + "," + COLUMN_area + " text"
            + "," + COLUMN_length + " text"
            + "," + COLUMN_locationName + " text"
            + "," + COLUMN_projectId + " text"
            + "," + COLUMN_groupId + " text"
            + "," + COLUMN_markType + " text"
            + "," + COLUMN_code + " text"
            + ");";

    private static final String DATABASE_CREATE_Group = "create table "
            + TABLE_BOOKS_groupData + "( "
            + COLUMN_id + " integer primary key autoincrement, "
            + COLUMN_createDate + " text"
            + "," + COLUMN_updateDate + " text"
            + "," + COLUMN_projectId + " text"
            + "," + COLUMN_groupName + " text"
            + "," + COLUMN_groupColor + " text"
            + ");";

    private static final String DATABASE_CREATE_Image = "create table "
            + TABLE_BOOKS_image + "( "
            + COLUMN_id + " integer primary key autoincrement, "
            + COLUMN_createDate + " text"
            + "," + COLUMN_updateDate + " text"
            + "," + COLUMN_dataId + " text"
            + "," + COLUMN_groupId + " text"
            + "," + COLUMN_noteId + " text"
            + "," + COLUMN_projectId + " text"
            + "," + COLUMN_compass + " text"
            + "," + COLUMN_coordinates + " text"
            + "," + COLUMN_image + " blob"
            + ");";

    private static final String DATABASE_CREATE_note = "create table "
            + TABLE_BOOKS_note + "( "
            + COLUMN_id + " integer primary key autoincrement, "
            + COLUMN_createDate + " text"
            + "," + COLUMN_updateDate + " text"
            + "," + COLUMN_dataId + " text"
            + "," + COLUMN_groupId + " text"
            + "," + COLUMN_projectId + " text"
            + "," + COLUMN_textType + " text"
            + "," + COLUMN_name + " text"
            + "," + COLUMN_value + " text"
            + "," + COLUMN_color + " text"
            + ");";

    private static final String DATABASE_CREATE_ExtendedData = "create table "
            + TABLE_BOOKS_extendedData + "( "
            + COLUMN_id + " integer primary key autoincrement, "
            + COLUMN_createDate + " text"
            + "," + COLUMN_updateDate + " text"
            + "," + COLUMN_dataId + " text"
            + "," + COLUMN_groupId + " text"
            + "," + COLUMN_projectId + " text"
            + "," + COLUMN_name + " text"
            + "," + COLUMN_value + " text"
            + ");";

    /**
     * Leaves mContext and activity null. That is enough for FunctionData, which only opens,
     * queries and closes, but backup, importDB and restart need the other constructor.
     */
    public SQLiteData(Context mContext) {
        super(mContext, SQLite_Name, null, DATABASE_VERSION);
    }

    public SQLiteData(Context mContext, Activity activity) {
        super(mContext, SQLite_Name, null, DATABASE_VERSION);
        this.mContext = mContext;
        this.activity = activity;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist. It creates all six tables at the
        // current schema, so no onUpgrade step applies to a fresh install.
        db.execSQL(DATABASE_CREATE_Project);
        db.execSQL(DATABASE_CREATE_Data);
        db.execSQL(DATABASE_CREATE_Group);
        db.execSQL(DATABASE_CREATE_Image);
        db.execSQL(DATABASE_CREATE_note);
        db.execSQL(DATABASE_CREATE_ExtendedData);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each block runs when the stored version is older than its step, and the blocks are not
        // exclusive. A version-1 file passes through all three in order; a version-3 file runs
        // only the last.
        if (oldVersion < 2) {
            // Dropping and recreating the table discards every extendedData row.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKS_extendedData);
            db.execSQL(DATABASE_CREATE_ExtendedData);
        }
        if (oldVersion < 3) {
            try {
                // The ALTER throws if the data table already has symbol, and the empty catch lets
                // the upgrade carry on.
                db.execSQL("ALTER TABLE " + TABLE_BOOKS_data + " ADD COLUMN " + COLUMN_Symbol);
            } catch (Exception e) {
            }
        }
        if (oldVersion < 4) {
            // Recreating the project table discards every existing project.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKS_project);
            db.execSQL(DATABASE_CREATE_Project);

            /* add new column */
            try {
                // Each ALTER has its own try, so a table that already has projectId does not stop
                // the rest. For a version-1 file, the extendedData table rebuilt above already
                // includes projectId, so that ALTER fails and is skipped.
                db.execSQL("ALTER TABLE " + TABLE_BOOKS_data + " ADD COLUMN " + COLUMN_projectId);
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKS_extendedData + " ADD COLUMN " + COLUMN_projectId);
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKS_groupData + " ADD COLUMN " + COLUMN_projectId);
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKS_note + " ADD COLUMN " + COLUMN_projectId);
            } catch (Exception e) {
            }
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKS_image + " ADD COLUMN " + COLUMN_projectId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a File for the live database path without copying anything; callers read the same
     * file the helper keeps open.
     */
    public File backup() {
        String dbPath = mContext.getDatabasePath(SQLite_Name).toString();
        return new File(dbPath);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // On API 28 and above, write-ahead logging is turned off. Commits then land in the main
        // .db file instead of a separate -wal file, which is the single file that backup returns
        // and importDB overwrites.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Copies inFileName byte for byte over the database path, then deletes the source, shows a
     * toast and restarts. Deletion and restart happen only if the copy finished without an
     * exception. Otherwise the retry toast is shown and the source file is left in place.
     */
    public void importDB(String inFileName) {
        String dbPath = mContext.getDatabasePath(SQLite_Name).toString();
        String outFileName = dbPath;
        try {
            File dbFile = new File(inFileName);
            try (FileInputStream fis = new FileInputStream(dbFile);
                 OutputStream output = new FileOutputStream(outFileName)) {
                byte[] mBuffer = new byte[1024];
                int mLength;
                // read returns -1 at end of file, which ends the loop; each positive count is
                // written as is, so the last short chunk is not padded.
                while ((mLength = fis.read(mBuffer)) > 0) {
                    output.write(mBuffer, 0, mLength);
                }
                output.flush();
                output.close();
                fis.close();
            }
            dbFile.delete();
            ToastUtil.INSTANCE.show(mContext, "Recovery Completed");
            restart();

        } catch (Exception e) {
            ToastUtil.INSTANCE.show(mContext, "Unable to import database. Retry");
            e.printStackTrace();
        }
    }

    public void restart() {
        // Starts CheckPermission, then finishAffinity finishes this activity and every activity
        // below it in the task that shares its affinity.
        Intent intent = new Intent(activity, CheckPermission.class);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
