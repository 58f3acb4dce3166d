/*
 * Lets the user choose a marker symbol and returns it to the caller. Tapping a grid cell turns the
 * drawable at that position into a bitmap. The gallery button first asks for storage permission,
 * then starts a pick intent whose answer is decoded and scaled in onActivityResult. Both paths end
 * in returnSymbol, which encodes the bitmap, sets RESULT_OK and finishes. The adapter and the
 * click handler index the same symbols array, so grid positions and returned icons stay in step.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivitySelectSymbolBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.CustomGridviewSymbolBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission

/**
 * Picks the symbol drawn on a point measure: one of the marker icons, or a picture from the
 * gallery ("create image symbol"). The chosen symbol goes back as PNG bytes in the "Symbol" extra.
 */
class SelectSymbol : BaseActivity() {
    private lateinit var binding: ActivitySelectSymbolBinding
    /**
     * The order here fixes the grid positions; adding an icon puts it in the grid and makes it
     * selectable at once.
     */
    private val symbols = intArrayOf(
        R.drawable.ic_point_red, R.drawable.ic_point_black, R.drawable.ic_marker_red, R.drawable.ic_marker_black,
        R.drawable.ic_map_marker, R.drawable.ic_blue_marker, R.drawable.ic_oak_tree_green
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectSymbolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backLL.setOnClickListener { finish() }
        binding.listGV.adapter = SymbolAdapter()
        binding.listGV.setOnItemClickListener { _, _, position, _ -> returnSymbol(getBitmap(symbols[position])) }
        binding.createImageSymCh.setOnClickListener {
            Permission.storage(this, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        // The picked image comes back through onActivityResult under
                        // RC_UPLOAD_FILE.
                        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RC_UPLOAD_FILE)
                    } else {
                        alertBase(this@SelectSymbol, getString(R.string.alert), getString(R.string.alert_permission))
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a missing uri does nothing, and the activity
        // stays open.
        if (requestCode == RC_UPLOAD_FILE && resultCode == RESULT_OK && uri != null) {
            // use closes the stream; a null stream or data that is not an image leaves bitmap
            // null.
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
                return
            }
            // A symbol is a small map icon: the picture is scaled so its longer side is SYMBOL_SIZE.
            val scale = SYMBOL_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height)
            // maxOf(1, ...) keeps each side at least one pixel, e.g. 1000x5 scales to 96x0.48 and
            // becomes 96x1.
            returnSymbol(Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true))
        }
    }

    private fun returnSymbol(bitmap: Bitmap) {
        // The caller reads the PNG bytes from the "Symbol" extra.
        setResult(RESULT_OK, Intent().putExtra("Symbol", bitmapToByteArray(bitmap)))
        finish()
    }

    private inner class SymbolAdapter : BaseAdapter() {
        override fun getCount(): Int = symbols.size
        override fun getItem(position: Int): Any = symbols[position]
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled cell is rebound rather than inflated again; lockRL is hidden on every
            // cell, so a reused view never shows it.
            val item = if (convertView == null) CustomGridviewSymbolBinding.inflate(layoutInflater, parent, false)
            else CustomGridviewSymbolBinding.bind(convertView)
            item.iconIV.setImageResource(symbols[position])
            item.lockRL.visibility = View.GONE
            return item.root
        }
    }

    companion object {
        /**
         * Length in pixels of the longer side of a gallery symbol.
         */
        private const val SYMBOL_SIZE = 96
    }
}
