/*
 * Imports features from a GeoJSON file onto the map. onCreate opens a file picker unless the
 * screen was started with ACTION_VIEW, in which case onMapReady imports the intent itself once the
 * map has loaded. Both paths pass through checkSpecialFunction's key check to getFileGeoJson.
 * getFileGeoJson draws the file as a GeoJsonLayer and flattens each feature through parts and
 * addEntries into modelShowList, collecting every point in latLngZoomList for the camera fit.
 * Tapping a feature calls selectFeature, which sets modelData, markType and latLngs; addPolygon,
 * showDetailData, save and the measure button all read that shared selection, and a tap on empty
 * map clears it. The drawer list uses DataAdapter, whose rows own preview MapViews that are
 * released whenever the adapter is replaced and when the screen is destroyed.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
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
import com.google.maps.android.data.MultiGeometry
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonLineString
import com.google.maps.android.data.geojson.GeoJsonPoint
import com.google.maps.android.data.geojson.GeoJsonPolygon
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapViewImportGeojsonBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogConfirmImportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The GeoJSON twin of DataMapViewImportKML: a picked (or opened) GeoJSON file is drawn on the map,
 * its features are listed in the drawer for import into a project, and a tapped feature is shown
 * in the detail sheet, from where it can be measured again or saved through InputData.
 * Entries use DataMapViewImportKML.ModelKML, so the shared import dialog saves them.
 */
