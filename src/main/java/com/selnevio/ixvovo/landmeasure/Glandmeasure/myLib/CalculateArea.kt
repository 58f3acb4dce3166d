/*
 * Converts land areas between a square-meter base and many metric, imperial and regional units.
 * Each convertTo method takes a value in square meters, divides or multiplies it by that unit's
 * size, stores the result in its own field and returns it. convertAllToSquareMeters goes the other
 * way: it matches a unit label against the activity's string resources and applies the inverse
 * factor. Converting between two arbitrary units therefore means calling convertAllToSquareMeters
 * first and then the target unit's convertTo method. The fields start at 0.0 and each holds only
 * the latest result of its method.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib

import android.app.Activity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

/**
 * The activity is used only to read unit labels from its resources in convertAllToSquareMeters, so
 * the labels follow the app's resource strings and must equal the text passed in as unit.
 */
class CalculateArea(val activity: Activity) {
    /**
     * Each field is written only by its own convertTo method, never by convertAllToSquareMeters,
     * so reading one before that method runs yields 0.0.
     */
    var acre: Double = 0.0
    var are: Double = 0.0
    var barn: Double = 0.0
    var cawnie: Double = 0.0
    var cuerda: Double = 0.0
    var decare: Double = 0.0
    var dunam: Double = 0.0
    var feddan: Double = 0.0
    var guntha: Double = 0.0
    var hectare: Double = 0.0
    var jerib: Double = 0.0
    var kappland: Double = 0.0
    var morgen: Double = 0.0
    var mu: Double = 0.0
    var ngan: Double = 0.0
    var rai: Double = 0.0
    var squareCentimeters: Double = 0.0
    var squareChains: Double = 0.0
    var squareDecameters: Double = 0.0
    var squareDecimeters: Double = 0.0
    var squareFeet: Double = 0.0
    var squareHectometers: Double = 0.0
    var squareInch: Double = 0.0
    var squareKaram: Double = 0.0
    var squareKilometers: Double = 0.0
    var squareMeters: Double = 0.0
    var squareMiles: Double = 0.0
    var squareMillimeters: Double = 0.0
    var squareNauticalMiles: Double = 0.0
    var squareRods: Double = 0.0
    var squareWah: Double = 0.0
    var squareYards: Double = 0.0
    var stremma: Double = 0.0
    var township: Double = 0.0
    var tsubo: Double = 0.0

    /**
     * Rai, ngan and square wah divide by 1600, 400 and 4 square meters, so 1 rai = 4 ngan = 400
     * square wah; for example 3200 m² gives 2.0 rai, 8.0 ngan or 800.0 square wah.
     */
    fun convertToRai(m2: Double): Double {
        rai = m2 / 1600
        return rai
    }

    fun convertToNgan(m2: Double): Double {
        ngan = m2 / 400
        return ngan
    }

    fun convertToSquareWah(m2: Double): Double {
        squareWah = m2 / 4
        return squareWah
    }

    /**
     * Units smaller than a square meter multiply instead of divide, by the square of the length
     * ratio: a millimeter is 1/1000 m, so 1 m² is 1,000,000 mm².
     */
    fun convertToSquareMillimeters(m2: Double): Double {
        squareMillimeters = m2 * 1000000
        return squareMillimeters
    }

    fun convertToSquareCentimeters(m2: Double): Double {
        squareCentimeters = m2 * 10000
        return squareCentimeters
    }

    fun convertToSquareDecimeters(m2: Double): Double {
        squareDecimeters = m2 * 100
        return squareDecimeters
    }

    /**
     * Returns the input unchanged, so square meters can be chosen as a target like any other unit.
     */
    fun convertToSquareMeters(m2: Double): Double {
        squareMeters = m2
        return squareMeters
    }

    fun convertToSquareDecameters(m2: Double): Double {
        squareDecameters = m2 / 100
        return squareDecameters
    }

    fun convertToSquareHectometers(m2: Double): Double {
        squareHectometers = m2 / 10000
        return squareHectometers
    }

    fun convertToSquareKilometers(m2: Double): Double {
        squareKilometers = m2 / 1000000
        return squareKilometers
    }

    /**
     * Are uses the same factor as square decameters (100 m²), and hectare the same as square
     * hectometers (10,000 m²), so each pair gives equal results.
     */
    fun convertToAre(m2: Double): Double {
        are = m2 / 100
        return are
    }

    fun convertToDecare(m2: Double): Double {
        decare = m2 / 1000
        return decare
    }

    fun convertToHectare(m2: Double): Double {
        hectare = m2 / 10000
        return hectare
    }

    /**
     * Square inches, feet and yards multiply by how many of the unit fit in one square meter; 2 m²
     * gives 21.5278208 square feet.
     */
    fun convertToSquareInch(m2: Double): Double {
        squareInch = m2 * 1550.0031
        return squareInch
    }

    fun convertToSquareFeet(m2: Double): Double {
        squareFeet = m2 * 10.7639104
        return squareFeet
    }

    fun convertToSquareYards(m2: Double): Double {
        squareYards = m2 * 1.19599005
        return squareYards
    }

    /**
     * Rods, chains, acres, miles and townships divide by the unit's size in square meters;
     * 8093.7128448 m² gives 2.0 acres.
     */
    fun convertToSquareRods(m2: Double): Double {
        squareRods = m2 / 25.2929
        return squareRods
    }

    fun convertToSquareChains(m2: Double): Double {
        squareChains = m2 / 404.6873
        return squareChains
    }

    fun convertToAcre(m2: Double): Double {
        acre = m2 / 4046.8564224
        return acre
    }

    fun convertToSquareMiles(m2: Double): Double {
        squareMiles = m2 / 2589988.11
        return squareMiles
    }

