/*
 * Shows a single-choice list of 35 area unit names as soon as an instance is constructed. The row
 * whose localized name equals unitArea is preselected. Picking a row dismisses the dialog and
 * passes that row's display name to the ButtonClickListener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

class DialogChangeUnitAreaConverter(val activity: Activity, val unitArea: String, val buttonClick: ButtonClickListener) : BaseActivity() {

    /**
     * Names come from string resources, so both the matching and the value handed back are
     * localized text, not unit codes.
     */
    private fun dialogChangeUnitArea() {
        val unit = arrayOf(
            activity.getString(R.string.square_wah), activity.getString(R.string.ngan), activity.getString(R.string.rai),
            activity.getString(R.string.square_millimeter), activity.getString(R.string.square_centimeter),
            activity.getString(R.string.square_decimeter), activity.getString(R.string.square_meters),
            activity.getString(R.string.square_decameter), activity.getString(R.string.square_hectometer),
            activity.getString(R.string.square_kilometer), activity.getString(R.string.are), activity.getString(R.string.decare),
            activity.getString(R.string.hector), activity.getString(R.string.square_karam), activity.getString(R.string.square_inch),
            activity.getString(R.string.square_feet), activity.getString(R.string.square_yards), activity.getString(R.string.square_rods),
            activity.getString(R.string.square_chains), activity.getString(R.string.acre), activity.getString(R.string.square_mile),
            activity.getString(R.string.township), activity.getString(R.string.tsubo), activity.getString(R.string.mu),
            activity.getString(R.string.stremma), activity.getString(R.string.jerib), activity.getString(R.string.dunam),
            activity.getString(R.string.barn), activity.getString(R.string.square_nautical_mile), activity.getString(R.string.cuerda),
            activity.getString(R.string.feddan), activity.getString(R.string.cawnie), activity.getString(R.string.kappland),
            activity.getString(R.string.morgen), activity.getString(R.string.guntha)
        )
        // Falls back to index 0, the square wah entry, when no name matches. The loop bound 34 is
        // the last index of the 35-element array, and if a name appeared twice the later index
        // would win. For example, a unitArea equal to the rai string selects index 2.
        var selectedUnit = 0
        for (i in 0..34)
            if (unit[i] == unitArea)
                selectedUnit = i
        AlertDialog.Builder(activity).apply {
            setTitle(activity.getString(R.string.select_units))
            // n is the tapped row's index into unit, and the callback receives unit[n] after the
            // dialog is dismissed.
            setSingleChoiceItems(unit, selectedUnit) { d, n ->
                d.dismiss()
                buttonClick.onClick(unit[n])
            }
        }.show()
    }

    /**
     * Runs the whole dialog flow on construction.
     */
    init {
        dialogChangeUnitArea()
    }

    interface ButtonClickListener {
        fun onClick(unitArea: String)
    }
}
