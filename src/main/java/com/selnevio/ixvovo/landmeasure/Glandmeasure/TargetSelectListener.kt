package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogConfigTarget

class TargetSelectListener(private val activity: MainActivity): DialogConfigTarget.SelectListener {
    override fun onSelect(targetTypeSelect: Int, compassTypeSelect: Int) {
        activity.setTargetType(targetTypeSelect)
        activity.setCompassType(compassTypeSelect)
        // Runs after both types are stored so it applies the new pair together.
        activity.setTargetCompass()
    }

}
