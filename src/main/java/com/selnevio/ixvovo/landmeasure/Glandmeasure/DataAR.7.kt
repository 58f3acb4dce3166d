package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArDiagnostics
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArRecordingPolicy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArRecordingStopReason
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArVideoRecorder
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataArBinding
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// This file is an excerpt of the DataAR class. It covers the AR video recording
// lifecycle, the photo and video save and share steps, and the storage checks.
// Members used here but declared in other parts of the class:
//   private val recordingTimerRunnable: Runnable
//   private fun updateCaptureButtonState()
//   private fun disposePreparedVideoRecorder(recorder: ArVideoRecorder)
//   private fun requestStopVideoRecording(saveResult: Boolean, asynchronous: Boolean, reason: ArRecordingStopReason)
//     (saveResult has a default value)
class DataAR : BaseMap(), GLSurfaceView.Renderer {

    private lateinit var binding: ActivityDataArBinding
    private val mainHandler = Handler(Looper.getMainLooper())
    private var photoCaptureInProgress = false
    @Volatile
    private var videoRecorder: ArVideoRecorder? = null
    private var pendingSavedVideoUri: Uri? = null
    private var pendingVideoStopReason: ArRecordingStopReason? = null
    private var pendingVideoError = false
    private var closeAfterVideoStop = false
    private var activeVideoStopReason = ArRecordingStopReason.USER
    private var videoPrepareGeneration = 0
    private var videoStopRequested = false
    @Volatile
    private var videoRenderFailurePosted = false
    @Volatile
    private var activityResumed = false

    @Volatile
    private var videoRecordingState = VideoRecordingState.IDLE

    private enum class VideoRecordingState {
        IDLE,
        PREPARING,
        RECORDING,
        STOPPING
    }

    private fun completeVideoStop(recorder: ArVideoRecorder, savedUri: Uri?) {
        // Read the reason before resetting it to USER, so the next recording starts from the
        // default while this result still reports why it stopped.
        val stopReason = activeVideoStopReason
        activeVideoStopReason = ArRecordingStopReason.USER
        // Clear the field only if it still holds this recorder, so a stop that finishes late
        // cannot drop a newer recorder.
        if (videoRecorder === recorder) {
            videoRecorder = null
        }
        videoRecordingState = VideoRecordingState.IDLE
        videoStopRequested = false
        videoRenderFailurePosted = false
        mainHandler.removeCallbacks(recordingTimerRunnable)
        updateCaptureButtonState()

        // The close request is used once. When it is set, the activity finishes and no saved or
        // failed result is recorded or shown.
        val shouldClose = closeAfterVideoStop
        closeAfterVideoStop = false
        if (shouldClose) {
            finish()
            return
        }

        // A null Uri means the save failed. The error flag is set instead of a message, and the
        // previous URI and reason are cleared.
        if (savedUri != null) {
            pendingSavedVideoUri = savedUri
            pendingVideoStopReason = stopReason
            pendingVideoError = false
            ArDiagnostics.log("video_finished", attributes = mapOf("reason" to stopReason.name))
        } else {
            pendingSavedVideoUri = null
            pendingVideoStopReason = null
            pendingVideoError = true
            ArDiagnostics.log("video_finish_failed", attributes = mapOf("reason" to stopReason.name))
        }
        showPendingVideoResult()
    }

    private fun cancelVideoPreparation() {
        // Changes the generation value, so any value captured before this cancel no longer equals
        // it.
        videoPrepareGeneration++
        videoRecordingState = VideoRecordingState.IDLE
        videoStopRequested = false
        activeVideoStopReason = ArRecordingStopReason.USER
        pendingVideoStopReason = null
        val preparedRecorder = videoRecorder
        videoRecorder = null
        mainHandler.removeCallbacks(recordingTimerRunnable)
        preparedRecorder?.let(::disposePreparedVideoRecorder)
        // Cancelling can run before the binding is set or after destroy, so button state is
        // updated only when the views still exist.
        if (::binding.isInitialized && !isDestroyed) {
            updateCaptureButtonState()
        }
    }

    private fun releaseMediaRecorderOffMain(recorder: ArVideoRecorder) {
        // cancel() runs on its own thread so that releasing the recorder does not block the
        // caller's thread.
        Thread({ recorder.cancel() }, "ARVideoDispose").start()
    }

