/*
 * Builds a single-choice AlertDialog of length-unit labels taken from string resources, preselects
 * the entry whose text equals unitLength, and passes the label the user taps to
 * ButtonClickListener. The dialog is built and shown from init, so constructing the object opens
 * it and no further call is needed. The choice is reported as the localized label text rather than
 * as an index, so callers must compare it against the same string resources.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

/**
 * Constructing an instance opens the dialog at once; activity supplies both the dialog context and
 * every label string.
 */
class DialogChangeUnitLengthConverter(val activity: Activity , val unitLength:String, val buttonClick : ButtonClickListener) :
    BaseActivity() {
    init {
        dialogChangeUnitLength()
    }

    /**
     * Collects the labels, finds the index to preselect, then wires up and shows the dialog; the
     * order of listDetail fixes both the display order and the index used by the tap handler.
     */
    private fun dialogChangeUnitLength(){
       // Labels are read from activity resources, so they follow the current locale; unitLength is
       // only matched if it is a label from this same list and locale.
       val listDetail: Array<String> = arrayOf<String>(
            activity.getString(R.string.inch),
            activity.getString(R.string.keub),
            activity.getString(R.string.sok),
            activity.getString(R.string.wah),
            activity.getString(R.string.sen),
            activity.getString(R.string.yot),
            activity.getString(R.string.feet),
            activity.getString(R.string.yards),
            activity.getString(R.string.mile),
            activity.getString(R.string.millimeters),
            activity.getString(R.string.centimeters),
            activity.getString(R.string.meters),
            activity.getString(R.string.kilometers),
            activity.getString(R.string.karam),
            activity.getString(R.string.unit_nanometers),
            activity.getString(R.string.unit_micrometers),
            activity.getString(R.string.unit_decimeters),
            activity.getString(R.string.unit_decameters),
            activity.getString(R.string.unit_hectometers),
            activity.getString(R.string.unit_megameters),
            activity.getString(R.string.unit_gigameters),
            activity.getString(R.string.unit_astronomical_unit),
            activity.getString(R.string.unit_light_year),
            activity.getString(R.string.unit_parsec),
            activity.getString(R.string.unit_nautical_mile),
            activity.getString(R.string.unit_fathom),
            activity.getString(R.string.unit_cable_length),
            activity.getString(R.string.unit_chain),
            activity.getString(R.string.unit_rod),
            activity.getString(R.string.unit_link),
            activity.getString(R.string.unit_hand),
            activity.getString(R.string.unit_pica),
            activity.getString(R.string.unit_point),
            activity.getString(R.string.unit_barleycorn),
            activity.getString(R.string.unit_angstrom),
            activity.getString(R.string.unit_planck_length),
            activity.getString(R.string.unit_li),
            activity.getString(R.string.unit_zhang),
            activity.getString(R.string.unit_chi),
            activity.getString(R.string.unit_cun),
            activity.getString(R.string.unit_fen),
            activity.getString(R.string.unit_ri),
            activity.getString(R.string.unit_shaku),
            activity.getString(R.string.unit_sun),
            activity.getString(R.string.unit_verst),
            activity.getString(R.string.unit_arshin),
            activity.getString(R.string.unit_sazhen),
            activity.getString(R.string.unit_kos),
            activity.getString(R.string.unit_yojana),
            activity.getString(R.string.unit_farsakh),
            activity.getString(R.string.unit_cubit),
            activity.getString(R.string.unit_league),
            activity.getString(R.string.unit_palm),
            activity.getString(R.string.unit_footstep),
            activity.getString(R.string.unit_pace),
            activity.getString(R.string.unit_rope),
            activity.getString(R.string.unit_furlong),
            activity.getString(R.string.unit_smoot),
            activity.getString(R.string.unit_siriometer),
            activity.getString(R.string.unit_x_unit),
            activity.getString(R.string.unit_fermi)
        )
        // Stays 0 when unitLength matches no label, so an unknown or empty unit preselects the
        // first entry, the inch label; for example, unitLength equal to the meters label ends at
        // index 11.
        var unitLengthPosition= 0
        // There is no early exit, so the last matching index wins.
        for (i in 0 until listDetail.size){
            if (listDetail[i] == unitLength){
                unitLengthPosition  = i
            }
        }
        val dialogUnitMeasure = AlertDialog.Builder(activity)
        dialogUnitMeasure.setTitle(activity.getString(R.string.select_units))
        // Tapping a row dismisses the dialog immediately, with no confirm step, then reports
        // listDetail[which]; which indexes listDetail in the order it was built. Cancelling with
        // back or an outside tap closes it without any callback.
        dialogUnitMeasure.setSingleChoiceItems(listDetail, unitLengthPosition) { dialog, which ->
            dialog.dismiss()
            buttonClick.onClick(listDetail[which])
        }
        dialogUnitMeasure.show()
    }
    /**
     * The argument is the chosen unit's label text, not a numeric distance.
     */
    interface ButtonClickListener{
        fun onClick(sDistance : String)
    }

}
