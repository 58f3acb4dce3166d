package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.content.Context

/**
 * Localised texts of the rain history, looked up by string-resource name (e.g.
 * "rain_history_error_no_data") and formatted with the given arguments.
 */
class HistoricalWeatherText(context: Context) {
    private val appContext = context.applicationContext ?: context

    operator fun get(key: String, vararg args: Any?): String = resourceText(appContext, key, args)
}
