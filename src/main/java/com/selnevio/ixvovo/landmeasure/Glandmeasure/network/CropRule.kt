/*
 * Scores how well a soil profile suits one crop on a 0 to 100 scale and gathers localized text
 * that explains the score. evaluate turns pH, sand and clay into range scores, averages sand and
 * clay into a texture score, compares a fertility estimate with fertilityNeed, then weights the
 * three. Every shown string comes from SoilDataText keys, and missing soil values score a neutral
 * 0.55 instead of failing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

data class CropRule(
    val nameKey: String,
    val phMin: Double,
    val phIdealMin: Double,
    val phIdealMax: Double,
    val phMax: Double,
    val sandIdealMin: Double,
    val sandIdealMax: Double,
    val clayIdealMin: Double,
    val clayIdealMax: Double,
    val fertilityNeed: Double
) {
    fun evaluate(profile: SoilProfile, text: SoilDataText): CropSoilRecommendation {
        val cropName = text.get(nameKey)
        val phScore = rangeScore(
            value = profile.ph,
            minBound = phMin,
            idealMin = phIdealMin,
            idealMax = phIdealMax,
            maxBound = phMax
        )
        // The sand band reaches 25 points past each ideal edge, clamped to 0..100.
        val sandScore = rangeScore(
            value = profile.sand,
            minBound = max(0.0, sandIdealMin - 25.0),
            idealMin = sandIdealMin,
            idealMax = sandIdealMax,
            maxBound = min(100.0, sandIdealMax + 25.0)
        )
        // Clay uses an asymmetric band that reaches 15 points below and 18 points above the ideal
        // range.
        val clayScore = rangeScore(
            value = profile.clay,
            minBound = max(0.0, clayIdealMin - 15.0),
            idealMin = clayIdealMin,
            idealMax = clayIdealMax,
            maxBound = min(100.0, clayIdealMax + 18.0)
        )
        val texture = (sandScore + clayScore) / 2.0
        val fertility = fertilityScore(profile)
        // Part scores are 0..1 fractions and the weights sum to 100; e.g. pH 1.0, texture 0.5 and
        // fertility 0.725 give 36 + 17 + 21.75 = 74.75, which rounds to 75 and yields the fair
        // summary.
        val fertilityScore = needScore(fertility, fertilityNeed)
        // Weighted score: pH 36, texture 34, fertility 30, clamped to 0..100
        val total = (phScore * 36 + texture * 34 + fertilityScore * 30).roundToInt().coerceIn(0, 100)

        val reasons = arrayListOf(
            phReason(profile.ph, text),
            text.get("soil_recommendation_soil_match_reason"),
            text.get("soil_recommendation_fertility_overview", profile.fertilityLabel)
        )
        val cautions = arrayListOf(text.get("soil_caution_soil_only"))
        val ph = profile.ph
        if (ph != null && ph < phIdealMin) cautions += text.get("soil_caution_ph_low_for_crop", cropName)
        if (ph != null && ph > phIdealMax) cautions += text.get("soil_caution_ph_high_for_crop", cropName)
        if (profile.sand != null && profile.sand!! > sandIdealMax + 15) cautions += text.get("soil_caution_high_sand")
        if (profile.clay != null && profile.clay!! > clayIdealMax + 12) cautions += text.get("soil_caution_high_clay")
        // This caution comes last, so after take(3) it survives only when at most one pH, sand or
        // clay caution was added.
        cautions += text.get("soil_caution_map_not_lab")

        val summary = when {
            total >= 78 -> text.get("soil_recommendation_summary_good")
            total >= 62 -> text.get("soil_recommendation_summary_fair")
            else -> text.get("soil_recommendation_summary_check")
        }

        return CropSoilRecommendation(
            cropName = cropName,
            score = total,
            summary = summary,
            reasons = reasons,
            cautions = cautions.take(3)
        )
    }

    private fun rangeScore(
        value: Double?,
        minBound: Double,
        idealMin: Double,
        idealMax: Double,
        maxBound: Double
    ): Double {
        // A missing value scores 0.55, which sits between the 0.12 floor and a full match.
        if (value == null) return 0.55
        return when {
            value in idealMin..idealMax -> 1.0
            value < minBound || value > maxBound -> 0.12
            // The score rises linearly from 0.12 at the outer bound to 1.0 at the ideal edge; e.g.
            // bounds 4.5 and 5.5 with value 5.0 give 0.12 + 0.5 × 0.88 = 0.56.
            value < idealMin -> 0.12 + ((value - minBound) / (idealMin - minBound)) * 0.88
            else -> 0.12 + ((maxBound - value) / (maxBound - idealMax)) * 0.88
        }
    }

    private fun fertilityScore(profile: SoilProfile): Double {
        val parts = ArrayList<Double>()
        // Each present measure is scaled to 0..1, and only the present ones are averaged; e.g.
        // organicCarbon 12 and cec 27 give 0.5 and 1.0, so the result is 0.75.
        profile.organicCarbon?.let { parts += (it / 24.0).coerceIn(0.0, 1.0) }
        profile.cec?.let { parts += (it / 18.0).coerceIn(0.0, 1.0) }
        profile.nitrogen?.let { parts += (it / 2.0).coerceIn(0.0, 1.0) }
        return if (parts.isEmpty()) 0.55 else parts.sum() / parts.size
    }

    private fun needScore(fertilityScore: Double, need: Double): Double {
        // Below the need, the score falls from 1.0 toward 0.45; e.g. fertility 0.3 against a need
        // of 0.6 gives 0.45 + 0.55 × 0.5 = 0.725.
        return if (fertilityScore >= need) 1.0 else (0.45 + 0.55 * (fertilityScore / need)).coerceIn(0.0, 1.0)
    }

    private fun phReason(ph: Double?, text: SoilDataText): String {
        return when {
            ph == null -> text.get("soil_ph_reason_no_value")
            ph < 5.0 -> text.get("soil_ph_reason_strong_acid")
            ph < 5.8 -> text.get("soil_ph_reason_acid")
            ph <= 7.2 -> text.get("soil_ph_reason_neutral")
            else -> text.get("soil_ph_reason_alkaline")
        }
    }
}
