package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Logs AR events to logcat and Firebase Crashlytics; a failure to reach Crashlytics is only logged
 * as a warning.
 */
object ArDiagnostics {
  private const val TAG = "ARDiagnostics"

  fun log(
    event: String,
    error: Throwable? = null,
    details: Map<String, Any> = emptyMap()
  ) {
    val message = "AR: $event"
    if (error == null) {
      Log.i(TAG, message)
    } else {
      Log.e(TAG, message, error)
    }

    // Crashlytics failures, for example when Firebase is not initialized, are caught here and
    // never reach the AR caller.
    runCatching {
      val crashlytics = FirebaseCrashlytics.getInstance()
      crashlytics.log(message)
      crashlytics.setCustomKey("ar_last_event", event)
      // Each detail is stored under "ar_" plus its key as a string. A later event with the same
      // key overwrites the earlier value.
      details.forEach { (key, value) ->
        crashlytics.setCustomKey("ar_$key", value.toString())
      }
      error?.let(crashlytics::recordException)
    }.onFailure { crashlyticsError ->
      Log.w(TAG, "Unable to write AR diagnostics", crashlyticsError)
    }
  }
}
