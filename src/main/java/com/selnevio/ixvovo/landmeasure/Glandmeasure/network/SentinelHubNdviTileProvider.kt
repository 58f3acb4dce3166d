/*
 * Supplies map tiles clipped to a polygon. Each request projects the polygon into the tile, gets a
 * rendered image from the configured process endpoint, and passes both to applyMask. Up to zoom 14
 * a tile is requested for its own bounds. From 15 to 22 the zoom-14 tile covering it is cropped
 * and enlarged instead, so deeper zooms cost no extra requests. Two caches keyed by zoom/x/y hold
 * fetched source images and finished masked tiles; only successful results are stored, so failures
 * are retried. Requests block the calling thread through OkHttp's execute.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

internal class SentinelHubNdviTileProvider(
    private val auth: SentinelHubAuth,
    private val client: OkHttpClient,
    polygon: List<LatLng>,
    private val date: String?,
    private val maxCloudCoverage: Int,
    private val evalscript: String,
    private val mosaickingOrder: String
) : TileProvider {

    /**
     * Copied so later changes to the caller's list do not alter the mask or the request bounds.
     */
    private val polygon = ArrayList(polygon)
    private val sourceCache = LimitedCache(220)
    private val maskedCache = LimitedCache(220)

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        // Fewer than three vertices cannot enclose an area, and zooms above 22 are never drawn;
        // both give an empty tile rather than a later retry.
        if (!SentinelHubConfig.isConfigured || zoom < 0 || zoom > MAX_RENDERED_ZOOM || polygon.size < 3) {
            return TileProvider.NO_TILE
        }
        val key = "$zoom/$x/$y"
        maskedCache[key]?.let { return Tile(TILE_SIZE, TILE_SIZE, it) }

        return try {
            // Checked before any network call: a polygon lying wholly outside this tile yields no
            // path and so an empty tile.
            val mask = maskPath(x, y, zoom) ?: return TileProvider.NO_TILE
            val source = (if (zoom <= MAX_NATIVE_ZOOM) fetchSourceTile(x, y, zoom) else resampledSourceTile(x, y, zoom))
                ?: return TileProvider.NO_TILE
            val masked = applyMask(source, mask) ?: return TileProvider.NO_TILE
            maskedCache[key] = masked
            Tile(TILE_SIZE, TILE_SIZE, masked)
        } catch (e: IOException) {
            // A null tile tells the map the tile is unavailable for now, so it asks again later.
            null
        } catch (e: Exception) {
            TileProvider.NO_TILE
        }
    }

    private fun fetchSourceTile(x: Int, y: Int, zoom: Int): ByteArray? {
        val key = "$zoom/$x/$y"
        sourceCache[key]?.let { return it }
        val bounds = tileBounds(x, y, zoom)
        // A tile whose bounds miss the polygon's bounds is never requested.
        if (!boundsFor(polygon).intersects(bounds)) return null
        val token = auth.accessToken() ?: return null
        val body = processBody(
            bounds,
            TILE_SIZE,
            TILE_SIZE,
            date,
            evalscript,
            maxCloudCoverage,
            mosaickingOrder
        ).toString().toRequestBody(JSON_MEDIA_TYPE)
        val request = Request.Builder()
            .url(SentinelHubConfig.PROCESS_URL)
            .addHeader("authorization", "Bearer $token")
            .addHeader("content-type", "application/json")
            .addHeader("accept", "image/png")
            .post(body)
            .build()
        client.newCall(request).execute().use { response ->
            val contentType = response.header("content-type").orEmpty()
            // A failed status or a content-type that is not an image yields no tile, and nothing
            // is cached.
            if (!response.isSuccessful || !contentType.startsWith("image/")) return null
            val bytes = response.body?.bytes() ?: return null
            // Bodies under 120 bytes are rejected before they reach the cache.
            if (bytes.size < 120) return null
            sourceCache[key] = bytes
            return bytes
        }
    }

    // Beyond the native zoom, crop the covering native tile and scale it up.
    private fun resampledSourceTile(x: Int, y: Int, zoom: Int): ByteArray? {
        // Example: zoom 16 gives scale 4, so tile x 4101 reads parent x 1025 at zoom 14. With a 64
        // px cell, its crop starts at 4101 % 4 * 64 = 64.
        val scale = 1 shl (zoom - MAX_NATIVE_ZOOM)
        val source = fetchSourceTile(x / scale, y / scale, MAX_NATIVE_ZOOM) ?: return null
        val cell = TILE_SIZE.toFloat() / scale
        val srcLeft = (x % scale) * cell
        val srcTop = (y % scale) * cell
        return cropAndScale(source, RectF(srcLeft, srcTop, srcLeft + cell, srcTop + cell))
    }

    /**
     * Maps each vertex to global pixel coordinates at this zoom, then subtracts the tile's origin
     * so (0,0) is its top-left corner and 256 its far edge.
     */
    private fun maskPath(x: Int, y: Int, zoom: Int): Path? {
        val tileLeft = x * TILE_SIZE.toDouble()
        val tileTop = y * TILE_SIZE.toDouble()
        val points = polygon.map { point ->
            val pixel = toGlobalPixel(point, zoom, TILE_SIZE)
            PointF((pixel.x - tileLeft).toFloat(), (pixel.y - tileTop).toFloat())
        }
        val minX = points.minOf { it.x }
        val maxX = points.maxOf { it.x }
        val minY = points.minOf { it.y }
        val maxY = points.maxOf { it.y }
        // Only the vertex bounding box is tested, so a polygon that surrounds the whole tile still
        // yields a path.
        if (maxX < 0 || minX > TILE_SIZE || maxY < 0 || minY > TILE_SIZE) return null
        return Path().apply {
            moveTo(points.first().x, points.first().y)
            points.drop(1).forEach { lineTo(it.x, it.y) }
            close()
        }
    }

    companion object {
        /**
         * Serves as the requested image width and height and as the mask's coordinate span, which
         * keeps the two aligned.
         */
        private const val TILE_SIZE = 256
        private const val MAX_RENDERED_ZOOM = 22
        private const val MAX_NATIVE_ZOOM = 14
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }
}
