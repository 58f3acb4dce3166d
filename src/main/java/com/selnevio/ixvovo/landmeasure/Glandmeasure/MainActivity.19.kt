package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

class MainActivity : BaseMapMain(),
    View.OnTouchListener, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {


    var dX: Float = 0.toFloat()
    var dY: Float = 0.toFloat()
    var goneFlag: Boolean = false
    var lastAction: Int = 0
        private set
    private var markerPlace: Marker? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    var latLngGPS: LatLng? = null
    var markerOnChangeLocation: Marker? = null
    private var isFollowLocation:Boolean =false
    var circle: Circle? = null
    var accuracy: Double = 0.0
    private var mLocation: Location? = null

    internal lateinit var contentMain: ContentMainBinding
    private var binding: ActivityMainBinding? = null

    private var isActivityResumed = false
    private var isActivityStarted = false
    private var isMapViewCreated = false
    private var isWindowFocusedForMap = false

    private var latLngs = ArrayList<LatLng>()
    private val MEASURE_TYPE_TOUCH = "measure_touch"
    var status:String? = null
    private var measureMode: String? = null
    private var isBackupReminderCheckedFirstOpen = false
    /**
     * Bound to the main looper so the init runnable touches the map view on the UI thread.
     */
    private val mapInitHandler = Handler(Looper.getMainLooper())
    private val mapInitRunnable = object : Runnable {
        override fun run() {
            // Runs only while the activity is started, resumed and has window focus, and only
            // once; the flag set below makes later posts return at once.
            if (!isActivityResumed || !isActivityStarted || !isWindowFocusedForMap || isMapViewCreated) {
                return
            }
            // The map view is driven through create, start and resume in this order before the map
            // is requested, because this init can run after the activity's own callbacks have
            // already passed.
            contentMain.mapView.onCreate(null)
            contentMain.mapView.onStart()
            contentMain.mapView.onResume()
            contentMain.mapView.getMapAsync(this@MainActivity)
            isMapViewCreated = true
        }
    }
    private var modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>? = null
    private var idSelect:String? = null
    val handler = Handler()
    var mLongPressed: Runnable = Runnable { }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            Log.i("JFkjdkjfkdfdff","onActivityResult")
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AUTOCOMPLETE) {
            isMapReady()

        }else if (requestCode == FIND_DATA) {
            if (data != null && isMapReady()) {
                // The status returned with the record decides what happens after the camera moves;
                // only "edit" opens the editor.
                status = data.getStringExtra("status")!!
                idSelect = data.getLongExtra("id",0).toString()
                val m = getFunctionData().getdataModelById(idSelect)
                // Records without coordinates leave the camera and layout untouched.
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
            if (data != null && isMapReady()) {
                val isSuccess = data.getBooleanExtra("isSuccess",false)
                // Data and markers are reloaded whatever the result; the map is cleared only when
                // the insert succeeded.
                reload("")
                drawMarker(contentMain.layoutLoadingRL,contentMain.loadingPercentTV,contentMain.showLabelNameCh.isChecked)
                if(isSuccess){
                    clearMap()
                }
            }
        }else if(requestCode == LOCATION_FIND_CUSTOM){
            if (data != null && isMapReady()) {
                val lat = data.getDoubleExtra("lat",0.0)
                val lng = data.getDoubleExtra("lng",0.0)
                val lat_lng = LatLng(lat,lng)

                // Only one searched place marker is kept at a time.
                markerPlace?.remove()

                val m = markerCollectionPlace.addMarker(MarkerOptions().position(lat_lng))
                markerPlace = m
                mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(lat_lng, 15f))
            }
        }else if(requestCode == ADD_LAYER_IMAGE){
            if (data != null && isMapReady()) {
                val imageLayer = DialogMapType.MapLayer.getIntentImageOverlay(mMap!!,data,modelLayerSelectList)
                centerCameraAnim(mMap!!, imageLayer.boundingBox!!)
            }
        }
        else if(requestCode == ADD_LAYER_OPEN_FILE_MBTiles){
            if (data != null && isMapReady()) {
                val mbtilesLayer = DialogMapType.MapLayer.getIntentMBTilesOverlay(this, mMap!!,data,modelLayerSelectList)
                centerCameraAnim(mMap!!, mbtilesLayer?.boundingBox!!)
            }
        }else if (requestCode == WALKING_MEASURE) {
            if (data != null && isMapReady()) {

                val resultLatLng = data.getStringExtra("data")
                val listLatLngAuto = convertStringToLatLngOfRemem(resultLatLng!!)
                // Walked points are added after any existing ones, one marker per point, then the
                // map is refreshed and a single history entry is added for the batch.
                for (i in listLatLngAuto) {
                    latLngs.add(i)
                    addMarker()
                }
                refreshMap()
                addHistory()
            }
        }
    }
    override fun onStart() {
        super.onStart()
        isActivityStarted = true
        // Lifecycle calls are forwarded to the map view only after it exists; before that the
        // deferred init takes care of them.
        if (isMapViewCreated) {
            contentMain.mapView.onStart()
        } else {
            scheduleMapInitWhenReady()
        }
        mGoogleApiClient?.connect()
    }
    override fun onResume() {
        super.onResume()
        isActivityResumed = true
        if (isMapViewCreated) {
            contentMain.mapView.onResume()
        } else {
            scheduleMapInitWhenReady()
        }
        innitSetting(this)
        // Checked once per activity instance, not on every resume.
        if (!isBackupReminderCheckedFirstOpen) {
            isBackupReminderCheckedFirstOpen = true
            checkBackupReminder()
        }
        if(isMapReady()) {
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

    override fun onPause() {
        super.onPause()
        isActivityResumed = false
        if (isMapViewCreated) {
            contentMain.mapView.onPause()
        }

        if(isMapReady()){
           val latLngCam = mMap!!.cameraPosition.target
            setSettingLocationLast(latLngCam)
        }
        // Runs on every pause, after the camera target is stored as the last location.
        saveMeasureDraft()
    }

    override fun onStop() {
        super.onStop()
        isActivityStarted = false
        if (isMapViewCreated) {
            contentMain.mapView.onStop()
        }
        // Disconnects only when connected; onStart connects again.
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

    override fun onDestroy() {
        // Pending init is dropped first so it cannot create the map view after it has been
        // destroyed.
        mapInitHandler.removeCallbacks(mapInitRunnable)
        if (isMapViewCreated) {
            contentMain.mapView.onDestroy()
        }
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        isWindowFocusedForMap = hasFocus
        if (hasFocus) {
            scheduleMapInitWhenReady()
        } else {
            // Losing focus cancels a queued init; it is scheduled again when focus returns.
            mapInitHandler.removeCallbacks(mapInitRunnable)
        }
    }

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
            // Leaving the screen waits for the interstitial ad callback.
            showInterstitialAd { closeMainActivity() }
        }
    }
    private fun closeMainActivity(){
        // Calls the superclass directly so the layered handling above is skipped.
        super.onBackPressed()
    }
    private fun checkClose(){
        // Existing points need confirmation before they are discarded; with none the mode is left
        // at once.
        if(latLngs.isNotEmpty()) {
            MyDialog(this,getString(R.string.alert), getString(R.string.alert_out_measure),
                getString(R.string.cancel), getString(R.string.confirm), true,
                object : MyDialog.ButtonClickListener{
                    override fun onPButtonClick() {
                        // Only a new measurement clears the saved draft; an edit leaves it in
                        // place.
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
                clearSettingMeasureDraft()
            }

            status = "normal"
            setViewLayout()
            setViewTools()
        }
    }
    /////////////////////////////////////////////////////GET LOCATION GPS////////////////////////////////////////////////////////////////////////////////////////////
    override fun onConnected(bundle: Bundle?) {
        // Updates are requested before the last known location is read, so fixes can arrive even
        // when that location is null.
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

    protected fun startLocationUpdates() {
        // High accuracy with a 1000 ms interval, so fixes may arrive about once a second.
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000)
            .setFastestInterval(1000)
        // Either fine or coarse permission is enough; without both, no updates are requested.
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

    override fun onConnectionSuspended(i: Int) {
        mGoogleApiClient!!.connect()
    }

    override fun onLocationChanged(location: Location) {
        // Set before the marker is drawn, since the marker reads this value.
        latLngGPS = LatLng(location.latitude, location.longitude)
        //Show Marker Current Location
        markerOnChangeLocation(location)
        //Camera Follow Location
        if (isFollowLocation) {
            cameraLocation()
        }
    }

    private fun cameraLocation() {
        resetFocusView()
        var zoomLevel = mMap?.cameraPosition!!.zoom
        val minZoomLevel = 15f
        // Example: zoom 12 becomes 16, while zoom 15 or above is kept, so following never pulls
        // the view back out.
        if (zoomLevel < minZoomLevel){
            zoomLevel = 16f
        }
        this.mMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom( LatLng(latLngGPS!!.latitude, latLngGPS!!.longitude), zoomLevel))
    }
    private fun markerOnChangeLocation(location: Location) {
        // Before the map is ready the fix is still stored above but nothing is drawn.
        if (!isMapReady()) return
        // Old marker and circle are removed first so only one of each is shown.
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
        // The circle radius is the fix accuracy in metres, so a wider circle means a less certain
        // position.
        circle = mMap!!.addCircle(CircleOptions()
            .center(LatLng(location.latitude, location.longitude))
            .strokeColor(resources.getColor(R.color.colorGreen))
            .strokeWidth(2f)
            .fillColor(resources.getColor(R.color.colorGreenAlpha))
            .radius(location.accuracy.toDouble()))
    }


    internal fun setTargetCompass() {
        contentMain.contentTools.targetIV.background = resources.getDrawable(targetType)

        // The compass is hidden when no compass type is chosen or in touch measuring mode.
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
            // show compass
            contentMain.contentTools.imageCompassIV.visibility = View.VISIBLE
        }
    }
}
