/*
 * Shows a compass dial over a Google map and turns the heading, taken from device sensors or from
 * the map camera's bearing, into a rotated dial image, a degree label and a compass-point name.
 * Sensor events reach onSensorChanged, which stores the heading in degree and, while following,
 * turns the camera to that bearing around the last fix in latLngGPS. Fused location updates fill
 * latLngGPS and recentre the camera. The camera's move listener also writes degree, so both paths
 * share that field and the direction label, and lifecycle callbacks pair sensor and client setup
 * with teardown.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.tools

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityCompassBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogCompassType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList

import kotlin.math.abs

/**
 * Acts as its own map-ready callback, API-client connection callbacks and fused location listener,
 * so all of those calls land on this activity and share its fields.
 */
class Compass : BaseMap(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener  {
    private lateinit var binding: ActivityCompassBinding

    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocation: Location? = null

    /**
     * Null until the last known location on connecting or the first location update.
     * cameraLocation and sensor-driven camera moves both wait on it.
     */
    var latLngGPS: LatLng? = null
    var accuracy = 0.0

    private lateinit var mapView: MapView

    private lateinit var sensorManager: SensorManager
    /**
     * Latest raw accelerometer vector (x, y, z), kept between events because each event carries
     * only one sensor's values.
     */
    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)
    /**
     * 3x3 rotation matrix stored flat in nine floats, rebuilt on each sensor event before the
     * orientation is read.
     */
    private val rotationMatrix = FloatArray(9)
    /**
     * Filled by SensorManager.getOrientation; index 0 is the azimuth in radians, which becomes the
     * heading.
     */
    private val orientationAngles = FloatArray(3)

    /**
     * Current heading in degrees; the sensor path keeps it in 0..360, and the camera listener sets
     * it from the map bearing. The one-degree filter compares new readings against it.
     */
    var degree = 0f
    /**
     * Toggled by viewMapFAB; true dims backgroundLL to alpha 0.3 and shows the map-type button.
     */
    var isShowMap = false

    private lateinit var locationManager:LocationManager

    private var mLocationRequest: LocationRequest? = null

    /**
     * Drawable resource id of the dial image, replaced by the choice made in DialogCompassType.
     */
    var compassTypeSelect = R.drawable.ic_compass_white
    /**
     * While true, sensor headings rotate the camera and location fixes recentre it; starts true
     * and is flipped by myLocationFAB.
     */
    var isFollowLocation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        database()
        setWidget()
        setEvent()
        initAdsBanner(binding.layoutAdsBannerLL)
        initAdsInterstitial(false)

        // These must run here because onStart uses mapView and mGoogleApiClient and onResume uses
        // sensorManager.
        initMap(savedInstanceState)
        initSensor()
        initGPS()
    }


    private fun initSensor() {
        // The !! throws if the device returns no sensor service.
        sensorManager = ContextCompat.getSystemService(this, SensorManager::class.java)!!
    }

    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        // Only used as the argument to turnLocationTrackingOn in the follow button handler.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private fun setWidget() {
        binding.directionNameTV.visibility = View.GONE
        binding.coordinateGEOTV.visibility = View.GONE

        setCompassType()
        setViewMap()
    }

    fun setCompassType() {
        // Loads the selected drawable into the dial with both disk and memory caches skipped; it
        // is called again after each dialog choice.
        Glide.with(this)
            .load(compassTypeSelect)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding.imageCompassIV)
    }

    private fun setViewBackground(){
        if (isShowMap){
            binding.backgroundLL.alpha = 0.3f
            binding.typeMapFAB.visibility = View.VISIBLE
        } else {
            binding.backgroundLL.alpha = 1f
            binding.typeMapFAB.visibility = View.GONE
        }
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener { finish() }

        binding.myLocationFAB.setOnClickListener {
            // The follow flag is flipped after the tracking call, and setViewFollow recolours the
            // button to accent while following and black otherwise.
            turnLocationTrackingOn(this,locationManager)
            isFollowLocation = !isFollowLocation
            setViewFollow()
        }

        binding.typeMapFAB.setOnClickListener { dialogMapType() }


        binding.viewMapFAB.setOnClickListener {
            isShowMap = !isShowMap
            setViewMap()
        }

        binding.changeCompassFAB.setOnClickListener {
            DialogCompassType(this, compassTypeSelect, object : DialogCompassType.SelectListener{
                override fun onSelectCompassType(compassType: Int) {
                    compassTypeSelect = compassType
                    setCompassType()
                }
            })
        }

    }

    private fun setViewFollow() {
        if (isFollowLocation){
            binding.myLocationFAB.iconTint = ContextCompat.getColorStateList(this, R.color.colorAccent)
            binding.myLocationFAB.strokeColor = ContextCompat.getColorStateList(this, R.color.colorAccent)

        } else {
            binding.myLocationFAB.iconTint = ContextCompat.getColorStateList(this, R.color.colorBlack)
            binding.myLocationFAB.strokeColor = ContextCompat.getColorStateList(this, R.color.colorBlack)

        }
    }

    /**
     * Sets the toggle button tint from isShowMap, then applies the matching background alpha and
     * map-type button visibility.
     */
    private fun setViewMap() {
        if (isShowMap){
            binding.viewMapFAB.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorAccent)
        } else {
            binding.viewMapFAB.backgroundTintList = ContextCompat.getColorStateList(this, R.color.colorWhite)
        }
        setViewBackground()
    }


    private fun initMap(savedInstanceState: Bundle?) {

        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    /**
     * mMap is set only here, so map-dependent calls need the map to be ready first. On each camera
     * move, a bearing of 45 gives a dial rotation of 315, the label "45°" and the northeast name,
     * and the target coordinates become visible.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = mapType
        mMap.setOnCameraMoveListener {
            degree = mMap.cameraPosition.bearing
            binding.imageCompassIV.rotation = 360 - degree
            binding.headingTV.text = degree.toInt().toString() + "°"
            setViewDirectionName()
            binding.coordinateGEOTV.text = mMap.cameraPosition.target.latitude.toString() + ", " + mMap.cameraPosition.target.longitude
            binding.coordinateGEOTV.visibility = View.VISIBLE

        }
    }

    /**
     * The same list instance goes to DialogMapType and to the image-overlay handler in
     * onActivityResult, so layer choices from either path share it.
     */
    private val modelLayerSelectList = ArrayList<DialogMapType.ModelLayerSelect>()
    fun getModelLayerSelectList(): ArrayList<DialogMapType.ModelLayerSelect>{
        return modelLayerSelectList
    }

    private fun dialogMapType() {

        // The dialog opens on the map's current type; choosing a base map applies only the type to
        // mMap.
        DialogMapType(this, mMap.mapType, modelLayerSelectList,object : DialogMapType.SelectListener{
            override fun onSelectBaseMap(mapType_: Int, modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                mMap.mapType = mapType_
            }

            override fun onAddLayer(layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                DialogMapType.MapLayer.addLayer(applicationContext, mMap, layerSelectList)
            }

            override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(modelLayerSelect)
            }

            override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                // Zooms only when the layer has a bounding box; a null box leaves the camera where
                // it is.
                modelLayerSelect.boundingBox?.let { centerCameraAnim(mMap, it) }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
        // Connection results arrive in onConnected or onConnectionFailed; onStop disconnects
        // again.
        mGoogleApiClient!!.connect()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // Builds a new listener object each time and registers it, replacing the one held in
        // sensorEventListener.
        startCompassSensors()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        // Removes the listener registered in onResume so sensors stop reporting while paused.
        stopCompassSensors()
    }

    override fun onStop() {
        super.onStop()

        mapView.onStop()
        // Disconnects only when connected, so an onStop after a failed connect does nothing here.
        if (mGoogleApiClient!!.isConnected()) {
            mGoogleApiClient!!.disconnect()
        }
    }

    public override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    private fun startCompassSensors() {
        sensorEventListener = (object:SensorEventListener{
            override fun onSensorChanged(event: SensorEvent) {

                val sensor = event.sensor
                if (sensor != null) {
                    // A rotation-vector event yields the matrix directly; accelerometer and
                    // magnetometer events only refresh their stored vector.
                    if (sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                    } else if (sensor.type == Sensor.TYPE_ACCELEROMETER) {
                        System.arraycopy(event.values, 0, accelerometerReading, 0, accelerometerReading.size)
                    } else if (sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                        System.arraycopy(event.values, 0, magnetometerReading, 0, magnetometerReading.size)
                    }
                }
                // For any other event, the matrix is rebuilt from the latest accelerometer and
                // magnetometer pair. Until both have reported, the one that has not reported is
                // still all zeros.
                if (sensor?.type != Sensor.TYPE_ROTATION_VECTOR) {
                    SensorManager.getRotationMatrix(
                        rotationMatrix,
                        null,
                        accelerometerReading,
                        magnetometerReading
                    )
                }
                // The azimuth comes out in radians within -π..π; the next lines map it to 0..360.
                SensorManager.getOrientation(rotationMatrix, orientationAngles)

                // Ignore heading changes below one degree
                val headingDiff = abs(degree - (Math.toDegrees(orientationAngles[0].toDouble()).toFloat() + 360f) % 360f)
                if (headingDiff < 1 || headingDiff > 359) {
                    return
                }
                val ra: RotateAnimation = RotateAnimation(
                    degree,
                    360f - degree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)

                ra.duration = 210
                ra.interpolator = LinearInterpolator()
                // Raw degrees are -180..180, so -90 becomes 270 here.
                degree = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
                if (degree < 0){
                    degree += 360
                }

                // When not following, degree still changes but the label, camera and dial are left
                // alone.
                if(isFollowLocation){
                    binding.headingTV.text = degree.toInt().toString() + "°"

                    if (latLngGPS != null){

                        // Keeps the current zoom and points the camera along the heading around
                        // the GPS fix; nothing moves until latLngGPS is set.
                        val newCameraPosition = CameraPosition.builder()
                            .bearing(degree).target(latLngGPS).zoom(mMap.cameraPosition.zoom).build()
                        val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
                        mMap.moveCamera(cameraUpdate)
                        binding.imageCompassIV.rotation = 360 - degree
                    }

                    setViewDirectionName()
                }

            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        })

        // The same listener is registered for each sensor that exists, so one unregisterListener
        // call in stopCompassSensors removes all of them. Sensors the device lacks are skipped.
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
            sensorManager.registerListener(
                sensorEventListener,
                magneticField,
                SensorManager.SENSOR_DELAY_NORMAL,
            )
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            sensorManager.registerListener(
                sensorEventListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.also { rotationVector ->
            sensorManager.registerListener(
                sensorEventListener,
                rotationVector,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

    }

    private fun setViewDirectionName() {
        // The first matching branch wins on shared edges, so 22.5 reads north and 67.5 northeast;
        // 360 is north, and anything outside 0..360 leaves empty text.
        binding.directionNameTV.text = when (degree) {
            in 0.0..22.5, in 337.5..360.0 -> {
                getString(R.string.north)
            }
            in 22.5..67.5 -> {
                getString(R.string.northeast)
            }
            in 67.5..112.5 -> {
                getString(R.string.east)
            }
            in 112.5..157.5 -> {
                getString(R.string.southeast)
            }
            in 157.5..202.5 -> {
                getString(R.string.south)
            }
            in 202.5..247.5 -> {
                getString(R.string.southwest)
            }
            in 247.5..292.5 -> {
                getString(R.string.west)
            }
            in 292.5..337.5 -> {
                getString(R.string.northwest)
            }
            else -> {
                ""
            }
        }
        // The label starts GONE from setWidget and becomes visible on the first heading update.
        binding.directionNameTV.visibility = View.VISIBLE
    }


    private fun stopCompassSensors() {
        // Reads the lateinit field, which holds the listener from the latest onResume.
        sensorManager.unregisterListener(sensorEventListener)
    }


    /**
     * Recentres on the last fix and raises low zooms: 12 becomes 16, while 15 and 18 stay as they
     * are.
     */
    private fun cameraLocation() {
        if (latLngGPS == null) {
            return
        }
        var zoomLevel = mMap.cameraPosition.zoom
        if (zoomLevel < 15f) {
            zoomLevel = 16f
        }
        val camera = CameraUpdateFactory.newLatLngZoom(
            LatLng(latLngGPS!!.latitude, latLngGPS!!.longitude),
            zoomLevel
        )
        mMap.moveCamera(camera)
    }




    /**
     * Requests updates first, then reads the last known location into latLngGPS. If neither fine
     * nor coarse permission is granted, it returns and latLngGPS stays null.
     */
    override fun onConnected(bundle: Bundle?) {

        startLocationUpdates()

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mGoogleApiClient != null) {
            mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            if (mLocation == null) {
                startLocationUpdates()
            }
            if (mLocation != null) {
                latLngGPS = LatLng(mLocation!!.latitude, mLocation!!.longitude)
            }
        }
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms, no faster, delivered to onLocationChanged.
     * Without either location permission, it returns without making a request.
     */
    protected fun startLocationUpdates() {
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000)
            .setFastestInterval(1000)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mGoogleApiClient != null) {
            if (mLocationRequest != null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
                )
            }
        }
    }

    override fun onConnectionSuspended(i: Int) {
        // Reconnects right away; a later onConnected requests updates again.
        mGoogleApiClient!!.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Every fix replaces latLngGPS, which the sensor path uses as its camera target; recentring
     * happens only while following.
     */
    override fun onLocationChanged(location: Location) {
        latLngGPS = LatLng(location.latitude, location.longitude)
        if (isFollowLocation){
            cameraLocation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only the add-layer-image result, with data present and the map ready. The
        // overlay is built against the shared layer list, and the !! throws if it has no bounding
        // box.
        if( (requestCode == ADD_LAYER_IMAGE) && (data != null) && (isMapReady)){
            var intentImageOverlay = DialogMapType.MapLayer.getIntentImageOverlay(mMap, data, modelLayerSelectList)
            centerCameraAnim(mMap, intentImageOverlay.boundingBox!!)
        }

    }
    private fun database() {}

    /**
     * Assigned in startCompassSensors. stopCompassSensors relies on onResume having run first; otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var sensorEventListener: SensorEventListener

    enum class CompassCoordinateSystem {
        POCKET_COMPASS,
        REAR_CAMERA
    }
}