class DataMapViewImportGeoJson : BaseMapMain(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
    lateinit var binding: ActivityDataMapViewImportGeojsonBinding
    private lateinit var mapView: MapView
    /**
     * The detail sheet stays hidden until a feature is selected, and it is hidden again by its
     * close button or a tap on empty map.
     */
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    private lateinit var locationManager: LocationManager
    private var mGoogleApiClient: GoogleApiClient? = null

    /**
     * The last location fix, null until the first onLocationChanged. Directions and cameraLocation
     * read it.
     */
    var latLngGPS: LatLng? = null
    /**
     * The accuracy circle and the position marker are both replaced on every fix.
     */
    var circle: Circle? = null
    var markerOnChangeLocation: Marker? = null
    /**
     * When true, every fix recentres the camera, and the flag is also passed to the location
     * marker icon.
     */
    var isFollowLocation = false

    /**
     * Set only in selectFeature. showDetailData and save read it, and the buttons that lead to
     * them are hidden until a feature is selected.
     */
    lateinit var modelData: DataMapViewImportKML.ModelKML
    var markType: String = ""
    /**
     * The points of the current selection. Area rings are kept open, without a repeated first
     * point.
     */
    var latLngs: ArrayList<LatLng> = ArrayList()
    /**
     * The properties of the selected feature. save passes this list to InputData, sorted by
     * selectFeature.
     */
    var modelPropertiesList: ArrayList<ModelProperties> = ArrayList()

    /** One entry per simple geometry, in file order (a Multi* geometry gives one per part). */
    val modelShowList = ArrayList<DataMapViewImportKML.ModelKML>()
    /**
     * Layers added through the map-type dialog, including image overlays added in
     * onActivityResult.
     */
    val modelLayerSelectList = ArrayList<DialogMapType.ModelLayerSelect>()
    /**
     * These three lists hold the overlays of the current selection so that addPolygon can remove
     * them before it redraws.
     */
    private val polygonList = ArrayList<Polygon>()
    private val polylineList = ArrayList<Polyline>()
    private val markerMeasureBetween = ArrayList<Marker>()

    /**
     * Request code that ties the file-picker result back to onActivityResult.
     */
    val UPLOAD_FILE = 1024

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapViewImportGeojsonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The progress dialog is hidden at the end of getFileGeoJson.
        showProgressDialog(this)
        innitSetting(this)
        databaseInnit(this)
        setWidget()
        setEvent()
        setEventMenu()

        mapView = binding.mapView
        // The MapView needs its lifecycle forwarded: onCreate here, and the other calls in the
        // matching overrides below.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        turnLocationTrackingOn(this, locationManager)

        // A file opened from outside (ACTION_VIEW) is imported from onMapReady; otherwise the
        // picker opens.
        if (intent?.action != Intent.ACTION_VIEW) {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/geo+json", "application/json", "application/octet-stream"))
                startActivityForResult(this, UPLOAD_FILE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker ends the screen, as in the KML import.
        if (resultCode == Activity.RESULT_OK && requestCode == UPLOAD_FILE) {
            checkSpecialFunction(data)
        } else if (requestCode == ADD_LAYER_IMAGE) {
            if (data != null && isMapReady) {
                val overlay = DialogMapType.MapLayer.getIntentImageOverlay(mMap, data, modelLayerSelectList)
                centerCameraAnim(mMap, overlay.boundingBox!!)
            }
        } else if (requestCode != INSERT_DATA) {
            finish()
        }
    }

    /** Purchasers import freely; others pay 5 keys, or go through the no-key dialog. */
    private fun checkSpecialFunction(data: Intent?) {
        if (isPurchases(this)) {
            getFileGeoJson(data)
        } else if (getKeyAmount() >= 5) {
            getFileGeoJson(data)
            // The value returned by useKeyAmount(5) is shown after the remaining-keys label.
            Toast.makeText(applicationContext, getString(R.string.remaining_keys) + " x" + useKeyAmount(5), Toast.LENGTH_SHORT).show()
        } else {
            // The import runs only from the dialog's onSuccess callback.
            DialogAlertNoKey(this, getString(R.string.import_geo_json), R.drawable.ic_geo_json, object : DialogAlertNoKey.SelectListener {
                override fun onSuccess() {
                    getFileGeoJson(data)
                }
            })
        }
    }

    private fun getFileGeoJson(data: Intent?) {
        val uri = data?.data
        if (uri != null) {
            try {
                // The whole file is read as UTF-8 text, the Kotlin default for bufferedReader.
                val text = contentResolver.openInputStream(uri)!!.bufferedReader().use { it.readText() }
                // Uses mMap and the markerManager created in onMapReady, so the map must be ready
                // before this runs.
                val layer = GeoJsonLayer(mMap, JSONObject(text), markerManager, null, null, null)
                layer.addLayerToMap()
                // One feature can add several entries, one for each simple part of its geometry.
                for (feature in layer.features) addEntries(feature)
                binding.placemarksSizeTV.text = "${modelShowList.size} ${getString(R.string.items)}"
                // Fits the camera to every imported point once the map has loaded. This replaces
                // the loaded callback set in onMapReady.
                mMap.setOnMapLoadedCallback { centerCameraAnim(mMap, latLngZoomList) }
                layer.setOnFeatureClickListener { feature -> selectFeature(feature) }
            } catch (e: Exception) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show()
                finish()
            }
        }
        // Reached with or without a uri, so the progress dialog is always hidden here.
        hideProgressDialog()
    }

    /** The simple parts (type and points) of a geometry; Multi* and collections are opened up. */
    private fun parts(geometry: Geometry<*>?, out: ArrayList<Pair<String, ArrayList<LatLng>>>) {
        // Geometries of any other type, and null, add nothing.
        when (geometry) {
            is GeoJsonPoint -> out.add(MARK_TYPE_POINT to arrayListOf(geometry.coordinates))
            is GeoJsonLineString -> out.add(MARK_TYPE_LENGTH to ArrayList(geometry.coordinates))
            is GeoJsonPolygon -> {
                // Only the outer ring is kept, without the repeated closing point (rings are
                // stored open, and DataExportGeoJson closes them again).
                val ring = ArrayList(geometry.outerBoundaryCoordinates)
                // For example, a ring A,B,C,D,A becomes A,B,C,D. A ring that is not closed is left
                // as it is, and holes are ignored.
                if (ring.size > 1 && ring.first() == ring.last()) ring.removeAt(ring.size - 1)
                out.add(MARK_TYPE_AREA to ring)
            }
            is MultiGeometry -> geometry.geometryObject.forEach { parts(it, out) }
        }
    }

    /**
     * ModelKML stores coordinates as GeoPoint, so the LatLng points are converted here.
     */
    private fun toGeoPoints(points: List<LatLng>) = ArrayList(points.map { GeoPoint(it.latitude, it.longitude) })

    /** "name" is shown on its own; every other property is kept, and "Detail" is the description. */
    private fun properties(feature: Feature): ArrayList<ModelProperties> {
        val list = ArrayList<ModelProperties>()
        for (key in feature.propertyKeys) {
            // A missing property value becomes an empty string. "Detail" stays in the list as well
            // as becoming the description.
            if (key != "name") list.add(ModelProperties(key, feature.getProperty(key) ?: ""))
        }
        return list
    }

    private fun addEntries(feature: Feature) {
        val props = properties(feature)
        val found = ArrayList<Pair<String, ArrayList<LatLng>>>()
        parts(feature.geometry, found)
        // Every part of a feature gets the same name, description and properties; only the type
        // and points differ.
        for ((type, points) in found) {
            // All parts feed latLngZoomList, so the first camera fit covers the whole file.
            latLngZoomList.addAll(points)
            modelShowList.add(DataMapViewImportKML.ModelKML(
                name = feature.getProperty("name") ?: "",
                description = props.firstOrNull { it.name == "Detail" }?.value ?: "",
                markType = type,
                coordinates = toGeoPoints(points),
                extendedDatas = ArrayList(props.map { DataMapViewImportKML.ModelProperties(it.name, it.value) })
            ))
        }
    }

    /** A tapped feature becomes the selection; of a Multi* geometry its first part is taken. */
    private fun selectFeature(feature: Feature) {
        val found = ArrayList<Pair<String, ArrayList<LatLng>>>()
        parts(feature.geometry, found)
        // A feature with no supported geometry is ignored, and the previous selection stays.
        val (type, points) = found.firstOrNull() ?: return
        modelPropertiesList = properties(feature)
        modelData = DataMapViewImportKML.ModelKML(
            name = feature.getProperty("name") ?: "",
            description = modelPropertiesList.firstOrNull { it.name == "Detail" }?.value ?: "",
            markType = type,
            coordinates = toGeoPoints(points),
            createDate = Timestamp(Calendar.getInstance().time)
        )
        markType = type
        latLngs = ArrayList(points)
        // addPolygon and showDetailData read the markType and latLngs that were assigned just
        // above, so these calls must come after them.
        addPolygon()
        showDetailData()
        // Sorting happens after the description was looked up. The adapter and save both use this
        // same sorted list.
        modelPropertiesList.sortWith(DataMapViewImportGeoJsonNameComparator())
        binding.contentDataDetailBottomSheet.propertiesRCV.layoutManager = LinearLayoutManager(this)
        binding.contentDataDetailBottomSheet.propertiesRCV.adapter = DataPropertiesAdapter(modelPropertiesList)
    }

    private fun setWidget() {
        // The sheet and both selection buttons start hidden; showDetailData reveals them.
        mBottomDetail = BottomSheetBehavior.from(binding.contentDataDetailBottomSheet.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        binding.addLandMeasureFAB.visibility = View.GONE
        binding.saveLandMeasureFAB.visibility = View.GONE
    }

    /** The drawer opens only from viewDataListRL; its toggle refreshes the list on opening. */
    private fun setEventMenu() {
        val toggle = DataMapViewImportGeoJsonDrawerToggle(this, binding.drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawer.addDrawerListener(toggle)
        // Locking the drawer closed blocks the edge swipe, but openDrawer from viewDataListRL
        // still works.
        binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        toggle.syncState()

        // Checks or unchecks every entry, then rebuilds the list; setAdap also refreshes the
        // confirm button.
        binding.navView.selectAllCB.setOnCheckedChangeListener { _, isChecked ->
            modelShowList.forEach { it.isSelect = isChecked }
            setAdap()
        }
        binding.navView.confirmImportLL.setOnClickListener {
            binding.drawer.closeDrawer(GravityCompat.END)
            // Only the checked entries are handed to the shared import dialog.
            DialogConfirmImportKML(this, modelShowList.filter { it.isSelect })
        }
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
        binding.myLocationFAB.setOnClickListener {
            turnLocationTrackingOn(this, locationManager)
            try {
                // cameraLocation throws while latLngGPS is null, and the catch turns that into a
                // toast.
                cameraLocation()
            } catch (e: Exception) {
                Toast.makeText(applicationContext, getString(R.string.alert_not_find_loaction), Toast.LENGTH_SHORT).show()
            }
        }
        binding.typeMapFAB.setOnClickListener { dialogMapType() }
        binding.viewDataListRL.setOnClickListener { binding.drawer.openDrawer(GravityCompat.END) }
        // Sends the current selection to be measured again, with the points encoded as one string.
        binding.addLandMeasureFAB.setOnClickListener {
            val intent = Intent(application, CheckPermission::class.java)
            intent.putExtra("markType", markType)
            intent.putExtra("data", convertLatLngToStringOfRemem(latLngs))
            startActivity(intent)
        }
        binding.saveLandMeasureFAB.setOnClickListener { save() }
    }

    /** Needs 3 points for an area, 2 for a length and 1 for a point. */
    private fun save() {
        val intent = Intent(this, InputData::class.java)
        intent.putExtra("status", "save")
        intent.putExtra("markType", markType)
        intent.putExtra("name", modelData.name)
        intent.putExtra("data", convertLatLngToStringOfRemem(latLngs))
        intent.putParcelableArrayListExtra("propertiesGeoJson", modelPropertiesList)
        // The minimum number of points for each type. For example, a length with 1 point triggers
        // the alert instead of opening InputData.
        val min = when (markType) {
            MARK_TYPE_AREA -> 3
            MARK_TYPE_LENGTH -> 2
            else -> 1
        }
        if (latLngs.size >= min) {
            startActivityForResult(intent, INSERT_DATA)
        } else {
            // A point type also uses the length rule text, since only areas have their own
            // message.
            val rule = if (markType == MARK_TYPE_AREA) R.string.alert_rule_add_coordinate_area else R.string.alert_rule_add_coordinate_length
            alertBase(this, getString(R.string.alert), getString(rule))
        }
    }

    private fun dialogMapType() {
        DialogMapType(this, mMap.mapType, modelLayerSelectList, object : DialogMapType.SelectListener {
            override fun onSelectBaseMap(mapType: Int, modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                mMap.mapType = mapType
            }

            override fun onAddLayer(layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                DialogMapType.MapLayer.addLayer(applicationContext, mMap, layerSelectList)
            }

            override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(modelLayerSelect)
            }

            override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                // Layers without a bounding box are not zoomed to.
                modelLayerSelect.boundingBox?.let { centerCameraAnim(mMap, it) }
            }
        })
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        isMapReady = true
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        setCompassMove(binding.imageCompassMapRL)
        // Created here because getFileGeoJson passes it to the GeoJsonLayer.
        markerManager = MarkerManager(googleMap)
        markerCollectionMyLocation = markerManager.newCollection()
        // Tapping the own-location marker only recentres the map. Returning true consumes the tap.
        markerCollectionMyLocation.setOnMarkerClickListener { marker ->
            mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.position))
            true
        }
        mMap.setOnMapLoadedCallback {
            // ACTION_VIEW imports wait until the map has loaded, so mMap and markerManager exist.
            // The intent itself carries the file uri.
            if (intent?.action == Intent.ACTION_VIEW) checkSpecialFunction(intent)
        }
        mMap.setOnCameraMoveListener { refreshCompass(binding.imageCompassMapRL, false) }
        // A tap on empty map ends the selection.
        mMap.setOnMapClickListener {
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
            binding.addLandMeasureFAB.visibility = View.GONE
            binding.saveLandMeasureFAB.visibility = View.GONE
            // Clearing latLngs and redrawing removes the selection overlays; modelData keeps its
            // values.
            latLngs.clear()
            addPolygon()
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun showDetailData() {
        val sheet = binding.contentDataDetailBottomSheet
        mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.addLandMeasureFAB.visibility = View.VISIBLE
        binding.saveLandMeasureFAB.visibility = View.VISIBLE
        // A new selection starts at the top of the sheet.
        sheet.detailBSh.scrollTo(0, 0)

        sheet.nameTV.text = modelData.name.ifEmpty { getString(R.string.not_specified) }
        sheet.descTV.visibility = if (modelData.description.isNotEmpty()) View.VISIBLE else View.GONE
        sheet.descTV.text = modelData.description

        val centerPoint = getPolygonCenterPoint(latLngs)
        sheet.latLngTV.text = "${centerPoint.latitude}, ${centerPoint.longitude}"
        sheet.locationTV.text = ""
        // The place name fills in asynchronously, replacing the empty text set above.
        MyLocation.getPlaceName(this, centerPoint.latitude, centerPoint.longitude, object : MyLocation.SelectListener {
            override fun onFinish(name: String) {
                sheet.locationTV.text = name
            }
        })
        // createDate is always set in selectFeature, so it is non-null here. The pattern uses the
        // default locale.
        sheet.createDateBottomTV.text = SimpleDateFormat("d MMM yyyy HH:mm:ss").format(modelData.createDate!!.toDate())

        sheet.layoutAreaCalDetailLL.visibility = if (markType == MARK_TYPE_AREA) View.VISIBLE else View.GONE
        // The length row is shown for areas and lines, and the area row only for areas.
        sheet.layoutLengthCalDetailLL.visibility = if (markType == MARK_TYPE_POINT) View.GONE else View.VISIBLE
        sheet.lengthDetailTV.text = calculateLength(this, markType, latLngs)
        sheet.areaSizeDetailTV.text = calculateArea(this, SphericalUtil.computeArea(latLngs))

        // Holds the list object itself. A later selection assigns a new list and leaves these
        // handlers on this one, while a map tap clears this same list in place.
        val points = latLngs
        val type = markType
        sheet.closeDetailBottomLL.setOnClickListener { mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN }
        sheet.lengthSelectDetailRL.setOnClickListener {
            // The ring is closed so an area's length includes its last side.
            val list = ArrayList(points)
            if (type == MARK_TYPE_AREA && points.isNotEmpty()) list.add(points[0])
            DialogChangeUnitLength(this, getSettingUnitLength(this)!!, SphericalUtil.computeLength(list),
                DataMapViewImportGeoJsonLengthUnitListener(this, type, points))
        }
        sheet.areaSelectDetailRL.setOnClickListener {
            DialogChangeUnitArea(this, getSettingUnitArea(this)!!, SphericalUtil.computeArea(points),
                DataMapViewImportGeoJsonAreaUnitListener(this, points))
        }
        sheet.calculatorDetailCV.setOnClickListener { dialogCalculator(this, type, points) }
        sheet.searchDirectionDetailCV.setOnClickListener { directionLocation(this, points, latLngGPS) }
        sheet.layoutLocationLL.setOnClickListener { copyToClipboard(this, sheet.locationTV.text.toString()) }
        sheet.layoutGEOLL.setOnClickListener { copyToClipboard(this, sheet.latLngTV.text.toString()) }

        // The native ad is requested only for users without a purchase.
        if (!isPurchases(this)) refreshAd(sheet.layoutAdsNativeCV)
    }

    // #Ads Native
    private var currentNativeAd: NativeAd? = null

    private fun refreshAd(layoutAdsNativeCV: CardView) {
        // If the layout has no ad frame, the safe calls below skip adding the view.
        val adFrame = findViewById<FrameLayout>(R.id.ad_frame)
        AdLoader.Builder(this, getString(R.string.My_Native_Other))
            .forNativeAd { nativeAd ->
                val adView = layoutInflater.inflate(R.layout.ad_unified_other, null) as NativeAdView
                Ads(this).populateUnifiedNativeAdView(nativeAd, adView)
                adFrame?.removeAllViews()
                adFrame?.addView(adView)
                // The previous native ad is destroyed before the new one is kept.
                currentNativeAd?.destroy()
                currentNativeAd = nativeAd
            }
            .withAdListener(DataMapViewImportGeoJsonAdListener(layoutAdsNativeCV))
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Draws only the current selection, with a length label on each side. */
    private fun addPolygon() {
        polygonList.forEach { it.remove() }
        polylineList.forEach { it.remove() }
        markerMeasureBetween.forEach { it.remove() }
        polygonList.clear()
        polylineList.clear()
        markerMeasureBetween.clear()
        if (latLngs.isEmpty()) return
        // The stroke uses colorLine. The fill keeps the RGB of colorFill with alpha 150; for
        // example, #FF8800 becomes argb(150, 255, 136, 0).
        val fill = Color.parseColor(colorFill)
        if (markType == MARK_TYPE_AREA) {
            polygonList.add(mMap.addPolygon(PolygonOptions().addAll(latLngs).strokeWidth(widthLine * 2f).clickable(true)
                .zIndex(10f).strokeColor(Color.parseColor(colorLine))
                .fillColor(Color.argb(150, (fill shr 16) and 0xff, (fill shr 8) and 0xff, fill and 0xff))))
        } else if (markType == MARK_TYPE_LENGTH) {
            polylineList.add(mMap.addPolyline(PolylineOptions().addAll(latLngs).width(widthLine * 2f).zIndex(10f)
                .color(Color.parseColor(colorLine))))
        }
        if (markType != MARK_TYPE_POINT) {
            // An area of n points has n sides, including the closing one, and a line has n − 1.
            // For example, 4 area points get 4 labels and 4 line points get 3. The modulo wraps
            // the last side back to the first point.
            val sides = if (markType == MARK_TYPE_AREA) latLngs.size else latLngs.size - 1
            for (i in 0 until sides) {
                val a = latLngs[i]
                val b = latLngs[(i + 1) % latLngs.size]
                // Each label sits at the plain average of the two endpoints' latitude and
                // longitude.
                val icon = createStoreMarkerCenterLabel(this, false, calculateLength(this, false, a, b))
                markerMeasureBetween.add(mMap.addMarker(MarkerOptions()
                    .position(LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2))
                    .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(icon)))!!)
            }
        }
        // The camera fits the selection after every redraw that has points.
        centerCameraAnim(mMap, latLngs)
    }

    fun showDataList() {
        // Updates the item count and rebuilds the drawer list.
        binding.navView.countTV.text = "${modelShowList.size} ${getString(R.string.items)}"
        setAdap()
    }

    private fun setAdap() {
        binding.navView.dataRCV.layoutManager = LinearLayoutManager(this)
        (binding.navView.dataRCV.adapter as? DataAdapter)?.release()
        binding.navView.dataRCV.adapter = DataAdapter()
        checkConfirm()
    }

    /** The confirm button shows the number of checked entries and hides when none is checked. */
    private fun checkConfirm() {
        val count = modelShowList.count { it.isSelect }
        binding.navView.confirmImportTV.text = "${getString(R.string.confirm)}[$count]"
        // For example, 3 checked entries show "[3]" after the confirm label, and 0 hides the
        // button.
        binding.navView.confirmImportLL.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    //--- Location --------------------------------------------------------------------------------

    private fun hasLocationPermission() =
        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun onConnected(bundle: Bundle?) {
        val client = mGoogleApiClient ?: return
        // Without fine or coarse permission, no updates are requested. With it, updates are
        // requested every second at high accuracy.
        if (!hasLocationPermission()) return
        val request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000).setFastestInterval(1000)
        LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this)
    }

    override fun onConnectionSuspended(i: Int) {
        // Reconnects after a suspension; onConnected then requests updates again.
        mGoogleApiClient?.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun onLocationChanged(location: Location) {
        latLngGPS = LatLng(location.latitude, location.longitude)
        markerOnChangeLocation?.remove()
        circle?.remove()
        // The previous marker and circle were removed above, so only one of each is on the map.
        markerOnChangeLocation = markerCollectionMyLocation.addMarker(MarkerOptions().position(latLngGPS!!)
            .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerLocation(location, isFollowLocation))))
        // The circle radius is the fix's accuracy in metres.
        circle = mMap.addCircle(CircleOptions().center(latLngGPS!!).strokeColor(resources.getColor(R.color.colorGreen))
            .strokeWidth(2f).fillColor(resources.getColor(R.color.colorGreenAlpha)).radius(location.accuracy.toDouble()))
        if (isFollowLocation) cameraLocation()
    }

    /** Throws while no fix has arrived; the my-location button shows a toast then. */
    private fun cameraLocation() {
        // Zoom levels below 15 jump to 16; otherwise the current zoom is kept. For example, 12
        // becomes 16 and 18 stays 18.
        val zoom = mMap.cameraPosition.zoom.let { if (it < 15f) 16f else it }
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngGPS!!, zoom))
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
        // Connects on start and disconnects in onStop, so the location client runs only while the
        // screen is visible.
        mGoogleApiClient?.connect()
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
        if (mGoogleApiClient?.isConnected == true) mGoogleApiClient!!.disconnect()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        (binding.navView.dataRCV.adapter as? DataAdapter)?.release()
        currentNativeAd?.destroy()
    }

    /** Parcelable so the properties can be handed to InputData ("propertiesGeoJson"). */
    @Parcelize
    data class ModelProperties(
        var name: String = "",
        var value: String = ""
    ) : Parcelable

    /** Name/value rows of the selection; a tap copies "name = value". */
    inner class DataPropertiesAdapter(private val modelList: ArrayList<ModelProperties>) :
        RecyclerView.Adapter<DataPropertiesAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_kml_properties, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = modelList[position]
            holder.nameTV.text = model.name
            holder.valueTV.text = model.value
            // For example, a row with name "owner" and value "A" copies "owner = A".
            holder.itemCV.setOnClickListener { copyToClipboard(this@DataMapViewImportGeoJson, "${model.name} = ${model.value}") }
        }

        override fun getItemCount() = modelList.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemCV: CardView = itemView.findViewById(R.id.itemCV)
            val nameTV: TextView = itemView.findViewById(R.id.nameTV)
            val valueTV: TextView = itemView.findViewById(R.id.valueTV)
        }
    }

    /** The drawer list: each entry with a map preview, its area or length and an import checkbox. */
    inner class DataAdapter : RecyclerView.Adapter<DataAdapter.ViewHolder>() {
        /**
         * Every holder this adapter creates is kept so that release can reach the preview maps.
         */
        private val holders = ArrayList<ViewHolder>()

        /** Pauses and destroys the preview maps of all rows made by this adapter. */
        fun release() {
            holders.forEach { it.mapView.onPause(); it.mapView.onDestroy() }
            holders.clear()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_list_data_kml, parent, false))
                .also { holders.add(it) }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val screen = this@DataMapViewImportGeoJson
            val model = modelShowList[position]
            val points = pointsOf(model)
            // The tag records the bound position, so a map that becomes ready later draws the
            // entry bound at that time.
            holder.mapView.tag = position
            holder.isSelectCB.isChecked = model.isSelect
            // Toggles only this entry and refreshes the confirm button without rebuilding the
            // list.
            holder.isSelectCB.setOnClickListener {
                model.isSelect = !model.isSelect
                checkConfirm()
            }
            holder.nameTV.text = model.name.ifEmpty { getString(R.string.not_specified) }
            holder.valueTV.visibility = if (model.markType == MARK_TYPE_POINT) View.GONE else View.VISIBLE
            holder.valueTV.text = if (model.markType == MARK_TYPE_AREA) calculateArea(screen, SphericalUtil.computeArea(points))
            else calculateLength(screen, model.markType, points)
            holder.itemCV.setOnClickListener {
                binding.drawer.closeDrawer(GravityCompat.END)
                centerCameraAnim(mMap, points)
            }
            // A preview whose map is already ready is redrawn now; otherwise onMapReady draws it.
            holder.mMap?.let { holder.draw(it) }
        }

        override fun getItemCount() = modelShowList.size

        private fun pointsOf(model: DataMapViewImportKML.ModelKML) =
            ArrayList(model.coordinates.orEmpty().map { LatLng(it.latitude, it.longitude) })

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
            var mMap: GoogleMap? = null
            val itemCV: CardView = itemView.findViewById(R.id.itemCV)
            val mapView: MapView = itemView.findViewById(R.id.mapView)
            val isSelectCB: CheckBox = itemView.findViewById(R.id.isSelectCB)
            val nameTV: TextView = itemView.findViewById(R.id.nameTV)
            val valueTV: TextView = itemView.findViewById(R.id.valueTV)

            init {
                // Row maps are not tied to the activity lifecycle, so they are started here.
                mapView.onCreate(null)
                mapView.onResume()
                mapView.getMapAsync(this)
                // The preview map does not take clicks.
                mapView.isClickable = false
            }

            override fun onMapReady(googleMap: GoogleMap) {
                mMap = googleMap
                googleMap.uiSettings.isMapToolbarEnabled = false
                googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                draw(googleMap)
            }

            /** Draws the entry of this row (mapView.tag) in its preview map. */
            fun draw(map: GoogleMap) {
                // Clears the drawing, because recycled rows still show the shapes of their
                // previous entry.
                map.clear()
                // A row without a valid position tag, or a position past the list, stays blank.
                val position = mapView.tag as? Int ?: return
                val model = modelShowList.getOrNull(position) ?: return
                val points = pointsOf(model)
                val fill = Color.parseColor(colorFill)
                when (model.markType) {
                    // Previews fill with colorFillAlpha instead of the 150 used on the main map.
                    // Lines are drawn in the fill colour, fully opaque.
                    MARK_TYPE_AREA -> map.addPolygon(PolygonOptions().addAll(points).strokeWidth(widthLine)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(Color.argb(colorFillAlpha, (fill shr 16) and 0xff, (fill shr 8) and 0xff, fill and 0xff)))
                    MARK_TYPE_LENGTH -> map.addPolyline(PolylineOptions().addAll(points).width(widthLine)
                        .color(Color.argb(255, (fill shr 16) and 0xff, (fill shr 8) and 0xff, fill and 0xff)))
                    else -> points.forEach { map.addMarker(MarkerOptions().position(it).visible(showMarkNumber).anchor(.5f, .5f)) }
                }
                // Centred only after the preview has loaded, and on that entry's points.
                map.setOnMapLoadedCallback { centerCamera(map, points) }
            }
        }
    }
}
