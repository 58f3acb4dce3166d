/*
 * Displays a stored area or line boundary over the live ARCore camera image, placed by Geospatial
 * poses and terrain anchors, and saves photos and videos of the view to the gallery. onCreate
 * loads and prepares the coordinates. onResume drives ensureArReady through availability,
 * permission, install and session steps, and each step can stop and be re-entered later. The
 * GLSurfaceView renderer thread runs onDrawFrame, which updates the session, draws the camera,
 * checks tracking and accuracy, resolves terrain altitudes, draws the boundary and feeds the same
 * frame to an active video recorder. Volatile flags and terrainLock carry state between the UI
 * thread, the GL thread, ARCore callbacks and worker threads.
 */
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
import android.Manifest
import android.opengl.GLES20
import android.os.Build
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArDiagnostics
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.FineLocationPermissionNotGrantedException
import com.google.ar.core.exceptions.GooglePlayServicesLocationLibraryNotLinkedException
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.google.ar.core.exceptions.UnsupportedConfigurationException
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import android.opengl.Matrix
import com.google.ar.core.Camera
import com.google.ar.core.Earth
import com.google.ar.core.Frame
import com.google.ar.core.GeospatialPose
import com.google.ar.core.TrackingState
import androidx.core.content.ContextCompat
import com.google.ar.core.Anchor
import com.google.ar.core.ResolveAnchorOnTerrainFuture
import kotlin.math.abs
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.HapticFeedbackConstants
import android.view.PixelCopy
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.provider.Settings
import androidx.annotation.StringRes
import java.text.NumberFormat

// Shows a measured boundary (area or line) over the ARCore camera view.
class DataAR : BaseMap(), GLSurfaceView.Renderer {

    /**
     * Intent extra keys for callers, plus the tuning values used by the rendering, terrain and
     * capture code below; each name's suffix gives its unit.
     */
    companion object {
        /**
         * A caller passes either EXTRA_DATA with the encoded coordinates or EXTRA_ID to load them
         * from the database; EXTRA_NAME and EXTRA_MARK_TYPE are read in both cases, but the stored
         * values replace them when the id path is used.
         */
        const val EXTRA_DATA = "data"
        const val EXTRA_ID = "id"
        const val EXTRA_NAME = "name"
        const val EXTRA_MARK_TYPE = "markType"

        private const val TAG = "DataAR"
        private const val REQUEST_AR_PERMISSIONS = 1074
        private const val REQUEST_MEDIA_PERMISSIONS = 1075
        /**
         * setupView reads the two label-toggle preferences from this file under these keys, and
         * both default to true.
         */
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
        /**
         * Until terrain anchors are requested, a pose with horizontal accuracy worse than 10 m or
         * yaw accuracy worse than 15 degrees keeps the screen in the improving-accuracy state.
         */
        private const val LOCALIZING_HORIZONTAL_ACCURACY_METERS = 10.0
        private const val LOCALIZING_YAW_ACCURACY_DEGREES = 15.0
        /**
         * The direction arrow is shown only at 2 m or more from the boundary and with yaw accuracy
         * of 30 degrees or better, and it is recomputed at most every 200 ms.
         */
        private const val DIRECTION_MINIMUM_DISTANCE_METERS = 2.0
        private const val DIRECTION_MAXIMUM_YAW_ACCURACY_DEGREES = 30.0
        private const val DIRECTION_UPDATE_INTERVAL_MILLIS = 200L
        /**
         * World points are reused for up to 150 ms while the number of resolved terrain altitudes
         * stays the same.
         */
        private const val WORLD_POINT_UPDATE_INTERVAL_MILLIS = 150L
        /**
         * Near and far planes of the projection matrix built for each drawn frame; boundary
         * geometry farther than 1500 m from the camera falls outside it.
         */
        private const val NEAR_CLIP_METERS = 0.1f
        private const val FAR_CLIP_METERS = 1500.0f
        /**
         * Horizontal accuracy above 3 m adds a warning line to the status panel, even while the
         * boundary is drawn.
         */
        private const val ACCURACY_WARNING_METERS = 3.0
        private const val RECORDING_TIMER_UPDATE_MILLIS = 250L
        /**
         * Terrain anchors are requested this far above the terrain, and the same offset is added
         * to the camera-based fallback altitude, so both altitude sources sit at the same height
         * above ground.
         */
        private const val TERRAIN_OFFSET_METERS = 0.08f
        private const val TERRAIN_ANCHOR_TIMEOUT_MILLIS = 12_000L
        private const val MAXIMUM_TERRAIN_SAMPLES = 12
        private const val MEDIA_CAPTURE_RETRY_DELAY_MILLIS = 250L
        /**
         * Assumed height of the phone above the ground. The fallback altitude is the camera
         * altitude minus this plus the terrain offset, for example 120.00 − 1.55 + 0.08 = 118.53
         * m.
         */
        private const val ESTIMATED_CAMERA_HEIGHT_METERS = 1.55
        private const val MINIMUM_RECORDING_DURATION_MILLIS = 1_000L
        /**
         * If the boundary is farther than 250 m away on the first frame that passes the accuracy
         * check, the status says to move closer and offers a map action, and no terrain anchors
         * are requested.
         */
        private const val MAXIMUM_START_DISTANCE_METERS = 250.0
        /**
         * When a stop is requested before the encoder has written any frame, the stop waits this
         * long once more and is then forced.
         */
        private const val VIDEO_FIRST_FRAME_GRACE_MILLIS = 750L
        /**
         * The switch listeners write under these names. Their values equal AR_PREFERENCES,
         * AR_SHOW_DISTANCES and AR_SHOW_AREA_SIZE, so reads and writes reach the same entries.
         */
        private const val PREFS_NAME = "ar_preferences"
        private const val KEY_SHOW_DISTANCES = "ar_show_distances"
        private const val KEY_SHOW_AREA_SIZE = "ar_show_area_size"
        /**
         * The AR permission request is sent with REQ_AR_PERMISSIONS, and
         * onRequestPermissionsResult matches it with REQ_CAMERA_LOCATION. Both hold 1074, so the
         * result reaches the AR branch, while REQ_MEDIA keeps media requests separate.
         */
        private const val REQ_AR_PERMISSIONS = 1074
        private const val REQ_CAMERA_LOCATION = 1074
        private const val REQ_MEDIA = 1075
        /**
         * expireTerrainRequestsIfNeeded gives up on unfinished terrain samples 12 s after the
         * request started.
         */
        private const val TERRAIN_TIMEOUT_MS = 12_000L
        /**
         * At most 12 boundary vertices get terrain anchors. Fewer are used when the boundary is
         * short or when several targets snap to the same vertex.
         */
        private const val MAX_TERRAIN_ANCHOR_REQUESTS = 12
        /**
         * A user stop earlier than 1 s into a recording is delayed until this much time has
         * passed.
         */
        private const val MIN_VIDEO_RECORDING_DURATION_MS = 1_000L
    }

    /**
     * Set by the mode toggle; while no recording is active, the capture button starts a photo or a
     * video according to it.
     */
    private enum class CaptureMode {
        PHOTO,
        VIDEO
    }

    /**
     * Remembers which capture a media permission request interrupted, so
     * handleMediaPermissionsResult can continue it.
     */
    private enum class PendingMediaAction {
        NONE,
        PHOTO,
        VIDEO
    }

    /**
     * A recording moves from IDLE to PREPARING to RECORDING to STOPPING and back to IDLE; a failed
     * or cancelled preparation goes from PREPARING straight to IDLE. Capture button taps are
     * ignored in PREPARING and STOPPING.
     */
    private enum class VideoRecordingState {
        IDLE,
        PREPARING,
        RECORDING,
        STOPPING
    }

    /**
     * Sets the status dot colour in showStatus; ERROR also stops any recording or preparation.
     */
    private enum class StatusTone {
        READY,
        WAITING,
        WARNING,
        ERROR
    }

    /**
     * Selects the label of the status action button and what performStatusAction does when it is
     * tapped.
     */
    private enum class StatusAction {
        NONE,
        MAP,
        RETRY,
        SETTINGS,
        UPDATE_ARCORE,
        UPDATE_APP
    }

    private lateinit var binding: ActivityDataArBinding

    /**
     * Coordinates as decoded from the intent or the database; used for the area or length summary.
     */
    private val measuredPoints = ArrayList<LatLng>()
    /**
     * Points returned by ArBoundaryGeometry.preparePoints. All drawing, distance, bearing and
     * terrain work uses this list, and the arrays below are indexed by its positions.
     */
    private var renderPoints: ArrayList<LatLng> = ArrayList()
    /**
     * Distance along the path from the first render point to each render point, indexed like
     * renderPoints; it places the terrain samples and drives altitude interpolation.
     */
    private var renderCumulativeDistances: DoubleArray = DoubleArray(0)
    /**
     * Per-segment lengths, used only to build the segment labels once in setupView.
     */
    private var segmentDistances: DoubleArray = DoubleArray(0)
    /**
     * Vertex index triples into renderPoints for the area fill. It stays empty for lines, which
     * also hides the fill switch.
     */
    private var polygonTriangles: IntArray = IntArray(0)
    private var markType: String = MARK_TYPE_AREA
    private var dataName: String = ""
    private var isArea: Boolean = true

