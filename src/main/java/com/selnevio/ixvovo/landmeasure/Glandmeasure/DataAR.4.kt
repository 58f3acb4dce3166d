package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.Manifest
import android.content.pm.PackageManager
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ar.ArDiagnostics
import com.google.android.gms.maps.model.LatLng
import com.google.ar.core.Anchor
import com.google.ar.core.Earth
import com.google.ar.core.GeospatialPose
import com.google.ar.core.ResolveAnchorOnTerrainFuture
import com.google.ar.core.TrackingState
import com.google.maps.android.SphericalUtil
import kotlin.math.abs

class DataAR : BaseMap(), GLSurfaceView.Renderer {

    private companion object {
        const val TAG = "DataAR"
        const val REQ_CAMERA_LOCATION = 1074
        const val REQ_MEDIA = 1075
        const val TERRAIN_TIMEOUT_MS = 12_000L
        const val MAX_TERRAIN_ANCHOR_REQUESTS = 12
    }

    /**
     * Remembers which capture to run after the media permission dialog returns.
     */
    private enum class PendingMediaAction { NONE, PHOTO, VIDEO }


    private var cachedWorldPoints: List<FloatArray>? = null
    private var cachedWorldPointsAt = 0L
    private var terrainRequested = false
    private var terrainCompleted = 0
    private var terrainAuthorizationFailed = false
    private var terrainUsedApproximation = false
    private var terrainRequestStartedAtMillis = 0L
    private var terrainFallbackAltitude: Double? = null
    private var renderPoints = ArrayList<LatLng>()
    private var renderCumulativeDistances = DoubleArray(0)

    private var microphoneAvailable = true
    private var pendingMediaAction = PendingMediaAction.NONE
    private var terrainGeneration = 0
    private val terrainLock = Any()
    private var terrainSamples = ArrayList<TerrainSample>()
    /**
     * A value of -1 marks that there is no cached entry; a real count is never negative.
     */
    private var cachedAltitudeCount = -1

