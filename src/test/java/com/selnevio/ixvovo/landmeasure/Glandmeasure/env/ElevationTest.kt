/*
 * Robolectric tests for the elevation, elevation-in-area and contour-line screens. Each test runs
 * against a LocalService that answers Elevation API requests with heights from a ground function.
 * A test stores keyAmount or isPurchases in the "other" preferences, points the screen's static
 * baseUrl at the server, starts the screen with a shape in its intent and waits for a result or
 * no-data view. It then checks the recorded requests, the keys left and the values shown.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.env

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapContourLine
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapElevation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapElevationInArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.texts
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Reply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.google.maps.android.PolyUtil
import java.net.URLDecoder
import java.util.Collections
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ElevationTest {
    /** Ground of the local Elevation API: a plane rising to the north and east. */
    private fun height(p: LatLng) = 100 + 10000 * (p.latitude - 13.7) + 5000 * (p.longitude - 100.5)
    /**
     * Holds the heights sent in the latest reply. The synchronized wrapper puts the handler's
     * writes and the test's reads under one lock.
     */
    private val served: MutableList<Double> = Collections.synchronizedList(ArrayList())

    /**
     * Parses "lat,lng|lat,lng" into points. Each pair must have both parts, or the destructuring
     * throws.
     */
    private fun points(text: String) = text.split("|").map { it.split(",").let { (a, b) -> LatLng(a.toDouble(), b.toDouble()) } }

    /** Answers "locations" with each point's height, "path"+"samples" with samples spread along a two-point path. */
    private fun elevationApi(ground: (LatLng) -> Double = ::height) = LocalService { path, q ->
        if (path != "/maps/api/elevation/json" || q["key"] == null) return@LocalService null
        // A locations request is answered point by point. Otherwise the path's first two points
        // are split into samples evenly spaced points, point i at fraction i/(samples-1). So 50
        // samples run from the first point (0) to the second (1) in steps of 1/49.
        val at = q["locations"]?.let { points(it[0]) } ?: points(q.getValue("path")[0]).let { (a, b) ->
            val n = q.getValue("samples")[0].toInt()
            (0 until n).map { i -> LatLng(a.latitude + (b.latitude - a.latitude) * i / (n - 1), a.longitude + (b.longitude - a.longitude) * i / (n - 1)) }
        }
        // Cleared on every request, so served matches only the last reply, which elevationInArea
        // compares with the screen.
        served.clear()
        Reply(JSONObject().put("status", "OK").put("results", JSONArray(at.map {
            served += ground(it)
            JSONObject().put("elevation", ground(it)).put("resolution", 9.5)
                .put("location", JSONObject().put("lat", it.latitude).put("lng", it.longitude))
        })).toString())
    }

    private fun other() = TestSupport.app.getSharedPreferences("other", Context.MODE_PRIVATE)
    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
    /**
     * Intent setup for a shape: markType plus the points in the string form BaseMap writes.
     */
    private fun shape(markType: String, vararg p: LatLng): android.content.Intent.() -> Unit = {
        putExtra("markType", markType)
        putExtra("data", BaseMap().convertLatLngToStringOfRemem(arrayListOf(*p)))
    }

    // Elevation between two points over a hollow → vertex values, path profile request, 5 keys spent, compare with point 2, the path's samples.
    @Test
    fun elevationBetweenTwoPoints() {
        // Seven keys, enough for one run that spends five.
        other().edit().putInt("keyAmount", 7).commit()
        // The ground is 100 + 1e6·Δlat·Δlon: 100 m at (13.70, 100.50) and 100 + 1e6·0.01·0.01 =
        // 200 m at (13.71, 100.51).
        elevationApi { 100 + 1e6 * (it.latitude - 13.7) * (it.longitude - 100.5) }.use { server ->
            DataMapElevation.baseUrl = "${server.url}/maps/api/elevation/json"
            val activity = TestSupport.start(DataMapElevation::class.java, shape("length", LatLng(13.70, 100.50), LatLng(13.71, 100.51)))
            waitUntil { activity.findViewById<View>(R.id.layoutValueElevationLL).visibility == View.VISIBLE }

            // The path profile is asked for first, with 50 samples.
            assertTrue(server.requests[0], server.requests[0].contains("samples=50"))
            // The vertex heights come next, with the commas and the pipe URL-encoded.
            assertTrue(server.requests[1], server.requests[1].contains("locations=13.7%2C100.5%7C13.71%2C100.51"))
            // 7 - 5 = 2 keys left.
            assertEquals(2, other().getInt("keyAmount", 0))
            assertEquals("200.00m", text(activity, R.id.elevationMaxTV))
            // Max, mean and min of the two vertex heights, 200 and 100.
            assertEquals("150.00m", text(activity, R.id.elevationMeanTV))
            assertEquals("100.00m", text(activity, R.id.elevationMinTV))

            activity.findViewById<View>(R.id.compareWithSelectRL).performClick()
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // Item 2 of the compare dialog is point 2 (200 m). From then on, values are shown as
            // differences from it.
            list.performItemClick(list.adapter.getView(2, null, list), 2, 2L)
            TestSupport.settle()
            assertEquals("point 2", text(activity, R.id.compareWithTV))
            // 200 - 200 = 0 and 100 - 200 = -100.
            assertEquals("0.00m", text(activity, R.id.elevationMaxTV))
            assertEquals("-100.00m", text(activity, R.id.elevationMinTV))
            // the 50 samples along the path: 100 + 100·t², mean 133.67
            activity.findViewById<View>(R.id.r2).performClick()
            // The path samples measured against point 2: 200 - 200, 133.67 - 200 and 100 - 200.
            assertEquals(listOf("0.00m", "-66.33m", "-100.00m"), listOf(R.id.elevationMaxTV, R.id.elevationMeanTV, R.id.elevationMinTV).map { text(activity, it) })
        }
    }

    // Rules: without premium and under 5 keys nothing is asked of the service; a reply that is not "OK" shows no data.
    @Test
    fun elevationNeedsKeysAndReportsServiceError() {
        // Three keys, below the five a run needs, and no premium flag.
        other().edit().putInt("keyAmount", 3).commit()
        LocalService { _, _ -> Reply("""{"results":[],"status":"INVALID_REQUEST"}""") }.use { server ->
            DataMapElevation.baseUrl = "${server.url}/maps/api/elevation/json"
            val activity = TestSupport.start(DataMapElevation::class.java, shape("length", LatLng(13.70, 100.50), LatLng(13.71, 100.51)))
            // With too few keys nothing reaches the server and no key is taken.
            assertEquals(0, server.requests.size)
            assertEquals(3, other().getInt("keyAmount", 0))

            other().edit().putInt("keyAmount", 5).commit()
            activity.findViewById<View>(R.id.reloadBtn).performClick()
            waitUntil { activity.findViewById<View>(R.id.layoutNoFindLL).visibility == View.VISIBLE }
            // At five keys, Reload sends both requests and spends all five, even though the reply
            // is INVALID_REQUEST.
            assertEquals(2, server.requests.size)
            assertEquals(0, other().getInt("keyAmount", 0))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutValueElevationLL).visibility)
        }
    }

    // Elevation inside an area → max, mean and min of the sampled grid; after a failed request Reload asks again.
    @Test
    fun elevationInArea() {
        // Premium: keyAmount is left unset and the screen still asks the service.
        other().edit().putBoolean("isPurchases", true).commit()
        elevationApi().use { server ->
            DataMapElevationInArea.baseUrl = "${server.url}/down"
            val activity = TestSupport.start(DataMapElevationInArea::class.java,
                shape("area", LatLng(13.700, 100.500), LatLng(13.701, 100.500), LatLng(13.701, 100.501), LatLng(13.700, 100.501)))
            waitUntil { activity.findViewById<View>(R.id.layoutNoFindLL).visibility == View.VISIBLE }
            // The real path goes in now, so Reload can succeed.
            DataMapElevationInArea.baseUrl = "${server.url}/maps/api/elevation/json"
            activity.findViewById<View>(R.id.reloadBtn).performClick()
            waitUntil { activity.findViewById<View>(R.id.layoutValueElevationLL).visibility == View.VISIBLE }

            // The grid must hold more than 100 points; on failure the message shows the count.
            assertTrue(served.size.toString(), served.size > 100)
            // The expected texts use the screen's format: grouping separators and two decimals in
            // the default locale.
            assertEquals(String.format("%,.2fm", served.max()), text(activity, R.id.elevationMaxTV))
            assertEquals(String.format("%,.2fm", served.average()), text(activity, R.id.elevationMeanTV))
            assertEquals(String.format("%,.2fm", served.min()), text(activity, R.id.elevationMinTV))
        }
    }

    // Contour lines of an area → grid heights fetched in batches of at most 390, lines and legend drawn.
    @Test
    fun contourLinesOfArea() {
        other().edit().putBoolean("isPurchases", true).commit()
        elevationApi().use { server ->
            DataMapContourLine.baseUrl = "${server.url}/maps/api/elevation/json"
            // Drawn NE, NW, SW, SE: the closing edge SE→NE is the east side, due north-south.
            val area = listOf(LatLng(13.7010, 100.5012), LatLng(13.7012, 100.5001), LatLng(13.7001, 100.4999), LatLng(13.6999, 100.5012))
            val activity = TestSupport.start(DataMapContourLine::class.java, shape("area", *area.toTypedArray()))
            // The legend label shows up in the map view once the lines and legend are drawn.
            waitUntil { texts(activity.findViewById(R.id.mapView)).contains("Elevation (m)") }

            // One first request plus two grid batches.
            assertEquals(3, server.requests.size)
            // Reads each grid request's locations parameter, URL-decoded, as points.
            val grid = server.requests.drop(1).map { points(URLDecoder.decode(it.substringAfter("locations=").substringBefore("&"), "UTF-8")) }
            // The first batch is full at 390 points.
            assertEquals(390, grid[0].size)
            // The grid covers the area, the middle included, and nothing outside it (its edge may hold a point).
            assertTrue(grid.flatten().all { PolyUtil.containsLocation(it, area, false) || PolyUtil.isLocationOnEdge(it, area, false, 1.0) })
            // One grid point lies within 1e-4° of (13.7005, 100.5005), the middle of the area.
            assertTrue(grid.flatten().any { abs(it.latitude - 13.7005) < 1e-4 && abs(it.longitude - 100.5005) < 1e-4 })
            // polylines is private, so the test reads it by reflection.
            val lines = DataMapContourLine::class.java.getDeclaredField("polylines").apply { isAccessible = true }.get(activity) as List<*>
            assertTrue(lines.size >= 20)
        }
    }

    // The path profile comes but the vertex heights come back empty → the no-data view, and the screen stays.
    @Test
    fun elevationWithoutVertexHeights() {
        other().edit().putBoolean("isPurchases", true).commit()
        // Vertex requests carry locations and get INVALID_REQUEST. The path request gets two OK
        // heights.
        LocalService { _, q ->
            if (q["locations"] != null) Reply("""{"results":[],"status":"INVALID_REQUEST"}""")
            else Reply("""{"results":[{"elevation":100.0,"location":{"lat":13.7,"lng":100.5}},{"elevation":120.0,"location":{"lat":13.71,"lng":100.51}}],"status":"OK"}""")
        }.use { server ->
            DataMapElevation.baseUrl = "${server.url}/maps/api/elevation/json"
            val activity = TestSupport.start(DataMapElevation::class.java, shape("length", LatLng(13.70, 100.50), LatLng(13.71, 100.51)))
            // Missing vertex heights alone are enough to bring up the no-data view.
            waitUntil { activity.findViewById<View>(R.id.layoutNoFindLL).visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutValueElevationLL).visibility)
        }
    }

    // Contour lines of a line, which encloses no grid point → no lines, and the screen stays.
    @Test
    fun contourLinesOfLine() {
        other().edit().putBoolean("isPurchases", true).commit()
        elevationApi().use { server ->
            DataMapContourLine.baseUrl = "${server.url}/maps/api/elevation/json"
            val activity = TestSupport.start(DataMapContourLine::class.java, shape("length", LatLng(13.7000, 100.5000), LatLng(13.7010, 100.5010)))
            // Only the first request is made, and the map settles at zoom 15.
            waitUntil { server.requests.size == 1 && activity.mMap.cameraPosition.zoom == 15f }
            val lines = DataMapContourLine::class.java.getDeclaredField("polylines").apply { isAccessible = true }.get(activity) as List<*>
            assertEquals(0, lines.size)
            // The screen does not close itself when there is nothing to draw.
            assertTrue(!activity.isFinishing)
        }
    }
}
