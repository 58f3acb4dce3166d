/*
 * Holds the fixed limits for AR recording and decides whether a recording may start or must stop
 * automatically. An unknown (null) free-space value never blocks a start or forces a stop. A
 * recording started at exactly 128 MiB free can consume 64 MiB before LOW_STORAGE applies.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

internal object ArRecordingPolicy {
  const val MAXIMUM_DURATION_MILLIS = 5L * 60L * 1000L
  const val STORAGE_CHECK_INTERVAL_MILLIS = 1_000L
  const val MAXIMUM_FILE_BYTES = 512L * 1024L * 1024L
  const val MINIMUM_START_STORAGE_BYTES = 128L * 1024L * 1024L
  const val MINIMUM_CONTINUE_STORAGE_BYTES = 64L * 1024L * 1024L

  fun canStart(availableBytes: Long?): Boolean {
    return availableBytes == null || availableBytes >= MINIMUM_START_STORAGE_BYTES
  }

  fun automaticStopReason(
    elapsedMillis: Long,
    availableBytes: Long?
  ): ArRecordingStopReason? = when {
    // Duration is checked first, so MAXIMUM_DURATION wins when both limits apply; 300000 ms is
    // five minutes.
    elapsedMillis >= MAXIMUM_DURATION_MILLIS -> ArRecordingStopReason.MAXIMUM_DURATION
    availableBytes != null && availableBytes < MINIMUM_CONTINUE_STORAGE_BYTES ->
      ArRecordingStopReason.LOW_STORAGE
    else -> null
  }
}
