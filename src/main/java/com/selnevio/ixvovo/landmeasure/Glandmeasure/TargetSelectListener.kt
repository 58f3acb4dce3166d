/*
 * Copies the target and compass types chosen in the config dialog onto the activity, then calls
 * setTargetCompass once both are set.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogConfigTarget

class TargetSelectListener(private val activity: MainActivity): DialogConfigTarget.SelectListener {
    override fun onSelect(targetTypeSelect: Int, compassTypeSelect: Int) {
        activity.targetType = targetTypeSelect
        activity.compassType = compassTypeSelect
        activity.setTargetCompass()
    }

}
