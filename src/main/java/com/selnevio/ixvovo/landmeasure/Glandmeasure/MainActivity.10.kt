package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.AdsAlertNative
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.PollfishManager
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import com.pollfish.classes.SurveyInfo

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private var markType: String? = null
    private var measureMode: String? = null
    private lateinit var MEASURE_TYPE_TARGET: String
    private lateinit var MEASURE_TYPE_TOUCH: String
    private var latLngs: ArrayList<LatLng>
    private lateinit var binding: ActivityMainBinding
    internal lateinit var contentMain: ContentMainBinding
    private var isActivityStarted: Boolean = false
    private var isActivityResumed: Boolean = false
    private var isMapViewCreated: Boolean = false
    var clickMark: Marker? = null
    private var pendingMapState: Bundle? = null
    var isClickMark: Boolean = false
    private var isMapInitRequested: Boolean = false
    private lateinit var mapInitHandler: Handler
    private lateinit var mapInitRunnable: Runnable
    private var isWindowFocusedForMap: Boolean = false
    private var isMobileAdsInitializeCalled: Boolean = false


    init {


        latLngs = ArrayList()
    }


    private fun setMeasureMode(){
        if (measureMode == MEASURE_TYPE_TOUCH) {

            contentMain.contentTools.targetIV.visibility = View.GONE

            contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.VISIBLE

            contentMain.contentDataDetailDraftBottomSheet.toolsBottomRL.visibility = View.GONE

            contentMain.contentTools.professionalLL.visibility = View.GONE
            val density = resources.displayMetrics.density
            // Peek height is given in dp and converted to pixels, for example 50 dp at density 2.0
            // gives 100 px.
            val peekHeight = (50 * density).toInt()
            mBottomDetailDraft.peekHeight = peekHeight

        } else if (measureMode == MEASURE_TYPE_TARGET) {

            contentMain.contentTools.targetIV.visibility = View.VISIBLE

            contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.GONE

            contentMain.contentDataDetailDraftBottomSheet.toolsBottomRL.visibility = View.VISIBLE

            contentMain.contentTools.professionalLL.visibility = View.GONE

            val density = resources.displayMetrics.density
            val peekHeight = (100 * density).toInt()
            mBottomDetailDraft.peekHeight = peekHeight

        }else{

            contentMain.contentTools.targetIV.visibility = View.VISIBLE

            contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.GONE

            contentMain.contentDataDetailDraftBottomSheet.toolsBottomRL.visibility = View.VISIBLE

            contentMain.contentTools.professionalLL.visibility = View.VISIBLE

            val density = resources.displayMetrics.density
            val peekHeight = (100 * density).toInt()
            mBottomDetailDraft.peekHeight = peekHeight
        }
        setTargetCompass()
    }


    private fun showInfoMoreButton() {
        // The menu is highlighted only once the shape has enough points: three for an area, two
        // for a length, one for a point.
        if (markType == MARK_TYPE_AREA && latLngs.size > 2) {
            contentMain.contentDataDetailDraftBottomSheet.menuMoreBGRL.setBackgroundResource(R.drawable.bg_radius_accent)
            contentMain.contentDataDetailDraftBottomSheet.menuMoreTouchBGRL.setBackgroundResource(R.drawable.bg_radius_accent)
        } else if (markType == MARK_TYPE_LENGTH && latLngs.size >= 2) {
            contentMain.contentDataDetailDraftBottomSheet.menuMoreBGRL.setBackgroundResource(R.drawable.bg_radius_accent)
            contentMain.contentDataDetailDraftBottomSheet.menuMoreTouchBGRL.setBackgroundResource(R.drawable.bg_radius_accent)
        } else if (markType == MARK_TYPE_POINT && latLngs.size > 0) {
            contentMain.contentDataDetailDraftBottomSheet.menuMoreBGRL.setBackgroundResource(R.drawable.bg_radius_accent)
            contentMain.contentDataDetailDraftBottomSheet.menuMoreTouchBGRL.setBackgroundResource(R.drawable.bg_radius_accent)
        } else {
            contentMain.contentDataDetailDraftBottomSheet.menuMoreBGRL.setBackgroundResource(R.drawable.bg_radius_black_transparent_50)
            contentMain.contentDataDetailDraftBottomSheet.menuMoreTouchBGRL.setBackgroundResource(R.drawable.bg_radius_black_transparent_50)
        }
    }

    private fun changeLandType() {
        // Cycles area, then length, then point, then back to area. A null or unknown type becomes
        // area.
        if (markType == MARK_TYPE_AREA) {
            markType = MARK_TYPE_LENGTH
        } else if (markType == MARK_TYPE_LENGTH) {
            markType = MARK_TYPE_POINT
        } else {
            markType = MARK_TYPE_AREA
        }
        setViewLandType()

        refreshMap()
    }

    private fun setViewLandType() {
        if (markType == MARK_TYPE_AREA) {
            contentMain.contentTools.landTypeFAB.setImageDrawable(
                ContextCompat.getDrawable(
                    getApplicationContext(),
                    R.drawable.ic_polygon_black
                )
            )
            contentMain.contentTools.layoutAreaSizeLL.visibility = View.VISIBLE
            contentMain.contentTools.layoutAreaCalLL.visibility = View.VISIBLE
            contentMain.contentTools.layoutLengthCalLL.visibility = View.VISIBLE
            ToastUtil.show(this, getString(R.string.area))
        } else if (markType == MARK_TYPE_LENGTH) {
            contentMain.contentTools.landTypeFAB.setImageDrawable(
                ContextCompat.getDrawable(
                    getApplicationContext(),
                    R.drawable.ic_polyline_black
                )
            )
            contentMain.contentTools.layoutAreaSizeLL.visibility = View.VISIBLE
            contentMain.contentTools.layoutAreaCalLL.visibility = View.GONE
            contentMain.contentTools.layoutLengthCalLL.visibility = View.VISIBLE
            ToastUtil.show(this, getString(R.string.distance))
        } else {
            contentMain.contentTools.landTypeFAB.setImageDrawable(
                ContextCompat.getDrawable(
                    getApplicationContext(),
                    R.drawable.ic_point_black
                )
            )
            // A single point has no size, so only the size layout is hidden.
            contentMain.contentTools.layoutAreaSizeLL.visibility = View.GONE
            contentMain.contentTools.layoutAreaCalLL.visibility = View.VISIBLE
            contentMain.contentTools.layoutLengthCalLL.visibility = View.VISIBLE
            ToastUtil.show(this, getString(R.string.point))
        }
    }

    private fun dialogChangeUnitLength() {

        // The points are copied so that closing the outline below leaves latLngs unchanged.
        val myLatlngs: ArrayList<LatLng> = ArrayList()
        for (latLng in latLngs) {
            myLatlngs.add(latLng)
        }
        // An area is measured along its closed outline
        if (markType == MARK_TYPE_AREA && !latLngs.isEmpty()) {
            myLatlngs.add(latLngs[0])
        }
        // SphericalUtil returns lengths in metres, so the dialog always gets metres whatever unit
        // is set.
        DialogChangeUnitLength(
            this,
            getSettingUnitLength(this)!!,
            SphericalUtil.computeLength(myLatlngs),
            object : DialogChangeUnitLength.ButtonClickListener {
                override fun onClick(unitLength: String) {
                    refreshMap()
                    setSettingUnitLength(this@MainActivity, unitLength)
                    calculate()
                }
            })
    }

    private fun dialogChangeUnitArea() {

        // The area is in square metres and comes out as 0 for fewer than three points.
        DialogChangeUnitArea(
            this,
            getSettingUnitArea(this)!!,
            SphericalUtil.computeArea(latLngs),
            object : DialogChangeUnitArea.ButtonClickListener {
                override fun onClick(unitArea: String) {
                    setSettingUnitArea(this@MainActivity, unitArea)
                    calculate()
                }
            })
    }

    private fun initMap(savedInstanceState: Bundle?) {
        // The saved state is kept until the MapView is actually created, since onCreate may run
        // well after this call.
        pendingMapState = savedInstanceState
        isMapInitRequested = true
        scheduleMapInitWhenReady()
    }

    // The MapView is created only after the window has focus, with a short delay
    private fun scheduleMapInitWhenReady() {
        if (!isMapInitRequested || isMapViewCreated || !isWindowFocusedForMap) return
        // Dropping any queued run first keeps repeated calls from stacking several delayed
        // creations.
        mapInitHandler.removeCallbacks(mapInitRunnable)
        // The 350 ms delay starts only after the MapView's pending layout work has run.
        contentMain.mapView.post {
            mapInitHandler.postDelayed(mapInitRunnable, 350L)
        }
    }

    private fun createMapViewIfNeeded() {
        if (!isMapInitRequested || isMapViewCreated || !isWindowFocusedForMap) return
        // Skipping once the activity is finishing or destroyed keeps a MapView from being created
        // for a screen that is going away.
        if (isFinishing || isDestroyed) return

        contentMain.mapView.onCreate(pendingMapState)
        // The flag is set right after onCreate so no later call can create the MapView a second
        // time.
        isMapViewCreated = true
        // A MapView created late misses the activity's own onStart and onResume, so those calls
        // are replayed here to match the activity's current state.
        if (isActivityStarted) contentMain.mapView.onStart()
        if (isActivityResumed) contentMain.mapView.onResume()
        contentMain.mapView.getMapAsync(this)
    }

    private fun initAlert() {
        alertRecommendUse()
        initAds()


        requestConsentAndLoadAds()
    }

    private fun initAds() {
        // Runs at most once, so the banner and interstitials are not set up again.
        if (isMobileAdsInitializeCalled) return

        initAdsBanner(contentMain.layoutAdsBannerLL)
        initAdsInterstitial(true)
        initAdsInterstitialMeasure(true)

        // The extra ad networks and surveys are set up only when isPurchases is false.
        if (!isPurchases(this)) {
            initAdColony()


            initAdAppLovin()

            initAdFaceBook()

            initDisplayIO()
            AdsAlertNative(this)

            PollfishManager(this, object : PollfishManager.OnListener {
                override fun onPollfishSurveyReceived(surveyInfo: SurveyInfo) {
                    // The survey screen opens only when status is "normal" and the survey's CPA is
                    // above zero.
                    if ((status.equals("normal")) && (surveyInfo.getSurveyCPA() > 0)) {
                        startActivity(Intent(application, PresentPollfish::class.java))
                    }
                }

                override fun onPollfishSurveyCompleted(surveyInfo: SurveyInfo) {}
                override fun onPollfishSurveyNotAvailable() {}
                override fun onUserNotEligible() {}
            })
        }

        isMobileAdsInitializeCalled = true
    }



}
