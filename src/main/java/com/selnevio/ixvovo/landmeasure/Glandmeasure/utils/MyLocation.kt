/*
 * Turns a latitude and longitude into a readable address with the platform Geocoder. It falls back
 * to the unknown_location string when there is no network, no result or an exception. One version
 * runs the lookup on a background thread and hands the text to a listener on the UI thread; the
 * other runs on its caller's thread and returns the text directly.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import java.util.Locale
import java.util.concurrent.CountDownLatch

object MyLocation{

    interface SelectListener {
        fun onFinish(name: String)
    }
    /**
     * With no network the listener is called at once on the calling thread. Otherwise the blocking
     * Geocoder lookup runs on a new thread.
     */
    fun getPlaceName(activity: Activity, lat: Double, lng: Double, selectListener: SelectListener) {
        val isConnect = BaseActivity().isNetworkAvailable(activity)
        if (!isConnect) {
            val error = activity.getString(R.string.unknown_location)
            selectListener.onFinish(error)
            return
        }
        Thread(Runnable {
            val geocoder = Geocoder(activity, Locale.getDefault())
            var addresses: MutableList<Address>? = null
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1)!!
                if (addresses != null) {
                    // Only the first result is used. An empty list makes this index throw, and the
                    // catch turns that into the unknown-location text.
                    val address = addresses[0]
                    val str = StringBuilder("")
                    val maxIndex = address.maxAddressLineIndex
                    // Each address line is followed by a space, so two lines give "line0 line1 "
                    // with a trailing space. A maxAddressLineIndex of -1 gives an empty string.
                    for (i in 0..maxIndex) {
                        str.append(address.getAddressLine(i)).append(" ")
                    }
                    val back = str.toString()
                    activity.runOnUiThread(Runnable {
                        selectListener.onFinish(back)
                    })
                } else {
                    activity.runOnUiThread(Runnable {
                        val error  = activity.getString(R.string.unknown_location)
                        selectListener.onFinish(error)
                    })
                }

            } catch (e: Exception) {
                e.printStackTrace()
                activity.runOnUiThread(Runnable {
                    val error  = activity.getString(R.string.unknown_location)
                    selectListener.onFinish(error)
                })
            }

        }).start()
    }

    /**
     * The network check is posted to the UI thread, and the latch holds this thread until that
     * check has run. countDown sits in finally so the wait also ends if the check throws.
     */
    fun getPlaceName(activity: Activity, lat: Double, lng: Double): String {
        var isNetworkAvailable = false
        val latch = CountDownLatch(1)
        activity.runOnUiThread {
            try {
                if (BaseActivity().isNetworkAvailable(activity)) {
                    isNetworkAvailable = true
                }
            } finally {
                latch.countDown()
            }
        }
        latch.await()
        if (!isNetworkAvailable) {
            return activity.getString(R.string.unknown_location)
        }
        val geocoder = Geocoder(activity, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(lat, lng, 1)!!
            if (addresses != null) {
                val address = addresses[0]
                val str = StringBuilder("")
                val maxIndex = address.maxAddressLineIndex
                for (i in 0..maxIndex) {
                    str.append(address.getAddressLine(i)).append(" ")
                }
                return str.toString()
            } else {
                return activity.getString(R.string.unknown_location)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return activity.getString(R.string.unknown_location)
        }
    }
}
