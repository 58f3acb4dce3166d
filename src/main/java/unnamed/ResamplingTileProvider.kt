/*
 * Serves map tiles by passing requests up to maxZoom straight to the wrapped provider, and above
 * it builds each tile by cropping the matching square of its ancestor tile at maxZoom and
 * stretching it to tileSize. Each call works only from its arguments and the constructor values.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream

class ResamplingTileProvider(
    private val tileProvider: TileProvider,
    private val maxZoom: Int,
    private val tileSize: Int
) : TileProvider {

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        if (zoom <= maxZoom) {
            return tileProvider.getTile(x, y, zoom)
        }

        // For high zoom, we find the parent tile at maxZoom and resample
        val zoomDiff = zoom - maxZoom
        // Tiles per axis under one parent; zoom 18 with maxZoom 16 gives zoomDiff 2 and scale 4.
        val scale = 1 shl zoomDiff
        
        // Integer division finds the ancestor; x = 13 at scale 4 maps to parent column 3.
        val parentX = x / scale
        val parentY = y / scale
        
        val parentTile = tileProvider.getTile(parentX, parentY, maxZoom) ?: return null
        
        // Decode parent tile
        val parentData = parentTile.data ?: return TileProvider.NO_TILE
        val parentBitmap = BitmapFactory.decodeByteArray(parentData, 0, parentData.size)
            ?: return TileProvider.NO_TILE
        
        // The remainder picks the square inside the parent, so x = 13 gives column 1.
        val subTileX = x % scale
        val subTileY = y % scale
        
        // Assumes the decoded parent is tileSize pixels wide; with 256 and scale 4 each square is
        // 64 px.
        val subSize = tileSize / scale
        val sourceRect = Rect(
            subTileX * subSize,
            subTileY * subSize,
            (subTileX + 1) * subSize,
            (subTileY + 1) * subSize
        )
        
        val destinationBitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(destinationBitmap)
        
        canvas.drawBitmap(
            parentBitmap,
            sourceRect,
            Rect(0, 0, tileSize, tileSize),
            null
        )
        
        val stream = ByteArrayOutputStream()
        destinationBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return Tile(tileSize, tileSize, stream.toByteArray())
    }
}
