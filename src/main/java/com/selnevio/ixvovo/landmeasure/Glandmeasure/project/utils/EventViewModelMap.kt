/*
 * Exposes six SingleLiveEvent fields that observers subscribe to, plus methods that trigger them.
 * changeFragment and onBack fire empty Unit events through call(), while the four update methods
 * assign their argument as the event value without any check. Null arguments therefore reach
 * observers unchanged.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils

import androidx.lifecycle.ViewModel

import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.SingleLiveEvent

import java.util.ArrayList

class EventViewModelMap : ViewModel() {
    /**
     * Unit-typed, so it carries no data; only changeFragment() fires it here.
     */
    val changeFragmentEvent = SingleLiveEvent<Unit>()
    val onBackEvent = SingleLiveEvent<Unit>()
    val updateUserProfileEvent = SingleLiveEvent<ProfileEdit.User>()
    val updateProjectEvent = SingleLiveEvent<InputProject.Project>()
    val updateDataMeasureEvent = SingleLiveEvent<ArrayList<DataMeasure>>()
    val updateDataGroupEvent = SingleLiveEvent<ArrayList<DataGroup>>()

    fun changeFragment() {
        changeFragmentEvent.call()
    }

    fun onBack() {
        onBackEvent.call()
    }

    fun updateUserProfile(mUserProfile: ProfileEdit.User?) {
        updateUserProfileEvent.value = mUserProfile
    }

    /**
     * Passing null still assigns null as the event value.
     */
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
