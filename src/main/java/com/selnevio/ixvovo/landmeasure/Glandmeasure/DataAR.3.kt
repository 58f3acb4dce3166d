package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.SystemClock
import android.util.Log
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArBoundaryGeometry
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArBoundaryRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArCameraBackgroundRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArDiagnostics
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArVideoRecorder
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataArBinding
import com.google.android.gms.maps.model.LatLng
import com.google.ar.core.Camera
import com.google.ar.core.Earth
import com.google.ar.core.Frame
import com.google.ar.core.GeospatialPose
import com.google.ar.core.Session
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.CameraNotAvailableException
import javax.microedition.khronos.opengles.GL10

class DataAR : BaseMap(), GLSurfaceView.Renderer {
    private lateinit var binding: ActivityDataArBinding

    @Volatile private var session: Session? = null

    @Volatile private var videoRecorder: ArVideoRecorder? = null

    @Volatile private var sessionResumed = false
    @Volatile private var rendererReady = false
    @Volatile private var renderingFailed = false
    @Volatile private var cameraTextureSet = false
    @Volatile private var resetTerrainRequested = false
    @Volatile private var videoRenderFailurePosted = false
    @Volatile private var hasRenderedArFrame = false
    @Volatile private var displayRotation = 0

    private val cameraRenderer = ArCameraBackgroundRenderer()
    private val boundaryRenderer = ArBoundaryRenderer()
    private var renderPoints = ArrayList<LatLng>()
    private var polygonTriangles = IntArray(0)
    private var isArea = true

