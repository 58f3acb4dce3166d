/*
 * Pairs one analysed soil profile with the crop recommendations derived from it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

data class SoilAnalysisResult(
    val profile: SoilProfile,
    val recommendations: List<CropSoilRecommendation>
)
