package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.pm.PackageManager
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArBoundaryGeometry
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArBoundaryRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArCameraBackgroundRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArRecordingPolicy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArRecordingStopReason
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArVideoRecorder
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataArBinding
import com.google.android.gms.maps.model.LatLng
import com.google.ar.core.Session
import com.google.maps.android.SphericalUtil

// Shows a measured boundary (area or line) over the ARCore camera view.
class DataAR : BaseMap(), GLSurfaceView.Renderer {

    companion object {
        const val EXTRA_DATA = "data"
        const val EXTRA_ID = "id"
        const val EXTRA_NAME = "name"
        const val EXTRA_MARK_TYPE = "markType"

        private const val TAG = "DataAR"
        private const val REQUEST_AR_PERMISSIONS = 1074
        private const val REQUEST_MEDIA_PERMISSIONS = 1075
        private const val AR_PREFERENCES = "ar_preferences"
        private const val AR_SHOW_DISTANCES = "ar_show_distances"
        private const val AR_SHOW_AREA_SIZE = "ar_show_area_size"
        private const val ARCORE_PACKAGE_NAME = "com.google.ar.core"
        private const val MEDIA_ALBUM_NAME = "GLandMeasure"
        private const val PHOTO_MIME_TYPE = "image/jpeg"
        private const val VIDEO_MIME_TYPE = "video/mp4"
        private const val PHOTO_JPEG_QUALITY = 95
        private const val MEDIA_FILE_DATE_FORMAT = "yyyyMMdd_HHmmss_SSS"
        private const val CAPTURE_FLASH_ALPHA = 0.38f
        private const val CAPTURE_FLASH_DURATION_MILLIS = 140L
        private const val CAPTURE_BUTTON_DISABLED_ALPHA = 0.45f
        private const val LOCALIZING_HORIZONTAL_ACCURACY_METERS = 10.0
        private const val LOCALIZING_YAW_ACCURACY_DEGREES = 15.0
        private const val DIRECTION_MINIMUM_DISTANCE_METERS = 2.0
        private const val DIRECTION_MAXIMUM_YAW_ACCURACY_DEGREES = 30.0
        private const val DIRECTION_UPDATE_INTERVAL_MILLIS = 200L
        private const val WORLD_POINT_UPDATE_INTERVAL_MILLIS = 150L
        private const val NEAR_CLIP_METERS = 0.1f
        private const val FAR_CLIP_METERS = 1500.0f
        private const val ACCURACY_WARNING_METERS = 3.0
        private const val RECORDING_TIMER_UPDATE_MILLIS = 250L
        private const val TERRAIN_OFFSET_METERS = 0.08f
        private const val TERRAIN_ANCHOR_TIMEOUT_MILLIS = 12_000L
        private const val MAXIMUM_TERRAIN_SAMPLES = 12
        private const val MEDIA_CAPTURE_RETRY_DELAY_MILLIS = 250L
        private const val ESTIMATED_CAMERA_HEIGHT_METERS = 1.55
        private const val MINIMUM_RECORDING_DURATION_MILLIS = 1_000L
        private const val MAXIMUM_START_DISTANCE_METERS = 250.0
        private const val VIDEO_FIRST_FRAME_GRACE_MILLIS = 750L
    }

    private enum class CaptureMode {
        PHOTO,
        VIDEO
    }

    private enum class PendingMediaAction {
        NONE,
        PHOTO,
        VIDEO
    }

    private enum class VideoRecordingState {
        IDLE,
        PREPARING,
        RECORDING,
        STOPPING
    }

    private enum class StatusTone {
        READY,
        WAITING,
        WARNING,
        ERROR
    }

    private enum class StatusAction {
        NONE,
        MAP,
        RETRY,
        SETTINGS,
        UPDATE_ARCORE,
        UPDATE_APP
    }

    private lateinit var binding: ActivityDataArBinding

    private val measuredPoints = ArrayList<LatLng>()
    private var renderPoints: ArrayList<LatLng> = ArrayList()
    private var renderCumulativeDistances: DoubleArray = DoubleArray(0)
    private var segmentDistances: DoubleArray = DoubleArray(0)
    private var polygonTriangles: IntArray = IntArray(0)
    private var markType: String = MARK_TYPE_AREA
    private var dataName: String = ""
    private var isArea: Boolean = true

