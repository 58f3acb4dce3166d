/*
 * Has the same event set as the other event view models, but its SingleLiveEvent fields belong to
 * this object alone, so values set here reach only observers of this instance. Methods either fire
 * an empty signal via call() or assign the given profile, project or list, unchecked, as the event
 * value.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils

import androidx.lifecycle.ViewModel

import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.SingleLiveEvent

import java.util.ArrayList

class EventViewModelGroup : ViewModel() {
    val changeFragmentEvent = SingleLiveEvent<Unit>()
    val onBackEvent = SingleLiveEvent<Unit>()
    val updateUserProfileEvent = SingleLiveEvent<ProfileEdit.User>()
    val updateProjectEvent = SingleLiveEvent<InputProject.Project>()
    val updateDataMeasureEvent = SingleLiveEvent<ArrayList<DataMeasure>>()
    val updateDataGroupEvent = SingleLiveEvent<ArrayList<DataGroup>>()

    fun changeFragment() {
        changeFragmentEvent.call()
    }

    /**
     * Fires onBackEvent with no payload; any back handling lives in whoever observes it.
     */
    fun onBack() {
        onBackEvent.call()
    }

    fun updateUserProfile(mUserProfile: ProfileEdit.User?) {
        updateUserProfileEvent.value = mUserProfile
    }

    fun updateProject(mProject: InputProject.Project?) {
        updateProjectEvent.value = mProject
    }

    /**
     * This method neither filters nor copies the list, and null passes through.
     */
    fun updateDataMeasure(mDataMeasure: ArrayList<DataMeasure>?) {
        updateDataMeasureEvent.value = mDataMeasure
    }

    fun updateDataGroup(mDataGroup: ArrayList<DataGroup>?) {
        updateDataGroupEvent.value = mDataGroup
    }
}
