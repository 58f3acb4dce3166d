/*
 * Names the two zone suffix styles and the strings saved in preferences; fromPreference maps null
 * or unknown values to HEMISPHERE.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert

enum class UTMZoneFormat(val preferenceValue: String) {
    HEMISPHERE("hemisphere"),
    LATITUDE_BAND("latitude_band");

    companion object {
        fun fromPreference(value: String?): UTMZoneFormat {
            return entries.firstOrNull { it.preferenceValue == value } ?: HEMISPHERE
        }
    }
}
