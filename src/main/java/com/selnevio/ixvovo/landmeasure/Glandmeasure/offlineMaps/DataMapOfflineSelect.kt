/*
 * onCreate wires the buttons and requests the map. onMapReady sets isMapReady, and download only
 * runs after that. download takes the frame, the projection and the whole-number zoom on the UI
 * thread, then takes a map snapshot. saveMBTiles cuts that snapshot into tiles on a worker thread.
 * The result returns to the UI thread, which shows a toast and closes the screen, or shows an
 * alert. Every zoom level is cut from the one snapshot at the current zoom, so lower zooms are
 * downscaled and higher zooms are upscaled. The lifecycle overrides forward each activity event to
 * the MapView.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.offlineMaps

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapOfflineSelectBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.sinh
import kotlin.math.tan

/**
 * Selects an area to keep offline: the map inside the capture frame (layoutCapRL, or the whole map
 * when the frame does not lie over it) is cut into 256 px tiles for the zoom levels around the
 * current one and saved as an MBTiles file in the app's mbtiles folder, where the MBTiles layer
 * list (DialogMBTilesAddLayers) and MapBoxOfflineTileProvider read it without a network.
 */
class DataMapOfflineSelect : BaseMap(), OnMapReadyCallback {

    private lateinit var binding: ActivityDataMapOfflineSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapOfflineSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        innitSetting(this)

