/*
 * Shows one stored land plot on a hybrid Google map, then asks the Elevation web service for
 * heights on a grid inside the plot and draws coloured contour lines with a legend. The plot's
 * vertices come from a database id, a parcelled model or a raw string in the intent, in that order
 * of precedence, and end up in latLngs, which every drawing and the grid are built from. Once the
 * map has loaded, addPolygon draws the outline, labels and numbered vertices, and only then is the
 * elevation task started, gated by a purchase or a key balance. The background task returns an
 * ElevationResult, and onPostExecute turns it into contour polylines and a legend on the main
 * thread. generateContourLines sets minElevation and maxElevation, which getColorForLevel and
 * addLegend read, so it must run before either of them.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapContourLineBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager

import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Hosts its own MapView, so every lifecycle callback further down forwards to that view as well as
 * to the base class.
 */
class DataMapContourLine : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityDataMapContourLineBinding
    /**
     * When this is non-empty, database() loads the plot by this id and ignores the other intent
     * extras.
     */
    var id: String? = null
    var groupId: String? = null
    /**
     * "area" draws a closed polygon with a label on the closing edge, MARK_TYPE_LENGTH draws an
     * open polyline, and MARK_TYPE_POINT gets no segment labels.
     */
    var markType: String? = null
    /**
     * The raw coordinate string, read only when the intent carries neither an id nor a
     * "dataSelect" model.
     */
    var data: String? = null
    /**
     * When false, the area polygon is drawn with a transparent fill but keeps its stroke.
     */
    var showColor: Boolean = true
    var showLabelLength: Boolean = true
    var modelPlant: ModelData = ModelData()
    /**
     * Ordered plot vertices; for an area, the edge from the last vertex back to the first is
     * implied rather than stored.
     */
    var latLngs: ArrayList<LatLng> = arrayListOf()

    // ตัวแปรสำหรับเก็บค่าระดับความสูง
    private var minElevation: Double? = null
    /**
     * Both this and minElevation stay null until generateContourLines runs. While they are null,
     * getColorForLevel returns gray and addLegend draws nothing.
     */
    private var maxElevation: Double? = null
    /**
     * Holds the base rotation of each length label, at the same index as its marker in
     * markerMeasureBetween, but only for labels added while showDistanceByLine was true.
     */
    private var rotationBaseList: ArrayList<Float> = arrayListOf()
    /**
     * Length labels that sit on each segment's midpoint. They are added straight to mMap, not
     * through the marker collection.
     */
    var markerMeasureBetween: ArrayList<Marker> = arrayListOf()
    /**
     * Numbered vertex markers, added through markerCollectionMeasure. Each marker's tag holds its
     * 0-based vertex index.
     */
    var markerMeasureDetail: ArrayList<Marker> = arrayListOf()

    /**
     * Contour polylines currently on the map. generateContourLines removes them before it draws a
     * new set.
     */
    private val polylines = mutableListOf<Polyline>()

    // ประกาศตัวแปรสำหรับ MarkerCollection สำหรับแผนที่วัดพื้นดิน
    lateinit var markerCollectionMeasure: MarkerManager.Collection
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapContourLineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // recive data from other activit
        intent.apply {
            id = getStringExtra("id")
            // The id and the parcelled model both take precedence in database(), so the raw string
            // is parsed only as a fallback; if "data" is also missing, the !! throws.
            if (id == null && getParcelableExtra<ModelData>("dataSelect") == null) {
                markType = getStringExtra("markType")
                this@DataMapContourLine.data = getStringExtra("data")
                latLngs = convertStringToLatLngOfRemem(this@DataMapContourLine.data!!)
            }
        }

        innitSetting(this)
        database()
        setWidget()
        setEvent()
        // The map is set up last, so its callbacks only ever see the latLngs and markType that
        // database() has already settled.
        initMap(savedInstanceState)

    }

    /**
     * Overrides the intent-parsed latLngs and markType with the stored model when an id or a
     * "dataSelect" model is present.
     */
    private fun database() {
        databaseInnit(this)
        if (!id.isNullOrEmpty()) {
            modelPlant = functionData.getdataModelById(id)
            latLngs = convertStringToLatLngOfRemem(modelPlant.getDataLatLng())
            markType = modelPlant.getMarkType()
        } else if (intent.getParcelableExtra<Parcelable>("dataSelect") != null) {
            // The "as" cast throws ClassCastException if "dataSelect" holds some other Parcelable
            // type.
            modelPlant = intent.getParcelableExtra<Parcelable>("dataSelect")!! as ModelData
            latLngs = convertStringToLatLngOfRemem(modelPlant.getDataLatLng())
            markType = modelPlant.getMarkType()
        }
    }

    private fun setWidget() {

    }

    private fun setEvent() {
        initLayout()
        binding.backRL.setOnClickListener {
            finish()
        }
    }

    private fun initLayout() {

    }

    /**
     * The MapView needs its onCreate before getMapAsync; onMapReady is called later, back on the
     * main thread.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    /**
     * Drawing waits for the loaded callback rather than running here, because addPolygon returns
     * early until isMapReady is set.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        markerCollectionMeasure = MarkerManager(mMap).newCollection()

        // addPolygon calls mMap.clear(), so it has to run before the elevation task. Contours
        // drawn first would otherwise be wiped.
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            addPolygon()
            getElevationAndContours()
        }
        // Returning true consumes the click, so the map neither opens an info window nor moves the
        // camera to the tapped marker.
        mMap.setOnMarkerClickListener { marker ->
            true
        }
        // Recomputes the label rotations on every camera move, so the length labels stay lined up
        // with their segments while the map turns.
        mMap.setOnCameraMoveListener {
            if (showDistanceByLine) {
                setBalanceViewDistance()
            }
        }
    }

    /**
     * Redraws the plot from scratch, and mMap.clear() also takes off any contour polylines and
     * markers already on the map.
     */
    private fun addPolygon() {
        if (!isMapReady) return
        mMap.clear()
        // The fill colour keeps the RGB of colorFill but swaps in colorFillAlpha; for example
        // "#3366CC" with alpha 80 becomes argb(80, 0x33, 0x66, 0xCC).
        if (markType == "area" && latLngs.isNotEmpty()) {
            mMap.addPolygon(
                PolygonOptions().addAll(latLngs).strokeWidth(widthLine)
                    .strokeColor(Color.parseColor(colorLine))
                    .fillColor(if (showColor) Color.argb(
                        colorFillAlpha,
                        (Color.parseColor(colorFill) shr 16) and 0xff,
                        (Color.parseColor(colorFill) shr 8) and 0xff,
                        Color.parseColor(colorFill) and 0xff
                    ) else Color.TRANSPARENT)
            )
        } else if (markType == MARK_TYPE_LENGTH && latLngs.isNotEmpty()) {
            mMap.addPolyline(
                PolylineOptions().addAll(latLngs).width(widthLine)
                    .color(Color.parseColor(colorLine))
            )
        }

        // add marker center line
        if (showLabelLength) addMarkerCenterLine()

        // add marker polygon
        drawMarkerPoint()

        // The camera is fitted to all vertices whatever markType is.
        centerCamera(mMap, latLngs)

    }

    // Add markers between plot points and calculate the center
    private fun addMarkerCenterLine() {
        // Clears the rotation list together with the markers, so that index i keeps pointing at
        // the same label in both lists.
        rotationBaseList.clear()
        markerMeasureBetween.forEach { it.remove() }
        markerMeasureBetween.clear()
        // An area with n vertices gets n labels, including the closing edge from the last vertex
        // to the first; a length gets n−1. For example, four corners give labels 0-1, 1-2, 2-3 and
        // 3-0 as an area, but only three as a length.
        if (latLngs.size >= 2 && markType != MARK_TYPE_POINT) {
            for (i in latLngs.indices) {
                val segmentPoints = arrayListOf<LatLng>()
                var bearing = 0.0
                if (i == latLngs.size - 1 && markType == "area") { // ตรวจสอบว่าเป็นมุมสุดท้ายหรือไม่
                    segmentPoints.add(latLngs[i]) // เพิ่มพิกัดสุดท้าย
                    segmentPoints.add(latLngs[0]) // เพิ่มพิกัดแรก
                    bearing = SphericalUtil.computeHeading(latLngs[i], latLngs[0]) // ใช้ SphericalUtil คำนวณทิศ
                } else if (i < latLngs.size - 1) {
                    segmentPoints.add(latLngs[i])
                    segmentPoints.add(latLngs[i + 1])
                    bearing = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }
                if (segmentPoints.isNotEmpty()) {
                    // The label sits at the plain mean of the two endpoints' degrees, which is the
                    // segment's midpoint in latitude and longitude.
                    val center = computeCentroid(segmentPoints)
                    val markerBitmap = createStoreMarkerCenterLabel(
                        activity = this,
                        stork = false,
                        label = calculateLength(this, false, segmentPoints[0], segmentPoints[1])
                    )

                    // computeHeading gives degrees clockwise from north, and subtracting 90 turns
                    // the label text to run along the segment. The base value is stored so that
                    // the camera bearing can be taken off later.
                    if (showDistanceByLine) {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions().position(center).rotation(bearing.toFloat() - 90)
                                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                            )
                        )
                        rotationBaseList.add(bearing.toFloat() - 90)
                        // Called once per added label, so the labels added so far get corrected
                        // for the current camera bearing straight away.
                        setBalanceViewDistance()
                    } else {
                        // Without showDistanceByLine, the label stays unrotated and is centred on
                        // the midpoint, and nothing goes into rotationBaseList.
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions().position(center).anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                            )
                        )
                    }
                }
            }
        }
    }

    // Add markers at plot points
    private fun drawMarkerPoint() {
        // Vertex numbers shown on the map are 1-based, while the tags are 0-based.
        markerMeasureDetail.forEach { it.remove() }
        markerMeasureDetail.clear()
        latLngs.forEachIndexed { index, latLng ->
            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions().position(
                        latLng
                    ).visible(showMarkNumber).draggable(false)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker((index + 1).toString())
                            )
                        )
                )
            )
            // The list was cleared above, so markerMeasureDetail[index] is the marker just added
            // for this vertex.
            markerMeasureDetail[index].tag = index
        }
    }

    /**
     * Takes the camera bearing off each stored base rotation. For example, a segment heading of
     * 30° gives a base of −60, and with the map turned to 20° the label's rotation becomes −80.
     * rotationBaseList must have at least as many entries as markerMeasureBetween, or the lookup
     * throws.
     */
    private fun setBalanceViewDistance() {
        markerMeasureBetween.forEachIndexed { index, marker ->
            marker.rotation =
                (rotationBaseList[index] - mMap.cameraPosition.bearing)
        }
    }

    // Function to calculate the center of the polygon
    private fun computeCentroid(points: List<LatLng>): LatLng {
        // Sums the coordinates as plain degrees. An empty list divides 0.0 by 0 and so returns NaN
        // coordinates.
        var latitudeSum = 0.0
        var longitudeSum = 0.0
        for (point in points) {
            latitudeSum += point.latitude
            longitudeSum += point.longitude
        }
        return LatLng(latitudeSum / points.size, longitudeSum / points.size)
    }

    /**
     * Home finishes the activity, but the item still goes on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * From here down, each callback passes the matching lifecycle event to the MapView, which it
     * needs in order to manage its own map state and resources.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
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
     * Contours cost 5 keys unless purchases are active. With fewer keys, the dialog starts the
     * task only through its onSuccess callback.
     */
    private fun getElevationAndContours() {
        if (isPurchases(this)) {
            GetElevationAndContours().execute()
        } else if (getKeyAmount() >= 5) {
            GetElevationAndContours().execute()
            Toast.makeText(applicationContext, "${getString(R.string.remaining_keys)} x${useKeyAmount(5)}", Toast.LENGTH_SHORT)
                .show()
        } else {
            DialogAlertNoKey(
                this, getString(R.string.contour_line), R.drawable.ic_contour_map,
                object : DialogAlertNoKey.SelectListener {
                    override fun onSuccess() {
                        GetElevationAndContours().execute()
                    }
                })
        }
    }

    /**
     * Written on the background thread from the first response and read in onPostExecute to decide
     * whether the request succeeded.
     */
    var modelElevation: ModelElevation? = null
    // Inner class for fetching elevation data
    inner class GetElevationAndContours :
        AsyncTask<String, Void, ElevationResult>() {
        /**
         * Each request blocks the worker thread for up to 60 s to connect and 60 s to read, and
         * batches are requested one after another.
         */
        private val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        /**
         * Sends one request for the plot corners, and only that response's status is used. It then
         * builds the grid and requests its elevations in batches. Any empty, non-JSON or non-OK
         * response, or any exception, ends the task with null lists.
         */
        override fun doInBackground(vararg params: String?): ElevationResult {
            var jSONResponse = ""

            try {
                // ดึงข้อมูลสำหรับจุดเริ่มต้น
                val locationsParam = latLngs.joinToString("|") {
                    "${it.latitude},${it.longitude}"
                }
                // The key query parameter is appended last; the logged copy below rebuilds the URL
                // with only "locations".
                val locationUrl =
                    Uri.parse(baseUrl).buildUpon()
                        .appendQueryParameter("locations", locationsParam)
                        .appendQueryParameter(
                            "key",
                            getString(R.string.elevation_maps_key)
                        ).build()
                // log the URL without the API key
                Log.i("ElevationAPI", "URL สำหรับจุดเริ่มต้น: ${locationUrl.buildUpon().clearQuery().appendQueryParameter("locations", locationsParam).build()}")
                val request = Request.Builder().url(locationUrl.toString()).get().build()
                // execute() blocks this background thread, and a null body becomes "", which the
                // empty check below treats as no result.
                jSONResponse = client.newCall(request).execute().body?.string() ?: ""
                Log.i("ElevationAPI", "ผลลัพธ์สำหรับจุดเริ่มต้น: $jSONResponse")
                var results: ArrayList<Pair<LatLng, Double>>? = null
                var gridPoints: List<LatLng>? = null
                var interval: Double? = null
                if (jSONResponse.isNotEmpty()) {
                    // Bodies that don't start with "{" are never handed to Gson, so error pages
                    // come back as the message instead of raising a parse exception.
                    if (jSONResponse.trim().startsWith("{")) {
                        modelElevation = Gson().fromJson(jSONResponse, ModelElevation::class.java)
                        if (modelElevation?.status == "OK") {
                            // สร้าง grid points
                            interval = calculateDynamicInterval(latLngs)
                            // calculateDynamicInterval already builds grids while it searches; the
                            // grid is built once more here with the interval it settled on.
                            gridPoints = generateGridPointsWithinPolygon(latLngs, interval)

                            // แบ่ง grid points เป็น batch ละ 390 จุดเพื่อเรียก API
                            results = ArrayList<Pair<LatLng, Double>>()
                            // Points are sent in chunks of at most 390. For example, 1000 points
                            // give chunks starting at 0, 390 and 780, of sizes 390, 390 and 220.
                            for (i in gridPoints.indices step 390) {
                                val batch = gridPoints.subList(i, minOf(i + 390, gridPoints.size))
                                val batchParam = batch.joinToString("|") {
                                    "${it.latitude},${it.longitude}"
                                }
                                val batchUrl =
                                    Uri.parse(baseUrl)
                                        .buildUpon()
                                        .appendQueryParameter("locations", batchParam)
                                        .appendQueryParameter(
                                            "key",
                                            getString(R.string.elevation_maps_key)
                                        )
                                        .build()
                                // log the URL without the API key
                                Log.i("ElevationAPI", "URL สำหรับ batch $i: ${batchUrl.buildUpon().clearQuery().appendQueryParameter("locations", batchParam).build()}")
                                val batchRequest = Request.Builder().url(batchUrl.toString()).get().build()
                                jSONResponse = client.newCall(batchRequest).execute().body?.string() ?: ""
                                Log.i("ElevationAPI", "ผลลัพธ์สำหรับ batch $i: $jSONResponse")
                                if (jSONResponse.isNotEmpty()) {
                                    if (jSONResponse.trim().startsWith("{")) {
                                        val batchResult = Gson().fromJson(jSONResponse, ModelElevation::class.java)
                                        if (batchResult.status == "OK") {
                                            // Results are paired with the grid points by position,
                                            // so they have to come back in request order. A
                                            // missing elevation is stored as 0.0.
                                            batchResult.results.forEachIndexed { index, it ->
                                                results.add(
                                                    Pair(
                                                        batch[index],
                                                        it.elevation ?: 0.0
                                                    )
                                                )
                                            }
                                        } else {
                                            Log.e("ElevationAPI", "ข้อผิดพลาด API สำหรับ batch $i: ${batchResult.status}")
                                            // A failing batch throws away every batch collected so
                                            // far, and the result carries only that batch's
                                            // response text.
                                            return ElevationResult(jSONResponse, null, null, null)
                                        }
                                    } else {
                                        Log.e("ElevationAPI", "JSON ไม่ถูกต้องสำหรับ batch $i: $jSONResponse")
                                        return ElevationResult(jSONResponse, null, null, null)
                                    }
                                } else {
                                    Log.e("ElevationAPI", "ไม่ได้รับผลลัพธ์สำหรับ batch $i")
                                    return ElevationResult("", null, null, null)
                                }
                            }
                        } else {
                            Log.e("ElevationAPI", "ข้อผิดพลาด API: ${modelElevation?.status}")
                            return ElevationResult(jSONResponse, null, null, null)
                        }
                    } else {
                        Log.e("ElevationAPI", "JSON ไม่ถูกต้องสำหรับจุดเริ่มต้น: $jSONResponse")
                        return ElevationResult(jSONResponse, null, null, null)
                    }
                } else {
                    Log.e("ElevationAPI", "ไม่ได้รับผลลัพธ์สำหรับจุดเริ่มต้น")
                    return ElevationResult("", null, null, null)
                }

                // jSONResponse now holds the last batch's text. If the grid came out empty, the
                // batch loop is skipped, results stays an empty list, and the first response is
                // returned.
                return ElevationResult(jSONResponse, results, gridPoints, interval)
            } catch (e: Exception) {
                Log.e("ElevationAPI", "เกิดข้อผิดพลาด: ${e.message}", e)
                // The raw response is preferred as the message when one arrived before the
                // exception; otherwise the exception text is used.
                val errorMessage = if (jSONResponse.isEmpty()) "Error: ${e.message}" else jSONResponse
                return ElevationResult(errorMessage, null, null, null)
            }
        }

        /**
         * Runs on the main thread, so the views and the map can be touched here.
         */
        override fun onPostExecute(result: ElevationResult?) {
            super.onPostExecute(result)
            // The activity may have finished while the request ran; its views are not touched then.
            if (isFinishing || isDestroyed) return
            Log.i("ElevationAPI", "ผลลัพธ์หลังประมวลผล: ${result?.jSONResponse}")
            // Success is judged by the first response's status. A batch that failed with a
            // non-empty body gets past this check and ends at the null-list branch below, which
            // only logs.
            if (result == null || result.jSONResponse.isEmpty() || modelElevation?.status != "OK") {
                alertBase(this@DataMapContourLine, getString(R.string.alert), "ไม่สามารถดึงข้อมูลระดับความสูงได้: ${result?.jSONResponse ?: "ข้อผิดพลาดไม่ทราบสาเหตุ"}")
                return
            }

            // สร้างเส้น contour
            val results = result.elevationResults
            val gridPoints = result.gridPoints
            val interval = result.interval
            if (results != null && gridPoints != null && interval != null) {
                // This has to run before addLegend, because it is what sets minElevation and
                // maxElevation.
                generateContourLines(results, gridPoints, interval)
                addLegend() // เพิ่มสัญลักษณ์แสดงระดับความสูง
                Log.i("ElevationAPI", "จำนวน Polylines ที่วาด: ${polylines.size}")
            } else {
                // Returns before the zoom below, so the camera keeps the fit made by addPolygon.
                Log.e("ElevationAPI", "ข้อมูลไม่ครบสำหรับการวาด contour lines")
                return
            }

            // ซูมแผนที่ไปที่ระดับ 15
            mMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
        }
    }

    /**
     * When elevationResults, gridPoints or interval is null, no contours can be drawn;
     * jSONResponse then carries the message shown to the user.
     */
    data class ElevationResult(
        val jSONResponse: String,
        val elevationResults: List<Pair<LatLng, Double>>?,
        val gridPoints: List<LatLng>?,
        val interval: Double?
    )

    /**
     * Gson fills these classes by matching field names to the response keys "results" and
     * "status".
     */
    data class ModelElevation(
        var results: ArrayList<Results> = arrayListOf(),
        var status: String? = null
    )

    /**
     * Only elevation is read; location and resolution are parsed but left unused.
     */
    data class Results(
        var elevation: Double? = null,
        var location: Location? = null,
        var resolution: Double? = null
    )

    data class Location(
        var lat: Double? = null,
        var lng : Double? = null
    )

    // Function to calculate dynamic interval based on polygon area
    private fun calculateDynamicInterval(corners: List<LatLng>): Double {
        // คำนวณ bounding box
        val minLat = corners.minOf { it.latitude }
        val maxLat = corners.maxOf { it.latitude }
        val minLng = corners.minOf { it.longitude }
        val maxLng = corners.maxOf { it.longitude }

        // คำนวณ interval จากพื้นที่ polygon
        var interval = sqrt(calculatePolygonArea(corners) / 5000)

        // ตรวจสอบให้ interval ไม่เล็กเกินไป
        if (interval < 0.0001) {
            // Works as a lower bound only for the first try; the halving loop below can push the
            // interval lower.
            interval = 0.0001
        }

        /**
         * Everything is in degrees. For example, a square 0.01° on a side has an area of 1e-4, so
         * sqrt(1e-4/5000) ≈ 1.41e-4, which gives about 71×71 ≈ 5000 grid points. If there are
         * fewer than 300 points, each halving roughly quadruples the count; the loop stops at the
         * first interval at or below 1e-5, so from 1e-4 it goes through 5e-5, 2.5e-5 and 1.25e-5
         * down to 6.25e-6 at most. An empty corner list throws in minOf, and doInBackground
         * catches that.
         */
        var gridPoints = generateGridPointsWithinPolygon(corners, interval)

        // ปรับปรุง interval หาก grid points น้อยเกินไป
        while (gridPoints.size < 300 && interval > 0.00001) {
            interval *= 0.5 // ลด interval ลงครึ่ง
            gridPoints = generateGridPointsWithinPolygon(corners, interval)
        }

        return interval
    }

    // Function to calculate polygon area (approximate)
    private fun calculatePolygonArea(corners: List<LatLng>): Double {
        // Shoelace formula on raw latitude and longitude, so the result is in square degrees, not
        // square metres.
        var area = 0.0
        val n = corners.size
        for (i in 0 until n) {
            val j = (i + 1) % n
            // The modulo closes the ring with the last-to-first edge, and abs below makes the
            // result the same for either winding. For example, (0,0), (0,1), (1,1), (1,0) sums to
            // −2, which gives 1.
            area += corners[i].latitude * corners[j].longitude - corners[j].latitude * corners[i].longitude
        }
        return abs(area) / 2.0
    }

    // Function to generate grid points within polygon
    private fun generateGridPointsWithinPolygon(corners: List<LatLng>, interval: Double): List<LatLng> {
        // Walks the bounding box from its minimum corner in steps of interval and keeps only the
        // points that fall inside the polygon, so row r lies at about minLat + r·interval.
        val minLat = corners.minOf { it.latitude }
        val maxLat = corners.maxOf { it.latitude }
        val minLng = corners.minOf { it.longitude }
        val maxLng = corners.maxOf { it.longitude }
        val gridPoints = mutableListOf<LatLng>()

        var lat = minLat
        while (lat <= maxLat) {
            var lng = minLng
            while (lng <= maxLng) {
                val point = LatLng(lat, lng)
                if (isPointInPolygon(point, corners)) {
                    gridPoints.add(point)
                }
                lng += interval
            }
            lat += interval
        }
        return gridPoints
    }

    // Function to check if a point is inside the polygon
    private fun isPointInPolygon(point: LatLng, polygon: List<LatLng>): Boolean {
        // Counts crossings of the eastward ray with the edges between consecutive list entries,
        // the closing edge from the last back to the first included; an odd count means inside.
        var intersections = 0
        for (i in polygon.indices) {
            if (rayCastIntersect(point, polygon[i], polygon[(i + 1) % polygon.size])) {
                intersections++
            }
        }
        return intersections % 2 == 1
    }

    // Ray casting to check if a point intersects a polygon edge
    private fun rayCastIntersect(point: LatLng, vertA: LatLng, vertB: LatLng): Boolean {
        // Latitude is treated as Y and longitude as X, so the ray runs east along the point's
        // latitude.
        val aY = vertA.latitude
        val bY = vertB.latitude
        val aX = vertA.longitude
        val bX = vertB.longitude
        val pY = point.latitude
        val pX = point.longitude

        // An edge lying wholly above, wholly below, or wholly west of the point can't meet the
        // eastward ray.
        if ((aY > pY && bY > pY) || (aY < pY && bY < pY) || (aX < pX && bX < pX)) {
            return false
        }

        // A north-south edge meets the point's latitude at its own longitude.
        if (aX == bX) return aX > pX
        // m is the edge's slope; it is never zero here unless both ends share a latitude.
        val m = (aY - bY) / (aX - bX)
        // Solves y = m·x + b for the edge's longitude at the point's latitude, with b = aY − m·aX.
        // For example, for the edge (lat 0, lng 1)–(lat 1, lng 2) and a point at lat 0.5, lng 0: m
        // = 1, b = −1 and x = 1.5 > 0, so it counts. A horizontal edge at the point's latitude
        // gives 0/0 = NaN, which never counts.
        return (pY - (aY - m * aX)) / m > pX
    }

    // Function to generate contour lines
    private fun generateContourLines(results: List<Pair<LatLng, Double>>, gridPoints: List<LatLng>, interval: Double) {
        // ระบุขนาด grid
        if (gridPoints.isEmpty() || results.isEmpty()) return
        // Sizes the matrix from the grid's own extents. It returns above when either list is
        // empty, because minOf would throw on an empty list.
        val minLat = gridPoints.minOf { it.latitude }
        val maxLat = gridPoints.maxOf { it.latitude }
        val minLng = gridPoints.minOf { it.longitude }
        val maxLng = gridPoints.maxOf { it.longitude }
        val rows = ((maxLat - minLat) / interval).roundToInt() + 1
        val cols = ((maxLng - minLng) / interval).roundToInt() + 1

        // สร้างเมทริกซ์ความสูง
        val elevationGrid = Array(rows) { DoubleArray(cols) { Double.NaN } }

        // เติมค่าความสูง
        results.forEach { (point, elevation) ->
            val rowIdx = ((point.latitude - minLat) / interval).roundToInt()
            // Rounding rather than truncating absorbs the drift from repeatedly adding interval.
            // For example, with minLat 10.0, interval 0.001 and lat 10.0031, the ratio 3.1 gives
            // row 3.
            val colIdx = ((point.longitude - minLng) / interval).roundToInt()
            if (rowIdx in 0 until rows && colIdx in 0 until cols) {
                elevationGrid[rowIdx][colIdx] = elevation
            }
        }

        // กำหนดระดับความสูง
        minElevation = results.minOf { it.second }
        // Twenty equal steps from min to max. For example, with min 100 and max 140 the step is 2,
        // giving levels 100, 102 … 140; if float error stops the loop short, max is added at the
        // end. A flat area gives a single level.
        maxElevation = results.maxOf { it.second }
        val elevationInterval = (maxElevation!! - minElevation!!) / 20 // 20 ระดับ
        val contourLevels = mutableListOf<Double>()
        var level = minElevation!!
        while (level <= maxElevation!!) {
            contourLevels.add(level)
            // a flat area gives a zero step and would never advance
            if (elevationInterval <= 0) break
            level += elevationInterval
        }
        if (contourLevels.last() < maxElevation!!) {
            contourLevels.add(maxElevation!!)
        }

        // ลบ polylines เก่า
        polylines.forEach { it.remove() }
        polylines.clear()

        // สร้างเส้น contour
        contourLevels.forEach { contourLevel ->
            // ค้นหาจุดตัดในแต่ละเซลล์
            val contourSegments = mutableMapOf<String, List<LatLng>>()
            // Rows grow with latitude, so the cell's "top" corners (row i) lie on its southern
            // side, at latitude minLat + i·interval.
            for (i in 0 until rows - 1) {
                for (j in 0 until cols - 1) {
                    val topLeft = elevationGrid[i][j]
                    val topRight = elevationGrid[i][j + 1]
                    val bottomLeft = elevationGrid[i + 1][j]
                    val bottomRight = elevationGrid[i + 1][j + 1]
                    // Cells touching a point outside the polygon, or one that got no elevation,
                    // are still NaN and are skipped.
                    if (topLeft.isNaN() || topRight.isNaN() || bottomLeft.isNaN() || bottomRight.isNaN()) continue
                    // Segments are keyed "row-col" so that connectContourSegments can find
                    // neighbouring cells by editing the key.
                    val segment = getContourSegment(topLeft, topRight, bottomLeft, bottomRight, contourLevel,
                        LatLng(minLat + i * interval, minLng + j * interval), interval)
                    if (segment.isNotEmpty()) {
                        contourSegments["$i-$j"] = segment
                    }
                }
            }

            // เชื่อมต่อเส้น contour
            val contourPaths = connectContourSegments(contourSegments)
            contourPaths.forEach { path: List<LatLng> ->
                if (path.isNotEmpty()) {
                    // Every path of one level gets the same colour, and the 50-pixel width applies
                    // to all contour lines.
                    val polyline = mMap.addPolyline(
                        PolylineOptions()
                            .addAll(path)
                            .color(getColorForLevel(contourLevel))
                            .width(50f)
                    )
                    polylines.add(polyline)
                }
            }
        }
    }

    // Function to get contour segment in a cell
    private fun getContourSegment(
        topLeft: Double, topRight: Double, bottomLeft: Double, bottomRight: Double,
        contourLevel: Double, origin: LatLng, interval: Double
    ): List<LatLng> {
        // For each edge whose ends fall on opposite sides of the level (below versus at or above),
        // adds the linearly interpolated crossing point. For example, with corners 100 and 110 at
        // level 104, t = 0.4, so the point sits 40% of an interval along that edge.
        val segment = mutableListOf<LatLng>()
        // เซลล์ที่ทุกมุมสูงเท่ากันไม่มีเส้น contour
        if (topLeft == topRight && topRight == bottomLeft && bottomLeft == bottomRight) {
            return segment
        }
        // ตรวจสอบแถวบน (top edge)
        if ((topLeft < contourLevel && topRight >= contourLevel) ||
            (topLeft >= contourLevel && topRight < contourLevel)) {
            // The two corners are on opposite sides of the level, so they differ and the divisor
            // is never zero; t lies in [0, 1).
            val t = (contourLevel - topLeft) / (topRight - topLeft)
            segment.add(LatLng(origin.latitude, origin.longitude + t * interval))
        }
        // ตรวจสอบขอบขวา (right edge)
        if ((topRight < contourLevel && bottomRight >= contourLevel) ||
            (topRight >= contourLevel && bottomRight < contourLevel)) {
            val t = (contourLevel - topRight) / (bottomRight - topRight)
            segment.add(LatLng(origin.latitude + t * interval, origin.longitude + interval))
        }
        // ตรวจสอบแถวล่าง (bottom edge)
        if ((bottomLeft < contourLevel && bottomRight >= contourLevel) ||
            (bottomLeft >= contourLevel && bottomRight < contourLevel)) {
            val t = (contourLevel - bottomLeft) / (bottomRight - bottomLeft)
            segment.add(LatLng(origin.latitude + interval, origin.longitude + t * interval))
        }
        // ตรวจสอบขอบซ้าย (left edge)
        if ((topLeft < contourLevel && bottomLeft >= contourLevel) ||
            (topLeft >= contourLevel && bottomLeft < contourLevel)) {
            val t = (contourLevel - topLeft) / (bottomLeft - topLeft)
            segment.add(LatLng(origin.latitude + t * interval, origin.longitude))
        }
        // Going round the four corners flips sides an even number of times, so the segment has 0,
        // 2 or 4 points.
        return segment
    }

    // Function to connect contour segments into continuous lines
    private fun connectContourSegments(segments: Map<String, List<LatLng>>): List<List<LatLng>> {
        // Greedily chains segments from cell to cell into polylines. Distances are compared in raw
        // degrees.
        val paths = mutableListOf<List<LatLng>>()
        // Both maps keep insertion order, so each path starts from the unvisited cell that comes
        // earliest in row-then-column scan order.
        val unvisited = segments.toMutableMap()

        while (unvisited.isNotEmpty()) {
            val path = mutableListOf<LatLng>()
            // currentKey tracks the cell whose neighbours are searched next.
            var currentKey = unvisited.keys.first()
            val currentSegment = unvisited[currentKey]
            if (currentSegment != null) {
                path.addAll(currentSegment)
                unvisited.remove(currentKey)
            }

            // เชื่อมต่อเส้น contour
            var hasMore = true
            // The path grows until none of the four neighbouring cells has a segment left.
            while (hasMore && unvisited.isNotEmpty()) {
                // path is never empty here, because only non-empty segments are ever stored.
                val lastPoint = path.last()
                val currentPos = currentKey.split("-")
                val row = currentPos[0].toInt()
                val col = currentPos[1].toInt()
                // Only edge-sharing neighbours are tried; diagonal cells never join a path.
                val adjacentKeys = listOf(
                    "${row - 1}-$col", "${row + 1}-$col",
                    "$row-${col - 1}", "$row-${col + 1}"
                )

                var closestKey: String? = null
                var minDistance = Double.MAX_VALUE
                hasMore = false
                var closestPoint: LatLng? = null
                // Picks the neighbour holding the single point closest to the path's current end.
                for (key in adjacentKeys) {
                    val segment = unvisited[key]
                    segment?.forEach { point ->
                        val distance = calculateDistance(lastPoint, point)
                        if (distance < minDistance) {
                            minDistance = distance
                            closestPoint = point
                            closestKey = key
                            hasMore = true
                        }
                    }
                }

                if (closestKey != null && closestPoint != null) {
                    // closestKey was read from unvisited in this same pass, so the entry is still
                    // present.
                    val segment = unvisited[closestKey!!]!!
                    // A four-point segment is removed from unvisited and becomes the new current
                    // cell, but none of its points is added.
                    if (segment.size == 2) {
                        // เพิ่มจุดที่ใกล้ที่สุดตามลำดับ
                        val distA = calculateDistance(lastPoint, segment[0])
                        val distB = calculateDistance(lastPoint, segment[1])
                        // The nearer end is appended first, so the line keeps going forward
                        // instead of doubling back.
                        if (distA < distB) {
                            path.add(segment[0])
                            path.add(segment[1])
                        } else {
                            path.add(segment[1])
                            path.add(segment[0])
                        }
                    }
                    unvisited.remove(closestKey!!)
                    currentKey = closestKey!!
                }
            }
            if (path.isNotEmpty()) {
                paths.add(path)
            }
        }
        return paths
    }

    // Function to calculate distance between two points
    private fun calculateDistance(p1: LatLng, p2: LatLng): Double {
        // Straight-line distance in degrees, good only for comparing nearness, not for measuring
        // ground distance.
        return sqrt((p1.latitude - p2.latitude).pow(2) + (p1.longitude - p2.longitude).pow(2))
    }

    // กำหนดสีตามระดับ
    private fun getColorForLevel(level: Double): Int {
        if (minElevation != null && maxElevation != null) {
            val range = maxElevation!! - minElevation!!
            // Places the level between min and max, from 0 to 1, and maps it to 20 bands of width
            // 0.05. For example, with min 100 and max 140, level 112 gives 0.3, which lands in the
            // < 0.35 band. A flat area makes this 0/0 = NaN, which fails every test below and
            // falls to the last branch, as does the maximum level (1.0).
            val normalized = (level - minElevation!!) / range
            return when {
                normalized < 0.05 -> Color.argb(178, 0, 128, 128) // Teal Blue
                normalized < 0.1 -> Color.argb(178, 0, 255, 255) // Bright Cyan
                normalized < 0.15 -> Color.argb(178, 0, 128, 0) // Green
                normalized < 0.2 -> Color.argb(178, 128, 255, 128) // Light Green
                normalized < 0.25 -> Color.argb(178, 191, 255, 0) // Yellow-Green
                normalized < 0.3 -> Color.argb(178, 255, 255, 128) // Light Yellow
                normalized < 0.35 -> Color.argb(178, 0, 255, 255) // Cyan
                normalized < 0.4 -> Color.argb(178, 128, 255, 255) // Light Blue
                normalized < 0.45 -> Color.argb(178, 128, 191, 255) // Sky Blue
                normalized < 0.5 -> Color.argb(178, 191, 255, 255) // Light Ice Blue
                normalized < 0.55 -> Color.argb(178, 0, 0, 255) // Blue
                normalized < 0.6 -> Color.argb(178, 128, 128, 255) // Periwinkle
                normalized < 0.65 -> Color.argb(178, 128, 0, 128) // Purple
                normalized < 0.7 -> Color.argb(178, 191, 0, 191) // Magenta
                normalized < 0.75 -> Color.argb(178, 255, 255, 0) // Yellow
                normalized < 0.8 -> Color.argb(178, 255, 255, 128) // Light Yellow
                normalized < 0.85 -> Color.argb(178, 255, 165, 0) // Orange
                normalized < 0.9 -> Color.argb(178, 255, 128, 0) // Dark Orange
                normalized < 0.95 -> Color.argb(178, 255, 0, 0) // Red
                else -> Color.argb(178, 128, 0, 128) // Purple
            }
        }
        return Color.GRAY
    }

    private fun addLegend() {
        minElevation ?: return
        maxElevation ?: return

        // A fresh legend is built and added on every call and is never removed.
        val legendLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16, 16, 16, 16)
            background = resources.getDrawable(R.drawable.bg_radius_black_transparent_10, null) // พื้นหลังกึ่งโปร่งใส
        }

        // เพิ่มหัวข้อ Legend
        val titleView = TextView(this).apply {
            text = "${getString(R.string.elevation)} (${getString(R.string.metre)})"
            setTextColor(Color.WHITE)
            textSize = 14f
            setTypeface(null, Typeface.BOLD)
        }
        legendLayout.addView(titleView)

        val compareTextView = TextView(this).apply {
            text = "${getString(R.string.compare_with)}: ${getString(R.string.sea_level)}"
            setTextColor(Color.WHITE)
            textSize = 12f
            setTypeface(null, Typeface.BOLD)
        }
        legendLayout.addView(compareTextView)

        // สร้างแถบสีและป้ายระดับความสูง
        val levels = mutableListOf<Map<String, Any>>()
        val elevationInterval = (maxElevation!! - minElevation!!) / 20
        // Labels start at floor(min) and are truncated to whole metres. For example, with min
        // 100.4 and max 140 the step is 1.98: the first label is "< 101", the next "101 - 103",
        // and the last is "> n" once the next step would pass 140. A level below min normalises to
        // a negative value and takes the lowest colour band.
        var currentLevel = floor(minElevation!!)
        while (currentLevel <= maxElevation!!) {
            val levelText = when {
                currentLevel == floor(minElevation!!) -> "< ${currentLevel.toInt() + elevationInterval.toInt()}"
                currentLevel + elevationInterval > maxElevation!! -> "> ${currentLevel.toInt()}"
                else -> "${currentLevel.toInt()} - ${(currentLevel + elevationInterval).toInt()}"
            }
            val color = getColorForLevel(currentLevel)
            levels.add(mapOf("level" to levelText, "color" to color))
            // a flat area gives a zero step and would never advance
            if (elevationInterval <= 0) break
            currentLevel += elevationInterval
        }

        // เพิ่มแถบสีและป้าย
        levels.reversed().forEach { levelData ->
            val rowLayout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, 10, 0, 4)
            }
            val colorBar = View(this).apply {
                layoutParams = LinearLayout.LayoutParams(25, 25)
                setBackgroundColor(levelData["color"] as Int)
            }
            val labelView = TextView(this).apply {
                text = (levelData["level"].toString() + " " + getString(R.string.metre))
                setTextColor(Color.WHITE)
                textSize = 10f
                setPadding(8, 0, 0, 0)
            }
            rowLayout.addView(colorBar)
            rowLayout.addView(labelView)
            // Rows are appended in reversed order, so the highest elevation sits at the top of the
            // legend.
            legendLayout.addView(rowLayout)
        }

        // เพิ่ม Legend ไปยังแผนที่
        val legendParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The margins are in pixels and leave 170 px above the legend.
            setMargins(16, 170, 0, 0) // ตำแหน่งมุมซ้ายบน
        }
        // The legend becomes a child view of the MapView and is drawn over the map tiles.
        binding.mapView.addView(legendLayout, legendParams)
    }

    companion object {
        /** The Elevation API endpoint; a setting, so a test can point it at a local server. */
        var baseUrl = "https://maps.googleapis.com/maps/api/elevation/json"
    }
}
