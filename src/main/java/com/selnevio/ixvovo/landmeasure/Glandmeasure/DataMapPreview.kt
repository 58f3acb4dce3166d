/*
 * Shows one measured shape (an area polygon, a polyline, or a set of point markers) on a Google
 * Map under draggable label rows for title, description, location, area and length, and can export
 * the map with those labels as a JPEG. onCreate works out where the shape comes from, database()
 * fills the labels, then the map is requested asynchronously. Drawing waits for the map's loaded
 * callback, because addPolygon returns early until isMapReady is set. The settings dialog changes
 * the show* flags and modelPlant, then reruns setLayout and addPolygon so the screen reflects
 * them. Segment-length markers are kept index-aligned with rotationBaseList so camera bearing
 * changes can counter-rotate them.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.drawToBitmap

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapPreviewBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType.ModelLayerSelect
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType.SelectListener
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.SnapshotReadyCallback
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil

import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * Serves as its own map-ready callback and as the touch listener for the label rows registered in
 * setWidget.
 */
class DataMapPreview : BaseMap(), OnMapReadyCallback, View.OnTouchListener {
    /**
     * Record key. When it is non-null and non-empty, the shape is loaded through functionData
     * instead of from intent extras.
     */
    var id: String? = null
    /**
     * Compared against MARK_TYPE_AREA, MARK_TYPE_LENGTH and MARK_TYPE_POINT. In addPolygon, any
     * value other than area or length is drawn as point markers.
     */
    var markType: String? = null
    var data: String? = null
    /**
     * Symbol bytes passed to createStoreMarkerIcon for each point marker.
     */
    var dataImage: ByteArray? = null
    /**
     * Vertices in drawing order. The order decides which pairs become measured segments in
     * addMarkerCenterLine.
     */
    var latLngs = java.util.ArrayList<LatLng>()
    lateinit var binding: ActivityDataMapPreviewBinding
    /**
     * Source of truth for the title and description text. setLayout rewrites both labels from it.
     */
    var modelPlant = ModelData()
    private lateinit var mapView: MapView
    var showLabelTitle = true
    var showLabelDesc = true
    var showLabelLocation = true
    var showLabelAreaSize = true
    var showLabelLengthSize = true
    var showLabelLength = true
    var showColor = true
    /**
     * Offset between the dragged view's position and the raw finger position at ACTION_DOWN, so
     * the view keeps its grab point while moving.
     */
    var dX = 0f
    var dY = 0f
    /**
     * Last touch action seen. ACTION_UP counts as a tap only if this is still ACTION_DOWN.
     */
    var lastAction = 0
    /**
     * Shared with DialogMapType and onActivityResult, so layers added in either place appear in
     * the same list.
     */
    var modelLayerSelectList: ArrayList<ModelLayerSelect> = ArrayList()

    /**
     * Label markers for segment lengths. Entry i pairs with rotationBaseList[i] whenever
     * showDistanceByLine is on.
     */
    var markerMeasureBetween = ArrayList<Marker>()
    private var rotationBaseList = ArrayList<Float>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // There are three sources for the shape: an "id" extra, a parcelable "dataSelect" extra,
        // or raw "markType" and "data" strings. In the raw case, data!! throws if the "data" extra
        // is absent.
        id = intent.getStringExtra("id")
        if (id == null && intent.getParcelableExtra<Parcelable>("dataSelect") == null){
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        // database() must run before setEvent, because setEvent calls setLayout, which reads
        // modelPlant.
        innitSetting(this)
        database()
        setWidget()
        setEvent()
        initMap(savedInstanceState)

    }

    private fun database() {
        databaseInnit(this)

        // An empty id is treated the same as a missing one.
        if(id == null || id!!.isEmpty()){
            if(intent.getParcelableExtra<Parcelable>("dataSelect") != null){
                modelPlant = intent.getParcelableExtra<Parcelable>("dataSelect") as ModelData
                latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
                markType = modelPlant.markType
                dataImage = modelPlant.symbol
                binding.titleTV.text = modelPlant.name
                binding.descTV.text = modelPlant.detail
            }
        }else{
            modelPlant = functionData.getdataModelById(id)
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
            markType = modelPlant.markType
            dataImage = modelPlant.symbol
            binding.titleTV.text = modelPlant.name
            binding.descTV.text = modelPlant.detail
        }

        // One centre point feeds both the place-name lookup and the GEO label.
        val latLng = getPolygonCenterPoint(latLngs)
        binding.locationTV.text = ""
        // A stored location name skips the lookup. Otherwise the name arrives later through the
        // callback and replaces the blank text set above.
        if(modelPlant.locationName != null && !modelPlant.locationName!!.isEmpty()){
            binding.locationTV.text = modelPlant.locationName
        }else {
            MyLocation.getPlaceName(
                this,
                latLng.latitude,
                latLng.longitude,
                object : MyLocation.SelectListener {
                    override fun onFinish(name: String) {
                        binding.locationTV.text = name
                    }
                })
        }
        binding.latLngTV.text = "GEO: " + latLng.latitude + "," + latLng.longitude
        // markType!! requires that one of the three sources set a mark type.
        binding.lengthTV.text = calculateLength(this, markType!!, latLngs)
        // SphericalUtil.computeArea gives square metres for any mark type. For lines and points,
        // setLayout hides this row.
        binding.areaSizeTV.text = calculateArea(this, SphericalUtil.computeArea(latLngs))
    }

