/*
 * Shows a dialog that lists area units in two vertical lists, a main list and a "more" list, and
 * marks the unit whose localized name equals unitArea. When a value is given, each row also shows
 * that value converted into the row's unit. Building and showing happen in the constructor: init
 * builds both ModelUnit lists, calling calculateArea once per unit name, then hands each list to
 * its own UnitAdapter and shows the dialog. Tapping a row, or its radio button, dismisses the
 * dialog and passes the row's unit name to ButtonClickListener. The close area only dismisses.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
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
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateArea
import java.text.NumberFormat
import java.util.Locale

/**
 * Constructing this class is enough to display the dialog, because init builds and shows it at
 * once. value is passed to calculateArea as square meters. When value is null, no row shows a
 * converted figure. unitArea is compared with the localized unit names, so it must be one of those
 * exact strings for a row to appear checked.
 */
class DialogChangeUnitArea(val activity: Activity, val unitArea: String, val value: Double?, val buttonClick: ButtonClickListener) {
    /**
     * Assigned inside dialogChangeUnitArea, which runs from init, so the adapter's click handlers
     * can always dismiss it. Reading it before init finishes would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog

    /**
     * Runs after the constructor parameters are stored, so activity, unitArea and value are
     * already usable when the dialog is built.
     */
    init {
        dialogChangeUnitArea()
    }

    private fun dialogChangeUnitArea() {
        // The order of this array is the display order of the first list. These same localized
        // strings are the keys that calculateArea's when matches on, so a name added here needs a
        // matching branch there.
        val unit = arrayOf(activity.getString(R.string.rai_ngan_square_wah), activity.getString(R.string.square_wah),
                activity.getString(R.string.ngan), activity.getString(R.string.rai),
                activity.getString(R.string.square_millimeter), activity.getString(R.string.square_centimeter),
                activity.getString(R.string.square_decimeter), activity.getString(R.string.square_meters),
                activity.getString(R.string.square_decameter), activity.getString(R.string.square_hectometer),
                activity.getString(R.string.square_kilometer),
                activity.getString(R.string.are), activity.getString(R.string.decare),
                activity.getString(R.string.hector), activity.getString(R.string.square_karam),
                activity.getString(R.string.square_inch), activity.getString(R.string.square_feet),
                activity.getString(R.string.square_yards), activity.getString(R.string.square_rods),
                activity.getString(R.string.square_chains),
                activity.getString(R.string.acre), activity.getString(R.string.square_mile),
                activity.getString(R.string.township))
        // Names for the second list, unitMoreRCV. They go through the same selection and
        // conversion path as the main list.
        val more = arrayOf(activity.getString(R.string.tsubo), activity.getString(R.string.mu),
                activity.getString(R.string.stremma), activity.getString(R.string.jerib),
                activity.getString(R.string.dunam), activity.getString(R.string.barn),
                activity.getString(R.string.square_nautical_mile), activity.getString(R.string.cuerda),
                activity.getString(R.string.feddan), activity.getString(R.string.cawnie), activity.getString(R.string.kappland),
                activity.getString(R.string.morgen), activity.getString(R.string.guntha))

        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_units)
        // Fills the screen width and wraps the height. The transparent background lets the
        // dialog_units layout draw its own shape instead of the default dialog frame.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val closeRL: RelativeLayout = dialog.findViewById(R.id.closeRL)
        val unitRCV: RecyclerView = dialog.findViewById(R.id.unitRCV)
        val unitMoreRCV: RecyclerView = dialog.findViewById(R.id.unitMoreRCV)

        val modelUnitList: ArrayList<ModelUnit> = ArrayList()
        for (idx in unit.indices) {
            // Uses plain string equality. If unitArea matches no entry, no row in either list is
            // checked.
            val isSelect = unit[idx] == unitArea

            // A null value leaves calculateResult null, and onBindViewHolder then hides that row's
            // description. Otherwise calculateArea runs once per row, 36 times across both arrays.
            // Each run reads SharedPreferences and creates a new CalculateArea.
            val calculateResult: String? = value?.let { calculateArea(activity, it, unit[idx]) }

            // The adapter reads only name, result and isSelect from each ModelUnit. valueMeter is
            // fixed at 1.0 here, and isCustom keeps its default of false.
            modelUnitList.add(ModelUnit(unit[idx], calculateResult, 1.0, isSelect))
        }

