/*
 * Builds and immediately shows a dialog that lists length units in two scrolling lists, a main set
 * and an extended set, and can show an input value converted into each unit. Construction does the
 * whole setup: unit names are read from string resources, each name becomes a row model (with a
 * formatted conversion when a value is given), and two adapters bind those rows to the lists. The
 * unit in use is marked by comparing its display name with each row's name. Tapping a row closes
 * the dialog and passes the chosen unit's display name to the caller's ButtonClickListener.
 * Conversion picks a CalculateDistance method by matching the display name, then formats the
 * number with either the unit name or its abbreviation, depending on a saved setting.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context.MODE_PRIVATE
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateDistance

import java.util.ArrayList

/**
 * Holds the activity used for resources and preferences, and the display name of the unit in use.
 * That name is matched by string equality, so it must be the same localized text the resources
 * produce. It also holds an optional value to convert and the listener that receives the picked
 * unit's name.
 */
class DialogChangeUnitLength(
    val activity: Activity,
    val unitLength: String,
    val value: Double?,
    val buttonClick: ButtonClickListener,
) {
    /**
     * Assigned only inside dialogChangeUnitLength. The row click handlers dismiss it, which works
     * because rows can only be clicked after that method has assigned and shown it.
     */
    lateinit var dialog: Dialog

    /**
     * Creating an instance is enough to show the dialog, because there is no separate show call.
     * Callers should construct it only when the dialog should appear.
     */
    init {
        dialogChangeUnitLength()
    }

    /**
     * Runs the setup in a fixed order: read unit names, create and configure the dialog window,
     * find the views, build one row model per unit for each list, wire the close area and
     * adapters, and finally show the dialog.
     */
    private fun dialogChangeUnitLength() {
        // Main list of 14 units. These names double as keys for calculateLength, so each entry
        // needs a matching branch there, and a name without one is converted as meters. Each of
        // these 14 has its own branch.
        val unit = arrayOf(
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
        )
        // Extended list of 47 units, shown in the second list. The same key rule holds, and each
        // entry here has its own branch in calculateLength.
        val unitMore = arrayOf(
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
            activity.getString(R.string.unit_fermi),
        )

        dialog = Dialog(activity)
        // The title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_units)
        // Applied after setContentView, so the window spans the screen width and its height wraps
        // the inflated layout.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets only the layout's own background show, without the
        // default dialog frame behind it.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // These ids are looked up in the dialog's content, so they must exist in dialog_units.
        // Otherwise findViewById returns null, and assigning it to these non-null declarations
        // throws.
        val closeRL: RelativeLayout = dialog.findViewById(R.id.closeRL)
        val unitRCV: RecyclerView = dialog.findViewById(R.id.unitRCV)
        val unitMoreRCV: RecyclerView = dialog.findViewById(R.id.unitMoreRCV)
        val unitAdapter: UnitAdapter?
        val unitMoreAdapter: UnitAdapter?

        val modelUnitList: ArrayList<DialogChangeUnitArea.ModelUnit> = ArrayList()
        // Builds one row per main unit, in array order. For example, with value 1000.0 and
        // unitLength equal to the kilometers name, the kilometers row gets isSelect true and a
        // result equal to calculateLength's text for 1000.0 in kilometers. Every other row gets
        // isSelect false and its own converted text.
        for (i in unit.indices) {
            modelUnitList.add(
                DialogChangeUnitArea.ModelUnit(
                    name = unit[i],
                    result = if (value != null) {
                        // The result is computed only when a value was passed. A null value leaves
                        // result null, which the adapter later hides. valueMeter is fixed at 1.0
                        // and isCustom at false for every row.
                        calculateLength(activity, value, unit[i])
                    } else null, valueMeter = 1.0, isSelect = unit[i] == unitLength, isCustom = false
                )
            )
        }
        unitAdapter = UnitAdapter(modelUnitList)

        // Uses the same construction as the main list, applied to the extended names.
        val modelUnitMoreList: ArrayList<DialogChangeUnitArea.ModelUnit> = ArrayList()
        for (i in unitMore.indices) {
            modelUnitMoreList.add(
                DialogChangeUnitArea.ModelUnit(
                    name = unitMore[i],
                    result = if (value != null) {
                        calculateLength(activity, value, unitMore[i])
                    } else null, valueMeter = 1.0, isSelect = unitMore[i] == unitLength, isCustom = false,
                )
            )
        }
        unitMoreAdapter = UnitAdapter(modelUnitMoreList)

        // The close area only dismisses the dialog. No listener call is made, so the caller gets
        // no callback when the user leaves this way.
        closeRL.setOnClickListener {
            dialog.dismiss()
        }

        unitRCV.adapter = unitAdapter
        // Both lists use a plain vertical, top-to-bottom layout manager.
        unitRCV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The extended list gets its own adapter instance, so the two lists bind and scroll
        // independently, though both report taps to the same listener.
        unitMoreRCV.adapter = unitMoreAdapter
        unitMoreRCV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The dialog is shown only after every view, adapter and listener has been wired.
        dialog.show()
    }

    /**
     * Callback for the caller. It receives the display name of the tapped unit, the same localized
     * text shown in the row. For rows built here that name comes from getString, so it is not
     * null.
     */
    interface ButtonClickListener {
        fun onClick(name: String?)
    }

    /**
     * An inner class, so row clicks can reach the outer dialog and buttonClick. Rows use
     * DialogChangeUnitArea.ModelUnit, and the list is bound as given. Changing it afterward needs
     * a RecyclerView notify call before the view updates.
     */
    inner class UnitAdapter(var modelUnitList: ArrayList<DialogChangeUnitArea.ModelUnit>) : RecyclerView.Adapter<UnitAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated with the parent but not attached, as RecyclerView requires. The layout must
            // contain the four ids that ViewHolder looks up.
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_unit, parent, false)
            return ViewHolder(view)
        }

        /**
         * Every property is set on every bind because holders are reused. A holder that showed a
         * selected row or a visible result must be reset for the next row it receives.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model: DialogChangeUnitArea.ModelUnit = modelUnitList[position]
            holder.isSelectRBtn.isChecked = model.isSelect
            holder.nameTV.text = model.name
            // A null or empty result hides the description instead of leaving a blank line.
            // Visibility is set in both branches so that a recycled, hidden holder shows again
            // when its new row has text.
            holder.descTV.text = if (model.result.isNullOrEmpty()) {
                holder.descTV.visibility = View.GONE
                ""
            } else {
                holder.descTV.visibility = View.VISIBLE
                model.result
            }
            // The radio button and the card trigger the same action, so tapping either the circle
            // or the rest of the row picks the unit. The dialog is dismissed before the listener
            // runs. The name passed is the one captured from this row's model at bind time.
            holder.isSelectRBtn.setOnClickListener {
                dialog.dismiss()
                buttonClick.onClick(model.name)
            }
            holder.itemCV.setOnClickListener {
                dialog.dismiss()
                buttonClick.onClick(model.name)
            }
        }

        /**
         * The row count follows the list given to the constructor: 14 for the main list and 47 for
         * the extended one.
         */
        override fun getItemCount(): Int {
            return modelUnitList.size
        }

        /**
         * Looks up the row views once per holder, so binding does not search the view tree each
         * time.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var isSelectRBtn: RadioButton = itemView.findViewById(R.id.isSelectRBtn)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var descTV: TextView = itemView.findViewById(R.id.descTV)
        }
    }

    data class ModelUnit(
        var name: String? = null,
        var result: String? = null,
        var valueMeter: Double? = null,
        var isSelect: Boolean = false,
        var isCustom: Boolean = false,
    )

    /**
     * Maps a unit display name to a CalculateDistance conversion and returns the converted number
     * as text. The meter argument is passed unchanged to the chosen conversion. Matching depends
     * on the caller passing exactly the localized text the resources produce. If two resources
     * ever share text, the first equal branch wins. Any name with no branch falls through to
     * meters. The unitLength parameter hides the class property of the same name, so the row's
     * name is what gets matched and printed.
     */
    fun calculateLength(activity: Activity, meter: Double, unitLength: String): String {
        /**
         * The run block with this as its body just yields the new CalculateDistance. A fresh
         * instance is created on every call, so building both lists with a value creates 61 of
         * them, one per row.
         */
        val distance = CalculateDistance(activity).run {
            this
        }
        /**
         * Both values are assigned exactly once in whichever branch runs, including else, and
         * Kotlin checks this at compile time.
         */
        val converted: Double
        val abbreviation: String
        /**
         * The branch conditions are not constants, so they are evaluated in turn. Matching karam,
         * the last named branch, first reads every earlier resource string.
         */
        when (unitLength) {
            activity.getString(R.string.inch) -> {
                converted = distance.convertToInch(meter)
                abbreviation = activity.getString(R.string.inch_abbreviation)
            }
            activity.getString(R.string.keub) -> {
                converted = distance.convertToKuep(meter)
                abbreviation = activity.getString(R.string.keub_abbreviation)
            }
            activity.getString(R.string.sok) -> {
                converted = distance.convertToSok(meter)
                abbreviation = activity.getString(R.string.sok_abbreviation)
            }
            activity.getString(R.string.wah) -> {
                converted = distance.convertToWah(meter)
                abbreviation = activity.getString(R.string.wah_abbreviation)
            }
            activity.getString(R.string.sen) -> {
                converted = distance.convertToSen(meter)
                abbreviation = activity.getString(R.string.sen_abbreviation)
            }
            activity.getString(R.string.yot) -> {
                converted = distance.convertToYot(meter)
                abbreviation = activity.getString(R.string.yot_abbreviation)
            }
            activity.getString(R.string.feet) -> {
                converted = distance.convertToFeet(meter)
                abbreviation = activity.getString(R.string.feet_abbreviation)
            }
            activity.getString(R.string.yards) -> {
                converted = distance.convertToYards(meter)
                abbreviation = activity.getString(R.string.yards_abbreviation)
            }
            activity.getString(R.string.mile) -> {
                converted = distance.convertToMile(meter)
                abbreviation = activity.getString(R.string.mile_abbreviation)
            }
            activity.getString(R.string.millimeters) -> {
                converted = distance.convertToMillimeters(meter)
                abbreviation = activity.getString(R.string.millimeters_abbreviation)
            }
            activity.getString(R.string.centimeters) -> {
                converted = distance.convertToCentimeters(meter)
                abbreviation = activity.getString(R.string.centimeters_abbreviation)
            }
            activity.getString(R.string.meters) -> {
                converted = distance.convertToMeters(meter)
                abbreviation = activity.getString(R.string.meters_abbreviation)
            }
            activity.getString(R.string.kilometers) -> {
                converted = distance.convertToKilometers(meter)
                abbreviation = activity.getString(R.string.kilometers_abbreviation)
            }
            activity.getString(R.string.unit_nanometers) -> {
                converted = distance.convertToNanometers(meter)
                abbreviation = activity.getString(R.string.nanometers_abbreviation)
            }
            activity.getString(R.string.unit_micrometers) -> {
                converted = distance.convertToMicrometers(meter)
                abbreviation = activity.getString(R.string.micrometers_abbreviation)
            }
            activity.getString(R.string.unit_decimeters) -> {
                converted = distance.convertToDecimeters(meter)
                abbreviation = activity.getString(R.string.decimeters_abbreviation)
            }
            activity.getString(R.string.unit_decameters) -> {
                converted = distance.convertToDecameters(meter)
                abbreviation = activity.getString(R.string.decameters_abbreviation)
            }
            activity.getString(R.string.unit_hectometers) -> {
                converted = distance.convertToHectometers(meter)
                abbreviation = activity.getString(R.string.hectometers_abbreviation)
            }
            activity.getString(R.string.unit_megameters) -> {
                converted = distance.convertToMegameters(meter)
                abbreviation = activity.getString(R.string.megameters_abbreviation)
            }
            activity.getString(R.string.unit_gigameters) -> {
                converted = distance.convertToGigameters(meter)
                abbreviation = activity.getString(R.string.gigameters_abbreviation)
            }
            activity.getString(R.string.unit_astronomical_unit) -> {
                converted = distance.convertToAstronomicalUnit(meter)
                abbreviation = activity.getString(R.string.astronomical_unit_abbreviation)
            }
            activity.getString(R.string.unit_light_year) -> {
                converted = distance.convertToLightYear(meter)
                abbreviation = activity.getString(R.string.light_year_abbreviation)
            }
            activity.getString(R.string.unit_parsec) -> {
                converted = distance.convertToParsec(meter)
                abbreviation = activity.getString(R.string.parsec_abbreviation)
            }
            activity.getString(R.string.unit_nautical_mile) -> {
                converted = distance.convertToNauticalMile(meter)
                abbreviation = activity.getString(R.string.nautical_mile_abbreviation)
            }
            activity.getString(R.string.unit_fathom) -> {
                converted = distance.convertToFathom(meter)
                abbreviation = activity.getString(R.string.fathom_abbreviation)
            }
            activity.getString(R.string.unit_cable_length) -> {
                converted = distance.convertToCableLength(meter)
                abbreviation = activity.getString(R.string.cable_length_abbreviation)
            }
            activity.getString(R.string.unit_chain) -> {
                converted = distance.convertToChain(meter)
                abbreviation = activity.getString(R.string.chain_abbreviation)
            }
            activity.getString(R.string.unit_rod) -> {
                converted = distance.convertToRod(meter)
                abbreviation = activity.getString(R.string.rod_abbreviation)
            }
            activity.getString(R.string.unit_link) -> {
                converted = distance.convertToLink(meter)
                abbreviation = activity.getString(R.string.link_abbreviation)
            }
            activity.getString(R.string.unit_hand) -> {
                converted = distance.convertToHand(meter)
                abbreviation = activity.getString(R.string.hand_abbreviation)
            }
            activity.getString(R.string.unit_pica) -> {
                converted = distance.convertToPica(meter)
                abbreviation = activity.getString(R.string.pica_abbreviation)
            }
            activity.getString(R.string.unit_point) -> {
                converted = distance.convertToPoint(meter)
                abbreviation = activity.getString(R.string.point_abbreviation)
            }
            activity.getString(R.string.unit_barleycorn) -> {
                converted = distance.convertToBarleycorn(meter)
                abbreviation = activity.getString(R.string.barleycorn_abbreviation)
            }
            activity.getString(R.string.unit_angstrom) -> {
                converted = distance.convertToAngstrom(meter)
                abbreviation = activity.getString(R.string.angstrom_abbreviation)
            }
            activity.getString(R.string.unit_planck_length) -> {
                converted = distance.convertToPlanckLength(meter)
                abbreviation = activity.getString(R.string.planck_length_abbreviation)
            }
            activity.getString(R.string.unit_li) -> {
                converted = distance.convertToLi(meter)
                abbreviation = activity.getString(R.string.li_abbreviation)
            }
            activity.getString(R.string.unit_zhang) -> {
                converted = distance.convertToZhang(meter)
                abbreviation = activity.getString(R.string.zhang_abbreviation)
            }
            activity.getString(R.string.unit_chi) -> {
                converted = distance.convertToChi(meter)
                abbreviation = activity.getString(R.string.chi_abbreviation)
            }
            activity.getString(R.string.unit_cun) -> {
                converted = distance.convertToCun(meter)
                abbreviation = activity.getString(R.string.cun_abbreviation)
            }
            activity.getString(R.string.unit_fen) -> {
                converted = distance.convertToFen(meter)
                abbreviation = activity.getString(R.string.fen_abbreviation)
            }
            activity.getString(R.string.unit_ri) -> {
                converted = distance.convertToRi(meter)
                abbreviation = activity.getString(R.string.ri_abbreviation)
            }
            activity.getString(R.string.unit_shaku) -> {
                converted = distance.convertToShaku(meter)
                abbreviation = activity.getString(R.string.shaku_abbreviation)
            }
            activity.getString(R.string.unit_sun) -> {
                converted = distance.convertToSun(meter)
                abbreviation = activity.getString(R.string.sun_abbreviation)
            }
            activity.getString(R.string.unit_verst) -> {
                converted = distance.convertToVerst(meter)
                abbreviation = activity.getString(R.string.verst_abbreviation)
            }
            activity.getString(R.string.unit_arshin) -> {
                converted = distance.convertToArshin(meter)
                abbreviation = activity.getString(R.string.arshin_abbreviation)
            }
            activity.getString(R.string.unit_sazhen) -> {
                converted = distance.convertToSazhen(meter)
                abbreviation = activity.getString(R.string.sazhen_abbreviation)
            }
            activity.getString(R.string.unit_kos) -> {
                converted = distance.convertToKos(meter)
                abbreviation = activity.getString(R.string.kos_abbreviation)
            }
            activity.getString(R.string.unit_yojana) -> {
                converted = distance.convertToYojana(meter)
                abbreviation = activity.getString(R.string.yojana_abbreviation)
            }
            activity.getString(R.string.unit_farsakh) -> {
                converted = distance.convertToFarsakh(meter)
                abbreviation = activity.getString(R.string.farsakh_abbreviation)
            }
            activity.getString(R.string.unit_cubit) -> {
                converted = distance.convertToCubit(meter)
                abbreviation = activity.getString(R.string.cubit_abbreviation)
            }
            activity.getString(R.string.unit_league) -> {
                converted = distance.convertToLeague(meter)
                abbreviation = activity.getString(R.string.league_abbreviation)
            }
            activity.getString(R.string.unit_palm) -> {
                converted = distance.convertToPalm(meter)
                abbreviation = activity.getString(R.string.palm_abbreviation)
            }
            activity.getString(R.string.unit_footstep) -> {
                converted = distance.convertToFootstep(meter)
                abbreviation = activity.getString(R.string.footstep_abbreviation)
            }
            activity.getString(R.string.unit_pace) -> {
                converted = distance.convertToPace(meter)
                abbreviation = activity.getString(R.string.pace_abbreviation)
            }
            activity.getString(R.string.unit_rope) -> {
                converted = distance.convertToRope(meter)
                abbreviation = activity.getString(R.string.rope_abbreviation)
            }
            activity.getString(R.string.unit_furlong) -> {
                converted = distance.convertToFurlong(meter)
                abbreviation = activity.getString(R.string.furlong_abbreviation)
            }
            activity.getString(R.string.unit_smoot) -> {
                converted = distance.convertToSmoot(meter)
                abbreviation = activity.getString(R.string.smoot_abbreviation)
            }
            activity.getString(R.string.unit_siriometer) -> {
                converted = distance.convertToSiriometer(meter)
                abbreviation = activity.getString(R.string.siriometer_abbreviation)
            }
            activity.getString(R.string.unit_x_unit) -> {
                converted = distance.convertToXUnit(meter)
                abbreviation = activity.getString(R.string.x_unit_abbreviation)
            }
            activity.getString(R.string.unit_fermi) -> {
                converted = distance.convertToFermi(meter)
                abbreviation = activity.getString(R.string.fermi_abbreviation)
            }
            // Karam belongs to the main list but is tested last. Its position affects only how
            // many comparisons run, not the result, as long as its text is unique.
            activity.getString(R.string.karam) -> {
                converted = distance.convertToKaram(meter)
                abbreviation = activity.getString(R.string.karam_abbreviation)
            }
            else -> {
                // This is the fallback for names with no branch. The value goes through
                // convertToMeters and gets the meters abbreviation, but the full-name format below
                // still appends the unmatched name itself.
                converted = distance.convertToMeters(meter)
                abbreviation = activity.getString(R.string.meters_abbreviation)
            }
        }
        /**
         * Reads the isAbbreviation flag from the private setting preferences on every call,
         * defaulting to false, which means the full name. Both forms use %,.2f with the default
         * locale. For example, 1234.567 becomes 1,234.57 in an English locale, followed by a space
         * and either the abbreviation or the unitLength passed in. Rounding to two decimals means
         * a tiny result such as 0.004 shows as 0.00.
         */
        return if (activity.getSharedPreferences("setting", MODE_PRIVATE).getBoolean("isAbbreviation", false)) {
            (String.format(
                "%,.2f", converted
            )) + " " + abbreviation
        } else {
            (String.format(
                "%,.2f", converted
            )) + " " + unitLength
        }
    }
}
