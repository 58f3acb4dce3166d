package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.opengl.GLSurfaceView
import com.google.ar.core.Anchor
import com.google.ar.core.ResolveAnchorOnTerrainFuture

/**
 * As a GLSurfaceView.Renderer, its drawing callbacks run on the GL thread rather than the main
 * thread.
 */
class DataAR : BaseMap(), GLSurfaceView.Renderer {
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

    private enum class PendingMediaAction {
        NONE,
        PHOTO,
        VIDEO
    }

    /**
     * Tracks one point's terrain anchor request. The nullable fields start empty and are filled in
     * as the ARCore future resolves.
     */
    private data class TerrainSample(
        val pointIndex: Int,
        var future: ResolveAnchorOnTerrainFuture? = null,
        var anchor: Anchor? = null,
        var state: Anchor.TerrainAnchorState? = null,
        var altitude: Double? = null,
        var requestFailed: Boolean = false
    )

    private data class VideoBoundaryFrame(
        val worldPoints: List<FloatArray>,
        val distanceMeters: Double
    )

    private enum class VideoRecordingState {
        IDLE,
        PREPARING,
        RECORDING,
        STOPPING
    }

}
