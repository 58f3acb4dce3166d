/*
 * Opens an MBTiles database read-only and reads its name and bounds once, in the constructor. Each
 * later map tile request is then answered by one query against the tiles table. getTile turns the
 * map's north-first y into the stored south-first row. After close, every getTile call returns
 * NO_TILE, because the database reference is cleared.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.mapbox;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.Closeable;
import java.io.File;

/**
 * A TileProvider over an MBTiles file (an SQLite database with a "metadata" name/value table and a
 * "tiles" table whose rows count from the south, TMS style). The bounds and name come from the
 * metadata; without bounds the whole world is assumed.
 */
public class MapBoxOfflineTileProvider implements TileProvider, Closeable {

    private static final int TILE_SIZE = 256;

    private SQLiteDatabase database;
    private String name;
    /**
     * The ±85.0511 latitude limits are the edges of the Web Mercator world, so a file without
     * bounds covers the whole map.
     */
    private LatLngBounds bounds = new LatLngBounds(new LatLng(-85.0511, -180), new LatLng(85.0511, 180));

    public MapBoxOfflineTileProvider(File file) {
        // NO_LOCALIZED_COLLATORS skips the locale collation setup that Android otherwise does when
        // it opens a database.
        database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // The file name is kept as the name unless the metadata holds a non-empty "name" value.
        name = file.getName();
        try (Cursor c = database.query("metadata", new String[]{"name", "value"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                String key = c.getString(0);
                String value = c.getString(1);
                if ("name".equals(key) && value != null && !value.isEmpty()) {
                    name = value;
                } else if ("bounds".equals(key) && value != null) {
                    // The value is read as west,south,east,north; for example "-10,40,5,50" gives
                    // south-west (40,-10) and north-east (50,5). Any other count of parts keeps
                    // the previous bounds. A number that fails to parse throws, which ends the
                    // whole scan, and values already read are kept.
                    String[] p = value.split(",");
                    if (p.length == 4) {
                        bounds = new LatLngBounds(
                                new LatLng(Double.parseDouble(p[1].trim()), Double.parseDouble(p[0].trim())),
                                new LatLng(Double.parseDouble(p[3].trim()), Double.parseDouble(p[2].trim())));
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // A file without usable metadata keeps the file name and world bounds.
        }
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        // Read once into a local, so the null check, the isOpen check and the query all use the
        // same reference.
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) return NO_TILE;
        // MBTiles rows count from the south; at zoom 3, map y 1 becomes row 8 - 1 - 1 = 6.
        int row = (1 << zoom) - 1 - y;
        try (Cursor c = db.query("tiles", new String[]{"tile_data"},
                "zoom_level = ? AND tile_column = ? AND tile_row = ?",
                new String[]{String.valueOf(zoom), String.valueOf(x), String.valueOf(row)}, null, null, null)) {
            // Only the first matching row is used. No row, or a failed query, gives NO_TILE, which
            // tells the map there is no tile here.
            if (c.moveToFirst()) return new Tile(TILE_SIZE, TILE_SIZE, c.getBlob(0));
        } catch (RuntimeException e) {
            return NO_TILE;
        }
        return NO_TILE;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public String getName() {
        return name;
    }

    @Override
    public void close() {
        // Safe to call twice; the reference is cleared so getTile sees null and returns NO_TILE.
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
