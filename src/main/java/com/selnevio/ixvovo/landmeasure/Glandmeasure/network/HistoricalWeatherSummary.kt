/*
 * Turns a list of daily weather records into totals, an average and rain markers. Each value is
 * worked out again from the list every time it is read, so nothing is stored between reads.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import java.util.Calendar
import java.util.Date

class HistoricalWeatherSummary(
    private val days: List<HistoricalWeatherDay>
) {
    val totalRain: Double
        get() = days.sumOf { it.precipitation }

    val totalEt0: Double
        get() = days.sumOf { it.et0 }

    val waterBalance: Double
        get() = totalRain - totalEt0

    val rainyDays: Int
        get() = days.count { it.hasRain }

    /**
     * An empty list gives 0.0 here, not a division by zero.
     */
    val averageTemperature: Double
        get() = if (days.isEmpty()) 0.0 else days.sumOf { it.temperatureMean } / days.size

    val wettestDay: HistoricalWeatherDay?
        get() = days.maxByOrNull { it.precipitation }

    val lastRainDay: HistoricalWeatherDay?
        get() = days.lastOrNull { it.hasRain }

    val daysSinceRain: Int?
        get() {
            val lastRain = lastRainDay ?: return null
            if (days.isEmpty()) return null
            // Both dates are set to local midnight and the gap is rounded to whole days, so a 23-
            // or 25-hour day still counts as one. The last list entry is taken as the latest day.
            return Math.round((dateOnly(days.last().date).time - dateOnly(lastRain.date).time).toDouble() / dayMs).toInt()
        }

    private fun dateOnly(date: Date): Date = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    companion object {
        private const val dayMs: Long = 24L * 60L * 60L * 1000L
    }
}
