/*
 * Shows measurement records one at a time on a hybrid Google map, captures each one as an image,
 * and writes those images with the chosen record details into a multi-page PDF under the public
 * Downloads folder. onCreate and database() fill modelDataList from intent extras or the database.
 * Once the map has loaded, addPolygon draws the record at imageCount with its labels. Each confirm
 * press snapshots the map, merges it with the overlay view into imageMap and advances imageCount,
 * so imageMap and modelDataList line up by index. After the last record, the export button checks
 * permission and purchase or key status and runs CreatePDF, which calls createPdf on a background
 * thread and then writePdf.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.drawToBitmap

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapExportPdfBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.min

/**
 * Implements OnMapReadyCallback so that getMapAsync in initMap hands the map to onMapReady. Until
 * that happens, isMapReady keeps addPolygon from drawing anything.
 */
class DataMapExportPDF : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityDataMapExportPdfBinding
    private lateinit var mapView: MapView

    var id: String? = null
    var data: String? = null
    var groupId: String? = null
    var markType: String? = null
    /**
     * Records to export, in page order. Each record gets its own PDF section and needs exactly one
     * captured image at the same index in imageMap.
     */
    var modelDataList: ArrayList<ModelData> = ArrayList()
    var latLngs: ArrayList<LatLng> = ArrayList()
    /**
     * Combined map-plus-overlay images, appended by the snapshot callback in confirm order.
     * createPdf reads imageMap[index] for the record at the same index, and initView empties the
     * list.
     */
    var imageMap: ArrayList<Bitmap> = ArrayList()
    /**
     * Index of the record currently drawn and awaiting capture. The snapshot callback advances it
     * and onPostExecute resets it to 0. It indexes modelDataList in the checkbox listeners,
     * addPolygon calls and the confirm check.
     */
    var imageCount = 0
    /**
     * Logo picked from the camera or gallery. When it is null, createPdf decodes the app's round
     * icon instead.
     */
    var imageBitmap: Bitmap? = null
    var imageFile: File? = null
    /**
     * Longest side of the map image in the PDF, in points (1/72 inch). The label shows 250 as 250
     * / 72 * 2.54 ≈ 8.82 cm. Values above 250 also move the detail text below the image instead of
     * beside it.
     */
    var imageWidth = 250
    /**
     * Font size of PDF detail lines and also the vertical step between them. Headings use 1.25
     * times this value, so 8 gives 10.
     */
    var textSize = 8f
    var showCoordinate = true
    var showLabelLength = true
    var showColor = true
    /**
     * Segment-length label markers, kept so the next redraw can remove them and
     * setBalanceViewDistance can re-rotate them.
     */
    var markerMeasureBetween: ArrayList<Marker> = ArrayList()
    var markerMeasure: ArrayList<Marker> = ArrayList()
    /**
     * Base rotation of each segment label, in the same order as markerMeasureBetween. Entries are
     * added only on the showDistanceByLine path.
     */
    private val rotationBaseList = ArrayList<Float>()
    /**
     * Message from a failed write in writePdf. onPostExecute shows it in an alert and then clears
     * it.
     */
    private var exportError: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDataMapExportPdfBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The first three branches only note which source applies; database() later loads their
        // records. Only the final branch parses a raw point string passed in the intent.
        if (intent.getBooleanExtra("exportAll", false)) {

        } else if (intent.getStringExtra("id").also {
                id = it
            } != null) {

        } else if (intent.getStringArrayListExtra("dataSelectId") != null || intent.hasExtra("dataSelect")) {

        } else {
            markType = intent.getStringExtra("markType")
            // On this path the "data" extra is required; if it is missing, the !! throws and
            // onCreate fails.
            data = intent.getStringExtra("data")!!
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        innitSetting(this)
        // Must fill modelDataList before the map loads, because onMapReady and the checkbox
        // listeners index it with imageCount, so at least one record is needed.
        database()

        setWidget()

        setEvent()

        initMap(savedInstanceState)
    }

    /**
     * Picks the record source in a fixed priority: whole last project, parcelable selection, list
     * of ids, single id, and finally a new unsaved record built from the intent's points. Each
     * source returns as soon as it has added its records.
     */
    private fun database() {
        databaseInnit(this)
        if (intent.getBooleanExtra("exportAll", false)) {
            this.modelDataList = functionData.getModelByProjectIdList(settingProjectLast)
            return
        }
        intent.getParcelableArrayListExtra<ModelData>("dataSelect")?.let { this.modelDataList.addAll(it); return }

        val arrayList = intent.getStringArrayListExtra("dataSelectId")
        if (arrayList != null && arrayList.isNotEmpty()) {
            for (s in arrayList) {
                // Each id is looked up separately, so the export order follows the order of the id
                // list.
                this.modelDataList.add(functionData.getdataModelById(s.toString()))
            }
            return
        }

        if (id != null && id!!.isNotEmpty()) {
            val modelData: ModelData = functionData.getdataModelById(id)
            val dataLatLng = modelData.getDataLatLng()
            // For a single record, its own points and mark type replace anything read from the
            // intent, and initView uses that mark type for the checkboxes.
            this.latLngs = convertStringToLatLngOfRemem(dataLatLng!!)
            this.markType = modelData.getMarkType()
            this.modelDataList.add(modelData)
            return
        }

        var area = ""
        var length = ""
        if (markType == MARK_TYPE_AREA) {
            // Area is stored as the square-metre value SphericalUtil returns, converted to text.
            area = SphericalUtil.computeArea(latLngs).toString()
            // The first point is appended briefly so the perimeter includes the closing side: a
            // square of 4 points is measured over 5 points, giving 4 sides. The point is then
            // removed so latLngs keeps its original size.
            latLngs.add(latLngs[0])
            length = SphericalUtil.computeLength(latLngs).toString()
            latLngs.removeAt(latLngs.size - 1)
        } else if (markType == MARK_TYPE_LENGTH) {
            length = SphericalUtil.computeLength(latLngs).toString()
        }

        // Both dates are set to the current epoch milliseconds as text, which the PDF's
        // create-date line later parses back with toLong.
        val modelData = ModelData()
        modelData.setCreateDate(Date().time.toString())
        modelData.setUpdateDate(Date().time.toString())
        modelData.setDataLatLng(convertLatLngToText(latLngs))
        modelData.setName("")
        modelData.setDetail("")
        modelData.setArea(area)
        modelData.setLength(length)
        modelData.setLocationName("")
        modelData.setGroupId(groupId)
        modelData.setMarkType(markType)
        modelData.setCode("")
        this.modelDataList.add(modelData)
    }

    private fun setWidget() {
        initView()
    }

    /**
     * Resets the screen to the capture step. It clears imageMap, restores the default logo text,
     * turns off the all-points UTM and MGRS lists, and shows the map settings with the confirm
     * button. onPostExecute calls it again, so each export round starts from empty images.
     */
    private fun initView() {
        imageMap.clear()
        binding.logoNameEdt.setText(resources.getString(R.string.app_name))

        binding.showLabelCoordinateUTMCB.isChecked = false
        binding.showLabelCoordinateMGRSCB.isChecked = false

        binding.viewConfigMapLL.visibility = View.VISIBLE
        binding.viewConfigDetailLL.visibility = View.GONE
        binding.confirmImageLL.visibility = View.VISIBLE
        binding.exportLL.visibility = View.GONE

        // Checkbox visibility is decided here from the activity's own markType. addPolygon repeats
        // the same choice for each record's type as records change.
        if (markType == MARK_TYPE_AREA) {
            binding.showCoordinateCB.visibility = View.VISIBLE
            binding.showLabelLengthCB.visibility = View.VISIBLE
            binding.showColorCB.visibility = View.VISIBLE
        } else if (markType == MARK_TYPE_LENGTH) {
            binding.showCoordinateCB.visibility = View.VISIBLE
            binding.showLabelLengthCB.visibility = View.VISIBLE
            binding.showColorCB.visibility = View.GONE
        } else {
            binding.showCoordinateCB.visibility = View.VISIBLE
            binding.showLabelLengthCB.visibility = View.GONE
            binding.showColorCB.visibility = View.GONE
        }
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }

        // Each display toggle stores its flag and redraws the current record right away, so the
        // next snapshot reflects the choice.
        binding.showCoordinateCB.setOnCheckedChangeListener { buttonView, isChecked ->
            this.showCoordinate = isChecked
            addPolygon(modelData = modelDataList[imageCount])
        }

        binding.showLabelLengthCB.setOnCheckedChangeListener { buttonView, isChecked ->
            this.showLabelLength = isChecked
            addPolygon(modelData = modelDataList[imageCount])
        }

        binding.showColorCB.setOnCheckedChangeListener { buttonView, isChecked ->
            this.showColor = isChecked
            addPolygon(modelData = modelDataList[imageCount])
        }

        binding.showLogoCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.selectLogoRL.visibility = View.VISIBLE
            } else {
                binding.selectLogoRL.visibility = View.GONE
            }
        }

        binding.selectLogoRL.setOnClickListener {
            val menuItems = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            menuItems.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    resources.getString(R.string.from_gallery), "", R.drawable.ic_image_black
                )
            )
            menuItems.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    resources.getString(R.string.take_a_photo),
                    "",
                    R.drawable.ic_baseline_camera_alt_black
                )
            )

            val selectListener: BottomSheetMenu.SelectListener =
                object : BottomSheetMenu.SelectListener {
                    override fun onMyClick(
                        m: BottomSheetMenu.ModelMenuBottomSheet,
                        position: Int
                    ) {
                        // Positions follow the insertion order of menuItems above: 0 is the
                        // gallery entry and 1 is the camera entry.
                        if (position == 0) {
                            fromGallery()
                        } else if (position == 1) {
                            takePicture()
                        }
                    }
                }
            BottomSheetMenu(this, menuItems, null, selectListener)
        }

        binding.confirmImageLL.setOnClickListener {
            // The snapshot and merge run in the map's snapshot callback, which advances imageCount
            // itself. This block only switches panels, comparing imageCount with the last index.
            captureScreen()
            // Example: with 3 records, confirming while imageCount is 2 swaps in the detail
            // settings and the export button. Earlier confirms keep the capture panel.
            if (imageCount == modelDataList.size - 1) {
                binding.viewConfigMapLL.visibility = View.GONE
                binding.viewConfigDetailLL.visibility = View.VISIBLE
                binding.confirmImageLL.visibility = View.GONE
                binding.exportLL.visibility = View.VISIBLE
            } else {
                binding.viewConfigMapLL.visibility = View.VISIBLE
                binding.viewConfigDetailLL.visibility = View.GONE
                binding.confirmImageLL.visibility = View.VISIBLE
                binding.exportLL.visibility = View.GONE
            }
        }

        binding.imageWidthSB.progress = imageWidth
        // Shows the initial width in centimetres using 72 points per inch and 2.54 cm per inch.
        binding.imageWidthTV.text = String.format(
            "%.2f", ((binding.imageWidthSB.progress / 72.0) * 2.54)
        ) + " cm"
        binding.imageWidthSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.imageWidthTV.text = String.format(
                    "%.2f",
                    ((progress / 72.0) * 2.54)
                ) + " cm"
                // Only the field changes here; the new width is read when createPdf lays out each
                // image.
                imageWidth = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        binding.textSizeSB.progress = textSize.toInt()
        binding.textSizeTV.text = binding.textSizeSB.progress.toString()
        binding.textSizeSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.textSizeTV.text = progress.toString()
                // Read by createPdf for font sizes and line spacing. Changing it does not redraw
                // the map.
                textSize = progress.toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        binding.exportLL.setOnClickListener {
            // Export starts only after storage permission is granted. Purchased users export
            // directly; others need at least 5 keys, and the toast shows what useKeyAmount(5)
            // returns. With fewer keys, DialogAlertNoKey's onSuccess starts the export.
            Permission.storage(this, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        if (isPurchases(this@DataMapExportPDF)) {
                            CreatePDF().execute()
                        } else {
                            if (getKeyAmount() >= 5) {
                                CreatePDF().execute()
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.remaining_keys) + " x" + useKeyAmount(5),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                DialogAlertNoKey(
                                    this@DataMapExportPDF,
                                    getString(R.string.export_pdf),
                                    R.drawable.ic_file_pdf,
                                    object : DialogAlertNoKey.SelectListener {
                                        override fun onSuccess() {
                                            CreatePDF().execute()
                                        }
                                    }
                                )
                            }
                        }
                        // Returning here skips the permission-denied toast below, which is reached
                        // only when isAllow is false.
                        return
                    }
                    Toast.makeText(
                        this@DataMapExportPDF,
                        resources.getString(R.string.alert_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        }
    }

    private fun captureScreen() {
        // Receives the rendered map bitmap. The overlay view layoutCapRL is drawn to its own
        // bitmap, and the result is sized to that overlay view.
        val callback = GoogleMap.SnapshotReadyCallback { bitmap ->
            try {
                val v: View = findViewById(R.id.layoutCapRL)
                v.isDrawingCacheEnabled = false
                val viewBitmap = v.drawToBitmap()

                val bitmapWidth: Int = viewBitmap.width
                val bitmapHeight: Int = viewBitmap.height
                val combineImages = Bitmap.createBitmap(
                    bitmapWidth,
                    bitmapHeight, viewBitmap.config!!
                )
                // Map snapshot underneath, overlay view on top
                val canvas = Canvas(combineImages)
                // The map is drawn at the origin with an identity matrix and the overlay on top,
                // so transparent parts of the overlay show the map through.
                canvas.drawBitmap(bitmap!!, Matrix(), null)
                canvas.drawBitmap(viewBitmap, 0f, 0f, null)
                // Appending here keeps imageMap in confirm order, matching modelDataList by index.
                imageMap.add(combineImages)
                imageCount++
                addPolygon(modelData = modelDataList[imageCount])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mMap.snapshot(callback)
    }

    /**
     * MapView needs onCreate with the saved state before the lifecycle forwards below take effect.
     * getMapAsync later calls onMapReady.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)

        // The progress dialog stays up until the map's loaded callback in onMapReady hides it.
        showProgressDialog(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        isMapReady = true

        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        // The first record is drawn only after map tiles finish loading, which is also when the
        // progress dialog is dismissed.
        mMap.setOnMapLoadedCallback {
            hideProgressDialog()
            addPolygon(modelData = modelDataList[imageCount])
        }
        // Returning true consumes marker taps, so the map's default info-window and camera
        // reaction does not run.
        googleMap.setOnMarkerClickListener { marker ->
            return@setOnMarkerClickListener true
        }
    }

    /**
     * Redraws one record from scratch. It clears every overlay, draws a polygon, polyline or point
     * markers by mark type, adds segment-length labels and numbered corners for non-point types,
     * and finally calls centerCamera with the record's points.
     */
    private fun addPolygon(modelData: ModelData) {
        if (!isMapReady) {
            return
        }
        if (modelData.getMarkType() == MARK_TYPE_AREA) {
            binding.showCoordinateCB.visibility = View.VISIBLE
            binding.showLabelLengthCB.visibility = View.VISIBLE
            binding.showColorCB.visibility = View.VISIBLE
        } else if (modelData.getMarkType() == MARK_TYPE_LENGTH) {
            binding.showCoordinateCB.visibility = View.VISIBLE
            binding.showLabelLengthCB.visibility = View.VISIBLE
            binding.showColorCB.visibility = View.GONE
        } else {
            binding.showCoordinateCB.visibility = View.VISIBLE
            binding.showLabelLengthCB.visibility = View.GONE
            binding.showColorCB.visibility = View.GONE
        }

        // Shows progress such as "2/5" after the image label when imageCount is 1 and there are
        // five records.
        binding.imageCountTV.text =
            getString(R.string.image) + " " + (imageCount + 1) + "/" + modelDataList.size

        val dataLatLng = modelData.getDataLatLng()
        val list = convertStringToLatLngOfRemem(dataLatLng!!)

        // Clearing the map also removes the markers still listed in markerMeasureBetween and
        // markerMeasure; their lists are reset when the next labels are added.
        mMap.clear()

        if (modelData.getMarkType() == MARK_TYPE_AREA) {
            if (list.isNotEmpty()) {
                // The fill keeps colorFill's RGB channels and takes alpha from colorFillAlpha, or
                // 0 when showColor is off so only the outline shows. For example, 0xFF336699 gives
                // red 0x33, green 0x66 and blue 0x99 through the shifts and masks.
                if (showColor) {
                    mMap.addPolygon(
                        PolygonOptions().addAll(list)
                            .strokeWidth(widthLine.toFloat())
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
                    mMap.addPolygon(
                        PolygonOptions().addAll(list)
                            .strokeWidth(widthLine.toFloat())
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
        } else if (modelData.getMarkType() == MARK_TYPE_LENGTH) {
            if (list.isNotEmpty()) {
                mMap.addPolyline(
                    PolylineOptions()
                        .addAll(list)
                        .width(widthLine.toFloat())
                        .color(Color.parseColor(colorLine))
                )
            }
        } else {
            // A point record places one marker per stored point with the record's symbol icon;
            // their visibility follows showMarkNumber.
            for (latLng in list) {
                mMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .visible(showMarkNumber)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarkerIcon(
                                    this,
                                    modelData.getSymbol()
                                )!!
                            )
                        )
                )
            }
        }
        // Point records get neither segment labels nor numbered corners, whatever the two flags
        // say.
        if (showLabelLength && modelData.getMarkType() != MARK_TYPE_POINT) {
            addMarkerCenterLine(list, modelData)
        }

        if (showCoordinate && modelData.getMarkType() != MARK_TYPE_POINT) {
            addMarker(list)
        }

        centerCamera(mMap, list)
    }

    /**
     * Labels each segment with its length at its midpoint. Segment i runs from point i to point
     * i+1, and the last index adds a closing segment back to point 0 only for areas. Example: 3
     * points give segments 0-1 and 1-2 for a length, and also 2-0 for an area.
     */
    private fun addMarkerCenterLine(latLngs: ArrayList<LatLng>, modelData: ModelData) {
        rotationBaseList.clear()

        for (marker in markerMeasureBetween) {
            marker.remove()
        }
        markerMeasureBetween.clear()

        // Fewer than 2 points produce no labels, though the old labels are still removed above.
        if (latLngs.size >= 2) {
            for (i in latLngs.indices) {
                val latLngBetweens = ArrayList<LatLng>()
                var bearing = 0.0
                if (i == latLngs.size - 1) {
                    // Closing segment only exists for areas
                    if (modelData.getMarkType() == MARK_TYPE_AREA) {
                        latLngBetweens.add(latLngs[i])
                        latLngBetweens.add(latLngs[0])
                        bearing = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    }

                } else {
                    latLngBetweens.add(latLngs[i])
                    latLngBetweens.add(latLngs[i + 1])
                    bearing = SphericalUtil.computeHeading(latLngs[i], latLngs[1 + i])
                }

                // Empty only for the last index of a non-area record, which has no closing
                // segment.
                if (latLngBetweens.isNotEmpty()) {
                    val myPolygonCenter = computeCentroid(latLngBetweens)
                    // The length is measured from the segment's two ends; latLngBetweens always
                    // holds exactly two points here.
                    val distance = calculateLength(this, false, latLngBetweens[0], latLngBetweens[1])
                    val bitmapDistance = createStoreMarkerCenterLabel(this, false, distance)
                    if (showDistanceByLine) {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(myPolygonCenter)
                                    .rotation(bearing.toFloat() - 90)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapDistance))
                            )!!
                        )
                        rotationBaseList.add(bearing.toFloat() - 90)
                        // Called after each label is added, so every label placed so far is
                        // re-rotated against the current camera bearing.
                        setBalanceViewDistance()
                    } else {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(myPolygonCenter)
                                    .anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapDistance))
                            )!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Numbers the points 1 to n in list order. count is incremented before use, so the first
     * marker shows "1".
     */
    private fun addMarker(latLngs: ArrayList<LatLng>) {
        for (marker in markerMeasure) {
            marker.remove()
        }
        markerMeasure.clear()

        var count = 0
        for (latLng in latLngs) {
            count++
            markerMeasure.add(
                mMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createStoreMarker(
                                    count.toString()
                                )!!
                            )
                        )
                )!!
            )
        }
    }

    /**
     * Relies on rotationBaseList matching markerMeasureBetween entry for entry. Subtracting the
     * camera bearing keeps labels along their lines when the map is rotated: base 0 with camera
     * bearing 30 gives -30.
     */
    private fun setBalanceViewDistance() {
        var i = 0
        for (marker in markerMeasureBetween) {
            marker.rotation = (rotationBaseList[i] - mMap.cameraPosition.bearing)
            i++
        }
    }

    /**
     * Plain arithmetic mean of latitudes and longitudes. For the two-point segments passed in,
     * this is the midpoint in degrees. An empty list divides 0.0 by 0 and yields NaN coordinates.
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

    fun openFile(filename: String) {
        try {
            val file = File(filename)
            // The authority packageName + ".provider" has to match a FileProvider declared for
            // this app, or getUriForFile throws and the alert below shows the error.
            val uri = FileProvider.getUriForFile(
                this,  // Context
                packageName + ".provider",  // Authority
                file
            ) // File
            val contentType = contentResolver.getType(uri)!!
            val openFile = Intent(Intent.ACTION_VIEW)
            openFile.setDataAndType(uri, contentType)
            // The read grant lets whichever viewer app handles the intent open the content URI.
            openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(openFile)
        } catch (e: Exception) {
            alertBase(this, getString(R.string.alert), e.toString())
        }
    }

    /**
     * Runs on CreatePDF's background thread. It lays out one A4 page (595 × 842 points) per
     * record: header, map image, general information, then coordinate sections. Long sections
     * spill onto extra pages through checkPage, and the checkbox states are read from binding
     * while it runs.
     */
    private fun createPdf(): String {
        val sdf = SimpleDateFormat("d MMM yyyy HH:mm:ss")

        val document = PdfDocument()
        var numberPage = 0
        var pageInfo: PdfDocument.PageInfo? = null
        var page: PdfDocument.Page? = null
        var canvas: Canvas? = null

        for ((index, modelData) in modelDataList.withIndex()) {
            numberPage++
            val modelExtendedDataList =
                functionExtendedData.getModelListByDataId(modelData.getId().toString())

            val dataLatLng = modelData.getDataLatLng()
            // Replaces the activity's latLngs with this record's points. The area, distance,
            // centre and per-point sections below all read this field.
            this.latLngs = convertStringToLatLngOfRemem(dataLatLng!!)

            // Vertical cursor in points. Each drawn line advances it, so section order on the page
            // follows code order.
            var y = 20f
            val currentWidth = 595
            val currentHeight = 842
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            val resizeBitmap =
                if (imageBitmap != null) imageBitmap else BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_app_round,
                    BitmapFactory.Options().apply {
                        // inScaled = false decodes the icon at its pixel size, without scaling for
                        // screen density.
                        inScaled = false
                    }
                )
            pageInfo = PdfDocument.PageInfo.Builder(currentWidth, currentHeight, numberPage).create()
            page = document.startPage(pageInfo!!)
            canvas = page!!.canvas
            // Starts a new page when the text reaches the bottom margin
            fun checkPage() {
                if (y > currentHeight - 100) {
                    document.finishPage(page!!)
                    pageInfo = PdfDocument.PageInfo.Builder(currentWidth, currentHeight, index + 2).create()
                    page = document.startPage(pageInfo!!)
                    canvas = page!!.canvas
                    y = 50f
                }
            }

            //logo
            if (binding.showLogoCB.isChecked) {
                if (imageBitmap != null) {
                    // A user logo is scaled to 2000 × 2000 and the default icon to 900 × 900, both
                    // drawn at the left margin with the current y as their top.
                    canvas!!.drawBitmap(bitmapSize(resizeBitmap!!, 2000, 2000, 72), 30f, y, paint)
                } else {
                    canvas!!.drawBitmap(bitmapSize(resizeBitmap!!, 900, 900, 72), 30f, y, paint)
                }

                // App Name
                paint.textSize = 15f
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.textAlign = Paint.Align.LEFT
                paint.typeface = ResourcesCompat.getFont(this, R.font.helvethaica)
                y += 20f
                // With a logo, the name is drawn at x 70 to sit beside it; without one it starts
                // at the 30-point margin.
                canvas!!.drawText(binding.logoNameEdt.text.toString(), 70f, y, paint)
            } else {
                // App Name
                paint.textSize = 15f
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.textAlign = Paint.Align.LEFT
                paint.typeface = ResourcesCompat.getFont(this, R.font.helvethaica)
                y += 20f
                canvas!!.drawText(binding.logoNameEdt.text.toString(), 30f, y, paint)
            }

            paint.textAlign = Paint.Align.RIGHT
            y += 30f
            //image
            val bitmapWidth = imageMap[index].width
            val bitmapHeight = imageMap[index].height
            // Fits the image so its longer side is imageWidth, without enlarging past the bitmap's
            // own size, and derives the other side from the aspect ratio. For example, 1080 × 1920
            // with imageWidth 250 gives 140.6 × 250.
            val ratio = bitmapWidth.toFloat() / bitmapHeight.toFloat()
            val widthChild: Float
            val heightChild: Float
            if (bitmapWidth > bitmapHeight) {
                widthChild = min(imageWidth.toFloat(), bitmapWidth.toFloat())
                heightChild = widthChild / ratio
            } else {
                heightChild = min(imageWidth.toFloat(), bitmapHeight.toFloat())
                widthChild = heightChild * ratio
            }
            val src = Rect(0, 0, bitmapWidth, bitmapHeight)
            val dst = RectF(
                30f,
                y,
                widthChild + 30f,
                y + heightChild
            )
            canvas!!.drawBitmap(imageMap[index], src, dst, paint)

            val x: Float
            //general information
            if (imageWidth > 250) {
                y += heightChild + textSize + 10f
                x = 30f
            } else {
                x = 290f
            }
            paint.textSize = textSize * 1.25f
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.textAlign = Paint.Align.LEFT
            canvas!!.drawText(getString(R.string.general_information), x, y, paint)

            // From here each detail line advances y by textSize, and values start 10 points after
            // the measured label width.
            paint.textSize = textSize
            paint.style = Paint.Style.FILL
            if (binding.showLabelCodeCB.isChecked) {
                y += textSize
                var value = modelData.getCode()
                value = if (!value.isNullOrEmpty()) value else "-"
                val valueX = paint.measureText(getString(R.string.code) + " :") + x + 10f
                canvas!!.drawText(getString(R.string.code) + " :", x, y, paint)
                canvas!!.drawText(value.toString(), valueX, y, paint)
            }

            if (binding.showLabelGroupCB.isChecked) {
                y += textSize
                // "-" is shown when the record has no group id or the group lookup returns null;
                // otherwise the group's name is shown.
                val value = if (modelData.getGroupId().isNullOrEmpty() || functionGroup!!
                        .getdataModelByGroupId(modelData.getGroupId()) == null) "-" else
                    functionGroup!!.getdataModelByGroupId(modelData.getGroupId()).getGroupName()
                val valueX = paint.measureText(getString(R.string.group) + " :") + x + 10f
                canvas!!.drawText(getString(R.string.group) + " :", x, y, paint)
                canvas!!.drawText(value.toString(), valueX, y, paint)
            }

            if (binding.showLabelAreaSizeCB.isChecked) {
                // Area appears only for area records, passing SphericalUtil's square-metre value
                // to calculateArea for display text.
                if (modelData.getMarkType() == MARK_TYPE_AREA) {
                    y += textSize
                    val valueX = paint.measureText(getString(R.string.area_size) + " :") + x + 10f
                    canvas!!.drawText(getString(R.string.area_size) + " :", x, y, paint)
                    canvas!!.drawText(
                        calculateArea(this, SphericalUtil.computeArea(latLngs)),
                        valueX,
                        y,
                        paint
                    )
                }
            }

            if (binding.showLabelLengthSizeCB.isChecked) {
                if (modelData.getMarkType() == MARK_TYPE_AREA || modelData.getMarkType() == MARK_TYPE_LENGTH) {
                    y += textSize
                    val valueX = paint.measureText(getString(R.string.distance) + " :") + x + 10f
                    canvas!!.drawText(getString(R.string.distance) + " :", x, y, paint)
                    val s = calculateLength(this, modelData.getMarkType()!!, latLngs)
                    canvas!!.drawText(s, valueX, y, paint)
                }
            }

            //Create Date
            if (binding.showLabelCreateDateCB.isChecked) {
                y += textSize
                val valueX = paint.measureText(getString(R.string.create_date) + " :") + x + 10f
                canvas!!.drawText(getString(R.string.create_date) + " :", x, y, paint)
                val createDate = modelData.getCreateDate()
                // The create date must be epoch milliseconds as text, as database() stores it; any
                // other text makes toLong throw and aborts the export.
                val longTime = createDate!!.toLong()
                canvas!!.drawText(sdf.format(Date(longTime)), valueX, y, paint)
            }

            //Title
            if (binding.showLabelTitleCB.isChecked) {
                y += textSize
                val valueX = paint.measureText(getString(R.string.name) + " :") + x + 10f
                canvas!!.drawText(getString(R.string.name) + " :", x, y, paint)
                canvas!!.drawText(modelData.getName().toString(), valueX, y, paint)
            }

            //Description
            if (binding.showLabelDescCB.isChecked) {
                y += textSize
                val valueX = paint.measureText(getString(R.string.description) + " :") + x + 10f
                canvas!!.drawText(getString(R.string.description) + " :", x, y, paint)
                canvas!!.drawText(modelData.getDetail().toString(), valueX, y, paint)
            }

            //Extended Data
            if (binding.showExtendedDataCB.isChecked) {
                // Extended rows step a fixed 10 points instead of textSize and may break onto a
                // new page before each row.
                for (modelDataExtended in modelExtendedDataList!!) {
                    y += 10f
                    checkPage()
                    val valueX = paint.measureText(modelDataExtended.getName() + " :") + x + 10f
                    canvas!!.drawText(modelDataExtended.getName() + " :", x, y, paint)
                    canvas!!.drawText(modelDataExtended.getValue().toString(), valueX, y, paint)
                }
            }

            //Coordinate
            paint.textSize = textSize * 1.25f
            paint.style = Paint.Style.FILL_AND_STROKE
            y += 30f
            checkPage()
            canvas!!.drawText(getString(R.string.coordinate_data), x, y, paint)

            paint.textSize = textSize
            paint.style = Paint.Style.FILL

            //Location name
            if (binding.showLabelLocationCB.isChecked) {
                // Uses the stored place name when present; otherwise it asks
                // MyLocation.getPlaceName for a name at the polygon's centre point.
                val locationName = if (!modelData.getLocationName().isNullOrEmpty()
                ) modelData.getLocationName()
                else {
                    val myPolygonCenter = getPolygonCenterPoint(latLngs)
                    MyLocation.getPlaceName(
                        this,
                        myPolygonCenter.latitude,
                        myPolygonCenter.longitude
                    )
                }
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas!!.drawText(getString(R.string.place) + " :", x, y, paint)
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL
                canvas!!.drawText(locationName.toString(), x, y, paint)
            }

            //UTM coordinates
            if (binding.showLabelUTMCB.isChecked) {
                val myPolygonCenter = getPolygonCenterPoint(latLngs)
                // Converts only the polygon's centre point. A null result prints "-" instead of
                // zone, easting and northing.
                val utm = UTMCoordinateFormatter.convert(
                    myPolygonCenter.latitude,
                    myPolygonCenter.longitude
                )
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas!!.drawText(getString(R.string.coordinates_utm) + " : ", x, y, paint)
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL
                val coordinateText = if (utm == null) "-" else
                    ("zone=" + UTMCoordinateFormatter.zoneDesignator(
                        this, myPolygonCenter.latitude, utm.zone ) + " " +
                            getString(R.string.value) + "X(East)=" + utm.easting + " " +
                            getString(R.string.value) + "Y(North)=" + utm.northing
                            )

                canvas!!.drawText(coordinateText, x, y, paint)
            }

            //geography
            if (binding.showLabelLatLngCB.isChecked) {
                val myPolygonCenter = getPolygonCenterPoint(latLngs)
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas!!.drawText(getString(R.string.coordinates_geo) + " : ", x, y, paint)
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL
                canvas!!.drawText("Lat=" + myPolygonCenter.latitude + " " +
                        "Long=" + myPolygonCenter.longitude, x, y, paint)
            }

            if (binding.showLabelCoordinateGEOCB.isChecked) {
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas!!.drawText(getString(R.string.coordinates_geo_all) + " : ", x, y, paint)
                paint.style = Paint.Style.FILL
                // One line per stored point, printed in LatLng's own toString form.
                for (latLng in latLngs) {
                    y += textSize
                    checkPage()
                    canvas!!.drawText("$latLng", x, y, paint)
                }
            }

            if (binding.showLabelCoordinateUTMCB.isChecked) {
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas!!.drawText(getString(R.string.coordinates_utm_all) + " : ", x, y, paint)
                paint.style = Paint.Style.FILL
                for (latLng in latLngs) {
                    y += textSize
                    checkPage()

                    // Each point is converted on its own, so one point failing conversion prints
                    // "-" on that line without affecting the others.
                    val utm = UTMCoordinateFormatter.convert(
                        latLng.latitude,
                        latLng.longitude
                    )
                    val coordinateText = if (utm == null) "-" else
                        ("zone=" + UTMCoordinateFormatter.zoneDesignator(
                            this, latLng.latitude, utm.zone) + " " +
                                getString(R.string.value) + "X(East)=" + utm.easting + " " +
                                getString(R.string.value) + "Y(North)=" + utm.northing)

                    canvas!!.drawText(coordinateText, x, y, paint)
                }
            }

            if (binding.showLabelCoordinateMGRSCB.isChecked) {
                y += textSize
                checkPage()
                paint.style = Paint.Style.FILL_AND_STROKE
                canvas!!.drawText(getString(R.string.coordinates_mgrs_all) + " : ", x, y, paint)
                paint.style = Paint.Style.FILL
                for (latLng in latLngs) {
                    y += textSize
                    checkPage()
                    // Each MGRS line joins the longitude zone, the digraph letters, and the
                    // easting and northing values from the converter's model.
                    val mgrs = GeoCoordinateConverter().latLon2MGRSModel(latLng.latitude, latLng.longitude)
                    canvas!!.drawText(
                        mgrs.getLongitudeZoneValue().toString() + mgrs.getDigraphN() + " " +
                                mgrs.getDigraph() + " " + mgrs.getEastingValue() + " " +  mgrs.getNorthingValue(),
                        x,
                        y,
                        paint,
                    )
                }
            }
            // Closes the record's last page, whether that is its first page or one started by
            // checkPage.
            document.finishPage(page!!)
        }

        // Returns the saved file's path, or "" when writing failed.
        return writePdf(document)
    }

    /**
     * Multiplies the input's density only while the scaled copy is made, then restores it. The
     * output is always width × height, so non-square input is stretched.
     */
    private fun bitmapSize(bitmap: Bitmap, width: Int, height: Int, density: Int): Bitmap {
        // Sets the density used for the scaled copy; the bitmap passed in keeps its own density.
        val originalDensity = bitmap.density
        bitmap.density *= density
        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        bitmap.density = originalDensity
        return resizedBitmap
    }

    /**
     * Same scaling as above but leaves density untouched.
     */
    private fun bitmapSize(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * Fixes the width and keeps the aspect ratio: 1000 × 500 with maxWidth 300 gives 300 × 150.
     * The input bitmap's density stays multiplied after this returns.
     */
    private fun resizeBitmap(bitmap: Bitmap?, maxWidth: Int, density: Int): Bitmap {
        val originalWidth = bitmap!!.width
        val originalHeight = bitmap.height
        val newWidth = maxWidth
        val newHeight = Math.round(maxWidth.toFloat() / originalWidth * originalHeight)
        bitmap.density *= density
        return Bitmap.createScaledBitmap(
            bitmap,
            newWidth,
            newHeight,
            true
        )
    }

    /**
     * Loads the file through Compressor within 500 × 500 at quality 100. Any exception, such as an
     * unreadable file, yields null.
     */
    private fun reSizeBitmap(imageFile: File): Bitmap? {
        return try {
            Compressor(this)
                .setMaxWidth(500)
                .setMaxHeight(500)
                .setQuality(100)
                .compressToBitmap(imageFile)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fills the whole target, changing aspect ratio if needed, by drawing the source centred and
     * scaling about the centre. For example, 200 × 100 into 100 × 100 scales x by 0.5 around 50,
     * mapping the source's -50..150 span onto 0..100.
     */
    fun BITMAP_RESIZER(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val ratioX = newWidth.toFloat() / bitmap.width
        val ratioY = newHeight.toFloat() / bitmap.height
        val middleX = newWidth / 2.0f
        val middleY = newHeight / 2.0f
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
        val canvas = Canvas(scaledBitmap)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(
            bitmap,
            middleX - bitmap.width / 2,
            middleY - bitmap.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return scaledBitmap
    }

    private fun writePdf(document: PdfDocument): String {
        val sdf = SimpleDateFormat("yyyy_MM_dd_HHmmss")
        // Files go to a GLandMeasure folder under the public Downloads directory, which is created
        // on first use.
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/GLandMeasure/"
        val myDir = File(path)
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        // The name comes from the current time to the second, so two exports in the same second
        // write to the same path and the second overwrites the first.
        val name = "GLandMeasure_" + sdf.format(Date())
        val file = File("$path$name.pdf")
        try {
            // use closes the stream even when writeTo throws.
            FileOutputStream(file).use { document.writeTo(it) }
        } catch (e: Exception) {
            Log.e("main", "error $e")
            // On failure the document is closed, the error is kept for onPostExecute, and ""
            // signals that nothing was saved.
            document.close()
            exportError = e.toString()
            return ""
        }
        document.close()

        return path + name + ".pdf"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes the screen; the call still falls through to the base
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * MapView does not follow the activity lifecycle by itself, so each callback here and below
     * forwards to the matching MapView method.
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

    fun fromGallery() {
        val pic = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The picked image returns through onActivityResult under RC_UPLOAD_FILE.
        startActivityForResult(pic, RC_UPLOAD_FILE)
    }

    fun takePicture() {
        // The camera writes the full photo to this file through EXTRA_OUTPUT. onActivityResult
        // then reads imageFile back, so it must still hold the same file.
        imageFile = createTempFile(imageFile)
        val pic = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        pic.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(this, packageName + ".provider", imageFile!!)
        )
        startActivityForResult(Intent.createChooser(pic, "Take a picture with"), RC_UPLOAD_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_UPLOAD_CAMERA) {
            // The camera result is used only on RESULT_OK. The gallery branch below checks only
            // that the result intent is non-null.
            if (resultCode == RESULT_OK) {    //Take a picture from camera
                imageBitmap = reSize(imageFile)
                binding.imageLogoIV.setImageBitmap(imageBitmap)
            }
        } else if (requestCode == RC_UPLOAD_FILE) {
            if (null != data) {     //Get Image From Gallery
                imageBitmap =
                    MediaStore.Images.Media.getBitmap(this.contentResolver, data.data)
                binding.imageLogoIV.setImageBitmap(imageBitmap)
            }
        }
    }

    /**
     * Runs createPdf off the main thread, with a progress dialog shown before it starts and
     * handled in onPostExecute.
     */
    inner class CreatePDF : AsyncTask<String?, Void?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog(this@DataMapExportPDF)
        }

        override fun doInBackground(vararg params: String?): String {
            return createPdf()
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // After every export, successful or not, the screen returns to record 0 with imageMap
            // cleared by initView, so another export needs every record captured again.
            imageCount = 0
            initView()
            addPolygon(modelData = modelDataList[imageCount])
            // An empty result is writePdf's failure signal, and the saved error message is shown
            // instead of the success dialog.
            if (result.isNullOrEmpty()) {
                hideProgressDialog()
                alertBase(this@DataMapExportPDF, getString(R.string.alert), exportError.toString())
                exportError = null
                return
            }

            // On success the dialog shows the saved path and offers to open it through openFile.
            val alertDialog = AlertDialog.Builder(this@DataMapExportPDF)
            alertDialog.setTitle(resources.getString(R.string.alert))
            alertDialog.setMessage(getString(R.string.alert_export_complete_in_path) + " " + result)
            alertDialog.setPositiveButton(
                getString(R.string.open_file)
            )
            { _, which ->
                openFile(result!!)
            }
            alertDialog.setNegativeButton(getString(R.string.cancel), null)
            alertDialog.show()
            hideProgressDialog()
        }
    }
}
