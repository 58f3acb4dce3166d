/*
 * Fetches daily historical weather for one coordinate and date range and turns the JSON into a
 * HistoricalWeatherResult. daily cuts both dates to local midnight, builds the query from baseUrl
 * and DAILY_FIELDS, and makes a blocking call. It then reads one row per entry of the time array
 * through listValue, asDouble and parseDate. Network, status and empty-data failures become
 * HistoricalWeatherException with a message from text, while malformed JSON propagates as
 * JSONException.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HistoricalWeatherService(private val context: Context) {

    /**
     * A single client per service instance, where a connect, read or write stall past 18 seconds
     * ends as the connect error in daily.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(18, TimeUnit.SECONDS)
        .readTimeout(18, TimeUnit.SECONDS)
        .writeTimeout(18, TimeUnit.SECONDS)
        .build()

    private val text = HistoricalWeatherText(context)
    /**
     * Formats and parses in the device's default time zone, matching the local midnights produced
     * by dateOnly.
     */
    private val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @Throws(HistoricalWeatherException::class, IOException::class, JSONException::class)
    fun daily(latitude: Double, longitude: Double, startDate: Date, endDate: Date): HistoricalWeatherResult {
        // Because both bounds are cut to midnight, an end earlier in the day than start on the
        // same date is not rejected, and equal dates request one day.
        val start = dateOnly(startDate)
        val end = dateOnly(endDate)
        if (end.before(start)) throw HistoricalWeatherException(text.get("rain_history_invalid_range"))

        val url = Uri.parse(baseUrl).buildUpon()
            .appendQueryParameter("latitude", String.format(Locale.US, "%.7f", latitude))
            .appendQueryParameter("longitude", String.format(Locale.US, "%.7f", longitude))
            .appendQueryParameter("start_date", apiDateFormat.format(start))
            .appendQueryParameter("end_date", apiDateFormat.format(end))
            .appendQueryParameter("daily", DAILY_FIELDS.joinToString(","))
            .appendQueryParameter("timezone", "auto")
            .build()

        val request = Request.Builder().url(url.toString()).get().build()
        // execute() blocks until the response arrives, so callers must run daily off the main
        // thread; a timeout and any other IOException give the same message.
        val response = try {
            client.newCall(request).execute()
        } catch (e: SocketTimeoutException) {
            throw HistoricalWeatherException(text.get("rain_history_error_connect"))
        } catch (e: IOException) {
            throw HistoricalWeatherException(text.get("rain_history_error_connect"))
        }

        // use closes the response on every path, including the throws below.
        return response.use {
            if (!it.isSuccessful) throw HistoricalWeatherException(text.get("rain_history_error_load_code", it.code))
            val body = it.body?.string().orEmpty()

            val root = JSONObject(body)
            val daily = root.optJSONObject("daily") ?: throw HistoricalWeatherException(text.get("rain_history_error_no_data"))
            // Without a time array the loop runs zero times and the empty check below reports no
            // data.
            val times = daily.optJSONArray("time") ?: JSONArray()

            val days = ArrayList<HistoricalWeatherDay>()
            // The time array sets the row count, and a shorter value array yields 0.0 for the
            // extra rows, e.g. five times and three rain_sum entries give rain 0.0 on days four
            // and five.
            for (index in 0 until times.length()) {
                val fallbackDate = addDays(start, index)
                val day = HistoricalWeatherDay(
                    date = parseDate(times.optString(index, ""), fallbackDate),
                    weatherCode = asDouble(listValue(daily, "weather_code", index)).toInt(),
                    temperatureMax = asDouble(listValue(daily, "temperature_2m_max", index)),
                    temperatureMin = asDouble(listValue(daily, "temperature_2m_min", index)),
                    temperatureMean = asDouble(listValue(daily, "temperature_2m_mean", index)),
                    precipitation = asDouble(listValue(daily, "precipitation_sum", index)),
                    rain = asDouble(listValue(daily, "rain_sum", index)),
                    precipitationHours = asDouble(listValue(daily, "precipitation_hours", index)),
                    windMaxKmh = asDouble(listValue(daily, "wind_speed_10m_max", index)),
                    shortwaveRadiation = asDouble(listValue(daily, "shortwave_radiation_sum", index)),
                    et0 = asDouble(listValue(daily, "et0_fao_evapotranspiration", index))
                )
                days.add(day)
            }

            if (days.isEmpty()) throw HistoricalWeatherException(text.get("rain_history_error_no_data"))
            // The result stores the normalized bounds, not the caller's values.
            HistoricalWeatherResult(latitude, longitude, start, end, Date(), days)
        }
    }

    /**
     * Returns null when the key is absent or the index is past the array's end, so uneven arrays
     * never throw.
     */
    private fun listValue(daily: JSONObject, key: String, index: Int): Any? {
        val values = daily.optJSONArray(key) ?: return null
        if (index >= values.length()) return null
        return values.opt(index)
    }

    /**
     * Missing, JSON null and unparsable values all become 0.0, e.g. "12.5" gives 12.5 and "n/a"
     * gives 0.0, so a real zero cannot be told apart from no data.
     */
    private fun asDouble(value: Any?): Double {
        if (value == null || value == JSONObject.NULL) return 0.0
        return when (value) {
            is Number -> value.toDouble()
            else -> value.toString().toDoubleOrNull() ?: 0.0
        }
    }

    /**
     * Any parse failure, including the empty string for a missing time entry, returns the computed
     * start-plus-index date.
     */
    private fun parseDate(value: String, fallback: Date): Date {
        return try {
            apiDateFormat.parse(value) ?: fallback
        } catch (e: Exception) {
            fallback
        }
    }

    /**
     * Calendar carries over months and years, e.g. 30 December plus 3 days is 2 January.
     */
    private fun addDays(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return dateOnly(calendar.time)
    }

    private fun dateOnly(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }

    companion object {
        const val sourceName = "Open-Meteo Historical Weather"
        const val sourceUrl = "https://open-meteo.com/"
        /** The archive endpoint; a setting, so a test can point it at a local server. */
        var baseUrl = "https://archive-api.open-meteo.com/v1/archive"
        /**
         * Each name here must match a key read in the parsing loop, or that value becomes 0.0 on
         * every day.
         */
        private val DAILY_FIELDS = arrayOf(
            "weather_code",
            "temperature_2m_max",
            "temperature_2m_min",
            "temperature_2m_mean",
            "precipitation_sum",
            "rain_sum",
            "precipitation_hours",
            "wind_speed_10m_max",
            "shortwave_radiation_sum",
            "et0_fao_evapotranspiration"
        )
    }
}
