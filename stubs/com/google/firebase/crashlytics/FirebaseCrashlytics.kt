// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (its server isn't here): logs, custom keys and non-fatal exceptions go to android.util.Log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    /** The custom keys set so far, sent with the next report. */
    private val customKeys: MutableMap<String, String> = LinkedHashMap()

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        synchronized(customKeys) { customKeys[key] = value }
        Log.d(TAG, "$key = $value")
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "Non-fatal exception, keys ${synchronized(customKeys) { customKeys.toString() }}", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
