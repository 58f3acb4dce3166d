/*
 * Shows a stored outline on a map and estimates the earth volume needed to dig a sloped pit under
 * it or to raise a sloped fill on it. The outline comes from a database id, a ModelData extra or
 * raw intent strings, and is drawn on the main map once that map loads. On calculate, the slope
 * ratio and the depth or height become a cross-section on a second, blank map. The horizontal run
 * of that slope shrinks the outline inward through a JTS buffer, and the inner ring is drawn over
 * the outline. The volume comes from both ring areas plus a waste percentage, with typeHolder
 * choosing fields, drawing and labels.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapCalCubicBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputFilterMinMax
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.SphericalUtil
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory
import kotlin.math.atan
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Builds on BaseMap and inherits from it mMap, isMapReady, the colour and width settings, the
 * label and length helpers, alertBase and centerCamera used below.
 */
class DataMapCalCubic : BaseMap() {

    /**
     * Database id of the record to show; when set, database() loads the outline from it and the
     * raw intent extras are not read.
     */
    var id: String? = null
    /**
     * "area" draws a closed polygon with a label on its closing edge; any other value draws an
     * open polyline.
     */
    var markType: String? = null
    var groupId: String? = null
    /**
     * Raw outline string from the intent, parsed into latLngs only when neither id nor dataSelect
     * is supplied.
     */
    var data: String? = null
    lateinit var binding: ActivityDataMapCalCubicBinding
    lateinit var mMapDraft: GoogleMap
    /**
     * Outer outline vertices: the top ring when digging, the base when filling, and the end point
     * of every connector line drawn from the inner ring.
     */
    var latLngs: ArrayList<LatLng> = arrayListOf()
    var modelPlant: ModelData = ModelData()
    var showLabelLength = true
    var showColor = true
    /**
     * Inner ring from the last calculation, kept with its connector lines so the next calculation
     * can remove them before drawing new ones.
     */
    var polygonBufferInside: Polygon? = null
    var polylineBufferInsideList: ArrayList<Polyline> = arrayListOf()
    /**
     * Segment length labels; when showDistanceByLine is on, rotationBaseList holds the matching
     * base rotation at the same index.
     */
    var markerMeasureBetween: ArrayList<Marker> = arrayListOf()
    private var rotationBaseList: ArrayList<Float> = arrayListOf()
    /**
     * Last plain and waste-inclusive volumes, copied as raw Double text by the two copy buttons.
     */
    var copyCubicNumber: Double = 0.0
    var copyCubicNumberFull: Double = 0.0
    /**
     * "depth" or "height"; set by the tab, it picks the input field, the validation branch, the
     * cross-section drawing and which ring is labelled top or bottom.
     */
    var typeHolder = "depth"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDataMapCalCubicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With a database id or a ModelData extra, database() sets latLngs and markType later, so
        // the raw strings are read only when both are absent; then "data" must be present or the
        // !! throws.
        id = intent.getStringExtra("id")
        if (id == null && intent.getParcelableExtra<ModelData>("dataSelect") == null) {
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")!!
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        // setWidget runs before setEvent so the default texts set there already fire the slope
        // watchers and fill the angle label; initMap runs last and its two maps arrive
        // asynchronously.
        innitSetting(this)
        database()
        setWidget()
        setEvent()
        initMap(savedInstanceState)

    }

    private fun database() {

        //connect database
        databaseInnit(this)

        // A database id takes precedence over a ModelData extra; either one replaces the outline
        // and markType with the record's values.
        if (!id.isNullOrEmpty()) {
            modelPlant = functionData.getdataModelById(id)!!
            val dataLatLng = modelPlant.dataLatLng
            latLngs = convertStringToLatLngOfRemem(dataLatLng!!)
            markType = modelPlant.markType
        } else if (intent.getParcelableExtra<ModelData>("dataSelect") != null) {
            modelPlant = intent.getParcelableExtra<ModelData>("dataSelect")!!
            val dataLatLng = modelPlant.dataLatLng
            latLngs = convertStringToLatLngOfRemem(dataLatLng!!)
            markType = modelPlant.markType
        }
    }

