/*
 * Drives the main map screen through MapScreen under Robolectric and checks measuring, editing,
 * saving, searching and how the draft survives relaunches. Each test opens the screen with the
 * main helper and builds a draft with taps, buttons or launch extras. It then reads the result
 * back from the activity's fields (latLngs, status, measureMode, markType), its views, the intents
 * it started, its dialogs or the database. A screen started by the map is built by hand from the
 * Intent the map started, used, and its result handed back with receiveResult, so each of those
 * steps follows the click that started it. Network lookups go to a LocalService whose handler
 * answers by path and query.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Reply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.SearchLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.WalkingMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.MenuAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The main map: measuring, saving, searching. */
@RunWith(RobolectricTestRunner::class)
class MainMapTest {
    /**
     * One MapScreen per test instance; tests read screen.activity, screen.controller and
     * screen.project after a later open and treat them as belonging to the newest screen.
     */
    private val screen = MapScreen()
    /**
     * Corner 1 to 2 runs east along 13°N and 2 to 3 runs north, giving a right triangle with legs
     * of about 108 m and 111 m; the area and perimeter checked in the first test come from this
     * shape.
     */
    private val corners = listOf(LatLng(13.0, 100.0), LatLng(13.0, 100.001), LatLng(13.001, 100.001))

    /**
     * Opens a fresh main screen; the extras block is applied to its launch Intent, as
     * shapeFromTheIntentBecomesTheDraft does to hand over a shape.
     */
    private fun main(extras: android.content.Intent.() -> Unit = {}) = screen.open(extras)
    /**
     * Delegates to screen.tap, which taps the map at the given coordinate.
     */
    private fun tap(activity: MainActivity, at: LatLng) = screen.tap(at)
    /**
     * Defaults to the three corners; tests pass a shorter list to build a length or a single
     * point.
     */
    private fun measureByTaps(activity: MainActivity, points: List<LatLng> = corners) = screen.measureByTaps(points)
    /**
     * The live map of the screen opened last.
     */
    private val map get() = screen.map

    /**
     * Reads a TextView's text as a String so it can be matched against a Regex or compared.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Asserts both lists have the same length and each pair lies within 0.2 m by spherical
     * distance; the assertion message names the pair that failed.
     */
    private fun near(expected: List<LatLng>, actual: List<LatLng>) {
        assertEquals(expected.size, actual.size)
        expected.zip(actual).forEach { (e, a) -> assertTrue("$e vs $a", SphericalUtil.computeDistanceBetween(e, a) < 0.2) }
    }

    // Start a new area, tap three corners in touch mode: area and perimeter on the tools panel
    @Test
    fun measuringAnAreaByTapsShowsItsAreaAndLength() {
        val activity = main()
        measureByTaps(activity)
        assertEquals("new", activity.status)
        near(corners, activity.latLngs)
        // about 6024 m² = 3 rai 3 ngan 6 square wah; perimeter 111.2 + 108.3 + 155.2 m
        assertTrue(text(activity, R.id.areaSizeTV), text(activity, R.id.areaSizeTV).matches(Regex("3 Rai 3 Ngan [56]\\.\\d+ Square wah")))
        // As with the area line above, which accepts 5.x or 6.x square wah so a small drift below
        // 6024 m² still passes, the perimeter may fall anywhere from 374.5 to 375.0x metres.
        assertTrue(text(activity, R.id.lengthTV), text(activity, R.id.lengthTV).matches(Regex("374\\.[5-9]\\d* Meters|375\\.0\\d* Meters")))
    }

    // The tool button cycles target → touch → GPS → target; in target mode the add button takes the crosshair's point
    @Test
    fun inputMethodCyclesAndTheCrosshairAddsTheMapPointUnderIt() {
        val activity = main()
        activity.findViewById<View>(R.id.addLandMeasureFAB).performClick()
        // The add button leaves the screen in target mode, so three clicks walk touch, gps and
        // back to target; the mode is read after each click.
        val modes = (1..3).map { activity.findViewById<View>(R.id.methodLandFAB).performClick(); activity.measureMode }
        assertEquals(listOf("touch", "gps", "target"), modes)
        // The camera is moved to a known spot at zoom 18 and given a frame to settle, so the
        // projection used below matches what the add button saw.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.5, 100.5), 18f))
        settle(1)
        val target = activity.findViewById<View>(R.id.targetIV)
        activity.findViewById<View>(R.id.addMarkerFAB).performClick()
        // The expected point is the map coordinate under the crosshair view's centre pixel, taken
        // from the map's own projection.
        val expected = map.projection.fromScreenLocation(android.graphics.Point((target.x + target.width / 2).toInt(), (target.y + target.height / 2).toInt()))
        near(listOf(expected), activity.latLngs)
        // a tap on the map adds nothing outside touch mode
        tap(activity, LatLng(13.5001, 100.5001))
        // Still one point: outside touch mode the tap on the map was ignored.
        assertEquals(1, activity.latLngs.size)
    }

