/*
 * Shows a live CameraX preview under an overlay of a caption, compass heading, timestamp, weather,
 * location text and a small map of a measured shape, and saves photos that merge the camera frame
 * with that overlay. onCreate reads the intent extras and binds the camera once permission is
 * granted. It then wires the buttons, overlay settings, map, sensors and location client, and the
 * lifecycle methods start and stop the map view, compass sensors and location client in step. A
 * capture copies the encoded frame and snapshots the overlay view on the main thread, then hands
 * both to one background thread that scales, rotates, composites and writes a JPEG to the cache
 * directory before the UI thread records it. Each overlay section appears only when its user
 * toggle and its readiness flag are both true, and initSettings recomputes this after every sensor
 * event, location fix or settings change.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.DataCompassAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityCameraGlandmeasureXBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.common.util.concurrent.ListenableFuture

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Acts as its own map-ready callback, Play services connection listener and fused location
 * listener, so the same instance is passed to getMapAsync, to the GoogleApiClient builder and to
 * requestLocationUpdates.
 */
class CameraGLandMeasureX : BaseMap() , OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    companion object {
        /**
         * Subfolder of the app cache directory that saveCapturedBitmap writes captured JPEGs into;
         * deleteCachedImage removes older ones as the image list rolls over.
         */
        private const val CAMERA_PREVIEW_DIRECTORY = "camera_preview"
    }

    private lateinit var binding: ActivityCameraGlandmeasureXBinding

    private var mLocationRequest: LocationRequest? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocation: Location? = null

    /**
     * Read from the intent; when true, a finished capture is handed back to the caller through
     * setResult and the screen closes instead of opening the preview screen.
     */
    var isExtension = false
    /**
     * Stays false until a location fix arrives while the map is ready; markerOnChangeLocation then
     * sets it, so the weather request and marker placement in onLocationChanged happen once per
     * activity instance.
     */
    var isFirstLocation = false

    var name: String? = null
    var markType: String? = null
    var data: String? = null

    /**
     * Latest fused-provider fix, written on every onLocationChanged and read by the coordinate
     * text, the map marker and the weather request.
     */
    var latLngGPS: LatLng? = null
    var markerOnChangeLocation: Marker? = null
    /**
     * Readiness flags that initSettings combines with the user toggles: the compass flag turns
     * true on the first sensor event and the location flag on the first fix.
     */
    var isCompassReady = false
    /**
     * Last computed heading in degrees, from 0 up to but not including 360, shared by the heading
     * text, the compass image rotation and the direction name.
     */
    var degree = 0f
    var isWeatherReady = false
    var isLocationReady = false

    var circle: Circle? = null

    private lateinit var sensorManager: SensorManager
    lateinit var sensorEventListener: SensorEventListener

    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)
    /**
     * Scratch matrices reused across sensor events: rotationMatrix receives the device rotation,
     * rearCameraMatrix its remapped form, and orientationAngles the azimuth, pitch and roll in
     * radians from getOrientation.
     */
    private val rotationMatrix = FloatArray(9)
    private val rearCameraMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)

    var nameText: String? = null
    /**
     * Starts true, unlike the other readiness flags, so the date-time section can show before any
     * sensor or location data arrives; its text is filled in by each compass event.
     */
    var isDateTimeReady = true
    var isShowLogoApp = true
    var nameTextSize = 15f
    /**
     * Overlay colors are kept as strings and parsed with Color.parseColor each time they are
     * applied; the color pickers always store them as #ff followed by six hex digits.
     */
    var nameTextColor = "#ffffffff"
    var isCompass = true
    var isCompassText = true
    var isCompassSymbol = true
    var compassTextSize = 10f
    var compassTextColor = "#ffffffff"
    var compassSymbol = R.drawable.ic_compass_black
    var isDateTime = true
    var dateTimeTextSize = 15f
    var dateTimeTextColor = "#ffffffff"
    /**
     * Formatter used for the timestamp on every compass event; the date-format dialog replaces it
     * with another instance and restoreSettings resets it.
     */
    var dateTimeStyle = SimpleDateFormat("d MMM yyyy HH:mm:ss")
    var isWeather = true
    var isWeatherText = true
    var isWeatherSymbol = true
    var weatherTextSize = 10f
    var weatherTextColor = "#ffffffff"
    var isLocation = true
    var isLocationText = true
    var isLocationSymbol = true
    var locationTextSize = 10f
    var locationTextColor = "#ffffffff"
    var locationCoordinateType = "geo"
    /**
     * Most recent captures, oldest first; processCapturedPhoto keeps at most three entries and
     * deletes the cache file of any entry it drops.
     */
    var imageList = ArrayList<ModelImage>()

    /**
     * Shape vertices parsed from the data extra; when empty, no shape is drawn and the first fix
     * centres the map at a fixed zoom of 15.
     */
    var latLngs = ArrayList<LatLng>()

    // CameraX
    private val REQUEST_CODE_CAMERA_PERMISSION = 1001
    /**
     * Bound capture use case, or null before binding finishes and after any binding failure;
     * takePhoto and the flash button treat null as camera unavailable.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Kept apart from the use case so the chosen flash mode survives a rebind when startCamera
     * builds a new ImageCapture.
     */
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    /**
     * One worker thread, so decoding and saving of captures run off the main thread and strictly
     * one after another; it is shut down in onDestroy.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    var lensFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Guard against overlapping captures; set on the UI thread by setPhotoCaptureInProgress and
     * cleared on success or on any failure path while the activity is alive.
     */
    private var isCapturingPhoto = false

    // Compass
    private var coordinateSystem = CompassCoordinateSystem.REAR_CAMERA
    /**
     * Chooses how the rotation matrix is read: POCKET_COMPASS gives the heading of the device's
     * top edge with the phone lying flat, REAR_CAMERA the heading of the camera's viewing axis
     * with the phone upright.
     */
    enum class CompassCoordinateSystem {
        POCKET_COMPASS,
        REAR_CAMERA
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraGlandmeasureXBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        //get intent
        isExtension = intent.getBooleanExtra("isExtension", false)
        name = intent.getStringExtra("name")
        markType = intent.getStringExtra("markType")
        data = intent.getStringExtra("data")
        // Only a non-null data extra is parsed into shape vertices; without it latLngs stays empty
        // and addPolygon draws nothing but recentres.
        if (data != null) {
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        //request camera
        Permission.camera(this, object : Permission.SelectListener {
            override fun onListener(isAllow: Boolean) {
                // Camera binding happens only after the permission callback reports a grant; a
                // denial closes the screen and shows a toast.
                if (isAllow) {
                    startCamera()
                } else {
                    finish()
                    Toast.makeText(this@CameraGLandMeasureX, "Camera permission is required", Toast.LENGTH_SHORT).show()
                }
            }
        })

        innitSetting(this)
        database()
        setEvent()
        // restoreSettings must run before initSettings so the first overlay pass uses the
        // defaults, including the caption copied from the name extra.
        restoreSettings()
        initSettings()
        initInfo()
        // The MapView needs the saved state here, before it receives the onStart and onResume
        // calls forwarded further down.
        initMap(savedInstanceState)
        // initSensor and initGPS only obtain the sensor manager and build the location client;
        // listening starts in onResume and onStart.
        initSensor()
        initGPS()
    }

    /**
     * Binds a preview and a fresh ImageCapture to this activity's lifecycle with the current lens
     * and flash mode. Both the permission callback and switchCamera call it; unbindAll first
     * releases any earlier binding so two lenses are never bound at once. imageCapture is
     * published only after a successful bind, so a failed rebind leaves it null rather than
     * pointing at an unbound use case.
     */
    private fun startCamera() {
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

        // getInstance can throw synchronously, in which case there is nothing to bind and capture
        // stays unavailable.
        try {
            cameraProviderFuture = ProcessCameraProvider.getInstance(applicationContext)
        } catch (cause: Exception) {
            imageCapture = null
            Log.e("CameraGLandMeasureX", "Unable to initialize camera provider", cause)
            showPhotoCaptureError()
            return
        }

        // The provider future completes asynchronously; running the listener on the main executor
        // keeps view access and lifecycle binding on the UI thread.
        cameraProviderFuture.addListener(Runnable {
            try {
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)

                val capture = ImageCapture.Builder().setFlashMode(flashMode).build()
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(lensFacing)
                    .build()

                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    capture
                )
                imageCapture = capture

            } catch (e: Exception) {
                imageCapture = null
                Log.e("TAG", "Use case binding failed", e)
                // The listener can fire after the screen has closed, so the toast is skipped for a
                // finishing or destroyed activity.
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this, getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT).show()
                }
            }
        }, ContextCompat.getMainExecutor(this))
    }
    /**
     * Starts one capture and marks it in progress so repeated taps are ignored until
     * processCapturedPhoto or handlePhotoCaptureFailure clears the flag. Every failure, whether
     * thrown by takePicture itself or reported in the callback, goes through
     * handlePhotoCaptureFailure, which also re-enables the shutter.
     */
    private fun takePhoto() {
        if (isCapturingPhoto) {
            return
        }

        // A local copy gives the rest of the method a non-null value even if a rebind reassigns
        // imageCapture meanwhile.
        val capture = imageCapture
        if (capture == null) {
            showPhotoCaptureError()
            return
        }

        setPhotoCaptureInProgress(true)
        try {
            capture.takePicture(ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageCapturedCallback() {
                    override fun onCaptureSuccess(image: ImageProxy) {
                        // Rotation is read first because the ImageProxy must not be touched after
                        // the finally block below closes it.
                        val rotationDegrees = image.imageInfo.rotationDegrees
                        // The buffer is copied into a plain array because the ImageProxy is closed
                        // in finally, after which its planes are no longer valid; closing also
                        // lets the camera deliver later frames. The bytes are later handed to
                        // BitmapFactory, so plane 0 must hold an encoded image.
                        val cameraBytes = try {
                            val buffer = image.planes[0].buffer
                            val bytes = ByteArray(buffer.remaining())
                            buffer.get(bytes)
                            bytes
                        } catch (error: OutOfMemoryError) {
                            handlePhotoCaptureFailure(error)
                            return
                        } catch (error: Exception) {
                            handlePhotoCaptureFailure(error)
                            return
                        } finally {
                            image.close()
                        }

                        // The overlay is rendered here, on the main thread, since view drawing
                        // must happen there; drawToBitmap throws for a view that has not been laid
                        // out, which lands in the generic catch.
                        val overlayBitmap = try {
                            binding.screenSnapRL.isDrawingCacheEnabled = false
                            binding.screenSnapRL.drawToBitmap()
                        } catch (error: OutOfMemoryError) {
                            handlePhotoCaptureFailure(error)
                            return
                        } catch (error: Exception) {
                            handlePhotoCaptureFailure(error)
                            return
                        }

                        // From here processCapturedPhoto owns overlayBitmap and recycles it; the
                        // executor rejects work after its shutdown in onDestroy, so on rejection
                        // the bitmap is recycled here instead.
                        try {
                            cameraExecutor.execute {
                                processCapturedPhoto(cameraBytes, rotationDegrees, overlayBitmap)
                            }
                        } catch (error: RejectedExecutionException) {
                            overlayBitmap.recycle()
                            handlePhotoCaptureFailure(error)
                        }
                    }
                    override fun onError(exc: ImageCaptureException) {
                        handlePhotoCaptureFailure(exc)
                    }
                })
        } catch (error: Exception) {
            handlePhotoCaptureFailure(error)
        }
    }

    /**
     * Runs on cameraExecutor: decodes the frame near the overlay's size, draws it rotated and
     * stretched over the whole output, paints the overlay on top and saves the result. The output
     * always has the overlay's pixel size, so a 1080 by 1920 overlay yields a 1080 by 1920 JPEG
     * whatever the sensor resolution. All three bitmaps can be recycled in finally because the
     * posted UI block uses only the file and the model.
     */
    private fun processCapturedPhoto(
        imageData: ByteArray,
        rotationDegrees: Int,
        overlayBitmap: Bitmap
    ) {
        var cameraBitmap: Bitmap? = null
        var outputBitmap: Bitmap? = null
        try {
            cameraBitmap = decodeCameraBitmap(
                imageData,
                overlayBitmap.width,
                overlayBitmap.height,
                rotationDegrees
            )
            outputBitmap = Bitmap.createBitmap(
                overlayBitmap.width,
                overlayBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(outputBitmap)
            drawCameraBitmap(cameraBitmap, rotationDegrees, canvas)
            // The overlay is drawn second, at the origin, so its text and map sit above the camera
            // image.
            canvas.drawBitmap(overlayBitmap, 0f, 0f, null)

            val photoFile = saveCapturedBitmap(outputBitmap)
            val imageModel = ModelImage().apply {
                createDate = Date().time.toString()
                updateDate = Date().time.toString()
                imagePath = photoFile.absolutePath
            }

            // runOnUiThread posts from this worker thread, so the block runs after the finally
            // below; the image list and views are only touched inside it.
            runOnUiThread {
                // If the screen closed while the photo was processing, the freshly written file
                // has no owner, so it is deleted.
                if (isFinishing || isDestroyed) {
                    photoFile.delete()
                    return@runOnUiThread
                }
                // Caps the list at three: with three entries the oldest is removed and its file
                // deleted before the new one is added, while with two or fewer the new entry is
                // simply appended.
                if (imageList.size > 2) {
                    val removedImage = imageList.removeAt(0)
                    deleteCachedImage(removedImage)
                }

                imageList.add(imageModel)
                setPhotoCaptureInProgress(false)

                if (isExtension) {
                    val intent = Intent()
                    // The cast requires ModelImage to implement Parcelable; the constant is passed
                    // as the result code of setResult.
                    intent.putExtra("model", imageModel as Parcelable)
                    setResult(RC_UPLOAD_CAMERA_GLANDMEASURE, intent)
                    finish()
                } else {
                    viewImage()
                }
            }
        } catch (error: OutOfMemoryError) {
            handlePhotoCaptureFailure(error)
        } catch (error: Exception) {
            handlePhotoCaptureFailure(error)
        } finally {
            // Recycling here covers success and failure alike; the null checks skip bitmaps never
            // created when decoding or allocation failed.
            cameraBitmap?.recycle()
            outputBitmap?.recycle()
            overlayBitmap.recycle()
        }
    }

    /**
     * Maps the four corners of the decoded frame onto the four corners of the canvas with
     * setPolyToPoly, so one matrix both turns the frame upright and scales it to fill the canvas
     * exactly; the aspect ratio is not kept when the two shapes differ.
     */
    private fun drawCameraBitmap(
        bitmap: Bitmap,
        rotationDegrees: Int,
        canvas: Canvas
    ) {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        val canvasWidth = canvas.width.toFloat()
        val canvasHeight = canvas.height.toFloat()

        // Corner order in both arrays is top-left, top-right, bottom-right, bottom-left; each
        // destination list says where those source corners land.
        val source = floatArrayOf(0f, 0f, width, 0f, width, height, 0f, height)
        // Folds any rotation into 0 to 359, for example -90 becomes ((-90 % 360) + 360) % 360 =
        // 270; values other than 90, 180 and 270 are drawn unrotated.
        val destination = when (((rotationDegrees % 360) + 360) % 360) {
            // At 90 degrees the source top-left goes to the canvas top-right and the top-right to
            // the bottom-right, a clockwise quarter turn; 270 is the counter-clockwise
            // counterpart.
            90 -> floatArrayOf(canvasWidth, 0f, canvasWidth, canvasHeight, 0f, canvasHeight, 0f, 0f)
            180 -> floatArrayOf(canvasWidth, canvasHeight, 0f, canvasHeight, 0f, 0f, canvasWidth, 0f)
            270 -> floatArrayOf(0f, canvasHeight, 0f, 0f, canvasWidth, 0f, canvasWidth, canvasHeight)
            else -> floatArrayOf(0f, 0f, canvasWidth, 0f, canvasWidth, canvasHeight, 0f, canvasHeight)
        }
        val matrix = Matrix().apply {
            setPolyToPoly(source, 0, destination, 0, 4)
        }
        // Bitmap filtering smooths the resampling when the frame is scaled up or down to the
        // canvas size.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    /**
     * Picks the largest power-of-two sample size that still leaves the decoded image at least as
     * large as the target on both axes, with width and height swapped for sideways frames.
     * Example: a 4000 by 3000 JPEG, rotation 90 and a 1080 by 1920 overlay give targets 1920 by
     * 1080; at sample 1, 2000 and 1500 clear both, so sample becomes 2; at sample 2, 1000 is below
     * 1920, so the loop stops and the frame decodes at 2000 by 1500.
     */
    private fun decodeCameraBitmap(
        imageData: ByteArray,
        targetWidth: Int,
        targetHeight: Int,
        rotationDegrees: Int
    ): Bitmap {
        val bounds = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // This first pass only fills bounds with the dimensions and allocates no pixels.
        BitmapFactory.decodeByteArray(imageData, 0, imageData.size, bounds)
        // Frames at 90 or 270 degrees lie sideways relative to the overlay, so the overlay's width
        // is compared against the frame's height and the other way round.
        val rotatedTargetWidth = when (rotationDegrees % 180) {
            0 -> targetWidth
            else -> targetHeight
        }
        val rotatedTargetHeight = when (rotationDegrees % 180) {
            0 -> targetHeight
            else -> targetWidth
        }
        var sampleSize = 1
        while (
            bounds.outWidth / 2 / sampleSize >= rotatedTargetWidth &&
            bounds.outHeight / 2 / sampleSize >= rotatedTargetHeight
        ) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
        }
        // BitmapFactory returns null for undecodable data, which is turned into an IOException so
        // the caller's failure path runs.
        val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size, options)
        return bitmap ?: throw IOException("Unable to decode captured image")
    }

    /**
     * Writes a JPEG at quality 80 under the cache preview folder and returns the file, whose name
     * embeds the current time in milliseconds. A failed folder creation and a failed compress both
     * throw IOException, and use closes the stream either way.
     */
    private fun saveCapturedBitmap(bitmap: Bitmap): File {
        val photoDirectory = File(cacheDir, CAMERA_PREVIEW_DIRECTORY)
        if (!photoDirectory.exists() && !photoDirectory.mkdirs()) {
            throw IOException("Unable to create camera preview directory")
        }

        val photoFile = File(photoDirectory, "camera_${System.currentTimeMillis()}.jpg")
        FileOutputStream(photoFile).use { outputStream ->
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)) {
                throw IOException("Unable to save captured image")
            }
        }
        return photoFile
    }

    /**
     * Entries without a file path are left alone; the boolean result of delete is not checked.
     */
    private fun deleteCachedImage(image: ModelImage) {
        val imagePath = image.imagePath
        if (!imagePath.isNullOrEmpty()) {
            File(imagePath).delete()
        }
    }

    /**
     * Callable from any thread: logs, then switches to the UI thread to re-enable the shutter and
     * show a toast, skipping the UI work once the activity is finishing or destroyed.
     */
    private fun handlePhotoCaptureFailure(error: Throwable) {
        Log.e("CameraGLandMeasureX", "Photo capture failed", error)
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                setPhotoCaptureInProgress(false)
                showPhotoCaptureError()
            }
        }
    }

    private fun showPhotoCaptureError() {
        Toast.makeText(this, getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT).show()
    }

    /**
     * Touches views, so it must run on the UI thread; the dimmed, disabled shutter is the visible
     * side of the isCapturingPhoto guard.
     */
    private fun setPhotoCaptureInProgress(inProgress: Boolean) {
        isCapturingPhoto = inProgress
        binding.snapshotRL.isEnabled = !inProgress
        binding.snapshotRL.alpha = if (inProgress) 0.6f else 1f
    }

    private fun database() {
        databaseInnit(this)
    }

    /**
     * A one-pixel black shadow keeps the white overlay text readable over bright camera images.
     * accuracyTV is nullable in the binding, meaning at least one layout configuration lacks it,
     * hence the ?. calls here and in initSettings.
     */
    private fun initInfo() {
        binding.nameTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.headingTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.directionNameTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.timestampTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.tempTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.descriptionTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.locationNameTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.coordinateGEOTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.elevationTV.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        binding.accuracyTV?.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        // The last-photo thumbnail stays hidden until viewImage first has an image to show.
        binding.imageLastRL.visibility = View.GONE
    }

    /**
     * Resets every overlay option to its default and the caption to the name extra; it only
     * changes fields, so callers follow it with initSettings to update the views.
     */
    private fun restoreSettings() {
        isShowLogoApp = true
        nameText = name
        nameTextSize = 15f
        nameTextColor = "#ffffffff"
        isCompass = true
        isCompassText = true
        isCompassSymbol = true
        compassTextSize = 10f
        compassTextColor = "#ffffffff"
        compassSymbol = R.drawable.ic_compass_black
        isDateTime = true
        dateTimeTextSize = 15f
        dateTimeTextColor = "#ffffffff"
        dateTimeStyle = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        isWeather = true
        isWeatherText = true
        isWeatherSymbol = true
        weatherTextSize = 10f
        weatherTextColor  = "#ffffffff"
        isLocation = true
        isLocationText = true
        isLocationSymbol = true
        locationTextSize = 10f
        locationTextColor = "#ffffffff"
        locationCoordinateType = "geo"
    }

    /**
     * Applies the current option fields to the overlay views. The compass, weather and location
     * sections each show only when the toggle and the readiness flag are both true, and inside a
     * section the text and symbol parts are toggled separately. It runs after every compass event,
     * every fix and every settings change, so any field edit becomes visible on the next call.
     */
    private fun initSettings() {
        //app
        binding.nameTV.text = nameText
        binding.nameTV.textSize = nameTextSize
        binding.nameTV.setTextColor(Color.parseColor(nameTextColor))
        if (isShowLogoApp) {
            binding.logoAppLL.visibility = View.VISIBLE
        } else {
            binding.logoAppLL.visibility = View.GONE
        }

        //compass
        if (isCompass && isCompassReady) {
            if (isCompassText) {
                binding.headingTV.visibility = View.VISIBLE
                binding.directionNameTV.visibility = View.VISIBLE
            } else {
                binding.headingTV.visibility = View.GONE
                binding.directionNameTV.visibility = View.GONE
            }
            if (isCompassSymbol) {
                // A Glide failure for the compass image is ignored so the rest of the overlay
                // still updates.
                try {
                    Glide.with(this@CameraGLandMeasureX)
                        .load(compassSymbol)
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(binding.imageCompassIV)
                } catch (e: Exception) { }
                binding.layoutCompassSymbolRL.visibility = View.VISIBLE
            } else {
                binding.layoutCompassSymbolRL.visibility = View.GONE
            }
            // The heading number is drawn at twice the chosen size, so 10 gives 20 for headingTV
            // and 10 for directionNameTV; the weather text follows the same two-to-one rule.
            binding.headingTV.textSize = compassTextSize*2
            binding.directionNameTV.textSize = compassTextSize
            binding.headingTV.setTextColor(Color.parseColor(compassTextColor))
            binding.directionNameTV.setTextColor(Color.parseColor(compassTextColor))
            binding.layoutCompassLL.visibility = View.VISIBLE
        } else {
            binding.layoutCompassLL.visibility = View.GONE
        }

        //date time
        if (isDateTime && isDateTimeReady) {
            // Only size and color are set here; the timestamp text itself is written on each
            // compass event.
            binding.timestampTV.textSize = dateTimeTextSize
            binding.timestampTV.setTextColor(Color.parseColor(dateTimeTextColor))
            binding.layoutDateTimeLL.visibility = View.VISIBLE
        } else {
            binding.layoutDateTimeLL.visibility = View.GONE
        }

        //weather
        if (isWeather && isWeatherReady) {
            if (isWeatherText) {
                binding.tempTV.visibility = View.VISIBLE
                binding.descriptionTV.visibility = View.VISIBLE
            } else {
                binding.tempTV.visibility = View.GONE
                binding.descriptionTV.visibility = View.GONE
            }
            if (isWeatherSymbol) {
                binding.weatherImageIV.visibility = View.VISIBLE
            } else {
                binding.weatherImageIV.visibility = View.GONE
            }
            binding.tempTV.textSize = weatherTextSize*2
            binding.descriptionTV.textSize = weatherTextSize
            binding.tempTV.setTextColor(Color.parseColor(weatherTextColor))
            binding.descriptionTV.setTextColor(Color.parseColor(weatherTextColor))
            binding.layoutWeatherLL.visibility = View.VISIBLE
        } else {
            binding.layoutWeatherLL.visibility = View.GONE
        }

        //location
        if (isLocation && isLocationReady) {
            if (isLocationText) {
                binding.locationNameTV.visibility = View.VISIBLE
                binding.coordinateGEOTV.visibility = View.VISIBLE
                binding.elevationTV.visibility = View.VISIBLE
                binding.accuracyTV?.visibility = View.VISIBLE
            } else {
                binding.locationNameTV.visibility = View.GONE
                binding.coordinateGEOTV.visibility = View.GONE
                binding.elevationTV.visibility = View.GONE
                binding.accuracyTV?.visibility = View.GONE
            }
            if (isLocationSymbol) {
                binding.mapCV.visibility = View.VISIBLE
            } else {
                binding.mapCV.visibility = View.GONE
            }
            // All location lines scale from one setting: a size of 10 gives 15 for the place name,
            // 12 for the coordinates and 13 for elevation and accuracy.
            binding.locationNameTV.textSize = 1.5f*locationTextSize
            binding.coordinateGEOTV.textSize = 1.2f*locationTextSize
            binding.elevationTV.textSize = 1.3f*locationTextSize
            binding.accuracyTV?.textSize = 1.3f*locationTextSize
            binding.locationNameTV.setTextColor(Color.parseColor(locationTextColor))
            binding.coordinateGEOTV.setTextColor(Color.parseColor(locationTextColor))
            binding.elevationTV.setTextColor(Color.parseColor(locationTextColor))
            binding.accuracyTV?.setTextColor(Color.parseColor(locationTextColor))
            binding.layoutLocationLL.visibility = View.VISIBLE
        } else {
            binding.layoutLocationLL.visibility = View.GONE
        }
    }

    //Start compass==============================================
    private fun initSensor() {
        // The non-null assertion throws if the system returns no SensorManager; sensors are
        // registered later, in onResume.
        sensorManager = ContextCompat.getSystemService(this, SensorManager::class.java)!!
    }

    /**
     * Registers one listener for the magnetic field, accelerometer and rotation vector sensors; a
     * sensor missing on the device is skipped by the null check.
     */
    private fun startCompassSensors() {
        // A new listener is created on each resume. stopCompassSensors unregisters the current one
        // from all three sensors at once.
        sensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Only rotation vector events refresh the orientation; events from the other two
                // sensors fall through and redraw the heading from the last stored angles.
                if (event.sensor?.type == Sensor.TYPE_ROTATION_VECTOR) {
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)

                    when (coordinateSystem) {
                        CompassCoordinateSystem.POCKET_COMPASS -> {
                            SensorManager.getOrientation(rotationMatrix, orientationAngles)
                        }

                        // Remapping the Y axis onto the device Z axis makes the azimuth follow the
                        // camera's viewing axis when the phone is held upright rather than lying
                        // flat.
                        CompassCoordinateSystem.REAR_CAMERA -> {
                            SensorManager.remapCoordinateSystem(
                                rotationMatrix,
                                SensorManager.AXIS_X,
                                SensorManager.AXIS_Z,
                                rearCameraMatrix
                            )
                            SensorManager.getOrientation(rearCameraMatrix, orientationAngles)
                        }
                    }
                }
                val rotateAnimation = RotateAnimation(
                    degree,
                    360f - degree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotateAnimation.duration = 210
                rotateAnimation.interpolator = LinearInterpolator()
                // The front lens faces the other way, so its heading is shifted by 180: a rear
                // heading of 270 becomes (270 + 180) % 360 = 90.
                degree = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                    (azimuthToDegrees(orientationAngles[0]) + 180.0f) % 360.0f
                } else {
                    azimuthToDegrees(orientationAngles[0])
                }
                binding.headingTV.text = "${degree.toInt()}°"
                // The symbol turns against the heading, so at a heading of 90 it is rotated to 270
                // and its north mark keeps pointing north.
                binding.imageCompassIV.rotation = 360f - degree
                setViewDirectionName()

                // The timestamp refreshes at the sensor rate, so it only ticks while the compass
                // sensors are registered between onResume and onPause.
                binding.timestampTV.text = "${dateTimeStyle.format(Date())}"
                // Marking the compass ready and calling initSettings on every event makes the
                // compass section appear with the first reading and re-applies all overlay options
                // each time.
                isCompassReady = true
                initSettings()
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

            }
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
            sensorManager.registerListener(sensorEventListener, magneticField, SensorManager.SENSOR_DELAY_NORMAL)
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            sensorManager.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.also { rotation ->
            sensorManager.registerListener(sensorEventListener, rotation, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Converts getOrientation's azimuth, in radians between -pi and pi, to 0 up to 360 degrees;
     * for example -pi/2 gives -90 + 360 = 270, and 270 % 360 stays 270.
     */
    fun azimuthToDegrees(azimuth: Float): Float {
        return ((Math.toDegrees(azimuth.toDouble()) + 360) % 360).toFloat()
    }

    /**
     * Maps the heading to one of eight 45-degree sectors centred on the compass points. Ranges are
     * closed and the first match wins, so a boundary such as 22.5 reads as north and 67.5 as
     * northeast; the empty else only catches values outside 0 to 360.
     */
    private fun setViewDirectionName() {
        binding.directionNameTV.text = when (degree.toDouble()) {
            in 337.5..360.0 -> getString(R.string.north)
            in 0.0..22.5 -> getString(R.string.north)
            in 22.5..67.5 -> getString(R.string.northeast)
            in 67.5..112.5 -> getString(R.string.east)
            in 112.5..157.5 -> getString(R.string.southeast)
            in 157.5..202.5 -> getString(R.string.south)
            in 202.5..247.5 -> getString(R.string.southwest)
            in 247.5..292.5 -> getString(R.string.west)
            in 292.5..337.5 -> getString(R.string.northwest)
            else -> ""
        }
        binding.directionNameTV.visibility = View.VISIBLE
    }

    private fun stopCompassSensors() {
        sensorManager.unregisterListener(sensorEventListener)
    }
    //End compass==============================================

    //Start location==============================================
    var accuracy = 0.0

    /**
     * Builds the Play services client that drives location; it connects in onStart and disconnects
     * in onStop, and onConnected starts the actual updates.
     */
    private fun initGPS() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Called each time the client connects, so updates are requested again after every onStart.
     * With fine or coarse permission it reads the last known fix into mLocation; that field is
     * assigned only here, so the settings dialog's coordinate-type change replays this
     * connection-time fix.
     */
    override fun onConnected(bundle: Bundle?) {
        startLocationUpdates()

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            val client = mGoogleApiClient
            if (client != null) {
                mLocation = LocationServices.FusedLocationApi.getLastLocation(client)
                if (mLocation == null) {
                    startLocationUpdates()
                }
                if (mLocation != null) {
                    mLocation!!.latitude
                    mLocation!!.longitude
                }
            }
        }
    }

    /**
     * Reconnects at once when the connection is suspended; a failed connection is ignored, so the
     * location section simply stays hidden.
     */
    override fun onConnectionSuspended(i: Int) {
        mGoogleApiClient!!.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    /**
     * Called by the fused provider about once a second and also directly by the settings dialog.
     * It rewrites the coordinate text in the chosen format, the elevation and accuracy lines and,
     * through a callback, the place name, then marks location ready so initSettings shows the
     * section.
     */
    override fun onLocationChanged(location: Location) {
        latLngGPS = LatLng(location.latitude, location.longitude)

        // The weather request and map marker run only for the first fix that arrives after the map
        // has loaded; earlier fixes skip them and later fixes leave the marker where it was first
        // placed.
        if (!isFirstLocation && isMapReady) {
            GetWeather().execute()
            markerOnChangeLocation(location)
        }

        // geo prints raw latitude and longitude, utm prints zone, easting and northing or "UTM -"
        // when the converter returns null, and any other id, including mgrs, falls through to
        // MGRS.
        binding.coordinateGEOTV.text = when (locationCoordinateType) {
            "geo" -> "GEO(LAT LONG) ${latLngGPS!!.latitude}, ${latLngGPS!!.longitude}"
            "utm" -> {
                val utm = UTMCoordinateFormatter.convert(
                    latLngGPS!!.latitude,
                    latLngGPS!!.longitude
                )
                if (utm == null) {
                    "UTM -"
                } else {
                    "UTM ${
                        UTMCoordinateFormatter.zoneDesignator(
                            this,
                            latLngGPS!!.latitude,
                            utm.zone
                        )
                    } X:${utm.easting} Y:${utm.northing}"
                }
            }
            else -> {
                val converter = GeoCoordinateConverter()
                "MGRS ${converter.latLon2MGRS(latLngGPS!!.latitude, latLngGPS!!.longitude)}"
            }
        }
        // Altitude is truncated toward zero, so 12.9 meters shows as 12; accuracy is printed
        // unrounded.
        binding.elevationTV.text = "${getString(R.string.height)} ${location.altitude.toInt()} ${getString(R.string.meters)}"
        binding.accuracyTV?.text = "${getString(R.string.accuracy)} ${location.accuracy} ${getString(R.string.meters)}"

        MyLocation.getPlaceName(this, latLngGPS!!.latitude, latLngGPS!!.longitude, object : MyLocation.SelectListener {
            override fun onFinish(name: String) {
                binding.locationNameTV.text = name
            }
        })

        isLocationReady = true
        initSettings()
    }

    /**
     * Removes the previous location marker and accuracy circle before adding new ones, so at most
     * one of each is on the map. The circle radius is the fix accuracy in meters, so an accuracy
     * of 8 draws an 8 meter circle.
     */
    private fun markerOnChangeLocation(location: Location) {
        if (!isMapReady) return
        if (markerOnChangeLocation != null) {
            markerOnChangeLocation!!.remove()
        }
        if (circle != null) {
            circle!!.remove()
        }
        val storeIcon = createStoreMarkerLocation(location, true)

        markerOnChangeLocation = mMap.addMarker(
            MarkerOptions()
                .position(latLngGPS!!)
                .icon(BitmapDescriptorFactory.fromBitmap(storeIcon)))

        circle = mMap.addCircle(
            CircleOptions()
                .center(LatLng(location.latitude, location.longitude))
                .strokeColor(resources.getColor(R.color.colorGreen))
                .strokeWidth(2f)
                .fillColor(resources.getColor(R.color.colorGreenAlpha))
                .radius(location.accuracy.toDouble())
        )

        // With no shape the camera centres on the fix at zoom 15; with a shape it centres on the
        // fix one level further out than the current zoom, for example 16 becomes 15.
        if (latLngs.isEmpty()) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngGPS, 15F))
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngGPS, mMap.cameraPosition.zoom - 1.0f))
        }

        isFirstLocation = true
    }
    /**
     * Asks for high-accuracy fixes with both the normal and the fastest interval at 1000 ms;
     * without fine or coarse permission nothing is registered and no fixes arrive.
     */
    protected fun startLocationUpdates() {
        // Create the location request
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000.toLong()) // Update location every second
            .setFastestInterval(1000)
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) {
            if (mLocationRequest != null && mGoogleApiClient != null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient!!,
                    mLocationRequest!!,
                    this
                )
            }
        }
    }
    private lateinit var locationManager: LocationManager
    //End location==============================================




    private fun initMap(savedInstanceState: Bundle?) {
        // MapView needs each lifecycle callback forwarded: onCreate here, the rest from the
        // activity's own lifecycle methods below.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.isClickable = false
        binding.mapView.getMapAsync(this)
    }

    /**
     * Sets a hybrid map with the toolbar off and a fixed starting camera at zoom 15 until the
     * first fix recentres it. isMapReady turns true only once the map has loaded, which is what
     * onLocationChanged waits for before placing the marker.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        mMap.uiSettings.isMapToolbarEnabled = false
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(12.23123, 103.00000),
                15f
            )
        )
        mMap.setOnMapLoadedCallback {
            isMapReady = true
            addPolygon()
        }
        // Returning true consumes marker taps, so the map neither opens an info window nor moves
        // the camera.
        mMap.setOnMarkerClickListener { marker ->
            true
        }
    }

    /**
     * Draws the stored shape according to markType: a filled polygon for areas, a polyline for
     * lengths, otherwise one centred, draggable marker per vertex that is visible only when
     * showMarkNumber is true. clear runs first and removes everything on the map, so any later
     * call would also remove the location marker and circle.
     */
    private fun addPolygon() {
        mMap.clear()
        when (markType) {
            MARK_TYPE_AREA -> {
                if (latLngs.isNotEmpty()) {
                    // The fill keeps colorFill's red, green and blue but fixes alpha at 150; for
                    // #3366CC that is argb(150, 51, 102, 204).
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latLngs)
                            .strokeWidth(5f)
                            .strokeColor(Color.parseColor(colorLine))
                            .fillColor(
                                Color.argb(
                                    150,
                                    Color.parseColor(colorFill) shr 16 and 0xff,
                                    Color.parseColor(colorFill) shr 8 and 0xff,
                                    Color.parseColor(colorFill) and 0xff
                                )
                            )
                    )
                }
            }
            MARK_TYPE_LENGTH -> {
                if (latLngs.isNotEmpty()) {
                    mMap.addPolyline(
                        PolylineOptions()
                            .addAll(latLngs)
                            .width(5f)
                            .color(Color.parseColor(colorLine))
                    )
                }
            }
            else -> {
                for (l in latLngs) {
                    val storeIcon = createStoreMarkerIcon(this, null)
                    mMap.addMarker(
                        MarkerOptions()
                            .position(l)
                            .visible(showMarkNumber)
                            .draggable(true)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(storeIcon)))
                }
            }
        }
        centerCameraAnim(mMap, latLngs)
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Wires the toolbar buttons; the flash button does nothing until a capture use case is bound.
     */
    private fun setEvent() {
        binding.backRL.setOnClickListener {
            finish()
        }
        binding.flashRL.setOnClickListener {
            val capture = imageCapture ?: return@setOnClickListener
            // Cycles OFF to ON to AUTO and back to OFF, setting the icon of the new mode; an
            // unexpected mode resets to OFF without changing the icon.
            val newFlashMode = when (capture.flashMode) {
                ImageCapture.FLASH_MODE_OFF -> {
                    binding.flashIV.setImageResource(R.drawable.ic_baseline_flash_on_white)
                    ImageCapture.FLASH_MODE_ON
                }
                ImageCapture.FLASH_MODE_ON -> {
                    binding.flashIV.setImageResource(R.drawable.ic_baseline_flash_auto_white)
                    ImageCapture.FLASH_MODE_AUTO
                }
                ImageCapture.FLASH_MODE_AUTO -> {
                    binding.flashIV.setImageResource(R.drawable.ic_baseline_flash_off_white)
                    ImageCapture.FLASH_MODE_OFF
                }
                else -> ImageCapture.FLASH_MODE_OFF
            }
            // Written both to the live use case and to flashMode so the next startCamera keeps the
            // choice.
            capture.flashMode = newFlashMode
            flashMode = newFlashMode
        }
        binding.snapshotRL.setOnClickListener {
            takePhoto()
        }
        binding.changeCameraRL.setOnClickListener {
            switchCamera()
        }
        binding.imageLastIV.setOnClickListener {
            viewImage()
        }
        binding.settingRL.setOnClickListener {
            dialogsSettings()
        }
    }

    /**
     * Flips between back and front lens and rebinds. If the chosen lens is missing, binding fails
     * inside startCamera, imageCapture becomes null and a toast is shown. lensFacing also makes
     * the compass add 180 to the heading for the front lens.
     */
    private fun switchCamera() {
        val noCamera: Boolean = !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

        if (noCamera) {
            // display alert
            Toast.makeText(this, "This device doesn't have a camera.", Toast.LENGTH_LONG).show()
            return
        }

        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        startCamera()
    }

    /**
     * Builds the overlay settings dialog from the current fields. Switches and the caption are
     * applied only when OK is pressed, but colors, text sizes, date format, coordinate type and
     * compass symbol are written to the fields the moment they are picked, so closing the dialog
     * does not undo them and they appear on the next initSettings call.
     */
    private fun dialogsSettings() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_camera_settings)
        val window = dialog.window
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val okLL: LinearLayout = dialog.findViewById(R.id.okLL)
        val restoreSettingsLL: LinearLayout = dialog.findViewById(R.id.restoreSettingsLL)
        val closeRL: RelativeLayout = dialog.findViewById(R.id.closeRL)
        val nameEdt: EditText = dialog.findViewById(R.id.nameEdt)
        val nameTextSizeLL: LinearLayout = dialog.findViewById(R.id.nameTextSizeLL)
        val nameTextSizeTV: TextView = dialog.findViewById(R.id.nameTextSizeTV)
        val nameTextColorLL: LinearLayout = dialog.findViewById(R.id.nameTextColorLL)
        val nameTextColorIV: ImageView = dialog.findViewById(R.id.nameTextColorIV)
        val isShowLogoAppSW: Switch = dialog.findViewById(R.id.isShowLogoAppSW)
        val layoutCompassLL: LinearLayout = dialog.findViewById(R.id.layoutCompassLL)
        val isCompassSW: Switch = dialog.findViewById(R.id.isCompassSW)
        val isCompassTextSW: Switch = dialog.findViewById(R.id.isCompassTextSW)
        val isCompassSymbolSW: Switch = dialog.findViewById(R.id.isCompassSymbolSW)
        val compassRCV: RecyclerView = dialog.findViewById(R.id.compassRCV)
        val compassTextSizeLL: LinearLayout = dialog.findViewById(R.id.compassTextSizeLL)
        val compassTextSizeTV: TextView = dialog.findViewById(R.id.compassTextSizeTV)
        val compassTextColorLL: LinearLayout = dialog.findViewById(R.id.compassTextColorLL)
        val compassTextColorIV: ImageView = dialog.findViewById(R.id.compassTextColorIV)
        val layoutDateTimeLL: LinearLayout = dialog.findViewById(R.id.layoutDateTimeLL)
        val isDateTimeSW: Switch = dialog.findViewById(R.id.isDateTimeSW)
        val dateTimeTextSizeLL: LinearLayout = dialog.findViewById(R.id.dateTimeTextSizeLL)
        val dateTimeTextSizeTV: TextView = dialog.findViewById(R.id.dateTimeTextSizeTV)
        val dateTimeTextColorLL: LinearLayout = dialog.findViewById(R.id.dateTimeTextColorLL)
        val dateTimeTextColorIV: ImageView = dialog.findViewById(R.id.dateTimeTextColorIV)
        val dateTimeStyleLL: LinearLayout = dialog.findViewById(R.id.dateTimeStyleLL)
        val dateTimeStyleTV: TextView = dialog.findViewById(R.id.dateTimeStyleTV)
        val layoutWeatherLL: LinearLayout = dialog.findViewById(R.id.layoutWeatherLL)
        val isWeatherSW: Switch = dialog.findViewById(R.id.isWeatherSW)
        val isWeatherTextSW: Switch = dialog.findViewById(R.id.isWeatherTextSW)
        val isWeatherSymbolSW: Switch = dialog.findViewById(R.id.isWeatherSymbolSW)
        val weatherTextSizeLL: LinearLayout = dialog.findViewById(R.id.weatherTextSizeLL)
        val weatherTextSizeTV: TextView = dialog.findViewById(R.id.weatherTextSizeTV)
        val weatherTextColorLL: LinearLayout = dialog.findViewById(R.id.weatherTextColorLL)
        val weatherTextColorIV: ImageView = dialog.findViewById(R.id.weatherTextColorIV)
        val layoutLocationLL: LinearLayout = dialog.findViewById(R.id.layoutLocationLL)
        val isLocationSW: Switch = dialog.findViewById(R.id.isLocationSW)
        val isLocationTextSW: Switch = dialog.findViewById(R.id.isLocationTextSW)
        val isLocationSymbolSW: Switch = dialog.findViewById(R.id.isLocationSymbolSW)
        val locationTextSizeLL: LinearLayout = dialog.findViewById(R.id.locationTextSizeLL)
        val locationTextSizeTV: TextView = dialog.findViewById(R.id.locationTextSizeTV)
        val locationTextColorLL: LinearLayout = dialog.findViewById(R.id.locationTextColorLL)
        val locationTextColorIV: ImageView = dialog.findViewById(R.id.locationTextColorIV)
        val locationCoordinateTypeLL: LinearLayout = dialog.findViewById(R.id.locationCoordinateTypeLL)
        val locationCoordinateTypeTV: TextView = dialog.findViewById(R.id.locationCoordinateTypeTV)

        nameEdt.setText(nameText)
        isShowLogoAppSW.isChecked = isShowLogoApp

        // The color swatches load ColorDrawables through Glide so they get the same fit and
        // rounded corners as the compass image.
        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(nameTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(nameTextColorIV)
        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(compassTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(compassTextColorIV)
        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(dateTimeTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(dateTimeTextColorIV)
        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(weatherTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(weatherTextColorIV)
        Glide.with(this)
            .load(ColorDrawable(Color.parseColor(locationTextColor)))
            .transform(FitCenter(), RoundedCorners(25))
            .into(locationTextColorIV)
        nameTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) { val id = Color.parseColor(color)
                    // The picked color is stored fully opaque: #80FF0000 parses to 0x80FF0000,
                    // masking with 0xffffff leaves ff0000, and the stored string becomes
                    // #ffff0000.
                    nameTextColor = "#ff${"%06x".format(id and 0xffffff)}"
                    Glide.with(this@CameraGLandMeasureX)
                        .load(ColorDrawable(id))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(nameTextColorIV)
                }
            })
        }
        compassTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) { val id = Color.parseColor(color)
                    compassTextColor = "#ff${"%06x".format(id and 0xffffff)}"
                    Glide.with(this@CameraGLandMeasureX)
                        .load(ColorDrawable(id))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(compassTextColorIV)
                }
            })
        }
        dateTimeTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) { val id = Color.parseColor(color)
                    dateTimeTextColor = "#ff${"%06x".format(id and 0xffffff)}"
                    Glide.with(this@CameraGLandMeasureX)
                        .load(ColorDrawable(id))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(dateTimeTextColorIV)
                }
            })
        }
        weatherTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) { val id = Color.parseColor(color)
                    weatherTextColor = "#ff${"%06x".format(id and 0xffffff)}"
                    Glide.with(this@CameraGLandMeasureX)
                        .load(ColorDrawable(id))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(weatherTextColorIV)
                }
            })
        }
        locationTextColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) { val id = Color.parseColor(color)
                    locationTextColor = "#ff${"%06x".format(id and 0xffffff)}"
                    Glide.with(this@CameraGLandMeasureX)
                        .load(ColorDrawable(id))
                        .transform(FitCenter(), RoundedCorners(25))
                        .into(locationTextColorIV)
                }
            })
        }

        locationCoordinateTypeTV.text = SelectCoordinateType(this).getName(locationCoordinateType)
        // Changing the coordinate format takes effect at once by replaying mLocation through
        // onLocationChanged, provided both a fix and the connection-time location exist.
        locationCoordinateTypeLL.setOnClickListener {
            SelectCoordinateType(this).dialogChange(locationCoordinateType, object : SelectCoordinateType.SelectListener {
                override fun onMyClick(id: String, name: String) {
                    locationCoordinateType = id
                    if (latLngGPS != null && mLocation != null) {
                        onLocationChanged(mLocation!!)
                    }
                    locationCoordinateTypeTV.text = SelectCoordinateType(this@CameraGLandMeasureX).getName(id)
                }
            })
        }

        // Sub-panels start shown or hidden from the saved fields, then each switch listener keeps
        // its panel in step; setting isChecked further down can fire those listeners, but only
        // with the same values.
        if (isCompass) layoutCompassLL.visibility = View.VISIBLE else layoutCompassLL.visibility = View.GONE
        if (isCompassSymbol) compassRCV.visibility = View.VISIBLE else compassRCV.visibility = View.GONE
        if (isDateTime) layoutDateTimeLL.visibility = View.VISIBLE else layoutDateTimeLL.visibility = View.GONE
        if (isWeather) layoutWeatherLL.visibility = View.VISIBLE else layoutWeatherLL.visibility = View.GONE
        if (isLocation) layoutLocationLL.visibility = View.VISIBLE else layoutLocationLL.visibility = View.GONE
        isCompassSW.setOnCheckedChangeListener { compoundButton, isChecked -> if (isChecked) layoutCompassLL.visibility = View.VISIBLE else layoutCompassLL.visibility = View.GONE }
        isCompassSymbolSW.setOnCheckedChangeListener { compoundButton, isChecked -> if (isChecked) compassRCV.visibility = View.VISIBLE else compassRCV.visibility = View.GONE }
        isDateTimeSW.setOnCheckedChangeListener { compoundButton, isChecked -> if (isChecked) layoutDateTimeLL.visibility = View.VISIBLE else layoutDateTimeLL.visibility = View.GONE }
        isWeatherSW.setOnCheckedChangeListener { compoundButton, isChecked -> if (isChecked) layoutWeatherLL.visibility = View.VISIBLE else layoutWeatherLL.visibility = View.GONE }
        isLocationSW.setOnCheckedChangeListener { compoundButton, isChecked -> if (isChecked) layoutLocationLL.visibility = View.VISIBLE else layoutLocationLL.visibility = View.GONE }

        // Labels come from the helper tables by value lookup, so a stored size or format missing
        // from those tables makes getName throw.
        nameTextSizeTV.text = SelectTextSize(this).getName(nameTextSize)
        isCompassSW.isChecked = isCompass
        isCompassTextSW.isChecked = isCompassText
        isCompassSymbolSW.isChecked = isCompassSymbol
        compassTextSizeTV.text = SelectTextSize(this).getName(compassTextSize)
        isDateTimeSW.isChecked = isDateTime
        dateTimeTextSizeTV.text = SelectTextSize(this).getName(dateTimeTextSize)
        dateTimeStyleTV.text = SelectTextStyle(this).getName(dateTimeStyle)
        isWeatherSW.isChecked = isWeather
        isWeatherTextSW.isChecked = isWeatherText
        isWeatherSymbolSW.isChecked = isWeatherSymbol
        weatherTextSizeTV.text = SelectTextSize(this).getName(weatherTextSize)
        isLocationSW.isChecked = isLocation
        isLocationTextSW.isChecked = isLocationText
        isLocationSymbolSW.isChecked = isLocationSymbol
        locationTextSizeTV.text = SelectTextSize(this).getName(locationTextSize)

        setCompassTypeAdapter(compassRCV)

        dateTimeStyleLL.setOnClickListener {
            SelectTextStyle(this).dialogChangeTextSize(dateTimeStyle, object : SelectTextStyle.SelectListener {
                override fun onMyClick(id: SimpleDateFormat, name: String) {
                    dateTimeStyle = id
                    dateTimeStyleTV.text = SelectTextStyle(this@CameraGLandMeasureX).getName(id)
                }
            })
        }
        nameTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(nameTextSize, object : SelectTextSize.SelectListener {
                override fun onMyClick(id: Float, name: String) {
                    nameTextSize = id
                    nameTextSizeTV.text = SelectTextSize(this@CameraGLandMeasureX).getName(id)
                }
            })
        }
        compassTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(compassTextSize, object : SelectTextSize.SelectListener {
                override fun onMyClick(id: Float, name: String) {
                    compassTextSize = id
                    compassTextSizeTV.text = SelectTextSize(this@CameraGLandMeasureX).getName(id)
                }
            })
        }
        dateTimeTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(dateTimeTextSize, object : SelectTextSize.SelectListener {
                override fun onMyClick(id: Float, name: String) {
                    dateTimeTextSize = id
                    dateTimeTextSizeTV.text = SelectTextSize(this@CameraGLandMeasureX).getName(id)
                }
            })
        }
        weatherTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(weatherTextSize, object : SelectTextSize.SelectListener {
                override fun onMyClick(id: Float, name: String) {
                    weatherTextSize = id
                    weatherTextSizeTV.text = SelectTextSize(this@CameraGLandMeasureX).getName(id)
                }
            })
        }
        locationTextSizeLL.setOnClickListener {
            SelectTextSize(this).dialogChangeTextSize(locationTextSize, object : SelectTextSize.SelectListener {
                override fun onMyClick(id: Float, name: String) {
                    locationTextSize = id
                    locationTextSizeTV.text = SelectTextSize(this@CameraGLandMeasureX).getName(id)
                }
            })
        }

        closeRL.setOnClickListener { dialog.dismiss() }
        // OK copies the switches and caption into the fields and redraws the overlay together with
        // everything already picked.
        okLL.setOnClickListener {
            dialog.dismiss()
            isShowLogoApp = isShowLogoAppSW.isChecked
            nameText = nameEdt.text.toString()
            isCompass = isCompassSW.isChecked
            isCompassText = isCompassTextSW.isChecked
            isCompassSymbol = isCompassSymbolSW.isChecked
            isDateTime = isDateTimeSW.isChecked
            isWeather = isWeatherSW.isChecked
            isWeatherText = isWeatherTextSW.isChecked
            isWeatherSymbol = isWeatherSymbolSW.isChecked
            isLocation = isLocationSW.isChecked
            isLocationText = isLocationTextSW.isChecked
            isLocationSymbol = isLocationSymbolSW.isChecked
            initSettings()
        }
        // Resetting reopens a fresh dialog so its controls show the restored defaults.
        restoreSettingsLL.setOnClickListener {
            dialog.dismiss()
            restoreSettings()
            initSettings()
            dialogsSettings()
        }
        dialog.show()
    }

    /**
     * Offers three compass symbols in a two-column grid, flagging the one equal to compassSymbol
     * as selected; a pick writes compassSymbol at once, and it is shown on the next initSettings
     * call.
     */
    private fun setCompassTypeAdapter(compassRCV: RecyclerView) {
        val compassTypes = ArrayList<DataCompassAdapter.ModelCompassType>()

        compassTypes.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.black),
                R.drawable.ic_compass_black,
                R.drawable.ic_compass_black,
                compassSymbol == R.drawable.ic_compass_black
            )
        )
        compassTypes.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.white),
                R.drawable.ic_compass_white,
                R.drawable.ic_compass_white,
                compassSymbol == R.drawable.ic_compass_white
            )
        )
        compassTypes.add(
            DataCompassAdapter.ModelCompassType(
                getString(R.string.feng_shui),
                R.drawable.ic_compass_feng_shui,
                R.drawable.ic_compass_feng_shui,
                compassSymbol == R.drawable.ic_compass_feng_shui
            )
        )

        val adapter = DataCompassAdapter(
            this, this,
            compassTypes,
            object : DataCompassAdapter.SelectListener {
                override fun onMyClick(m: DataCompassAdapter.ModelCompassType, position: Int) {
                    compassSymbol = m.compassType!!
                }
            })
        compassRCV.adapter = adapter
        compassRCV.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
    }
    /**
     * Opens PhotoPreview on the newest capture with the whole list, then shows that capture as a
     * round thumbnail; does nothing when the list is empty. The thumbnail loads from the file path
     * when one is set and otherwise from the model's image field.
     */
    private fun viewImage() {
        if (imageList.isEmpty()) return
        val intent = Intent(this, PhotoPreview::class.java)
        intent.putExtra("model", imageList)
        intent.putExtra("index", imageList.lastIndex)
        startActivity(intent)

        val imageData = imageList[imageList.lastIndex]
        Glide.with(this)
            .asBitmap()
            .circleCrop()
            .load(imageData.imagePath.takeUnless { it.isNullOrEmpty() }?.let { File(it) } ?: imageData.image)
            .into(binding.imageLastIV)
        binding.imageLastRL.visibility = View.VISIBLE
    }

    /**
     * Connecting here leads to onConnected, which starts location updates; the client exists
     * because initGPS ran in onCreate.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        mGoogleApiClient!!.connect()
    }
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // Paired with stopCompassSensors in onPause, so sensors are read only while visible.
        startCompassSensors()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        stopCompassSensors()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        // Disconnects only when connected, since the connection may still be pending or may have
        // failed.
        if (mGoogleApiClient!!.isConnected) {
            mGoogleApiClient!!.disconnect()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * shutdown lets a capture already queued on cameraExecutor finish, whose UI step then sees the
     * destroyed activity and deletes its file; new submissions are rejected.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        imageCapture = null
        cameraExecutor.shutdown()
    }

    /**
     * Parallel arrays pair each coordinate-format id with its label, index i of typeId matching
     * index i of typeName.
     */
    data class SelectCoordinateType(private val activity: Activity) {
        val typeId = arrayOfNulls<String>(3)
        val typeName = arrayOfNulls<String>(3)
        init {
            typeId[0] = "geo"
            typeId[1] = "utm"
            typeId[2] = "mgrs"
            typeName[0] = "GEO"
            typeName[1] = "UTM"
            typeName[2] = "MGRS"
        }

        /**
         * Shows a single-choice list with the current id preselected, or the first entry when the
         * id is not in the table; a tap dismisses and reports the id and label.
         */
        fun dialogChange(typeId: String, selectListener: SelectListener) {
            var checkedItem = 0
            for (i in 0 until this.typeId.size) {
                if (this.typeId[i] == typeId) {
                    checkedItem = i
                }
            }
            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle(activity.getString(R.string.coordinate_data))
            dialog.setSingleChoiceItems(typeName, checkedItem) { dialog1: DialogInterface, which: Int ->
                dialog1.dismiss()
                val id = this.typeId[which]!!
                val name = typeName[which]!!
                selectListener.onMyClick(id, name)
            }
            dialog.show()
        }

        /**
         * Finds the label by id; an id not in the table gives index -1 and the array access
         * throws.
         */
        fun getName(typeId: String) = this.typeName[this.typeId.lastIndexOf(typeId)]!!

        interface SelectListener {
            fun onMyClick(typeId: String, typeName: String)
        }
    }
    /**
     * Same table pattern for overlay text sizes 5, 10, 11, 12, 13 and 15.
     */
    data class SelectTextSize(private val activity: Activity) {
        val sizeId = arrayOfNulls<Float>(6)
        val sizeName = arrayOfNulls<String>(6)
        init {
            sizeId[0] = 5f
            sizeId[1] = 10f
            sizeId[2] = 11f
            sizeId[3] = 12f
            sizeId[4] = 13f
            sizeId[5] = 15f
            sizeName[0] = "5"
            sizeName[1] = "10"
            sizeName[2] = "11"
            sizeName[3] = "12"
            sizeName[4] = "13"
            sizeName[5] = "15"
        }
        /**
         * Preselects the entry equal to the current size, falling back to the first, 5, when none
         * matches.
         */
        fun dialogChangeTextSize(sizeId: Float, selectListener: SelectListener) {
            var checkedItem = 0
            for (i in 0 until this.sizeId.size) {
                if (this.sizeId[i] == sizeId) {
                    checkedItem = i
                }
            }
            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle("Text size")
            dialog.setSingleChoiceItems(sizeName, checkedItem) { dialog1: DialogInterface, which: Int ->
                dialog1.dismiss()
                val id = this.sizeId[which]!!
                val name = sizeName[which]!!
                selectListener.onMyClick(id, name)
            }
            dialog.show()
        }

        /**
         * lastIndexOf compares boxed Float values by equality, so the default 15f finds index 5
         * and returns "15"; a size outside the table throws.
         */
        fun getName(sizeId: Float) =
            this.sizeName[this.sizeId.lastIndexOf(sizeId)]!!

        interface SelectListener {
            fun onMyClick(sizeId: Float, sizeName: String)
        }
    }
    /**
     * Table of thirteen date patterns whose labels are the current date rendered in each pattern
     * at construction, so the list shows examples rather than pattern strings.
     */
    data class SelectTextStyle(private val activity: Activity) {
        val formatId = arrayOfNulls<SimpleDateFormat>(13)
        val formatName = arrayOfNulls<String>(13)
        init {
            formatId[0] = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            formatId[1] = SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z")
            formatId[2] = SimpleDateFormat("EEE, MMM d, ''yy")
            formatId[3] = SimpleDateFormat("h:mm a")
            formatId[4] = SimpleDateFormat("hh 'o''clock' a, zzzz")
            formatId[5] = SimpleDateFormat("K:mm a, z")
            formatId[6] = SimpleDateFormat("yyyyy.MMMM.dd GGG hh:mm aaa")
            formatId[7] = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z")
            formatId[8] = SimpleDateFormat("yyMMddHHmmssZ")
            formatId[9] = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            formatId[10] = SimpleDateFormat("YYYY-'W'ww-u")
            formatId[11] = SimpleDateFormat("h:mm")
            formatId[12] = SimpleDateFormat("HH:mm:ss z")
            formatName[0] = formatId[0]!!.format(Date())
            formatName[1] = formatId[1]!!.format(Date())
            formatName[2] = formatId[2]!!.format(Date())
            formatName[3] = formatId[3]!!.format(Date())
            formatName[4] = formatId[4]!!.format(Date())
            formatName[5] = formatId[5]!!.format(Date())
            formatName[6] = formatId[6]!!.format(Date())
            formatName[7] = formatId[7]!!.format(Date())
            formatName[8] = formatId[8]!!.format(Date())
            formatName[9] = formatId[9]!!.format(Date())
            formatName[10] = formatId[10]!!.format(Date())
            formatName[11] = formatId[11]!!.format(Date())
            formatName[12] = formatId[12]!!.format(Date())
        }
        /**
         * Preselects the entry equal to the current formatter, falling back to the first pattern
         * when none matches.
         */
        fun dialogChangeTextSize(sizeId: SimpleDateFormat, selectListener: SelectListener) {
            var checkedItem = 0
            for (i in 0 until this.formatId.size) {
                if (this.formatId[i] == sizeId) {
                    checkedItem = i
                }
            }
            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle("Date time format")
            dialog.setSingleChoiceItems(formatName, checkedItem) { dialog1: DialogInterface, which: Int ->
                dialog1.dismiss()
                val id = this.formatId[which]!!
                val name = formatName[which]!!
                selectListener.onMyClick(id, name)
            }
            dialog.show()
        }
        /**
         * Matching works across instances because SimpleDateFormat equality compares pattern and
         * format settings, so the activity's formatter built with the first pattern finds index 0
         * here.
         */
        fun getName(formatId: SimpleDateFormat) = this.formatName[this.formatId.lastIndexOf(formatId)]!!
        interface SelectListener {
            fun onMyClick(formatId: SimpleDateFormat, formatName: String)
        }
    }

    /**
     * AsyncTask that fetches weather for latLngGPS in metric units and the current language,
     * yielding the raw response body or an empty string on any error. It is started from
     * onLocationChanged after latLngGPS has been set, so the non-null assertions in doInBackground
     * hold for that call.
     */
    inner class GetWeather() : AsyncTask<String, Void, String>() {

        var exception: Exception? = null
        var url: String? = null
        var client = OkHttpClient()
        var tempType = "celsius"

        override fun onPreExecute() {
            super.onPreExecute()
            // Replaces the default client with one allowing 60 seconds to connect and read and 10
            // seconds to write.
            client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        override fun doInBackground(vararg params: String?): String {
            return try {
                // clearQuery drops any query already on URL_WEATHER before lat, lon, units, lang
                // and appid are appended.
                url =  Uri.parse(URL_WEATHER)
                    .buildUpon()
                    .clearQuery()
                    .appendQueryParameter("lat", "${latLngGPS!!.latitude}")
                    .appendQueryParameter("lon", "${latLngGPS!!.longitude}")
                    .appendQueryParameter("units", "metric")
                    .appendQueryParameter("lang", currentLanguage.language)
                    .appendQueryParameter("appid", getString(R.string.My_OPEN_WEATHER_API_KEY))
                    .build()
                    .toString()
                val request = Request.Builder().url(url!!).get().build()
                client.newCall(request).execute().body!!.string()
            } catch (e: Exception) {
                // Any failure, a null body included, is recorded and turned into an empty string,
                // which onPostExecute treats as no data.
                exception = e
                Log.i("CallWebAPI", "ERROR")
                return ""
            }
        }

        /**
         * Runs on the main thread; the progress dialog is hidden whether or not data arrived.
         */
        override fun onPostExecute(jSONResponse: String) {
            super.onPostExecute(jSONResponse)
            hideProgressDialog()
            Log.i("CallWebAPI", jSONResponse)
            if (jSONResponse.isEmpty()) return
            setViewContent()
        }

        private fun setViewContent() {}

        /**
         * Celsius passes through unchanged; otherwise the value is converted to Fahrenheit, so 20
         * becomes 20 * 1.8 + 32 = 68.
         */
        private fun getTemp(tempOriginal: Double): Double {
            return if (tempType == "celsius") tempOriginal else tempOriginal * 1.8 + 32
        }

        private fun getUnit(): String {
            return if (tempType == "celsius") {
                "°C"
            } else {
                "°F"
            }
        }
    }
}
