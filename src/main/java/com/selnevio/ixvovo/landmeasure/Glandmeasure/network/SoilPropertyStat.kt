/*
 * Formats one soil property value for display, choosing decimal places by magnitude and appending
 * the unit when present.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import kotlin.math.abs

data class SoilPropertyStat(
    val key: String,
    val label: String,
    val value: Double,
    val unit: String,
    val depthLabels: List<String>
) {
    fun displayValue(): String {
        // Fewer decimals for larger magnitudes
        val formatter = if (abs(value) >= 100) "%.0f" else if (abs(value) >= 10) "%.1f" else "%.2f"
        return if (unit.isEmpty()) String.format(formatter, value) else {
            "${String.format(formatter, value)} $unit"
        }
    }
}
