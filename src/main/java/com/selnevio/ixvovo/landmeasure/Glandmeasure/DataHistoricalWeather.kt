/*
 * Shows daily rain and temperature history for the centre of a mark. onCreate decodes the mark's
 * points and derives one centre from them. Every period button and the custom range picker set the
 * shared startDate and endDate and then call load. load fetches the range on a worker thread and
 * posts the outcome back to the UI thread, where showFail or showResult switches between the
 * loading, failure and result layouts. showResult rebuilds the summary, insight and daily lists on
 * each call through addRow and addText, so repeated loads replace rows instead of adding to them.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataHistoricalWeatherBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherDay
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherException
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherResult
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Rain history of the centre of a mark (extras "markType" and "data", from SingleDataMenu): daily
 * rain and temperature of the last 7, 30 or 90 days or of a chosen range, fetched from the
 * archive of HistoricalWeatherService, with a chart, a summary, insights and the day list.
 */
class DataHistoricalWeather : BaseMap() {
    lateinit var binding: ActivityDataHistoricalWeatherBinding
    private var markType: String? = null
    private var latLngs = ArrayList<LatLng>()
    private var center: LatLng? = null
    /**
     * startDate and endDate are lateinit. They are first set by the selectPeriod call at the end
     * of onCreate, so load and pickCustomRange can read them only after that call.
     */
    private lateinit var startDate: Date
    private lateinit var endDate: Date
    /**
     * Uses the device locale and is only used on the UI thread: for the range label, the wettest
     * day and the daily rows.
     */
    private val dateFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataHistoricalWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        markType = intent.getStringExtra("markType")
        // A missing "data" extra gives an empty list instead of null, and the next line turns that
        // into "no centre".
        latLngs = intent.getStringExtra("data")?.let { convertStringToLatLngOfRemem(it) } ?: ArrayList()
        // A null centre makes setWidget show the no-coordinate text and makes every load fail at
        // once without a request.
        center = if (latLngs.isEmpty()) null else getPolygonCenterPoint(latLngs)

