package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.util.Log
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback , GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    lateinit var contentMain: ContentMainBinding

    var latLngGPS: LatLng? = null

    private val latLngs = ArrayList<LatLng>()
    private val latLngHistorys = ArrayList<ModelHistory>()

     var markType: String? =  null
    private set

    var markerView: Marker? = null
    set(value) {
        field = value
    }

    var markerMeasure: ArrayList<Marker> = ArrayList() // marker แสดงจำนวนจุดของ ระยะ กว้าง ยาว
    set(value) {
        field = value
    }
    var markerMeasureBetween: ArrayList<Marker> = ArrayList() // marker ระยะ กว้าง ยาว ระหว่างจุด
    set(value) {
        field = value
    }

    var polygonMeasure: Polygon? = null
    set(value) {
        field = value
    }

    var polylineMeasure: Polyline? = null
    set(value) {
        field = value
    }

    var polylineMeasureDraft: Polyline? = null
    set(value) {
        field = value
    }

    var centerPoint: LatLng? = null // เก็บจุดกลาง
    set(value) {
        field = value
    }

    private var rotationBaseList: ArrayList<Float> = ArrayList()

    private fun initSearch() {
        val intent = Intent(this@MainActivity, SearchLocation::class.java)
        intent.putExtra("lat", latLngGPS?.latitude)
        intent.putExtra("lng", latLngGPS?.longitude)
        startActivityForResult(intent, LOCATION_FIND_CUSTOM)
    }

    /**
     * When the map is not ready nothing is drawn and no draft is saved.
     */
    fun refreshMap() {
        if (!isMapReady()) return

        addMarkerCenterPoint()
        addPolygon() //เพิ่มเส้น polygon
        addMarker() //เพิ่ม marker จุดตำแหน่ง
        addMarkerCenterLine() //เพิ่ม marker ระยะทางของเส้น
        addLineLastDash()//เพิ่มเส้นจากจุดสุดท้ายไปจุดเริ่มต้้น
        calculate() //คำนวณ
        contentMain.contentTools.layoutDetailCV.visibility = View.GONE // infoเป้าหมาย
        showInfoMoreButton() //ปุ่มเพิ่มเติม

        // The draft is saved last, so it matches the points that were just drawn.
        saveMeasureDraft()
    }

    private fun clearMap() {
        if (latLngs.size > 0) {
            latLngs.clear()
            refreshMap()
        }else{
            // With no points, refreshMap is skipped but the draft is still saved, so a stored
            // draft is overwritten.
            saveMeasureDraft()
        }
        ToastUtil.show(this, getString(R.string.alert_reset))
    }

    private fun undoArea() {
        latLngs.clear()

        // The last history entry matches the current shape. Dropping it and loading the new last
        // entry restores the previous shape; for example, with history [A, B, C], C is removed and
        // B is loaded. If only one entry existed, the points stay empty.
        if (latLngHistorys.isNotEmpty()) {
            latLngHistorys.removeAt(latLngHistorys.size - 1)
            if (latLngHistorys.isNotEmpty())
                for (latLng in latLngHistorys[latLngHistorys.size - 1].getLatLng()) { // add ข้อมูลล่าสุดใน historys เพราะมาจากการลบ
                    latLngs.add(latLng)
                }

            ToastUtil.show(this, getString(R.string.undo))
        } else {
            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_undo))
        }

        refreshMap()
    }

    private fun addViewMarker() {
        markerView?.remove()
        val p = Point()
        // This is the centre of targetIV in screen pixels; it is converted to a map position
        // below.
        p.x = (contentMain.contentTools.targetIV.x + contentMain.contentTools.targetIV.width / 2).toInt()
        p.y = (contentMain.contentTools.targetIV.y + contentMain.contentTools.targetIV.height / 2).toInt()
        val latLng = mMap.projection.fromScreenLocation(p)
        markerView =  mMap.addMarker(
            MarkerOptions()
                .position(latLng!!)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerInfoWindow(latLng)))
        )
    }

    private fun addMarker() {
        if (!isMapReady()) return

        var isClear = false
        // A size of exactly markers + 1 means one point was appended, so only that point gets a
        // new marker. Any other difference (removed, replaced or dragged points) rebuilds every
        // numbered marker. For example, 3 markers and 4 points adds marker "4"; 4 markers and 4
        // points rebuilds all.
        if (latLngs.size != markerMeasure.size + 1) {
            isClear = true
        }

        if (isClear) {
            for (marker in markerMeasure) {
                marker.remove()
            }
            markerMeasure.clear()
        }


        if (isClear) {
            var i = 0
            for (latLng in latLngs) {
                markerMeasure.add(
                    markerCollectionMeasure.addMarker(
                        MarkerOptions().position(latLng).visible(showMarkNumber)
                            .draggable(true).anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker("${++i}")))
                    )
                )
            }
        } else {                                 //เพิ่มแบบจุดเดี่ยว
            markerMeasure.add(
                    markerCollectionMeasure.addMarker(
                        MarkerOptions()
                            .position(latLngs.last())
                            .draggable(true)
                            .visible(showMarkNumber)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker("${latLngs.size}")))
                    )
                )
        }
    }

    private fun addMarkerCenterLine() {
        try {
            rotationBaseList.clear()
            for (marker in markerMeasureBetween) {
                marker.remove()
            }
            markerMeasureBetween.clear()

            if (!showBetweenLength || latLngs.size < 2 || markType == MARK_TYPE_POINT) {
                return
            }

            // Marker i labels the segment from point i to point i + 1. For an area, the last
            // marker labels the closing segment from the last point back to point 0. For a length,
            // the last point has no segment, so n points give n - 1 labels.
            // addMarkerCenterLineDrag depends on this indexing.
            for (i in 0 until latLngs.size) {
                val latLngs = ArrayList<LatLng>()

                var heading = 0.0
                if (i != this.latLngs.size - 1) {
                    latLngs.add(this.latLngs[i])
                    latLngs.add(this.latLngs[i + 1])
                    heading = SphericalUtil.computeHeading(this.latLngs[i], this.latLngs[i + 1])
                } else if (markType == MARK_TYPE_AREA) {
                    latLngs.add(this.latLngs[i])
                    latLngs.add(this.latLngs[0])
                    heading = SphericalUtil.computeHeading(this.latLngs[i], this.latLngs[0])
                }

                if (latLngs.isNotEmpty()) {
                    //หาจุดกึ่งกลาง path
                    val point = computeCentroid(latLngs)

                    val bitmapString = createStoreMarkerCenterLabel(
                        this, false,
                        calculateLength(this, true, latLngs[0], latLngs[1]).toString()
                    )

                    //แสดงระยะทางระหว่างจุด
                    if (showDistanceByLine) {
                        this.markerMeasureBetween.add(
                            markerCollectionMeasureBetween.addMarker(
                                MarkerOptions()
                                    .position(point!!)
                                    .rotation(heading.toFloat() - 180)
                                    .draggable(true)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapString))
                            )
                        )

                        // rotationBaseList grows in step with markerMeasureBetween only in this
                        // branch, so setBalanceViewDistance can index both lists by the same
                        // position.
                        this.rotationBaseList.add(heading.toFloat() - 90)

                        // This replaces the initial rotation with heading - 90 minus the camera
                        // bearing, so the label stays lined up with its segment when the map is
                        // rotated.
                        setBalanceViewDistance()
                    } else {
                        this.markerMeasureBetween.add(
                            markerCollectionMeasureBetween.addMarker(
                                MarkerOptions()
                                    .position(point!!)
                                    .anchor(0.5f, 0.5f)
                                    .draggable(true)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapString))
                            )
                        )
                    }
                }
            }
        } catch (error: Exception) {
            // errors while drawing the distance labels are ignored
        }
    }

    /**
     * Precondition: rotationBaseList holds at least one entry per marker in markerMeasureBetween.
     */
    private fun setBalanceViewDistance() {
        var i = 0
        for (marker in this.markerMeasureBetween) {
            marker.rotation = rotationBaseList[i] - mMap.cameraPosition.bearing
            ++i
        }
    }

    /**
     * Precondition: markerMeasureBetween was built by addMarkerCenterLine for the current number
     * of points. Only the two labels touching the dragged point are moved and redrawn.
     */
    private fun addMarkerCenterLineDrag(index: Int) {
        if (!showBetweenLength || latLngs.size < 2 || markType == MARK_TYPE_POINT) return

        val latLngs = ArrayList<LatLng>()
        // ข้อมูลตัวถัดไป
        if (index == this.latLngs.size - 1) {
            if (markType == MARK_TYPE_AREA) {
                latLngs.add(this.latLngs[index])
                latLngs.add(this.latLngs[0])
            }
        } else {
            latLngs.add(this.latLngs[index])
            latLngs.add(this.latLngs[index + 1])
        }

        if (latLngs.isNotEmpty()) {
            //หาจุดกึ่งกลาง path
            val point = computeCentroid(latLngs)

            val bitmapString = createStoreMarkerCenterLabel(
                this, false,
                calculateLength(this, false, latLngs[0], latLngs[1]).toString()
            )

            this.markerMeasureBetween[index].position = point!!
            this.markerMeasureBetween[index].setIcon(BitmapDescriptorFactory.fromBitmap(bitmapString))
        }

        // ข้อมูลตัวก่อนหน้า
        latLngs.clear()

        // Point 0 is the end of the closing segment, whose label is the last marker, so this case
        // only applies to areas.
        if (index == 0) {
            if (markType == MARK_TYPE_AREA) {
                latLngs.add(this.latLngs[index])
                latLngs.add(this.latLngs[this.latLngs.lastIndex])
            }
        } else {
            latLngs.add(this.latLngs[index - 1])
            latLngs.add(this.latLngs[index])
        }

        if (latLngs.isNotEmpty()) {
            //หาจุดกึ่งกลาง path
            val point = computeCentroid(latLngs)

            val bitmapString = createStoreMarkerCenterLabel(
                this, false,
                calculateLength(this, false, latLngs[0], latLngs[1]).toString()
            )
            if (index == 0) {
                this.markerMeasureBetween[this.markerMeasureBetween.lastIndex].position = point!!
                this.markerMeasureBetween[this.markerMeasureBetween.lastIndex].setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        bitmapString
                    )
                )
            } else {
                // The segment ending at point index is labelled by marker index - 1.
                this.markerMeasureBetween[index - 1].position = point!!
                this.markerMeasureBetween[index - 1].setIcon(BitmapDescriptorFactory.fromBitmap(bitmapString))
            }
        }
    }

    private fun addPolygon() {
        polygonMeasure?.remove()
        polylineMeasure?.remove()

        val lineList = ArrayList<LatLng>()
        for (latLng in latLngs) {
            lineList.add(LatLng(latLng.latitude, latLng.longitude))
        }

        if (markType == MARK_TYPE_AREA) {
            // A single point still creates a polygon or polyline, because only emptiness is
            // checked.
            if (latLngs.isNotEmpty()) {
                polygonMeasure = mMap.addPolygon(
                    PolygonOptions()
                        .zIndex(10f)
                        .addAll(latLngs)
                        .strokeWidth(widthLine)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(Color.argb(
                            colorFillAlpha,
                            Color.parseColor(colorFill) shr 16 and 0xFF,
                            Color.parseColor(colorFill) shr 8 and 0xFF,
                            Color.parseColor(colorFill) and 0xFF))
                )
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.isNotEmpty()) {
                polylineMeasure = mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(widthLine)
                        .zIndex(10f)
                        .color(Color.parseColor(colorLine))
                )
            }
        }
    }

    private fun addMarkerCenterPoint() {
        if (this.markerCollectionMeasureCenter == null) {
            Log.e("Marker", "markerCollectionMeasureCenter ยังไม่ได้ถูก init")
            return
        }

        // The old centre marker is cleared before the size check, so it disappears once fewer than
        // three points remain.
        this.markerCollectionMeasureCenter!!.clear()

        // A centre is only computed and shown from three points upward.
        if (latLngs.size < 3) return

        this.centerPoint = getPolygonCenterPoint(latLngs)

        this.markerCollectionMeasureCenter!!.addMarker(
            MarkerOptions().position(centerPoint!!)
                .draggable(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenter(this)))
        )
    }
}
