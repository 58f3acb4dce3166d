package com.selnevio.ixvovo.landmeasure.Glandmeasure.main

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The main map screen as the tests of this area drive it: a project, the activity with its map, finger taps. */
class MapScreen {
    val project: String
    lateinit var controller: ActivityController<MainActivity>
    lateinit var map: GoogleMap
    val activity get() = controller.get()

    init {
        TestSupport.grantAll()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        project = FunctionProject(app).apply { open() }.insert(ModelProject().apply { projectName = "Project 1"; createDate = "1"; updateDate = "1" }).toString()
        app.getSharedPreferences("setting", 0).edit().putString("projectLast", project).putString("languageApp", "en").commit()
    }

    /** MainActivity as the language screen starts it, with its window focused and its map ready. */
    fun open(extras: Intent.() -> Unit = {}): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).apply(extras)).setup()
        controller.windowFocusChanged(true)
        settle()
        activity.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        settle()
        return activity
    }

    /** A finger tap on the map view at [at]. */
    fun tap(at: LatLng) {
        val p = map.projection.toScreenLocation(at)
        val view = activity.findViewById<MapView>(R.id.mapView)
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat(), 0))
        settle(1)
    }

    /** Starts a new measurement in touch mode and taps [points] on a map zoomed in close to them. */
    fun measureByTaps(points: List<LatLng>) {
        activity.findViewById<View>(R.id.addLandMeasureFAB).performClick()
        activity.findViewById<View>(R.id.methodLandFAB).performClick()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(points[0], 21f))
        settle(1)
        points.forEach { tap(it) }
    }

    /** Saves the draft through InputData under [name] and hands its result back to the map, as the app does. */
    fun saveDraft(name: String) {
        activity.findViewById<View>(R.id.saveLL).performClick()
        val request = shadowOf(activity).nextStartedActivity
        val input = Robolectric.buildActivity(InputData::class.java, request).setup().get()
        settle()
        input.findViewById<EditText>(R.id.nameEdt).setText(name)
        input.findViewById<View>(R.id.saveLL).performClick()
        settle()
        val result = shadowOf(input)
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
        loadInBackground()
    }

    /** Lets the app's AsyncTasks finish and their results reach the main thread. */
    fun loadInBackground() = repeat(5) { Thread.sleep(100); settle(2) }

    companion object {
        /** The documents of a collection of the Firestore stand-in. */
        fun firestore(collection: String): List<Map<String, Any>> {
            val task = com.google.firebase.firestore.FirebaseFirestore.getInstance().collection(collection).get()
            waitUntil { task.isComplete }
            return task.result!!.documents.map { it.data!! }
        }

        /** Taps the row [position] of the list [listId] in a dialog or sheet. */
        fun pick(dialog: Dialog, listId: Int, position: Int, clickId: Int = R.id.itemCV) {
            val list = dialog.findViewById<RecyclerView>(listId)
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val item = list.findViewHolderForAdapterPosition(position)!!.itemView
            (item.findViewById<View>(clickId) ?: item).performClick()
            settle(1)
        }
    }
}
