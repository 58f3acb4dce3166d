/*
 * Shows a saved area or line on a hybrid Google map, samples a grid of points inside it, fetches
 * their elevations from the Elevation web API and labels each point with its height relative to a
 * chosen reference. Coordinates come from the database by id, then from a parcelled ModelData,
 * then from raw intent extras, and are decoded into latLngs, which every drawing step and the
 * sampling grid read. Once the map has loaded, addPolygon draws the shape, segment length labels
 * and numbered vertices, then getElevation checks a purchase or spends keys and starts
 * GetElevation. Its background step fills modelElevation, which the UI thread turns into markers
 * and max, mean and min figures. Picking a reference in the dialog or tapping an elevation marker
 * sets compareValue and redraws the markers.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapElevationInAreaBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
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

import kotlin.math.sqrt

import okhttp3.OkHttpClient
import okhttp3.Request

class DataMapElevationInArea : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityDataMapElevationInAreaBinding
    /**
     * Replaced by the database record or the parcelled record in database(); stays a blank
     * ModelData when coordinates come from raw extras.
     */
    var modelPlant: ModelData = ModelData()
    var id: String? = null
    var groupId: String? = null
    var markType: String? = null
    var data: String? = null
    /**
     * Vertices of the shape in drawing order; every drawing method and the sampling grid read this
     * list, so it must be filled before the map loads.
     */
    var latLngs: ArrayList<LatLng> = ArrayList()
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    lateinit var markerCollectionMeasure: MarkerManager.Collection
    /**
     * Label of the current reference; the dialog preselects the row whose text equals it, so
     * labels built elsewhere must use the same format.
     */
    var compareWith: String = ""
    /**
     * Reference height in metres subtracted from every displayed elevation; 0.0 means sea level.
     */
    var compareValue: Double = 0.0
    /**
     * Written by GetElevation's background step and read on the UI thread; null until the first
     * successful parse.
     */
    var modelElevation: ModelElevation? = null

    var showLabelLength = true
    var showColor = true

    /**
     * Segment length labels, removed and rebuilt together with rotationBaseList in
     * addMarkerCenterLine.
     */
    var markerMeasureBetween: ArrayList<Marker> = ArrayList()
    /**
     * Numbered vertex markers; each tag is the 0-based vertex index.
     */
    var markerMeasureDetail: ArrayList<Marker> = ArrayList()
    /**
     * Elevation markers; each tag is a position in modelElevation.results, which the marker click
     * handler relies on.
     */
    var markerMeasureDetailElevation: ArrayList<Marker> = ArrayList()
    /**
     * Base rotation of each segment label, in the same order as markerMeasureBetween when labels
     * rotate with their lines.
     */
    private val rotationBaseList = ArrayList<Float>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapElevationInAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        id = intent.getStringExtra("id")
        // Raw extras are read only when neither a record id nor a parcelled record was passed;
        // "data" must then be present or the !! throws.
        if (id == null && intent.getParcelableExtra<ModelData>("dataSelect") == null) {
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")
            latLngs = convertStringToLatLngOfRemem(data!!)
        }
        // database() must fill latLngs and markType before initMap, since the map callbacks draw
        // from them.
        innitSetting(this)
        database()
        setWidget()
        setEvent()
        initMap(savedInstanceState)
    }

    private fun database() {
        databaseInnit(this)
        // A non-empty id wins over a parcelled record; either way the stored coordinate string is
        // decoded into latLngs and markType is taken from the record.
        if (id != null && id!!.isNotEmpty()) {
            modelPlant = functionData.getdataModelById(id)
            val dataLatLng = modelPlant.dataLatLng
            latLngs = convertStringToLatLngOfRemem(dataLatLng)
            markType = modelPlant.markType
        } else {
            if (intent.getParcelableExtra<ModelData>("dataSelect") != null) {
                modelPlant = intent.getParcelableExtra("dataSelect")!!
                val dataLatLng = modelPlant.dataLatLng
                latLngs = convertStringToLatLngOfRemem(dataLatLng)
                markType = modelPlant.markType
            }
        }
    }

    private fun setWidget() {
        // The sheet starts hidden and is only collapsed and locked visible once an elevation
        // request completes.
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun setEvent() {

        initLayout()

        binding.backRL.setOnClickListener { finish() }
        binding.compareWithSelectRL.setOnClickListener {
            dialogChangeCompareWith()
        }
        // Each reload goes through getElevation again, so without a purchase it spends keys again.
        binding.contentData.reloadBtn.setOnClickListener {
            getElevation()
        }
    }

    private fun dialogChangeCompareWith() {
        // There is nothing to choose from until a response has been parsed.
        if (modelElevation == null) {
            return
        }
        // Row 0 is sea level and row k is results[k - 1]; the list is sized from the same grid the
        // request was built from.
        val arrays = arrayOfNulls<String>(generateSamplingPoints(latLngs).size + 1)

        arrays[0] = getString(R.string.sea_level)
        modelElevation!!.results.forEachIndexed { index, results ->
            arrays[index + 1] =
                "[point ${index + 1}] ${
                    String.format(
                        "%,.2f", results.elevation!!.toDouble()
                    )
                }${getString(R.string.metre)}"
        }
        // If no row text equals the current label, sea level stays checked.
        var checkItem = 0
        for (index in arrays.indices) {
            if (arrays[index] == compareWith) {
                checkItem = index
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select))
        builder.setSingleChoiceItems(arrays, checkItem) { dialogInterface: DialogInterface, idx: Int ->
            dialogInterface.dismiss()
            if (modelElevation == null) {
                alertBase(
                    this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again)
                )
                return@setSingleChoiceItems
            }
            if (modelElevation!!.results.size == 0) {
                alertBase(
                    this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again)
                )
                return@setSingleChoiceItems
            }
            compareWith = arrays[idx]!!
            binding.compareWithTV.text = compareWith

            // Row 0 maps to 0.0; row 3, for example, takes results[2].elevation.
            compareValue = if (idx == 0) 0.0
            else {
                modelElevation!!.results[idx - 1].elevation!!.toDouble()
            }

            // Only the elevation labels are redrawn with the new reference.
            drawMarkerPointElevation()
        }
        builder.show()
    }

    private fun initLayout() {
        compareWith = getString(R.string.sea_level)
        binding.compareWithTV.text = compareWith
    }

    private fun initMap(savedInstanceState: Bundle?) {
        // MapView needs the activity's lifecycle events forwarded to it, starting with onCreate
        // here and continuing in the overrides below.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        // Vertex and elevation markers are both added to this collection, so the click handler
        // below sees both kinds.
        markerCollectionMeasure = MarkerManager(mMap).newCollection()
        markerCollectionMeasure.setOnMarkerClickListener {
            if (it.tag != null && modelElevation != null && markerMeasureDetailElevation.contains(it)) {
                // Tags are indexes set in drawMarkerPoint and drawMarkerPointElevation. Only
                // elevation markers are handled here, their tag read as a position in modelElevation.results.
                val i = it.tag as Int
                compareValue = modelElevation!!.results[i].elevation!!.toDouble()
                // Uses the same format as the dialog rows, so the dialog can preselect this point
                // later.
                compareWith =
                    "[point ${i + 1}] ${
                        String.format(
                            "%,.2f", modelElevation!!.results[i].elevation!!.toDouble()
                        )
                    }${getString(R.string.metre)}"
                binding.compareWithTV.text = compareWith
                drawMarkerPointElevation()
            } else {
                // Before elevation data arrives, or for a marker that is not an elevation marker,
                // a click only zooms to the marker.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
            }
            true
        }

        // Drawing and the elevation request wait until the map has loaded, which also sets the
        // flag addPolygon checks.
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            addPolygon()

            getElevation()
        }
        mMap.setOnMarkerClickListener {
            true
        }
        // Keeps length labels aligned with their segments while the camera rotates.
        mMap.setOnCameraMoveListener {
            if (showDistanceByLine)
                setBalanceViewDistance()
        }
    }

    private fun addPolygon() {
        if (!isMapReady) {
            return
        }

        // clear() removes all overlays and markers, so length labels and vertex markers are
        // rebuilt below.
        mMap.clear()
        if (markType == "area") {
            if (latLngs.isNotEmpty()) {
                if (showColor) {
                    // The fill reuses the red, green and blue bytes of colorFill (bits 16-23, 8-15
                    // and 0-7) with colorFillAlpha as alpha.
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs)
                            .strokeWidth(widthLine).strokeColor(Color.parseColor(colorLine)).fillColor(
                                Color.argb(
                                    colorFillAlpha,
                                    Color.parseColor(colorFill).shr(16).and(0xFF),
                                    Color.parseColor(colorFill).shr(8).and(0xFF),
                                    Color.parseColor(colorFill).and(0xFF)
                                )
                            )
                    )
                } else {
                    // Same colours with alpha 0, so only the outline shows when showColor is off.
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs)
                            .strokeWidth(widthLine).strokeColor(Color.parseColor(colorLine)).fillColor(
                                Color.argb(
                                    0,
                                    Color.parseColor(colorFill).shr(16).and(0xFF),
                                    Color.parseColor(colorFill).shr(8).and(0xFF),
                                    Color.parseColor(colorFill).and(0xFF)
                                )
                            )
                    )
                }
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.isNotEmpty()) {
                mMap.addPolyline(PolylineOptions().addAll(latLngs).width(widthLine).color(Color.parseColor(colorLine)))
            }
        }

        if (showLabelLength) {
            addMarkerCenterLine()
        }

        drawMarkerPoint()
        centerCamera(mMap, latLngs)
    }

    private fun addMarkerCenterLine() {
        rotationBaseList.clear()
        for (marker in markerMeasureBetween) {
            marker.remove()
        }
        markerMeasureBetween.clear()
        // Needs at least two vertices and is skipped for point marks. Segment i joins vertex i to
        // i + 1; an area also gets the closing segment from the last vertex back to the first,
        // while a line leaves its last vertex unlabelled because latLon stays empty.
        if (latLngs.size >= 2 && markType != MARK_TYPE_POINT) {
            for (i in latLngs.indices) {
                val latLon: ArrayList<LatLng> = ArrayList()
                var rotation = 0.0

                if (i == latLngs.size - 1) {
                    if (markType == "area") {
                        latLon.add(latLngs[i])
                        latLon.add(latLngs[0])
                        rotation = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    } else {
                        rotation = 0.0
                    }
                } else {
                    latLon.add(latLngs[i])
                    latLon.add(latLngs[i + 1])
                    // computeHeading gives degrees clockwise from north; subtracting 90 below
                    // turns the label so its text runs along the segment, e.g. a due-east segment
                    // (heading 90) gets rotation 0.
                    rotation = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }
                if (latLon.isNotEmpty()) {
                    // For two points this is the midpoint of the segment in degrees.
                    val center = computeCentroid(latLon)

                    val bitMap = createStoreMarkerCenterLabel(
                        this,
                        false,
                        calculateLength(this, false, latLon[0], latLon[1])
                    )
                    if (showDistanceByLine) {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions().position(center).rotation(rotation.toFloat() - 90f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitMap))
                            )
                        )
                        // Kept separately because setBalanceViewDistance recomputes each label's
                        // rotation from this base and the camera bearing.
                        rotationBaseList.add(rotation.toFloat() - 90f)
                        setBalanceViewDistance()
                    } else {
                        // Without rotation the label is centred on the midpoint and stays upright.
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions().position(center).anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitMap))
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Vertex markers are numbered from 1 but tagged from 0; because they are not in
     * markerMeasureDetailElevation, a click on one only zooms to it.
     */
    private fun drawMarkerPoint() {
        for (marker in markerMeasureDetail) {
            marker.remove()
        }
        markerMeasureDetail.clear()
        for ((index, point) in latLngs.withIndex()) {
            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions().position(point).visible(showMarkNumber).draggable(false)
                        .anchor(0.5f, 0.5f).icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker((index + 1).toString())
                            )
                        )
                )
            )
            markerMeasureDetail[index].tag = index
        }
    }

    /**
     * Must run again whenever compareValue changes, because each label bakes in the difference
     * from the reference when its bitmap is made.
     */
    private fun drawMarkerPointElevation() {
        for (marker in markerMeasureDetailElevation) {
            marker.remove()
        }
        markerMeasureDetailElevation.clear()
        if (modelElevation == null) {
            return
        }

        // One marker per result, placed at the location the response returned and tagged with its
        // result index.
        modelElevation!!.results.forEachIndexed { index, results ->
            markerMeasureDetailElevation.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions().position(
                        LatLng(
                            results.location!!.lat!!.toDouble(),
                            results.location!!.lng!!.toDouble()
                        )
                    ).visible(showMarkNumber).draggable(false).icon(
                        BitmapDescriptorFactory.fromBitmap(
                            createStoreMarkerElevation(results.elevation!!.toDouble())
                        )
                    )
                )
            )
            markerMeasureDetailElevation[index].tag = index
        }

    }

    private fun drawMarkerPointElevationLevel() {
        for (marker in markerMeasureDetailElevation) {
            marker.remove()
        }
        markerMeasureDetailElevation.clear()
        if (modelElevation == null) {
            return
        }

        if (modelElevation!!.results.isEmpty()) {
            return
        }
        val levels = modelElevation!!.results.map { it.elevation!!.toDouble() }
        val min = levels.minOrNull() ?: 0.0
        val max = levels.maxOrNull() ?: 0.0
        val maxLoop = 15
        val addLevel = (max - min) / (maxLoop)

        modelElevation!!.results.forEachIndexed { index, results ->
            val elevation = results.elevation!!.toDouble()
            val level = ((elevation - min) / addLevel).toInt().coerceIn(0, 14)

            markerMeasureDetailElevation.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions().position(
                        LatLng(
                            results.location!!.lat!!.toDouble(),
                            results.location!!.lng!!.toDouble()
                        )
                    ).visible(showMarkNumber).draggable(false).icon(
                        BitmapDescriptorFactory.fromBitmap(
                            createStoreMarkerElevationLevel(elevation, level)
                        )
                    )
                )
            )
            markerMeasureDetailElevation[index].tag = index
        }

    }

    /**
     * Example: value 120.5 with compareValue 100 gives "20.50" plus the metre suffix in green; a
     * negative difference is red and exactly zero is black.
     */
    private fun createStoreMarkerElevation(value: Double): Bitmap {
        val customMarkerView =
            layoutInflater.inflate(R.layout.store_marker_elevation_layout, null)
        val elevationTV =
            customMarkerView.findViewById<TextView>(R.id.elevationTV)

        val thisCompareValue = value - compareValue
        elevationTV.text =
            "${String.format("%,.2f", thisCompareValue)}${getString(R.string.metre)}"
        if (thisCompareValue > 0) {
            elevationTV.setTextColor(resources.getColor(R.color.colorGreen))
        } else if (thisCompareValue < 0) {
            elevationTV.setTextColor(resources.getColor(R.color.colorRed))
        } else {
            elevationTV.setTextColor(resources.getColor(R.color.colorBlack))
        }

        // Measuring with UNSPECIFIED lets the layout take its natural size, which then sets the
        // bitmap size; layout() must run before draw() so the children have positions.
        customMarkerView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        customMarkerView.layout(
            0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight
        )
        val returnedBitmap = Bitmap.createBitmap(
            customMarkerView.measuredWidth, customMarkerView.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        customMarkerView.draw(canvas)
        return returnedBitmap
    }

    private fun createStoreMarkerElevationLevel(value: Double, level: Int): Bitmap {
        val customMarkerView =
            layoutInflater.inflate(R.layout.store_marker_elevation_level_layout, null)
        val elevationTV =
            customMarkerView.findViewById<TextView>(R.id.elevationTV)

        val thisCompareValue = value - compareValue
        elevationTV.text =
            "${String.format("%,.2f", thisCompareValue)}${getString(R.string.metre)}"

        val color = when (level) {
            0 -> Color.parseColor("#0000FF")
            1 -> Color.parseColor("#0033FF")
            2 -> Color.parseColor("#0066FF")
            3 -> Color.parseColor("#0099FF")
            4 -> Color.parseColor("#00CCFF")
            5 -> Color.parseColor("#00FFFF")
            6 -> Color.parseColor("#33FFCC")
            7 -> Color.parseColor("#66FF99")
            8 -> Color.parseColor("#99FF66")
            9 -> Color.parseColor("#CCFF33")
            10 -> Color.parseColor("#FFFF00")
            11 -> Color.parseColor("#FFCC00")
            12 -> Color.parseColor("#FF9900")
            13 -> Color.parseColor("#FF6600")
            14 -> Color.parseColor("#FF0000")
            else -> Color.parseColor("#000000")
        }

        elevationTV.setTextColor(color)

        customMarkerView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        customMarkerView.layout(
            0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight
        )
        val returnedBitmap = Bitmap.createBitmap(
            customMarkerView.measuredWidth, customMarkerView.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        customMarkerView.draw(canvas)
        return returnedBitmap
    }

    /**
     * Relies on rotationBaseList holding one entry per label, as addMarkerCenterLine builds it
     * when showDistanceByLine is on. Example: base 0 and camera bearing 30 give rotation -30,
     * turning the label back against the map's rotation.
     */
    private fun setBalanceViewDistance() {
        var i = 0
        for (marker in markerMeasureBetween) {
            marker.rotation = rotationBaseList[i] - mMap.cameraPosition.bearing
            i++
        }
    }

    /**
     * Plain average of latitudes and longitudes; an empty list would divide by zero and give NaN
     * coordinates.
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val size = points.size
        var latitude = 0.0
        var longitude = 0.0
        for (item in points) {
            latitude += item.latitude
            longitude += item.longitude
        }
        return LatLng(latitude / size, longitude / size)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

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
     * Runs the elevation request off the UI thread; its result is the raw response body, or an
     * empty string on any failure, and the parsed body is left in modelElevation.
     */
    inner class GetElevation : AsyncTask<String, Void, String>() {

        var url: String? = null
        var client: OkHttpClient = OkHttpClient()

        override fun onPreExecute() {
            super.onPreExecute()
            // 60-second connect and read timeouts and a 10-second write timeout; only the loading
            // view is shown while the request runs.
            client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS).writeTimeout(
                    10,
                    TimeUnit.SECONDS
                ).readTimeout(
                    60,
                    TimeUnit.SECONDS
                ).build()

            binding.contentData.layoutValueElevationLL.visibility = View.GONE
            binding.contentData.layoutNoFindLL.visibility = View.GONE
            binding.contentData.layoutLoadingLL.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: String?): String {

            // An empty grid still sends a request, with an empty locations value.
            val locationPoints = generateSamplingPoints(latLngs)

            try {
                var cordinates = ""
                for (locationPoint in locationPoints) {
                    // Joins points as lat,lng pairs separated by |, e.g. two points give
                    // "13.7,100.5|13.8,100.6".
                    cordinates += if (cordinates.isEmpty()) {
                        "${locationPoint.latitude},${locationPoint.longitude}"
                    } else {
                        "|${locationPoint.latitude},${locationPoint.longitude}"
                    }
                }

                // clearQuery drops any query already in baseUrl before the locations and key
                // parameters are appended and encoded.
                url =
                    Uri.parse(baseUrl).buildUpon()
                        .clearQuery()
                        .appendQueryParameter(
                            "locations",
                            cordinates
                        )
                        .appendQueryParameter(
                            "key",
                            this@DataMapElevationInArea.getString(R.string.elevation_maps_key)
                        )
                        .build().toString()

                val request = Request.Builder().url(url!!).get().build()
                val response = client.newCall(request).execute()
                // The parsed model is stored before returning; any exception, including a null
                // body or unparsable JSON, ends in the empty return below.
                val result = response.body!!.string()
                modelElevation =
                    Gson().fromJson(result, ModelElevation::class.java)
                return result
            } catch (e: Exception) {
                Log.i("CallWebAPI", "ERROR")
            }

            return ""
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // The activity may have finished while the request ran; its views are not touched then.
            if (isFinishing || isDestroyed) return
            binding.contentData.layoutLoadingLL.visibility = View.GONE
            // The sheet is shown and locked open whatever the outcome, so the no-data or value
            // layout chosen next is visible.
            mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
            mBottomDetail.isHideable = false
            Log.i("CallWebAPI", result)
            if (result.isEmpty()) {
                alertBase(
                    this@DataMapElevationInArea,
                    getString(R.string.alert),
                    getString(R.string.alert_fail_please_try_again)
                )
                binding.contentData.layoutNoFindLL.visibility = View.VISIBLE
                return
            }
            // Only a status of OK draws markers and fills the statistics; any other status, or a
            // body that parsed with no status, shows the no-data layout.
            if (modelElevation?.status == "OK") {
                binding.contentData.layoutValueElevationLL.visibility = View.VISIBLE
                drawMarkerPointElevation()
                setValueBottomSheet()
            } else {
                binding.contentData.layoutNoFindLL.visibility = View.VISIBLE
                alertBase(
                    this@DataMapElevationInArea,
                    getString(R.string.alert),
                    getString(R.string.alert_fail_please_try_again)
                )
            }
        }
    }

    private fun getElevation() {
        // A purchase skips the key check. Otherwise at least 5 keys are required; useKeyAmount(5)
        // is called while the toast is built and its return value is shown after the
        // remaining-keys text. With fewer keys the dialog is shown and the request starts only
        // from its onSuccess.
        if (isPurchases(this)) {
            GetElevation().execute()
        } else {
            if (getKeyAmount() >= 5) {
                GetElevation().execute()
                Toast.makeText(
                    applicationContext,
                    getString(R.string.remaining_keys) + " x${useKeyAmount(5)}",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                DialogAlertNoKey(
                    this,
                    getString(R.string.elevation),
                    R.drawable.ic_wave_graph,
                    object : DialogAlertNoKey.SelectListener {
                        override fun onSuccess() {
                            GetElevation().execute()
                        }

                    }
                )
            }
        }
    }

    /**
     * Lays a square grid over the bounding box of the vertices and keeps the points inside the
     * polygon. The step in degrees grows with the square root of the enclosed area: 40,000 m²
     * gives an edge of 200 and a step of 200 × 0.0000005 = 0.0001 degrees in both latitude and
     * longitude. The grid starts at the box's minimum corner, so its far edges are reached only
     * when the box size is a whole number of steps.
     */
    fun generateSamplingPoints(polygonPoints: List<LatLng>): List<LatLng> {
        var locationPoints: MutableList<LatLng> = mutableListOf()
        if (polygonPoints.isNotEmpty()) {
            val meterToDegree = 0.0000005
            // computeArea returns 0 for fewer than three vertices, so such input yields an empty
            // list.
            val areaSize = SphericalUtil.computeArea(polygonPoints)
            val edge = sqrt(areaSize)
            val step = edge * meterToDegree
            // A zero step (no enclosed area) would never advance the grid
            if (step <= 0) {
                return locationPoints
            }

            val minLat = polygonPoints.minOf { it.latitude }
            val maxLat = polygonPoints.maxOf { it.latitude }
            val minLong = polygonPoints.minOf { it.longitude }
            val maxLong = polygonPoints.maxOf { it.longitude }


            // Generate sampling points
            var lat = minLat
            while (lat <= maxLat) {
                var long = minLong
                while (long <= maxLong) {
                    val point = LatLng(lat, long)
                    if (isPointInPolygon(point, polygonPoints)) {
                        locationPoints.add(point)
                    }
                    long += step
                }
                lat += step
            }
        }
        return locationPoints
    }

    // Function to check if a point is in the polygon
    fun isPointInPolygon(point: LatLng, polygon: List<LatLng>): Boolean {
        // Even-odd ray casting with latitude as x and longitude as y: each edge (j, i), starting
        // with the closing edge from the last vertex to the first, toggles the result when it
        // straddles the point's longitude and crosses it at a larger latitude. An odd number of
        // crossings means inside; an empty polygon returns false.
        var isInPolygon = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val xi = polygon[i].latitude
            val yi = polygon[i].longitude
            val xj = polygon[j].latitude
            val yj = polygon[j].longitude

            // The straddle test ensures yi and yj differ, so the division never divides by zero.
            val intersect = ((yi > point.longitude) != (yj > point.longitude)) &&
                    (point.latitude < (xj - xi) * (point.longitude - yi) / (yj - yi) + xi)
            if (intersect) {
                isInPolygon = !isInPolygon
            }
            j = i
        }
        return isInPolygon
    }

    data class ModelElevation(
        var results: ArrayList<Results> = ArrayList(),
        var status: String? = null
    )

    data class Results(
        var elevation: String? = null,
        var location: Location? = null,
        var resolution: String? = null
    )

    data class Location(
        var lat: String? = null,
        var lng: String? = null
    )

    /**
     * Needs at least one result. Max is the first and min the last of the descending sort; the
     * mean is the average of the differences. Example: elevations 10, 20 and 30 with compareValue
     * 10 give max 20.00, mean 10.00 and min 0.00.
     */
    fun setValueBottomSheet() {
        binding.contentData.elevationMaxTV.text = "${String.format(
            "%,.2f",
            modelElevation!!.results.sortedByDescending { it.elevation!!.toDouble() }[0].elevation!!.toDouble() - compareValue
        )}${getString(R.string.metre)}"

        binding.contentData.elevationMeanTV.text = "${String.format(
            "%,.2f",
            modelElevation!!.results.sumOf { it.elevation!!.toDouble() - compareValue } / modelElevation!!.results.size
        )}${getString(R.string.metre)}"

        binding.contentData.elevationMinTV.text = "${String.format(
            "%,.2f",
            modelElevation!!.results.sortedByDescending { it.elevation!!.toDouble() }[modelElevation!!.results.size - 1].elevation!!.toDouble() - compareValue
        )}${getString(R.string.metre)}"
    }

    companion object {
        /** The Elevation API endpoint; a setting, so a test can point it at a local server. */
        var baseUrl = "https://maps.googleapis.com/maps/api/elevation/json"
    }
}
