/*
 * Holds two Unit-typed SingleLiveEvent signals for the notification screen, which observers watch
 * for fragment changes and back navigation.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils

import androidx.lifecycle.ViewModel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.SingleLiveEvent

class EventViewModelNotification : ViewModel() {

    val changeFragmentEvent = SingleLiveEvent<Unit>()
    fun changeFragment() {
        changeFragmentEvent.call()
    }

    val onBackEvent = SingleLiveEvent<Unit>()
    fun onBack() {
        onBackEvent.call()
    }

}
