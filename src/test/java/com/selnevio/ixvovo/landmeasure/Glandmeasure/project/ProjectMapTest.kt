/*
 * Robolectric tests of the cloud project's map tab. A project is seeded with measures through
 * Cloud, MainProject is started, and its MenuMap fragment is driven by synthetic touches on the
 * map view and by button clicks. Results are checked in the fragment's shape lists and in
 * Firestore documents. Touch points come from the map's projection, so they land on given
 * coordinates under the current camera. The same addLandMeasureFAB click starts measuring, stores
 * an edited vertex and finishes a new shape, so its effect depends on the map's state. A new shape
 * is saved by replaying the captured Intent through InputDataMeasure and returning that screen's
 * result to the workspace.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.graphics.Point
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.firestore.GeoPoint
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.await
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.layout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.project
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment.MenuMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The cloud project's map tab (MenuMap): its measures drawn, shown, added and edited. */
@RunWith(RobolectricTestRunner::class)
class ProjectMapTest {
    @Before fun before() = Cloud.signOut()
    @After fun after() = Cloud.signOut()

    /** A finger on the map at [at]: a tap, or held and dragged to [to]. */
    private fun touch(map: MenuMap, at: LatLng, to: Point? = null) {
        val p = map.mMap.projection.toScreenLocation(at)
        // With no target, UP lands on the DOWN point, which makes the gesture a tap.
        val end = to ?: p
        val t = SystemClock.uptimeMillis()
        map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat(), 0))
        if (to != null) map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, end.x.toFloat(), end.y.toFloat(), 0))
        map.binding.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, end.x.toFloat(), end.y.toFloat(), 0))
        // Lets the map process the events before the next step.
        TestSupport.settle(1)
    }

    /** The row of [name] on the measures tab. */
    private fun row(workspace: MainProject, name: String): View {
        workspace.findViewById<View>(R.id.menuMeasureListRL).performClick()
        TestSupport.settle()
        val list = workspace.menuDataMeasure.binding.dataRCV
        layout(list)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.nameTV).text == name }
    }

    // The map tab: draws the project's area and length; "View on map" opens the sheet; a moved vertex is
    // stored; a new area drawn by taps is saved through InputDataMeasure
    @Test
    fun mapTabDrawsShowsEditsAndAddsMeasures() {
        val id = Cloud.newProject(Cloud.signIn())
        val plot = Cloud.measure(id, "Plot")
        Cloud.measure(id, "Fence", markType = "length")
        val workspace = TestSupport.start(MainProject::class.java) { putExtra("projectId", id) }
        val map = workspace.menuMap
        // The seeded area is drawn as one polygon and the length as one polyline.
        assertEquals(1, map.polygonListOld.size)
        assertEquals(1, map.polylineListOld.size)

        // Tapping the row's card shows the measure in the map's bottom sheet, left collapsed.
        row(workspace, "Plot").findViewById<View>(R.id.itemCV).performClick()
        TestSupport.settle()
        assertEquals("Plot", map.binding.contentData.nameTV.text.toString())
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, map.mBottomDetail.state)

        row(workspace, "Plot").findViewById<View>(R.id.menuLL).performClick()
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dataRCV)
        layout(sheet)
        // Position 0 of the action sheet puts the map into vertex editing, which layoutEditAlertLL
        // signals.
        sheet.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemCV).performClick()
        TestSupport.settle()
        assertEquals(View.VISIBLE, map.binding.layoutEditAlertLL.visibility)
        val corner = map.mMap.projection.toScreenLocation(LatLng(13.0, 100.0))
        // The target is 20 px right of and 20 px above the corner at 13.0, 100.0. Its coordinate
        // is computed with the same projection, so the stored point can be compared within 1e-9.
        val to = Point(corner.x + 20, corner.y - 20)
        val moved = map.mMap.projection.fromScreenLocation(to)
        touch(map, LatLng(13.0, 100.0), to)
        map.binding.addLandMeasureFAB.performClick()
        TestSupport.settle()
        // The first stored corner is the one that was dragged.
        val first = (doc(project(id).collection("dataMeasure").document(plot))!!["coordinateArea"] as List<*>)[0] as GeoPoint
        assertEquals(moved.latitude, first.latitude, 1e-9)
        assertEquals(moved.longitude, first.longitude, 1e-9)

        map.binding.addLandMeasureFAB.performClick()
        // After measuring starts, the camera moves to an empty spot at zoom 18 so the taps hit no
        // saved shape.
        map.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(14.0, 101.0), 18f))
        TestSupport.settle(1)
        // Taps 0.0003 degrees apart, about 33 m of latitude, form the three corners of a new area.
        listOf(LatLng(14.0, 101.0), LatLng(14.0, 101.0003), LatLng(14.0003, 101.0003)).forEach { touch(map, it) }
        map.binding.addLandMeasureFAB.performClick()
        // The finishing click starts InputDataMeasure; its Intent is captured instead of launched.
        val request = shadowOf(app).nextStartedActivity
        assertEquals("save", request.getStringExtra("status"))
        assertEquals("area", request.getStringExtra("markType"))
        val input = TestSupport.start(InputDataMeasure::class.java) { putExtras(request) }
        input.findViewById<EditText>(R.id.nameEdt).setText("North plot")
        input.findViewById<View>(R.id.saveLL).performClick()
        TestSupport.settle()
        val saved = await(project(id).collection("dataMeasure").whereEqualTo("name", "North plot").get()).documents.single()
        assertEquals(3, (saved["coordinateArea"] as List<*>).size)
        // Passes the input screen's result code and data back to the workspace as an activity
        // result, after which the map holds two polygons.
        shadowOf(workspace).receiveResult(request, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        TestSupport.settle()
        assertEquals(2, map.polygonListOld.size)
        // row() fails unless the new measure appears in the list.
        row(workspace, "North plot")
    }

    // Rule: while measuring, a tap on a saved area adds a point there
    @Test
    fun tapOnASavedAreaWhileMeasuringAddsAPoint() {
        val id = Cloud.newProject(Cloud.signIn())
        Cloud.measure(id, "Plot")
        val map = TestSupport.start(MainProject::class.java) { putExtra("projectId", id) }.menuMap
        map.binding.addLandMeasureFAB.performClick()
        // Centres the camera on a point the test treats as lying inside the seeded Plot.
        map.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.0009, 100.0001), 18f))
        TestSupport.settle(1)
        touch(map, LatLng(13.0009, 100.0001))
        // The tap adds one point to latLngs instead of selecting the saved area.
        assertEquals(1, map.latLngs.size)
    }
}
