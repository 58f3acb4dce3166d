/*
 * Holds one crop evaluation: name, 0–100 score, summary, reasons and cautions.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

data class CropSoilRecommendation(
    val cropName: String,
    val score: Int,
    val summary: String,
    val reasons: List<String>,
    val cautions: List<String>
)
