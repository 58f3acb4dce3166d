/*
 * Wraps the MediaRecorder constructor that takes a Context and the NotificationChannel
 * constructor, so callers build both through single function calls; touch does nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.NotificationChannel
import android.content.Context
import android.media.MediaRecorder

object ApiModelOutline0 {
    fun touch() = Unit

    fun createMediaRecorder(context: Context): MediaRecorder =
        MediaRecorder(context)

    fun createNotificationChannel(
        id: String,
        name: CharSequence,
        importance: Int,
    ): NotificationChannel = NotificationChannel(id, name, importance)
}
