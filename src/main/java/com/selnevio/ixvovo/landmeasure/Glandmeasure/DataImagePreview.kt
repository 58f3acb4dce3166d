/*
 * Shows a measured shape, taken from intent extras or a stored record, on a MapView whose map type
 * ends up as none. It draws the shape's fill, outline, vertex dots and segment-length labels into
 * its own bitmap and shows that bitmap in place of the map. Start-up runs in order: onCreate loads
 * latLngs and markType and resets the settings fields; the map-loaded callback centers the camera,
 * fills the result and location texts, then calls captureScreen to draw. The settings dialog edits
 * the shared settings fields. Its OK and restore buttons run initSettings, setResult and
 * captureScreen again. Confirm renders layoutSnapshotLL to a cached JPEG and opens PhotoPreview
 * with it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CameraGLandMeasureX.SelectCoordinateType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CameraGLandMeasureX.SelectTextSize
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.DataCompassAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataImagePreviewBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * Map projection calls in createPolylineBitmap read the inherited mMap, so drawing may only happen
 * once onMapReady has stored it and the map-loaded callback has fired.
 */
class DataImagePreview() : BaseMap(), OnMapReadyCallback {

    private lateinit var mapView: MapView

    lateinit var binding: ActivityDataImagePreviewBinding
    /**
     * Vertices in drawing order. The loops pair each index i with i + 1, so the order of this list
     * decides the outline and the segment labels.
     */
    var latLngs = ArrayList<LatLng>()
    /**
     * Compared with MARK_TYPE_AREA to decide whether the last point joins back to the first.
     * setResult uses `!!` on it when the length is shown, so a missing value there throws.
     */
    var markType: String? = null

    var modelPlant: ModelData = ModelData()
    var groupId: String? = null
    var id: String? = null
    var dataImage: ByteArray? = null
    var data: String? = null
    var bitmapImage: Bitmap? = null

    /**
     * The settings fields below start with the same defaults that restoreSettings writes. Change
     * both places together, or the restore button will not match a fresh start.
     */
    var isShowLogoApp = true
    var isDistance = true    // true / false
    var distanceTextSize = 10f
    var distanceTextColor = "#ff000000"
    var colorFillSetting = "#ff000000"
    /**
     * Alpha byte from 0 to 255 for the fill. The default 0 makes the fill fully transparent, so
     * only the outline shows until the user raises it.
     */
    var colorFillAlphaSetting = 0
    var colorLineSetting: String = "#ff000000"
    var widthLineSetting: Float = 5f
    var isCompass = true // true / false
    var isCompassSymbol = true // true / false
    /**
     * Drawable resource id. setCompassTypeAdapter marks the selected grid item by comparing it
     * with each option's id, so it must be one of the three ids offered there.
     */
    var compassSymbol = R.drawable.ic_compass_black //R.drawable.ic_compass_black, R.drawable.ic_compass_white, R.drawable.ic_compass_feng_shui
    var isAreaSize = true  // true / false
    var isLength = true // true / false
    var resultTextSize = 15f
    var resultTextColor: String = "#ff000000"
    var isLocation = true // true / false
    var isLocationText = true // true / false
    var isLocationSymbol = true // true / false
    var locationTextSize = 10f
    var locationTextColor: String = "#ff000000"
    /**
     * setLocationDetail matches "geo" and "utm" exactly. Any other value, including "mgrs", falls
     * to the MGRS branch.
     */
    var locationCoordinateType = "geo" // geo / utm / mgrs







    var showLabelLength = true
    var showColor = true
    /**
     * Parallel to rotationBaseList: setBalanceViewDistance reads rotationBaseList[i] for the
     * marker at index i.
     */
    var markerMeasureBetween = ArrayList<Marker>()
    private val rotationBaseList: ArrayList<Float> = ArrayList()

    /**
     * The steps run in a fixed order. Intent data is read before database() can replace it.
     * initMap only starts the async map load. restoreSettings then resets every settings field
     * before initSettings pushes them onto the views. Drawing waits for the map-loaded callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        id = intent.getStringExtra("id")
        // This is the raw-data path, with no record id and no parcelled model. The "data" extra
        // must be present, or `!!` throws here and the activity fails to start.
        if (id == null && intent.getParcelableExtra<ModelData?>("dataSelect") == null) {
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")!!
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        // Setup calls: innitSetting and databaseInnit come from the base class; databaseInnit must
        // run before functionData is used in the id branch.
        innitSetting(this)
        database()
        setWidget()
        setEvent()

        initMap(savedInstanceState)
        restoreSettings()

        initSettings()
    }

    private fun database() {
        databaseInnit(this)
        // Three sources, checked in order: a parcelled ModelData, then raw intent data already
        // parsed in onCreate (the empty branch keeps it), then a lookup by id.
        if (id.isNullOrEmpty() && intent.getParcelableExtra<ModelData?>("dataSelect") != null) {
            modelPlant= (intent.getParcelableExtra("dataSelect")!!)
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng!!)
            markType = modelPlant.markType
            dataImage = modelPlant.symbol
        } else if (id.isNullOrEmpty() && intent.getParcelableExtra<ModelData?>("dataSelect") == null) {

        } else {
            // A non-empty id with no matching record, or a record whose dataLatLng is null, throws
            // through `!!`.
            modelPlant = functionData.getdataModelById(id)!!
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng!!)
            markType = modelPlant.markType
            dataImage = modelPlant.symbol
        }
    }

    private fun setWidget() {

    }

    /**
     * Writes the same values as the field initializers. Both onCreate and the restore button call
     * it, so settings never carry over from a previous session.
     */
    private fun restoreSettings() {
         isShowLogoApp = true
         isDistance = true    // true / false
         distanceTextSize = 10f
         distanceTextColor = "#ff000000"
         colorFillSetting = "#ff000000"
         colorFillAlphaSetting = 0
         colorLineSetting  = "#ff000000"
         widthLineSetting  = 5f
         isCompass = true // true / false
        isCompassSymbol = true // true / false
         compassSymbol = R.drawable.ic_compass_black //R.drawable.ic_compass_black, R.drawable.ic_compass_white, R.drawable.ic_compass_feng_shui
         isAreaSize = true  // true / false
         isLength = true // true / false
         resultTextSize = 15f
         resultTextColor  = "#ff000000"
         isLocation = true // true / false
         isLocationText = true // true / false
         isLocationSymbol = true // true / false
         locationTextSize = 10f
         locationTextColor   = "#ff000000"
         locationCoordinateType = "geo" // geo / utm / mgrs

    }

