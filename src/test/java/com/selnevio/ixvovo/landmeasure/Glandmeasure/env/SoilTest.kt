/*
 * Tests for soil analysis. A SoilGrids-shaped JSON answer is built from per-depth layers, and the
 * DataSoilAnalysis screen and SoilGridsService are run against a LocalService that serves it. The
 * crop scoring of CropRule and SoilRecommendationEngine is checked directly on hand-made profiles.
 * The screen test checks the query point, the texture, the summary and the crop list. The service
 * test feeds one error answer per call, and the rule test traces scores, summaries and cautions.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.env

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataSoilAnalysis
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.texts
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Reply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.CropRule
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilDataText
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilGridsException
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilGridsService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilPropertyStat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilRecommendationEngine
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoilTest {
    /** A SoilGrids layer: raw means per depth (null: no data at that depth) and the d_factor. */
    private fun layer(name: String, factor: Int, vararg means: Int?) = JSONObject().put("name", name)
        .put("unit_measure", JSONObject().put("d_factor", factor).put("target_units", "-"))
        .put("depths", JSONArray().apply {
            // Zipping with the three depth labels keeps at most three means. A null mean is
            // written as JSON null.
            listOf("0-5cm", "5-15cm", "15-30cm").zip(means.toList()).forEach { (label, mean) ->
                put(JSONObject().put("label", label).put("values", JSONObject().put("mean", mean ?: JSONObject.NULL)))
            }
        })

    /**
     * Wraps the layers in a Feature whose properties hold them. With no layers, the list is empty.
     */
    private fun soilGrids(vararg layers: JSONObject) =
        Reply(JSONObject().put("type", "Feature").put("properties", JSONObject().put("layers", JSONArray(layers.toList()))).toString())

    /**
     * Means are divided by d_factor: pH 6.3–6.7, clay 31–33 %, sand 30 %, silt 39 and 38 % with no
     * third depth, soc 15 g/kg at two depths, nitrogen 1.5 and cec 20.
     */
    private val loamyClay = arrayOf(layer("phh2o", 10, 63, 65, 67), layer("clay", 10, 310, 320, 330), layer("sand", 10, 300, 300, 300),
        layer("silt", 10, 390, 380, null), layer("soc", 10, 150, null, 150), layer("nitrogen", 100, 150, 150, 150), layer("cec", 10, 200, 200, 200))

    // Soil analysis of a shape's centre → texture, pH, fertility and the five best crops on screen.
    @Test
    fun soilAnalysisOfPoint() {
        // The handler answers only when all seven properties are asked for in one request.
        LocalService { path, query ->
            if (path == "/soilgrids/v2.0/properties/query" && query["property"]?.size == 7) soilGrids(*loamyClay) else null
        }.use { server ->
            SoilGridsService.baseUrl = "${server.url}/soilgrids/v2.0/properties/query"
            val activity = TestSupport.start(DataSoilAnalysis::class.java) {
                putExtra("markType", "area")
                // The vertices span latitude 13 to 14 and longitude 100 to 101.
                putExtra("data", BaseMap().convertLatLngToStringOfRemem(arrayListOf(LatLng(13.0, 100.0), LatLng(14.0, 101.0), LatLng(13.0, 101.0))))
            }
            waitUntil { activity.findViewById<View>(R.id.layoutResultNSV).visibility == View.VISIBLE }

            // The query point is the middle of the shape's bounds, (13 + 14)/2 and (100 + 101)/2,
            // written with seven decimals. It is not the vertex mean (13.33, 100.67).
            assertTrue(server.requests[0], server.requests[0].contains("lon=100.5000000&lat=13.5000000"))
            // Clay at 32 % and sand at 30 % fall in the clay loam class of the USDA texture
            // triangle.
            assertEquals("Clay loam", activity.findViewById<TextView>(R.id.textureLabelTV).text.toString())
            val summary = texts(activity.findViewById(R.id.summaryGridLL))
            // A mean pH of 6.5 reads as near neutral. The 15.0 g/kg is the mean of the two soc
            // depths that have data.
            assertTrue(summary, summary.contains("Acidity (pH)\nNear neutral") && summary.contains("15.0 g/kg") && summary.contains("Fertility\nMedium"))
            // 38.5 % is the silt mean of 39 and 38; the null depth is skipped.
            assertTrue(texts(activity.findViewById(R.id.textureLegendLL)).contains("38.5 %"))
            val crops = activity.findViewById<LinearLayout>(R.id.recommendationListLL)
            // Each row's first line is the crop name with its score, and here all five score 100.
            assertEquals(listOf("Sugarcane (100)", "Maize (100)", "Rice (100)", "Wheat (100)", "Barley (100)"),
                (0 until crops.childCount).map { texts(crops.getChildAt(it)).lineSequence().first() })
        }
    }

    // Error paths: a busy server, another error code, an answer without layers.
    @Test
    fun soilServiceErrors() {
        // Answers are handed out in order, one per request: 429, then 503, then a Feature without
        // layers.
        val answers = ArrayDeque(listOf(Reply("{}", 429), Reply("{}", 503), soilGrids()))
        LocalService { _, _ -> answers.removeFirst() }.use { server ->
            SoilGridsService.baseUrl = server.url
            // The handler ignores the path, so the root URL is enough here.
            val service = SoilGridsService(TestSupport.app)
            for (expected in listOf("The soil data service is busy. Please wait a moment and try again.", "Could not load soil data (code 503)", "No soil data for this place.")) {
                // fail throws AssertionError, which this catch does not take, so a call that
                // returns normally fails the test.
                try { service.analyzePoint(13.0, 100.0); fail("no error") } catch (e: SoilGridsException) { assertEquals(expected, e.errorMessage) }
            }
        }
    }

    /**
     * Builds a profile whose properties are the given means keyed by name. Any property not listed
     * is absent.
     */
    private fun profile(vararg values: Pair<String, Double>) = SoilProfile(0.0, 0.0, Date(),
        LinkedHashMap(values.associate { (k, v) -> k to SoilPropertyStat(k, k, v, "", emptyList()) }), "", "", "fertility")

    // Rules: a crop's score (pH ramp, texture, fertility need), its cautions, missing values, ranking ties.
    @Test
    fun cropRules() {
        val text = SoilDataText(TestSupport.app)
        // By the worked numbers below, 4.8 to 5.5 is the rising pH ramp and 0.52 the fertility
        // need.
        val rice = CropRule("soil_crop_rice", 4.8, 5.5, 7.0, 7.8, 5.0, 45.0, 18.0, 60.0, 0.52)
        // pH 5.2: 0.12 + 0.4/0.7 * 0.88; soc 12 alone: fertility 0.5 < 0.52 → 0.45 + 0.55 * 0.5/0.52.
        val acid = rice.evaluate(profile("phh2o" to 5.2, "sand" to 30.0, "clay" to 32.0, "soc" to 12.0), text)
        // pH gives 0.12 + 0.571·0.88 ≈ 0.62 and fertility gives 0.45 + 0.55·0.96 ≈ 0.98. The rule
        // combines these with texture into 86.
        assertEquals(86, acid.score)
        assertEquals("Good match for this soil", acid.summary)
        // Three cautions: the soil-only note first and the map note last.
        assertEquals(listOf("Based on soil only: climate, water and season are not included.", "The pH is low for Rice", "Values come from a soil map, not a lab test of this field."), acid.cautions)
        // Nothing known: 0.55 for pH, texture and fertility (which meets rice's need).
        val unknown = rice.evaluate(profile(), text)
        assertEquals(69, unknown.score)
        assertEquals("Fair match: read the cautions", unknown.summary)
        // Outside every range (0.12 each), no fertility (0.45): two crop cautions push out the map caution.
        val desert = rice.evaluate(profile("phh2o" to 9.5, "sand" to 95.0, "clay" to 1.0, "soc" to 0.0, "cec" to 0.0), text)
        // pH 9.5 lies beyond the top of the ramp, and sand 95 % with clay 1 % lies outside the
        // texture ranges.
        assertEquals(22, desert.score)
        // The list still holds three entries: the soil-only note, then the two crop cautions.
        assertEquals(listOf("Based on soil only: climate, water and season are not included.", "The pH is high for Rice", "Very sandy soil: it may dry out fast and lose nutrients."), desert.cautions)

        val best = SoilRecommendationEngine.recommend(profile("phh2o" to 4.3, "sand" to 40.0, "clay" to 25.0,
            "soc" to 30.0, "cec" to 20.0, "nitrogen" to 0.3), text)
        // Five picks, topped here by Tea at 87 and Oil palm at 74.
        assertEquals(5, best.size)
        assertEquals(listOf("Tea" to 87, "Oil palm" to 74), best.take(2).map { it.cropName to it.score })
        // The picks come in falling score order; equal scores may sit next to each other.
        assertTrue(best.zipWithNext().all { (a, b) -> a.score >= b.score })
    }
}
