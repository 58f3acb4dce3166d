package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert

/**
 * One converted UTM position, with easting and northing already held as text.
 */
data class UTMCoordinateParts(
    val zone: Int,
    val latitudeBand: String,
    val easting: String,
    val northing: String
)
