/*
 * Makes the project chosen in the project dialog the activity's last project, stored as its id in
 * text form, then applies it through setProject.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogProject

class ProjectSelectListener(private val activity: MainActivity): DialogProject.SelectListener {
    override fun onClick(m: ModelProject) {
        activity.settingProjectLast = m.id.toString()
        activity.setProject()
    }

}