    private val viewMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)
    private val viewProjectionMatrix = FloatArray(16)

    @Volatile private var surfaceWidth = 1
    @Volatile private var surfaceHeight = 1
    @Volatile private var displayGeometryChanged = true
    @Volatile private var fillArea = true
    @Volatile private var showSegmentDistances = true
    @Volatile private var showAreaSize = true

    private val terrainLock = Any()
    private var terrainSamples = ArrayList<TerrainSample>()
    private var terrainRequested = false
    private var terrainCompleted = 0
    private var terrainUsedApproximation = false
    private var terrainAuthorizationFailed = false
    private var lastDirectionUpdateMillis = 0L

    private enum class StatusAction {
        NONE,
        MAP,
        RETRY,
        SETTINGS,
        UPDATE_ARCORE,
        UPDATE_APP
    }

    private enum class StatusTone {
        READY,
        WAITING,
        WARNING,
        ERROR
    }

    override fun onDrawFrame(gl: GL10?) {
        // The clear runs before the early return, so a stopped or not-ready session shows a blank
        // surface rather than a stale frame.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        val currentSession = session
        if (currentSession == null || !sessionResumed || !rendererReady || renderingFailed)
            return
        try {
            // The reset runs here on the GL thread, before session.update(), and is never done
            // from the flag's writer.
            if (resetTerrainRequested) {
                resetTerrainRequested = false
                resetTerrainAnchors()
            }
            // The camera texture is attached once and must be set before the first update().
            if (!cameraTextureSet) {
                currentSession.setCameraTextureName(cameraRenderer.textureId)
                cameraTextureSet = true
            }
            // Geometry is applied before update() so the returned frame already uses the new
            // rotation and size.
            if (displayGeometryChanged) {
                currentSession.setDisplayGeometry(displayRotation, surfaceWidth, surfaceHeight)
                displayGeometryChanged = false
            }
            val frame = currentSession.update()
            cameraRenderer.draw(frame)
            val videoBoundaryFrame = try {
                val camera = frame.camera
                if (camera.trackingState == TrackingState.TRACKING) {
                    val earth = currentSession.earth
                    if (earth == null) {
                        showStatus(getString(R.string.ar_status_scan), "", StatusTone.WAITING)
                        null
                    } else if (!handleEarthState(earth)) {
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
                // Rethrown so the outer handlers still log the error and report status.
                throw thrown
            }
            renderVideoFrame(frame, videoBoundaryFrame)
        } catch (error: CameraNotAvailableException) {
            Log.e("DataAR", "AR camera stopped during rendering", error)
            ArDiagnostics.log("camera_render_failed", error)
            runOnUiThread {
                showFatalStatus(R.string.ar_camera_unavailable)
                pauseArSession()
            }
        } catch (error: Exception) {
            Log.e("DataAR", "Unable to render AR boundary", error)
            ArDiagnostics.log("boundary_render_failed", error)
            renderingFailed = true
            showFatalStatus(R.string.ar_session_error)
        }
    }

    /**
     * Only ENABLED lets the boundary draw. Every other state shows a fatal status and the frame
     * gets no boundary.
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
        updateDirectionIndicator(geospatialPose, distance)
        // This must use the same test as the distance choice above, so the "inside" text always
        // matches the edge distance being shown.
        val insideArea = isArea && gpsDistance < 0.5
        val distanceText = if (insideArea) getString(R.string.ar_distance_inside) else formatDistance(distance)
        val horizontalAccuracy = geospatialPose.horizontalAccuracy
        val details = if (insideArea) {
            getString(R.string.ar_accuracy_inside, horizontalAccuracy)
        } else {
            getString(R.string.ar_accuracy_details, horizontalAccuracy, distanceText)
        }
        val accuracyWarning = if (horizontalAccuracy > 3.0) {
            getString(R.string.ar_accuracy_warning, horizontalAccuracy)
        } else ""

        // The accuracy and distance gates apply only until terrain anchors are requested. After
        // that, a drop in accuracy or walking away no longer hides the boundary.
        if (!terrainRequested) {
            // The limits are 10 m horizontal accuracy and 15 degrees of yaw accuracy.
            if (horizontalAccuracy > 10.0 || geospatialPose.orientationYawAccuracy > 15.0) {
                showStatus(getString(R.string.ar_status_improving), details, StatusTone.WAITING, accuracyWarning)
                return null
            }
            // Anchors are not requested while the boundary is more than 250 m away.
            if (distance > 250.0) {
                showStatus(getString(R.string.ar_status_move_closer, formatDistance(distance)), details, StatusTone.WAITING, action = StatusAction.MAP)
                return null
            }
            requestTerrainAnchors(earth)
        }
        // This is checked on every frame after the request, not only once.
        if (terrainAuthorizationFailed) {
            showFatalStatus(R.string.ar_session_error)
            return null
        }
        // Altitudes are resolved before expiry runs, so an answer that arrives on this frame is
        // still counted.
        updateResolvedTerrainAltitudes(earth)
        expireTerrainRequestsIfNeeded()

        val worldPoints = createWorldPoints(earth, geospatialPose)
        var videoBoundaryFrame: VideoBoundaryFrame? = null
        if (worldPoints != null) {
            camera.getViewMatrix(viewMatrix, 0)
            // Near and far planes are 0.1 m and 1500 m.
            camera.getProjectionMatrix(projectionMatrix, 0, 0.1f, 1500.0f)
            // Projection times view, so with column-major matrices the view transform is applied
            // first.
            Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
            boundaryRenderer.draw(
                viewProjectionMatrix, worldPoints, isArea, fillArea, polygonTriangles,
                distance, viewMatrix, showSegmentDistances, isArea && showAreaSize
            )
            // The video pass reuses these world points and the viewMatrix and viewProjectionMatrix
            // fields, so renderVideoFrame must run for the same frame before the next
            // renderBoundary overwrites them.
            videoBoundaryFrame = VideoBoundaryFrame(worldPoints, distance)
            if (!hasRenderedArFrame) {
                hasRenderedArFrame = true
                runOnUiThread { updateCaptureButtonState() }
            }
        }

        // All counts are read under terrainLock in one block, so they describe the same moment.
        val progress = synchronized(terrainLock) {
            TerrainProgress(
                terrainCompleted,
                terrainSamples.size,
                terrainSamples.count { it.anchor != null },
                terrainUsedApproximation,
                terrainSamples.count { it.altitude != null }
            )
        }
        // With no world points yet, progress is shown as resolved altitudes over total. Afterwards
        // it is shown as completed requests over total.
        if (worldPoints == null) {
            val status = getString(
                R.string.ar_status_loading_terrain,
                progress.resolvedAltitudes,
                progress.total
            )
            showStatus(status, details, StatusTone.WAITING, accuracyWarning)
        } else if (progress.completed < progress.total || progress.resolvedAltitudes < progress.successful) {
            val statusText = getString(R.string.ar_status_loading_terrain, progress.completed, progress.total)
            showStatus(statusText, details, StatusTone.WAITING, accuracyWarning, keepAlive = true)
        } else if (progress.successful < progress.total || progress.approximate) {
            val statusText = getString(R.string.ar_status_ready_approximate)
            val fallbackWarning = if (accuracyWarning.isBlank()) getString(R.string.ar_terrain_unsupported) else accuracyWarning
            showStatus(statusText, details, StatusTone.WARNING, fallbackWarning, keepAlive = true)
        } else {
            val statusText = getString(R.string.ar_status_ready)
            showStatus(statusText, details, if (accuracyWarning.isBlank()) StatusTone.READY else StatusTone.WARNING, accuracyWarning, keepAlive = true)
        }
        return videoBoundaryFrame
    }

    private fun renderVideoFrame(frame: Frame, boundaryFrame: VideoBoundaryFrame?) {
        val recorder = videoRecorder
        // A null recorder also fails this check.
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
        // videoRenderFailurePosted keeps the UI handler from being posted more than once.
        if (!writerIsOpen && !videoRenderFailurePosted) {
            videoRenderFailurePosted = true
            runOnUiThread { handleVideoRenderFailure(recorder) }
        }
    }

    private fun updateDirectionIndicator(pose: GeospatialPose, distanceMeters: Double) {
        val now = SystemClock.elapsedRealtime()
        // This runs on the GL thread every frame. It is throttled so the UI is posted to at most
        // every 200 ms.
        if (now - lastDirectionUpdateMillis < 200L) return
        lastDirectionUpdateMillis = now
        val bearing = ArBoundaryGeometry.bearingToBoundaryDegrees(
            pose.latitude, pose.longitude, renderPoints, isArea
        )
        // The arrow is hidden within 2 m of the boundary or when yaw accuracy is worse than 30
        // degrees.
        val visible = bearing != null && distanceMeters >= 2.0 && pose.orientationYawAccuracy <= 30.0
        // The rotation is relative to the camera heading. For example, bearing 90 with heading 30
        // gives 60.
        val rotation = if (bearing == null) 0f else normalizeDegrees(bearing - pose.heading).toFloat()
        runOnUiThread {
            // The activity may already be finishing by the time this posted block runs.
            if (isFinishing || isDestroyed) return@runOnUiThread
            binding.directionIndicator.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                val previous = binding.directionArrow.rotation
                // Turn the arrow the short way round.
                val delta = ((rotation - previous + 540f) % 360f) - 180f
                // Worked example: previous 350 and rotation 10 give ((10 - 350 + 540) % 360) - 180
                // = 20, so the arrow animates to 370 and turns 20 degrees instead of back through
                // 340.
                binding.directionArrow.animate().rotation(previous + delta).setDuration(180).start()
                binding.directionIndicator.contentDescription = getString(
                    R.string.ar_boundary_direction_with_distance,
                    formatDistance(distanceMeters)
                )
            }
        }
    }

}
