/*
 * Shows a KML file on a map and lets the user inspect its shapes and choose which ones to import.
 * The file comes either from the system picker opened in onCreate or from an ACTION_VIEW intent
 * handled once the map has loaded. After a purchase or key check it is copied to a cache file,
 * parsed into a KmlLayer on mMap and the markerManager that onMapReady creates, and walked
 * recursively, so that each Point, LineString or Polygon geometry (including those inside a
 * MultiGeometry) becomes a ModelKML entry in modelShowList and its points join latLngZoomList for
 * the camera fit. Tapping a KML feature rebuilds modelData, markType and latLngs together, and
 * addPolygon, showDetailData, save and the bottom-sheet buttons all read these three. The end
 * drawer lists modelShowList with a live preview map per row and passes the checked entries to
 * DialogConfirmImportKML, while a GoogleApiClient connected in onStart feeds location fixes that
 * redraw a position marker and an accuracy circle.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapViewImportKmlBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogConfirmImportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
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
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.data.Feature
import com.google.maps.android.data.Geometry
import com.google.maps.android.data.kml.KmlContainer
import com.google.maps.android.data.kml.KmlLayer
import com.google.maps.android.data.kml.KmlPlacemark

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.parcelize.Parcelize

/**
 * Activity that is both the main map's ready callback and the fused-location client's connection
 * and location listener, so the map, the KML data and the GPS fixes all meet in the fields below.
 */
