/*
 * Shows a three-item bottom sheet for one measurement record as soon as it is constructed, and
 * routes the picked item to editing the measurement, editing its details, or deleting it after
 * confirmation. The constructor runs databaseInnit before menu, so the inherited database helpers
 * exist before a delete can use them. Each outcome is reported back through ButtonClickListener,
 * which leaves refreshing the screen to the caller.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog

class HandleData(
    val activity: Activity,
    val modelData: ModelData,
    val buttonClick: ButtonClickListener
) : BaseActivity() {

    init {
        databaseInnit(activity)
        menu(modelData)
    }

    /**
     * The position of each item decides its action, so the add order below must stay in step with
     * the when in onMyClick.
     */
    private fun menu(m: ModelData) {
        val editMeasureItem = BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.edit_measure), "", R.drawable.ic_edit_black)
        val editInformationItem = BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.edit_information), "", R.drawable.ic_edit_black)
        val removeItem = BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.remove), "", R.drawable.ic_delete_black)

        val modelMenuBottomSheet = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
        modelMenuBottomSheet.add(editMeasureItem)
        modelMenuBottomSheet.add(editInformationItem)
        modelMenuBottomSheet.add(removeItem)

        val mySelectListener = object : BottomSheetMenu.SelectListener {
            override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, pos: Int) {
                // For example, a tap on the third row arrives as pos 2 and opens the delete
                // confirmation; any other position does nothing.
                when (pos) {
                    0 -> editMeasure(m)
                    1 -> editDetail()
                    2 -> confirmDelete()
                }
            }
        }

        BottomSheetMenu(activity, modelMenuBottomSheet, null, mySelectListener)
    }

    fun editMeasure(m: ModelData) {
        buttonClick.editMeasure(m)
    }

    /**
     * Opens InputData in edit mode with the record id passed as a string extra. The listener is
     * told right after startActivity returns, not after the editing screen closes, because
     * startActivity does not wait.
     */
    fun editDetail() {
        val intent = Intent(activity, InputData::class.java)
        intent.putExtra("status", "edit")
        intent.putExtra("id", modelData.id.toString())
        activity.startActivity(intent)
        buttonClick.editDetail()
    }

    fun confirmDelete() {
        val myDialog = MyDialog(
            activity,
            activity.getString(R.string.alert),
            activity.getString(R.string.alert_remove_data),
            activity.getString(R.string.cancel),
            activity.getString(R.string.remove),
            true,
            object : MyDialog.ButtonClickListener {
                // Only the positive button deletes: the rows are removed first, then the listener
                // is told, then a long toast is shown.
                override fun onPButtonClick() {
                    delete(functionData, functionImage, functionNote, functionExtendedData, modelData)
                    buttonClick.delete()
                    Toast.makeText(activity, activity.getString(R.string.alert_delete_complete), Toast.LENGTH_LONG).show()
                }

                override fun onNButtonClick() {}
            })
    }

    interface ButtonClickListener {
        fun delete()
        fun editDetail()
        fun editMeasure(m: ModelData)
    }
}
