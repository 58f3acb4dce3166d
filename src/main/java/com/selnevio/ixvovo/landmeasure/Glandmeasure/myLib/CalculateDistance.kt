/*
 * Converts lengths between metres and many other units using fixed factors. convertAllToM takes a
 * unit label and a value and returns metres by matching the label against string resources read
 * through the held Activity. Each convertTo method then turns a metre value into one target unit
 * by dividing or multiplying by the matching factor. Every convertTo call also stores its result
 * in a public field of the same name, so the object keeps the last value computed for each unit.
 * The factors in convertAllToM mirror the convertTo factors, so converting into metres and back to
 * the same unit returns the input up to floating-point rounding.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib

import android.app.Activity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

/**
 * Only convertAllToM uses activity, to read localized unit labels; the convertTo methods are pure
 * arithmetic apart from writing their fields.
 */
class CalculateDistance (val activity: Activity
) {
    /**
     * Divides by the metres in one inch: 0.0254 m gives 1.0 and 1 m gives about 39.37. Like the
     * other convertTo methods, it overwrites its field on each call and returns that same value.
     * Negative input keeps its sign and NaN passes through.
     */
    fun convertToInch(m: Double): Double {
        inch = m / 0.0254
        return inch
    }

    fun convertToKuep(m: Double): Double {
        // One kuep is 0.25 m, so 3 m gives 12.0.
        kuep = m / 0.25
        return kuep
    }

    fun convertToSok(m: Double): Double {
        // One sok is 0.5 m, so 3 m gives 6.0.
        sok = m / 0.5
        return sok
    }

    /**
     * Factor 2.0: 3 m gives 1.5.
     */
    fun convertToWah(m: Double): Double {
        wah = m / 2.0
        return wah
    }

    /**
     * Factor 40.0, which is 20 times the wah factor: 100 m gives 2.5.
     */
    fun convertToSen(m: Double): Double {
        sen = m / 40.0
        return sen
    }

    /**
     * Factor 16000.0, which is 400 times the sen factor: 8000 m gives 0.5. The division is in
     * Double, so small inputs give small fractions, not zero.
     */
    fun convertToYot(m: Double): Double {
        yot = m / 16000.0
        return yot
    }

    /**
     * 3.048 m gives 10.0.
     */
    fun convertToFeet(m: Double): Double {
        feet = m / 0.3048
        return feet
    }

    /**
     * 0.9144 m gives 1.0, and 100 m gives about 109.36.
     */
    fun convertToYards(m: Double): Double {
        yards = m / 0.9144
        return yards
    }

    /**
     * 1609.344 m gives 1.0, and 1000 m gives about 0.621.
     */
    fun convertToMile(m: Double): Double {
        mile = m / 1609.344
        return mile
    }

    /**
     * Multiplies because the target unit is smaller: 1.5 m gives 1500.0. The Int literal is
     * widened to Double, so no integer arithmetic happens.
     */
    fun convertToMillimeters(m: Double): Double {
        millimeters = m * 1000
        return millimeters
    }

    fun convertToCentimeters(m: Double): Double {
        centimeters = m * 100
        return centimeters
    }

    /**
     * Identity conversion. It returns the argument unchanged and records it in meters, which no
     * other method here writes.
     */
    fun convertToMeters(m: Double): Double {
        meters = m
        return m
    }

    /**
     * 2500 m gives 2.5.
     */
    fun convertToKilometers(m: Double): Double {
        kilometers = m / 1000
        return kilometers
    }


    /**
     * 1_000_000_000 fits in an Int and is widened to Double for the product, so 2e-9 m gives 2.0.
     */
    fun convertToNanometers(metersValue: Double): Double {
        nanometers = metersValue * 1_000_000_000
        return nanometers
    }

    fun convertToMicrometers(metersValue: Double): Double {
        micrometers = metersValue * 1_000_000
        return micrometers
    }

    fun convertToDecimeters(metersValue: Double): Double {
        decimeters = metersValue * 10
        return decimeters
    }

    /**
     * Division by 10 in Double: 55 m gives 5.5.
     */
    fun convertToDecameters(metersValue: Double): Double {
        decameters = metersValue / 10
        return decameters
    }

    fun convertToHectometers(metersValue: Double): Double {
        hectometers = metersValue / 100
        return hectometers
    }

    fun convertToMegameters(metersValue: Double): Double {
        megameters = metersValue / 1_000_000
        return megameters
    }

    /**
     * Because the division is in Double, 5e8 m gives 0.5 rather than being truncated to 0.
     */
    fun convertToGigameters(metersValue: Double): Double {
        gigameters = metersValue / 1_000_000_000
        return gigameters
    }

    /**
     * Everyday distances give tiny results that are still representable as Doubles: 1.495978707e8
     * m gives 0.001.
     */
    fun convertToAstronomicalUnit(metersValue: Double): Double {
        astronomicalUnit = metersValue / 1.495978707e11
        return astronomicalUnit
    }

    fun convertToLightYear(metersValue: Double): Double {
        lightYear = metersValue / 9.4607304725808e15
        return lightYear
    }

    fun convertToParsec(metersValue: Double): Double {
        parsec = metersValue / 3.08567758149137e16
        return parsec
    }

    fun convertToNauticalMile(metersValue: Double): Double {
        // 1852 m gives 1.0.
        nauticalMile = metersValue / 1852.0
        return nauticalMile
    }

    fun convertToFathom(metersValue: Double): Double {
        // 3.6576 m gives 2.0.
        fathom = metersValue / 1.8288
        return fathom
    }

    fun convertToCableLength(metersValue: Double): Double {
        cableLength = metersValue / 185.2
        return cableLength
    }

    fun convertToChain(metersValue: Double): Double {
        // 201.168 m gives 10.0 here and 1.0 from convertToFurlong.
        chain = metersValue / 20.1168
        return chain
    }

    fun convertToRod(metersValue: Double): Double {
        rod = metersValue / 5.0292
        return rod
    }

    fun convertToLink(metersValue: Double): Double {
        link = metersValue / 0.201168
        return link
    }

    fun convertToHand(metersValue: Double): Double {
        hand = metersValue / 0.1016
        return hand
    }

    fun convertToPica(metersValue: Double): Double {
        // The divisor is rounded to nine decimals, so results are approximate: 0.0127 m gives
        // about 3.0000000024.
        pica = metersValue / 0.00423333333
        return pica
    }

    fun convertToPoint(metersValue: Double): Double {
        point = metersValue / 0.000352777778
        return point
    }

    fun convertToBarleycorn(metersValue: Double): Double {
        barleycorn = metersValue / 0.00846666667
        return barleycorn
    }

    fun convertToAngstrom(metersValue: Double): Double {
        // 10_000_000_000 is outside the Int range, so it is a Long literal widened to Double:
        // 1e-10 m gives 1.0.
        angstrom = metersValue * 10_000_000_000
        return angstrom
    }

    fun convertToPlanckLength(metersValue: Double): Double {
        // Dividing by 1.616255e-35 gives very large results. 1 m gives about 6.19e34, which is
        // still far inside the Double range.
        planckLength = metersValue / 1.616255e-35
        return planckLength
    }

    fun convertToLi(metersValue: Double): Double {
        li = metersValue / 500.0
        return li
    }

    fun convertToZhang(metersValue: Double): Double {
        // This divisor and those of convertToChi, convertToCun and convertToFen are truncated
        // repeating decimals, so 1 m gives slightly more than 0.3, 3, 30 and 300.
        zhang = metersValue / 3.33333333
        return zhang
    }

    fun convertToChi(metersValue: Double): Double {
        chi = metersValue / 0.333333333
        return chi
    }

    fun convertToCun(metersValue: Double): Double {
        cun = metersValue / 0.0333333333
        return cun
    }

    fun convertToFen(metersValue: Double): Double {
        fen = metersValue / 0.00333333333
        return fen
    }

    fun convertToRi(metersValue: Double): Double {
        // 3927.27 m gives 1.0.
        ri = metersValue / 3927.27
        return ri
    }

    fun convertToShaku(metersValue: Double): Double {
        // 0.30303 m gives 1.0. convertToSun's divisor is one tenth of this, so it returns ten
        // times as much for the same input.
        shaku = metersValue / 0.30303
        return shaku
    }

    fun convertToSun(metersValue: Double): Double {
        sun = metersValue / 0.030303
        return sun
    }

    fun convertToVerst(metersValue: Double): Double {
        verst = metersValue / 1066.8
        return verst
    }

    fun convertToArshin(metersValue: Double): Double {
        // 0.7112 m gives 1.0.
        arshin = metersValue / 0.7112
        return arshin
    }

    fun convertToSazhen(metersValue: Double): Double {
        // The divisor 2.1336 is three times the arshin divisor, so the result is a third of what
        // convertToArshin returns.
        sazhen = metersValue / 2.1336
        return sazhen
    }

    fun convertToKos(metersValue: Double): Double {
        kos = metersValue / 3000.0
        return kos
    }

    fun convertToYojana(metersValue: Double): Double {
        // Factor 12800.0: 6400 m gives 0.5.
        yojana = metersValue / 12800.0
        return yojana
    }

    fun convertToFarsakh(metersValue: Double): Double {
        farsakh = metersValue / 6000.0
        return farsakh
    }

    fun convertToCubit(metersValue: Double): Double {
        cubit = metersValue / 0.4572
        return cubit
    }

    fun convertToLeague(metersValue: Double): Double {
        // 4828.032 is three times the mile divisor, so the result is a third of what convertToMile
        // returns.
        league = metersValue / 4828.032
        return league
    }

    fun convertToPalm(metersValue: Double): Double {
        // 0.0762 m gives 1.0. The footstep and pace divisor 0.762 is ten times this.
        palm = metersValue / 0.0762
        return palm
    }

    fun convertToFootstep(metersValue: Double): Double {
        // Uses the same divisor as convertToPace, so the two methods return equal values for equal
        // input.
        footstep = metersValue / 0.762
        return footstep
    }

    fun convertToPace(metersValue: Double): Double {
        pace = metersValue / 0.762
        return pace
    }

    fun convertToRope(metersValue: Double): Double {
        // 6.096 m gives 1.0, which is 20 by convertToFeet's divisor.
        rope = metersValue / 6.096
        return rope
    }

    fun convertToFurlong(metersValue: Double): Double {
        furlong = metersValue / 201.168
        return furlong
    }

    fun convertToSmoot(metersValue: Double): Double {
        smoot = metersValue / 1.7018
        return smoot
    }

    fun convertToSiriometer(metersValue: Double): Double {
        // 1.495978707e17 is 1e6 times the convertToAstronomicalUnit divisor, so this result is one
        // millionth of that method's result.
        siriometer = metersValue / 1.495978707e17
        return siriometer
    }

    fun convertToXUnit(metersValue: Double): Double {
        // 1e-13 m gives about 0.998, and metre-scale input gives values near 1e13.
        xUnit = metersValue / 1.0021e-13
        return xUnit
    }

    fun convertToFermi(metersValue: Double): Double {
        // The literal is a Long widened to Double: 1e-15 m gives 1.0.
        fermi = metersValue * 1_000_000_000_000_000
        return fermi
    }

    fun convertToKaram(metersValue: Double): Double {
        // 1.6764 m gives 1.0.
        karam = metersValue / 1.6764
        return karam
    }

    /**
     * Each field starts at 0.0. A field that has a convertTo method is written only by that
     * method, so it reads 0.0 until that method runs and then holds its most recent result.
     */
    var inch = 0.0
    var kuep = 0.0
    var sok = 0.0
    var wah = 0.0
    var sen = 0.0
    var yot = 0.0
    var feet = 0.0
    var yards = 0.0
    var mile = 0.0
    var millimeters = 0.0
    var centimeters = 0.0
    var meters = 0.0
    var kilometers = 0.0

    // Metric System: International System of Units (SI)
    var nanometers = 0.0
    var micrometers = 0.0
    var decimeters = 0.0
    var decameters = 0.0
    var hectometers = 0.0
    var megameters = 0.0
    var gigameters = 0.0

    // Astronomical, nautical and imperial units
    var astronomicalUnit = 0.0
    var lightYear = 0.0
    var parsec = 0.0
    var nauticalMile = 0.0
    var fathom = 0.0
    var cableLength = 0.0
    var chain = 0.0
    var rod = 0.0
    var link = 0.0
    var hand = 0.0
    var pica = 0.0
    var point = 0.0
    var barleycorn = 0.0

    // Other Units
    var angstrom = 0.0
    var planckLength = 0.0

    // Traditional Units
    var li = 0.0
    var zhang = 0.0
    var chi = 0.0
    var cun = 0.0
    var fen = 0.0
    var ri = 0.0

    // Japanese Measurement
    var shaku = 0.0
    var sun = 0.0

    // Russian Measurement
    var verst = 0.0
    var arshin = 0.0
    var sazhen = 0.0

    // Indian and Persian Measurement
    var kos = 0.0
    var yojana = 0.0
    var farsakh = 0.0

    // Other Units
    var cubit = 0.0
    var league = 0.0
    var palm = 0.0

    // Other Units
    var footstep = 0.0
    var pace = 0.0
    var rope = 0.0
    var furlong = 0.0
    var township = 0.0
    var smoot = 0.0
    var siriometer = 0.0

    // Extremely Small and Large Units
    var xUnit = 0.0
    var fermi = 0.0
    var karam = 0.0

    /**
     * Turns a labelled value into metres by comparing unit with each string resource in turn and
     * applying that unit's factor. The first equal label wins, so if two resources resolve to the
     * same text, the earlier branch is used. The comparison is exact String equality, so the label
     * must match the localized resource text, including case and spacing. For example, the feet
     * label with 10.0 gives 3.048, which convertToInch then turns into 120.0. getString runs again
     * for every branch tested, so a label near the end costs many resource lookups.
     */
    fun convertAllToM(unit: String, value: Double): Double {
        return if (unit == activity?.resources?.getString(R.string.inch)) {
            value * 0.0254
        } else if (unit == activity?.resources?.getString(R.string.keub)) {
            // Factor 0.25 mirrors the convertToKuep divisor.
            value * 0.25
        } else if (unit == activity?.resources?.getString(R.string.sok)) {
            value * 0.5
        } else if (unit == activity?.resources?.getString(R.string.wah)) {
            value * 2.0
        } else if (unit == activity?.resources?.getString(R.string.sen)) {
            value * 40.0
        } else if (unit == activity?.resources?.getString(R.string.yot)) {
            value * 16000.0
        } else if (unit == activity?.resources?.getString(R.string.feet)) {
            value * 0.3048
        } else if (unit == activity?.resources?.getString(R.string.yards)) {
            value * 0.9144
        } else if (unit == activity?.resources?.getString(R.string.mile)) {
            value * 1609.344
        } else if (unit == activity?.resources?.getString(R.string.millimeters)) {
            // Units smaller than a metre divide: 250.0 gives 0.25.
            value / 1000
        } else if (unit == activity?.resources?.getString(R.string.centimeters)) {
            value / 100
        } else if (unit == activity?.resources?.getString(R.string.meters)) {
            value
        } else if (unit == activity?.resources?.getString(R.string.kilometers)) {
            value * 1000
        } else if (unit == activity?.resources?.getString(R.string.unit_nanometers)) {
            // The division is in Double, so 5.0 gives 5e-9 rather than 0.
            value / 1_000_000_000
        } else if (unit == activity?.resources?.getString(R.string.unit_micrometers)) {
            value / 1_000_000
        } else if (unit == activity?.resources?.getString(R.string.unit_decimeters)) {
            value / 10
        } else if (unit == activity?.resources?.getString(R.string.unit_decameters)) {
            value * 10
        } else if (unit == activity?.resources?.getString(R.string.unit_hectometers)) {
            value * 100
        } else if (unit == activity?.resources?.getString(R.string.unit_megameters)) {
            value * 1_000_000
        } else if (unit == activity?.resources?.getString(R.string.unit_gigameters)) {
            value * 1_000_000_000
        } else if (unit == activity?.resources?.getString(R.string.unit_astronomical_unit)) {
            value * 1.495978707e11
        } else if (unit == activity?.resources?.getString(R.string.unit_light_year)) {
            value * 9.4607304725808e15
        } else if (unit == activity?.resources?.getString(R.string.unit_parsec)) {
            value * 3.08567758149137e16
        } else if (unit == activity?.resources?.getString(R.string.unit_nautical_mile)) {
            value * 1852.0
        } else if (unit == activity?.resources?.getString(R.string.unit_fathom)) {
            value * 1.8288
        } else if (unit == activity?.resources?.getString(R.string.unit_cable_length)) {
            value * 185.2
        } else if (unit == activity?.resources?.getString(R.string.unit_chain)) {
            value * 20.1168
        } else if (unit == activity?.resources?.getString(R.string.unit_rod)) {
            value * 5.0292
        } else if (unit == activity?.resources?.getString(R.string.unit_link)) {
            value * 0.201168
        } else if (unit == activity?.resources?.getString(R.string.unit_hand)) {
            value * 0.1016
        } else if (unit == activity?.resources?.getString(R.string.unit_pica)) {
            value * 0.00423333333
        } else if (unit == activity?.resources?.getString(R.string.unit_point)) {
            value * 0.000352777778
        } else if (unit == activity?.resources?.getString(R.string.unit_barleycorn)) {
            value * 0.00846666667
        } else if (unit == activity?.resources?.getString(R.string.unit_angstrom)) {
            // A Long literal beyond the Int range, widened to Double: 1.0 gives 1e-10.
            value / 10_000_000_000
        } else if (unit == activity?.resources?.getString(R.string.unit_planck_length)) {
            value * 1.616255e-35
        } else if (unit == activity?.resources?.getString(R.string.unit_li)) {
            value * 500.0
        } else if (unit == activity?.resources?.getString(R.string.unit_zhang)) {
            value * 3.33333333
        } else if (unit == activity?.resources?.getString(R.string.unit_chi)) {
            value * 0.333333333
        } else if (unit == activity?.resources?.getString(R.string.unit_cun)) {
            value * 0.0333333333
        } else if (unit == activity?.resources?.getString(R.string.unit_fen)) {
            value * 0.00333333333
        } else if (unit == activity?.resources?.getString(R.string.unit_ri)) {
            value * 3927.27
        } else if (unit == activity?.resources?.getString(R.string.unit_shaku)) {
            value * 0.30303
        } else if (unit == activity?.resources?.getString(R.string.unit_sun)) {
            value * 0.030303
        } else if (unit == activity?.resources?.getString(R.string.unit_verst)) {
            value * 1066.8
        } else if (unit == activity?.resources?.getString(R.string.unit_arshin)) {
            value * 0.7112
        } else if (unit == activity?.resources?.getString(R.string.unit_sazhen)) {
            value * 2.1336
        } else if (unit == activity?.resources?.getString(R.string.unit_kos)) {
            value * 3000.0
        } else if (unit == activity?.resources?.getString(R.string.unit_yojana)) {
            value * 12800.0
        } else if (unit == activity?.resources?.getString(R.string.unit_farsakh)) {
            value * 6000.0
        } else if (unit == activity?.resources?.getString(R.string.unit_cubit)) {
            value * 0.4572
        } else if (unit == activity?.resources?.getString(R.string.unit_league)) {
            value * 4828.032
        } else if (unit == activity?.resources?.getString(R.string.unit_palm)) {
            value * 0.0762
        } else if (unit == activity?.resources?.getString(R.string.unit_footstep)) {
            // Footstep and pace share 0.762, so the same value gives identical metres from either
            // label.
            value * 0.762
        } else if (unit == activity?.resources?.getString(R.string.unit_pace)) {
            value * 0.762
        } else if (unit == activity?.resources?.getString(R.string.unit_rope)) {
            value * 6.096
        } else if (unit == activity?.resources?.getString(R.string.unit_furlong)) {
            value * 201.168
        } else if (unit == activity?.resources?.getString(R.string.unit_smoot)) {
            value * 1.7018
        } else if (unit == activity?.resources?.getString(R.string.unit_siriometer)) {
            value * 1.495978707e17
        } else if (unit == activity?.resources?.getString(R.string.unit_x_unit)) {
            value * 1.0021e-13
        } else if (unit == activity?.resources?.getString(R.string.unit_fermi)) {
            // The Long divisor is widened to Double: 1.0 gives 1e-15.
            value / 1_000_000_000_000_000
        } else if (unit == activity?.resources?.getString(R.string.karam)) {
            // The karam branch is the last match tried before the fallback.
            value * 1.6764
        } else {
            value
        }
    }


}