    /**
     * Both renderers create their GL objects in onSurfaceCreated and draw from onDrawFrame;
     * boundaryRenderer also gets its labels from setupView.
     */
    private val cameraRenderer = ArCameraBackgroundRenderer()
    private val boundaryRenderer = ArBoundaryRenderer()
    /**
     * Posts UI work: the recording timer, delayed stop retries and the PixelCopy callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * renderBoundary writes these on the GL thread each time it draws the boundary.
     * renderVideoFrame then reuses them, so the video pass draws with the same camera matrices as
     * the screen.
     */
    private val viewMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)
    private val viewProjectionMatrix = FloatArray(16)

    /**
     * Surface size from onSurfaceChanged, never below 1; it is passed to ARCore together with the
     * display rotation.
     */
    @Volatile
    private var surfaceWidth = 1

    @Volatile
    private var surfaceHeight = 1

    @Volatile
    private var displayRotation = Surface.ROTATION_0

    /**
     * Set by onResume, onSurfaceChanged and each new session. onDrawFrame passes the rotation and
     * size to setDisplayGeometry and then clears the flag.
     */
    @Volatile
    private var displayGeometryChanged = true

    /**
     * Display toggles set by the switches on the UI thread and read on the GL thread for every
     * drawn frame, hence volatile.
     */
    @Volatile
    private var fillArea = true

    @Volatile
    private var showSegmentDistances = true

    @Volatile
    private var showAreaSize = true
    private var detailsExpanded = true
    /**
     * Lets the first aligned status collapse the details panel once; the relocalize button and
     * restartAr reset it.
     */
    private var hasAutoCollapsedDetails = false
    private var currentStatusAction = StatusAction.NONE
    /**
     * A status title is announced for accessibility only when it differs from the last one
     * announced.
     */
    private var lastAnnouncedStatusTitle = ""
    private var captureMode = CaptureMode.PHOTO
    private var microphoneAvailable = true
    private var pendingMediaAction = PendingMediaAction.NONE
    /**
     * Reason reported when the current recording stops. It stays USER unless an automatic stop
     * reason arrives first.
     */
    private var activeVideoStopReason = ArRecordingStopReason.USER
    private var photoCaptureInProgress = false
    /**
     * The elapsedRealtime at which the recorder started. The recording timer, the minimum-duration
     * check and the stop log all measure from it.
     */
    private var videoStartElapsedRealtime = 0L
    private var lastVideoStorageCheckElapsedRealtime = 0L
    /**
     * Set while a user stop waits for the minimum duration or for the first encoded frame; during
     * that wait the capture button is disabled and shows a spinner.
     */
    private var videoStopRequested = false
    /**
     * Once set, the activity finishes when the recording ends. requestStopVideoRecording ORs each
     * new request into it, and completeVideoStop or the PREPARING and IDLE stop branches clear it.
     */
    private var closeAfterVideoStop = false
    /**
     * The outcome of a finished recording is kept until showPendingVideoResult can show it while
     * the activity is resumed; pendingVideoError marks a stop that produced no saved video.
     */
    private var pendingVideoStopReason: ArRecordingStopReason? = null
    private var pendingVideoError = false
    private var pendingSavedVideoUri: Uri? = null
    /**
     * Incremented for each preparation start and on cancel. A preparation callback whose captured
     * value differs from it is stale and only releases its recorder.
     */
    private var videoPrepareGeneration = 0

    /**
     * Read on the GL thread by renderVideoFrame, hence volatile. It is set once preparation
     * succeeds and cleared when the recording is stopped, cancelled or fails.
     */
    @Volatile
    private var videoRecorder: ArVideoRecorder? = null

    /**
     * Keeps renderVideoFrame from posting more than one failure handler per recording; it is reset
     * when a recording starts and when one completes.
     */
    @Volatile
    private var videoRenderFailurePosted = false

    /**
     * Changed only on the UI thread, by the preparation, start, stop and cancel paths.
     */
    @Volatile
    private var videoRecordingState = VideoRecordingState.IDLE

    /**
     * Runs on the main looper every 250 ms while RECORDING. It updates the timer text and asks
     * ArRecordingPolicy whether to stop, and it ends by not re-posting itself once the state
     * leaves RECORDING or a stop is triggered.
     */
    private val recordingTimerRunnable = object : Runnable {
        override fun run() {
            if (!this@DataAR::binding.isInitialized || videoRecordingState != VideoRecordingState.RECORDING) return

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
            // availableBytes is null on ticks between storage checks and when StatFs fails. Any
            // non-null reason stops the recording and finishes the activity once the stop
            // completes.
            val stopReason = ArRecordingPolicy.automaticStopReason(duration, availableBytes)
            if (stopReason != null) {
                requestStopVideoRecording(closeAfterStop = true, reason = stopReason)
                return
            }

            // Example: 65,400 ms is shown as 01:05.
            val elapsed = formatRecordingDuration(duration)
            binding.recordingTimerTV.text = elapsed
            binding.recordingStatusPanel.contentDescription = getString(
                R.string.ar_recording_time,
                elapsed
            )
            mainHandler.postDelayed(this, RECORDING_TIMER_UPDATE_MILLIS)
        }
    }

    /**
     * Written on the UI thread and read by onDrawFrame on the GL thread; onDestroy and restartAr
     * close it and set it to null.
     */
    @Volatile
    private var session: Session? = null

    /**
     * Result of the asynchronous availability check; it means something only once
     * availabilityChecked is true.
     */
    private var arSupported = false

    /**
     * sessionResumed and surfaceResumed mirror the resume and pause calls, so each call happens
     * once per transition.
     */
    @Volatile
    private var sessionResumed = false

    @Volatile
    private var surfaceResumed = false

    /**
     * Cleared at the start of onPause, so preparation callbacks and showPendingVideoResult calls
     * that arrive while paused do nothing.
     */
    @Volatile
    private var activityResumed = false

    /**
     * True after onSurfaceCreated has built both renderers. onDrawFrame draws nothing without it,
     * and restartAr recreates the activity when it is false.
     */
    @Volatile
    private var rendererReady = false

    /**
     * False whenever a new session or GL context appears; onDrawFrame then hands the camera
     * texture id to the session before the next update.
     */
    @Volatile
    private var cameraTextureSet = false

    /**
     * Set after an unexpected render exception. onDrawFrame stops drawing until restartAr or a new
     * surface clears it.
     */
    @Volatile
    private var renderingFailed = false

    /**
     * Set by the relocalize button on the UI thread and consumed by onDrawFrame, which resets the
     * terrain on the GL thread before updating the session.
     */
    @Volatile
    private var resetTerrainRequested = false

    /**
     * True once a boundary frame has been drawn since the last resume, pause or relocalize; photo
     * and video capture wait for it.
     */
    @Volatile
    private var hasRenderedArFrame = false

    /**
     * After the first INSTALL_REQUESTED, the next requestInstall call passes false, so returning
     * from the install screen does not prompt again.
     */
    private var installRequested = false
    /**
     * Set when the user refuses camera or location; ensureArReady then shows the permission error
     * instead of asking again.
     */
    private var arPermissionsDenied = false
    private var availabilityChecked = false
    private var availabilityCheckRunning = false
    /**
     * Mirrors the aligned flag of the last shown status. Capture readiness needs it, and it
     * triggers the one-time haptic tick on alignment.
     */
    private var wasAligned = false
    /**
     * terrainRequested, terrainCompleted, terrainUsedApproximation, terrainFallbackAltitude and
     * terrainGeneration describe the current terrain request, and they are assigned under
     * terrainLock.
     */
    private var terrainRequested = false
    private var terrainCompleted = 0
    private var terrainUsedApproximation = false
    private var terrainFallbackAltitude: Double? = null
    /**
     * Bumped for each new request, reset or timeout. Callbacks compare it with the value captured
     * at request time and discard stale results.
     */
    private var terrainGeneration = 0
    /**
     * GL-thread time of the last direction update, used to throttle it.
     */
    private var lastDirectionUpdateMillis = 0L


    /**
     * The last computed world translations, their timestamp and the altitude count they used;
     * clearWorldPointCache invalidates all three.
     */
    private var cachedWorldPoints: List<FloatArray>? = null
    private var cachedWorldPointsAt = 0L
    /**
     * Start time of the current terrain request; 0 means no timeout is pending.
     */
    private var terrainRequestStartedAtMillis = 0L
    /**
     * Set by a terrain callback that reports ERROR_NOT_AUTHORIZED; renderBoundary then shows a
     * session error.
     */
    private var terrainAuthorizationFailed = false
    @Volatile
    private var lastStatusKey = ""

    /**
     * Guards terrainSamples and the terrain counters, which the GL thread, the terrain callbacks
     * and restartAr on the UI thread all touch.
     */
    private val terrainLock = Any()
    private var terrainSamples = ArrayList<TerrainSample>()
    /**
     * -1 never equals a list size, so the cache check fails until world points have been computed.
     */
    private var cachedAltitudeCount = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataArBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On invalid data, a toast shows the minimum for the mark type that loadBoundaryData left
        // set, and the activity finishes before views or the renderer are set up.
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
        // The status panel starts in the preparing state until onResume and the GL thread report
        // progress.
        showStatus(getString(R.string.ar_status_preparing), "", StatusTone.WAITING)
    }

    /**
     * Returns false when there is no usable boundary: no data and no id, an unknown id, unparsable
     * data, or too few points before or after preparation. On success, the render points,
     * triangles and distance arrays are filled and match each other.
     */
    private fun loadBoundaryData(): Boolean {
        var polygonData = intent.getStringExtra(EXTRA_DATA)
        markType = intent.getStringExtra(EXTRA_MARK_TYPE) ?: MARK_TYPE_AREA
        dataName = intent.getStringExtra(EXTRA_NAME).orEmpty()

        // Without inline coordinates, the boundary is loaded from the database by id.
        if (polygonData.isNullOrBlank()) {
            val id = intent.getStringExtra(EXTRA_ID)
            if (id.isNullOrBlank()) return false

            databaseInnit(this)
            // An unknown id gives null and ends loading.
            val data = functionData.getdataModelById(id) ?: return false
            polygonData = data.dataLatLng
            markType = data.markType ?: MARK_TYPE_AREA
            dataName = data.name.orEmpty()
        }

        // A stored record can also have empty coordinates.
        if (polygonData.isNullOrBlank()) return false
        try {
            // A parse exception is logged and treated as invalid data instead of crashing
            // onCreate.
            measuredPoints.addAll(convertStringToLatLngOfRemem(polygonData))
        } catch (exception: Exception) {
            Log.e(TAG, "Invalid AR boundary coordinates", exception)
            return false
        }
        isArea = markType == MARK_TYPE_AREA
        val minimumPoints = if (isArea) 3 else 2
        if (measuredPoints.size < minimumPoints) return false

        renderPoints = ArBoundaryGeometry.preparePoints(measuredPoints, isArea)
        if (renderPoints.size < minimumPoints) return false

        // The triangles index into renderPoints, so they are built from the prepared list rather
        // than measuredPoints.
        polygonTriangles = if (isArea) {
            ArBoundaryGeometry.triangulate(renderPoints)
        } else {
            IntArray(0)
        }
        renderCumulativeDistances = calculateCumulativeDistances(renderPoints)
        segmentDistances = ArBoundaryGeometry.segmentDistancesMeters(
            renderPoints,
            isArea
        )
        return true
    }

    private fun setupView() {
        // Fills the details panel and the initial switch states. The summary measurement comes
        // from measuredPoints, and the same text becomes the area label drawn in AR.
        val modeText = getString(if (isArea) R.string.ar_boundary_area else R.string.ar_boundary_line)
        binding.titleTV.text = getString(R.string.ar_boundary)
        binding.dataNameTV.text = dataName.ifBlank { modeText }
        val measurement = if (isArea) {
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
        binding.fillAreaSwitch.visibility =
            if (isArea && polygonTriangles.isNotEmpty()) View.VISIBLE
            else View.GONE
        // Both label toggles default to on when no preference has been saved.
        val preferences = getSharedPreferences(AR_PREFERENCES, MODE_PRIVATE)
        showSegmentDistances = preferences.getBoolean(AR_SHOW_DISTANCES, true)
        showAreaSize = preferences.getBoolean(AR_SHOW_AREA_SIZE, true)
        binding.showDistancesSwitch.isChecked = showSegmentDistances
        binding.showAreaSizeSwitch.isChecked = showAreaSize
        // Devices without a microphone cannot start video; requestVideoRecording shows an error
        // for them.
        microphoneAvailable =
            packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
        binding.showAreaSizeSwitch.visibility = if (isArea) View.VISIBLE else View.GONE
        // Fill starts on each time the screen opens, and its state is not stored.
        binding.fillAreaSwitch.isChecked = true
        // The labels are formatted once here and handed to the renderer; the area label is null
        // for lines.
        boundaryRenderer.setSegmentLabels(
            segmentDistances.map(::formatSegmentDistance)
        )
        boundaryRenderer.setAreaLabel(if (isArea) measurement else null)
    }

    private fun setupSurfaceView() {
        // Keeping the EGL context across pause lets GL resources survive onPause. If the context
        // is lost anyway, onSurfaceCreated runs again and rebuilds them.
        binding.arSurfaceView.setPreserveEGLContextOnPause(true)
        binding.arSurfaceView.setEGLContextClientVersion(2)
        // RGBA with 8 bits per channel, a 16-bit depth buffer and no stencil, on OpenGL ES 2.0,
        // drawn continuously.
        binding.arSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        binding.arSurfaceView.setRenderer(this)
        binding.arSurfaceView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
    }


    private fun setupEvents() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back goes through requestClose, so an active recording is saved before the
                    // activity finishes.
                    requestClose()
                }
            },
        )

        binding.backButton.setOnClickListener { requestClose() }
        // Relocalize: on its next frame the GL thread drops the terrain anchors, and capture stays
        // disabled until a boundary frame is drawn again.
        binding.relocalizeButton.setOnClickListener {
            resetTerrainRequested = true
            hasRenderedArFrame = false
            hasAutoCollapsedDetails = false
            showStatus(getString(R.string.ar_status_preparing), "", StatusTone.WAITING)
        }

        // The GL thread reads the new value on its next frame.
        binding.fillAreaSwitch.setOnCheckedChangeListener { _, checked ->
            fillArea = checked
        }

        // Saved so the choice carries over to the next session; apply writes asynchronously.
        binding.showDistancesSwitch.setOnCheckedChangeListener { _, checked ->
            showSegmentDistances = checked
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_SHOW_DISTANCES, checked)
                .apply()
        }

        binding.showAreaSizeSwitch.setOnCheckedChangeListener { _, checked ->
            showAreaSize = checked
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_SHOW_AREA_SIZE, checked)
                .apply()
        }

        binding.detailHeader.setOnClickListener { setDetailsExpanded(!detailsExpanded) }
        binding.detailExpandButton.setOnClickListener { setDetailsExpanded(!detailsExpanded) }
        binding.statusActionButton.setOnClickListener { performStatusAction() }
        // Unchecked events and changes made during a recording are ignored, so the mode cannot
        // change under an active capture.
        binding.captureModeToggle.addOnButtonCheckedListener { _, checkedId, checked ->
            if (!checked || videoRecordingState != VideoRecordingState.IDLE) return@addOnButtonCheckedListener

            captureMode = if (checkedId == R.id.videoModeButton) {
                CaptureMode.VIDEO
            } else {
                CaptureMode.PHOTO
            }
            updateCaptureButtonState()
        }
        // The same button takes a photo, starts a recording or stops one; taps while preparing or
        // saving do nothing.
        binding.captureButton.setOnClickListener {
            when (videoRecordingState) {
                VideoRecordingState.RECORDING -> requestStopVideoRecording()
                VideoRecordingState.IDLE -> {
                    when (captureMode) {
                        CaptureMode.PHOTO -> requestArPhotoCapture()
                        CaptureMode.VIDEO -> requestVideoRecording()
                    }
                }
                VideoRecordingState.PREPARING,
                VideoRecordingState.STOPPING -> Unit
            }
        }
        // Details start collapsed without animation. The first aligned status collapses them again
        // in case the user has opened them.
        setDetailsExpanded(expanded = false, animate = false)
        updateCaptureButtonState()
    }

    override fun onResume() {
        super.onResume()
        activityResumed = true
        // Rotation is read again on each resume because it may have changed while paused;
        // displayGeometryChanged makes the GL thread pass it to ARCore.
        displayRotation = binding.arSurfaceView.display?.rotation ?: Surface.ROTATION_0
        displayGeometryChanged = true

        // pauseArSession pauses the surface, so it is resumed here only when needed.
        if (!surfaceResumed) {
            binding.arSurfaceView.onResume()
            surfaceResumed = true
        }

        ensureArReady()
        // Shows a video result that completed while the activity was paused.
        showPendingVideoResult()
    }

    override fun onPause() {
        // activityResumed drops first, so preparation callbacks arriving during the pause are
        // discarded; a running recording is force-stopped before the session and surface pause.
        activityResumed = false
        stopVideoForLifecycle()
        pauseArSession()
        super.onPause()
    }

    override fun onDestroy() {
        // Removing the timer keeps it from touching views after destruction. Terrain anchors are
        // detached before the session that owns them is closed.
        mainHandler.removeCallbacks(recordingTimerRunnable)
        releaseTerrainAnchors()
        session?.close()
        session = null
        super.onDestroy()
    }

    /**
     * Walks the readiness steps in order and returns at the first one still pending. That step
     * re-enters this method when it finishes: the availability callback, the permission result, or
     * onResume after an ARCore install screen. Reaching the end creates the session if needed and
     * resumes it.
     */
    private fun ensureArReady() {
        if (!activityResumed || isFinishing) return

        // API levels below 24 are rejected before ARCore is queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showFatalStatus(R.string.ar_device_not_supported)
            return
        }

        if (!availabilityChecked) {
            checkArAvailability()
            return
        }

        if (!arSupported) {
            showFatalStatus(R.string.ar_device_not_supported)
            return
        }

        if (!hasArPermissions()) {
            if (arPermissionsDenied) {
                showFatalStatus(R.string.ar_permission_required)
                return
            }
            // Camera and fine location are both needed: the camera for tracking and location for
            // Geospatial mode.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION),
                REQ_AR_PERMISSIONS,
            )
            return
        }

        // A failed creation has already shown its status.
        if (session == null && !createArSession()) return
        resumeArSession()
    }

    /**
     * The guard makes overlapping ensureArReady calls start only one check. The result is applied
     * on the UI thread and continues the readiness walk when AR is supported.
     */
    private fun checkArAvailability() {
        if (availabilityCheckRunning) return

        availabilityCheckRunning = true
        ArCoreApk.getInstance().checkAvailabilityAsync(this) { arAvailability ->
            runOnUiThread {
                availabilityCheckRunning = false
                availabilityChecked = true
                arSupported = arAvailability.isSupported
                if (arSupported) {
                    ensureArReady()
                } else {
                    showFatalStatus(R.string.ar_device_not_supported)
                }
            }
        }
    }

    /**
     * Returns true only when a configured Geospatial session has been stored. Each known ARCore
     * exception maps to its own fatal status and action; any other exception gives a generic
     * session error.
     */
    private fun createArSession(): Boolean {
        try {
            // The first call may show the install prompt. INSTALL_REQUESTED leaves this activity,
            // and the next onResume calls again with userRequestedInstall set to false.
            when (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                    installRequested = true
                    return false
                }
                else -> Unit
            }

            val newSession = Session(this)
            // Checked before configuring so unsupported devices get a specific message; the unused
            // session is closed.
            if (!newSession.isGeospatialModeSupported(Config.GeospatialMode.ENABLED)) {
                newSession.close()
                ArDiagnostics.log("geospatial_not_supported")
                showFatalStatus(R.string.ar_geospatial_not_supported)
                return false
            }

            // A failed configure closes the new session before the error reaches the outer
            // handlers, so no unconfigured session stays open.
            try {
                val config = Config(newSession)
                    .setGeospatialMode(Config.GeospatialMode.ENABLED)
                    .setPlaneFindingMode(Config.PlaneFindingMode.HORIZONTAL)
                newSession.configure(config)
            } catch (error: Exception) {
                newSession.close()
                throw error
            }
            session = newSession
            // A new session has no camera texture or display geometry yet; the GL thread sets both
            // before its first update.
            cameraTextureSet = false
            displayGeometryChanged = true
            return true
        } catch (_: UnavailableUserDeclinedInstallationException) {
            showFatalStatus(R.string.ar_install_required)
        } catch (_: UnavailableArcoreNotInstalledException) {
            showFatalStatus(R.string.ar_install_required)
        } catch (_: UnavailableApkTooOldException) {
            showFatalStatus(R.string.ar_update_arcore)
        } catch (_: UnavailableSdkTooOldException) {
            showFatalStatus(R.string.ar_update_app)
        } catch (_: UnavailableDeviceNotCompatibleException) {
            showFatalStatus(R.string.ar_device_not_supported)
        } catch (_: FineLocationPermissionNotGrantedException) {
            showFatalStatus(R.string.ar_permission_required)
        } catch (error: GooglePlayServicesLocationLibraryNotLinkedException) {
            Log.e(TAG, "Google Play services location is unavailable", error)
            ArDiagnostics.log("location_library_unavailable", error)
            showFatalStatus(R.string.ar_location_service_error)
        } catch (error: UnsupportedConfigurationException) {
            Log.e(TAG, "Geospatial configuration is unavailable", error)
            ArDiagnostics.log("geospatial_configuration_failed", error)
            showFatalStatus(R.string.ar_geospatial_not_supported)
        } catch (error: Exception) {
            Log.e(TAG, "Unable to create AR session", error)
            ArDiagnostics.log("session_create_failed", error)
            showFatalStatus(R.string.ar_session_error)
        }

        return false
    }

    /**
     * Does nothing without a session or when already resumed. Resetting hasRenderedArFrame and the
     * world-point cache makes capture wait for a fresh frame and recomputes the points for the
     * resumed session.
     */
    private fun resumeArSession() {
        val currentSession = session ?: return
        if (sessionResumed) return

        try {
            currentSession.resume()
            sessionResumed = true
            hasRenderedArFrame = false
            clearWorldPointCache()
            updateCaptureButtonState()
        } catch (error: CameraNotAvailableException) {
            Log.e(TAG, "AR camera is unavailable", error)
            ArDiagnostics.log("camera_resume_failed", error)
            // A camera held elsewhere shows a status with a retry action.
            showFatalStatus(R.string.ar_camera_unavailable)
        } catch (error: SecurityException) {
            Log.e(TAG, "AR permissions are unavailable", error)
            ArDiagnostics.log("permission_unavailable", error)
            showFatalStatus(R.string.ar_permission_required)
        }
    }

    /**
     * The surface pauses before the session, so the GL thread stops drawing before the session is
     * paused. Capture stays disabled until a new frame is drawn.
     */
    private fun pauseArSession() {
        hasRenderedArFrame = false
        if (surfaceResumed) {
            binding.arSurfaceView.onPause()
            surfaceResumed = false
        }
        if (sessionResumed) {
            session?.pause()
            sessionResumed = false
        }
        updateCaptureButtonState()
    }

    /**
     * Runs on the GL thread whenever an EGL context is created. cameraTextureSet is cleared
     * because the texture id belongs to this context, and renderingFailed is cleared so the new
     * context gets a fresh attempt.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        try {
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            cameraRenderer.createOnGlThread()
            boundaryRenderer.createOnGlThread()
            cameraTextureSet = false
            rendererReady = true
            renderingFailed = false
        } catch (error: Exception) {
            rendererReady = false
            Log.e(TAG, "Unable to create AR renderer", error)
            // A failure leaves rendererReady false, and the retry action of this error then
            // recreates the activity.
            showFatalStatus(R.string.ar_render_error)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // Zero sizes from the system are raised to 1, so ARCore and the viewport never get a zero
        // dimension.
        surfaceWidth = width.coerceAtLeast(1)
        surfaceHeight = height.coerceAtLeast(1)
        displayGeometryChanged = true
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
    }

    /**
     * Runs on the GL thread once per frame. It clears first, so an unready session leaves a black
     * frame. Pending terrain resets, texture changes and display changes are applied before
     * Session.update. The camera image is drawn next, and the boundary only when both camera and
     * Earth are tracking. The camera frame goes to the video recorder in every branch, with
     * boundary data only when the boundary was drawn.
     */
    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        val currentSession = session
        if (currentSession == null || !sessionResumed || !rendererReady || renderingFailed)
            return
        try {
            if (resetTerrainRequested) {
                resetTerrainRequested = false
                resetTerrainAnchors()
            }
            if (!cameraTextureSet) {
                // The camera texture id must be set before update, and set again after a new
                // session or GL context.
                currentSession.setCameraTextureName(cameraRenderer.textureId)
                cameraTextureSet = true
            }
            if (displayGeometryChanged) {
                currentSession.setDisplayGeometry(displayRotation, surfaceWidth, surfaceHeight)
                displayGeometryChanged = false
            }
            val frame = currentSession.update()
            cameraRenderer.draw(frame)
            // videoBoundaryFrame stays null in each branch that only shows a scan or error status.
            val videoBoundaryFrame = try {
                val camera = frame.camera
                if (camera.trackingState == TrackingState.TRACKING) {
                    val earth = currentSession.earth
                    if (earth == null) {
                        showStatus(getString(R.string.ar_status_scan), "", StatusTone.WAITING)
                        null
                    } else if (!handleEarthState(earth)) {
                        // handleEarthState has already shown an error for any Earth that is not
                        // ENABLED.
                        null
                    } else if (earth.trackingState != TrackingState.TRACKING) {
                        showStatus(getString(R.string.ar_status_scan), "", StatusTone.WAITING)
                        null
                    } else {
                        val pose = earth.cameraGeospatialPose
                        renderBoundary(earth, pose, camera)
                    }
                } else {
                    showStatus(getString(R.string.ar_status_scan), "", StatusTone.WAITING)
                    null
                }
            } catch (thrown: Throwable) {
                // The recorder still gets the camera image when the boundary step fails.
                renderVideoFrame(frame, null)
                throw thrown
            }
            renderVideoFrame(frame, videoBoundaryFrame)
        } catch (error: CameraNotAvailableException) {
            // Camera loss pauses the session on the UI thread, where lifecycle calls belong, and
            // the status offers a retry.
            Log.e("DataAR", "AR camera stopped during rendering", error)
            ArDiagnostics.log("camera_render_failed", error)
            runOnUiThread {
                showFatalStatus(R.string.ar_camera_unavailable)
                pauseArSession()
            }
        } catch (error: Exception) {
            // Any other failure stops drawing through renderingFailed until the retry action
            // restarts AR.
            Log.e("DataAR", "Unable to render AR boundary", error)
            ArDiagnostics.log("boundary_render_failed", error)
            renderingFailed = true
            showFatalStatus(R.string.ar_session_error)
        }
    }

    /**
     * Returns true only for ENABLED. Every other state shows a fatal status, and states not listed
     * here are reported as a network error.
     */
    private fun handleEarthState(earth: Earth): Boolean {
        return when (earth.earthState) {
            Earth.EarthState.ENABLED -> true
            Earth.EarthState.ERROR_NOT_AUTHORIZED -> {
                showFatalStatus(R.string.ar_session_error)
                false
            }
            Earth.EarthState.ERROR_APK_VERSION_TOO_OLD -> {
                showFatalStatus(R.string.ar_update_arcore)
                false
            }
            Earth.EarthState.ERROR_GEOSPATIAL_MODE_DISABLED -> {
                showFatalStatus(R.string.ar_geospatial_not_supported)
                false
            }
            Earth.EarthState.ERROR_RESOURCE_EXHAUSTED -> {
                showFatalStatus(R.string.ar_resource_error)
                false
            }
            else -> {
                showFatalStatus(R.string.ar_network_error)
                false
            }
        }
    }

    /**
     * Draws the boundary for one tracked frame and returns what the video pass needs, or null when
     * nothing was drawn. Until terrain is requested, accuracy and distance checks hold the screen
     * in a waiting state. After that, each frame turns resolved terrain anchors into altitudes,
     * expires stalled samples, computes world points and picks a status from the terrain progress.
     */
    private fun renderBoundary(
        earth: Earth,
        geospatialPose: GeospatialPose,
        camera: Camera
    ): VideoBoundaryFrame? {
        val gpsDistance = ArBoundaryGeometry.distanceToBoundaryMeters(
            geospatialPose.latitude, geospatialPose.longitude, renderPoints, isArea
        )
        // Inside an area the distance to the nearest edge is used instead.
        val distance = if (isArea && gpsDistance < 0.5) ArBoundaryGeometry.distanceToBoundaryEdgeMeters(
            geospatialPose.latitude, geospatialPose.longitude, renderPoints, true
        )
        else gpsDistance
        // Inside an area the distance passed here is the distance to the nearest edge, so the
        // arrow still shows when that edge is at least 2 m away.
        updateDirectionIndicator(geospatialPose, distance)
        // Example: for an area, a distance of 0.3 m counts as inside and shows the inside text,
        // while 0.7 m shows the formatted distance.
        val insideArea = isArea && gpsDistance < 0.5
        val distanceText = if (insideArea) getString(R.string.ar_distance_inside) else formatDistance(distance)
        val horizontalAccuracy = geospatialPose.horizontalAccuracy
        val details = if (insideArea) {
            getString(R.string.ar_accuracy_inside, horizontalAccuracy)
        } else {
            getString(R.string.ar_accuracy_details, horizontalAccuracy, distanceText)
        }
        val accuracyWarning = if (horizontalAccuracy > ACCURACY_WARNING_METERS) {
            getString(R.string.ar_accuracy_warning, horizontalAccuracy)
        } else ""

        // These checks run only until the first request. Later frames keep drawing even if
        // accuracy drops, until a reset clears terrainRequested. Example: a horizontal accuracy of
        // 12 m or a yaw accuracy of 20 degrees keeps the improving status and draws nothing.
        if (!terrainRequested) {
            if (horizontalAccuracy > LOCALIZING_HORIZONTAL_ACCURACY_METERS || geospatialPose.orientationYawAccuracy > LOCALIZING_YAW_ACCURACY_DEGREES) {
                showStatus(getString(R.string.ar_status_improving), details, StatusTone.WAITING, accuracyWarning)
                return null
            }
            if (distance > MAXIMUM_START_DISTANCE_METERS) {
                showStatus(getString(R.string.ar_status_move_closer, formatDistance(distance)), details, StatusTone.WAITING, action = StatusAction.MAP)
                return null
            }
            // Starts the asynchronous terrain requests a single time; their results arrive through
            // callbacks.
            requestTerrainAnchors(earth)
        }
        if (terrainAuthorizationFailed) {
            showFatalStatus(R.string.ar_session_error)
            return null
        }
        // Altitudes are read from anchors that are now tracked, and samples stuck past the timeout
        // are dropped, before world points are computed for this frame.
        updateResolvedTerrainAltitudes(earth)
        expireTerrainRequestsIfNeeded()

        // Null only when a pose conversion throws; the status then reports that terrain is
        // loading.
        val worldPoints = createWorldPoints(earth, geospatialPose)
        var videoBoundaryFrame: VideoBoundaryFrame? = null
        if (worldPoints != null) {
            // The matrices are recomputed only when points exist, and the video pass reuses this
            // frame's values.
            camera.getViewMatrix(viewMatrix, 0)
            camera.getProjectionMatrix(projectionMatrix, 0, NEAR_CLIP_METERS, FAR_CLIP_METERS)
            Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
            boundaryRenderer.draw(
                viewProjectionMatrix, worldPoints, isArea, fillArea, polygonTriangles,
                distance, viewMatrix, showSegmentDistances, isArea && showAreaSize
            )
            videoBoundaryFrame = VideoBoundaryFrame(worldPoints, distance)
            // The first frame drawn after a resume or reset enables capture on the UI thread.
            if (!hasRenderedArFrame) {
                hasRenderedArFrame = true
                runOnUiThread { updateCaptureButtonState() }
            }
        }

        // The counts are copied together under the lock, because callbacks can change them between
        // frames.
        val progress = synchronized(terrainLock) {
            TerrainProgress(
                terrainCompleted,
                terrainSamples.size,
                terrainSamples.count { it.anchor != null },
                terrainUsedApproximation,
                terrainSamples.count { it.altitude != null }
            )
        }
        // Status choice, for example with 12 samples: 9 completed shows loading 9/12; 12
        // successful but only 11 altitudes resolved is still loading; all 12 completed with 10
        // successful shows the approximate warning; 12 and 12 shows ready, in orange when accuracy
        // is worse than 3 m.
        if (worldPoints == null) {
            val status = getString(
                R.string.ar_status_loading_terrain,
                progress.resolvedAltitudes,
                progress.total
            )
            showStatus(status, details, StatusTone.WAITING, accuracyWarning)
        } else if (progress.completed < progress.total || progress.resolvedAltitudes < progress.successful) {
            val statusText = getString(R.string.ar_status_loading_terrain, progress.completed, progress.total)
            showStatus(statusText, details, StatusTone.WAITING, accuracyWarning, aligned = true)
        } else if (progress.successful < progress.total || progress.approximate) {
            val statusText = getString(R.string.ar_status_ready_approximate)
            val fallbackWarning = if (accuracyWarning.isBlank()) getString(R.string.ar_terrain_unsupported) else accuracyWarning
            showStatus(statusText, details, StatusTone.WARNING, fallbackWarning, aligned = true)
        } else {
            val statusText = getString(R.string.ar_status_ready)
            showStatus(statusText, details, if (accuracyWarning.isBlank()) StatusTone.READY else StatusTone.WARNING, accuracyWarning, aligned = true)
        }
        return videoBoundaryFrame
    }

    /**
     * Runs on the GL thread after the screen pass and does nothing unless a recorder is accepting
     * frames. The lambda given to renderFrame redraws the camera image and, when given, the
     * boundary with the matrices left by renderBoundary; the frame timestamp is passed along. A
     * closed writer posts a single failure handler to the UI thread.
     */
    private fun renderVideoFrame(frame: Frame, boundaryFrame: VideoBoundaryFrame?) {
        val recorder = videoRecorder
        if (recorder?.isAcceptingFrames != true) return
        val writerIsOpen = recorder.renderFrame(frame.timestamp) {
            cameraRenderer.draw(frame)
            boundaryFrame?.let {
                boundaryRenderer.draw(
                    viewProjectionMatrix, it.worldPoints, isArea, fillArea, polygonTriangles,
                    it.distanceMeters, viewMatrix, showSegmentDistances, isArea && showAreaSize
                )
            }
        }
        if (!writerIsOpen && !videoRenderFailurePosted) {
            videoRenderFailurePosted = true
            runOnUiThread { handleVideoRenderFailure(recorder) }
        }
    }

    /**
     * Throttled to once every 200 ms on the GL thread; the view change is posted to the UI thread.
     */
    private fun updateDirectionIndicator(pose: GeospatialPose, distanceMeters: Double) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastDirectionUpdateMillis < DIRECTION_UPDATE_INTERVAL_MILLIS) return
        lastDirectionUpdateMillis = now
        val bearing = ArBoundaryGeometry.bearingToBoundaryDegrees(
            pose.latitude, pose.longitude, renderPoints, isArea
        )
        val visible = bearing != null && distanceMeters >= DIRECTION_MINIMUM_DISTANCE_METERS && pose.orientationYawAccuracy <= DIRECTION_MAXIMUM_YAW_ACCURACY_DEGREES
        // The arrow angle is the boundary bearing relative to the camera heading, from 0 to below
        // 360 degrees. Example: bearing 10 and heading 350 give −340, normalized to 20.
        val rotation = if (bearing == null) 0f else normalizeDegrees(bearing - pose.heading).toFloat()
        runOnUiThread {
            if (isFinishing || isDestroyed) return@runOnUiThread
            binding.directionIndicator.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                val previous = binding.directionArrow.rotation
                // Turn the arrow the short way round.
                val delta = ((rotation - previous + 540f) % 360f) - 180f
                // Example: previous 350 and target 10 give ((10 − 350 + 540) % 360) − 180 = 20, so
                // the arrow animates to 370 instead of swinging back past 180.
                binding.directionArrow.animate().rotation(previous + delta).setDuration(180).start()
                binding.directionIndicator.contentDescription = getString(
                    R.string.ar_boundary_direction_with_distance,
                    formatDistance(distanceMeters)
                )
            }
        }
    }

    /**
     * Resets the terrain state and starts an asynchronous terrain-anchor request for each sample
     * vertex. Setup happens under terrainLock, but the requests are issued after the lock is
     * released; each callback takes the lock itself and counts its result only if its captured
     * generation is still current.
     */
    private fun requestTerrainAnchors(earth: Earth) {
        val sampleIndices = createTerrainSampleIndices(renderPoints.size)

        val activeSamples = synchronized(terrainLock) {
            terrainRequested = true
            terrainCompleted = 0
            terrainAuthorizationFailed = false
            terrainUsedApproximation = false
            terrainRequestStartedAtMillis = SystemClock.elapsedRealtime()
            terrainFallbackAltitude = null
            terrainGeneration++
            val generation = terrainGeneration
            // Each sample keeps the renderPoints index it stands for, so its altitude can later be
            // placed along the path.
            val samples = sampleIndices.map { pointIndex -> TerrainSample(pointIndex) }
            terrainSamples = ArrayList(samples)
            generation to samples.toList()
        }
        val generation = activeSamples.first
        activeSamples.second.forEach { sample ->
            val point = renderPoints[sample.pointIndex]
            try {
                // The anchor is placed 0.08 m above the terrain with the identity rotation; only
                // its position is used.
                val future = earth.resolveAnchorOnTerrainAsync(
                    point.latitude,
                    point.longitude,
                    TERRAIN_OFFSET_METERS.toDouble(),
                    0f,
                    0f,
                    0f,
                    1f
                ) { anchor: Anchor?, state: Anchor.TerrainAnchorState ->
                    synchronized(terrainLock) {
                        // Results of an outdated request only release their anchor.
                        if (generation == terrainGeneration) {
                            sample.state = state
                            if (state == Anchor.TerrainAnchorState.SUCCESS) {
                                // A successful anchor may not be tracked yet;
                                // updateResolvedTerrainAltitudes reads its altitude later.
                                sample.anchor = anchor
                            } else {
                                anchor?.detach()
                                sample.requestFailed = true
                                terrainUsedApproximation = true
                                if (state == Anchor.TerrainAnchorState.ERROR_NOT_AUTHORIZED) {
                                    terrainAuthorizationFailed = true
                                }
                            }
                            // Success and failure are counted alike, so completed reaches total
                            // once every request has answered.
                            terrainCompleted++
                        } else {
                            anchor?.detach()
                        }
                    }
                    Unit
                }
                // Stored so a timeout or release can cancel the request.
                sample.future = future
            } catch (error: Exception) {
                // A request that throws counts as a failed, completed sample, so progress can
                // still reach the total.
                Log.w(TAG, "Unable to resolve a terrain sample", error)
                synchronized(terrainLock) {
                    sample.requestFailed = true
                    terrainUsedApproximation = true
                    terrainCompleted++
                }
            }
        }
    }

    // Gives up on terrain samples that did not resolve within the timeout and falls back to approximated altitudes.
    private fun expireTerrainRequestsIfNeeded() {
        // Futures and anchors are collected under the lock, then cancelled or detached after it is
        // released, which keeps these ARCore calls out of the locked section.
        val futuresToCancel = mutableListOf<ResolveAnchorOnTerrainFuture>()
        val anchorsToDetach = mutableListOf<Anchor>()
        val completed: Int
        val resolved: Int
        val total: Int

        synchronized(terrainLock) {
            // Returns unless a request is active, its timer is running and 12 s have passed.
            // Example: a request started at 5,000 ms checked at 16,000 ms has run 11,000 ms, so
            // nothing expires yet.
            if (
                !terrainRequested ||
                terrainRequestStartedAtMillis == 0L ||
                SystemClock.elapsedRealtime() - terrainRequestStartedAtMillis < TERRAIN_TIMEOUT_MS
            ) return

            // Anchors that succeeded but have no altitude yet still count as pending.
            val hasPendingWithoutAltitude = terrainSamples.any {
                it.anchor != null && it.altitude == null
            }

            val allSamplesCompleted = terrainCompleted >= terrainSamples.size

            // Tous les échantillons ont répondu et aucune altitude n'est en attente : rien à expirer.
            if (allSamplesCompleted && !hasPendingWithoutAltitude) {
                terrainRequestStartedAtMillis = 0L
                return
            }

            // Invalider les callbacks encore en vol.
            terrainGeneration++
            terrainRequestStartedAtMillis = 0L
            terrainUsedApproximation = true

            completed = terrainCompleted
            resolved = terrainSamples.count { it.altitude != null }
            total = terrainSamples.size

            // Samples with an altitude are kept. All others lose their future and anchor and count
            // as failed, so the boundary uses the kept altitudes plus the fallback.
            terrainSamples.forEach { sample ->
                if (sample.altitude == null) {
                    sample.future?.let { futuresToCancel += it }
                    sample.future = null
                    sample.anchor?.let { anchorsToDetach += it }
                    sample.anchor = null
                    sample.requestFailed = true
                }
            }

            // Marks the request complete, so the status moves from loading to approximate.
            terrainCompleted = terrainSamples.size
        }

        futuresToCancel.forEach { it.cancel() }
        anchorsToDetach.forEach { it.detach() }

        // Forces world points to be rebuilt on the next frame from the reduced sample set.
        clearWorldPointCache()

        ArDiagnostics.log(
            event = "terrain_anchor_timeout",
            details = mapOf(
                "completed" to completed,
                "resolved" to resolved,
                "total" to total
            )
        )
    }

    /**
     * Spreads the sample targets evenly along the path length and snaps each one to the vertex
     * whose cumulative distance is closest, dropping duplicates. Example: 5 points at 0, 10, 20,
     * 30 and 40 m give targets at the same distances and indices 0 to 4. With 20 points, the 12
     * targets lie at perimeter × i / 11.
     */
    private fun createTerrainSampleIndices(pointCount: Int): List<Int> {
        val desiredCount = minOf(MAX_TERRAIN_ANCHOR_REQUESTS, pointCount)
        // One point or none gives a single sample at index 0.
        if (desiredCount <= 1) return listOf(0)
        val totalPerimeter = renderCumulativeDistances.lastOrNull() ?: 0.0
        // A zero path length samples the first and last points, or only index 0 when the list has
        // a single point.
        if (totalPerimeter <= 0.0) return listOf(0, pointCount - 1).distinct()

        return (0 until desiredCount)
            .map { sampleIndex ->
                val targetDistance = totalPerimeter * sampleIndex / (desiredCount - 1)
                // On a tie the lower index wins, because minByOrNull keeps the first minimum.
                renderCumulativeDistances.indices.minByOrNull { pointIndex ->
                    abs(renderCumulativeDistances[pointIndex] - targetDistance)
                } ?: 0
            }
            .distinct()
    }

    /**
     * Runs on the GL thread for each drawn frame. A sample gets its altitude once its anchor is
     * tracking; a failed conversion is logged and retried on the next frame. An altitude, once
     * set, is not overwritten.
     */
    private fun updateResolvedTerrainAltitudes(earth: Earth) {
        synchronized(terrainLock) {
            terrainSamples.forEach { sample ->
                val anchor = sample.anchor ?: return@forEach
                if (sample.altitude != null || anchor.trackingState != TrackingState.TRACKING) return@forEach

                try {
                    val anchorGeospatialPose = earth.getGeospatialPose(anchor.pose)
                    sample.altitude = anchorGeospatialPose.altitude
                } catch (error: Exception) {
                    Log.d(TAG, "Terrain altitude is not ready", error)
                }
            }
        }
    }

    /**
     * Turns each render point into a local-space translation at an interpolated altitude. Resolved
     * altitudes are keyed by path distance and sorted, and recent points are reused while no new
     * altitude has arrived. Returns null, leaving the cache unchanged, when any pose conversion
     * throws.
     */
    private fun createWorldPoints(earth: Earth, geospatialPose: GeospatialPose): List<FloatArray>? {
        // Collecter les altitudes Terrain résolues sous lock
        val resolvedAltitudes = synchronized(terrainLock) {
            terrainSamples
                .mapNotNull { sample ->
                    val altitude = sample.altitude ?: return@mapNotNull null
                    renderCumulativeDistances[sample.pointIndex] to altitude
                }
                .sortedBy { it.first }
        }

        val currentTime = SystemClock.elapsedRealtime()
        val cached = cachedWorldPoints
        if (cached != null
            && cachedAltitudeCount == resolvedAltitudes.size
            && currentTime - cachedWorldPointsAt < WORLD_POINT_UPDATE_INTERVAL_MILLIS
        ) return cached

        // Fallback : hauteur approximative depuis la position caméra
        val fallbackAltitude = synchronized(terrainLock) {
            // Computed from the camera altitude on the first frame that needs it and kept until
            // the next reset or release, so the fallback does not drift as the user moves.
            terrainFallbackAltitude ?: (
                    geospatialPose.altitude - ESTIMATED_CAMERA_HEIGHT_METERS + TERRAIN_OFFSET_METERS
                    ).also { terrainFallbackAltitude = it }
        }

        return try {
            // Earth.getPose with the identity rotation turns each geodetic position into a pose in
            // the session's world frame; only its translation is kept.
            val result = renderPoints.indices.map { index ->
                val point = renderPoints[index]
                val altitude = interpolateAltitude(
                    renderCumulativeDistances[index],
                    resolvedAltitudes,
                    fallbackAltitude
                )
                earth.getPose(
                    point.latitude,
                    point.longitude,
                    altitude,
                    0f,
                    0f,
                    0f,
                    1f
                ).translation
            }
            cachedWorldPoints = result
            cachedWorldPointsAt = currentTime
            cachedAltitudeCount = resolvedAltitudes.size
            result
        } catch (error: Exception) {
            Log.w(TAG, "Unable to convert boundary coordinates to AR poses", error)
            null
        }
    }

    /**
     * Linear interpolation by distance along the path, clamped outside the sampled range. Example:
     * samples at (0 m, 100 m) and (40 m, 104 m) give 101 m at 10 m, and a point at 50 m gets 104
     * m. With no samples the fallback is returned; with one sample its altitude is used for every
     * point.
     */
    private fun interpolateAltitude(
        distanceAlongPath: Double,
        resolvedAltitudes: List<Pair<Double, Double>>,
        fallbackAltitude: Double
    ): Double {
        if (resolvedAltitudes.isEmpty()) return fallbackAltitude
        if (resolvedAltitudes.size == 1) return resolvedAltitudes[0].second

        val previousSample = resolvedAltitudes.lastOrNull { it.first <= distanceAlongPath }
        val nextSample = resolvedAltitudes.firstOrNull { it.first >= distanceAlongPath }
        if (previousSample == null) return nextSample?.second ?: fallbackAltitude
        if (nextSample == null) return previousSample.second
        // Keeps the division from dividing by zero when both neighbours sit at the same distance.
        if (previousSample.first == nextSample.first) return previousSample.second

        val progress = (distanceAlongPath - previousSample.first) /
                (nextSample.first - previousSample.first)
        return previousSample.second + ((nextSample.second - previousSample.second) * progress)
    }

    /**
     * Running sum of great-circle segment lengths, with index 0 at 0. Example: segments of 10 m
     * and 15 m give [0, 10, 25]. A one-point list gives [0], and an empty list gives an empty
     * array.
     */
    private fun calculateCumulativeDistances(points: List<LatLng>): DoubleArray {
        val distances = DoubleArray(points.size)
        for (index in 1 until points.size) {
            distances[index] = distances[index - 1] +
                SphericalUtil.computeDistanceBetween(points[index - 1], points[index])
        }
        return distances
    }


    /**
     * Drops every anchor and clears the request flags, so the next tracked frame runs the accuracy
     * and distance checks again and requests new terrain. Called on the GL thread after relocalize
     * and on the UI thread from restartAr.
     */
    private fun resetTerrainAnchors() {
        releaseTerrainAnchors()
        synchronized(terrainLock) {
            terrainRequested = false
            terrainCompleted = 0
            terrainRequestStartedAtMillis = 0L
            terrainAuthorizationFailed = false
            terrainUsedApproximation = false
            terrainFallbackAltitude = null
        }
        clearWorldPointCache()
    }

    /**
     * Raising the generation first makes any callback still in flight detach its own anchor
     * instead of storing it. onDestroy also calls this before the session is closed.
     */
    private fun releaseTerrainAnchors() {
        synchronized(terrainLock) {
            terrainGeneration++
            terrainSamples.forEach { sample ->
                sample.future?.cancel()
                sample.anchor?.detach()
            }
            terrainSamples.clear()
            terrainRequestStartedAtMillis = 0L
            terrainFallbackAltitude = null
        }
        clearWorldPointCache()
    }

    private fun clearWorldPointCache() {
        cachedWorldPoints = null
        cachedWorldPointsAt = 0L
        cachedAltitudeCount = -1
    }

    /**
     * True only when both camera and fine location are granted.
     */
    private fun hasArPermissions(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Either outcome of the AR request ends in ensureArReady or in a fatal permission status.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_CAMERA_LOCATION -> {
                if (hasArPermissions()) ensureArReady()
                else {
                    arPermissionsDenied = true
                    showFatalStatus(R.string.ar_permission_required)
                }
            }

            REQ_MEDIA -> handleMediaPermissionsResult()
        }
    }

    /**
     * Clears the pending action before checking again, so a second result cannot repeat it.
     * ensureArReady runs first, and the capture itself goes through the retry helpers because AR
     * may not be ready yet.
     */
    private fun handleMediaPermissionsResult() {
        val action = pendingMediaAction
        pendingMediaAction = PendingMediaAction.NONE
        ensureArReady()

        if (!hasLegacyMediaWritePermission()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.alert_permission),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (action == PendingMediaAction.VIDEO &&
            (!microphoneAvailable || !hasAudioRecordingPermission())
        ) {
            Toast.makeText(
                applicationContext,
                getString(R.string.alert_permission),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        when (action) {
            PendingMediaAction.PHOTO -> captureArPhotoWhenReady()
            PendingMediaAction.VIDEO -> startVideoRecordingWhenReady()
            PendingMediaAction.NONE -> Unit
        }
    }

    /**
     * Readiness is checked before permissions, so no request is sent for a capture that cannot
     * start. Without permission, the capture continues from handleMediaPermissionsResult.
     */
    private fun requestArPhotoCapture() {
        if (!isArMediaCaptureReady()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_status_preparing),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (requestMissingMediaPermissions(PendingMediaAction.PHOTO)) return

        captureArPhoto()
    }

    /**
     * The microphone and free storage are checked before any permission prompt, so the user is not
     * asked for a recording that would fail anyway.
     */
    private fun requestVideoRecording() {
        if (!isArMediaCaptureReady()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_status_preparing),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (!microphoneAvailable) {
            showVideoCaptureError()
            return
        }
        if (!hasEnoughStorageToStartVideo()) {
            showVideoStorageError()
            return
        }
        if (requestMissingMediaPermissions(PendingMediaAction.VIDEO)) return

        startVideoRecording()
    }

    /**
     * Returns true when a request was sent; the caller then stops, and the pending action resumes
     * from the permission result. Storage write permission is asked for only below Android 10, and
     * audio only for video.
     */
    private fun requestMissingMediaPermissions(action: PendingMediaAction): Boolean {
        val missing = mutableListOf<String>()
        if (!hasLegacyMediaWritePermission()) {
            missing += Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (action == PendingMediaAction.VIDEO && !hasAudioRecordingPermission()) {
            missing += Manifest.permission.RECORD_AUDIO
        }
        if (missing.isEmpty()) return false

        pendingMediaAction = action
        ActivityCompat.requestPermissions(
            this,
            missing.toTypedArray(),
            REQ_MEDIA
        )
        return true
    }

    /**
     * From Android 10, MediaStore inserts need no storage permission, so this is always true
     * there.
     */
    private fun hasLegacyMediaWritePermission(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

    private fun hasAudioRecordingPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    // Polls every 250 ms until the AR session is ready to capture, up to remainingAttempts times.
    private fun captureArPhotoWhenReady(remainingAttempts: Int = 8) {
        if (isFinishing || isDestroyed) return
        if (isArMediaCaptureReady()) {
            captureArPhoto()
            return
        }
        // With the default of 8 retries there are nine checks over about 2 seconds before the
        // preparing toast appears.
        if (remainingAttempts > 0) {
            binding.arSurfaceView.postDelayed({
                captureArPhotoWhenReady(remainingAttempts - 1)
            }, MEDIA_CAPTURE_RETRY_DELAY_MILLIS)
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_status_preparing),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same polling as captureArPhotoWhenReady, but it ends in startVideoRecording.
     */
    private fun startVideoRecordingWhenReady(remainingAttempts: Int = 8) {
        if (isFinishing || isDestroyed) return
        if (isArMediaCaptureReady()) {
            startVideoRecording()
            return
        }
        if (remainingAttempts > 0) {
            binding.arSurfaceView.postDelayed({
                startVideoRecordingWhenReady(remainingAttempts - 1)
            }, MEDIA_CAPTURE_RETRY_DELAY_MILLIS)
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_status_preparing),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Capture needs an aligned status, a boundary frame drawn since the last resume, working
     * renderers and a resumed session; the API 24 check also covers PixelCopy.
     */
    private fun isArContentReady(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            wasAligned && hasRenderedArFrame && rendererReady && sessionResumed && !renderingFailed
    }

    /**
     * Also requires that no photo or recording is already in progress.
     */
    private fun isArMediaCaptureReady(): Boolean {
        return isArContentReady() && !photoCaptureInProgress && videoRecordingState == VideoRecordingState.IDLE
    }

    /**
     * Returns early before the binding exists or while finishing. While recording, the button
     * stays enabled to stop unless a delayed stop is pending. The mode switch, relocalize and a
     * RETRY status action are disabled while any capture is in progress.
     */
    private fun updateCaptureButtonState() {
        if (!::binding.isInitialized || isFinishing || isDestroyed) return
        val enabled = when (videoRecordingState) {
            VideoRecordingState.RECORDING -> !videoStopRequested
            VideoRecordingState.PREPARING, VideoRecordingState.STOPPING -> false
            VideoRecordingState.IDLE -> isArMediaCaptureReady()
        }
        binding.captureButton.isEnabled = enabled
        binding.captureButton.alpha = if (enabled) 1f else CAPTURE_BUTTON_DISABLED_ALPHA
        val idle = videoRecordingState == VideoRecordingState.IDLE && !photoCaptureInProgress
        binding.captureModeToggle.isEnabled = idle
        binding.photoModeButton.isEnabled = idle
        binding.videoModeButton.isEnabled = idle
        binding.relocalizeButton.isEnabled = idle
        binding.relocalizeButton.alpha = if (idle) 1f else 0.5f
        val statusActionEnabled = currentStatusAction != StatusAction.RETRY ||
            (videoRecordingState == VideoRecordingState.IDLE && !photoCaptureInProgress)
        binding.statusActionButton.isEnabled = statusActionEnabled
        binding.statusActionButton.alpha = if (statusActionEnabled) 1f else 0.5f
        updateCaptureControlsUi()
    }

    /**
     * Shapes the capture button for each recording state: a red stop button while recording, a
     * spinner while preparing, saving or waiting on a delayed stop, and a camera or record icon
     * when idle.
     */
    private fun updateCaptureControlsUi() {
        val darkContent = ContextCompat.getColor(this, R.color.colorBlack)
        val lightContent = ContextCompat.getColor(this, R.color.colorWhite)
        val stopRed = ContextCompat.getColor(this, R.color.colorRed)

        when (videoRecordingState) {
            VideoRecordingState.RECORDING -> {
                binding.captureModeToggle.visibility = View.GONE
                binding.recordingStatusPanel.visibility = View.VISIBLE
                binding.recordingDot.visibility = View.VISIBLE
                binding.recordingStatusPanel.contentDescription = getString(
                    R.string.ar_recording_time,
                    binding.recordingTimerTV.text
                )
                binding.captureButton.backgroundTintList = ColorStateList.valueOf(stopRed)
                binding.captureButton.contentDescription = getString(R.string.ar_stop_recording)

                if (videoStopRequested) {
                    binding.captureButton.setImageDrawable(null)
                    binding.captureProgress.indeterminateTintList = ColorStateList.valueOf(lightContent)
                    binding.captureProgress.visibility = View.VISIBLE
                } else {
                    binding.captureProgress.visibility = View.GONE
                    binding.captureButton.setImageResource(R.drawable.ic_ar_stop_white)
                    binding.captureButton.imageTintList = ColorStateList.valueOf(lightContent)
                }
            }

            VideoRecordingState.PREPARING -> {
                binding.captureModeToggle.visibility = View.GONE
                binding.recordingStatusPanel.visibility = View.VISIBLE
                binding.recordingDot.visibility = View.INVISIBLE
                binding.recordingTimerTV.setText(R.string.ar_video_preparing)
                binding.recordingStatusPanel.contentDescription = getString(R.string.ar_video_preparing)
                binding.captureButton.backgroundTintList = ColorStateList.valueOf(lightContent)
                binding.captureButton.setImageDrawable(null)
                binding.captureProgress.indeterminateTintList = ColorStateList.valueOf(darkContent)
                binding.captureProgress.visibility = View.VISIBLE
                binding.captureButton.contentDescription = getString(R.string.ar_video_preparing)
            }

            VideoRecordingState.STOPPING -> {
                binding.captureModeToggle.visibility = View.GONE
                binding.recordingStatusPanel.visibility = View.VISIBLE
                binding.recordingDot.visibility = View.VISIBLE
                binding.recordingStatusPanel.contentDescription = getString(R.string.ar_video_saving)
                binding.captureButton.backgroundTintList = ColorStateList.valueOf(stopRed)
                binding.captureButton.setImageDrawable(null)
                binding.captureProgress.indeterminateTintList = ColorStateList.valueOf(lightContent)
                binding.captureProgress.visibility = View.VISIBLE
                binding.captureButton.contentDescription = getString(R.string.ar_video_saving)
            }

            VideoRecordingState.IDLE -> {
                binding.captureModeToggle.visibility = View.VISIBLE
                binding.recordingStatusPanel.visibility = View.GONE
                binding.recordingStatusPanel.contentDescription = null
                binding.captureProgress.visibility = if (photoCaptureInProgress) View.VISIBLE else View.GONE
                binding.captureProgress.indeterminateTintList = ColorStateList.valueOf(darkContent)
                binding.captureButton.backgroundTintList = ColorStateList.valueOf(lightContent)
                if (photoCaptureInProgress) {
                    binding.captureButton.setImageDrawable(null)
                } else if (captureMode == CaptureMode.PHOTO) {
                    binding.captureButton.setImageResource(R.drawable.ic_baseline_camera_alt_black)
                    binding.captureButton.imageTintList = ColorStateList.valueOf(darkContent)
                    binding.captureButton.contentDescription = getString(R.string.take_a_photo)
                } else {
                    binding.captureButton.setImageResource(R.drawable.ic_ar_record_red)
                    binding.captureButton.imageTintList = null
                    binding.captureButton.contentDescription = getString(R.string.ar_start_recording)
                }
            }
        }
    }

    /**
     * Copies the on-screen SurfaceView pixels into a bitmap with PixelCopy, whose callback runs on
     * mainHandler. The bitmap belongs to this method until the copy succeeds, then to
     * saveCapturedArPhoto, which recycles it; each failure path here recycles it and re-enables
     * capture.
     */
    private fun captureArPhoto() {
        if (!isArMediaCaptureReady()) {
            return
        }
        val width = binding.arSurfaceView.width
        val height = binding.arSurfaceView.height
        if (width <= 0 || height <= 0) {
            showPhotoCaptureError()
            return
        }

        val photo = try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (error: OutOfMemoryError) {
            Log.e(TAG, "Unable to allocate AR photo bitmap", error)
            showPhotoCaptureError()
            return
        }
        // Set before the copy, so a second tap cannot start another capture.
        photoCaptureInProgress = true
        updateCaptureButtonState()
        showPhotoCaptureFeedback()

        try {
            PixelCopy.request(
                binding.arSurfaceView,
                photo,
                { result ->
                    if (result == PixelCopy.SUCCESS) {
                        saveCapturedArPhoto(photo)
                    } else {
                        Log.e(TAG, "Unable to copy AR surface. PixelCopy result: $result")
                        photo.recycle()
                        photoCaptureInProgress = false
                        updateCaptureButtonState()
                        showPhotoCaptureError()
                    }
                },
                mainHandler
            )
        } catch (error: RuntimeException) {
            Log.e(TAG, "Unable to capture AR surface", error)
            photo.recycle()
            photoCaptureInProgress = false
            updateCaptureButtonState()
            showPhotoCaptureError()
        }
    }

    /**
     * A short white flash plus a haptic tick. Any running flash animation is cancelled first, so
     * quick repeats restart from full alpha.
     */
    private fun showPhotoCaptureFeedback() {
        binding.root.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        binding.captureFlashView.animate().cancel()
        binding.captureFlashView.alpha = CAPTURE_FLASH_ALPHA
        binding.captureFlashView.visibility = View.VISIBLE
        binding.captureFlashView.animate()
            .alpha(0f)
            .setDuration(CAPTURE_FLASH_DURATION_MILLIS)
            .withEndAction {
                binding.captureFlashView.visibility = View.GONE
            }
            .start()
    }

    /**
     * Checks every precondition again because delayed retries also reach it. The recorder is
     * created and prepared on a worker thread. Back on the UI thread, a stale generation or a
     * paused activity discards it; otherwise the encoder is attached on the GL thread, whose
     * context it needs, and completeVideoPreparation starts the recording.
     */
    private fun startVideoRecording() {
        if (!isArMediaCaptureReady()) {
            return
        }
        if (!microphoneAvailable || !hasAudioRecordingPermission()) {
            showVideoCaptureError()
            return
        }

        if (!hasEnoughStorageToStartVideo()) {
            showVideoStorageError()
            return
        }

        val width = binding.arSurfaceView.width
        val height = binding.arSurfaceView.height
        if (width <= 0 || height <= 0) {
            showVideoCaptureError()
            return
        }

        // PREPARING is set before the worker starts, so further taps and mode changes are blocked.
        videoRecordingState = VideoRecordingState.PREPARING
        videoStopRequested = false
        closeAfterVideoStop = false
        videoRenderFailurePosted = false
        activeVideoStopReason = ArRecordingStopReason.USER
        lastVideoStorageCheckElapsedRealtime = SystemClock.elapsedRealtime()
        // Late callbacks use this generation value to tell that the preparation was cancelled or
        // replaced.
        val generation = ++videoPrepareGeneration
        updateCaptureButtonState()

        Thread({
            val candidate = createVideoRecorder()
            val preparationError = prepareVideoRecorder(candidate, width, height)
            val preparedSuccessfully = preparationError == null
            if (!preparedSuccessfully) {
                Log.e(TAG, "Unable to prepare AR video recording", preparationError)
                ArDiagnostics.log(
                    event = "video_prepare_failed",
                    error = preparationError,
                    details = mapOf("width" to width, "height" to height)
                )
                candidate.cancel()
            }

            runOnUiThread {
                if (!preparedSuccessfully) {
                    failVideoPreparation(generation)
                    return@runOnUiThread
                }

                if (
                    generation != videoPrepareGeneration ||
                    videoRecordingState != VideoRecordingState.PREPARING ||
                    !activityResumed ||
                    isFinishing ||
                    isDestroyed
                ) {
                    releaseMediaRecorderOffMain(candidate)
                    return@runOnUiThread
                }

                // Stored before attachment, so a cancel in the meantime can find and dispose of
                // it.
                videoRecorder = candidate
                binding.arSurfaceView.queueEvent {
                    val attached = try {
                        candidate.attachToCurrentGlContext()
                        true
                    } catch (error: Exception) {
                        Log.e(TAG, "Unable to attach AR video encoder", error)
                        ArDiagnostics.log("video_encoder_attach_failed", error)
                        candidate.releaseGlResources()
                        false
                    }
                    runOnUiThread { completeVideoPreparation(candidate, generation, attached) }
                }
            }
        }, "ARVideoPrepare").start()
    }

    /**
     * Recorder callbacks are moved to the UI thread: an error ends the recording as an encoder
     * failure, and a reached limit forces a stop with its reason.
     */
    private fun createVideoRecorder(): ArVideoRecorder {
        lateinit var candidate: ArVideoRecorder
        candidate = ArVideoRecorder(applicationContext)
        candidate.onError = { what, extra ->
            Log.e(TAG, "AR video recorder error: what=$what extra=$extra")
            ArDiagnostics.log(
                event = "video_recorder_error",
                details = mapOf("what" to what, "extra" to extra)
            )
            runOnUiThread { handleVideoRenderFailure(candidate) }
        }
        candidate.onLimitReached = { reason ->
            runOnUiThread { requestStopVideoRecording(force = true, reason = reason) }
        }
        return candidate
    }

    /**
     * Returns the error instead of throwing, so the worker thread can log it and report it on the
     * UI thread.
     */
    private fun prepareVideoRecorder(
        candidate: ArVideoRecorder,
        width: Int,
        height: Int
    ): Exception? {
        return try {
            candidate.prepare(width, height)
            null
        } catch (error: Exception) {
            error
        }
    }

    /**
     * Last step on the UI thread after GL attachment. A stale result disposes of the recorder only
     * if it is still the current one. A failed attachment releases the recorder and reports an
     * error; otherwise the recorder starts and the timer begins.
     */
    private fun completeVideoPreparation(
        candidate: ArVideoRecorder,
        generation: Int,
        preparedSuccessfully: Boolean
    ) {
        if (
            generation != videoPrepareGeneration ||
            videoRecordingState != VideoRecordingState.PREPARING ||
            !activityResumed ||
            isFinishing ||
            isDestroyed
        ) {
            if (videoRecorder === candidate) {
                disposePreparedVideoRecorder(candidate)
            }
            return
        }

        if (!preparedSuccessfully) {
            releaseMediaRecorderOffMain(candidate)
            failVideoPreparation(generation)
            return
        }

        try {
            candidate.start()
            videoRecordingState = VideoRecordingState.RECORDING
            videoStartElapsedRealtime = SystemClock.elapsedRealtime()
            lastVideoStorageCheckElapsedRealtime = videoStartElapsedRealtime
            binding.recordingTimerTV.text = formatRecordingDuration(0L)
            binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            mainHandler.removeCallbacks(recordingTimerRunnable)
            mainHandler.post(recordingTimerRunnable)
            updateCaptureButtonState()
            ArDiagnostics.log(
                event = "video_started",
                details = mapOf(
                    "width" to candidate.videoSize.width,
                    "height" to candidate.videoSize.height
                )
            )
        } catch (error: RuntimeException) {
            Log.e(TAG, "Unable to start AR video recording", error)
            ArDiagnostics.log("video_start_failed", error)
            disposePreparedVideoRecorder(candidate)
            failVideoPreparation(generation)
        }
    }

    /**
     * Ignored for stale generations; otherwise it returns to IDLE and shows an error.
     */
    private fun failVideoPreparation(generation: Int) {
        if (generation != videoPrepareGeneration) {
            return
        }

        if (videoRecordingState == VideoRecordingState.PREPARING) {
            videoRecordingState = VideoRecordingState.IDLE
        }
        videoRecorder = null
        updateCaptureButtonState()
        showVideoCaptureError()
    }

    /**
     * Frames stop at once. GL resources are freed on the GL thread, and the media recorder is then
     * cancelled on a thread of its own.
     */
    private fun disposePreparedVideoRecorder(candidate: ArVideoRecorder) {
        candidate.stopAcceptingFrames()
        binding.arSurfaceView.queueEvent {
            candidate.releaseGlResources()
            releaseMediaRecorderOffMain(candidate)
        }
        if (videoRecorder === candidate) {
            videoRecorder = null
        }
    }

    /**
     * Central stop entry point. closeAfterStop accumulates across calls, and the first automatic
     * reason replaces USER. While recording, an unforced stop first waits until 1 s has passed,
     * then until the encoder has written a frame, with one 750 ms grace period before forcing;
     * force skips both waits.
     */
    private fun requestStopVideoRecording(
        closeAfterStop: Boolean = false,
        force: Boolean = false,
        reason: ArRecordingStopReason = ArRecordingStopReason.USER
    ) {
        closeAfterVideoStop = closeAfterVideoStop || closeAfterStop
        if (reason != ArRecordingStopReason.USER &&
            activeVideoStopReason == ArRecordingStopReason.USER
        ) {
            activeVideoStopReason = reason
        }

        when (videoRecordingState) {
            VideoRecordingState.PREPARING -> {
                cancelVideoPreparation()
                if (closeAfterVideoStop) {
                    closeAfterVideoStop = false
                    finish()
                }
            }
            VideoRecordingState.RECORDING -> {
                val elapsed = SystemClock.elapsedRealtime() - videoStartElapsedRealtime
                // Example: a stop at 400 ms sets videoStopRequested and retries after 600 ms, when
                // the 1 s check passes.
                if (!force && elapsed < MIN_VIDEO_RECORDING_DURATION_MS) {
                    if (!videoStopRequested) {
                        videoStopRequested = true
                        updateCaptureButtonState()
                        mainHandler.postDelayed({
                            if (videoRecordingState == VideoRecordingState.RECORDING) {
                                requestStopVideoRecording()
                            }
                        }, MIN_VIDEO_RECORDING_DURATION_MS - elapsed)
                    }
                } else {
                    val candidate = videoRecorder
                    // No encoded frame yet: wait 750 ms, then force the stop.
                    if (!force && candidate != null && !candidate.hasRecordedVideoFrames) {
                        if (!videoStopRequested) {
                            videoStopRequested = true
                            updateCaptureButtonState()
                        }
                        mainHandler.postDelayed({
                            if (videoRecordingState == VideoRecordingState.RECORDING) {
                                requestStopVideoRecording(force = true)
                            }
                        }, VIDEO_FIRST_FRAME_GRACE_MILLIS)
                    } else {
                        beginVideoStop()
                    }
                }
            }
            VideoRecordingState.IDLE -> {
                if (closeAfterVideoStop) {
                    closeAfterVideoStop = false
                    finish()
                }
            }
            VideoRecordingState.STOPPING -> Unit
        }
    }

    /**
     * Moves to STOPPING and finishes the recording across three threads: pending frames are
     * flushed on the GL thread, the file is finalized and copied to the gallery on a worker
     * thread, and completeVideoStop runs on the UI thread. When the recorder returns a temporary
     * file, it is deleted whether or not the copy succeeded.
     */
    private fun beginVideoStop() {
        val candidate = videoRecorder
        if (candidate == null) {
            videoRecordingState = VideoRecordingState.IDLE
            videoStopRequested = false
            updateCaptureButtonState()
            showVideoCaptureError()
            return
        }

        videoRecordingState = VideoRecordingState.STOPPING
        videoStopRequested = false
        candidate.stopAcceptingFrames()
        mainHandler.removeCallbacks(recordingTimerRunnable)
        binding.root.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        updateCaptureButtonState()
        ArDiagnostics.log(
            event = "video_stopping",
            details = mapOf(
                "reason" to activeVideoStopReason.name,
                "elapsed_ms" to (SystemClock.elapsedRealtime() - videoStartElapsedRealtime)
            )
        )

        binding.arSurfaceView.queueEvent {
            val synchronized = candidate.finishPendingFrames()
            if (!synchronized) {
                Log.w(TAG, "Unable to confirm the final AR video frame before stopping")
            }
            Thread({
                val temporaryVideo = candidate.stopAndGetFile()
                val savedVideoUri = temporaryVideo?.let { file ->
                    try {
                        saveArVideoToGallery(file)
                    } catch (error: Exception) {
                        Log.e(TAG, "Unable to save AR video", error)
                        ArDiagnostics.log("video_library_save_failed", error)
                        null
                    } finally {
                        file.delete()
                    }
                }
                runOnUiThread {
                    completeVideoStop(candidate, savedVideoUri)
                }
            }, "ARVideoSave").start()
        }
    }

    /**
     * Resets the recording state, then either finishes the activity for a pending close or stores
     * the outcome for showPendingVideoResult, which shows it now or on the next resume.
     */
    private fun completeVideoStop(recorder: ArVideoRecorder, savedUri: Uri?) {
        val stopReason = activeVideoStopReason
        activeVideoStopReason = ArRecordingStopReason.USER
        if (videoRecorder === recorder) {
            videoRecorder = null
        }
        videoRecordingState = VideoRecordingState.IDLE
        videoStopRequested = false
        videoRenderFailurePosted = false
        mainHandler.removeCallbacks(recordingTimerRunnable)
        updateCaptureButtonState()

        val shouldClose = closeAfterVideoStop
        closeAfterVideoStop = false
        if (shouldClose) {
            finish()
            return
        }

        if (savedUri != null) {
            pendingSavedVideoUri = savedUri
            pendingVideoStopReason = stopReason
            pendingVideoError = false
            ArDiagnostics.log("video_finished", details = mapOf("reason" to stopReason.name))
        } else {
            pendingSavedVideoUri = null
            pendingVideoStopReason = null
            pendingVideoError = true
            ArDiagnostics.log("video_finish_failed", details = mapOf("reason" to stopReason.name))
        }
        showPendingVideoResult()
    }

    /**
     * Bumping the generation makes the preparation worker and the GL callback discard their
     * recorder; a recorder that is already stored is disposed of here.
     */
    private fun cancelVideoPreparation() {
        videoPrepareGeneration++
        videoRecordingState = VideoRecordingState.IDLE
        videoStopRequested = false
        activeVideoStopReason = ArRecordingStopReason.USER
        pendingVideoStopReason = null
        val preparedRecorder = videoRecorder
        videoRecorder = null
        mainHandler.removeCallbacks(recordingTimerRunnable)
        preparedRecorder?.let(::disposePreparedVideoRecorder)
        if (::binding.isInitialized && !isDestroyed) {
            updateCaptureButtonState()
        }
    }

    /**
     * cancel runs on a new thread, off the UI thread.
     */
    private fun releaseMediaRecorderOffMain(recorder: ArVideoRecorder) {
        Thread({ recorder.cancel() }, "ARVideoDispose").start()
    }

    /**
     * Used by onPause and by error statuses: a recording is force-stopped with the LIFECYCLE
     * reason, and a preparation is cancelled.
     */
    private fun stopVideoForLifecycle() {
        when (videoRecordingState) {
            VideoRecordingState.RECORDING -> requestStopVideoRecording(
                force = true,
                reason = ArRecordingStopReason.LIFECYCLE
            )
            VideoRecordingState.PREPARING -> cancelVideoPreparation()
            VideoRecordingState.IDLE, VideoRecordingState.STOPPING -> Unit
        }
    }

    /**
     * Ignores failures of a recorder that is no longer current or no longer recording.
     */
    private fun handleVideoRenderFailure(recorder: ArVideoRecorder) {
        if (videoRecorder !== recorder ||
            videoRecordingState != VideoRecordingState.RECORDING
        ) return
        Log.e("DataAR", "AR video rendering stopped unexpectedly")
        ArDiagnostics.log("video_render_failed")
        requestStopVideoRecording(
            force = true,
            reason = ArRecordingStopReason.ENCODER_FAILURE
        )
    }

    /**
     * Shows a stored result only while the activity is resumed, and clears it so it appears once.
     * Low storage and the size or duration limits get their own messages.
     */
    private fun showPendingVideoResult() {
        if (!activityResumed || isFinishing || isDestroyed || !::binding.isInitialized) return
        val videoUri = pendingSavedVideoUri
        if (videoUri != null) {
            pendingSavedVideoUri = null
            val stopReason = pendingVideoStopReason
            pendingVideoStopReason = null
            val messageRes = when (stopReason) {
                ArRecordingStopReason.LOW_STORAGE -> R.string.ar_video_low_storage_saved
                ArRecordingStopReason.MAXIMUM_DURATION, ArRecordingStopReason.FILE_SIZE_LIMIT -> R.string.ar_video_limit_reached
                else -> R.string.ar_video_saved
            }
            Snackbar.make(binding.root, getString(messageRes), Snackbar.LENGTH_LONG)
                .setAnchorView(binding.captureControls)
                .setAction(R.string.share) { shareArVideo(videoUri) }
                .setActionTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                .show()
        } else if (pendingVideoError) {
            pendingVideoError = false
            showVideoCaptureError()
        }
    }

    /**
     * Inserts a MediaStore video row, copies the temporary file into it and checks the byte count.
     * From Android 10 the row sits under Movies/GLandMeasure with IS_PENDING set until the copy
     * completes. Below Android 10 the row gets a file path in that public folder, which is created
     * if missing. On any failure the row is deleted and the error rethrown.
     */
    private fun saveArVideoToGallery(temporaryVideo: File): Uri {
        val timestamp = System.currentTimeMillis()
        val displayName = "GLandMeasure_AR_" +
            SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date(timestamp)) +
            ".mp4"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.DATE_TAKEN, timestamp)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES + "/GLandMeasure"
                )
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                val publicMovies = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES
                    ),
                    "GLandMeasure"
                )
                if (!publicMovies.exists() && !publicMovies.mkdirs()) {
                    throw IOException("Unable to create AR video album")
                }
                put(MediaStore.MediaColumns.DATA, File(publicMovies, displayName).absolutePath)
            }
        }
        val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Unable to create AR video")
        try {
            val copied = contentResolver.openOutputStream(uri, "w")?.use { output ->
                val copiedBytes = temporaryVideo.inputStream().use { input ->
                    input.copyTo(output)
                }
                output.flush()
                // A short copy counts as a failure, so an incomplete video is not left in the
                // gallery.
                if (copiedBytes != temporaryVideo.length()) {
                    throw IOException(
                        "Incomplete AR video copy: $copiedBytes/${temporaryVideo.length()} bytes"
                    )
                }
                true
            } ?: false
            if (!copied) throw IOException("Unable to write AR video")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.update(
                    uri,
                    ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) },
                    null,
                    null
                )
            }
            return uri
        } catch (error: Exception) {
            contentResolver.delete(uri, null, null)
            throw error
        }
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the MediaStore item.
     */
    private fun shareArVideo(videoUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "video/mp4"
            putExtra(Intent.EXTRA_STREAM, videoUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
        } catch (error: ActivityNotFoundException) {
            Log.e("DataAR", "No app is available to share the AR video", error)
            showVideoCaptureError()
        }
    }

    private fun showVideoCaptureError() {
        if (!isFinishing && !isDestroyed) {
            Toast.makeText(
                applicationContext,
                getString(R.string.alert_fail_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Unknown free space is logged as −1.
     */
    private fun hasEnoughStorageToStartVideo(): Boolean {
        val availableBytes = availableVideoStorageBytes()
        val hasEnoughStorage = ArRecordingPolicy.canStart(availableBytes)
        if (!hasEnoughStorage) {
            ArDiagnostics.log(
                "video_start_low_storage",
                details = mapOf("available_bytes" to (availableBytes ?: -1L))
            )
        }
        return hasEnoughStorage
    }

    /**
     * Measures free space on the filesystem that holds cacheDir; returns null when StatFs fails.
     */
    private fun availableVideoStorageBytes(): Long? {
        return try {
            StatFs(cacheDir.absolutePath).availableBytes
        } catch (error: RuntimeException) {
            Log.w("DataAR", "Unable to read available storage for AR video", error)
            null
        }
    }

    private fun showVideoStorageError() {
        if (!isFinishing && !isDestroyed) {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_video_storage_insufficient),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Example: 3,725,000 ms gives 1:02:05, 65,000 ms gives 01:05, and negative values give 00:00.
     */
    private fun formatRecordingDuration(durationMillis: Long): String {
        val totalSeconds = durationMillis.coerceAtLeast(0L) / 1000L
        val hours = totalSeconds / 3600L
        val minutes = totalSeconds % 3600L / 60L
        val seconds = totalSeconds % 60L
        return if (hours > 0L) {
            String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Encodes and saves on a worker thread and recycles the bitmap in every case. The busy flag is
     * cleared on the UI thread even when the activity is finishing.
     */
    private fun saveCapturedArPhoto(bitmap: Bitmap) {
        Thread({
            val savedUri = try {
                saveArPhotoToGallery(bitmap)
            } catch (error: Exception) {
                Log.e("DataAR", "Unable to save AR photo", error)
                null
            } finally {
                bitmap.recycle()
            }

            runOnUiThread {
                photoCaptureInProgress = false
                if (isFinishing || isDestroyed) return@runOnUiThread
                updateCaptureButtonState()
                if (savedUri != null) {
                    Snackbar.make(binding.root, getString(R.string.ar_photo_saved), Snackbar.LENGTH_LONG)
                        .setAnchorView(binding.captureControls)
                        .setAction(R.string.share) { shareArPhoto(savedUri) }
                        .setActionTextColor(ContextCompat.getColor(this, R.color.colorGreen))
                        .show()
                } else {
                    showPhotoCaptureError()
                }
            }
        }, "ARPhotoSave").start()
    }

    /**
     * Same MediaStore flow as the video save, written as a JPEG at quality 95 under
     * Pictures/GLandMeasure. A false result from compress counts as a failure and deletes the row.
     */
    private fun saveArPhotoToGallery(bitmap: Bitmap): Uri {
        val timestamp = System.currentTimeMillis()
        val displayName = "GLandMeasure_AR_" +
            SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date(timestamp)) +
            ".jpg"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.DATE_TAKEN, timestamp)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/GLandMeasure")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                val publicPictures = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "GLandMeasure"
                )
                if (!publicPictures.exists() && !publicPictures.mkdirs()) {
                    throw IOException("Unable to create AR photo album")
                }
                put(MediaStore.MediaColumns.DATA, File(publicPictures, displayName).absolutePath)
            }
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Unable to create AR photo")
        try {
            val compressed = contentResolver.openOutputStream(uri, "w")?.use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_JPEG_QUALITY, output)
            } ?: false
            if (!compressed) throw IOException("Unable to encode AR photo")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.update(
                    uri,
                    ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) },
                    null,
                    null
                )
            }
            return uri
        } catch (error: Exception) {
            contentResolver.delete(uri, null, null)
            throw error
        }
    }

    private fun shareArPhoto(photoUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, photoUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_your_images)))
        } catch (error: ActivityNotFoundException) {
            Log.e("DataAR", "No app is available to share the AR photo", error)
            showPhotoCaptureError()
        }
    }

    private fun showPhotoCaptureError() {
        if (!isFinishing && !isDestroyed) {
            Toast.makeText(
                applicationContext,
                getString(R.string.alert_fail_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Example: 850 gives the meters string with 850, and 1,500 gives the kilometers string with
     * 1.5.
     */
    private fun formatDistance(distanceMeters: Double): String = if (distanceMeters < 1_000.0) {
        getString(R.string.ar_distance_meters, distanceMeters)
    } else {
        getString(R.string.ar_distance_kilometers, distanceMeters / 1_000.0)
    }

    /**
     * Locale-aware label with at most one decimal in meters or two in kilometers, dropping
     * trailing zeros. Example in an English locale: 12.34 gives 12.3 m, 1234.5 gives 1.23 km, and
     * 20.0 gives 20 m.
     */
    private fun formatSegmentDistance(distanceMeters: Double): String {
        val useKilometers = distanceMeters >= 1_000.0
        val value = if (useKilometers) distanceMeters / 1_000.0 else distanceMeters
        val formatter = NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = if (useKilometers) 2 else 1
            minimumFractionDigits = 0
        }
        return "${formatter.format(value)} ${if (useKilometers) "km" else "m"}"
    }

    /**
     * Shows an error status with the action that fits the message: settings for permissions, store
     * pages for updates, the map for unsupported devices, and retry for everything else.
     */
    private fun showFatalStatus(@StringRes messageRes: Int) {
        val action = when (messageRes) {
            R.string.ar_permission_required -> StatusAction.SETTINGS
            R.string.ar_install_required, R.string.ar_update_arcore -> StatusAction.UPDATE_ARCORE
            R.string.ar_update_app -> StatusAction.UPDATE_APP
            R.string.ar_geospatial_not_supported, R.string.ar_device_not_supported -> StatusAction.MAP
            else -> StatusAction.RETRY
        }
        showStatus(
            title = getString(messageRes),
            detail = "",
            tone = StatusTone.ERROR,
            action = action
        )
    }

    /**
     * Can be called from the GL thread: the repeat check runs on the caller's thread, and view
     * changes are posted to the UI thread. An ERROR tone stops any recording or preparation, and
     * the aligned flag feeds capture readiness.
     */
    private fun showStatus(
        title: String,
        detail: String,
        tone: StatusTone,
        warning: String = "",
        action: StatusAction = StatusAction.NONE,
        aligned: Boolean = false
    ) {
        // Skip UI work when the status is unchanged.
        val key = "$title|$detail|$tone|$warning|$action|$aligned"
        if (key == lastStatusKey) return
        lastStatusKey = key

        runOnUiThread {
            if (isFinishing || isDestroyed) return@runOnUiThread
            if (tone == StatusTone.ERROR) stopVideoForLifecycle()
            binding.statusTitleTV.text = title
            binding.statusDetailTV.text = detail
            binding.statusDetailTV.visibility = if (detail.isBlank()) View.GONE else View.VISIBLE
            binding.warningTV.text = warning
            binding.warningTV.visibility = if (warning.isBlank()) View.GONE else View.VISIBLE
            currentStatusAction = action
            binding.statusActionButton.visibility =
                if (action == StatusAction.NONE) View.GONE else View.VISIBLE
            binding.statusActionButton.setText(
                when (action) {
                    StatusAction.MAP -> R.string.ar_view_map
                    StatusAction.RETRY -> R.string.ar_retry
                    StatusAction.SETTINGS -> R.string.ar_open_settings
                    StatusAction.UPDATE_ARCORE -> R.string.ar_update_arcore
                    StatusAction.UPDATE_APP -> R.string.ar_update_app
                    StatusAction.NONE -> R.string.ar_continue
                }
            )

            val colorRes = when (tone) {
                StatusTone.READY -> R.color.colorGreen
                StatusTone.WAITING -> R.color.colorYellow
                StatusTone.WARNING -> R.color.colorOrange
                StatusTone.ERROR -> R.color.colorRed
            }
            binding.statusDot.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, colorRes)
            )
            // The first aligned status collapses the details panel once per preparation cycle.
            if (aligned && !hasAutoCollapsedDetails) {
                hasAutoCollapsedDetails = true
                setDetailsExpanded(false)
            }
            if (title != lastAnnouncedStatusTitle) {
                lastAnnouncedStatusTitle = title
                binding.statusPanel.announceForAccessibility(title)
            }
            // The haptic tick fires only on the change from not aligned to aligned.
            if (aligned && !wasAligned) {
                binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            wasAligned = aligned
            updateCaptureButtonState()
            // The direction arrow hides on errors and on plain waiting states such as scanning;
            // waiting states that carry details or an action keep it.
            if (
                tone == StatusTone.ERROR ||
                (tone == StatusTone.WAITING && detail.isBlank() && action == StatusAction.NONE)
            ) {
                binding.directionIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Collapsing with animation fades the panel out before setting it GONE. Without animation,
     * alpha and visibility are set at once.
     */
    private fun setDetailsExpanded(expanded: Boolean, animate: Boolean = true) {
        detailsExpanded = expanded
        binding.detailExpandButton.contentDescription = getString(
            if (expanded) R.string.ar_hide_details
            else R.string.ar_show_details
        )
        binding.detailExpandButton.animate()
            .rotation(if (expanded) 180f else 0f)
            .setDuration(if (animate) 160L else 0L)
            .start()
        if (expanded) {
            binding.detailContent.visibility = View.VISIBLE
            if (animate) {
                binding.detailContent.alpha = 0f
                binding.detailContent.animate().alpha(1f).setDuration(160L).start()
            } else {
                binding.detailContent.alpha = 1f
            }
        } else if (animate) {
            binding.detailContent.animate()
                .alpha(0f)
                .setDuration(120L)
                .withEndAction {
                    binding.detailContent.visibility = View.GONE
                }
                .start()
        } else {
            binding.detailContent.alpha = 0f
            binding.detailContent.visibility = View.GONE
        }
    }

    private fun performStatusAction() {
        when (currentStatusAction) {
            // MAP closes this screen through requestClose.
            StatusAction.MAP -> requestClose()
            StatusAction.RETRY -> restartAr()
            StatusAction.SETTINGS -> {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:$packageName")
                    )
                )
            }
            StatusAction.UPDATE_ARCORE -> openPlayStore("com.google.ar.core")
            StatusAction.UPDATE_APP -> openPlayStore(packageName)
            StatusAction.NONE -> Unit
        }
    }

    /**
     * Finishes at once when idle. A recording is stopped and saved first, a preparation is
     * cancelled, and a stop already in progress finishes the activity when it completes.
     */
    private fun requestClose() {
        when (videoRecordingState) {
            VideoRecordingState.RECORDING -> requestStopVideoRecording(true)
            VideoRecordingState.IDLE -> finish()
            VideoRecordingState.PREPARING -> {
                cancelVideoPreparation()
                finish()
            }
            VideoRecordingState.STOPPING -> closeAfterVideoStop = true
        }
    }

    /**
     * Without a working renderer the whole activity is recreated. Otherwise the session and
     * terrain are torn down, availability is checked again, the surface is resumed and the
     * readiness walk starts over.
     */
    private fun restartAr() {
        if (!rendererReady) {
            recreate()
            return
        }
        pauseArSession()
        resetTerrainAnchors()
        session?.close()
        session = null
        renderingFailed = false
        cameraTextureSet = false
        availabilityChecked = false
        availabilityCheckRunning = false
        hasAutoCollapsedDetails = false
        binding.directionIndicator.visibility = View.GONE
        showStatus(getString(R.string.ar_status_preparing), "", StatusTone.WAITING)
        if (!surfaceResumed) {
            binding.arSurfaceView.onResume()
            surfaceResumed = true
        }
        ensureArReady()
    }

    /**
     * Opens the store app, falling back to the store's web page when no app handles the market
     * scheme.
     */
    private fun openPlayStore(targetPackage: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$targetPackage")))
        } catch (_: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$targetPackage")
                )
            )
        }
    }

    /**
     * Maps any angle into the range from 0 to below 360. Example: −340 gives 20, and 725 gives 5.
     */
    private fun normalizeDegrees(value: Double): Double {
        var normalized = value % 360.0
        if (normalized < 0.0) normalized += 360.0
        return normalized
    }

    /**
     * Taken under terrainLock. completed counts requests that answered, successful counts samples
     * holding an anchor, and resolvedAltitudes counts those with an altitude.
     */
    private data class TerrainProgress(
        val completed: Int,
        val total: Int,
        val successful: Int,
        val approximate: Boolean,
        val resolvedAltitudes: Int
    )

    /**
     * State of one terrain request for the vertex at pointIndex. requestFailed marks a sample
     * whose request threw, was refused or timed out.
     */
    private data class TerrainSample(
        val pointIndex: Int,
        var future: ResolveAnchorOnTerrainFuture? = null,
        var anchor: Anchor? = null,
        var state: Anchor.TerrainAnchorState? = null,
        var altitude: Double? = null,
        var requestFailed: Boolean = false
    )

    /**
     * Points and distance of the boundary drawn on screen for this frame, handed to the video
     * pass.
     */
    private data class VideoBoundaryFrame(
        val worldPoints: List<FloatArray>,
        val distanceMeters: Double
    )
}
