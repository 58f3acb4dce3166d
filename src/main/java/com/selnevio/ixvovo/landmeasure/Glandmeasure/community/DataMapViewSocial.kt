/*
 * Shows community posts whose status is "pub" from Firestore on a Google Map, with a bottom sheet
 * of details for the tapped post. getPost fills modelPostList using an optional post type and a
 * date range, and initValue redraws each post as an info bitmap at its center plus a polygon,
 * polyline or point markers tagged with its document id. Tap listeners find the post by that tag,
 * copy its fields into shared state such as markType, name and latLngs, then call showDetailData
 * and drawDetail. Started with a "measureData" extra, it draws that one measurement instead. Fused
 * location updates drive a GPS marker and an accuracy circle.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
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
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostImageAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapViewSocialBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType.MapLayer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType.ModelLayerSelect
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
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
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.Query
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own map-ready callback, GoogleApiClient connection callback and fused
 * LocationListener, and uses helpers and settings inherited from BaseMap such as calculateLength,
 * getPolygonCenterPoint and the show* flags.
 */
class DataMapViewSocial : BaseMap(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    lateinit var binding : ActivityDataMapViewSocialBinding

    /**
     * True when the filter bar is shown. It starts true only when no "measureData" extra was
     * passed, so a normal launch shows the filter and loads posts, while a single-measurement
     * launch does not query Firestore.
     */
    var isFilter = false
    /**
     * Order matters here: setWidget may already call getPost before initMap runs, so the Firestore
     * result can arrive before the map exists. getPost and onMapReady each check for this, so the
     * posts are drawn whichever finishes first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapViewSocialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //----------------------------------------------------------------------------------------// setting
        innitSetting(this)
        //----------------------------------------------------------------------------------------// database
        database()
        //----------------------------------------------------------------------------------------// widget
        setWidget()
        //----------------------------------------------------------------------------------------// event
        setEvent()
        //----------------------------------------------------------------------------------------// location
        initMap(savedInstanceState)
        // Must run before onStart, which calls connect on mGoogleApiClient with a non-null
        // assertion. It also sets locationManager, which the next line reads.
        initGPS()
        turnLocationTrackingOn(this, locationManager)

    }

    //----------------------------------------------------------------------------------------------
    private fun database() {
        databaseInnit(this)
    }

    //----------------------------------------------------------------------------------------------
    private fun setWidget() {

        // This start state matches filterPostType being "", which getPost treats as no post-type
        // filter.
        binding.allCh.isChecked = true


        binding.marketCh.isChecked = false
        binding.questionCh.isChecked = false
        binding.newsCh.isChecked = false
        binding.shareCh.isChecked = false
        binding.buyAndSellCh.isChecked = false
        binding.otherCh.isChecked = false

        // Hidden until a shape is selected; the bottom-sheet callback and showDetailData are what
        // make it visible.
        binding.addLandMeasureFAB.visibility = View.GONE

        //-----BottomSheet Detail--------//
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        // The sheet's state drives selection cleanup. Hiding it clears the selected shape's
        // highlight and detail markers, and collapsing it brings back the add-measure button.
        mBottomDetail.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            @SuppressLint("MissingPermission")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // STATE_HIDDEN is reached by a map tap, the close button, or the initial
                        // setup two lines below.
                        binding.addLandMeasureFAB.visibility = View.GONE

                        // Width 5 is the value the click listeners restore before doubling a newly
                        // selected shape, so the shapes are back at that width once the sheet
                        // closes.
                        polylineClick?.width = 5f
                        if (polygonClick != null)
                            polygonClick!!.strokeWidth = 5f

                        // Only the vertex-number and segment-label markers from drawDetail are
                        // removed; the post shapes and info markers stay on the map.
                        for (mk in markerMeasureDetail) {
                            mk.remove()
                        }
                        markerMeasureDetail.clear()
                        for (mk in markerMeasureBetweenDetail) {
                            mk.remove()
                        }
                        markerMeasureBetweenDetail.clear()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.addLandMeasureFAB.visibility = View.VISIBLE
                    }
                }
            }
        })
        // The sheet must be hideable, or setting STATE_HIDDEN on the next line, on map taps and on
        // the close button would not apply.
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN

        // The filter bar is shown only when the activity was not opened for a single measurement.
        isFilter = intent.getStringExtra("measureData") == null
        // In filter mode this also sets the date range to its default and runs the first getPost.
        setLayoutFilter()


    }

    //----------------------------------------------------------------------------------------------
    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }

        // Loads the ten most used hashtags and opens them as a menu.
        binding.selectTopicsRL.setOnClickListener {
            getHashtag()
        }
        // Reuses the three-entry modelMenuList field, so a selected position lines up with the
        // cases in setLayoutDateRange.
        binding.selectDateRangeRL.setOnClickListener {
            BottomSheetMenu(
                this,
                modelMenuList,
                "เลือกช่วงเวลา",
                SocialMenuSelectListener(this)
            )
        }
        // Each post-type checkbox behaves like a radio button: a click checks only itself, sets
        // filterPostType and re-queries. The "all" box sets the type to "", which drops the
        // postType condition from the query.
        binding.allCh.setOnClickListener {
            binding.allCh.isChecked = true
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = ""
            getPost()
        }
        binding.marketCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = true
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = "market"
            getPost()
        }
        binding.questionCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = true
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = "question"
            getPost()
        }
        binding.newsCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = true
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = "news"
            getPost()
        }
        binding.shareCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = true
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = "share"
            getPost()
        }
        binding.buyAndSellCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = true
            binding.otherCh.isChecked = false
            filterPostType = "buyAndSell"
            getPost()
        }
        binding.otherCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = true
            filterPostType = "other"
            getPost()
        }

        // Toggling the bar also resets the date range to its default. Opening it re-queries, but
        // closing it keeps the current posts on the map.
        binding.menuFilterLL.setOnClickListener {
            isFilter = !isFilter
            setLayoutFilter()
        }

        //---Btn Function---//
        binding.myLocationFAB.setOnClickListener {
            // cameraLocation asserts latLngGPS is non-null, so before the first location fix it
            // throws, and the catch below shows the "location not found" toast.
            turnLocationTrackingOn(this, locationManager)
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
        binding.typeMapFAB.setOnClickListener {
            dialogMapType()
        }
        // Hands the selected shape's type and its points, serialized by the inherited converter,
        // to CheckPermission, so that screen starts from the shape currently shown in the sheet.
        binding.addLandMeasureFAB.setOnClickListener {
            val intent = Intent(application, CheckPermission::class.java)
            intent.putExtra("markType", markType)
            intent.putExtra("data", convertLatLngToStringOfRemem(latLngs))
            startActivity(intent)
        }

    }

    /**
     * Reads the hashtags collection under community/version200, sorted by count from highest to
     * lowest and capped at ten documents. The menu opens only after a successful read; a failed
     * read shows nothing.
     */
    private fun getHashtag() {
        FirebaseUtils.getFirebaseFireStoreMaster(this)
            .collection("community").document("version200").collection("hashtags")
            .orderBy("count", Query.Direction.DESCENDING)
            .limit(10)
            .get()
            .addOnSuccessListener {
                // This local list shadows the date-range field of the same name, so the field used
                // by setLayoutDateRange is not changed.
                var modelMenuList = ArrayList<ModelMenuBottomSheet>()
                for (ds in it) {
                    val model = ds.toObject(PostHashtag::class.java)
                    // Each row shows the hashtag as its title and its count as the subtitle. The
                    // non-null assertion throws if a document cannot be mapped to PostHashtag.
                    modelMenuList.add(
                        ModelMenuBottomSheet(model!!.hashtag.toString(),
                            "${model!!.count.toString()} รายการ", null
                        )
                    )
                }
                // HashtagSelectListener gets this same list, so its positions match the rows
                // shown.
                BottomSheetMenu(
                    this,
                    modelMenuList,
                    "หัวข้อ Hashtag",
                    HashtagSelectListener(this, modelMenuList)
                )
            }
    }

    /**
     * Sets the label and the filter bounds for menu position 0, 1 or 2, but does not re-query. Any
     * other position changes the label only, or throws if it is past the list's end. For example,
     * if today is the 10th, position 2 gives the 3rd at 00:00:00.000 through the 10th at
     * 23:59:59.999.
     */
    fun setLayoutDateRange(position: Int) {
        binding.selectDateRangeTV.text = modelMenuList[position].title

        // dtStart becomes today at the first millisecond of the day in the device's default time
        // zone.
        val dtStart = Calendar.getInstance()
        dtStart.set(Calendar.MILLISECOND, 0)
        dtStart.set(Calendar.SECOND, 0)
        dtStart.set(Calendar.MINUTE, 0)
        dtStart.set(Calendar.HOUR_OF_DAY, dtStart.getActualMinimum(Calendar.HOUR_OF_DAY))

        // dtEnd becomes today at 23:59:59.999. The hour comes from getActualMaximum, which is 23.
        val dtEnd = Calendar.getInstance()
        dtEnd.set(Calendar.MILLISECOND, 999)
        dtEnd.set(Calendar.SECOND, 59)
        dtEnd.set(Calendar.MINUTE, 59)
        dtEnd.set(Calendar.HOUR_OF_DAY, dtStart.getActualMaximum(Calendar.HOUR_OF_DAY))

        // 0 gives today only. 1 shifts both bounds back one day, giving all of yesterday. 2 moves
        // only the start back, so the range runs from midnight seven days ago through the end of
        // today.
        when (position) {
            0 -> {
                filterDateRangeStart = dtStart.time
                filterDateRangeEnd = dtEnd.time
            }
            1 -> {
                dtStart.add(Calendar.DATE, -1)
                filterDateRangeStart = dtStart.time

                dtEnd.add(Calendar.DATE, -1)
                filterDateRangeEnd = dtEnd.time
            }
            2 -> {
                dtStart.add(Calendar.DATE, -7)
                filterDateRangeStart = dtStart.time
                filterDateRangeEnd = dtEnd.time
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    private fun setLayoutFilter() {
        // Each call, whether opening or closing the bar, resets the range to position 2 and its
        // label.
        setLayoutDateRange(2)
        if (isFilter) {
            binding.selectTopicsRL.visibility = View.VISIBLE
            binding.selectDateRangeRL.visibility = View.VISIBLE
            binding.layoutTopicHSV.visibility = View.VISIBLE
            binding.menuFilterIV.setBackgroundResource(R.drawable.ic_close_black)

            // Only the open branch queries. The closed branch changes visibility only.
            getPost()
        } else {
            binding.selectTopicsRL.visibility = View.GONE
            binding.selectDateRangeRL.visibility = View.GONE
            binding.layoutTopicHSV.visibility = View.GONE
            binding.menuFilterIV.setBackgroundResource(R.drawable.ic_filter_list_black)
        }
    }

    /**
     * Opens the map-type dialog with the current map type and the shared layer list, and applies
     * each choice to mMap straight away.
     */
    private fun dialogMapType() {
        DialogMapType(
            this,
            mMap.mapType,
            modelLayerSelectList,
            object : DialogMapType.SelectListener {
                override fun onSelectBaseMap(
                    mapType: Int,
                    modelLayerSelectList: ArrayList<ModelLayerSelect>
                ) {
                    // Only the base map type is applied; the layer list passed with it is not used
                    // here.
                    mMap.mapType = mapType
                }

                override fun onAddLayer(layerSelectList: ArrayList<ModelLayerSelect>) {
                    MapLayer.addLayer(applicationContext, mMap, layerSelectList)
                }

                override fun onConfigLayer(modelLayerSelect: ModelLayerSelect) {
                    MapLayer.configLayer(modelLayerSelect)
                }

                override fun onZoom(modelLayerSelect: ModelLayerSelect) {
                    // Zooms only for layers that have a bounding box; other layers are ignored.
                    if (modelLayerSelect.boundingBox != null) centerCameraAnim(mMap, modelLayerSelect.boundingBox!!)
                }

            })
    }

    //----------------------------------------------------------------------------------------------
    private fun initMap(savedInstanceState: Bundle?) {
        // The MapView must get onCreate with the saved state before getMapAsync, and the lifecycle
        // overrides below forward the remaining lifecycle calls to it.
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()

        // The location manager is kept for the inherited turnLocationTrackingOn calls.
        locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Everything that adds or finds shapes needs mMap and the collections created here, so the
        // drawing code works only after this callback.
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        // The compass view is set up once here, then refreshed on every camera move by the
        // listener at the end.
        setCompassMove(binding.imageCompassMapRL)

        // The three marker collections share one MarkerManager, so info markers, post point
        // markers and measurement labels each keep their own click handling and can be cleared
        // separately.
        val markerManager = MarkerManager(mMap)
        markerCollectionInfo = markerManager.newCollection()
        markerCollectionPoint = markerManager.newCollection()
        markerCollectionMeasure = markerManager.newCollection()

        polygonCollection = PolygonManager(mMap).newCollection()
        polylineCollection = PolylineManager(mMap).newCollection()
        // Covers a getPost result that arrived before the map was ready; its success handler
        // skipped initValue because the collections did not exist yet.
        if (modelPostList.isNotEmpty()) initValue()

        // Single-measurement mode: the post's fields come from intent extras, not Firestore.
        if (intent.getStringExtra("measureData") != null) {
            // createDate is required later: showDetailData formats it with a non-null assertion.
            createDate = intent.getParcelableExtra("createDate")

            // These three extras are read with non-null assertions, so launching with
            // "measureData" but without one of them throws here.
            markType = intent.getStringExtra("markType")!!
            name = intent.getStringExtra("name")!!
            description = intent.getStringExtra("description")!!

            val measureData = intent.getStringExtra("measureData")!!
            // latLngs is the shared selection list that showDetailData, drawDetail and the
            // add-measure button read.
            latLngs = convertStringToLatLngOfRemem(measureData)

            // `drawDetail` labels the segments by `markType`, which was just read from the extras.
            showDetailData(getPolygonCenterPoint(latLngs))
            drawDetail(latLngs)

            // The points are stored as GeoPoints so this entry looks like a Firestore post to
            // initValue and the click listeners.
            val postCoordinates = ArrayList<GeoPoint>()
            for (p in latLngs) {
                postCoordinates.add(GeoPoint(p.latitude, p.longitude))
            }
            // The entry takes keyRef, which is still "" unless set elsewhere, and its shapes are
            // tagged with that value, so the tap listeners can find this entry.
            modelPostList.add(
                PostTemplate(
                    keyRef,
                    createDate,
                    null,
                    null,
                    null,
                    null,
                    null,
                    name,
                    description,
                    null,
                    null,
                    postCoordinates,
                    GeoPoint(
                        getPolygonCenterPoint(latLngs).latitude,
                        getPolygonCenterPoint(latLngs).longitude
                    )
                    , null,
                    markType
                )
            )

            // Runs again after the add, because the check earlier in this method ran while the
            // list was still empty.
            initValue()
        }

        //-----------------------------------------------------------------------------------------------
        markerCollectionInfo.setOnMarkerClickListener { marker ->
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 17f))
            // Returning true consumes the tap. The zoom of 17 is above the threshold of 16 in the
            // camera-idle listener, so once the camera settles the info markers hide.
            true
        }
        // The post is found by the marker's tag. `last()` throws if no post carries that tag.
        // A null `postTopic` or `postText` becomes "".
        markerCollectionPoint.setOnMarkerClickListener { marker ->
            val model = modelPostList.filter {
                it.keyRef == marker.tag
            }.last()

            // Copying into the shared fields is what showDetailData and drawDetail read; neither
            // takes the post as an argument.
            createDate = model.createDate
            markType = model.postCoordinatesType.toString()
            name = model.postTopic ?: ""
            description = model.postText ?: ""

            // latLngs is cleared and refilled in place, not replaced, so listeners that captured
            // this list object see the new points. A post without coordinates leaves it empty.
            latLngs.clear()
            model.postCoordinates?.forEach { geo ->
                latLngs.add(LatLng(geo.latitude, geo.longitude))
            }
            // Unlike the polygon and polyline listeners, a point tap does not set modelOnClick and
            // does not change any highlight.
            showDetailData(getPolygonCenterPoint(latLngs))
            drawDetail(latLngs)
            true
        }
        // Tapping a polygon selects its post and makes it the highlighted polygon.
        polygonCollection.setOnPolygonClickListener { polygon ->
            modelOnClick = modelPostList.filter {
                it.keyRef == polygon.tag
            }.last()

            createDate = modelOnClick?.createDate
            markType = modelOnClick?.postCoordinatesType.toString()
            // An empty or null topic or text becomes "".
            name = if (!modelOnClick?.postTopic.isNullOrEmpty()) modelOnClick?.postTopic!! else ""
            description = if (!modelOnClick?.postText.isNullOrEmpty()) modelOnClick?.postText!! else ""

            latLngs.clear()
            modelOnClick?.postCoordinates?.forEach { geo ->
                latLngs.add(LatLng(geo.latitude, geo.longitude))
            }
            // Highlight swap: the old selection goes back to width 5, then the new polygon's
            // current width is doubled. For example, a polygon drawn at width 5 becomes 10, and
            // the next selection returns it to 5.
            polygonClick?.strokeWidth = 5f
            polygonClick = polygon
            polygonClick?.strokeWidth = polygonClick!!.strokeWidth * 2

            // The sheet is filled before the detail markers, but both read the same fields set
            // above.
            showDetailData(getPolygonCenterPoint(latLngs))
            drawDetail(latLngs)
        }
        // A null `postTopic` or `postText` becomes "". The selection highlight works the same way,
        // using line width.
        polylineCollection.setOnPolylineClickListener { polyline ->
            modelOnClick = modelPostList.filter {
                // Same lookup as the polygon listener. last() throws if no post has the tapped
                // polyline's tag.
                it.keyRef == polyline.tag
            }.last()

            createDate = modelOnClick?.createDate
            markType = modelOnClick?.postCoordinatesType.toString()
            name = modelOnClick?.postTopic ?: ""
            description = modelOnClick?.postText ?: ""

            latLngs.clear()
            modelOnClick?.postCoordinates?.forEach { geo ->
                latLngs.add(LatLng(geo.latitude, geo.longitude))
            }
            // Same highlight swap as for polygons, using line width: the previous line goes back
            // to 5 and the tapped one doubles.
            polylineClick?.width = 5f
            polylineClick = polyline
            polylineClick?.width = polylineClick!!.width * 2

            showDetailData(getPolygonCenterPoint(latLngs))
            drawDetail(latLngs)
        }
        //----------------------------------------------------------------------------------------//
        mMap.setOnMapClickListener {
            // Hiding the sheet also runs its callback, which clears highlights and detail markers.
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // These map-level handlers re-open the sheet for whatever latLngs already holds. They do
        // not change the selection.
        mMap.setOnMarkerClickListener {
            showDetailData(getPolygonCenterPoint(latLngs))
            return@setOnMarkerClickListener true
        }

        mMap.setOnPolygonClickListener {
            showDetailData(getPolygonCenterPoint(latLngs))
        }

        mMap.setOnPolylineClickListener {
            showDetailData(getPolygonCenterPoint(latLngs))
        }
        //----------------------------------------------------------------------------------------//
        mMap.setOnCameraIdleListener {
            // Info bitmaps show only at zoom 16 or below: at 16.0 they stay visible, and at 16.5
            // they hide.
            if (mMap.cameraPosition.zoom > 16) {
                markerCollectionInfo.markers.forEach {
                    it.isVisible = false
                }
            } else {
                markerCollectionInfo.markers.forEach {
                    it.isVisible = true
                }
            }
        }
        // Keeps the compass matched to the camera's bearing while the camera moves.
        mMap.setOnCameraMoveListener {
            refreshCompass(binding.imageCompassMapRL)
        }
        //----------------------------------------------------------------------------------------//
    }

    /**
     * Posts currently drawn. Each one's keyRef is the Firestore document id used as the tag on its
     * shapes.
     */
    var modelPostList = ArrayList<PostTemplate>()
    /**
     * "" means all post types. Any other value must equal a stored postType, such as "market" or
     * "news".
     */
    var filterPostType = ""
    /**
     * Inclusive createDate bounds for getPost, set by setLayoutDateRange.
     */
    var filterDateRangeStart = Date()
    var filterDateRangeEnd = Date()
    /**
     * Date-range menu entries. Positions 0 to 2 match the cases in setLayoutDateRange.
     */
    var modelMenuList = arrayListOf(
        ModelMenuBottomSheet("วันนี้", "", null),
        ModelMenuBottomSheet("เมื่อวาน", "", null),
        ModelMenuBottomSheet("7 วันล่าสุด", "", null)
    )
    /**
     * Created in onMapReady. getPost checks polylineCollection, the last one created, to tell
     * whether drawing is possible yet.
     */
    lateinit var markerCollectionInfo: MarkerManager.Collection
    lateinit var markerCollectionPoint: MarkerManager.Collection
    lateinit var markerCollectionMeasure: MarkerManager.Collection
    lateinit var polygonCollection: PolygonManager.Collection
    lateinit var polylineCollection: PolylineManager.Collection

    /**
     * Removes every post shape and info marker, then redraws from modelPostList. Measurement
     * labels in markerCollectionMeasure are not touched here.
     */
    @SuppressLint("WrongConstant", "SetTextI18n")
    fun initValue() {
        //----------------------------------------------------------------------------------------// clear marker & polygon
        markerCollectionInfo.markers.forEach { m ->
            m.remove()
        }
        // Each marker is removed from the map before the collection is cleared; the polygon and
        // polyline blocks below do the same.
        markerCollectionInfo.clear()
        markerCollectionPoint.markers.forEach { m ->
            m.remove()
        }
        markerCollectionPoint.clear()
        polygonCollection.polygons.forEach { m ->
            m.remove()
        }
        polygonCollection.clear()
        polylineCollection.polylines.forEach { m ->
            m.remove()
        }
        polylineCollection.clear()
        //----------------------------------------------------------------------------------------//
        val pp = ArrayList<LatLng>()
        // Posts without postCoordinatesCenter are skipped entirely: no info marker, no shape, and
        // no point in pp. pp collects the centers that are then passed to centerCameraAnim after
        // the loop.
        for (i in modelPostList) {
            if (i.postCoordinatesCenter != null) {
                val ll =
                    LatLng(i.postCoordinatesCenter!!.latitude, i.postCoordinatesCenter!!.longitude)
                pp.add(ll)

                // The info marker has no tag, so it can only zoom on tap; it cannot select its
                // post.
                markerCollectionInfo.addMarker(
                    MarkerOptions().position(ll).icon(
                        BitmapDescriptorFactory.fromBitmap(
                            createStoreMarkerInfo(this, i)
                        )
                    )
                )
                //----------------------------------------------------------------------------------------//
                when (i.postCoordinatesType) {
                    // The shape depends on postCoordinatesType: area becomes a polygon, length
                    // becomes a polyline.
                    MARK_TYPE_AREA -> {
                        drawPolygon(i)
                    }
                    MARK_TYPE_LENGTH -> {
                        drawPolyLine(i)
                    }
                    else -> {
                        // Any other type, including null, is drawn as one marker per coordinate.
                        drawMarker(i)
                    }
                }
            }
        }
        //----------------------------------------------------------------------------------------//
        centerCameraAnim(mMap, pp)

    }

    /**
     * Draws a clickable polygon tagged with the post's keyRef, which the polygon tap listener uses
     * to find the post. With no coordinates nothing is drawn.
     */
    fun drawPolygon(m: PostTemplate) {
        val polygonPoint = ArrayList<LatLng>()
        if (m.postCoordinates != null) {
            m.postCoordinates!!.forEach { gp ->
                polygonPoint.add(LatLng(gp.latitude, gp.longitude))
            }
        }
        // Line width and color settings are read from a new BaseActivity instance.
        val base = BaseActivity()
        if (polygonPoint.isNotEmpty()) {
            // The fill takes its alpha from colorFillAlpha and its RGB from colorFill by shifting
            // bytes. For example, "#3366CC" gives red 0x33, green 0x66 and blue 0xCC.
            val rectOptions: PolygonOptions = PolygonOptions()
                .addAll(polygonPoint)
                .clickable(true)
                .strokeWidth(base.widthLine)
                .strokeColor(Color.parseColor(base.colorLine))
                .fillColor(
                    Color.argb(
                        base.colorFillAlpha,
                        Color.parseColor(base.colorFill).shr(16).and(0xFF),
                        Color.parseColor(base.colorFill).shr(8).and(0xFF),
                        Color.parseColor(base.colorFill).and(0xFF)
                    )
                )
            polygonCollection.addPolygon(rectOptions).tag = m.keyRef
        }
        Log.i("fjkdjfdf", "keyRef : ${m.keyRef}")
    }

    /**
     * Draws a clickable polyline tagged with keyRef. Unlike drawPolygon, it is added even when the
     * post has no coordinates.
     */
    fun drawPolyLine(m: PostTemplate) {
        val polylinePoint = ArrayList<LatLng>()
        if (m.postCoordinates != null) {
            m.postCoordinates!!.forEach { gp ->
                polylinePoint.add(LatLng(gp.latitude, gp.longitude))
            }
        }
        val base = BaseActivity()
        // The line uses colorFill's RGB fully opaque (alpha 255), not colorLine.
        val rectOptions: PolylineOptions = PolylineOptions()
            .addAll(polylinePoint)
            .clickable(true)
            .width(base.widthLine)
            .color(
                Color.argb(
                    255,
                    Color.parseColor(base.colorFill).shr(16).and(0xFF),
                    Color.parseColor(base.colorFill).shr(8).and(0xFF),
                    Color.parseColor(base.colorFill).and(0xFF)
                )
            )
        polylineCollection.addPolyline(rectOptions).tag = m.keyRef
    }

    /**
     * Every vertex gets its own marker, all tagged with the same keyRef, so tapping any of them
     * selects the same post.
     */
    private fun drawMarker(m: PostTemplate) {
        val polylinePoint = ArrayList<LatLng>()
        if (m.postCoordinates != null) {
            m.postCoordinates!!.forEach { gp ->
                polylinePoint.add(LatLng(gp.latitude, gp.longitude))
            }
        }
        polylinePoint.forEach {
            markerCollectionPoint.addMarker(
                MarkerOptions()
                    .position(it)
                    .visible(true)
                    .draggable(true)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BaseMap().createStoreMarkerIcon(this, null)))
            ).tag = m.keyRef
        }
    }

    //----------------------------------------------------------------------------------------------
    private lateinit var mapView: MapView
    /**
     * Set in initGPS. It stays null until then.
     */
    private var locationManager: LocationManager? = null

    /**
     * Controls the detail sheet. It is assigned in setWidget, before anything can show the sheet.
     */
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>

    /**
     * keyRef for the single-measurement entry built in onMapReady. The tap listeners do not change
     * it.
     */
    var keyRef = ""
    /**
     * Type of the selected shape. It decides the sheet layout, the segment labels and what the add
     * button passes on.
     */
    var markType = ""
    var name = ""
    var description = ""
    /**
     * Creation time of the selected post. showDetailData requires it to be non-null.
     */
    var createDate: Timestamp? = null
    /**
     * Layers kept across openings of the map-type dialog.
     */
    val modelLayerSelectList: ArrayList<ModelLayerSelect> = ArrayList()

    /**
     * Latest GPS fix. It stays null until onLocationChanged runs, which cameraLocation and the
     * directions button depend on.
     */
    var latLngGPS: LatLng? = null
    var accuracy = 0.0
    var circle: Circle? = null
    var markerOnChangeLocation: Marker? = null

    /**
     * When true, each fix moves the camera and changes the location marker's bitmap.
     */
    var isFollowLocation = false


    /**
     * Points of the selected shape. Listeners keep a reference to this list object, so it is
     * always cleared and refilled in place.
     */
    var latLngs = ArrayList<LatLng>()


    /**
     * showLabelLength and showColor are declared here but not read anywhere in this class.
     */
    var showLabelLength = true
    var showColor = true
    /**
     * Vertex-number markers and segment labels from drawDetail, kept so the next selection or
     * hiding the sheet can remove them.
     */
    var markerMeasureDetail = ArrayList<Marker>()
    var markerMeasureBetweenDetail = ArrayList<Marker>()
    /**
     * Labels added by addMarkerCenterLine, kept separate from the detail labels.
     */
    var markerMeasureBetween = ArrayList<Marker>()
    /**
     * The highlighted polygon and polyline. Only one of each is doubled at a time.
     */
    var modelOnClick: PostTemplate? = null
    var polygonClick : Polygon? = null
    var polylineClick : Polyline? = null

    //----------------------------------------------------------------------------------------------
    /**
     * Location client state
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * Last location returned in onConnected.
     */
    private var mLocation: Location? = null

    //----------------------------------------------------------------------------------------------
    private var postRequestId = 0

    /**
     * Queries up to 1000 "pub" posts in the date range, newest first, optionally matching
     * filterPostType.
     */
    fun getPost() {

        // `modelPostList` is replaced only when the latest query succeeds, and `initValue` then
        // redraws the shapes. If the query fails, the old list and shapes remain.
        val db = FirebaseFirestore.getInstance()
        // Each call gets a new id. Callbacks compare it with postRequestId, so the response of an
        // older query that finishes late is dropped.
        val requestId = ++postRequestId

        // The two queries differ only in the postType equality condition.
        val query = if (filterPostType.isNotEmpty()) {
            db.collection("community").document("version200").collection("post")
                .whereEqualTo("status", "pub")
                .whereEqualTo("postType", filterPostType)
                .whereGreaterThanOrEqualTo("createDate", filterDateRangeStart)
                .whereLessThanOrEqualTo("createDate", filterDateRangeEnd)
                .orderBy("createDate", Query.Direction.DESCENDING)
                .limit(1000)
        } else {
            db.collection("community").document("version200").collection("post")
                .whereEqualTo("status", "pub")
                .whereGreaterThanOrEqualTo("createDate", filterDateRangeStart)
                .whereLessThanOrEqualTo("createDate", filterDateRangeEnd)
                .orderBy("createDate", Query.Direction.DESCENDING)
                .limit(1000)
        }

        query.get()
            .addOnFailureListener {
                // Errors are shown only for the newest request.
                if (requestId == postRequestId) {
                    Toast.makeText(
                        applicationContext,
                        it.localizedMessage ?: it.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .addOnSuccessListener { querySnapshot ->
                if (requestId != postRequestId) return@addOnSuccessListener
                // The list is rebuilt from the snapshot. An empty result clears every post from
                // the map once initValue runs.
                modelPostList.clear()
                for (ds in querySnapshot) {
                    val e = ds.toObject(PostTemplate::class.java)
                    // The document id becomes keyRef, which is later used as the shape tag.
                    e.keyRef = ds.id
                    e.let { modelPostList.add(it) }
                    // Each post is added, then the list is re-sorted by createDate from newest to
                    // oldest.
                    modelPostList.sortByDescending { it.createDate }
                }
                // Before onMapReady the collections do not exist yet; onMapReady then draws the
                // list itself.
                if (::polylineCollection.isInitialized) initValue()
            }
    }

    //----------------------------------------------------------------------------------------------
    // Numbered vertex markers and segment length labels for the selected shape
    private fun drawDetail(latLngs: ArrayList<LatLng>) {
        // Existing detail markers are removed first, so repeated selections never pile up.
        for (mk in markerMeasureDetail) {
            mk.remove()
        }
        markerMeasureDetail.clear()
        // Vertex markers are numbered from 1, so the first point shows "1". Their visibility
        // follows the inherited showMarkNumber flag.
        for (i in latLngs.indices) {
            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions().position(latLngs[i]).visible(showMarkNumber)
                        .draggable(false).zIndex(500f).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker((i + 1).toString())))
                )
            )
        }

        for (mk in markerMeasureBetweenDetail) {
            mk.remove()
        }
        markerMeasureBetweenDetail.clear()

        // The heading is set for each labelled segment before its marker is built.
        var heading = 0.0
        // Points get no segment labels. One vertex has no segment, so nothing is drawn.
        if (showBetweenLength && markType != MARK_TYPE_POINT) {
            // For an area with 4 vertices this gives 4 labels, including the closing edge from 4
            // back to 1. For a line with 4 vertices it gives 3.
            if (latLngs.size >= 2) {
                for (p in latLngs.indices) {
                    val latLngBC = java.util.ArrayList<LatLng>()

                    if (p == latLngs.size - 1) {
                        // The closing segment is labelled only for areas
                        if (markType == MARK_TYPE_AREA) {
                            latLngBC.add(latLngs[p])
                            latLngBC.add(latLngs[0])
                            // computeHeading returns degrees clockwise from north, between -180
                            // and 180.
                            heading = SphericalUtil.computeHeading(latLngs[p], latLngs[0])
                        }
                    } else {
                        latLngBC.add(latLngs[p])
                        latLngBC.add(latLngs[p + 1])
                        heading = SphericalUtil.computeHeading(latLngs[p], latLngs[p + 1])
                    }
                    //--------------------------------------Label at the middle of the segment
                    if (latLngBC.isNotEmpty()) {
                        // The label sits at the midpoint, which is the average of the two ends.
                        val bound = computeCentroid(latLngBC)
                        // The text comes from the inherited calculateLength for the two ends.
                        val bitmap = createStoreMarkerCenterLabel(
                            this, false,
                            "${
                                calculateLength(
                                    this, false, latLngBC[0],
                                    latLngBC[1]
                                )
                            }"
                        )
                        // Line-aligned labels are rotated by the heading minus 180. For example, a
                        // segment heading east (90) gives a rotation of -90.
                        if (showDistanceByLine) {
                            markerMeasureBetweenDetail.add(
                                markerCollectionMeasure.addMarker(
                                    MarkerOptions().position(bound).draggable(false).zIndex(500f)
                                        .rotation(heading.toFloat() - 180)
                                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                )
                            )
                        } else {
                            // Otherwise the label is upright and centered on the midpoint.
                            markerMeasureBetweenDetail.add(
                                markerCollectionMeasure.addMarker(
                                    MarkerOptions().position(bound).draggable(false).zIndex(500f)
                                        .anchor(0.5f, 0.5f)
                                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                )
                            )
                        }
                    }
                }
            }
        }

        //----------------------------------------------------------------------------------------//
    }

    /**
     * Fills the sheet from the shared selection fields and opens it collapsed. Every caller in
     * this class passes getPolygonCenterPoint(latLngs), so the GEO row and latLngTV show the same
     * point.
     */
    private fun showDetailData(latLng: LatLng?) {

        //----------------------------------------------------------------------------------------// info
        mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
        // Also shown here because a collapse that does not change the state may not reach the
        // sheet callback.
        binding.addLandMeasureFAB.visibility = View.VISIBLE

        // Both calls reset the scroll, so a new selection starts at the top of the sheet.
        binding.contentData.detailBSh.fullScroll(View.FOCUS_UP)
        binding.contentData.detailBSh.scrollTo(0, 0)

        // An empty name shows a fixed placeholder text instead.
        binding.contentData.nameTV.text =
            if (!name.isNullOrEmpty()) name else "ไม่ระบุ"
        binding.contentData.nameTV.setSmartTextCallback(object :
            SmartTextViewHelper.SmartTextCallback {
            override fun mentionClick(mention: String) {

            }

            override fun emailClick(email: String) {

            }

            override fun phoneNumberClick(phoneNumber: String) {

            }

            override fun webUrlClick(webUrl: String) {

            }

            // Hashtags in the name open ViewSearchHashtag with the tag as the "hashtag" extra. The
            // other link types do nothing.
            override fun hashTagClick(hashTag: String) {
                val intent = Intent(this@DataMapViewSocial, ViewSearchHashtag::class.java)
                intent.putExtra("hashtag", hashTag)
                startActivity(intent)
            }

            override fun viewMoreClick() {

            }
        })

        // An empty description hides the view entirely, so it takes no space.
        if (!description.isNullOrEmpty()) {
            binding.contentData.descTV.visibility = View.VISIBLE
            binding.contentData.descTV.text = description
        } else {
            binding.contentData.descTV.visibility = View.GONE
        }

        // The text is set again whether or not the view is visible; the callback below matches the
        // one on the name.
        binding.contentData.descTV.text = description
        binding.contentData.descTV.setSmartTextCallback(object :
            SmartTextViewHelper.SmartTextCallback {
            override fun mentionClick(mention: String) {

            }

            override fun emailClick(email: String) {

            }

            override fun phoneNumberClick(phoneNumber: String) {

            }

            override fun webUrlClick(webUrl: String) {

            }

            override fun hashTagClick(hashTag: String) {
                val intent = Intent(this@DataMapViewSocial, ViewSearchHashtag::class.java)
                intent.putExtra("hashtag", hashTag)
                startActivity(intent)
            }

            override fun viewMoreClick() {

            }
        })


        // This center is computed from the shared latLngs and is used for the lat/lng row and the
        // place-name lookup.
        val latLngA = getPolygonCenterPoint(latLngs)
        binding.contentData.latLngTV.text = "${latLngA.latitude}, ${latLngA.longitude}"
        // Cleared first, so an earlier selection's place name does not show while the lookup runs.
        binding.contentData.locationTV.text = ""

        // The place name arrives later through onFinish and fills the location row.
        MyLocation.getPlaceName(
            this,
            latLngA.latitude,
            latLngA.longitude,
            object : MyLocation.SelectListener {
                override fun onFinish(name: String) {
                    binding.contentData.locationTV.text = name
                }
            })


        // The pattern uses the device's default locale and time zone.
        val dff = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        // Throws if createDate is null, for example when a post document has no createDate.
        binding.contentData.createDateBottomTV.text = dff.format(createDate!!.toDate())

        // The icon and the visible sections follow markType: area shows area and length, length
        // shows length only, and any other type shows the GEO section.
        when (markType) {
            MARK_TYPE_AREA -> {
                Glide.with(this)
                    .asBitmap()
                    .apply(RequestOptions.centerCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(R.drawable.ic_polygon_black)
                    .into(binding.contentData.symbolIV)
                binding.contentData.layoutAreaCalDetailLL.visibility = View.VISIBLE
                binding.contentData.layoutLengthCalDetailLL.visibility = View.VISIBLE
                binding.contentData.layoutGEODetailLL.visibility = View.GONE
            }
            MARK_TYPE_LENGTH -> {
                Glide.with(this)
                    .asBitmap()
                    .apply(RequestOptions.centerCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(R.drawable.ic_polyline_black)
                    .into(binding.contentData.symbolIV)
                binding.contentData.layoutAreaCalDetailLL.visibility = View.GONE
                binding.contentData.layoutLengthCalDetailLL.visibility = View.VISIBLE
                binding.contentData.layoutGEODetailLL.visibility = View.GONE
            }
            else -> {
                Glide.with(this)
                    .asBitmap()
                    .apply(RequestOptions.centerCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.ic_point_red)
                    .load(R.drawable.ic_point_red)
                    .into(binding.contentData.symbolIV)
                binding.contentData.layoutAreaCalDetailLL.visibility = View.GONE
                binding.contentData.layoutLengthCalDetailLL.visibility = View.GONE
                binding.contentData.layoutGEODetailLL.visibility = View.VISIBLE
            }
        }
        //----------------------------------------------------------------------------------------//
        binding.contentData.lengthDetailTV.text = "${calculateLength(
            this,
            markType,
            latLngs
        )}"
        // The area is computed for every type. For a line or a point, computeArea of the open ring
        // is usually 0.
        binding.contentData.areaSizeDetailTV.text = "${calculateArea(this, SphericalUtil.computeArea(latLngs))}"
        // A null argument falls back to the center computed above.
        val coordinates = if (latLng == null) latLngA else latLng
        if (coordinates != null) {
            binding.contentData.coordinateTitleTV.text = "GEO"
            binding.contentData.coordinateDetailTV.text = "${coordinates.latitude} ${coordinates.longitude}"
            // A fresh three-entry menu of coordinate systems is built on each tap.
            // CoordinateMenuSelectListener gets the coordinates captured when the sheet was
            // filled.
            binding.contentData.coordinateSelectDetailRL.setOnClickListener {
                val modelMenuList = ArrayList<ModelMenuBottomSheet>()
                modelMenuList.add(
                    ModelMenuBottomSheet(
                        "GEO",
                        "",
                        R.drawable.ic_point_black
                    )
                )
                modelMenuList.add(
                    ModelMenuBottomSheet(
                        "UTM",
                        "",
                        R.drawable.ic_point_black
                    )
                )
                modelMenuList.add(
                    ModelMenuBottomSheet(
                        "MGRS",
                        "",
                        R.drawable.ic_point_black
                    )
                )
                BottomSheetMenu(
                    this,
                    modelMenuList,
                    null,
                    CoordinateMenuSelectListener(this, coordinates)
                )
            }
        }

        // Images come only from the launching intent, not from the tapped post.
        setImageAdap()

        //----------------------------------------------------------------------------------------// Event


        setEventBottomDetail(markType, latLngs)

        // These two rows copy their current text, so the place name copies only after the lookup
        // has filled it.
        binding.contentData.layoutLocationLL.setOnClickListener {
            copyToClipboard(
                this,
                binding.contentData.locationTV.text.toString()
            )
        }
        binding.contentData.layoutGEOLL.setOnClickListener {
            copyToClipboard(
                this,
                binding.contentData.latLngTV.text.toString()
            )
        }

        //----------------------------------------------------------------------------------------//
        if (!isPurchases(this)) {
            // A new native ad is requested each time the sheet is filled, unless the user has
            // purchased.
            refreshAd(binding.contentData.layoutAdsNativeCV)
        }

    }

    /**
     * Returns early when there is no "postImage" extra, leaving the grid as it was.
     */
    private fun setImageAdap() {
        if(intent.getSerializableExtra("postImage") == null) return
        val postImage = intent.getSerializableExtra("postImage") as ArrayList<PostImage>

        // Tapping an image opens PhotoPreview with the whole list and the tapped index. The remove
        // and edit callbacks do nothing.
        binding.contentData.postImageRCV.adapter = PostImageAdapter(this, this, postImage,
            object : PostImageAdapter.SelectListener{
                override fun onMyClick(m: PostImage, position: Int) {
                    val intent = Intent(this@DataMapViewSocial, PhotoPreview::class.java)
                    intent.putExtra("model", postImage as Serializable)
                    intent.putExtra("index", position)
                    startActivity(intent)
                }

                override fun onMyClickRemove(m: PostImage, position: Int) {

                }

                override fun onMyClickEdit(m: PostImage, position: Int) {

                }
            })

        // The span count is the image count minus 2 for three or more images, otherwise 1. For
        // example, 5 images give 3 spans, and 2 images give 1.
        val gsn = when {
            postImage.size >= 3 -> {
                postImage.size - 2
            }
            else -> {
                1
            }
        }
        val gridLayoutManager = GridLayoutManager(this, gsn, GridLayoutManager.VERTICAL, false)
        // The lookup gets the same span count and list, so item sizes match the grid.
        gridLayoutManager.spanSizeLookup = PostImageSpanSizeLookup(gsn, postImage)
        binding.contentData.postImageRCV.layoutManager = gridLayoutManager

    }

    /**
     * Rebinds the sheet's buttons on each display so they use the current markType. latLngs is the
     * shared list object, so its contents at tap time are used.
     */
    private fun setEventBottomDetail(markType: String, latLngs: ArrayList<LatLng>) {
        binding.contentData.closeDetailBottomLL.setOnClickListener {
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // The dialog gets the geodesic length in metres from computeLength.
        binding.contentData.lengthSelectDetailRL.setOnClickListener {
            val p3 = ArrayList<LatLng>()
            for (p in latLngs) {
                p3.add(p)
            }
            // Areas are measured as closed rings by repeating the first point. For example, a
            // square with 100 m sides gives 400 rather than 300.
            if (markType == "area") {
                if (latLngs.isNotEmpty()) {
                    p3.add(latLngs[0])
                }
            }
            // p3 is a copy, so appending the closing point does not change the shared latLngs.
            val length = SphericalUtil.computeLength(p3)
            DialogChangeUnitLength(
                this,
                getSettingUnitLength(this)!!,
                length,
                UnitLengthClickListener(this, markType, latLngs)
            )
        }
        // computeArea gives square metres for the ring, which is treated as closed.
        binding.contentData.areaSelectDetailRL.setOnClickListener {
            DialogChangeUnitArea(
                this,
                getSettingUnitArea(this)!!,
                SphericalUtil.computeArea(latLngs),
                UnitAreaClickListener(this, latLngs)
            )
        }
        binding.contentData.calculatorDetailCV.setOnClickListener {
            dialogCalculator(this, markType, latLngs)
        }
        // latLngGPS may still be null here when no location fix has arrived yet.
        binding.contentData.searchDirectionDetailCV.setOnClickListener {
            directionLocation(this, latLngs, latLngGPS)
        }
    }

    /**
     * Loads one native ad into ad_frame. The card becomes visible when an ad loads and is hidden
     * when loading fails.
     */
    private fun refreshAd(layoutAdsNativeCV: CardView) {

        // ad_frame is looked up on the activity and is expected to be a FrameLayout; the cast
        // throws otherwise.
        val adFrame: View = findViewById(R.id.ad_frame)
        adFrame as FrameLayout
        val builder = AdLoader.Builder(this, getString(R.string.My_Native_Other))

        // Any exception while inflating or binding the ad is caught, and the frame keeps its old
        // content.
        builder.forNativeAd { nativeAd ->
            try {
                val adView = layoutInflater
                    .inflate(R.layout.ad_unified_other, null) as NativeAdView
                populateUnifiedNativeAdView(nativeAd, adView)
                // The new ad view replaces, rather than joins, any ad already shown.
                adFrame.removeAllViews()
                adFrame.addView(adView)
            } catch (e: Exception) {
            }
        }
        // Video ads start muted.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                layoutAdsNativeCV.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                layoutAdsNativeCV.visibility = View.GONE
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())

    }

    /**
     * Binds the ad's assets to the inflated views and keeps at most one NativeAd alive.
     */
    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {

        // The previous ad is destroyed before the new one is stored, and onDestroy destroys the
        // last one.
        if(currentNativeAd != null ) currentNativeAd!!.destroy()

        currentNativeAd = nativeAd
        // The asset views must be registered on the NativeAdView before setNativeAd at the end, so
        // clicks and impressions are attributed to them.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent)

        // Missing optional assets are set to INVISIBLE, which keeps the layout's spacing. Only a
        // missing icon uses GONE.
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
        // Called last, after every asset view is filled.
        adView.setNativeAd(nativeAd)
    }

    //----------------------------------------------------------------------------------------------
    private fun addMarkerCenterLine() {
        // Labels each segment of latLngs with its length in metres, adding the markers straight to
        // mMap. The closing edge is labelled only for areas.
        for (mk in markerMeasureBetween) {
            mk.remove()
        }
        markerMeasureBetween.clear()
        if (latLngs.size >= 2) {
            for (p in latLngs.indices) {
                val latLngBC = java.util.ArrayList<LatLng>()
                if (p == latLngs.size - 1) {
                    // The closing segment is labelled only for areas
                    if (markType == MARK_TYPE_AREA) {
                        latLngBC.add(latLngs[p])
                        latLngBC.add(latLngs[0])
                    }
                } else {
                    latLngBC.add(latLngs[p])
                    latLngBC.add(latLngs[p + 1])
                }
                //--------------------------------------Label at the middle of the segment
                if (latLngBC.isNotEmpty()) {
                    val x = computeCentroid(latLngBC)
                    // "%,.0f" rounds to whole metres with grouping separators. For example, 1234.5
                    // becomes "1,235" in an English locale.
                    val bitmap = createStoreMarkerCenterLabel(
                        this, false, String.format(
                            "%,.0f",
                            SphericalUtil.computeLength(latLngBC)
                        ) + " ${getString(R.string.metre)}"
                    )
                    markerMeasureBetween.add(
                        mMap.addMarker(
                            MarkerOptions().position(x).anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        )
                    )
                }
            }
        }

    }

    //----------------------------------------------------------------------------------------------
    private fun computeCentroid(points: List<LatLng>): LatLng {
        // Plain average of latitudes and of longitudes. For example, (10, 100) and (12, 102) give
        // (11, 101). An empty list gives NaN coordinates.
        var latitude = 0.0
        var longitude = 0.0
        val n = points.size
        for (point in points) {
            latitude += point.latitude
            longitude += point.longitude
        }
        return LatLng(latitude / n, longitude / n)
    }

    //----------------------------------------------------------------------------------------------
    private fun createStoreMarkerInfo(activity: Activity, m: PostTemplate): Bitmap {
        // Renders a post's info layout into a bitmap for use as a marker icon.
        val layoutInflater =
            activity.layoutInflater.inflate(
                R.layout.store_marker_social_info_layout,
                null
            )
        val topicTV = layoutInflater.findViewById(R.id.topicTV) as TextView
        val textTV = layoutInflater.findViewById(R.id.textTV) as TextView
        val typeIV = layoutInflater.findViewById(R.id.typeIV) as ImageView

        // The icon is chosen by postType. Types without their own icon here, such as "market" and
        // "buyAndSell", and a null type all use the "more" icon.
        if(m.postType != null ){
            when(m.postType){
                "question"-> typeIV.setBackgroundResource(R.drawable.ic_question)
                "news"-> typeIV.setBackgroundResource(R.drawable.ic_news)
                "other"-> typeIV.setBackgroundResource(R.drawable.ic_more)
                "share"-> typeIV.setBackgroundResource(R.drawable.ic_share)
                else-> typeIV.setBackgroundResource(R.drawable.ic_more)
            }
        }else {
            typeIV.setBackgroundResource(R.drawable.ic_more)
        }
        
        // The topic and text rows are hidden when empty, so the bitmap shrinks to what is present.
        if (!m.postTopic.isNullOrEmpty()) {
            topicTV.visibility = View.VISIBLE
            topicTV.text = m.postTopic!!
        } else {
            topicTV.visibility = View.GONE
        }
        if (!m.postText.isNullOrEmpty()) {
            textTV.visibility = View.VISIBLE
            textTV.text = m.postText!!
        } else {
            textTV.visibility = View.GONE
        }

        // UNSPECIFIED specs let the layout measure at its natural size. That size then sets both
        // the layout bounds and the bitmap size.
        layoutInflater.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layoutInflater.layout(
            0,
            0,
            layoutInflater.measuredWidth,
            layoutInflater.measuredHeight
        )
        // ARGB_8888 keeps transparency, so the areas around the layout stay clear on the map.
        val customBitmap = Bitmap.createBitmap(
            layoutInflater.measuredWidth,
            layoutInflater.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(customBitmap)
        layoutInflater.draw(canvas)
        return customBitmap
    }


    //----------------------------------------------------------------------------------------------
    /**
     * Starts location updates and reads the last known location once connected
     */
    override fun onConnected(bundle: Bundle?) {

        // Updates are requested first; without location permission this returns without requesting
        // anything.
        startLocationUpdates()
        val client = mGoogleApiClient
        // Either fine or coarse permission is enough to read the last known location.
        if ((ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
            &&
            client != null
        ) {
            mLocation = LocationServices.FusedLocationApi.getLastLocation(client)
            // A null last location asks for updates again.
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
     * Reconnects immediately. The client was built in initGPS.
     */
    override fun onConnectionSuspended(i: Int) {
        mGoogleApiClient!!.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Requests high-accuracy fused updates every second, delivered to onLocationChanged.
     */
    protected fun startLocationUpdates() {
        //Create a location request
        mLocationRequest = LocationRequest.create()
            ?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            ?.setInterval(1000)
            ?.setFastestInterval(1000)
        // With neither permission granted it returns silently, so no updates arrive and latLngGPS
        // stays null.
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
        // Nothing is requested if the client was not built or the request could not be created.
        if (mGoogleApiClient != null && mLocationRequest != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient!!,
                mLocationRequest!!,
                this
            )
        }
    }

    //----------------------------------------------------------------------------------------------
    /**
     * Redraws the location marker on every new fix and follows it with the camera when enabled.
     */

    override fun onLocationChanged(location: Location) {
        // The fix is stored before the marker is drawn, because markerOnChangeLocation positions
        // the marker at latLngGPS.
        latLngGPS = LatLng(location.latitude, location.longitude)
        markerOnChangeLocation(location)

        // The camera follows only while isFollowLocation is true.
        if (isFollowLocation) cameraLocation()
    }

    /**
     * Centers on latLngGPS and throws if there has been no fix yet.
     */
    private fun cameraLocation() {
        var zoom = mMap.cameraPosition.zoom
        // Zoom is raised only when below 15. For example, 12 becomes 16, while 15 and 18 stay as
        // they are.
        if (zoom < 15) zoom = 16.0f
        mMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latLngGPS!!.latitude,
                    latLngGPS!!.longitude
                ), zoom
            )
        )
    }

    /**
     * Draws one location marker and one accuracy circle, replacing the previous pair each time.
     */
    private fun markerOnChangeLocation(location: Location) {
        // Replace the previous marker and accuracy circle
        if (markerOnChangeLocation != null) markerOnChangeLocation!!.remove()
        if (circle != null) circle!!.remove()
        // The bitmap depends on the fix and on whether following is on.
        val mBitmap = createStoreMarkerLocation(location, isFollowLocation)

        markerOnChangeLocation = mMap.addMarker(
            MarkerOptions().position(latLngGPS!!)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        mBitmap
                    )
                )
        )
        // The circle's radius is the fix's accuracy in metres. For example, an accuracy of 12
        // draws a 12 m circle.
        circle = mMap.addCircle(
            CircleOptions()
                .center(LatLng(location.latitude, location.longitude))
                .strokeColor(resources.getColor(R.color.colorGreen))
                .strokeWidth(2f)
                .fillColor(resources.getColor(R.color.colorGreenAlpha))
                .radius(location.accuracy.toDouble())
        )
    }

    //----------------------------------------------------------------------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, and the item is still passed to super.
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The MapView needs every lifecycle call forwarded from the activity; the overrides below
        // do this.
        mapView.onStart()
        // Connecting leads to onConnected, which starts location updates.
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
        // The client is disconnected on stop and reconnected in onStart.
        if (mGoogleApiClient!!.isConnected) {
            mGoogleApiClient!!.disconnect()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        // Releases the last native ad kept by populateUnifiedNativeAdView.
        currentNativeAd?.destroy()

    }

    /**
     * The NativeAd now shown. It is replaced and destroyed on each new load.
     */
    var currentNativeAd: NativeAd? = null
}
