/*
 * Opens a dialog for entering the name and value of one ExtendedData entry as soon as the object
 * is constructed. When m is given, its fields fill the two inputs, and saving changes that same
 * object, stamps updateDate and passes it with position to onUpdate. When m is null, saving builds
 * a new entry with createDate and updateDate both taken from one Calendar reading and passes it to
 * onSave. In both cases the dialog closes after the callback returns.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.ExtendedData
import com.google.firebase.Timestamp
import java.util.Calendar

/**
 * position is read only on the update path, where it is unwrapped with !!, so a caller passing an
 * existing m must also pass its position.
 */
class DialogExtendedData (val activity: Activity,  var m: ExtendedData?, val position: Int?, private val selectListener: SelectListener):
    BaseActivity(){

    interface SelectListener {
        fun onUpdate(m:ExtendedData,position:Int)
        fun onSave(m:ExtendedData)
    }

    /**
     * Constructing the object shows the dialog; no further call is needed.
     */
    init {
        this.dialogExtendedData()
    }

    private fun dialogExtendedData(){

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_extended_data)
        // Full width, with the height fitting the content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val saveRL = dialog.findViewById<RelativeLayout>(R.id.saveRL)

        val nameEdt = dialog.findViewById<EditText>(R.id.nameEdt)
        val valueEdt = dialog.findViewById<EditText>(R.id.valueEdt)

        // m is a var, so it is copied to a local val to let the null check smart-cast when filling
        // the inputs.
        val mm = m
        if(mm != null){
            nameEdt.setText(mm.name.toString())
            valueEdt.setText(mm.value.toString())
        }


        // A new entry is saved; an existing one is updated in place at its position.
        saveRL.setOnClickListener {

            val calendar = Calendar.getInstance()
            if(m == null){

                m = ExtendedData()
                m!!.createDate = Timestamp(calendar.time)
                m!!.updateDate = Timestamp(calendar.time)
                m!!.name = nameEdt.text.toString()
                m!!.value = valueEdt.text.toString()
                selectListener.onSave(m!!)

            }else{
                m!!.updateDate = Timestamp(calendar.time)
                m!!.name = nameEdt.text.toString()
                m!!.value = valueEdt.text.toString()
                selectListener.onUpdate(m!!,position!!)
            }
            dialog.dismiss()


        }

        // Closing dismisses without calling the listener, so typed edits are dropped and m keeps
        // its old values.
        closeRL.setOnClickListener {
            dialog.dismiss()
        }


        dialog.show()
    }

}