    private fun setWidget() {
        //set input wasted number
        binding.wastedEdt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        // The waste field accepts signed decimals but is given the bounds "1" and "100" through
        // InputFilterMinMax.
        binding.wastedEdt.filters = arrayOf<InputFilter>(InputFilterMinMax("1", "100"))
        // Both slope fields recompute the angle on every text change, so cornerTV follows the
        // current pair; the first watcher shows two decimals and the second none.
        binding.slope1Edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.cornerTV.text = "∠ " + String.format("%,.2f", calculateCorner()) + "°"
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.slope2Edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.cornerTV.text = "∠ " + String.format("%,.0f", calculateCorner()) + "°"
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    private fun setEvent() {
        // Applies the "depth" layout before any tab event; the defaults of a 1:1 slope and 25
        // percent waste give a 45° angle label from the start.
        setViewType()

        binding.slope1Edt.setText("1")
        binding.slope2Edt.setText("1")
        binding.wastedEdt.setText("25")

        binding.backLL.setOnClickListener {
            finish()
        }

        binding.tabTL.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Tab 0 means digging by depth; every other tab position means filling by height.
                typeHolder = if (tab.position == 0) "depth" else "height"
                setViewType()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        binding.copyCubicNumberLL.setOnClickListener {
            copyToClipboard(this, copyCubicNumber.toString())
        }

        binding.copyCubicNumberFullLL.setOnClickListener {
            copyToClipboard(this, copyCubicNumberFull.toString())
        }

        binding.calculationLL.setOnClickListener {

            if (validateInput()) {
                binding.layoutResultLL.visibility = View.VISIBLE

                // Receives the horizontal run e returned by the draw method of the current mode,
                // not an area.
                var area = 0.0

                when (typeHolder) {
                    "depth" -> {
                        area = addDigUpSoil(mMapDraft)
                    }

                    "height" -> {
                        area = addFillSoil(mMapDraft)
                    }
                }

                // The run is scaled by a fixed negative factor; a negative distance makes the JTS
                // buffer shrink the outline, measured in the units of the JTS coordinates, which
                // are longitude and latitude.
                val listBuffer = inflatePolygon(latLngs, area * -8.983e-6)

                // The inner ring is already drawn on the main map inside inflatePolygon; here both
                // rings only feed the volume.
                calculationCubic(latLngs, listBuffer)
            }
        }
    }

    /**
     * Checks only the fields of the current mode, in screen order, stopping at the first empty one
     * and marking it with an error; an unknown mode passes.
     */
    private fun validateInput(): Boolean {
        when (typeHolder) {
            "depth" -> {
                if (binding.depthEdt.text.toString().isEmpty()) {
                    InputError.show(binding.depthEdt, getString(R.string.please_enter))
                    return false
                } else if (binding.slope1Edt.text.toString().isEmpty()) {
                    InputError.show(binding.slope1Edt, getString(R.string.please_enter))
                    return false
                } else if (binding.slope2Edt.text.toString().isEmpty()) {
                    InputError.show(binding.slope2Edt, getString(R.string.please_enter))
                    return false
                } else if (binding.wastedEdt.text.toString().isEmpty()) {
                    InputError.show(binding.wastedEdt, getString(R.string.please_enter))
                    return false
                }
                return true
            }

            "height" -> {
                if (binding.heightEdt.text.toString().isEmpty()) {
                    InputError.show(binding.heightEdt, getString(R.string.please_enter))
                    return false
                } else if (binding.slope1Edt.text.toString().isEmpty()) {
                    InputError.show(binding.slope1Edt, getString(R.string.please_enter))
                    return false
                } else if (binding.slope2Edt.text.toString().isEmpty()) {
                    InputError.show(binding.slope2Edt, getString(R.string.please_enter))
                    return false
                } else if (binding.wastedEdt.text.toString().isEmpty()) {
                    InputError.show(binding.wastedEdt, getString(R.string.please_enter))
                    return false
                }
                return true
            }

            else -> return true
        }
    }

    /**
     * Unknown modes fall back to the depth layout.
     */
    private fun setViewType() {
        when (typeHolder) {
            "depth" -> {
                binding.depthLL.visibility = View.VISIBLE
                binding.heightLL.visibility = View.GONE
            }

            "height" -> {
                binding.depthLL.visibility = View.GONE
                binding.heightLL.visibility = View.VISIBLE
            }

            else -> {
                binding.depthLL.visibility = View.VISIBLE
                binding.heightLL.visibility = View.GONE
            }
        }
    }

    /**
     * The main map shows the outline on hybrid imagery with every gesture off; the draft map has
     * no base tiles, so only the cross-section shapes show on it. Marker clicks return true on
     * both maps, which consumes them.
     */
    private fun initMap(savedInstanceState: Bundle?) {

        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.isClickable = false
        binding.mapView.getMapAsync { googleMap ->

            mMap = googleMap

            mMap.uiSettings.setAllGesturesEnabled(false)
            mMap.uiSettings.isMapToolbarEnabled = false
            mMap.mapType = GoogleMap.MAP_TYPE_HYBRID

            // addPolygon returns early until isMapReady is true, so the outline is drawn and the
            // camera centred only after this load callback.
            mMap.setOnMapLoadedCallback {
                isMapReady = true

                addPolygon()
            }
            mMap.setOnMarkerClickListener {
                true
            }
        }

        binding.mapViewDraft.onCreate(savedInstanceState)
        binding.mapViewDraft.isClickable = false
        binding.mapViewDraft.getMapAsync { googleMap ->

            mMapDraft = googleMap

            mMapDraft.mapType = GoogleMap.MAP_TYPE_NONE

            mMapDraft.uiSettings.setAllGesturesEnabled(false)
            mMapDraft.uiSettings.isMapToolbarEnabled = false


            mMapDraft.setOnMapLoadedCallback {
            }
            mMapDraft.setOnMarkerClickListener {
                true
            }
        }
    }

    /**
     * Slope angle in degrees from atan(slope1 / slope2): 1 and 1 give 45°, 1 and 2 about 26.57°.
     * An empty field gives 0.0, and a slope2 of 0 gives 1/0 = Infinity and so 90°.
     */
    private fun calculateCorner(): Double {
        val sideL = binding.slope1Edt.text.toString()
        val sideEwh = binding.slope2Edt.text.toString()
        if (sideL.isNotEmpty() && sideEwh.isNotEmpty()) {
            return Math.toDegrees(atan(sideL.toDouble() / sideEwh.toDouble()))
        }
        return 0.0
    }

    /**
     * Draws a fill cross-section on the draft map and returns the horizontal run e of one sloped
     * side. The draft is cleared, a ground line is drawn along the equator, and the trapezoid
     * rises from (0, 0) at 10 times the real lengths; every length label divides by 10 to show
     * metres again.
     */
    private fun addFillSoil(mMapDraft: GoogleMap): Double {
        mMapDraft.clear()

        val patternLine: List<PatternItem> = listOf(Dash(10f), Gap(5f))
        var latLngList: ArrayList<LatLng> = arrayListOf()
        latLngList.add(LatLng(0.0, -90.0))
        latLngList.add(LatLng(0.0, 90.0))
        mMapDraft.addPolyline(PolylineOptions().addAll(latLngList))

        // h is the height, L the slope angle, e = h / tan(L) the horizontal run and w the slant
        // length; for h = 2 and L = 45°, e = 2 and w ≈ 2.83.
        var h = binding.heightEdt.text.toString().toDouble()
        var L = calculateCorner()
        var e =  h / tan(Math.toRadians(L))
        var w = sqrt(h * h + e * e)

        var firstLatLng = LatLng(0.0, 0.0)


        // Headings run clockwise from north, so 90 - L climbs east at angle L, 90 runs east along
        // the top for twice the slant length, and 90 + L descends back to the ground line.
        var secondLatLng = SphericalUtil.computeOffset(firstLatLng, 10 * w, 90 - L)
        var centerLatLng = SphericalUtil.computeOffset(secondLatLng, 10 * (
                2 * w), 90.0)
        var fourthLatLng = SphericalUtil.computeOffset(centerLatLng, 10 * w, 90 + L)

        val trapezoidVertices = ArrayList<LatLng>()
        trapezoidVertices.add(firstLatLng)
        trapezoidVertices.add(secondLatLng)
        trapezoidVertices.add(centerLatLng)
        trapezoidVertices.add(fourthLatLng)

        mMapDraft.addPolygon(
            PolygonOptions().addAll(trapezoidVertices).fillColor(
                Color.argb(
                    colorFillAlpha, (Color.parseColor(colorFill) shr 16 and 0xFF), (Color.parseColor(colorFill) shr 8 and 0xFF), (Color.parseColor(colorFill) and 0xFF)
                )
            ).strokePattern(patternLine)
        )


        mMapDraft.addMarker(MarkerOptions().position(firstLatLng).anchor(0f, 1f).icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenterLabel(this, false, "∠ " + String.format("%,.0f", L) + "°"))))

