/*
 * Drives the AR boundary screen from the tools menu with a square of about 50 m × 50 m on the
 * equator, and also checks the geometry and recording rules directly. The two screen tests use
 * openAr. It starts MenuTools, asks SingleDataMenu to open AR for the square, and then builds
 * DataAR from the intent that call recorded. The rules test calls ArBoundaryGeometry and
 * ArRecordingPolicy without any screen.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataAR
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.tools.MenuTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ArTest {
    private val app get() = TestSupport.app

    /** About 50 m × 50 m on the equator. */
    private val plot = 50 / 111_195.08
    /**
     * One degree spans about 111,195 m on a sphere of mean Earth radius, so plot is about
     * 0.00045°. Each side of this square, taken corner by corner from the origin, is therefore
     * about 50 m.
     */
    private val square = arrayListOf(LatLng(0.0, 0.0), LatLng(0.0, plot), LatLng(plot, plot), LatLng(plot, 0.0))

    @Before
    fun setUp() {
        TestSupport.grantAll()
        // The area text uses the unit stored here, and commit writes it synchronously, so the
        // screen started next reads square metres.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
            .putString("unitArea", app.getString(R.string.square_meters)).commit()
    }

    private fun openAr(): DataAR {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.ar(host, "area", square, "Plot A")
        // The menu starts DataAR through the host, so the screen is built from the intent the host
        // recorded instead of a new one.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(DataAR::class.java, intent).setup().get().also { TestSupport.settle() }
    }

    // The boundary is summarised from its points; with no AR service here the screen says so and leads back to the map.
    @Test
    fun arBoundaryWithoutArServiceShowsNotAvailable() {
        val ar = openAr()
        fun text(id: Int) = ar.findViewById<TextView>(id).text.toString()
        assertEquals("Plot A", text(R.id.dataNameTV))
        // 50 m × 50 m is about 2,500 m², so the pattern accepts 2,500.00 to 2,509.99, with a comma
        // between groups, after any leading text.
        assertTrue(text(R.id.dataInfoTV), Regex(".*, 4 points, 2,50\\d\\.\\d\\d ${app.getString(R.string.square_meters)}").matches(text(R.id.dataInfoTV)))
        assertEquals(app.getString(R.string.ar_device_not_supported), text(R.id.statusTitleTV))
        assertEquals(app.getString(R.string.ar_view_map), ar.findViewById<TextView>(R.id.statusActionButton).text.toString())
        // The offered action goes back to the map.
        ar.findViewById<View>(R.id.statusActionButton).performClick()
        assertTrue(ar.isFinishing)
    }

    // With no AR frame there is nothing to capture, so the shutter stays off.
    @Test
    fun arCaptureIsOffWithoutSession() {
        val ar = openAr()
        assertFalse(ar.findViewById<View>(R.id.captureButton).isEnabled)
        ar.findViewById<View>(R.id.captureButton).performClick()
        // performClick calls the listener even on a disabled view, so this checks that the handler
        // itself starts nothing.
        assertEquals(null, shadowOf(ar).nextStartedActivity)
    }

    // Rules: a line needs two points; the geometry gives segment lengths and a bearing towards the shape.
    @Test
    fun arRulesAndGeometry() {
        val host = TestSupport.start(MenuTools::class.java)
        SingleDataMenu.ar(host, "length", arrayListOf(LatLng(0.0, 0.0)), "")
        // One point is too few for a length, so no screen is started and a dialog gives the reason
        // instead.
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertEquals(app.getString(R.string.ar_minimum_line_points),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTV).text.toString())
        val sides = ArBoundaryGeometry.segmentDistancesMeters(square, true)
        assertEquals(4, sides.size)
        sides.forEach { assertEquals(50.0, it, 0.5) }
        // An open line leaves out the closing side, so four points give three lengths.
        assertEquals(3, ArBoundaryGeometry.segmentDistancesMeters(square, false).size)
        // The shape lies to the east-north-east of a point 100 m west of its south-west corner.
        val west = LatLng(plot / 4, -100 / 111_195.08)
        // Seen from 100 m west, a quarter of the way up the square, the nearest side is the west
        // edge at longitude 0. That gives a bearing of about 90° and a distance of about 100 m.
        assertEquals(90.0, ArBoundaryGeometry.bearingToBoundaryDegrees(west.latitude, west.longitude, square, true)!!, 1.0)
        assertEquals(100.0, ArBoundaryGeometry.distanceToBoundaryMeters(west.latitude, west.longitude, square, true), 1.0)
        // The square's centre lies inside the closed shape, so the distance is exactly zero.
        assertEquals(0.0, ArBoundaryGeometry.distanceToBoundaryMeters(plot / 2, plot / 2, square, true), 0.0)
        assertTrue(ArRecordingPolicy.canStart(null))
        // A first argument of 300,000 gives the duration stop even when the second is 0, so that
        // check comes first. A second argument of 1 gives low storage, and 100 × 2^20 gives no
        // stop at all.
        assertEquals(ArRecordingStopReason.MAXIMUM_DURATION, ArRecordingPolicy.automaticStopReason(300_000, 0))
        assertEquals(ArRecordingStopReason.LOW_STORAGE, ArRecordingPolicy.automaticStopReason(0, 1))
        assertEquals(null, ArRecordingPolicy.automaticStopReason(0, 100L shl 20))
    }
}
