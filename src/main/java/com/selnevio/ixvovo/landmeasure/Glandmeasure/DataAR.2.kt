package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArBoundaryRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArCameraBackgroundRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArDiagnostics
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataArBinding
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.Session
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

class DataAR : BaseMap(), GLSurfaceView.Renderer {

    private enum class VideoRecordingState {
        IDLE,
        PREPARING,
        RECORDING,
        STOPPING,
    }

    private enum class StatusTone {
        READY,
        WAITING,
        WARNING,
        ERROR,
    }

    private lateinit var binding: ActivityDataArBinding

    @Volatile
    private var session: Session? = null

    private val cameraRenderer = ArCameraBackgroundRenderer()
    private val boundaryRenderer = ArBoundaryRenderer()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var arSupported = false
    private var availabilityCheckRunning = false
    private var availabilityChecked = false
    private var installRequested = false
    @Volatile private var activityResumed = false
    @Volatile private var surfaceResumed = false
    @Volatile private var sessionResumed = false
    @Volatile private var rendererReady = false
    @Volatile private var renderingFailed = false
    @Volatile private var cameraTextureSet = false
    @Volatile private var surfaceWidth = 1
    @Volatile private var surfaceHeight = 1
    @Volatile private var displayRotation = Surface.ROTATION_0
    @Volatile private var displayGeometryChanged = true

    @Volatile private var hasRenderedArFrame = false
    @Volatile private var fillArea = true
    @Volatile private var showSegmentDistances = true
    @Volatile private var showAreaSize = true
    @Volatile private var resetTerrainRequested = false
    private var detailsExpanded = true
    private var hasAutoCollapsedDetails = false

    private enum class CaptureMode {
        PHOTO,
        VIDEO,
    }

    private var captureMode = CaptureMode.PHOTO
    @Volatile private var videoRecordingState = VideoRecordingState.IDLE

