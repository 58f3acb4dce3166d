package com.selnevio.ixvovo.landmeasure.Glandmeasure.main

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.compassTurnsNorth
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.tapAt
import com.selnevio.ixvovo.landmeasure.Glandmeasure.WalkingMeasure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The walking GPS survey started from the main map. */
@RunWith(RobolectricTestRunner::class)
class WalkingMeasureTest {
    private val screen = MapScreen()
    private val start = LatLng(13.0, 100.0)

    private fun fix(at: LatLng, accuracy: Float) = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at.latitude; longitude = at.longitude; this.accuracy = accuracy; time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        }).also { settle(1) }

    private fun north(metres: Double) = SphericalUtil.computeOffset(start, metres, 0.0)

    // GPS fixes are recorded while playing, if ≥2 m from the last point and accurate to ≤7 m; done hands back the draft with them
    @Test
    @Config(qualifiers = "w411dp-h891dp") // phone size: at 320 × 470 dp the sheet's peek covers the map
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as on a phone, so the map and the sheet stand where they do there
    fun walkedPointsAreFilteredAndReturnedToTheDraft() {
        val main = screen.open()
        screen.measureByTaps(listOf(north(-20.0), north(-10.0)))
        main.findViewById<View>(R.id.professionalLL).performClick()
        val request = shadowOf(main).nextStartedActivity
        assertEquals(WalkingMeasure::class.java.name, request.component!!.className)
        val walking = Robolectric.buildActivity(WalkingMeasure::class.java, request).setup().get()
        settle()
        // the map's compass turns with the map, a finger's tap on it sets north again
        val compass = walking.findViewById<ViewGroup>(R.id.imageCompassMapRL).getChildAt(0) as ImageView
        assertTrue(compass.isShown && compass.drawable != null && compass.width > 0 && compass.height > 0)
        compassTurnsNorth(walking.mMap, compass)
        // a finger at the map-type button's centre opens the map-type dialog: the sheet's peek covers none of it
        tapAt(walking.findViewById(R.id.typeMapFAB))
        assertTrue(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.mapBaseLayersRCV)?.isShown == true)
        fix(start, 3f)                                   // not playing yet
        walking.findViewById<View>(R.id.playPauseRL).performClick()
        fix(start, 3f)                                   // recorded
        fix(north(1.5), 3f)                              // too close
        fix(north(10.0), 12f)                            // too inaccurate
        fix(north(10.0), 7f)                             // recorded
        walking.findViewById<View>(R.id.undoRL).performClick()
        assertEquals(3, walking.latLngs.size)            // one undo takes back the last walked point only
        walking.findViewById<View>(R.id.redoRL).performClick()
        walking.findViewById<View>(R.id.doneRL).performClick()
        val result = shadowOf(walking)
        assertTrue(walking.isFinishing)
        shadowOf(main).receiveResult(request, result.resultCode, result.resultIntent)
        settle()
        assertEquals(4, main.latLngs.size)
        assertEquals(10.0, SphericalUtil.computeDistanceBetween(main.latLngs[2], main.latLngs[3]), 0.01)
    }

    // The points handed over from the main map each get their numbered marker
    @Test
    fun handedOverPointsAreNumbered() {
        val walking = TestSupport.start(WalkingMeasure::class.java) {
            putExtra("markType", "area"); putExtra("data", "13.0,100.0|13.0,100.001|13.001,100.001|")
        }
        assertEquals(3, walking.markerCollectionMeasure.markers.size)
    }
}