    /**
     * Only pushes the settings fields onto the overlay views; it changes no text content and draws
     * nothing. Callers must follow it with setResult and captureScreen to bring the picture up to
     * date.
     */
    private fun initSettings() {

        //อื่นๆ
        if (isShowLogoApp) {
            binding.logoAppLL.visibility = View.VISIBLE
        } else {
            binding.logoAppLL.visibility = View.GONE
        }

        //เข็มทิศ
        if (isCompass) {
            binding.layoutCompassSymbolRL.visibility = View.VISIBLE
            if (isCompassSymbol) {
                // Failures while loading the compass image are swallowed. The image view is still
                // made visible and may then show nothing.
                try {
                    Glide.with(this@DataImagePreview).load(compassSymbol)
                        .transform(FitCenter(), RoundedCorners(25)).into(binding.imageCompassIV)
                } catch (e: Exception) {
                }
                binding.imageCompassIV.visibility = View.VISIBLE
            } else {
                binding.imageCompassIV.visibility = View.GONE
            }
        } else {
            binding.layoutCompassSymbolRL.visibility = View.GONE
        }

        //ผลลัพธ์
        if (!isAreaSize && !isLength) {
            binding.resultTV.visibility = View.GONE
        } else {
            binding.resultTV.visibility = View.VISIBLE
            binding.resultTV.textSize = resultTextSize
            // Color.parseColor throws IllegalArgumentException on a malformed string. Every color
            // field must hold a form it accepts, such as "#AARRGGBB".
            binding.resultTV.setTextColor(Color.parseColor(resultTextColor))
        }

        //ตำแหน่ง
        if (isLocation) {
            // Turning off the location text hides both text views, but their size and color are
            // still applied below. Switching the text back on therefore shows the current style.
            if (isLocationText) {
                binding.locationNameTV.visibility = View.VISIBLE
                binding.coordinateGEOTV.visibility = View.VISIBLE
            } else {
                binding.locationNameTV.visibility = View.GONE
                binding.coordinateGEOTV.visibility = View.GONE
            }
            binding.locationNameTV.textSize = locationTextSize
            binding.coordinateGEOTV.textSize = locationTextSize
            binding.locationNameTV.setTextColor(Color.parseColor(locationTextColor))
            binding.coordinateGEOTV.setTextColor(Color.parseColor(locationTextColor))

            binding.layoutLocationLL.visibility = View.VISIBLE
        } else {
            binding.layoutLocationLL.visibility = View.GONE
        }
    }

    private fun setEvent() {
        // Back closes the screen. Settings opens the dialog. Confirm saves whatever
        // layoutSnapshotLL currently shows, so it should follow a finished captureScreen.
        binding.backLL.setOnClickListener {
            finish()
        }
        binding.settingLL.setOnClickListener {
            dialogsSettings()
        }
        binding.confirmLL.setOnClickListener {
            viewImage()
        }
    }

    private fun setResult() {
        // Builds "area/length" when both are on. If both are off the text is left as it was, and
        // initSettings has already hidden the view.
        if (isAreaSize && isLength) {
            binding.resultTV.text =
                "${calculateArea(this, SphericalUtil.computeArea(latLngs))}/${calculateLength(this,markType!!,latLngs)}"
        } else if (isAreaSize) {
            binding.resultTV.text = "${calculateArea(this, SphericalUtil.computeArea(latLngs))}"
        } else if (isLength) {
            binding.resultTV.text = "${calculateLength(this,markType!!,latLngs)}"
        }

        // Runs whichever branch was taken above, so the location texts are refreshed on every
        // result update.
        setLocationDetail()
    }