    private fun stopVideoForLifecycle() {
        when (videoRecordingState) {
            VideoRecordingState.RECORDING -> requestStopVideoRecording(
                asynchronous = true,
                reason = ArRecordingStopReason.LIFECYCLE
            )
            VideoRecordingState.PREPARING -> cancelVideoPreparation()
            // Nothing to do when idle or already stopping, so repeated lifecycle calls cause no
            // second stop.
            VideoRecordingState.IDLE, VideoRecordingState.STOPPING -> Unit
        }
    }

    private fun handleVideoRenderFailure(recorder: ArVideoRecorder) {
        // Ignore a failure from a recorder that has been replaced, or from one no longer
        // recording. This also prevents a second stop request once STOPPING is set.
        if (videoRecorder !== recorder ||
            videoRecordingState != VideoRecordingState.RECORDING
        ) return
        Log.e("DataAR", "AR video rendering stopped unexpectedly")
        ArDiagnostics.log("video_render_failed")
        requestStopVideoRecording(
            asynchronous = true,
            reason = ArRecordingStopReason.ENCODER_FAILURE
        )
    }

    private fun showPendingVideoResult() {
        // If the activity is not resumed or the views are gone, the result stays in the pending
        // fields for a later call.
        if (!activityResumed || isFinishing || isDestroyed || !::binding.isInitialized) return
        val videoUri = pendingSavedVideoUri
        if (videoUri != null) {
            // The pending fields are cleared before showing, so each result is shown only once.
            pendingSavedVideoUri = null
            val stopReason = pendingVideoStopReason
            pendingVideoStopReason = null
            val messageRes = when (stopReason) {
                ArRecordingStopReason.LOW_STORAGE -> R.string.ar_video_low_storage_saved
                ArRecordingStopReason.LIMIT_REACHED -> R.string.ar_video_limit_reached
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

    private fun saveArVideoToGallery(temporaryVideo: File): Uri {
        val timestamp = System.currentTimeMillis()
        // Locale.US keeps the digits ASCII. Milliseconds in the name make clashes between quick
        // captures unlikely.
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
                // IS_PENDING=1 keeps the entry hidden from other apps until the copy is done. It
                // is cleared to 0 after a complete write.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                val publicMovies = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES
                    ),
                    "GLandMeasure"
                )
                // Before Q the DATA column names a real file path, so the album folder has to
                // exist first.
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
                // A copy shorter than the source is treated as a failure, so a truncated MP4 is
                // never published.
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
            // On any failure the inserted row is deleted, so no empty or pending entry is left in
            // the gallery. The error is then rethrown.
            contentResolver.delete(uri, null, null)
            throw error
        }
    }

    private fun shareArVideo(videoUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "video/mp4"
            putExtra(Intent.EXTRA_STREAM, videoUri)
            // Lets the app the user picks read the content URI without holding storage permission
            // itself.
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
            // Uses the application context so the toast does not hold a reference to this
            // activity.
            Toast.makeText(
                applicationContext,
                getString(R.string.alert_fail_please_try_again),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun hasEnoughStorageToStartVideo(): Boolean {
        val availableBytes = availableVideoStorageBytes()
        val hasEnoughStorage = ArRecordingPolicy.canStart(availableBytes)
        if (!hasEnoughStorage) {
            ArDiagnostics.log(
                "video_start_low_storage",
                attributes = mapOf("available_bytes" to (availableBytes ?: -1L))
            )
        }
        return hasEnoughStorage
    }

    private fun availableVideoStorageBytes(): Long? {
        return try {
            // Reads free space on the filesystem that holds cacheDir. Returns null if StatFs
            // throws, and the policy call above decides what null means.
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

    private fun formatRecordingDuration(durationMillis: Long): String {
        // Negative values are clamped to 0. For example, 3,725,400 ms is 3725 s, shown as
        // "1:02:05". 65,000 ms is shown as "01:05".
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

    private fun saveCapturedArPhoto(bitmap: Bitmap) {
        Thread({
            val savedUri = try {
                saveArPhotoToGallery(bitmap)
            } catch (error: Exception) {
                Log.e("DataAR", "Unable to save AR photo", error)
                null
            } finally {
                // Recycled in finally, whether the save succeeded or failed. The bitmap must not
                // be used after this.
                bitmap.recycle()
            }

            runOnUiThread {
                // Reset before the finishing check, so the flag never stays set, even when the UI
                // is skipped.
                photoCaptureInProgress = false
                // The activity may have finished during the save, so views are not touched after
                // that.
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
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output)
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
}
