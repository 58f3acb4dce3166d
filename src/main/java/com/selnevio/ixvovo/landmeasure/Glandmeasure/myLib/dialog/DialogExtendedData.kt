/*
 * Shows a modal dialog for editing a name/value pair as a ModelExtendedData, prefilled from the
 * model when one is passed in. The constructor builds and shows the dialog at once. Saving either
 * creates a new model and passes it to onSave, or updates the passed model and passes it with its
 * position to onUpdate. Closing dismisses without calling the listener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelExtendedData
import java.util.Date

/**
 * When m is non-null, position must be non-null too, because the update path unwraps it with !!.
 */
class DialogExtendedData(val activity: Activity,
                         var m: ModelExtendedData?,
                         val position: Int?,
                         private val selectListener: SelectListener) : BaseActivity() {
    init {
        dialogExtendedData()
    }

    private fun dialogExtendedData() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_extended_data)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val closeRL: RelativeLayout = dialog.findViewById(R.id.closeRL)
        val saveRL: RelativeLayout = dialog.findViewById(R.id.saveRL)
        val nameEdt: EditText = dialog.findViewById(R.id.nameEdt)
        val valueEdt: EditText = dialog.findViewById(R.id.valueEdt)

        if (m!=null) {
            nameEdt.setText(m!!.name.toString())
            valueEdt.setText(m!!.value.toString())
        }

        // A new entry is created and saved when none was passed in; otherwise the given one is updated
        saveRL.setOnClickListener {
            if (m==null){
                m = ModelExtendedData()
                // Timestamps are stored as epoch milliseconds in string form, both set at save
                // time.
                m!!.createDate = Date().time.toString()
                m!!.updateDate = Date().time.toString()
                m!!.name = nameEdt.text.toString()
                m!!.value = valueEdt.text.toString()
                selectListener.onSave(m!!)
            }else{
                // Only updateDate changes here, so the original createDate is kept.
                m!!.updateDate = Date().time.toString()
                m!!.name = nameEdt.text.toString()
                m!!.value = valueEdt.text.toString()
                selectListener.onUpdate(m!!,position!!)
            }
            // The dialog is dismissed only after the listener callback returns.
            dialog.dismiss()
        }

        closeRL.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    interface SelectListener{
        fun onSave(m:ModelExtendedData)
        fun onUpdate(m:ModelExtendedData,position:Int)
    }
}
