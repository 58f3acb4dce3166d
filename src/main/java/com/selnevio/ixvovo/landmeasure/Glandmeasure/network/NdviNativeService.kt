package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.graphics.BitmapFactory
import android.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileProvider
import com.google.maps.android.SphericalUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.roundToInt
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class NdviNativeService(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(18, TimeUnit.SECONDS)
        .writeTimeout(24, TimeUnit.SECONDS)
        .readTimeout(24, TimeUnit.SECONDS)
        .build()
) {
    enum class ImageryLayer {
        NDVI,
        TRUE_COLOR
    }

    enum class NdviSource { SENTINEL, NASA_GIBS }

    data class NdviPeriod(
        val label: String,
        val key: String,
        val dateString: String?,
        val timestamp: Long,
        val source: NdviSource
    )

    data class NdviResult(
        val score: Double,
        val minScore: Double,
        val maxScore: Double,
        val sampleCount: Int,
        val tileCount: Int,
        val periodLabel: String
    )

    private val sentinelAuth = SentinelHubAuth(client)

    private val nasaService = NasaGibsNdviService(client)

    /**
     * Read on every access, so a change to the configuration takes effect on the next call.
     */
    val usingSentinel: Boolean
        get() = SentinelHubConfig.isConfigured()

    fun getPeriods(latestLabel: String = "Latest"): ArrayList<NdviPeriod> {
        return if (usingSentinel) {
            getRecentSentinelPeriods(latestLabel)
        } else {
            getRecentModisPeriods(latestLabel)
        }
    }

    fun analyzePolygon(polygon: List<LatLng>, period: NdviPeriod): NdviResult? {
        // Fewer than three points enclose no area to sample.
        if (polygon.size < 3) return null
        // A Sentinel period falls back to NASA GIBS when Sentinel Hub is not configured.
        if (period.source == NdviSource.SENTINEL && usingSentinel) {
            return analyzeSentinelPolygon(polygon, period.label, period.dateString)
        }
        return nasaService.analyzePolygon(polygon, period.label, period.dateString)
    }

    fun tileProvider(
        polygon: List<LatLng>,
        period: NdviPeriod,
        layer: ImageryLayer = ImageryLayer.NDVI
    ): TileProvider {
        if (period.source == NdviSource.SENTINEL && usingSentinel) {
            val script = if (layer == ImageryLayer.TRUE_COLOR) {
                TRUE_COLOR_EVALSCRIPT
            } else {
                NDVI_EVALSCRIPT
            }
            // "leastCC" tells the Process API to prefer the least cloudy scene, and scenes above
            // DEFAULT_MAX_CLOUD_COVERAGE percent are excluded.
            return SentinelHubNdviTileProvider(
                sentinelAuth,
                client,
                polygon,
                period.dateString,
                DEFAULT_MAX_CLOUD_COVERAGE,
                script,
                "leastCC"
            )
        }
        return nasaService.tileProvider(polygon, period.dateString, layer)
    }

    private fun getRecentSentinelPeriods(latestLabel: String): ArrayList<NdviPeriod> {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val formatter = SimpleDateFormat("d MMM", Locale.getDefault())
        return arrayListOf<NdviPeriod>().apply {
            // "Latest" carries no date, and its timestamp is in seconds.
            add(NdviPeriod(latestLabel, "latest", null, Date().time / 1000, NdviSource.SENTINEL))
            listOf(5, 10, 15, 20, 30, 45, 60).forEach { daysBack ->
                val periodCalendar = calendar.clone() as Calendar
                periodCalendar.add(Calendar.DAY_OF_YEAR, -daysBack)
                add(
                    NdviPeriod(
                        formatter.format(periodCalendar.time),
                        "s2-$daysBack",
                        formatDate(periodCalendar.time),
                        periodCalendar.timeInMillis / 1000,
                        NdviSource.SENTINEL
                    )
                )
            }
        }
    }

    private fun getRecentModisPeriods(latestLabel: String): ArrayList<NdviPeriod> {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val formatter = SimpleDateFormat("d MMM", Locale.getDefault())
        return arrayListOf<NdviPeriod>().apply {
            add(NdviPeriod(latestLabel, "latest", null, Date().time / 1000, NdviSource.NASA_GIBS))
            listOf(8, 16, 24, 32, 40).forEach { daysBack ->
                val periodCalendar = calendar.clone() as Calendar
                periodCalendar.add(Calendar.DAY_OF_YEAR, -daysBack)
                // Picks the start of the 8-day window that contains the date. Since the offsets
                // step by 8 days, each one lands in a different window.
                val periodStart = modisPeriodStart(periodCalendar.time)
                add(
                    NdviPeriod(
                        formatter.format(periodStart),
                        "modis-$daysBack",
                        formatDate(periodStart),
                        periodStart.time / 1000,
                        NdviSource.NASA_GIBS
                    )
                )
            }
        }
    }

    private fun modisPeriodStart(date: Date): Date {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        // Snaps the day of year to the first day of its 8-day window: day 20 gives ((20 - 1) / 8)
        // * 8 + 1 = 17, and days 1 to 8 all give 1.
        val startDay = ((day - 1) / 8) * 8 + 1
        // clear() drops the hour and minute fields, so the result is midnight UTC on the window's
        // first day.
        calendar.clear()
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.DAY_OF_YEAR, startDay)
        return calendar.time
    }

    private fun analyzeSentinelPolygon(
        polygon: List<LatLng>,
        periodLabel: String,
        date: String?
    ): NdviResult? {
        val bounds = boundsFor(polygon)
        val widthMeters = SphericalUtil.computeDistanceBetween(
            LatLng(bounds.south, bounds.west),
            LatLng(bounds.south, bounds.east)
        )
        val heightMeters = SphericalUtil.computeDistanceBetween(
            LatLng(bounds.south, bounds.west),
            LatLng(bounds.north, bounds.west)
        )
        // Aims for about 10 m per pixel, kept within 32 to 512: a 2 km wide box gives 200 px, and
        // a 100 m box gives 10, raised to 32.
        val width = ceil(widthMeters / 10.0).roundToInt().coerceIn(32, 512)
        val height = ceil(heightMeters / 10.0).roundToInt().coerceIn(32, 512)
        val pngData = processPng(
            bounds,
            width,
            height,
            date,
            NDVI_FOR_ANALYSIS_EVALSCRIPT,
            DEFAULT_MAX_CLOUD_COVERAGE,
            "leastCC"
        ) ?: return null
        val bitmap = BitmapFactory.decodeByteArray(pngData, 0, pngData.size) ?: return null
        var sum = 0.0
        var count = 0
        var minScore = Double.POSITIVE_INFINITY
        // Starting at 0 is enough, because scores can never be negative.
        var maxScore = 0.0
        for (y in 0 until bitmap.height) {
            // Samples each pixel at its centre; rows run from north to south, so y = 0 is the
            // northern edge.
            val lat = bounds.north - ((y + 0.5) / bitmap.height) * bounds.latSpan
            for (x in 0 until bitmap.width) {
                val lng = bounds.west + ((x + 0.5) / bitmap.width) * bounds.lngSpan
                if (!containsPoint(polygon, LatLng(lat, lng))) continue
                val pixel = bitmap.getPixel(x, y)
                // Pixels where dataMask was 0 come back fully transparent and are skipped, so they
                // never lower the score.
                if (Color.alpha(pixel) < 30) continue
                // The analysis script maps NDVI -0.2..0.9 onto 0..255, and this turns that into
                // 0..100; NDVI 0.35 gives 0.5 * 255 = 127.5, rounded to 128, then 128 / 255 * 100
                // = 50.2.
                val value = Color.red(pixel) / 255.0 * 100.0
                sum += value
                minScore = minOf(minScore, value)
                maxScore = maxOf(maxScore, value)
                count += 1
            }
        }
        bitmap.recycle()
        // Returns null when no sampled pixel lies inside the polygon or every such pixel was
        // masked, so the infinite minScore never escapes.
        if (count == 0) return null
        // One process request covers the whole box, so the tile count is always 1.
        return NdviResult(sum / count, minScore, maxScore, count, 1, periodLabel)
    }

    private fun processPng(
        bounds: GeoBounds,
        width: Int,
        height: Int,
        date: String?,
        evalscript: String,
        maxCloudCoverage: Int,
        mosaickingOrder: String
    ): ByteArray? {
        // Without a token, no request is made.
        val token = sentinelAuth.accessToken() ?: return null
        val request = Request.Builder()
            .url("https://sh.dataspace.copernicus.eu/api/v1/process")
            .addHeader("authorization", "Bearer $token")
            .addHeader("content-type", "application/json")
            .addHeader("accept", "image/png")
            .post(
                RequestBody.create(
                    JSON_MEDIA_TYPE,
                    processBody(
                        bounds,
                        width,
                        height,
                        date,
                        evalscript,
                        maxCloudCoverage,
                        mosaickingOrder
                    ).toString()
                )
            )
            .build()
        return client.newCall(request).execute().use { response ->
            val contentType = response.header("content-type").orEmpty()
            // Errors and non-image bodies, such as JSON error replies, both give null.
            if (!response.isSuccessful || !contentType.startsWith("image/")) return null
            // Very small payloads are treated as empty images
            response.body()?.bytes()?.takeIf { it.size > 120 }
        }
    }

    companion object {
        private const val DEFAULT_MAX_CLOUD_COVERAGE = 80
        /**
         * A fixed, well-formed media type, so parse never returns null here.
         */
        private val JSON_MEDIA_TYPE: MediaType = MediaType.parse("application/json")!!

        private const val TRUE_COLOR_EVALSCRIPT =
            "\n//VERSION=3\nfunction setup() {\n  return {\n    input: [\"B02\", \"B03\", \"B04\", \"dataMask\"],\n    output: { bands: 4, sampleType: \"AUTO\" }\n  };\n}\n\nfunction clamp(value) {\n  return Math.max(0, Math.min(1, value));\n}\n\nfunction evaluatePixel(sample) {\n  if (sample.dataMask === 0) {\n    return [0, 0, 0, 0];\n  }\n  return [\n    clamp(sample.B04 * 2.8),\n    clamp(sample.B03 * 2.8),\n    clamp(sample.B02 * 2.8),\n    1\n  ];\n}\n"

        private const val NDVI_EVALSCRIPT =
            "\n//VERSION=3\nfunction setup() {\n  return {\n    input: [\"B04\", \"B08\", \"dataMask\"],\n    output: { bands: 4, sampleType: \"AUTO\" }\n  };\n}\n\nfunction interpolate(value, stops, colors) {\n  if (value <= stops[0]) return [colors[0][0], colors[0][1], colors[0][2], 1];\n  for (var i = 0; i < stops.length - 1; i++) {\n    if (value <= stops[i + 1]) {\n      var t = (value - stops[i]) / (stops[i + 1] - stops[i]);\n      return [\n        colors[i][0] + (colors[i + 1][0] - colors[i][0]) * t,\n        colors[i][1] + (colors[i + 1][1] - colors[i][1]) * t,\n        colors[i][2] + (colors[i + 1][2] - colors[i][2]) * t,\n        1\n      ];\n    }\n  }\n  var last = colors[colors.length - 1];\n  return [last[0], last[1], last[2], 1];\n}\n\nfunction evaluatePixel(sample) {\n  if (sample.dataMask === 0) {\n    return [0, 0, 0, 0];\n  }\n  var ndvi = index(sample.B08, sample.B04);\n  return interpolate(\n    ndvi,\n    [-0.2, 0.05, 0.25, 0.45, 0.65, 0.85],\n    [\n      [0.58, 0.18, 0.10],\n      [0.78, 0.43, 0.14],\n      [0.95, 0.78, 0.25],\n      [0.70, 0.86, 0.33],\n      [0.34, 0.68, 0.26],\n      [0.08, 0.42, 0.16]\n    ]\n  );\n}\n"

        // Encodes NDVI as a grey level so the red channel carries the score
        private const val NDVI_FOR_ANALYSIS_EVALSCRIPT =
            "\n//VERSION=3\nfunction setup() {\n  return {\n    input: [\"B04\", \"B08\", \"dataMask\"],\n    output: { bands: 4, sampleType: \"UINT8\" }\n  };\n}\n\nfunction evaluatePixel(sample) {\n  if (sample.dataMask === 0) {\n    return [0, 0, 0, 0];\n  }\n  var ndvi = index(sample.B08, sample.B04);\n  var score = Math.round(Math.max(0, Math.min(1, (ndvi + 0.2) / 1.1)) * 255);\n  return [score, score, score, 255];\n}\n"
    }
}