    // Undo steps back one point; clear (confirmed) removes them all
    @Test
    fun undoAndClearEditTheDraft() {
        val activity = main()
        measureByTaps(activity)
        // Undo removes the last corner tapped, leaving the first two in order.
        activity.findViewById<View>(R.id.undoTouchRL).performClick()
        near(corners.take(2), activity.latLngs)
        // Clear only asks for confirmation; the click on pLL in the latest dialog is what empties
        // the draft.
        activity.findViewById<View>(R.id.clearTouchRL).performClick()
        settle(1)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.pLL).performClick()
        assertEquals(0, activity.latLngs.size)
    }

    // A tapped vertex is moved to a typed GEO coordinate through the vertex menu; out-of-range input is refused
    @Test
    fun vertexIsMovedToATypedCoordinate() {
        val activity = main()
        measureByTaps(activity)
        // A tap exactly on the second vertex selects it, and the vertex menu's editLL opens the
        // edit choices.
        tap(activity, activity.latLngs[1])
        settle()
        activity.findViewById<View>(R.id.editLL).performClick()
        // Row 0 of the edit choices opens the coordinate form used below.
        MapScreen.pick(org.robolectric.shadows.ShadowDialog.getLatestDialog(), R.id.dataRCV, 0)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.latEdt).setText("91")
        dialog.findViewById<EditText>(R.id.lngEdt).setText("100.002")
        dialog.findViewById<View>(R.id.okLL).performClick()
        // Latitude 91 is outside ±90°, so OK is refused and the form stays open.
        assertTrue(dialog.isShowing)
        // Only latitude is retyped; longitude keeps the 100.002 from the first attempt.
        dialog.findViewById<EditText>(R.id.latEdt).setText("13.0")
        dialog.findViewById<View>(R.id.okLL).performClick()
        // Exact equality, because the typed values go straight into the draft; the count staying
        // at 3 shows that the edit moved the point rather than adding one.
        assertEquals(LatLng(13.0, 100.002), activity.latLngs[1])
        assertEquals(3, activity.latLngs.size)
    }

    // The type button cycles area → length → point and the length shown follows the type
    @Test
    fun changingTheMarkTypeRecalculates() {
        val activity = main()
        measureByTaps(activity)
        val perimeter = text(activity, R.id.lengthTV)
        activity.findViewById<View>(R.id.landTypeFAB).performClick()
        assertEquals("length", activity.markType)
        // The same three points measured as a length must give a different text from the closed
        // perimeter.
        assertTrue(text(activity, R.id.lengthTV) != perimeter)
        activity.findViewById<View>(R.id.landTypeFAB).performClick()
        assertEquals("point", activity.markType)
        activity.findViewById<View>(R.id.landTypeFAB).performClick()
        assertEquals("area", activity.markType)
    }

    // The draft is saved on every change and restored by the next screen when measuring starts
    @Test
    fun draftIsRestoredOnTheNextLaunch() {
        val first = main()
        measureByTaps(first)
        // The first screen goes through pause, stop and destroy, so the second launch sees only
        // the saved draft, not live state.
        screen.controller.pause().stop().destroy()
        val second = main()
        // Restoring happens when measuring starts, so the add button is pressed before the draft
        // is checked.
        second.findViewById<View>(R.id.addLandMeasureFAB).performClick()
        near(corners, second.latLngs)
        assertEquals("touch", second.measureMode)
        // The tool button's icon is checked by its resource id, which shows the restored mode also
        // redrew the button.
        assertEquals(R.drawable.ic_clicking_black, shadowOf(second.findViewById<ImageView>(R.id.methodLandFAB).drawable).createdFromResId)
    }

    // A GPS draft of Project 1 outlives a start, the walking screen, a back press and a pause under another project; back in Project 1 it is restored and the camera follows the fix
    @Test
    fun draftOfAnotherProjectWaitsForItsProject() {
        measureByTaps(main())
        // The taps left the draft in touch mode; one more click puts it in GPS mode before the
        // screen closes and saves it under the current project.
        screen.activity.findViewById<View>(R.id.methodLandFAB).performClick()
        screen.controller.pause().stop().destroy()
        // A second project row is inserted; its id, as text, becomes projectLast so the next
        // launch opens under it.
        val other = FunctionProject(app).apply { open() }.insert(ModelProject().apply { projectName = "Project 2"; createDate = "2"; updateDate = "2" }).toString()
        app.getSharedPreferences("setting", 0).edit().putString("projectLast", other).commit()
        main().findViewById<View>(R.id.addLandMeasureFAB).performClick()
        // From target, two clicks reach gps under Project 2.
        repeat(2) { screen.activity.findViewById<View>(R.id.methodLandFAB).performClick() }
        screen.activity.findViewById<View>(R.id.professionalLL).performClick()
        // professionalLL starts the walking screen; it is built from that Intent, set up, given
        // time to settle and paused while the main screen stays open.
        Robolectric.buildActivity(WalkingMeasure::class.java, shadowOf(screen.activity).nextStartedActivity).setup().also { settle() }.pause()
        screen.activity.onBackPressed()
        // A back press and a full close under Project 2 must leave Project 1's draft untouched.
        screen.controller.pause().stop().destroy()
        app.getSharedPreferences("setting", 0).edit().putString("projectLast", screen.project).commit()
        val back = main()
        back.findViewById<View>(R.id.addLandMeasureFAB).performClick()
        near(corners, back.latLngs)
        // A 5 m fix at 13.5, 100.5 is fed straight into the activity's location callback; in GPS
        // mode the camera moves to it.
        back.onLocationChanged(Location("gps").apply { latitude = 13.5; longitude = 100.5; accuracy = 5f })
        settle()
        near(listOf(LatLng(13.5, 100.5)), listOf(map.cameraPosition.target))
    }

    // The expanded draft sheet shows the centre's coordinates in several formats
    @Test
    fun draftSheetShowsTheCentreCoordinates() {
        val activity = main()
        // With a single point, the draft's centre is that point itself.
        measureByTaps(activity, listOf(LatLng(13.7563, 100.5018)))
        activity.mBottomDetailDraft.state = BottomSheetBehavior.STATE_EXPANDED
        settle()
        // The sheet shows "lat, lng"; both parts are parsed and checked to 1e-5°.
        val (lat, lng) = text(activity, R.id.latLngDraftTV).split(",").map { it.trim().toDouble() }
        assertEquals(13.7563, lat, 1e-5)
        assertEquals(100.5018, lng, 1e-5)
        // Longitude 100.5018 lies in UTM zone floor((100.5018 + 180) / 6) + 1 = 47, so the zone
        // number must appear in the text.
        assertTrue(text(activity, R.id.utmDraftTV), text(activity, R.id.utmDraftTV).contains("47"))
        assertTrue(text(activity, R.id.geohashDraftTV), text(activity, R.id.geohashDraftTV).startsWith("w4rqq"))
        // The plus code is decoded with the Open Location Code library, and its cell must contain
        // the point shown.
        val cell = com.google.openlocationcode.OpenLocationCode(text(activity, R.id.plusCodesDraftTV)).decode()
        assertTrue(lat in cell.southLatitude..cell.northLatitude && lng in cell.westLongitude..cell.eastLongitude)
    }

    // Save: the draft goes to InputData (status=save) and comes back as a row of the project
    @Test
    fun savingTheDraftWritesARow() {
        val activity = main()
        measureByTaps(activity)
        activity.findViewById<View>(R.id.saveLL).performClick()
        // Save does not write the row itself; it starts InputData, and the test checks that
        // Intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(InputData::class.java.name, intent.component!!.className)
        assertEquals("save", intent.getStringExtra("status"))
        // InputData is built from that same Intent, so it receives the draft and the status.
        val input = Robolectric.buildActivity(InputData::class.java, intent).setup().get()
        settle()
        input.findViewById<EditText>(R.id.nameEdt).setText("Rice field")
        input.findViewById<View>(R.id.saveLL).performClick()
        settle()
        // Exactly one row must exist for the project: the one InputData just wrote.
        val row = FunctionData(app).apply { open() }.getModelByProjectIdList(screen.project).single()
        assertEquals("Rice field", row.name)
        assertEquals("area", row.markType)
        // The stored area equals the spherical area of the draft points to within 1e-6.
        assertEquals(SphericalUtil.computeArea(activity.latLngs), row.area!!.toDouble(), 1e-6)
        // InputData reports success through its result Intent.
        assertTrue(shadowOf(input).resultIntent.getBooleanExtra("isSuccess", false))
    }

    // Rule: an area needs 3 points and a length 2 before InputData opens
    @Test
    fun savingNeedsEnoughPoints() {
        val activity = main()
        measureByTaps(activity, corners.take(2))
        activity.findViewById<View>(R.id.saveLL).performClick()
        // Two points as an area: no screen is started and a dialog is shown instead.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        // One click on the type button makes the draft a length, for which two points are enough.
        activity.findViewById<View>(R.id.landTypeFAB).performClick()
        activity.findViewById<View>(R.id.saveLL).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("length", intent.getStringExtra("markType"))
        // The data extra holds the draft as a string; converting it back must give the same two
        // points.
        near(corners.take(2), activity.convertStringToLatLngOfRemem(intent.getStringExtra("data")!!))
    }

    // The draft sheet's menu holds 22 actions for an area; its route action opens Google Maps from the GPS fix
    @Test
    fun draftMenuRouteOpensDirections() {
        val activity = main()
        measureByTaps(activity)
        // This fix becomes the route's start; expanding the sheet gives its menu list an adapter.
        activity.onLocationChanged(Location("gps").apply { latitude = 13.1; longitude = 100.1; accuracy = 5f })
        activity.mBottomDetailDraft.state = BottomSheetBehavior.STATE_EXPANDED
        settle()
        val adapter = activity.findViewById<RecyclerView>(R.id.menuDraftRCV).adapter as MenuAdapter
        assertEquals(22, adapter.modelList.size)
        val route = adapter.modelList.indexOfFirst { it.name1 == activity.getString(R.string.route) }
        // The row is found by its label and its click handler is called directly, so the list
        // needs no layout.
        adapter.itemClick.onMyClick(adapter.modelList[route], route)
        val intent = shadowOf(activity).nextStartedActivity
        // saddr must carry the fix exactly; daddr is checked only to its first digits.
        assertTrue(intent.dataString, intent.dataString!!.startsWith("http://maps.google.com/maps?saddr=13.1,100.1&daddr=13.000"))
    }

    // The menu button opens the drawer, whose items start their screens (offline maps, the data list for a result)
    @Test
    fun drawerItemsStartTheirScreens() {
        val activity = main()
        activity.findViewById<View>(R.id.menuLL).performClick()
        // the drawer slides open as the window is drawn frame by frame
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888))
        // Three draws into an off-screen 320×470 canvas, each followed by a settle, give the
        // drawer frames to finish opening.
        repeat(3) { activity.window.decorView.draw(frame); settle(1) }
        assertTrue(activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).isDrawerOpen(androidx.core.view.GravityCompat.START))
        activity.findViewById<View>(R.id.offlineMapsCV).performClick()
        // Offline maps is started as a plain activity.
        assertEquals(com.selnevio.ixvovo.landmeasure.Glandmeasure.offlineMaps.OfflineMapsSettings::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.listDataCV).performClick()
        // The data list is started for a result, so it is read from nextStartedActivityForResult.
        val list = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.selnevio.ixvovo.landmeasure.Glandmeasure.ListData::class.java.name, list.intent.component!!.className)
    }

    // SearchLocation: typed latitude/longitude come back as the result for the map
    @Test
    fun searchByLatLngReturnsThePoint() {
        // SearchLocation is started on its own, with the map's current position as extras.
        val search = TestSupport.start(SearchLocation::class.java) { putExtra("lat", 13.0); putExtra("lng", 100.0) }
        search.findViewById<EditText>(R.id.latEdt).setText("13,75")
        // A comma as the decimal sign and a leading space must both be accepted: "13,75" reads as
        // 13.75 and " 100.5" as 100.5.
        search.findViewById<EditText>(R.id.lngEdt).setText(" 100.5")
        search.findViewById<View>(R.id.okGEOLL).performClick()
        val result = shadowOf(search).resultIntent
        // Exact comparison (delta 0.0): the parsed values must be the plain doubles.
        assertEquals(13.75, result.getDoubleExtra("lat", 0.0), 0.0)
        assertEquals(100.5, result.getDoubleExtra("lng", 0.0), 0.0)
        // The screen finishes itself once it has set its result.
        assertTrue(search.isFinishing)
    }

    // A place name: Esri and, for a purchaser, Google Places answer; the chosen place comes back to the map as its marker
    @Test
    fun searchByPlaceNamePlacesTheMarker() {
        // isPurchases in the "other" preferences turns on the Google Places search alongside Esri.
        app.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putBoolean("isPurchases", true).commit()
        LocalService { path, q ->
            if (path.endsWith("findAddressCandidates") && q["address"] == listOf("Wat Pho")) Reply("""{"candidates":[{"location":{"x":100.49,"y":13.74},"attributes":{"PlaceName":"Wat Pho","Place_addr":"Bangkok","Distance":900}}]}""")
            else if (path.endsWith("findplacefromtext/json") && q["input"] == listOf("Wat Pho")) Reply("""{"candidates":[{"name":"Wat Pho","formatted_address":"2 Sanam Chai Rd","geometry":{"location":{"lat":13.7465,"lng":100.4927}}}]}""")
            else null
        }.use { server ->
            SearchLocation.esriUrl = server.url + "/World/GeocodeServer/findAddressCandidates"
            // Both services point at the local server before the screen opens.
            SearchLocation.placesUrl = server.url + "/place/findplacefromtext/json"
            val activity = main()
            activity.findViewById<View>(R.id.searchLL).performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            // The search screen is opened for a result, then built from that request.
            val search = Robolectric.buildActivity(SearchLocation::class.java, request.intent).setup().get()
            search.findViewById<EditText>(R.id.queryEdt).apply { setText("Nowhere"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
            // The lookups answer asynchronously, so the test waits for the no-result text; the
            // handler returns null for "Nowhere", so neither service finds anything.
            waitUntil { text(search, R.id.resultTV) == search.getString(R.string.no_find_data) }
            assertTrue(search.findViewById<View>(R.id.layoutResultPlaceLL).isShown && !search.findViewById<View>(R.id.loadPlaceLL).isShown)
            search.findViewById<EditText>(R.id.queryEdt).apply { setText("Wat Pho"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
            val list = search.findViewById<RecyclerView>(R.id.placeRCV)
            // Two rows: one candidate from each service.
            waitUntil { list.adapter?.itemCount == 2 }
            // Measuring and laying out the list creates view holders, so row 0 can be clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemLL).performClick()
            // The search screen's result is handed back to the main screen as if the search had
            // finished.
            shadowOf(activity).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
            settle()
            // Row 0 is the Places answer: the marker lands on its 13.7465, 100.4927, not on Esri's
            // 13.74, 100.49.
            assertEquals(LatLng(13.7465, 100.4927), activity.getMarkerPlace()!!.position)
        }
    }

    // Offline, a tap on the searched place's marker tells of an unknown place once
    @Test
    fun placeMarkerOfflineAlertsOnce() {
        val activity = main()
        activity.findViewById<View>(R.id.searchLL).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        val place = LatLng(13.7465, 100.4927)
        // The place comes back as lat and lng extras, the same form the search screen returns.
        shadowOf(activity).receiveResult(request.intent, request.requestCode, Intent().putExtra("lat", place.latitude).putExtra("lng", place.longitude))
        settle()
        // With no active network, the place cannot be looked up.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap(activity, place)
        // Half a second for any background work, then a settle for whatever it posted.
        Thread.sleep(500)
        settle()
        val unknown = activity.getString(R.string.unknown_location)
        // Exactly one shown dialog carrying that message counts as the alert appearing once.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<TextView>(R.id.messageTV)?.text == unknown })
    }

    // A shape handed over in the Intent (markType, data) becomes the draft
    @Test
    fun shapeFromTheIntentBecomesTheDraft() {
        // Points are "lat,lng" pairs, each ended by "|"; the two here become a length draft.
        val activity = main { putExtra("markType", "length"); putExtra("data", "13.0,100.0|13.01,100.0|") }
        assertEquals("new", activity.status)
        assertEquals("length", activity.markType)
        // Exact equality, because points from the Intent go straight into the draft.
        assertEquals(listOf(LatLng(13.0, 100.0), LatLng(13.01, 100.0)), activity.latLngs)
    }
}
