/*
 * Serves tiles clipped to a polygon. For each tile it maps the polygon into tile pixels, fetches
 * the source image over OkHttp, and passes both to applyMask. Above zoom 9 it instead crops and
 * enlarges part of a zoom-9 parent tile. Raw downloads and finished tiles sit in two separate
 * 220-entry access-ordered caches keyed by date, zoom, x and y. An IOException gives a null tile
 * so the map asks again; other errors, and tiles the polygon misses, give NO_TILE.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

internal class NasaGibsMaskedTileProvider(
    private val client: OkHttpClient,
    polygon: List<LatLng>,
    private val date: String?,
    private val layerName: String,
    private val extension: String
) : TileProvider {

    /**
     * The points are copied, so later changes to the caller's list do not reach the tiles.
     */
    private val polygon = ArrayList(polygon)
    private val sourceCache = LimitedCache(220)
    private val maskedCache = LimitedCache(220)

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        // Fewer than three points cannot enclose an area.
        if (zoom !in 0..MAX_RENDERED_ZOOM || polygon.size < 3) return TileProvider.NO_TILE

        val key = "$date/$zoom/$x/$y"
        maskedCache[key]?.let { cached -> return Tile(TILE_SIZE, TILE_SIZE, cached) }

        return try {
            val mask = maskPath(x, y, zoom) ?: return TileProvider.NO_TILE
            // At zoom 11, scale is 4, so tile x 10 crops from parent x 2 at zoom 9, starting at
            // pixel 128 in 64-pixel cells.
            val sourceBytes = (if (zoom <= MAX_NATIVE_ZOOM) fetchSourceTile(x, y, zoom) else resampledSourceTile(x, y, zoom))
                ?: return TileProvider.NO_TILE
            val maskedBytes = applyMask(sourceBytes, mask) ?: return TileProvider.NO_TILE

            maskedCache[key] = maskedBytes
            Tile(TILE_SIZE, TILE_SIZE, maskedBytes)
        } catch (_: IOException) {
            // A null tile tells the map the tile is unavailable for now, so it asks again later.
            null
        } catch (_: Exception) {
            TileProvider.NO_TILE
        }
    }

    private fun fetchSourceTile(x: Int, y: Int, zoom: Int): ByteArray? {
        val cacheKey = "$date/$zoom/$x/$y"
        sourceCache[cacheKey]?.let { return it }

        val bounds = tileBounds(x, y, zoom)
        // No request is made when the tile's bounds do not intersect the polygon's bounds.
        if (!boundsFor(polygon).intersects(bounds)) return null

        // With no date, the URL skips that path segment.
        val dateSegment = date?.let { "${UriEncoder.encode(it)}/" }.orEmpty()
        val url = "${NasaGibsNdviService.baseUrl}$layerName/default/$dateSegment$MATRIX_SET/$zoom/$y/$x.$extension"
        return client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            val contentType = response.header("content-type").orEmpty()
            if (!response.isSuccessful || !contentType.startsWith("image/")) return null
            val bytes = response.body?.bytes() ?: return null
            // Replies under 120 bytes are treated as having no image and are not cached.
            if (bytes.size < 120) return null

            sourceCache[cacheKey] = bytes
            bytes
        }
    }

    private fun resampledSourceTile(x: Int, y: Int, zoom: Int): ByteArray? {
        val zoomDelta = zoom - MAX_NATIVE_ZOOM
        val scale = 1 shl zoomDelta
        val parent = fetchSourceTile(x / scale, y / scale, MAX_NATIVE_ZOOM) ?: return null
        val cellSize = TILE_SIZE.toFloat() / scale
        val left = (x % scale) * cellSize
        val top = (y % scale) * cellSize
        return cropAndScale(parent, RectF(left, top, left + cellSize, top + cellSize))
    }

    private fun maskPath(x: Int, y: Int, zoom: Int): Path? {
        // The tile's top-left corner in global pixels, subtracted from each point so the path is
        // drawn in the tile's own 0 to 256 space.
        val tileLeft = x * TILE_SIZE.toDouble()
        val tileTop = y * TILE_SIZE.toDouble()
        val points = polygon.map { latLng ->
            val pixel = toGlobalPixel(latLng, zoom, TILE_SIZE)
            PointF((pixel.x - tileLeft).toFloat(), (pixel.y - tileTop).toFloat())
        }
        val minX = points.minOf { it.x }
        val maxX = points.maxOf { it.x }
        val minY = points.minOf { it.y }
        val maxY = points.maxOf { it.y }
        // Polygon lies entirely outside this tile
        if (maxX < 0f || minX > TILE_SIZE || maxY < 0f || minY > TILE_SIZE) return null

        return Path().apply {
            moveTo(points.first().x, points.first().y)
            points.drop(1).forEach { lineTo(it.x, it.y) }
            close()
        }
    }

    companion object {
        private const val TILE_SIZE = 256
        private const val MAX_NATIVE_ZOOM = 9
        private const val MAX_RENDERED_ZOOM = 22
        private const val MATRIX_SET = "GoogleMapsCompatible_Level9"
    }
}