    fun convertToTownship(m2: Double): Double {
        township = m2 / 93239940.8
        return township
    }

    fun convertToTsubo(m2: Double): Double {
        tsubo = m2 / 3.306
        return tsubo
    }

    fun convertToMu(m2: Double): Double {
        mu = m2 / 666.6667
        return mu
    }

    /**
     * Stremma, dunam and decare all use 1000 m², so the three results always match.
     */
    fun convertToStremma(m2: Double): Double {
        stremma = m2 / 1000
        return stremma
    }

    fun convertToJerib(m2: Double): Double {
        jerib = m2 / 2000
        return jerib
    }

    fun convertToDunam(m2: Double): Double {
        dunam = m2 / 1000
        return dunam
    }

    /**
     * Dividing by 1E-28 is the same as multiplying by 1e28, so 1 m² gives 1e28 barns.
     */
    fun convertToBarn(m2: Double): Double {
        barn = m2 / 1E-28
        return barn
    }

    fun convertToSquareNauticalMiles(m2: Double): Double {
        squareNauticalMiles = m2 / 3429904.0
        return squareNauticalMiles
    }

    fun convertToCuerda(m2: Double): Double {
        cuerda = m2 / 3930.395625
        return cuerda
    }

    fun convertToFeddan(m2: Double): Double {
        feddan = m2 / 4200.833
        return feddan
    }

    fun convertToCawnie(m2: Double): Double {
        cawnie = m2 / 5381.955
        return cawnie
    }

    fun convertToKappland(m2: Double): Double {
        kappland = m2 / 154.3
        return kappland
    }

    fun convertToMorgen(m2: Double): Double {
        morgen = m2 / 2500
        return morgen
    }

    fun convertToGuntha(m2: Double): Double {
        guntha = m2 / 101.17
        return guntha
    }

    fun convertToSquareKaram(m2: Double): Double {
        squareKaram = m2 / 2.81031696
        return squareKaram
    }

    // Converts a value given in the named unit to square meters; unknown units are returned unchanged.
    fun convertAllToSquareMeters(unit: String, value: Double): Double {
        // Branches are tested in order and each calls getString again, so a unit near the end
        // costs up to 35 resource lookups. If two labels resolved to the same text, the earlier
        // branch would win. For example, unit rai with value 2.0 returns 3200.0, which
        // convertToNgan then turns into 8.0.
        return when {
            // Each factor here is the inverse of the matching convertTo method: this branch
            // multiplies where that method divides, and divides where it multiplies.
            unit == activity.resources.getString(R.string.square_wah) -> (value) * 4
            unit == activity.resources.getString(R.string.ngan) -> (value) * 400
            unit == activity.resources.getString(R.string.rai) -> (value) * 1600
            unit == activity.resources.getString(R.string.square_millimeter) -> (value) / 1000000
            unit == activity.resources.getString(R.string.square_centimeter) -> (value) / 10000
            unit == activity.resources.getString(R.string.square_decimeter) -> (value) / 100
            unit == activity.resources.getString(R.string.square_meters) -> (value)
            unit == activity.resources.getString(R.string.square_decameter) -> (value) * 100
            unit == activity.resources.getString(R.string.square_hectometer) -> (value) * 10000
            unit == activity.resources.getString(R.string.square_kilometer) -> (value) * 1000000
            unit == activity.resources.getString(R.string.are) -> (value) * 100
            unit == activity.resources.getString(R.string.decare) -> (value) * 1000
            unit == activity.resources.getString(R.string.hector) -> (value) * 10000
            // Imperial factors are units per square meter, so these branches divide; 21.5278208
            // square feet returns 2.0.
            unit == activity.resources.getString(R.string.square_inch) -> (value) / 1550.0031
            unit == activity.resources.getString(R.string.square_feet) -> (value) / 10.7639104
            unit == activity.resources.getString(R.string.square_yards) -> (value) / 1.19599005
            unit == activity.resources.getString(R.string.square_rods) -> (value) * 25.2929
            unit == activity.resources.getString(R.string.square_chains) -> (value) * 404.6873
            unit == activity.resources.getString(R.string.acre) -> (value) * 4046.8564224
            unit == activity.resources.getString(R.string.square_mile) -> (value) * 2589988.11
            unit == activity.resources.getString(R.string.township) -> (value) * 93239940.8
            unit == activity.resources.getString(R.string.tsubo) -> (value) * 3.306
            unit == activity.resources.getString(R.string.mu) -> (value) * 666.6667
            unit == activity.resources.getString(R.string.stremma) -> (value) * 1000
            unit == activity.resources.getString(R.string.jerib) -> (value) * 2000
            unit == activity.resources.getString(R.string.dunam) -> (value) * 1000
            // One barn is 1e-28 m², so the results from this branch are tiny; converting them
            // further yields values far below one for every other unit.
            unit == activity.resources.getString(R.string.barn) -> (value) * 1E-28
            unit == activity.resources.getString(R.string.square_nautical_mile) -> (value) * 3429904.0
            unit == activity.resources.getString(R.string.cuerda) -> (value) * 3930.395625
            unit == activity.resources.getString(R.string.feddan) -> (value) * 4200.833
            unit == activity.resources.getString(R.string.cawnie) -> (value) * 5381.955
            unit == activity.resources.getString(R.string.kappland) -> (value) * 154.3
            unit == activity.resources.getString(R.string.morgen) -> (value) * 2500
            unit == activity.resources.getString(R.string.guntha) -> (value) * 101.17
            unit == activity.resources.getString(R.string.square_karam) -> (value) * 2.81031696
            else -> value
        }
    }
}
