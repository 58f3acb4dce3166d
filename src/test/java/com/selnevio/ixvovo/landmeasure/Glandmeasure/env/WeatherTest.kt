/*
 * Robolectric tests for the weather screens and the rain history service. The current-weather test
 * serves a fixed reading and a 16-step forecast from a LocalService and starts DataWeather step by
 * step so its icon URL can be set. It then checks the shape's centre in the request, the values
 * shown and the °F switch. The rain tests serve an archive built from a repeating rain list and
 * check the seven-day summary on screen, the HistoricalWeatherSummary maths on hand-made days, and
 * the errors HistoricalWeatherService throws.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.env

import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataHistoricalWeather
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataWeather
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.texts
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Reply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherDay
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherException
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.HistoricalWeatherSummary
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherTest {
    /**
     * The bounds run 13.75–13.76 by 100.50–100.51, so the centre is (13.755, 100.505).
     */
    private val shape = arrayListOf(LatLng(13.75, 100.50), LatLng(13.76, 100.50), LatLng(13.76, 100.51))
    /**
     * Extras shared by both screens: markType and the shape's points in BaseMap's string form.
     */
    private fun intentFor(cls: Class<*>) = Intent(TestSupport.app, cls).apply {
        putExtra("markType", "area")
        putExtra("data", BaseMap().convertLatLngToStringOfRemem(shape))
    }

    // Current weather and the daily forecast of the shape's centre, in °C and then °F.
    @Test
    fun currentWeatherAndForecastOfShape() {
        val dayFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // Tomorrow with the hour set to 0; the minutes and seconds keep the current time.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0) }
        val list = JSONArray()
        // 16 readings 3 h apart cover 48 hours: the first eight fall on tomorrow and the next
        // eight on the day after.
        for (i in 0 until 16) {
            val at = (tomorrow.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 3 * i) }
            // Reading i has temp 20 + i, max 21 + i and min 10 + i.
            list.put(JSONObject().put("dt", at.timeInMillis / 1000).put("dt_txt", dayFormat.format(at.time))
                .put("main", JSONObject().put("temp", 20.0 + i).put("temp_max", 21.0 + i).put("temp_min", 10.0 + i))
                .put("weather", JSONArray().put(JSONObject().put("description", "clouds").put("icon", "03d"))))
        }
        LocalService { path, _ ->
            when (path) {
                "/data/2.5/weather" -> Reply("""{"weather":[{"id":500,"main":"Rain","description":"light rain","icon":"10d"}],
                    "main":{"temp":23.6,"feels_like":24.2,"pressure":1012,"humidity":78},"visibility":10000,
                    "wind":{"speed":3.1},"dt":${System.currentTimeMillis() / 1000}}""")
                "/data/2.5/forecast" -> Reply(JSONObject().put("list", list).toString())
                else -> null
            }
        }.use { server ->
            DataWeather.baseUrl = "${server.url}/data/2.5/"
            // The activity is created first and started only after the icon URL is set below, so
            // the later lifecycle steps already see the local server.
            val controller = Robolectric.buildActivity(DataWeather::class.java, intentFor(DataWeather::class.java)).create()
            val activity = controller.get()
            activity.baseIconUrl = "${server.url}/img/wn/"
            controller.start().postCreate(null).resume().visible()
            waitUntil { activity.binding.layoutCurrentCV.visibility == android.view.View.VISIBLE }

            // The request carries the centre longitude and asks for metric units.
            assertTrue(server.requests[0], server.requests[0].contains("lon=100.505") && server.requests[0].contains("units=metric"))
            // 23.6 °C is shown rounded to 24.
            assertEquals("24°C", activity.binding.tempTV.text.toString())
            assertEquals("light rain", activity.binding.descriptionTV.text.toString())
            assertEquals("78%", activity.binding.humidityTV.text.toString())
            assertEquals(8, activity.binding.hourlyRCV.adapter!!.itemCount)
            // 16 readings 3 h apart from tomorrow 00:00: two days, the first 21..28 / 10..17.
            assertEquals(2, activity.binding.dailyRCV.adapter!!.itemCount)
            // Tomorrow's max is reading 7's 21 + 7 = 28, and its min is reading 0's 10.
            assertEquals(28.0, activity.oneCallWeather!!.daily[0].temp.max, 0.0)
            assertEquals(10.0, activity.oneCallWeather!!.daily[0].temp.min, 0.0)

            activity.binding.fahrenheitRB.performClick()
            // 23.6 × 9/5 + 32 = 74.48, shown as 74.
            assertEquals("74°F", activity.binding.tempTV.text.toString())
        }
    }

    /** Daily rain of the asked range, [rain] repeating from the start date; ET0 3 mm a day. */
    private fun archive(rain: List<Double>) = LocalService { path, query ->
        if (path != "/v1/archive") return@LocalService null
        // Both dates are inclusive, and the loop runs from start_date through end_date.
        val start = LocalDate.parse(query.getValue("start_date")[0])
        val end = LocalDate.parse(query.getValue("end_date")[0])
        val time = JSONArray(); val precipitation = JSONArray(); val et0 = JSONArray(); val mean = JSONArray()
        var day = start; var i = 0
        while (!day.isAfter(end)) {
            // Rain cycles through the list by day index. ET0 is 3 mm every day, and the mean
            // temperature alternates between 27 and 28.
            time.put(day.toString()); precipitation.put(rain[i % rain.size]); et0.put(3.0); mean.put(27.0 + i % 2)
            day = day.plusDays(1); i++
        }
        Reply(JSONObject().put("daily", JSONObject().put("time", time).put("precipitation_sum", precipitation)
            .put("rain_sum", precipitation).put("et0_fao_evapotranspiration", et0).put("temperature_2m_mean", mean)).toString())
    }

    // Rain history of the last 7 days → total, rainy days, last rain and water balance on screen.
    @Test
    fun rainHistoryOfSevenDays() {
        // Seven days of rain that add up to 13.74 mm.
        archive(listOf(0.0, 2.5, 0.0, 10.0, 0.04, 1.2, 0.0)).use { server ->
            HistoricalWeatherService.baseUrl = "${server.url}/v1/archive"
            val activity = TestSupport.start(DataHistoricalWeather::class.java) { putExtras(intentFor(DataHistoricalWeather::class.java)) }
            // Waits for the first load with the default period to finish before switching periods.
            waitUntil { server.requests.size == 1 && activity.binding.layoutResultNSV.visibility == android.view.View.VISIBLE }
            // Choosing 7 days sends a new request, which is answered from the start of the list
            // again.
            activity.binding.period7TV.performClick()
            waitUntil { texts(activity.binding.summaryGridLL).contains("of 7 days") }

            val summary = texts(activity.binding.summaryGridLL)
            // 0 + 2.5 + 0 + 10 + 0.04 + 1.2 + 0 = 13.74, shown as 13.7 mm.
            assertTrue(summary, summary.contains("Total rain\n13.7 mm"))
            // The rainy days are 2.5, 10 and 1.2; 0.04 is under the 0.1 mm threshold.
            assertTrue(summary, summary.contains("3 of 7 days"))
            // The last rainy day is the sixth (1.2 mm) and the seventh is dry, so 1 day ago.
            assertTrue(summary, summary.contains("1 days ago"))
            // 13.74 - 7 × 3 = -7.26, shown as -7.3 mm.
            assertTrue(summary, summary.contains("-7.3 mm"))
            val insights = texts(activity.binding.insightListLL)
            assertTrue(insights, insights.contains("Evapotranspiration exceeded rain by 7.3 mm"))
            // The wettest day held 10.0 mm.
            assertTrue(insights, insights.contains("(10.0 mm)"))
        }
    }

    // Rules: summary maths (rain threshold 0.1, days since rain, balance, mean) and an empty list.
    @Test
    fun rainSummaryMaths() {
        fun day(offset: Int, rain: Double, et0: Double, mean: Double) = HistoricalWeatherDay(
            Date(1_700_000_000_000L + offset * 86_400_000L), 0, 0.0, 0.0, mean, rain, rain, 0.0, 0.0, 0.0, et0)
        val summary = HistoricalWeatherSummary(listOf(day(0, 4.0, 1.0, 20.0), day(1, 0.09, 1.0, 22.0),
            day(2, 12.0, 2.0, 24.0), day(3, 0.0, 2.0, 26.0), day(4, 0.0, 2.0, 28.0)))
        // 4 + 0.09 + 12 + 0 + 0 = 16.09: the total counts every amount, even those below the rainy
        // threshold.
        assertEquals(16.09, summary.totalRain, 1e-9)
        // 16.09 minus the ET0 sum 1 + 1 + 2 + 2 + 2 = 8.
        assertEquals(8.09, summary.waterBalance, 1e-9)
        // Only 4.0 and 12.0 reach 0.1 mm; 0.09 does not.
        assertEquals(2, summary.rainyDays)
        // (20 + 22 + 24 + 26 + 28) / 5 = 24.
        assertEquals(24.0, summary.averageTemperature, 1e-9)
        assertEquals(12.0, summary.wettestDay!!.precipitation, 0.0)
        // The last rainy day is day 2 of days 0..4, so 2 days since rain.
        assertEquals(2, summary.daysSinceRain)
        // With no days, the mean falls back to 0 and the day-based values are null.
        val none = HistoricalWeatherSummary(emptyList())
        assertEquals(0.0, none.averageTemperature, 0.0)
        assertNull(none.daysSinceRain)
        assertNull(none.wettestDay)
    }

    // Error paths: a range that ends before it starts, a server error, an answer without days.
    @Test
    fun rainHistoryErrors() {
        val service = HistoricalWeatherService(TestSupport.app)
        // fail throws AssertionError, not HistoricalWeatherException, so a call that returns
        // normally fails the test.
        fun message(block: () -> Unit): String = try { block(); fail("no error"); "" } catch (e: HistoricalWeatherException) { e.errorMessage }
        val now = Date()
        // The range check throws before any request; no LocalService has been started yet.
        assertEquals("The end date is before the start date. Choose the dates again.", message { service.daily(13.7, 100.5, now, Date(now.time - 86_400_000L)) })
        // Latitude 1.0, sent as 1.0000000, gets a 500; any other place gets a daily block with no
        // days.
        LocalService { _, query -> if (query["latitude"]?.get(0) == "1.0000000") Reply("{}", 500) else Reply("""{"daily":{"time":[]}}""") }.use { server ->
            HistoricalWeatherService.baseUrl = "${server.url}/v1/archive"
            assertEquals("Could not load rain history (code 500)", message { service.daily(1.0, 2.0, now, now) })
            assertEquals("No rain data for this place and period.", message { service.daily(13.7, 100.5, now, now) })
        }
    }
}
