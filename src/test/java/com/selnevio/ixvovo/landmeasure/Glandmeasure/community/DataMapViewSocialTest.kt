package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.POSTS
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.Community.put
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataMapViewSocialTest {
    @Before
    fun setUp() {
        Community.reset()
        TestSupport.grantAll()
    }

    private fun post(key: String, type: String, status: String, daysAgo: Int, lat: Double = 13.5) {
        val t = Timestamp(Date(System.currentTimeMillis() - daysAgo * 86_400_000L))
        put("$POSTS/$key", "keyRef" to key, "status" to status, "postTopic" to key, "postText" to "", "createDate" to t,
            "postCoordinatesType" to type, "postCoordinates" to listOf(GeoPoint(lat, 100.5), GeoPoint(lat + 0.5, 100.5), GeoPoint(lat + 0.5, 101.0)),
            "postCoordinatesCenter" to GeoPoint(lat + 0.3, 100.6), "profileName" to "Second", "profileImageUrl" to "https://img.example/2.png")
    }

    /** A finger tap on the map view at ([x], [y]). */
    private fun tap(map: DataMapViewSocial, x: Float, y: Float) {
        val view = map.findViewById<MapView>(R.id.mapView)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        TestSupport.settle()
    }

    // The community map draws the published shapes of the last 7 days; tapping one shows its details, and
    // "measure this" hands the shape to the program start.
    @Test
    fun mapShowsRecentShapesAndMeasuresOne() {
        post("area", "area", "pub", 1)
        post("line", "length", "pub", 2, lat = 15.0)
        post("deleted", "area", "del", 1)
        post("old", "area", "pub", 30)
        val map = TestSupport.start(DataMapViewSocial::class.java)
        assertEquals(listOf("area", "line"), map.modelPostList.map { it.keyRef })
        assertEquals(1, map.polygonCollection.polygons.size)
        assertEquals(1, map.polylineCollection.polylines.size)
        assertEquals(2, map.markerCollectionInfo.markers.size)
        TestSupport.compassTurnsNorth(map.mMap, map.binding.compassFAB)  // the turned compass sets the map back to north

        map.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.6, 100.52), 12f))  // the user zooms in on the area
        val view = map.findViewById<MapView>(R.id.mapView)
        tap(map, view.width / 2f, view.height / 2f)
        assertEquals("area", map.binding.contentData.nameTV.text.toString())
        assertEquals(View.VISIBLE, map.binding.addLandMeasureFAB.visibility)
        map.binding.addLandMeasureFAB.performClick()
        val start = shadowOf(map).nextStartedActivity
        assertEquals(CheckPermission::class.java.name, start.component!!.className)
        assertEquals("area", start.getStringExtra("markType"))
        assertEquals("13.5,100.5|14.0,100.5|14.0,101.0|", start.getStringExtra("data"))
    }

    // A card's shape opens on its own, with its name in the details, the Add Land Measure button shown and no post query.
    @Test
    fun oneShapeFromACard() {
        post("area", "area", "pub", 1)
        val map = TestSupport.start(DataMapViewSocial::class.java) {
            putExtra("measureData", "13.7,100.5|13.8,100.5|13.8,100.6|"); putExtra("markType", "area")
            putExtra("name", "แปลงนา"); putExtra("description", ""); putExtra("createDate", Timestamp(Date()))
        }
        assertEquals("แปลงนา", map.binding.contentData.nameTV.text.toString())
        assertEquals(View.VISIBLE, map.binding.addLandMeasureFAB.visibility)
        assertEquals(listOf(""), map.modelPostList.map { it.keyRef })
        assertEquals(View.GONE, map.binding.selectTopicsRL.visibility)
    }

    // A card's area opens with a length label on each of its sides, the closing side included.
    @Test
    fun cardAreaLabelsEverySide() {
        val map = TestSupport.start(DataMapViewSocial::class.java) {
            putExtra("measureData", "13.7,100.5|13.8,100.5|13.8,100.6|"); putExtra("markType", "area")
            putExtra("name", "แปลงนา"); putExtra("description", ""); putExtra("createDate", Timestamp(Date()))
        }
        assertEquals(3, map.markerMeasureBetweenDetail.size)
    }
}
