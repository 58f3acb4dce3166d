package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Helpers shared by the tests: run the main looper's work and timers, grant what the manifest asks for, start a screen. */
object TestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    /** Runs what the app posts, its timers included, and the stand-ins' main-looper callbacks. */
    fun settle(rounds: Int = 8) = repeat(rounds) { ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) }

    /** Grants every permission the manifest requests, as a user who allows them all. */
    fun grantAll() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*info.requestedPermissions)
    }

    /** Starts the screen with the Intent its caller builds (extras set by [extras]) and lets it settle. */
    fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit = {}): T {
        val activity = Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup().get()
        settle()
        return activity
    }

    /** Turns [map] to 63°, taps its compass picture as a finger does, and checks the map is back to north. */
    fun compassTurnsNorth(map: GoogleMap, compass: View) {
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(map.cameraPosition).bearing(63f).build()))
        settle()
        tapAt(compass)
        assertEquals(0f, map.cameraPosition.bearing)
    }

    /** Taps the screen at [view]'s centre, turned views included, as a finger does: the touch goes to whatever the window holds there. */
    fun tapAt(view: View) {
        val xy = floatArrayOf(view.width / 2f, view.height / 2f)
        var v = view
        while (true) {
            v.matrix.mapPoints(xy)
            xy[0] += v.left
            xy[1] += v.top
            val parent = v.parent as? View ?: break
            xy[0] -= parent.scrollX
            xy[1] -= parent.scrollY
            v = parent
        }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, xy[0], xy[1], 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }
}