        binding.backRL.setOnClickListener { finish() }
        // Taps before onMapReady are ignored.
        binding.downloadLL.setOnClickListener { if (isMapReady) download() }

        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = mapType
        // Tiles are cut from the screen image, so the map stays north up.
        mMap.uiSettings.isRotateGesturesEnabled = false
        // Starts at zoom 15 over the last saved location; that zoom sets the range of levels
        // saved.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getSettingLocationLast(), 15f))
        isMapReady = true
    }

    /** The capture frame in map view pixels. */
    private fun captureFrame(): Rect {
        // Both positions are in screen coordinates, so subtracting them gives the frame relative
        // to the map. For a map at (0,200) and a 400x400 frame at (40,300), the result is
        // Rect(40,100,440,500).
        val map = IntArray(2).also { binding.mapView.getLocationOnScreen(it) }
        val cap = IntArray(2).also { binding.layoutCapRL.getLocationOnScreen(it) }
        val whole = Rect(0, 0, binding.mapView.width, binding.mapView.height)
        val frame = Rect(cap[0] - map[0], cap[1] - map[1], cap[0] - map[0] + binding.layoutCapRL.width,
            cap[1] - map[1] + binding.layoutCapRL.height)
        // intersect clips the frame to the map; with no overlap the whole map is used.
        return if (frame.intersect(whole)) frame else whole
    }

    private fun download() {
        val frame = captureFrame()
        // The projection is taken together with the snapshot request, so screen points map to the
        // same image. The zoom is truncated, so 15.7 becomes 15.
        val projection = mMap.projection
        val zoom = mMap.cameraPosition.zoom.toInt()
        showProgressDialog(this)
        // The snapshot arrives on the UI thread, and the tile cutting and database writes are
        // moved to a new thread.
        mMap.snapshot { snapshot ->
            Thread {
                // Any exception counts as failure and leads to the retry alert.
                val file = try {
                    saveMBTiles(snapshot, frame, projection, zoom)
                } catch (e: Exception) {
                    null
                }
                runOnUiThread {
                    hideProgressDialog()
                    if (file != null) {
                        Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
                    }
                }
            }.start()
        }
    }

    private fun saveMBTiles(snapshot: Bitmap, frame: Rect, projection: Projection, zoom: Int): File {
        // Because rotation is disabled, the top-left corner is north-west and the bottom-right
        // corner is south-east.
        val northWest = projection.fromScreenLocation(Point(frame.left, frame.top))
        val southEast = projection.fromScreenLocation(Point(frame.right, frame.bottom))
        val date = Date()
        val directory = File(Environment.getExternalStorageDirectory().absolutePath +
                "/Android/media/com.selnevio.ixvovo.landmeasure.Glandmeasure/files/mbtiles")
        directory.mkdirs()
        // The name is stamped to the second, so each save gets its own file.
        val file = File(directory, "offline_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date) + ".mbtiles")
        // At zoom 15 the levels are 13 to 16; at zoom 0 they are 0 to 1; at zoom 21 they are 19 to
        // 21.
        val minZoom = maxOf(0, zoom - 2)
        val maxZoom = minOf(21, zoom + 1)

        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        var saved = false
        try {
            // Everything is written in one transaction. saved becomes true only after it is marked
            // successful. On any exception, endTransaction rolls back and the file is deleted, so
            // no half-written file reaches the layer list.
            db.beginTransaction()
            db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
            db.execSQL("CREATE UNIQUE INDEX tile_index ON tiles (zoom_level, tile_column, tile_row)")
            mapOf(
                "name" to "Offline " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date),
                "format" to "png",
                "type" to "baselayer",
                // MBTiles bounds: west, south, east, north.
                "bounds" to "${northWest.longitude},${southEast.latitude},${southEast.longitude},${northWest.latitude}",
                "minzoom" to minZoom.toString(),
                "maxzoom" to maxZoom.toString()
            ).forEach { (name, value) ->
                db.insert("metadata", null, ContentValues().apply { put("name", name); put("value", value) })
            }

            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            // Columns run from west to east and rows from north to south, matching tileX and tileY
            // on the two corners.
            for (z in minZoom..maxZoom) {
                for (x in tileX(northWest.longitude, z)..tileX(southEast.longitude, z)) {
                    for (y in tileY(northWest.latitude, z)..tileY(southEast.latitude, z)) {
                        // Tile corners are projected onto the screen. A tile one zoom above the
                        // current one covers half the screen width of a current-zoom tile, so it
                        // is upscaled about 2x.
                        val topLeft = projection.toScreenLocation(LatLng(tileLat(y, z), tileLon(x, z)))
                        val bottomRight = projection.toScreenLocation(LatLng(tileLat(y + 1, z), tileLon(x + 1, z)))
                        val tileRect = Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
                        val src = Rect(tileRect)
                        // src is clipped to the frame. Tiles with no screen size, or lying wholly
                        // outside the frame, are skipped and not stored.
                        if (tileRect.isEmpty || !src.intersect(frame)) continue
                        // Only the part inside the frame is drawn; the rest of the tile stays transparent.
                        val scaleX = TILE_SIZE.toFloat() / tileRect.width()
                        val scaleY = TILE_SIZE.toFloat() / tileRect.height()
                        val dst = RectF((src.left - tileRect.left) * scaleX, (src.top - tileRect.top) * scaleY,
                            (src.right - tileRect.left) * scaleX, (src.bottom - tileRect.top) * scaleY)
                        val tile = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888)
                        Canvas(tile).drawBitmap(snapshot, src, dst, paint)
                        // PNG is lossless, so the quality argument has no effect.
                        val png = ByteArrayOutputStream().also { tile.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        tile.recycle()
                        db.insert("tiles", null, ContentValues().apply {
                            put("zoom_level", z)
                            put("tile_column", x)
                            // MBTiles rows count from the south (TMS).
                            put("tile_row", (1 shl z) - 1 - y)
                            put("tile_data", png.toByteArray())
                        })
                    }
                }
            }
            db.setTransactionSuccessful()
            saved = true
        } finally {
            db.endTransaction()
            db.close()
            if (!saved) SQLiteDatabase.deleteDatabase(file)
        }
        return file
    }

    /**
     * Standard Web Mercator tile column. Longitude 0 at zoom 1 gives floor(0.5 * 2) = 1. The clamp
     * keeps longitude 180 in the last column.
     */
    private fun tileX(longitude: Double, z: Int) =
        floor((longitude + 180.0) / 360.0 * (1 shl z)).toInt().coerceIn(0, (1 shl z) - 1)

    /**
     * Latitude is clamped to the Mercator limit, since tan and the log grow without bound near the
     * poles. Latitude 0 at zoom 1 gives (1 - 0) / 2 * 2 = 1.
     */
    private fun tileY(latitude: Double, z: Int): Int {
        val lat = Math.toRadians(latitude.coerceIn(-85.0511, 85.0511))
        return floor((1.0 - ln(tan(lat) + 1.0 / Math.cos(lat)) / PI) / 2.0 * (1 shl z)).toInt().coerceIn(0, (1 shl z) - 1)
    }

    /**
     * The west edge of column x; x 1 at zoom 1 gives 0.
     */
    private fun tileLon(x: Int, z: Int) = x.toDouble() / (1 shl z) * 360.0 - 180.0

    /**
     * The north edge of row y; y 0 gives about 85.0511 and y = 2^z gives the south limit, so y + 1
     * is the row's south edge.
     */
    private fun tileLat(y: Int, z: Int) = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * y / (1 shl z)))))

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    companion object {
        private const val TILE_SIZE = 256
    }
}