    private fun setupEvents() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requestClose()
                }
            },
        )

        binding.backButton.setOnClickListener { requestClose() }
        // Only sets flags. The GL thread picks up resetTerrainRequested on a later frame, and the
        // status waits until a frame renders again.
        binding.relocalizeButton.setOnClickListener {
            resetTerrainRequested = true
            hasRenderedArFrame = false
            hasAutoCollapsedDetails = false
            showStatus(getString(R.string.ar_status_preparing), "", StatusTone.WAITING)
        }

        binding.fillAreaSwitch.setOnCheckedChangeListener { _, checked ->
            fillArea = checked
        }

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
        // Unchecked events are ignored, and the mode cannot change once a recording has left IDLE.
        binding.captureModeToggle.addOnButtonCheckedListener { _, checkedId, checked ->
            if (!checked || videoRecordingState != VideoRecordingState.IDLE) return@addOnButtonCheckedListener

            captureMode = if (checkedId == R.id.videoModeButton) {
                CaptureMode.VIDEO
            } else {
                CaptureMode.PHOTO
            }
            updateCaptureButtonState()
        }
        binding.captureButton.setOnClickListener {
            when (videoRecordingState) {
                VideoRecordingState.RECORDING -> requestStopVideoRecording()
                VideoRecordingState.IDLE -> {
                    when (captureMode) {
                        CaptureMode.PHOTO -> requestArPhotoCapture()
                        CaptureMode.VIDEO -> requestVideoRecording()
                    }
                }
                // Taps are ignored while a recording is starting or stopping, so a second start or
                // stop cannot overlap.
                VideoRecordingState.PREPARING,
                VideoRecordingState.STOPPING -> Unit
            }
        }
        // Starts collapsed without animation, so the panel does not animate when the screen opens.
        setDetailsExpanded(expanded = false, animate = false)
        updateCaptureButtonState()
    }

    override fun onResume() {
        super.onResume()
        activityResumed = true
        // The display is null until the view is attached, and ROTATION_0 is assumed then.
        displayRotation = binding.arSurfaceView.display?.rotation ?: Surface.ROTATION_0
        displayGeometryChanged = true

        if (!surfaceResumed) {
            binding.arSurfaceView.onResume()
            surfaceResumed = true
        }

        ensureArReady()
        showPendingVideoResult()
    }

    override fun onPause() {
        // Video is stopped before the session pauses, and the activity calls super only after both
        // have finished.
        activityResumed = false
        stopVideoForLifecycle()
        pauseArSession()
        super.onPause()
    }

    /**
     * Removes the timer first so it cannot fire after destroy. Anchors are released while the
     * session is still open, and then it is closed.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacks(recordingTimerRunnable)
        releaseTerrainAnchors()
        session?.close()
        session = null
        super.onDestroy()
    }

    /**
     * Each step either finishes the setup or returns and waits to be called again. The
     * availability callback and the next onResume call this again, so it must stay safe to repeat.
     */
    private fun ensureArReady() {
        if (!activityResumed || isFinishing) return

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

        // Camera and fine location are asked for together. Geospatial mode needs fine location,
        // and session creation fails without it.
        if (!hasArPermissions()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION),
                REQ_AR_PERMISSIONS,
            )
            return
        }

        // A false result means a fatal status is shown or an install is pending; resume is skipped
        // until the next call.
        if (session == null && !createArSession()) return
        resumeArSession()
    }

    /**
     * Repeat calls are ignored while a check is running. The callback sets the flags on the UI
     * thread and, when supported, re-enters ensureArReady.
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

    private fun createArSession(): Boolean {
        try {
            // Only the first attempt may prompt the user to install; later attempts pass false.
            // INSTALL_REQUESTED returns false so that the next onResume tries again.
            when (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                    installRequested = true
                    return false
                }
                else -> Unit
            }

            val newSession = Session(this)
            // The unsupported session is closed before returning, because it is never stored in
            // session and nothing else would release it.
            if (!newSession.isGeospatialModeSupported(Config.GeospatialMode.ENABLED)) {
                newSession.close()
                ArDiagnostics.log("geospatial_not_supported")
                showFatalStatus(R.string.ar_geospatial_not_supported)
                return false
            }

            val config = Config(newSession)
                .setGeospatialMode(Config.GeospatialMode.ENABLED)
                .setPlaneFindingMode(Config.PlaneFindingMode.HORIZONTAL)
            newSession.configure(config)
            session = newSession
            // A new session needs the camera texture set again, and its display geometry must be
            // reported afresh.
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

    private fun resumeArSession() {
        val currentSession = session ?: return
        // Guards against a second resume() when onResume runs again without a pause in between.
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
            showFatalStatus(R.string.ar_camera_unavailable)
        } catch (error: SecurityException) {
            Log.e(TAG, "AR permissions are unavailable", error)
            ArDiagnostics.log("permission_unavailable", error)
            showFatalStatus(R.string.ar_permission_required)
        }
    }

    /**
     * The surface view is paused before the session. GLSurfaceView.onPause waits for the render
     * thread to stop, so no frame touches a session that is being paused.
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
     * Runs on the GL thread whenever a new EGL context exists; texture ids from any earlier
     * context are gone, so the camera texture must be bound to the session again.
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
            showFatalStatus(R.string.ar_render_error)
        }
    }

    /**
     * Zero sizes are raised to 1, so a 0x0 surface gives a 1x1 viewport and no division by zero
     * elsewhere.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        surfaceWidth = width.coerceAtLeast(1)
        surfaceHeight = height.coerceAtLeast(1)
        displayGeometryChanged = true
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
    }

    private companion object {
        const val TAG = "DataAR"
        const val PREFS_NAME = "ar_preferences"
        const val KEY_SHOW_DISTANCES = "ar_show_distances"
        const val KEY_SHOW_AREA_SIZE = "ar_show_area_size"
        const val REQ_AR_PERMISSIONS = 1074
    }

}
