/*
 * Handles actions from the data detail bottom sheet on the main activity. Editing a measurement
 * puts the activity into edit mode for that record's id, loads the record onto the map, resets the
 * layout and hides the sheet. Deleting reloads data, redraws the markers with the current label
 * setting and hides the sheet. editDetail does nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.HandleData
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomDetailClickListener(private val activity: MainActivity): HandleData.ButtonClickListener {

    override fun editDetail() {

    }

    override fun editMeasure(m: ModelData) {
        activity.status = "edit"
        activity.setIdSelect(m.id.toString())
        activity.editMeasureMap(m)
        activity.setViewLayout()
        activity.mBottomDetail.setState(BottomSheetBehavior.STATE_HIDDEN)

    }

    override fun delete() {
        activity.reload("")
        activity.drawMarker(activity.contentMain.layoutLoadingRL, activity.contentMain.loadingPercentTV, activity.contentMain.showLabelNameCh.isChecked)
        activity.mBottomDetail.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

}