    private fun requestTerrainAnchors(earth: Earth) {
        val sampleIndices = createTerrainSampleIndices(renderPoints.size)

        // The new sample list is published under the lock, but the async resolves are issued
        // outside it so callbacks that take the lock are not held up.
        val activeSamples = synchronized(terrainLock) {
            terrainRequested = true
            terrainCompleted = 0
            terrainAuthorizationFailed = false
            terrainUsedApproximation = false
            terrainRequestStartedAtMillis = SystemClock.elapsedRealtime()
            terrainFallbackAltitude = null
            // Each request bumps the generation so callbacks still in flight from an earlier
            // request see a mismatch and only detach their anchor.
            terrainGeneration++
            val generation = terrainGeneration
            val samples = sampleIndices.map { pointIndex -> TerrainSample(pointIndex) }
            terrainSamples = ArrayList(samples)
            generation to samples.toList()
        }
        val generation = activeSamples.first
        activeSamples.second.forEach { sample ->
            val point = renderPoints[sample.pointIndex]
            try {
                val future = earth.resolveAnchorOnTerrainAsync(
                    point.latitude,
                    point.longitude,
                    0.08f.toDouble(),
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
                                sample.anchor = anchor
                            } else {
                                anchor?.detach()
                                sample.requestFailed = true
                                terrainUsedApproximation = true
                                // Authorization failures are flagged apart from other failures,
                                // but the sample still falls back to an approximated altitude.
                                if (state == Anchor.TerrainAnchorState.ERROR_NOT_AUTHORIZED) {
                                    terrainAuthorizationFailed = true
                                }
                            }
                            // Every sample adds one to terrainCompleted exactly once per
                            // generation, whether it succeeds, fails or throws, so the count can
                            // reach the sample total.
                            terrainCompleted++
                        } else {
                            anchor?.detach()
                        }
                    }
                    Unit
                }
                sample.future = future
            } catch (error: Exception) {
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
        val futuresToCancel = mutableListOf<ResolveAnchorOnTerrainFuture>()
        val anchorsToDetach = mutableListOf<Anchor>()
        val completed: Int
        val resolved: Int
        val total: Int

        synchronized(terrainLock) {
            if (
                !terrainRequested ||
                terrainRequestStartedAtMillis == 0L ||
                SystemClock.elapsedRealtime() - terrainRequestStartedAtMillis < TERRAIN_TIMEOUT_MS
            ) return

            // A sample whose anchor resolved but whose altitude has not yet been read still counts
            // as pending.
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

            terrainSamples.forEach { sample ->
                if (sample.altitude == null) {
                    sample.future?.let { futuresToCancel += it }
                    sample.future = null
                    sample.anchor?.let { anchorsToDetach += it }
                    sample.anchor = null
                    sample.requestFailed = true
                }
            }

            // Forcing the count to the sample total makes later calls treat the request as
            // finished and stops the expiry from repeating.
            terrainCompleted = terrainSamples.size
        }

        // Cancelling futures and detaching anchors happens after the lock is released; the
        // collected lists keep them reachable until then.
        futuresToCancel.forEach { it.cancel() }
        anchorsToDetach.forEach { it.detach() }

        // Dropping the cache makes the next frame rebuild the points with the fallback altitude
        // instead of reusing stale ones for up to 150 ms.
        clearWorldPointCache()

        ArDiagnostics.log(
            event = "terrain_anchor_timeout",
            data = mapOf(
                "completed" to completed,
                "resolved" to resolved,
                "total" to total
            )
        )
    }

    /**
     * Picks up to MAX_TERRAIN_ANCHOR_REQUESTS points spread evenly by distance along the path. For
     * a 100 m path and 5 samples, the targets are 0, 25, 50, 75 and 100 m, and each maps to the
     * nearest point.
     */
    private fun createTerrainSampleIndices(pointCount: Int): List<Int> {
        val desiredCount = minOf(MAX_TERRAIN_ANCHOR_REQUESTS, pointCount)
        // With one point or fewer, only index 0 is sampled.
        if (desiredCount <= 1) return listOf(0)
        val totalPerimeter = renderCumulativeDistances.lastOrNull() ?: 0.0
        // With zero length, the first and last points are sampled; distinct collapses them when
        // they are the same index.
        if (totalPerimeter <= 0.0) return listOf(0, pointCount - 1).distinct()

        return (0 until desiredCount)
            .map { sampleIndex ->
                val targetDistance = totalPerimeter * sampleIndex / (desiredCount - 1)
                renderCumulativeDistances.indices.minByOrNull { pointIndex ->
                    abs(renderCumulativeDistances[pointIndex] - targetDistance)
                } ?: 0
            }
            .distinct()
    }

    /**
     * Altitude is read only once an anchor is tracking. A failed read leaves altitude null, so the
     * next call retries it.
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

    private fun createWorldPoints(earth: Earth, geospatialPose: GeospatialPose): List<FloatArray>? {
        // Collecter les altitudes Terrain résolues sous lock
        val resolvedAltitudes = synchronized(terrainLock) {
            terrainSamples
                .mapNotNull { sample ->
                    val altitude = sample.altitude ?: return@mapNotNull null
                    // The pairs are distance along the path and altitude, sorted by distance for
                    // interpolateAltitude.
                    renderCumulativeDistances[sample.pointIndex] to altitude
                }
                .sortedBy { it.first }
        }

        val currentTime = SystemClock.elapsedRealtime()
        val cached = cachedWorldPoints
        // The cache is reused for at most 150 ms, and only while the number of resolved altitudes
        // is unchanged.
        if (cached != null
            && cachedAltitudeCount == resolvedAltitudes.size
            && currentTime - cachedWorldPointsAt < 150
        ) return cached

        // Fallback : hauteur approximative depuis la position caméra
        val fallbackAltitude = synchronized(terrainLock) {
            // The fallback is computed once per request and reused. For a camera altitude of 100.0
            // m it is about 98.53 m. The 0.08 matches the height above terrain requested for the
            // anchors.
            terrainFallbackAltitude ?: (
                    geospatialPose.altitude - 1.55 + 0.08f
                    ).also { terrainFallbackAltitude = it }
        }

        return try {
            val result = renderPoints.indices.map { index ->
                val point = renderPoints[index]
                val altitude = interpolateAltitude(
                    renderCumulativeDistances[index],
                    resolvedAltitudes,
                    fallbackAltitude
                )
                // The identity rotation is passed because only the translation is used.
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
     * Linear interpolation between the resolved samples on either side. With (0 m, 10 m) and (100
     * m, 20 m), a distance of 25 m gives 12.5 m. Before the first sample or after the last, the
     * nearest sample's altitude is used.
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
        // Two samples at the same distance would divide by zero.
        if (previousSample.first == nextSample.first) return previousSample.second

        val progress = (distanceAlongPath - previousSample.first) /
                (nextSample.first - previousSample.first)
        return previousSample.second + ((nextSample.second - previousSample.second) * progress)
    }

    /**
     * The first entry is always 0. Each later entry adds the great-circle distance from the
     * previous point. An empty list gives an empty array.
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
     * Unlike releaseTerrainAnchors, this also clears terrainRequested and the failure flags, so a
     * new request can start from scratch.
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

    private fun releaseTerrainAnchors() {
        synchronized(terrainLock) {
            // The generation is bumped before cancelling so any callback that still arrives only
            // detaches its anchor.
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_CAMERA_LOCATION -> {
                if (hasArPermissions()) ensureArReady()
                else showFatalStatus(R.string.ar_permission_required)
            }

            REQ_MEDIA -> handleMediaPermissionsResult()
        }
    }

    /**
     * The pending action is cleared first so a repeated permission result cannot rerun it. AR
     * setup resumes even if permissions were denied.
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

        // Video also needs a microphone and the audio permission; photos do not.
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

    private fun requestArPhotoCapture() {
        if (!isArMediaCaptureReady()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.ar_status_preparing),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // When permissions must be requested, the capture resumes in handleMediaPermissionsResult.
        if (requestMissingMediaPermissions(PendingMediaAction.PHOTO)) return

        captureArPhoto()
    }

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
     * Returns true when a permission dialog was started. The action is remembered so it can run
     * once the result arrives.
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
     * From Android 10 (Q) the legacy write permission is not checked and counts as granted.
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

}
