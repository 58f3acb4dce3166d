/*
 * Formats a past Date as a short relative phrase from the activity's strings, and switches to an
 * absolute date and time once the gap reaches four days.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TimeAgo(val activity: Activity) {
    private val SECOND_MILLIS = 1000
    private val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private val DAY_MILLIS = 24 * HOUR_MILLIS

    private fun currentDate(): Date {
        val calendar = Calendar.getInstance()
        return calendar.time
    }

    fun getTimeAgo(date: Date): String {
        var agoTime: Long = date.time
        // Values below this are treated as seconds rather than milliseconds
        if (agoTime < 1000000000000L) {
            agoTime *= 1000
        }
        val now: Long = currentDate().time
        // Any time after now, and any zero or negative time, returns the fixed text "in the
        // future".
        if (agoTime > now || agoTime <= 0) {
            return "in the future"
        }
        val diff = now - agoTime
        // Branches are checked in order, so each one covers the span from the previous bound. For
        // example, 90 minutes skips the minute branches and gives 1 plus hours_ago, because
        // integer division drops the remainder.
        return when {
            diff < MINUTE_MILLIS -> activity.getString(R.string.moments_ago)
            diff < 2 * MINUTE_MILLIS ->  "" + diff/MINUTE_MILLIS + " " + activity.getString(R.string.minutes_ago)
            diff < 60 * MINUTE_MILLIS ->  "" + diff/MINUTE_MILLIS + " " + activity.getString(R.string.minutes_ago)
            diff < 2 * HOUR_MILLIS -> "" + diff/HOUR_MILLIS + " " + activity.getString(R.string.hours_ago)
            diff < 24 * HOUR_MILLIS -> "" + diff/HOUR_MILLIS + " " + activity.getString(R.string.hours_ago)
            // Anything from 24 up to 48 hours shows the yesterday text, and 2 or 3 days show a day
            // count.
            diff < 48 * HOUR_MILLIS -> activity.getString(R.string.yesterday)
            diff < 4 * DAY_MILLIS -> "" + diff/DAY_MILLIS + " " + activity.getString(R.string.days_ago)
            else -> SimpleDateFormat("d MMM yyyy HH:mm").format(date)
        }
    }
}