    private fun setWidget() {
        // Only these five rows are draggable. Of these, only the title and description rows also
        // open an editor when tapped (see onTouch).
        binding.titleLL.setOnTouchListener(this)
        binding.descLL.setOnTouchListener(this)
        binding.locationLL.setOnTouchListener(this)
        binding.areaSizeLL.setOnTouchListener(this)
        binding.lengthLL.setOnTouchListener(this)
    }

    private fun setEvent() {
        // Runs with every show flag at its default of true, so the rows initially shown depend
        // only on markType and on whether the name and detail are non-empty.
        setLayout()
        binding.backRL.setOnClickListener { finish() }
        binding.settingEFA.setOnClickListener { dialogSetting() }
        binding.addLayerEFA.setOnClickListener { dialogMapType() }
        binding.previewImageEFA.setOnClickListener { captureScreen() }
    }

    private fun dialogMapType() {
        // Receives the current map type and the shared layer list. Each callback applies its
        // choice directly to mMap.
        DialogMapType(this, mMap.mapType, modelLayerSelectList, object : SelectListener {
            override fun onSelectBaseMap(mapType: Int, layerSelectList: ArrayList<ModelLayerSelect>) {
                mMap.mapType = mapType
            }

            override fun onAddLayer(layerSelectList: ArrayList<ModelLayerSelect>) {
                DialogMapType.MapLayer.addLayer(applicationContext, mMap, layerSelectList)
            }

            override fun onConfigLayer(modelLayerSelect: ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(modelLayerSelect)
            }

            override fun onZoom(modelLayerSelect: ModelLayerSelect) {
                // Layers without a bounding box give the camera nothing to fit, so zoom is skipped
                // for them.
                if(modelLayerSelect.boundingBox != null){
                    centerCameraAnim(mMap, modelLayerSelect.boundingBox!!)
                }
            }

        })
    }

