/*
 * Publishes menu-level events from one ViewModel to whatever observes its SingleLiveEvent fields:
 * fragment change, back, and new profile, project, measure-list or group-list values. Each method
 * either calls call() on a Unit event or passes its nullable argument straight to setValue. It
 * keeps no state of its own besides these fields and does no checks.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils

import androidx.lifecycle.ViewModel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.SingleLiveEvent

class EventViewModelMenu : ViewModel() {
    /**
     * Unit events carry no data, so observers learn only that the action happened.
     */
    val changeFragmentEvent = SingleLiveEvent<Unit>()
    fun changeFragment() {
        changeFragmentEvent.call()
    }

    val onBackEvent = SingleLiveEvent<Unit>()
    fun onBack() {
        onBackEvent.call()
    }

    val updateUserProfileEvent = SingleLiveEvent<ProfileEdit.User>()
    fun updateUserProfile(mUserProfile: ProfileEdit.User?) {
        updateUserProfileEvent.setValue(mUserProfile)
    }

    val updateProjectEvent = SingleLiveEvent<InputProject.Project>()
    fun updateProject(mProject: InputProject.Project?) {
        updateProjectEvent.setValue(mProject)
    }

    val updateDataMeasureEvent = SingleLiveEvent<ArrayList<DataMeasure>>()
    fun updateDataMeasure(mDataMeasure: ArrayList<DataMeasure>?) {
        updateDataMeasureEvent.setValue(mDataMeasure)
    }

    val updateDataGroupEvent = SingleLiveEvent<ArrayList<DataGroup>>()
    fun updateDataGroup(mDataGroup: ArrayList<DataGroup>?) {
        updateDataGroupEvent.setValue(mDataGroup)
    }
}
