/*
 * Serves map tiles fetched from a URL template with x, y and z filled in. Above maxNativeZoom, it
 * crops the matching part of a lower-zoom parent tile and enlarges it to 256 pixels. All downloads
 * go through one byte cache shared by every instance, capped at 8 MiB of tile data. A network
 * IOException travels up to getTile and becomes a null tile, so the map asks again later. Other
 * failures become NO_TILE.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.util.LruCache
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

 class MapHistoryTileProvider (
     private val urlTemplate: String,
     private val maxNativeZoom: Int = 16
 ) : TileProvider {

     override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
         if (urlTemplate.isBlank()) return TileProvider.NO_TILE
         return try {
             val bytes = if (zoom <= maxNativeZoom) {
                 getTileBytes(x = x, y = y, zoom = zoom)
             } else {
                 getCroppedTileBytes(x = x, y = y, zoom = zoom)
             }
             // A missing or empty download means there is no tile here, and the map is not told to
             // try again.
             if (bytes == null || bytes.isEmpty()) TileProvider.NO_TILE else Tile(TILE_SIZE, TILE_SIZE, bytes)
         } catch (e: IOException) {
             // A null tile tells the map the tile is unavailable for now, so it asks again later.
             null
         } catch (e: Exception) {
             Log.i("MapHistoryTile", "getTile error ${e}")
             TileProvider.NO_TILE
         }
     }

     private fun getCroppedTileBytes(x: Int, y: Int, zoom: Int): ByteArray? {
         val zoomDiff = zoom - maxNativeZoom
         // More than eight levels past native zoom, the parent tile is returned whole instead of
         // cropped. Shifting right by zoomDiff gives the parent index, for example x 5000 shr 10 =
         // 4.
         if (zoomDiff <= 0 || zoomDiff > 8) return getTileBytes(x = x shr zoomDiff.coerceAtLeast(0), y = y shr zoomDiff.coerceAtLeast(0), zoom = maxNativeZoom)

         // With native zoom 16 and zoom 18, scale is 4, so tile x 13 has parent x 3 and child
         // column 1.
         val scale = 1 shl zoomDiff
         val parentX = x / scale
         val parentY = y / scale
         val childX = x % scale
         val childY = y % scale
         val parentBytes = getTileBytes(x = parentX, y = parentY, zoom = maxNativeZoom) ?: return null
         // Bytes that cannot be decoded are passed on unchanged instead of being cropped.
         val source = BitmapFactory.decodeByteArray(parentBytes, 0, parentBytes.size) ?: return parentBytes

         return try {
             val cropWidth = (source.width / scale).coerceAtLeast(1)
             val cropHeight = (source.height / scale).coerceAtLeast(1)
             // coerceAtMost keeps the crop inside the bitmap when its width does not divide
             // evenly. At width 256 and scale 4, cropWidth is 64 and child 3 starts at 192.
             val left = (childX * cropWidth).coerceAtMost(source.width - cropWidth)
             val top = (childY * cropHeight).coerceAtMost(source.height - cropHeight)
             val cropped = Bitmap.createBitmap(source, left, top, cropWidth, cropHeight)
             val scaled = Bitmap.createScaledBitmap(cropped, TILE_SIZE, TILE_SIZE, false)
             val output = ByteArrayOutputStream()
             scaled.compress(Bitmap.CompressFormat.PNG, 100, output)
             // createScaledBitmap can return the same bitmap when the size already matches, so it
             // is recycled only once.
             if (scaled != cropped) scaled.recycle()
             cropped.recycle()
             output.toByteArray()
         } finally {
             source.recycle()
         }
     }

     private fun getTileBytes(x: Int, y: Int, zoom: Int): ByteArray? {
         val tileUrl = urlTemplate
             .replace("{x}", x.toString())
             .replace("{y}", y.toString())
             .replace("{z}", zoom.toString())
         // The template is part of the key, so providers with different templates can share the
         // static cache without collisions.
         val cacheKey = "$urlTemplate-$zoom-$x-$y"
         tileCache.get(cacheKey)?.let { return it }

         var connection: HttpURLConnection? = null
         return try {
             connection = (URL(tileUrl).openConnection() as HttpURLConnection).apply {
                 connectTimeout = 12_000
                 readTimeout = 12_000
                 setRequestProperty("User-Agent", "GLandMeasure Android")
                 connect()
             }
             // A non-200 reply gives null, and the finally block still disconnects.
             if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
             val bytes = connection.inputStream.use { input -> input.readBytes() }
             tileCache.put(cacheKey, bytes)
             bytes
         } catch (e: IOException) {
             // A network failure is passed on, so getTile asks for the tile again later.
             throw e
         } catch (e: Exception) {
             Log.i("MapHistoryTile", "fetch error ${e}")
             null
         } finally {
             connection?.disconnect()
         }
     }

     companion object {
         private const val TILE_SIZE = 256
         private val tileCache = object : LruCache<String, ByteArray>(8 * 1024 * 1024) {
             // Entries are measured in bytes, so the cache limit is 8 MiB of tile data, not a tile
             // count.
             override fun sizeOf(key: String, value: ByteArray): Int = value.size
         }
     }
 }