    /**
     * The checkbox listeners write the flags as soon as a box is toggled, even if the dialog is
     * then closed with closeRL. The rows only change, however, when confirm calls setLayout.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun dialogSetting() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_setting_map_preview)
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        val showLabelTitleCB = dialog.findViewById<CheckBox>(R.id.showLabelTitleCB)
        val showLabelDescCB = dialog.findViewById<CheckBox>(R.id.showLabelDescCB)
        val showLabelLocationCB = dialog.findViewById<CheckBox>(R.id.showLabelLocationCB)
        val showLabelAreaSizeCB = dialog.findViewById<CheckBox>(R.id.showLabelAreaSizeCB)
        val showLabelLengthSizeCB = dialog.findViewById<CheckBox>(R.id.showLabelLengthSizeCB)
        val showLabelLengthCB = dialog.findViewById<CheckBox>(R.id.showLabelLengthCB)
        val showColorCB = dialog.findViewById<CheckBox>(R.id.showColorCB)
        val inputNameEdt = dialog.findViewById<EditText>(R.id.inputNameEdt)
        val inputDescEdt = dialog.findViewById<EditText>(R.id.inputDescEdt)
        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val confirmLL = dialog.findViewById<LinearLayout>(R.id.confirmLL)


        //set Text
        showLabelTitleCB.isChecked = showLabelTitle
        showLabelDescCB.isChecked = showLabelDesc
        showLabelLocationCB.isChecked = showLabelLocation
        showLabelAreaSizeCB.isChecked = showLabelAreaSize
        showLabelLengthSizeCB.isChecked = showLabelLengthSize
        showLabelLengthCB.isChecked = showLabelLength
        showColorCB.isChecked = showColor

        // Hides options that have no meaning for the shape. Points keep only the title,
        // description and location choices.
        if(markType == MARK_TYPE_LENGTH){
            showLabelAreaSizeCB.visibility = View.GONE
            showColorCB.visibility = View.GONE
        }else if(markType == MARK_TYPE_POINT){
            showLabelAreaSizeCB.visibility = View.GONE
            showLabelLengthSizeCB.visibility = View.GONE
            showLabelLengthCB.visibility = View.GONE
            showColorCB.visibility = View.GONE
        }

        // Seeded from the label text, so edits made earlier through dialogEditText carry over. On
        // confirm they reach modelPlant.
        inputNameEdt.setText(binding.titleTV.text.toString())
        inputDescEdt.setText(binding.descTV.text.toString())

        //set Widget
        showLabelTitleCB.setOnCheckedChangeListener { _, isChecked ->
            showLabelTitle = isChecked
            if (isChecked) {
                inputNameEdt.visibility = View.VISIBLE
            } else {
                inputNameEdt.visibility = View.GONE
            }
        }
        showLabelDescCB.setOnCheckedChangeListener { _, isChecked ->
            showLabelDesc = isChecked
            if (isChecked) {
                inputDescEdt.visibility = View.VISIBLE
            } else {
                inputDescEdt.visibility = View.GONE
            }
        }
        showLabelLocationCB.setOnCheckedChangeListener { _, isChecked -> showLabelLocation = isChecked }
        showLabelAreaSizeCB.setOnCheckedChangeListener { _, isChecked -> showLabelAreaSize = isChecked }
        showLabelLengthSizeCB.setOnCheckedChangeListener { _, isChecked -> showLabelLengthSize = isChecked }
        showLabelLengthCB.setOnCheckedChangeListener { _, isChecked -> showLabelLength = isChecked }
        showColorCB.setOnCheckedChangeListener { _, isChecked -> showColor = isChecked }

        // Saves the edited text into modelPlant first, because setLayout reads it back. addPolygon
        // then redraws so that showColor and showLabelLength take effect.
        confirmLL.setOnClickListener {
            modelPlant.name = inputNameEdt.text.toString()
            modelPlant.detail = inputDescEdt.text.toString()

            setLayout()
            addPolygon()
            dialog.dismiss()
        }

        closeRL.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    private fun setLayout() {
        // The flags are applied first, and markType then forces rows off. Example: with markType
        // MARK_TYPE_LENGTH and showLabelAreaSize true, areaSizeLL still ends GONE.
        binding.areaSizeLL.visibility = if(showLabelAreaSize) View.VISIBLE else View.GONE
        binding.lengthLL.visibility = if(showLabelLengthSize) View.VISIBLE else View.GONE
        if(markType == MARK_TYPE_LENGTH){
            binding.areaSizeLL.visibility = View.GONE
        }else if(markType == MARK_TYPE_POINT){
            binding.areaSizeLL.visibility = View.GONE
            binding.lengthLL.visibility = View.GONE
        }

        binding.titleLL.visibility = if(showLabelTitle) View.VISIBLE else View.GONE
        binding.descLL.visibility = if(showLabelDesc) View.VISIBLE else View.GONE
        binding.locationLL.visibility = if(showLabelLocation) View.VISIBLE else View.GONE

        // The title row shows only when showLabelTitle is on and the name is non-empty; an empty
        // name hides it.
        if(showLabelTitle && modelPlant.name != null && !modelPlant.name!!.isEmpty()){
            binding.titleLL.visibility = View.VISIBLE
        }else{
            binding.titleLL.visibility = View.GONE
        }

        // The description row follows the same rule as the title row: its flag must be on and its
        // text non-empty.
        if(showLabelDesc && modelPlant.detail != null && !modelPlant.detail!!.isEmpty()){
            binding.descLL.visibility = View.VISIBLE
        }else{
            binding.descLL.visibility = View.GONE
        }

        // Text set on a label only by dialogEditText, without passing through modelPlant, is
        // replaced here on the next setLayout.
        binding.titleTV.text = modelPlant.name
        binding.descTV.text = modelPlant.detail
    }

    private fun captureScreen() {
        // The snapshot is delivered asynchronously, so the composition happens inside the
        // callback.
        val callback: SnapshotReadyCallback = SnapshotReadyCallback { snapshot ->
            try {
                val merge = findViewById<View>(R.id.layoutCapRL)
                merge.isDrawingCacheEnabled = false
                // Renders the label overlay layout to a bitmap. This needs the view to have been
                // laid out already.
                val layoutView = merge.drawToBitmap()

                val w = layoutView.width
                val h = layoutView.height
                // The output takes the overlay's size. The map snapshot is drawn unscaled at the
                // origin, then the labels are drawn over it, so a snapshot of a different size is
                // cropped or leaves uncovered area.
                val bitmap = Bitmap.createBitmap(w, h, layoutView.config!!)
                val canvas = Canvas(bitmap)
                canvas.drawBitmap(snapshot, Matrix(), null)
                canvas.drawBitmap(layoutView, 0f, 0f, null)
                viewImage(bitmap)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        mMap.snapshot(callback)
    }

    private fun viewImage(bmOverlay: Bitmap) {
        // A failed save has already shown a toast in savePreviewBitmap, so this returns without
        // one.
        val file = savePreviewBitmap(bmOverlay) ?: return
        val listModelImage = ArrayList<ModelImage>()
        val modelImage = ModelImage()
        modelImage.createDate = Date().time.toString()
        modelImage.updateDate = Date().time.toString()
        modelImage.imagePath = file.absolutePath
        listModelImage.add(modelImage)

        val intent = Intent(this, PhotoPreview::class.java)
        intent.putExtra("model", listModelImage)
        // The list has exactly one image, so the index passed is 0.
        intent.putExtra("index", listModelImage.lastIndex)
        startActivity(intent)
    }

    /**
     * Writes a JPEG at quality 90 into the "photo_preview" folder under the app cache. The name is
     * a millisecond timestamp, so two captures in the same millisecond share a file. On any
     * exception it shows a toast and returns null.
     */
    private fun savePreviewBitmap(bitmap: Bitmap): File? {
        try {
            val parentDir = File(cacheDir, "photo_preview")
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }

            val outFile = File(parentDir, "preview_${Date().time}.jpg")
            // use closes the stream even when compress throws.
            FileOutputStream(outFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            return outFile
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(applicationContext, getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT).show()
        }
        return null
    }