class DataMapViewImportKML : BaseMapMain(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    lateinit var binding: ActivityDataMapViewImportKmlBinding
    private lateinit var mapView: MapView
    /**
     * Bottom sheet that shows details of the tapped feature. setWidget makes it hideable and
     * hidden, showDetailData collapses it into view, and a map click or its close button hides it
     * again.
     */
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    private lateinit var locationManager: LocationManager

    /**
     * Last GPS fix from onLocationChanged. It stays null until the first fix arrives, and
     * cameraLocation dereferences it with !!, so the my-location button's catch turns that case
     * into a toast.
     */
    var latLngGPS: LatLng? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var mLocation: Location? = null
    /**
     * Accuracy circle for the current fix, removed and re-added by markerOnChangeLocation on every
     * update.
     */
    var circle: Circle? = null
    /**
     * Set to true once modelData has been built from a tapped KML feature.
     */
    var isInitModel = false
    /**
     * When true, each location fix also moves the camera. It is passed to the location marker icon
     * as well.
     */
    var isFollowLocation = false
    /**
     * Number of ModelKML entries that getPlacemarks appended. A MultiGeometry adds one per Point,
     * LineString or Polygon child, so a placemark holding two polygons and a point raises the
     * count by 3.
     */
    private var countPlacemarks = 0

    /**
     * Model of the currently tapped feature, assigned only inside the feature click listener. save
     * and showDetailData read it, and both are reachable only after that first tap because the
     * save FAB stays hidden until then.
     */
    lateinit var modelData: ModelKML
    var keyRef: String = ""
    /**
     * Copy of modelData.markType that decides how addPolygon draws, whether segment labels close
     * the ring, and how many points save requires.
     */
    var markType: String = ""
    var accuracy: Double = 0.0
    /**
     * Vertices of the tapped feature in file order. A map click clears this list in place; each
     * new feature tap replaces it with a fresh list.
     */
    var latLngs: ArrayList<LatLng> = ArrayList()

    /**
     * Controls whether addPolygon adds the per-segment length labels.
     */
    var showLabelLength = true
    var showColor = true

    /**
     * Setup order matters: binding must exist before setWidget and the event setters touch its
     * views, and initMap starts the asynchronous map load whose callback later supplies mMap and
     * markerManager to the KML parsing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapViewImportKmlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity = this@DataMapViewImportKML
        // This progress dialog stays up until getFileKML finishes. If the picker is cancelled,
        // onActivityResult closes the activity instead.
        showProgressDialog(activity)

        innitSetting(activity)

        database()
        setWidget()
        setEvent()
        setEventMenu()

        initMap(savedInstanceState)
        initGPS()

        // locationManager is a lateinit assigned inside initGPS, so this call has to come after
        // initGPS or it throws UninitializedPropertyAccessException.
        turnLocationTrackingOn(this, locationManager)

        // An ACTION_VIEW launch carries the file Uri in the intent itself, which onMapReady
        // processes after the map loads. Every other launch opens the picker here.
        if (intent?.action != Intent.ACTION_VIEW) {
            getKMLFromFile()
        }
    }

    /**
     * Opens the system content picker filtered to the KML MIME type. The chosen Uri arrives in
     * onActivityResult under UPLOAD_FILE.
     */
    private fun getKMLFromFile() {
        Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/vnd.google-earth.kml+xml"
            startActivityForResult(this, UPLOAD_FILE)
        }
    }

    /**
     * Log tag used by the KML parsing and click handling.
     */
    val TAG_KML = "ListDataImportKML"
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    val UPLOAD_FILE = 1023

    /**
     * Routes activity results by request code. For example, if the user backs out of the picker,
     * resultCode is not RESULT_OK, so the first branch fails; UPLOAD_FILE matches neither
     * ADD_LAYER_IMAGE nor INSERT_DATA, so the final else closes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == UPLOAD_FILE) {
            this.checkSpecialFunction(data)

        } else if (requestCode == ADD_LAYER_IMAGE) {
            if (data != null && this.isMapReady) {
                val intentImageOverlay =
                    DialogMapType.MapLayer.getIntentImageOverlay(mMap, data, modelLayerSelectList)
                centerCameraAnim(mMap, intentImageOverlay.boundingBox!!)
            }
        } else if (requestCode == INSERT_DATA) {

        } else {
            // Reached for any unhandled request code and for a picker that returned no successful
            // result.
            finish()
        }
    }

    /**
     * Gates loading behind a purchase or keys. Purchasers load directly; others with at least 5
     * keys spend 5 and see a toast with whatever useKeyAmount(5) returns; anyone with fewer keys
     * gets DialogAlertNoKey, whose onSuccess callback loads the same intent data.
     */
    private fun checkSpecialFunction(data: Intent?) {
        val context = this@DataMapViewImportKML
        val activity = this@DataMapViewImportKML
        if (context.isPurchases(activity)) {
            getFileKML(data)

        } else if (context.getKeyAmount() >= 5) {
            getFileKML(data)
            Toast.makeText(
                applicationContext,
                getString(R.string.remaining_keys) + " x" + context.useKeyAmount(5),
                Toast.LENGTH_SHORT
            ).show()

        } else {
            val title = context.getString(R.string.export_kml)
            val iconID = R.drawable.ic_kml_white
            val kml = context
            DialogAlertNoKey(activity,
                title,
                iconID,
                object : DialogAlertNoKey.SelectListener {
                    override fun onSuccess() {
                        kml.getFileKML(data)
                    }
                }
            )
        }
    }

    /**
     * Loads the picked or viewed KML. The Uri content is copied into a cache file and a
     * FileInputStream over that copy feeds KmlLayer. With a null Uri nothing is parsed, but the
     * progress dialog is still hidden at the end.
     */
    private fun getFileKML(data: Intent?) {
        val selectedFile = data?.data
        val context = this@DataMapViewImportKML

        if (selectedFile != null) {
            val contentResolver = this@DataMapViewImportKML.contentResolver
            val myFile = getFileFromUri(contentResolver, selectedFile, context.cacheDir)
            Log.i(TAG_KML, myFile.toString())
            val fileReader = FileReader(myFile)
            fileReader.readText()
            fileReader.close()

            try {
                Log.i("jfkdjkfjdkfjkdfj", "inputStream")
                // The layer shares markerManager with the location marker collection, so the KML's
                // markers and the position marker are served by the same manager on mMap.
                val layer =
                    KmlLayer(mMap, FileInputStream(myFile), context, markerManager, null, null, null, null)
                layer.addLayerToMap()

                // Fills modelShowList, latLngZoomList and countPlacemarks before the count text
                // below is set, so the text shows the final total.
                getValueFromLayer(layer)
                binding.placemarksSizeTV.text = "$countPlacemarks ${getString(R.string.items)}"

                // Replaces any earlier map-loaded callback, including the ACTION_VIEW one from
                // onMapReady, and fits the camera to every point collected from the file.
                context.mMap.setOnMapLoadedCallback {
                    centerCameraAnim(context.mMap, context.latLngZoomList)
                }

                // Each tap on a KML shape rebuilds the selection from scratch: the type is taken
                // from the geometry, all its points are flattened into one coordinate list, and
                // the properties are copied. Then the highlight, the bottom sheet and the
                // properties list are redrawn.
                layer.setOnFeatureClickListener { feature: Feature ->
                    try {
                        Log.i(TAG_KML, feature.geometry.toString())
                        isInitModel = true
                        modelData = ModelKML()

                        Log.i("fjkdjfkjkdfdf", feature.geometry.geometryType)
                        // For a MultiGeometry the else branch loops over the children, and each
                        // child overwrites markType, so the last recognised child wins: children
                        // [Polygon, Point] give MARK_TYPE_POINT.
                        when (feature.geometry.geometryType) {
                            "Polygon" -> {
                                modelData.markType = MARK_TYPE_AREA
                            }
                            "LineString" -> {
                                modelData.markType = MARK_TYPE_LENGTH
                            }
                            "Point" -> {
                                modelData.markType = MARK_TYPE_POINT
                            }
                            else -> {
                                var geometri = feature.geometry.geometryObject as ArrayList<Geometry<*>>
                                geometri.forEach {
                                    Log.i(TAG_KML, it.geometryType)
                                    Log.i(TAG_KML, it.geometryObject.toString())

                                    when (it.geometryType) {
                                        "Polygon" -> {
                                            modelData.markType = MARK_TYPE_AREA
                                        }
                                        "LineString" -> {
                                            modelData.markType = MARK_TYPE_LENGTH
                                        }
                                        "Point" -> {
                                            modelData.markType = MARK_TYPE_POINT
                                        }

                                    }
                                }
                            }

                        }

                        Log.i(TAG_KML, feature.geometry.geometryObject.toString())

                        // A fresh list, so points from a previously tapped feature never leak into
                        // this one.
                        modelData.coordinates = ArrayList()

                        // Polygons contribute only their first ring, the outer boundary, so holes
                        // are dropped. A MultiGeometry's children are concatenated into one list:
                        // two polygons with 4 and 5 outer points give 9 coordinates under the
                        // single markType chosen above. Geometry types not listed here leave the
                        // list empty.
                        when (feature.geometry.geometryType) {
                            "Polygon" -> {
                                @Suppress("UNCHECKED_CAST")
                                var geometri = feature.geometry.geometryObject as List<*>
                                geometri[0] as List<LatLng>

                                for (point: LatLng in geometri[0] as List<LatLng>) {
                                    modelData.coordinates!!.add(GeoPoint(point.latitude, point.longitude))
                                }
                            }
                            "LineString" -> {
                                @Suppress("UNCHECKED_CAST")
                                var geometri = feature.geometry.geometryObject as List<LatLng>
                                for (point: LatLng in geometri) {
                                    modelData.coordinates!!.add(GeoPoint(point.latitude, point.longitude))
                                }
                            }

                            "Point" -> {
                                var geometri = feature.geometry.geometryObject as LatLng
                                modelData.coordinates!!.add(GeoPoint(geometri.latitude, geometri.longitude))
                            }

                            "MultiGeometry" -> {
                                var geometri = feature.geometry.geometryObject as ArrayList<Geometry<*>>
                                geometri.forEach {
                                    when (it.geometryType) {
                                        "Polygon" -> {
                                            @Suppress("UNCHECKED_CAST")
                                            var geometriPoly = it.geometryObject as List<*>
                                            geometriPoly[0] as List<LatLng>

                                            for (point: LatLng in geometriPoly[0] as List<LatLng>) {
                                                modelData.coordinates!!.add(GeoPoint(point.latitude, point.longitude))
                                            }
                                        }

                                        "LineString" -> {
                                            @Suppress("UNCHECKED_CAST")
                                            var geometriPoly = it.geometryObject as List<LatLng>
                                            for (point: LatLng in geometriPoly) {
                                                modelData.coordinates!!.add(
                                                    GeoPoint(
                                                        point.latitude,
                                                        point.longitude
                                                    )
                                                )
                                            }
                                        }

                                        "Point" -> {
                                            var geometriPoly = it.geometryObject as LatLng
                                            modelData.coordinates!!.add(
                                                GeoPoint(
                                                    geometriPoly.latitude,
                                                    geometriPoly.longitude
                                                )
                                            )
                                        }

                                    }

                                }
                            }

                        }

                        // Mirrors the model into the markType and latLngs fields, because
                        // addPolygon, showDetailData, save and the segment labels read those
                        // fields rather than modelData.
                        markType = modelData.markType
                        latLngs = ArrayList()
                        if (modelData.coordinates != null) {
                            for (point in modelData.coordinates!!) {
                                latLngs.add(LatLng(point.latitude, point.longitude))
                            }
                        }

                        // createDate records the time of the tap, not any date in the file.
                        modelData.createDate = Timestamp(Calendar.getInstance().time)

                        // Reset so that the properties panel and the save extras hold only this
                        // feature's properties.
                        modelPropertiesList = ArrayList()

                        modelData.extendedDatas = ArrayList()

                        Log.i("jffkdjfkdjfdf", feature.hasProperties().toString())
                        Log.i("jffkdjfkdjfdf", feature.hasProperty("ExtendedData").toString())

                        // Each property entry prints as "key=value"
                        for (property in feature.properties) {
                            // limit = 2 splits at the first "=" only, so "note=a=b" gives key
                            // "note" and value "a=b". An entry with no "=" yields a single
                            // element, and proper[1] then throws into the catch below, which shows
                            // the exception as a toast.
                            var proper = property.toString().split("=", limit = 2)

                            // Every key except "name" is listed. A "Detail" key is both listed and
                            // used as the description.
                            if (isNoForbiddenName(proper[0])) {
                                modelPropertiesList.add(ModelProperties(proper[0], proper[1]))
                                modelData.extendedDatas.add(ModelProperties(proper[0], proper[1]))
                            }
                            if (isDescription(proper[0])) {
                                modelData.description = proper[1]
                            }
                        }

                        // A feature without a name property gets an empty name, which
                        // showDetailData displays as not_specified.
                        modelData.name = feature.getProperty("name") ?: ""

                        Log.i(TAG_KML, feature.geometry.geometryType.toString())
                        Log.i(TAG_KML, modelData.markType)

                        // addPolygon must run first: it draws the highlight and recentres on
                        // latLngs, and showDetailData then reads the same latLngs and modelData to
                        // fill the sheet.
                        addPolygon()
                        showDetailData()

                        // เพิ่ม list item
                        setAdapter()

                    } catch (e: Exception) {
                        // A failure anywhere in handling the tap, such as an unexpected geometry
                        // object type failing a cast, is shown as a toast and leaves the activity
                        // open.
                        Log.i(TAG_KML, e.toString())
                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
                    }

                }

            } catch (e: Exception) {
                // A file KmlLayer cannot parse ends the screen after the toast.
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
                finish()
            } finally {
                // Runs on both success and failure, so each load leaves no copy behind in
                // cacheDir.
                myFile.delete()
            }
        }
        hideProgressDialog()
    }

    /**
     * True for every key except the exact string "name", which is kept out of the property lists
     * because it is shown as the title instead.
     */
    private fun isNoForbiddenName(proper: String): Boolean {
        return (proper != "name")
    }

    /**
     * Exact, case-sensitive match, so only a key spelled "Detail" becomes the description.
     */
    private fun isDescription(proper: String): Boolean {
        return (proper == "Detail")
    }

    /**
     * Walks top-level placemarks first, then descends into folders and documents.
     */
    private fun getValueFromLayer(layer: KmlLayer) {
        if (layer.hasPlacemarks()) {
            val placemarkList = layer.placemarks
            getPlacemarks(placemarkList)
        }
        if (layer.hasContainers()) {

            val containerList = layer.containers
            accessContainers(containerList)
        }

    }

    /**
     * Depth-first recursion: a container's own placemarks are collected before its nested
     * containers, so the list order follows the file's nesting. Each nesting level adds one stack
     * frame.
     */
    private fun accessContainers(containerList: Iterable<KmlContainer>) {
        for (container in containerList) {
            if (container.hasPlacemarks()) {
                val placemarkList = container.placemarks
                getPlacemarks(placemarkList)
            }
            if (container.hasContainers()) {
                val containerList2 = container.containers
                accessContainers(containerList2)
            }
        }
    }

    /**
     * Properties of the tapped feature. setAdapter sorts them in place by name, and save sends
     * them as a Parcelable list to InputData.
     */
    var modelPropertiesList: ArrayList<ModelProperties> = ArrayList()
    var modelList: ArrayList<ModelData> = ArrayList()


    /**
     * Turns each placemark into ModelKML entries on modelShowList and adds all their points to
     * latLngZoomList. Plain Point, LineString and Polygon placemarks keep the properties and
     * description parsed below. A MultiGeometry instead yields one new entry per recognised child,
     * carrying only the placemark's name, so those entries have no extended data or description.
     * Unrecognised geometry types add nothing and are not counted.
     */
    private fun getPlacemarks(placemarkList: Iterable<KmlPlacemark>) {
        ModelKML()

        for (placemark in placemarkList) {
            Log.i(TAG_KML, placemark.geometry.geometryType.toString())
            Log.i(TAG_KML, placemark.geometry.toString())


            // Get the coordinates we want and add to model
            var model = ModelKML()
            model.name = placemark.getProperty("name") ?: ""

            //เพิ่ม extend data of placemark
            model.extendedDatas = ArrayList()
            // Same split and filtering rules as in the feature click listener.
            for (property in placemark.properties) {
                var proper = property.toString().split("=", limit = 2)

                if (isNoForbiddenName(proper[0])) {
                    model.extendedDatas.add(ModelProperties(proper[0], proper[1]))
                }

                if (isDescription(proper[0])) {
                    model.description = proper[1]
                }
            }

            model.coordinates = ArrayList()

            Log.i("jfkdjfkdfdf", placemark.geometry.geometryType)
            when (placemark.geometry.geometryType) {
                "Point" -> {
                    var geometri = placemark.geometry.geometryObject as LatLng
                    latLngZoomList.add(geometri)

                    model.coordinates!!.add(GeoPoint(geometri.latitude, geometri.longitude))
                    model.markType = MARK_TYPE_POINT

                    modelShowList.add(model)
                    countPlacemarks++

                }
                "LineString" -> {
                    @Suppress("UNCHECKED_CAST")
                    var geometri = placemark.geometry.geometryObject as List<LatLng>
                    for (point: LatLng in geometri) {
                        latLngZoomList.add(point)
                        model.coordinates!!.add(GeoPoint(point.latitude, point.longitude))
                    }
                    model.markType = MARK_TYPE_LENGTH

                    modelShowList.add(model)
                    countPlacemarks++

                }
                "Polygon" -> {
                    @Suppress("UNCHECKED_CAST")
                    var geometri = placemark.geometry.geometryObject as List<*>
                    geometri[0] as List<LatLng>
                    // Only the outer ring, the first element of the polygon's ring list, is
                    // imported.
                    for (point: LatLng in geometri[0] as List<LatLng>) {
                        latLngZoomList.add(point)
                        model.coordinates!!.add(GeoPoint(point.latitude, point.longitude))
                    }
                    model.markType = MARK_TYPE_AREA

                    modelShowList.add(model)
                    countPlacemarks++

                }

                "MultiGeometry" -> {
                    var geometri = placemark.geometry.geometryObject as ArrayList<Geometry<*>>
                    geometri.forEach {

                        Log.i(TAG_KML, it.geometryType)
                        Log.i(TAG_KML, it.geometryObject.toString())

                        // Get the coordinates we want and add to model
                        var model = ModelKML()
                        model.name = placemark.getProperty("name") ?: ""
                        model.coordinates = ArrayList()

                        Log.i("jfkdjfkdfdf", it.geometryType)
                        when (it.geometryType) {
                            "Point" -> {
                                var geometri = it.geometryObject as LatLng
                                latLngZoomList.add(geometri)

                                model.coordinates!!.add(GeoPoint(geometri.latitude, geometri.longitude))
                                model.markType = MARK_TYPE_POINT

                                modelShowList.add(model)
                                countPlacemarks++

                            }
                            "LineString" -> {
                                @Suppress("UNCHECKED_CAST")
                                var geometri = it.geometryObject as List<LatLng>
                                for (point: LatLng in geometri) {
                                    latLngZoomList.add(point)
                                    model.coordinates!!.add(GeoPoint(point.latitude, point.longitude))
                                }
                                model.markType = MARK_TYPE_LENGTH

                                modelShowList.add(model)
                                countPlacemarks++

                            }
                            "Polygon" -> {
                                @Suppress("UNCHECKED_CAST")
                                var geometri = it.geometryObject as List<*>
                                geometri[0] as List<LatLng>
                                for (point: LatLng in geometri[0] as List<LatLng>) {
                                    latLngZoomList.add(point)
                                    model.coordinates!!.add(GeoPoint(point.latitude, point.longitude))
                                }
                                model.markType = MARK_TYPE_AREA

                                modelShowList.add(model)
                                countPlacemarks++

                            }
                        }
                    }
                }

            }

        }

    }

    /**
     * Entries listed in the end drawer. isSelect is toggled by row checkboxes and the select-all
     * box, and the confirm button sends only the selected entries.
     */
    val modelShowList = ArrayList<ModelKML>()

    /**
     * Copies the content Uri into a new temporary file in cacheDir and returns it. If the resolver
     * returns no stream, the file is left empty. The caller deletes the file.
     */
    private fun getFileFromUri(contentResolver: ContentResolver, uri: Uri, cacheDir: File): File {
        val temporaryFile = File.createTempFile("suffix", "prefix", cacheDir)
        FileOutputStream(temporaryFile).use { outputStream ->
            contentResolver
                .openInputStream(uri)
                ?.use { inputStream -> inputStream.copyTo(outputStream) }
        }
        return temporaryFile
    }

    private fun database() {
        databaseInnit(this)
    }

    /**
     * Until a feature is tapped, the detail sheet and both action FABs stay hidden; showDetailData
     * reveals them and a map click hides them again.
     */
    private fun setWidget() {
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN

        binding.addLandMeasureFAB.visibility = View.GONE
        binding.saveLandMeasureFAB.visibility = View.GONE
    }

    /**
     * The drawer is locked closed, so users cannot swipe it open, though openDrawer from
     * viewDataListRL still opens it. Each opening rebuilds the list through showDataList.
     */
    @Suppress("DEPRECATION")
    private fun setEventMenu() {
        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawer,
            null,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawer.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()

        val toggle = object : ActionBarDrawerToggle(
            this,
            binding.drawer,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                showDataList()
            }
        }
        binding.drawer.setDrawerListener(toggle)
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        toggle.syncState()

        val kml = this@DataMapViewImportKML
        // Sets every entry's flag, then rebuilds the adapter so the row checkboxes and the confirm
        // button reflect the new state.
        binding.navView.selectAllCB.setOnCheckedChangeListener { _, isChecked ->
            for (model in modelShowList) {
                model.isSelect = isChecked
            }
            kml.setAdap()

        }

        binding.navView.confirmImportLL.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.END)

            val activity = kml
            // Snapshot of the checked entries, shadowing the field, passed to the confirmation
            // dialog.
            val modelShowList = modelShowList.filter { it.isSelect }
            DialogConfirmImportKML(activity, modelShowList)
        }

    }

    private fun setEvent() {
        val kml = this@DataMapViewImportKML

        binding.backLL.setOnClickListener { finish() }

        // Re-enables tracking, then jumps to the last fix. Before any fix exists, cameraLocation
        // throws and the catch shows the not-found toast.
        binding.myLocationFAB.setOnClickListener {
            turnLocationTrackingOn(kml, locationManager)
            try {
                cameraLocation()
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.alert_not_find_loaction),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }

        binding.typeMapFAB.setOnClickListener { dialogMapType() }

        binding.viewDataListRL.setOnClickListener {
            binding.drawer.openDrawer(GravityCompat.END)
        }

        // Hands the tapped feature's type and serialised points to CheckPermission so they can be
        // measured again there.
        binding.addLandMeasureFAB.setOnClickListener {
            val intent = Intent(kml.application, CheckPermission::class.java)
            intent.putExtra("markType", kml.markType)
            intent.putExtra("data", kml.convertLatLngToStringOfRemem(kml.latLngs))
            kml.startActivity(intent)
        }

        binding.saveLandMeasureFAB.setOnClickListener {
            kml.save()
        }

    }

    /**
     * Sends the tapped feature to InputData only if it has enough points: at least 3 for an area,
     * 2 for a length, and 1 for anything else. A LineString with one coordinate gets the length
     * alert; the last branch reuses that same alert text.
     */
    private fun save() {
        val kml = this@DataMapViewImportKML
        val intent = Intent(kml, InputData::class.java)
        intent.putExtra("status", "save")
        intent.putExtra("markType", markType)
        intent.putExtra("name", modelData.name)
        intent.putExtra("data", kml.convertLatLngToStringOfRemem(latLngs))
        intent.putParcelableArrayListExtra("propertiesKml", modelPropertiesList)

        if (markType == MARK_TYPE_AREA) {
            if (latLngs.size >= 3) {
                // The result comes back as INSERT_DATA, which onActivityResult deliberately
                // ignores.
                startActivityForResult(intent, INSERT_DATA)

            } else {
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_area)
                )
            }

        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.size >= 2) {
                startActivityForResult(intent, INSERT_DATA)

            } else {
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_length)
                )
            }

        } else {
            if (latLngs.size >= 1) {
                startActivityForResult(intent, INSERT_DATA)

            } else {
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_rule_add_coordinate_length)
                )
            }

        }


    }


    /**
     * Layers chosen in the map-type dialog, kept across openings of the dialog and also passed to
     * the image-overlay result handling.
     */
    val modelLayerSelectList = ArrayList<DialogMapType.ModelLayerSelect>()

    /**
     * Opens the base-map and layer dialog. Its callbacks change the map type, add or configure
     * overlay layers, or zoom to a layer's bounding box when it has one.
     */
    private fun dialogMapType() {
        val context = this@DataMapViewImportKML
        DialogMapType(context,
            mMap.mapType,
            modelLayerSelectList,
            object : DialogMapType.SelectListener {
                override fun onSelectBaseMap(
                    mapType: Int,
                    modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>
                ) {
                    mMap.mapType = mapType
                }

                override fun onAddLayer(layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                    DialogMapType.MapLayer.addLayer(
                        context.applicationContext,
                        mMap,
                        layerSelectList
                    )
                }

                override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                    DialogMapType.MapLayer.configLayer(modelLayerSelect)
                }

                override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                    if (modelLayerSelect.boundingBox != null) {
                        centerCameraAnim(mMap, modelLayerSelect.boundingBox!!)
                    }
                }

            })
    }

    /**
     * The MapView needs the activity's lifecycle forwarded: onCreate here, and onStart through
     * onDestroy in the overrides below. getMapAsync later calls onMapReady.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = this.findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    /**
     * The client is connected in onStart and disconnected in onStop. Its onConnected callback
     * starts the location updates.
     */
    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
    }

    /**
     * Creates the map state that the rest of the activity depends on: mMap, isMapReady, and the
     * markerManager used by KmlLayer and by the location marker collection.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        isMapReady = true
        val kml = this@DataMapViewImportKML

        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        kml.setCompassMove(binding.imageCompassMapRL)

        this.markerManager = MarkerManager(googleMap)

        // A separate collection holds only the position marker; tapping it just pans the camera,
        // and returning true suppresses the default marker behaviour.
        this.markerCollectionMyLocation = markerManager.newCollection()
        this.markerCollectionMyLocation.setOnMarkerClickListener { marker ->
            kml.mMap.animateCamera(
                CameraUpdateFactory.newLatLng(
                    marker.position
                )
            )
            true
        }

        // For ACTION_VIEW, the intent itself is passed as the data, so getFileKML reads the viewed
        // file's Uri from it once the map can hold the layer.
        mMap.setOnMapLoadedCallback {
            if (intent?.action == Intent.ACTION_VIEW) {
                kml.checkSpecialFunction(intent)
            }

        }

        mMap.setOnCameraMoveListener {
            kml.refreshCompass(binding.imageCompassMapRL, false)
        }

        // Tapping empty map deselects: the sheet and FABs are hidden, latLngs is cleared in place,
        // and addPolygon then removes the highlight shapes and the length labels.
        mMap.setOnMapClickListener {
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
            binding.addLandMeasureFAB.visibility = View.GONE
            binding.saveLandMeasureFAB.visibility = View.GONE

            latLngs.clear()
            kml.addPolygon()

        }

        // Taps on markers and shapes reopen the sheet for the current modelData. Returning true
        // suppresses the default info window and camera move for markers.
        mMap.setOnMarkerClickListener { marker ->
            kml.showDetailData()
            true
        }

        mMap.setOnPolygonClickListener { polygon ->
            kml.showDetailData()
        }

        mMap.setOnPolylineClickListener { polyline ->
            kml.showDetailData()
        }

    }

    /**
     * Fills the bottom sheet from modelData and latLngs and re-registers its button listeners.
     * Area rows show both length and area, length rows show only length, and other types show
     * neither, even though both values are computed every time.
     */
    @SuppressLint("SimpleDateFormat")
    private fun showDetailData() {
        val context = this@DataMapViewImportKML
        context.mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
        context.binding.addLandMeasureFAB.visibility = View.VISIBLE
        context.binding.saveLandMeasureFAB.visibility = View.VISIBLE

        // Returns the sheet to the top so details of a newly tapped feature are not shown scrolled
        // down.
        context.binding.contentData.detailBSh.fullScroll(View.FOCUS_UP);
        context.binding.contentData.detailBSh.scrollTo(0, 0);

        context.binding.contentData.nameTV.text =
            context.modelData.name.ifEmpty { getString(R.string.not_specified) }
        if (context.modelData.description.isNotEmpty()) {
            context.binding.contentData.descTV.visibility = View.VISIBLE
            context.binding.contentData.descTV.text = context.modelData.description

        } else {
            context.binding.contentData.descTV.visibility = View.GONE
        }

        val centerPoint: LatLng = context.getPolygonCenterPoint(context.latLngs)
        context.binding.contentData.latLngTV.text = "${centerPoint.latitude}, ${centerPoint.longitude}"
        // Cleared first so a place name from the previous feature is not visible while the lookup
        // for this centre is pending.
        context.binding.contentData.locationTV.text = ""

        val activity = context
        MyLocation.getPlaceName(
            activity,
            centerPoint.latitude,
            centerPoint.longitude,
            object : MyLocation.SelectListener {
                override fun onFinish(name: String) {
                    context.binding.contentData.locationTV.text = name

                }
            })

        val df = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        binding.contentData.createDateBottomTV.text = df.format(modelData.createDate!!.toDate())

        if (modelData.markType == MARK_TYPE_AREA) {
            context.binding.contentData.layoutAreaCalDetailLL.visibility = View.VISIBLE
            context.binding.contentData.layoutLengthCalDetailLL.visibility = View.VISIBLE

        } else if (modelData.markType == MARK_TYPE_LENGTH) {
            context.binding.contentData.layoutAreaCalDetailLL.visibility = View.GONE
            context.binding.contentData.layoutLengthCalDetailLL.visibility = View.VISIBLE

        } else {
            context.binding.contentData.layoutAreaCalDetailLL.visibility = View.GONE
            context.binding.contentData.layoutLengthCalDetailLL.visibility = View.GONE

        }
        // Uses the markType field rather than modelData.markType; both are assigned together in
        // the feature click listener.
        context.binding.contentData.lengthDetailTV.text = context.calculateLength(
            context,
            markType,
            latLngs
        )
        context.binding.contentData.areaSizeDetailTV.text = context.calculateArea(
            context,
            SphericalUtil.computeArea(latLngs)
        )

        setEventBottomDetail(modelData.markType, latLngs)

        context.binding.contentData.layoutLocationLL.setOnClickListener {
            context.copyToClipboard(
                this,
                context.binding.contentData.locationTV.text.toString()
            )
        }
        context.binding.contentData.layoutGEOLL.setOnClickListener {
            context.copyToClipboard(this, context.binding.contentData.latLngTV.text.toString())
        }

        // The native ad is loaded only for users without a purchase.
        if (!isPurchases(activity)) {
            context.refreshAd(context.binding.contentData.layoutAdsNativeCV)
        }

    }

    /**
     * Wires the sheet's buttons to the given type and point list. Because showDetailData calls
     * this on every tap, the listeners always capture the current selection.
     */
    private fun setEventBottomDetail(
        markType: String,
        latLngs: ArrayList<LatLng>
    ) {
        val context = this@DataMapViewImportKML
        context.binding.contentData.closeDetailBottomLL.setOnClickListener {
            context.mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        }

        context.binding.contentData.lengthSelectDetailRL.setOnClickListener {
            // A copy, so appending the first point to close the ring does not change latLngs
            // itself.
            val list: ArrayList<LatLng> = ArrayList()
            for (latLng in latLngs) {
                list.add(latLng)
            }

            // Close the ring so the length includes the last edge of an area
            if (markType == "area" && latLngs.isNotEmpty()) {
                list.add(latLngs[0])
            }
            // Length in metres along the geodesic path. For a square with 100 m sides, the closed
            // list A,B,C,D,A gives about 400 m, while the open list A,B,C,D would give 300 m.
            var lengthMeters = SphericalUtil.computeLength(list)
            val activity = context
            // The dialog receives the current unit setting and the raw metres. Its callback
            // re-renders the sheet text from latLngs after the user picks a unit.
            DialogChangeUnitLength(
                activity,
                activity.getSettingUnitLength(activity)!!,
                lengthMeters,
                object : DialogChangeUnitLength.ButtonClickListener {
                    override fun onClick(name: String?) {
                        context.binding.contentData.lengthDetailTV.text =
                            context.calculateLength(context, markType, latLngs)
                    }
                }
            )
        }

        context.binding.contentData.areaSelectDetailRL.setOnClickListener {
            val activity = context
            // Same pattern for area: the dialog gets the area in square metres, and its callback
            // recomputes the sheet text after a unit change.
            DialogChangeUnitArea(
                activity,
                activity.getSettingUnitArea(activity)!!,
                SphericalUtil.computeArea(latLngs),
                object : DialogChangeUnitArea.ButtonClickListener {
                    override fun onClick(name: String?) {
                        activity.binding.contentData.areaSizeDetailTV.text =
                            activity.calculateArea(activity, SphericalUtil.computeArea(latLngs))
                    }
                }
            )
        }

        context.binding.contentData.calculatorDetailCV.setOnClickListener {
            context.dialogCalculator(this, modelData.markType, latLngs)
        }

        context.binding.contentData.searchDirectionDetailCV.setOnClickListener {
            context.directionLocation(this, latLngs, latLngGPS)
        }

    }

    // #Ads Native
    private fun refreshAd(layoutAdsNativeCV: CardView) {
        val adFrame = findViewById<View>(R.id.ad_frame)

        val builder = AdLoader.Builder(this, getString(R.string.My_Native_Other))

        val kml = this@DataMapViewImportKML
        builder.forNativeAd { nativeAd ->
            // OnUnifiedNativeAdLoadedListener implementation.
            try {
                val adView = kml.layoutInflater
                    .inflate(R.layout.ad_unified_other, null) as NativeAdView
                kml.populateUnifiedNativeAdView(nativeAd, adView)
                (adFrame as FrameLayout).removeAllViews()
                (adFrame as FrameLayout).addView(adView)
            } catch (e: Exception) {
            }


        }
        // Video ads start muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                layoutAdsNativeCV.visibility = View.GONE
            }

            override fun onAdLoaded() {
                layoutAdsNativeCV.visibility = View.VISIBLE
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Kept so the previous ad can be destroyed when a new one is shown, and again in onDestroy.
     */
    var currentNativeAd: NativeAd? = null

    private fun populateUnifiedNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        // You must call destroy on old ads when you are done with them,
        // otherwise you will have a memory leak.
        currentNativeAd?.destroy()
        currentNativeAd = nativeAd

        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.mediaContent = nativeAd.mediaContent

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // A missing icon collapses its slot with GONE, while the other optional assets use
        // INVISIBLE and keep their space in the layout.
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

    }

    /**
     * Highlight shapes for the tapped feature. addPolygon removes them from the map before drawing
     * new ones, so at most one selection is drawn.
     */
    var polygonList = ArrayList<Polygon>()
    var polylineList = ArrayList<Polyline>()

    /**
     * Current position marker, replaced on each location fix.
     */
    var markerOnChangeLocation: Marker? = null

    /**
     * Redraws the selection highlight from latLngs: areas become a clickable polygon and lengths a
     * polyline, both drawn at zIndex 10 with twice widthLine. Points get no shape here. Labels are
     * then refreshed and the camera is fitted to the points.
     */
    private fun addPolygon() {
        for (polygon in polygonList) {
            polygon.remove()
        }
        for (polyline in polylineList) {
            polyline.remove()
        }

        polygonList.clear()
        polylineList.clear()

        if (markType == MARK_TYPE_AREA) {
            if (latLngs.isNotEmpty()) {
                if (showColor) {
                    // The fill keeps colorFill's RGB and forces alpha to 150 out of 255. For
                    // example, "#FF8800" gives ARGB(150, 255, 136, 0), because shifting by 16 and
                    // by 8 and masking with 0xff pulls out red and green, and the last mask pulls
                    // out blue.
                    polygonList.add(mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(widthLine.toFloat() * 2f)
                            .clickable(true)
                            .zIndex(10f)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    150,
                                    (Color.parseColor(colorFill) shr 16) and 0xff,
                                    (Color.parseColor(colorFill) shr 8) and 0xff,
                                    Color.parseColor(colorFill) and 0xff
                                )
                            )
                    ))
                } else {
                    polygonList.add(mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(widthLine.toFloat() * 2f)
                            .clickable(true)
                            .zIndex(10f)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    150,
                                    (Color.parseColor(colorFill) shr 16) and 0xff,
                                    (Color.parseColor(colorFill) shr 8) and 0xff,
                                    Color.parseColor(colorFill) and 0xff
                                )
                            )
                    ))
                }
            }

        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.isNotEmpty()) {
                polylineList.add(mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(widthLine.toFloat() * 2f)
                        .zIndex(10f)
                        .color(Color.parseColor(colorLine))
                ))
            }

        }

        if (showLabelLength) {
            addMarkerCenterLine()

        }

        centerCameraAnim(mMap, latLngs)
    }

    /**
     * Length labels placed at segment midpoints, rebuilt by addMarkerCenterLine.
     */
    var markerMeasureBetween: ArrayList<Marker> = ArrayList()


    /**
     * Puts a length label at the midpoint of each segment once there are at least 2 points. The
     * closing edge is labelled only for areas: a triangle A,B,C as an area gets AB, BC and CA,
     * while as a length it gets AB and BC, because the last iteration leaves the list empty and is
     * skipped.
     */
    private fun addMarkerCenterLine() {
        for (marker in markerMeasureBetween) {
            marker.remove()
        }
        markerMeasureBetween.clear()

        if (latLngs.size >= 2) {

            for (i in 0 until latLngs.size) {
                var list = ArrayList<LatLng>()
                if (i == latLngs.size - 1) {
                    if (markType == MARK_TYPE_AREA) {
                        list.add(latLngs[i])
                        list.add(latLngs[0])
                    }
                } else {
                    list.add(latLngs[i])
                    list.add(latLngs[i + 1])
                }
                if (list.isNotEmpty()) {
                    val centerPoint = computeCentroid(list)

                    val activity = this
                    val icon = createStoreMarkerCenterLabel(
                        activity,
                        false,
                        calculateLength(
                            activity,
                            false,
                            list[0],
                            list[1]
                        )
                    )

                    markerMeasureBetween.add(
                        mMap.addMarker(
                            MarkerOptions()
                                .position(centerPoint)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                        )
                    )
                }
            }
        }
    }

    /**
     * Plain arithmetic mean of latitudes and longitudes, not a geodesic midpoint. (10,100) and
     * (12,102) give (11,101). An empty list would divide 0.0 by 0 and give NaN, but the only
     * caller here passes exactly two points.
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val size = points.size
        var latitude = 0.0
        var longitude = 0.0
        for (point in points) {
            latitude += point.latitude
            longitude += point.longitude
        }
        return LatLng(latitude / size, longitude / size)
    }

    override fun onConnected(bundle: Bundle?) {
        // Requests updates first. If neither location permission is granted, the last known
        // location is not read; startLocationUpdates makes the same permission check.
        startLocationUpdates() //first time

        val context = this@DataMapViewImportKML
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val googleApiClient = mGoogleApiClient
            if (googleApiClient != null) {
                mLocation =
                    LocationServices.FusedLocationApi.getLastLocation(googleApiClient)

                // With no cached fix, updates are requested a second time so that a fix still
                // arrives.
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
     * Asks for high-accuracy fixes about once per second, delivered to onLocationChanged because
     * this activity is the listener. Without location permission, nothing is requested.
     */
    protected fun startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000)
            .setFastestInterval(1000)
        // Request location updates

        val context = this@DataMapViewImportKML
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val googleApiClient = mGoogleApiClient
            if (googleApiClient != null) {
                mLocationRequest?.let {
                    LocationServices.FusedLocationApi.requestLocationUpdates(
                        googleApiClient,
                        it, this
                    )
                }
            }
        }
    }

    override fun onConnectionSuspended(i: Int) {
        // Reconnects straight away so location updates resume after a suspension.
        mGoogleApiClient!!.connect()
    }

    /**
     * Stores the fix before redrawing the marker, because markerOnChangeLocation and
     * cameraLocation both read latLngGPS.
     */
    override fun onLocationChanged(location: Location) {
        latLngGPS = LatLng(location.latitude, location.longitude)

        markerOnChangeLocation(location)

        if (isFollowLocation) {
            cameraLocation()
        }
    }

    /**
     * Keeps the user's zoom if it is already 15 or more, otherwise jumps to 16: zoom 12 becomes
     * 16, while 15.5 and 18 stay as they are.
     */
    private fun cameraLocation() {
        val kml = this@DataMapViewImportKML
        var zoom = kml.mMap.cameraPosition.zoom
        if (zoom < 15f) {
            zoom = 16f
        }
        kml.mMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(kml.latLngGPS!!.latitude, kml.latLngGPS!!.longitude),
                zoom
            )
        )

    }

    /**
     * Replaces the position marker and accuracy circle. The circle's radius is the fix accuracy in
     * metres, so an accuracy of 12.5 draws a 12.5 m circle around the fix.
     */
    private fun markerOnChangeLocation(location: Location) {
        markerOnChangeLocation?.let {
            it.remove()
        }
        circle?.let {
            it.remove()
        }

        val context = this
        val icon: Bitmap = createStoreMarkerLocation(location, isFollowLocation)

        this.markerOnChangeLocation = markerCollectionMyLocation.addMarker(
            MarkerOptions()
                .position(this.latLngGPS!!)
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
        )

        this.circle = mMap.addCircle(
            CircleOptions()
                .center(LatLng(location.latitude, location.longitude))
                .strokeColor(context.resources.getColor(R.color.colorGreen))
                .strokeWidth(2f)
                .fillColor(context.resources.getColor(R.color.colorGreenAlpha))
                .radius(location.accuracy.toDouble())
        )
    }


    /**
     * The toolbar's home button closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The client connects here and disconnects in onStop, so location updates run only while the
     * activity is visible.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
        // Connect the client.
        mGoogleApiClient!!.connect()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
        // Disconnects only when connected, since the connection may still be pending or may have
        // failed.
        if (mGoogleApiClient!!.isConnected) {
            mGoogleApiClient!!.disconnect()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Besides the main MapView, the preview maps in the drawer rows and the current native ad have
     * to be released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        (binding.navView.dataRCV.adapter as? DataAdapter)?.release()
        currentNativeAd?.destroy()
        currentNativeAd = null
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Sorts properties by name with plain string comparison, which is case-sensitive, and binds
     * them to a new adapter each time a feature is tapped.
     */
    private fun setAdapter() {
        modelPropertiesList.sortBy { it.name }
        val adapter =
            DataPropertiesAdapter(this, modelPropertiesList)
        binding.contentData.propertiesRCV.adapter = adapter
        val lnManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.contentData.propertiesRCV.layoutManager = lnManager
    }

    /**
     * The count covers modelShowList entries, which can exceed the number of placemarks when
     * MultiGeometry children are split out.
     */
    fun showDataList() {
        binding.navView.countTV.text = "${modelShowList.size} รายการ"

        setAdap()
    }

    /**
     * A new adapter is built on every call, so the old adapter's row maps are paused and destroyed
     * before it is replaced. The confirm button is then refreshed.
     */
    private fun setAdap() {
        val activity = this
        val adapter = DataAdapter(applicationContext, activity, mMap)
        (binding.navView.dataRCV.adapter as? DataAdapter)?.release()
        binding.navView.dataRCV.adapter = adapter
        val lnManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.navView.dataRCV.layoutManager = lnManager

        checkConfirm()
    }

    /**
     * Shows the confirm button with the number of selected entries, for example the confirm text
     * followed by "[3]" when three rows are checked, and hides it when none are.
     */
    private fun checkConfirm() {
        val modelShowList = modelShowList.filter { it.isSelect }
        if (modelShowList.isNotEmpty()) {
            binding.navView.confirmImportTV.text = "${getString(R.string.confirm)}[${modelShowList.size}]"
            binding.navView.confirmImportLL.visibility = View.VISIBLE

        } else {
            binding.navView.confirmImportLL.visibility = View.GONE

        }
    }

    /**
     * Drawer rows for modelShowList, each with a checkbox, a name, a measured value and a live
     * preview map. mMapMain is the activity's map, used to fit the camera when a row is tapped.
     */
    inner class DataAdapter(
        private val mContext: Context,
        private val activity: Activity,
        private val mMapMain: GoogleMap
    ) : RecyclerView.Adapter<DataAdapter.ViewHolder>() {
        /**
         * Every holder this adapter creates, kept so release can tear down their MapViews.
         */
        private val holders = ArrayList<ViewHolder>()

        /** Pauses and destroys the preview maps of all rows made by this adapter. */
        fun release() {
            holders.forEach { it.mapView.onPause(); it.mapView.onDestroy() }
            holders.clear()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_list_data_kml, parent, false)
            return ViewHolder(view).also { holders.add(it) }
        }

        @SuppressLint("SimpleDateFormat")
        override fun onBindViewHolder(holder: DataAdapter.ViewHolder, position: Int) {
            val df = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            holder.mapView.tag = position

            val model = this@DataMapViewImportKML.modelShowList[position]
            holder.isSelectCB.isChecked = model.isSelect
            // Flips the model's flag directly and refreshes only the confirm button, without
            // rebinding the row.
            holder.isSelectCB.setOnClickListener {
                model.isSelect = !model.isSelect
                this@DataMapViewImportKML.checkConfirm()
            }

            val latLngs: ArrayList<LatLng> = ArrayList()
            if (model.coordinates != null) {
                for (coordinate in model.coordinates!!) {
                    latLngs.add(LatLng(coordinate.latitude, coordinate.longitude))
                }
            }

            holder.nameTV.text = model.name.ifEmpty {
                getString(R.string.not_specified)
            }

            // Areas show their area and lengths show their length. Point entries hide the value.
            if (model.markType == MARK_TYPE_AREA) {
                holder.valueTV.visibility = View.VISIBLE
                holder.valueTV.text = this@DataMapViewImportKML.calculateArea(
                    this@DataMapViewImportKML,
                    SphericalUtil.computeArea(latLngs)
                )

            } else if (model.markType == MARK_TYPE_LENGTH) {
                holder.valueTV.visibility = View.VISIBLE
                holder.valueTV.text = this@DataMapViewImportKML.calculateLength(
                    this@DataMapViewImportKML,
                    model.markType,
                    latLngs
                )
            } else {
                holder.valueTV.visibility = View.GONE

            }

            // Closes the drawer and fits the main map to this entry's points.
            holder.itemCV.setOnClickListener {
                this@DataMapViewImportKML.binding.drawer.closeDrawer(GravityCompat.END)
                this@DataMapViewImportKML.centerCameraAnim(mMapMain, latLngs)
            }

            val mMap = holder.mMap
            if (mMap != null) {
                // Clears the recycled holder's map, which still shows the shape of the row it
                // displayed before.
                mMap.clear()
                val latLngs: ArrayList<LatLng> = ArrayList()
                if (model.coordinates != null) {
                    for (coordinate in model.coordinates!!) {
                        latLngs.add(LatLng(coordinate.latitude, coordinate.longitude))
                    }
                }

                try {
                    if (model.markType == MARK_TYPE_LENGTH) {
                        centerCamera(mMap, drawPolyLine(mMap, latLngs).points as ArrayList<LatLng>)

                    } else if (model.markType == MARK_TYPE_AREA) {
                        centerCamera(mMap, drawPolygon(mMap, latLngs).points as ArrayList<LatLng>)

                    } else {
                        val markerCollectionPoint = MarkerManager(mMap).newCollection()
                        drawMarker(latLngs, markerCollectionPoint)
                        this@DataMapViewImportKML.centerCamera(mMap, latLngs)
                    }

                } catch (e: Exception) {
                }

            }

        }

        /**
         * Preview polyline drawn in the fill colour with full alpha and one widthLine, unlike the
         * main map's doubled width.
         */
        fun drawPolyLine(mMap: GoogleMap, latLngs: ArrayList<LatLng>): Polyline {
            val origin = mMap.addPolyline(
                PolylineOptions().addAll(latLngs)
                    .clickable(true)
                    .width(this@DataMapViewImportKML.widthLine.toFloat())
                    .zIndex(10f)
                    .color(
                        Color.argb(
                            255,
                            (Color.parseColor(this@DataMapViewImportKML.colorFill) shr 16) and 0xff,
                            (Color.parseColor(this@DataMapViewImportKML.colorFill) shr 8) and 0xff,
                            Color.parseColor(this@DataMapViewImportKML.colorFill) and 0xff
                        )
                    )
            )
            return origin
        }

        /**
         * Preview polygon whose fill alpha comes from colorFillAlpha rather than the fixed 150
         * used on the main map.
         */
        fun drawPolygon(mMap: GoogleMap, latLngs: ArrayList<LatLng>): Polygon {
            val origin = mMap.addPolygon(
                PolygonOptions().addAll(latLngs)
                    .clickable(true)
                    .strokeWidth(this@DataMapViewImportKML.widthLine.toFloat())
                    .strokeColor(Color.parseColor(this@DataMapViewImportKML.colorLine))
                    .zIndex(10f)
                    .fillColor(
                        Color.argb(
                            this@DataMapViewImportKML.colorFillAlpha,
                            (Color.parseColor(this@DataMapViewImportKML.colorFill) shr 16) and 0xff,
                            (Color.parseColor(this@DataMapViewImportKML.colorFill) shr 8) and 0xff,
                            Color.parseColor(this@DataMapViewImportKML.colorFill) and 0xff
                        )
                    )
            )

            return origin

        }

        /**
         * Adds one centred, draggable marker per point to the given collection. The markers are
         * visible only when showMarkNumber is set.
         */
        fun drawMarker(
            latLngs: ArrayList<LatLng>,
            markerCollectionPoint: MarkerManager.Collection
        ): MarkerManager.Collection {
            latLngs.forEach { latLng ->
                markerCollectionPoint.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .visible(showMarkNumber)
                        .draggable(true)
                        .anchor(.5f, .5f)
                )
            }
            return markerCollectionPoint
        }

        override fun getItemCount(): Int {
            return this@DataMapViewImportKML.modelShowList.size
        }

        /**
         * Each row runs its own MapView lifecycle by hand, because row maps get no activity
         * callbacks: onCreate and onResume here, onPause and onDestroy in release.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            OnMapReadyCallback {
            var mMap: GoogleMap? = null

            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var mapView: MapView = itemView.findViewById(R.id.mapView)
            var isSelectCB: CheckBox = itemView.findViewById(R.id.isSelectCB)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var valueTV: TextView = itemView.findViewById(R.id.valueTV)

            init {
                if (mapView != null) {
                    mapView.onCreate(null);
                    mapView.onResume();
                    mapView.getMapAsync(this);
                    // The preview does not take clicks, so a tap on the row goes to itemCV.
                    mapView.isClickable = false;
                }
            }

            /**
             * Prepares the preview map. If the row is already bound (the tag is set), its shape is
             * drawn once the map has loaded; if not, onBindViewHolder draws it later, since mMap
             * is now set.
             */
            override fun onMapReady(googleMap: GoogleMap) {
                mMap = googleMap
                mMap!!.uiSettings.isMapToolbarEnabled = false
                mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                mMap!!.clear()

                if (mapView.tag != null) {
                    val model = this@DataMapViewImportKML.modelShowList[mapView.tag as Int]
                    val latLngs: ArrayList<LatLng> = ArrayList()
                    if (model.coordinates != null) {
                        for (coordinate in model.coordinates!!) {
                            latLngs.add(LatLng(coordinate.latitude, coordinate.longitude))
                        }
                    }

                    val kml = this@DataMapViewImportKML
                    val fragment = this@DataAdapter
                    val holder = this
                    this.mMap!!.setOnMapLoadedCallback {
                        if (model.markType == kml.MARK_TYPE_LENGTH) {
                            kml.centerCamera(
                                holder.mMap!!,
                                fragment.drawPolyLine(holder.mMap!!, latLngs).points as ArrayList<LatLng>
                            )

                        } else if (model.markType == kml.MARK_TYPE_AREA) {
                            kml.centerCamera(
                                holder.mMap!!,
                                fragment.drawPolygon(holder.mMap!!, latLngs).points as ArrayList<LatLng>
                            )

                        } else {
                            val markerManager = MarkerManager(holder.mMap)
                            val markerCollectionPoint = markerManager.newCollection()
                            fragment.drawMarker(latLngs, markerCollectionPoint)
                            kml.centerCamera(holder.mMap!!, latLngs)
                        }
                    }
                }


            }

        }

    }

    /**
     * One importable entry and also the tapped feature's detail model. Coordinates are stored as
     * GeoPoint, and isSelect drives the drawer checkbox and the confirm list.
     */
    data class ModelKML(
        var isSelect: Boolean = false,
        var createDate: Timestamp? = null,
        var createBy: String = "",
        var name: String = "",
        var description: String = "",
        var distance: String = "",
        var area: String = "",
        var markType: String = "",
        var coordinates: ArrayList<GeoPoint>? = ArrayList(),
        var coordinatesCenter: GeoPoint? = null,
        var extendedDatas: ArrayList<ModelProperties> = ArrayList()
    )

    /**
     * Parcelable so the properties list can travel to InputData as an intent extra in save.
     */
    @Parcelize
    data class ModelProperties(
        var name: String = "",
        var value: String = ""
    ) : Parcelable

    /**
     * Lists the tapped feature's properties. Tapping a row copies it to the clipboard as "name =
     * value", for example "height = 12".
     */
    inner class DataPropertiesAdapter(
        val activity: Activity,
        val modelList: ArrayList<ModelProperties>
    ) : RecyclerView.Adapter<DataPropertiesAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_listview_kml_properties, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: DataPropertiesAdapter.ViewHolder, position: Int) {
            val model = modelList[position]
            holder.nameTV.text = model.name
            holder.valueTV.text = model.value

            holder.itemCV.setOnClickListener {
                copyToClipboard(activity, "${model.name} = ${model.value}")
            }

        }

        override fun getItemCount(): Int {
            return modelList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var valueTV: TextView = itemView.findViewById(R.id.valueTV)

        }

    }

}
