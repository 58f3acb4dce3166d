/*
 * Carries one-shot UI events between the parts of a measurement screen through one androidx
 * ViewModel, which outlives configuration changes. Each public method is a publisher that writes
 * its argument into the matching SingleLiveEvent field, and observers of that field react to it.
 * The Unit events fire through call() instead of carrying a value. No method reads state or checks
 * its argument, so a null passed in is handed to setValue unchanged.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils

import androidx.lifecycle.ViewModel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.SingleLiveEvent

class EventViewModelMeasure : ViewModel() {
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

    val viewDataMeasureEvent = SingleLiveEvent<DataMeasure>()
    fun viewMeasureOnMap(mDataMeasure: DataMeasure?) {
        viewDataMeasureEvent.setValue(mDataMeasure)
    }

    val editDataMeasureEvent = SingleLiveEvent<DataMeasure>()
    fun editMeasureOnMap(mDataMeasure: DataMeasure?) {
        editDataMeasureEvent.setValue(mDataMeasure)
    }

    /**
     * The ToFrag pair has its own events, so viewMeasureOnMapToFrag never reaches observers of
     * viewDataMeasureEvent, and viewMeasureOnMap never reaches observers of this one.
     */
    val viewDataMeasureToFragEvent = SingleLiveEvent<DataMeasure>()
    fun viewMeasureOnMapToFrag(mDataMeasure: DataMeasure?) {
        viewDataMeasureToFragEvent.setValue(mDataMeasure)
    }

    val editDataMeasureToFragEvent = SingleLiveEvent<DataMeasure>()
    fun editMeasureOnMapToFrag(mDataMeasure: DataMeasure?) {
        editDataMeasureToFragEvent.setValue(mDataMeasure)
    }
}
