/*
 * Shows an edit and remove menu for one measurement and carries out the chosen action. Building a
 * HandleData runs menu() from init, so the bottom sheet is set up as a side effect of
 * construction. Picking an entry routes by position to editMeasure, editDetail or delete. Editing
 * the measure only notifies the ButtonClickListener, while editing details also opens
 * InputDataMeasure for the record. Removing asks for confirmation before deleting the Firestore
 * document and then calling back.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputDataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Although the class extends BaseActivity, every string, dialog and Intent here uses the passed-in
 * activity as its context.
 */
class HandleData(val activity: Activity, val modelData: DataMeasure, val projectId: String, val buttonClick: ButtonClickListener) : BaseActivity() {
    init {
        menu(modelData)
    }

    public interface ButtonClickListener {
        fun editMeasure(m : DataMeasure)
        fun editDetail(m : DataMeasure)
        fun delete()
    }

    private fun menu(m: DataMeasure) {
        val menuBottomSheet = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
        menuBottomSheet.add(BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.edit_measure), "", R.drawable.ic_edit_black))
        menuBottomSheet.add(BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.edit_information), "", R.drawable.ic_edit_black))
        menuBottomSheet.add(BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.remove), "", R.drawable.ic_delete_black))
        // Positions follow the order of the list above: 0 is edit measure, 1 is edit information
        // and 2 is remove. Any other position does nothing.
        BottomSheetMenu(activity, menuBottomSheet, null, object : BottomSheetMenu.SelectListener {
            override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                when (position) {
                    0 -> {
                        editMeasure(m)
                    }
                    1 -> {
                        editDetail(m)
                    }
                    2 -> {
                        delete(m)
                    }
                }
            }
        })
    }

    fun editMeasure(m: DataMeasure) {
        buttonClick.editMeasure(m)
    }

    fun editDetail(m: DataMeasure) {
        val intent = Intent(activity, InputDataMeasure::class.java)
        intent.putExtra("projectId", projectId)
        intent.putExtra("status", "edit")
        intent.putExtra("id", m.keyRef)
        activity.startActivity(intent)
        // The listener is told right after startActivity returns, before the details screen has
        // produced any result.
        buttonClick.editDetail(m)
    }

    fun delete(m: DataMeasure) {
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle(activity.getString(R.string.alert))
        dialog.setMessage(activity.getString(R.string.alert_remove_data))
        // Only the OK button leads to deletion; cancel just closes the dialog.
        dialog.setPositiveButton(activity.getString(R.string.ok)) { dialog, which ->
            deleteValue(m)
        }
        dialog.setNegativeButton(activity.getString(R.string.cancel), null)
        dialog.show()
    }

    private fun deleteValue(m: DataMeasure) {
        val db = FirebaseFirestore.getInstance()
        // The document sits at project/version200/project/{projectId}/dataMeasure/{keyRef}, and
        // keyRef must be non-null or the !! throws before any request is made. Only a success
        // listener is attached, so the callback and toast run only once Firestore reports the
        // delete as done.
        db.collection("project").document("version200").collection("project")
                .document(projectId).collection("dataMeasure").document(m.keyRef!!).delete().addOnSuccessListener {
                    buttonClick.delete()
                    Toast.makeText(activity, activity.getString(R.string.alert_delete_complete), Toast.LENGTH_LONG).show()
                }
    }
}