    private fun setLocationDetail() {
        // The location shown is the plain mean of the vertices, not a point guaranteed to lie
        // inside the shape.
        val centerLatLng = computeCentroid(latLngs)
        binding.coordinateGEOTV.text = when (locationCoordinateType) {
            "geo" -> "GEO(LAT LONG) ${centerLatLng.latitude}, ${centerLatLng.longitude}"
            "utm" -> "UTM ${UTMCoordinateFormatter.format(this,centerLatLng.latitude, centerLatLng.longitude)}"
            else -> "MGRS ${GeoCoordinateConverter().latLon2MGRS(centerLatLng.latitude,centerLatLng.longitude)}"
        }

        // The place name arrives through the listener, so locationNameTV may still show an older
        // name right after this returns.
        MyLocation.getPlaceName(
            this,
            centerLatLng.latitude,
            centerLatLng.longitude,
            object : MyLocation.SelectListener {
                override fun onFinish(name: String) {
                    binding.locationNameTV.text = name
                }
            }
        )
    }

    private fun captureScreen() {

        // The snapshot callback runs later on the map's schedule. Everything inside, including the
        // swap to the drawn image, happens then and not when captureScreen returns.
        mMap.snapshot { snapshot ->
            binding.layoutMapLL.visibility = View.VISIBLE
            binding.layoutImagePreviewLL.visibility = View.GONE
            try {
                findViewById<View>(R.id.layoutCapRL).isDrawingCacheEnabled = false
                // androidx drawToBitmap throws IllegalStateException if the view has not been laid
                // out yet. The catch below then only prints the error and keeps the map layout
                // visible.
                val overlayBitmap = findViewById<View>(R.id.layoutCapRL).drawToBitmap()
                val combinedBitmap = Bitmap.createBitmap(
                    overlayBitmap.width,
                    overlayBitmap.height,
                    overlayBitmap.config!!
                )
                val canvas = Canvas(combinedBitmap)
                canvas.drawBitmap(snapshot, Matrix(), null)
                canvas.drawBitmap(overlayBitmap, 0f, 0f, null)

                // createPolylineBitmap either returns a bitmap or throws, so a normal run always
                // reaches setImage.
                bitmapImage = createPolylineBitmap()
                if (bitmapImage != null) {
                    setImage()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Draws in two passes onto one transparent ARGB bitmap the size of layoutCapRL. Pass one fills
     * the vertex path; pass two draws the edges, vertex dots and length labels on top. Screen
     * positions come from mMap.projection, so the result matches the camera that was current when
     * this runs.
     */
    private fun createPolylineBitmap(): Bitmap? {
        val latLngs: ArrayList<LatLng> = latLngs
        val layoutCapRL = findViewById<View>(R.id.layoutCapRL)
        val bitmap = Bitmap.createBitmap(layoutCapRL.width, layoutCapRL.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = Color.parseColor(colorLineSetting)
            strokeWidth = widthLineSetting
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
        val distancePaint = Paint().apply {
            color = Color.parseColor(distanceTextColor)
            strokeWidth = 2f
            textSize = 20f
            textAlign = Paint.Align.CENTER
        }
        val fillPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor(colorFillSetting)
            // Keeps the RGB of colorFillSetting and replaces its alpha with colorFillAlphaSetting.
            // For example, "#ff3366cc" with alpha 128 gives 0x803366CC. Because infix calls group
            // left to right, each term reads ((c shr n) and 0xFF) shl n. This overrides the color
            // set on the previous line.
            color = (colorFillAlphaSetting shl 24) or
                    ((Color.parseColor(colorFillSetting) shr 16) and 0xFF shl 16) or
                    ((Color.parseColor(colorFillSetting) shr 8) and 0xFF shl 8) or
                    (Color.parseColor(colorFillSetting) and 0xFF)
        }
        val path = Path()
        // Builds one contour: moveTo the first point, lineTo each later one, and lineTo the last
        // point on the final pass. A FILL paint closes an open contour on its own, so the shape is
        // filled for both marker types. With the default alpha 0 the fill cannot be seen.
        for (i in latLngs.indices) {
            if (i + 1 == latLngs.size) {
                val point3 = LatLng(latLngs[0].latitude, latLngs[0].longitude)
                val lastPoint = LatLng(latLngs.last().latitude, latLngs.last().longitude)
                path.lineTo(
                    mMap.projection.toScreenLocation(lastPoint).x.toFloat(),
                    mMap.projection.toScreenLocation(lastPoint).y.toFloat()
                )
            } else {
                val point1 = LatLng(latLngs[i].latitude, latLngs[i].longitude)
                val lastPoint = LatLng(latLngs.last().latitude, latLngs.last().longitude)
                if (path.isEmpty) {
                    path.moveTo(
                        mMap.projection.toScreenLocation(point1).x.toFloat(),
                        mMap.projection.toScreenLocation(point1).y.toFloat()
                    )
                } else {
                    path.lineTo(
                        mMap.projection.toScreenLocation(point1).x.toFloat(),
                        mMap.projection.toScreenLocation(point1).y.toFloat()
                    )
                }
            }
        }
        canvas.drawPath(path, fillPaint)

        // Outline pass. Segment i runs to i+1, and for an area the last pass joins the last point
        // back to the first, closing the ring. Each vertex gets exactly one 5px dot.
        for (i in latLngs.indices) {
            // A fresh Canvas on the same bitmap for each segment, so the rotation applied for one
            // label does not add up across iterations.
            val labelCanvas = Canvas(bitmap)
            if (i + 1 == latLngs.size) {
                val point1 = LatLng(latLngs[0].latitude, latLngs[0].longitude)
                val lastPoint = LatLng(latLngs.last().latitude, latLngs.last().longitude)
                // Only an area joins the last point back to the first. For a line the last pass
                // draws only the final vertex dot.
                if (markType == MARK_TYPE_AREA) {
                    canvas.drawLine(
                        mMap.projection.toScreenLocation(point1).x.toFloat(),
                        mMap.projection.toScreenLocation(point1).y.toFloat(),
                        mMap.projection.toScreenLocation(lastPoint).x.toFloat(),
                        mMap.projection.toScreenLocation(lastPoint).y.toFloat(),
                        paint
                    )
                }
                canvas.drawCircle(
                    mMap.projection.toScreenLocation(lastPoint).x.toFloat(),
                    mMap.projection.toScreenLocation(lastPoint).y.toFloat(),
                    5f,
                    paint
                )
                if (isDistance && markType == MARK_TYPE_AREA) {
                    // The heading here is taken from the first point toward the last, the reverse
                    // of the closing edge's direction, so it is offset by 270 down where the other
                    // edges use 270 up. Example: last point due west of the first, heading(first,
                    // last) = 90, 90 - 270 = -180; the forward heading from last to first is -90,
                    // and -90 + 270 = 180, the same angle.
                    val heading = SphericalUtil.computeHeading(point1, lastPoint)
                    val centerLatLng = computeCentroid(arrayListOf(point1, lastPoint))
                    labelCanvas.rotate(
                        (heading - 270).toFloat(),
                        mMap.projection.toScreenLocation(centerLatLng).x.toFloat(),
                        mMap.projection.toScreenLocation(centerLatLng).y.toFloat()
                    )
                    val bitmapBetweenMarker = createBitmapCenterLabel(
                        this,
                        "${calculateLength(this,false,point1, lastPoint)}",
                        distanceTextSize,
                        distanceTextColor
                    )
                    // The label is centered horizontally on the segment's midpoint and its top
                    // edge sits on the midpoint. In the rotated frame the text hangs just to one
                    // side of the line.
                    labelCanvas.drawBitmap(
                        bitmapBetweenMarker!!,
                        mMap.projection.toScreenLocation(centerLatLng).x.toFloat() - (bitmapBetweenMarker.width / 2),
                        mMap.projection.toScreenLocation(centerLatLng).y.toFloat(),
                        distancePaint
                    )
                }
            } else {
                val point1 = LatLng(latLngs[i].latitude, latLngs[i].longitude)
                val point2 = LatLng(latLngs[i + 1].latitude, latLngs[i + 1].longitude)
                canvas.drawLine(
                    mMap.projection.toScreenLocation(point1).x.toFloat(),
                    mMap.projection.toScreenLocation(point1).y.toFloat(),
                    mMap.projection.toScreenLocation(point2).x.toFloat(),
                    mMap.projection.toScreenLocation(point2).y.toFloat(),
                    paint
                )
                canvas.drawCircle(
                    mMap.projection.toScreenLocation(point1).x.toFloat(),
                    mMap.projection.toScreenLocation(point1).y.toFloat(),
                    5f,
                    paint
                )
                if (isDistance) {
                    val centerLatLng = computeCentroid(arrayListOf(point1, point2))
                    // SphericalUtil headings are degrees clockwise from north, and adding 270
                    // turns the text to run along the segment. Example: a segment heading due east
                    // gives 90 + 270 = 360, so the label stays horizontal.
                    labelCanvas.rotate(
                        (SphericalUtil.computeHeading(point1, point2) + 270).toFloat(),
                        mMap.projection.toScreenLocation(centerLatLng).x.toFloat(),
                        mMap.projection.toScreenLocation(centerLatLng).y.toFloat()
                    )
                    val bitmapBetweenMarker = createBitmapCenterLabel(
                        this,
                        "${calculateLength(this,false,point1, point2)}",
                        distanceTextSize,
                        distanceTextColor
                    )
                    labelCanvas.drawBitmap(
                        bitmapBetweenMarker!!,
                        mMap.projection.toScreenLocation(centerLatLng).x.toFloat() - (bitmapBetweenMarker.width / 2),
                        mMap.projection.toScreenLocation(centerLatLng).y.toFloat(),
                        distancePaint
                    )
                }
            }
        }

        return bitmap
    }

    /**
     * Renders layoutSnapshotLL as it stands right now, with map image and overlays, so it captures
     * whatever captureScreen last produced.
     */
    private fun viewImage() {
        val layoutSnapshotLL = binding.layoutSnapshotLL
        val bitmap = loadBitmapFromView(layoutSnapshotLL)
        if (bitmap != null) {
            val file = savePreviewBitmap(bitmap)
            if (file != null) {
                val intent = Intent(this, PhotoPreview::class.java)
                val list = ArrayList<ModelImage?>()
                val modelImage = ModelImage()
                // Both dates are set to the same current epoch-milliseconds value, stored as a
                // string.
                modelImage.createDate = Date().time.toString()
                modelImage.updateDate = Date().time.toString()
                modelImage.imagePath = file.absolutePath
                list.add(modelImage)
                intent.putExtra("model", list)
                // The list holds exactly one image, so lastIndex is 0 and the preview opens on it.
                intent.putExtra("index", list.lastIndex)
                startActivity(intent)
            }
        }
    }

    /**
     * Writes cacheDir/photo_preview/preview_<millis>.jpg at quality 90. `use` closes the stream
     * even if compress throws. Any failure shows a toast and returns null, and then viewImage does
     * nothing. Two saves within the same millisecond write to the same file name.
     */
    private fun savePreviewBitmap(bitmap: Bitmap): File? {
        try {
            val dir = File(cacheDir, "photo_preview")
            if (!dir.exists()) dir.mkdirs()

            val file = File(dir, "preview_${Date().time}.jpg")

            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            }

            return file
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                getString(R.string.alert_fail_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
        return null
    }

    private fun setImage() {
        // Hides the map layout and shows the drawn bitmap. This is the counterpart of the
        // visibility swap at the start of the snapshot callback.
        binding.layoutMapLL.visibility = View.GONE
        binding.layoutImagePreviewLL.visibility = View.VISIBLE
        binding.imagePreviewIV.setImageBitmap(bitmapImage)
    }

    fun loadBitmapFromView(v: View): Bitmap {
        // Bitmap.createBitmap throws IllegalArgumentException if the view has zero width or
        // height, for example before layout.
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        return b
    }

    /**
     * Builds a new dialog on every call. Changes to colors, text sizes, coordinate type, fill
     * alpha, line width and compass symbol are written to the fields as soon as they are picked,
     * so they persist even if the dialog is closed. The on/off switches are copied into the fields
     * only by OK. Nothing is redrawn until OK or restore.
     */
    private fun dialogsSettings() {
        val d = Dialog(this)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setContentView(R.layout.dialog_image_preview_settings)
        d.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        d.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val okLL = d.findViewById<LinearLayout>(R.id.okLL)
        val restoreSettingsLL = d.findViewById<LinearLayout>(R.id.restoreSettingsLL)
        val closeRL = d.findViewById<RelativeLayout>(R.id.closeRL)
        val isDistanceSW = d.findViewById<Switch>(R.id.isDistanceSW)
        val layoutDistanceLL = d.findViewById<LinearLayout>(R.id.layoutDistanceLL)
        val distanceTextSizeLL = d.findViewById<LinearLayout>(R.id.distanceTextSizeLL)
        val distanceTextSizeTV = d.findViewById<TextView>(R.id.distanceTextSizeTV)
        val distanceTextColorLL = d.findViewById<LinearLayout>(R.id.distanceTextColorLL)
        val distanceTextColorIV = d.findViewById<ImageView>(R.id.distanceTextColorIV)
        val isShowLogoAppSW = d.findViewById<Switch>(R.id.isShowLogoAppSW)
        val colorFillIV = d.findViewById<ImageView>(R.id.colorFillIV)
        val colorFillAlphaSB = d.findViewById<SeekBar>(R.id.colorFillAlphaSB)
        val colorFillAlphaTV = d.findViewById<TextView>(R.id.colorFillAlphaTV)
        val colorLineIV = d.findViewById<ImageView>(R.id.colorLineIV)
        val widthLineSB = d.findViewById<SeekBar>(R.id.widthLineSB)
        val widthLineTV = d.findViewById<TextView>(R.id.widthLineTV)
        val isCompassSymbolSW = d.findViewById<Switch>(R.id.isCompassSymbolSW)
        val isCompassSW = d.findViewById<Switch>(R.id.isCompassSW)
        val layoutCompassLL = d.findViewById<LinearLayout>(R.id.layoutCompassLL)
        val compassRCV = d.findViewById<RecyclerView>(R.id.compassRCV)
        val isAreaSizeSW = d.findViewById<Switch>(R.id.isAreaSizeSW)
        val isLengthSW = d.findViewById<Switch>(R.id.isLengthSW)
        val layoutResultLL = d.findViewById<LinearLayout>(R.id.layoutResultLL)
        val resultTextSizeLL = d.findViewById<LinearLayout>(R.id.resultTextSizeLL)
        val resultTextSizeTV = d.findViewById<TextView>(R.id.resultTextSizeTV)
        val resultTextColorLL = d.findViewById<LinearLayout>(R.id.resultTextColorLL)
        val resultTextColorIV = d.findViewById<ImageView>(R.id.resultTextColorIV)
        val layoutLocationLL = d.findViewById<LinearLayout>(R.id.layoutLocationLL)
        val isLocationSW = d.findViewById<Switch>(R.id.isLocationSW)
        val isLocationTextSW = d.findViewById<Switch>(R.id.isLocationTextSW)
        val isLocationSymbolSW = d.findViewById<Switch>(R.id.isLocationSymbolSW)
        val locationTextSizeLL = d.findViewById<LinearLayout>(R.id.locationTextSizeLL)
        val locationTextSizeTV = d.findViewById<TextView>(R.id.locationTextSizeTV)
        val locationTextColorLL = d.findViewById<LinearLayout>(R.id.locationTextColorLL)
        val locationTextColorIV = d.findViewById<ImageView>(R.id.locationTextColorIV)
        val locationCoordinateTypeLL = d.findViewById<LinearLayout>(R.id.locationCoordinateTypeLL)
        val locationCoordinateTypeTV = d.findViewById<TextView>(R.id.locationCoordinateTypeTV)

        // The switches start from the current fields, so reopening the dialog shows the state last
        // applied with OK, not unsaved switch changes.
        isDistanceSW.isChecked = isDistance
        isShowLogoAppSW.isChecked = isShowLogoApp
        isAreaSizeSW.isChecked = isAreaSize
        isLengthSW.isChecked = isLength
        //----------------------------------------------------------------------------------------------
        Glide.with(this@DataImagePreview).load(ColorDrawable(Color.parseColor(distanceTextColor)))
            .transform(FitCenter(), RoundedCorners(25)).into(distanceTextColorIV)
        Glide.with(this@DataImagePreview).load(ColorDrawable(Color.parseColor(colorFillSetting)))
            .transform(FitCenter(), RoundedCorners(25)).into(colorFillIV)
        Glide.with(this@DataImagePreview).load(ColorDrawable(Color.parseColor(colorLineSetting)))
            .transform(FitCenter(), RoundedCorners(25)).into(colorLineIV)
        Glide.with(this@DataImagePreview).load(ColorDrawable(Color.parseColor(resultTextColor)))
            .transform(FitCenter(), RoundedCorners(25)).into(resultTextColorIV)
        Glide.with(this@DataImagePreview).load(ColorDrawable(Color.parseColor(locationTextColor)))
            .transform(FitCenter(), RoundedCorners(25)).into(locationTextColorIV)
        //----------------------------------------------------------------------------------------------
        distanceTextColorLL.setOnClickListener {
            DialogColors(this@DataImagePreview, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    distanceTextColor = color
                    Glide.with(this@DataImagePreview)
                        .load(ColorDrawable(Color.parseColor(distanceTextColor)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(distanceTextColorIV)
                }
            })
        }
        colorFillIV.setOnClickListener {
            DialogColors(this@DataImagePreview, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    colorFillSetting = color
                    Glide.with(this@DataImagePreview)
                        .load(ColorDrawable(Color.parseColor(colorFillSetting))).transform(
                            FitCenter(), RoundedCorners(25)
                        ).into(colorFillIV)
                }
            })
        }
        colorLineIV.setOnClickListener {
            DialogColors(this@DataImagePreview, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    colorLineSetting = color
                    Glide.with(this@DataImagePreview)
                        .load(ColorDrawable(Color.parseColor(colorLineSetting)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(colorLineIV)
                }
            })
        }
        locationTextColorLL.setOnClickListener {
            DialogColors(this@DataImagePreview, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    locationTextColor = color
                    Glide.with(this@DataImagePreview)
                        .load(ColorDrawable(Color.parseColor(locationTextColor))).transform(
                            FitCenter(), RoundedCorners(25)
                        ).into(locationTextColorIV)
                }
            })
        }
        //----------------------------------------------------------------------------------------------
        locationCoordinateTypeTV.text = SelectCoordinateType(this@DataImagePreview).getName(locationCoordinateType)
        // The pick is stored at once; the new coordinate format shows on screen only after the
        // next setLocationDetail, which OK or restore triggers.
        locationCoordinateTypeLL.setOnClickListener {
            SelectCoordinateType(this@DataImagePreview)
                .dialogChange(locationCoordinateType, object : SelectCoordinateType.SelectListener {
                    @SuppressLint("SetTextI18n")
                    override fun onMyClick(typeId: String, typeName: String) {
                        locationCoordinateType = typeId
                        locationCoordinateTypeTV.text = typeName
                    }

                })
        }
        //----------------------------------------------------------------------------------------------
        if (isCompass) {
            layoutCompassLL.visibility = View.VISIBLE
        } else {
            layoutCompassLL.visibility = View.GONE
        }
        if (isCompassSymbol) {
            compassRCV.visibility = View.VISIBLE
        } else {
            compassRCV.visibility = View.GONE
        }
        if (isLocation) {
            layoutLocationLL.visibility = View.VISIBLE
        } else {
            layoutLocationLL.visibility = View.GONE
        }
        if (isDistance) {
            layoutDistanceLL.visibility = View.VISIBLE
        } else {
            layoutDistanceLL.visibility = View.GONE
        }
        if (isAreaSize || isLength) {
            layoutResultLL.visibility = View.VISIBLE
        } else {
            layoutResultLL.visibility = View.GONE
        }
        //----------------------------------------------------------------------------------------------
        isDistanceSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutDistanceLL.visibility = View.VISIBLE
            } else {
                layoutDistanceLL.visibility = View.GONE
            }
        }
        isCompassSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutCompassLL.visibility = View.VISIBLE
            } else {
                layoutCompassLL.visibility = View.GONE
            }
        }
        isCompassSymbolSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                compassRCV.visibility = View.VISIBLE
            } else {
                compassRCV.visibility = View.GONE
            }
        }
        // The result section depends on both switches, so each listener reads the other switch
        // instead of trusting its own isChecked.
        isAreaSizeSW.setOnCheckedChangeListener { _, isChecked ->
            if (isAreaSizeSW.isChecked || isLengthSW.isChecked) {
                layoutResultLL.visibility = View.VISIBLE
            } else {
                layoutResultLL.visibility = View.GONE
            }
        }
        isLengthSW.setOnCheckedChangeListener { _, isChecked ->
            if (isAreaSizeSW.isChecked || isLengthSW.isChecked) {
                layoutResultLL.visibility = View.VISIBLE
            } else {
                layoutResultLL.visibility = View.GONE
            }
        }
        isLocationSW.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutLocationLL.visibility = View.VISIBLE
            } else {
                layoutLocationLL.visibility = View.GONE
            }
        }
        //----------------------------------------------------------------------------------------------
        distanceTextSizeTV.text = SelectTextSize(this@DataImagePreview).getName(distanceTextSize)
        resultTextSizeTV.text = SelectTextSize(this@DataImagePreview).getName(resultTextSize)
        // These switches get their values after their listeners are attached. A value that differs
        // from the layout's default fires the listener, which sets the same visibility as the
        // block above.
        isCompassSW.isChecked = isCompass
        isCompassSymbolSW.isChecked = isCompassSymbol
        isLocationSW.isChecked = isLocation
        isLocationTextSW.isChecked = isLocationText
        isLocationSymbolSW.isChecked = isLocationSymbol
        locationTextSizeTV.text = SelectTextSize(this@DataImagePreview).getName(locationTextSize)
        //----------------------------------------------------------------------------------------------
        setCompassTypeAdapter(compassRCV)

        var data = colorFillAlphaSetting
        // Shows the 0–255 alpha as a percentage and converts back on change, truncating both ways.
        // Example: 128 becomes progress 50, and moving to 50 stores 127. Merely reopening the
        // dialog does not change the stored value, since no progress event fires.
        colorFillAlphaSB.progress = ((data.toDouble() / 255.0) * 100).toInt()
        colorFillAlphaTV.text = "${colorFillAlphaSB.progress}"
        colorFillAlphaSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                colorFillAlphaTV.text = "$progress"
                // The same local `data` is reused by the line-width listener below. Each listener
                // assigns it before reading it, so they do not disturb each other.
                data = ((progress.toDouble() / 100.0) * 255.0).toInt()
                colorFillAlphaSetting = data
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        data = widthLineSetting.toInt()
        widthLineSB.progress = data
        widthLineTV.text = "${widthLineSB.progress}"
        widthLineSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                data = progress
                // Progress 0 is raised to 1, so the stored stroke width is never zero.
                if (data == 0) {
                    data = 1
                }
                widthLineTV.text = "$data"
                widthLineSetting = data.toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        //----------------------------------------------------------------------------------------------
        distanceTextSizeLL.setOnClickListener {
            SelectTextSize(this@DataImagePreview)
                .dialogChangeTextSize(distanceTextSize, object : SelectTextSize.SelectListener {
                    @SuppressLint("SetTextI18n")
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        distanceTextSize = sizeId
                        distanceTextSizeTV.text = sizeName
                    }

                })


        }
        resultTextSizeLL.setOnClickListener {
            SelectTextSize(this@DataImagePreview)
                .dialogChangeTextSize(resultTextSize, object : SelectTextSize.SelectListener {
                    @SuppressLint("SetTextI18n")
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        resultTextSize = sizeId
                        resultTextSizeTV.text = sizeName
                    }

                })
        }
        resultTextColorLL.setOnClickListener {
            DialogColors(this@DataImagePreview, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    resultTextColor = color
                    Glide.with(this@DataImagePreview)
                        .load(ColorDrawable(Color.parseColor(resultTextColor)))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(resultTextColorIV)
                }
            })
        }
        locationTextSizeLL.setOnClickListener {
            SelectTextSize(this@DataImagePreview)
                .dialogChangeTextSize(locationTextSize, object : SelectTextSize.SelectListener {
                    @SuppressLint("SetTextI18n")
                    override fun onMyClick(sizeId: Float, sizeName: String) {
                        locationTextSize = sizeId
                        locationTextSizeTV.text = sizeName
                    }
                })
        }

        //----------------------------------------------------------------------------------------------
        closeRL.setOnClickListener {
            d.dismiss()
        }
        // Dismisses the dialog first, then copies the switches into the fields and redraws.
        // Overlays, texts and the drawn shape all pick up the new values.
        okLL.setOnClickListener {
            d.dismiss()
            isShowLogoApp = isShowLogoAppSW.isChecked
            isDistance = isDistanceSW.isChecked
            isCompass = isCompassSW.isChecked
            isCompassSymbol = isCompassSymbolSW.isChecked
            isAreaSize = isAreaSizeSW.isChecked
            isLength = isLengthSW.isChecked
            isLocation = isLocationSW.isChecked
            isLocationText = isLocationTextSW.isChecked
            isLocationSymbol = isLocationSymbolSW.isChecked
            initSettings()
            setResult()
            captureScreen()
        }
        // Resets every field, redraws, then opens a fresh dialog so the controls show the
        // defaults.
        restoreSettingsLL.setOnClickListener {
            d.dismiss()
            restoreSettings()
            initSettings()
            setResult()
            captureScreen()
            dialogsSettings()
        }
        //----------------------------------------------------------------------------------------------
        d.show()
    }

    /**
     * Offers three compass symbols in a two-column grid. Picking one writes compassSymbol at once,
     * but the overlay image changes only when initSettings runs again.
     */
    private fun setCompassTypeAdapter(compassRCV: RecyclerView) {
        val data = ArrayList<DataCompassAdapter.ModelCompassType>()
        data.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.black),
                R.drawable.ic_compass_black,
                R.drawable.ic_compass_black,
                compassSymbol == R.drawable.ic_compass_black
            )
        )
        data.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.white),
                R.drawable.ic_compass_white,
                R.drawable.ic_compass_white,
                compassSymbol == R.drawable.ic_compass_white
            )
        )
        data.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.feng_shui),
                R.drawable.ic_compass_feng_shui,
                R.drawable.ic_compass_feng_shui,
                compassSymbol == R.drawable.ic_compass_feng_shui
            )
        )
        compassRCV.adapter = DataCompassAdapter(this,
            this,
            data,
            object : DataCompassAdapter.SelectListener {
                override fun onMyClick(m: DataCompassAdapter.ModelCompassType, position: Int) {
                    compassSymbol = m.compassType!!
                }
            })
        compassRCV.layoutManager =
            GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Forwards the saved state to the MapView and starts the async map load; onMapReady receives
     * the result. mapView is lateinit, so the lifecycle forwards below rely on this having run in
     * onCreate.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // The last assignment wins, so the map shows no base tiles and the drawn bitmap carries
        // the picture.
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        mMap.mapType = GoogleMap.MAP_TYPE_NONE
        // Waits for the loaded callback, not just onMapReady, so the camera and projection are
        // settled before the shape is drawn.
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            centerCamera(mMap, latLngs)
            setResult()
            captureScreen()
        }
        // Returning true consumes marker taps, which suppresses the default info window and camera
        // move.
        mMap.setOnMarkerClickListener { _ -> true }
        mMap.setOnCameraMoveListener {
            // Only in the line-distance mode are marker rotations tied to the camera. Each move
            // re-applies them against the new bearing.
            if (showDistanceByLine) {
                setBalanceViewDistance()
            }
        }
    }

    /**
     * Rebuilds the segment-length markers from scratch: old markers are removed first so none are
     * duplicated. At least two points are needed. The closing edge from last to first gets a
     * marker only for an area.
     */
    private fun addMarkerCenterLine() {
        rotationBaseList.clear()
        for (marker in markerMeasureBetween) {
            marker.remove()
        }
        markerMeasureBetween.clear()
        if (latLngs.size >= 2) {
            for (i in latLngs.indices) {
                val markerBetween = ArrayList<LatLng>()
                val bearing: Double
                if (i == latLngs.size - 1) {
                    if (markType == MARK_TYPE_AREA) {
                        markerBetween.add(latLngs[i])
                        markerBetween.add(latLngs[0])
                        bearing = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    } else {
                        continue
                    }
                } else {
                    markerBetween.add(latLngs[i])
                    markerBetween.add(latLngs[i + 1])
                    bearing = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }
                if (markerBetween.isNotEmpty()) {
                    val center = computeCentroid(markerBetween)
                    val bitmapBetweenMarker = createStoreMarkerCenterLabel(
                        this,
                        false,
                        "${calculateLength(this,false,markerBetween[0], markerBetween[1])}"
                    )
                    if (showDistanceByLine) {

                        // In this mode each marker is rotated to its segment's bearing minus 90.
                        // Example: bearing 90 gives 0. The base value is stored in
                        // rotationBaseList, and each new marker is re-balanced against the camera
                        // as soon as it is added.
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(center)
                                    .rotation(bearing.toFloat() - 90)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            bitmapBetweenMarker
                                        )
                                    )
                            )!!
                        )
                        rotationBaseList.add(bearing.toFloat() - 90)
                        setBalanceViewDistance()
                    } else {
                        // Otherwise the label is centered on the midpoint without rotation, and
                        // nothing is added to rotationBaseList.
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(center)
                                    .anchor(0.5F, 0.5F)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            bitmapBetweenMarker
                                        )
                                    )
                            )!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Subtracts the camera bearing so a rotated label keeps lying along its segment on screen.
     * Example: base 0 with the camera turned to 30 gives a rotation of -30.
     */
    private fun setBalanceViewDistance() {
        for ((i, m) in markerMeasureBetween.withIndex()) {
            m.rotation = rotationBaseList[i] - mMap.cameraPosition.bearing
        }
    }

    /**
     * A plain average of degrees, not a spherical centroid. Example: (10, 100) and (20, 110) give
     * (15, 105). An empty list divides by zero and yields NaN coordinates.
     */
    private fun computeCentroid(points: MutableList<LatLng>): LatLng {
        val size = points.size
        var lat = 0.0
        var lng = 0.0
        for (point in points) {
            lat += point.latitude
            lng += point.longitude
        }
        return LatLng(lat / size, lng / size)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity, and the item is still passed on to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // MapView needs every lifecycle event forwarded by its host to run and release correctly.
        // Each override below only passes its event on.
        mapView.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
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
}
