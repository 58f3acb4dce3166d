/*
 * Asks once to delete a whole list of measurement records and, on confirmation, removes each one
 * with the shared delete helper before telling the listener once. The dialog opens from the
 * constructor, right after databaseInnit sets up the helpers that the deletes use.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog

class HandleDataMulti(
    val activity: Activity,
    val modelDataList: ArrayList<ModelData>,
    val buttonClick: ButtonClickListener
) : BaseActivity() {

    init {
        databaseInnit(activity)
        delete()
    }

    fun delete() {
        // The message appends the list size, so three records give the alert text, then 3, then
        // the items text.
        val myDialog = MyDialog(
            activity,
            activity.getString(R.string.alert),
            activity.getString(R.string.alert_remove_data) + " " + modelDataList.size + " " + activity.getString(R.string.items),
            activity.getString(R.string.cancel),
            activity.getString(R.string.remove),
            true,
            object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    // Records are deleted in list order. An empty list deletes nothing but still
                    // calls the listener and shows the toast.
                    for (modelData in modelDataList) {
                        delete(functionData, functionImage, functionNote, functionExtendedData, modelData)
                    }
                    buttonClick.delete()
                    Toast.makeText(activity, activity.getString(R.string.alert_delete_complete), Toast.LENGTH_LONG).show()
                }

                override fun onNButtonClick() {}
            })
    }

    interface ButtonClickListener {
        fun delete()
    }
}
