package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.opengl.GLSurfaceView
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataArBinding
import com.google.ar.core.Session
import java.text.NumberFormat

class DataAR : BaseMap(), GLSurfaceView.Renderer {

    private lateinit var binding: ActivityDataArBinding
    private var availabilityCheckRunning = false
    private var availabilityChecked = false
    @Volatile
    private var cameraTextureSet = false
    @Volatile
    private var rendererReady = false
    @Volatile
    private var renderingFailed = false
    @Volatile
    private var session: Session? = null
    @Volatile
    private var surfaceResumed = false
    private var detailsExpanded = true
    private var hasAutoCollapsedDetails = false
    private var wasAligned = false
    private var lastAnnouncedStatusTitle = ""
    @Volatile
    private var lastStatusKey = ""
    private var closeAfterVideoStop = false
    @Volatile
    private var videoRecordingState = VideoRecordingState.IDLE

    private var currentStatusAction = StatusAction.NONE

    /**
     * Below 1000 m the meters resource is used; 1500.0 shows through the kilometers resource as
     * 1.5.
     */
    private fun formatDistance(distanceMeters: Double): String = if (distanceMeters < 1_000.0) {
        getString(R.string.ar_distance_meters, distanceMeters)
    } else {
        getString(R.string.ar_distance_kilometers, distanceMeters / 1_000.0)
    }

    /**
     * Locale-aware: 1234.5 gives "1.23 km" and 12.34 gives "12.3 m". Values just under 1000, such
     * as 999.96, round to "1,000 m" without switching units.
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

    private fun showFatalStatus(@StringRes messageRes: Int) {
        // Any message not listed here falls back to a retry action.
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
        // The key is stored before posting, so repeated calls from any thread are dropped before
        // they queue UI work.
        lastStatusKey = key

        runOnUiThread {
            // The activity may finish between posting and running, and the views must not be
            // touched then.
            if (isFinishing || isDestroyed) return@runOnUiThread
            // Any error status ends an active recording before the panel changes.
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
            // This collapses only once per AR start. restartAr clears the flag so the next
            // alignment collapses again.
            if (aligned && !hasAutoCollapsedDetails) {
                hasAutoCollapsedDetails = true
                setDetailsExpanded(false)
            }
            if (title != lastAnnouncedStatusTitle) {
                lastAnnouncedStatusTitle = title
                binding.statusPanel.announceForAccessibility(title)
            }
            // Vibrate only on the change into alignment, not on every aligned update.
            if (aligned && !wasAligned) {
                binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            wasAligned = aligned
            updateCaptureButtonState()
            // The direction hint is hidden on errors and on a bare waiting message with no detail
            // or action.
            if (
                tone == StatusTone.ERROR ||
                (tone == StatusTone.WAITING && detail.isBlank() && action == StatusAction.NONE)
            ) {
                binding.directionIndicator.visibility = View.GONE
            }
        }
    }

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
        // Alpha is reset to 0 before the fade-in, so a view left transparent by a collapse becomes
        // visible again.
        if (expanded) {
            binding.detailContent.visibility = View.VISIBLE
            if (animate) {
                binding.detailContent.alpha = 0f
                binding.detailContent.animate().alpha(1f).setDuration(160L).start()
            } else {
                binding.detailContent.alpha = 1f
            }
        } else if (animate) {
            // GONE is set only after the fade ends, so the content stays laid out while it fades.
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
            StatusAction.MAP -> requestClose()
            StatusAction.RETRY -> restartAr()
            StatusAction.SETTINGS -> {
                // Opens this app's system settings page so the user can grant the permission.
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

    private fun requestClose() {
        when (videoRecordingState) {
            VideoRecordingState.RECORDING -> requestStopVideoRecording(true)
            VideoRecordingState.IDLE -> finish()
            VideoRecordingState.PREPARING -> {
                cancelVideoPreparation()
                finish()
            }
            // A stop is already in progress, so the close request is recorded instead of finishing
            // mid-stop.
            VideoRecordingState.STOPPING -> closeAfterVideoStop = true
        }
    }

    private fun restartAr() {
        // With no ready renderer there is no GL state to reuse, so the whole activity is rebuilt.
        if (!rendererReady) {
            recreate()
            return
        }
        // The session is paused and its anchors released before it is closed.
        pauseArSession()
        releaseTerrainAnchors()
        session?.close()
        session = null
        renderingFailed = false
        cameraTextureSet = false
        // Clearing these flags lets ensureArReady run the availability check again from scratch.
        availabilityChecked = false
        availabilityCheckRunning = false
        hasAutoCollapsedDetails = false
        binding.directionIndicator.visibility = View.GONE
        showStatus(getString(R.string.ar_status_preparing), "", StatusTone.WAITING)
        // The surface may have been paused, and it must run again for the new session to draw.
        if (!surfaceResumed) {
            binding.arSurfaceView.onResume()
            surfaceResumed = true
        }
        ensureArReady()
    }

    private fun openPlayStore(targetPackage: String) {
        try {
            // Try the store app first. If no app handles the market scheme, fall back to the web
            // page.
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

    private fun normalizeDegrees(value: Double): Double {
        // Kotlin's % keeps the dividend's sign, so -90 gives -90 and is shifted to 270. 725 gives
        // 5.
        var normalized = value % 360.0
        if (normalized < 0.0) normalized += 360.0
        return normalized
    }

    companion object

    private enum class CaptureMode {
        PHOTO, VIDEO
    }

    private enum class PendingMediaAction {
        NONE, PHOTO, VIDEO
    }

    private enum class VideoRecordingState {
        IDLE, PREPARING, RECORDING, STOPPING
    }

    private enum class StatusTone {
        READY, WAITING, WARNING, ERROR
    }

    private enum class StatusAction {
        NONE, MAP, RETRY, SETTINGS, UPDATE_ARCORE, UPDATE_APP
    }

    private data class TerrainProgress(
        val completed: Int,
        val total: Int,
        val successful: Int,
        val approximate: Boolean,
        val resolvedAltitudes: Int
    )
}
