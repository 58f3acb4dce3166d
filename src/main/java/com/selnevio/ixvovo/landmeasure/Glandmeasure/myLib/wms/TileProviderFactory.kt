package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.wms

import android.content.Context
import com.google.android.gms.maps.model.TileProvider
import com.google.android.gms.maps.model.Tile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyApplication
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Builds tile providers for map layers: WMS GetMap requests in Web Mercator (EPSG:3857) and XYZ
 * tile templates with {x}, {y} and {z}. A WMS layer without a layer name takes the layer name and
 * extra view parameters that the application holds (set by the parcel lookup).
 */
class TileProviderFactory {

    fun getTileProviderWMS(baseApi: String?, layerName: String?, style: String?, context: Context?): TileProvider {
        val app = context?.applicationContext as? MyApplication
        val fromApp = layerName.isNullOrBlank()
        val base = baseApi.orEmpty().let {
            when {
                !it.contains("?") -> "$it?"
                it.endsWith("?") || it.endsWith("&") -> it
                else -> "$it&"
            }
        }
        return object : UrlTiles() {
            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                // Read for each tile: the parcel lookup sets them after the layer is added.
                val layer = if (fromApp) app?.layerName.orEmpty() else layerName.orEmpty()
                val extra = if (fromApp) app?.paraMore.orEmpty() else ""
                val tiles = 1 shl zoom
                val size = 2 * ORIGIN / tiles
                val minX = -ORIGIN + x * size
                val maxY = ORIGIN - y * size
                val bbox = String.format(Locale.US, "%f,%f,%f,%f", minX, maxY - size, minX + size, maxY)
                return try {
                    URL(base + "service=WMS&version=1.1.1&request=GetMap&layers=" + layer +
                            "&styles=" + style.orEmpty() + "&bbox=" + bbox + "&width=" + TILE_SIZE +
                            "&height=" + TILE_SIZE + "&srs=EPSG:3857&format=image/png&transparent=true" + extra)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun getTileProviderTile(url: String): TileProvider {
        return object : UrlTiles() {
            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                return try {
                    URL(url.replace("{x}", x.toString()).replace("{y}", y.toString()).replace("{z}", zoom.toString()))
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    /**
     * Downloads each tile from the URL that getTileUrl gives; a network failure is asked again
     * later, any other failed download is no tile.
     */
    private abstract class UrlTiles : TileProvider {
        abstract fun getTileUrl(x: Int, y: Int, zoom: Int): URL?

        override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
            val url = getTileUrl(x, y, zoom) ?: return TileProvider.NO_TILE
            return try {
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) return TileProvider.NO_TILE
                    val bytes = connection.inputStream.use { it.readBytes() }
                    if (bytes.isEmpty()) TileProvider.NO_TILE else Tile(TILE_SIZE, TILE_SIZE, bytes)
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                // A null tile tells the map the tile is unavailable for now, so it asks again later.
                null
            } catch (e: Exception) {
                TileProvider.NO_TILE
            }
        }
    }

    companion object {
        const val TILE_SIZE = 256
        /** Half the width of the Web Mercator world in metres. */
        const val ORIGIN = 20037508.34278925
    }
}
