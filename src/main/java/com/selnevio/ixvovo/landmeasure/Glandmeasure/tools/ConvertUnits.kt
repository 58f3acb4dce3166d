/*
 * An Android screen converts one typed value in an area or length unit into every other listed
 * unit of the same kind. Tapping the area or length tab sets unitType, restyles the tabs, builds a
 * unit dialog and resets the unit label. A unit picked in the dialog is written to unitTV and
 * triggers convertUnits. convertUnits reads the input field and unitTV, and calArea or calLength
 * refills the shared unitList through a single base unit. A fresh DataAdapter then renders that
 * list, and tapping a row feeds its value and unit back in as the new input.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.tools

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityConvertUnitBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateDistance
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitAreaConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLengthConverter

/**
 * An activity that holds the conversion state, which is the current kind in unitType and the
 * computed rows in unitList, and redraws the whole result list after every change of value or
 * unit.
 */
class ConvertUnits : BaseActivity() {
    private lateinit var binding: ActivityConvertUnitBinding
    /**
     * Only "area" and "length" are matched anywhere; any other value makes convertUnits skip both
     * calculations and render an empty list.
     */
    var unitType = "area"
    /**
     * Shared between the calculation methods and DataAdapter; it is cleared and refilled in place,
     * and the adapter indexes it by position, so it must be filled before a new adapter is
     * attached.
     */
    var unitList   = arrayListOf<ModelUnitConverter>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before setWidget and setEvent, because
        // both reach views through it.
        binding = ActivityConvertUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWidget()
        setEvent()
    }
    private fun setEvent(){
        // The initial styling matches the default unitType of "area", with the area tab white and
        // the length tab black, mirroring the area branch of setViewChangeUnit.
        binding.measureLengthTV.setTextColor(resources.getColor(R.color.colorBlack))
        binding.measureAreaTV.setTextColor(resources.getColor(R.color.colorWhite))
        binding.measureLengthIV.setBackgroundResource(R.drawable.ic_polyline_black)
        binding.measureAreaIV.setBackgroundResource(R.drawable.ic_polygon_white)
        binding.backLL.setOnClickListener { finish() }

        // unitType is assigned before setViewChangeUnit because that method reads it to choose
        // styling, dialog and calculation.
        binding.unitLengthRL.setOnClickListener {
            unitType = "length"
            setViewChangeUnit()
        }
        binding.unitAreaRL.setOnClickListener {
            unitType = "area"
            setViewChangeUnit()
        }
        // Reopens the unit dialog for the current kind without clearing the chosen unit, passing
        // the current label as the preselection.
        binding.changeUnitCV.setOnClickListener {
            if(unitType == "area"){
                dialogChangeUnitArea()
            }else if(unitType == "length"){
                dialogChangeUnitLength()
            }
        }
        binding.inputValueEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // A null s becomes the string "null" under Kotlin's toString and passes this check,
            // but convertUnits re-reads the field itself; an emptied field skips conversion, so
            // the list keeps its previous rows.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s.toString().isNotEmpty()){
                    convertUnits()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Called on every tab tap, even when the tab is already active; it restyles, builds the dialog
     * while unitTV still holds the old unit, and only afterwards resets the label.
     */
    private fun setViewChangeUnit(){
        if(unitType == "area") {
            binding.measureLengthTV.setTextColor(resources.getColor(R.color.colorBlack))
            binding.measureAreaTV.setTextColor(resources.getColor(R.color.colorWhite))
            binding.measureLengthIV.setBackgroundResource(R.drawable.ic_polyline_black)
            binding.measureAreaIV.setBackgroundResource(R.drawable.ic_polygon_white)
        }else if(unitType == "length"){
            binding.measureLengthTV.setTextColor(resources.getColor(R.color.colorWhite))
            binding.measureAreaTV.setTextColor(resources.getColor(R.color.colorBlack))
            binding.measureLengthIV.setBackgroundResource(R.drawable.ic_polyline_white)
            binding.measureAreaIV.setBackgroundResource(R.drawable.ic_polygon_black)
        }
        if(unitType == "area") {
            dialogChangeUnitArea()
        }else if(unitType == "length"){
            dialogChangeUnitLength()
        }
        // With the label back on the placeholder, convertUnits treats the unit as unchosen and
        // converts 0.0, so the list shows zeros until a unit is picked.
        binding.unitTV.text = getString(R.string.select_units)
        convertUnits()
    }

    /**
     * Builds the length dialog with the current label, which may be the placeholder, and a
     * listener that stores the picked unit name in unitTV and recomputes. unitTV's text is the
     * only record of the chosen unit that the calculations receive.
     */
    private fun dialogChangeUnitLength() {
        DialogChangeUnitLengthConverter(
            this,
            binding.unitTV.text.toString(),
            object : DialogChangeUnitLengthConverter.ButtonClickListener {
                override fun onClick(unit: String) {
                    binding.unitTV.text = unit
                    convertUnits()
                }
            })
    }

    /**
     * The area counterpart of dialogChangeUnitLength: the picked name goes to unitTV and the list
     * is recomputed with the same field value.
     */
    private fun dialogChangeUnitArea() {
        DialogChangeUnitAreaConverter(
            this,
            binding.unitTV.text.toString(),
                object : DialogChangeUnitAreaConverter.ButtonClickListener {
                override fun onClick(unit: String) {
                    binding.unitTV.text = unit
                    convertUnits()
                }
            })
    }

    private fun setWidget(){
    }
    /**
     * Rebuilds the whole result list from the two views. The value stays 0.0 when the field is
     * empty, when no unit is chosen yet, or when the text does not parse. For example "12.5" gives
     * 12.5 and "1e3" gives 1000.0.
     */
    private fun convertUnits(){
        unitList.clear()
        var value = 0.0
        if(binding.inputValueEdt.text != null && binding.inputValueEdt.text.isNotEmpty() && binding.unitTV.text != getString(R.string.select_units)) {
            try {
                value = binding.inputValueEdt.text.toString().toDouble()
            } catch (e: Exception) {
                value = 0.0
            }
        }
        // The unit label text is passed as is, so the calculation classes identify the source unit
        // by its display string.
        if(unitType == "area"){
            calArea(value, binding.unitTV.text.toString())
        }else if(unitType == "length"){
            calLength(value, binding.unitTV.text.toString())
        }
        // A new adapter and layout manager are attached on each conversion rather than notifying
        // the old adapter, so every row is rebound from the freshly filled unitList.
        setAdapterUnits()
    }
    private fun setAdapterUnits(){
        binding.dataRCV.adapter = DataAdapter()
        binding.dataRCV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Converts in two steps: the input goes to meters once through convertAllToM, and each of the
     * 61 rows is derived from that single meter figure. The order of the add calls is the order
     * shown on screen.
     */
    private fun calLength(value: Double, unitLength: String) {
        unitList.clear()
        val calculateDistance = CalculateDistance(this)
        // Convert all units of length to meters
        var ResultMeters = calculateDistance.convertAllToM(unitLength, value)
        // Convert meters to other units
        unitList.add(ModelUnitConverter(calculateDistance.convertToInch(ResultMeters), getString(R.string.inch)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToKuep(ResultMeters), getString(R.string.keub)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToSok(ResultMeters), getString(R.string.sok)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToWah(ResultMeters), getString(R.string.wah)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToSen(ResultMeters), getString(R.string.sen)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToYot(ResultMeters), getString(R.string.yot)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToFeet(ResultMeters), getString(R.string.feet)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToYards(ResultMeters), getString(R.string.yards)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToMile(ResultMeters), getString(R.string.mile)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToMillimeters(ResultMeters), getString(R.string.millimeters)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToCentimeters(ResultMeters), getString(R.string.centimeters)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToDecimeters(ResultMeters), getString(R.string.unit_decimeters)))
        // The meters row and the row for the source unit both appear, so the list also echoes the
        // input in its own unit.
        unitList.add(ModelUnitConverter(calculateDistance.convertToMeters(ResultMeters), getString(R.string.meters)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToDecameters(ResultMeters), getString(R.string.unit_decameters)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToHectometers(ResultMeters), getString(R.string.unit_hectometers)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToKilometers(ResultMeters), getString(R.string.kilometers)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToKaram(ResultMeters), getString(R.string.karam)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToMegameters(ResultMeters), getString(R.string.unit_megameters)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToGigameters(ResultMeters), getString(R.string.unit_gigameters)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToNanometers(ResultMeters), getString(R.string.unit_nanometers)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToMicrometers(ResultMeters), getString(R.string.unit_micrometers)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToAngstrom(ResultMeters), getString(R.string.unit_angstrom)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToFermi(ResultMeters), getString(R.string.unit_fermi)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToPlanckLength(ResultMeters), getString(R.string.unit_planck_length)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToAstronomicalUnit(ResultMeters), getString(R.string.unit_astronomical_unit)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToLightYear(ResultMeters), getString(R.string.unit_light_year)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToParsec(ResultMeters), getString(R.string.unit_parsec)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToNauticalMile(ResultMeters), getString(R.string.unit_nautical_mile)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToFathom(ResultMeters), getString(R.string.unit_fathom)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToCableLength(ResultMeters), getString(R.string.unit_cable_length)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToChain(ResultMeters), getString(R.string.unit_chain)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToRod(ResultMeters), getString(R.string.unit_rod)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToLink(ResultMeters), getString(R.string.unit_link)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToHand(ResultMeters), getString(R.string.unit_hand)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToPica(ResultMeters), getString(R.string.unit_pica)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToPoint(ResultMeters), getString(R.string.unit_point)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToBarleycorn(ResultMeters), getString(R.string.unit_barleycorn)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToLi(ResultMeters), getString(R.string.unit_li)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToZhang(ResultMeters), getString(R.string.unit_zhang)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToChi(ResultMeters), getString(R.string.unit_chi)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToCun(ResultMeters), getString(R.string.unit_cun)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToFen(ResultMeters), getString(R.string.unit_fen)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToRi(ResultMeters), getString(R.string.unit_ri)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToShaku(ResultMeters), getString(R.string.unit_shaku)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToSun(ResultMeters), getString(R.string.unit_sun)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToVerst(ResultMeters), getString(R.string.unit_verst)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToArshin(ResultMeters), getString(R.string.unit_arshin)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToSazhen(ResultMeters), getString(R.string.unit_sazhen)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToKos(ResultMeters), getString(R.string.unit_kos)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToYojana(ResultMeters), getString(R.string.unit_yojana)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToFarsakh(ResultMeters), getString(R.string.unit_farsakh)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToCubit(ResultMeters), getString(R.string.unit_cubit)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToLeague(ResultMeters), getString(R.string.unit_league)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToPalm(ResultMeters), getString(R.string.unit_palm)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToFootstep(ResultMeters), getString(R.string.unit_footstep)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToPace(ResultMeters), getString(R.string.unit_pace)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToRope(ResultMeters), getString(R.string.unit_rope)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToFurlong(ResultMeters), getString(R.string.unit_furlong)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToSmoot(ResultMeters), getString(R.string.unit_smoot)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToSiriometer(ResultMeters), getString(R.string.unit_siriometer)))
        unitList.add(ModelUnitConverter(calculateDistance.convertToXUnit(ResultMeters), getString(R.string.unit_x_unit)))
    }

    /**
     * Same two-step scheme as calLength, using square meters as the base and producing 34 rows in
     * the order added below.
     */
    private fun calArea(value: Double, unitArea: String) {
        unitList.clear()
        val calculateArea = CalculateArea(this)
        // Convert all units of area to square meters
        var ResultSquareMeters = calculateArea.convertAllToSquareMeters(unitArea, value)
        // Convert square meters to other units
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareWah(ResultSquareMeters), getString(R.string.square_wah)))
        unitList.add(ModelUnitConverter(calculateArea.convertToNgan(ResultSquareMeters), getString(R.string.ngan)))
        unitList.add(ModelUnitConverter(calculateArea.convertToRai(ResultSquareMeters), getString(R.string.rai)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareMillimeters(ResultSquareMeters), getString(R.string.square_millimeter)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareCentimeters(ResultSquareMeters), getString(R.string.square_centimeter)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareDecimeters(ResultSquareMeters), getString(R.string.square_decimeter)))
        // The square-meter row shows the intermediate base value passed through
        // convertToSquareMeters.
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareMeters(ResultSquareMeters), getString(R.string.square_meters)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareDecameters(ResultSquareMeters), getString(R.string.square_decameter)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareHectometers(ResultSquareMeters), getString(R.string.square_hectometer)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareKilometers(ResultSquareMeters), getString(R.string.square_kilometer)))
        unitList.add(ModelUnitConverter(calculateArea.convertToAre(ResultSquareMeters), getString(R.string.are)))
        unitList.add(ModelUnitConverter(calculateArea.convertToDecare(ResultSquareMeters), getString(R.string.decare)))
        unitList.add(ModelUnitConverter(calculateArea.convertToHectare(ResultSquareMeters), getString(R.string.hector)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareInch(ResultSquareMeters), getString(R.string.square_inch)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareFeet(ResultSquareMeters), getString(R.string.square_feet)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareYards(ResultSquareMeters), getString(R.string.square_yards)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareRods(ResultSquareMeters), getString(R.string.square_rods)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareChains(ResultSquareMeters), getString(R.string.square_chains)))
        unitList.add(ModelUnitConverter(calculateArea.convertToAcre(ResultSquareMeters), getString(R.string.acre)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareMiles(ResultSquareMeters), getString(R.string.square_mile)))
        unitList.add(ModelUnitConverter(calculateArea.convertToTownship(ResultSquareMeters), getString(R.string.township)))
        unitList.add(ModelUnitConverter(calculateArea.convertToTsubo(ResultSquareMeters), getString(R.string.tsubo)))
        unitList.add(ModelUnitConverter(calculateArea.convertToMu(ResultSquareMeters), getString(R.string.mu)))
        unitList.add(ModelUnitConverter(calculateArea.convertToStremma(ResultSquareMeters), getString(R.string.stremma)))
        unitList.add(ModelUnitConverter(calculateArea.convertToJerib(ResultSquareMeters), getString(R.string.jerib)))
        unitList.add(ModelUnitConverter(calculateArea.convertToDunam(ResultSquareMeters), getString(R.string.dunam)))
        unitList.add(ModelUnitConverter(calculateArea.convertToBarn(ResultSquareMeters), getString(R.string.barn)))
        unitList.add(ModelUnitConverter(calculateArea.convertToSquareNauticalMiles(ResultSquareMeters), getString(R.string.square_nautical_mile)))
        unitList.add(ModelUnitConverter(calculateArea.convertToCuerda(ResultSquareMeters), getString(R.string.cuerda)))
        unitList.add(ModelUnitConverter(calculateArea.convertToFeddan(ResultSquareMeters), getString(R.string.feddan)))
        unitList.add(ModelUnitConverter(calculateArea.convertToCawnie(ResultSquareMeters), getString(R.string.cawnie)))
        unitList.add(ModelUnitConverter(calculateArea.convertToKappland(ResultSquareMeters), getString(R.string.kappland)))
        unitList.add(ModelUnitConverter(calculateArea.convertToMorgen(ResultSquareMeters), getString(R.string.morgen)))
        unitList.add(ModelUnitConverter(calculateArea.convertToGuntha(ResultSquareMeters), getString(R.string.guntha)))
    }

    /**
     * An inner class so that it can read unitList, binding and convertUnits directly; it holds no
     * copy of the data.
     */
    inner class DataAdapter : RecyclerView.Adapter<DataAdapter.ViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_converter_units, parent, false)
            return ViewHolder(view)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = unitList[position]
            // A value with no fractional part prints with no decimals, so 1000.0 shows "1000",
            // while others keep five places, so 0.0254 shows "0.02540" and 1e-10 shows "0.00000".
            // NaN or infinite values fail the % 1 test and go to the five-place branch.
            // String.format uses the default locale, so the decimal separator can be a comma.
            holder.valueTV.setText(if (model.value % 1 == 0.0) {
                "%.0f".format(model.value) // Format as whole number
            } else {
                "%.5f".format(model.value) // Format with 5 decimal places
            })
            holder.unitNameTV.setText(model.unitName)
            holder.copyLL.setOnClickListener {
                // Copies the raw Double text rather than the formatted cell, so very small or very
                // large values go out in scientific form, for example "1.0E-10", followed by the
                // unit name.
                copyToClipboard(this@ConvertUnits, "${model.value} ${model.unitName}")
            }
            holder.itemCV.setOnClickListener {
                binding.unitTV.setText(model.unitName)
                binding.inputValueEdt.setText(model.value.toString())
                convertUnits()
            }
        }
        override fun getItemCount(): Int {
            // Reads the live list, which convertUnits refills before attaching each adapter.
            return unitList.size
        }
        /**
         * Looks up the four row views once per holder so that onBindViewHolder only assigns text
         * and listeners.
         */
        inner class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV         : CardView   = itemView.findViewById(R.id.itemCV)
            var valueTV          : TextView   = itemView.findViewById(R.id.valueTV)
            var unitNameTV          : TextView   = itemView.findViewById(R.id.unitNameTV)
            var copyLL            : LinearLayout   = itemView.findViewById(R.id.copyLL)
        }
    }
    /**
     * One result row: the converted amount and the display name of its unit, where the unit name
     * is also what gets written back to unitTV when the row is tapped.
     */
    data class ModelUnitConverter(
        var value: Double = 0.0,
        var unitName: String = "",
    )
}
