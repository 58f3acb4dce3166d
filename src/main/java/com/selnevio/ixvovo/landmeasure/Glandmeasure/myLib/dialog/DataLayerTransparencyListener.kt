/*
 * Applies a layer row's seek bar to that layer's transparency when the user releases the thumb,
 * then updates the row's percent label, refreshes the adapter and reports the layer to
 * selectListener.onConfigLayer.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.widget.SeekBar

class DataLayerTransparencyListener(
    private val holder: DialogMapType.DataLayersAdapter.ViewHolder,
    private val dialogMapType: DialogMapType,
    private val adapter: DialogMapType.DataLayersAdapter
) : SeekBar.OnSeekBarChangeListener {
    /**
     * Empty: nothing changes while the thumb moves, so the layer is reported once per drag.
     */
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The row's current position, since a drag moves rows without binding them again
        val position = holder.adapterPosition
        // Progress 30 stores 0.7; the label below reverses this and shows 30%.
        dialogMapType.modelLayerSelectList[position].layerTransparency = 1f - 0.01f * seekBar!!.progress
        holder.percentTransparencyTV.setText(
            String.format(
                "%.0f",
                (1f - dialogMapType.modelLayerSelectList[position].layerTransparency) * 100
            )
                    + "%"
        )
        adapter.notifyDataSetChanged()
        dialogMapType.selectListener.onConfigLayer(dialogMapType.modelLayerSelectList[position])
    }
}
