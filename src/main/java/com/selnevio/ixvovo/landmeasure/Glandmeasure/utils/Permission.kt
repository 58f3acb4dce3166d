/*
 * Holds Activity helpers for runtime permissions: a check of whether an activity is still alive,
 * and grouped permission requests that keep each caller's listener by request code until the
 * answer arrives.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Activity.isAlive(): Boolean{
    return !(this.isFinishing || this.isDestroyed)
}

/**
 * Runtime-permission helpers. When every permission of a group is already granted the listener
 * hears true at once; otherwise the system asks, and BaseActivity.onRequestPermissionsResult hands
 * the answer back through onRequestPermissionsResult here.
 */
object Permission {
    interface SelectListener {
        fun onListener(isAllow: Boolean)
    }

    private const val REQUEST_BASE = 7100
    /**
     * Maps each issued request code to its listener. The entry is removed when its result arrives,
     * so each listener hears at most once.
     */
    private val pending = HashMap<Int, SelectListener>()
    /**
     * Codes cycle from REQUEST_BASE to REQUEST_BASE + 99, so at most 100 distinct codes are in
     * use. A code that comes round again while still pending replaces the older listener.
     */
    private var nextRequest = REQUEST_BASE

    /**
     * Storage means the media-images permission on API 33 and up, read-only external storage on
     * API 29 to 32, and read plus write below that.
     */
    private fun storagePermissions(): Array<String> = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    private val locationPermissions =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun storage(activity: Activity, listener: SelectListener) = request(activity, storagePermissions(), listener)

    fun camera(activity: Activity, listener: SelectListener) = request(activity, cameraPermissions, listener)

    fun location(activity: Activity, listener: SelectListener) = request(activity, locationPermissions, listener)

    /**
     * The arrays are concatenated, so one system prompt covers every group.
     */
    fun all(activity: Activity, listener: SelectListener) =
        request(activity, locationPermissions + cameraPermissions + storagePermissions(), listener)

    private fun request(activity: Activity, permissions: Array<String>, listener: SelectListener) {
        // Only permissions not yet granted are requested; for example, with fine location granted
        // and coarse not, only coarse is asked for.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            listener.onListener(true)
            return
        }
        // For example, after code 7199 is issued, nextRequest becomes 7200, which is past the
        // limit, so the next code is 7100 again.
        val requestCode = nextRequest++
        if (nextRequest > REQUEST_BASE + 99) nextRequest = REQUEST_BASE
        pending[requestCode] = listener
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }

    /** Returns true when the request was one of ours; the listener hears whether all were granted. */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray): Boolean {
        val listener = pending.remove(requestCode) ?: return false
        // An empty grantResults counts as denied.
        listener.onListener(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        return true
    }
}
