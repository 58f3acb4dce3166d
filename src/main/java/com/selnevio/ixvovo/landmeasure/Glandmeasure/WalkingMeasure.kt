/*
 * Records a walked outline from live GPS fixes and lets the user review it, undo or redo it, and
 * hand it back to the caller. Fused location updates arrive in onLocationChanged, which refreshes
 * the live readout and the camera. While recording is on, a fix that is far enough from the last
 * point and accurate enough is appended through addMarkerMeasure. Each appended point goes into
 * latLngs and mMeasureList, and a full snapshot is pushed onto latLngHistorys for undo and redo.
 * refreshMap is then the single redraw path: the shape, numbered markers, draft line, totals,
 * point list, elevation chart and the stored draft. Drawing steps either check isMapReady or use
 * marker collections created in onMapReady, so nothing is drawn before the map arrives; the points
 * enter through the "data" extra and leave through it when done is pressed.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.DashPathEffect
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityWalkingMeasureBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager

import java.text.SimpleDateFormat
import kotlin.math.cos
import kotlin.math.sin

/**
 * One instance plays four roles: map-ready callback, Play services connection callbacks and fused
 * location listener. Location events, connection events and map readiness therefore all read and
 * write the same fields below.
 */
class WalkingMeasure : BaseMap(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    /**
     * Set first thing in onCreate; the GNSS callback and onLocationChanged write through it, so
     * neither may run before setContentView.
     */
    lateinit var binding: ActivityWalkingMeasureBinding
    /**
     * The order matters: the intent points are parsed before the map is requested, so onMapReady
     * can draw them at once. restoreSettings runs after innitSetting so the limits start at their
     * defaults, and setWidget hides the draft labels before any event can show them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWalkingMeasureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //--------------Get Data from main input-----------//
        markType = intent.getStringExtra("markType")//Type of mark
        // The caller must supply this extra: data!! below throws when it is missing. The done
        // button and the draft write points back through convertLatLngToStringOfRemem.
        data = intent.getStringExtra("data") //Points already measured, as text
        // Only latLngs is filled here and mMeasureList stays empty, so points passed in have no
        // stored height; addHistory makes up for this with its offset.
        latLngs =
            convertStringToLatLngOfRemem(data!!)//Convert the text back into a list of points

        // Only builds the API client; the connection is opened in onStart, and updates start from
        // onConnected.
        initGPS() //---init GPS---//
        innitSetting(this) //---register share pred---//
        restoreSettings()//---Recover all setting values to default---//
        database() //---init Database---//
        setWidget() //---Call connect Widgets---//
        setEvent() //---Call connect Event---//
        // getMapAsync returns at once, and drawing waits for onMapReady.
        initMap(savedInstanceState)
    }

    /**
     * Runs at the end of every refreshMap and again in onPause, so the stored draft follows each
     * added, undone or redone point and survives leaving the screen.
     */
    private fun saveMeasureDraft() {
        // An empty measurement clears a stored draft of the active project or of none rather than
        // saving an empty one; a draft of another project is kept for that project. Otherwise
        // the points are stored as GPS-sourced under the current mark type, which defaults to
        // area.
        if (latLngs.isEmpty()) {
            if (isDraftOfActiveProject()) clearSettingMeasureDraft()
        } else {
            setSettingMeasureDraft(
                markType ?: MARK_TYPE_AREA,
                "gps",
                convertLatLngToStringOfRemem(latLngs),
                settingProjectLast
            )
        }
    }

    //----Setting variable GPS---//
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Last known location read in onConnected; live fixes go to latLngGPS instead.
     */
    private var mLocation: Location? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * The three marker collections are created in onMapReady, and touching them earlier throws an
     * uninitialized-property error. Points, the user's own position and the polygon centre sit in
     * separate collections so each can be cleared alone.
     */
    lateinit var markerCollectionMeasure: MarkerManager.Collection
    lateinit var markerCollectionMyLocation: MarkerManager.Collection
    lateinit var markerCollectionMeasureCenter: MarkerManager.Collection
    /**
     * Current-position marker, removed and recreated on each fix so only one is ever shown.
     */
    var markerOnChangeLocation: Marker? = null
    /**
     * Circle whose radius equals the fix accuracy in metres, replaced on each fix together with
     * the marker.
     */
    var circle: Circle? = null
    /**
     * Only one of these is drawn for a measurement: the polygon for area marks, the polyline for
     * length marks.
     */
    private var polygonMeasure: Polygon? = null
    private var polylineMeasure: Polyline? = null
    /**
     * Dashed line from the stored points to the current fix, redrawn by addLineLastDash.
     */
    var polylineMeasureDraft: Polyline? = null
    var centerPoint: LatLng? = null
    /**
     * Latest fix; stays null until the first update arrives, and addLineLastDash returns early
     * while it is null.
     */
    var latLngGPS: LatLng? = null
    /**
     * Altitude of the latest fix in metres, stored as the height of any point recorded from that
     * fix.
     */
    var altitude = 0.0
    /**
     * Accuracy radius of the latest fix in metres, compared against accuracyLimit before
     * recording.
     */
    var accuracy = 0.0
    private var locationManager: LocationManager? = null

    /**
     * One recorded point with its altitude in metres, taken from the fix it came from.
     */
    data class ModelMeasure(var latLng: LatLng, var heigth: Double = 0.0)
    /**
     * Full copy of every point at one step, so undo and redo can restore a whole state instead of
     * replaying edits.
     */
    data class ModelHistory(var measure: ArrayList<ModelMeasure> = arrayListOf())
    /**
     * Index in latLngHistorys of the snapshot now on screen; undo and redo move it, and a new
     * point trims everything after it.
     */
    var indexHistory = 0//---Measure index
    var latLngHistorys = arrayListOf<ModelHistory>()//---Undo/redo history
    /**
     * Can be shorter than latLngs when points came in through the intent, until an undo or redo
     * rebuilds both lists at the same length.
     */
    var mMeasureList = arrayListOf<ModelMeasure>()//---Measured points with height
    var latLngs = arrayListOf<LatLng>()//---ArrayList latitude and longitude

    var data: String? = null
    var markType: String? = null
    /**
     * Subtracted from every height in the chart and the elevation figures; nothing in this class
     * changes it, so heights show as recorded.
     */
    var compareValue = 0.0
    /**
     * Only the exact text "play" lets onLocationChanged record points; any other value only
     * updates the draft line.
     */
    var playPause = "pause" //--Recording state: play or pause--//
    /**
     * With 2.0, a fix 1.5 m from the last point is skipped and a fix 2.0 m away is recorded,
     * because the test is strictly less than.
     */
    var distanceLimit = 2.0 //---Minimum distance in metres between recorded points---//
    /**
     * With 7.0, a fix reporting 8 m accuracy is skipped, while one reporting exactly 7 m is kept,
     * because the test is strictly greater than.
     */
    var accuracyLimit = 7.0 //---Maximum accepted accuracy in metres---//
    var showLabelLength = true
    /**
     * Chooses between a filled polygon at colorFillAlpha and one with a fully transparent fill;
     * the outline is drawn either way.
     */
    var showColor = true

    /**
     * The GNSS status callback is registered only on API 24 or later and only if fine location is
     * granted at this moment. Holding only coarse permission, or granting later, leaves the
     * satellite counts blank for this screen.
     */
    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        // Kept in a field because onDestroy needs the same manager to unregister the callback.
        locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The cast is needed because gnssCallback is typed Any, being either the callback
            // object or Unit.
            manager.registerGnssStatusCallback(gnssCallback as GnssStatus.Callback)
        }
    }

    /**
     * Initialized when the activity object is constructed, so it exists before initGPS runs in
     * onCreate. On older versions the value is Unit, and every cast of it sits behind the same
     * version check.
     */
    private val gnssCallback = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        object : GnssStatus.Callback() {
            override fun onSatelliteStatusChanged(status: GnssStatus) {
                // Reports every satellite in the status, not just those in the fix; for example,
                // 14 reported with 9 flagged by usedInFix shows 14 and 9.
                val satellitesSkyCount = status.satelliteCount //---Number of satellites reported
                var satellitesUsers = 0 //---Number of satellites used in the fix
                //---Loop to check number of satellite users---//
                for (i in 0 until satellitesSkyCount) {
                    if (status.usedInFix(i)) satellitesUsers++
                }
                //---Display information in real time---//
                binding.contentData.satelliteCountTV.text = satellitesSkyCount.toString()
                binding.contentData.usedInFixCountTV.text = satellitesUsers.toString()
            }
        }
    } else {
        Unit
    }

    /**
     * Starts the location request first, then reads the last known location into mLocation. When
     * none is available, startLocationUpdates runs a second time with the same listener.
     */
    override fun onConnected(connectionHint: Bundle?) {
        startLocationUpdates()
        //---step of getting information from the mobile service provider---//
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (mGoogleApiClient != null) {
                mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient!!)
                if (mLocation == null) startLocationUpdates()
                if (mLocation != null) {
                    val latitude: Double = mLocation!!.latitude
                    val longitude: Double = mLocation!!.longitude
                }
            }
        }
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms, with the fastest interval also 1000 ms,
     * delivered to this activity's onLocationChanged. Without fine or coarse permission nothing is
     * requested and no points can be recorded.
     */
    protected fun startLocationUpdates() {
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000)
            .setFastestInterval(1000)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient != null) {
                if (mLocationRequest != null) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient!!,
                        mLocationRequest!!,
                        this
                    )
                }
            }
        }
    }

    /**
     * Reconnecting leads to onConnected again, which issues a fresh location request.
     */
    override fun onConnectionSuspended(cause: Int) {
        mGoogleApiClient!!.connect()
    }

    /**
     * A failed connection is ignored here, so no fixes arrive and nothing is recorded.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    /**
     * Each fix is handled in a fixed order: store it, redraw the position marker, update the
     * readout, move the camera, then decide whether to record. Recording uses the accuracy and
     * altitude stored at the top of this method.
     */
    override fun onLocationChanged(location: Location) {
        latLngGPS = LatLng(location.latitude, location.longitude)
        accuracy = location.accuracy.toDouble()
        altitude = location.altitude

        markerOnChangeLocation(location)

        //---Show information providers---//
        binding.contentData.titleGPSTV.text = "(${location.provider})"
        binding.contentData.latLngCurrentTV.text =
            "${latLngGPS!!.latitude.toString()}, ${latLngGPS!!.longitude.toString()}"

        // The bands are checked from the top, so each accuracy lands in the first band it reaches.
        // For example, 6.3 m gives the orange low-accuracy text and 1.4 m gives the green
        // high-accuracy text. A negative value gives an empty string and leaves the previous
        // colours in place.
        binding.contentData.precisionCurrentTV.text = when {
            location.accuracy >= 10 -> {
                binding.contentData.accuracyCurrentTV
                    .setTextColor(resources.getColor(R.color.colorRed))
                binding.contentData.precisionCurrentTV
                    .setTextColor(resources.getColor(R.color.colorRed))
                getString(R.string.lowest_accuracy)
            }
            location.accuracy >= 5 -> {
                binding.contentData.accuracyCurrentTV
                    .setTextColor(resources.getColor(R.color.colorOrange))
                binding.contentData.precisionCurrentTV
                    .setTextColor(resources.getColor(R.color.colorOrange))
                getString(R.string.low_accuracy)
            }
            location.accuracy >= 2 -> {
                binding.contentData.accuracyCurrentTV
                    .setTextColor(resources.getColor(R.color.colorYellow))
                binding.contentData.precisionCurrentTV
                    .setTextColor(resources.getColor(R.color.colorYellow))
                getString(R.string.medium_accuracy)
            }
            location.accuracy >= 1 -> {
                binding.contentData.accuracyCurrentTV
                    .setTextColor(resources.getColor(R.color.colorGreen))
                binding.contentData.precisionCurrentTV
                    .setTextColor(resources.getColor(R.color.colorGreen))
                getString(R.string.high_accuracy)
            }
            location.accuracy >= 0 -> {
                binding.contentData.accuracyCurrentTV
                    .setTextColor(resources.getColor(R.color.colorGreen))
                binding.contentData.precisionCurrentTV
                    .setTextColor(resources.getColor(R.color.colorGreen))
                getString(R.string.highest_accuracy)
            }
            else -> ""
        }
        // "%,.2f" adds thousands separators and rounds to two places, so 3.456 is shown as 3.46.
        binding.contentData.accuracyCurrentTV.text =
            "${String.format("%,.2f", location.accuracy)} ${getString(R.string.metre)}"
        binding.contentData.heightCurrentTV.text =
            "${String.format("%,.2f", location.altitude)} ${getString(R.string.metre)}"
        binding.contentData.bearingsCurrentTV.text =
            "${String.format("%,.2f", location.bearing)}°"
        binding.contentData.speedCurrentTV.text =
            "${String.format("%,.2f", location.speed)} m/s"

        // Runs on every fix, so the map keeps following the user while walking.
        cameraLocation()

        //---Add a marker while recording, when far enough from the last point and accurate enough
        val distanceLastAndCurrent =
            if (latLngs.isEmpty()) {
                distanceLimit
            } else {
                SphericalUtil.computeDistanceBetween(
                    latLngGPS,
                    latLngs.last()
                )
            }

        // Example with limits 2 and 7: while playing, a fix 3 m from the last point with 4 m
        // accuracy is recorded. A fix 1.8 m away, or one with 9 m accuracy, only refreshes the
        // dashed draft line.
        if (playPause != "play"
            || distanceLastAndCurrent < distanceLimit
            || accuracy > accuracyLimit
        ) {
            addLineLastDash()
        } else {
            addMarkerMeasure()
        }
    }

    /**
     * Keeps the user's zoom at 19 or closer and otherwise jumps to 20; for example, zoom 15
     * becomes 20, while 19.5 stays.
     */
    private fun cameraLocation() {
        if (!isMapReady) return
        var zoom = mMap.cameraPosition.zoom
        if (zoom < 19) zoom = 20f
        mMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(
                latLngGPS!!.latitude,
                latLngGPS!!.longitude
            ), zoom)
        )
    }

    /**
     * The old marker and circle are removed first, so each fix leaves exactly one of each on the
     * map; the circle radius is the fix accuracy in metres.
     */
    private fun markerOnChangeLocation(location: Location) {
        if (!isMapReady) return
        //---Create a marker when the location changes---//
        markerOnChangeLocation?.remove()
        circle?.remove()
        val bitmap = createStoreMarkerLocation(location, false)
        markerOnChangeLocation = markerCollectionMyLocation.addMarker(
            MarkerOptions()
                .position(latLngGPS!!)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        )

        circle = mMap.addCircle(
            CircleOptions()
                .center(LatLng(location.latitude, location.longitude))
                .strokeColor(resources.getColor(R.color.colorGreen))
                .strokeWidth(2.0f)
                .fillColor(resources.getColor(R.color.colorGreenAlpha))
                .radius(location.accuracy.toDouble())
        )//---show accuracy radius---//
    }

    /**
     * The same list instance is handed to every DialogMapType opened from this screen.
     */
    fun getModelLayerSelectList() = modelLayerSelectList
    private val modelLayerSelectList = arrayListOf<DialogMapType.ModelLayerSelect>()
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>//---Bottom Sheet---//

    /**
     * Numbered markers, kept by addMarker in the same order as latLngs.
     */
    var markerMeasure = arrayListOf<Marker>()
    /**
     * Segment length labels from addMarkerCenterLine; rotationBaseList holds the base rotation for
     * each label at the same index.
     */
    var markerMeasureBetween = arrayListOf<Marker>()
    /**
     * Numbered markers from drawMarkerPoint, each tagged with its zero-based index.
     */
    var markerMeasureDetail = arrayListOf<Marker>()
    private var rotationBaseList = arrayListOf<Float>()

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        //---Add the window from the bottom of the screen---//
        mBottomDetail =
            BottomSheetBehavior.from(binding.contentData.detailBSh)
        // The draft labels are hidden next and stay hidden until addLineLastDash finds points to
        // measure against.
        mBottomDetail.isHideable = false
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN

        binding.viewDistanceDraft1LL.visibility = View.GONE
        binding.viewDistanceDraft2LL.visibility = View.GONE
        binding.viewDegreeDraft1RL.visibility = View.GONE
        binding.viewDegreeDraft2RL.visibility = View.GONE
    }

    /**
     * initLayout is called before the listeners are attached; the clicks themselves only ever run
     * on the main thread after onCreate.
     */
    private fun setEvent() {
        initLayout()
        binding.backRL.setOnClickListener {
            alertFinish()
        }

        binding.contentData.settingsRL.setOnClickListener {
            dialogsSettings()
        }
        binding.contentData.undoRL.setOnClickListener {
            try {
                // Undo stops at entry 0, so the earliest snapshot (the first walked point) is the
                // lowest reachable state. Both lists are rebuilt from the snapshot so latLngs and
                // mMeasureList stay the same length.
                if (indexHistory > 0) {
                    indexHistory--
                    latLngs.clear()
                    mMeasureList.clear()
                    for (measure in latLngHistorys[indexHistory].measure) {
                        latLngs.add(measure.latLng)
                        mMeasureList.add(ModelMeasure(latLng = measure.latLng, heigth = measure.heigth))
                    }
                    refreshMap()
                }
            } catch (e: Exception) {
                indexHistory = latLngHistorys.size - 1
            }
        }
        // Moves forward only while a newer snapshot exists; with 5 snapshots and index 2, redo
        // goes to 3, and at index 4 it does nothing. Adding a point after an undo drops the newer
        // snapshots, so redo cannot come back to them.
        binding.contentData.redoRL.setOnClickListener {
            try {
                // Both lists are rebuilt from the snapshot, as in undo, so they end up the same
                // length.
                if (indexHistory < latLngHistorys.size - 1) {
                    indexHistory++
                    latLngs.clear()
                    mMeasureList.clear()
                    for (measure in latLngHistorys[indexHistory].measure) {
                        latLngs.add(measure.latLng)
                        mMeasureList.add(ModelMeasure(latLng = measure.latLng, heigth = measure.heigth))
                    }
                    refreshMap()
                }
            } catch (e: Exception) {
                indexHistory = latLngHistorys.size - 1
            }
        }

        binding.lengthSelectRL.setOnClickListener {
            dialogChangeUnitLength()
        }
        binding.areaSelectRL.setOnClickListener {
            dialogChangeUnitArea()
        }
        binding.typeMapFAB.setOnClickListener {
            dialogMapType()
        }
        binding.contentData.playPauseRL.setOnClickListener {
            changePlayPause()
        }
        // Only the coordinates go back to the caller; the heights in mMeasureList are not
        // included. The result code is WALKING_MEASURE rather than RESULT_OK, so the caller has to
        // check for that code.
        binding.contentData.doneRL.setOnClickListener {
            //---Return the measured points to the caller---
            val intent = Intent()
            intent.putExtra("data",
                convertLatLngToStringOfRemem(latLngs)
            )
            setResult(WALKING_MEASURE, intent)
            finish()
        }
    }

    /**
     * A new adapter is built on every refresh around the list passed in, which is mMeasureList
     * itself. The second layout manager replaces the first, so the one-column grid is the one in
     * use.
     */
    private fun setAdapterMeasure(moFilter: List<ModelMeasure>) {
        binding.contentData.countMeasureTV.text = "${moFilter.size} ${resources.getString(R.string.items)}"
        val adapter = MeasureAdapter(applicationContext,
            this,
            moFilter,
            object : MeasureAdapter.SelectListener {
                // Row clicks are received but do nothing on this screen.
                override fun onMyClick(m: ModelMeasure, position: Int) {
                }
            })
        binding.contentData.measureRCV.adapter = adapter
        binding.contentData.measureRCV.layoutManager = LinearLayoutManager(this,
            RecyclerView.VERTICAL,
            false)
        binding.contentData.measureRCV.layoutManager = GridLayoutManager(this, 1)
    }

    /**
     * Only flips the flag; the next fix decides whether a point is recorded. While recording, the
     * icon shows pause, the action the next tap will take.
     */
    private fun changePlayPause() {
        playPause = if (playPause == "play") "pause" else "play"
        if (playPause == "play") {
            binding.contentData.playPauseIV.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_pause_white))
        } else {
            binding.contentData.playPauseIV.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_play_arrow_white))
        }
    }

    /**
     * Map type and layer changes are applied to mMap straight away from the dialog callbacks.
     */
    private fun dialogMapType() {
        val buttonClick = object : DialogMapType.SelectListener {
            override fun onSelectBaseMap(
                mapType: Int,
                modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>,
            ) {
                mMap.mapType = mapType
            }

            override fun onAddLayer(layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                DialogMapType.MapLayer.addLayer(applicationContext, mMap, layerSelectList)
            }

            override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(modelLayerSelect)
            }

            // Layers without a bounding box are ignored, since there is nothing to frame.
            override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                if (modelLayerSelect.boundingBox == null) return
                centerCameraAnim(mMap, modelLayerSelect.boundingBox!!)
            }
        }
        DialogMapType(this, mMap.mapType, modelLayerSelectList, buttonClick)
    }

    /**
     * For an area mark, the first point is added again at the end so the length is the closed
     * perimeter. For example, four corners of a 10 m square give 30 m open and 40 m closed.
     * Building the dialog is all this method does; the chosen unit comes back through the
     * listener.
     */
    private fun dialogChangeUnitLength() {
        val latLng = arrayListOf<LatLng>()
        for (lat in latLngs) {
            latLng.add(lat)
        }
        if (markType == MARK_TYPE_AREA && latLngs.isNotEmpty()) {
            latLng.add(latLngs[0])
        }

        val listener = object : DialogChangeUnitLength.ButtonClickListener {
            override fun onClick(unit: String?) {
                //---Save data and calculate---//
                setSettingUnitLength(this@WalkingMeasure, unit)
                calculate()
            }
        }
        val dialogChangeUnitLength = DialogChangeUnitLength(this,
            this.getSettingUnitLength(this)!!,
            SphericalUtil.computeLength(latLng),
            listener)
    }

    /**
     * computeArea returns square metres and gives 0 for fewer than three points, so an outline
     * that has only just started shows an area of zero.
     */
    private fun dialogChangeUnitArea() {
        val listener = object : DialogChangeUnitArea.ButtonClickListener {
            override fun onClick(unit: String?) {
                //---Save data and calculate---//
                setSettingUnitArea(this@WalkingMeasure, unit)
                calculate()
            }
        }

        val unitArea = this.getSettingUnitArea(this)!!
        val area = SphericalUtil.computeArea(latLngs)
        val dialogChangeUnitArea = DialogChangeUnitArea(this, unitArea, area, listener)
    }

    /**
     * Recomputes both totals from latLngs in the stored units; it is also called from onResume, so
     * a unit changed elsewhere shows on return.
     */
    private fun calculate() {
        binding.lengthTV.text =
            calculateLength(this, markType!!, latLngs)
        binding.areaSizeTV.text = calculateArea(this, SphericalUtil.computeArea(latLngs))
    }

    //---MAP

    private fun initMap(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    /**
     * isMapReady is set before anything is drawn, so the guarded methods go ahead. The collections
     * are made before refreshMap, because addMarker uses markerCollectionMeasure. This is where
     * points passed in through the intent first appear.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        isMapReady = true
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        setCompassMove(binding.imageCompassMapRL)
        //---Marker collections---
        MarkerManager(mMap).apply {
            markerCollectionMeasure = newCollection()
            markerCollectionMyLocation = newCollection()
            markerCollectionMeasureCenter = newCollection()
        }
        refreshMap()

        mMap.setOnMapLoadedCallback {
        }

        //---Map use event---//
        mMap.setOnMarkerClickListener {
            true
        }
        // The draft labels are placed in screen pixels from map coordinates, so they have to be
        // placed again after every camera move.
        mMap.setOnCameraMoveListener {
            if (showDistanceByLine) setBalanceViewDistance()
            refreshCompass(binding.imageCompassMapRL, false)
            addLineLastDash()
        }
    }

    /**
     * The point uses the latest fix with its altitude. The first snapshot gets index 0, and each
     * later one the next index after the current one. For example, with 4 snapshots and two undos
     * the index is 1; a new point sets it to 2, setHistory keeps entries 0 and 1, and addHistory
     * appends the new entry at 2.
     */
    private fun addMarkerMeasure() {
        vibratePhone()
        latLngs.add(latLngGPS!!)
        mMeasureList.add(ModelMeasure(latLngGPS!!, altitude))
        //---Set up maintenance for undo
        indexHistory = if (latLngHistorys.isEmpty()) 0 else indexHistory + 1
        setHistory()
        addHistory()
        refreshMap()
    }

    /**
     * Drops every snapshot at or after indexHistory, so the new snapshot lands exactly at that
     * index. When the list is no longer than indexHistory, nothing is removed.
     */
    private fun setHistory() {
        try {
            if (latLngHistorys.size > indexHistory) {
                //---Copy the kept part before clearing the list it is taken from
                val array: List<ModelHistory> = ArrayList(latLngHistorys.subList(
                    0, indexHistory))
                latLngHistorys.clear()
                latLngHistorys.addAll(array)
            }
        } catch (e: Exception) {
            indexHistory = latLngHistorys.size - 1
        }
    }

    /**
     * offset lines up heights with points when latLngs holds points without height entries. For
     * example, with 3 passed-in points and 2 walked ones, offset is 3; indexes 0 to 2 map to -3 to
     * -1 and take the current altitude, while indexes 3 and 4 take heights 0 and 1.
     */
    private fun addHistory() {
        val history = ModelHistory()
        val offset = latLngs.size - mMeasureList.size
        for ((i, lat) in latLngs.withIndex()) {
            history.measure.add(ModelMeasure(latLng = lat,
                heigth = mMeasureList.getOrNull(i - offset)?.heigth ?: altitude))
        }
        latLngHistorys.add(history)
    }

    /**
     * The one redraw path after any change to the points: shape, markers, draft line, totals, list
     * and chart are rebuilt from latLngs and mMeasureList. The draft is saved last, so it matches
     * what is on screen.
     */
    private fun refreshMap() {
        addPolygon()
        addMarker()
        addLineLastDash()
        calculate()
        setAdapterMeasure(mMeasureList)
        setLineChart()
        saveMeasureDraft()
    }

    /**
     * Called on each fix that is not recorded, on every camera move and from refreshMap. Pair 1
     * measures from the first point to the current fix, and pair 2 from the last point to the
     * current fix; each pair has a distance label and a bearing label.
     */
    private fun addLineLastDash() {
        if (latLngGPS == null || !isMapReady) return//---check the location before proceeding.-
        polylineMeasureDraft?.remove()
        // A point mark, or a measurement with no points yet, has no segment to preview, so all
        // four labels are hidden.
        if (latLngs.isEmpty() || markType == MARK_TYPE_POINT) {
            binding.viewDistanceDraft1LL.visibility = View.GONE
            binding.viewDistanceDraft2LL.visibility = View.GONE
            binding.viewDegreeDraft1RL.visibility = View.GONE
            binding.viewDegreeDraft2RL.visibility = View.GONE
            return
        } else {
            if (showBetweenLengthDraft) {
                binding.viewDistanceDraft1LL.visibility = View.VISIBLE
                binding.viewDistanceDraft2LL.visibility = View.VISIBLE
            } else {
                binding.viewDistanceDraft1LL.visibility = View.GONE
                binding.viewDistanceDraft2LL.visibility = View.GONE
            }
            if (!showDegrees) {
                binding.viewDegreeDraft1RL.visibility = View.GONE
                binding.viewDegreeDraft2RL.visibility = View.GONE
            } else {
                binding.viewDegreeDraft1RL.visibility = View.VISIBLE
                binding.viewDegreeDraft2RL.visibility = View.VISIBLE
            }

            // For an area, the dashed path runs last point, current position, first point,
            // previewing how the polygon would close.
            val listDraft1 = arrayListOf<LatLng>()
            listDraft1.add(LatLng(
                latLngs.last().latitude,
                latLngs.last().longitude
            ))
            listDraft1.add(LatLng(latLngGPS!!.latitude,
                latLngGPS!!.longitude))
            if (markType == MARK_TYPE_AREA) {
                listDraft1.add(LatLng(
                    latLngs[0].latitude,
                    latLngs[0].longitude
                ))
            }

            // Dot then a 5-pixel gap; the draft is drawn 1.4 times as wide as the outline and
            // above it at zIndex 10.
            val pattern = listOf<PatternItem>(Dot(), Gap(5f))//---Line dash
            polylineMeasureDraft = mMap.addPolyline(
                PolylineOptions()
                    .addAll(listDraft1)
                    .color(resources.getColor(R.color.colorWhite))
                    .pattern(pattern)
                    .zIndex(10f)
                    .width((widthLine * 1.4).toFloat())
            )

            //---first point --> current location
            val point1Draft1 = LatLng(latLngGPS!!.latitude, latLngGPS!!.longitude)
            val point2Draft1 = LatLng(
                latLngs[0].latitude,
                latLngs[0].longitude
            )
            //---previous point --> current location
            val point1Draft2 = LatLng(latLngGPS!!.latitude, latLngGPS!!.longitude)
            val point2Draft2 = LatLng(
                latLngs.last().latitude,
                latLngs.last().longitude
            )

            //1//---Display distance between point
            binding.distanceDraft1TV.text =
                calculateLength(this, true, point1Draft1, point2Draft1)
            //2//---Display distance between point
            binding.distanceDraft2TV.text =
                calculateLength(this, true, point1Draft2, point2Draft2)

            //1//---calculate the degrees between draft1
            val locationPositionStartDraft1 = Location("starting point")
            // The bearing runs from the stored point toward the user's position, not the other way
            // round.
            locationPositionStartDraft1.latitude = point2Draft1.latitude
            locationPositionStartDraft1.longitude = point2Draft1.longitude
            val locationPositionEndDraft1 = Location("ending point")
            locationPositionEndDraft1.latitude = point1Draft1.latitude
            locationPositionEndDraft1.longitude = point1Draft1.longitude
            // bearingTo returns -180 to 180, so adding 360 to negatives maps it to 0 to 360; for
            // example, -45 becomes 315.
            var bearing1 = locationPositionStartDraft1.bearingTo(locationPositionEndDraft1).toDouble()
            bearing1 = if (bearing1 < 0) {
                bearing1.plus(360.toDouble())
            } else {
                bearing1
            }
            //---Display degrees between draft1
            binding.degreeDraft1TV.text = "${String.format("%,.0f", bearing1)}°"
            //2//---calculate the degrees between draft2
            val locationPositionStartDraft2 = Location("starting point")
            locationPositionStartDraft2.latitude = point2Draft2.latitude
            locationPositionStartDraft2.longitude = point2Draft2.longitude
            val locationPositionEndDraft2 = Location("ending point")
            locationPositionEndDraft2.latitude = point1Draft2.latitude
            locationPositionEndDraft2.longitude = point1Draft2.longitude
            var bearing2 = locationPositionStartDraft2.bearingTo(locationPositionEndDraft2).toDouble()
            bearing2 = if (bearing2 < 0) {
                bearing2.plus(360.toDouble())
            } else {
                bearing2
            }
            //---Show the degrees between draft2
            binding.degreeDraft2TV.text = "${String.format("%,.0f", bearing2)}°"

            //---calculate medium between draft1
            val latLngDraft1 = ArrayList<LatLng>()
            // The label anchor is the plain average of two coordinates, that is, the midpoint in
            // latitude and longitude.
            latLngDraft1.add(point1Draft1)
            latLngDraft1.add(point2Draft1)
            //---calculate medium between draft2
            val latLngDraft2 = ArrayList<LatLng>()
            latLngDraft2.add(point1Draft2)
            latLngDraft2.add(point2Draft2)
            //---calculate centroid Draft
            val centroidDraft1 = computeCentroid(latLngDraft1)
            val centroidDraft2 = computeCentroid(latLngDraft2)

            //---x/y Distance Draft1
            val xDistance1Default = binding.viewDistanceDraft1LL.x
            val yDistance1Default = binding.viewDistanceDraft1LL.y
            //---x/y Distance Draft2
            val xDistance2Default = binding.viewDistanceDraft2LL.x
            val yDistance2Default = binding.viewDistanceDraft2LL.y
            //---x/y Degrees Draft1
            val xDegree1Default = binding.viewDegreeDraft1RL.x
            val yDegree1Default = binding.viewDegreeDraft1RL.y
            //---x/y Degrees Draft2
            val xDegree2Default = binding.viewDegreeDraft2RL.x
            val yDegree2Default = binding.viewDegreeDraft2RL.y

            //---DraftView Align the angles---//
            val plusShift = 35.0 //---offset in pixels, perpendicular to the bearing
            //--------A1--------//
            val angle1 = (bearing1 + 90) * (Math.PI / 180)
            val deltaXDegree1 = (plusShift * cos(angle1)).toFloat()
            val deltaYDegree1 = (plusShift * sin(angle1)).toFloat()
            //--------A2--------//
            val angle2 = (bearing2 + 90) * (Math.PI / 180)
            val deltaXDegree2 = (plusShift * cos(angle2)).toFloat()
            val deltaYDegree2 = (plusShift * sin(angle2)).toFloat()

            //---x1/y1----//
            if (markType == MARK_TYPE_AREA) {
                // Subtracting half the width and height centres the label on the projected point,
                // rather than placing its top-left corner there.
                val pointDistance =
                    mMap.projection.toScreenLocation(
                        centroidDraft1
                    )
                //---x/y Set animDistanceDraft1
                binding.viewDistanceDraft1LL
                    .animate()
                    .x(pointDistance.x.toFloat() -
                            binding.viewDistanceDraft1LL.width / 2)
                    .y(pointDistance.y.toFloat() -
                            binding.viewDistanceDraft1LL.height / 2)
                    .setDuration(0).start()
                val pointDegree =
                    mMap.projection.toScreenLocation(
                        point2Draft1
                    )
                //---x/y Set animDegreeDraft1.
                binding.viewDegreeDraft1RL
                    .animate()
                    .x(pointDegree.x.toFloat()
                            - binding.viewDegreeDraft1RL.width / 2 + deltaXDegree1)
                    .y(pointDegree.y.toFloat()
                            - binding.viewDegreeDraft1RL.height / 2 + deltaYDegree1)
                    .setDuration(0).start()
            } else {
                binding.viewDistanceDraft1LL.visibility = View.GONE
                binding.viewDegreeDraft1RL.visibility = View.GONE
            }

            //---x2/y2----//
            val pointDistance = mMap.projection.toScreenLocation(
                centroidDraft2
            )
            //---x/y Set viewDistanceDraft2
            binding.viewDistanceDraft2LL.animate()
                .x(pointDistance.x.toFloat() -
                        binding.viewDistanceDraft2LL.width / 2)
                .y(pointDistance.y.toFloat() -
                        binding.viewDistanceDraft2LL.height / 2)
                .setDuration(0).start()
            val pointDegree =
                mMap.projection.toScreenLocation(
                    point2Draft2
                )
            //---x/y Set viewDegreeDraft2
            binding.viewDegreeDraft2RL.animate()
                .x(pointDegree.x.toFloat() -
                        binding.viewDegreeDraft2RL.width / 2 + deltaXDegree2)
                .y(pointDegree.y.toFloat() -
                        binding.viewDegreeDraft2RL.height / 2 + deltaYDegree2)
                .setDuration(0)
                .start()

            // A label at or beyond any edge of the map view is moved back to where it stood when
            // this method began; the next three blocks apply the same rule to the other labels.
            if (binding.viewDistanceDraft1LL.x <= 0 ||
                binding.viewDistanceDraft1LL.x >= binding.mapView.width -
                binding.viewDistanceDraft1LL.width ||
                binding.viewDistanceDraft1LL.y <= 0 ||
                binding.viewDistanceDraft1LL.y >= binding.mapView.height -
                binding.viewDistanceDraft1LL.height
            ) {
                binding.viewDistanceDraft1LL.animate().x(xDistance1Default)
                    .y(yDistance1Default).setDuration(0).start()
            }

            if (binding.viewDistanceDraft2LL.x <= 0 ||
                binding.viewDistanceDraft2LL.x >= binding.mapView.width -
                binding.viewDistanceDraft2LL.width ||
                binding.viewDistanceDraft2LL.y <= 0 ||
                binding.viewDistanceDraft2LL.y >= binding.mapView.height -
                binding.viewDistanceDraft2LL.height
            ) {
                binding.viewDistanceDraft2LL.animate().x(xDistance2Default)
                    .y(yDistance2Default).setDuration(0).start()
            }

            if (binding.viewDegreeDraft1RL.x <= 0 ||
                binding.viewDegreeDraft1RL.x >= binding.mapView.width -
                binding.viewDegreeDraft1RL.width ||
                binding.viewDegreeDraft1RL.y <= 0 ||
                binding.viewDegreeDraft1RL.y >= binding.mapView.height -
                binding.viewDegreeDraft1RL.height
            ) {
                binding.viewDegreeDraft1RL.animate().x(xDegree1Default)
                    .y(yDegree1Default).setDuration(0).start()
            }

            if (binding.viewDegreeDraft2RL.x <= 0 ||
                binding.viewDegreeDraft2RL.x >= binding.mapView.width -
                binding.viewDegreeDraft2RL.width ||
                binding.viewDegreeDraft2RL.y <= 0 ||
                binding.viewDegreeDraft2RL.y >= binding.mapView.height -
                binding.viewDegreeDraft2RL.height
            ) {
                binding.viewDegreeDraft2RL.animate().x(xDegree2Default)
                    .y(yDegree2Default).setDuration(0).start()
            }
        }
    }

    //---Add numbered markers for the measured points
    private fun addMarker() {
        var isFirst = false
        // Unless there is exactly one more point than markers, as after undo, redo, a repeated
        // refresh or points passed in at start, every marker is removed and redrawn with numbers
        // 1..n. Otherwise the count has grown by one, and only the newest point gets a marker. For
        // example, with 3 markers and 4 points, one marker labelled "4" is added.
        if (latLngs.size != markerMeasure.size + 1) {
            isFirst = true
            for (marker in markerMeasure) {
                marker.remove()
            }
            markerMeasure.clear()
        }

        if (isFirst) { //---Redraw all markers
            var i = 0
            // Labels count from 1, so the first point reads "1" and the labels match the list
            // order.
            for (lat in latLngs) {
                i++
                markerMeasure.add(
                    markerCollectionMeasure.addMarker(
                        MarkerOptions()
                            .position(lat)
                            .visible(showMarkNumber)
                            .draggable(true)
                            .anchor(0.5f, 0.5f)
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    createStoreMarker(i.toString())
                                )
                            )
                    ))
            }
        } else {
            // The new label is the new point count, the same number a full redraw would give it.
            markerMeasure.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(latLngs.last())
                        .draggable(true)
                        .visible(showMarkNumber)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker(latLngs.size.toString())
                            )
                        )
                ))
        }
    }

    //---Add a marker at the center of the polygon
    private fun addMarkerCenterPoint() {
        // The collection is cleared first so at most one centre marker exists; fewer than three
        // points cannot form a polygon, so none is drawn.
        markerCollectionMeasureCenter.clear()
        if (latLngs.size >= 3) {
            centerPoint =
                getPolygonCenterPoint(latLngs)
            markerCollectionMeasureCenter.addMarker(
                MarkerOptions()
                    .position(centerPoint!!)
                    .draggable(true)
                    .anchor(0.5f, 0.5f)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            createStoreMarkerCenter(this)
                        )
                    )
            )
        }
    }

    /**
     * Both old shapes are removed first, so switching between shapes or redrawing never leaves a
     * stale one. The map closes the polygon by itself, and a point mark draws no shape.
     */
    private fun addPolygon() {
        if (!isMapReady) return
        polygonMeasure?.remove()
        polylineMeasure?.remove()

        if (markType == "area") {
            if (latLngs.isNotEmpty()) {
                if (showColor) {
                    // The fill keeps the red, green and blue bytes of colorFill with
                    // colorFillAlpha as its alpha; for example, "#33AA55" gives 0x33, 0xAA and
                    // 0x55.
                    polygonMeasure = mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(
                                widthLine
                            )
                            .strokeColor(
                                Color.parseColor(
                                    colorLine
                                )
                            )
                            .fillColor(
                                Color.argb(
                                    colorFillAlpha,
                                    Color.parseColor(
                                        colorFill
                                    ).shr(16) and 0xFF,
                                    Color.parseColor(
                                        colorFill
                                    ).shr(8) and 0xFF,
                                    Color.parseColor(
                                        colorFill
                                    ) and 0xFF
                                )
                            )
                    )
                } else {
                    // Same colour at alpha 0: the fill is invisible while the outline stays.
                    polygonMeasure = mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(
                                widthLine
                            )
                            .strokeColor(
                                Color.parseColor(
                                    colorLine
                                )
                            )
                            .fillColor(
                                Color.argb(
                                    0,
                                    Color.parseColor(
                                        colorFill
                                    ).shr(16) and 0xFF,
                                    Color.parseColor(
                                        colorFill
                                    ).shr(8) and 0xFF,
                                    Color.parseColor(
                                        colorFill
                                    ) and 0xFF
                                )
                            )
                    )
                }
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.isNotEmpty()) {
                polylineMeasure = mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(
                            widthLine
                        )
                        .color(
                            Color.parseColor(
                                colorLine
                            )
                        )
                )
            }
        }
    }

    /**
     * Builds one length label per segment; an area also gets the closing segment from the last
     * point back to the first. For example, four points give four labels for an area and three for
     * a length. Heading 90, due east, gives rotation 0, so the text lies along the segment.
     */
    private fun addMarkerCenterLine() {
        rotationBaseList.clear()
        for (mark in markerMeasureBetween) {
            mark.remove()
        }
        markerMeasureBetween.clear()
        // A single point has no segment, and a point mark never shows segment lengths.
        if (latLngs.size < 2 || markType == MARK_TYPE_POINT) return
        for (i in latLngs.indices) {
            val points = arrayListOf<LatLng>()
            val angle: Double
            if (i == latLngs.size - 1) {
                if (markType == "area") {
                    points.add(latLngs[i])
                    points.add(latLngs[0])
                    angle = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                } else {
                    angle = 0.0
                }
            } else {
                points.add(latLngs[i])
                points.add(latLngs[i + 1])
                angle = SphericalUtil.computeHeading(latLngs[i],
                    latLngs[i + 1])
            }
            //---Display information measurement
            if (points.isEmpty()) return
            //---calculate the medium between two points
            val centroid = computeCentroid(points)
            val markTitle = calculateLength(
                this,
                false,
                points[0],
                points[1]
            )
            val bitmap = createStoreMarkerCenterLabel(
                this,
                false,
                markTitle
            )
            if (showDistanceByLine) {
                markerMeasureBetween.add(
                    mMap.addMarker(
                        MarkerOptions()
                            .position(centroid)
                            .rotation((angle - 90).toFloat())
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    ))
                // The base rotation is saved at the same index as its marker, because
                // setBalanceViewDistance pairs the two lists by position.
                rotationBaseList.add((angle - 90).toFloat())
                setBalanceViewDistance()
            } else {
                markerMeasureBetween.add(
                    mMap.addMarker(
                        MarkerOptions()
                            .position(centroid)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    ))
            }


        }
    }

    /**
     * Unlike addMarker, these markers cannot be dragged and are always fully redrawn.
     */
    private fun drawMarkerPoint() {
        for (mark in markerMeasureDetail) {
            mark.remove()
        }
        markerMeasureDetail.clear()
        var i = 0
        for (lat in latLngs) {
            i++
            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(lat)
                        .visible(showMarkNumber)
                        .draggable(false)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker(i.toString())
                            )
                        )
                ))
            // The tag is the zero-based index, so the marker labelled "3" carries tag 2.
            markerMeasureDetail[i - 1].tag = i -
                    1 //---Tag each marker with its index
        }
    }

    /**
     * Subtracts the camera bearing from each saved base rotation so labels keep lying along their
     * segments as the map turns. For example, base 0 with bearing 30 gives -30. It needs
     * rotationBaseList to be at least as long as markerMeasureBetween.
     */
    private fun setBalanceViewDistance() {
        var i = 0
        for (mark in markerMeasureBetween) {
            val newRotate = rotationBaseList[i] - mMap.cameraPosition.bearing
            mark.rotation = newRotate
            i++
        }
    }

    /**
     * Plain arithmetic mean of latitudes and of longitudes; for example, (10, 20) and (12, 24)
     * give (11, 22).
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val latitude = points.map { it.latitude }.average()
        val longitude = points.map { it.longitude }.average()
        return LatLng(latitude, longitude)
    }

    /**
     * The toolbar home button finishes straight away, without the confirmation that the back key
     * shows.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * onCreate has already built the client, so connecting here leads to onConnected and the start
     * of location updates.
     */
    override fun onStart() {
        super.onStart()
        //---Google Map
        binding.mapView.onStart()
        //---Google API Client
        mGoogleApiClient!!.connect()
    }

    override fun onResume() {
        super.onResume()
        //---Google Map
        binding.mapView.onResume()
        calculate()
    }

    /**
     * finish also passes through here, so leaving the screen in any way stores the current points
     * as a draft.
     */
    override fun onPause() {
        super.onPause()
        //---Google Map
        binding.mapView.onPause()
        saveMeasureDraft()
    }

    override fun onStop() {
        super.onStop()
        //---Google Map
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        //---Google Map
        binding.mapView.onLowMemory()
    }

    /**
     * Unregisters only under the same version check used for registration; on older versions
     * gnssCallback is Unit and is never cast.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager!!.unregisterGnssStatusCallback(gnssCallback as GnssStatus.Callback)
        }
        //---Google API Client
        mGoogleApiClient?.disconnect()
    }

    override fun onBackPressed() {
        alertFinish()
    }

    //---LineChart
    private fun setLineChart() {
        if (mMeasureList.isEmpty()) {
            return
        }
        val lineEntries: ArrayList<Entry> = ArrayList() //baseLine
        val xyValues: ArrayList<Entry> = ArrayList()//-Elevation
        val xVals: ArrayList<String> = ArrayList()

        var i = 0
        for(lat in mMeasureList) {
            xyValues.add(Entry((i + 1).toFloat(),
                (lat.heigth - compareValue).toFloat())) //----------Elevation
            xVals.add(i.toString())
            lineEntries.add(Entry((i + 1).toFloat(), 0.toFloat()))//baseLine at 0
            i++
        }

        //---Elevations
        binding.contentData.elevationMaxTV.text =
            "${String.format("%,.2f",
                mMeasureList.sortedByDescending { it.heigth }[0].heigth - compareValue)}${getString(
                R.string.metre)}"
        binding.contentData.elevationMeanTV.text =
            "${String.format("%,.2f",
                mMeasureList.sumOf { it.heigth - compareValue } / mMeasureList.size)}${getString(
                R.string.metre)}"
        binding.contentData.elevationMinTV.text =
            "${String.format("%,.2f",
                mMeasureList.sortedByDescending { it.heigth }[mMeasureList.size - 1].heigth - compareValue)}${getString(
                R.string.metre)}"

        val lineDataSets: ArrayList<ILineDataSet> = ArrayList()
        lineDataSets.add(setInit(xyValues, "ev")) //_--------added-----Elevation
        lineDataSets.add(setInit(lineEntries, "baseLine"))
        val data: LineData = LineData(lineDataSets)
        val des = Description()
        des.text = ""
        binding.contentData.elevationPlotLC.legend.isEnabled = false
        binding.contentData.elevationPlotLC.data = data
        binding.contentData.elevationPlotLC.description = des
        binding.contentData.elevationPlotLC.setTouchEnabled(true)
        binding.contentData.elevationPlotLC.animateXY(2000, 2000)
        binding.contentData.elevationPlotLC.setDrawMarkers(true)

        val xAxis = binding.contentData.elevationPlotLC.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = resources.getColor(R.color.colorBlack)
        xAxis.enableGridDashedLine(16f, 12f, 0f)
        xAxis.setDrawLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.axisLineColor = resources.getColor(R.color.colorBlack)
        xAxis.valueFormatter = IndexAxisValueFormatter(xVals)

        val yLAxis = binding.contentData.elevationPlotLC.axisRight
        yLAxis.setStartAtZero(false)
        yLAxis.setDrawLabels(false)
        yLAxis.setDrawAxisLine(false)
        yLAxis.setDrawGridLines(false)
        yLAxis.textColor = resources.getColor(R.color.colorWhite)

        val yRAxis = binding.contentData.elevationPlotLC.axisLeft
        yRAxis.setStartAtZero(false)
        yRAxis.setDrawLabels(true)
        yRAxis.setDrawAxisLine(false)
        yRAxis.setDrawGridLines(true)
        yRAxis.gridColor = resources.getColor(R.color.colorWhiteDark)
        yRAxis.textColor = resources.getColor(R.color.colorBlack)

        binding.contentData.elevationPlotLC.setPinchZoom(true)
        binding.contentData.elevationPlotLC.setDragEnabled(true)
        // A visible range equal to the number of points keeps the whole series on screen.
        binding.contentData.elevationPlotLC.setVisibleXRangeMaximum(xVals.size.toFloat()) //---Show all points at once
        binding.contentData.elevationPlotLC.moveViewToX(xVals.size.toFloat()) //---Move to the last point
        binding.contentData.elevationPlotLC.setScaleEnabled(false) //---Disable scaling
        binding.contentData.elevationPlotLC.setDrawGridBackground(false)
        binding.contentData.elevationPlotLC.invalidate()
    }

    /**
     * "baseLine" gets a plain black line with no circles or fill; any other type gets the accent
     * line with circles and fill. Values are not drawn, so the whole-number formatter only matters
     * if that setting is turned on.
     */
    private fun setInit(entries: List<Entry>, enType: String): LineDataSet {
        val set = LineDataSet(entries, null)
        set.circleRadius = 2f
        set.lineWidth = 2f
        if (enType == "baseLine") {
            set.color = resources.getColor(R.color.colorBlack)
            set.setCircleColor(resources.getColor(R.color.colorBlack))
            set.fillColor = resources.getColor(R.color.colorBlack)
            set.setDrawCircles(false)
            set.setDrawFilled(false)
        } else {
            set.color = resources.getColor(R.color.colorAccent)
            set.setCircleColor(resources.getColor(R.color.colorBlack))
            set.fillColor = resources.getColor(R.color.colorBlack)
            set.setDrawCircles(true)
            set.setDrawFilled(true)
        }
        set.valueTextColor = resources.getColor(R.color.colorBlack) // Text color on graph
        set.valueTextSize = 10f
        set.setCircleColorHole(resources.getColor(R.color.colorWhite))
        set.setDrawCircleHole(false)
        set.setDrawValues(false)
        set.valueFormatter = IValueFormatter { value, _, _, _ ->
            String.format(
                "%,.0f", value.toDouble())
        } //---Values without decimals
        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawHighlightIndicators(false)
        set.isHighlightEnabled = true
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set.formLineWidth = 1f
        set.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f),
            0f)
        set.highLightColor = Color.RED
        return set
    }

    /**
     * Only the positive button finishes; the negative one just closes the dialog. The draft is
     * still stored on the way out, because onPause runs.
     */
    private fun alertFinish() {
        MyDialog(this,
            getString(R.string.alert),
            getString(R.string.alert_out_measure),
            getString(R.string.cancel),
            getString(R.string.confirm),
            true,
            object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    //---When the back button / physical toolbar is clicked
                    finish()
                }

                override fun onNButtonClick() {
                }
            }
        )
    }

    /**
     * The seek bars write distanceLimit and accuracyLimit while they are dragged, so changes take
     * effect at once, and OK and close only dismiss. The limits are whole metres from the seek bar
     * progress, shown as for example "2.0". They are not stored, and onCreate resets them, so each
     * new screen starts at 2 and 7.
     */
    private fun dialogsSettings() {
        // custom dialog
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_walking_measure_settings)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        //---set content
        val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)
        val restoreSettingsLL = dialog.findViewById<LinearLayout>(R.id.restoreSettingsLL)
        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val distanceTV = dialog.findViewById<TextView>(R.id.distanceTV)
        val distanceSB = dialog.findViewById<SeekBar>(R.id.distanceSB)
        val accuracyTV = dialog.findViewById<TextView>(R.id.accuracyTV)
        val accuracySB = dialog.findViewById<SeekBar>(R.id.accuracySB)

        distanceTV.text = "${distanceLimit} ${resources.getString(R.string.meters)}"
        distanceSB.progress = distanceLimit.toInt()
        distanceSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                distanceLimit = progress.toDouble()
                distanceTV.text = "${distanceLimit} ${resources.getString(R.string.meters)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        accuracyTV.text = "${accuracyLimit} ${resources.getString(R.string.meters)}"
        accuracySB.progress = accuracyLimit.toInt()
        accuracySB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                accuracyLimit = progress.toDouble()
                accuracyTV.text = "${accuracyLimit} ${resources.getString(R.string.meters)}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        closeRL.setOnClickListener {
            dialog.dismiss()
        }
        okLL.setOnClickListener {
            dialog.dismiss()
        }
        // Resets the limits and reopens the dialog, so the seek bars and texts show the defaults
        // again.
        restoreSettingsLL.setOnClickListener {
            dialog.dismiss()
            restoreSettings()
            dialogsSettings()
        }

        dialog.show()
    }

    /**
     * Defaults: recorded points must be at least 2 m apart, and fixes with accuracy worse than 7 m
     * are skipped.
     */
    private fun restoreSettings() {
        distanceLimit = 2.0
        accuracyLimit = 7.0
    }

    private fun initLayout() {
    }

    /**
     * Shows one row per measured point with its coordinates and its height to two decimals. It
     * reads the list it was given directly, and rows pass their item and position to the listener
     * when clicked.
     */
    class MeasureAdapter(
        private val mContext: Context,

        private val activity: Activity,
        val modelList: List<ModelMeasure>,
        val itemClick: SelectListener,
    ) : RecyclerView.Adapter<MeasureAdapter.ViewHolder>() {

        interface SelectListener {
            fun onMyClick(m: ModelMeasure, position: Int)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var coordinateTV: TextView = itemView.findViewById(R.id.coordinateTV)
            var heightTV: TextView = itemView.findViewById(R.id.heightTV)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.custom_list_data_walking_measure, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val fm = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            val m = modelList[position]
            // LatLng.toString gives the default text form of the coordinate pair.
            holder.coordinateTV.text = m.latLng.toString()
            holder.heightTV.text =
                "${activity.resources.getString(R.string.height)}: ${String.format("%,.2f",
                    m.heigth)} ${activity.getString(R.string.metre)}"
            holder.itemCV.setOnClickListener {
                itemClick.onMyClick(m, position)
            }
        }

        override fun getItemCount() = modelList.size
    }
}
