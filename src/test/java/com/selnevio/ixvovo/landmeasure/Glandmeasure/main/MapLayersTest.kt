package com.selnevio.ixvovo.landmeasure.Glandmeasure.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.main.MapScreen.Companion.Local
import com.selnevio.ixvovo.landmeasure.Glandmeasure.main.MapScreen.Companion.firestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.main.MapScreen.Companion.pick
import com.selnevio.ixvovo.landmeasure.Glandmeasure.main.MapScreen.Companion.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** Base map, layers and the crosshair style of the main map (jobs 1.15, 1.17, 1.18, 1.22). */
@RunWith(RobolectricTestRunner::class)
class MapLayersTest {
    private val screen = MapScreen()

    private fun openMapTypeDialog() = screen.open().findViewById<View>(R.id.typeMapFAB).performClick().let { ShadowDialog.getLatestDialog() }

    /** Opens "add layer" in the map-type dialog and picks the source at [index]. */
    private fun addLayerFrom(index: Int) {
        openMapTypeDialog().findViewById<View>(R.id.addLayerRL).performClick()
        pick(ShadowDialog.getLatestDialog(), R.id.dataRCV, index)
    }

    /** Draws the map, as the screen does, so its tile overlays load their tiles. */
    private fun drawMap() {
        val view = screen.activity.findViewById<MapView>(R.id.mapView)
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    private val png by lazy { ByteArrayOutputStream().also { Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray() }

    // 1.15 the map-type dialog switches the base map and puts a historical imagery layer over it
    @Test
    fun baseMapAndHistoricalImagery() {
        val dialog = openMapTypeDialog()
        pick(dialog, R.id.mapBaseLayersRCV, 2, R.id.itemRL)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, screen.map.mapType)
        pick(dialog, R.id.mapHistoryLayersRCV, 1, R.id.itemRL)
        val layer = screen.activity.getModelLayerSelectList().single()
        assertEquals("mapHistory", layer.type)
        assertNotNull(layer.tileOverlay)
        pick(dialog, R.id.mapHistoryLayersRCV, 0, R.id.itemRL)
        assertTrue(screen.activity.getModelLayerSelectList().isEmpty())
    }

    // 1.18 an XYZ tile layer: its tiles come from the URL template, and the URL is recorded
    @Test
    fun xyzTileLayerLoadsItsTiles() {
        Local { "image/png" to png }.use { server ->
            addLayerFrom(2)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.nameEdt).setText("Local tiles")
            dialog.findViewById<EditText>(R.id.urlEdt).setText(server.url + "/tiles/{z}/{x}/{y}.png")
            dialog.findViewById<View>(R.id.confirmLayersRL).performClick()
            val layer = screen.activity.getModelLayerSelectList().single()
            assertEquals("Local tiles" to "tile", layer.name to layer.type)
            screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.75, 100.5), 10f))
            drawMap()
            waitUntil { server.requests.isNotEmpty() }
            assertTrue(server.requests.toString(), server.requests.first().matches(Regex("/tiles/10/79\\d/47\\d\\.png")))
            assertEquals(listOf(server.url + "/tiles/{z}/{x}/{y}.png"), firestore("xyzTilesRecord").map { it["url"] })
        }
    }

    // 1.17 a WMS layer: GetCapabilities lists the service's layers, the chosen ones are added and recorded
    @Test
    fun wmsLayersFromCapabilities() {
        val capabilities = """<?xml version="1.0"?><WMT_MS_Capabilities version="1.1.1"><Service><Title>Local WMS</Title></Service>
            <Capability><Layer><Title>Root</Title>
              <Layer><Name>roads</Name><Title>Roads</Title><LatLonBoundingBox minx="100" miny="13" maxx="101" maxy="14"/></Layer>
              <Layer><Name>rivers</Name><Title>Rivers</Title><LatLonBoundingBox minx="99" miny="12" maxx="100" maxy="13"/></Layer>
            </Layer></Capability></WMT_MS_Capabilities>"""
        Local { "text/xml" to capabilities.toByteArray() }.use { server ->
            addLayerFrom(1)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.urlEdt).setText(server.url + "/geoserver/wms?foo=1")
            dialog.findViewById<View>(R.id.getLayersRL).performClick()
            waitUntil { dialog.findViewById<View>(R.id.layoutLayersLL).visibility == View.VISIBLE }
            assertEquals("/geoserver/wms?SERVICE=WMS&REQUEST=GetCapabilities", server.requests.single())
            dialog.findViewById<CheckBox>(R.id.selectAllCB).isChecked = true
            dialog.findViewById<View>(R.id.confirmLayersRL).performClick()
            val layers = screen.activity.getModelLayerSelectList()
            assertEquals(listOf("rivers", "roads"), layers.map { it.layerName })
            assertEquals(listOf(LatLng(13.0, 100.0), LatLng(14.0, 101.0)), layers[1].boundingBox)
            assertTrue(layers.all { it.type == "wms" && it.tileOverlay != null })
            assertEquals(1, firestore("wmsRecord").size)
        }
    }

    // 1.22 a long press on the crosshair opens its style dialog; the chosen crosshair replaces it
    @Test
    fun longPressOnTheCrosshairChangesItsStyle() {
        val activity = screen.open()
        val target = activity.findViewById<View>(R.id.targetIV)
        val t = SystemClock.uptimeMillis()
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        settle(1)
        val dialog = ShadowDialog.getLatestDialog()
        pick(dialog, R.id.targetRCV, 1, R.id.itemRL)
        dialog.findViewById<View>(R.id.confirmLL).performClick()
        assertEquals(R.drawable.ic_target_black, activity.targetType)
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(0, activity.latLngs.size)
    }
}