        setWidget()
        setEvent()
        // Runs last because it assigns startDate and endDate and starts the first fetch, and the
        // widgets and listeners must exist before then.
        selectPeriod(binding.period30TV, 30)
    }

    private fun setWidget() {
        binding.titleTV.text = getString(R.string.rain_history_title)
        binding.noteTV.text = getString(R.string.rain_history_note)
        binding.sourceTV.text = getString(R.string.rain_history_source, HistoricalWeatherService.sourceName)
        binding.retryBtn.text = getString(R.string.rain_history_retry)
        binding.period7TV.text = getString(R.string.rain_history_period_7)
        binding.period30TV.text = getString(R.string.rain_history_period_30)
        binding.period90TV.text = getString(R.string.rain_history_period_90)
        binding.periodCustomTV.text = getString(R.string.rain_history_period_custom)
        val point = center
        // Without a centre there is nothing to geocode, so the place-name lookup is skipped.
        if (point == null) {
            binding.coordinateTV.text = getString(R.string.rain_history_no_coordinate)
            return
        }
        // Locale.US keeps the decimal point a dot on every device; six decimals print, for
        // example, "13.756331, 100.501765".
        binding.coordinateTV.text = getString(R.string.rain_history_center,
            String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude))
        // Cleared before the lookup starts, because the listener fills the name in only when the
        // lookup finishes.
        binding.placeNameTV.text = ""
        MyLocation.getPlaceName(this, point.latitude, point.longitude, object : MyLocation.SelectListener {
            override fun onFinish(name: String) {
                binding.placeNameTV.text = name
            }
        })
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
        binding.retryBtn.setOnClickListener { load() }
        binding.sourceTV.setOnClickListener { openCustomTab(this, HistoricalWeatherService.sourceUrl) }
        binding.period7TV.setOnClickListener { selectPeriod(binding.period7TV, 7) }
        binding.period30TV.setOnClickListener { selectPeriod(binding.period30TV, 30) }
        binding.period90TV.setOnClickListener { selectPeriod(binding.period90TV, 90) }
        binding.periodCustomTV.setOnClickListener { pickCustomRange() }
    }

    private fun markPeriod(selected: TextView) {
        for (tv in listOf(binding.period7TV, binding.period30TV, binding.period90TV, binding.periodCustomTV)) {
            // Exactly one of the four period buttons ends up selected and bold; the rest are
            // reset.
            tv.isSelected = tv == selected
            tv.setTypeface(null, if (tv == selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /** The last [days] days, up to the newest day the archive holds (it lags behind today). */
    private fun selectPeriod(view: TextView, days: Int) {
        markPeriod(view)
        val calendar = Calendar.getInstance()
        // The current time of day is kept. For example, if today is 10 March and days is 7, then
        // endDate is 8 March and startDate is 8 − 6 = 2 March, which gives 7 days inclusive.
        calendar.add(Calendar.DAY_OF_YEAR, -ARCHIVE_LAG_DAYS)
        endDate = calendar.time
        // The offset is days − 1 because both ends are counted.
        calendar.add(Calendar.DAY_OF_YEAR, -(days - 1))
        startDate = calendar.time
        load()
    }

    /** Start date, then end date; at most MAX_RANGE_DAYS days, none in the future. */
    private fun pickCustomRange() {
        // The end-date picker opens on the picked start date, so the two dialogs always run one
        // after the other.
        pickDate(R.string.rain_history_select_start_date, startDate) { start ->
            pickDate(R.string.rain_history_select_end_date, start) { picked ->
                val first = if (picked.before(start)) picked else start
                val end = if (picked.before(start)) start else picked
                // Rounding absorbs daylight-saving hour shifts and the milliseconds that
                // Calendar.set does not clear. For example, 1 Jan to 31 Jan gives 30 whole days +
                // 1 = 31.
                val days = Math.round((end.time - first.time).toDouble() / DAY_MS).toInt() + 1
                // The count is inclusive, so 366 allows a whole leap year. A longer range keeps
                // the previous selection and dates.
                if (days > MAX_RANGE_DAYS) {
                    Toast.makeText(this, getString(R.string.rain_history_max_range, MAX_RANGE_DAYS), Toast.LENGTH_LONG).show()
                } else {
                    // The custom button is marked only after the range passes the check.
                    markPeriod(binding.periodCustomTV)
                    startDate = first
                    endDate = end
                    load()
                }
            }
        }
    }

    private fun pickDate(titleRes: Int, initial: Date, onPicked: (Date) -> Unit) {
        val calendar = Calendar.getInstance().apply { time = initial }
        val dialog = DatePickerDialog(this, { _, year, month, day ->
            onPicked(Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }.time)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.setTitle(titleRes)
        // This only blocks future days. A custom range may therefore reach today, unlike
        // selectPeriod, which stops ARCHIVE_LAG_DAYS earlier.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    /** Fetches the chosen range off the main thread; a failure shows its message and the retry button. */
    private fun load() {
        val point = center
        if (point == null) {
            showFail(getString(R.string.rain_history_no_coordinate))
            return
        }
        // Shows the requested dates while loading; showResult later replaces them with the dates
        // the result reports.
        binding.dateRangeTV.text = getString(R.string.rain_history_range, dateFormat.format(startDate), dateFormat.format(endDate))
        binding.layoutLoadingLL.visibility = View.VISIBLE
        binding.layoutResultNSV.visibility = View.GONE
        binding.layoutFailLL.visibility = View.GONE
        // Copies taken so the UI-thread check below can tell whether the range changed during the
        // fetch.
        val start = startDate
        val end = endDate
        Thread {
            // The outcome is either a HistoricalWeatherResult or a String message, and the
            // runOnUiThread block branches on its type.
            val outcome: Any = try {
                HistoricalWeatherService(this).daily(point.latitude, point.longitude, start, end)
            } catch (e: HistoricalWeatherException) {
                // The service's own message is shown; any other exception falls to the generic
                // load-error text.
                e.errorMessage
            } catch (e: Exception) {
                getString(R.string.rain_history_error_load)
            }
            runOnUiThread {
                // An answer for a range that is no longer chosen is dropped.
                if (isFinishing || isDestroyed || start != startDate || end != endDate) return@runOnUiThread
                // For the String case, toString returns the message itself.
                if (outcome is HistoricalWeatherResult) showResult(outcome) else showFail(outcome.toString())
            }
        }.start()
    }

    private fun showFail(message: String) {
        binding.layoutLoadingLL.visibility = View.GONE
        binding.layoutResultNSV.visibility = View.GONE
        binding.layoutFailLL.visibility = View.VISIBLE
        binding.failTV.text = message
    }

    private fun showResult(result: HistoricalWeatherResult) {
        binding.layoutLoadingLL.visibility = View.GONE
        binding.layoutFailLL.visibility = View.GONE
        binding.layoutResultNSV.visibility = View.VISIBLE

        val days = result.days
        val summary = result.summary
        binding.dateRangeTV.text = getString(R.string.rain_history_range, dateFormat.format(result.startDate), dateFormat.format(result.endDate))
        // The chart gets the day list and the largest daily rain, formatted through mm().
        binding.rainChartView.setDays(days, mm(days.maxOf { it.precipitation }))

        // Each container is emptied before it is refilled, so a retry or a period change does not
        // stack rows.
        binding.summaryGridLL.removeAllViews()
        addRow(binding.summaryGridLL, getString(R.string.rain_history_summary_total_rain), mm(summary.totalRain))
        addRow(binding.summaryGridLL, getString(R.string.rain_history_summary_rainy_days),
            getString(R.string.rain_history_metric_days, summary.rainyDays, days.size))
        addRow(binding.summaryGridLL, getString(R.string.rain_history_summary_last_rain), lastRainText(summary.daysSinceRain))
        addRow(binding.summaryGridLL, getString(R.string.rain_history_summary_water_balance), mm(summary.waterBalance))
        addRow(binding.summaryGridLL, getString(R.string.rain_history_average_temperature),
            getString(R.string.rain_history_metric_temperature, String.format("%.1f", summary.averageTemperature)))
        addText(binding.summaryGridLL, getString(R.string.rain_history_water_balance_detail, mm(summary.totalRain), mm(summary.totalEt0)))

        binding.insightListLL.removeAllViews()
        addText(binding.insightListLL, getString(R.string.rain_history_insight_title), true)
        addText(binding.insightListLL, getString(R.string.rain_history_insight_total_rain, mm(summary.totalRain), days.size))
        // A wettest day with no rain is left out of the insights.
        summary.wettestDay?.takeIf { it.hasRain }?.let {
            addText(binding.insightListLL, getString(R.string.rain_history_insight_wettest, dateFormat.format(it.date), mm(it.precipitation)))
        }
        val since = summary.daysSinceRain
        // The order of the branches matters: null means no rain in the range, 0 means the latest
        // day had rain, and then 14 or more days picks the long-dry text. For example, 20 gives
        // the long text and 5 the plain one.
        addText(binding.insightListLL, when {
            since == null -> getString(R.string.rain_history_insight_no_rain, days.size)
            since == 0 -> getString(R.string.rain_history_insight_latest_has_rain)
            since >= LONG_DRY_DAYS -> getString(R.string.rain_history_insight_days_since_rain_long, since)
            else -> getString(R.string.rain_history_insight_days_since_rain, since)
        })
        // A negative balance is shown by its size. For example, −12.3 is formatted as "12.3" in
        // the low-balance text.
        addText(binding.insightListLL, if (summary.waterBalance >= 0) getString(R.string.rain_history_insight_high_balance, mm(summary.waterBalance))
        else getString(R.string.rain_history_insight_low_balance, mm(-summary.waterBalance)))

        // Newest day first.
        binding.dailyListLL.removeAllViews()
        addText(binding.dailyListLL, getString(R.string.rain_history_daily_title), true)
        // asReversed gives a reversed view without copying the list.
        for (day in days.asReversed()) {
            addRow(binding.dailyListLL, "${dateFormat.format(day.date)}  ${weatherName(day.weatherCode)}",
                getString(R.string.rain_history_daily_rain, mm(day.precipitation)))
            addText(binding.dailyListLL, getString(R.string.rain_history_metric_temperature,
                String.format("%.1f–%.1f", day.temperatureMin, day.temperatureMax)) + "  " +
                getString(R.string.rain_history_metric_wind, String.format("%.1f", day.windMaxKmh)) + "  " +
                getString(R.string.rain_history_metric_et0, mm(day.et0)))
        }
    }

    private fun lastRainText(daysSinceRain: Int?): String = when (daysSinceRain) {
        null -> getString(R.string.rain_history_no_rain_found)
        0 -> getString(R.string.rain_history_last_rain_today)
        else -> getString(R.string.rain_history_days_ago, daysSinceRain)
    }

    /**
     * Values that would print as 0.0 get the zero text instead. For example, 0.04 and −0.03 show
     * as zero, and 0.26 shows as "0.3".
     */
    private fun mm(value: Double): String =
        if (Math.abs(value) < 0.05) getString(R.string.rain_history_mm_zero)
        else getString(R.string.rain_history_mm_value, String.format("%.1f", value))

    /** WMO weather code of the day as a name. */
    private fun weatherName(code: Int): String = getString(when (code) {
        0 -> R.string.rain_history_weather_clear
        1, 2 -> R.string.rain_history_weather_partial_cloud
        3 -> R.string.rain_history_weather_cloudy
        45, 48 -> R.string.rain_history_weather_fog
        51, 53, 55 -> R.string.rain_history_weather_drizzle
        56, 57, 66, 67 -> R.string.rain_history_weather_freezing_rain
        61, 63 -> R.string.rain_history_weather_rain
        65 -> R.string.rain_history_weather_heavy_rain
        80, 81, 82 -> R.string.rain_history_weather_showers
        95, 96, 99 -> R.string.rain_history_weather_thunderstorm
        else -> R.string.rain_history_weather_default
    })

    /** A label on the left and its value on the right. */
    private fun addRow(parent: LinearLayout, label: String, value: String) {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPadding(0, dp(4), 0, dp(4))
        // Zero width with weight 1 gives the label all the leftover width, which pushes the value
        // to the right edge.
        row.addView(TextView(this).apply { text = label }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(TextView(this).apply { text = value; setTypeface(null, Typeface.BOLD) })
        parent.addView(row)
    }

    private fun addText(parent: LinearLayout, value: String, isTitle: Boolean = false) {
        parent.addView(TextView(this).apply {
            text = value
            // Titles get 8 dp of top padding instead of 2, which separates the sections.
            setPadding(0, dp(if (isTitle) 8 else 2), 0, dp(2))
            if (isTitle) setTypeface(null, Typeface.BOLD)
        })
    }

    /**
     * Converts dp to pixels, truncating. For example, at density 2.75, 4 dp becomes 11 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    companion object {
        /** The archive holds days up to about two days before today. */
        private const val ARCHIVE_LAG_DAYS = 2
        // Compared against the inclusive day count computed in pickCustomRange.
        private const val MAX_RANGE_DAYS = 366
        // At or above this many days since rain, the long-dry insight text is used.
        private const val LONG_DRY_DAYS = 14
        // Milliseconds in one day, used to turn the difference between two Dates into days.
        private const val DAY_MS = 24L * 60L * 60L * 1000L
    }
}
