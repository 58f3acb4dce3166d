/*
 * Runs the main map screen. On it the user draws an area, a length or a point by placing vertices
 * at a draggable target crosshair, by touching the map, or by following GPS, and picks saved items
 * to view and act on. The vertices live in latLngs, and changes are copied into latLngHistorys for
 * undo. refreshMap redraws the shape, numbered markers, segment labels, dashed guide line and
 * totals from that list, then stores a per-project draft. status (normal, new, edit) and
 * measureMode decide which panels and bottom sheets setViewLayout and setMeasureMode show.
 * startPendingMeasurementIfReady holds back the start of a new shape until the map is ready, the
 * activity is resumed and the MapView has a size, and the MapView itself is created only after the
 * window gains focus plus a short delay. Around this sit the saved-item detail sheet with notes
 * and coordinate formats, a grid of export and analysis actions, ad and consent setup, a cloud
 * backup reminder, in-app updates and the navigation drawer.
 */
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
import kotlin.jvm.internal.Ref
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAskConsentPolicy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.Backup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import android.annotation.SuppressLint
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogReviewApp
import com.google.android.material.navigation.NavigationView
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.google.android.gms.maps.model.CameraPosition
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.MenuAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.DataInfo
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import com.google.openlocationcode.OpenLocationCode
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.MultipleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialogImageAnim
import android.graphics.Point
import android.view.animation.AnimationUtils
import kotlin.math.cos
import kotlin.math.sin
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.AdsAlertNative
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.PollfishManager
import com.pollfish.classes.SurveyInfo
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.marker.ClusterRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.marker.MarkerItem
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager
import kotlin.math.abs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogRecommendAddLayers
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyApplication
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.OkHttpClient
import okhttp3.Request
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import android.webkit.URLUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ExtendedDataAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.NoteAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.HandleData
import com.google.android.material.tabs.TabLayout
import android.widget.EditText
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateDistance
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.CheckConfig
import com.selnevio.ixvovo.landmeasure.Glandmeasure.offlineMaps.OfflineMapsSettings
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.MenuProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.BackUpRecovery
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config.SettingActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.tools.MenuTools
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import android.app.Activity
import android.content.pm.PackageManager
import android.view.Gravity
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.core.view.doOnPreDraw
import com.google.android.gms.common.ConnectionResult

/**
 * Takes touches on the target crosshair through onTouch, receives the map through onMapReady, and
 * gets GPS fixes through the GoogleApiClient callbacks and onLocationChanged, so one instance owns
 * the map, the draft shape and the location state together.
 */
