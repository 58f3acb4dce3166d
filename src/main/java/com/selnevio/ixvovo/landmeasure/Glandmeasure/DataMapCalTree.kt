/*
 * Shows a stored or passed-in land outline on a hybrid map with edge-length labels and numbered
 * vertices. On request it lays a rotated grid of planting points inside the outline and reports
 * how many fit. The outline comes from a database id, a ModelData extra or raw string extras, and
 * drawing waits until the map has loaded. A calculation reads the spacings and the inset, shrinks
 * the outline with a JTS buffer, adds an invisible bounding rectangle and starts GetBoundaryTree.
 * That task copies both shapes into pathData and pathBoundary on the main thread, walks the grid
 * in the background using only those lists and ray-casting tests, and then draws markers, a heat
 * map and the count.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.SeekBar

import androidx.core.widget.NestedScrollView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapCalTreeBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.heatmaps.Gradient
import com.google.maps.android.heatmaps.HeatmapTileProvider

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory

/**
 * Implements OnMapReadyCallback so getMapAsync in initMap can hand over the map. Nothing is drawn,
 * and the calculate button is refused, until the map-loaded callback sets isMapReady.
 */
class DataMapCalTree : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityDataMapCalTreeBinding

    /**
     * Record of the land being shown. database() replaces it with the stored or passed ModelData;
     * when the outline comes from raw string extras it stays a fresh ModelData.
     */
    var modelPlant = ModelData()
    var id: String? = null
    /**
     * Distance in metres between neighbouring grid lines, used as the computeOffset step in
     * drawBoundary. Each calculation rereads it from widthEdt, and an empty field gives 1.0.
     */
    var width = 3.0
    /**
     * Distance in metres between neighbouring points along one grid line, used as the
     * computeOffset step in getLineVertical. An empty heightEdt gives 1.0.
     */
    var height = 3.0
    /**
     * Seek-bar value used as a compass heading in degrees. Lines run along radian and radian +
     * 180, and successive lines are offset along radian + 90 and radian + 270. At 0 the lines run
     * north–south and the grid steps east and west; at 30 the whole grid turns 30 degrees
     * clockwise.
     */
    var radian: Double = 0.0
    /**
     * Inset in metres applied to the land before points are placed. An empty field gives 0.0,
     * which leaves the outline at full size.
     */
    var widthInside = 0.0
    /**
     * Only the value "area" changes behaviour here: it adds a length label for the closing edge
     * from the last vertex back to the first.
     */
    var markType: String? = null
    var data: String? = null
    var showLabelLength = true
    var showColor = true

    /**
     * Edge length labels. When showDistanceByLine is on, entry k pairs with rotationBaseList[k],
     * and setBalanceViewDistance relies on that pairing.
     */
    private var markerMeasureBetween: ArrayList<Marker> = ArrayList()
    private var markerMeasureDetail: ArrayList<Marker> = ArrayList()
    /**
     * Rotation of each edge label before the camera bearing is subtracted. It is filled only on
     * the showDistanceByLine branch.
     */
    private var rotationBaseList: ArrayList<Float> = ArrayList()
    private var markerTreeList: ArrayList<Marker> = ArrayList()
    private var polylineTreeVerticalList: ArrayList<Polyline> = ArrayList()
    /**
     * Every grid point that passed pointInPolygon in the latest run. Its size is the count shown,
     * and it feeds both the tree markers and the heat map.
     */
    private var latLngVerticalList: ArrayList<LatLng> = ArrayList()
    /**
     * Holds the same points as latLngVerticalList, in the same order, each tagged with its run
     * group from position.
     */
    private var modelList: ArrayList<ModelTree> = ArrayList()

    var polygonMeasure: Polygon? = null
    private var boundaryPolygon: Polygon? = null
    /**
     * Dashed inner outline left after the inset. Its points become pathData, which decides which
     * grid points are kept, and once it is set its area fills the full-size label.
     */
    private var polygonBuffer: Polygon? = null
    /**
     * Heat map of the latest result. It is replaced on each run and removed when a run finds no
     * points.
     */
    private var tileOverlay: TileOverlay? = null

    private var lastPosition = 0

    lateinit var markerCollectionMeasure: MarkerManager.Collection
    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>

    var groupId: String? = null
    /**
     * Run-group counter for ModelTree. getLineVertical raises it at every rejected point and once
     * per line, and onPreExecute resets it to 0.
     */
    private var position: Int = 0

    /**
     * Land outline vertices, taken from the raw extra or the loaded record. They drive the
     * outline, labels, vertex markers, bounding rectangle, grid centre and the whole-land area.
     */
    var latLngs: ArrayList<LatLng> = ArrayList<LatLng>()
    private var latLngLineList: ArrayList<LatLng> = ArrayList()

    companion object {
        private const val RADIAN_MAX = 360
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapCalTreeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        id = intent.getStringExtra("id")
        // With neither an id nor a dataSelect extra, the outline comes from the raw "data" string,
        // so data!! throws if that extra is missing as well.
        if (id == null && intent.getParcelableExtra<Parcelable>("dataSelect") == null) {
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")
            latLngs = convertStringToLatLngOfRemem(data!!)
        }
        // database() runs before setWidget because setWidget measures the area of whatever latLngs
        // it loads. initMap comes last so the outline is ready by the time the map loads.
        innitSetting(this)
        database()
        setWidget()
        setEvent()
        initMap(savedInstanceState)
    }

    /**
     * A non-empty id takes precedence and the record is read from storage. Otherwise a dataSelect
     * ModelData is used. With neither, the latLngs and markType read in onCreate stay as they are.
     */
    private fun database() {
        databaseInnit(this)
        if (id != null && id!!.isNotEmpty()) {
            val model = functionData.getdataModelById(id)
            modelPlant = model
            val dataLatLng = model.getDataLatLng()
            latLngs = convertStringToLatLngOfRemem(dataLatLng)
            markType = modelPlant.getMarkType()
        } else
            if (intent.getParcelableExtra<Parcelable>("dataSelect") != null) {
                val model = intent.getParcelableExtra<Parcelable>("dataSelect") as ModelData
                modelPlant = model
                val dataLatLng = modelPlant.getDataLatLng()
                latLngs = convertStringToLatLngOfRemem(dataLatLng)
                markType = modelPlant.getMarkType()
            }
    }

    private fun setWidget() {
        // The sheet starts expanded and cannot be hidden; onPostExecute collapses it to uncover
        // the result on the map.
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        mBottomDetail.isHideable = false
        mBottomDetail.state = BottomSheetBehavior.STATE_EXPANDED
        binding.contentData.layoutLoadingLL.visibility = View.GONE
        binding.contentData.radianTV.text = "$radian°"
        binding.contentData.widthInsideEdt.setText(widthInside.toString())
        binding.contentData.widthEdt.setText(width.toString())
        binding.contentData.heightEdt.setText(height.toString())
        // Both labels show the whole land until a calculation. After that, onPostExecute makes the
        // full-size label show the inset area instead.
        binding.contentData.areaSizeDetailTV.text = calculateArea(
            this,
            SphericalUtil.computeArea(latLngs)
        )
        binding.contentData.areaFullSizeDetailTV.text =
            calculateArea(
                this,
                SphericalUtil.computeArea(latLngs)
            )
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener { finish() }
        binding.contentData.calLL.setOnClickListener {
            if (isMapReady) {
                // Empty fields get defaults rather than failing: 0.0 for the inset and 1.0 for
                // each spacing.
                widthInside =
                    if (binding.contentData.widthInsideEdt.text.toString()
                            .isEmpty()
                    ) 0.0 else binding.contentData.widthInsideEdt.text.toString()
                        .toDouble()
                width =
                    if (binding.contentData.widthEdt.text.toString()
                            .isEmpty()
                    ) 1.0 else binding.contentData.widthEdt.text.toString().toDouble()
                height =
                    if (binding.contentData.heightEdt.text.toString()
                            .isEmpty()
                    ) 1.0 else binding.contentData.heightEdt.text.toString()
                        .toDouble()
                // A zero spacing would keep the grid walk in place forever.
                if (width == 0.0 || height == 0.0) {
                    alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
                    return@setOnClickListener
                }
                // Must run before GetBoundaryTree, whose onPreExecute reads boundaryPolygon as the
                // limit of the grid walk.
                getBoundary()
                // polygonMeasure is set only by addPolygon, and only when latLngs is not empty, so
                // the outline must already be drawn when this line runs.
                val polygon = polygonMeasure!!.points as ArrayList<LatLng>
                // shrink the land by the inner width, metres converted to degrees
                val latLngsInnerLand =
                    inflatePolygon(
                        aOrder = polygon,
                        distance = widthInside * -8.983e-06
                    )
                // The inset becomes a buffer distance in degrees: an inset of 2 gives 2 ×
                // -8.983e-06 = -1.7966e-05, and the minus sign shrinks the shape. An inset wide
                // enough to swallow the whole land leaves no coordinates, which is reported as a
                // failure.
                if (latLngsInnerLand.isEmpty()) {
                    alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
                } else {
                    // The previous inner outline is removed so that only the current inset is
                    // shown and measured.
                    polygonBuffer?.remove()
                    polygonBuffer = mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngsInnerLand)
                            .strokePattern(listOf(Dash(10f), Gap(5f)))
                            .strokeColor(resources.getColor(R.color.colorGreen))
                            .visible(true)
                    )
                    // onPreExecute takes pathData from this new polygonBuffer, so the buffer has
                    // to be assigned before execute().
                    GetBoundaryTree().execute()
                }
            } else {
                alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
            }
        }

        // Before the first calculation polygonBuffer is null, and the dialog measures the full
        // land instead.
        binding.contentData.areaFullSelectDetailRL.setOnClickListener {
            DialogChangeUnitArea(this,
                getSettingUnitArea(this)!!,
                SphericalUtil.computeArea(polygonBuffer?.points ?: latLngs),
                object : DialogChangeUnitArea.ButtonClickListener {
                    override fun onClick(unit: String?) {
                        setSettingUnitArea(this@DataMapCalTree, unit)
                        binding.contentData.areaFullSizeDetailTV.text =
                            calculateArea(
                                this@DataMapCalTree,
                                SphericalUtil.computeArea(polygonBuffer?.points ?: latLngs)
                            )
                    }
                })
        }

        binding.contentData.areaSelectDetailRL.setOnClickListener {
            DialogChangeUnitArea(this,
                getSettingUnitArea(this)!!,
                SphericalUtil.computeArea(latLngs),
                object : DialogChangeUnitArea.ButtonClickListener {
                    override fun onClick(unit: String?) {
                        setSettingUnitArea(this@DataMapCalTree, unit)
                        binding.contentData.areaSizeDetailTV.text = calculateArea(
                            this@DataMapCalTree,
                            SphericalUtil.computeArea(latLngs)
                        )
                    }
                })
        }

        // Moving the bar only stores the heading and updates its label; the grid uses the new
        // value at the next calculation.
        binding.contentData.radianSB.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                radian = progress.toDouble()
                binding.contentData.radianTV.text = "$radian°"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // Syncs the bar with the starting heading after the listener is attached.
        binding.contentData.radianSB.progress = radian.toInt()
    }

    private fun initMap(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // mMap is assigned here. Every drawing method and the calculation rely on it, which is why
        // they wait for isMapReady.
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        val manager = MarkerManager(mMap)
        markerCollectionMeasure = manager.newCollection()
        markerCollectionMeasure.setOnMarkerClickListener { marker ->
            if (marker.tag != null) {
                marker.tag as Int
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 15f))
            }
            true
        }
        // Outline, labels and vertex markers are drawn once the map has fully loaded, and only
        // from then on does the calculate button work.
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            addPolygon()
        }

        // Returning true consumes every marker click on the map, so no info window opens and the
        // camera does not move to the marker.
        mMap.setOnMarkerClickListener {
            true
        }

        // Keeps edge labels lined up with their edges while the map is rotated.
        mMap.setOnCameraMoveListener {
            if (showDistanceByLine) {
                setBalanceViewDistance()
            }
        }
    }

    private fun addPolygon() {
        if (!isMapReady) return
        // Clearing the map also drops markers, polygons and overlays from any earlier draw before
        // the outline is added again.
        mMap.clear()
        if (latLngs.isNotEmpty()) {
            if (showColor) {
                // The fill keeps the red, green and blue of colorFill but takes its alpha from
                // colorFillAlpha. For colorFill "#3366CC" the channels come out as 51, 102 and
                // 204.
                polygonMeasure = mMap.addPolygon(
                    PolygonOptions()
                        .addAll(latLngs)
                        .strokeWidth(widthLine)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(
                            Color.argb(
                                colorFillAlpha,
                                Color.parseColor(colorFill) shr 16 and 0xff,
                                Color.parseColor(colorFill) shr 8 and 0xff,
                                Color.parseColor(colorFill) shr 0 and 0xff
                            )
                        )
                )
            } else {
                // Same outline with an alpha of 0, so only the stroke is visible.
                polygonMeasure = mMap.addPolygon(
                    PolygonOptions()
                        .addAll(latLngs)
                        .strokeWidth(widthLine)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(
                            Color.argb(
                                0,
                                Color.parseColor(colorFill) shr 16 and 0xff,
                                Color.parseColor(colorFill) shr 8 and 0xff,
                                Color.parseColor(colorFill) shr 0 and 0xff
                            )
                        )
                )
            }
        }
        if (showLabelLength) {
            addMarkerCenterLine()
        }
        drawMarkerPoint()
        centerCamera(mMap, latLngs)
    }

    fun getMarkerMeasureBetween(): ArrayList<Marker> {
        return markerMeasureBetween
    }

    fun setMarkerMeasureBetween(markerMeasureBetween: ArrayList<Marker>) {
        this.markerMeasureBetween = markerMeasureBetween
    }

    /**
     * Labels each edge with its length at the edge midpoint, after removing labels from any
     * earlier call. Edges run from vertex i to i + 1, and the edge from the last vertex back to
     * vertex 0 is labelled only when markType is "area". So a three-point line gets two labels and
     * a three-point area gets three. Fewer than two vertices give no labels.
     */
    private fun addMarkerCenterLine() {
        rotationBaseList.clear()
        for (i in getMarkerMeasureBetween()) {
            i.remove()
        }
        getMarkerMeasureBetween().clear()
        if (latLngs.size >= 2) {
            for (i in 0 until latLngs.size) {
                val latLng = ArrayList<LatLng>()
                var heading = 0.0
                if (i == latLngs.size - 1) {
                    if (markType == "area") {
                        latLng.add(latLngs[i])
                        latLng.add(latLngs[0])
                        heading = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    }
                } else {
                    latLng.add(latLngs[i])
                    latLng.add(latLngs[i + 1])
                    heading = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }
                if (latLng.isNotEmpty()) {
                    val bitmap = createStoreMarkerCenterLabel(
                        this,
                        false,
                        calculateLength(this, false, latLng[0], latLng[1])
                    )
                    val centerPoint = computeCentroid(latLng)
                    // In this mode each label lies along its edge, rotated to the heading minus
                    // 90. An edge running due east (heading 90) gives rotation 0 and horizontal
                    // text. The base rotation is stored so the camera bearing can be subtracted
                    // later.
                    if (showDistanceByLine) {
                        getMarkerMeasureBetween().add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(centerPoint)
                                    .rotation((heading.toFloat() - 90))
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            )
                        )
                        rotationBaseList.add((heading.toFloat() - 90))
                        setBalanceViewDistance()
                    } else {
                        // Otherwise the label stays upright, centred on the midpoint.
                        getMarkerMeasureBetween().add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(centerPoint)
                                    .anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            )
                        )
                    }
                }
            }
        }
    }

    fun getMarkerMeasureDetail(): ArrayList<Marker> {
        return markerMeasureDetail
    }

    fun setMarkerMeasureDetail(markerMeasureDetail: ArrayList<Marker>) {
        this.markerMeasureDetail = markerMeasureDetail
    }

    /**
     * Puts a numbered marker on each vertex in the marker collection, numbered from 1, after
     * removing the previous ones. Their visibility follows showMarkNumber.
     */
    private fun drawMarkerPoint() {
        for (i in getMarkerMeasureDetail()) {
            i.remove()
        }
        getMarkerMeasureDetail().clear()
        var i = 0
        for (latLng in latLngs) {
            i += 1
            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .visible(showMarkNumber)
                        .draggable(false)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(i.toString())))
                )
            )
            // The tag is the zero-based vertex index, one less than the label: the third vertex
            // shows "3" and carries tag 2.
            markerMeasureDetail[i - 1].setTag(i - 1)

        }
    }

    /**
     * Subtracts the current camera bearing from each stored base rotation. With a base of 0 and
     * the map turned to bearing 30, the label is set to -30 and still follows its edge. Assumes
     * markerMeasureBetween and rotationBaseList have the same length and order.
     */
    private fun setBalanceViewDistance() {
        var rotate = 0
        for (marker in getMarkerMeasureBetween()) {
            marker!!.rotation = (rotationBaseList[rotate] - mMap.cameraPosition.bearing)
            rotate += 1
        }
    }

    /**
     * Plain average of latitudes and longitudes, not a spherical centre; for the two ends of an
     * edge it is the midpoint in degrees. An empty list would divide by zero and give NaN
     * coordinates.
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val numPoints = points.size
        var latitude = 0.0
        var longitude = 0.0
        for (point in points) {
            latitude += point.latitude
            longitude += point.longitude
        }
        return LatLng(latitude / numPoints, longitude / numPoints)
    }

    /**
     * The hidden rectangle bounds the grid walk. The order NW, NE, SE, SW goes around the
     * rectangle.
     */
    private fun getBoundary() {
        // Includes every vertex, so the built bounds are the smallest box around the land.
        // LatLngBounds.Builder.build() throws if latLngs is empty.
        val builder = LatLngBounds.Builder()
        for (latLng in latLngs) {
            builder.include(latLng)
        }
        // The two missing corners are made by combining coordinates: south-east takes the
        // south-west latitude and the north-east longitude, and north-west takes the reverse.
        val southEast = LatLng(builder.build().southwest.latitude, builder.build().northeast.longitude)
        val northWest = LatLng(builder.build().northeast.latitude, builder.build().southwest.longitude)
        // The rectangle stays invisible; only its points are used, copied into pathBoundary in
        // onPreExecute.
        boundaryPolygon = mMap.addPolygon(
            PolygonOptions()
                .addAll(arrayListOf(northWest, builder.build().northeast, southEast, builder.build().southwest))
                .visible(false)
        )
    }

    fun getMarkerTreeList(): ArrayList<Marker> {
        return markerTreeList
    }

    fun setMarkerTreeList(markerTreeList: ArrayList<Marker>) {
        this.markerTreeList = markerTreeList
    }

    fun getBoundaryPolygon(): Polygon? {
        return boundaryPolygon
    }

    fun setBoundaryPolygon(boundaryPolygon: Polygon?) {
        this.boundaryPolygon = boundaryPolygon
    }

    /**
     * Runs in doInBackground, so it touches no map object and reads the shapes only through
     * pathBoundary and pathData. It lays the first line through the land's centre, then steps
     * sideways by width: right along radian + 90 and left along radian + 270. It lays one line per
     * step while the previous point lies in the bounding rectangle. Needs at least three vertices.
     */
    private fun drawBoundary() {
        if (latLngs.size >= 3) {
            // find center point
            var startingPoint: LatLng? = getPolygonCenterPoint(latLngs)

            // add starting line
            val vertical = height
            getLineVertical(
                centerPoint = startingPoint!!,
                height = vertical
            )

            // add vertical lines at right
            var localStartingPoint = startingPoint
            // The step that leaves the rectangle still gets a line before the loop stops; that
            // line's points go through the same pointInPolygon filter.
            while (pointInPolygonBoundary(localStartingPoint!!)) {
                localStartingPoint =
                    SphericalUtil.computeOffset(
                        localStartingPoint,
                        width,
                        radian + 90.0
                    )
                getLineVertical(
                    centerPoint = localStartingPoint,
                    height = vertical
                )
            }

            // add vertical lines at left
            var localStartingPoint1 = startingPoint
            // Mirror of the walk above in the opposite direction, starting again from the centre,
            // so the centre line is not laid twice.
            while (pointInPolygonBoundary(localStartingPoint1!!)) {
                localStartingPoint1 =
                    SphericalUtil.computeOffset(localStartingPoint1, width, radian + 270.0)
                getLineVertical(
                    centerPoint = localStartingPoint1,
                    height = vertical
                )
            }
        }
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Builds one grid line through centerPoint and records which of its points lie inside the
     * inset land. centerPoint is always included. Points are collected by stepping height metres
     * along radian while inside the rectangle, then reversed, then extended along radian + 180.
     * The list therefore runs from the far end on the radian side, through centerPoint, to the
     * other end.
     */
    private fun getLineVertical(
        centerPoint: LatLng,
        height: Double
    ): ArrayList<LatLng> {
        val lineLatLng = arrayListOf<LatLng>()
        lineLatLng.add(centerPoint)

        // add up vertices
        var startingPoint1 = SphericalUtil.computeOffset(centerPoint, height, radian + 0.0)
        while (pointInPolygonBoundary(startingPoint1!!)) {
            lineLatLng.add(startingPoint1)
            startingPoint1 =
                SphericalUtil.computeOffset(startingPoint1, height, radian + 0.0)
        }

        // get whole vertical line
        lineLatLng.reverse()

        // add down vertices
        startingPoint1 = SphericalUtil.computeOffset(centerPoint, height, radian + 180.0)
        while (pointInPolygonBoundary(startingPoint1!!)) {
            lineLatLng.add(startingPoint1)
            startingPoint1 =
                SphericalUtil.computeOffset(startingPoint1, height, radian + 180.0)
        }

        // Each point inside pathData is kept with the current position, and each point outside
        // raises position, so a gap splits one line into separate groups. With position 5 and
        // points out, in, in, out, in: the first two kept points get 6, the last gets 7, and the
        // final increment leaves 8 for the next line.
        for (j in lineLatLng) {
            if (pointInPolygon(j)) {
                latLngVerticalList.add(j)
                modelList.add(ModelTree(position,j))
                Log.i("Jfkjdkjfkdf", "$position")
            } else {
                position++
            }
        }
        position++
        return lineLatLng
    }

    fun getPolylineTreeVerticalList(): ArrayList<Polyline> {
        return polylineTreeVerticalList
    }

    fun setPolylineTreeVerticalList(polylineTreeVerticalList: ArrayList<Polyline>) {
        this.polylineTreeVerticalList = polylineTreeVerticalList
    }

    fun getLatLngVerticalList(): ArrayList<LatLng> {
        return latLngVerticalList
    }

    fun setLatLngVerticalList(latLngVerticalList: ArrayList<LatLng>) {
        this.latLngVerticalList = latLngVerticalList
    }

    fun getModelList() : ArrayList<ModelTree> {
        return modelList
    }

    fun setModelList(modelList: ArrayList<ModelTree>) {
        this.modelList = modelList
    }

    /**
     * Adds a marker for one kept grid point to markerTreeList so the next run can remove it. It is
     * called from onPostExecute on the main thread.
     */
    private fun addMarkerTree(latLng: LatLng) {
        markerTreeList.add(
            mMap.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerTree(this)))
            )
        )
    }

    fun getLastPosition(): Int {
        return lastPosition
    }

    fun setLastPosition(lastPosition: Int) {
        this.lastPosition = lastPosition
    }

    fun getLatLngLineList(): ArrayList<LatLng> {
        return latLngLineList
    }

    fun setLatLngLineList(latLngLineList: ArrayList<LatLng>) {
        this.latLngLineList = latLngLineList
    }

    private fun addPolylineTree(modelTree: ModelTree){
        if (lastPosition == modelTree.position){
            latLngLineList.add(modelTree.latLng)
        } else {
            polylineTreeVerticalList.add(
                mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngLineList)
                        .zIndex(100f)
                        .color(resources.getColor(R.color.colorGreen))
                )
            )
            latLngLineList.clear()
            lastPosition = modelTree.position
        }
    }
    private lateinit var pathBoundary: List<LatLng>

    fun getPathBoundary(): List<LatLng> {
        return pathBoundary
    }

    fun setPathBoundary(pathBoundary: List<LatLng>) {
        this.pathBoundary = pathBoundary
    }

    /**
     * Even-odd test against the bounding rectangle: it counts the edges that a ray from the point
     * crosses, and an odd count means inside. It drops the last entry of pathBoundary, so it
     * expects the ring's final point to repeat the first. Each remaining point is joined to the
     * next, and the last to the first. pathBoundary must already be set by onPreExecute.
     */
    fun pointInPolygonBoundary(point: LatLng): Boolean {
        val pathPoint = ArrayList<LatLng>()
        for (latLng in getPathBoundary()) {
            pathPoint.add(latLng)
        }
        pathPoint.removeAt(pathPoint.size - 1)
        var c = 0
        var iterator = 0
        for (j in pathPoint) {
            iterator += 1
            if (rayCrossesSegment(
                    point,
                    j,
                    pathPoint[if (iterator < pathPoint.size) iterator else 0]
                )
            ) c += 1
        }
        // A point inside the rectangle crosses one edge (c = 1, inside); a point due west of it
        // crosses two (c = 2, outside).
        return c % 2 == 1
    }

    private lateinit var pathData: List<LatLng>

    fun getPathData(): List<LatLng> {
        return pathData
    }

    fun setPathData(pathData: List<LatLng>) {
        this.pathData = pathData
    }

    /**
     * Same even-odd test as pointInPolygonBoundary, but against pathData, the inset outline, which
     * decides whether a grid point is kept.
     */
    fun pointInPolygon(point: LatLng): Boolean {
        val pathPoint = ArrayList<LatLng>()
        for (latLng in getPathData()) {
            pathPoint.add(latLng)
        }
        pathPoint.removeAt(pathPoint.size - 1)
        var c = 0
        var iterator = 0
        for (j in pathPoint) {
            iterator += 1
            if (rayCrossesSegment(
                    point,
                    j,
                    pathPoint[if (iterator < pathPoint.size) iterator else 0]
                )
            ) c += 1
        }
        return c % 2 == 1
    }

    // ray casting: whether a ray from the point crosses the segment a-b
    fun rayCrossesSegment(point: LatLng, a: LatLng, b: LatLng): Boolean {
        // The ray runs east from the point, towards larger longitude, at constant latitude.
        // Longitude acts as x and latitude as y.
        var px = point.longitude
        var py = point.latitude
        var ax = a.longitude
        var ay = a.latitude
        var bx = b.longitude
        var by = b.latitude
        // Orders the ends so that a is the lower one; the range checks and the slope comparison
        // below assume ay <= by.
        if (ay > by) {
            ax = b.longitude
            ay = b.latitude
            bx = a.longitude
            by = a.latitude
        }
        // Adds 360 to all three longitudes together whenever any of them is negative, which leaves
        // their order and the slopes below unchanged.
        if (px < 0 || ax < 0 || bx < 0) {
            px += 360
            ax += 360
            bx += 360
        }
        // A point level with an end vertex is moved up by 1e-8 degrees, so a ray through a shared
        // vertex is counted for only one of the two edges that meet there.
        if (py == ay || py == by) py += 0.00000001
        // There is no crossing when the point lies outside the segment's latitude span or east of
        // both ends.
        if (py > by || py < ay || px > Math.max(ax, bx)) {
            return false
        }
        // A point west of both ends and within the span means the eastward ray must cross.
        if (px < Math.min(ax, bx)) {
            return true
        }
        // Between the ends' longitudes, the point is compared with the segment by slope from a.
        // red is the slope to the point and green is the slope of the segment; red >= green puts
        // the point on the west side. For a at (0, 0), b at (2, 2) as (longitude, latitude) and
        // the point at (0.5, 1): red = 1 / 0.5 = 2 and green = 2 / 2 = 1, so the ray crosses.
        val red = if (ax != px) (py - ay) / (px - ax) else Double.POSITIVE_INFINITY
        val green = if (ax != bx) (by - ay) / (bx - ax) else Double.POSITIVE_INFINITY
        return red >= green
    }

    /**
     * Offsets the outline with the JTS buffer, treating longitude as x and latitude as y. A
     * negative distance shrinks the shape, and the 3 asks for three segments per quarter circle
     * where the offset rounds a corner. Returns every coordinate of the result as LatLng, or an
     * empty list when the buffer leaves nothing.
     */
    private fun inflatePolygon(aOrder: ArrayList<LatLng>, distance: Double): ArrayList<LatLng> {
        val coord = vectorCoordinates2JTS(aOrder)
        // JTS needs a closed ring, so the first coordinate is repeated at the end; createPolygon
        // rejects an open ring.
        coord.add(coord[0])
        val factory = GeometryFactory()
        val inputPolygon = factory.createPolygon(coord.toTypedArray())
        val polygon = inputPolygon.buffer(distance, 3)
        val betterLatLng: MutableList<LatLng> = ArrayList()
        // Coordinates come back as x, y and are swapped into LatLng(latitude, longitude).
        for (c in polygon.coordinates) betterLatLng.add(LatLng(c.y, c.x))
        return betterLatLng as ArrayList<LatLng>
    }

    private fun vectorCoordinates2JTS(betterLatLng: ArrayList<LatLng>): ArrayList<Coordinate> {
        val coord = ArrayList<Coordinate>()
        for (c in betterLatLng) coord.add(Coordinate(c.longitude, c.latitude))
        return coord
    }

    /**
     * Runs one grid calculation: setup on the main thread in onPreExecute, the walk in
     * doInBackground and drawing in onPostExecute. As an inner class it reads and writes the
     * activity's fields directly.
     */
    inner class GetBoundaryTree : AsyncTask<String, Void?, String?>() {
        var client = OkHttpClient()
        var url: String? = null

        /**
         * Shows the loading view and copies the inset and bounding shapes into pathData and
         * pathBoundary before the background walk reads them. It then clears the markers,
         * polylines, lists and position left by the previous run.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
            binding.contentData.layoutLoadingLL.visibility = View.VISIBLE
            // polygonBuffer and boundaryPolygon must be set by now; the calculate click sets both
            // right before execute().
            setPathData(polygonBuffer!!.points)
            setPathBoundary(boundaryPolygon?.points!!)
            getLatLngVerticalList().clear()
            for (i in getMarkerTreeList()) {
                i.remove()
            }
            for (i in getPolylineTreeVerticalList()) {
                i.remove()
            }
            getMarkerTreeList().clear()
            getPolylineTreeVerticalList().clear()
            getModelList().clear()

            setPosition(0)
        }

        /**
         * Fills latLngVerticalList and modelList off the main thread; the returned empty string is
         * only logged later.
         */
        override fun doInBackground(vararg params: String?): String {
            drawBoundary()
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            binding.contentData.layoutLoadingLL.visibility = View.GONE
            mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED

            // Tree markers are drawn only below 500 points; at 500 or more, only the heat map and
            // the count show the result.
            if (getLatLngVerticalList().size < 500){
                for (j in getLatLngVerticalList())
                    addMarkerTree(j)
            }

            // The heat map builder rejects an empty list, so an empty result only clears it.
            if (getLatLngVerticalList().isEmpty()) {
                tileOverlay?.remove()
                tileOverlay = null
            } else {
                addHeatMap(getLatLngVerticalList())
            }
            binding.contentData.areaSizeDetailTV.text = calculateArea(
                this@DataMapCalTree,
                SphericalUtil.computeArea(latLngs)
            )
            binding.contentData.areaFullSizeDetailTV.text = calculateArea(
                this@DataMapCalTree,
                SphericalUtil.computeArea(polygonBuffer?.points)
            )
            // Formats the count with grouping separators and no decimals, so 1234 points read
            // "1,234" in an English locale.
            binding.contentData.treeNumberTV.text =
                "${getString(R.string.item_number)} ${String.format("%,.0f", getLatLngVerticalList().size.toDouble())} ${getString(R.string.tree)}"

            Log.i("Jfkjdkjfkdjfdfdf", getMarkerTreeList().size.toString())
            Log.i("Jfkjdkjfkdjfdfdf", getLatLngVerticalList().size.toString())
            Log.i("CallWebAPI", result!!)
        }

    }

    /**
     * MapView needs each activity lifecycle call passed on to it; these overrides forward them one
     * for one.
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

    fun getPolygonBuffer(): Polygon? {
        return polygonBuffer
    }

    fun setPolygonBuffer(polygonBuffer: Polygon?) {
        this.polygonBuffer = polygonBuffer
    }

    fun getTileOverlay(): TileOverlay? {
        return tileOverlay
    }

    fun setTileOverlay(tileOverlay: TileOverlay?) {
        this.tileOverlay = tileOverlay
    }

    /**
     * Builds a heat map of the kept points and puts it in place of the previous overlay. The
     * colour moves from the first green at intensity 0.2 to the second at 1.
     */
    private fun addHeatMap(latLngs: ArrayList<LatLng>) {
        // Heat Map
        val list = intArrayOf(
            Color.rgb(102, 225, 0),
            Color.rgb(55, 177, 106)
        )
        val startPoints = floatArrayOf(0.2f, 1f)
        val gradient = Gradient(list, startPoints)

        val provider = HeatmapTileProvider.Builder()
            .data(latLngs)
            .gradient(gradient)
            .build()
        // The overlay is 70% opaque, so the map stays visible underneath.
        provider.setOpacity(0.7)

        // The old overlay is cleared and removed first so that runs do not stack heat maps.
        tileOverlay?.clearTileCache()
        tileOverlay?.remove()
        tileOverlay = mMap.addTileOverlay(
            TileOverlayOptions()
                .tileProvider(provider)
        )
    }

    /**
     * One kept grid point and its run group: points with the same position lie on one unbroken
     * stretch of a single grid line.
     */
    data class ModelTree(
        var position : Int = 0,
        var latLng: LatLng
    )

}
