/*
 * Holds soil data fetched for one coordinate: per-property statistics keyed by string, plus three
 * summary labels, with shortcut properties that look up well-known keys.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import java.util.Date

data class SoilProfile(
    val latitude: Double,
    val longitude: Double,
    val fetchedAt: Date,
    val properties: LinkedHashMap<String, SoilPropertyStat>,
    val textureLabel: String,
    val phLabel: String,
    val fertilityLabel: String
) {
    /**
     * Returns null when the key is absent, so each shortcut below is null for a missing property.
     */
    fun value(key: String): Double? = properties[key]?.value
    val ph
        get() = value("phh2o")
    val clay
        get() = value("clay")
    val sand
        get() = value("sand")
    val silt
        get() = value("silt")
    val organicCarbon
        get() = value("soc")
    val nitrogen
        get() = value("nitrogen")
    val cec
        get() = value("cec")
}
