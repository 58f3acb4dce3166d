package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.Point
import android.view.View
import android.view.animation.AnimationUtils
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import java.util.Date
import kotlin.math.cos
import kotlin.math.sin

class MainActivity : BaseMapMain(),
    View.OnTouchListener,
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener
{
    private var markType: String? = null
    private var status: String? = null
    private lateinit var markerMeasure: ArrayList<Marker>
    private var idSelect: String? = null

    lateinit var contentMain: ContentMainBinding
    
    // Centers the target image over the map view
    private fun resetFocusView()
    {
        val wFocusImageView = contentMain.contentTools.targetIV.width
        val hFocusImageView = contentMain.contentTools.targetIV.height

        // Before layout the height is still 0, so placement is skipped. The compass is still tied
        // to the view.
        if (hFocusImageView > 0)
        {
            // Integer halves. For example, mapView.x 0, width 1080 and target width 100 give x = 0
            // + 540 - 50 = 490.
            val x = (contentMain.mapView.x + contentMain.mapView.width / 2 - wFocusImageView / 2)
            val y = (contentMain.mapView.y + contentMain.mapView.height / 2 - hFocusImageView / 2)

            contentMain.contentTools.targetIV.x = x
            contentMain.contentTools.targetIV.y = y
        }

        setViewCompassFollowCenter(contentMain.contentTools.targetIV)
    }

    private var latLngs = arrayListOf<LatLng>()
    private var latLngHistorys = arrayListOf<ModelHistory>()

    internal fun editMeasureMap(m: ModelData)
    {
        markType = m.markType

        val dataLatLng = m.dataLatLng
        // latLngs is replaced, while markers are appended to markerMeasure. markerMeasure must be
        // initialized before this call, or access throws.
        latLngs = convertStringToLatLngOfRemem(dataLatLng)

        var i = 0
        for (lng in latLngs) {
            // Incremented before use, so marker labels start at "1".
            i++
            markerMeasure.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(lng)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker(
                                    i.toString()
                                )
                            )
                        )
                )
            )
        }
        refreshMap()
    }


    private fun addMarkerMeasure() {
        vibratePhone()

        // The target's center in screen pixels is turned into a map coordinate. toInt() drops the
        // fraction.
        val x =
            contentMain.contentTools.targetIV.x + (contentMain.contentTools.targetIV.width / 2)
        val y =
            contentMain.contentTools.targetIV.y + (contentMain.contentTools.targetIV.height / 2)
        val lng = mMap.projection.fromScreenLocation(
            Point(
                x.toInt(),
                y.toInt()
            )
        )

        latLngs.add(lng)

        // The snapshot is taken after the new point is added, so the last history entry always
        // matches latLngs.
        addHistory()
        refreshMap()
    }

    internal fun addHistory() {
        val mH = ModelHistory()

        // Points are copied into the new entry one by one instead of storing latLngs itself, so
        // later edits to latLngs do not change past entries.
        for (lng in latLngs)
            mH.latLng.add(lng)

        latLngHistorys.add(mH)
    }

    private fun save() {
        val intent = Intent(this, InputData::class.java)
        intent.putExtra("status", "save")
        intent.putExtra("markType", markType)
        intent.putExtra("data", convertLatLngToStringOfRemem(latLngs))
        // A request that is too short only shows an alert and never starts InputData, so no result
        // comes back.
        if (markType == MARK_TYPE_AREA) {
            if (latLngs.size >= 3)
                startActivityForResult(intent, INSERT_DATA)
            else
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_area)
                )
        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.size >= 2)
                startActivityForResult(intent, INSERT_DATA)
            else
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_length)
                )
        } else {
            if (latLngs.size >= 1)
                startActivityForResult(intent, INSERT_DATA)
            else
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_length)
                )
        }
    }

    private fun edit() {
        // Same minimums as save(): an area needs 3 points, a length 2, any other type 1. The last
        // branch reuses the length message.
        if (markType == MARK_TYPE_AREA) {
            if (latLngs.size < 3) {
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_area)
                )
                return
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.size < 2) {
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_length)
                )
                return
            }
        } else {
            if (latLngs.size < 1) {
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_length)
                )
                return
            }
        }

        var area = ""
        var length = ""

        // For any type other than area or length, both area and length stay empty strings.
        if (markType == MARK_TYPE_AREA) {

            // Area is computed on the open list. Only the perimeter needs the first point added
            // again at the end to close the ring.
            area = SphericalUtil.computeArea(latLngs).toString()

            // for Perimeter
            latLngs.add(latLngs[0])
            length = SphericalUtil.computeLength(latLngs).toString()
            // Drop the closing point again so the stored points, the saved text and the center
            // below stay an open list with no repeated first point.
            latLngs.removeAt(latLngs.size - 1)

        } else if (markType == MARK_TYPE_LENGTH) {
            length = SphericalUtil.computeLength(latLngs).toString()
        }

        val m = ModelData()

        // Update time is stored as epoch milliseconds in text form.
        m.updateDate = Date().time.toString()
        m.dataLatLng = convertLatLngToText(latLngs)
        m.area = area
        m.length = length
        m.markType = markType
        val c = getPolygonCenterPoint(latLngs)
        m.latitudeCenter = c.latitude
        m.longitudeCenter = c.longitude
        // Cosine and sine of the center's latitude and longitude, converted from degrees to
        // radians, stored with the record.
        m.radCosLat = cos(deg2rad(c.latitude))
        m.radSinLat = sin(deg2rad(c.latitude))
        m.radCosLng = cos(deg2rad(c.longitude))
        m.radSinLng = sin(deg2rad(c.longitude))

        functionData.updateDataLatLng(m, idSelect)

        ToastUtil.show(
            applicationContext,
            getString(R.string.alert_edit_complete)
        )

        // Setting "normal" sends setViewLayout() to its last branch. That branch hides the sheet
        // and clears the map only if the measuring panel is still visible.
        status = "normal"
        setViewLayout()
        reload("")
        drawMarker(
            contentMain.layoutLoadingRL,
            contentMain.loadingPercentTV,
            contentMain.showLabelNameCh.isChecked
        )
    }

    internal fun setViewLayout() {
        setMeasureMode()
        showInfoMoreButton()

        if (status == "new") {

            mBottomDetailDraft.isHideable = false
            mBottomDetailDraft.state = BottomSheetBehavior.STATE_COLLAPSED
            contentMain.layoutEditAlertLL.visibility = View.GONE
            contentMain.contentTools.toolsLelfLL.visibility = View.VISIBLE
            contentMain.contentTools.layoutAreaSizeLL.visibility = View.VISIBLE
            contentMain.contentTools.toolsFAB.visibility = View.GONE
            contentMain.contentTools.layoutLandMeasureRL.visibility = View.VISIBLE
            contentMain.LayoutMapLL.visibility = View.GONE

            val mAnim21 = AnimationUtils.loadAnimation(this, R.anim.slide_up_normal)
            contentMain.contentTools.layoutLandMeasureRL.startAnimation(mAnim21)

            val mAnim12 =
                AnimationUtils.loadAnimation(applicationContext, R.anim.slide_rotate_gone)
            contentMain.LayoutMapLL.startAnimation(mAnim12)

            contentMain.menuLL.visibility = View.GONE

            contentMain.closeMeasureLL.visibility = View.VISIBLE

        } else if (status == "edit") {

            mBottomDetailDraft.isHideable = false
            mBottomDetailDraft.state = BottomSheetBehavior.STATE_COLLAPSED
            contentMain.layoutEditAlertLL.visibility = View.VISIBLE
            contentMain.contentTools.toolsLelfLL.visibility = View.VISIBLE
            contentMain.contentTools.layoutAreaSizeLL.visibility = View.VISIBLE
            contentMain.contentTools.toolsFAB.visibility = View.GONE
            contentMain.contentTools.layoutLandMeasureRL.visibility = View.VISIBLE
            contentMain.LayoutMapLL.visibility = View.GONE

            val mAnim1 = AnimationUtils.loadAnimation(this, R.anim.slide_up_normal)
            contentMain.contentTools.layoutLandMeasureRL.startAnimation(mAnim1)

            val mAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_rotate_gone)
            contentMain.LayoutMapLL.startAnimation(mAnim)

            contentMain.menuLL.visibility = View.GONE

            contentMain.closeMeasureLL.visibility = View.VISIBLE
        } else {

            mBottomDetailDraft.isHideable = true
            mBottomDetailDraft.state = BottomSheetBehavior.STATE_HIDDEN
            contentMain.layoutEditAlertLL.visibility = View.GONE

            // clearMap() runs only when leaving a visible measuring panel, so repeated calls in
            // normal mode leave the map alone.
            if (contentMain.contentTools.layoutLandMeasureRL.visibility == View.VISIBLE) {
                contentMain.contentTools.layoutLandMeasureRL.visibility = View.GONE

                val mAnim1 =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down_normal)
                contentMain.contentTools.layoutLandMeasureRL.startAnimation(mAnim1)
                clearMap()
            }

            contentMain.LayoutMapLL.visibility = View.VISIBLE

            val mAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_normal)
            contentMain.LayoutMapLL.startAnimation(mAnim)
            contentMain.menuLL.visibility = View.VISIBLE
            contentMain.closeMeasureLL.visibility = View.GONE

            // This runs every time the view returns to normal mode.
            showInterstitialAd()
        }
    }
}