    /**
     * Changes only the given TextView, not modelPlant. The edit therefore survives setLayout only
     * if the settings dialog is confirmed afterwards.
     */
    private fun dialogEditText(view: TextView, title: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_edit_text_preview)
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val inputEdt = dialog.findViewById<EditText>(R.id.inputEdt)
        val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)


        //set Text
        titleTV.text = title
        inputEdt.setText(view.text.toString())

        //set Widget

        okLL.setOnClickListener {
            view.text = inputEdt.text.toString()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Assigns mapView during onCreate. The lifecycle overrides below dereference it, so this must
     * happen before onStart.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Hybrid is only the starting type. The layer dialog can change it.
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        // Drawing is deferred until the map has finished loading, since addPolygon does nothing
        // before isMapReady.
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            addPolygon()
        }
        // Returning true consumes the click, so the map's default marker behaviour (info window
        // and camera move) does not happen.
        mMap.setOnMarkerClickListener { true }
        mMap.setOnCameraMoveListener {
            // Keeps the segment labels aligned with their lines while the camera rotates.
            if(showDistanceByLine){
               setBalanceViewDistance()
            }
        }
    }

    private fun addPolygon() {
        if (!isMapReady) return
        // Removes everything drawn on the map, including earlier segment markers, before
        // redrawing.
        mMap.clear()
        if (markType == MARK_TYPE_AREA) {
            if (!latLngs.isEmpty()) {
                // Only the fill alpha differs between the branches: colorFillAlpha when coloured,
                // 0 when not. The RGB channels come from colorFill via shifts; for example,
                // "#FF8800" gives 0xFF, 0x88 and 0x00. The stroke is drawn either way.
                if(showColor){
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs).strokeWidth(widthLine)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    colorFillAlpha,
                                    Color.parseColor(colorFill) shr 16 and 0xFF,
                                    Color.parseColor(colorFill) shr 8 and 0xFF,
                                    Color.parseColor(colorFill) and 0xFF
                                )
                            )
                    )
                }else{
                    mMap.addPolygon(
                        PolygonOptions().addAll(latLngs).strokeWidth(widthLine)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    0,
                                    Color.parseColor(colorFill) shr 16 and 0xFF,
                                    Color.parseColor(colorFill) shr 8 and 0xFF,
                                    Color.parseColor(colorFill) and 0xFF
                                )
                            )
                    )
                }
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            if (!latLngs.isEmpty()) {
                mMap.addPolyline(PolylineOptions().addAll(latLngs).width(widthLine).color(Color.parseColor(colorLine)))
            }
        } else {
            // Covers MARK_TYPE_POINT and any other unmatched type: one symbol marker per vertex,
            // visible according to showMarkNumber.
            for (latLng in latLngs) {
                mMap.addMarker(MarkerOptions().position(latLng).visible(showMarkNumber).draggable(true).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerIcon(this, dataImage))))
            }
        }

        if(showLabelLength && markType != MARK_TYPE_POINT){
            addMarkerCenterLine()
        }

        // Refits the camera to the shape after every redraw, so a confirmed settings change also
        // resets the user's panning.
        centerCamera(mMap, latLngs)
    }

    /**
     * For n points, a line gets n-1 segment labels and an area gets n, including the closing
     * segment. For example, three points give labels on 0-1, 1-2 and 2-0 as an area, but only 0-1
     * and 1-2 as a line. Fewer than two points give no labels.
     */
    private fun addMarkerCenterLine() {
        rotationBaseList.clear()
        for (markAny in markerMeasureBetween){
            markAny.remove()
        }
        markerMeasureBetween.clear()
        if(latLngs.size >= 2){
            for(i in latLngs.indices){
                val latLngListTemp = java.util.ArrayList<LatLng>()
                var heading = 0.0
                if(i == latLngs.size - 1){
                    // Closing segment back to the first point only exists for areas
                    if(markType == MARK_TYPE_AREA) {
                        latLngListTemp.add(latLngs[i])
                        latLngListTemp.add(latLngs[0])
                        heading = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    }
                }else{
                    latLngListTemp.add(latLngs[i])
                    latLngListTemp.add(latLngs[i + 1])
                    heading = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }
                // Stays empty for the last point of a non-area shape, so no label is made for it.
                if (!latLngListTemp.isEmpty()) {
                    val centroid = computeCentroid(latLngListTemp)
                    val bitmap = createStoreMarkerCenterLabel(this, false, calculateLength(this, false, latLngListTemp[0], latLngListTemp[1]))
                    if(showDistanceByLine){
                        // computeHeading is measured clockwise from north. Subtracting 90 makes a
                        // segment heading east (90) give rotation 0, so the label text runs along
                        // the segment. This branch keeps the default anchor.
                        markerMeasureBetween.add(mMap.addMarker(MarkerOptions().position(centroid).rotation(heading.toFloat() - 90).icon(BitmapDescriptorFactory.fromBitmap(bitmap))))
                        rotationBaseList.add(heading.toFloat() - 90)
                        setBalanceViewDistance()
                    }else{
                        markerMeasureBetween.add(mMap.addMarker(MarkerOptions().position(centroid).anchor(0.5f ,0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmap))))
                    }
                }
            }

        }
    }

    /**
     * Relies on rotationBaseList holding at least one entry per marker. Subtracting the camera
     * bearing keeps each label aligned with its segment on screen; for example, a base of 0 with
     * bearing 30 gives -30.
     */
    private fun setBalanceViewDistance(){
        var i = 0
        for (marker in markerMeasureBetween) {
            marker.rotation = rotationBaseList[i]  - mMap.cameraPosition.bearing
            i+=1
        }
    }

    /**
     * Averages latitude and longitude arithmetically. For two points this is their coordinate
     * midpoint. An empty list divides by zero and yields NaN.
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        val size = points.size
        var x = 0.0
        var y = 0.0

        for (point in points) {
            x += point.latitude
            y += point.longitude
        }
        return LatLng(x / size, y / size)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes on the toolbar home button and still lets the superclass handle the item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each lifecycle override forwards to mapView, which MapView requires in order to work inside
     * an activity.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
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
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    /**
     * Drag example: view.x=100 and rawX=250 give dX=-150. A later rawX of 300 then places the view
     * at x=150. Returning true consumes every event on these rows.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastAction = event.action
                dX = view.x - event.rawX
                dY = view.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                lastAction = event.action
                val x = event.rawX + dX
                val y = event.rawY + dY
                view.animate()
                    .x(x)
                    .y(y)
                    .setDuration(0)
                    .start()
            }
            // Any MOVE between DOWN and UP, however small, turns the gesture into a drag and
            // suppresses the editor. Only the title and description rows respond to taps.
            MotionEvent.ACTION_UP -> if (lastAction == MotionEvent.ACTION_DOWN) {
                if(view == binding.titleLL){
                    dialogEditText(binding.titleTV, getString(R.string.name))
                }else if(view == binding.descLL){
                    dialogEditText(binding.descTV, getString(R.string.description))
                }
            }
            else -> {
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles the result of an image-layer pick only after the map is ready. The returned
        // overlay's bounding box is asserted non-null and used to animate the camera to it.
        if(requestCode == ADD_LAYER_IMAGE && data != null && isMapReady){
            val intentImageOverlay = DialogMapType.MapLayer.getIntentImageOverlay(mMap, data, modelLayerSelectList)
            centerCameraAnim(mMap, intentImageOverlay.boundingBox!!)
        }
    }
}
