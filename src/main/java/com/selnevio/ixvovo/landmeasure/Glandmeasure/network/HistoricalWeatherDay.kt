/*
 * Holds one day of archived weather values as parsed from the service response.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import java.util.Date

data class HistoricalWeatherDay(
    val date: Date,
    val weatherCode: Int,
    val temperatureMax: Double,
    val temperatureMin: Double,
    val temperatureMean: Double,
    val precipitation: Double,
    val rain: Double,
    val precipitationHours: Double,
    val windMaxKmh: Double,
    val shortwaveRadiation: Double,
    val et0: Double
) {
    /**
     * True when either total reaches 0.1, e.g. precipitation 0.05 with rain 0.0 gives false.
     */
    val hasRain: Boolean
        get() = precipitation >= 0.1 || rain >= 0.1
}
