/*
 * All work happens at construction: the key comes from string resources, reward and release mode
 * are switched on, and initWith hands the params with the four forwarding listeners to the SDK for
 * this activity.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.pollfish.classes.SurveyInfo
import com.pollfish.main.PollFish

/**
 * Starts Pollfish in reward mode for the activity and forwards the four survey events to the
 * listener.
 */
class PollfishManager(activity: Activity, listener: OnListener) {

    /**
     * Received and completed pass on the SDK's SurveyInfo unchanged; the other two carry nothing.
     */
    interface OnListener {
        fun onPollfishSurveyReceived(surveyInfo: SurveyInfo)
        fun onPollfishSurveyCompleted(surveyInfo: SurveyInfo)
        fun onPollfishSurveyNotAvailable()
        fun onUserNotEligible()
    }

    init {
        val params = PollFish.ParamsBuilder(activity.getString(R.string.My_Pollfish_Key))
            .rewardMode(true)
            .releaseMode(true)
            .pollfishSurveyReceivedListener { listener.onPollfishSurveyReceived(it) }
            .pollfishSurveyCompletedListener { listener.onPollfishSurveyCompleted(it) }
            .pollfishSurveyNotAvailableListener { listener.onPollfishSurveyNotAvailable() }
            .pollfishUserNotEligibleListener { listener.onUserNotEligible() }
            .build()
        PollFish.initWith(activity, params)
    }
}