class MainActivity : BaseMapMain(),
    View.OnTouchListener,
    OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    private lateinit var binding: ActivityMainBinding
    internal lateinit var contentMain: ContentMainBinding
    /**
     * Bound to the drawer's first header view rather than inflated, so the profile and login rows
     * that setProfile fills are the ones shown inside the navigation drawer.
     */
    internal lateinit var contentMenu: ContentMenuBinding
    /**
     * Set to true by the long-press runnable and read on ACTION_UP, so the release that ends a
     * long press opens the target settings without also adding a vertex; every ACTION_UP puts it
     * back to false.
     */
    private var goneFlag = false
    /**
     * Three sheets share the screen: mBottomMenu, mBottomDetail for a saved item picked on the
     * map, and mBottomDetailDraft for the shape being drawn; onBackPressed steps down through them
     * in that order.
     */
    lateinit var mBottomMenu: BottomSheetBehavior<NestedScrollView>
    lateinit var mBottomDetailDraft: BottomSheetBehavior<NestedScrollView>
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    /**
     * The measure or segment-label marker the user last tapped. While it is set, markerDrag moves
     * it along with the target, and the camera-move listener clears it as soon as the map centre
     * drifts more than 1e-5 degrees away from it.
     */
    private var clickMark: Marker? = null
    /**
     * Built in initGPS, connected in onStart and disconnected in onStop; onConnected then starts
     * one-second, high-accuracy location updates through it.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * Holds the last known fix read in onConnected; the fixes that actually drive the map and
     * camera arrive in onLocationChanged instead.
     */
    private var mLocation: Location? = null
    /**
     * The vertices of the shape being drawn, in drawing order. After addMarker rebuilds,
     * markerMeasure[i] is the numbered marker of latLngs[i], and the drag handlers rely on that
     * shared index to write moved positions back into this list.
     */
    var latLngs = ArrayList<LatLng>()
    /**
     * Undo stack of copies of latLngs. undoArea drops the top entry and restores the one below it,
     * so the top must match the current shape for an undo to step back exactly one change.
     */
    var latLngHistorys = ArrayList<ModelHistory>()
    /**
     * True in GPS mode, and also set when a GPS draft is restored; onLocationChanged then
     * recentres the camera on every fix.
     */
    var isFollowLocation = false
    /**
     * One-shot flag set by a marker tap and consumed at the next camera idle by setMarkDetail, so
     * the marker card opens once per tap rather than after every camera stop.
     */
    private var isClickMark = false

    /**
     * Filled from the realtime database node read by getVisitAppGMaps; stays false when the node
     * or its boolean child is missing or the read is cancelled.
     */
    var isVisitAppGMaps = false

    /**
     * The current-position marker, removed and re-added on each location update together with the
     * accuracy circle.
     */
    private var markerOnChangeLocation: Marker? = null
    /**
     * Last GPS fix as a LatLng; null until the first update arrives, and passed on to route search
     * and to the search screen.
     */
    private var latLngGPS: LatLng? = null
    private var locationManager: LocationManager? = null

    /**
     * Marker for the last search result; the LOCATION_FIND_CUSTOM branch of onActivityResult
     * removes the previous one before adding the next.
     */
    private var markerPlace: Marker? = null

    /**
     * Project key of a requested start of a new measurement. It survives rotation through the
     * saved instance state and is consumed by startPendingMeasurementIfReady once the map, the
     * activity and the MapView size all allow it.
     */
    private var pendingMeasureStartProject: String? = null
    /**
     * Saved instance state kept back for MapView.onCreate, which runs later than the activity's
     * own onCreate.
     */
    private var pendingMapState: Bundle? = null
    /**
     * Guards every forwarding of lifecycle calls to the MapView; stays false until
     * createMapViewIfNeeded has called onCreate on it.
     */
    private var isMapViewCreated = false
    /**
     * Mirrors of the activity lifecycle, read by createMapViewIfNeeded so a MapView created late
     * is brought to the same started and resumed state as the activity.
     */
    private var isActivityResumed = false
    private var isActivityStarted = false
    /**
     * Set by initMap; together with window focus it gates the delayed creation of the MapView.
     */
    private var isMapInitRequested = false
    private var isWindowFocusedForMap = false
    /**
     * Makes initAds run its body once, although both initAlert and the consent callbacks call it.
     */
    private var isMobileAdsInitializeCalled = false

    private var accuracy = 0.0
    /**
     * Centre of the draft shape, where the draggable centre handle sits; set only when there are
     * at least three points, and used as the reference point when the whole shape is moved by
     * dragging that handle.
     */
    private var centerPoint: LatLng? = null
    /**
     * Accuracy circle drawn around the current GPS fix; replaced together with the position marker
     * on each update.
     */
    private var circle: Circle? = null
    /**
     * Offset between the target view's position and the finger's raw screen position, taken on
     * ACTION_DOWN, so dragging moves the view by the finger's motion without jumping it under the
     * finger.
     */
    private var dX = 0f
    private var dY = 0f
    /**
     * Backup reminder state: checked-first-open limits the check to the first onResume, checking
     * blocks overlapping checks while cloud calls are pending, and closed keeps the card hidden
     * for the rest of this activity's life.
     */
    private var isBackupReminderCheckedFirstOpen = false
    private var isBackupReminderChecking = false
    private var isBackupReminderClosed = false
    /**
     * Action of the previous touch event on the target. A release adds a vertex only when it
     * directly follows ACTION_DOWN, so a drag that ends in a release adds nothing.
     */
    private var lastAction = 0
    /**
     * Coordinate info marker placed by addViewMarker; a map click removes it before doing anything
     * else.
     */
    private var markerView: Marker? = null
    var modelProject: ModelProject? = null
    /**
     * True after a segment label has been turned into a new vertex while the target is being
     * dragged; markerDrag then moves that vertex, and clearClickMarker writes its final position
     * and resets the flag.
     */
    private var moveBetweenCenter = false
    /**
     * Map objects of the draft: the polygon or polyline, and the dashed guide from the last vertex
     * to the target. Each redraw removes the previous object before adding a new one, so only one
     * of each is on the map.
     */
    private var polygonMeasure: Polygon? = null
    private var polylineMeasure: Polyline? = null
    private var polylineMeasureDraft: Polyline? = null

    val MEASURE_TYPE_GPS = "gps"
    val MEASURE_TYPE_TARGET = "target"
    val MEASURE_TYPE_TOUCH = "touch"
    /**
     * One of MARK_TYPE_AREA, MARK_TYPE_LENGTH or MARK_TYPE_POINT; changeLandType cycles it, and
     * the drawing, labels, totals, menus and save rules all follow it.
     */
    var markType: String = MARK_TYPE_AREA
    /**
     * "normal" browses saved items, "new" draws a new shape and "edit" reshapes the saved item
     * whose id is idSelect; setViewLayout turns each value into a screen layout.
     */
    var status = "normal"
    /**
     * One of the three MEASURE_TYPE values; the method button cycles target, touch, GPS and back
     * to target.
     */
    var measureMode = "target"

    /**
     * Runs the delayed MapView creation; its queued runnable is removed on loss of window focus
     * and in onDestroy.
     */
    private val mapInitHandler = Handler(Looper.getMainLooper())
    private val mapInitRunnable = Runnable { createMapViewIfNeeded() }

    /**
     * Numbered markers and segment labels drawn for a saved item opened in the detail sheet, kept
     * apart from the draft's lists so each set can be cleared on its own.
     */
    private var markerMeasureDetail = ArrayList<Marker>()
    private var markerMeasureBetweenDetail = ArrayList<Marker>()
    /**
     * Base rotation of each detail label, heading minus 90 degrees, from which
     * setBalanceViewDistanceDetail subtracts the camera bearing.
     */
    private var rotationBaseDetailList = ArrayList<Float>()
    /**
     * Notes tab filter: "all", "image", "link" or "text", chosen from the tab position in
     * setEventBottomDetail.
     */
    private var viewType = "all"
    /**
     * Draft markers: one numbered, draggable marker per vertex and one label per segment. A label
     * dragged into a vertex is inserted into markerMeasure at the index of its segment's end.
     */
    private var markerMeasure = ArrayList<Marker>()
    private var markerMeasureBetween = ArrayList<Marker>()
    /**
     * Base rotations of the draft segment labels, filled only when labels are drawn along their
     * lines; setBalanceViewDistance indexes it in step with markerMeasureBetween.
     */
    private var rotationBaseList = ArrayList<Float>()
    /**
     * Overlay layers picked in the map type dialog. getUTMLandMaps scans it after each camera stop
     * to decide whether to look up a land parcel.
     */
    private var modelLayerSelectList = ArrayList<DialogMapType.ModelLayerSelect>()
    /**
     * Id of the saved item opened for editing from the data list; edit() updates the row with this
     * id.
     */
    private var idSelect = ""
    /**
     * Posts the long-press runnable one second after a touch goes down on the target; a move or a
     * release removes it again.
     */
    private val handler = Handler(Looper.getMainLooper())

    // เปิดหน้าตั้งค่าเป้าเมื่อกดค้าง
    private var mLongPressed = Runnable {
        // Consumes the gesture, so the release that ends this long press does not also add a
        // vertex.
        goneFlag = true
        DialogConfigTarget(this, targetType, compassType, TargetSelectListener(this))
    }

    // ไม่โฟกัส marker ที่บันทึกไว้ระหว่างวัดใหม่หรือแก้ไข
    override val shouldFocusSavedMarkers: Boolean
        get() = status != "new" && status != "edit"

    /**
     * Builds the screen in a fixed order: bindings, then the database, then widgets and listeners,
     * because setWidget creates the bottom sheet behaviours that setViewLayout and the listeners
     * use. The MapView is only scheduled here; the map itself arrives later in onMapReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentMain = binding.appBarMain.contentMain
        contentMenu = ContentMenuBinding.bind(binding.navView.getHeaderView(0))


        // Runs before database() so any cursor opened afterwards uses the enlarged window size.
        initDatabaseCursorWindowSize()

        database()
        setWidget()
        setEventMenu()
        setEvent()
        // Restores a start requested before rotation. The activity isn't resumed yet, so the
        // immediate try below returns and keeps the key, which onMapReady and onResume retry.
        pendingMeasureStartProject = savedInstanceState?.getString(PENDING_MEASURE_START)
        // A view that has been laid out and has no pending layout already has its size; otherwise
        // a one-shot listener removes itself on the first layout pass and tries once more, since
        // the start gate needs a non-zero MapView width and height.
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
                    contentMain.mapView.removeOnLayoutChangeListener(this)
                    startPendingMeasurementIfReady()
                }
            })
        }
        // Only records the saved state and requests creation; the MapView is created after the
        // window has focus.
        initMap(savedInstanceState)
        initGPS()

        // Called after initGPS because it takes locationManager, which initGPS assigns.
        turnLocationTrackingOn(this, locationManager)


        initPolicy()
        updateInApp()
        // Subscribes to push topics on every launch; the logout button later unsubscribes from the
        // topic named by the user's uid.
        Subscription(this).initSubFCM()
        getVisitAppGMaps()
    }

    /**
     * Reads one boolean flag once from the realtime database when the screen opens; a cancelled
     * read is only logged and leaves the flag false.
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

                    // A missing child gives null, which leaves the flag as it was.
                    if (visitAppGMaps != null) {
                        this@MainActivity.isVisitAppGMaps = visitAppGMaps
                    }

                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("Firebase", "Error: ${error.message}")
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the key lets a start requested just before a rotation finish after it; the
        // MapView's own state is saved only once onCreate has been called on it.
        outState.putString(PENDING_MEASURE_START, pendingMeasureStartProject)
        if (isMapViewCreated) {
            contentMain.mapView.onSaveInstanceState(outState)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Changes how much memory a CursorWindow reserves for query rows by writing its private static
     * size field through reflection; the value is in bytes.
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
     * Asks the consent SDK for the current consent state, shows its form when required, and starts
     * ads only when ads may be requested afterwards. If the consent update itself fails, ads are
     * started anyway; initAds' own flag keeps a repeated call from doing anything.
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
                // The callback runs after the form is closed, or at once when no form is needed.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) { formError ->
                    formError?.let {
                        println("UMP Error: ${it.message}")
                    }

                    // A form error is only printed; ads still start whenever the consent state
                    // allows requests.
                    if (consentInformation.canRequestAds()) {
                        initAds()
                    }
                }
            },
            { error ->
                println("UMP Update Error: ${error.message}")
                initAds()
            }
        )
    }

    /**
     * Configures the AdColony SDK with the app id and banner zone, then requests a banner view for
     * that same zone; the fill callback is empty.
     */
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
     * Records consent and a do-not-sell choice for the AppLovin SDK before it serves ads.
     */
    private fun initAdAppLovin() {
        AppLovinPrivacySettings.setHasUserConsent(true, this)
        AppLovinPrivacySettings.setDoNotSell(true, this)
    }

    private fun initAdFaceBook() {
        AudienceNetworkAds.initialize(this)
    }

    /**
     * Starts a new shape from another screen's intent: both the markType and data extras must be
     * present, data holding the points in the text form convertStringToLatLngOfRemem parses. Runs
     * from onMapReady, after the marker collections exist.
     */
    private fun handleIntent() {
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
            // "new" status makes saveMeasureDraft store this shape and makes setViewLayout show
            // the drawing tools.
            status = "new"

            // เพิ่ม Marker บนแผนที่
            var i = 0
            // Numbers start at 1. refreshMap below clears and redraws these markers, since its
            // addMarker rebuilds whenever the point count isn't exactly one more than the marker
            // count.
            for (latLng in latLngs) {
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
            // Uses mMap, so this must only run after onMapReady has assigned it.
            centerCamera(mMap!!, latLngs)
        }
    }

    /**
     * Starts drawing a new shape for the project key in pendingMeasureStartProject, but only when
     * the map is ready, the activity is resumed and alive, and the MapView has a size. Otherwise
     * it returns and keeps the key, so the calls from onCreate, onMapReady, onResume and the add
     * button can each retry it.
     */
    private fun startPendingMeasurementIfReady() {
        val projectKey = pendingMeasureStartProject ?: return
        if (
            !isMapReady ||
            !isActivityResumed ||
            isFinishing ||
            isDestroyed ||
            contentMain.mapView.width == 0 ||
            contentMain.mapView.height == 0
        ) {
            return
        }

        // The key is cleared before the status and project checks. A key that doesn't match
        // settingProjectLast is dropped, not retried.
        pendingMeasureStartProject = null
        // A new shape begins only when nothing is already being drawn or edited and the key still
        // names the current project; e.g. a key saved for project 7 is dropped if the current
        // project is now 9.
        if (
            status != "new" &&
            status != "edit" &&
            projectKey == settingProjectLast
        ) {
            status = "new"
            // restoreMeasureDraft returns false when there is no stored draft, the draft belongs
            // to another project or it doesn't parse; the shape then starts empty with empty
            // history.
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
         * Fourteen days in milliseconds: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000.
         */
        private const val BACKUP_REMINDER_INTERVAL_MS = 14L * 24 * 60 * 60 * 1000
        /**
         * Wait, in milliseconds, after the MapView's next message before it is created.
         */
        private const val MAP_INIT_DELAY_MS = 350L
    }


    /**
     * Loads the stored draft of the active project into latLngs, restoring its mark type,
     * measuring mode and button icon, and moves the camera onto it. Returns false, changing
     * nothing on screen, when there is no draft or it belongs to another project; a draft that
     * fails to parse or parses to no points is also deleted.
     */
    private fun restoreMeasureDraft(): Boolean {
        val savedLatLngTxt = getSettingMeasureDraftLatLng()
        if (savedLatLngTxt.isEmpty()) return false

        if (!isDraftOfActiveProject()) return false

        val savedLatLngs = try {
            convertStringToLatLngOfRemem(savedLatLngTxt)
        } catch (e: Exception) {
            clearSettingMeasureDraft()
            arrayListOf()
        }

        if (savedLatLngs.isEmpty()) {
            clearSettingMeasureDraft()
            return false
        }

        // Unknown stored values fall back to area and target, the defaults of a fresh screen.
        markType = when (getSettingMeasureDraftMarkType()) {
            MARK_TYPE_LENGTH -> MARK_TYPE_LENGTH
            MARK_TYPE_POINT -> MARK_TYPE_POINT
            else -> MARK_TYPE_AREA
        }
        measureMode = when (getSettingMeasureDraftMode()) {
            MEASURE_TYPE_TOUCH -> MEASURE_TYPE_TOUCH
            MEASURE_TYPE_GPS -> MEASURE_TYPE_GPS
            else -> MEASURE_TYPE_TARGET
        }
        contentMain.contentTools.methodLandFAB.setImageResource(when (measureMode) {
            MEASURE_TYPE_TOUCH -> R.drawable.ic_clicking_black
            MEASURE_TYPE_GPS -> R.drawable.ic_walking_black
            else -> R.drawable.ic_measure_target
        })
        // GPS is the mode that follows the location, so the flag is derived from the restored
        // mode.
        isFollowLocation = measureMode == MEASURE_TYPE_GPS

        latLngs.clear()
        savedLatLngs.forEach { latLngs.add(it) }
        latLngHistorys.clear()

        // One history entry holds the restored points, so a first undo leaves the shape empty.
        addHistory()
        setViewLandType()
        refreshMap()

        // A single point has no extent, so the camera is centred on it; more points are fitted
        // inside the view. The padding is a quarter of the shorter side, capped at 200 px: 1080 by
        // 1920 gives 200, 600 by 400 gives 100. newLatLngBounds with explicit width and height
        // needs the non-zero MapView size that the start gate checks.
        if (latLngs.size == 1) {
            centerCameraAnim(mMap, latLngs)
        } else {
            val builder = LatLngBounds.Builder()
            latLngs.forEach { builder.include(it) }
            val bounds = builder.build()
            val mapView = contentMain.mapView
            val mapPadding = min(200, min(mapView.width, mapView.height) / 4)
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapView.width, mapView.height, mapPadding))
        }
        return true
    }

    /**
     * Stores the draft only while drawing a new shape, keyed to the current project; edits of
     * saved items aren't stored. refreshMap, onPause, the mode button, clearMap and checkClose
     * call it, so the stored copy follows each change of points or mode.
     */
    private fun saveMeasureDraft() {
        if (status != "new") return

        // An empty shape removes a stored draft of the active project or of none, so an older one is
        // not restored later; a draft of another project is kept for that project.
        if (latLngs.isEmpty()) {
            if (isDraftOfActiveProject()) clearSettingMeasureDraft()
            return
        }

        setSettingMeasureDraft(
            markType,
            measureMode,
            convertLatLngToStringOfRemem(latLngs),
            settingProjectLast
        )
    }

    /**
     * Both buttons set isBackupReminderClosed, after which checkBackupReminder and
     * showBackupReminder(true) do nothing until the activity is created again.
     */
    private fun setBackupReminderEvent() {
        contentMain.backupReminderCloseTV.setOnClickListener {
            isBackupReminderClosed = true
            showBackupReminder(false)
        }

        contentMain.backupReminderBackupTV.setOnClickListener {
            isBackupReminderClosed = true
            showBackupReminder(false)
            openBackupReminder()
        }
    }

    /**
     * Decides whether to show the backup card: hidden with no local record, shown when signed out,
     * and otherwise decided by comparing with the newest file in the user's backup folder in cloud
     * storage. The cloud calls are asynchronous, so the result is applied through
     * finishBackupReminderCheck.
     */
    private fun checkBackupReminder() {
        if (isBackupReminderClosed || isBackupReminderChecking) return

        val localLatestBackupDate = getLatestLocalBackupDate()
        if (localLatestBackupDate == null) {
            showBackupReminder(false)
            return
        }

        // mAuth and user are shared fields reassigned from FirebaseAuth in several methods here,
        // so each check reads the sign-in state as it is now.
        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
        if (user == null) {
            showBackupReminder(true)
            return
        }

        // Blocks a second check from starting while this one's callbacks are pending;
        // finishBackupReminderCheck clears it when a result arrives.
        isBackupReminderChecking = true
        FirebaseStorage.getInstance()
            .reference
            .child("backup")
            .child(user!!.uid)
            .listAll()
            .addOnSuccessListener { listResult ->
                if (listResult.items.isEmpty()){
                    // No files means no cloud backup yet, so the card shows.
                    finishBackupReminderCheck(true)
                    return@addOnSuccessListener
                }

                // One metadata request per file. The counter rises on completion whether or not
                // the request succeeded, so a failed read still lets the check finish, and the
                // newest successful updatedTimeMillis wins. Task listeners added without an
                // executor run on the main thread, so these shared counters aren't raced.
                var completed = 0
                var cloudLatestBackupDate = 0L
                listResult.items.forEach { storageRef ->
                    storageRef.metadata
                        .addOnSuccessListener { metadata ->
                            cloudLatestBackupDate = max(cloudLatestBackupDate, metadata.updatedTimeMillis)
                        }
                        .addOnCompleteListener {
                            completed++
                            if (completed >= listResult.items.size) {
                                // Remind when there is no cloud backup, or the local data is newer
                                // and the last cloud backup is at least two weeks (in ms) old
                                val shouldRemind = cloudLatestBackupDate == 0L
                                        || localLatestBackupDate > cloudLatestBackupDate
                                        && Date().time - cloudLatestBackupDate >= BACKUP_REMINDER_INTERVAL_MS
                                // && binds tighter than ||, so having no cloud date at all is
                                // enough on its own. E.g. local data newer than a cloud backup
                                // taken 15 days ago reminds, while one taken 3 days ago does not,
                                // however new the local data is.
                                finishBackupReminderCheck(shouldRemind)
                            }
                        }
                }
            }
            .addOnFailureListener {
                // A failed listing shows the card as well.
                finishBackupReminderCheck(true)
            }
    }

    /**
     * Takes the latest local record's update date, or its create date when the update date is
     * blank, as epoch milliseconds in text; a missing record or unparsable text gives null, which
     * hides the card.
     */
    private fun getLatestLocalBackupDate(): Long? {
        val latestBackup = functionData.getLatestRecordForBackup() ?: return null
        return (latestBackup.updateDate?.takeIf { it.isNotBlank() } ?: latestBackup.createDate)?.toLongOrNull()
    }

    /**
     * Cloud results can arrive after the activity has begun finishing; the checking flag is
     * cleared first, and the card is left alone in that case.
     */
    private fun finishBackupReminderCheck(isShow: Boolean) {
        isBackupReminderChecking = false
        if (isFinishing || isDestroyed) return
        showBackupReminder(isShow)
    }

    /**
     * Hiding is immediate. Showing fades the card in from alpha 0 and 95% scale over 180 ms, and
     * does nothing when the card is already visible or the user has closed it; any running
     * animation is cancelled first.
     */
    private fun showBackupReminder(isShow: Boolean) {
        if (isShow && isBackupReminderClosed) return

        contentMain.backupReminderCV.animate().cancel()
        if (!isShow) {
            contentMain.backupReminderCV.visibility = View.GONE
            return
        }

        if (contentMain.backupReminderCV.visibility == View.VISIBLE) return

        contentMain.backupReminderCV.alpha = 0f
        contentMain.backupReminderCV.scaleX = 0.95f
        contentMain.backupReminderCV.scaleY = 0.95f
        contentMain.backupReminderCV.visibility = View.VISIBLE
        contentMain.backupReminderCV.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(180)
            .start()
    }

    /**
     * Leads the user to whatever backup needs next: sign-in first, then the premium upgrade, and
     * only then the backup screen.
     */
    private fun openBackupReminder() {
        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
        when {
            user == null -> {
                startActivity(Intent(this, ViewAuthen::class.java))
                ToastUtil.show(this, getString(R.string.Sign_in))
            }

            !isPurchases(this) -> {
                startActivity(Intent(this, UpgradePremium::class.java))
                ToastUtil.show(this, getString(R.string.alert_function_for_premium))
            }

            else -> startActivity(Intent(this, Backup::class.java))
        }
    }

    /**
     * Asks signed-in users who haven't accepted the policy to accept it; declining finishes this
     * activity.
     */
    private fun initPolicy() {
        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
        if (user != null && !isAcceptPolicy()) {
            DialogAskConsentPolicy.dialogShow(this, currentLanguage.language, object : DialogAskConsentPolicy.SelectListener {
                override fun onAccept() {
                    setAcceptPolicy()
                }

                override fun onnoAccept() {
                    finish()
                }

            })
        }
    }

    /**
     * completeUpdate first installs a flexible update that has already downloaded; then a newly
     * available flexible update is offered through the Play update flow.
     */
    private fun updateInApp() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.completeUpdate()
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                    )
                }
            }
    }

    /**
     * Requests review info and, when it arrives, launches the review flow; outcomes and failures
     * are reported through logInfo and logWarning.
     */
    private fun askForReview() {
        val manager = FakeReviewManager(this)
        val activity = this@MainActivity
        manager.requestReviewFlow().addOnCompleteListener { request ->
            when (request.isSuccessful) {
                true -> {
                    // We got the ReviewInfo object
                    val reviewInfo: ReviewInfo = request.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnFailureListener() {
                        // Log error and continue with the flow
                        activity.logWarning("In-app review request failed, reason=$it")
                    }
                    flow.addOnFailureListener {
                        // Log error and continue with the flow
                        activity.logInfo("In-app review failure")
                    }
                    flow.addOnCompleteListener {
                        // The flow has finished
                        activity.logInfo("In-app review finished")
                    }
                }
                false -> {
                    // Log error and continue with the flow
                    activity.logWarning("In-app review request failed, reason=${request.exception}")
                }
            }
        }
    }

    /**
     * Despite the names, logInfo and logWarning show their text as a toast.
     */
    private fun logInfo(s: String) {
        ToastUtil.show(baseContext, s)
    }

    private fun logWarning(s: String) {
        ToastUtil.show(baseContext, s)
    }

    /**
     * The native ad now on screen; it is destroyed when a newer one replaces it and in onDestroy.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Loads one native ad into the activity's ad_frame and shows or hides the given card by
     * whether loading succeeded. The old ad is destroyed only after the new view is attached, and
     * errors while building the view are ignored, which leaves the previous ad showing.
     */
    private fun refreshAd(layoutAdsNativeCV: CardView) {
        // |||||||||||||||||||||||||||||||| Ads ||||||||||||||||||||||||||||||||
        val adFrame: FrameLayout = findViewById(R.id.ad_frame)

        val builder = AdLoader.Builder(this, getString(R.string.My_Native_Other))

        builder.forNativeAd {
            try {
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified_other, null) as NativeAdView

                Ads(this).populateUnifiedNativeAdView(it, adView)

                // The frame is emptied before the new view goes in, so it holds a single ad.
                adFrame.removeAllViews()
                adFrame.addView(adView)
                nativeAd?.destroy()
                nativeAd = it
            } catch (e: Exception) {
            }
        }

        // Video in native ads starts muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                layoutAdsNativeCV.visibility = View.GONE
            }

            override fun onAdLoaded() {
                layoutAdsNativeCV.visibility = View.VISIBLE
            }
        })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    // ||||||||||||||||| GPS ||||||||||||||||||||
    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * A plain alert that back and outside touches can't cancel; only its OK row dismisses it.
     */
    private fun alertNoSupport(title: String, message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_base_alert)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val messageTV = dialog.findViewById<TextView>(R.id.messageTV)
        titleTV.text = title
        messageTV.text = message

        val okLL: LinearLayout = dialog.findViewById(R.id.okLL)
        okLL.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()

    }

    //!!!!!!!!!!!!!!!!!!!!!!!!!!!! DataBase!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
    private fun database() {
        databaseInnit(this)
    }


    /**
     * Hides the four draft distance and bearing labels until addLineLastDash decides on them,
     * fills the totals and layout, loads the current project, and draws the compass image with
     * both Glide caches off.
     */
    private fun setWidget() {
        initBottomSheet()
        contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
        contentMain.contentTools.viewDistanceDraft2LL.visibility = View.GONE
        contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
        contentMain.contentTools.viewDegreeDraft2RL.visibility = View.GONE

        calculate()
        setViewLayout()

        contentMain.viewFilterCV.visibility = View.GONE

        setProject()

        val glideLoader = Glide.with(this)
            .load(R.drawable.ic_compass_feng_shui)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
        glideLoader.into(contentMain.contentTools.imageCompassIV)
    }

    /**
     * Makes the stored last project valid: when its id isn't found, the project from
     * functionProject.getdataModel() becomes current and its id is stored. Then the header image
     * and name, and the type and group filters, are rebuilt.
     */
    fun setProject() {
        if(functionProject.getdataModelById(settingProjectLast) == null) {
            modelProject = functionProject.getdataModel()
            settingProjectLast = modelProject?.id.toString()
        }else{
            modelProject = functionProject.getdataModelById(settingProjectLast)
        }

        // The project image is drawn as a circle with disk and memory caches off, so a replaced
        // image is read again.
        val projectLoader = Glide.with(this)
            .asBitmap()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(modelProject?.projectImage)
        projectLoader.into(contentMain.imageProjectIV)
        contentMain.projectNameTV.text = modelProject?.projectName

        setTypeMark()
        setGroup()

        // Called from onCreate, the map isn't ready yet and onMapReady draws the saved items; on a
        // later project switch they are reloaded here.
        if (isMapReady) {
            reload("")
            drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV, contentMain.showLabelNameCh.isChecked)
        }
    }

    /**
     * Builds the mark-type filter whose ids run area, length, point and "-" for all types; picking
     * one stores markTypeId and redraws the saved items with it.
     */
    private fun setTypeMark() {
        val arrText = ArrayList<String>()
        arrText.add(getString(R.string.area))
        arrText.add(getString(R.string.length))
        arrText.add(getString(R.string.point))
        arrText.add(getString(R.string.all))

        val arrTypeID = ArrayList<String>()
        arrTypeID.add(MARK_TYPE_AREA)
        arrTypeID.add(MARK_TYPE_LENGTH)
        arrTypeID.add(MARK_TYPE_POINT)
        arrTypeID.add("-")

        val listItem = arrayOfNulls<CharSequence>(arrText.size)
        for (i in arrText.indices) listItem[i] = arrText[i]

        // Kept across clicks: an unmatched type keeps the last selection
        var pos = 0
        // Each click rescans for the current markTypeId, so the dialog preselects it:
        // MARK_TYPE_LENGTH gives position 1.
        contentMain.markTypeRL.setOnClickListener { v: View? ->
            for (i in arrTypeID.indices) {
                if (markTypeId == arrTypeID[i]) {
                    pos = i
                }
            }
            val mBuilder = AlertDialog.Builder(this@MainActivity)
            mBuilder.setSingleChoiceItems(listItem, pos) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                markTypeId = arrTypeID[i]
                contentMain.markTypeTV.text = listItem[i]

                reload("")
                drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV, contentMain.showLabelNameCh.isChecked)
            }
            val mDialog = mBuilder.create()
            mDialog.show()
        }
        // The label starts as the last entry, all types, whatever markTypeId holds.
        contentMain.markTypeTV.text = arrText[arrText.size-1]
    }

    /**
     * Builds the group filter for the current project. For two groups with ids 4 and 9 the ids are
     * ["-", "4", "9", ""] and the texts are not specified, the two names and all groups; every
     * group must have a non-null name.
     */
    private fun setGroup() {
        val arrGroup = functionGroup.getModelByProjectIdList(settingProjectLast)
        var arrGroupText = ArrayList<String>()
        var arrGroupID = ArrayList<String>()

        // "-" stands for no group, "" for all groups
        arrGroupID.add("-")
        arrGroupText.add(getString(R.string.not_specified))

        for (i in arrGroup.indices) {
            arrGroupID.add(arrGroup.get(i).id.toString())
            arrGroupText.add(arrGroup.get(i).groupName!!)
        }

        arrGroupID.add("")
        arrGroupText.add(getString(R.string.all_group))

        var pos = 0
        for (i in arrGroupID.indices) {
            if (groupId == arrGroupID.get(i)) {
                pos = i
            }
        }

        val listItem = arrayOfNulls<CharSequence>(arrGroupText.size)
        for (i in arrGroupText.indices) listItem[i] = arrGroupText.get(i)

        // pos is recomputed on each click so the dialog preselects the current groupId; picking
        // stores the id, updates the label and redraws saved items.
        contentMain.groupRL.setOnClickListener { v: View? ->
            for (i in arrGroupID.indices) {
                if (groupId == arrGroupID.get(i)) {
                    pos = i
                }
            }
            val mBuilder = AlertDialog.Builder(this@MainActivity)
            mBuilder.setSingleChoiceItems(listItem, pos) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                groupId = arrGroupID[i]
                contentMain.groupTV.text = listItem[i]

                reload("")
                drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV, contentMain.showLabelNameCh.isChecked)
            }
            val mDialog = mBuilder.create()
            mDialog.show()
        }
        // Like the type filter, the label starts as the last entry, all groups.
        contentMain.groupTV.text = arrGroupText[arrGroupText.size-1]
    }

    /**
     * Creates the three sheet behaviours, all starting hidden. Hiding the detail sheet resets
     * modelOnClick to an empty ModelData; the draft sheet fills its coordinate info when expanded
     * and, when collapsed back, records the points as an undo step and redraws.
     */
    private fun initBottomSheet() {
        mBottomMenu = BottomSheetBehavior.from(contentMain.contentMenuBottomSheet.menuBSh)
        mBottomMenu.isHideable = true
        mBottomMenu.state = BottomSheetBehavior.STATE_HIDDEN

        mBottomDetail = BottomSheetBehavior.from(contentMain.contentDataDetailBottomSheet.detailBSh)
        mBottomDetail.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hidden detail sheet leaves no selected item, so actions tied to
                        // modelOnClick work on an empty model rather than the last one.
                        modelOnClick = ModelData()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN

        mBottomDetailDraft = BottomSheetBehavior.from(contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh)
        mBottomDetailDraft.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Filled on expansion, so the coordinates and menus reflect the points as
                        // they are at that moment.
                        setMeasureInfoBottom()

                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // The sheet's scroll returns to the top whenever it collapses.
                        contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.fullScroll(View.FOCUS_UP)
                        contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.scrollTo(0, 0)

                        // Points may have been changed through the coordinate editor while
                        // expanded; this makes them an undo step and redraws them.
                        addHistory()
                        refreshMap()
                    }
                }
            }

            // At full expansion the mode's base tool row is hidden; otherwise it fades as the
            // sheet rises: at offset 0.25 its alpha is 0.75. In target and GPS modes the whole
            // tools layout fades rather than the base row.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset == 1.0f) {
                    if (measureMode == MEASURE_TYPE_TOUCH) {
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.GONE
                    }else{
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsLL.visibility = View.GONE
                    }
                }else{
                    if (measureMode == MEASURE_TYPE_TOUCH) {
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.VISIBLE
                    }else{
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsLL.visibility = View.VISIBLE
                    }
                }
                if (measureMode == MEASURE_TYPE_TOUCH) {
                    contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.alpha = 1 - slideOffset
                } else {
                    contentMain.contentDataDetailDraftBottomSheet.toolsCDL.alpha = 1 - slideOffset
                }
            }

        })
        mBottomDetailDraft.isHideable = true
        mBottomDetailDraft.state = BottomSheetBehavior.STATE_HIDDEN
    }

     @SuppressLint("RestrictedApi")
    private fun setEventMenu() {
        // Wires the drawer, the close button of drawing mode, the project picker, the filter card
        // and search.
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
                this, drawer,null, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        // Disable nested scrolling of NavigationView
        ViewCompat.setNestedScrollingEnabled(navigationView.getChildAt(0), false)
        val mainDrawerToggle = MainDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.setDrawerListener(mainDrawerToggle)
        mainDrawerToggle.syncState()
        contentMain.menuLL.setOnClickListener {
            drawer.openDrawer(GravityCompat.START)
        }
        contentMain.closeMeasureLL.setOnClickListener {
            checkClose()
            // After leaving drawing mode the review dialog appears until getReview reports that a
            // review was given.
            if (!getReview(this)){
                DialogReviewApp(this)
            }
        }
        contentMain.selectProjectLL.setOnClickListener {
            // modelProject and the project list must be non-null here.
            DialogProject(this, modelProject!!, functionProject.modelList!!, ProjectSelectListener(this))
        }
        contentMain.filterLL.setOnClickListener {
            if (contentMain.viewFilterCV.visibility == View.GONE) contentMain.viewFilterCV.visibility = View.VISIBLE
            else contentMain.viewFilterCV.visibility = View.GONE
        }
        contentMain.searchLL.setOnClickListener {
            initSearch()
        }
    }

    /**
     * Wires the draft sheet, the tool buttons and the target. Clear, undo and focus each have
     * three buttons, one per tool row, sharing one action.
     */
    private fun setEvent() {
        setBackupReminderEvent()
        contentMain.contentDataDetailDraftBottomSheet.menuMoreRL.setOnClickListener {
            mBottomDetailDraft.state = BottomSheetBehavior.STATE_EXPANDED
        }
        contentMain.contentDataDetailDraftBottomSheet.menuMoreTouchRL.setOnClickListener {
            mBottomDetailDraft.state = BottomSheetBehavior.STATE_EXPANDED
        }
        contentMain.contentTools.toolsFAB.setOnClickListener {
            setViewTools()
        }
        // The target takes raw touches through onTouch to place vertices, open its settings or be
        // dragged.
        contentMain.contentTools.targetIV.setOnTouchListener(this)
        contentMain.addLandMeasureFAB.setOnClickListener {
            // The request goes through the pending key, so pressing before the map is ready still
            // starts drawing once it is.
            pendingMeasureStartProject = settingProjectLast
            startPendingMeasurementIfReady()
        }
        contentMain.contentTools.calculatorFAB.setOnClickListener {
            SingleDataMenu.dialogCalculatorMenu(this@MainActivity, markType, latLngs)
        }
        // Cycles target, touch, GPS and back. For touch and GPS the icon, toast and follow flag
        // change only when turnLocationTrackingOn succeeds; returning to target needs no check.
        // Only GPS mode follows the location.
        contentMain.contentTools.methodLandFAB.setOnClickListener {
            when (measureMode) {
                MEASURE_TYPE_TARGET -> {
                    measureMode = MEASURE_TYPE_TOUCH
                    if (!turnLocationTrackingOn(this, locationManager)) return@setOnClickListener
                    contentMain.contentTools.methodLandFAB.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.ic_clicking_black
                        )
                    )
                    setMeasureMode()
                    ToastUtil.show(baseContext, getString(R.string.touch_screen))
                    isFollowLocation = false
                }
                MEASURE_TYPE_TOUCH -> {
                    measureMode = MEASURE_TYPE_GPS
                    if (!turnLocationTrackingOn(this, locationManager)) return@setOnClickListener
                    contentMain.contentTools.methodLandFAB.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.ic_walking_black
                        )
                    )
                    setMeasureMode()
                    ToastUtil.show(baseContext, getString(R.string.measurement_walk))
                    isFollowLocation = true
                }
                else -> {
                    measureMode = MEASURE_TYPE_TARGET
                    contentMain.contentTools.methodLandFAB.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.ic_measure_target
                        )
                    )
                    setMeasureMode()
                    ToastUtil.show(this, getString(R.string.moving_targets))
                    isFollowLocation = false
                }
            }
            // Stores the new mode with the draft so a restored draft reopens in it.
            saveMeasureDraft()
        }
        contentMain.contentTools.viewMarkerFAB.setOnClickListener {
            addViewMarker()
        }
        contentMain.contentTools.landTypeFAB.setOnClickListener {
            changeLandType()
        }
        contentMain.myLocationFAB.setOnClickListener {
            // cameraLocation needs a GPS fix; before the first one it throws, which shows the
            // location-not-found toast.
            turnLocationTrackingOn(this, locationManager)
            try {
                cameraLocation()
            } catch (e: Exception) {
                ToastUtil.show(
                    applicationContext,
                    getString(R.string.alert_not_find_loaction)
                )
            }
        }
        contentMain.contentTools.lengthSelectRL.setOnClickListener {
            dialogChangeUnitLength()
        }
        contentMain.contentTools.areaSelectRL.setOnClickListener {
            dialogChangeUnitArea()
        }
        // Opens the walking survey with the current shape; its result replaces the points in
        // onActivityResult under WALKING_MEASURE.
        contentMain.contentTools.professionalLL.setOnClickListener {
            var i = Intent(
                this@MainActivity,
                WalkingMeasure::class.java
            )
            i.putExtra("markType", markType)
            i.putExtra("data", convertLatLngToStringOfRemem(latLngs))
            startActivityForResult(i, WALKING_MEASURE)
        }
        contentMain.typeMapFAB.setOnClickListener {
            if (isMapReady) {
                val cameraPosition: CameraPosition? = mMap.getCameraPosition()
                var cameraTarget: LatLng = cameraPosition!!.target
                setSettingLocationLast(cameraTarget)
                dialogMapType()
            }
        }
        contentMain.contentDataDetailDraftBottomSheet.moreMenuLL.setOnClickListener {
            contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.fullScroll(View.FOCUS_DOWN)
            contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.scrollTo(0, 0)
        }

        contentMain.contentDataDetailDraftBottomSheet.clearLL.setOnClickListener {
            onClear()
        }
        contentMain.contentDataDetailDraftBottomSheet.clearTouchRL.setOnClickListener {
            onClear()
        }
        contentMain.contentDataDetailDraftBottomSheet.clearRL.setOnClickListener {
            onClear()
        }

        contentMain.contentDataDetailDraftBottomSheet.undoLL.setOnClickListener {
            undoArea()
        }
        contentMain.contentDataDetailDraftBottomSheet.undoTouchRL.setOnClickListener {
            undoArea()
        }
        contentMain.contentDataDetailDraftBottomSheet.undoRL.setOnClickListener {
            undoArea()
        }

        contentMain.contentDataDetailDraftBottomSheet.focusTouchRL.setOnClickListener {
            // Focus buttons fit the camera around the draft's points.
            centerCameraAnim(mMap, latLngs)
        }
        contentMain.contentDataDetailDraftBottomSheet.focusRL.setOnClickListener {
            centerCameraAnim(mMap, latLngs)
        }
        contentMain.contentDataDetailDraftBottomSheet.focusLL.setOnClickListener {
            centerCameraAnim(mMap, latLngs)
        }

        contentMain.contentDataDetailDraftBottomSheet.saveLL.setOnClickListener {
            onSave()
        }
        // The point count is read after adding, so the interstitial shows when the 5th and the
        // 10th vertex are placed with this button.
        contentMain.contentDataDetailDraftBottomSheet.addMarkerFAB.setOnClickListener {
            addMarkerMeasure()
            if (latLngs.size == 5) {
                showMeasureInterstitialAd()
            } else if (latLngs.size == 10) {
                showMeasureInterstitialAd()
            }
        }
        // Toggling labels redraws the saved markers with or without their names.
        contentMain.showLabelNameCh.setOnCheckedChangeListener { compoundButton, b ->
            loadSavedMarkers(contentMain.showLabelNameCh.isChecked)
        }
    }

    /**
     * In edit status the row with idSelect is updated in place; otherwise the input screen opens
     * to save a new item. The interstitial is shown in both cases, including when validation stops
     * the save.
     */
    private fun onSave() {
        if (status == "edit") {
            edit()
        } else {
            this.save()
        }
        showInterstitialAd()
    }

    /**
     * Asks for confirmation before clearMap removes the draft's points.
     */
    private fun onClear() {
        MyDialog(
            this@MainActivity,
            getString(R.string.alert),
            getString(R.string.alert_reset),
            getString(R.string.cancel),
            getString(R.string.confirm),
            true,
            object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    clearMap()
                }

                override fun onNButtonClick() {}
            }
        )
    }

    // Fills the coordinate info sheet for the center of the current shape and wires its copy buttons and menus.
    private fun setMeasureInfoBottom() {
        if (latLngs.isEmpty()) {
            contentMain.contentDataDetailDraftBottomSheet.layoutInfoCoordinateCV.visibility =
                View.GONE
        } else {
            contentMain.contentDataDetailDraftBottomSheet.layoutInfoCoordinateCV.visibility =
                View.VISIBLE
            // All formats describe the centre of the points. The place name is looked up
            // asynchronously, so "loading" shows until the callback replaces it.
            val polygonPointCenter = getPolygonCenterPoint(latLngs)
            val myMgr = GeoCoordinateConverter().latLon2MGRSModel(
                polygonPointCenter!!.latitude,
                polygonPointCenter!!.longitude
            )
            val hash = GeoFireUtils.getGeoHashForLocation(
                GeoLocation(
                    polygonPointCenter!!.latitude,
                    polygonPointCenter!!.longitude
                )
            )
            contentMain.contentDataDetailDraftBottomSheet.locationDraftTV.text =
                getString(R.string.loading)
            MyLocation.getPlaceName(
                this, polygonPointCenter.latitude,
                polygonPointCenter.longitude, object : MyLocation.SelectListener {
                    override fun onFinish(name: String) {
                        contentMain.contentDataDetailDraftBottomSheet.locationDraftTV.text =
                            name
                    }
                }
            )

            contentMain.contentDataDetailDraftBottomSheet.latLngDraftTV.text =
                "${polygonPointCenter.latitude} ,${polygonPointCenter.longitude}"
            contentMain.contentDataDetailDraftBottomSheet.latLngDMSDraftTV.text =
                GeoCoordinateConverter.getInstance()
                    .convertToDMS(polygonPointCenter.latitude, polygonPointCenter.longitude)
                    .toString()
            contentMain.contentDataDetailDraftBottomSheet.mgrsDraftTV.text =
                "${myMgr.longitudeZoneValue}${myMgr.digraphN} ${myMgr.digraph} ${myMgr.eastingValue} ${myMgr.northingValue}"
            contentMain.contentDataDetailDraftBottomSheet.utmDraftTV.text =
                UTMCoordinateFormatter.format(
                    this,
                    polygonPointCenter.latitude,
                    polygonPointCenter.longitude
                )
            contentMain.contentDataDetailDraftBottomSheet.geohashDraftTV.text =
                hash.toString()
            contentMain.contentDataDetailDraftBottomSheet.plusCodesDraftTV.text =
                OpenLocationCode.encode(
                    polygonPointCenter.latitude,
                    polygonPointCenter.longitude
                ).toString()
        }
        // The detailed coordinate list starts collapsed on every expansion, and its toggle
        // listener is set again each time.
        contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black)
        contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility = View.GONE
        contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoLL.setOnClickListener {
            if (contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility == View.GONE) {
                contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoIV.setBackgroundResource(
                    R.drawable.ic_baseline_keyboard_arrow_up_black
                )
                contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility =
                    View.VISIBLE
                    // A new DataInfo is built each time the section is expanded. Its listener hands
                    // the changed points back to latLngs.
                    DataInfo(
                        this,
                        mMap,
                        latLngs,
                        contentMain.contentDataDetailDraftBottomSheet,
                        MeasureInfoListener(this)
                    )
            } else {
                contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoIV.setBackgroundResource(
                    R.drawable.ic_keyboard_arrow_down_black
                )
                contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility =
                    View.GONE
            }
        }
        // Copy buttons copy the text currently shown, so the place copy gives the loading text
        // until the name arrives.
        contentMain.contentDataDetailDraftBottomSheet.copyPlaceDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.locationDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyGEODraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.latLngDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyGEODMSDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.latLngDMSDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyUTMDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.utmDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyMGRSDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.mgrsDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyGeohashDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.geohashDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyPlusCodesDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.plusCodesDraftTV.text.toString()
            )
        }

        // The service menu is offered only when the language code is th.
        if (currentLanguage.language == "th") {
            contentMain.contentDataDetailDraftBottomSheet.layoutMenuServiceDraftLL.visibility =
                View.VISIBLE
            setMenuServiceAdap(
                contentMain.contentDataDetailDraftBottomSheet.menuServiceDraftRCV,
                markType,
                latLngs
            )
        } else {
            contentMain.contentDataDetailDraftBottomSheet.layoutMenuServiceDraftLL.visibility =
                View.GONE
        }
        // The general menu is set up in every language and even when there are no points, with
        // markType passed through as it is.
        setMenuAdap(
            contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV,
            markType,
            latLngs
        )
    }

    /**
     * One service entry; its click is matched by the same literal title and opens the jobs flow
     * with the given type and points.
     */
    private fun setMenuServiceAdap(
        menuRCV: RecyclerView,
        markType: String,
        latLngs: ArrayList<LatLng>
    ) {
        val model = ArrayList<MenuAdapter.ModelMenu>()
        model.add(
            MenuAdapter.ModelMenu(
                "จ้างงาน",
                "จ้างงานตรงจุด รับงานตรงใจ",
                R.drawable.ic_business
            )
        )
        menuRCV.adapter =
            MenuAdapter(
                this,
                this,
                model,
                object : MenuAdapter.SelectListener {
                    override fun onMyClick(m: MenuAdapter.ModelMenu, position: Int) {
                        if (m.name1 == "จ้างงาน") {
                            SingleDataMenu.glandJobs(this@MainActivity, markType, latLngs)
                        }
                    }

                })
        menuRCV.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Builds the action grid for a shape: 22 entries for an area, 16 for a length and 13
     * otherwise. Clicks are dispatched by the entry's displayed title, so two entries must not
     * share a localized title.
     */
    private fun setMenuAdap(menuRCV: RecyclerView, markType: String, latLngs: ArrayList<LatLng>) {
        val menu = ArrayList<MenuAdapter.ModelMenu>()

        if (markType == MARK_TYPE_AREA) {
            menu.add(MenuAdapter.ModelMenu(getString(R.string.publish), getString(R.string.sell_rent), R.drawable.ic_commercial))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.share), "", R.drawable.ic_connect))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.sample_picture), "", R.drawable.ic_file_preview))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.ar_boundary), "", R.drawable.ic_ar_boundary))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_pdf), "", R.drawable.ic_file_pdf))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_kml), "", R.drawable.ic_file_kml))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.route), "", R.drawable.ic_directions_blue))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.coordinate_data),
                    "",
                    R.drawable.ic_info_outline_black
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.elevation), "", R.drawable.ic_wave_graph))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.elevation_in_area), "", R.drawable.ic_wave_graph))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.contour_line), "", R.drawable.ic_contour_map))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate_cubic_meters), "", R.drawable.ic_cubic))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate_trees), "", R.drawable.ic_view_grid))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.weather), "", R.drawable.ic_weather))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.soil_data), "", R.drawable.ic_soil_data))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate), "", R.drawable.ic_calculator_black))
            menu.add(MenuAdapter.ModelMenu("Camera", "", R.drawable.ic_camera))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.ndvi), "", R.drawable.ic_ndvi_leaf))
            menu.add(MenuAdapter.ModelMenu("2D image", "", R.drawable.ic_rhomboid_shape))
        } else if (markType == MARK_TYPE_LENGTH) {
            menu.add(MenuAdapter.ModelMenu(getString(R.string.publish), getString(R.string.sell_rent), R.drawable.ic_commercial))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.share), "", R.drawable.ic_connect))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.sample_picture), "", R.drawable.ic_file_preview))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.ar_boundary), "", R.drawable.ic_ar_boundary))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_pdf), "", R.drawable.ic_file_pdf))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_kml), "", R.drawable.ic_file_kml))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.route), "", R.drawable.ic_directions_blue))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.coordinate_data),
                    "",
                    R.drawable.ic_info_outline_black
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.elevation), "", R.drawable.ic_wave_graph))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.weather), "", R.drawable.ic_weather))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.soil_data), "", R.drawable.ic_soil_data))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate), "", R.drawable.ic_calculator_black))
            menu.add(MenuAdapter.ModelMenu("Camera", "", R.drawable.ic_camera))
        } else {
            menu.add(MenuAdapter.ModelMenu(getString(R.string.publish), getString(R.string.sell_rent), R.drawable.ic_commercial))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.sample_picture), "", R.drawable.ic_file_preview))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_pdf), "", R.drawable.ic_file_pdf))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_kml), "", R.drawable.ic_file_kml))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.route), "", R.drawable.ic_directions_blue))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.coordinate_data),
                    "",
                    R.drawable.ic_info_outline_black
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.elevation), "", R.drawable.ic_wave_graph))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.weather), "", R.drawable.ic_weather))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.soil_data), "", R.drawable.ic_soil_data))
            menu.add(MenuAdapter.ModelMenu("Camera", "", R.drawable.ic_camera))
        }

        menuRCV.adapter = MenuAdapter(
            this,
            this,
            menu,
            object : MenuAdapter.SelectListener {
                override fun onMyClick(m: MenuAdapter.ModelMenu, position: Int) {
                    // Each branch compares against a getString result at click time, so an entry
                    // runs the first branch whose text equals its title.
                    when (m.name1) {
                        getString(R.string.publish) -> {
                            val menuBottomSheet = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
                            menuBottomSheet.add(
                                BottomSheetMenu.ModelMenuBottomSheet(
                                    getString(R.string.sell_rent), "", R.drawable.ic_commercial
                                )
                            )
                            menuBottomSheet.add(
                                BottomSheetMenu.ModelMenuBottomSheet(
                                    getString(R.string.post), "", R.drawable.ic_commercial
                                )
                            )
                            // Publish does not act directly. It opens a second sheet with two
                            // choices, and MenuAdapterMenuListener handles the pick using the
                            // latLngs and markType captured when this menu was built.
                            BottomSheetMenu(
                                this@MainActivity, menuBottomSheet, null, MenuAdapterMenuListener(
                                    this@MainActivity,
                                    latLngs,
                                    markType
                                )
                            )
                        }

                        getString(R.string.share) -> {
                            SingleDataMenu.sharedData(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.sample_picture) -> {
                            // This same check recurs in several branches below. It tells the draft
                            // sheet's grid apart from any other grid. For a draft, the raw
                            // markType and latLngs passed to setMenuAdap are used. Otherwise the
                            // action works on the stored model from modelOnClick, so that
                            // model must already be set when a non-draft grid is tapped.
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.previewMap(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                SingleDataMenu.previewMap(
                                    this@MainActivity,
                                    modelOnClick
                                )
                            }
                        }

                        // The AR view gets an empty name for a draft and the saved item's name
                        // otherwise.
                        getString(R.string.ar_boundary) -> {
                            SingleDataMenu.ar(
                                this@MainActivity,
                                markType, latLngs,
                                if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) "" else modelOnClick.name.orEmpty()
                            )
                        }

                        getString(R.string.export_xls) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportXLS(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                MultipleDataMenu.exportXLS(
                                    this@MainActivity,
                                    arrayListOf(modelOnClick)
                                )
                            }
                        }

                        getString(R.string.export_pdf) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportPDF(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                MultipleDataMenu.exportPDF(
                                    this@MainActivity,
                                    arrayListOf(modelOnClick)
                                )
                            }
                        }

                        getString(R.string.export_kml) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportKML(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                MultipleDataMenu.exportKML(
                                    this@MainActivity,
                                    arrayListOf(modelOnClick)
                                )
                            }
                        }

                        getString(R.string.export_geo_json) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportGeoJson(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                MultipleDataMenu.exportGeoJson(
                                    this@MainActivity,
                                    arrayListOf(modelOnClick)
                                )
                            }
                        }

                        // latLngGPS is null until the first fix arrives.
                        getString(R.string.route) -> {
                            SingleDataMenu.searchDirection(this@MainActivity, latLngs, latLngGPS)
                        }

                        getString(R.string.coordinate_data) -> {
                            // The bottom menu is set to hidden before the coordinate dialog opens.
                            // MenuAdapterDataListener receives the same latLngs so that picks
                            // made in the dialog refer back to this shape's vertices.
                            mBottomMenu.state = (BottomSheetBehavior.STATE_HIDDEN)
                            SingleDataMenu.dialogDataInfo(this@MainActivity, mMap, latLngs,
                                MenuAdapterDataListener(latLngs, this@MainActivity))
                        }

                        getString(R.string.elevation) -> {
                            SingleDataMenu.elevation(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.elevation_in_area) -> {
                            SingleDataMenu.elevationInArea(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.contour_line) -> {
                            SingleDataMenu.contourLine(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.ndvi) -> {
                            SingleDataMenu.satelliteImagery(
                                this@MainActivity,
                                markType,
                                latLngs,
                                "NDVI"
                            )
                        }

                        "2D image" -> {
                            SingleDataMenu.preview2DImage(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.calculate_cubic_meters) -> {
                            SingleDataMenu.calCubic(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.calculate_trees) -> {
                            SingleDataMenu.calTree(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.weather) -> {
                            SingleDataMenu.weather(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.rain_history) -> {
                            SingleDataMenu.historicalWeather(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.soil_data) -> {
                            SingleDataMenu.soilAnalysis(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.calculate) -> {
                            SingleDataMenu.dialogCalculatorMenu(
                                this@MainActivity,
                                markType,
                                latLngs
                            )
                        }

                        "Camera" -> {
                            // The photo is tagged with modelOnClick.name. A null name is
                            // passed as an empty string.
                            SingleDataMenu.camera(
                                this@MainActivity, markType, latLngs,
                                modelOnClick.name.orEmpty()
                            )
                        }
                    }

                }
            })

        // Three columns, scrolling vertically.
        menuRCV.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
    }

    /**
     * Shows a badge background for premium users, and either the signed-in profile with a round
     * avatar or the login row; both variants show the current project's image in the header.
     */
    internal fun setProfile() {

        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser

        val isPurchase = isPurchases(this)

        when (isPurchase) {
            true -> {
                contentMenu.bgProfileRL.setBackgroundResource(R.drawable.ic_badge)
                contentMenu.bgLoginRL.setBackgroundResource(R.drawable.ic_badge)
            }
            false -> {
                contentMenu.bgProfileRL.setBackgroundResource(R.drawable.bg_circle_white)
                contentMenu.bgLoginRL.setBackgroundResource(R.drawable.bg_circle_white)
            }
        }

        contentMenu.layoutProfileLoadingRL.visibility = View.GONE
        user?.apply {

            // profile
            contentMenu.layoutProfileRL.visibility = View.VISIBLE
            contentMenu.layoutLoginRL.visibility = View.GONE
            contentMenu.logoutMB.visibility = View.VISIBLE
            contentMenu.profileNameTV.text = displayName
            contentMenu.emailTV.text = email

            val requestBuilder = Glide.with(this@MainActivity)
                .asBitmap()
            requestBuilder
                .load(photoUrl)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // RoundedBitmapDrawable with isCircular clips the avatar to a circle.
                        val roundedDrawable = RoundedBitmapDrawableFactory
                            .create(resources, resource)

                        roundedDrawable.isCircular = true
                        contentMenu.userIV.setImageDrawable(roundedDrawable)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // this is called when imageView is cleared on lifecycle call or for
                        // some other reason.
                        // if you are referencing the bitmap somewhere else too other than this imageView
                        // clear it here as you can no longer have the bitmap
                    }
                })

            Glide.with(this@MainActivity)
                .load(modelProject?.projectImage)
                .into(contentMenu.imageHeadProfileIV)

        } ?:run {

            contentMenu.layoutProfileRL.visibility = View.GONE
            contentMenu.layoutLoginRL.visibility = View.VISIBLE
            contentMenu.logoutMB.visibility = View.GONE

            Glide.with(this@MainActivity)
                .load(modelProject?.projectImage)
                .into(contentMenu.imageHeadLoginIV)
        }

    }

    /**
     * Routes drawer items to onNavigationItemSelected by the clicked view; the community item does
     * so only for the th language code and shows an animated notice otherwise.
     */
    internal fun setEventNavigation() {

        contentMenu.layoutLoginRL.setOnClickListener {
            onNavigationItemSelected(contentMenu.layoutLoginRL)
        }

        contentMenu.layoutProfileRL.setOnClickListener {
        }

        contentMenu.communityLL.setOnClickListener {
            if(currentLanguage.language == "th"){
                onNavigationItemSelected(contentMenu.communityLL)
            }else{
                MyDialogImageAnim(this,
                    "social_media.json",
                    this.getString(R.string.developing_community),
                    this.getString(R.string.to_connect_passing_data_more_easily),
                    null,
                    this.getString(R.string.ok),
                    ImageAnimClickListener())
            }


        }

        contentMenu.projectLL.setOnClickListener {
            onNavigationItemSelected(contentMenu.projectLL)
        }

        contentMenu.toolsLL.setOnClickListener {
            onNavigationItemSelected(contentMenu.toolsLL)
        }

        // Opens the store page in the store app, falling back to the web page when no app handles
        // the market scheme.
        contentMenu.gmapsCV.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selnevio.map.survey.gmaps")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selnevio.map.survey.gmaps")))
            }
        }

        contentMenu.listDataCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.listDataCV)
        }

        contentMenu.groupCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.groupCV)
        }

        contentMenu.backupRecoveryCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.backupRecoveryCV)
        }

        contentMenu.offlineMapsCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.offlineMapsCV)
        }

        contentMenu.settingCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.settingCV)
        }

        contentMenu.versionPremiumCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.versionPremiumCV)
        }

        contentMenu.faqCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.faqCV)
        }

        contentMenu.contactUsCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.contactUsCV)
        }

        contentMenu.recommendUseCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.recommendUseCV)
        }

        contentMenu.ourAppsCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.ourAppsCV)
        }

        // Logging out first unsubscribes from the topic named by the user's uid, which needs a
        // signed-in user; setProfile shows this button only then.
        contentMenu.logoutMB.setOnClickListener {

            // unsubscribe fcm messaging
            Subscription(this).unsubscribeFromTopic(user?.uid!!)

            onNavigationItemSelected(contentMenu.logoutMB)
        }

    }
    
    // Centers the target image over the map view
    private fun resetFocusView()
    {
        val wFocusImageView = contentMain.contentTools.targetIV.width
        val hFocusImageView = contentMain.contentTools.targetIV.height

        // A height of 0 means the target isn't laid out yet, so it isn't moved. E.g. a 1080 px
        // wide map at x 0 and a 120 px target give x = 0 + 540 - 60 = 480.
        if (hFocusImageView > 0)
        {
            val x = (contentMain.mapView.x + contentMain.mapView.width / 2 - wFocusImageView / 2)
            val y = (contentMain.mapView.y + contentMain.mapView.height / 2 - hFocusImageView / 2)

            contentMain.contentTools.targetIV.x = x
            contentMain.contentTools.targetIV.y = y
        }

        // The compass follows the target whether or not the target moved.
        setViewCompassFollowCenter(contentMain.contentTools.targetIV)
    }

    /**
     * Loads a saved item's type and points into the draft. Status is set by the caller first, and
     * the markers added here are redrawn by refreshMap.
     */
    internal fun editMeasureMap(m: ModelData)
    {
        markType = m.markType

        val dataLatLng = m.dataLatLng
        latLngs = convertStringToLatLngOfRemem(dataLatLng)

        var i = 0
        for (lng in latLngs) {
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


    /**
     * Adds the map point under the centre of the target view, after a vibration. E.g. a target at
     * x 480 and 120 px wide has its centre at 540.
     */
    private fun addMarkerMeasure() {
        vibratePhone()

        val x =
            contentMain.contentTools.targetIV.x + (contentMain.contentTools.targetIV.width / 2)
        val y =
            contentMain.contentTools.targetIV.y + (contentMain.contentTools.targetIV.height / 2)
        // fromScreenLocation maps the screen pixel to a coordinate under the current camera, so
        // the result depends on zoom and bearing at that moment.
        val lng = mMap.projection.fromScreenLocation(
            Point(
                x.toInt(),
                y.toInt()
            )
        )

        latLngs.add(lng)

        addHistory()
        refreshMap()
    }

    /**
     * Copies the points into a new snapshot, so later changes to latLngs don't alter history
     * entries.
     */
    internal fun addHistory() {
        val mH = ModelHistory()

        for (lng in latLngs)
            mH.latLng.add(lng)

        latLngHistorys.add(mH)
    }

    /**
     * Opens the input screen with the shape only when it has enough points: 3 for an area, 2 for a
     * length, 1 for a point; otherwise an alert explains the rule. The result comes back under
     * INSERT_DATA.
     */
    private fun save() {
        val intent = Intent(this, InputData::class.java)
        intent.putExtra("status", "save")
        intent.putExtra("markType", markType)
        intent.putExtra("data", convertLatLngToStringOfRemem(latLngs))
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

    /**
     * Checks the same minimum point counts as save, then writes the new points, area, length and
     * centre into the row with idSelect and returns to normal status.
     */
    private fun edit() {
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

        if (markType == MARK_TYPE_AREA) {

            // SphericalUtil returns the area in square metres and lengths in metres; a length gets
            // no area, and a point gets neither.
            area = SphericalUtil.computeArea(latLngs).toString()

            // for Perimeter
            latLngs.add(latLngs[0])
            length = SphericalUtil.computeLength(latLngs).toString()
            // The temporary closing point is removed right away, so latLngs is left as it was.
            latLngs.removeAt(latLngs.size - 1)

        } else if (markType == MARK_TYPE_LENGTH) {
            length = SphericalUtil.computeLength(latLngs).toString()
        }

        val m = ModelData()

        m.updateDate = Date().time.toString()
        m.dataLatLng = convertLatLngToText(latLngs)
        m.area = area
        m.length = length
        m.markType = markType
        val c = getPolygonCenterPoint(latLngs)
        m.latitudeCenter = c.latitude
        m.longitudeCenter = c.longitude
        // The centre's sine and cosine in radians are stored alongside the centre itself.
        m.radCosLat = cos(deg2rad(c.latitude))
        m.radSinLat = sin(deg2rad(c.latitude))
        m.radCosLng = cos(deg2rad(c.longitude))
        m.radSinLng = sin(deg2rad(c.longitude))

        // updateDataLatLng writes into the row whose id is idSelect, set from the data list
        // result.
        functionData.updateDataLatLng(m, idSelect)

        ToastUtil.show(
            applicationContext,
            getString(R.string.alert_edit_complete)
        )

        // Returning to normal status makes setViewLayout slide the measuring panel away and clear
        // the draft.
        status = "normal"
        setViewLayout()
        reload("")
        drawMarker(
            contentMain.layoutLoadingRL,
            contentMain.loadingPercentTV,
            contentMain.showLabelNameCh.isChecked
        )
    }

    /**
     * Applies status to the screen. "new" and "edit" show the measuring tools with the draft sheet
     * collapsed and not hideable, differing only in the edit banner. "normal" hides the sheet,
     * slides away the measuring panel and clears the points when that panel was showing, then
     * shows the map controls and an interstitial.
     */
    internal fun setViewLayout() {
        setMeasureMode()
        showInfoMoreButton()

        if (status == "new") {

            // A sheet that isn't hideable can't be swiped away while drawing.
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

            // The panel's visibility tells whether drawing was under way; only then is the draft
            // cleared, with the slide-down animation.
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

            // An interstitial is requested every time the layout returns to normal, including the
            // first layout in onCreate.
            showInterstitialAd()
        }
    }


    /**
     * Sets the target, tool rows and sheet peek for the mode. Touch mode hides the target and
     * peeks 50 dp; target and GPS show it and peek 100 dp, and only GPS shows the professional
     * survey button. At density 2.75, 50 dp is 137 px and 100 dp is 275 px.
     */
    private fun setMeasureMode(){
        if (measureMode == MEASURE_TYPE_TOUCH) {

            contentMain.contentTools.targetIV.visibility = View.GONE

            contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.VISIBLE

            contentMain.contentDataDetailDraftBottomSheet.toolsBottomRL.visibility = View.GONE

            contentMain.contentTools.professionalLL.visibility = View.GONE
            val density = resources.displayMetrics.density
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
        // setTargetCompass hides the compass in touch mode, so it runs after each mode change.
        setTargetCompass()
    }


    /**
     * Highlights the more button once the shape has enough points for its actions: more than 2 for
     * an area, at least 2 for a length, at least 1 for a point.
     */
    private fun showInfoMoreButton() {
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

    /**
     * Cycles area, length, point and back to area, then redraws the draft in the new type.
     */
    private fun changeLandType() {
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

    /**
     * Updates the type button and the visible totals, and announces the type with a toast.
     */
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
            contentMain.contentTools.layoutAreaSizeLL.visibility = View.GONE
            contentMain.contentTools.layoutAreaCalLL.visibility = View.VISIBLE
            contentMain.contentTools.layoutLengthCalLL.visibility = View.VISIBLE
            ToastUtil.show(this, getString(R.string.point))
        }
    }

    /**
     * Shows the draft's length in the chosen unit; on a pick the unit setting is stored and the
     * totals are recalculated.
     */
    private fun dialogChangeUnitLength() {

        val myLatlngs: ArrayList<LatLng> = ArrayList()
        for (latLng in latLngs) {
            myLatlngs.add(latLng)
        }
        // An area is measured along its closed outline
        if (markType == MARK_TYPE_AREA && !latLngs.isEmpty()) {
            myLatlngs.add(latLngs[0])
        }
        DialogChangeUnitLength(
            this,
            getSettingUnitLength(this)!!,
            SphericalUtil.computeLength(myLatlngs),
            object : DialogChangeUnitLength.ButtonClickListener {
                override fun onClick(unitLength: String?) {
                    refreshMap()
                    setSettingUnitLength(this@MainActivity, unitLength)
                    calculate()
                }
            })
    }

    /**
     * Shows the draft's area in the chosen unit, storing the picked unit and recalculating the
     * totals.
     */
    private fun dialogChangeUnitArea() {

        DialogChangeUnitArea(
            this,
            getSettingUnitArea(this)!!,
            SphericalUtil.computeArea(latLngs),
            object : DialogChangeUnitArea.ButtonClickListener {
                override fun onClick(unitArea: String?) {
                    setSettingUnitArea(this@MainActivity, unitArea)
                    calculate()
                }
            })
    }

    /**
     * Records the saved state for MapView.onCreate and asks for creation, which waits for window
     * focus.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        pendingMapState = savedInstanceState
        isMapInitRequested = true
        scheduleMapInitWhenReady()
    }

    // The MapView is created only after the window has focus, with a short delay
    private fun scheduleMapInitWhenReady() {
        if (!isMapInitRequested || isMapViewCreated || !isWindowFocusedForMap) return
        // Removing a queued run first means repeated calls from focus, onStart and onResume lead
        // to one delayed creation. post waits for the MapView's next turn in the message queue,
        // then the 350 ms delay applies.
        mapInitHandler.removeCallbacks(mapInitRunnable)
        contentMain.mapView.post {
            mapInitHandler.postDelayed(mapInitRunnable, MAP_INIT_DELAY_MS)
        }
    }

    /**
     * Checks again because focus or the activity may have changed during the delay. onCreate gets
     * the saved state, start and resume are replayed when the activity is already in those states,
     * and getMapAsync leads to onMapReady.
     */
    private fun createMapViewIfNeeded() {
        if (!isMapInitRequested || isMapViewCreated || !isWindowFocusedForMap) return
        if (isFinishing || isDestroyed) return

        contentMain.mapView.onCreate(pendingMapState)
        isMapViewCreated = true
        if (isActivityStarted) contentMain.mapView.onStart()
        if (isActivityResumed) contentMain.mapView.onResume()
        // getMapAsync calls onMapReady later on the main thread.
        contentMain.mapView.getMapAsync(this)
    }

    /**
     * Runs from onMapReady: the recommend-use alert, ads, and then the consent request.
     */
    private fun initAlert() {
        alertRecommendUse()
        initAds()


        requestConsentAndLoadAds()
    }

    /**
     * Starts the banner and both interstitials, and for non-premium users the other ad networks
     * and surveys.
     */
    private fun initAds() {
        if (isMobileAdsInitializeCalled) return

        initAdsBanner(contentMain.layoutAdsBannerLL)
        initAdsInterstitial(true)
        initAdsInterstitialMeasure(true)

        if (!isPurchases(this)) {
            initAdColony()


            initAdAppLovin()

            initAdFaceBook()

            initDisplayIO()
            AdsAlertNative(this)

            PollfishManager(this, object : PollfishManager.OnListener {
                override fun onPollfishSurveyReceived(surveyInfo: SurveyInfo) {
                    // A received survey opens the survey screen only while browsing, not while
                    // drawing, and only when its CPA is above 0.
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

    /**
     * Sets up everything that needs the map, in an order the rest of this activity relies on:
     * clustering and marker collections, their click and drag listeners, then isMapReady, the
     * saved items and any intent shape, the camera listeners, and finally the pending start of
     * drawing. Nothing happens when the activity is already finishing or destroyed.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (!isFinishing() && !isDestroyed()){
            initAlert()
            mMap = googleMap
            mMap.setMapType(mapType)
            setCompassMove(contentMain.imageCompassMapRL)
            markerManager = MarkerManager(mMap)
            // The cluster manager and the collections below share one MarkerManager, which
            // dispatches marker clicks and drags to the collection owning each marker.
            clusterManager = ClusterManager(this@MainActivity, mMap, markerManager)
            ClusterRenderer(this@MainActivity, mMap, clusterManager!!).setAnimation(true)

            // Below zoom 15 a tap zooms to 15 on the item; at 15 or closer it selects the item.
            // Selecting resets the old highlight to width 5 and doubles the new one's, e.g. 5 to
            // 10, then opens the detail sheet.
            clusterManager!!.setOnClusterItemClickListener { item: MarkerItem ->
                if(mMap.cameraPosition.zoom < 15f){
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(item.getPosition(), 15f))
                }else{
                    if(functionData.getdataModelById(item.id.toString())!=null){
                        val data = functionData.getdataModelById(item.id.toString())
                        modelOnClick = data
                        if (modelOnClick.markType == MARK_TYPE_AREA){
                            polygonClick?.strokeWidth = 5f
                            // singleOrNull leaves no new highlight when zero or several drawn
                            // polygons carry this id as tag; the old one is still reset to width
                            // 5.
                            polygonClick = polygonListOld.singleOrNull { it.tag.toString() == modelOnClick.id.toString() }
                            polygonClick?.let{ it.strokeWidth = it.strokeWidth * 2 }
                        }else if (modelOnClick.markType == MARK_TYPE_LENGTH){
                            polylineClick?.width = 5f
                            polylineClick = polylineListOld.singleOrNull { it.tag.toString() == modelOnClick.id.toString() }
                            polylineClick?.let{ it.width = it.width * 2 }
                        }else if (modelOnClick.markType == MARK_TYPE_POINT){
                        }
                        showDetailData(null)
                        resetFocusView()
                    }
                }
                true
            }
            // A cluster tap fits the camera around all its items.
            clusterManager!!.setOnClusterClickListener {
                val listMarkerCluster = ArrayList<LatLng>()
                for(itm in it.items){
                    listMarkerCluster.add(itm.getPosition())
                }
                centerCameraAnim(mMap, listMarkerCluster)
                true
            }
            // Collections must exist before isMapReady turns true, as refreshMap, addMarker and
            // handleIntent draw into them.
            markerCollectionPoint = markerManager.newCollection()
            markerCollectionMeasureCenter = markerManager.newCollection()
            markerCollectionMeasure = markerManager.newCollection()
            markerCollectionMeasureBetween = markerManager.newCollection()
            markerCollectionMyLocation = markerManager.newCollection()
            markerCollectionPlace = markerManager.newCollection()
            markerCollectionSaved = markerManager.newCollection()

            // Taps on saved markers and on the centre handle only pan to them; returning true
            // suppresses the default camera move and info window.
            markerCollectionSaved?.setOnMarkerClickListener {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(it.position))
                true
            }
            markerCollectionMeasureCenter?.setOnMarkerClickListener {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(it.position))
                true
            }

            // Below zoom 15 the tap zooms in. Closer in, a marker whose position equals the centre
            // of exactly one saved polygon or polyline selects that item and highlights its shape;
            // any other marker just centres the camera. The target is shown and recentred over the
            // map afterwards.
            markerCollectionMeasure.setOnMarkerClickListener {
                clearClickMarker()
                clickMark = it
                // The tag tells markerDrag whether the selected marker is a vertex,
                // "measure_main", or a segment label.
                it.tag = "measure_main"
                isClickMark = true
                contentMain.contentTools.targetIV.visibility =View.VISIBLE
                if(mMap.cameraPosition.zoom < 15f){
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
                }else{
                    if (mDataPolygon.singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        } != null){
                        polygonClick?.strokeWidth = 5f
                        mDataPolygon.singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        }?.also {
                            val pointList = it.getDataLatLng()
                            val latLngList = convertStringToLatLngOfRemem(pointList)
                            // single requires exactly one drawn polygon whose first vertex equals
                            // the item's first point; none or several throw.
                            polygonClick = polygonListOld.single { polygon ->
                                polygon.points[0].latitude == latLngList.get(0).latitude && polygon.points[0].longitude == latLngList.get(0).longitude
                            }
                            polygonClick?.let{ pass ->
                                pass.strokeWidth = pass.strokeWidth*2
                            }
                            modelOnClick = it
                        }
                        showDetailData(null)
                    }else{
                        if (mDataPolyline.singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            } != null){
                            polylineClick?.width = 5f
                            mDataPolyline.singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            }?.also {
                                val pointList = it.getDataLatLng()
                                val latLngList = convertStringToLatLngOfRemem(pointList)
                                polylineClick = polylineListOld.single { polyline ->
                                    polyline.points[0].latitude == latLngList.get(0).latitude && polyline.points[0].longitude == latLngList.get(0).longitude
                                }
                                polylineClick?.let{ pass ->
                                    pass.width = pass.width*2
                                }
                                modelOnClick = it
                            }
                            showDetailData(null)
                        } else {
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(it.position))
                        }
                    }

                }
                resetFocusView()
                true
            }
            // Same steps as the measure marker click, tagged so markerDrag treats the marker as a
            // segment label.
            markerCollectionMeasureBetween.setOnMarkerClickListener {
                clearClickMarker()
                clickMark = it
                it.tag = "measure_between"
                isClickMark = true
                contentMain.contentTools.targetIV.visibility =View.VISIBLE
                if(mMap.cameraPosition.zoom < 15f){
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
                }else{
                    if (mDataPolygon.singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        } != null){
                        polygonClick?.strokeWidth = 5f
                        mDataPolygon.singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        }?.also {
                            val pointList = it.getDataLatLng()
                            val latLngList = convertStringToLatLngOfRemem(pointList)

                            polygonClick = polygonListOld.single { polygon ->
                                polygon.points[0].latitude == latLngList.get(0).latitude && polygon.points[0].longitude == latLngList.get(0).longitude
                            }
                            polygonClick?.let{ pass ->
                                pass.strokeWidth = pass.strokeWidth*2
                            }
                            modelOnClick = it
                        }
                        showDetailData(null)
                    }else{
                        if (mDataPolyline.singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            } != null){
                            polylineClick?.width = 5f
                            mDataPolyline.singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            }?.also {
                                val pointList = it.getDataLatLng()
                                val latLngList = convertStringToLatLngOfRemem(pointList)

                                polylineClick = polylineListOld.single { polyline ->
                                    polyline.points[0].latitude == latLngList.get(0).latitude && polyline.points[0].longitude == latLngList.get(0).longitude
                                }
                                polylineClick?.let{ pass ->
                                    pass.width = pass.width*2
                                }
                                modelOnClick = it
                            }
                            showDetailData(null)
                        } else {
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(it.position))
                        }
                    }

                }
                resetFocusView()
                true
            }
            markerCollectionMyLocation.setOnMarkerClickListener {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(it.position))
                true
            }
            markerCollectionPlace.setOnMarkerClickListener {
                mMap.animateCamera((CameraUpdateFactory.newLatLng(it.position)))
                // The place name comes back through LocationNameListener, not through the return
                // value.
                MyLocation.getPlaceName(this@MainActivity, it.position.latitude, it.position.longitude, LocationNameListener(this@MainActivity))
                true
            }
            // Set only now, after the collections and listeners exist, since refreshMap and
            // addMarker return early while it is false.
            isMapReady = true

            // Opens at the last stored location at zoom 15.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getSettingLocationLast(), 15f))
            reload("")

            drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV,contentMain.showLabelNameCh.isChecked)
            handleIntent()
            mMap.setOnMapLoadedCallback {

            }
            // At each camera stop the tapped-marker card, the saved items, the markers and the
            // parcel lookup are refreshed.
            mMap.setOnCameraIdleListener {
                setMarkDetail()
                reload("")
                refreshMarker()
                getUTMLandMaps()
            }
            // While the camera moves, the compass, coordinate label, guide line and label
            // rotations follow it. 1e-5 degrees is about 1.1 m of latitude, so a tapped marker is
            // released once the centre leaves it by more than that.
            mMap.setOnCameraMoveListener {
                refreshCompass(contentMain.imageCompassMapRL, false)
                setViewCurrentLatLng()
                val centerMap = mMap.cameraPosition.target
                val centerTarget = clickMark?.position
                if (centerTarget != null){
                    val latDiff = abs(centerMap.latitude - centerTarget.latitude)
                    val lonDiff = abs(centerMap.longitude - centerTarget.longitude)
                    val tolerance = 1e-5 // ค่าความคลาดเคลื่อนที่อ
                    if (latDiff > tolerance || lonDiff > tolerance) {
                        clearClickMarker()
                    }
                }
                addLineLastDash()
                setCompassView()
                if (showDistanceByLine){
                    setBalanceViewDistance()
                    setBalanceViewDistanceDetail()
                }
            }
            // A map click undoes the newest temporary state first: the info marker, then a tapped
            // marker. With neither, it clears detail markers, highlights and sheets, and then adds
            // a vertex at the click in touch mode while drawing, or toggles the tools panel
            // otherwise.
            mMap.setOnMapClickListener {
                if(markerView != null){
                    markerView!!.remove()
                    markerView =null
                }else {
                    if (clickMark != null) {
                        clearClickMarker()
                    } else {
                        markerMeasureDetail.forEach {
                            it.remove()
                        }
                        markerMeasureDetail.clear()
                        markerMeasureBetweenDetail.forEach {
                            it.remove()
                        }
                        markerMeasureBetweenDetail.clear()
                        polylineClick?.width = 5f
                        polygonClick?.strokeWidth = 5f
                        mBottomMenu.setState(BottomSheetBehavior.STATE_HIDDEN)
                        mBottomDetail.setState(BottomSheetBehavior.STATE_HIDDEN)
                        if (status != "normal" && measureMode == MEASURE_TYPE_TOUCH) {
                            vibratePhone()
                            // Touch mode appends the clicked position as a vertex, with a history
                            // entry and a redraw.
                            latLngs.add(it)
                            addHistory()
                            refreshMap()
                        } else {
                            setViewTools()
                        }
                    }
                }
            }
            mMap.setOnCameraMoveCanceledListener {

            }

            // The tapped marker's tag must equal the id of exactly one loaded point item, or
            // single throws.
            markerCollectionPoint?.setOnMarkerClickListener {
                modelOnClick = mDataMarker.single { data -> data.getId().toString() == it.tag.toString() }
                showDetailData(it.position)
                true
            }
            // Dragging the centre handle moves the whole shape. Each event shifts every vertex by
            // the handle's move since the last event, e.g. from 13.0000, 100.0000 to 13.0010,
            // 100.0005 adds 0.0010 and 0.0005 to each; centerPoint is updated so the next event
            // adds only the new delta.
            markerCollectionMeasureCenter?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDrag(marker : Marker) {
                    val diffLat = marker.position.latitude - centerPoint!!.latitude
                    val diffLng = marker.position.longitude - centerPoint!!.longitude
                    for((idx,itm) in latLngs.withIndex()) {
                        latLngs[idx] = LatLng(itm.latitude + diffLat, itm.longitude + diffLng)
                    }
                    // อัปเดตตำแหน่งของ centerPoint
                    centerPoint = marker.position
                    addPolygon()
                    addLineLastDash()
                    if (showDistanceByLine)
                        setBalanceViewDistance()

                }
                override fun onMarkerDragEnd(marker: Marker) {
                    // refreshMap recomputes the centre and stores the moved draft.
                    refreshMap()

                }
                override fun onMarkerDragStart(marker: Marker) {
                    // The handle shows the target image while dragged; refreshMap puts the normal
                    // handle back.
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(targetType)))
                }
            })
            // Dragging a vertex marker: the index shared by markerMeasure and latLngs ties the
            // marker to its point. During the drag only the polygon, the two touching segment
            // labels and the guide are redrawn; at the end a history entry is added and the whole
            // draft is redrawn.
            markerCollectionMeasure.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDrag(marker : Marker) {
                    // A marker's index in the measure markers is also its vertex index in
                    // latLngs, so both lists are bounds-checked.
                    val index = markerMeasure.indexOf(marker)
                    if(index >= 0 && index < markerMeasure.size) {
                        if(index>=0 && index < latLngs.size){
                            markerMeasure[index].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(targetType)))
                            latLngs[index] = marker.position
                            addPolygon()
                            addMarkerCenterLineDrag(index)
                            addLineLastDash()

                            if (showDistanceByLine)
                                setBalanceViewDistance()
                        }

                    }
                }
                override fun onMarkerDragEnd(marker: Marker) {
                    val index = markerMeasure.indexOf(marker)
                    if(index >= 0 && index < markerMeasure.size) {
                        if(index>=0 && index < latLngs.size){
                            markerMeasure[index].setIcon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(index.toString())))
                            latLngs[index] = marker.position
                            // The drag end records one history entry for the whole drag.
                            addHistory()
                            refreshMap()
                        }else{
                            refreshMap()
                        }
                    }else{
                        refreshMap()
                    }

                }
                override fun onMarkerDragStart(marker : Marker) {
                    val index = markerMeasure.indexOf(marker)
                    if(index >= 0 && index < markerMeasure.size) {
                        markerMeasure[index].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(targetType)))
                    }
                }
            })
            // Dragging a segment label: onMarkerDragStart first inserts the label into
            // markerMeasure and its position into latLngs, so during the drag indexOf finds it at
            // its new vertex index and the drag moves that inserted point.
            markerCollectionMeasureBetween.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDrag(marker : Marker) {
                    val index = markerMeasure.indexOf(marker)
                    if(index >= 0 && index < markerMeasure.size) {
                        if(index>=0 && index < latLngs.size){
                            markerMeasure[index].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(targetType)))
                            latLngs[index] = marker.position
                            addPolygon()
                            addLineLastDash()
                            if (showDistanceByLine)
                                setBalanceViewDistance()
                        }

                    }
                }
                override fun onMarkerDragEnd(marker: Marker) {
                    val index = markerMeasure.indexOf(marker)
                    if(index >= 0 && index < markerMeasure.size) {
                        if(index>=0 && index < latLngs.size){
                            markerMeasure[index].setIcon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(index.toString())))
                            latLngs[index] = marker.position
                            addHistory()
                            refreshMap()
                        }else{
                            refreshMap()
                        }
                    }else{
                        refreshMap()
                    }

                }
                override fun onMarkerDragStart(marker : Marker) {
                    // A dragged midpoint marker becomes a new vertex right after its segment's start point
                    val index = markerMeasureBetween.indexOf(marker) + 1
                    // E.g. the label at index 2, for the segment from vertex 2 to vertex 3, is
                    // inserted at 3, pushing later vertices up by one; out-of-range indices only
                    // redraw.
                    if(index - 1 >= 0 && index - 1 < markerMeasureBetween.size) {
                        if (index<= latLngs.size  && index <= markerMeasure.size){
                            markerMeasureBetween[index-1].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(targetType)))
                            markerMeasure.add(index, marker)
                            latLngs.add(index, marker.position )
                        }else{
                            refreshMap()
                        }
                    }else{
                        refreshMap()
                    }
                }
            })
            // Looks the polygon up in polygonListOld and takes the item at the same index in
            // mDataPolygon, so both lists must be in the same order.
            mMap.setOnPolygonClickListener {
                polygonClick?.strokeWidth = 5f
                polygonClick = it
                polygonClick?.let{ it.strokeWidth = it.strokeWidth*2 }
                val index = polygonListOld.indexOf(polygonClick!!)
                if (index != -1){
                    modelOnClick = mDataPolygon[index]
                    showDetailData(null)
                } else{
                    Log.e("PolygonClick","Polygon not found in polygonListOld")
                }
            }
            // Same lookup for polylines, with polylineListOld and mDataPolyline in matching order.
            mMap.setOnPolylineClickListener {
                polylineClick?.width = 5f
                polylineClick = it
                polylineClick?.let{ it.width = it.width*2 }
                val index = polylineListOld.indexOf(polylineClick!!)
                if (index != -1){
                    modelOnClick = mDataPolyline[index]
                    showDetailData(null)
                } else{
                    Log.e("polylineClick","Polyline not found in polylineListOld")
                }
            }

            // The map is now ready, so a start requested earlier can proceed.
            startPendingMeasurementIfReady()

        }

    }

    /**
     * Shows the coordinates under the target centre while drawing in target or GPS mode; touch
     * mode and browsing hide the label.
     */
    @SuppressLint("SetTextI18n")
    private fun setViewCurrentLatLng() {
        if (status == "new" && (measureMode == MEASURE_TYPE_TARGET || measureMode == MEASURE_TYPE_GPS)) {
            contentMain.latLngCurrentTV.visibility = View.VISIBLE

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
            // Only the first matching layer counts, so at most one lookup runs per camera stop.
            // The token from the Firestore document goes into the Authorization header, the URL is
            // lookupUrl followed by the map centre's latitude, "/" and longitude, e.g.
            // "13.75/100.5", and UtmLandMapsCallback handles the response on an OkHttp thread.
            if (i.baseApi == UtmLandMapsCallback.dolWmsUrl) {
                val app = applicationContext as MyApplication
                val db = FirebaseFirestore.getInstance()
                val docRef = db.collection("layersRecommend").document("TDfZF4X10WjLVP4dQv3H")
                docRef.get()
                        .addOnSuccessListener { document ->
                            if (document.exists()) {
                                val modelLayerRecommend = document.toObject(DialogRecommendAddLayers.ModelLayerRecommend::class.java)
                                // The document must decode to a model; a missing document or a
                                // failed read makes no lookup.
                                val token = modelLayerRecommend!!.token

                                val client = OkHttpClient()
                                val url = UtmLandMapsCallback.lookupUrl + mMap.cameraPosition.target.latitude + "/" + mMap.cameraPosition.target.longitude
                                val request = Request.Builder()
                                        .header("Authorization", token)
                                        .url(url)
                                        .build()
                                client.newCall(request).enqueue(UtmLandMapsCallback(app))
                            }
                        }
                break
            }
        }
    }

    /**
     * Ends a marker selection. If a segment label had been turned into a vertex, the target's map
     * position becomes that vertex's final spot; an out-of-range index drops the selection
     * instead. A history entry is added when the points differ from the newest snapshot, and touch
     * mode hides the target again.
     */
    private fun clearClickMarker() {
        if (latLngs.isNotEmpty()) {
            if (moveBetweenCenter) {
                val index = markerMeasureBetween.indexOf(clickMark!!)
                val indexB = index + 1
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

                    // indexB is the inserted vertex, one after the label's segment start.
                    latLngs[indexB] = mapPoint
                    refreshMap()
                }
            }
            if (latLngHistorys.isNotEmpty()) {
                // ArrayList equality compares the points one by one, so an unchanged shape adds no
                // duplicate entry.
                if (latLngHistorys.last().latLng != latLngs) {
                    addHistory()
                }
            }
            moveBetweenCenter = false
            clickMark = null
            markerView?.remove()
            contentMain.contentTools.layoutDetailCV.visibility = View.GONE
            // The target was shown for the selection; touch mode hides it again.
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

    /**
     * Toggles the tools panel while drawing or editing; in normal status it does nothing. Hiding
     * the panel also hides the draft sheet.
     */
    private fun setViewTools() {
        val slideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down_normal)
        val slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)

        if ((status == "new") || (status == "edit")) {
            if (contentMain.contentTools.toolsLelfLL.visibility == View.VISIBLE) {
                // isHideable is set before state, because a sheet that isn't hideable can't be put
                // into STATE_HIDDEN.
                mBottomDetailDraft.isHideable = true
                mBottomDetailDraft.state = BottomSheetBehavior.STATE_HIDDEN
                contentMain.contentTools.toolsLelfLL.visibility = View.GONE
                contentMain.contentTools.layoutAreaSizeLL.visibility = View.GONE
                contentMain.contentTools.toolsFAB.visibility = View.VISIBLE

                contentMain.contentTools.toolsLelfLL.startAnimation(slideDown)
                contentMain.contentTools.layoutAreaSizeLL.startAnimation(slideDown)
                contentMain.contentTools.toolsFAB.startAnimation(slideUp)
            } else {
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

    /**
     * Fills the detail bottom sheet for the item returned by modelOnClick. latLng is the
     * tapped coordinate; when it is null, the coordinate row falls back to the centre of the
     * item's points.
     */
    private fun showDetailData(latLng: LatLng?) {
        // The detail sheet opens collapsed with the menu sheet hidden, scrolled back to the top.
        mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
        mBottomMenu.state = BottomSheetBehavior.STATE_HIDDEN
        contentMain.contentDataDetailBottomSheet.detailBSh.fullScroll(View.FOCUS_UP)
        contentMain.contentDataDetailBottomSheet.detailBSh.scrollTo(0, 0)
        // This local latLngs shadows the draft list, so the rest of the method works on the saved
        // item's points.
        val latLngs: ArrayList<LatLng> =
                convertStringToLatLngOfRemem(modelOnClick.dataLatLng)

        contentMain.contentDataDetailBottomSheet.nameTV.text = modelOnClick.name

        val modelGroup = functionGroup.getdataModelByGroupId(modelOnClick.groupId)

        contentMain.contentDataDetailBottomSheet.groupNameTV.apply {
            // With no group colour the icon turns gray and the row reads no group.
            text = if (modelGroup?.groupColor == null || modelGroup.groupColor.isNullOrEmpty()) {
                contentMain.contentDataDetailBottomSheet.iconGroupIV.setColorFilter(
                        resources.getColor(R.color.colorGray))
                getString(R.string.no_group)
            } else {
                contentMain.contentDataDetailBottomSheet.iconGroupIV.setColorFilter(
                        Color.parseColor(modelGroup.groupColor))
                modelGroup.groupName
            }
        }

        if (modelOnClick.detail.isNullOrEmpty()) {
            contentMain.contentDataDetailBottomSheet.descTV.visibility = View.GONE
        } else {
            contentMain.contentDataDetailBottomSheet.descTV.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.descTV.text = modelOnClick.detail
        }
        contentMain.contentDataDetailBottomSheet.codeTV.apply {
            text = if (modelOnClick.code.isNullOrEmpty()) {
                getString(R.string.no_code)
            } else {
                modelOnClick.code
            }
        }

        val centerPoint = getPolygonCenterPoint(latLngs)
        val latLon2MGRSModel = GeoCoordinateConverter().latLon2MGRSModel(centerPoint.latitude,
                centerPoint.longitude
        )

        contentMain.contentDataDetailBottomSheet.latLngTV.text =
                centerPoint.latitude.toString() + ", " + centerPoint.longitude

        val latLngDMS = GeoCoordinateConverter.getInstance().convertToDMS(centerPoint.latitude, centerPoint.longitude)

        contentMain.contentDataDetailBottomSheet.latLngDMSTV.text = latLngDMS.toString()

        contentMain.contentDataDetailBottomSheet.utmTV.text = UTMCoordinateFormatter.format(this ,centerPoint.latitude, centerPoint.longitude)

        contentMain.contentDataDetailBottomSheet.mgrsTV.text = latLon2MGRSModel.longitudeZoneValue.toString() + latLon2MGRSModel.digraphN + " " +
                 latLon2MGRSModel.digraph + " " + latLon2MGRSModel.eastingValue + " " + latLon2MGRSModel.northingValue

        val hash: String = GeoFireUtils.getGeoHashForLocation(
                GeoLocation(centerPoint?.latitude!!, centerPoint?.longitude!!))

        contentMain.contentDataDetailBottomSheet.geohashTV.text = hash

        contentMain.contentDataDetailBottomSheet.plusCodesTV.text = OpenLocationCode.encode(centerPoint?.latitude!!, centerPoint.longitude).toString()

        // A stored place name is shown directly; otherwise it is looked up from the centre.
        if (modelOnClick.locationName.isNullOrEmpty()) {
            contentMain.contentDataDetailBottomSheet.locationTV.text = getString(R.string.loading)
            MyLocation.getPlaceName(this, centerPoint.latitude, centerPoint.longitude, object : MyLocation.SelectListener {
                override fun onFinish(name: String) {
                    contentMain.contentDataDetailBottomSheet.locationTV.text = name
                }
            })
        } else {
            contentMain.contentDataDetailBottomSheet.locationTV.text = modelOnClick.locationName
        }

        val simpleDate = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        // createDate holds epoch milliseconds as text; a non-numeric value throws here.
        contentMain.contentDataDetailBottomSheet.createDateBottomTV.text =
                simpleDate.format(Date(modelOnClick.createDate.toLong()))

        // The symbol and rows shown depend on the item's type: area shows area and length, length
        // shows length, and a point shows its own symbol, falling back to a red point, with the
        // GEO row.
        if (modelOnClick.markType == MARK_TYPE_AREA) {
            val myOptions = RequestOptions()
                    .centerCrop()

            Glide.with(this)
                    .asBitmap()
                    .apply(myOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(R.drawable.ic_polygon_black)
                    .into(contentMain.contentDataDetailBottomSheet.symbolIV)

            contentMain.contentDataDetailBottomSheet.layoutAreaCalDetailLL.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.layoutLengthCalDetailLL.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.layoutGEODetailLL.visibility = View.GONE
        } else if (modelOnClick.markType == MARK_TYPE_LENGTH) {
            val myOptions = RequestOptions()
                    .centerCrop()

            Glide.with(this)
                    .asBitmap()
                    .apply(myOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(R.drawable.ic_polyline_black)
                    .into(contentMain.contentDataDetailBottomSheet.symbolIV)


            contentMain.contentDataDetailBottomSheet.layoutAreaCalDetailLL.visibility = View.GONE
            contentMain.contentDataDetailBottomSheet.layoutLengthCalDetailLL.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.layoutGEODetailLL.visibility = View.GONE
        } else {
            contentMain.contentDataDetailBottomSheet.apply {
                val myOptions = RequestOptions()
                        .centerCrop()

                Glide.with(this@MainActivity)
                        .asBitmap()
                        .apply(myOptions)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.ic_point_red)
                        .load(modelOnClick.symbol)
                        .into(symbolIV)

                layoutAreaCalDetailLL.visibility = View.GONE
                layoutLengthCalDetailLL.visibility = View.GONE
                layoutGEODetailLL.visibility = View.VISIBLE
            }
        }

        contentMain.contentDataDetailBottomSheet.lengthDetailTV.text =
                calculateLength(this, modelOnClick.markType, latLngs)


        contentMain.contentDataDetailBottomSheet.areaSizeDetailTV.text =
                calculateArea(this, SphericalUtil.computeArea(latLngs))

        // Uses the tapped position when given, else the centre of the points.
        var latLngDetail: LatLng? = latLng ?: centerPoint

        if (latLngDetail != null) {
            contentMain.contentDataDetailBottomSheet.coordinateTitleTV.text = "GEO"
            contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                    latLngDetail?.latitude.toString() + " " + latLngDetail?.longitude

            // DetailDataMenuListener acts on the position of the picked entry, so the order of these
            // entries matters.
            contentMain.contentDataDetailBottomSheet.coordinateSelectDetailRL.setOnClickListener {
                val arrData = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("GEO", "", R.drawable.ic_point_black))
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("UTM", "", R.drawable.ic_point_black))
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("MGRS", "", R.drawable.ic_point_black))
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("Geohash", "", R.drawable.ic_point_black))

                // The point is passed inside a Ref.ObjectRef, the form DetailDataMenuListener
                // takes.
                BottomSheetMenu(this, arrData, null,
                        DetailDataMenuListener(this, Ref.ObjectRef<LatLng>().apply { element = latLngDetail }))
            }
        }

        // Menus and unit dialogs receive the saved item's points, not the draft's.
        setEventBottomDetail(modelOnClick.markType, latLngs)

        contentMain.contentDataDetailBottomSheet.layoutLocationLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.locationTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutGEOLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.latLngTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutGEODMSLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.latLngDMSTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutUTMLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.utmTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutMGRSLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.mgrsTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutGeohashLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.geohashTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutPlusCodesLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.plusCodesTV.text.toString())
        }

        // Extended data and the item's map markers come last; the native ad loads only for
        // non-premium users.
        setExtendedDataAdap()
        drawDetail(latLngs)

        if (!isPurchases(this)) {
            refreshAd(contentMain.contentDataDetailBottomSheet.layoutAdsNativeCV)
        }
    }

    /**
     * Draws the saved item's numbered markers, not draggable and at zIndex 500, and a length label
     * per segment. Labels are rotated along their lines when showDistanceByLine is set, and drawn
     * upright and centred otherwise.
     */
    private fun drawDetail(latLngs: ArrayList<LatLng>) {
        for (marker in markerMeasureDetail) {
            marker.remove()
        }
        markerMeasureDetail.clear()

        var index = 0
        for (lng in latLngs) {
            index++

            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(lng)
                        .visible(showMarkNumber)
                        .draggable(false)
                        .zIndex(500f)
                        .anchor(.5f, .5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(index.toString())))
                )
            )
        }

        rotationBaseDetailList.clear()
        for (marker in markerMeasureBetweenDetail) {
            marker.remove()
        }
        markerMeasureBetweenDetail.clear()
        // Labels need at least two points and a non-point item; a length of n points gets n - 1
        // labels and an area n, the last for the closing segment.
        if (showBetweenLength
            && modelOnClick.markType != MARK_TYPE_POINT
            && latLngs.size >= 2
        ) {

            val size = latLngs.size
            for (i in 0 until size) {

                val tempLatLngs = ArrayList<LatLng>()

                // The closing segment back to the first point only exists for areas
                var Heading = 0.0
                if (i == latLngs.size - 1) {
                    if (modelOnClick.markType == MARK_TYPE_AREA) {
                        tempLatLngs.add(latLngs[i])
                        tempLatLngs.add(latLngs[0])
                        Heading = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    }
                } else {
                    tempLatLngs.add(latLngs[i])
                    tempLatLngs.add(latLngs[i + 1])
                    Heading = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }

                if (tempLatLngs.isNotEmpty()) {
                    val centroid = computeCentroid(tempLatLngs)!!

                    val labelMeasure = createStoreMarkerCenterLabel(
                        this,
                        false,
                        calculateLength(
                            this,
                            true,
                            tempLatLngs[0],
                            tempLatLngs[1]
                        )
                    )

                    if (showDistanceByLine) {
                        markerMeasureBetweenDetail.add(
                            markerCollectionMeasure.addMarker(
                                MarkerOptions()
                                    .position(centroid)
                                    .draggable(false)
                                    .zIndex(500f)
                                    .rotation(Heading.toFloat() - 180)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            labelMeasure
                                        )
                                    )
                            )
                        )

                        // Heading 30° gives a marker rotation of -150 and a stored base of -60;
                        // setBalanceViewDistanceDetail then subtracts the camera bearing, so at
                        // bearing 10 the label ends at -70.
                        rotationBaseDetailList.add(Heading.toFloat() - 90)
                        setBalanceViewDistanceDetail()
                    } else {
                        markerMeasureBetweenDetail.add(
                            markerCollectionMeasure.addMarker(
                                MarkerOptions()
                                    .position(centroid)
                                    .draggable(false)
                                    .zIndex(500f)
                                    .anchor(.5f, .5f)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            labelMeasure
                                        )
                                    )
                            )
                        )
                    }
                }
            }

        }
    }

    // Keeps the distance labels aligned with their lines as the camera bearing changes
    private fun setBalanceViewDistanceDetail() {
        // Assumes one base rotation per detail label, in the same order, which holds when the
        // labels were drawn along their lines.
        if (rotationBaseDetailList != null && rotationBaseDetailList.isNotEmpty()) {
            var index = 0
            for (markerMeasureBetweenDetail_ in markerMeasureBetweenDetail) {
                markerMeasureBetweenDetail_.rotation =
                    rotationBaseDetailList[index] - mMap.cameraPosition.bearing
                index++
            }
        }

    }

    /**
     * Wires the detail sheet for a saved item: the menus with its type and points, the more
     * button, unit dialogs, notes and the notes tabs.
     */
    private fun setEventBottomDetail(markType: String, latLngs: ArrayList<LatLng>) {
        val currentLocale = currentLanguage
        val areEqual = currentLocale.language == "th"
        if (areEqual) {
            contentMain.contentDataDetailBottomSheet.layoutMenuServiceLL.visibility = View.VISIBLE
            val menuServiceRCV = contentMain.contentDataDetailBottomSheet.menuServiceRCV
            setMenuServiceAdap(menuServiceRCV, markType, latLngs)
        } else {
            contentMain.contentDataDetailBottomSheet.layoutMenuServiceLL.visibility = View.GONE
        }
        val menuRCV = contentMain.contentDataDetailBottomSheet.menuRCV
        setMenuAdap(menuRCV, markType, latLngs)
        contentMain.contentDataDetailBottomSheet.menuMoreLL.setOnClickListener {

            HandleData(
                this@MainActivity,
                modelOnClick,
                BottomDetailClickListener(this@MainActivity)
            )
        }

        contentMain.contentDataDetailBottomSheet.closeDetailBottomLL.setOnClickListener {
            // Closing hides the sheet, which also resets modelOnClick through the sheet callback.
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        }

        contentMain.contentDataDetailBottomSheet.lengthSelectDetailRL.setOnClickListener {
            val tempLatLngs = ArrayList<LatLng>()
            for (temp in latLngs) {
                tempLatLngs.add(temp)
            }
            // An area's perimeter includes the segment back to the first point
            if (markType == MARK_TYPE_AREA && latLngs.isNotEmpty()) {
                tempLatLngs.add(latLngs[0])
            }
            // A 100 m by 50 m rectangle gives 300 m with the closing side and 250 m without.
            val result = SphericalUtil.computeLength(tempLatLngs)
            val settingUnitLength = getSettingUnitLength(this@MainActivity)!!
            DialogChangeUnitLength(this@MainActivity,
                settingUnitLength,
                result,
                UnitLengthClickListener(this@MainActivity, markType, latLngs))
        }

        contentMain.contentDataDetailBottomSheet.areaSelectDetailRL.setOnClickListener {
            DialogChangeUnitArea(this@MainActivity,
                getSettingUnitArea(this@MainActivity)!!,
                SphericalUtil.computeArea(latLngs),
                AreaUnitClickListener(this@MainActivity, latLngs))
        }

        contentMain.contentDataDetailBottomSheet.moreNoteActivityRL.setOnClickListener {
            val i =
                Intent(application, NoteActivity::class.java)
            i.putExtra("id", modelOnClick.id.toString())
            startActivity(i)
        }

        // This is the no-argument overload below, which lists the item's notes, not the reload("")
        // that precedes drawMarker elsewhere.
        reload()

        contentMain.contentDataDetailBottomSheet.tabTL.setOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions 0 to 2 are all, image and link; any other position is text.
                viewType = when (tab.position) {
                    0 -> {
                        "all"
                    }
                    1 -> {
                        "image"
                    }
                    2 -> {
                        "link"
                    }
                    else -> "text"
                }
                reload()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


    }

    // Shows the notes of the selected item, filtered by the current tab
    private fun reload() {
        val list = functionNote.getModelListByDataId(modelOnClick.id.toString())
        // link keeps notes whose value is a valid URL; text keeps non-URL notes with no images;
        // image keeps notes with at least one image. A URL note with an image therefore shows
        // under both link and image.
        when (viewType) {
            "all" -> {
                setAdap(list!!)
            }
            "link" -> {
                val list_ = ArrayList<ModelNote>()
                for (note in list!!) {
                    if (URLUtil.isValidUrl(note!!.value)) {
                        list_.add(note)
                    }
                }
                setAdap(list_)
            }
            "text" -> {
                val list_ = ArrayList<ModelNote>()
                for (note in list!!) {
                    if (!URLUtil.isValidUrl(note!!.value)
                        && functionImage.getModelListByNoteId(note.id.toString()).size == 0
                    ) {
                        list_.add(note)
                    }
                }
                setAdap(list_)
            }
            "image" -> {
                val list_ = ArrayList<ModelNote>()
                for (note in list!!) {
                    if (functionImage.getModelListByNoteId(note!!.id.toString()).size > 0) {
                        list_.add(note)
                    }
                }
                setAdap(list_)
            }
        }
    }

    /**
     * Hides the extended data card when the item has none; the adapter is set either way.
     */
    private fun setExtendedDataAdap() {
        val list = functionExtendedData.getModelListByDataId(modelOnClick.id.toString())
        if (list.isEmpty()) {
            contentMain.contentDataDetailBottomSheet.layoutExtendedDataCV.visibility = View.GONE
        } else {
            contentMain.contentDataDetailBottomSheet.layoutExtendedDataCV.visibility = View.VISIBLE
        }
        val adapter =
            ExtendedDataAdapter(applicationContext, this@MainActivity, list!!, false,
                null)
        contentMain.contentDataDetailBottomSheet.extendedDataRCV.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
        contentMain.contentDataDetailBottomSheet.extendedDataRCV.layoutManager = linearLayoutManager

        val layoutManager = GridLayoutManager(this@MainActivity, 1)
        contentMain.contentDataDetailBottomSheet.extendedDataRCV.layoutManager = layoutManager

    }

    /**
     * Shows the given notes, with the empty view when there are none. Open and edit both start the
     * note screen, differing only in the status extra; remove asks first.
     */
    private fun setAdap(moFilter: List<ModelNote>) {
        if (moFilter.isEmpty()) {
            contentMain.contentDataDetailBottomSheet.viewNoFindLL.visibility = View.VISIBLE
        } else {
            contentMain.contentDataDetailBottomSheet.viewNoFindLL.visibility = View.GONE
        }
        val adapter = NoteAdapter(applicationContext, this@MainActivity, moFilter, object :
            NoteAdapter.SelectListener {
            override fun onMyClick(m: ModelNote, position: Int) {
                val i =
                    Intent(this@MainActivity, InputNote::class.java)
                i.putExtra("status", "view")
                i.putExtra("id", m.id.toString())
                i.putExtra("dataId", modelOnClick.id.toString())
                startActivity(i)
            }

            override fun onMyClickRemove(m: ModelNote, position: Int) {
               remove(m)
            }

            override fun onMyClickEdit(m: ModelNote, position: Int) {
                val i =
                    Intent(this@MainActivity, InputNote::class.java)
                i.putExtra("status", "edit")
                i.putExtra("id", m.id.toString())
                i.putExtra("dataId", modelOnClick.id.toString())
                startActivity(i)
            }
        })
        contentMain.contentDataDetailBottomSheet.noteRCV.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
        contentMain.contentDataDetailBottomSheet.noteRCV.layoutManager = linearLayoutManager

        val layoutManager = GridLayoutManager(this@MainActivity, 1)
        contentMain.contentDataDetailBottomSheet.noteRCV.layoutManager = layoutManager

    }

    /**
     * After confirmation the note's images are deleted before the note itself, then the list is
     * reloaded.
     */
    private fun remove(note: ModelNote) {
        MyDialog(
            this,
            getString(R.string.alert),
            getString(R.string.alert_remove_data),
            getString(R.string.cancel),
            getString(R.string.remove),
            true,
            object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    functionImage.delete(note.id)
                    functionNote.delete(note.id)
                    reload()
                    ToastUtil.show(this@MainActivity, getString(R.string.alert_delete_complete))
                }

                override fun onNButtonClick() {}
            }
        )
    }

    /**
     * Runs at camera idle after a marker tap and fills the marker card once per tap. A vertex gets
     * delete, edit and copy; a segment label gets copy plus its bearing and length and the length
     * editor; any other marker gets copy only. The buttons' listeners are set here, so they act on
     * this tap's point.
     */
    @SuppressLint("SetTextI18n")
    private fun setMarkDetail() {
        if (isClickMark && clickMark != null) {
            contentMain.contentTools.layoutDetailCV.visibility =
                View.VISIBLE
            isClickMark = false
            val point = clickMark?.position
            contentMain.contentTools.latTV.text = "Lat:${point?.latitude}"
            contentMain.contentTools.lngTV.text = "Long:${point?.longitude}"
            // singleOrNull is null when the point is absent or appears more than once, so a
            // duplicated point is treated as not a vertex.
            val findMark = latLngs.singleOrNull {
                it == point
            }
            if (findMark != null) {
                contentMain.contentTools.deleteLL.visibility =
                    View.VISIBLE
                contentMain.contentTools.editLL.visibility =
                    View.VISIBLE
                contentMain.contentTools.copyLL.visibility =
                    View.VISIBLE
                contentMain.contentTools.layoutDistanceLL.visibility =
                    View.GONE
                contentMain.contentTools.editDistanceLL.visibility =
                    View.GONE
            } else {
                val markIndex = markerMeasureBetween.singleOrNull {
                    it == clickMark
                }
                if (markIndex != null) {
                    contentMain.contentTools.deleteLL.visibility =
                        View.GONE
                    contentMain.contentTools.editLL.visibility =
                        View.GONE
                    contentMain.contentTools.copyLL.visibility =
                        View.VISIBLE
                    contentMain.contentTools.layoutDistanceLL.visibility =
                        View.VISIBLE
                    contentMain.contentTools.editDistanceLL.visibility =
                        View.VISIBLE
                    val markIndx = markerMeasureBetween.indexOf(clickMark!!)
                    // The last label of an area belongs to the closing segment back to vertex 0.
                    // computeHeading returns -180 to 180 degrees, so negatives get 360 added: -45
                    // becomes 315.
                    if (markIndx == markerMeasureBetween.lastIndex && markType == MARK_TYPE_AREA) {
                        var heading =
                            SphericalUtil.computeHeading(latLngs[markIndx], latLngs[0])
                        if (heading < 0) {
                            heading += 360
                        }
                        heading = abs(heading)
                        contentMain.contentTools.headingTV.text =
                            "${getString(R.string.bearings)}:${String.format(
                                "%.2f",
                                heading
                            )}°"

                        contentMain.contentTools.distanceTV.text =
                            "${getString(R.string.distance)}:${
                                calculateLength(
                                    this,
                                    true,
                                    latLngs[markIndx],
                                    latLngs[0]
                                )
                            }"
                    } else {
                        var heading =
                            SphericalUtil.computeHeading(
                                latLngs[markIndx],
                                latLngs[markIndx + 1]
                            )
                        if (heading < 0) {
                            heading += 360
                        }
                        heading = abs(heading)
                        contentMain.contentTools.headingTV.text =
                            "${getString(R.string.bearings)}:${String.format(
                                "%.2f",
                                heading
                            )}°"

                        contentMain.contentTools.distanceTV.text =
                            "${getString(R.string.distance)}:${
                                calculateLength(
                                    this,
                                    true,
                                    latLngs[markIndx],
                                    latLngs[markIndx + 1]
                                )
                            }"
                    }
                } else {
                    contentMain.contentTools.deleteLL.visibility =
                        View.GONE
                    contentMain.contentTools.editLL.visibility =
                        View.GONE
                    contentMain.contentTools.copyLL.visibility =
                        View.VISIBLE
                    contentMain.contentTools.layoutDistanceLL.visibility =
                        View.GONE
                    contentMain.contentTools.editDistanceLL.visibility =
                        View.GONE
                }
            }
            contentMain.contentTools.deleteLL.setOnClickListener {
                contentMain.contentTools.layoutDetailCV.visibility =
                    View.GONE
                // ArrayList.remove removes the first point equal to this one.
                latLngs.remove(point)
                refreshMap()
            }
            contentMain.contentTools.editLL.setOnClickListener {
                // The order of these entries gives the position passed to MarkDetailMenuListener: 0 GEO,
                // 1 UTM, 2 MGRS, 3 Geohash.
                val listData = ArrayList<ModelMenuBottomSheet>()
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" GEO",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" UTM",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" MGRS",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" Geohash",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                //BottomSheet
                val markIndx = latLngs.indexOf(point)
                BottomSheetMenu(
                    this,
                    listData,
                    null,
                    MarkDetailMenuListener(this, Ref.IntRef().apply { element = markIndx })
                )
            }
            // Opens an editor for one segment's length and bearing. On save every character but
            // digits and dots is stripped, so "45.5°" reads as 45.5 and a minus sign is lost; the
            // length is converted to metres from the unit setting, and the segment's end is moved
            // that far along the bearing from its start, vertex 0 being the end of an area's
            // closing segment. E.g. 100 m at 90 puts it due east.
            contentMain.contentTools.editDistanceLL.setOnClickListener {
                try {
                    val indx = markerMeasureBetween.indexOf(clickMark!!)
                    var heading: Double
                    if (indx == markerMeasureBetween.lastIndex && markType == MARK_TYPE_AREA) {
                        heading =
                            (if (SphericalUtil.computeHeading(
                                    latLngs[indx],
                                    latLngs[0]
                                ) < 0
                            ) SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[0]
                            ) + 360 else SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[0]
                            ))
                    } else {
                        heading =
                            (if (SphericalUtil.computeHeading(
                                    latLngs[indx],
                                    latLngs[indx + 1]
                                ) < 0
                            ) SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[indx + 1]
                            ) + 360 else SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[indx + 1]
                            ))
                    }
                    val distance =
                        calculateLength(
                            this,
                            MARK_TYPE_LENGTH,
                            arrayListOf(latLngs[indx], latLngs[indx + 1]), true
                        )
                    heading = abs(heading)
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_add_edit_data_distance)
                    dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

                    val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
                    val okTV = dialog.findViewById<TextView>(R.id.okTV)
                    val closeLL = dialog.findViewById<LinearLayout>(R.id.closeLL)
                    val distanceEdt = dialog.findViewById<EditText>(R.id.distanceEdt)
                    val unitNameTV = dialog.findViewById<TextView>(R.id.unitNameTV)
                    val headingEdt = dialog.findViewById<EditText>(R.id.headingEdt)
                    val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)

                    //Show data
                    titleTV.text = getString(R.string.edit_data)
                    okTV.text = getString(R.string.save_edit)
                    distanceEdt.setText(distance)
                    unitNameTV.text = getSettingUnitLength(this)
                    headingEdt.setText("${heading}°")

                    okLL.setOnClickListener {
                        if (distanceEdt.text.toString() == null || distanceEdt.text.toString().isEmpty()) {
                            InputError.show(
                                distanceEdt,
                                "${getString(R.string.please_enter)} ${getString(
                                    R.string.distance
                                )}"
                            )
                            return@setOnClickListener
                        }
                        if (headingEdt.text.toString() == null || headingEdt.text.toString().isEmpty()) {
                            InputError.show(
                                headingEdt,
                                "${getString(R.string.alert)} ${getString(
                                    R.string.bearings
                                )}"
                            )
                            return@setOnClickListener
                        }
                        try {
                            val bearingD = headingEdt.text.toString().filter {
                                it.isDigit() || it == '.'
                            }.toDouble()
                            val distanceD = distanceEdt.text.toString().filter {
                                it.isDigit() || it == '.'
                            }.toDouble()

                            val d =
                                CalculateDistance(this).convertAllToM(
                                    getSettingUnitLength(this)!!,
                                    distanceD
                                )
                            val latLng = SphericalUtil.computeOffset(
                                latLngs[indx],
                                d,
                                bearingD
                            )
                            // The closing segment of an area ends at vertex 0, so that vertex
                            // moves; any other segment moves its next vertex.
                            if (indx == markerMeasureBetween.lastIndex && markType == MARK_TYPE_AREA) {
                                latLngs[0] = latLng
                            } else {
                                latLngs[indx + 1] = latLng
                            }
                            addHistory()
                            refreshMap()
                            dialog.dismiss()
                        } catch (e: Exception) {
                            // Unparsable input or a failed computation shows an alert instead of
                            // closing the dialog.
                            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
                        }
                    }

                    //CloseDialog
                    closeLL.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()

                } catch (e: java.lang.Exception) {

                }
            }
            //copy
            contentMain.contentTools.copyLL.setOnClickListener {
                // Copies the card's two labels joined by a comma, with their Lat: and Long:
                // prefixes.
                copyToClipboard(this, "${contentMain.contentTools.latTV.text},${contentMain.contentTools.lngTV.text}")
            }
        } else {
            contentMain.contentTools.layoutDetailCV.visibility =
                View.GONE
        }
    }

    /**
     * Opens search with the current fix, if any; a chosen place comes back under
     * LOCATION_FIND_CUSTOM.
     */
    private fun initSearch() {
        val intent = Intent(this@MainActivity, SearchLocation::class.java)
        intent.putExtra("lat", latLngGPS?.latitude)
        intent.putExtra("lng", latLngGPS?.longitude)
        startActivityForResult(intent, LOCATION_FIND_CUSTOM)
    }

    /**
     * Redraws the whole draft from latLngs in dependency order: centre handle, shape, vertex
     * markers, segment labels, guide line, totals, card and button state, then stores the draft.
     * Before the map is ready it does nothing, not even the draft save.
     */
    fun refreshMap() {
        if (!isMapReady) return

        addMarkerCenterPoint()
        addPolygon() //เพิ่มเส้น polygon
        addMarker() //เพิ่ม marker จุดตำแหน่ง
        addMarkerCenterLine() //เพิ่ม marker ระยะทางของเส้น
        addLineLastDash()//เพิ่มเส้นจากจุดสุดท้ายไปจุดเริ่มต้้น
        calculate() //คำนวณ
        contentMain.contentTools.layoutDetailCV.visibility = View.GONE // infoเป้าหมาย
        showInfoMoreButton() //ปุ่มเพิ่มเติม

        saveMeasureDraft()
    }

    private fun clearMap() {
        // History is kept, so an undo after a reset drops the snapshot of the cleared shape and
        // restores the one before it.
        if (latLngs.size > 0) {
            latLngs.clear()
            refreshMap()
        }else{
            // With no points, refreshMap is skipped but the draft is still saved, so a stored
            // draft of the active project or of none is cleared.
            saveMeasureDraft()
        }
        ToastUtil.show(this, getString(R.string.alert_reset))
    }

    /**
     * Steps back one change: with history [p1], [p1, p2], [p1, p2, p3] and three points drawn,
     * undo drops the last entry and restores p1 and p2. Dropping the only entry leaves the shape
     * empty.
     */
    private fun undoArea() {
        latLngs.clear()

        if (latLngHistorys.isNotEmpty()) {
            latLngHistorys.removeAt(latLngHistorys.size - 1)
            if (latLngHistorys.isNotEmpty())
                for (latLng in latLngHistorys[latLngHistorys.size - 1].latLng) { // add ข้อมูลล่าสุดใน historys เพราะมาจากการลบ
                    latLngs.add(latLng)
                }

            ToastUtil.show(this, getString(R.string.undo))
        } else {
            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_undo))
        }

        refreshMap()
    }

    /**
     * Places one info marker showing the coordinates under the target centre, replacing any
     * earlier one.
     */
    private fun addViewMarker() {
        markerView?.remove()
        val p = Point()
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

    /**
     * Adds markers incrementally when exactly one point was appended: 3 markers and 4 points add a
     * marker labelled 4. Any other mismatch, such as after a drag, delete or undo, removes them
     * all and renumbers from 1.
     */
    private fun addMarker() {
        if (!isMapReady) return

        var isClear = false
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

    /**
     * Rebuilds one draggable length label per segment, plus the closing segment for areas, at each
     * segment's midpoint. The loop's local latLngs holds the segment's two ends and shadows the
     * draft list, which is reached as this.latLngs.
     */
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

            for (i in 0 until latLngs.size) {
                val latLngs = ArrayList<LatLng>()

                var heading = 0.0
                // Every vertex but the last starts a segment to the next; the last closes back to
                // vertex 0 only for an area, otherwise the list stays empty and no label is made.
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

                    val labelBitmap = createStoreMarkerCenterLabel(
                        this, false,
                        calculateLength(this, true, latLngs[0], latLngs[1])
                    )

                    //แสดงระยะทางระหว่างจุด
                    if (showDistanceByLine) {
                        this.markerMeasureBetween.add(
                            markerCollectionMeasureBetween.addMarker(
                                MarkerOptions()
                                    .position(point!!)
                                    .rotation(heading.toFloat() - 180)
                                    .draggable(true)
                                    .icon(BitmapDescriptorFactory.fromBitmap(labelBitmap))
                            )
                        )

                        // Stores heading minus 90 as the base from which setBalanceViewDistance
                        // subtracts the camera bearing.
                        this.rotationBaseList.add(heading.toFloat() - 90)

                        setBalanceViewDistance()
                    } else {
                        this.markerMeasureBetween.add(
                            markerCollectionMeasureBetween.addMarker(
                                MarkerOptions()
                                    .position(point!!)
                                    .anchor(0.5f, 0.5f)
                                    .draggable(true)
                                    .icon(BitmapDescriptorFactory.fromBitmap(labelBitmap))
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
     * Turns each label to base minus camera bearing, e.g. base 45 at bearing 15 gives 30, keeping
     * it along its line as the map rotates. It needs one base per label in the same order, which
     * addMarkerCenterLine provides when labels follow lines, the case in which its callers invoke
     * it.
     */
    private fun setBalanceViewDistance() {
        var i = 0
        for (marker in this.markerMeasureBetween) {
            marker.rotation = rotationBaseList[i] - mMap.cameraPosition.bearing
            ++i
        }
    }

    /**
     * Updates only the two labels touching the vertex being dragged instead of rebuilding them:
     * the next segment's label at index and the previous one's at index - 1. For vertex 0 of an
     * area the previous segment is the closing one, whose label is last; e.g. with five vertices,
     * dragging vertex 0 updates labels 0 and 4.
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

            val labelBitmap = createStoreMarkerCenterLabel(
                this, false,
                calculateLength(this, false, latLngs[0], latLngs[1])
            )

            // Assumes markerMeasureBetween holds one label per segment in order, as built by the
            // last full redraw.
            this.markerMeasureBetween[index].position = point!!
            this.markerMeasureBetween[index].setIcon(BitmapDescriptorFactory.fromBitmap(labelBitmap))
        }

        // ข้อมูลตัวก่อนหน้า
        latLngs.clear()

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

            val labelBitmap = createStoreMarkerCenterLabel(
                this, false,
                calculateLength(this, false, latLngs[0], latLngs[1])
            )
            if (index == 0) {
                this.markerMeasureBetween[this.markerMeasureBetween.lastIndex].position = point!!
                this.markerMeasureBetween[this.markerMeasureBetween.lastIndex].setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        labelBitmap
                    )
                )
            } else {
                this.markerMeasureBetween[index - 1].position = point!!
                this.markerMeasureBetween[index - 1].setIcon(BitmapDescriptorFactory.fromBitmap(labelBitmap))
            }
        }
    }

    /**
     * Replaces the draft's shape: a polygon for an area, a polyline for a length, nothing for a
     * point. The fill takes its alpha from colorFillAlpha and its red, green and blue from
     * colorFill, e.g. "#FF8800" with alpha 64 gives argb(64, 255, 136, 0).
     */
    private fun addPolygon() {
        polygonMeasure?.remove()
        polylineMeasure?.remove()

        val lineList = ArrayList<LatLng>()
        for (latLng in latLngs) {
            lineList.add(LatLng(latLng.latitude, latLng.longitude))
        }

        if (markType == MARK_TYPE_AREA) {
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

    /**
     * Draws the draggable centre handle for shapes of three or more points; the collection is null
     * until onMapReady, so it logs and returns then.
     */
    private fun addMarkerCenterPoint() {
        if (this.markerCollectionMeasureCenter == null) {
            Log.e("Marker", "markerCollectionMeasureCenter ยังไม่ได้ถูก init")
            return
        }

        this.markerCollectionMeasureCenter!!.clear()

        if (latLngs.size < 3) return

        this.centerPoint = getPolygonCenterPoint(latLngs)

        this.markerCollectionMeasureCenter!!.addMarker(
            MarkerOptions().position(centerPoint!!)
                .draggable(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenter(this)))
        )
    }
    
    /**
     * Draws the dashed guide from the last vertex to the target, and on to the first vertex for an
     * area, and places two distance labels and two bearing labels around it. An empty shape, a
     * point or touch mode gets no guide and hides the labels.
     */
    private fun addLineLastDash() {
        polylineMeasureDraft?.remove()
        if (latLngs.isNotEmpty() && markType != MARK_TYPE_POINT && measureMode != MEASURE_TYPE_TOUCH) {

            // Show/hide những view kết quả đo khác
            if (showBetweenLengthDraft) {
                contentMain.contentTools.viewDistanceDraft1LL.visibility = View.VISIBLE
                contentMain.contentTools.viewDistanceDraft2LL.visibility = View.VISIBLE
            } else {
                contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
                contentMain.contentTools.viewDistanceDraft2LL.visibility = View.GONE
            }

            if (!showDegrees) {
                contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
                contentMain.contentTools.viewDegreeDraft2RL.visibility = View.GONE
            } else {
                contentMain.contentTools.viewDegreeDraft1RL.visibility = View.VISIBLE
                contentMain.contentTools.viewDegreeDraft2RL.visibility = View.VISIBLE
            }

            // Toạ độ của điểm trung tâm con trỏ hiện tại
            val xTarget = contentMain.contentTools.targetIV.x
            val x = xTarget + contentMain.contentTools.targetIV.width / 2
            val yTarget = contentMain.contentTools.targetIV.y
            val y = yTarget + contentMain.contentTools.targetIV.height / 2
            // The target centre as a map point, the moving end of the guide and of both draft
            // measurements.
            val touch = mMap.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))

            run {
                // Đường Polyline nối cuối cùng v.s. điểm trỏ hiện tại ( polyline tạm thời )
                val lineLastDashPoints = ArrayList<LatLng>()
                lineLastDashPoints.add(LatLng(latLngs[latLngs.size -1].latitude, latLngs[latLngs.size -1].longitude))
                lineLastDashPoints.add(LatLng(touch.latitude, touch.longitude))
                // For an area the guide returns to the first vertex, previewing the closed shape.
                if (markType == MARK_TYPE_AREA) lineLastDashPoints.add(LatLng(latLngs[0].latitude, latLngs[0].longitude))
                val pattern = listOf(Dot(), Gap(5F)) // tạo ra kiểu hiển thị sau đó thêm vào được hiện thị per android Dev
                polylineMeasureDraft = mMap.addPolyline(PolylineOptions()
                        .addAll(lineLastDashPoints)
                        .color(resources.getColor(R.color.colorWhite))
                        .pattern(pattern)
                        .zIndex(10F) // Hiển thị trên cùng
                        .width((widthLine * 1.4).toFloat())
                )

                // Draft 1: điểm trỏ -> điểm đầu tiên, Draft 2: điểm trỏ -> điểm cuối cùng
                run {
                    val touchDraft = LatLng(touch.latitude,touch.longitude)

                    val start1 = LatLng(touchDraft.latitude,touchDraft.longitude)
                    val end1 = LatLng(latLngs[0].latitude,latLngs[0].longitude)

                    val start2 = LatLng(touchDraft.latitude,touchDraft.longitude)
                    val end2 = LatLng(latLngs[latLngs.size -1].latitude,latLngs[latLngs.size -1].longitude)

                    // Draft 1
                    contentMain.contentTools.distanceDraft1TV.text = calculateLength(this, true, start1, end1)
                    // Draft 2
                    contentMain.contentTools.distanceDraft2TV.text = calculateLength(this, true, start2, end2)
                }

                contentMain.contentTools.distanceDraft1TV.textSize = lengthDraftFontSize
                contentMain.contentTools.distanceDraft2TV.textSize = lengthDraftFontSize

                val angle1 = run {

                    val touchDraft = LatLng(touch.latitude, touch.longitude)
                    val start = LatLng(latLngs[0].latitude, latLngs[0].longitude)
                    val end = LatLng(touchDraft.latitude, touchDraft.longitude)
                    // Location.bearingTo gives degrees east of north from -180 to 180, so adding
                    // 360 to negatives maps it to 0–360: -90 becomes 270. "%,.0f" rounds to whole
                    // degrees.
                    val startLoc = Location("starting point")
                    startLoc.latitude = start.latitude
                    startLoc.longitude = start.longitude

                    val endLoc = Location("ending point")
                    endLoc.latitude = end.latitude
                    endLoc.longitude = end.longitude

                    var angle = startLoc.bearingTo(endLoc).toDouble()
                    if (angle < 0) angle += 360.0; //makes a full circle rotation
                    contentMain.contentTools.degreeDraft1TV.text = String.format("%,.0f", angle) + "°"
                    angle
                }

                val angle2 = run {
                    val touchDraft = LatLng(touch.latitude, touch.longitude)
                    val start: LatLng
                    val end: LatLng
                    start = LatLng(latLngs[latLngs.size -1].latitude, latLngs[latLngs.size -1].longitude)
                    end = LatLng(touchDraft.latitude, touchDraft.longitude)
                    val startLoc = Location("starting point")
                    startLoc.latitude = start.latitude
                    startLoc.longitude = start.longitude

                    val endLoc = Location("ending point")
                    endLoc.latitude = end.latitude
                    endLoc.longitude = end.longitude

                    var angle = startLoc.bearingTo(endLoc).toDouble()
                    if (angle < 0) angle += 360.0; //makes a full circle rotation
                    contentMain.contentTools.degreeDraft2TV.text = String.format("%,.0f", angle) + "°"
                    angle
                }


                // The centroid of two points is their midpoint in degrees, where each distance
                // label sits.
                val centroid1 = ArrayList<LatLng>()
                centroid1.add(LatLng(touch.latitude,touch.longitude))
                centroid1.add(LatLng(latLngs[0].latitude, latLngs[0].longitude))
                val tvDistanceDraft1Centroid = computeCentroid(centroid1)!!
                val centroid2 = ArrayList<LatLng>()
                centroid2.add(LatLng(touch.latitude,touch.longitude))
                centroid2.add(LatLng(latLngs[latLngs.size -1].latitude,latLngs[latLngs.size -1].longitude))
                val tvDistanceDraft2Centroid = computeCentroid(centroid2)!!


                // layout độ dài (tạm thời) 1
                val oldXDraft1 = contentMain.contentTools.viewDistanceDraft1LL.x
                val oldYDraft1 = contentMain.contentTools.viewDistanceDraft1LL.y
                // layout độ dài (tạm thời) 2
                val oldXDraft2 = contentMain.contentTools.viewDistanceDraft2LL.x
                val oldYDraft2 = contentMain.contentTools.viewDistanceDraft2LL.y

                // layout độ (tạm thời) 1
                val oldXDegreeDraft1 = contentMain.contentTools.viewDegreeDraft1RL.x
                val oldYDegreeDraft1 = contentMain.contentTools.viewDegreeDraft1RL.y
                // layout độ (tạm thời) 2
                val oldXDegreeDraft2 = contentMain.contentTools.viewDegreeDraft2RL.x
                val oldYDegreeDraft2 = contentMain.contentTools.viewDegreeDraft2RL.y

                val marginDraft12Pixel = 35 // Khoảng cách đẩy Độ so với layout điểm số của nó

                var tamGiacBet: Double // Cạnh tạm giác vuông của tam giác góc 90 độ
                var tamGiacCao: Double // Chiều cao tam giác góc 90 độ
                val tileAmplifier = Math.PI/180.0 // Hệ số pi/180 để quy đổi từ độ về radian

                // layout draft 1 (Độ dài)
                if (markType == MARK_TYPE_AREA) {

                    val debugViewDraft1 = mMap.projection.toScreenLocation(tvDistanceDraft1Centroid)
                    contentMain.contentTools.viewDistanceDraft1LL.animate()
                            .x(debugViewDraft1.x.toFloat() - contentMain.contentTools.viewDistanceDraft1LL.width / 2 )
                            .y(debugViewDraft1.y.toFloat() - contentMain.contentTools.viewDistanceDraft1LL.height / 2 )
                            .setDuration(0)
                            .start()

                    // The bearing label is pushed 35 px from its vertex at angle + 90 degrees in
                    // screen terms, where y grows downward: angle 0 gives an offset of (0, 35),
                    // angle 90 gives (-35, 0).
                    tamGiacBet = Math.cos(tileAmplifier * ((angle1 + 90))) * marginDraft12Pixel
                    tamGiacCao = Math.sin(tileAmplifier * ((angle1 + 90))) * marginDraft12Pixel

                    val debugViewDraft1Degree = mMap.projection.toScreenLocation(LatLng(latLngs[0].latitude, latLngs[0].longitude))
                    contentMain.contentTools.viewDegreeDraft1RL.animate()
                            .x(debugViewDraft1Degree.x.toFloat() - contentMain.contentTools.viewDegreeDraft1RL.width / 2 + tamGiacBet.toFloat())
                            .y(debugViewDraft1Degree.y.toFloat() - contentMain.contentTools.viewDegreeDraft1RL.height / 2 + tamGiacCao.toFloat())
                            .setDuration(0)
                            .start()
                } else {
                    // Only an area has the first-vertex labels; a length hides them.
                    contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
                    contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
                }

                // layout draft 2 (Độ dài)
                tamGiacBet = Math.cos(tileAmplifier * ((angle2 + 90))) * marginDraft12Pixel
                tamGiacCao = Math.sin(tileAmplifier * ((angle2 + 90))) * marginDraft12Pixel

                val debugViewDraft2 = mMap.projection.toScreenLocation(tvDistanceDraft2Centroid)
                contentMain.contentTools.viewDistanceDraft2LL.animate()
                        .x(debugViewDraft2.x.toFloat() - contentMain.contentTools.viewDistanceDraft2LL.width / 2)
                        .y(debugViewDraft2.y.toFloat() - contentMain.contentTools.viewDistanceDraft2LL.height / 2 )
                        .setDuration(0)
                        .start()

                val debugViewDraft2Degree = mMap.projection.toScreenLocation(LatLng(latLngs[latLngs.size -1].latitude, latLngs[latLngs.size -1].longitude))
                contentMain.contentTools.viewDegreeDraft2RL.animate()
                        .x(debugViewDraft2Degree.x.toFloat() - contentMain.contentTools.viewDegreeDraft2RL.width / 2 + tamGiacBet.toFloat())
                        .y(debugViewDraft2Degree.y.toFloat() - contentMain.contentTools.viewDegreeDraft2RL.height / 2 + tamGiacCao.toFloat())
                        .setDuration(0)
                        .start()


                // Nếu view distance draft 1, 2 đang nằm ngoài tầm màn hình thì trả lại vị trí cũ
                if (contentMain.contentTools.viewDistanceDraft1LL.x <= 0 ||
                        contentMain.contentTools.viewDistanceDraft1LL.x >= contentMain.mapView.width - contentMain.contentTools.viewDistanceDraft1LL.width ||
                        contentMain.contentTools.viewDistanceDraft1LL.y <= 0 ||
                        contentMain.contentTools.viewDistanceDraft1LL.y >= contentMain.mapView.height - contentMain.contentTools.viewDistanceDraft1LL.height) {
                    contentMain.contentTools.viewDistanceDraft1LL.animate().x(oldXDraft1).y(oldYDraft1).setDuration(0).start()
                }
                if (contentMain.contentTools.viewDistanceDraft2LL.x <= 0 ||
                        contentMain.contentTools.viewDistanceDraft2LL.x >= contentMain.mapView.width - contentMain.contentTools.viewDistanceDraft2LL.width ||
                        contentMain.contentTools.viewDistanceDraft2LL.y <= 0 ||
                        contentMain.contentTools.viewDistanceDraft2LL.y >= contentMain.mapView.height - contentMain.contentTools.viewDistanceDraft2LL.height) {
                    contentMain.contentTools.viewDistanceDraft2LL.animate().x(oldXDraft2).y(oldYDraft2).setDuration(0).start()
                }

                // Nếu view degree draft 1, 2 đang nằm ngoài tầm màn hình thì trả lại vị trí cũ
                if (contentMain.contentTools.viewDegreeDraft1RL.x <= 0 ||
                        contentMain.contentTools.viewDegreeDraft1RL.x >= contentMain.mapView.width - contentMain.contentTools.viewDegreeDraft1RL.width ||
                        contentMain.contentTools.viewDegreeDraft1RL.y <= 0 ||
                        contentMain.contentTools.viewDegreeDraft1RL.y >= contentMain.mapView.height - contentMain.contentTools.viewDegreeDraft1RL.height) {
                    contentMain.contentTools.viewDegreeDraft1RL.animate().x(oldXDegreeDraft1).y(oldYDegreeDraft1).setDuration(0).start()
                }
                if (contentMain.contentTools.viewDegreeDraft2RL.x <= 0 ||
                        contentMain.contentTools.viewDegreeDraft2RL.x >= contentMain.mapView.width - contentMain.contentTools.viewDegreeDraft2RL.width ||
                        contentMain.contentTools.viewDegreeDraft2RL.y <= 0 ||
                        contentMain.contentTools.viewDegreeDraft2RL.y >= contentMain.mapView.height - contentMain.contentTools.viewDegreeDraft2RL.height) {
                    contentMain.contentTools.viewDegreeDraft2RL.animate().x(oldXDegreeDraft2).y(oldYDegreeDraft2).setDuration(0).start()
                }
            }
        } else {
            contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
            contentMain.contentTools.viewDistanceDraft2LL.visibility = View.GONE
            contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
            contentMain.contentTools.viewDegreeDraft2RL.visibility = View.GONE
        }
    }




    // Moves the camera so that all saved shapes of the last project are in view.
    private fun drawPolygonHistory() {
        val projectIdSelected = settingProjectLast
        val dataList = functionData.getModelByProjectIdList(projectIdSelected)
        val latLngList = java.util.ArrayList<LatLng>()
        for (data in dataList) {
            val modelGroup = functionGroup.getdataModelByGroupId(data.groupId)
            Integer.toHexString(resources.getColor(R.color.colorPrimary))
            val colorId =  modelGroup?.groupColor
            val dataLatLng = data.dataLatLng
            val oldArrayLatLng = convertStringToLatLngOfRemem(dataLatLng)
                val newArrayLatLng = java.util.ArrayList<LatLng>()
                for (latlng in oldArrayLatLng) {
                    newArrayLatLng.add(LatLng(latlng.latitude, latlng.longitude))
                    latLngList.add(LatLng(latlng.latitude, latlng.longitude))
                }
            if (markType == MARK_TYPE_AREA) {
            }
        }
        // Fits the camera around every vertex of every saved item in the last project.
        centerCameraAnim(mMap, latLngList)
    }

    /**
     * Arithmetic mean of the coordinates: (13.0, 100.0) and (13.2, 100.4) give (13.1, 100.2). An
     * empty list divides 0.0 by 0 and gives NaN.
     */
    private fun computeCentroid(vertices: List<LatLng>): LatLng{
        var latitude = 0.0
        var longitude = 0.0
        val n = vertices.size
        for (vertex in vertices) {
            latitude += vertex.latitude
            longitude += vertex.longitude
        }

        return LatLng(latitude / n.toDouble(), longitude / n.toDouble())
    }

    /**
     * Writes the length and area totals of the draft in the unit settings; the area is computed
     * even for lengths and points.
     */
    private fun calculate() {
        contentMain.contentTools.lengthTV!!.text = this@MainActivity.calculateLength(this@MainActivity , markType , latLngs)
        contentMain.contentTools.areaSizeTV!!.text = this@MainActivity.calculateArea(this , SphericalUtil.computeArea(latLngs))
    }





    fun getModelLayerSelectList(): ArrayList<DialogMapType.ModelLayerSelect> {
        return modelLayerSelectList
    }

    fun setModelLayerSelectList(modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
        this.modelLayerSelectList = modelLayerSelectList
    }

    /**
     * Opens the map type and layer dialog: a base map change applies at once, added layers are
     * drawn on the map, and zoom fits a layer's bounding box when it has one.
     */
    private fun dialogMapType() {
        DialogMapType(this , mMap.mapType , modelLayerSelectList , object : DialogMapType.SelectListener{
            override fun onSelectBaseMap(mapType: Int, layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                mMap.mapType = mapType
            }

            override fun onAddLayer(layerSelectList: java.util.ArrayList<DialogMapType.ModelLayerSelect>) {
                val application = applicationContext as MyApplication
                DialogMapType.MapLayer.addLayer(applicationContext , mMap , layerSelectList)

            }

            override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(modelLayerSelect)
            }

            override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                if (modelLayerSelect.boundingBox != null){
                    centerCameraAnim(mMap , modelLayerSelect.boundingBox!!)
                }
            }
        })
    }

    /**
     * Compares the clicked view with each drawer item and opens its screen; backup needs premium
     * and then sign-in. Logout asks first and signs out of both Firebase Auth and the Google
     * sign-in client. The drawer closes after any item.
     */
    private fun onNavigationItemSelected(id: View) {
        if (id == contentMenu.layoutLoginRL ) {
            startActivity(Intent(application , ViewAuthen::class.java))
        } else if (id == contentMenu.communityLL ) {
            startActivity(Intent(application , CheckConfig::class.java))

        } else if (id == contentMenu.projectLL ) {
            startActivity(Intent(application , MenuProject::class.java))
        } else if (id == contentMenu.toolsLL ) {
            startActivity(Intent(application , MenuTools::class.java))
        }
         else if (id == contentMenu.listDataCV ) {
            startActivityForResult(Intent(application, ListData::class.java) , FIND_DATA)
        } else if (id == contentMenu.groupCV ) {
            startActivity(Intent(application, ListGroup::class.java))

        } else if (id == contentMenu.versionPremiumCV ) {
            startActivity(Intent(application, UpgradePremium::class.java))
        } else if (id == contentMenu.faqCV ) {
            startActivity(Intent(application, FaqActivity::class.java))
        } else if (id == contentMenu.contactUsCV ) {
            startActivity(Intent(application, ContactUs::class.java))
        } else if (id == contentMenu.backupRecoveryCV ) {
            if (isPurchases(this)){
                mAuth = FirebaseAuth.getInstance()
                user = mAuth.currentUser
                if (user != null) {
                    startActivity(Intent(this, BackUpRecovery::class.java))
                }else{
                    startActivity(Intent(this, ViewAuthen::class.java))
                    ToastUtil.show(this,getString(R.string.Sign_in))
                }
            }else{
                startActivity(Intent(application, UpgradePremium::class.java))
                ToastUtil.show(this, getString(R.string.alert_function_for_premium))
            }
        } else if (id == contentMenu.offlineMapsCV ) {
            startActivity(Intent(application, OfflineMapsSettings::class.java))
        }
        else if (id == contentMenu.settingCV ) {
            startActivity(Intent(application, SettingActivity::class.java))
        }
        else if (id == contentMenu.recommendUseCV ) {
            startActivity(Intent(application, RecommendUse::class.java))
        }
        else if (id == contentMenu.ourAppsCV ) {
            startActivity(Intent(application, OurAppsActivity::class.java))
        }
        else if (id == contentMenu.logoutMB ) {
            MyDialog(this , getString(R.string.alert) , getString(R.string.alert_sign_out) , getString(R.string.cancel) , getString(R.string.Sign_out) , true , object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    mAuth.signOut()

                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()
                    GoogleSignIn.getClient(this@MainActivity , gso).signOut().addOnCompleteListener{
                    }
                }

                override fun onNButtonClick() {

                }
            })

        }

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)


    }


    fun getIdSelect(): String {
        return idSelect
    }

    fun setIdSelect(idSelect: String) {
        this.idSelect = idSelect
    }

    fun getMarkerPlace(): Marker? {
        return markerPlace
    }

    fun setMarkerPlace(markerPlace: Marker?) {
        this.markerPlace = markerPlace
    }

        /**
         * Handles results of screens started here; most branches need a result intent and a ready
         * map.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            Log.i("JFkjdkjfkdfdff","onActivityResult")
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            isMapReady

        }else if (requestCode == FIND_DATA) {
            if (data != null && isMapReady) {
                // An opened saved item: the result must carry status, and the id arrives as a long
                // and is kept as text in idSelect for edit(). The camera centres on the item, only
                // "edit" loads the points into the draft, and setViewLayout then applies the
                // status.
                status = data.getStringExtra("status")!!
                idSelect = data.getLongExtra("id",0).toString()
                val m = functionData.getdataModelById(idSelect)
                if(m.dataLatLng != null){
                    val l = convertStringToLatLngOfRemem(m.dataLatLng!!)
                    centerCameraAnim(mMap!!, l)
                    when(status){
                        "edit"->{
                            editMeasureMap(m)
                        }
                    }
                    setViewLayout()
                }
            }
        }else if (requestCode == INSERT_DATA) {
            if (data != null && isMapReady) {
                // After an insert the saved items are redrawn; the draft is cleared only when the
                // save succeeded.
                val isSuccess = data.getBooleanExtra("isSuccess",false)
                reload("")
                drawMarker(contentMain.layoutLoadingRL,contentMain.loadingPercentTV,contentMain.showLabelNameCh.isChecked)
                if(isSuccess){
                    clearMap()
                }
            }
        }else if(requestCode == LOCATION_FIND_CUSTOM){
            if (data != null && isMapReady) {
                // Missing extras default to 0.0, which places the marker at 0, 0.
                val lat = data.getDoubleExtra("lat",0.0)
                val lng = data.getDoubleExtra("lng",0.0)
                val lat_lng = LatLng(lat,lng)

                markerPlace?.remove()

                val m = markerCollectionPlace.addMarker(MarkerOptions().position(lat_lng))
                markerPlace = m
                mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(lat_lng, 15f))
            }
        }else if(requestCode == ADD_LAYER_IMAGE){
            if (data != null && isMapReady) {
                // The overlay is added to the layer list and the camera fits its bounds, which
                // must be set.
                val imageLayer = DialogMapType.MapLayer.getIntentImageOverlay(mMap!!,data,modelLayerSelectList)
                centerCameraAnim(mMap!!, imageLayer.boundingBox!!)
            }
        }
        else if(requestCode == ADD_LAYER_OPEN_FILE_MBTiles){
            if (data != null && isMapReady) {
                val mbtilesLayer = DialogMapType.MapLayer.getIntentMBTilesOverlay(this, mMap!!,data,modelLayerSelectList)
                centerCameraAnim(mMap!!, mbtilesLayer?.boundingBox!!)
            }
        }else if (requestCode == WALKING_MEASURE) {
            if (data != null && isMapReady) {

                val resultLatLng = data.getStringExtra("data")
                val listLatLngAuto = convertStringToLatLngOfRemem(resultLatLng!!)
                // The survey started from the draft's points and returns them with the walked
                // ones, so the returned list becomes the draft, then the map is refreshed and a
                // single history entry is added for the batch.
                latLngs.clear()
                for (i in listLatLngAuto) {
                    latLngs.add(i)
                    addMarker()
                }
                refreshMap()
                addHistory()
            }
        }
    }

    /**
     * Forwards onStart to the MapView once it exists, or tries to schedule its creation; the
     * location client connects here and disconnects in onStop.
     */
    override fun onStart() {
        super.onStart()
        isActivityStarted = true
        if (isMapViewCreated) {
            contentMain.mapView.onStart()
        } else {
            scheduleMapInitWhenReady()
        }
        mGoogleApiClient?.connect()
    }

    /**
     * Reloads settings, runs the backup check on the first resume only, reapplies map type and
     * target, refreshes an open detail sheet, redraws a new draft with the settings just loaded,
     * and retries a pending start now that the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        isActivityResumed = true
        if (isMapViewCreated) {
            contentMain.mapView.onResume()
        } else {
            scheduleMapInitWhenReady()
        }
        innitSetting(this)
        if (!isBackupReminderCheckedFirstOpen) {
            isBackupReminderCheckedFirstOpen = true
            checkBackupReminder()
        }
        if(isMapReady) {
            mMap?.mapType = mapType
            setTargetCompass()
        }
        if(mBottomDetail.state != STATE_HIDDEN){
            showDetailData(null)
        }
        if(status == "new"){
            refreshMap()
        }
        startPendingMeasurementIfReady()
    }

    /**
     * Stores the camera centre as the last location, which onMapReady opens at, and saves the
     * draft.
     */
    override fun onPause() {
        super.onPause()
        isActivityResumed = false
        if (isMapViewCreated) {
            contentMain.mapView.onPause()
        }

        if(isMapReady){
           val latLngCam = mMap!!.cameraPosition.target
            setSettingLocationLast(latLngCam)
        }
        saveMeasureDraft()
    }

    override fun onStop() {
        super.onStop()
        isActivityStarted = false
        if (isMapViewCreated) {
            contentMain.mapView.onStop()
        }
        if (mGoogleApiClient?.isConnected == true) {
            mGoogleApiClient?.disconnect()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (isMapViewCreated) {
            contentMain.mapView.onLowMemory()
        }
    }

    /**
     * A queued map creation is removed so it can't run after destruction; the MapView and native
     * ad are released before super.
     */
    override fun onDestroy() {
        mapInitHandler.removeCallbacks(mapInitRunnable)
        if (isMapViewCreated) {
            contentMain.mapView.onDestroy()
        }
        nativeAd?.destroy()
        super.onDestroy()
    }

    /**
     * Losing focus cancels a queued creation and regaining it reschedules, so a dialog that takes
     * focus during the 350 ms wait postpones the MapView until focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        isWindowFocusedForMap = hasFocus
        if (hasFocus) {
            scheduleMapInitWhenReady()
        } else {
            mapInitHandler.removeCallbacks(mapInitRunnable)
        }
    }

    /**
     * Back closes the innermost open thing first: the drawer, then the menu sheet, the detail
     * sheet, the expanded draft sheet, then drawing mode; only after that does an interstitial run
     * before the activity closes. inAppReview runs on every press.
     */
    override fun onBackPressed() {
        inAppReview(this)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // close menu first
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else if(mBottomMenu.state == STATE_EXPANDED){
            mBottomMenu.state = STATE_COLLAPSED
        }else if(mBottomMenu.state == STATE_COLLAPSED){
            mBottomMenu.state = STATE_HIDDEN
        }else if(mBottomDetail.state == STATE_EXPANDED){
            mBottomDetail.state = STATE_COLLAPSED
        } else if(mBottomDetail.state == STATE_COLLAPSED){
            mBottomDetail.state = STATE_HIDDEN
        }else if(mBottomDetailDraft.state == STATE_EXPANDED){
            mBottomDetailDraft.state = STATE_COLLAPSED
        } // close new status mode
        else if(status == "new"||status == "edit"){
            checkClose()
        } else {
            showInterstitialAd { closeMainActivity() }
        }
    }

    /**
     * Lets the interstitial's callback reach the default back handling.
     */
    private fun closeMainActivity(){
        super.onBackPressed()
    }

    /**
     * Leaves drawing or editing. With points the user must confirm, and confirming a new shape
     * deletes its stored draft; with no points it leaves at once, and in new status
     * saveMeasureDraft then drops the active project's stored draft.
     */
    private fun checkClose(){
        if(latLngs.isNotEmpty()) {
            MyDialog(this,getString(R.string.alert), getString(R.string.alert_out_measure),
                getString(R.string.cancel), getString(R.string.confirm), true,
                object : MyDialog.ButtonClickListener{
                    override fun onPButtonClick() {
                        if (status == "new") {
                            clearSettingMeasureDraft()
                        }
                        status = "normal"
                        setViewLayout()
                    }
                    override fun onNButtonClick() {}
                })
        }else{
            if(status == "new"){
                saveMeasureDraft()
            }

            status = "normal"
            setViewLayout()
            setViewTools()
        }
    }

    /////////////////////////////////////////////////////GET LOCATION GPS////////////////////////////////////////////////////////////////////////////////////////////
    override fun onConnected(bundle: Bundle?) {
        // Starts one-second updates, then reads the last known fix when a location permission is
        // granted; without a fix, updates are requested again.
        startLocationUpdates()
        if (ActivityCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val googleApiClient = mGoogleApiClient
            if (googleApiClient != null) {
                mLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                if (mLocation == null) {
                    startLocationUpdates()
                }
                if (mLocation != null) {
                    mLocation!!.latitude
                    mLocation!!.longitude
                }
            }
        }
    }

    /**
     * High-accuracy fixes every 1000 ms, delivered to onLocationChanged; nothing is requested
     * without fine or coarse location permission.
     */
    protected fun startLocationUpdates() {
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000)
            .setFastestInterval(1000)
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val googleApiClient = mGoogleApiClient
            val locationRequest = mLocationRequest
            if (googleApiClient != null && locationRequest != null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
            }
        }
    }

    /**
     * Reconnects at once after a suspension.
     */
    override fun onConnectionSuspended(i: Int) {
        mGoogleApiClient!!.connect()
    }

    /**
     * Each fix updates latLngGPS and the position marker, and in GPS mode recentres the camera.
     */
    override fun onLocationChanged(location: Location) {
        latLngGPS = LatLng(location.latitude, location.longitude)
        //Show Marker Current Location
        markerOnChangeLocation(location)
        //Camera Follow Location
        if (isFollowLocation) {
            cameraLocation()
        }
    }

    /**
     * Recentres on the last fix, keeping the zoom when it is at least 15 and zooming to 16
     * otherwise: 12 becomes 16, 18 stays 18. latLngGPS must already be set.
     */
    private fun cameraLocation() {
        resetFocusView()
        var zoomLevel = mMap?.cameraPosition!!.zoom
        val minZoomLevel = 15f
        if (zoomLevel < minZoomLevel){
            zoomLevel = 16f
        }
        this.mMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom( LatLng(latLngGPS!!.latitude, latLngGPS!!.longitude), zoomLevel))
    }

    /**
     * Replaces the position marker and the accuracy circle, whose radius is the fix's accuracy in
     * metres.
     */
    private fun markerOnChangeLocation(location: Location) {
        if (!isMapReady) return
        if (markerOnChangeLocation != null) {
            markerOnChangeLocation!!.remove()
        }
        if (circle != null) {
            circle!!.remove()
        }
        val b = createStoreMarkerLocation(location,isFollowLocation)
        val locationMarker = markerCollectionMyLocation.addMarker(MarkerOptions().position(latLngGPS!!).
        icon(BitmapDescriptorFactory.fromBitmap(b)))


        markerOnChangeLocation = locationMarker
        circle = mMap!!.addCircle(CircleOptions()
            .center(LatLng(location.latitude, location.longitude))
            .strokeColor(resources.getColor(R.color.colorGreen))
            .strokeWidth(2f)
            .fillColor(resources.getColor(R.color.colorGreenAlpha))
            .radius(location.accuracy.toDouble()))
    }


    /**
     * Applies the target image and shows the compass over the target, unless compassType is 0 or
     * the mode is touch, in which case the compass is hidden.
     */
    internal fun setTargetCompass() {
        contentMain.contentTools.targetIV.background = resources.getDrawable(targetType)

        if(compassType == 0 || measureMode == MEASURE_TYPE_TOUCH) {
            contentMain.contentTools.imageCompassIV.visibility = View.GONE
        }else{
            // reset the map focus if the compass is already showing
            if (contentMain.contentTools.imageCompassIV.visibility == View.VISIBLE) {
                resetFocusView()
            }
            // set icon compass
            Glide.with(this)
                .load(compassType)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(contentMain.contentTools.imageCompassIV)
            // show compass, centred on the target once it is laid out
            contentMain.contentTools.imageCompassIV.visibility = View.VISIBLE
            contentMain.contentTools.imageCompassIV.doOnPreDraw { setViewCompassFollowCenter(contentMain.contentTools.targetIV) }
        }
    }

    /**
     * The target has two behaviours chosen by moveFocus. Fixed, a tap adds a vertex and a
     * one-second hold opens the target settings. Movable, the view follows the finger, and pushing
     * it past a map edge scrolls the camera 10 px toward that edge instead; after each event the
     * coordinates, guide line, tapped marker and totals are updated. The green touch image is
     * undone on release.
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
                    // Holding for 1000 ms runs mLongPressed; a move or release before then removes
                    // it.
                    handler.postDelayed(mLongPressed, 1000)
                }
                MotionEvent.ACTION_MOVE -> {
                    lastAction = event.action
                    handler.removeCallbacks(mLongPressed)
                }
                MotionEvent.ACTION_UP -> {
                    // A tap is DOWN followed straight by UP; goneFlag skips the vertex when the
                    // long press has already fired.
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
                    // The offset from the finger is kept so later moves keep the same grip on the
                    // view.
                    dX = view.x - event.rawX
                    dY = view.y - event.rawY

                    handler.postDelayed(mLongPressed, 1000)
                }
                MotionEvent.ACTION_MOVE -> {
                    lastAction = event.action
                    val newX: Float = event.rawX + dX
                    val newY: Float = event.rawY + dY
                    when {
                        // E.g. newX of -3 scrolls the camera 10 px left and leaves the view where
                        // it was.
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
                    view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()
                    // Any move cancels the long press, so dragging never opens the settings.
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
            // Runs after every event in movable mode so the readouts and the tapped marker track
            // the target.
            setViewCurrentLatLng()
            addLineLastDash()
            markerDrag()
            calculate()
            return true
        }
    }

    private fun initDisplayIO() {
    }

    /**
     * One undo snapshot: a copy of the draft's points.
     */
    data class ModelHistory(
        var latLng: ArrayList<LatLng> = arrayListOf(),
    )

    /**
     * Moves the tapped marker along with the dragged target. A vertex marker and its point follow
     * the target centre, with only the neighbouring labels updated. A segment label becomes a new
     * vertex on the first call, inserted at index + 1 (label 1, between vertices 1 and 2, becomes
     * vertex 2), and later calls move that vertex; clearClickMarker finishes it.
     */
    private fun markerDrag() {
        val marker = clickMark
        if (marker != null) {
            if (marker.tag == "measure_main") {
                val a =
                    contentMain.contentTools.targetIV.x + (contentMain.contentTools.targetIV.width / 2)
                val b =
                    contentMain.contentTools.targetIV.y + (contentMain.contentTools.targetIV.height / 2)
                val latLng = mMap.projection.fromScreenLocation(Point(a.toInt(), b.toInt()))
                val position = markerMeasure.indexOf(marker)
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
                    val position = index + 1
                    if (!moveBetweenCenter) {
                        // An insertion index past the end of either list abandons the split and
                        // redraws the draft.
                        if (position > latLngs.size || position > markerMeasure.size) {
                            moveBetweenCenter = false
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

    /**
     * Counter-rotates the compass by the camera bearing: bearing 30 gives 330, so its north keeps
     * pointing at map north.
     */
    private fun setCompassView() {
        val bearing = mMap.cameraPosition.bearing
        contentMain.contentTools.imageCompassIV.rotation = 360 - bearing
    }

    /**
     * Centres the compass on the view: a view at x 480 and 120 wide has its centre at 540, so a
     * 200 px compass goes to x 440.
     */
    private fun setViewCompassFollowCenter(view: View) {
        val a = view.x + view.width / 2
        val b = view.y + view.height / 2
        contentMain.contentTools.imageCompassIV.x =
            a - contentMain.contentTools.imageCompassIV.width / 2
        contentMain.contentTools.imageCompassIV.y =
            b - contentMain.contentTools.imageCompassIV.height / 2
    }
}
