package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.View
import android.view.animation.AnimationUtils
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogRecommendAddLayers
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyApplication
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.OkHttpClient
import okhttp3.Request

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private lateinit var contentMain: ContentMainBinding

    private val MEASURE_TYPE_TOUCH: String
    private val MEASURE_TYPE_GPS: String
    private val MEASURE_TYPE_TARGET: String

    private var status: String? = null
    private var measureMode: String
    private var moveBetweenCenter = false
    private var clickMark: Marker? = null
    private var markerView: Marker? = null
    private var markerMeasureBetween: ArrayList<Marker>
    private var latLngs: ArrayList<LatLng> = ArrayList()
    private var latLngHistorys: ArrayList<ModelHistory> = ArrayList()

    private var modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>

    @SuppressLint("SetTextI18n")
    private fun setViewCurrentLatLng() {
        // The coordinate readout appears only for a new measurement in target or GPS mode. In
        // every other case it is hidden.
        if (status == "new" && (measureMode == MEASURE_TYPE_TARGET || measureMode == MEASURE_TYPE_GPS)) {
            contentMain.latLngCurrentTV.visibility = View.VISIBLE

            // Uses the centre of the crosshair image, not the map centre. For example, x = 100 and
            // width = 40 gives 120.
            val x = contentMain.contentTools.targetIV.x + (contentMain.contentTools.targetIV.width / 2)
            val y = contentMain.contentTools.targetIV.y + (contentMain.contentTools.targetIV.height / 2)
            val mapPoint = mMap.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))
            contentMain.latLngCurrentTV.text = "Lat:${mapPoint.latitude}\nLng:${mapPoint.longitude}"
        } else {
            contentMain.latLngCurrentTV.visibility = View.GONE
        }
    }

    // When the DOL WMS layer is selected, looks up the parcel at the map centre using the token stored in Firestore.
    private fun getUTMLandMaps() {
        for (i in modelLayerSelectList) {
            if (i.baseApi == "http://110.164.49.68:8081/geoserver/WMSDOL/wms?") {
                val app = applicationContext as MyApplication
                val db = FirebaseFirestore.getInstance()
                val docRef = db.collection("layersRecommend").document("TDfZF4X10WjLVP4dQv3H")
                // At most one Firestore lookup and request, because the loop breaks at the first
                // matching layer. The break runs before the asynchronous fetch finishes.
                docRef.get()
                        .addOnSuccessListener { document ->
                            if (document.exists()) {
                                val modelLayerRecommend = document.toObject(DialogRecommendAddLayers.ModelLayerRecommend::class.java)
                                val token = modelLayerRecommend!!.token

                                val client = OkHttpClient()
                                // Camera target is read when Firestore responds, so it is wherever
                                // the map sits at that moment.
                                val url = "https://landsmaps.dol.go.th/apiService/LandsMaps/GetParcelByDouleClick/" + mMap.cameraPosition.target.latitude + "/" + mMap.cameraPosition.target.longitude
                                val request = Request.Builder()
                                        .header("Authorization", token)
                                        .url(url)
                                        .build()
                                // The response is handled asynchronously by UtmLandMapsCallback,
                                // not on this thread.
                                client.newCall(request).enqueue(UtmLandMapsCallback(app))
                            }
                        }
                break
            }
        }
    }

    private fun clearClickMarker() {
        if (latLngs.isNotEmpty()) {
            if (moveBetweenCenter) {
                // A between-marker at index i moves the vertex after it, latLngs[i + 1]. For
                // example, the marker at 2 updates latLngs[3].
                val index = markerMeasureBetween.indexOf(clickMark!!)
                val indexB = index + 1
                // A missing marker (index -1) or an index past the vertex list resets the drag
                // state and returns without recording history.
                if ((index < 0 || index >= markerMeasureBetween.size) || (indexB < 0 || indexB >= latLngs.size)) {
                    moveBetweenCenter = false
                    clickMark = null
                    markerView?.remove()
                    contentMain.contentTools.layoutDetailCV.visibility = View.GONE
                    return
                } else {
                    val x = contentMain.contentTools.targetIV.x + (contentMain.contentTools.targetIV.width / 2)
                    val y = contentMain.contentTools.targetIV.y + (contentMain.contentTools.targetIV.height / 2)
                    val mapPoint = mMap.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))

                    // The dragged vertex lands on the map point under the crosshair centre.
                    latLngs[indexB] = mapPoint
                    refreshMap()
                }
            }
            if (latLngHistorys.isNotEmpty()) {
                // A snapshot is added only if the points changed since the last one, so repeated
                // clears don't duplicate history. Nothing is added while the history is empty.
                if (latLngHistorys.last().latLng != latLngs) {
                    addHistory()
                }
            }
            moveBetweenCenter = false
            clickMark = null
            markerView?.remove()
            contentMain.contentTools.layoutDetailCV.visibility = View.GONE
            // In touch mode the crosshair is shown only while a marker is selected.
            if (measureMode == MEASURE_TYPE_TOUCH) {
                contentMain.contentTools.targetIV.visibility = View.GONE
            }
        } else {
            moveBetweenCenter = false
            clickMark = null
            markerView?.remove()
            contentMain.contentTools.layoutDetailCV.visibility = View.GONE
            if (measureMode == MEASURE_TYPE_TOUCH) {
                contentMain.contentTools.targetIV.visibility = View.GONE
            }
        }

    }

    private fun setViewTools() {
        val slideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down_normal)
        val slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)

        // The toggle does nothing outside new and edit states.
        if ((status == "new") || (status == "edit")) {
            if (contentMain.contentTools.toolsLelfLL.visibility == View.VISIBLE) {
                // The sheet must be hideable before STATE_HIDDEN is set, or the hide request is
                // not applied.
                mBottomDetailDraft.isHideable = true
                mBottomDetailDraft.state = BottomSheetBehavior.STATE_HIDDEN
                contentMain.contentTools.toolsLelfLL.visibility = View.GONE
                contentMain.contentTools.layoutAreaSizeLL.visibility = View.GONE
                contentMain.contentTools.toolsFAB.visibility = View.VISIBLE

                contentMain.contentTools.toolsLelfLL.startAnimation(slideDown)
                contentMain.contentTools.layoutAreaSizeLL.startAnimation(slideDown)
                contentMain.contentTools.toolsFAB.startAnimation(slideUp)
            } else {
                // In the expanded state the sheet is made non-hideable, so it stays collapsed
                // rather than being swiped away.
                mBottomDetailDraft.isHideable = false
                mBottomDetailDraft.state = BottomSheetBehavior.STATE_COLLAPSED
                contentMain.contentTools.toolsLelfLL.visibility = View.VISIBLE
                contentMain.contentTools.layoutAreaSizeLL.visibility = View.VISIBLE
                contentMain.contentTools.toolsFAB.visibility = View.GONE

                contentMain.contentTools.toolsLelfLL.startAnimation(slideUp)
                contentMain.contentTools.layoutAreaSizeLL.startAnimation(slideUp)
                contentMain.contentTools.toolsFAB.startAnimation(slideDown)
            }
        }
    }

}
