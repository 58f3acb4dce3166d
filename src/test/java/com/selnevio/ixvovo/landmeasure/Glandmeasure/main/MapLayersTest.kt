/*
 * Checks the main map's base map, overlay layers, crosshair style and compass under Robolectric.
 * Each test opens the map-type dialog through openMapTypeDialog or addLayerFrom and picks rows
 * with MapScreen.pick. It then inspects the layer list the activity returns, the map's overlays,
 * the Firestore documents written or the requests a LocalService received. Tile overlays fetch
 * only while the map is drawn, so tests move the camera, call drawMap and wait for the expected
 * request. Service addresses are set on companion fields of the dialogs and callbacks before a
 * layer is added.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogRecommendAddLayers
import com.selnevio.ixvovo.landmeasure.Glandmeasure.UtmLandMapsCallback
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyApplication
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Reply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.compassTurnsNorth
import com.selnevio.ixvovo.landmeasure.Glandmeasure.main.MapScreen.Companion.firestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.main.MapScreen.Companion.pick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapImageCustom
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Base map, layers and the crosshair style of the main map. */
@RunWith(RobolectricTestRunner::class)
class MapLayersTest {
    private val screen = MapScreen()

    /**
     * Opens a fresh main screen, clicks the map-type button and returns the dialog it shows.
     */
    private fun openMapTypeDialog() = screen.open().findViewById<View>(R.id.typeMapFAB).performClick().let { ShadowDialog.getLatestDialog() }

    /** Opens "add layer" in the map-type dialog and picks the source at [index]. */
    private fun addLayerFrom(index: Int) {
        openMapTypeDialog().findViewById<View>(R.id.addLayerRL).performClick()
        // Source rows as the tests use them: 0 recommended layers, 1 WMS, 2 XYZ tiles, 3 an image,
        // 4 MBTiles files.
        pick(ShadowDialog.getLatestDialog(), R.id.dataRCV, index)
    }

