/*
 * Carries a user-facing message for a failed historical weather fetch.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

class HistoricalWeatherException(
    val errorMessage: String
) : Exception(errorMessage)
