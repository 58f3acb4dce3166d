/*
 * Shows a measurement that someone shared, on a map. onCreate resolves a dynamic link from the
 * launching intent and uses its "id" query parameter as a document key in the Firestore "share"
 * collection. getMeasure loads that document into modelData and latLngs, then draws the shape with
 * per-segment length labels, fills the detail bottom sheet and increments the stored visit count.
 * Separately, a GoogleApiClient connected in onStart and disconnected in onStop sends fused
 * location fixes to onLocationChanged. Each fix moves a position marker and accuracy circle, and
 * moves the camera when following is on.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapViewShareBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogShareMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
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
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.maps.android.SphericalUtil

import java.text.SimpleDateFormat

/**
 * Registers itself as the map-ready callback, as the GoogleApiClient connection callbacks and as
 * the fused LocationListener, so all map and location events arrive on this activity.
 */
class DataMapViewShare : BaseMap(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Read by addPolygon: when true, a length label marker is placed at the middle of each
     * segment.
     */
    var showLabelLength = true
    /**
     * Read only by addPolygon when drawing an area.
     */
    var showColor = true
    /**
     * Document id in the "share" collection, set from the deep link's "id" parameter before
     * getMeasure runs.
     */
    var keyRef = ""
    /**
     * "area" draws a closed polygon and counts the closing segment in lengths and labels; any
     * other value is treated as an open line.
     */
    var markType = ""
    /**
     * Layers chosen through DialogMapType, handed back to the dialog each time it opens and
     * extended by getIntentImageOverlay.
     */
    val modelLayerSelectList = arrayListOf<DialogMapType.ModelLayerSelect>()

    /**
     * Kept so addMarkerCenterLine can remove the previous labels before it adds new ones.
     */
    var markerMeasureBetween = arrayListOf<Marker>()

    /**
     * Latest fused location fix, null until the first onLocationChanged; cameraLocation and
     * markerOnChangeLocation dereference it with !!.
     */
    var latLngGPS: LatLng? = null
    /**
     * When true, every location fix also animates the camera, and the flag is passed on to
     * createStoreMarkerLocation.
     */
    var isFollowLocation = false
    /**
     * The current position marker and its accuracy circle, replaced on every fix so only one of
     * each is on the map.
     */
    var markerOnChangeLocation: Marker? = null
    var circle: Circle? = null
    private lateinit var mapView: MapView
    var accuracy = 0.0
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    private var mLocation: Location? = null
    private var locationManager: LocationManager? = null
    /**
     * Detail sheet: made hideable and started hidden in setWidget, collapsed by showDetailData,
     * hidden again by a map tap or the close button.
     */
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    //Ads
    var currentNativeAd: NativeAd? = null

    lateinit var binding: ActivityDataMapViewShareBinding
    /**
     * Assigned only in getMeasure; the marker click handler checks isInitialized because markers
     * can exist before the document loads.
     */
    lateinit var modelData: DialogShareMeasure.ModelShare
    /**
     * Vertices of the shared shape in stored order, filled once from the document's coordinates.
     */
    var latLngs = arrayListOf<LatLng>()

    /**
     * setWidget must run before any showDetailData call, because mBottomDetail is lateinit.
     * initGPS builds the client that onStart later connects. The dynamic link lookup is
     * asynchronous, so the shape is drawn only when its success callback calls getMeasure.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapViewShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        innitSetting(this)
        database()
        setWidget()
        setEvent()
        initMap(savedInstanceState)
        initGPS()

        turnLocationTrackingOn(this, locationManager)
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(
                        this,
                        OnSuccessListener { pendingDynamicLinkData ->
                            // Get deep link from result (may be null if no link is found)
                            var deepLink: Uri? = null
                            // The callback result is null when the intent carries no dynamic link.
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.link
                            }
                            // For a link whose query holds id=abc, keyRef becomes "abc".
                            keyRef =
                                deepLink?.getQueryParameter("id").toString()
                            getMeasure()
                        })
                .addOnFailureListener(
                        this
                ) {
                    // On failure only a toast is shown; the activity stays open with nothing
                    // drawn.
                    Toast.makeText(applicationContext, getString(R.string.no_find_data), Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * Reads the document once. If it exists, it converts the document to ModelShare (the !!
     * asserts the conversion returns non-null), copies the coordinates into latLngs, draws them,
     * shows the details and bumps the visit count. If it does not exist, a dialog is shown whose
     * positive button closes the activity.
     */
    private fun getMeasure() {
        Log.i("jfkdjfkdf", keyRef)
        val db = FirebaseFirestore.getInstance()
        val docRef = db.collection("share").document(keyRef)
        docRef.get().addOnSuccessListener { documentSnapshot ->
            if (documentSnapshot.exists()) {
                modelData =
                    documentSnapshot.toObject(DialogShareMeasure.ModelShare::class.java)!!
                markType = modelData.markType
                // When coordinates is null, latLngs stays empty and addPolygon adds no shape.
                modelData.coordinates?.forEach {
                    latLngs.add(LatLng(it.latitude, it.longitude))
                }
                addPolygon()
                showDetailData()
                updateVisitsCount(docRef)
            } else {
                MyDialog(this, getString(R.string.alert), getString(R.string.no_find_data), null, getString(R.string.ok), false, object : MyDialog.ButtonClickListener{
                    override fun onPButtonClick() {
                        finish()
                    }

                    override fun onNButtonClick() {

                    }

                })
            }
        }
    }

    private fun updateVisitsCount(docRef: DocumentReference) {
        // Increments the visits count on the local copy and atomically increments only the stored
        // visits field, leaving the other fields of the document as they are.
        modelData.visitsNumber = modelData.visitsNumber + 1
        docRef.update("visitsNumber", FieldValue.increment(1))
    }

    private fun database() {
        databaseInnit(this)
    }

    /**
     * The sheet must be hideable before STATE_HIDDEN can be set; starting hidden keeps it off
     * screen until the data is shown.
     */
    private fun setWidget() {
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener {
            finish()
        }
        // Requests tracking again, then centres on the last fix. cameraLocation throws when no fix
        // has arrived yet (latLngGPS is null) or the map is not ready, and that case is reported
        // with a toast.
        binding.myLocationFAB.setOnClickListener {
            turnLocationTrackingOn(this, locationManager)
            try {
                cameraLocation()
            } catch (e: Exception) {
                Toast.makeText(applicationContext, getString(R.string.alert_not_find_loaction), Toast.LENGTH_SHORT).show()
            }
        }
        binding.typeMapFAB.setOnClickListener {
            dialogMapType()
        }
        // Hands the shared shape to CheckPermission as its markType plus the points, converted to
        // a string by convertLatLngToStringOfRemem.
        binding.addLandMeasureFAB.setOnClickListener {
            val intent = Intent(application, CheckPermission::class.java)
            intent.putExtra("markType", markType)
            intent.putExtra("data", convertLatLngToStringOfRemem(latLngs))
            startActivity(intent)
        }
    }

    /**
     * Opens the map type dialog with the current map type and the saved layer list. Its callbacks
     * switch the base map, add or configure overlay layers, or zoom to a layer.
     */
    private fun dialogMapType() {
        DialogMapType(this, mMap.mapType, modelLayerSelectList, object : DialogMapType.SelectListener{
            override fun onSelectBaseMap(
                mapType: Int,
                modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>
            ) {
                mMap.mapType = mapType
            }

            override fun onAddLayer(layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                DialogMapType.MapLayer.addLayer(
                    applicationContext,
                    mMap,
                    layerSelectList
                )
            }

            override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(
                    modelLayerSelect
                )
            }

            override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                // Zooms only when the layer has a bounding box; otherwise the tap does nothing.
                if (modelLayerSelect.boundingBox != null) {
                    centerCameraAnim(mMap, modelLayerSelect.boundingBox!!)
                }
            }

        })
    }

    /**
     * The MapView must receive onCreate before getMapAsync; the other lifecycle callbacks below
     * forward to it for the same reason.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    /**
     * Only builds the client; connecting happens in onStart, and success arrives in onConnected.
     */
    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Stores the map and sets isMapReady, which markerOnChangeLocation and onActivityResult check
     * before touching mMap. The default view is hybrid imagery.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        isMapReady = true
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        // compass
        setCompassMove(binding.imageCompassMapRL)
        mMap.setOnMapLoadedCallback { }
        mMap.setOnCameraMoveListener{
            refreshCompass(binding.imageCompassMapRL)
        }
        mMap.setOnMapClickListener {
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Returning true consumes the marker click, so the default marker behaviour does not run;
        // the detail sheet opens only once modelData is loaded.
        mMap.setOnMarkerClickListener {
            if (::modelData.isInitialized) {
                showDetailData()
            }
            true
        }
        // Polygon and polyline clicks need no guard, because these shapes are added only after
        // modelData has been set.
        mMap.setOnPolygonClickListener {
            showDetailData()
        }
        mMap.setOnPolylineClickListener {
            showDetailData()
        }
    }

    /**
     * Collapses the sheet and scrolls it to the top, then fills in the name, description, centre
     * point, place name, creation date, length and area, and the coordinate picker. It then
     * re-wires the sheet buttons and loads an ad unless a purchase is active.
     */
    private fun showDetailData() {
        mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.contentData.detailBSh.fullScroll(View.FOCUS_UP)
        binding.contentData.detailBSh.scrollTo(0, 0)
        // A null or empty name is replaced by a fixed placeholder text.
        binding.contentData.nameTV.text = if (modelData.name.isNullOrEmpty()) "ไม่ระบุ" else modelData.name
        if (modelData.description.isNullOrEmpty()){
            binding.contentData.descTV.visibility = View.GONE
        } else {
            binding.contentData.descTV.visibility = View.VISIBLE
            binding.contentData.descTV.text = modelData.description
        }
        // Centre point from getPolygonCenterPoint; the !! asserts it is non-null.
        val centerLatLng = getPolygonCenterPoint(latLngs)
        binding.contentData.latLngTV.text = "${centerLatLng!!.latitude}, ${centerLatLng.longitude}"

        // Cleared first so a previous place name is not shown while the lookup runs; the callback
        // fills it in when it finishes.
        binding.contentData.locationTV.text = ""
        MyLocation.getPlaceName(this, centerLatLng.latitude, centerLatLng.longitude, object : MyLocation.SelectListener {
            override fun onFinish(locationName: String) {
                binding.contentData.locationTV.text = locationName
            }
        })
        // The pattern gives the day, abbreviated month name, four-digit year and 24-hour time in
        // the default locale; createDate is asserted non-null.
        val sdf = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        binding.contentData.createDateBottomTV.text = sdf.format(modelData.createDate!!.toDate())


        // Areas show both the area and the length rows; other types show only the length.
        if (modelData.markType == "area") {
            binding.contentData.layoutAreaCalDetailLL.visibility = View.VISIBLE
            binding.contentData.layoutLengthCalDetailLL.visibility = View.VISIBLE

        } else {
            binding.contentData.layoutAreaCalDetailLL.visibility = View.GONE
            binding.contentData.layoutLengthCalDetailLL.visibility = View.VISIBLE
        }
        binding.contentData.lengthDetailTV.text = calculateLength(this, markType, latLngs)
        // The area is computed for every type, but its row is hidden for lines.
        binding.contentData.areaSizeDetailTV.text = calculateArea(this, SphericalUtil.computeArea(latLngs))

        // Inside this apply block this@apply is the centre point, so the picker below formats the
        // same point that the sheet shows.
        centerLatLng.apply {
            binding.contentData.coordinateTitleTV.text = "GEO"
            binding.contentData.coordinateDetailTV.text = "${this.latitude} ${this.longitude}"
            binding.contentData.coordinateSelectDetailRL.setOnClickListener {
                val menuList = arrayListOf<BottomSheetMenu.ModelMenuBottomSheet>()
                menuList.add(BottomSheetMenu.ModelMenuBottomSheet("GEO", "", R.drawable.ic_point_black))
                menuList.add(BottomSheetMenu.ModelMenuBottomSheet("UTM", "", R.drawable.ic_point_black))
                menuList.add(BottomSheetMenu.ModelMenuBottomSheet("MGRS", "", R.drawable.ic_point_black))
                BottomSheetMenu(this@DataMapViewShare, menuList, null, object : BottomSheetMenu.SelectListener{
                    override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                        // Positions follow the order in which menuList was filled: 0 is GEO, 1 is
                        // UTM, 2 is MGRS.
                        when (position) {
                            0 -> {
                                binding.contentData.coordinateTitleTV.text = "GEO"
                                binding.contentData.coordinateDetailTV.text = "${this@apply.latitude} ${this@apply.longitude}"
                            }
                            1 -> {
                                binding.contentData.coordinateTitleTV.text = "UTM"
                                binding.contentData.coordinateDetailTV.text = UTMCoordinateFormatter.format(this@DataMapViewShare, this@apply.latitude, this@apply.longitude)
                            }
                            2 -> {
                                binding.contentData.coordinateTitleTV.text = "MGRS"
                                val converter = GeoCoordinateConverter()
                                val mgrs = converter.latLon2MGRSModel(this@apply.latitude, this@apply.longitude)
                                // Joins longitudeZoneValue and digraphN with no space, then adds
                                // digraph, eastingValue and northingValue, each after a space.
                                binding.contentData.coordinateDetailTV.text = "${mgrs.longitudeZoneValue}${mgrs.digraphN} ${mgrs.digraph} ${mgrs.eastingValue} ${mgrs.northingValue}"
                            }
                        }
                    }

                })
            }
        }
        // The listeners are set again on every showDetailData call and replace the earlier ones.
        setEventBottomDetail(modelData.markType, latLngs)
        binding.contentData.layoutLocationLL.setOnClickListener {
            copyToClipboard(this, binding.contentData.locationTV.text.toString())
        }
        binding.contentData.layoutGEOLL.setOnClickListener {
            copyToClipboard(this, binding.contentData.latLngTV.text.toString())
        }
        // A new native ad request is made each time the sheet is shown, unless isPurchases reports
        // a purchase.
        if (!isPurchases(this)) {
            refreshAd(binding.contentData.layoutAdsNativeCV)
        }
    }

    /**
     * The click listeners capture the markType and latLngs passed in here, so later dialogs work
     * on the same points.
     */
    private fun setEventBottomDetail(
            markType: String,
            latLngs: ArrayList<LatLng>
    ) {
        binding.contentData.closeDetailBottomLL.setOnClickListener {
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Copies the points so that closing the ring does not change the shared latLngs. For an
        // area A, B, C the copy is A, B, C, A, so the length covers all three sides.
        binding.contentData.lengthSelectDetailRL.setOnClickListener {
            val latLngsTemp = arrayListOf<LatLng>()
            latLngs.forEach {
                latLngsTemp.add(it)
            }
            // close the ring for areas
            if (markType == "area") {
                if (latLngs.isNotEmpty()) {
                    latLngsTemp.add(latLngs[0])
                }
            }
            // The dialog gets the raw length in metres. Choosing a unit saves it as the setting,
            // and the text is recomputed by calculateLength from the original points and markType.
            DialogChangeUnitLength(this, getSettingUnitLength(this)!!, SphericalUtil.computeLength(latLngsTemp), object : DialogChangeUnitLength.ButtonClickListener{
                override fun onClick(currentUnit: String?) {
                    setSettingUnitLength(this@DataMapViewShare, currentUnit)
                    binding.contentData.lengthDetailTV.text = calculateLength(this@DataMapViewShare, markType, latLngs)
                }
            })
        }
        binding.contentData.areaSelectDetailRL.setOnClickListener {
            // Same pattern for area: computeArea gives square metres, and the chosen unit is saved
            // before the text is recomputed.
            DialogChangeUnitArea(this, getSettingUnitArea(this)!!, SphericalUtil.computeArea(latLngs), object : DialogChangeUnitArea.ButtonClickListener{
                override fun onClick(currentUnit: String?) {
                    setSettingUnitArea(this@DataMapViewShare, currentUnit)
                    binding.contentData.areaSizeDetailTV.text = calculateArea(this@DataMapViewShare, SphericalUtil.computeArea(latLngs))
                }
            })
        }
        binding.contentData.calculatorDetailCV.setOnClickListener {
            dialogCalculator(this, modelData.markType, latLngs)
        }
        binding.contentData.searchDirectionDetailCV.setOnClickListener {
            // latLngGPS is passed as it is, so it is null until the first location fix arrives.
            directionLocation(this, latLngs, latLngGPS)
        }
    }

    /**
     * Builds a native ad loader for the My_Native_Other unit with video starting muted. When an ad
     * arrives it is inflated into ad_unified_other, filled in, and replaces whatever ad_frame
     * held. The card is shown on load and hidden on failure.
     */
    private fun refreshAd(layoutAdsNativeCV: CardView) {
        val adFrame: FrameLayout = findViewById(R.id.ad_frame)
        val builder = AdLoader.Builder(this, getString(R.string.My_Native_Other))
        builder.forNativeAd { unifiedNativeAd ->
            try {
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified_other, null) as NativeAdView
                populateUnifiedNativeAdView(unifiedNativeAd, adView)
                adFrame.removeAllViews()
                adFrame.addView(adView)
            } catch (ex: Exception) {
            }
        }
        val videoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                layoutAdsNativeCV.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                layoutAdsNativeCV.visibility = View.GONE
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Destroys the previous ad before keeping the new one, so only one NativeAd is held at a time.
     * It then registers each asset view by id, which the SDK needs before setNativeAd is called
     * last.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        currentNativeAd?.destroy()
        currentNativeAd = nativeAd
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).setText(nativeAd.headline)
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)

        // Each optional asset that is null is hidden. INVISIBLE keeps its space in the layout,
        // except the icon, which uses GONE and collapses its space.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).setText(nativeAd.body)
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).setText(nativeAd.callToAction)
        }
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon!!.drawable
            )
            adView.iconView!!.visibility = View.VISIBLE
        }
        if (nativeAd.price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).setText(nativeAd.price)
        }
        if (nativeAd.store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).setText(nativeAd.store)
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating =
                nativeAd.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).setText(
                nativeAd.advertiser
            )
            adView.advertiserView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
    }

    /**
     * mMap.clear removes everything on the map, including the position marker and accuracy circle,
     * until the next fix redraws them. An area becomes a clickable polygon whose fill takes the
     * red, green and blue of colorFill at alpha 150 of 255. For example, "#33AA55" gives argb(150,
     * 51, 170, 85). Any other type becomes a polyline in colorLine.
     */
    private fun addPolygon() {
        mMap.clear()
        if (markType == "area") {
            if (latLngs.isNotEmpty()) {
                if (showColor) {
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(5F)
                            .clickable(true)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    150,
                                    Color.parseColor(colorFill).shr(
                                        16
                                    ).and(0xff),
                                    Color.parseColor(colorFill).shr(8).and(
                                        0xff
                                    ),
                                    Color.parseColor(colorFill).and(0xff)
                                )
                            )
                    )
                } else {
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(5F)
                            .clickable(true)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    150,
                                    Color.parseColor(
                                        colorFill
                                    ).shr(16).and(0xff),
                                    Color.parseColor(colorFill).shr(
                                        8
                                    ).and(0xff),
                                    Color.parseColor(colorFill).and(0xff)
                                )
                            )
                    )
                }
            }
        } else { // line
            // An empty point list draws nothing, but the labels and the camera step below still
            // run.
            if (latLngs.isNotEmpty()) {
                mMap.addPolyline(
                    PolylineOptions().addAll(latLngs).width(5F)
                        .color(
                            Color.parseColor(colorLine)
                        )
                )
            }
        }
        // add label length
        if (showLabelLength) {
            // Labels are added after clear, so old label markers are already gone;
            // addMarkerCenterLine also removes its tracked list.
            addMarkerCenterLine()
        }
        // Fits the camera to the points through centerCamera.
        centerCamera(mMap, latLngs)
    }

    /**
     * Puts one label at the midpoint of each segment, showing its length rounded to whole metres
     * with grouping, for example 1234.6 shows as "1,235". With four points, an area gets four
     * labels (0-1, 1-2, 2-3, 3-0). A line gets three, because the last index leaves tempLatLngs
     * empty and is skipped. With fewer than two points no labels are added.
     */
    private fun addMarkerCenterLine() {
        markerMeasureBetween.forEach {
            it.remove()
        }
        markerMeasureBetween.clear()
        if (latLngs.size >= 2) {
            for (index in 0 until latLngs.size) {
                val tempLatLngs = arrayListOf<LatLng>()
                if (index == (latLngs.size - 1)) {
                    if (markType == "area") {
                        tempLatLngs.add(latLngs[index])
                        tempLatLngs.add(latLngs[0])
                    }
                } else {
                    tempLatLngs.add(latLngs[index])
                    tempLatLngs.add(latLngs[index + 1])
                }
                if (tempLatLngs.isNotEmpty()) {
                    val centerLatLng = computeCentroid(tempLatLngs)
                    val content = String.format("%,.0f", SphericalUtil.computeLength(tempLatLngs)) + " " +
                            getString(R.string.metre)
                    val bitmapMarker = createStoreMarkerCenterLabel(this, false, content)
                    markerMeasureBetween.add(
                        mMap.addMarker(
                            MarkerOptions()
                                .position(centerLatLng)
                                .anchor(0.5f, 0.5f)
                                .icon(
                                    BitmapDescriptorFactory
                                        .fromBitmap(bitmapMarker)
                                )
                        )
                    )
                }
            }

        }
    }

    /**
     * Plain mean of latitudes and longitudes in degrees; for (10, 20) and (12, 24) it returns (11,
     * 22). It is called only with two points, so n is never zero here.
     */
    private fun computeCentroid(points: MutableList<LatLng>): LatLng {
        var latitude = 0.0
        var longitude = 0.0
        val n = points.size
        for (point in points) {
            latitude += point.latitude
            longitude += point.longitude
        }
        return LatLng(latitude / n, longitude / n)
    }

    /**
     * Starts updates, and if fine or coarse location permission is granted, reads the last known
     * location. When there is none it asks for updates again.
     */
    override fun onConnected(bundle: Bundle?) {
        startLocationUpdates()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mGoogleApiClient != null) {
            mLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient!!
            )
            if (mLocation == null) {
                startLocationUpdates()
            }
            if (mLocation != null) {
                val latitude = mLocation!!.latitude
                val longitude = mLocation!!.longitude
            }
        }
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms, and no faster than every 1000 ms, delivered to
     * onLocationChanged. Without fine or coarse permission it returns without subscribing.
     */
    protected fun startLocationUpdates() {
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000).setFastestInterval(1000)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mGoogleApiClient != null) {
            mLocationRequest?.let {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient!!,
                    it, this)
            }
        }
    }

    /**
     * Reconnects right away after a suspension.
     */
    override fun onConnectionSuspended(i: Int) {
        mGoogleApiClient!!.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * latLngGPS is set first, because markerOnChangeLocation and cameraLocation read it rather
     * than the location argument.
     */
    override fun onLocationChanged(location: Location) {
        latLngGPS = LatLng(location.latitude, location.longitude)
        markerOnChangeLocation(location)
        if (isFollowLocation) {
            cameraLocation()
        }
    }

    /**
     * Keeps the current zoom unless it is below 15, which is raised to 16: zoom 12 becomes 16, and
     * 15.5 stays 15.5.
     */
    private fun cameraLocation() {
        var myzoom = mMap.cameraPosition.zoom
        if (myzoom < 15) {
            myzoom = 16F
        }
        mMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(latLngGPS!!.latitude, latLngGPS!!.longitude), myzoom)
        )
    }

    /**
     * Fixes that arrive before the map is ready are dropped. Otherwise it removes the old marker
     * and circle, then adds new ones at the fix, with the circle radius set to the reported
     * accuracy in metres.
     */
    private fun markerOnChangeLocation(location: Location) {
        if (!isMapReady) {
            return
        }
        // remove old marker
        markerOnChangeLocation?.remove()
        circle?.remove()
        val markerIconNavi =
            createStoreMarkerLocation(location, isFollowLocation)
        markerOnChangeLocation = mMap.addMarker(
            MarkerOptions().position(latLngGPS!!)
            .icon(BitmapDescriptorFactory.fromBitmap(markerIconNavi))
        )

        // accuracy circle
        circle = mMap.addCircle(
            CircleOptions().center(LatLng(location.latitude, location.longitude))
                .strokeColor(resources.getColor(R.color.colorGreen))
                .strokeWidth(2f)
                .fillColor(resources.getColor(R.color.colorGreenAlpha))
                .radius(location.accuracy.toDouble())
        )
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The client connects here and disconnects in onStop, so location callbacks come only between
     * these two calls.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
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
        if (mGoogleApiClient!!.isConnected) {
            mGoogleApiClient!!.disconnect()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Destroys the held native ad and drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        currentNativeAd?.destroy()
        currentNativeAd = null
    }

    /**
     * Handles the image overlay picker result only when data is present and the map is ready. It
     * adds the overlay to the layer list and animates to its bounding box, which is asserted
     * non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ADD_LAYER_IMAGE && data != null) {
            if (isMapReady) {
                val modelLayerSelect = DialogMapType.MapLayer.getIntentImageOverlay(mMap, data, modelLayerSelectList)
                centerCameraAnim(mMap, modelLayerSelect.boundingBox!!)
            }
        }
    }
}
