package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.PixelCopy
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArDiagnostics
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArRecordingStopReason
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArVideoRecorder
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataArBinding

class DataAR : BaseMap(), GLSurfaceView.Renderer {
    private lateinit var binding: ActivityDataArBinding

    private val mainHandler = Handler(Looper.getMainLooper())

    private var videoStartElapsedRealtime = 0L

    private var lastVideoStorageCheckElapsedRealtime = 0L

    private var videoPrepareGeneration = 0

    @Volatile
    private var videoRecorder: ArVideoRecorder? = null

    @Volatile
    private var videoRecordingState = VideoRecordingState.IDLE

    private var videoStopRequested = false

    private var photoCaptureInProgress = false

    @Volatile
    private var videoRenderFailurePosted = false

    private var microphoneAvailable = true

    private var closeAfterVideoStop = false
    private var activeVideoStopReason = ArRecordingStopReason.USER

    @Volatile
    private var activityResumed = false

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

        // A full-surface ARGB_8888 bitmap takes 4 bytes per pixel, about 10.4 MB at 1080x2400, so
        // allocation failure is handled instead of crashing.
        val photo = try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (error: OutOfMemoryError) {
            Log.e(TAG, "Unable to allocate AR photo bitmap", error)
            showPhotoCaptureError()
            return
        }
        photoCaptureInProgress = true
        updateCaptureButtonState()
        showPhotoCaptureFeedback()

