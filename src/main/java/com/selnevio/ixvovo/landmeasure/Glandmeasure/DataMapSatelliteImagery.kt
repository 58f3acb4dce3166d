/*
 * Shows a stored or passed-in land shape on a hybrid map and overlays satellite imagery for it,
 * either as an NDVI layer with a health score or as a true-color layer. Once the map has loaded,
 * the shape is drawn, and an access check gates loading a list of imagery periods from
 * NdviNativeService on a background task. The newest period is selected, its tiles are drawn over
 * the shape, and for NDVI a second task scores the polygon and fills the bottom sheet and the line
 * chart. The period list, the selected entry, the current result and the single tile overlay are
 * shared state that each reload resets. Each period entry caches its own NDVI result, so selecting
 * it again skips the network.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.HistorySatelliteImageryAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapSatelliteImageryBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.NdviNativeService
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager

import java.util.ArrayList

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

class DataMapSatelliteImagery : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityDataMapSatelliteImageryBinding
    /**
     * Starts hidden; showLoadingSheet later collapses it and makes it non-hideable so it stays on
     * screen once data is requested.
     */
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>
    /**
     * Created in onMapReady; drawMarkerPoint adds to it, which is safe because drawing only starts
     * from the map-loaded callback that runs later.
     */
    lateinit var markerCollectionMeasure: MarkerManager.Collection
    var id: String? = null
    var markType: String? = null
    var data: String? = null
    /**
     * Vertices of the measured shape, in drawing order; the same list feeds the map drawing, the
     * tile provider and the NDVI analysis.
     */
    var latLngs = arrayListOf<LatLng>()
    var modelPlant = ModelData()
    private var getSatelliteImageryTask: GetSatelliteImagery? = null
    /**
     * Filled by GetSatelliteImagery, sorted newest first by firstSelect, and reset to null by
     * every loadNdviPeriods call.
     */
    var modelResponseSearchImageList: Array<ModelResponseSearchImage>? = null
    /**
     * The entry whose isSelect is true; stays null until a period list has loaded, and
     * refreshLayerSelected does nothing while it is null.
     */
    var modelSelect: ModelResponseSearchImage? = null
    private var analyzeNdviTask: AnalyzeNdvi? = null
    /**
     * Result shown in the bottom sheet for the selected period; null means either loading, no data
     * or the true-color layer.
     */
    private var selectedNdviResult: NdviNativeService.NdviResult? = null
    /**
     * One lazily built instance serves both tasks and the UI; its usingSentinel flag picks the
     * source and description texts.
     */
    private val ndviService by lazy { NdviNativeService() }
    /**
     * At most one overlay is kept: drawTile and loadNdviPeriods remove the old one before
     * replacing or clearing it.
     */
    var tileOverlay: TileOverlay? = null
    var showLabelLength = true
    var showColor = true
    var layersType = ""
    /**
     * The order here is the index order of the layer dialog choices.
     */
    private val layerIdList = arrayOf(LAYER_NDVI, LAYER_TRUE_COLOR)
    var groupId: String? = null
    var markerMeasureBetween = arrayListOf<Marker>()
    var markerMeasureDetail = arrayListOf<Marker>()
    /**
     * Base rotation of each edge label, filled only in the showDistanceByLine branch, where it
     * stays index-matched with markerMeasureBetween.
     */
    private var rotationBaseList = arrayListOf<Float>()

    /**
     * Intent fields are read before database(), which may override them, and initMap runs last so
     * the map callbacks see the final latLngs and markType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapSatelliteImageryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        id = intent.getStringExtra("id")
        // Raw coordinates are used only when neither a record id nor a dataSelect model was
        // passed; in that case a missing "data" extra makes data!! throw.
        if (id == null && intent.getParcelableExtra<ModelData>("dataSelect") == null) {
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
     * An id takes priority: the record is loaded by id, otherwise a parcelled dataSelect model is
     * used; both replace latLngs and markType.
     */
    private fun database() {
        databaseInnit(this)
        if (id != null && id!!.isNotEmpty()) {
            modelPlant = functionData.getdataModelById(id)
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
            markType = modelPlant.markType
        } else {
            if (intent.getParcelableExtra<ModelData>("dataSelect") != null) {
                modelPlant = intent.getParcelableExtra<ModelData>("dataSelect")!!
                latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
                markType = modelPlant.markType
            }
        }
    }

    private fun setWidget() {
        // A peek height of 250dp shows the loading or summary area without expanding the sheet.
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.peekHeight = dpToPx(250)
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * initLayout runs first so layersType is set before any map callback calls isNdviLayer; the
     * reload button repeats the whole access check in getElevation.
     */
    private fun setEvent() {
        initLayout()
        binding.backRL.setOnClickListener {
            finish()
        }
        binding.layerSelectRL.setOnClickListener {
            dialogChangeLayers()
        }
        binding.contentData.reloadBtn.setOnClickListener {
            getElevation()
        }
    }
    /**
     * The current layer is preselected by matching its index in layerIdList; an unmatched value
     * leaves index 0 checked.
     */
    private fun dialogChangeLayers() {
        val layerNameList = layerIdList.map { getLayerName(it) }.toTypedArray()
        var layerId = 0
        layerIdList.forEachIndexed { index, lt ->
            if (lt == layersType) {
                layerId = index
            }
        }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.select))
        builder.setSingleChoiceItems(
            layerNameList, layerId
        ) { dialog, which ->
            dialog.dismiss()
            // Switching layers only redraws the selected period and its details; the period list
            // is not fetched again.
            layersType = layerIdList.get(which)
            setLayerName()
            refreshLayerSelected()
        }
        builder.show()
    }
    private fun initLayout() {
        // A missing or unknown layer extra falls back to NDVI, so layersType is always one of the
        // two listed ids.
        layersType = intent.getStringExtra(EXTRA_LAYER_TYPE) ?: LAYER_NDVI
        if (!layerIdList.contains(layersType)) {
            layersType = LAYER_NDVI
        }
        setLayerName()
    }

    private fun setLayerName() {
        binding.layerNameTV.text = getLayerName(layersType)
    }

    /**
     * Any id other than the true-color one is named as NDVI.
     */
    private fun getLayerName(layerId: String): String {
        return when (layerId) {
            LAYER_TRUE_COLOR -> getString(R.string.satellite_layer_true_color)
            else -> getString(R.string.ndvi)
        }
    }

    private fun isNdviLayer(): Boolean {
        // Defined as "not true color", so every other value counts as the NDVI layer.
        return layersType != LAYER_TRUE_COLOR
    }

    private fun selectedImageryLayer(): NdviNativeService.ImageryLayer {
        return if (isNdviLayer()) {
            NdviNativeService.ImageryLayer.NDVI
        } else {
            NdviNativeService.ImageryLayer.TRUE_COLOR
        }
    }

    /**
     * Redraws the tile overlay for the selected period, then either scores it (NDVI) or shows the
     * static true-color texts.
     */
    private fun refreshLayerSelected() {
        if (modelSelect == null) {
            return
        }
        drawTile()
        if (isNdviLayer()) {
            analyzeSelectedNdvi()
        } else {
            showTrueColorDetail()
        }
    }
    private fun initMap(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        markerCollectionMeasure = MarkerManager(mMap).newCollection()
        // Drawing and loading wait for the map to finish loading so centerCamera and the overlays
        // work on a laid-out map.
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            addPolygon()
            getElevation()
        }
        // Returning true consumes every marker tap, so the map shows no info window and does not
        // move the camera to the marker.
        mMap.setOnMarkerClickListener {
            true
        }
        mMap.setOnCameraMoveListener {
            if (showDistanceByLine) {
                setBalanceViewDistance()
            }
        }
    }
    /**
     * Redraws the shape, edge labels and numbered vertices from latLngs; mMap.clear also drops any
     * tile overlay, which is not a problem because this only runs before the period fetch draws
     * one.
     */
    private fun addPolygon() {
        if (!isMapReady) {
            return
        }
        mMap.clear()
        if (markType == "area") {
            if (latLngs.isNotEmpty()) {
                if (showColor) {
                    // The fill reuses colorFill's red, green and blue bytes with colorFillAlpha:
                    // for "#FF8800", shr(16) and 0xFF gives 255, shr(8) gives 136 and the last
                    // byte 0.
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs)
                            .strokeWidth(widthLine)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    colorFillAlpha,
                                    Color.parseColor(colorFill).shr(16).and(0xFF),
                                    Color.parseColor(colorFill).shr(8).and(0xFF),
                                    Color.parseColor(colorFill).and(0xFF)
                                )
                            )
                    )
                } else {
                    // With showColor off the same color is given alpha 0, so only the outline
                    // stays visible.
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs)
                            .strokeWidth(widthLine)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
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
            // A length mark is drawn as an open polyline, with no edge back to the first vertex.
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
     * Places one length label at the midpoint of each edge: an area with 4 vertices gets 4 labels
     * including the closing edge, a line with 4 vertices gets 3.
     */
    private fun addMarkerCenterLine() {
        rotationBaseList.clear()
        markerMeasureBetween.forEach {
            it.remove()
        }
        markerMeasureBetween.clear()
        // Fewer than two vertices form no edge, and point marks get no edge labels.
        if (latLngs.size < 2 || markType == MARK_TYPE_POINT) {
            return
        }
        latLngs.forEachIndexed { index, latLng ->
            val latLngList = arrayListOf<LatLng>()
            var degree: Double = 0.0
            if (index != latLngs.size - 1) {
                val latLng0 = latLngs.get(index)
                val latLng1 = latLngs.get(index + 1)
                latLngList.add(latLng0)
                latLngList.add(latLng1)
                // computeHeading gives degrees clockwise from north, in the range -180 to 180.
                degree = SphericalUtil.computeHeading(latLng0, latLng1)
            } else {
                // the closing edge only exists for areas
                if (markType == "area") {
                    val latLng0 = latLngs.get(index)
                    val latLng1 = latLngs.get(0)
                    latLngList.add(latLng0)
                    latLngList.add(latLng1)
                    degree = SphericalUtil.computeHeading(latLng0, latLng1)
                }
            }
            if (latLngList.isNotEmpty()) {
                // For two points the centroid is their midpoint.
                val centroid = computeCentroid(latLngList)
                val latLng0 = latLngList.get(0)
                val latLng1 = latLngList.get(1)
                val markerIcon: Bitmap =
                    createStoreMarkerCenterLabel(
                        this,
                        false,
                        calculateLength(this, false, latLng0, latLng1)
                    )
                if (showDistanceByLine) {
                    // Turning the heading by -90 lays the label along the edge: an edge heading
                    // east (90) gets rotation 0.
                    val leftDegree = degree.toFloat() - 90
                    markerMeasureBetween.add(
                        mMap.addMarker(
                            MarkerOptions().position(centroid).rotation(leftDegree)
                                .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)))
                    )
                    // The unrotated angle is kept so setBalanceViewDistance can subtract the
                    // camera bearing from it later.
                    rotationBaseList.add(leftDegree)
                    setBalanceViewDistance()
                } else {
                    // Without per-edge rotation the label is centred on the midpoint and stays
                    // upright.
                    val marker_wallet = mMap.addMarker(
                        MarkerOptions().position(centroid).anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(markerIcon))
                    )
                    markerMeasureBetween.add(
                        marker_wallet
                    )
                }
            }

        }
    }
    /**
     * Vertex markers are labelled from 1, while each marker's tag holds its zero-based index into
     * latLngs.
     */
    private fun drawMarkerPoint() {
        markerMeasureDetail.forEach {
            it.remove()
        }
        markerMeasureDetail.clear()
        latLngs.forEachIndexed { index, latLng ->
            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .visible(showMarkNumber)
                        .draggable(false)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker((index + 1).toString())))
                )
            )
            val marker = markerMeasureDetail[index]
            marker.tag = index
        }
    }
    /**
     * Example: a label with base rotation 0 under a camera bearing of 30 is set to -30. It relies
     * on rotationBaseList having an entry for every label marker.
     */
    private fun setBalanceViewDistance() {
        // keep distance labels aligned with their edges as the camera rotates
        markerMeasureBetween.forEachIndexed { index, marker ->
            marker.rotation = rotationBaseList[index] - mMap.cameraPosition.bearing
        }
    }

    /**
     * Plain arithmetic mean of the latitudes and longitudes; an empty list would divide by zero
     * and give NaN, but callers here always pass two points.
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val size = points.size
        var lat: Double = 0.0
        var lng: Double = 0.0
        for (point in points) {
            lat += point.latitude
            lng += point.longitude
        }
        return LatLng(lat / size, lng / size)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Each lifecycle callback is forwarded to the MapView, which needs them to run, pause and
     * release the map.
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
        // Running tasks are cancelled here; their onPostExecute also checks isFinishing and
        // isDestroyed before touching views.
        getSatelliteImageryTask?.cancel(true)
        analyzeNdviTask?.cancel(true)
        tileOverlay?.remove()
        binding.mapView.onDestroy()
    }
    /**
     * Despite the name, this gates the imagery load: it needs an area mark with at least 3
     * vertices, then allows purchased users, users with at least 5 keys (5 are consumed) or users
     * who get past DialogAlertNoKey.
     */
    private fun getElevation() {
        if (markType != "area" || latLngs.size < 3) {
            binding.contentData.layoutValueElevationLL.visibility = View.GONE
            binding.contentData.layoutLoadingLL.visibility = View.GONE
            binding.contentData.layoutNoFindLL.visibility = View.VISIBLE
            // The alert text depends on the current layer, while the sheet switches to its
            // not-found state.
            alertBase(this, getString(R.string.alert), if (isNdviLayer()) getString(R.string.ndvi_requires_area) else getString(R.string.satellite_requires_area))
            return
        }

        if (isPurchases(this)) {
            loadNdviPeriods()
        } else {
            if (getKeyAmount() >= 5) {
                loadNdviPeriods()
                Toast.makeText(
                    applicationContext,
                    getString(R.string.remaining_keys) + " x" + useKeyAmount(5),
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                val imageRes = if (layersType == LAYER_NDVI) R.drawable.ic_ndvi_leaf else R.drawable.ic_layer_imagery
                DialogAlertNoKey(this, getLayerName(layersType), imageRes, object : DialogAlertNoKey.SelectListener {
                    override fun onSuccess() {
                        loadNdviPeriods()
                    }
                })
            }
        }
    }

    /**
     * Clears the previous tasks, selection, list, overlay and chart before starting a fresh fetch,
     * so results from an earlier list cannot mix with the new one.
     */
    private fun loadNdviPeriods() {
        getSatelliteImageryTask?.cancel(true)
        analyzeNdviTask?.cancel(true)
        selectedNdviResult = null
        modelSelect = null
        modelResponseSearchImageList = null
        tileOverlay?.remove()
        tileOverlay = null
        binding.contentData.historicalPlotLC.clear()
        binding.contentData.historicalPlotLC.invalidate()
        showLoadingSheet()
        getSatelliteImageryTask = GetSatelliteImagery()
        getSatelliteImageryTask?.execute()
    }

    private fun showLoadingSheet() {
        binding.contentData.layoutValueElevationLL.visibility = View.GONE
        binding.contentData.layoutNoFindLL.visibility = View.GONE
        binding.contentData.layoutLoadingLL.visibility = View.VISIBLE
        // Posted so the scroll and sheet state apply after layout; the sheet is returned to the
        // top and collapsed.
        binding.contentData.detailBSh.post {
            binding.contentData.detailBSh.fullScroll(View.FOCUS_UP)
            binding.contentData.detailBSh.scrollTo(0, 0)
            mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
            mBottomDetail.isHideable = false
        }
    }

    /**
     * Reuses the cached result on the selected period when present; the return inside let leaves
     * this whole method, since let is inline.
     */
    private fun analyzeSelectedNdvi() {
        analyzeNdviTask?.cancel(true)
        setLayerDetailVisibility()
        setLayerDescription()
        // reuse a cached result for the selected period
        modelSelect?.ndviResult?.let {
            selectedNdviResult = it
            binding.contentData.layoutLoadingLL.visibility = View.GONE
            setNdviResult()
            setLineChart()
            binding.contentData.historySatelliteRCV.adapter?.notifyDataSetChanged()
            return
        }
        // Without a cached result a new AnalyzeNdvi runs; it captures the selected period when it
        // is created.
        analyzeNdviTask = AnalyzeNdvi()
        analyzeNdviTask?.execute()
    }

    /**
     * True color has no score, so any running analysis is cancelled and the loading view hidden.
     */
    private fun showTrueColorDetail() {
        analyzeNdviTask?.cancel(true)
        selectedNdviResult = null
        binding.contentData.layoutLoadingLL.visibility = View.GONE
        setLayerDetailVisibility()
        setLayerDescription()
    }

    private fun setLayerDetailVisibility() {
        val isNdvi = isNdviLayer()
        binding.contentData.ndviScorePB.visibility = if (isNdvi) View.VISIBLE else View.GONE
        // The sample count is always hidden here, even on the NDVI layer.
        binding.contentData.ndviSampleTV.visibility = View.GONE
        binding.contentData.ndviLegendLL.visibility = if (isNdvi) View.VISIBLE else View.GONE
        binding.contentData.ndviChartLL.visibility = if (isNdvi) View.VISIBLE else View.GONE
    }

    private fun setLayerDescription() {
        // The service's source flag wins over the layer, so once it is set every layer shows the
        // same source text.
        val sourceText = when {
            ndviService.usingSentinel -> getString(R.string.ndvi_source_sentinel)
            isNdviLayer() -> getString(R.string.ndvi_source_nasa_modis)
            else -> getString(R.string.true_color_source_nasa_viirs)
        }
        binding.contentData.ndviSourceTV.text = sourceText

        if (isNdviLayer()) {
            binding.contentData.ndviDescTV.text = if (ndviService.usingSentinel) {
                getString(R.string.ndvi_desc_sentinel)
            } else {
                getString(R.string.ndvi_desc_modis)
            }
        } else {
            // On the true-color layer the status line shows the layer name, replacing any NDVI
            // status left from an earlier selection.
            binding.contentData.ndviStatusTV.text = getString(R.string.satellite_layer_true_color)
            binding.contentData.ndviStatusTV.setTextColor(resources.getColor(R.color.colorBlack))
            binding.contentData.ndviDescTV.text = if (ndviService.usingSentinel) {
                getString(R.string.true_color_desc_sentinel)
            } else {
                getString(R.string.true_color_desc_viirs)
            }
        }
    }
    /**
     * Sorts the list in place by dt, newest first (null dt values go last), and marks the first
     * entry as selected; an empty list leaves modelSelect null.
     */
    private fun firstSelect() {
        modelResponseSearchImageList?.let {
            if (it.size == 0) {
                return
            }
            if (it.size > 1) {
                it.sortByDescending { image ->
                    image.dt
                }
            }
            it.first().isSelect = true
            modelSelect = it.first()
        }
    }
    private fun setAdapterSatelliteImagery() {
        // Both !! operands hold here because it is only called after a non-empty list loaded and
        // firstSelect picked an entry.
        val adapterSatelliteImagery = HistorySatelliteImageryAdapter(this, modelResponseSearchImageList!!, modelSelect!!,
            object : HistorySatelliteImageryAdapter.SelectListener {
                override fun onMyClick(m: ModelResponseSearchImage, position: Int) {
                    // Clears every isSelect flag before setting the tapped one, keeping exactly
                    // one entry marked.
                    modelResponseSearchImageList!!.forEach { modelResponseSearchImage ->
                        modelResponseSearchImage.isSelect = false
                    }
                    modelResponseSearchImageList!![position].isSelect = true
                    modelSelect = m
                    refreshLayerSelected()
                }
            })
        binding.contentData.historySatelliteRCV.adapter = adapterSatelliteImagery
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.contentData.historySatelliteRCV.layoutManager = layoutManager
    }

    private fun drawTile() {
        // No selected period means no overlay is drawn.
        val period = modelSelect?.ndviPeriod ?: return
        val tileProvider = ndviService.tileProvider(latLngs, period, selectedImageryLayer())
        tileOverlay?.remove()
        // zIndex 100 puts the imagery above the drawn shape; NDVI tiles are 34% transparent so the
        // field stays visible beneath them, while true-color tiles are opaque.
        tileOverlay = mMap.addTileOverlay(
            TileOverlayOptions()
                .zIndex(100f)
                .transparency(if (isNdviLayer()) 0.34f else 0.0f)
                .visible(true)
                .tileProvider(tileProvider)
        )
    }
    private fun setNdviResult() {
        val result = selectedNdviResult
        // A null result resets the sheet to the no-data state with an empty bar.
        if (result == null) {
            binding.contentData.ndviStatusTV.text = getString(R.string.ndvi_no_data_period)
            binding.contentData.ndviStatusTV.setTextColor(resources.getColor(R.color.colorGray))
            binding.contentData.ndviSampleTV.text = "-"
            binding.contentData.ndviScorePB.progress = 0
            return
        }

        val scoreColor = getNdviScoreColor(result.score)
        binding.contentData.ndviStatusTV.text = getNdviStatusLabel(result.score)
        binding.contentData.ndviStatusTV.setTextColor(scoreColor)
        binding.contentData.ndviSampleTV.text = getString(R.string.ndvi_sample_count, result.sampleCount)
        // The score is rounded and clamped to the bar's 0 to 100 range: 72.6 becomes 73, and 104
        // becomes 100.
        binding.contentData.ndviScorePB.progress = result.score.roundToInt().coerceIn(0, 100)
        binding.contentData.ndviScorePB.progressTintList = ColorStateList.valueOf(scoreColor)
    }

    /**
     * Bands are checked from the top: 55 fails 68 but passes 48, so it gets the second color;
     * anything under 28 gets the last.
     */
    private fun getNdviScoreColor(score: Double): Int {
        return when {
            score >= 68 -> Color.rgb(46, 125, 50)
            score >= 48 -> Color.rgb(94, 141, 61)
            score >= 28 -> Color.rgb(192, 138, 43)
            else -> Color.rgb(194, 65, 45)
        }
    }

    /**
     * Uses the same thresholds as getNdviScoreColor, so the label and the color always name the
     * same band.
     */
    private fun getNdviStatusLabel(score: Double): String {
        return when {
            score >= 68 -> getString(R.string.ndvi_status_healthy)
            score >= 48 -> getString(R.string.ndvi_status_moderate)
            score >= 28 -> getString(R.string.ndvi_status_monitor)
            else -> getString(R.string.ndvi_status_inspect)
        }
    }
// =============== chart ===========================//
    private fun setLineChart () {
        // The x value is each period's index in the whole list, so periods without a result leave
        // gaps while labels stay aligned: with 3 periods and results for the first and third,
        // entries sit at x=0 and x=2 under 3 labels.
        modelResponseSearchImageList ?: return
        val entries = ArrayList<Entry>()
        val labels = mutableListOf<String>()
        var index = 0
        modelResponseSearchImageList?.forEach {
            labels.add(it.periodLabel.orEmpty())
            it.ndviResult?.let { result ->
                entries.add(Entry(index.toFloat(), result.score.toFloat()))
            }
            index += 1
        }
        // With no scored period the chart is cleared rather than drawn empty.
        if (entries.isEmpty()) {
            binding.contentData.historicalPlotLC.clear()
            binding.contentData.historicalPlotLC.invalidate()
            return
        }

        val dataSets = ArrayList<ILineDataSet>()

        val d = setInit(entries, "ndvi")
        dataSets.add(d)

        val cd = LineData(dataSets)
        val desc = Description()
        desc.text = ""
        binding.contentData.historicalPlotLC.legend.isEnabled = false
        binding.contentData.historicalPlotLC.data = cd
        binding.contentData.historicalPlotLC.description = desc
        binding.contentData.historicalPlotLC.setTouchEnabled(true)
        binding.contentData.historicalPlotLC.animateXY(500, 500)
        binding.contentData.historicalPlotLC.setDrawMarkers(true); //Or false to disable drawing markers

        val xAxis = binding.contentData.historicalPlotLC.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = resources.getColor(R.color.colorBlack)
        xAxis.enableGridDashedLine(16f, 12f, 0f)
        xAxis.setDrawLabels(true)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.axisLineColor = resources.getColor(R.color.colorBlack)
        xAxis.valueFormatter = IndexAxisValueFormatter(labels)

        val yAxis = binding.contentData.historicalPlotLC.axisRight
        yAxis.setStartAtZero(false)
        yAxis.setDrawLabels(false)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        yAxis.textColor = resources.getColor(R.color.colorWhite)

        val leftAxis = binding.contentData.historicalPlotLC.axisLeft
        leftAxis.setStartAtZero(false)
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = resources.getColor(R.color.colorWhiteDark)
        leftAxis.textColor = resources.getColor(R.color.colorBlack)
        binding.contentData.historicalPlotLC.setPinchZoom(true)
        binding.contentData.historicalPlotLC.isDragEnabled = true
        // The visible range covers every label (at least 1), and moveViewToX scrolls to the newest
        // end.
        binding.contentData.historicalPlotLC.setVisibleXRangeMaximum(labels.size.toFloat().coerceAtLeast(1f))
        binding.contentData.historicalPlotLC.moveViewToX(labels.size.toFloat())
        binding.contentData.historicalPlotLC.setScaleEnabled(false)
        binding.contentData.historicalPlotLC.setDrawGridBackground(false)
        binding.contentData.historicalPlotLC.invalidate()
    }
    /**
     * The "baseLine" style draws a plain black line; any other type, such as "ndvi" used here,
     * gets circles and a filled area.
     */
    private fun setInit(entries: List<Entry>, enType: String): LineDataSet {
        val d = LineDataSet(entries, null)
        d.circleRadius=2f
        d.lineWidth=2f
        if (enType == "baseLine") {
            d.color = resources.getColor(R.color.colorBlack)
            d.setCircleColor(resources.getColor(R.color.colorBlack))
            d.fillColor = resources.getColor(R.color.colorBlack)
            d.setDrawCircles(false)
            d.setDrawFilled(false)
        } else {
            d.color = resources.getColor(R.color.colorAccent)
            d.setCircleColor(resources.getColor(R.color.colorBlack))
            d.fillColor = resources.getColor(R.color.colorBlack)
            d.setDrawCircles(true)
            d.setDrawFilled(true)
        }
        d.valueTextColor=resources.getColor(R.color.colorBlack)
        d.valueTextSize=10f
        d.setCircleColorHole(resources.getColor(R.color.colorWhite))
        d.setDrawCircleHole(false)
        d.setDrawValues(false)
        // The formatter rounds to whole numbers with grouping, e.g. 1234.6 prints as "1,235".
        d.valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
            java.lang.String.format("%,.0f", (value.toString() + "").toDouble())
        }
        d.setDrawHorizontalHighlightIndicator(false); //Or set it true to enable the horizontal highlight indicator

        d.setDrawHighlightIndicators(false);
        d.setHighlightEnabled(true);
        d.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        d.formLineWidth = 1f
        d.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        d.highLightColor = Color.RED
        return d
    }

    /**
     * One imagery period in the list; isSelect mirrors modelSelect, and ndviResult caches the
     * score once analyzed.
     */
    data class ModelResponseSearchImage(
        var dt: Long? = null,
        var type: String? = null,
        var cl: Double = 0.0,
        var isSelect: Boolean = false,
        var periodLabel: String? = null,
        var ndviPeriod: NdviNativeService.NdviPeriod? = null,
        var ndviResult: NdviNativeService.NdviResult? = null
    )

    /**
     * Fetches the period list off the main thread, writing modelResponseSearchImageList directly,
     * and reports "success" or an empty string.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetSatelliteImagery : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showLoadingSheet()
        }

        override fun doInBackground(vararg params: String?): String {
            try {
                // The localized R.string.ndvi_latest text is passed to getPeriods.
                val periods = ndviService.getPeriods(getString(R.string.ndvi_latest))
                modelResponseSearchImageList = periods.map {
                    ModelResponseSearchImage(
                        it.timestamp,
                        if (it.source == NdviNativeService.NdviSource.SENTINEL) {
                            getString(R.string.ndvi_source_sentinel)
                        } else {
                            getString(R.string.ndvi_source_nasa_modis)
                        },
                        if (it.source == NdviNativeService.NdviSource.SENTINEL) 80.0 else 0.0,
                        false,
                        it.label,
                        it
                    )
                }.toTypedArray()
            } catch (e: java.lang.Exception) {
                // Any exception becomes an empty result, which onPostExecute shows as a failure
                // alert.
                Log.i("CallWebAPI", "ERROR $e")
                return ""
            }
            // An empty list also counts as failure, so the success path always has at least one
            // period.
            return if (!modelResponseSearchImageList.isNullOrEmpty()) "success" else ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // Skips all view work once the activity is closing.
            if (isFinishing || isDestroyed) {
                return
            }
            binding.contentData.historicalPlotLC.visibility = View.VISIBLE
            binding.contentData.layoutLoadingLL.visibility = View.GONE
            mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
            if (result.isNullOrEmpty()) {
                alertBase(
                    this@DataMapSatelliteImagery,
                    getString(R.string.alert),
                    getString(R.string.alert_fail_please_try_again)
                )
                binding.contentData.layoutNoFindLL.visibility = View.VISIBLE
                return
            }

            binding.contentData.layoutValueElevationLL.visibility = View.VISIBLE
            binding.contentData.layoutNoFindLL.visibility = View.GONE
            binding.contentData.ndviSourceTV.text = if (ndviService.usingSentinel) {
                getString(R.string.ndvi_source_sentinel)
            } else {
                getString(R.string.ndvi_source_nasa_modis)
            }
            // firstSelect must run before the adapter is built, because the adapter takes
            // modelSelect!!.
            firstSelect()
            setAdapterSatelliteImagery()
            refreshLayerSelected()
        }
    }

    /**
     * Scores the polygon for one period off the main thread; the period is read from modelSelect
     * when the task is constructed, not when it runs.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AnalyzeNdvi : AsyncTask<String, Void, NdviNativeService.NdviResult?>() {
        private val period = modelSelect?.ndviPeriod
        private val periodKey = period?.key

        override fun onPreExecute() {
            super.onPreExecute()
            selectedNdviResult = null
            // Clearing the cached result first makes setNdviResult show the no-data state, whose
            // status text is then replaced by the loading text.
            modelSelect?.ndviResult = null
            setNdviResult()
            binding.contentData.layoutLoadingLL.visibility = View.VISIBLE
            binding.contentData.ndviStatusTV.text = getString(R.string.loading)
            binding.contentData.ndviSampleTV.text = "-"
        }

        override fun doInBackground(vararg params: String?): NdviNativeService.NdviResult? {
            // Without a period the result is null, which shows the no-data state.
            val selectedPeriod = period ?: return null
            return try {
                ndviService.analyzePolygon(latLngs, selectedPeriod)
            } catch (e: java.lang.Exception) {
                Log.i("CallWebAPI", "NDVI ERROR $e")
                null
            }
        }

        override fun onPostExecute(result: NdviNativeService.NdviResult?) {
            super.onPostExecute(result)
            if (isCancelled || isFinishing || isDestroyed) {
                return
            }
            // ignore results for a period that is no longer selected
            if (modelSelect?.ndviPeriod?.key != periodKey) {
                return
            }
            binding.contentData.layoutLoadingLL.visibility = View.GONE
            selectedNdviResult = result
            // Storing the result on the entry lets analyzeSelectedNdvi reuse it on the next
            // selection of this period.
            modelSelect?.ndviResult = result
            setNdviResult()
            setLineChart()
            // The adapter is refreshed so list items can reflect the new result.
            binding.contentData.historySatelliteRCV.adapter?.notifyDataSetChanged()
        }
    }
    private fun dpToPx(dp: Int): Int {
        // Example: 250dp at density 2.75 is 687.5 and rounds to 688 pixels.
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    companion object {
        /**
         * Intent extra key read by initLayout; its value should be one of the two layer ids below.
         */
        const val EXTRA_LAYER_TYPE = "layerType"
        const val LAYER_NDVI = "NDVI"
        const val LAYER_TRUE_COLOR = "TRUE_COLOR"
    }
}
