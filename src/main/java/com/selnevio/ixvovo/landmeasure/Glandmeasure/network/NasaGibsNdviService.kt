/*
 * Computes NDVI statistics for a polygon from NASA GIBS zoom-9 tiles, and builds map tile
 * providers for the NDVI or true-colour layer. analyzePolygon projects the polygon into global
 * pixel coordinates and works out which tiles cover it. It loads each tile's bytes through a cache
 * held by the instance, then feeds pixel centres that fall inside the polygon to addSample, which
 * folds them into a running count, sum, minimum and maximum. Each uncached tile is fetched by
 * fetchTile with a synchronous OkHttp call, which blocks the calling thread.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.TileProvider
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import okhttp3.OkHttpClient
import okhttp3.Request

class NasaGibsNdviService(
    private val client: OkHttpClient,
) {
    /**
     * Holds raw tile bytes rather than decoded bitmaps, keyed by date and tile, so repeated
     * analyses can skip the network.
     */
    private val tileCache = LimitedCache(220)

    fun tileProvider(
        polygon: List<LatLng>,
        date: String?,
        layer: NdviNativeService.ImageryLayer,
    ): TileProvider {
        val layerName = if (layer == NdviNativeService.ImageryLayer.TRUE_COLOR) {
            NASA_TRUE_COLOR_LAYER
        } else {
            NASA_NDVI_LAYER
        }
        val format = if (layer == NdviNativeService.ImageryLayer.TRUE_COLOR) "jpg" else "png"
        // Only true colour gets a default date of the day before now; an NDVI request with a null
        // date stays null.
        val tileDate = if (layer == NdviNativeService.ImageryLayer.TRUE_COLOR && date == null) {
            formatDate(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)))
        } else {
            date
        }
        return NasaGibsMaskedTileProvider(client, polygon, tileDate, layerName, format)
    }

    fun analyzePolygon(polygon: List<LatLng>, periodLabel: String, date: String?): NdviNativeService.NdviResult? {
        // Fewer than three vertices cannot enclose an area, so there is nothing to sample.
        if (polygon.size < 3) return null

        val ring = polygon.map { toGlobalPixel(it, ZOOM, TILE_SIZE) }
        val minX = ring.minOf { it.x }
        val maxX = ring.maxOf { it.x }
        val minY = ring.minOf { it.y }
        val maxY = ring.maxOf { it.y }
        // Tile indices are clamped to 0..511, the valid range for zoom 9 (1 shl 9 = 512 tiles per
        // axis).
        val minTileX = floor(minX / TILE_SIZE.toDouble()).roundToInt().coerceIn(0, (1 shl ZOOM) - 1)
        val maxTileX = floor(maxX / TILE_SIZE.toDouble()).roundToInt().coerceIn(0, (1 shl ZOOM) - 1)
        val minTileY = floor(minY / TILE_SIZE.toDouble()).roundToInt().coerceIn(0, (1 shl ZOOM) - 1)
        val maxTileY = floor(maxY / TILE_SIZE.toDouble()).roundToInt().coerceIn(0, (1 shl ZOOM) - 1)
        val requestedTileCount = (maxTileX - minTileX + 1) * (maxTileY - minTileY + 1)
        val polygonSpanPixels = max(maxX - minX, maxY - minY)
        // The stride sets how many pixels are skipped along each axis. A polygon spanning 300 px
        // over 3x2 tiles gets stride 4, which tests 64x64 = 4096 pixel centres per tile. A polygon
        // under 24 px wide tests every pixel.
        val stride = when {
            polygonSpanPixels < 24.0 -> 1
            requestedTileCount > 12 -> 8
            else -> 4
        }
        // Once the box exceeds 36 tiles, each axis is cut to at most 6 tiles from its minimum
        // corner, and the rest is not sampled. For example, a 10x4 box becomes 6x4 = 24 tiles.
        val endTileX = if (requestedTileCount > MAX_TILES) {
            min(maxTileX, minTileX + sqrt(MAX_TILES.toDouble()).roundToInt() - 1)
        } else {
            maxTileX
        }
        val endTileY = if (requestedTileCount > MAX_TILES) {
            min(maxTileY, minTileY + sqrt(MAX_TILES.toDouble()).roundToInt() - 1)
        } else {
            maxTileY
        }

        var samples = 0
        var sum = 0.0
        var min = Double.POSITIVE_INFINITY
        var max = 0.0
        val usedTiles = mutableSetOf<String>()

        for (tileX in minTileX..endTileX) {
            for (tileY in minTileY..endTileY) {
                // A tile that fails to load is skipped, so usedTiles counts only the tiles that
                // actually contributed.
                val bitmap = loadTileBitmap(tileX, tileY, date) ?: continue
                usedTiles.add("$tileX/$tileY")
                for (y in 0 until TILE_SIZE step stride) {
                    // The +0.5 tests the pixel's centre, not its corner, against the polygon.
                    val ay = tileY * TILE_SIZE + y + 0.5
                    for (x in 0 until TILE_SIZE step stride) {
                        val ax = tileX * TILE_SIZE + x + 0.5
                        if (!containsPixelPoint(ring, PixelPoint(ax, ay))) continue
                        addSample(bitmap, x, y) { score ->
                            samples++
                            sum += score
                            min = min(min, score)
                            max = max(max, score)
                        }
                    }
                }
                // The decoded bitmap is freed straight away; only its bytes stay in the cache.
                bitmap.recycle()
            }
        }

        // Polygons too small to contain a sampled pixel centre fall back to representative points.
        if (samples == 0) {
            representativePixels(ring).forEach { point ->
                val tileX = floor(point.x / TILE_SIZE.toDouble()).roundToInt().coerceIn(0, (1 shl ZOOM) - 1)
                val tileY = floor(point.y / TILE_SIZE.toDouble()).roundToInt().coerceIn(0, (1 shl ZOOM) - 1)
                val bitmap = loadTileBitmap(tileX, tileY, date) ?: return@forEach
                usedTiles.add("$tileX/$tileY")
                // Representative points are turned into tile-local offsets. addSample's bounds
                // check rejects any offset outside the tile.
                val x = point.x.floorToInt() - tileX * TILE_SIZE
                val y = point.y.floorToInt() - tileY * TILE_SIZE
                addSample(bitmap, x, y) { score ->
                    samples++
                    sum += score
                    min = min(min, score)
                    max = max(max, score)
                }
                bitmap.recycle()
            }
        }

        if (samples == 0) return null
        return NdviNativeService.NdviResult(
            sum / samples,
            min,
            max,
            samples,
            usedTiles.size,
            periodLabel,
        )
    }

    private fun addSample(
        bitmap: Bitmap,
        x: Int,
        y: Int,
        onScore: (Double) -> Unit,
    ) {
        if (x !in 0 until TILE_SIZE || y !in 0 until TILE_SIZE) return
        val pixel = bitmap.getPixel(x, y)
        // Near-transparent pixels (alpha below 30) and background-coloured pixels carry no data
        // and are ignored.
        if (Color.alpha(pixel) < 30 || isBackground(pixel)) return
        // The colour score is multiplied by 100, so the results are on a 0–100 style scale rather
        // than the raw scale.
        onScore(scoreFromColor(pixel) * 100.0)
    }

    private fun loadTileBitmap(tileX: Int, tileY: Int, date: String?): Bitmap? {
        // A null date becomes the text "null" in the key, so undated tiles share one cache entry
        // per tile.
        val key = "$date/$tileX/$tileY"
        val bytes = tileCache[key] ?: fetchTile(tileX, tileY, date)?.also { tileCache[key] = it }
            ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun fetchTile(tileX: Int, tileY: Int, date: String?): ByteArray? {
        val dateSegment = date?.let { "${UriEncoder.encode(it)}/" }.orEmpty()
        // This always requests the NDVI layer as PNG, whatever layer the tile provider shows.
        val url =
            baseUrl +
                "$NASA_NDVI_LAYER/default/$dateSegment$MATRIX_SET/$ZOOM/$tileY/$tileX.png"
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        client.newCall(request).execute().use { response ->
            val contentType = response.header("content-type").orEmpty()
            // An error status, or a non-image body such as an error page, is treated as a missing
            // tile.
            if (!response.isSuccessful || !contentType.startsWith("image/")) {
                return null
            }
            // Bodies of 120 bytes or less are rejected as too small to be a usable tile.
            return response.body?.bytes()?.takeIf { it.size > 120 }
        }
    }

    companion object {
        /** The WMTS root; a setting, so a test can point it at a local server. */
        var baseUrl = "https://gibs.earthdata.nasa.gov/wmts/epsg3857/best/"
        private const val MAX_TILES = 36
        private const val ZOOM = 9
        private const val TILE_SIZE = 256
        private const val MATRIX_SET = "GoogleMapsCompatible_Level9"
        private const val NASA_TRUE_COLOR_LAYER = "VIIRS_SNPP_CorrectedReflectance_TrueColor"
        private const val NASA_NDVI_LAYER = "MODIS_Terra_NDVI_8Day"
    }
}
