package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.wms

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.ByteArrayOutputStream

/**
 * Redraws the tiles of another provider on a 256 x 256 transparent canvas and hands them on as
 * PNG, so a server answering in another size or format (e.g. JPEG) still gives map-sized tiles.
 */
class CanvasTileProvider(private val provider: TileProvider) : TileProvider {

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val tile = provider.getTile(x, y, zoom)
        val data = tile?.data ?: return tile
        val source = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return TileProvider.NO_TILE
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawBitmap(source, null, Rect(0, 0, SIZE, SIZE), Paint(Paint.FILTER_BITMAP_FLAG))
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        source.recycle()
        bitmap.recycle()
        return Tile(SIZE, SIZE, out.toByteArray())
    }

    companion object {
        private const val SIZE = 256
    }
}
