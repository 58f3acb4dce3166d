/*
 * Computes vegetation (NDVI) scores for a field outline and serves map tiles for it, routing each
 * request either to the Sentinel Hub Process API or to NasaGibsNdviService. Callers first take a
 * period list from getPeriods, then pass one period to analyzePolygon or tileProvider. The
 * Sentinel path runs only when the period says SENTINEL and SentinelHubConfig is configured;
 * otherwise the NASA service handles the request. Both paths share one OkHttpClient, and the
 * Sentinel path also shares one SentinelHubAuth for bearer tokens. The top-level helpers build
 * request bodies and time windows, convert between tiles, coordinates and pixels, test points
 * against polygons, crop and mask PNG tiles, and turn palette colours back into scores.
 */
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import java.io.ByteArrayOutputStream
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.ranges.coerceIn
import org.json.JSONArray
import org.json.JSONObject

/**
 * Takes an injectable OkHttpClient. The default one uses an 18 s connect timeout and 24 s write
 * and read timeouts, and the same client is handed to the auth helper, the NASA service and every
 * Sentinel tile provider created here.
 */
class NdviNativeService(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(18, TimeUnit.SECONDS)
        .writeTimeout(24, TimeUnit.SECONDS)
        .readTimeout(24, TimeUnit.SECONDS)
        .build()
) {
    /**
     * Chooses which evalscript a Sentinel tile provider renders. On the NASA path the value is
     * passed straight through to NasaGibsNdviService.tileProvider.
     */
    enum class ImageryLayer {
        NDVI,
        TRUE_COLOR
    }

    /**
     * Records which backend produced a period, so analyzePolygon and tileProvider can route it
     * back to that backend.
     */
    enum class NdviSource { SENTINEL, NASA_GIBS }

    /**
     * One selectable date window. label is display text, key is an id such as "s2-10" or
     * "modis-16", dateString is a yyyy-MM-dd UTC day or null for the newest data, and timestamp is
     * in seconds since the epoch.
     */
    data class NdviPeriod(
        val label: String,
        val key: String,
        val dateString: String?,
        val timestamp: Long,
        val source: NdviSource
    )

    /**
     * Summary of the scored pixels. On the Sentinel path, score, minScore and maxScore lie in
     * 0..100, sampleCount counts pixels inside the polygon that have enough alpha, and tileCount
     * is 1 because one image covers the whole bounding box.
     */
    data class NdviResult(
        val score: Double,
        val minScore: Double,
        val maxScore: Double,
        val sampleCount: Int,
        val tileCount: Int,
        val periodLabel: String
    )

    /**
     * Shared token source for processPng and every SentinelHubNdviTileProvider this service
     * creates.
     */
    private val sentinelAuth = SentinelHubAuth(client)

    private val nasaService = NasaGibsNdviService(client)

    /**
     * Read from SentinelHubConfig on every access, so getPeriods and the routing checks follow the
     * configuration at call time, not at construction.
     */
    val usingSentinel: Boolean
        get() = SentinelHubConfig.isConfigured

    /**
     * The list starts with a "latest" entry whose dateString is null, followed by back-dated
     * entries from the active backend. Periods built while Sentinel is unconfigured carry
     * NASA_GIBS and stay on the NASA path even if Sentinel is configured later.
     */
    fun getPeriods(latestLabel: String = "Latest"): ArrayList<NdviPeriod> {
        return if (usingSentinel) {
            getRecentSentinelPeriods(latestLabel)
        } else {
            getRecentModisPeriods(latestLabel)
        }
    }

    fun analyzePolygon(polygon: List<LatLng>, period: NdviPeriod): NdviResult? {
        // Fewer than three vertices cannot enclose an area, so no request is made and the result
        // is null.
        if (polygon.size < 3) return null
        // A SENTINEL period that arrives while Sentinel is unconfigured falls through to the NASA
        // service with its date string unchanged.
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
        // Builds a new provider on each call. "leastCC" makes the Process API mosaic the least
        // cloudy acquisition first, and scenes above DEFAULT_MAX_CLOUD_COVERAGE percent cloud are
        // filtered out.
        if (period.source == NdviSource.SENTINEL && usingSentinel) {
            val script = if (layer == ImageryLayer.TRUE_COLOR) {
                TRUE_COLOR_EVALSCRIPT
            } else {
                NDVI_EVALSCRIPT
            }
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
        // Dates are computed in UTC so each back-dated day matches the yyyy-MM-dd string sent in
        // requests. Only the label formatter uses the device locale, for month names.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val formatter = SimpleDateFormat("d MMM", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return arrayListOf<NdviPeriod>().apply {
            // The latest entry has a null dateString, which timeRange turns into the last 45 days
            // ending now.
            add(NdviPeriod(latestLabel, "latest", null, Date().time / 1000, NdviSource.SENTINEL))
            // Seven fixed offsets follow. Each is cloned from the same base calendar, so offsets
            // do not accumulate; for example, the 10-day entry has key "s2-10" and the date ten
            // UTC days before today.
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
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return arrayListOf<NdviPeriod>().apply {
            add(NdviPeriod(latestLabel, "latest", null, Date().time / 1000, NdviSource.NASA_GIBS))
            // Five offsets in 8-day steps. Each date is snapped back to the start of its 8-day
            // period, so label, dateString and timestamp all refer to the period start, not to
            // today minus the offset.
            listOf(8, 16, 24, 32, 40).forEach { daysBack ->
                val periodCalendar = calendar.clone() as Calendar
                periodCalendar.add(Calendar.DAY_OF_YEAR, -daysBack)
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
        // Periods restart at day 1 each year and run in blocks of 8 days. Day 45 gives (44 / 8) *
        // 8 + 1 = 41, day 8 gives 1 and day 9 gives 9.
        val startDay = ((day - 1) / 8) * 8 + 1
        // clear() drops the time of day, so the result is midnight UTC on the period's first day.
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
        // Requests an image of the padded bounding box rather than the polygon; pixels outside the
        // polygon are discarded in the loop below.
        val bounds = boundsFor(polygon)
        val widthMeters = SphericalUtil.computeDistanceBetween(
            LatLng(bounds.south, bounds.west),
            LatLng(bounds.south, bounds.east)
        )
        val heightMeters = SphericalUtil.computeDistanceBetween(
            LatLng(bounds.south, bounds.west),
            LatLng(bounds.north, bounds.west)
        )
        // About one pixel per 10 m, clamped to 32..512 per side. A 1,250 m wide box gets 125
        // pixels, a 100 m box is raised to 32, and an 8 km box is capped at 512.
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
        // A null here means the returned bytes could not be decoded as an image.
        val bitmap = BitmapFactory.decodeByteArray(pngData, 0, pngData.size) ?: return null
        var sum = 0.0
        var count = 0
        // minScore starts at infinity and maxScore at 0. This works because every value is at
        // least 0, and both are returned only when count > 0.
        var minScore = Double.POSITIVE_INFINITY
        var maxScore = 0.0
        for (y in 0 until bitmap.height) {
            // Samples the centre of each pixel, with row 0 at the north edge. For a 100-row image,
            // row 0 maps to north − 0.005 × latSpan.
            val lat = bounds.north - ((y + 0.5) / bitmap.height) * bounds.latSpan
            for (x in 0 until bitmap.width) {
                val lng = bounds.west + ((x + 0.5) / bitmap.width) * bounds.lngSpan
                // Each pixel runs the ray-cast over every vertex, so a 512 × 512 image costs up to
                // 262,144 polygon tests.
                if (!containsPoint(polygon, LatLng(lat, lng))) continue
                val pixel = bitmap.getPixel(x, y)
                // The analysis evalscript returns alpha 0 where dataMask is 0, so low-alpha pixels
                // are no-data and are left out of the statistics.
                if (Color.alpha(pixel) < 30) continue
                // Red holds round(clamp((ndvi + 0.2) / 1.1) × 255). NDVI 0.35 gives 0.5, which
                // becomes red 128 and a value of about 50.2.
                val value = Color.red(pixel) / 255.0 * 100.0
                sum += value
                minScore = minOf(minScore, value)
                maxScore = maxOf(maxScore, value)
                count += 1
            }
        }
        // The bitmap is recycled before the empty check, so it is released on both return paths.
        bitmap.recycle()
        // Null when no pixel centre inside the polygon carried data, such as a polygon narrower
        // than the pixel spacing or an area that is all no-data.
        if (count == 0) return null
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
        // Without a token no request is sent, and the caller gets null, the same as for an empty
        // image.
        val token = sentinelAuth.accessToken() ?: return null
        val request = Request.Builder()
            .url(SentinelHubConfig.PROCESS_URL)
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
        // execute() blocks the calling thread, so callers must run this off the Android main
        // thread. I/O failures surface as exceptions, while unsuccessful HTTP responses and
        // non-image content types return null.
        return client.newCall(request).execute().use { response ->
            val contentType = response.header("content-type").orEmpty()
            if (!response.isSuccessful || !contentType.startsWith("image/")) return null
            // Very small payloads are treated as empty images
            response.body?.bytes()?.takeIf { it.size > 120 }
        }
    }

    companion object {
        /**
         * Upper bound, in percent, on scene cloud cover. Both the analysis request and the tile
         * providers use it.
         */
        private const val DEFAULT_MAX_CLOUD_COVERAGE = 80
        /**
         * A fixed, well-formed media type.
         */
        private val JSON_MEDIA_TYPE: MediaType = "application/json".toMediaType()

        /**
         * Natural-colour rendering: red, green and blue reflectances (B04, B03, B02) are
         * brightened by 2.8 and clamped to 0..1. No-data pixels become fully transparent.
         */
        private const val TRUE_COLOR_EVALSCRIPT =
            "\n//VERSION=3\nfunction setup() {\n  return {\n    input: [\"B02\", \"B03\", \"B04\", \"dataMask\"],\n    output: { bands: 4, sampleType: \"AUTO\" }\n  };\n}\n\nfunction clamp(value) {\n  return Math.max(0, Math.min(1, value));\n}\n\nfunction evaluatePixel(sample) {\n  if (sample.dataMask === 0) {\n    return [0, 0, 0, 0];\n  }\n  return [\n    clamp(sample.B04 * 2.8),\n    clamp(sample.B03 * 2.8),\n    clamp(sample.B02 * 2.8),\n    1\n  ];\n}\n"

        /**
         * Display rendering: NDVI from B08 and B04 is mapped through six stops from −0.2 to 0.85,
         * blending linearly between neighbouring colours. Values outside that range take the end
         * colours, and no-data pixels are transparent.
         */
        private const val NDVI_EVALSCRIPT =
            "\n//VERSION=3\nfunction setup() {\n  return {\n    input: [\"B04\", \"B08\", \"dataMask\"],\n    output: { bands: 4, sampleType: \"AUTO\" }\n  };\n}\n\nfunction interpolate(value, stops, colors) {\n  if (value <= stops[0]) return [colors[0][0], colors[0][1], colors[0][2], 1];\n  for (var i = 0; i < stops.length - 1; i++) {\n    if (value <= stops[i + 1]) {\n      var t = (value - stops[i]) / (stops[i + 1] - stops[i]);\n      return [\n        colors[i][0] + (colors[i + 1][0] - colors[i][0]) * t,\n        colors[i][1] + (colors[i + 1][1] - colors[i][1]) * t,\n        colors[i][2] + (colors[i + 1][2] - colors[i][2]) * t,\n        1\n      ];\n    }\n  }\n  var last = colors[colors.length - 1];\n  return [last[0], last[1], last[2], 1];\n}\n\nfunction evaluatePixel(sample) {\n  if (sample.dataMask === 0) {\n    return [0, 0, 0, 0];\n  }\n  var ndvi = index(sample.B08, sample.B04);\n  return interpolate(\n    ndvi,\n    [-0.2, 0.05, 0.25, 0.45, 0.65, 0.85],\n    [\n      [0.58, 0.18, 0.10],\n      [0.78, 0.43, 0.14],\n      [0.95, 0.78, 0.25],\n      [0.70, 0.86, 0.33],\n      [0.34, 0.68, 0.26],\n      [0.08, 0.42, 0.16]\n    ]\n  );\n}\n"

        // Encodes NDVI as a grey level so the red channel carries the score
        private const val NDVI_FOR_ANALYSIS_EVALSCRIPT =
            "\n//VERSION=3\nfunction setup() {\n  return {\n    input: [\"B04\", \"B08\", \"dataMask\"],\n    output: { bands: 4, sampleType: \"UINT8\" }\n  };\n}\n\nfunction evaluatePixel(sample) {\n  if (sample.dataMask === 0) {\n    return [0, 0, 0, 0];\n  }\n  var ndvi = index(sample.B08, sample.B04);\n  var score = Math.round(Math.max(0, Math.min(1, (ndvi + 0.2) / 1.1)) * 255);\n  return [score, score, score, 255];\n}\n"
    }
}

/**
 * Builds the Process API request. The bbox is west, south, east, north in CRS84, which puts
 * longitude before latitude. One Sentinel-2 L2A source carries the time window, cloud limit and
 * mosaicking order, and a single PNG response named "default" is requested at the given size.
 */
internal fun processBody(
    bounds: GeoBounds,
    width: Int,
    height: Int,
    date: String?,
    evalscript: String,
    maxCloudCoverage: Int,
    mosaickingOrder: String,
): JSONObject {
    // A null or empty date selects the rolling 45-day window; any other date selects ±8 days
    // around that day.
    val range = timeRange(date)
    return JSONObject()
        .put(
            "input",
            JSONObject()
                .put(
                    "bounds",
                    JSONObject()
                        .put("bbox", JSONArray().put(bounds.west).put(bounds.south).put(bounds.east).put(bounds.north))
                        .put("properties", JSONObject().put("crs", "http://www.opengis.net/def/crs/OGC/1.3/CRS84")),
                )
                .put(
                    "data",
                    JSONArray().put(
                        JSONObject()
                            .put("type", "sentinel-2-l2a")
                            .put(
                                "dataFilter",
                                JSONObject()
                                    .put("timeRange", JSONObject().put("from", range.first).put("to", range.second))
                                    .put("maxCloudCoverage", maxCloudCoverage)
                                    .put("mosaickingOrder", mosaickingOrder),
                            )
                            .put("processing", JSONObject().put("upsampling", "BILINEAR").put("downsampling", "BILINEAR")),
                    ),
                ),
        )
        .put(
            "output",
            JSONObject()
                .put("width", width)
                .put("height", height)
                .put(
                    "responses",
                    JSONArray().put(
                        JSONObject()
                            .put("identifier", "default")
                            .put("format", JSONObject().put("type", "image/png")),
                    ),
                ),
        )
        .put("evalscript", evalscript)
}

/**
 * For a selected day D, the window runs from D − 8 days at 00:00 to D + 8 days at 23:59:00 UTC,
 * which spans 17 calendar days.
 */
private fun timeRange(date: String?): Pair<String, String> {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    if (!date.isNullOrEmpty()) {
        val selected = parseDate(date)
        calendar.time = selected
        calendar.add(Calendar.DAY_OF_YEAR, -8)
        val from = calendar.time
        calendar.time = selected
        calendar.add(Calendar.DAY_OF_YEAR, 8)
        // Adding 23 h 59 min to midnight reaches the last minute of that day, so the whole final
        // day is included.
        calendar.add(Calendar.HOUR_OF_DAY, 23)
        calendar.add(Calendar.MINUTE, 59)
        val to = calendar.time
        return formatIso(from) to formatIso(to)
    }

    // Without a date, the window ends now and starts 45 days earlier at the same time of day.
    val to = calendar.time
    calendar.add(Calendar.DAY_OF_YEAR, -45)
    val from = calendar.time
    return formatIso(from) to formatIso(to)
}

/**
 * Parses in UTC with Locale.US, so the result is midnight UTC of the given day whatever the device
 * settings.
 */
private fun parseDate(value: String): Date {
    val parser = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    parser.timeZone = TimeZone.getTimeZone("UTC")
    return parser.parse(value) ?: Date()
}

/**
 * Produces the yyyy-MM-dd UTC form that parseDate reads back, so period dates round-trip into
 * timeRange.
 */
internal fun formatDate(date: Date): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(date)
}

/**
 * A new formatter is created on each call; SimpleDateFormat instances are not thread-safe.
 */
private fun formatIso(date: Date): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(date)
}

/**
 * An empty list throws NoSuchElementException from first().
 */
internal fun boundsFor(points: List<LatLng>): GeoBounds {
    var south = points.first().latitude
    var north = south
    var west = points.first().longitude
    var east = west
    for (point in points.drop(1)) {
        south = min(south, point.latitude)
        north = max(north, point.latitude)
        west = min(west, point.longitude)
        east = max(east, point.longitude)
    }
    // Pads each side by 0.0001°, about 11 m of latitude, which keeps vertices strictly inside the
    // box.
    val padding = 0.0001
    return GeoBounds(west - padding, south - padding, east + padding, north + padding)
}

/**
 * Converts slippy-map tile coordinates to a box. South uses row y + 1 because rows grow southward:
 * at zoom 1, tile (0, 0) spans west −180, east 0, north about 85.05 and south 0.
 */
internal fun tileBounds(x: Int, y: Int, zoom: Int): GeoBounds {
    return GeoBounds(tileXToLon(x, zoom), tileYToLat(y + 1, zoom), tileXToLon(x + 1, zoom), tileYToLat(y, zoom))
}

/**
 * At zoom 2, x = 1 gives 1 / 4 × 360 − 180 = −90.
 */
private fun tileXToLon(x: Int, zoom: Int): Double = x / 2.0.pow(zoom) * 360.0 - 180.0

private fun tileYToLat(y: Int, zoom: Int): Double {
    // Inverse Mercator: the latitude is atan(sinh(n)), with sinh written out using exp. Row 0
    // gives n = π and about 85.05°.
    val n = Math.PI - 2.0 * Math.PI * y / 2.0.pow(zoom)
    return Math.atan(0.5 * (exp(n) - exp(-n))) * (180.0 / Math.PI)
}

// Web Mercator projection to global pixel coordinates at the given zoom level.
internal fun toGlobalPixel(point: LatLng, zoom: Int, tileSize: Int): PixelPoint {
    // Latitude is clamped to the Mercator limit because the log term below diverges at ±90°.
    // Longitude is clamped to the map edge.
    val latitude = point.latitude.coerceIn(-85.05112878, 85.05112878)
    val longitude = point.longitude.coerceIn(-180.0, 180.0)
    val sinLatitude = sin(latitude * Math.PI / 180.0)
    // At zoom 0 with 256-pixel tiles, latitude 0 and longitude 0 land at (128, 128).
    val mapSize = (1 shl zoom).toDouble() * tileSize
    val x = (longitude + 180.0) / 360.0 * mapSize
    val y = (0.5 - ln((1.0 + sinLatitude) / (1.0 - sinLatitude)) / (4.0 * Math.PI)) * mapSize
    return PixelPoint(x, y)
}

// Ray-casting point-in-polygon test.
internal fun containsPoint(polygon: List<LatLng>, point: LatLng): Boolean {
    // Starting previous at the last index closes the ring with the last-to-first edge. An empty
    // polygon skips the loop and returns false.
    var inside = false
    var previous = polygon.size - 1
    for (current in polygon.indices) {
        val from = polygon[current]
        val to = polygon[previous]
        // The edge must straddle the point's latitude. This also guarantees the two latitudes
        // differ, so the division below is never by zero.
        val crossesLatitude = (from.latitude > point.latitude) != (to.latitude > point.latitude)
        // Toggles when the edge's crossing longitude lies east of the point, so an odd number of
        // crossings means inside.
        if (crossesLatitude &&
            point.longitude < (to.longitude - from.longitude) * (point.latitude - from.latitude) /
            (to.latitude - from.latitude) + from.longitude
        ) {
            inside = !inside
        }
        previous = current
    }
    return inside
}

/**
 * Same ray-cast as containsPoint, but in projected pixel space, where x plays longitude and y
 * plays latitude.
 */
internal fun containsPixelPoint(polygon: List<PixelPoint>, point: PixelPoint): Boolean {
    var inside = false
    var previous = polygon.size - 1
    for (current in polygon.indices) {
        val from = polygon[current]
        val to = polygon[previous]
        val crossesLatitude = (from.y > point.y) != (to.y > point.y)
        if (crossesLatitude &&
            point.x < (to.x - from.x) * (point.y - from.y) / (to.y - from.y) + from.x
        ) {
            inside = !inside
        }
        previous = current
    }
    return inside
}

/**
 * Decodes a tile, stretches it to fill 256 × 256 and draws it through the clip path, so pixels
 * outside the path stay transparent. The path is in the 256-pixel output coordinates. Returns null
 * if the bytes do not decode.
 */
internal fun applyMask(source: ByteArray, path: Path): ByteArray? {
    val bitmap = BitmapFactory.decodeByteArray(source, 0, source.size) ?: return null
    val output = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    // The clip must be set before drawing, because it does not affect anything already on the
    // canvas.
    canvas.clipPath(path)
    canvas.drawBitmap(bitmap, null, Rect(0, 0, 256, 256), paint)
    return ByteArrayOutputStream().also {
        // PNG keeps the transparent area, and the quality argument is ignored for PNG. Both
        // bitmaps are recycled after compression.
        output.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray().also {
        bitmap.recycle()
        output.recycle()
    }
}

/**
 * Cuts sourceRect out of the decoded tile and scales it to 256 × 256, so a 128 × 128 quarter is
 * enlarged twofold. The float edges are rounded to whole pixels first.
 */
internal fun cropAndScale(source: ByteArray, sourceRect: RectF): ByteArray? {
    val bitmap = BitmapFactory.decodeByteArray(source, 0, source.size) ?: return null
    val output = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    canvas.drawBitmap(
        bitmap,
        Rect(
            sourceRect.left.roundToInt(),
            sourceRect.top.roundToInt(),
            sourceRect.right.roundToInt(),
            sourceRect.bottom.roundToInt(),
        ),
        RectF(0f, 0f, 256f, 256f),
        paint,
    )
    return ByteArrayOutputStream().also {
        output.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray().also {
        bitmap.recycle()
        output.recycle()
    }
}

/**
 * Collects probe points in pixel space: the vertex mean, the bounding-box centre, each vertex and
 * each edge midpoint, including the closing edge. For the square (0,0),(10,0),(10,10),(0,10), the
 * box centre repeats the mean (5,5) and is dropped, leaving 9 points. An empty polygon throws from
 * minOf.
 */
internal fun representativePixels(polygon: List<PixelPoint>): List<PixelPoint> {
    val minX = polygon.minOf { it.x }
    val maxX = polygon.maxOf { it.x }
    val minY = polygon.minOf { it.y }
    val maxY = polygon.maxOf { it.y }
    val centroidX = polygon.sumOf { it.x } / polygon.size
    val centroidY = polygon.sumOf { it.y } / polygon.size
    val samples = mutableListOf<PixelPoint>()
    samples.add(PixelPoint(centroidX, centroidY))
    samples.add(PixelPoint((minX + maxX) / 2.0, (minY + maxY) / 2.0))
    samples.addAll(polygon)
    polygon.indices.forEach { index ->
        val next = polygon[(index + 1) % polygon.size]
        samples.add(PixelPoint((polygon[index].x + next.x) / 2.0, (polygon[index].y + next.y) / 2.0))
    }
    val seen = mutableSetOf<String>()
    // Deduplicates by floored integer pixel and keeps the first point in each pixel, preserving
    // order.
    return samples.filter { seen.add("${floor(it.x).toInt()}/${floor(it.y).toInt()}") }
}

/**
 * Near-black or near-white: every channel below 8, or every channel above 247. Alpha is not
 * checked.
 */
internal fun isBackground(color: Int): Boolean {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    return (red < 8 && green < 8 && blue < 8) || (red > 247 && green > 247 && blue > 247)
}

/**
 * Inverts a palette rendering. The colour is projected onto each of the three segments between the
 * four NDVI_PALETTE colours, and the segment with the smallest distance wins. The score is
 * (segment index + t) / 3, so halfway along the last segment gives (2 + 0.5) / 3 ≈ 0.83; on a tie,
 * the earlier segment is kept.
 */
internal fun scoreFromColor(color: Int): Double {
    val rgb = Rgb(Color.red(color), Color.green(color), Color.blue(color))
    var bestDistance = Double.POSITIVE_INFINITY
    var bestScore = 0.0
    for (index in 0 until NDVI_PALETTE.lastIndex) {
        val projection = projectColor(rgb, NDVI_PALETTE[index], NDVI_PALETTE[index + 1])
        if (projection.distance < bestDistance) {
            bestDistance = projection.distance
            bestScore = (index + projection.t) / (NDVI_PALETTE.size - 1)
        }
    }
    return bestScore.coerceIn(0.0, 1.0)
}

/**
 * t is the dot product of the colour offset with the segment, divided by the segment's squared
 * length and clamped to 0..1 so the point stays on the segment. A zero-length segment yields t =
 * 0, which is the start colour.
 */
private fun projectColor(color: Rgb, start: Rgb, end: Rgb): ColorProjection {
    val sr = (end.red - start.red).toDouble()
    val sg = (end.green - start.green).toDouble()
    val sb = (end.blue - start.blue).toDouble()
    val pr = (color.red - start.red).toDouble()
    val pg = (color.green - start.green).toDouble()
    val pb = (color.blue - start.blue).toDouble()
    val length = sr * sr + sg * sg + sb * sb
    val t = if (length == 0.0) 0.0 else ((pr * sr + pg * sg + pb * sb) / length).coerceIn(0.0, 1.0)
    // The projected colour is rounded to whole channel values before its distance is measured.
    val projected = Rgb(
        red = (start.red + sr * t).roundToInt(),
        green = (start.green + sg * t).roundToInt(),
        blue = (start.blue + sb * t).roundToInt(),
    )
    return ColorProjection(t, projected.distance(color))
}

/**
 * Calling floor before toInt rounds negatives down: −0.5 gives −1, where toInt alone gives 0.
 */
internal fun Double.floorToInt(): Int = floor(this).toInt()

/**
 * Same NDVI colour ramp as the companion's NDVI_EVALSCRIPT, written as a raw string.
 */
private const val VISUAL_EVALSCRIPT = """
//VERSION=3
function setup() {
  return {
    input: ["B04", "B08", "dataMask"],
    output: { bands: 4, sampleType: "AUTO" }
  };
}

function interpolate(value, stops, colors) {
  if (value <= stops[0]) return [colors[0][0], colors[0][1], colors[0][2], 1];
  for (var i = 0; i < stops.length - 1; i++) {
    if (value <= stops[i + 1]) {
      var t = (value - stops[i]) / (stops[i + 1] - stops[i]);
      return [
        colors[i][0] + (colors[i + 1][0] - colors[i][0]) * t,
        colors[i][1] + (colors[i + 1][1] - colors[i][1]) * t,
        colors[i][2] + (colors[i + 1][2] - colors[i][2]) * t,
        1
      ];
    }
  }
  var last = colors[colors.length - 1];
  return [last[0], last[1], last[2], 1];
}

function evaluatePixel(sample) {
  if (sample.dataMask === 0) {
    return [0, 0, 0, 0];
  }
  var ndvi = index(sample.B08, sample.B04);
  return interpolate(
    ndvi,
    [-0.2, 0.05, 0.25, 0.45, 0.65, 0.85],
    [
      [0.58, 0.18, 0.10],
      [0.78, 0.43, 0.14],
      [0.95, 0.78, 0.25],
      [0.70, 0.86, 0.33],
      [0.34, 0.68, 0.26],
      [0.08, 0.42, 0.16]
    ]
  );
}
"""

/**
 * Raw-string form of the companion's true-colour script. Inside the class, the companion constant
 * takes precedence, so that one is what tileProvider selects.
 */
private const val TRUE_COLOR_EVALSCRIPT = """
//VERSION=3
function setup() {
  return {
    input: ["B02", "B03", "B04", "dataMask"],
    output: { bands: 4, sampleType: "AUTO" }
  };
}

function clamp(value) {
  return Math.max(0, Math.min(1, value));
}

function evaluatePixel(sample) {
  if (sample.dataMask === 0) {
    return [0, 0, 0, 0];
  }
  return [
    clamp(sample.B04 * 2.8),
    clamp(sample.B03 * 2.8),
    clamp(sample.B02 * 2.8),
    1
  ];
}
"""

/**
 * Encodes NDVI as grey bytes with the same (ndvi + 0.2) / 1.1 scaling as the analysis script. A
 * value of 0 means NDVI −0.2 or below, and 255 means 0.9 or above.
 */
private const val SCORE_EVALSCRIPT = """
//VERSION=3
function setup() {
  return {
    input: ["B04", "B08", "dataMask"],
    output: { bands: 4, sampleType: "UINT8" }
  };
}

function evaluatePixel(sample) {
  if (sample.dataMask === 0) {
    return [0, 0, 0, 0];
  }
  var ndvi = index(sample.B08, sample.B04);
  var score = Math.round(Math.max(0, Math.min(1, (ndvi + 0.2) / 1.1)) * 255);
  return [score, score, score, 255];
}
"""

/**
 * Four ramp colours form three segments for scoreFromColor, running from score 0 at the first
 * colour to score 1 at the last.
 */
private val NDVI_PALETTE = arrayOf(
    Rgb(140, 81, 10),
    Rgb(246, 232, 195),
    Rgb(128, 205, 193),
    Rgb(1, 102, 94),
)

/**
 * t is the position along a palette segment, in 0..1, and distance is how far the colour lies from
 * the projected point on that segment.
 */
private data class ColorProjection(val t: Double, val distance: Double)