        val modelUnitMoreList: ArrayList<ModelUnit> = ArrayList()
        for (idx in more.indices) {
            val isSelect = more[idx] == unitArea
            
            val calculateResult: String? = value?.let { calculateArea(activity, it, more[idx]) }
            modelUnitMoreList.add(ModelUnit(more[idx], calculateResult, 1.0, isSelect))
        }

        // Closing this way never calls buttonClick, so the caller gets no callback.
        closeRL.setOnClickListener { dialog.dismiss() }

        // Each RecyclerView gets its own adapter over its own list. Both adapters share the same
        // dialog and listener through the outer class.
        unitRCV.adapter = UnitAdapter(modelUnitList)
        unitRCV.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        unitMoreRCV.adapter = UnitAdapter(modelUnitMoreList)
        unitMoreRCV.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        dialog.show()
    }

    fun calculateArea(activity: Activity, meterSquare: Double, unitArea: String): String {
        // Splits the area into whole rai, whole ngan and square wah. For 1700 m²: 1700 / 1600 =
        // 1.0625, so rai = 1. Then ngan = 0.0625 × 4 = 0.25, so nganInt = 0. Then wah = 0.25 × 100
        // = 25.00. These parts are used only by the rai-ngan-square-wah branch, but they are
        // computed on every call.
        val realAreaRaiNganWah = meterSquare / 1600 // 1 rai = 1600 square meters

        // toInt truncates toward zero, so a negative area gives negative parts.
        val rai = realAreaRaiNganWah.toInt() // Rai is the whole number part of area
        // Locale.US groups digits with commas, so a rai count of 12345 prints as "12,345".
        val raiFormat = NumberFormat.getNumberInstance(Locale.US).format(rai.toLong())

        val ngan = (realAreaRaiNganWah - rai) * 4 // Convert remainder to Ngan
        val nganInt = ngan.toInt()
        val nganFormat = NumberFormat.getNumberInstance(Locale.US).format(nganInt.toLong())

        val wah = (ngan - nganInt) * 100 // Convert remainder to Wah
        // Keeps two decimals with grouping. Unlike raiFormat and nganFormat, String.format takes
        // its separators from the device's default locale.
        val wahFormat = String.format("%,.2f", wah)

        // Reads the "isAbbreviation" flag from the private "setting" preferences. When the key is
        // absent, the default of false makes the output use full unit names.
        val mSharedPreference = activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
        val isAbbreviation = mSharedPreference.getBoolean("isAbbreviation", false)

        val calculateArea = CalculateArea(activity)

        // The compound unit returns early because its text is made of three parts, not one
        // converted number with one suffix. For 2000 m² without abbreviation the text is "1 <rai>
        // 1 <ngan> 0.00 <square wah>", using the localized names.
        if (unitArea == activity.getString(R.string.rai_ngan_square_wah)) {
            return if (isAbbreviation)
                raiFormat + " " + activity.getString(R.string.rai_abbreviation) + " " +
                        nganFormat + " " + activity.getString(R.string.ngan_abbreviation) + " " +
                        wahFormat + " " + activity.getString(R.string.square_wah_abbreviation)
            else
                raiFormat + " " + activity.getString(R.string.rai) + " " +
                        nganFormat + " " + activity.getString(R.string.ngan) + " " +
                        wahFormat + " " + activity.getString(R.string.square_wah)
        }

        // Declared without values so that each when branch must assign both. The compiler's
        // definite-assignment check rejects any branch that forgets one of them.
        val calculateResult: Double
        val unitAbbreviation: String
        
        // Branch conditions are localized strings evaluated at runtime, and the first equal string
        // wins. The conversion factors live in CalculateArea.
        when (unitArea) {
            activity.getString(R.string.square_wah) -> {
                calculateResult = calculateArea.convertToSquareWah(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_wah_abbreviation)
            }
            activity.getString(R.string.ngan) -> {
                calculateResult = calculateArea.convertToNgan(meterSquare)
                unitAbbreviation = activity.getString(R.string.ngan_abbreviation)
            }
            activity.getString(R.string.rai) -> {
                calculateResult = calculateArea.convertToRai(meterSquare)
                unitAbbreviation = activity.getString(R.string.rai_abbreviation)
            }
            activity.getString(R.string.square_millimeter) -> {
                calculateResult = calculateArea.convertToSquareMillimeters(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_millimeter_abbreviation)
            }
            activity.getString(R.string.square_centimeter) -> {
                calculateResult = calculateArea.convertToSquareCentimeters(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_centimeter_abbreviation)
            }
            activity.getString(R.string.square_decimeter) -> {
                calculateResult = calculateArea.convertToSquareDecimeters(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_decimeter_abbreviation)
            }
            activity.getString(R.string.square_meters) -> {
                calculateResult = calculateArea.convertToSquareMeters(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_meters_abbreviation)
            }
            activity.getString(R.string.square_decameter) -> {
                calculateResult = calculateArea.convertToSquareDecameters(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_decameter_abbreviation)
            }
            activity.getString(R.string.square_hectometer) -> {
                calculateResult = calculateArea.convertToSquareHectometers(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_hectometer_abbreviation)
            }
            activity.getString(R.string.square_kilometer) -> {
                calculateResult = calculateArea.convertToSquareKilometers(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_kilometer_abbreviation)
            }
            activity.getString(R.string.are) -> {
                calculateResult = calculateArea.convertToAre(meterSquare)
                unitAbbreviation = activity.getString(R.string.are_abbreviation)
            }
            activity.getString(R.string.decare) -> {
                calculateResult = calculateArea.convertToDecare(meterSquare)
                unitAbbreviation = activity.getString(R.string.decare_abbreviation)
            }
            activity.getString(R.string.hector) -> {
                calculateResult = calculateArea.convertToHectare(meterSquare)
                unitAbbreviation = activity.getString(R.string.hector_abbreviation)
            }
            activity.getString(R.string.square_inch) -> {
                calculateResult = calculateArea.convertToSquareInch(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_inch_abbreviation)
            }
            activity.getString(R.string.square_feet) -> {
                calculateResult = calculateArea.convertToSquareFeet(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_feet_abbreviation)
            }
            activity.getString(R.string.square_yards) -> {
                calculateResult = calculateArea.convertToSquareYards(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_yards_abbreviation)
            }
            activity.getString(R.string.square_rods) -> {
                calculateResult = calculateArea.convertToSquareRods(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_rods_abbreviation)
            }
            activity.getString(R.string.square_chains) -> {
                calculateResult = calculateArea.convertToSquareChains(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_chains_abbreviation)
            }
            activity.getString(R.string.acre) -> {
                calculateResult = calculateArea.convertToAcre(meterSquare)
                unitAbbreviation = activity.getString(R.string.acre_abbreviation)
            }
            activity.getString(R.string.square_mile) -> {
                calculateResult = calculateArea.convertToSquareMiles(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_mile_abbreviation)
            }
            activity.getString(R.string.township) -> {
                calculateResult = calculateArea.convertToTownship(meterSquare)
                unitAbbreviation = activity.getString(R.string.township_abbreviation)
            }
            activity.getString(R.string.tsubo) -> {
                calculateResult = calculateArea.convertToTsubo(meterSquare)
                unitAbbreviation = activity.getString(R.string.tsubo_abbreviation)
            }
            activity.getString(R.string.mu) -> {
                calculateResult = calculateArea.convertToMu(meterSquare)
                unitAbbreviation = activity.getString(R.string.mu_abbreviation)
            }
            activity.getString(R.string.stremma) -> {
                calculateResult = calculateArea.convertToStremma(meterSquare)
                unitAbbreviation = activity.getString(R.string.stremma_abbreviation)
            }
            activity.getString(R.string.jerib) -> {
                calculateResult = calculateArea.convertToJerib(meterSquare)
                unitAbbreviation = activity.getString(R.string.jerib_abbreviation)
            }
            activity.getString(R.string.dunam) -> {
                calculateResult = calculateArea.convertToDunam(meterSquare)
                unitAbbreviation = activity.getString(R.string.dunam_abbreviation)
            }
            activity.getString(R.string.barn) -> {
                calculateResult = calculateArea.convertToBarn(meterSquare)
                unitAbbreviation = activity.getString(R.string.barn_abbreviation)
            }
            activity.getString(R.string.square_nautical_mile) -> {
                calculateResult = calculateArea.convertToSquareNauticalMiles(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_nautical_mile_abbreviation)
            }
            activity.getString(R.string.cuerda) -> {
                calculateResult = calculateArea.convertToCuerda(meterSquare)
                unitAbbreviation = activity.getString(R.string.cuerda_abbreviation)
            }
            activity.getString(R.string.feddan) -> {
                calculateResult = calculateArea.convertToFeddan(meterSquare)
                unitAbbreviation = activity.getString(R.string.feddan_abbreviation)
            }
            activity.getString(R.string.cawnie) -> {
                calculateResult = calculateArea.convertToCawnie(meterSquare)
                unitAbbreviation = activity.getString(R.string.cawnie_abbreviation)
            }
            activity.getString(R.string.kappland) -> {
                calculateResult = calculateArea.convertToKappland(meterSquare)
                unitAbbreviation = activity.getString(R.string.kappland_abbreviation)
            }
            activity.getString(R.string.morgen) -> {
                calculateResult = calculateArea.convertToMorgen(meterSquare)
                unitAbbreviation = activity.getString(R.string.morgen_abbreviation)
            }
            activity.getString(R.string.guntha) -> {
                calculateResult = calculateArea.convertToGuntha(meterSquare)
                unitAbbreviation = activity.getString(R.string.guntha_abbreviation)
            }
            activity.getString(R.string.square_karam) -> {
                calculateResult = calculateArea.convertToSquareKaram(meterSquare)
                unitAbbreviation = activity.getString(R.string.karam_abbreviation)
            }
            else -> {
                // A name that matches no branch gets the square-meter number. Its square-meter
                // abbreviation is used only when isAbbreviation is set; otherwise the suffix is
                // the unmatched unitArea text as passed in.
                calculateResult = calculateArea.convertToSquareMeters(meterSquare)
                unitAbbreviation = activity.getString(R.string.square_meters_abbreviation)
            }
        }

        // For a result of 1234.5 with the abbreviation setting on, this yields "1,234.50" followed
        // by the unit's abbreviation string. With the setting off, it yields the same number
        // followed by unitArea itself.
        return if (isAbbreviation) {
            "${String.format("%,.2f", calculateResult)} $unitAbbreviation"
        } else {
            "${String.format("%,.2f", calculateResult)} $unitArea"
        }
    }

    /**
     * Declared inner so that bound rows can reach the outer dialog and buttonClick. modelUnitList
     * is read by position and is not copied.
     */
    inner class UnitAdapter(var modelUnitList: ArrayList<ModelUnit>) : RecyclerView.Adapter<UnitAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false so that RecyclerView attaches the row itself, while parent
            // still supplies layout parameters for the inflated root.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_unit, parent, false)
            return ViewHolder(v)
        }

        /**
         * Looks up the four row views once per holder, so binding does not search the view tree
         * again.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var isSelectRBtn: RadioButton = itemView.findViewById(R.id.isSelectRBtn)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var descTV: TextView = itemView.findViewById(R.id.descTV)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val modelUnit = modelUnitList[position]

            // Set on every bind because RecyclerView reuses holders. Without this, a recycled row
            // could keep another unit's checked state.
            holder.isSelectRBtn.isChecked = modelUnit.isSelect
            holder.nameTV.text = modelUnit.name

            // A null or empty result hides the description with GONE, so the row collapses to the
            // name line. Both branches set visibility because a reused holder keeps whatever state
            // it had before.
            holder.descTV.text = if (modelUnit.result != null && modelUnit.result?.isNotEmpty() == true) {
                holder.descTV.visibility = View.VISIBLE
                modelUnit.result
            } else {
                holder.descTV.visibility = View.GONE
                ""
            }

            // The RadioButton is clickable itself, so it needs its own listener; its taps do not
            // reach the card's handler. Both paths dismiss first and then report the name.
            holder.isSelectRBtn.setOnClickListener {
                dialog.dismiss()
                buttonClick.onClick(modelUnit.name)
            }
            // Tapping anywhere else on the card does the same as the radio button: dismiss, then
            // report modelUnit.name.
            holder.itemCV.setOnClickListener {
                dialog.dismiss()
                buttonClick.onClick(modelUnit.name)
            }
        }

        /**
         * One row per ModelUnit in the list this adapter was given.
         */
        override fun getItemCount(): Int {
            return modelUnitList.size
        }
    }

    /**
     * Receives the localized unit name of the tapped row, the same string that unitArea is
     * compared with. The parameter is nullable because ModelUnit.name is nullable.
     */
    interface ButtonClickListener {
        fun onClick(name: String?)
    }

    /**
     * Mutable row model with defaults for every field. In this class, each row is built with name,
     * result, valueMeter and isSelect given explicitly.
     */
    data class ModelUnit(
            var name: String? = null,
            var result: String? = null,
            var valueMeter: Double? = null,
            var isSelect: Boolean = false,
            var isCustom: Boolean = false
    )
}
