package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView

import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.ads.AudienceNetworkAds
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMenuBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.fcm.Subscription
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogConfigTarget
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.ArrayList

class MainActivity : BaseMapMain(),
    View.OnTouchListener,
    OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    private lateinit var binding: ActivityMainBinding
    internal lateinit var contentMain: ContentMainBinding
    internal lateinit var contentMenu: ContentMenuBinding
    private var goneFlag = false
    lateinit var mBottomMenu: BottomSheetBehavior<NestedScrollView>
    lateinit var mBottomDetailDraft: BottomSheetBehavior<NestedScrollView>
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    private var clickMark: Marker? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var mLocation: Location? = null
    var latLngs = ArrayList<LatLng>()
    var latLngHistorys = ArrayList<ModelHistory>()
    var isFollowLocation = false
    private var isClickMark = false

    var isVisitAppGMaps = false

    private var markerOnChangeLocation: Marker? = null
    private var latLngGPS: LatLng? = null
    private var locationManager: LocationManager? = null

    private var markerPlace: Marker? = null

    private var pendingMeasureStartProject: String? = null
    private var pendingMapState: Bundle? = null
    private var isMapViewCreated = false
    private var isActivityResumed = false
    private var isActivityStarted = false
    private var isMapInitRequested = false
    private var isWindowFocusedForMap = false
    private var isMobileAdsInitializeCalled = false

    private var accuracy = 0.0
    private var centerPoint: LatLng? = null
    private var circle: Circle? = null
    private var dX = 0f
    private var dY = 0f
    private var isBackupReminderCheckedFirstOpen = false
    private var isBackupReminderChecking = false
    private var isBackupReminderClosed = false
    private var lastAction = 0
    private var markerView: Marker? = null
    var modelProject: ModelProject? = null
    private var moveBetweenCenter = false
    private var polygonMeasure: Polygon? = null
    private var polylineMeasure: Polyline? = null
    private var polylineMeasureDraft: Polyline? = null

    val MEASURE_TYPE_GPS = "gps"
    val MEASURE_TYPE_TARGET = "target"
    val MEASURE_TYPE_TOUCH = "touch"
    var markType: String = MARK_TYPE_AREA
    /**
     * Status strings are compared literally elsewhere in this class ("new", "edit"), so new values
     * must match those spellings.
     */
    var status = "normal"
    var measureMode = "target"

    private val mapInitHandler = Handler(Looper.getMainLooper())
    /**
     * Posted to mapInitHandler, which is bound to the main looper, so createMapViewIfNeeded always
     * runs on the UI thread.
     */
    private val mapInitRunnable = Runnable { createMapViewIfNeeded() }

    private var markerMeasureDetail = ArrayList<Marker>()
    private var markerMeasureBetweenDetail = ArrayList<Marker>()
    private var rotationBaseDetailList = ArrayList<Float>()
    private var viewType = "all"
    private var markerMeasure = ArrayList<Marker>()
    private var markerMeasureBetween = ArrayList<Marker>()
    private var rotationBaseList = ArrayList<Float>()
    private var modelLayerSelectList = ArrayList<DialogMapType.ModelLayerSelect>()
    private var idSelect = ""
    private val handler = Handler(Looper.getMainLooper())

    // เปิดหน้าตั้งค่าเป้าเมื่อกดค้าง
    private var mLongPressed = Runnable {
        goneFlag = true
        // The chosen target and compass types overwrite the activity's current values only when
        // onSelect fires.
        DialogConfigTarget(this, targetType, compassType, object : DialogConfigTarget.SelectListener {
            override fun onSelect(targetType: String, compassType: String) {
                this@MainActivity.targetType = targetType
                this@MainActivity.compassType = compassType
            }
        })
    }

    // ไม่โฟกัส marker ที่บันทึกไว้ระหว่างวัดใหม่หรือแก้ไข
    override val shouldFocusSavedMarkers: Boolean
        get() = status != "new" && status != "edit"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentMain = binding.appBarMain.contentMain
        contentMenu = ContentMenuBinding.bind(binding.navView.getHeaderView(0))


        initDatabaseCursorWindowSize()

        database()
        setWidget()
        setEventMenu()
        setEvent()
        // This is null on a fresh launch, so nothing is pending unless a key was saved before the
        // activity was recreated.
        pendingMeasureStartProject = savedInstanceState?.getString(PENDING_MEASURE_START)
        // When the map view is already laid out the start is tried now. Otherwise it waits for the
        // first layout pass.
        if (contentMain.mapView.isLaidOut && !contentMain.mapView.isLayoutRequested) {
            startPendingMeasurementIfReady()
        } else {
            contentMain.mapView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself so the start is tried only on the first layout
                    // change.
                    contentMain.mapView.removeOnLayoutChangeListener(this)
                    startPendingMeasurementIfReady()
                }
            })
        }
        initMap(savedInstanceState)
        initGPS()

        turnLocationTrackingOn(this, locationManager)


        initPolicy()
        updateInApp()
        Subscription(this).initSubFCM()
        getVisitAppGMaps()
    }

    /**
     * Reads appConfig/android once. A missing node or a missing isVisitAppGMaps child leaves the
     * flag at its current value, false by default.
     */
    private fun getVisitAppGMaps() {
        val database = FirebaseDatabase.getInstance()
        val myRef = database.getReference("appConfig/android")

        // ใช้ addListenerForSingleValueEvent เพราะเราต้องการค่าแค่ "ครั้งเดียว" ตอนเปิดแอป
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // เช็คก่อนว่ามี Node appConfig/android ไหม
                if (snapshot.exists()) {

                    // อ่านค่า isVisitAppGMaps (ต้องสะกดให้ตรงกับใน Firebase)
                    val visitAppGMaps = snapshot.child("isVisitAppGMaps").getValue(Boolean::class.java)

                    // A null value means the child is absent, so the flag is left unchanged.
                    if (visitAppGMaps != null) {
                        this@MainActivity.isVisitAppGMaps = visitAppGMaps
                    }

                }
            }

            // On cancellation the error is only logged and isVisitAppGMaps keeps its current
            // value.
            override fun onCancelled(error: DatabaseError) {
                Log.e("Firebase", "Error: ${error.message}")
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(PENDING_MEASURE_START, pendingMeasureStartProject)
        // Map state is forwarded only after the map view has been created. The pending key above
        // is saved either way, even when it is null.
        if (isMapViewCreated) {
            contentMain.mapView.onSaveInstanceState(outState)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Widens the private static CursorWindow size by reflection: 100 * 1024 * 1024 = 104,857,600
     * bytes. It runs before database() so windows allocated afterward use the new size. Any
     * failure is swallowed and the default size stays.
     */
    private fun initDatabaseCursorWindowSize() {
        try {
            val field = android.database.CursorWindow::class.java.getDeclaredField("sCursorWindowSize")
            field.isAccessible = true
            // ตั้งขนาดใหม่ เช่น 100 MB (100 * 1024 * 1024)
            field.set(null, 100 * 1024 * 1024)
        } catch (e: Exception) {
            // ถ้าแก้ไม่ได้ ให้ข้ามไป ไม่ต้องทำอะไร
        }
    }

    /**
     * Purchased users skip both the consent flow and ad setup.
     */
    private fun requestConsentAndLoadAds() {
        // ❌ ถ้าซื้อแล้ว → ไม่ต้อง UMP
        if (isPurchases(this)) {
            return
        }

        val params = ConsentRequestParameters.Builder().build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)

        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                    formError?.let {
                        println("UMP Error: ${it.message}")
                    }

                    // A form error is only logged. Ads still start whenever consent allows
                    // requesting them.
                    if (consentInformation.canRequestAds()) {
                        initAds()
                    }
                }
            },
            { error ->
                println("UMP Update Error: ${error.message}")
                // If the consent info update fails, ads are initialised anyway.
                initAds()
            }
        )
    }

    private fun initAdColony() {
        com.adcolony.sdk.AdColony.configure(
            this,
            getString(R.string.App_Id_AD_COLONY),
            getString(R.string.ZONE_ID_AD_COLONY_BANNER)
        )
        val adSize = com.adcolony.sdk.AdColonyAdSize.BANNER
        val listener: AdColonyAdViewListener = object : AdColonyAdViewListener() {
            override fun onRequestFilled(ad: AdColonyAdView) {
            }
        }
        com.adcolony.sdk.AdColony.requestAdView(
            getString(R.string.ZONE_ID_AD_COLONY_BANNER),
            listener,
            adSize
        )
    }

    /**
     * Both flags are set to true on every call, whatever the UMP result.
     */
    private fun initAdAppLovin() {
        AppLovinPrivacySettings.setHasUserConsent(true, this)
        AppLovinPrivacySettings.setDoNotSell(true, this)
    }

    private fun initAdFaceBook() {
        AudienceNetworkAds.initialize(this)
    }

    /**
     * Only acts when both "markType" and "data" extras are present. The decoded points replace
     * latLngs entirely and status becomes "new".
     */
    private fun handleIntent() {
        val intent = intent
        // รับข้อมูลเมื่อ remem ส่งข้อมูลเข้ามา
        if (intent.extras != null && intent.getStringExtra("markType") != null && intent.getStringExtra("data") != null) {

            // รับ markType และ latLngs จาก Intent
            intent.getStringExtra("markType")?.let {
                markType = it
            }

            // รับค่า latLngs จาก Intent
            val dataString = intent.getStringExtra("data")
            dataString?.let {
                latLngs = convertStringToLatLngOfRemem(it)
            }
            status = "new"

            // เพิ่ม Marker บนแผนที่
            var i = 0
            for (latLng in latLngs) {
                // i is incremented before use, so marker labels start at "1" and follow point
                // order.
                i++
                markerMeasure.add(
                    markerCollectionMeasure.addMarker(
                        MarkerOptions().position(latLng).draggable(true).anchor(0.5f, 0.5f).icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker(
                                    i.toString()
                                )
                            )
                        )
                    )
                )
            }
            // รีเฟรชแผนที่
            refreshMap()
            setViewLandType()
            setViewLayout()
            resetFocusView()
            // mMap must already be set here or this throws.
            centerCamera(mMap!!, latLngs)
        }
    }

    /**
     * Runs the pending start at most once. It returns early and keeps the key while the map isn't
     * ready, the activity isn't resumed or is closing, or the map view still has zero width or
     * height, so a later call can retry.
     */
    private fun startPendingMeasurementIfReady() {
        val projectKey = pendingMeasureStartProject ?: return
        if (
            !isMapReady() ||
            !isActivityResumed ||
            isFinishing ||
            isDestroyed ||
            contentMain.mapView.width == 0 ||
            contentMain.mapView.height == 0
        ) {
            return
        }

        // The key is cleared before the status and project checks. A key that doesn't match
        // getSettingProjectLast() is dropped, not retried.
        pendingMeasureStartProject = null
        if (
            status != "new" &&
            status != "edit" &&
            projectKey == getSettingProjectLast()
        ) {
            status = "new"
            // If no draft was restored, the measurement starts empty: points and undo history are
            // cleared and the map is redrawn.
            if (!restoreMeasureDraft()) {
                latLngs.clear()
                latLngHistorys.clear()
                refreshMap()
            }
            setViewLayout()
            resetFocusView()
        }
    }

    companion object {
        private const val PENDING_MEASURE_START = "pendingMeasureStartProject"
        /**
         * 14 days: 14 * 24 * 60 * 60 * 1000 = 1,209,600,000 ms.
         */
        private const val BACKUP_REMINDER_INTERVAL_MS = 14L * 24 * 60 * 60 * 1000
        private const val MAP_INIT_DELAY_MS = 350L
    }

}
