package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.res.ColorStateList
import android.opengl.GLSurfaceView
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataArBinding

class DataAR : BaseMap(), GLSurfaceView.Renderer {
    private lateinit var binding: ActivityDataArBinding
    private var wasAligned = false

    /**
     * Volatile so these flags, which may be written off the UI thread (such as by the renderer),
     * are seen by the UI-thread readiness checks.
     */
    @Volatile
    private var rendererReady = false

    @Volatile
    private var sessionResumed = false

    @Volatile
    private var hasRenderedArFrame = false

    private var captureMode = CaptureMode.PHOTO
    private var photoCaptureInProgress = false

    @Volatile
    private var videoRecordingState = VideoRecordingState.IDLE
    private var videoStopRequested = false

    @Volatile
    private var renderingFailed = false

    private var currentStatusAction = StatusAction.NONE

    private enum class VideoRecordingState {
        IDLE,
        PREPARING,
        RECORDING,
        STOPPING
    }

    private enum class CaptureMode {
        PHOTO,
        VIDEO
    }

    private enum class StatusAction {
        NONE,
        MAP,
        RETRY,
        SETTINGS,
        UPDATE_ARCORE,
        UPDATE_APP
    }

    // Polls every 250 ms until the AR session is ready to capture, up to remainingAttempts times.
    private fun captureArPhotoWhenReady(remainingAttempts: Int = 8) {
        // Ends the retry chain once the activity is going away, so no posted retry touches a
        // closing screen.
        if (isFinishing || isDestroyed) return
        if (isArMediaCaptureReady()) {
            captureArPhoto()
            return
        }
        if (remainingAttempts > 0) {
            binding.arSurfaceView.postDelayed({
                captureArPhotoWhenReady(remainingAttempts - 1)
            }, 250)
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_status_preparing),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same polling as for photos: the default 8 retries give up to 9 checks spread over 2 s (8 ×
     * 250 ms) before the toast is shown.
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
            }, 250)
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_status_preparing),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Capture needs Android N or newer; on older versions this stays false, so the capture button
     * is never enabled in the IDLE state.
     */
    private fun isArContentReady(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            wasAligned && hasRenderedArFrame && rendererReady && sessionResumed && !renderingFailed
    }

    /**
     * Excluding a running photo or any non-IDLE video state keeps two captures from ever
     * overlapping.
     */
    private fun isArMediaCaptureReady(): Boolean {
        return isArContentReady() && !photoCaptureInProgress && videoRecordingState == VideoRecordingState.IDLE
    }

    private fun updateCaptureButtonState() {
        // Can run before the binding is set or while the activity is closing; both cases return
        // without touching views.
        if (!::binding.isInitialized || isFinishing || isDestroyed) return
        val enabled = when (videoRecordingState) {
            // While recording, the button acts as the stop control; once a stop is requested it is
            // disabled so a second tap cannot repeat the request.
            VideoRecordingState.RECORDING -> !videoStopRequested
            VideoRecordingState.PREPARING, VideoRecordingState.STOPPING -> false
            VideoRecordingState.IDLE -> isArMediaCaptureReady()
        }
        binding.captureButton.isEnabled = enabled
        binding.captureButton.alpha = if (enabled) 1f else 0.45f
        val idle = videoRecordingState == VideoRecordingState.IDLE && !photoCaptureInProgress
        binding.captureModeToggle.isEnabled = idle
        binding.photoModeButton.isEnabled = idle
        binding.videoModeButton.isEnabled = idle
        binding.relocalizeButton.isEnabled = idle
        binding.relocalizeButton.alpha = if (idle) 1f else 0.5f
        // Only RETRY is blocked during a capture; every other status action stays usable.
        val statusActionEnabled = currentStatusAction != StatusAction.RETRY ||
            (videoRecordingState == VideoRecordingState.IDLE && !photoCaptureInProgress)
        binding.statusActionButton.isEnabled = statusActionEnabled
        binding.statusActionButton.alpha = if (statusActionEnabled) 1f else 0.5f
        updateCaptureControlsUi()
    }

    private fun updateCaptureControlsUi() {
        val darkContent = ContextCompat.getColor(this, R.color.colorBlack)
        val lightContent = ContextCompat.getColor(this, R.color.colorWhite)
        val stopRed = ContextCompat.getColor(this, R.color.colorRed)

        when (videoRecordingState) {
            VideoRecordingState.RECORDING -> {
                binding.captureModeToggle.visibility = View.GONE
                binding.recordingStatusPanel.visibility = View.VISIBLE
                binding.recordingDot.visibility = View.VISIBLE
                // Built from the timer text at call time, so it only changes when this method runs
                // again.
                binding.recordingStatusPanel.contentDescription = getString(
                    R.string.ar_recording_time,
                    binding.recordingTimerTV.text
                )
                binding.captureButton.backgroundTintList = ColorStateList.valueOf(stopRed)
                binding.captureButton.contentDescription = getString(R.string.ar_stop_recording)

                // After a stop request the icon gives way to a spinner while the recording
                // finishes.
                if (videoStopRequested) {
                    binding.captureButton.setImageDrawable(null)
                    // Light spinner tint for contrast on the red button; the white button in other
                    // states uses the dark tint.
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
                // INVISIBLE rather than GONE keeps the dot's space so the panel layout does not
                // shift.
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
                // While a photo is being taken the button shows only the spinner, and its content
                // description is left unchanged.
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
                    // Cleared so the record icon keeps its own red colour instead of a leftover
                    // tint.
                    binding.captureButton.imageTintList = null
                    binding.captureButton.contentDescription = getString(R.string.ar_start_recording)
                }
            }
        }
    }

}