    /** Draws the map, as the screen does, so its tile overlays load their tiles. */
    private fun drawMap() {
        val view = screen.activity.findViewById<MapView>(R.id.mapView)
        // The bitmap takes the view's laid-out size, which must be non-zero for createBitmap; the
        // pixels themselves are thrown away.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    /** Drags the row [from] of [list] by its handle onto the row [to], as a finger does. */
    private fun drag(list: androidx.recyclerview.widget.RecyclerView, from: Int, to: Int) {
        // Measured and laid out at 1080×1920, so the rows get positions and view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(from)!!.itemView
        val handle = row.findViewById<View>(R.id.moveRL)
        // The touch point is one pixel inside the handle's top-left corner, in list coordinates
        // (row top plus handle top).
        val (x, y) = handle.left + 1f to row.top + handle.top + 1f
        // The distance to one pixel above the target row's top.
        val dy = list.findViewHolderForAdapterPosition(to)!!.itemView.top - row.top - 1f
        // All events share this down time; the moves follow at 50 ms steps and the release at 300
        // ms.
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        (1..4).forEach { list.dispatchTouchEvent(MotionEvent.obtain(t, t + it * 50, MotionEvent.ACTION_MOVE, x, y + dy * it / 4, 0)) }
        // Released at the full distance after four quarter steps.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0))
        settle(1)
    }

    /**
     * A blank 256×256 PNG that the servers send for every tile, built once per test instance.
     */
    private val png by lazy { ByteArrayOutputStream().also { Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray() }

    // The map-type dialog switches the base map and puts a historical imagery layer over it, its tiles from the history address
    @Test
    fun baseMapAndHistoricalImagery() = LocalService { _, _ -> Reply(png, type = "image/png") }.use { server ->
        DialogMapType.mapHistoryUrl = server.url + "/api/mapHistory"
        val dialog = openMapTypeDialog()
        // Base-layer row 2 sets the satellite map type; itemRL is the clickable part of the row.
        pick(dialog, R.id.mapBaseLayersRCV, 2, R.id.itemRL)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, screen.map.mapType)
        // History row 1 adds one layer of type mapHistory.
        pick(dialog, R.id.mapHistoryLayersRCV, 1, R.id.itemRL)
        val layer = screen.activity.getModelLayerSelectList().single()
        assertEquals("mapHistory", layer.type)
        // At zoom 10, 13.75, 100.5 lies in tile x = floor(280.5 / 360 × 1024) = 797 and, by the
        // Web Mercator formula, y = 472, which is why the patterns below use 79x and 47x.
        screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.75, 100.5), 10f))
        drawMap()
        // Waits for any zoom-10 tile request; the next line checks the full query, so a mismatch
        // prints every request.
        waitUntil { server.requests.any { it.endsWith("&z=10") } }
        assertTrue(server.requests.toString(), server.requests.any { it.matches(Regex("/api/mapHistory\\?year=2023&x=79\\d&y=47\\d&z=10")) })
        // History row 0 removes the layer again.
        pick(dialog, R.id.mapHistoryLayersRCV, 0, R.id.itemRL)
        assertTrue(screen.activity.getModelLayerSelectList().isEmpty())
    }

    // Recommended layers: the rain-radar list (from the address the setting names) and the Firestore layers; a chosen one is added and counted
    @Test
    fun recommendedLayerIsAddedAndCounted() {
        val layers = com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("layersRecommend")
        // A recommended layer with visitCount 4 is written to the Firestore collection that the
        // test expects the dialog to list; its baseApi is a port the test never serves.
        layers.document("provinces").set(mapOf("name" to "Provinces", "desc" to "Province borders", "baseApi" to "http://127.0.0.1:1/wms",
            "layerName" to "prov", "type" to "wms", "contentType" to "boundary", "visitCount" to 4L))
        // The server serves only the rain-radar list, with no past frames.
        LocalService { _, _ -> Reply("""{"host":"http://127.0.0.1:1","radar":{"past":[]}}""") }.use { server ->
            DialogRecommendAddLayers.rainViewerUrl = server.url + "/public/weather-maps.json"
            addLayerFrom(0)
            val dialog = ShadowDialog.getLatestDialog()
            // The list fills asynchronously; waiting for a first row avoids picking before it
            // exists.
            waitUntil { (dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.layersRCV).adapter?.itemCount ?: 0) > 0 }
            // Only the radar list was fetched while the dialog loaded.
            assertEquals(listOf("/public/weather-maps.json"), server.requests)
            pick(dialog, R.id.layersRCV, 0)
            // After the pick, row 0's itemCV is visible.
            assertEquals(View.VISIBLE, dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.layersRCV).getChildAt(0).findViewById<View>(R.id.itemCV).visibility)
            dialog.findViewById<View>(R.id.confirmLayersRL).performClick()
            // Confirming adds exactly one layer with the document's name, layerName and type,
            // gives it a tile overlay and raises visitCount from 4 to 5.
            val layer = screen.activity.getModelLayerSelectList().single()
            assertEquals(listOf("Provinces", "prov", "wms"), listOf(layer.name, layer.layerName, layer.type))
            assertNotNull(layer.tileOverlay)
            assertEquals(5L, firestore("layersRecommend").single()["visitCount"])
        }
    }

    // The DOL parcel layer: when the camera stops, its centre is looked up with the layer's token, and the next tiles ask for the parcels found
    @Test
    fun dolParcelLookupReachesTheLayersTiles() {
        val dol = com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("layersRecommend").document("TDfZF4X10WjLVP4dQv3H")
        // Parcel lookups get one parcel in zone 47, the radar path gets its JSON and every other
        // path gets a blank PNG.
        LocalService { path, _ ->
            if (path.startsWith("/apiService/")) Reply("""{"status":200,"result":[{"utm":"5136 IV 7078-03","landno":"12","utm1":"5136","utm2":"IV","utm3":"7078","utm4":"03","parcelzone":"47"}]}""")
            else if (path == "/public/weather-maps.json") Reply("""{"host":"http://127.0.0.1:1","radar":{"past":[]}}""") else Reply(png, type = "image/png")
        }.use { server ->
            DialogRecommendAddLayers.rainViewerUrl = server.url + "/public/weather-maps.json"
            UtmLandMapsCallback.dolWmsUrl = server.url + "/geoserver/WMSDOL/wms?"
            UtmLandMapsCallback.lookupUrl = server.url + "/apiService/LandsMaps/GetParcelByDouleClick/"
            // The layer's baseApi is the DOL WMS address itself, and its token is what the lookup
            // must send.
            dol.set(mapOf("name" to "DOL parcels", "baseApi" to UtmLandMapsCallback.dolWmsUrl, "layerName" to "", "type" to "wms", "token" to "dol-token"))
            addLayerFrom(0)
            val dialog = ShadowDialog.getLatestDialog()
            waitUntil { (dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.layersRCV).adapter?.itemCount ?: 0) > 0 }
            pick(dialog, R.id.layersRCV, 0)
            dialog.findViewById<View>(R.id.confirmLayersRL).performClick()
            // At zoom 17, the camera stopping starts the lookup for the centre.
            screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.75, 100.5), 17f))
            // layerName on the application object is filled once the lookup reply has been
            // handled.
            waitUntil { (app as MyApplication).layerName.isNotEmpty() }
            // The lookup path ends in the centre as lat/lng, and that request carried the token in
            // its Authorization header.
            val lookup = server.requests.indexOf("/apiService/LandsMaps/GetParcelByDouleClick/13.75/100.5")
            assertEquals(listOf("dol-token"), server.headers[lookup]["Authorization"])
            screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.75, 100.5), 18f))
            drawMap()
            // At zoom 18 the tiles ask for LANDSMAPS:V_PARCEL plus the reply's parcelzone 47, and
            // utmmap joins utm1 to utm4: 5136 + IV + 7078 + 03 = 5136IV707803.
            waitUntil { server.requests.any { it.contains("&layers=LANDSMAPS:V_PARCEL47&") && it.endsWith("&viewparams=utmmap:5136IV707803") } }
        }
        dol.delete()
    }

    // An XYZ tile layer: its tiles come from the URL template, and the URL is recorded
    @Test
    fun xyzTileLayerLoadsItsTiles() {
        LocalService { _, _ -> Reply(png, type = "image/png") }.use { server ->
            addLayerFrom(2)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.nameEdt).setText("Local tiles")
            // The template keeps {z}, {x} and {y} for the layer to fill in for each tile.
            dialog.findViewById<EditText>(R.id.urlEdt).setText(server.url + "/tiles/{z}/{x}/{y}.png")
            dialog.findViewById<View>(R.id.confirmLayersRL).performClick()
            val layer = screen.activity.getModelLayerSelectList().single()
            assertEquals("Local tiles" to "tile", layer.name to layer.type)
            screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.75, 100.5), 10f))
            drawMap()
            waitUntil { server.requests.isNotEmpty() }
            // The first tile is the zoom-10 one around 13.75, 100.5, at x 79x and y 47x.
            assertTrue(server.requests.toString(), server.requests.first().matches(Regex("/tiles/10/79\\d/47\\d\\.png")))
            // Firestore records the template as typed, with its placeholders unexpanded.
            assertEquals(listOf(server.url + "/tiles/{z}/{x}/{y}.png"), firestore("xyzTilesRecord").map { it["url"] })
        }
    }

    // A WMS layer: GetCapabilities lists the service's layers, the chosen ones are added and recorded
    @Test
    fun wmsLayersFromCapabilities() {
        // A WMS 1.1.1 capabilities document whose root layer holds two named layers, each with a
        // lat/lon box.
        val capabilities = """<?xml version="1.0"?><WMT_MS_Capabilities version="1.1.1"><Service><Title>Local WMS</Title><Abstract>Roads and rivers</Abstract></Service>
            <Capability><Layer><Title>Root</Title>
              <Layer><Name>roads</Name><Title>Roads</Title><LatLonBoundingBox minx="100" miny="13" maxx="101" maxy="14"/></Layer>
              <Layer><Name>rivers</Name><Title>Rivers</Title><LatLonBoundingBox minx="99" miny="12" maxx="100" maxy="13"/></Layer>
            </Layer></Capability></WMT_MS_Capabilities>"""
        LocalService { _, _ -> Reply(capabilities.toByteArray(), type = "text/xml") }.use { server ->
            addLayerFrom(1)
            val dialog = ShadowDialog.getLatestDialog()
            // The URL carries a query of its own.
            dialog.findViewById<EditText>(R.id.urlEdt).setText(server.url + "/geoserver/wms?foo=1")
            dialog.findViewById<View>(R.id.getLayersRL).performClick()
            waitUntil { dialog.findViewById<View>(R.id.layoutLayersLL).visibility == View.VISIBLE }
            // Exactly one request, in which the query is replaced by
            // SERVICE=WMS&REQUEST=GetCapabilities.
            assertEquals("/geoserver/wms?SERVICE=WMS&REQUEST=GetCapabilities", server.requests.single())
            // The service's Title and Abstract are shown.
            assertEquals(listOf("Local WMS", "Roads and rivers"), listOf(R.id.serviceTitleTV, R.id.serviceDesTV).map { dialog.findViewById<TextView>(it).text.toString() })
            // Select all picks both named layers.
            dialog.findViewById<CheckBox>(R.id.selectAllCB).isChecked = true
            dialog.findViewById<View>(R.id.confirmLayersRL).performClick()
            val layers = screen.activity.getModelLayerSelectList()
            // The list holds rivers before roads, the reverse of the document's order.
            assertEquals(listOf("rivers", "roads"), layers.map { it.layerName })
            // The roads box minx 100, miny 13, maxx 101, maxy 14 becomes south-west (13, 100) and
            // north-east (14, 101), since x is longitude.
            assertEquals(listOf(LatLng(13.0, 100.0), LatLng(14.0, 101.0)), layers[1].boundingBox)
            // Both layers are WMS tile layers with no transparency.
            assertTrue(layers.all { it.type == "wms" && it.tileOverlay!!.transparency == 0f })
            // One record for the service, not one per layer.
            assertEquals(1, firestore("wmsRecord").size)
            // hidden and shown again, the first layer stays on top
            val types = screen.activity.findViewById<View>(R.id.typeMapFAB).performClick().let { ShadowDialog.getLatestDialog() }
            // Two clicks on row 0's eye hide rivers and then show it again.
            repeat(2) { pick(types, R.id.layersRCV, 0, R.id.layerIV) }
            // Shown again, rivers sits at zIndex 2, above roads.
            assertEquals(2f, layers[0].tileOverlay!!.zIndex)
            // roads dragged by its handle to the top: the top row's eye hides roads
            drag(types.findViewById(R.id.layersRCV), 1, 0)
            pick(types, R.id.layersRCV, 0, R.id.layerIV)
            // The list the activity returned earlier is now roads first, so the drag reordered
            // that same list, and row 0's eye hid roads only.
            assertEquals(listOf("roads" to false, "rivers" to true), layers.map { it.layerName to it.isSelect })
        }
    }

    /** The gallery as the host has it: images picked by content Uri, their files in MediaStore's DATA column. */
    class Gallery : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns one row in a single DATA column holding the cache file named by the
         * Uri's last segment plus ".png"; projection, selection and order are ignored.
         */
        override fun query(uri: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(File(app.cacheDir, uri.lastPathSegment!! + ".png").path)) }
        /**
         * Every Uri is typed image/png.
         */
        override fun getType(uri: android.net.Uri) = "image/png"
        /**
         * Writes change nothing: no Uri is returned, and nothing is deleted or updated.
         */
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    // A picture from the gallery, placed over the map, comes back as an image layer at the place it covers
    @Test
    fun imageOverlayFromTheGallery() {
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // The image behind "7": a blank 320×240 PNG.
        File(app.cacheDir, "7.png").writeBytes(ByteArrayOutputStream().also { Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        // Stores a last location of 13.75, 100.5 before the placing screen opens.
        app.getSharedPreferences("setting", 0).edit().putString("locationLast", "13.75,100.5").commit()
        addLayerFrom(3)
        val main = screen.activity
        val request = shadowOf(main).nextStartedActivity
        // Row 3 starts DataMapImageCustom instead of showing a dialog.
        assertEquals(DataMapImageCustom::class.java.name, request.component!!.className)
        // Built visible so its views are laid out.
        val place = Robolectric.buildActivity(DataMapImageCustom::class.java, request).setup().visible().get()
        settle()
        val pick = shadowOf(place).nextStartedActivity
        // The placing screen starts a picker, which is answered with a content Uri ending in 7.
        shadowOf(place).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        // The picture loads asynchronously, so the test waits for the drawable.
        waitUntil { place.findViewById<android.widget.ImageView>(R.id.imageIV).drawable != null }
        // turned to 63°, a tap on the compass picture turns the map back to north
        compassTurnsNorth(place.mMap, place.findViewById<android.view.ViewGroup>(R.id.imageCompassMapRL).getChildAt(0))
        // Seek-bar progress 200 becomes the overlay's bearing of 200°.
        place.findViewById<android.widget.SeekBar>(R.id.radianSB).progress = 200
        place.findViewById<View>(R.id.doneRL).performClick()
        assertTrue(place.isFinishing)
        // The placing screen's result is handed back to the main screen.
        shadowOf(main).receiveResult(request, shadowOf(place).resultCode, shadowOf(place).resultIntent)
        settle()
        val layer = main.getModelLayerSelectList().single()
        assertEquals("image 0" to "image", layer.name to layer.type)
        assertEquals(200f, layer.groundOverlay!!.bearing)
        assertEquals(1f, layer.groundOverlay!!.zIndex)
        // The layer is named "image 0", with bearing 200 and zIndex 1, and its north corner lies
        // above and to the right of its south corner.
        assertTrue(layer.latLngNorth!!.latitude > layer.latLngSouth!!.latitude && layer.latLngNorth!!.longitude > layer.latLngSouth!!.longitude)
    }

    // An MBTiles file in the app's mbtiles folder is listed and added as an offline tile layer
    @Test
    fun mbtilesFileBecomesALayer() {
        // The mbtiles folder under external storage's Android/media for this package.
        val dir = File(Environment.getExternalStorageDirectory(), "Android/media/${app.packageName}/files/mbtiles").apply { mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(File(dir, "farm.mbtiles"), null).use { db ->
            db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
            // bounds is minlon, minlat, maxlon, maxlat.
            db.execSQL("INSERT INTO metadata VALUES ('name', 'Farm plan'), ('bounds', '100.4,13.7,100.6,13.8'), ('minzoom', '10'), ('maxzoom', '10')")
            db.execSQL("INSERT INTO tiles VALUES (10, 797, 551, ?)", arrayOf(png))
        }
        addLayerFrom(4)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.selectAllCB).isChecked = true
        dialog.findViewById<View>(R.id.confirmLayersRL).performClick()
        val layer = screen.activity.getModelLayerSelectList().single()
        assertEquals("Farm plan" to "MBTiles", layer.name to layer.type)
        // The north corner comes from bounds: maxlat 13.8, maxlon 100.6.
        assertEquals(LatLng(13.8, 100.6), layer.latLngNorth)
        // hidden and shown again in the map-type dialog, it is still opaque
        val types = screen.activity.findViewById<View>(R.id.typeMapFAB).performClick().let { ShadowDialog.getLatestDialog() }
        repeat(2) { pick(types, R.id.layersRCV, 0, R.id.layerIV) }
        assertEquals(0f, layer.tileOverlay!!.transparency)
        // hidden at 70 %, it stays hidden, at 70 % and on top when the layers are rebuilt for another one
        pick(types, R.id.layersRCV, 0, R.id.layerIV)
        layer.layerTransparency = 0.3f
        DialogMapType.MapLayer.addLayer(null, screen.map, screen.activity.getModelLayerSelectList())
        // Hidden once and set to 0.3, then rebuilt through addLayer with a null first argument,
        // the overlay keeps its hidden state, 0.3 transparency and zIndex 1.
        assertEquals(Triple(false, 0.3f, 1f), layer.tileOverlay!!.let { Triple(it.isVisible, it.transparency, it.zIndex) })
    }

    // A long press on the crosshair opens its style dialog; the chosen crosshair replaces it
    @Test
    fun longPressOnTheCrosshairChangesItsStyle() {
        val activity = screen.open()
        // The add button puts the screen in measuring mode with the crosshair shown.
        activity.findViewById<View>(R.id.addLandMeasureFAB).performClick()
        val target = activity.findViewById<View>(R.id.targetIV)
        val t = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Only ACTION_DOWN is sent, and the settle lets the long press fire before any release.
        settle(1)
        val dialog = ShadowDialog.getLatestDialog()
        pick(dialog, R.id.targetRCV, 1, R.id.itemRL)
        // Row 1 of each list picks a crosshair and a compass.
        pick(dialog, R.id.compassRCV, 1, R.id.itemRL)
        dialog.findViewById<View>(R.id.confirmLL).performClick()
        settle(1)
        // The chosen crosshair's drawable id.
        assertEquals(R.drawable.ic_target_black, activity.targetType)
        // the compass shows centred on the crosshair
        val compass = activity.findViewById<View>(R.id.imageCompassIV)
        // The centres line up horizontally.
        assertEquals(target.x + target.width / 2, compass.x + compass.width / 2)
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The late ACTION_UP after the long press adds no point.
        assertEquals(0, activity.latLngs.size)
    }

    // the map's compass: turned with the map, a finger's tap on it turns the map back to north
    @Test
    fun compassTurnsWithTheMapAndATapSetsNorth() {
        val compass = screen.open().findViewById<android.view.ViewGroup>(R.id.imageCompassMapRL).getChildAt(0) as android.widget.ImageView
        // Child 0 of imageCompassMapRL is the compass picture; it must be shown, have a drawable
        // and have a laid-out size before the turn check.
        assertTrue(compass.isShown && compass.drawable != null && compass.width > 0 && compass.height > 0)
        compassTurnsNorth(screen.map, compass)
    }
}
