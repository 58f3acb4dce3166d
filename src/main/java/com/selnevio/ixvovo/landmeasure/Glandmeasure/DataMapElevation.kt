/*
 * Shows a saved or passed-in shape on a hybrid Google map and plots its elevation profile from the
 * Google Elevation API. The outline comes from the database by id, from a parcelled ModelData, or
 * from a raw string in the intent; it is drawn once the map has loaded, and then elevation is
 * requested. A background task makes two requests: one sampled along the path, kept in
 * modelElevationFull, and one per vertex, kept in modelElevation. setLineChart and
 * drawMarkerPointElevation both read those results relative to compareValue, so every change of
 * reference point (from the dialog or a vertex marker tap) recomputes both. Requests are gated by
 * purchase state or a key balance.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapElevationBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

class DataMapElevation : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityDataMapElevationBinding
    /**
     * Reference elevation in metres that every shown value is measured against; 0.0 means sea
     * level, otherwise it holds the elevation of the chosen vertex.
     */
    var compareValue = 0.0
    var id: String? = null
    var data: String? = null
    var groupId: String? = null
    var markType: String? = null

    /**
     * Result of the sampled-path request (samples=50); it feeds the chart only when the distance
     * view is selected.
     */
    var modelElevationFull: ModelElevation? = null
    /**
     * Result of the per-vertex locations request, in the same order as latLngs, so result i
     * belongs to point i+1; compare choices and elevation markers index into it.
     */
    var modelElevation: ModelElevation? = null
    /**
     * Vertices of the shape, in drawing order; they build both request paths and the marker
     * numbering.
     */
    var latLngs: ArrayList<LatLng> = arrayListOf()
    var modelPlant: ModelData = ModelData()
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    lateinit var markerCollectionMeasure: MarkerManager.Collection

    var compareWith: String = ""
    var showLabelLength: Boolean = true
    var showColor: Boolean = true
    /**
     * Distance labels placed at segment midpoints; rebuilt together with rotationBaseList by
     * addMarkerCenterLine.
     */
    var markerMeasureBetween: ArrayList<Marker> = arrayListOf()
    /**
     * Numbered vertex markers, whose tag is the vertex index.
     */
    var markerMeasureDetail: ArrayList<Marker> = arrayListOf()
    /**
     * Elevation label markers, whose tag is the index into modelElevation.results.
     */
    var markerMeasureDetailElevation: ArrayList<Marker> = arrayListOf()
    /**
     * Screen rotation each distance label would have at bearing 0, kept at the same index as its
     * marker in markerMeasureBetween.
     */
    private var rotationBaseList: ArrayList<Float> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapElevationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        id = intent.getStringExtra("id")

        // With no id and no parcelled record, the shape must arrive as a raw string; data!! makes
        // a missing "data" extra throw here.
        if (id == null && (intent.getParcelableExtra<Parcelable>("dataSelect") == null)) {
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        innitSetting(this)

        database()
        setWidget()
        setEvent()
        initMap(savedInstanceState)
    }

    /**
     * Picks the shape source: a non-empty id loads the record from the database, otherwise a
     * parcelled "dataSelect" record is used; if neither exists, the values read in onCreate are
     * kept.
     */
    private fun database() {
        databaseInnit(this)

        if (!id.isNullOrEmpty()) {
            modelPlant = functionData.getdataModelById(id)
            latLngs = convertStringToLatLngOfRemem(modelPlant.getDataLatLng())
            markType = modelPlant.getMarkType()

        } else if (intent.getParcelableExtra<Parcelable>("dataSelect") != null) {
            modelPlant =
                intent.getParcelableExtra<Parcelable>("dataSelect") as ModelData
            latLngs = convertStringToLatLngOfRemem(modelPlant.getDataLatLng())
            markType = modelPlant.getMarkType()
        }
    }

    /**
     * The detail sheet starts hidden and hideable; onPostExecute later collapses it and locks it
     * visible.
     */
    private fun setWidget() {
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun setEvent() {
        initLayout()

        binding.backRL.setOnClickListener {
            finish()
        }

        // Switching between per-vertex and distance views rebuilds the chart, and the markers are
        // redrawn so their labels match compareValue.
        binding.contentData.showTypeRG.setOnCheckedChangeListener { _, _ ->
            setLineChart()
            drawMarkerPointElevation()
        }

        binding.compareWithSelectRL.setOnClickListener {
            dialogChangeCompareWith()
        }

        binding.contentData.reloadBtn.setOnClickListener {
            getElevation()
        }
    }

    /**
     * Lets the user pick the reference level: index 0 is sea level and index n is vertex n,
     * labelled "point n" in the same text the marker tap handler writes, so the current choice can
     * be preselected.
     */
    private fun dialogChangeCompareWith() {
        var select = 0
        // One slot per vertex plus sea level; three vertices give four options.
        val compareOptions = Array((latLngs.size + 1)) { "" }
        compareOptions[0] = getString(R.string.sea_level)

        for ((sk, k) in latLngs.withIndex()) {
            compareOptions[sk + 1] = "point ${sk + 1}"
        }

        // Finds the row whose text equals compareWith to preselect it; if none matches, row 0
        // stays selected.
        for ((sz, z) in compareOptions.withIndex()) {
            if (compareOptions[sz] == compareWith) {
                select = sz
            }
        }

        val alertDialog = AlertDialog.Builder(this)

        alertDialog.setTitle(getString(R.string.select))
        alertDialog.setSingleChoiceItems(compareOptions, select) { dialog: DialogInterface, position: Int ->
            dialog.dismiss()

            // The choice is applied only after per-vertex results exist; otherwise an alert is
            // shown and compareWith and compareValue keep their values.
            if (modelElevation!=null && modelElevation!!.results.size != 0) {
                compareWith = compareOptions[position]
                binding.compareWithTV.text = compareWith

                // Row 0 maps to sea level; row n reads results[n-1], so choosing "point 2" takes
                // the elevation of the second vertex.
                compareValue = if (position == 0) {
                    0.0
                } else {
                    modelElevation!!.results[position - 1].elevation!!.toDouble()
                }

                setLineChart()
                drawMarkerPointElevation()
            } else {
                alertBase(
                    this,
                    getString(R.string.alert),
                    getString(R.string.alert_fail_please_try_again)
                )
            }
        }

        alertDialog.show()
    }

    /**
     * Sets the starting label to sea level, which matches the initial compareValue of 0.0.
     */
    private fun initLayout() {
        compareWith = getString(R.string.sea_level)
        binding.compareWithTV.text = compareWith
    }

    private fun initMap(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    /**
     * Sets up the map when it is ready, but draws nothing until tiles have loaded, because
     * addPolygon returns early until isMapReady is set.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        val markerManager = MarkerManager(mMap)
        markerCollectionMeasure = markerManager.newCollection()

        // Vertex and elevation markers share this collection, and both carry an index tag. A tag
        // below the result count makes that point the new reference; any other marker tap zooms
        // the camera to it at level 15. Returning true marks the click as handled.
        markerCollectionMeasure.setOnMarkerClickListener { marker ->
            if (marker.tag != null && modelElevation != null && (marker.tag as Int) < modelElevation!!.results.size) {
                val key = marker.tag as Int
                compareValue = modelElevation!!.results[key].elevation!!.toDouble()
                compareWith = "point ${key + 1}"

                binding.compareWithTV.text = compareWith

                setLineChart()
                drawMarkerPointElevation()
            } else {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        marker.position,
                        15f
                    )
                )
            }
            true
        }

        // Drawing and the first elevation request wait for the load callback; getElevation here
        // may use keys or show the no-key dialog.
        mMap.setOnMapLoadedCallback {
            isMapReady = true

            addPolygon()

            getElevation()
        }

        // Returning true marks clicks reaching the map's own listener as handled, so the default
        // centring and info window do not run for them.
        mMap.setOnMarkerClickListener { true }

        // Rotated distance labels are corrected on every camera move so they stay lined up with
        // their segments when the map turns.
        mMap.setOnCameraMoveListener {
            if (showDistanceByLine) {
                setBalanceViewDistance()
            }
        }
    }

    /**
     * Redraws the shape from scratch: a filled polygon for "area", a polyline for
     * MARK_TYPE_LENGTH, then the optional distance labels and the numbered vertices, and finally
     * centres the camera.
     */
    private fun addPolygon() {
        if (!isMapReady) {
            return
        }

        // clear() removes every overlay, including earlier markers; the marker lists are emptied
        // and refilled by the calls below.
        mMap.clear()

        if (markType == "area") {
            if (latLngs.isNotEmpty()) {
                if (showColor) {
                    // The fill colour is rebuilt from the red, green and blue bytes of colorFill
                    // with colorFillAlpha as alpha; "#336699" gives r=51, g=102, b=153.
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(widthLine)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    colorFillAlpha,
                                    Color.parseColor(colorFill) shr 16 and 0xff,
                                    Color.parseColor(colorFill) shr 8 and 0xff,
                                    Color.parseColor(colorFill) and 0xff
                                )
                            )
                    )
                } else {
                    // With showColor off, the same polygon is drawn with alpha 0, so only the
                    // outline shows.
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(widthLine)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    0,
                                    Color.parseColor(colorFill) shr 16 and 0xff,
                                    Color.parseColor(colorFill) shr 8 and 0xff,
                                    Color.parseColor(colorFill) and 0xff
                                )
                            )
                    )
                }
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            // A length mark is an open polyline, so no closing segment is drawn.
            if (latLngs.isNotEmpty()) {
                mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(widthLine)
                        .color(Color.parseColor(colorLine))
                )
            }
        }

        if (showLabelLength) {
            addMarkerCenterLine()
        }

        drawMarkerPoint()

        centerCamera(mMap, latLngs)
    }

    /**
     * Puts one distance label at the midpoint of each segment. For "area" the last vertex also
     * connects back to the first; for other types that closing pair is skipped.
     */
    private fun addMarkerCenterLine() {
        rotationBaseList.clear()

        for (k in markerMeasureBetween) {
            k.remove()
        }
        markerMeasureBetween.clear()

        // Needs at least two vertices; point marks get no labels.
        if (latLngs.size >= 2 && markType != MARK_TYPE_POINT) {
            for (ls in latLngs.indices) {
                var heading = 0.0
                val temp: ArrayList<LatLng> = arrayListOf()
                // For the last vertex of a non-area shape temp stays empty, and the check below
                // skips it, so n vertices give n-1 labels for a line and n for an area.
                if (ls == latLngs.size - 1) {
                    if (markType == "area") {
                        temp.add(latLngs[ls])
                        temp.add(latLngs[0])

                        heading = SphericalUtil.computeHeading(
                            LatLng(latLngs[ls].latitude, latLngs[ls].longitude),
                            LatLng(latLngs[0].latitude, latLngs[0].longitude)
                        )
                    }
                } else {
                    temp.add(latLngs[ls])
                    temp.add(latLngs[ls + 1])

                    heading = SphericalUtil.computeHeading(
                        LatLng(latLngs[ls].latitude, latLngs[ls].longitude),
                        LatLng(latLngs[ls + 1].latitude, latLngs[ls + 1].longitude)
                    )
                }

                // temp always holds exactly two points here, which calculateLength reads as
                // temp[0] and temp[1].
                if (temp.isNotEmpty()) {
                    val center = computeCentroid(temp)

                    val length =
                        calculateLength(this, false, temp[0], temp[1])
                    val storeMarkerCenter =
                        createStoreMarkerCenterLabel(this, false, length)

                    // computeHeading gives degrees clockwise from north, and subtracting 90 turns
                    // the label so it runs along the segment: a due-east segment (90) gets
                    // rotation 0.
                    if (showDistanceByLine) {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(center)
                                    .rotation((heading - 90).toFloat())
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            storeMarkerCenter
                                        )
                                    )
                            ) as Marker
                        )

                        // The base rotation is stored at the same index as the marker just added,
                        // because setBalanceViewDistance pairs the two lists by position.
                        rotationBaseList.add((heading - 90).toFloat())

                        setBalanceViewDistance()
                    } else {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(center)
                                    .anchor(0.5f, 0.5f)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            storeMarkerCenter
                                        )
                                    )
                            ) as Marker
                        )
                    }
                }
            }
        }
    }

    /**
     * Places a numbered marker on each vertex in the shared collection; numbering starts at 1
     * while the tag keeps the 0-based index.
     */
    private fun drawMarkerPoint() {
        for (k in markerMeasureDetail) {
            k.remove()
        }
        markerMeasureDetail.clear()

        for ((sk, k) in latLngs.withIndex()) {
            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(k)
                        .visible(showMarkNumber)
                        .draggable(false)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker(
                                    (sk + 1).toString()
                                )
                            )
                        )
                )
            )
            // The tag is the index the collection click handler checks against the result count
            // before using it as a compare point.
            markerMeasureDetail[sk].tag = sk
        }
    }

    /**
     * Replaces the elevation labels, one per per-vertex result, each showing its height relative
     * to compareValue; with no results, old labels are removed and nothing is added.
     */
    private fun drawMarkerPointElevation() {
        for (k in markerMeasureDetailElevation) {
            k.remove()
        }
        markerMeasureDetailElevation.clear()

        if (modelElevation != null) {
            for ((sk, k) in modelElevation!!.results.withIndex()) {
                markerMeasureDetailElevation.add(
                    markerCollectionMeasure.addMarker(
                        MarkerOptions()
                            .position(LatLng(k.location!!.lat!!.toDouble(), k.location!!.lng!!.toDouble()))
                            .visible(showMarkNumber)
                            .draggable(false)
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    createStoreMarkerElevation((k.elevation!!.toDouble()))
                                )
                            )
                    )
                )
                markerMeasureDetailElevation[sk].tag = sk
            }
        }
    }

    /**
     * Renders the elevation label layout into a bitmap for a marker icon; the parameter is an
     * absolute elevation in metres.
     */
    private fun createStoreMarkerElevation(size: Double): Bitmap {
        val markerView = layoutInflater.inflate(R.layout.store_marker_elevation_layout, null)
        val value = markerView.findViewById<TextView>(R.id.elevationTV)

        // The sign sets the colour: elevation 120.5 against a reference of 100 gives "20.50" in
        // green, a negative gives red, exactly zero gives black.
        val num = size - compareValue

        value.text = String.format("%,.2f", num) + getString(R.string.metre)
        if (num > 0) {
            value.setTextColor(resources.getColor(R.color.colorGreen))
        } else if (num < 0) {
            value.setTextColor(resources.getColor(R.color.colorRed))
        } else {
            value.setTextColor(resources.getColor(R.color.colorBlack))
        }

        // An UNSPECIFIED measure lets the view take its natural size; laying it out at that size
        // before drawing gives a bitmap that fits the text exactly.
        markerView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        markerView.layout(0, 0, markerView.measuredWidth, markerView.measuredHeight)

        val bitmap = Bitmap.createBitmap(
            markerView.measuredWidth, markerView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        markerView.draw(canvas)
        return bitmap
    }

    /**
     * Flat-off markers rotate relative to the screen, so subtracting the camera bearing keeps each
     * label on its segment: base 0 at bearing 30 becomes -30. Index k follows markerMeasureBetween
     * into rotationBaseList, which are filled together only when showDistanceByLine is on, the
     * same flag that guards the camera callback.
     */
    private fun setBalanceViewDistance() {
        var k = 0
        for (item in markerMeasureBetween) {
            item.rotation =
                (rotationBaseList[k] - mMap.cameraPosition.bearing)
            k++
        }
    }

    /**
     * Plain mean of latitudes and longitudes; for two points it is the midpoint in degrees, so
     * (0,0) and (2,4) give (1,2).
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val latitudes = DoubleArray(points.size)
        val longitudes = DoubleArray(points.size)
        for (i in points.indices) {
            latitudes[i] = points[i].latitude
            longitudes[i] = points[i].longitude
        }
        return LatLng(latitudes.average(), longitudes.average())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * MapView needs each activity lifecycle event forwarded to it; the methods below do only that.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    /**
     * Fetches elevations off the main thread and fills modelElevationFull and modelElevation,
     * which onPostExecute then reads on the main thread.
     */
    inner class GetElevation : AsyncTask<String, Void, String>() {
        var client = OkHttpClient()
        var url: String? = null

        /**
         * Swaps in a client with longer timeouts and switches the sheet to its loading state
         * before the requests start.
         */
        override fun onPreExecute() {
            super.onPreExecute()

            client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()

            binding.contentData.layoutValueElevationLL.visibility = View.GONE
            binding.contentData.layoutNoFindLL.visibility = View.GONE
            binding.contentData.layoutLoadingLL.visibility = View.VISIBLE
        }

        /**
         * Returns the body of the per-vertex response, or "" when anything throws; onPostExecute
         * treats "" as failure.
         */
        override fun doInBackground(vararg params: String?): String {
            return try {
                var path = ""
                // Builds the path as "lat,lng" pairs joined by "|", for example "1.0,2.0|3.0,4.0".
                for (k in latLngs) {
                    path += if (path.isEmpty()) {
                        "${k.latitude},${k.longitude}"
                    } else {
                        "|${k.latitude},${k.longitude}"
                    }
                }

                // First request: path with samples=50, elevations at points spaced along the whole
                // route.
                val builtUri =
                    Uri.parse(baseUrl)
                        .buildUpon()
                        .clearQuery()
                        .appendQueryParameter("samples", "50")
                        .appendQueryParameter("path", path)
                        .appendQueryParameter("key", getString(R.string.elevation_maps_key))
                        .build()

                url = builtUri.toString()

                val request = Request.Builder()
                    .url(url!!)
                    .get()
                    .build()
                val response = client.newCall(request).execute()
                val respond = response.body!!.string()

                // Gson maps the JSON by field name into the data classes at the end of this class.
                modelElevationFull = Gson().fromJson(respond, ModelElevation::class.java)

                // Second request: the same coordinates as discrete locations, one result per
                // vertex in input order.
                val builtUri1 =
                    Uri.parse(baseUrl)
                        .buildUpon()
                        .clearQuery()
                        .appendQueryParameter("locations", path)
                        .appendQueryParameter("key", getString(R.string.elevation_maps_key))
                        .build()

                url = builtUri1.toString()

                val request1 = Request.Builder()
                    .url(url!!)
                    .get()
                    .build()
                val response1 = client.newCall(request1).execute()
                val respond1 = response1.body!!.string()

                modelElevation = Gson().fromJson(respond1, ModelElevation::class.java)

                // Only the second body is returned; success is judged by the status and results
                // stored in the fields.
                respond1
            } catch (e: Exception) {
                Log.i("CallWebAPI", "ERROR")
                ""
            }
        }

        /**
         * Shows the chart area and collapses the sheet, which can then no longer be hidden, before
         * deciding between the success and failure layouts.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The activity may have finished while the request ran; its views are not touched then.
            if (isFinishing || isDestroyed) return

            binding.contentData.elevationPlotLC.visibility = View.VISIBLE
            binding.contentData.layoutLoadingLL.visibility = View.GONE
            mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
            mBottomDetail.isHideable = false

            Log.i("CallWebAPI", result!!)

            // An empty string means a request or parse threw inside doInBackground.
            if (result.isEmpty()) {
                alertBase(
                    this@DataMapElevation,
                    getString(R.string.alert),
                    getString(R.string.alert_fail_please_try_again)
                )
                binding.contentData.layoutNoFindLL.visibility = View.VISIBLE
            } else if (modelElevationFull?.status == "OK" && modelElevation?.results?.isNotEmpty() == true) {

                // Success needs an OK sampled-path response and at least one per-vertex result.
                binding.contentData.layoutValueElevationLL.visibility = View.VISIBLE

                setLineChart()
                drawMarkerPointElevation()
            } else {
                binding.contentData.layoutNoFindLL.visibility = View.VISIBLE
                alertBase(
                    this@DataMapElevation,
                    getString(R.string.alert),
                    getString(R.string.alert_fail_please_try_again)
                )
            }
        }
    }

    /**
     * Starts a request right away for purchasers; others need at least 5 keys, and 5 are spent
     * when it starts, before any result is known.
     */
    private fun getElevation() {
        if (isPurchases(this)) {
            GetElevation().execute()
        } else {
            if (getKeyAmount() >= 5) {
                GetElevation().execute()
                // The toast shows whatever number useKeyAmount(5) returns.
                Toast.makeText(
                    applicationContext,
                    "${getString(R.string.remaining_keys)} x${useKeyAmount(5)}",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // With too few keys, the dialog decides; the request runs only when its listener
                // reports success.
                DialogAlertNoKey(
                    this,
                    getString(R.string.elevation),
                    R.drawable.ic_wave_graph,
                    object : DialogAlertNoKey.SelectListener {
                        override fun onSuccess() {
                            GetElevation().execute()
                        }
                    })
            }
        }
    }

    //========================ElevationPlot========================//
    private fun setLineChart() {
        // Draws nothing until both responses have results, because each view mode reads its own
        // response.
        if (modelElevationFull != null && modelElevationFull!!.results.isNotEmpty() && modelElevation != null && modelElevation!!.results.isNotEmpty()) {
            val entriesBase = ArrayList<Entry>()
            val entriesSurrounding = ArrayList<Entry>()
            val dataset = ArrayList<String>()

            // The first radio button selects the per-vertex view; any other choice plots the
            // sampled path against distance.
            if ((binding.contentData.showTypeRG.getChildAt(0) as RadioButton).isChecked) {
                // A blank label at index 0 makes IndexAxisValueFormatter label x=1 as "1",
                // matching the vertex numbers on the map.
                dataset.add("")
                for ((sk, k) in modelElevation!!.results.withIndex()) {
                    entriesBase.add(
                        Entry(
                            sk.toFloat() + 1,
                            (k.elevation!!.toDouble() - compareValue).toFloat()
                        )
                    )

                    dataset.add("${sk + 1}")
                    entriesSurrounding.add(
                        Entry(
                            sk.toFloat() + 1,
                            0f
                        )
                    )
                }

                // Max is the first item after a descending sort and min is the last, each minus
                // compareValue; elevations 100, 110 and 130 against 100 give max 30.00, min 0.00
                // and mean 13.33.
                binding.contentData.elevationMaxTV.text =
                    String.format(
                        "%,.2f", modelElevation!!.results.sortedByDescending {
                            it.elevation!!.toDouble()
                        }[0].elevation!!.toDouble() - compareValue
                    ) + getString(R.string.metre)

                var sum = 0.0
                for (k in modelElevation!!.results) {
                    sum += k.elevation!!.toDouble() - compareValue
                }
                binding.contentData.elevationMeanTV.text =
                    String.format("%,.2f", sum / modelElevation!!.results.size) + getString(R.string.metre)

                binding.contentData.elevationMinTV.text =
                    String.format(
                        "%,.2f", modelElevation!!.results.sortedByDescending {
                            it.elevation!!.toDouble()
                        }.get(modelElevation!!.results.size - 1).elevation!!.toDouble() - compareValue
                    ) + getString(R.string.metre)
            } else {
                // The first sample is added twice, so the first computeLength is 0 and each later
                // label is the cumulative distance up to that sample.
                val coordinates = ArrayList<LatLng>()
                coordinates.add(
                    LatLng(
                        modelElevationFull!!.results[0].location!!.lat!!.toDouble(),
                        modelElevationFull!!.results[0].location!!.lng!!.toDouble()
                    )
                )
                for ((sk, k) in modelElevationFull!!.results.withIndex()) {
                    coordinates.add(
                        LatLng(
                            k.location!!.lat!!.toDouble(),
                            k.location!!.lng!!.toDouble()
                        )
                    )
                    // Cumulative length in metres up to sample sk, cut to an integer for the x
                    // label; samples at 0, 40.7 and 81.4 m read "0", "40", "81".
                    val length = SphericalUtil.computeLength(coordinates)
                    entriesBase.add(
                        Entry(
                            sk.toFloat(),
                            (k.elevation!!.toDouble() - compareValue).toFloat()
                        )
                    )
                    // In this view x starts at 0, so dataset[sk] is the label for Entry x=sk.
                    dataset.add(length.toInt().toString())

                    entriesSurrounding.add(
                        Entry(
                            sk.toFloat(),
                            0f
                        )
                    )
                }
                binding.contentData.elevationMaxTV.text =
                    String.format(
                        "%,.2f", modelElevationFull!!.results.sortedByDescending {
                            it.elevation!!.toDouble()
                        }[0].elevation!!.toDouble() - compareValue
                    ) + getString(R.string.metre)

                var num = 0.0
                for (k in modelElevationFull!!.results) {
                    num += k.elevation!!.toDouble() - compareValue
                }
                binding.contentData.elevationMeanTV.text =
                    String.format("%,.2f", num / modelElevationFull!!.results.size) + getString(R.string.metre)

                binding.contentData.elevationMinTV.text =
                    String.format(
                        "%,.2f", modelElevationFull!!.results.sortedByDescending {
                            it.elevation!!.toDouble()
                        }.get(modelElevationFull!!.results.size - 1).elevation!!.toDouble() - compareValue
                    ) + getString(R.string.metre)
            }

            // Index 0 is the elevation series and index 1 the zero reference line; setInit styles
            // each by its tag.
            val lineDataSets = ArrayList<ILineDataSet>()
            lineDataSets.add(setInit(entriesBase, "ev"))
            lineDataSets.add(setInit(entriesSurrounding, "baseLine"))

            val data = LineData(lineDataSets)

            val description = Description()
            description.text = ""

            binding.contentData.elevationPlotLC.legend.isEnabled = false
            binding.contentData.elevationPlotLC.data = data
            binding.contentData.elevationPlotLC.description = description
            binding.contentData.elevationPlotLC.setTouchEnabled(true)

            binding.contentData.elevationPlotLC.animateXY(2000, 2000)
            binding.contentData.elevationPlotLC.setDrawMarkers(true)

            binding.contentData.elevationPlotLC.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                textColor = resources.getColor(R.color.colorBlack)
                enableGridDashedLine(16f, 12f, 0f)
                setDrawLabels(true)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                axisLineColor = resources.getColor(R.color.colorBlack)
                valueFormatter = IndexAxisValueFormatter(dataset)
            }

            binding.contentData.elevationPlotLC.axisRight.apply {
                setStartAtZero(false)
                setDrawLabels(false)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                textColor = resources.getColor(R.color.colorWhite)
            }

            binding.contentData.elevationPlotLC.axisLeft.apply {
                setStartAtZero(false)
                setDrawLabels(true)
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridColor = resources.getColor(R.color.colorWhiteDark)
                textColor = resources.getColor(R.color.colorBlack)
            }

            binding.contentData.elevationPlotLC.setPinchZoom(true)
            binding.contentData.elevationPlotLC.isDragEnabled = true
            // Allows a range as wide as the label count, so the whole profile fits without
            // scrolling.
            binding.contentData.elevationPlotLC.setVisibleXRangeMaximum(dataset.size.toFloat())
            binding.contentData.elevationPlotLC.moveViewToX(dataset.size.toFloat())
            binding.contentData.elevationPlotLC.setScaleEnabled(false)
            binding.contentData.elevationPlotLC.setDrawGridBackground(false)

            binding.contentData.elevationPlotLC.invalidate()
        }
    }

    /**
     * Builds a dataset styled by its tag: "baseLine" is a plain black line, and anything else gets
     * accent colour, circles and fill.
     */
    private fun setInit(
        entries: MutableList<Entry>,
        enType: String
    ): LineDataSet {
        val set = LineDataSet(entries, null)
        set.circleRadius = 2f
        set.lineWidth = 2f

        if (enType == "baseLine") {
            set.color = resources.getColor(R.color.colorBlack)
            set.circleColor = resources.getColor(R.color.colorBlack)
            set.fillColor = resources.getColor(R.color.colorBlack)
            set.setDrawCircles(false)
            set.setDrawFilled(false)
        } else {
            set.color = resources.getColor(R.color.colorAccent)
            set.circleColor = resources.getColor(R.color.colorBlack)
            set.fillColor = resources.getColor(R.color.colorBlack)
            set.setDrawCircles(true)
            set.setDrawFilled(true)
        }

        set.valueTextColor = resources.getColor(R.color.colorBlack)
        set.valueTextSize = 10f
        set.circleColorHole = resources.getColor(R.color.colorWhite)
        set.setDrawCircleHole(false)
        set.setDrawValues(false)
        // Rounds values to whole numbers with grouping (12.6 gives "13"); values are hidden by
        // setDrawValues(false), so this applies only if that is turned on.
        set.valueFormatter =
            IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
                String.format("%s", "" + String.format("%,.0f", ("" + value).toDouble()))
            }

        set.setDrawHorizontalHighlightIndicator(false)
        set.setDrawHighlightIndicators(false)
        set.isHighlightEnabled = true
        set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

        set.formLineWidth = 1f
        set.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        set.highLightColor = Color.RED

        return set
    }

    /**
     * Gson fills these by JSON name; numbers are read into String fields and turned into doubles
     * where used, and a missing field stays null, which the !! reads would reject.
     */
    data class Location(
        var lat: String? = null,
        var lng: String? = null
    )

    data class Results(
        var elevation: String? = null,
        var location: Location? = null,
        var resolution: String? = null
    )

    /**
     * status is the API's status text; success needs "OK" on the sampled response and at least one
     * per-vertex result.
     */
    data class ModelElevation(
        var results: ArrayList<Results> = arrayListOf(),
        var status: String? = null
    )

    companion object {
        /** The Elevation API endpoint; a setting, so a test can point it at a local server. */
        var baseUrl = "https://maps.googleapis.com/maps/api/elevation/json"
    }
}
