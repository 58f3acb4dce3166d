/*
 * Draws a bar chart of daily precipitation. setDays stores the days and an optional label, then
 * asks for a redraw. onDraw then draws four grid lines, a bar for each day, the label at the top
 * right, and the first and last dates under the chart. Bars are scaled against the larger of 5 mm
 * and the wettest day, and a day with 20 mm or more uses the orange paint. Every inset is given in
 * dp and converted to pixels through dpToPx.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherDay

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

class RainHistoryChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(28, 134, 213)
        style = Paint.Style.FILL
    }
    private val heavyBarPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 136, 0)
        style = Paint.Style.FILL
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(235, 238, 240)
        strokeWidth = dpToPx(1).toFloat()
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(89, 91, 93)
        textSize = dpToPx(11).toFloat()
    }
    /**
     * Produces a day and a short month name in the default locale, for example "3 Mar".
     */
    private val dateFormat = SimpleDateFormat("d MMM", Locale.getDefault())

    /**
     * The list order sets the bar order from left to right, and its first and last entries give
     * the date labels.
     */
    private var days: List<HistoricalWeatherDay> = emptyList()
    private var maxRainLabel: String = ""

    /**
     * An empty maxLabel hides the top-right label, and invalidate schedules onDraw.
     */
    fun setDays(items: List<HistoricalWeatherDay>, maxLabel: String = "") {
        days = items
        maxRainLabel = maxLabel
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return

        // The insets are 6 dp on each side, 22 dp at the top to leave room for the max label, and
        // 24 dp at the bottom for the dates.
        val left = paddingLeft + dpToPx(6).toFloat()
        val top = paddingTop + dpToPx(22).toFloat()
        val right = width - paddingRight - dpToPx(6).toFloat()
        val bottom = height - paddingBottom - dpToPx(24).toFloat()
        val chartWidth = right - left
        val chartHeight = bottom - top
        if (chartWidth <= 0f || chartHeight <= 0f) return

        // i from 0 to 3 places lines at the top, at one third, at two thirds and at the bottom,
        // and they are drawn even when there are no days.
        for (i in 0 until 4) {
            val y = top + (chartHeight * i / 3f)
            canvas.drawLine(left, y, right, y, gridPaint)
        }

        if (days.isEmpty()) return

        // Scale bars to at least 5 mm so light rain doesn't fill the chart
        val maxRain = max(5.0, days.maxByOrNull { it.precipitation }?.precipitation ?: 0.0)
        if (maxRainLabel.isNotEmpty()) {
            val labelWidth = textPaint.measureText(maxRainLabel)
            // The label is right-aligned to the chart and its baseline sits 12 dp below the top
            // padding.
            canvas.drawText(maxRainLabel, right - labelWidth, paddingTop + dpToPx(12).toFloat(), textPaint)
        }

        val slotWidth = chartWidth / days.size
        // For example, 300 px across 10 days gives 30 px slots, and 68% of that is 20.4 px, which
        // is capped at 14 dp (14 px at density 1).
        val barWidth = (slotWidth * 0.68f).coerceAtLeast(dpToPx(2).toFloat()).coerceAtMost(dpToPx(14).toFloat())

        days.forEachIndexed { index, day ->
            val centerX = left + (slotWidth * index) + (slotWidth / 2f)
            // With the largest day at 3 mm, maxRain is 5, so a 3 mm day fills 60% of the chart
            // height.
            val barHeight = (chartHeight * (day.precipitation / maxRain)).toFloat()
            // The threshold is inclusive, so exactly 20.0 mm already draws in orange.
            val paint = if (day.precipitation >= 20.0) heavyBarPaint else barPaint
            canvas.drawRoundRect(
                centerX - barWidth / 2f,
                bottom - barHeight,
                centerX + barWidth / 2f,
                bottom,
                dpToPx(3).toFloat(),
                dpToPx(3).toFloat(),
                paint,
            )
        }

        val firstLabel = dateFormat.format(days.first().date)
        val lastLabel = dateFormat.format(days.last().date)
        canvas.drawText(firstLabel, left, height - paddingBottom - dpToPx(5).toFloat(), textPaint)
        val lastWidth = textPaint.measureText(lastLabel)
        // The last date is right-aligned so it ends at the chart edge, and both dates sit 5 dp
        // above the bottom padding.
        canvas.drawText(lastLabel, right - lastWidth, height - paddingBottom - dpToPx(5).toFloat(), textPaint)
    }

    private fun dpToPx(value: Int): Int {
        // toInt truncates, so 11 dp at density 2.75 gives 30 px, not 30.25.
        return (value * resources.displayMetrics.density).toInt()
    }
}