    private val cameraRenderer = ArCameraBackgroundRenderer()
    private val boundaryRenderer = ArBoundaryRenderer()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val viewMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)
    private val viewProjectionMatrix = FloatArray(16)

    /**
     * These flags are volatile because they are shared between the UI thread and the GLSurfaceView
     * render thread that calls this renderer.
     */
    @Volatile
    private var surfaceWidth = 1

    @Volatile
    private var surfaceHeight = 1

    @Volatile
    private var displayRotation = Surface.ROTATION_0

    @Volatile
    private var displayGeometryChanged = true

    @Volatile
    private var fillArea = true

    @Volatile
    private var showSegmentDistances = true

    @Volatile
    private var showAreaSize = true
    private var detailsExpanded = true
    private var hasAutoCollapsedDetails = false
    private var currentStatusAction = StatusAction.NONE
    private var lastAnnouncedStatusTitle = ""
    private var captureMode = CaptureMode.PHOTO
    private var microphoneAvailable = true
    private var pendingMediaAction = PendingMediaAction.NONE
    private var activeVideoStopReason = ArRecordingStopReason.USER
    private var photoCaptureInProgress = false
    private var videoStartElapsedRealtime = 0L
    private var lastVideoStorageCheckElapsedRealtime = 0L
    private var videoStopRequested = false
    private var closeAfterVideoStop = false
    private var pendingVideoStopReason: ArRecordingStopReason? = null
    private var pendingVideoError = false
    private var pendingSavedVideoUri: Uri? = null
    private var videoPrepareGeneration = 0

    @Volatile
    private var videoRecorder: ArVideoRecorder? = null

    @Volatile
    private var videoRenderFailurePosted = false

    @Volatile
    private var videoRecordingState = VideoRecordingState.IDLE

    private val recordingTimerRunnable = object : Runnable {
        override fun run() {
            // Stops the loop without reposting, so the timer only keeps running while a recording
            // is active and the views exist.
            if (!this@DataAR::binding.isInitialized || videoRecordingState != VideoRecordingState.RECORDING) return

            // Elapsed time since recording started. It is sampled separately from nowRealtime,
            // which is only used for the storage throttle.
            val duration = SystemClock.elapsedRealtime() - videoStartElapsedRealtime
            val nowRealtime = SystemClock.elapsedRealtime()
            // Free storage is only queried about once per second.
            val availableBytes = if (
                nowRealtime - lastVideoStorageCheckElapsedRealtime >= 1_000L
            ) {
                lastVideoStorageCheckElapsedRealtime = nowRealtime
                availableVideoStorageBytes()
            } else {
                null
            }
            // When storage was not sampled on this tick, null is passed and the policy can only
            // judge the duration.
            val stopReason = ArRecordingPolicy.automaticStopReason(duration, availableBytes)
            if (stopReason != null) {
                // Returning here ends the timer loop. The stop request itself takes the activity
                // down once the video is finished.
                requestStopVideoRecording(closeWhenDone = true, reason = stopReason)
                return
            }

            val elapsed = formatRecordingDuration(duration)
            binding.recordingTimerTV.text = elapsed
            binding.recordingStatusPanel.contentDescription = getString(
                R.string.ar_recording_time,
                elapsed
            )
            // Reposts itself every 250 ms, so the display updates four times per tick of the
            // one-second storage check.
            mainHandler.postDelayed(this, RECORDING_TIMER_UPDATE_MILLIS)
        }
    }

    @Volatile
    private var session: Session? = null

    private var arSupported = false

    @Volatile
    private var sessionResumed = false

    @Volatile
    private var surfaceResumed = false

    @Volatile
    private var activityResumed = false

    @Volatile
    private var rendererReady = false

    @Volatile
    private var cameraTextureSet = false

    @Volatile
    private var renderingFailed = false

    @Volatile
    private var resetTerrainRequested = false

    @Volatile
    private var hasRenderedArFrame = false

    private var installRequested = false
    private var availabilityChecked = false
    private var availabilityCheckRunning = false
    private var wasAligned = false
    private var terrainRequested = false
    private var terrainCompleted = 0
    private var terrainUsedApproximation = false
    private var terrainFallbackAltitude: Double? = null
    private var terrainGeneration = 0
    private var lastDirectionUpdateMillis = 0L
    private var cachedWorldPoints: MutableList<FloatArray>? = null
    private var cachedWorldPointsAt = 0L
    private var terrainRequestStartedAtMillis = 0L
    private var terrainAuthorizationFailed = false
    @Volatile
    private var lastStatusKey = ""

    private val terrainLock = Any()
    private var terrainSamples = ArrayList<TerrainSample>()
    private var cachedAltitudeCount = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataArBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Any failure while loading the boundary ends the activity. The message is picked from
        // markType, which may already have been replaced by the stored record's type.
        if (!loadBoundaryData()) {
            Toast.makeText(
                this,
                getString(
                    if (markType == MARK_TYPE_AREA) {
                        R.string.alert_rule_add_coordinate_area
                    } else {
                        R.string.ar_minimum_line_points
                    }
                ),
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }
        setupView()
        setupSurfaceView()
        setupEvents()
        showStatus(getString(R.string.ar_status_preparing), "", StatusTone.WAITING)
    }

    private fun loadBoundaryData(): Boolean {
        var polygonData = intent.getStringExtra(EXTRA_DATA)
        markType = intent.getStringExtra(EXTRA_MARK_TYPE) ?: MARK_TYPE_AREA
        dataName = intent.getStringExtra(EXTRA_NAME).orEmpty()

        // Without inline coordinates, the boundary is loaded from the database by id.
        if (polygonData.isNullOrBlank()) {
            val id = intent.getStringExtra(EXTRA_ID)
            if (id.isNullOrBlank()) return false

            databaseInnit(this)
            val data = getFunctionData().getdataModelById(id) ?: return false
            polygonData = data.dataLatLng
            markType = data.markType ?: MARK_TYPE_AREA
            dataName = data.name.orEmpty()
        }

        // Still blank here means neither the intent nor the stored record carried coordinates.
        if (polygonData.isNullOrBlank()) return false
        try {
            // A parse failure is logged and treated like missing data instead of crashing the
            // activity.
            measuredPoints.addAll(convertStringToLatLngOfRemem(polygonData))
        } catch (exception: Exception) {
            Log.e(TAG, "Invalid AR boundary coordinates", exception)
            return false
        }
        isArea = markType == MARK_TYPE_AREA
        // A polygon needs at least three vertices and a line at least two.
        val minimumPoints = if (isArea) 3 else 2
        if (measuredPoints.size < minimumPoints) return false

        // Preparation can drop points, so the minimum is checked again on the result.
        renderPoints = ArBoundaryGeometry.preparePoints(measuredPoints, isArea)
        if (renderPoints.size < minimumPoints) return false

        // Only areas are triangulated for the fill. Lines keep an empty index array.
        polygonTriangles = if (isArea) {
            ArBoundaryGeometry.triangulate(renderPoints)
        } else {
            IntArray(0)
        }
        // Both arrays are derived from the prepared points rather than the raw measurements, so
        // they line up with what is drawn.
        renderCumulativeDistances = calculateCumulativeDistances(renderPoints)
        segmentDistances = ArBoundaryGeometry.segmentDistancesMeters(
            renderPoints,
            isArea
        )
        return true
    }

    private fun setupView() {
        val modeText = getString(if (isArea) R.string.ar_boundary_area else R.string.ar_boundary_line)
        binding.titleTV.text = getString(R.string.ar_boundary)
        binding.dataNameTV.text = dataName.ifBlank { modeText }
        val measurement = if (isArea) {
            // The summary measurement uses the raw measured points, not the prepared render
            // points.
            calculateArea(this, SphericalUtil.computeArea(measuredPoints))
        } else {
            calculateLength(this, markType, measuredPoints)
        }
        binding.dataInfoTV.text = getString(
            R.string.ar_boundary_summary,
            modeText,
            measuredPoints.size,
            measurement
        )
        // The fill toggle is hidden for lines and also when triangulation produced no triangles.
        binding.fillAreaSwitch.visibility =
            if (isArea && polygonTriangles.isNotEmpty()) View.VISIBLE
            else View.GONE
        val preferences = getSharedPreferences(AR_PREFERENCES, MODE_PRIVATE)
        // Both label toggles default to on when no preference has been saved yet.
        showSegmentDistances = preferences.getBoolean(AR_SHOW_DISTANCES, true)
        showAreaSize = preferences.getBoolean(AR_SHOW_AREA_SIZE, true)
        binding.showDistancesSwitch.isChecked = showSegmentDistances
        binding.showAreaSizeSwitch.isChecked = showAreaSize
        // Devices without a microphone are recorded here so video can be handled without audio.
        microphoneAvailable =
            packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
        binding.showAreaSizeSwitch.visibility = if (isArea) View.VISIBLE else View.GONE
        // Fill always starts on each launch and, unlike the label toggles, is not read from
        // preferences.
        binding.fillAreaSwitch.isChecked = true
        boundaryRenderer.setSegmentLabels(
            segmentDistances.map(::formatSegmentDistance)
        )
        // A null label means no area text is drawn for lines.
        boundaryRenderer.setAreaLabel(if (isArea) measurement else null)
    }

    private fun setupSurfaceView() {
        // Requests that the EGL context and its textures be kept across onPause. The platform may
        // still discard the context.
        binding.arSurfaceView.setPreserveEGLContextOnPause(true)
        // Requests an OpenGL ES 2.0 context.
        binding.arSurfaceView.setEGLContextClientVersion(2)
        // Asks for 8-bit RGBA colour, a 16-bit depth buffer and no stencil buffer.
        binding.arSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        binding.arSurfaceView.setRenderer(this)
        // Frames are drawn continuously so the overlay follows every camera update rather than
        // waiting for requestRender.
        binding.arSurfaceView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
    }

}
