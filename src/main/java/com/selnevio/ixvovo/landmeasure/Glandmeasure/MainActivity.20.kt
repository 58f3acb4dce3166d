package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

// This file shows part of the MainActivity class: the touch handling for the map and
// measurement markers, the compass view placement, and the data holder for measured points.
// Members declared in other parts of the class that this part uses:
//   private fun addMarkerMeasure()
//   private fun setViewCurrentLatLng()
//   fun refreshMap()
//   private fun setBalanceViewDistance()
//   private fun addMarkerCenterLineDrag(index: Int)
//   private fun addPolygon()
//   private fun addLineLastDash()
//   private fun calculate()
class MainActivity : BaseMapMain(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnTouchListener {
    private var binding: ActivityMainBinding? = null
    lateinit var contentMain: ContentMainBinding

    private var dX = 0f
    private var dY = 0f
    var lastAction = 0

    private var latLngs = arrayListOf<LatLng>()

    private val handler: Handler = Handler(Looper.getMainLooper())
    private var mLongPressed: Runnable? = null

    /**
     * In move-focus mode the target view follows the finger; otherwise it stays put and a tap adds
     * a measure marker. Both modes start a 1000 ms long-press callback on DOWN, which MOVE and UP
     * cancel.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.background = resources.getDrawable(R.drawable.ic_target_green)
        if (contentMain.contentTools.imageCompassIV.isVisible) {
            setViewCompassFollowCenter(view)
        }
        if (!moveFocus) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastAction = event.action
                    // The long press fires only if no MOVE or UP arrives within 1000 ms.
                    handler.postDelayed(mLongPressed, 1000)
                }
                MotionEvent.ACTION_MOVE -> {
                    lastAction = event.action
                    handler.removeCallbacks(mLongPressed)
                }
                MotionEvent.ACTION_UP -> {
                    // lastAction is still DOWN only when no MOVE came between DOWN and UP, so only
                    // a plain tap adds a marker. goneFlag blocks that once and is reset on every
                    // UP.
                    if (lastAction == MotionEvent.ACTION_DOWN && !goneFlag) {
                        addMarkerMeasure()
                    }
                    goneFlag = false
                    handler.removeCallbacks(mLongPressed)
                    view.background = resources.getDrawable(targetType)
                }
            }
            return true
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastAction = event.action
                    // The offset between the view's corner and the finger keeps the grab point
                    // under the finger while dragging. For example, view.x 200 and rawX 230 give
                    // dX -30.
                    dX = view.x - event.rawX
                    dY = view.y - event.rawY

                    handler.postDelayed(mLongPressed, 1000)
                }
                MotionEvent.ACTION_MOVE -> {
                    lastAction = event.action
                    val newX: Float = event.rawX + dX
                    val newY: Float = event.rawY + dY
                    // At a map edge the camera scrolls 10 px instead of moving the view. The early
                    // return skips the position and measurement updates below for this event.
                    when {
                        newX <= 0 -> {
                            mMap.moveCamera(CameraUpdateFactory.scrollBy(-10f, 0f))
                            return true
                        }
                        newX >= contentMain.mapView.width - view.width -> {
                            mMap.moveCamera(CameraUpdateFactory.scrollBy(10f, 0f))
                            return true
                        }
                        newY <= 0 -> {
                            mMap.moveCamera(CameraUpdateFactory.scrollBy(0f, -10f))
                            return true
                        }
                        newY >= contentMain.mapView.height - view.height -> {
                            mMap.moveCamera(CameraUpdateFactory.scrollBy(0f, 10f))
                            return true
                        }
                    }
                    // A zero duration places the view at once, with no visible animation.
                    view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()
                    handler.removeCallbacks(mLongPressed)
                }
                MotionEvent.ACTION_UP -> {
                    if (lastAction == MotionEvent.ACTION_DOWN && !goneFlag) {
                        addMarkerMeasure()
                    }
                    goneFlag = false
                    handler.removeCallbacks(mLongPressed)
                    view.background = resources.getDrawable(targetType)
                }
            }
            // This runs after every event in move-focus mode, so the dragged marker, dash line and
            // totals follow the target.
            setViewCurrentLatLng()
            addLineLastDash()
            markerDrag()
            calculate()
            return true
        }
    }

    private fun initDisplayIO() {
    }

    companion object

    /**
     * Holds one recorded set of measured points.
     */
    data class ModelHistory(
        var latLng: ArrayList<LatLng> = arrayListOf(),
    )


    /**
     * markerMeasure and latLngs are kept index-aligned: marker i sits at point i.
     */
    private var markerMeasure = ArrayList<Marker>()
    private var markerMeasureBetween = ArrayList<Marker>()
    private var clickMark: Marker? = null
    var moveBetweenCenter = false
    private var goneFlag = false

    private fun markerDrag() {
        val marker = clickMark
        if (marker != null) {
            if (marker.tag == "measure_main") {
                // This is the target's screen centre; width / 2 is integer division. For example,
                // x 100 and width 41 give 120.
                val a =
                    contentMain.contentTools.targetIV.x + (contentMain.contentTools.targetIV.width / 2)
                val b =
                    contentMain.contentTools.targetIV.y + (contentMain.contentTools.targetIV.height / 2)
                val latLng = mMap.projection.fromScreenLocation(Point(a.toInt(), b.toInt()))
                val position = markerMeasure.indexOf(marker)
                // Both lists are checked because they are indexed together.
                if (position in 0 until markerMeasure.size) {
                    if (position in 0 until latLngs.size) {
                        markerMeasure[position].position = latLng
                        latLngs[position] = latLng
                        addPolygon()
                        addMarkerCenterLineDrag(position)
                        addLineLastDash()
                        if (showDistanceByLine) {
                            setBalanceViewDistance()
                        }
                    }
                }
            } else {
                val index = markerMeasureBetween.indexOf(marker)
                if (index >= 0) {
                    // Between-marker i lies on the segment from point i to point i+1, so it
                    // becomes point i+1.
                    val position = index + 1
                    if (!moveBetweenCenter) {
                        // On the first move the between-marker is inserted as a real point. Later
                        // moves only update that point's position.
                        if (position > latLngs.size || position > markerMeasure.size) {
                            moveBetweenCenter = false
                            // An index outside the lists clears the between-move state and redraws
                            // the map instead.
                            refreshMap()
                            return
                        }
                        moveBetweenCenter = true
                        markerMeasure.add(position, marker)
                        latLngs.add(position, marker.position)
                    } else {
                        if (position in 0 until latLngs.size) {
                            val a =
                                contentMain.contentTools.targetIV.x + (contentMain.contentTools.targetIV.width / 2)
                            val b =
                                contentMain.contentTools.targetIV.y + (contentMain.contentTools.targetIV.height / 2)
                            val latLng = mMap.projection.fromScreenLocation(Point(a.toInt(), b.toInt()))
                            latLngs[position] = latLng
                            addPolygon()
                            addLineLastDash()
                            if (showDistanceByLine) {
                                setBalanceViewDistance()
                            }
                        } else {
                            moveBetweenCenter = false
                            refreshMap()
                            return
                        }
                    }
                }
            }
            contentMain.contentTools.layoutDetailCV.visibility = View.GONE
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    private fun setCompassView() {
        val bearing = mMap.cameraPosition.bearing
        // Rotating by the negative bearing keeps the compass pointing north. For example, bearing
        // 90 gives 270.
        contentMain.contentTools.imageCompassIV.rotation = 360 - bearing
    }

    private fun setViewCompassFollowCenter(view: View) {
        // The compass is centred on the centre of the view.
        val a = view.x + view.width / 2
        val b = view.y + view.height / 2
        contentMain.contentTools.imageCompassIV.x =
            a - contentMain.contentTools.imageCompassIV.width / 2
        contentMain.contentTools.imageCompassIV.y =
            b - contentMain.contentTools.imageCompassIV.height / 2
    }
}
