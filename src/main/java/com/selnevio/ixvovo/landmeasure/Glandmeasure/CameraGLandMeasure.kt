/*
 * Shows a CameraKit preview with overlays for compass heading, timestamp, weather, GPS position
 * and a small map, plus a settings dialog that controls each overlay. onCreate reads the intent
 * extras, including a serialized point list that is drawn on the map, then resets the settings and
 * wires the buttons. After that the lifecycle callbacks drive three feeds: sensor events update
 * the heading and time, fused location fixes update the coordinates and trigger a one-time marker
 * and a weather request, and the weather task fills the weather views. Each feed sets a readiness
 * flag and calls initSettings, which shows a section only when both its user toggle and its
 * readiness flag are true. The API client must be built in onCreate before onStart connects it,
 * and the compass listener is registered in onResume and removed in onPause.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.camerakit.CameraKitView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.DataCompassAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.Deg2UTM
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The activity is its own map-ready callback, API-client connection callback, connection-failure
 * listener and fused location listener, so the MapView and the GoogleApiClient built in initGPS
 * both call back into this object.
 */
class CameraGLandMeasure : BaseMap(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener , LocationListener{

    /**
     * Values read from the intent in onCreate: name seeds the overlay title through
     * restoreSettings, markType picks polygon, polyline or markers in addPolygon, and data is the
     * serialized point list.
     */
    var name: String ?= null
    var markType: String ?= null
    var data: String ?= null
    var isExtension: Boolean = false

    private var mLocationRequest: LocationRequest ?= null
    /**
     * Last fix stored by onLocationChanged. GetWeather and the coordinate text read it with !!,
     * and the shown code starts a weather request only from onLocationChanged, after this has been
     * set.
     */
    var latLngGPS: LatLng ?= null
    var accuracy: Double = 0.0
    /**
     * Current heading in degrees, in the range 0 up to but not including 360. It is rewritten on
     * every sensor event, and setViewDirectionName sorts it into a compass point.
     */
    var degree: Float = 0F
    private var mLocation: Location? = null
    private var locationManager: LocationManager? = null
    /**
     * The accuracy circle and the position marker placed by markerOnChangeLocation are kept so
     * that a later call can remove them before drawing new ones.
     */
    var circle: Circle? = null
    var markerOnChangeLocation: Marker? = null
    /**
     * Becomes true only at the end of markerOnChangeLocation. After that, onLocationChanged stops
     * placing markers and only retries the weather request.
     */
    var isFirstLocation: Boolean = false
    /**
     * Readiness flags checked together with the user toggles in initSettings. A section appears
     * only after its data has arrived at least once, even when its toggle is on.
     */
    var isCompassReady: Boolean = false
    var isLocationReady:Boolean = false
    var isWeatherReady:Boolean = false
    /**
     * Set in GetWeather.onPreExecute and cleared in onPostExecute, so a fix that arrives while a
     * request is running does not start a second retry.
     */
    private var isWeatherLoading: Boolean = false

    //init GPS
    private var mGoogleApiClient: GoogleApiClient? = null

    //init sensor
    private lateinit var sensorManager: SensorManager
    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)
    /**
     * 3x3 rotation matrix filled from the rotation vector. rearCameraMatrix holds its remapped
     * copy, and orientationAngles receives azimuth, pitch and roll in radians from
     * SensorManager.getOrientation.
     */
    private val rotationMatrix = FloatArray(9)
    private val rearCameraMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)
    lateinit var sensorEventListener: SensorEventListener

    /**
     * Starts true and is never cleared in this class, so the date-time section depends only on the
     * isDateTime toggle.
     */
    var isDateTimeReady: Boolean = true

    //user setting data
    var nameText: String ?= null
    /**
     * dialogsSettings edits these overlay settings and initSettings applies them; restoreSettings
     * resets them to the same values given here. Colors are strings passed to Color.parseColor,
     * which throws on text it cannot read, so any value stored must be in a form like #AARRGGBB.
     */
    var isShowLogoApp: Boolean = true
    var nameTextSize: Float = 15f
    var nameTextColor: String = "#ffffffff"
    var isCompass: Boolean = true
    var isCompassText: Boolean = true
    var isCompassSymbol: Boolean = true
    var compassTextSize: Float = 10f
    var compassTextColor: String = "#ffffffff"
    /**
     * Drawable resource id of the compass image. The compass picker in setCompassTypeAdapter
     * writes it, and initSettings loads it into imageCompassIV.
     */
    var compassSymbol: Int = R.drawable.ic_compass_black
    var isDateTime: Boolean = true
    var dateTimeTextSize: Float = 10f
    var dateTimeTextColor: String = "#ffffffff"
    /**
     * Formats the overlay timestamp on each sensor event. SelectTextStyle.getName looks this
     * object up among its own formats by equality, so it should be built from one of that picker's
     * patterns.
     */
    var dateTimeStyle: SimpleDateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")
    var isWeather: Boolean = true
    var isWeatherText: Boolean = true
    var isWeatherSymbol: Boolean = true
    var weatherTextSize: Float = 10f
    var weatherTextColor: String = "#ffffffff"
    var isLocation: Boolean = true
    var isLocationText: Boolean = true
    var isLocationSymbol: Boolean = true
    var locationTextSize: Float = 10f
    var locationTextColor: String = "#ffffffff"
    /**
     * Holds one of the SelectCoordinateType ids. onLocationChanged prints plain latitude and
     * longitude for "geo", UTM for "utm" and MGRS for any other value.
     */
    var locationCoordinateType: String = "geo"

    //app
    var imageList: ArrayList<ModelImage> = ArrayList()

    //Map
    var latLngs: ArrayList<LatLng> = ArrayList()

    //utils for compass
    enum class CompassCoordinateSystem {
        // POCKET_COMPASS takes the heading from the device's own axes, as for a phone lying flat.
        // REAR_CAMERA remaps the axes first so the heading follows the direction the back camera
        // faces when the phone is held upright.
        POCKET_COMPASS,
        REAR_CAMERA
    }
    /**
     * Not reassigned anywhere in this class, so every rotation-vector event takes the REAR_CAMERA
     * branch.
     */
    private var coordinateSystem: CompassCoordinateSystem = CompassCoordinateSystem.REAR_CAMERA

    /**
     * Order matters here. restoreSettings must run before initSettings so that nameText picks up
     * the intent name. initSensor must set the lateinit sensorManager before onResume uses it.
     * initGPS must build mGoogleApiClient before onStart calls connect on it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_glandmeasure)

        //Data
        this.isExtension = intent.getBooleanExtra("isExtension", false)
        // Missing extras leave these fields null. A null markType falls through to the marker
        // branch in addPolygon, and a null name leaves the title text empty.
        this.name = intent.getStringExtra("name")
        this.markType = intent.getStringExtra("markType")
        this.data = intent.getStringExtra("data")
        // Without a data extra, latLngs stays an empty list. addPolygon then draws nothing, and
        // the first fix zooms to 15.
        if (data != null) {
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        innitSetting(this)
        database()
        setEvent()
        restoreSettings()
        initSettings()

        initInfo()

        //init map
        initMap(savedInstanceState)

        //init sensor
        initSensor()

        //init GPS
        initGPS()
    }

    /**
     * database
     * --------------------------------------------------------------------------------------------------------------------------------
     */
    private fun database() {
        databaseInnit(this)
    }

    /**
     * Gives every overlay text a thin black shadow so that light text stays readable over bright
     * camera images. It also hides the last-photo thumbnail until viewImage makes it visible.
     */
    private fun initInfo() {
        findViewById<TextView>(R.id.nameTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.headingTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.directionNameTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.timestampTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.tempTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.descriptionTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.locationNameTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.coordinateGEOTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)
        findViewById<TextView>(R.id.elevationTV).setShadowLayer(1F, 0F, 0F, Color.BLACK)

        findViewById<RelativeLayout>(R.id.imageLastRL).visibility = View.GONE
    }

    /**
     * Resets all overlay settings to their defaults and takes the title from the intent name. It
     * is used at start-up and by the dialog's restore button, which then reapplies the settings
     * and reopens the dialog.
     */
    private fun restoreSettings() {
        isShowLogoApp = true
        nameText = name
        nameTextSize = 15f
        nameTextColor = "#ffffffff"
        isCompass = true
        isCompassText = true
        isCompassSymbol = true
        compassTextSize = 10f
        compassTextColor = "#ffffffff"
        compassSymbol = R.drawable.ic_compass_black
        isDateTime = true
        dateTimeTextSize = 10f
        dateTimeTextColor = "#ffffffff"
        dateTimeStyle = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        isWeather = true
        isWeatherText = true
        isWeatherSymbol = true
        weatherTextSize = 10f
        weatherTextColor = "#ffffffff"
        isLocation = true
        isLocationText = true
        isLocationSymbol = true
        locationTextSize = 10f
        locationTextColor = "#ffffffff"
        locationCoordinateType = "geo"
    }

    /**
     * Copies the settings fields into the overlay views, fully rewriting visibility, size and
     * color on each call. It runs after OK in the dialog, on every sensor event and on every
     * location fix, so edits made in the dialog reach the overlay on the next call.
     */
    private fun initSettings() {
        findViewById<TextView>(R.id.nameTV).text = nameText
        findViewById<TextView>(R.id.nameTV).textSize = nameTextSize
        findViewById<TextView>(R.id.nameTV).setTextColor(Color.parseColor(nameTextColor))
        if (isShowLogoApp) {
            findViewById<LinearLayout>(R.id.logoAppLL).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.logoAppLL).visibility = View.GONE
        }

        // Both the toggle and the readiness flag are needed. Before the first sensor event the
        // whole compass block stays GONE whatever the user chose.
        if (isCompass && isCompassReady) {
            if (isCompassText) {
                findViewById<TextView>(R.id.headingTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.directionNameTV).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.headingTV).visibility = View.GONE
                findViewById<TextView>(R.id.directionNameTV).visibility = View.GONE
            }
            if (isCompassSymbol) {
                // The chosen compass drawable is reloaded on every call. Any Glide exception is
                // swallowed so that the rest of the overlay still updates.
                try {
                    Glide.with(this)
                        .load(compassSymbol)
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(findViewById<ImageView>(R.id.imageCompassIV))
                } catch (ex: Exception) {}
                findViewById<RelativeLayout>(R.id.layoutCompassSymbolRL).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.layoutCompassSymbolRL).visibility = View.GONE
            }

            // The heading digits use twice the chosen size and the direction name uses it as is.
            // With the default of 10 the degrees are drawn at 20 and the direction at 10.
            findViewById<TextView>(R.id.headingTV).textSize = compassTextSize*2
            findViewById<TextView>(R.id.directionNameTV).textSize = compassTextSize
            findViewById<TextView>(R.id.headingTV).setTextColor(Color.parseColor(compassTextColor))
            findViewById<TextView>(R.id.directionNameTV).setTextColor(Color.parseColor(compassTextColor))

            findViewById<LinearLayout>(R.id.layoutCompassLL).visibility = View.VISIBLE
        } else  {
            findViewById<LinearLayout>(R.id.layoutCompassLL).visibility = View.GONE
        }

        // isDateTimeReady is always true here, so this block follows the isDateTime toggle alone.
        if (isDateTime && isDateTimeReady) {
            findViewById<TextView>(R.id.timestampTV).textSize = dateTimeTextSize
            findViewById<TextView>(R.id.timestampTV).setTextColor(Color.parseColor(dateTimeTextColor))

            findViewById<LinearLayout>(R.id.layoutDateTimeLL).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layoutDateTimeLL).visibility = View.GONE
        }

        if (isWeather && isWeatherReady) {
            if (isWeatherText) {
                findViewById<TextView>(R.id.tempTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.descriptionTV).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tempTV).visibility = View.GONE
                findViewById<TextView>(R.id.descriptionTV).visibility = View.GONE
            }

            if (isWeatherSymbol) {
                findViewById<ImageView>(R.id.weatherImageIV).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.weatherImageIV).visibility = View.GONE
            }

            // The temperature is doubled the same way as the heading; a weather size of 15 gives
            // 30 for the temperature and 15 for the description.
            findViewById<TextView>(R.id.tempTV).textSize = weatherTextSize*2
            findViewById<TextView>(R.id.descriptionTV).textSize = weatherTextSize
            findViewById<TextView>(R.id.tempTV).setTextColor(Color.parseColor(weatherTextColor))
            findViewById<TextView>(R.id.descriptionTV).setTextColor(Color.parseColor(weatherTextColor))

            findViewById<LinearLayout>(R.id.layoutWeatherLL).visibility = View.VISIBLE
        } else  {
            findViewById<LinearLayout>(R.id.layoutWeatherLL).visibility = View.GONE
        }

        if (isLocation && isLocationReady) {
            if (isLocationText) {
                findViewById<TextView>(R.id.locationNameTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.coordinateGEOTV).visibility = View.VISIBLE
                findViewById<TextView>(R.id.elevationTV).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.locationNameTV).visibility = View.GONE
                findViewById<TextView>(R.id.coordinateGEOTV).visibility = View.GONE
                findViewById<TextView>(R.id.elevationTV).visibility = View.GONE
            }

            // The location symbol toggle shows or hides the whole map card, not an icon.
            if (isLocationSymbol) {
                findViewById<CardView>(R.id.mapCV).visibility = View.VISIBLE
            } else {
                findViewById<CardView>(R.id.mapCV).visibility = View.GONE
            }

            // The place name is drawn at 1.5 times the chosen size, so the default of 10 gives 15,
            // while the coordinate and elevation lines stay at 10.
            findViewById<TextView>(R.id.locationNameTV).textSize = locationTextSize*1.5f
            findViewById<TextView>(R.id.coordinateGEOTV).textSize = locationTextSize
            findViewById<TextView>(R.id.elevationTV).textSize = locationTextSize
            findViewById<TextView>(R.id.locationNameTV).setTextColor(Color.parseColor(locationTextColor))
            findViewById<TextView>(R.id.coordinateGEOTV).setTextColor(Color.parseColor(locationTextColor))
            findViewById<TextView>(R.id.elevationTV).setTextColor(Color.parseColor(locationTextColor))

            findViewById<LinearLayout>(R.id.layoutLocationLL).visibility = View.VISIBLE
        } else  {
            findViewById<LinearLayout>(R.id.layoutLocationLL).visibility = View.GONE
        }
    }

    /**
     * sensor
     * ----------------------------------------------------------------------------------------------------------------------------------
     */
    private fun initSensor() {
        // The !! throws during onCreate if the system returns no SensorManager.
        sensorManager = ContextCompat.getSystemService(this, SensorManager::class.java)!!
    }

    /**
     * google play service GPS
     * ----------------------------------------------------------------------------------------------------------------------------------
     */
    private fun initGPS() {
        // The client is built here but not connected. onStart connects it, onStop disconnects it,
        // and its results arrive in onConnected, onConnectionSuspended and onConnectionFailed on
        // this activity.
        mGoogleApiClient =
            GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Google Map
     * ----------------------------------------------------------------------------------------------------------------------------------
     */
    private fun initMap(savedInstanceState: Bundle?) {
        // MapView needs onCreate with the saved state before any other use. Its other lifecycle
        // calls are forwarded from onStart through onDestroy, and getMapAsync delivers the map to
        // onMapReady.
        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)

        mapView.isClickable = false
        mapView.getMapAsync(this)
    }

    /**
     * Sets up the map but waits for the tiles to load before drawing. The load callback sets
     * isMapReady, which also allows marker placement in onLocationChanged, and then draws the
     * stored shape.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        mMap.uiSettings.isMapToolbarEnabled = false

        // Fixed starting view at zoom 15. Both addPolygon and the first fix move the camera away
        // from it.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(12.23123, 103.00), 15f))
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            addPolygon()
        }

        // Returning true consumes every marker tap, so the map neither opens an info window nor
        // moves the camera.
        mMap.setOnMarkerClickListener {
            return@setOnMarkerClickListener true
        }
    }

    /**
     * Clears the map first so that repeated calls never stack shapes. The stored points then
     * become a polygon, a polyline or one marker each, depending on markType, and the camera is
     * fitted to them.
     */
    private fun addPolygon() {
        mMap.clear()

        if (markType == MARK_TYPE_AREA) {
            if (latLngs.isNotEmpty()) {
                // The fill keeps the red, green and blue of colorFill but forces alpha to 150 of
                // 255. For #FF336699 the shifts give 0x33, 0x66 and 0x99, so the fill becomes
                // argb(150, 0x33, 0x66, 0x99) over the 5px colorLine stroke.
                mMap.addPolygon(
                    PolygonOptions()
                        .addAll(latLngs)
                        .strokeWidth(5f)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(
                            Color.argb(
                                150,
                                (Color.parseColor(colorFill) shr 16) and 0xff,
                                (Color.parseColor(colorFill) shr 8) and 0xff,
                                Color.parseColor(colorFill) and 0xff
                            )
                        )
                )
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.isNotEmpty()) {
                mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(5f)
                        .color(Color.parseColor(colorLine))
                )
            }
        } else {
            // For any markType other than area or length, each point gets a draggable marker
            // anchored at its centre. Whether the markers are visible follows showMarkNumber.
            for (latLng in latLngs) {
                mMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .visible(showMarkNumber)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarkerIcon(
                                    this,
                                    null
                                )
                            )
                        )
                )
            }
        }
        centerCameraAnim(mMap, latLngs)
    }

    /**
     * event
     * ---------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    private fun setEvent() {
        //BACK
        findViewById<RelativeLayout>(R.id.backRL).setOnClickListener {
            finish()
        }

        //CHANGE FLASH (0 off, 1 on, 2 auto)
        findViewById<RelativeLayout>(R.id.flashRL).setOnClickListener {
            when (findViewById<CameraKitView>(R.id.cameraKitView).flash) {
                0 -> {
                    findViewById<CameraKitView>(R.id.cameraKitView).flash = 1
                    findViewById<ImageView>(R.id.flashIV).setImageResource(R.drawable.ic_baseline_flash_on_white)
                }
                1 -> {
                    findViewById<CameraKitView>(R.id.cameraKitView).flash = 2
                    findViewById<ImageView>(R.id.flashIV).setImageResource(R.drawable.ic_baseline_flash_auto_white)
                }
                2 -> {
                    findViewById<CameraKitView>(R.id.cameraKitView).flash = 0
                    findViewById<ImageView>(R.id.flashIV).setImageResource(R.drawable.ic_baseline_flash_off_white)
                }
            }
        }

        //SNAPSHOT
        findViewById<RelativeLayout>(R.id.snapshotRL).setOnClickListener {
            findViewById<CameraKitView>(R.id.cameraKitView).captureImage { _, capturedImage ->
                Log.i("jfkdjfkdfdf", "capture image ${capturedImage.size}")
            }

            findViewById<CameraKitView>(R.id.cameraKitView).captureImage(object : CameraKitView.ImageCallback {
                override fun onImage(cameraKitView: CameraKitView, capturedImage: ByteArray) {
                }
            })

            // The error listener is set again on each tap, after the capture requests, and shows
            // any camera error in an alert dialog.
            findViewById<CameraKitView>(R.id.cameraKitView).setErrorListener { _, cameraKitError ->
                alertBase(this, getString(R.string.alert), cameraKitError.toString())
            }
        }

        //CHANGE CAMERA (0 back, 1 front)
        findViewById<RelativeLayout>(R.id.changeCameraRL).setOnClickListener {
            // Any facing other than 1 switches to 1. While facing is 1 the compass adds 180
            // degrees to the heading.
            if (findViewById<CameraKitView>(R.id.cameraKitView).facing == 1) {
                findViewById<CameraKitView>(R.id.cameraKitView).facing = 0
            } else {
                findViewById<CameraKitView>(R.id.cameraKitView).facing = 1
            }
        }

        //VIEW IMAGE
        findViewById<ImageView>(R.id.imageLastIV).setOnClickListener {
            viewImage()
        }

        //SETTING
        findViewById<RelativeLayout>(R.id.settingRL).setOnClickListener {
            dialogsSettings()
        }
    }

    /**
     * Builds a new full-width settings dialog on each call. Color, size, date-format,
     * coordinate-type and compass-symbol pickers write their fields at once, while switches and
     * the name text are copied back only on OK. Closing through the title keeps the picker changes
     * but drops switch edits, and none of it shows until initSettings runs again.
     */
    private fun dialogsSettings() {
        val pref_summary: Dialog = Dialog(this)
        pref_summary.requestWindowFeature(Window.FEATURE_NO_TITLE)
        pref_summary.setContentView(R.layout.dialog_camera_settings)
        pref_summary.window!!.setLayout(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        pref_summary.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val okLL: LinearLayout = pref_summary.findViewById(R.id.okLL)
        val restoreSettingsLL: LinearLayout = pref_summary.findViewById(R.id.restoreSettingsLL)

        val titleRL: RelativeLayout = pref_summary.findViewById(R.id.titleRL)
        val nameTextET: EditText = pref_summary.findViewById(R.id.nameTextET)
        val nameTextSizeLL: LinearLayout = pref_summary.findViewById(R.id.nameTextSizeLL)
        val nameTextSizeTV: TextView = pref_summary.findViewById(R.id.nameTextSizeTV)
        val nameTextColorLL: LinearLayout = pref_summary.findViewById(R.id.nameTextColorLL)
        val nameTextColorIV: ImageView = pref_summary.findViewById(R.id.nameTextColorIV)
        val isShowLogoAppSW: Switch = pref_summary.findViewById(R.id.isShowLogoAppSW)

        val layoutCompassLL: LinearLayout = pref_summary.findViewById(R.id.layoutCompassLL)
        val isCompassSW: Switch = pref_summary.findViewById(R.id.isCompassSW)
        val isCompassTextSW: Switch = pref_summary.findViewById(R.id.isCompassTextSW)
        val isCompassSymbolSW: Switch = pref_summary.findViewById(R.id.isCompassSymbolSW)
        val compassRCV: RecyclerView = pref_summary.findViewById(R.id.compassRCV)
        val compassTextSizeLL: LinearLayout = pref_summary.findViewById(R.id.compassTextSizeLL)
        val compassTextSizeTV: TextView = pref_summary.findViewById(R.id.compassTextSizeTV)
        val compassTextColorLL: LinearLayout = pref_summary.findViewById(R.id.compassTextColorLL)
        val compassTextColorIV: ImageView = pref_summary.findViewById(R.id.compassTextColorIV)

        val layoutDateTimeLL: LinearLayout = pref_summary.findViewById(R.id.layoutDateTimeLL)
        val isDateTimeSW: Switch = pref_summary.findViewById(R.id.isDateTimeSW)
        val dateTimeTextSizeLL: LinearLayout = pref_summary.findViewById(R.id.dateTimeTextSizeLL)
        val dateTimeTextSizeTV: TextView = pref_summary.findViewById(R.id.dateTimeTextSizeTV)
        val dateTimeTextColorLL: LinearLayout = pref_summary.findViewById(R.id.dateTimeTextColorLL)
        val dateTimeTextColorIV: ImageView = pref_summary.findViewById(R.id.dateTimeTextColorIV)
        val dateTimeStyleLL: LinearLayout = pref_summary.findViewById(R.id.dateTimeStyleLL)
        val dateTimeStyleTV: TextView = pref_summary.findViewById(R.id.dateTimeStyleTV)

        val layoutWeatherLL: LinearLayout = pref_summary.findViewById(R.id.layoutWeatherLL)
        val isWeatherSW: Switch = pref_summary.findViewById(R.id.isWeatherSW)
        val isWeatherTextSW: Switch = pref_summary.findViewById(R.id.isWeatherTextSW)
        val isWeatherSymbolSW: Switch = pref_summary.findViewById(R.id.isWeatherSymbolSW)
        val weatherTextSizeLL: LinearLayout = pref_summary.findViewById(R.id.weatherTextSizeLL)
        val weatherTextSizeTV: TextView = pref_summary.findViewById(R.id.weatherTextSizeTV)
        val weatherTextColorLL: LinearLayout = pref_summary.findViewById(R.id.weatherTextColorLL)
        val weatherTextColorIV: ImageView = pref_summary.findViewById(R.id.weatherTextColorIV)

        val layoutLocationLL: LinearLayout = pref_summary.findViewById(R.id.layoutLocationLL)
        val isLocationSW: Switch = pref_summary.findViewById(R.id.isLocationSW)
        val isLocationTextSW: Switch = pref_summary.findViewById(R.id.isLocationTextSW)
        val isLocationSymbolSW: Switch = pref_summary.findViewById(R.id.isLocationSymbolSW)
        val locationTextSizeLL: LinearLayout = pref_summary.findViewById(R.id.locationTextSizeLL)
        val locationTextSizeTV: TextView = pref_summary.findViewById(R.id.locationTextSizeTV)
        val locationTextColorLL: LinearLayout = pref_summary.findViewById(R.id.locationTextColorLL)
        val locationTextColorIV: ImageView = pref_summary.findViewById(R.id.locationTextColorIV)
        val locationCoordinateTypeLL: LinearLayout =
            pref_summary.findViewById(R.id.locationCoordinateTypeLL)
        val locationCoordinateTypeTV: TextView =
            pref_summary.findViewById(R.id.locationCoordinateTypeTV)

        //init setting
        nameTextET.setText(nameText)
        isShowLogoAppSW.isChecked = isShowLogoApp

        //init
        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(nameTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(nameTextColorIV)

        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(compassTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(compassTextColorIV)

        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(dateTimeTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(dateTimeTextColorIV)

        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(weatherTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(weatherTextColorIV)

        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(locationTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(locationTextColorIV)

        // DialogColors returns a color string. It is stored at once and the swatch redrawn, so the
        // new color stays even if the dialog is closed without OK.
        nameTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    nameTextColor = color
                    Glide.with(this@CameraGLandMeasure)
                        .load(ColorDrawable(Color.parseColor(nameTextColor)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(nameTextColorIV)
                }
            })
        }
        compassTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    compassTextColor = color
                    Glide.with(this@CameraGLandMeasure)
                        .load(ColorDrawable(Color.parseColor(compassTextColor)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(compassTextColorIV)
                }
            })
        }
        dateTimeTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    dateTimeTextColor = color
                    Glide.with(this@CameraGLandMeasure)
                        .load(ColorDrawable(Color.parseColor(dateTimeTextColor)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(dateTimeTextColorIV)
                }
            })
        }
        weatherTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    weatherTextColor = color
                    Glide.with(this@CameraGLandMeasure)
                        .load(ColorDrawable(Color.parseColor(weatherTextColor)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(weatherTextColorIV)
                }
            })
        }
        locationTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    locationTextColor = color
                    Glide.with(this@CameraGLandMeasure)
                        .load(ColorDrawable(Color.parseColor(locationTextColor)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(locationTextColorIV)
                }
            })
        }

        // The label comes from the current id. getName throws if locationCoordinateType is not
        // geo, utm or mgrs, because lastIndexOf then returns -1.
        locationCoordinateTypeTV.text =
            SelectCoordinateType(this).getName(locationCoordinateType)
        locationCoordinateTypeLL.setOnClickListener {
            SelectCoordinateType(this).dialogChange(
                locationCoordinateType,
                object : SelectCoordinateType.SelectListener {
                    override fun onMyClick(typeId: String, typeName: String) {
                        // Stored at once, so the next location fix prints in the new format even
                        // if the dialog is closed without OK.
                        locationCoordinateType = typeId
                        locationCoordinateTypeTV.text = typeName
                    }
                }
            )
        }

        // Initial sub-panel visibility follows the stored toggles. The compass symbol toggle
        // controls the grid of compass images, not the overlay itself.
        if (isCompass) {
            layoutCompassLL.visibility = View.VISIBLE
        } else {
            layoutCompassLL.visibility = View.GONE
        }
        if (isCompassSymbol) {
            compassRCV.visibility = View.VISIBLE
        } else {
            compassRCV.visibility = View.GONE
        }
        if (isDateTime) {
            layoutDateTimeLL.visibility = View.VISIBLE
        } else {
            layoutDateTimeLL.visibility = View.GONE
        }
        if (isWeather) {
            layoutWeatherLL.visibility = View.VISIBLE
        } else {
            layoutWeatherLL.visibility = View.GONE
        }
        if (isLocation) {
            layoutLocationLL.visibility = View.VISIBLE
        } else {
            layoutLocationLL.visibility = View.GONE
        }
        // These listeners only show or hide panels inside the dialog. They change no settings
        // field, which waits for OK.
        isCompassSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutCompassLL.visibility = View.VISIBLE
            } else {
                layoutCompassLL.visibility = View.GONE
            }
        }
        isCompassSymbolSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                compassRCV.visibility = View.VISIBLE
            } else {
                compassRCV.visibility = View.GONE
            }
        }
        isDateTimeSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutDateTimeLL.visibility = View.VISIBLE
            } else {
                layoutDateTimeLL.visibility = View.GONE
            }
        }
        isWeatherSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutWeatherLL.visibility = View.VISIBLE
            } else {
                layoutWeatherLL.visibility = View.GONE
            }
        }
        isLocationSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutLocationLL.visibility = View.VISIBLE
            } else {
                layoutLocationLL.visibility = View.GONE
            }
        }


        // getName needs a size from the picker's list (5, 10, 15, 20, 25 or 30). Any other stored
        // value gives index -1 and throws.
        nameTextSizeTV.text = SelectTextSize(this).getName(nameTextSize)
        // These isChecked writes happen after the listeners above are attached, so any change from
        // the layout's default state fires them and keeps panel visibility in step.
        isCompassSW.isChecked = isCompass
        isCompassTextSW.isChecked = isCompassText
        isCompassSymbolSW.isChecked = isCompassSymbol
        compassTextSizeTV.text = SelectTextSize(this).getName(compassTextSize)
        isDateTimeSW.isChecked = isDateTime
        dateTimeTextSizeTV.text = SelectTextSize(this).getName(dateTimeTextSize)
        // SimpleDateFormat.equals compares pattern and settings rather than object identity, so
        // the default built in restoreSettings matches the picker's first entry and shows its
        // sample label.
        dateTimeStyleTV.text = SelectTextStyle(this).getName(dateTimeStyle)
        isWeatherSW.isChecked = isWeather
        isWeatherTextSW.isChecked = isWeatherText
        isWeatherSymbolSW.isChecked = isWeatherSymbol
        weatherTextSizeTV.text = SelectTextSize(this).getName(weatherTextSize)
        isLocationSW.isChecked = isLocation
        isLocationTextSW.isChecked = isLocationText
        isLocationSymbolSW.isChecked = isLocationSymbol
        locationTextSizeTV.text = SelectTextSize(this).getName(locationTextSize)

        // Filled from compassSymbol as it is now, so the selected item is fixed when the dialog
        // opens.
        setCompassTypeAdapter(compassRCV)

        // The chosen format is stored at once and used for the timestamp on the next sensor event.
        dateTimeStyleLL.setOnClickListener {
            SelectTextStyle(this).dialogChangeTextSize(
                dateTimeStyle,
                object : SelectTextStyle.SelectListener {
                    override fun onMyClick(formatId: SimpleDateFormat, formatName: String) {
                        dateTimeStyle = formatId
                        dateTimeStyleTV.text = formatName
                    }
                }
            )
        }
        // Each size picker preselects the current size and stores the choice at once. initSettings
        // later scales some lines of that section from it.
        nameTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(
                nameTextSize,
                object : SelectTextSize.SelectListener {
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        nameTextSize = sizeId
                        nameTextSizeTV.text = sizeName
                    }
                }
            )
        }
        compassTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(
                compassTextSize,
                object : SelectTextSize.SelectListener {
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        compassTextSize = sizeId
                        compassTextSizeTV.text = sizeName
                    }
                }
            )
        }
        dateTimeTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(
                dateTimeTextSize,
                object : SelectTextSize.SelectListener {
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        dateTimeTextSize = sizeId
                        dateTimeTextSizeTV.text = sizeName
                    }
                }
            )
        }
        weatherTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(
                weatherTextSize,
                object : SelectTextSize.SelectListener {
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        weatherTextSize = sizeId
                        weatherTextSizeTV.text = sizeName
                    }
                }
            )
        }
        locationTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(
                locationTextSize,
                object : SelectTextSize.SelectListener {
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        locationTextSize = sizeId
                        locationTextSizeTV.text = sizeName
                    }
                }
            )
        }

        /*
        Button
         */
        titleRL.setOnClickListener {
            pref_summary.dismiss()
        }

        // Copies the switch states and the name text into the fields, then applies everything
        // through initSettings. The widget references captured by this closure remain readable
        // after dismiss.
        okLL.setOnClickListener {
            pref_summary.dismiss()

            isShowLogoApp = isShowLogoAppSW.isChecked
            nameText = nameTextET.text.toString()
            isCompass = isCompassSW.isChecked
            isCompassText = isCompassTextSW.isChecked
            isCompassSymbol = isCompassSymbolSW.isChecked
            isDateTime = isDateTimeSW.isChecked
            isWeather = isWeatherSW.isChecked
            isWeatherText = isWeatherTextSW.isChecked
            isWeatherSymbol = isWeatherSymbolSW.isChecked
            isLocation = isLocationSW.isChecked
            isLocationText = isLocationTextSW.isChecked
            isLocationSymbol = isLocationSymbolSW.isChecked

            initSettings()
        }
        // Resets and reapplies the defaults, then opens a new dialog so its widgets show them.
        // This dialog is only dismissed and is not reused.
        restoreSettingsLL.setOnClickListener {
            pref_summary.dismiss()

            restoreSettings()
            initSettings()
            dialogsSettings()
        }
        pref_summary.show()
    }

    /**
     * Offers three compass drawables in a two-column grid and marks the one equal to compassSymbol
     * as selected. A tap writes compassSymbol at once, and initSettings loads it into the overlay
     * on its next run.
     */
    private fun setCompassTypeAdapter(compassRCV: RecyclerView) {
        val list = ArrayList<DataCompassAdapter.ModelCompassType>()
        list.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.black),
                R.drawable.ic_compass_black,
                R.drawable.ic_compass_black,
                compassSymbol == R.drawable.ic_compass_black
            )
        )
        list.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.white),
                R.drawable.ic_compass_white,
                R.drawable.ic_compass_white,
                compassSymbol == R.drawable.ic_compass_white
            )
        )
        list.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.feng_shui),
                R.drawable.ic_compass_feng_shui,
                R.drawable.ic_compass_feng_shui,
                compassSymbol == R.drawable.ic_compass_feng_shui
            )
        )
        compassRCV.adapter = DataCompassAdapter(
            this,
            this,
            list,
            object : DataCompassAdapter.SelectListener {
                override fun onMyClick(m: DataCompassAdapter.ModelCompassType, position: Int) {
                    // The !! throws if the adapter reports a model without a compass type. Each of
                    // the three models built above has one.
                    compassSymbol = m.compassType!!
                }
            })
        compassRCV.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Opens PhotoPreview on the whole imageList, starting at its last index, then shows that last
     * image as a circle-cropped thumbnail. The list must not be empty: lastIndex is then -1 and
     * the indexing throws.
     */
    internal fun viewImage() {
        val intent = Intent(this, PhotoPreview::class.java)
        intent.putExtra("model", imageList)
        intent.putExtra("index", imageList.lastIndex)
        startActivity(intent)

        Glide.with(this)
            .asBitmap()
            .circleCrop()
            .load(imageList[imageList.lastIndex].image)
            .into(findViewById<ImageView>(R.id.imageLastIV))
        findViewById<RelativeLayout>(R.id.imageLastRL).visibility = View.VISIBLE
    }

    /**
     * sensor
     * ---------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    private fun startCompassSensors() {

        // A new listener is built on each resume and registered on the magnetometer, the
        // accelerometer and the rotation vector sensor, each only if the device has it. An event
        // from any of them refreshes the heading, dial, direction name and timestamp. Only
        // rotation-vector events update orientationAngles, so the heading reads 0 until the first
        // one arrives.
        sensorEventListener = object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

            }

            override fun onSensorChanged(event: SensorEvent) {

                if (event.sensor != null && event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                    // Turns the rotation vector into rotationMatrix, which either branch then
                    // reads.
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                    when (coordinateSystem) {
                        CompassCoordinateSystem.POCKET_COMPASS -> {
                            SensorManager.getOrientation(rotationMatrix, orientationAngles)
                        }

                        CompassCoordinateSystem.REAR_CAMERA -> {
                            // Remapping with AXIS_X and AXIS_Z makes the azimuth follow the
                            // direction the rear camera points when the phone is held upright,
                            // instead of the top edge of a flat phone.
                            SensorManager.remapCoordinateSystem(
                                rotationMatrix,
                                SensorManager.AXIS_X,
                                SensorManager.AXIS_Z,
                                rearCameraMatrix
                            )
                            SensorManager.getOrientation(rearCameraMatrix, orientationAngles)
                        }
                    }
                }

                val ra = RotateAnimation(
                    degree,
                    -degree + 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                ra.duration = 210
                ra.interpolator = LinearInterpolator()
                // front camera (facing 1) looks the opposite way
                degree =
                    if (findViewById<CameraKitView>(R.id.cameraKitView).facing == 1) {
                        (azimuthToDegrees(orientationAngles[0]) + 180) % 360
                    } else {
                        // Rear-camera case. For example, an azimuth of -1.5708 rad is -90 degrees;
                        // azimuthToDegrees returns 270, and with the front camera (270 + 180) %
                        // 360 gives 90.
                        azimuthToDegrees(orientationAngles[0])
                    }
                findViewById<TextView>(R.id.headingTV).text =
                    "${degree.toInt()}\u00B0"
                // The dial turns against the heading: a degree of 90 sets a rotation of 270, a
                // quarter turn counter-clockwise.
                findViewById<ImageView>(R.id.imageCompassIV).rotation =
                    -degree + 360

                //time
                setViewDirectionName()
                findViewById<TextView>(R.id.timestampTV).text =
                    dateTimeStyle.format(Date())

                // The first event sets isCompassReady, and the initSettings call right after it
                // reveals the compass section. Later calls also apply any settings changed in the
                // dialog.
                isCompassReady = true

                initSettings()
            }
        }

        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
            sensorManager.registerListener(
                sensorEventListener,
                magneticField,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            sensorManager.registerListener(
                sensorEventListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }

        // The same listener object is registered up to three times. stopCompassSensors removes it
        // from all of these sensors with a single unregister call.
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.also { rotation ->
            sensorManager.registerListener(
                sensorEventListener,
                rotation,
                SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }


    /**
     * Maps degree to one of eight compass points in 45-degree sectors. The ranges share their
     * edges and `when` takes the first match, so 22.5 is north, 67.5 is northeast and 350 falls in
     * 337.5..360, north again. The else branch is reached only for values outside 0..360, such as
     * NaN.
     */
    private fun setViewDirectionName() {
        findViewById<TextView>(R.id.directionNameTV).text = when (degree) {
            in 0.0..22.5 -> getString(R.string.north)
            in 337.5..360.0 -> getString(R.string.north)
            in 22.5..67.5 -> getString(R.string.northeast)
            in 67.5..112.5 -> getString(R.string.east)
            in 112.5..157.5 -> getString(R.string.southeast)
            in 157.5..202.5 -> getString(R.string.south)
            in 202.5..247.5 -> getString(R.string.southwest)
            in 247.5..292.5 -> getString(R.string.west)
            in 292.5..337.5 -> getString(R.string.northwest)
            else -> ""
        }
        findViewById<TextView>(R.id.directionNameTV).visibility = View.VISIBLE
    }

    /**
     * Converts an azimuth in radians, between -pi and pi, to degrees from 0 up to 360. Adding 360
     * before the modulo makes negative angles positive: -0.5236 rad gives -30, then 330.
     */
    fun azimuthToDegrees(azimuth: Float): Float {
        return ((Math.toDegrees(azimuth.toDouble()) + 360) % 360).toFloat()
    }

    /**
     * sensorEventListener is lateinit. This relies on onResume having run startCompassSensors first,
     * which the activity lifecycle ensures.
     */
    private fun stopCompassSensors() {
        sensorManager.unregisterListener(sensorEventListener)
    }

    /**
     * GPS
     * --------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    override fun onConnected(bundle: Bundle?) {
        // Asks for periodic fixes first, then reads the cached last location once permission is
        // confirmed. If no location is cached, a second update request is made. All overlay work
        // happens in onLocationChanged when fixes arrive.
        startLocationUpdates()

        // Either fine or coarse location permission is enough to continue. With neither, this
        // returns and no cached location is read.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
        if (mLocation == null) {
            startLocationUpdates()
        }
        if (mLocation != null) {
            val latitude = mLocation!!.latitude
            val longitude = mLocation!!.longitude
        }
    }

    protected fun startLocationUpdates() {
        // Requests high-accuracy fixes every 1000 ms. The fastest interval is also 1000 ms, so
        // updates arrive no more often than once per second even if other clients ask for more.
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000)
            .setFastestInterval(1 * 1000.toLong())
        // Without fine or coarse permission this returns silently, no fixes are delivered, and the
        // location and weather sections never become ready.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
            mGoogleApiClient,
            mLocationRequest, this
        )
    }

    override fun onConnectionSuspended(i: Int) {
        // Reconnects right after a suspension; the onConnected that follows registers location
        // updates again.
        mGoogleApiClient!!.connect()
    }

    /**
     * Every fix refreshes the coordinate, elevation and place-name text. The weather request and
     * the map marker run only while isFirstLocation is false and the map has loaded.
     * markerOnChangeLocation sets isFirstLocation, so the marker is placed once, and a failed
     * weather request is sent again on a later fix. If the first fix arrives
     * before the map has loaded, they wait for a later fix.
     */
    override fun onLocationChanged(location: Location) {
        val latitude = location.latitude
        val longitude = location.longitude
        latLngGPS = LatLng(latitude, longitude)

        if ((!isFirstLocation) && isMapReady) {
            //weather
            GetWeather().execute()
            //googlemap
            markerOnChangeLocation(location)
        } else if (isFirstLocation && !isWeatherReady && !isWeatherLoading) {
            GetWeather().execute()
        }

        // For "utm", Deg2UTM supplies the zone, letter, easting and northing, printed as zone and
        // letter joined, then easting and northing. Geo prints the raw doubles with all their
        // digits.
        findViewById<TextView>(R.id.coordinateGEOTV).text = when (locationCoordinateType) {
            "geo" -> "GEO(LAT LONG) ${latLngGPS!!.latitude}, ${latLngGPS!!.longitude}"
            "utm" -> {
                val utm = Deg2UTM(latLngGPS!!.latitude, latLngGPS!!.longitude)
                "UTM ${utm.zone}${utm.letter} ${utm.easting} ${utm.northing}"
            }
            else -> {
                "MGRS ${GeoCoordinateConverter().latLon2MGRS(latLngGPS!!.latitude, latLngGPS!!.longitude)}"
            }
        }
        // Location reports altitude in meters and gives 0.0 when the fix has none, so a fix
        // without altitude shows a height of 0.0.
        findViewById<TextView>(R.id.elevationTV).text =
            "${getString(R.string.height)} ${location.altitude} ${getString(R.string.meters)}"

        //location name
        MyLocation.getPlaceName(
            this,
            latLngGPS!!.latitude,
            latLngGPS!!.longitude,
            object : MyLocation.SelectListener {
                // The place name arrives later through this callback and only sets the label text.
                // It does not affect isLocationReady.
                override fun onFinish(name: String) {
                    findViewById<TextView>(R.id.locationNameTV).text = name
                }
            })

        //done
        isLocationReady = true
        // Setting isLocationReady before this initSettings call is what shows the location section
        // from the first fix on.
        initSettings()
    }

    /**
     * Replaces the position marker and the accuracy circle for this fix, then moves the camera
     * there. It does nothing until the map has loaded, and it sets isFirstLocation only after
     * drawing.
     */
    private fun markerOnChangeLocation(location: Location) {
        if (isMapReady) {
            if ((markerOnChangeLocation) != null) {
                markerOnChangeLocation!!.remove()
            }
            if (circle != null) {
                circle!!.remove()
            }
            // createStoreMarkerLocation returns the bitmap used as the position marker's icon.
            val bitmap: Bitmap = createStoreMarkerLocation(location, true)
            markerOnChangeLocation = mMap.addMarker(
                MarkerOptions()
                    .position(latLngGPS!!)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(bitmap)
                    )
            )

            // The circle radius is the fix's accuracy in meters, so an accuracy of 12 m draws a 12
            // m circle around the position.
            circle = mMap.addCircle(
                CircleOptions().center(
                    LatLng(
                        location.latitude,
                        location.longitude
                    )
                )
                    .strokeColor(resources.getColor(R.color.colorGreen))
                    .strokeWidth(2f)
                    .fillColor(resources.getColor(R.color.colorGreenAlpha))
                    .radius(location.getAccuracy().toDouble())
            )

            // With no stored shape the camera zooms to 15 on the fix. Otherwise it moves to the
            // fix one level wider than the current view, so zoom 17 becomes 16.
            if (latLngs.isEmpty()) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngGPS, 15f))
            } else {
                mMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLngGPS,
                        mMap.cameraPosition.zoom - 1
                    )
                )
            }

            isFirstLocation = true
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Lifecycle of controllers
     * -----------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    override fun onStart() {
        super.onStart()
        findViewById<CameraKitView>(R.id.cameraKitView).onStart()
        findViewById<MapView>(R.id.mapView).onStart()

        // Connects the client built in initGPS; onConnected follows once the connection succeeds.
        mGoogleApiClient!!.connect()
    }

    override fun onResume() {
        super.onResume()
        findViewById<CameraKitView>(R.id.cameraKitView).onResume()
        findViewById<MapView>(R.id.mapView).onResume()

        // Pairs with stopCompassSensors in onPause, so only one listener is active while the
        // activity is in the foreground.
        startCompassSensors()
    }

    override fun onPause() {
        super.onPause()
        findViewById<CameraKitView>(R.id.cameraKitView).onPause()
        findViewById<MapView>(R.id.mapView).onPause()

        stopCompassSensors()
    }

    override fun onStop() {
        super.onStop()
        findViewById<CameraKitView>(R.id.cameraKitView).onStop()
        findViewById<MapView>(R.id.mapView).onStop()

        // Disconnecting stops location delivery while the activity is hidden. onStart reconnects,
        // and onConnected requests updates again.
        if (mGoogleApiClient!!.isConnected) {
            mGoogleApiClient!!.disconnect()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(R.id.mapView).onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the permission result to CameraKitView so it can respond to camera permission
        // grants.
        findViewById<CameraKitView>(R.id.cameraKitView).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * text size picker
     * ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    data class SelectTextSize(private val activity: Activity) {
        /**
         * Parallel arrays: sizeId[i] is the value stored in the settings and sizeName[i] its
         * label, from 5f as "5" up to 30f as "30".
         */
        val sizeId: Array<Float?> = arrayOfNulls(6)
        val sizeName: Array<String?> = arrayOfNulls(6)

        init {
            sizeId[0] = 5f
            sizeId[1] = 10f
            sizeId[2] = 15f
            sizeId[3] = 20f
            sizeId[4] = 25f
            sizeId[5] = 30f
            sizeName[0] = "5"
            sizeName[1] = "10"
            sizeName[2] = "15"
            sizeName[3] = "20"
            sizeName[4] = "25"
            sizeName[5] = "30"
        }

        /**
         * Preselects the last index whose size equals textSize, or index 0 (size 5) if none does.
         * Picking an item closes the dialog and reports the value and label; dismissing the dialog
         * reports nothing.
         */
        fun dialogChangeTextSize(textSize: Float, selectListener: SelectListener) {
            var checkedItem = 0
            for (i in sizeId.indices) {
                if (sizeId[i] == textSize) {
                    checkedItem = i
                }
            }
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Text size")
            builder.setSingleChoiceItems(sizeName, checkedItem) { di, i ->
                di.dismiss()
                selectListener.onMyClick(sizeId[i]!!, sizeName[i]!!)
            }
            builder.show()
        }

        /**
         * For example, getName(15f) returns "15". A size not in the list gives -1 from
         * lastIndexOf, and indexing with -1 throws.
         */
        fun getName(sizeId: Float): String {
            return sizeName[this.sizeId.lastIndexOf(sizeId)]!!
        }

        interface SelectListener {
            fun onMyClick(sizeId: Float, sizeName: String)
        }
    }

    /**
     * date time format picker
     * ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    data class SelectTextStyle(private val activity: Activity) {
        /**
         * Thirteen date formats kept in parallel with their labels. Each label is that format
         * applied to the time the picker was built, so the list shows sample output rather than
         * patterns.
         */
        val formatId: Array<SimpleDateFormat?> = arrayOfNulls(13)
        val formatName: Array<String?> = arrayOfNulls(13)

        init {
            formatId[0] = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            formatId[1] = SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z")
            formatId[2] = SimpleDateFormat("EEE, MMM d, ''yy")
            formatId[3] = SimpleDateFormat("h:mm a")
            formatId[4] = SimpleDateFormat("hh 'o''clock' a, zzzz")
            formatId[5] = SimpleDateFormat("K:mm a, z")
            formatId[6] = SimpleDateFormat("yyyyy.MMMM.dd GGG hh:mm aaa")
            formatId[7] = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z")
            formatId[8] = SimpleDateFormat("yyMMddHHmmssZ")
            formatId[9] = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            formatId[10] = SimpleDateFormat("YYYY-'W'ww-u")
            formatId[11] = SimpleDateFormat("h:mm")
            formatId[12] = SimpleDateFormat("HH:mm:ss z")
            formatName[0] = formatId[0]!!.format(Date())
            formatName[1] = formatId[1]!!.format(Date())
            formatName[2] = formatId[2]!!.format(Date())
            formatName[3] = formatId[3]!!.format(Date())
            formatName[4] = formatId[4]!!.format(Date())
            formatName[5] = formatId[5]!!.format(Date())
            formatName[6] = formatId[6]!!.format(Date())
            formatName[7] = formatId[7]!!.format(Date())
            formatName[8] = formatId[8]!!.format(Date())
            formatName[9] = formatId[9]!!.format(Date())
            formatName[10] = formatId[10]!!.format(Date())
            formatName[11] = formatId[11]!!.format(Date())
            formatName[12] = formatId[12]!!.format(Date())
        }

        /**
         * Works like the size picker but matches the format by equals. A format that matches
         * nothing preselects entry 0.
         */
        fun dialogChangeTextSize(format: SimpleDateFormat, selectListener: SelectListener) {
            var checkedItem = 0
            for (i in formatId.indices) {
                if (formatId[i] == format) {
                    checkedItem = i
                }
            }
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Date time format")
            builder.setSingleChoiceItems(formatName, checkedItem) { di, i ->
                di.dismiss()
                selectListener.onMyClick(formatId[i]!!, formatName[i]!!)
            }
            builder.show()
        }

        /**
         * Returns the sample label for a known format. An unknown format throws, because
         * lastIndexOf returns -1.
         */
        fun getName(formatId: SimpleDateFormat): String {
            return formatName[this.formatId.lastIndexOf(formatId)]!!
        }

        interface SelectListener {
            fun onMyClick(formatId: SimpleDateFormat, formatName: String)
        }
    }

    /**
     * coordinate type picker
     * ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    data class SelectCoordinateType(private val activity: Activity) {
        /**
         * The ids geo, utm and mgrs are the values onLocationChanged switches on; the labels are
         * what the dialog lists.
         */
        val typeId: Array<String?> = arrayOfNulls(3)
        val typeName: Array<String?> = arrayOfNulls(3)

        init {
            typeId[0] = "geo"
            typeId[1] = "utm"
            typeId[2] = "mgrs"
            typeName[0] = "GEO"
            typeName[1] = "UTM"
            typeName[2] = "MGRS"
        }

        /**
         * Preselects the current id, or GEO if it is not found, and reports the picked id and
         * label together.
         */
        fun dialogChange(format: String, selectListener: SelectListener) {
            var checkedItem = 0
            for (i in typeId.indices) {
                if (typeId[i] == format) {
                    checkedItem = i
                }
            }
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.coordinate_data))
            builder.setSingleChoiceItems(typeName, checkedItem) { di, i ->
                di.dismiss()
                selectListener.onMyClick(typeId[i]!!, typeName[i]!!)
            }
            builder.show()
        }

        /**
         * Throws for an id outside the three above, because lastIndexOf returns -1.
         */
        fun getName(typeId: String): String {
            return typeName[this.typeId.lastIndexOf(typeId)]!!
        }

        interface SelectListener {
            fun onMyClick(typeId: String, typeName: String)
        }
    }

    /**
     * sync of download data
     * ------------------------------------------------------------------------------------------------------------------------------------------------------------------------
     */
    inner class GetWeather : AsyncTask<String, Void, String>() {
        /**
         * Each request uses a new GetWeather, because an AsyncTask instance can run only once.
         * tempType starts as "celsius", so getTemp and getUnit take the Celsius path unless it is
         * changed.
         */
        var exception: Exception? = null
        var tempType: String = "celsius"
        var url: String? = null
        var oneCallWeather: DataWeather.OneCallWeather? = null

        /**
         * onPreExecute replaces this client, before doInBackground uses it, with one that has
         * explicit timeouts.
         */
        var client: OkHttpClient = OkHttpClient()

        override fun onPreExecute() {
            super.onPreExecute()
            // Runs on the main thread before the request and sets isWeatherLoading to hold back
            // retries. The timeouts are 60 s to connect, 10 s to write and 60 s to read.
            isWeatherLoading = true

            val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
            this.client = client
        }

        override fun doInBackground(vararg params: String): String {

            try {
                // latLngGPS is read here on the worker thread. A null throws inside the try and
                // ends up as the empty-string result.
                val latLng = latLngGPS!!
                // Starts from URL_WEATHER with its query cleared, then adds lat, lon,
                // units=metric, the current language and an app id from string resources. getTemp
                // treats the returned temperature as Celsius.
                url = Uri.parse(URL_WEATHER)
                    .buildUpon().clearQuery()
                    .appendQueryParameter("lat", "${latLng.latitude}")
                    .appendQueryParameter("lon", "${latLng.longitude}")
                    .appendQueryParameter("units", "metric")
                    .appendQueryParameter("lang", currentLanguage.language)
                    .appendQueryParameter("appid", getString(R.string.My_OPEN_WEATHER_API_KEY)).build().toString()

                val request: Request = Request.Builder()
                    .url(url!!)
                    .get()
                    .build()
                // This call blocks the worker thread. Whatever body the server sends is returned,
                // and only a thrown exception leads to the empty string.
                val response = client.newCall(request).execute()

                return response.body!!.string()
            }catch (e: Exception) {
                exception = e
                Log.e("CallWebAPI", "ERROR", e)
            }
            return ""
        }

        /**
         * This runs on the main thread. An empty string means the request failed, so parsing is
         * skipped and isWeatherReady stays unset. On success the weather section appears on the
         * next initSettings call.
         */
        override fun onPostExecute(jSONResponse: String) {
            super.onPostExecute(jSONResponse)
            hideProgressDialog()
            Log.i("CallWebAPI", jSONResponse)
            if (jSONResponse.isNotEmpty()) {
                oneCallWeather = Gson().fromJson(jSONResponse, DataWeather.OneCallWeather::class.java)
                setViewContent()

                //done
                isWeatherReady = true
            }
            // Cleared after both success and failure, so the next fix can retry while
            // isWeatherReady is still false.
            isWeatherLoading = false
        }

        /**
         * Fills the icon, description and temperature from the first entry of current.weather. A
         * missing field or an empty list throws inside the try and leaves the views unchanged,
         * while onPostExecute still sets isWeatherReady.
         */
        private fun setViewContent() {
            if (oneCallWeather == null) return

            try {
                // The icon URL is baseIconUrl followed by the entry's icon code and "@2x.png".
                Glide.with(this@CameraGLandMeasure)
                    .load("${baseIconUrl}${oneCallWeather?.current?.weather!![0].icon}@2x.png")
                    .transform(CenterCrop(), RoundedCorners(20))
                    .into(findViewById<ImageView>(R.id.weatherImageIV))

                findViewById<TextView>(R.id.descriptionTV).text = oneCallWeather?.current!!.weather[0].description

                // %,.0f rounds to a whole number with grouping separators, so 23.6 becomes "24"
                // and the label reads 24°C.
                findViewById<TextView>(R.id.tempTV).text = "${String.format("%,.0f", getTemp(oneCallWeather?.current!!.temp))}${getUnit()}"
            }catch (ex: Exception) {}
        }

        /**
         * Returns the value unchanged for Celsius. For any other tempType it uses F = C × 1.8 +
         * 32, so 20 becomes 68.
         */
        private fun getTemp(tempOriginal: Double): Double {
            return if (this.tempType == "celsius") {
                tempOriginal
            } else {
                (tempOriginal) * 1.8 + 32
            }
        }

        /**
         * Uses the same tempType test as getTemp, so the unit always matches the number shown.
         */
        private fun getUnit(): String {
            return if (this.tempType == "celsius") {
                "°C"
            } else {
                "°F"
            }
        }
    }
}