        val centroidCornerLatLng = computeCentroid(arrayListOf(firstLatLng, secondLatLng))
        // Slant-side label at that side's midpoint, turned by -L to lie along the rising side; for
        // h = 2 and L = 45° it reads about 2.8.
        mMapDraft.addMarker(MarkerOptions().position(centroidCornerLatLng).anchor(0.5f, 0.5f).rotation(-L.toFloat()).icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenterLabel(this, false, String.format("%,.1f", SphericalUtil.computeDistanceBetween(firstLatLng, secondLatLng) / 10) + " " + getString(R.string.metre)))))

        // The dashed line joins the base midpoint to the top midpoint; its length over 10 comes
        // close to h, since the top lies 10 × w × sin(L) = 10h north of the ground line.
        val newLatLng1 = computeCentroid(arrayListOf(firstLatLng, fourthLatLng))
        val newLatLng2 = computeCentroid(arrayListOf(secondLatLng, centerLatLng))
        val newLatLng12 = computeCentroid(arrayListOf(newLatLng1, newLatLng2))
         mMapDraft.addPolyline(PolylineOptions().addAll(arrayListOf(newLatLng1, newLatLng2)).pattern(patternLine))
        mMapDraft.addMarker(MarkerOptions().position(newLatLng12).anchor(0.5f, 0.5f).rotation(90f).icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenterLabel(this, false, String.format("%,.1f", SphericalUtil.computeDistanceBetween(newLatLng1, newLatLng2) / 10) + " " + getString(R.string.metre)))))

        //zoom bound
        centerCamera(mMapDraft, trapezoidVertices)

        // The caller uses this run as the inward buffer distance.
        return e
    }

    /**
     * Mirrors addFillSoil below the ground line for a pit: headings 270 - L, 270 and 270 + L go
     * down-west, west and back up. The angle and slant labels sit at centerLatLng and on the last
     * side, turned by +L, and e = h / tan(L) comes from the depth.
     */
    private fun addDigUpSoil(mMapDraft: GoogleMap): Double {
        mMapDraft.clear()

        val patternLine: List<PatternItem> = listOf(Dash(10f), Gap(5f))
        var latLngList: ArrayList<LatLng> = arrayListOf()
        latLngList.add(LatLng(0.0, -90.0))
        latLngList.add(LatLng(0.0, 90.0))
        mMapDraft.addPolyline(PolylineOptions().addAll(latLngList))

        var h = binding.depthEdt.text.toString().toDouble()
        var L = calculateCorner()
        var e = h / tan(Math.toRadians(L))
        var w = sqrt(h * h + e * e)

        Log.i("Jkfjdkfdfdf", L.toString())
        Log.i("Jkfjdkfdfdf", tan(Math.toRadians(L)).toString())
        Log.i("Jkfjdkfdfdf", e.toString())

        var firstLatLng = LatLng(0.0, 0.0)


        var secondLatLng = SphericalUtil.computeOffset(firstLatLng, 10 * w, 270 - L)
        var centerLatLng = SphericalUtil.computeOffset(secondLatLng, 10 * (2 * w), 270.0)
        var fourthLatLng = SphericalUtil.computeOffset(centerLatLng, 10 * w, 270 + L)

        val trapezoidVertices = ArrayList<LatLng>()
        trapezoidVertices.add(firstLatLng)
        trapezoidVertices.add(secondLatLng)
        trapezoidVertices.add(centerLatLng)
        trapezoidVertices.add(fourthLatLng)

        mMapDraft.addPolygon(
            PolygonOptions().addAll(trapezoidVertices).fillColor(
                Color.argb(
                    colorFillAlpha, (Color.parseColor(colorFill) shr 16 and 0xFF), (Color.parseColor(colorFill) shr 8 and 0xFF), (Color.parseColor(colorFill) and 0xFF)
                )
            ).strokePattern(patternLine)
        )


        mMapDraft.addMarker(MarkerOptions().position(centerLatLng).anchor(0f, 1f).icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenterLabel(this, false, "∠ " + String.format("%,.0f", L) + "°"))))

        val centroidCornerLatLng = computeCentroid(arrayListOf(centerLatLng, fourthLatLng))
        mMapDraft.addMarker(MarkerOptions().position(centroidCornerLatLng).anchor(0.5f, 0.5f).rotation(L.toFloat()).icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenterLabel(this, false, String.format("%,.1f", SphericalUtil.computeDistanceBetween(centerLatLng, fourthLatLng) / 10) + " " + getString(R.string.metre)))))

        val newLatLng1 = computeCentroid(arrayListOf(firstLatLng, fourthLatLng))
        val newLatLng2 = computeCentroid(arrayListOf(secondLatLng, centerLatLng))
        val newLatLng12 = computeCentroid(arrayListOf(newLatLng1, newLatLng2))
        mMapDraft.addPolyline(PolylineOptions().addAll(arrayListOf(newLatLng1, newLatLng2)).pattern(patternLine))
        mMapDraft.addMarker(MarkerOptions().position(newLatLng12).anchor(0.5f, 0.5f).rotation(90f).icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenterLabel(this, false, String.format("%,.1f", SphericalUtil.computeDistanceBetween(newLatLng1, newLatLng2) / 10) + " " + getString(R.string.metre)))))

        //zoom bound
        centerCamera(mMapDraft, trapezoidVertices)

        return e
    }


    /**
     * Fills the area labels and the volume. With outline area A, inner area B and depth or height
     * d, A·d − (A − B)·d·0.5 equals d·(A + B) / 2, the mean ring area times d; A = 100 m², B = 64
     * m² and d = 2 give 164 m³.
     */
    private fun calculationCubic(latLngs: ArrayList<LatLng>, bufferList: ArrayList<LatLng>) {
        var distance = 0.0
        when (typeHolder) {
            "depth" -> {
                distance = binding.depthEdt.text.toString().toDouble()
                // Digging: the outline is the top and the shrunk ring the bottom.
                binding.areaSizeTopTV.text = calculateArea(this, SphericalUtil.computeArea(latLngs))
                binding.areaSizeBottomTV.text = calculateArea(this, SphericalUtil.computeArea(bufferList))
            }

            "height" -> {
                distance = binding.heightEdt.text.toString().toDouble()
                // Filling: the shrunk ring is the top and the outline the base.
                binding.areaSizeTopTV.text = calculateArea(this, SphericalUtil.computeArea(bufferList))
                binding.areaSizeBottomTV.text = calculateArea(this, SphericalUtil.computeArea(latLngs))
            }
        }
        val cubicNumber = SphericalUtil.computeArea(latLngs) * distance - (SphericalUtil.computeArea(latLngs) - SphericalUtil.computeArea(bufferList)) * distance * 0.5
        // Adds the waste percentage: 164 m³ at 25 percent gives 205 m³.
        val cubicNumberFull = cubicNumber + (cubicNumber * (binding.wastedEdt.text.toString().toDouble() / 100))


        binding.cubicNumberTV.text = String.format("%,.2f", cubicNumber) + " " + getString(R.string.cubic_meter)
        binding.cubicNumberFullTV.text = String.format("%,.2f", cubicNumberFull) + " " + getString(R.string.cubic_meter)

        // Stored unrounded, so the copy buttons give more digits than the two-decimal labels.
        copyCubicNumber = cubicNumber
        copyCubicNumberFull = cubicNumberFull

    }

    /**
     * Buffers latLngList by the given distance with 3 segments per quarter circle on rounded
     * corners, converts the result back with y as latitude and x as longitude, and draws it on the
     * main map before returning it. The first coordinate is appended because JTS polygon rings
     * must be closed. A buffer that shrinks the shape away leaves no coordinates, which
     * drawInsidePolygon reports with an alert.
     */
    private fun inflatePolygon(latLngList: ArrayList<LatLng>, distance: Double): ArrayList<LatLng> {
        val coordinatesList = vectorCoordinates2JTS(latLngList)
        coordinatesList.add(coordinatesList[0])
        val polygon = GeometryFactory().createPolygon(coordinatesList.toTypedArray())
        val bufferGeometry = polygon.buffer(distance, 3)
        val newCoordinates = ArrayList<LatLng>()
        for (p in bufferGeometry.coordinates) {
            newCoordinates.add(LatLng(p.y, p.x))
        }

        drawInsidePolygon(newCoordinates)

        return newCoordinates

    }

    /**
     * Removes the previous inner ring and its connectors from the main map, then draws the new
     * ring with a dashed white outline and a dashed white line from each inner vertex to an
     * outline vertex; an empty ring shows a retry alert instead.
     */
    private fun drawInsidePolygon(listBuffer: ArrayList<LatLng>) {

        val patternLine: List<PatternItem> = listOf(Dash(10f), Gap(5f))

        polygonBufferInside?.remove()
        polylineBufferInsideList.forEach {
            it.remove()
        }
        polylineBufferInsideList.clear()

        if (listBuffer.isNotEmpty()) {
            polygonBufferInside = mMap.addPolygon(
                PolygonOptions().addAll(listBuffer).strokePattern(patternLine).strokeWidth(widthLine).fillColor(
                    Color.argb(
                        colorFillAlpha, (Color.parseColor(colorFill) shr 16 and 0xFF), (Color.parseColor(colorFill) shr 8 and 0xFF), (Color.parseColor(colorFill) and 0xFF)
                    )
                ).strokeColor(this.resources.getColor(R.color.colorWhite))
            )

            listBuffer.forEach {
                // nearest outer vertex first
                val sortedLatLngList = latLngs.sortedByDescending { p ->
                    SphericalUtil.computeDistanceBetween(p, it)
                }.reversed()

                // Sorting by descending distance and then reversing leaves the list ascending, so
                // index 0 is the closest outline vertex.
                val sortedLatLngListOf1 = arrayListOf(sortedLatLngList[0], it)
                polylineBufferInsideList.add(
                    mMap.addPolyline(
                        PolylineOptions().addAll(sortedLatLngListOf1).pattern(
                            patternLine
                        ).width(widthLine).color(this.resources.getColor(R.color.colorWhite))
                    )
                )
            }
        } else {
            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
        }
    }

    /**
     * JTS coordinates take x as longitude and y as latitude, the reverse of LatLng's argument
     * order.
     */
    private fun vectorCoordinates2JTS(latLngList: ArrayList<LatLng>): ArrayList<Coordinate> {
        val coordinatesList = kotlin.collections.ArrayList<Coordinate>()
        for (latLng in latLngList) {
            coordinatesList.add(Coordinate(latLng.longitude, latLng.latitude))
        }
        return coordinatesList
    }

    /**
     * Redraws the outline on the main map: it does nothing before the map loads, clears every
     * shape including any earlier inner ring, draws a polygon for "area" or a polyline otherwise,
     * adds segment labels when enabled and centres the camera.
     */
    private fun addPolygon() {
        if (!isMapReady) return

        mMap.clear()
        if (markType == "area") {
            if (latLngs.isNotEmpty()) {

                // With showColor off the polygon keeps its stroke colour but gets a fill alpha of
                // 0, so its inside is transparent.
                if (showColor) {
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs).strokeWidth(widthLine).strokeColor(Color.parseColor(colorLine)).fillColor(
                            Color.argb(
                                colorFillAlpha, (Color.parseColor(colorFill) shr 16 and 0xFF), (Color.parseColor(colorFill) shr 8 and 0xFF), (Color.parseColor(colorFill) and 0xFF)
                            )
                        )
                    )
                } else {
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs).strokeWidth(widthLine).strokeColor(Color.parseColor(colorLine)).fillColor(
                            Color.argb(
                                0, (Color.parseColor(colorFill) shr 16 and 0xFF), (Color.parseColor(colorFill) shr 8 and 0xFF), (Color.parseColor(colorFill) and 0xFF)
                            )
                        )
                    )
                }
            }
        } else {
            //if polyline
            if (latLngs.isNotEmpty()) {
                mMap.addPolyline(PolylineOptions().addAll(latLngs).width(widthLine).color(Color.parseColor(colorLine)))
            }
        }

        if (showLabelLength) {
            addMarkerCenterLine()
        }

        centerCamera(mMap, latLngs)
    }

    /**
     * Puts a length label at the midpoint of each segment: a polyline of n points gets n − 1
     * labels, and an "area" polygon also gets the closing edge from the last point back to the
     * first. Old labels and base rotations are dropped first so repeated calls do not stack.
     */
    private fun addMarkerCenterLine() {

        rotationBaseList.clear()
        markerMeasureBetween.forEach {
            it.remove()
        }
        markerMeasureBetween.clear()

        // length label at the middle of each segment

        if (latLngs.size >= 2) {
            for (i in latLngs.indices) {
                var computeHeading = 0.0
                val centroid = ArrayList<LatLng>()
                // For a polyline the last index has no next point, so centroid stays empty and no
                // label is added.
                if (i == latLngs.size - 1) {
                    if (markType == "area") {
                        centroid.add(latLngs[i])
                        centroid.add(latLngs[0])
                        computeHeading = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    }
                } else {
                    centroid.add(latLngs[i])
                    centroid.add(latLngs[i + 1])
                    computeHeading = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }

                if (centroid.isNotEmpty()) {
                    val centerLatLng = computeCentroid(centroid)
                    val bitmap = createStoreMarkerCenterLabel(this, false, calculateLength(this, false, centroid[0], centroid[1]))

                    // Labels along the line are turned by heading − 90 so the text runs with the
                    // segment; an eastward segment (heading 90°) gives rotation 0.
                    if (showDistanceByLine) {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions().position(centerLatLng).rotation(computeHeading.toFloat() - 90).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            )!!
                        )
                        rotationBaseList.add(computeHeading.toFloat() - 90)
                        // Runs after each add and re-rotates every label made so far; the indices
                        // line up because both lists grow together in this branch.
                        setBalanceViewDistance()
                    } else {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions().position(centerLatLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            )!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Subtracts the camera bearing from each label's base rotation so it stays aligned with its
     * segment on a rotated map; a base of 30° under a bearing of 10° gives 20°. It expects an
     * entry in rotationBaseList for every marker.
     */
    private fun setBalanceViewDistance() {
        markerMeasureBetween.forEachIndexed { index, marker ->
            //keep labels aligned with the camera bearing
            marker.rotation = rotationBaseList[index] - mMap.cameraPosition.bearing
        }
    }

    /**
     * Plain mean of latitudes and longitudes, used here for midpoints of two points: (0, 0) and
     * (2, 4) give (1, 2).
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val n: Int = points.size
        var lat = 0.0
        var lng = 0.0
        for (point in points) {
            lat += point.latitude
            lng += point.longitude
        }
        return LatLng(lat / n, lng / n)
    }

    /**
     * The toolbar home button closes the activity; the event still goes on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                this.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each lifecycle callback from here on is forwarded to both MapViews, as the Maps SDK requires
     * for a MapView held directly by an activity.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        binding.mapViewDraft.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        binding.mapViewDraft.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
        binding.mapViewDraft.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        binding.mapViewDraft.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        binding.mapViewDraft.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
        binding.mapViewDraft.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        binding.mapViewDraft.onDestroy()
    }

}
