/*
 * Relays one-shot signals from callers to observers. Each method either fires a payload-less event
 * through call(), or assigns a user, project, measure list or group list as the value of its
 * matching SingleLiveEvent field. The methods do no checking or transformation, so whatever is
 * passed, null included, is what observers receive.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils

import androidx.lifecycle.ViewModel

import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.SingleLiveEvent

import java.util.ArrayList

class EventViewModelCalendar : ViewModel() {
    val changeFragmentEvent = SingleLiveEvent<Unit>()
    val onBackEvent = SingleLiveEvent<Unit>()
    val updateUserProfileEvent = SingleLiveEvent<ProfileEdit.User>()
    val updateProjectEvent = SingleLiveEvent<InputProject.Project>()
    val updateDataMeasureEvent = SingleLiveEvent<ArrayList<DataMeasure>>()
    val updateDataGroupEvent = SingleLiveEvent<ArrayList<DataGroup>>()

    /**
     * Fires changeFragmentEvent without a value, so observers must react to the signal itself.
     */
    fun changeFragment() {
        changeFragmentEvent.call()
    }

    fun onBack() {
        onBackEvent.call()
    }

    /**
     * A null profile is forwarded as-is, so observers of updateUserProfileEvent should expect
     * null.
     */
    fun updateUserProfile(mUserProfile: ProfileEdit.User?) {
        updateUserProfileEvent.value = mUserProfile
    }

    fun updateProject(mProject: InputProject.Project?) {
        updateProjectEvent.value = mProject
    }

    fun updateDataMeasure(mDataMeasure: ArrayList<DataMeasure>?) {
        updateDataMeasureEvent.value = mDataMeasure
    }

    fun updateDataGroup(mDataGroup: ArrayList<DataGroup>?) {
        updateDataGroupEvent.value = mDataGroup
    }
}
