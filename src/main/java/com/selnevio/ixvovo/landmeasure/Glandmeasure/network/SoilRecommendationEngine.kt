/*
 * Ranks crops for a soil profile by scoring a fixed table of rules and keeping the best five.
 * recommend builds the table, has each CropRule evaluate the profile together with the supplied
 * SoilDataText, then sorts the resulting CropSoilRecommendation objects by score. The object keeps
 * no state between calls, so calls need no particular order.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

object SoilRecommendationEngine {
    /**
     * The table has 38 rows, so when evaluate returns for every rule the result always holds
     * exactly five recommendations, whatever the profile.
     */
    fun recommend(profile: SoilProfile, text: SoilDataText): List<CropSoilRecommendation> {
        // Each row is a crop key followed by nine numbers that CropRule.evaluate interprets. In
        // every row the first four numbers ascend, the fifth is below the sixth, the seventh is
        // below the eighth, and the last lies between 0.28 and 0.75. The list is rebuilt on each
        // call.
        val rules = listOf(
            CropRule("soil_crop_cassava", 5.0, 5.5, 7.0, 7.8, 38.0, 76.0, 5.0, 32.0, 0.35),
            CropRule("soil_crop_sugarcane", 5.3, 6.0, 7.5, 8.0, 20.0, 68.0, 10.0, 42.0, 0.58),
            CropRule("soil_crop_maize", 5.2, 5.8, 7.2, 7.8, 24.0, 65.0, 8.0, 35.0, 0.62),
            CropRule("soil_crop_rice", 4.8, 5.5, 7.0, 7.8, 5.0, 45.0, 18.0, 60.0, 0.52),
            CropRule("soil_crop_wheat", 5.5, 6.0, 7.5, 8.2, 15.0, 55.0, 10.0, 42.0, 0.7),
            CropRule("soil_crop_barley", 5.8, 6.2, 8.0, 8.5, 15.0, 60.0, 8.0, 40.0, 0.55),
            CropRule("soil_crop_oat", 5.0, 5.5, 7.0, 7.8, 15.0, 55.0, 8.0, 38.0, 0.5),
            CropRule("soil_crop_sorghum", 5.0, 5.8, 7.8, 8.5, 18.0, 70.0, 8.0, 42.0, 0.45),
            CropRule("soil_crop_millet", 5.0, 5.5, 7.5, 8.2, 25.0, 82.0, 3.0, 35.0, 0.35),
            CropRule("soil_crop_soybean", 5.2, 6.0, 7.0, 7.8, 15.0, 55.0, 8.0, 35.0, 0.65),
            CropRule("soil_crop_groundnut", 5.0, 5.8, 7.2, 7.8, 35.0, 85.0, 3.0, 25.0, 0.45),
            CropRule("soil_crop_common_bean", 5.5, 6.0, 7.2, 7.8, 15.0, 60.0, 8.0, 35.0, 0.6),
            CropRule("soil_crop_chickpea", 5.5, 6.2, 8.0, 8.5, 10.0, 55.0, 10.0, 45.0, 0.45),
            CropRule("soil_crop_lentil", 5.8, 6.2, 8.0, 8.4, 15.0, 55.0, 8.0, 40.0, 0.45),
            CropRule("soil_crop_potato", 4.8, 5.2, 6.5, 7.2, 30.0, 78.0, 5.0, 28.0, 0.7),
            CropRule("soil_crop_sweet_potato", 5.0, 5.5, 6.8, 7.5, 35.0, 82.0, 4.0, 28.0, 0.45),
            CropRule("soil_crop_taro", 5.0, 5.5, 7.0, 7.8, 5.0, 45.0, 18.0, 55.0, 0.6),
            CropRule("soil_crop_sugar_beet", 6.0, 6.5, 8.0, 8.5, 10.0, 55.0, 12.0, 42.0, 0.75),
            CropRule("soil_crop_sunflower", 5.5, 6.0, 7.8, 8.3, 15.0, 65.0, 8.0, 38.0, 0.55),
            CropRule("soil_crop_rapeseed", 5.5, 6.0, 7.5, 8.2, 15.0, 55.0, 8.0, 40.0, 0.6),
            CropRule("soil_crop_cotton", 5.5, 6.0, 8.0, 8.5, 15.0, 70.0, 8.0, 45.0, 0.55),
            CropRule("soil_crop_oil_palm", 4.2, 4.8, 6.5, 7.3, 20.0, 65.0, 10.0, 45.0, 0.7),
            CropRule("soil_crop_rubber", 4.5, 5.0, 6.5, 7.3, 18.0, 70.0, 12.0, 45.0, 0.48),
            CropRule("soil_crop_eucalyptus", 4.5, 5.2, 7.4, 8.0, 25.0, 82.0, 5.0, 38.0, 0.28),
            CropRule("soil_crop_coffee", 4.5, 5.0, 6.5, 7.2, 15.0, 60.0, 10.0, 40.0, 0.65),
            CropRule("soil_crop_cocoa", 5.0, 5.5, 7.0, 7.8, 15.0, 55.0, 12.0, 45.0, 0.7),
            CropRule("soil_crop_tea", 4.0, 4.5, 5.8, 6.5, 20.0, 65.0, 8.0, 35.0, 0.55),
            CropRule("soil_crop_banana", 5.2, 5.8, 7.3, 7.8, 18.0, 58.0, 8.0, 35.0, 0.72),
            CropRule("soil_crop_grape", 5.5, 6.0, 7.5, 8.3, 20.0, 75.0, 5.0, 35.0, 0.45),
            CropRule("soil_crop_citrus", 5.0, 5.8, 7.5, 8.2, 20.0, 65.0, 8.0, 35.0, 0.65),
            CropRule("soil_crop_apple_pear", 5.0, 6.0, 7.2, 7.8, 15.0, 60.0, 8.0, 38.0, 0.6),
            CropRule("soil_crop_avocado", 5.0, 5.5, 7.0, 7.5, 30.0, 75.0, 3.0, 25.0, 0.65),
            CropRule("soil_crop_coconut", 5.0, 5.5, 7.5, 8.0, 35.0, 85.0, 5.0, 30.0, 0.45),
            CropRule("soil_crop_olive", 5.0, 6.0, 8.0, 8.5, 20.0, 75.0, 5.0, 35.0, 0.35),
            CropRule("soil_crop_tomato", 5.2, 6.0, 7.0, 7.8, 20.0, 65.0, 8.0, 35.0, 0.75),
            CropRule("soil_crop_onion", 5.5, 6.0, 7.2, 8.0, 25.0, 70.0, 5.0, 30.0, 0.65),
            CropRule("soil_crop_alfalfa", 6.0, 6.5, 8.0, 8.5, 10.0, 55.0, 10.0, 45.0, 0.65),
            CropRule("soil_crop_orchard_fruits", 5.0, 5.8, 7.0, 7.8, 18.0, 62.0, 8.0, 38.0, 0.68)
        )

        // Every rule is evaluated before ranking. sortedByDescending is stable, so crops with
        // equal scores keep table order: if cassava and millet tie, cassava ranks first. take(5)
        // then drops the remaining 33.
        return rules
            .map { rule -> rule.evaluate(profile, text) }
            .sortedByDescending { it.score }
            .take(5)
    }
}
