package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

/**
 * Explains why the recorder stopped, distinguishing a deliberate user action from automatic
 * limits and failures.
 */
internal enum class ArRecordingStopReason {
  USER,
  /**
   * Of these values, ArRecordingPolicy.automaticStopReason only ever returns MAXIMUM_DURATION or
   * LOW_STORAGE.
   */
  MAXIMUM_DURATION,
  LOW_STORAGE,
  LIFECYCLE,
  FILE_SIZE_LIMIT,
  ENCODER_FAILURE
}
