/*
 * Looks up soil data for one coordinate. A single blocking GET asks the SoilGrids query endpoint
 * for mean values of seven properties at three depths down to 30 cm. The JSON layers are parsed
 * into per-property averages, from which texture, pH and fertility labels are derived. The
 * resulting SoilProfile is then handed to SoilRecommendationEngine. Timeouts, a 429 status, other
 * failed statuses and an answer without usable values each become a SoilGridsException, with its
 * message taken from SoilDataText.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.content.Context
import android.net.Uri

import java.net.SocketTimeoutException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class SoilGridsService(private val context: Context) {

    /**
     * Each phase gets 18 seconds; a timeout surfaces as SocketTimeoutException, which is turned
     * into the connect error below.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(18, TimeUnit.SECONDS)
        .readTimeout(18, TimeUnit.SECONDS)
        .writeTimeout(18, TimeUnit.SECONDS)
        .build()

    private val text = SoilDataText(context)

    fun analyzePoint(latitude: Double, longitude: Double): SoilAnalysisResult {
        // Locale.US keeps a dot as the decimal separator whatever the device locale. Seven
        // decimals keep roughly centimetre precision.
        val urlBuilder = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("lon", "%.7f".format(Locale.US, longitude))
            .appendQueryParameter("lat", "%.7f".format(Locale.US, latitude))
            .appendQueryParameter("value", "mean")

        // Each property and depth is appended as its own repeated parameter.
        PROPERTIES.forEach { urlBuilder.appendQueryParameter("property", it) }
        DEPTHS.forEach { urlBuilder.appendQueryParameter("depth", it) }

        val request = Request.Builder()
            .url(urlBuilder.build().toString())
            .get()
            .build()

        val response = try {
            client.newCall(request).execute()
        } catch (error: SocketTimeoutException) {
            throw SoilGridsException(text["soil_data_error_connect"])
        }

        return response.use {
            // 429 is tested before the general status check so that rate limiting gets its own
            // message.
            if (it.code == 429) throw SoilGridsException(text["soil_data_error_busy"])
            if (!it.isSuccessful) throw SoilGridsException(text["soil_data_error_load_code", it.code])

            val responseText = it.body?.string().orEmpty()
            val properties = parseProperties(JSONObject(responseText))
            // An answer that parses but holds no layer with a usable mean is reported as no data.
            if (properties.isEmpty()) throw SoilGridsException(text["soil_data_error_no_data"])

            val profile = SoilProfile(
                latitude,
                longitude,
                Date(),
                properties,
                properties.textureLabel(),
                properties["phh2o"]?.value.phLabel(),
                properties.fertilityLabel()
            )

            val recommendations = SoilRecommendationEngine.recommend(profile, text)
            SoilAnalysisResult(profile, recommendations)
        }
    }

    /**
     * Builds one entry per named layer, in response order, by dividing each depth's mean by
     * d_factor and averaging the depths.
     */
    private fun parseProperties(json: JSONObject): LinkedHashMap<String, SoilPropertyStat> {
        val result = LinkedHashMap<String, SoilPropertyStat>()
        val layers = json.optJSONObject("properties")?.optJSONArray("layers") ?: return result

        for (i in 0 until layers.length()) {
            val layer = layers.optJSONObject(i) ?: continue
            val key = layer.optString("name", "")
            if (key.isEmpty()) continue

            val unit = layer.optJSONObject("unit_measure")
            // The factor is held within 1 to 100000, so a missing or zero factor divides by 1. For
            // example, a raw mean of 62 with d_factor 10 becomes 6.2.
            val divisor = unit?.optDouble("d_factor", 1.0)?.coerceIn(1.0, 100_000.0) ?: 1.0
            val rawTargetUnit = unit?.optString("target_units", "").orEmpty()
            val targetUnit = displayUnit(key, rawTargetUnit)
            val depths = layer.optJSONArray("depths") ?: continue
            val values = ArrayList<Double>()
            val labels = ArrayList<String>()

            for (depthIndex in 0 until depths.length()) {
                val depth = depths.optJSONObject(depthIndex) ?: continue
                val mean = depth.optJSONObject("values")
                    ?.optDouble("mean", Double.NaN)
                    ?: Double.NaN
                // Depths lacking a numeric mean are skipped rather than counted as zero.
                if (mean.isNaN()) continue
                values.add(mean / divisor)
                val label = depth.optString("label", "")
                // Labels are kept only when present, so this list can be shorter than the number
                // of averaged depths.
                if (label.isNotEmpty()) labels.add(label)
            }

            // Each depth weighs the same whatever its thickness, so 30, 26 and 22 average to 26. A
            // layer with no usable depth is left out of the map.
            if (values.isNotEmpty()) {
                result[key] = SoilPropertyStat(
                    key,
                    propertyLabel(key),
                    values.sum() / values.size,
                    targetUnit,
                    labels
                )
            }
        }

        return result
    }

    /**
     * The first matching rule wins. Example: sand 60, clay 20, silt 20 is not clay, not sandy
     * (sand under 70) and not silt loam, but it is sandy loam since sand is at least 52 and clay
     * under 25. Because clay 40 is caught first, the clay-loam band is effectively 27 up to 40.
     * Clay from 25 to just under 27 falls to loam unless silt reaches 55.
     */
    private fun LinkedHashMap<String, SoilPropertyStat>.textureLabel(): String {
        val sand = this["sand"]?.value
        val clay = this["clay"]?.value
        val silt = this["silt"]?.value
        if (sand == null || clay == null) return text["soil_texture_unknown"]
        return when {
            clay >= 40.0 -> text["soil_texture_clay"]
            sand >= 70.0 && clay < 18.0 -> text["soil_texture_sandy"]
            silt != null && silt >= 55.0 && clay < 28.0 -> text["soil_texture_silt_loam"]
            sand >= 52.0 && clay < 25.0 -> text["soil_texture_sandy_loam"]
            clay in 27.0..40.0 -> text["soil_texture_clay_loam"]
            else -> text["soil_texture_loam"]
        }
    }

    /**
     * Unknown keys are shown as their raw name.
     */
    private fun propertyLabel(key: String): String = when (key) {
        "phh2o" -> text["soil_property_ph"]
        "clay" -> text["soil_property_clay"]
        "sand" -> text["soil_property_sand"]
        "silt" -> text["soil_property_silt"]
        "soc" -> text["soil_property_soc"]
        "nitrogen" -> text["soil_property_nitrogen"]
        "cec" -> text["soil_property_cec"]
        else -> key
    }

    /**
     * Known keys get fixed units regardless of target_units. For other keys the service's unit is
     * kept, with "-" shown as unitless.
     */
    private fun displayUnit(key: String, rawTargetUnit: String): String = when (key) {
        "phh2o" -> ""
        "clay", "sand", "silt" -> "%"
        "soc" -> "g/kg"
        "nitrogen" -> "g/kg"
        "cec" -> "cmol(c)/kg"
        else -> if (rawTargetUnit == "-") "" else rawTargetUnit
    }

    /**
     * Only 7.2 and 8.0 are inclusive upper bounds: 5.8 and 7.2 are both near neutral, while 7.25
     * is slightly alkaline.
     */
    private fun Double?.phLabel(): String {
        val value = this ?: return text["soil_ph_unknown"]
        return when {
            value < 5.0 -> text["soil_ph_strong_acid"]
            value < 5.8 -> text["soil_ph_acid"]
            value <= 7.2 -> text["soil_ph_near_neutral"]
            value <= 8.0 -> text["soil_ph_slightly_alkaline"]
            else -> text["soil_ph_alkaline"]
        }
    }

    // Scores soc, cec and nitrogen 0..2 each and averages over the ones present.
    private fun LinkedHashMap<String, SoilPropertyStat>.fertilityLabel(): String {
        var score = 0
        var count = 0

        this["soc"]?.value?.let {
            count++
            score += when {
                it >= 20.0 -> 2
                it >= 10.0 -> 1
                else -> 0
            }
        }
        this["cec"]?.value?.let {
            count++
            score += when {
                it >= 16.0 -> 2
                it >= 8.0 -> 1
                else -> 0
            }
        }
        this["nitrogen"]?.value?.let {
            count++
            score += when {
                it >= 1.8 -> 2
                it >= 0.8 -> 1
                else -> 0
            }
        }

        // Without any of the three properties, the label is unknown rather than low.
        if (count == 0) return text["soil_fertility_unknown"]
        // Example: soc 15 scores 1, cec 20 scores 2 and nitrogen is absent, so 3 / 2 = 1.5, which
        // is below 1.55 and gives medium.
        val ratio = score.toDouble() / count.toDouble()
        return when {
            ratio >= 1.55 -> text["soil_fertility_good"]
            ratio >= 0.75 -> text["soil_fertility_medium"]
            else -> text["soil_fertility_low"]
        }
    }

    companion object {
        /** The query endpoint; a setting, so a test can point it at a local server. */
        var baseUrl = "https://rest.isric.org/soilgrids/v2.0/properties/query"
        const val sourceName = "SoilGrids by ISRIC"
        const val sourceUrl = "https://soilgrids.org/"
        /**
         * These keys match the ones the label and unit functions look up.
         */
        private val PROPERTIES = arrayOf("phh2o", "clay", "sand", "silt", "soc", "nitrogen", "cec")
        private val DEPTHS = arrayOf("0-5cm", "5-15cm", "15-30cm")
    }
}
