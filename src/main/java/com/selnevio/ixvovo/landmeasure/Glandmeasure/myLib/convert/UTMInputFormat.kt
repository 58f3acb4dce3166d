/*
 * Checks user-entered UTM latitude bands. It lists the twenty band letters south to north, tells
 * whether a band is northern, and tests whether a latitude lies within a band's span.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert

object UTMInputFormat {
    val latitudeBands: List<String> = listOf(
        "C", "D", "E", "F", "G", "H", "J", "K", "L", "M",
        "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X"
    )

    private val northernLatitudeBands = setOf("N", "P", "Q", "R", "S", "T", "U", "V", "W", "X")

    fun isNorthernLatitudeBand(band: String): Boolean = band in northernLatitudeBands

    fun latitudeMatchesBand(latitude: Double, band: String): Boolean {
        val index = latitudeBands.indexOf(band)
        if (index < 0 || !latitude.isFinite()) return false
        val start = -80.0 + index * 8.0
        // Band X ends at 84 degrees and includes its upper bound; other bands exclude it.
        val end = if (band == "X") 84.0 else start + 8.0
        // Example: band N, index 10, spans 0.0 up to but not including 8.0; X spans 72 to 84
        // inclusive. An unknown band returns false.
        return if (band == "X") latitude in start..end else latitude in start..end && latitude < end
    }
}