        try {
            // The callback runs on mainHandler, so the UI state updates below happen on the main
            // thread. On success the bitmap is not recycled here; it is passed to
            // saveCapturedArPhoto.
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

    private fun showPhotoCaptureFeedback() {
        binding.root.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        // Any running fade is cancelled so rapid captures restart the flash from 0.38 alpha.
        binding.captureFlashView.animate().cancel()
        binding.captureFlashView.alpha = 0.38f
        binding.captureFlashView.visibility = View.VISIBLE
        binding.captureFlashView.animate()
            .alpha(0f)
            .setDuration(140L)
            .withEndAction {
                binding.captureFlashView.visibility = View.GONE
            }
            .start()
    }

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

        videoRecordingState = VideoRecordingState.PREPARING
        videoStopRequested = false
        closeAfterVideoStop = false
        videoRenderFailurePosted = false
        activeVideoStopReason = ArRecordingStopReason.USER
        lastVideoStorageCheckElapsedRealtime = SystemClock.elapsedRealtime()
        // Each start gets a new generation number. Callbacks from an older preparation compare
        // against it and drop their result, so they cannot affect a newer recording.
        val generation = ++videoPrepareGeneration
        updateCaptureButtonState()

        // Recorder preparation runs off the main thread.
        Thread({
            val candidate = createVideoRecorder()
            val preparationError = prepareVideoRecorder(candidate, width, height)
            val preparedSuccessfully = preparationError == null
            if (!preparedSuccessfully) {
                Log.e(TAG, "Unable to prepare AR video recording", preparationError)
                ArDiagnostics.log(
                    eventName = "video_prepare_failed",
                    error = preparationError,
                    detail = mapOf("width" to width, "height" to height)
                )
                // The failed candidate is cancelled here on the preparation thread, before the UI
                // thread reports the failure.
                candidate.cancel()
            }

            runOnUiThread {
                if (!preparedSuccessfully) {
                    failVideoPreparation(generation)
                    return@runOnUiThread
                }

                // The preparation thread may finish after the user cancelled, the activity paused,
                // or a newer start began. Any such change makes this candidate stale, so it is
                // released instead of installed.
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

                videoRecorder = candidate
                // Attaching the encoder needs the renderer's current GL context, so it runs on the
                // GL thread through queueEvent. The result is then posted back to the main thread.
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

    private fun createVideoRecorder(): ArVideoRecorder {
        lateinit var candidate: ArVideoRecorder
        candidate = ArVideoRecorder(applicationContext)
        candidate.setOnError { what, extra ->
            Log.e(TAG, "AR video recorder error: what=$what extra=$extra")
            ArDiagnostics.log(
                eventName = "video_recorder_error",
                detail = mapOf("what" to what, "extra" to extra)
            )
            // Error and limit callbacks hop to the main thread before touching recording state.
            runOnUiThread { handleVideoRenderFailure(candidate) }
        }
        candidate.setOnLimitReached { reason ->
            runOnUiThread { requestStopVideoRecording(force = true, reason = reason) }
        }
        return candidate
    }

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

    private fun completeVideoPreparation(
        candidate: ArVideoRecorder,
        generation: Int,
        preparedSuccessfully: Boolean
    ) {
        // The same staleness check runs again, because the state can change while the GL attach is
        // queued. The candidate is disposed only if it is still the installed recorder.
        if (
            generation != videoPrepareGeneration ||
            videoRecordingState != VideoRecordingState.PREPARING ||
            !activityResumed ||
            isFinishing ||
            isDestroyed
        ) {
            // Disposal is skipped when another path has already cleared videoRecorder.
            if (videoRecorder === candidate) {
                disposePreparedVideoRecorder(candidate)
            }
            return
        }

        if (!preparedSuccessfully) {
            // When the attach fails, its GL resources were already released on the GL thread, so
            // only the media recorder is left to release.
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
                eventName = "video_started",
                detail = mapOf(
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

    private fun failVideoPreparation(generation: Int) {
        if (generation != videoPrepareGeneration) {
            return
        }

        // The state is reset only from PREPARING, so a state reached in the meantime is not
        // overwritten.
        if (videoRecordingState == VideoRecordingState.PREPARING) {
            videoRecordingState = VideoRecordingState.IDLE
        }
        videoRecorder = null
        updateCaptureButtonState()
        showVideoCaptureError()
    }

    private fun disposePreparedVideoRecorder(candidate: ArVideoRecorder) {
        // Frames stop flowing to the encoder first. Its GL resources are then released on the GL
        // thread, which keeps them from being freed mid-frame.
        candidate.stopAcceptingFrames()
        binding.arSurfaceView.queueEvent {
            candidate.releaseGlResources()
            releaseMediaRecorderOffMain(candidate)
        }
        if (videoRecorder === candidate) {
            videoRecorder = null
        }
    }

    private fun requestStopVideoRecording(
        closeAfterStop: Boolean = false,
        force: Boolean = false,
        reason: ArRecordingStopReason = ArRecordingStopReason.USER
    ) {
        // A close request sticks until it is handled; a later call without closeAfterStop does not
        // clear it.
        closeAfterVideoStop = closeAfterVideoStop || closeAfterStop
        // The first non-USER reason wins. A later USER request, or another reason, does not
        // replace it.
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
                // Recordings shorter than MIN_VIDEO_RECORDING_DURATION_MS are not stopped at once.
                // For example, a stop at 300 ms is retried after 700 ms. videoStopRequested keeps
                // repeated taps from posting more retries.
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
                    // If no frame has reached the encoder yet, the stop is retried once after 750
                    // ms with force, so it cannot wait forever.
                    if (!force && candidate != null && !candidate.hasRecordedVideoFrames) {
                        if (!videoStopRequested) {
                            videoStopRequested = true
                            updateCaptureButtonState()
                        }
                        mainHandler.postDelayed({
                            if (videoRecordingState == VideoRecordingState.RECORDING) {
                                requestStopVideoRecording(force = true)
                            }
                        }, 750L)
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
            // A stop is already in progress, so further requests are ignored.
            VideoRecordingState.STOPPING -> Unit
        }
    }

    private fun beginVideoStop() {
        val candidate = videoRecorder
        // RECORDING without a recorder cannot be stopped normally, so the state falls back to IDLE
        // with an error.
        if (candidate == null) {
            videoRecordingState = VideoRecordingState.IDLE
            videoStopRequested = false
            updateCaptureButtonState()
            showVideoCaptureError()
            return
        }

        // STOPPING is set before the async work starts, so stop requests made meanwhile fall into
        // the ignored branch.
        videoRecordingState = VideoRecordingState.STOPPING
        videoStopRequested = false
        candidate.stopAcceptingFrames()
        mainHandler.removeCallbacks(recordingTimerRunnable)
        binding.root.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        updateCaptureButtonState()
        ArDiagnostics.log(
            eventName = "video_stopping",
            detail = mapOf(
                "reason" to activeVideoStopReason.name,
                "elapsed_ms" to (SystemClock.elapsedRealtime() - videoStartElapsedRealtime)
            )
        )

        // Pending frames are flushed on the GL thread. The blocking stop and gallery save then run
        // on their own thread, so neither the GL nor the main thread waits on them.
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
                        // The temporary file is deleted whether or not the gallery save succeeded.
                        file.delete()
                    }
                }
                runOnUiThread {
                    completeVideoStop(candidate, savedVideoUri)
                }
            }, "ARVideoSave").start()
        }
    }

    private enum class VideoRecordingState {
        IDLE, PREPARING, RECORDING, STOPPING
    }

    companion object {
        private const val TAG = "DataAR"
        private const val MIN_VIDEO_RECORDING_DURATION_MS = 1_000L
    }
}
