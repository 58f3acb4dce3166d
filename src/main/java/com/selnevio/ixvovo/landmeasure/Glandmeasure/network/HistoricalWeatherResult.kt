/*
 * Holds one fetched range and its days.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import java.util.Date

data class HistoricalWeatherResult(
    val latitude: Double,
    val longitude: Double,
    val startDate: Date,
    val endDate: Date,
    val fetchedAt: Date,
    val days: List<HistoricalWeatherDay>
) {
    /**
     * Builds a new summary from days on every read.
     */
    val summary: HistoricalWeatherSummary
        get() = HistoricalWeatherSummary(days)
}
