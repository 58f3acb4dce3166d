/*
 * Handles the choice made in the map-type bottom sheet for adding data layers. Indices 0, 1, 2 and
 * 4 construct DialogRecommendAddLayers, DialogWMSAddLayers, DialogXYZTilesAddLayers or
 * DialogMBTilesAddLayers with a callback. Each callback appends the returned layers to
 * dialogMapType.modelLayerSelectList, rebuilds the list view through setLayerAdapter, then passes
 * the whole list to selectListener.onAddLayer. Index 3 instead starts DataMapImageCustom for a
 * result under ADD_LAYER_IMAGE, so that result comes back through the activity rather than a
 * callback here.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Dialog
import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapImageCustom
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType.ModelLayerSelect
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet

class MapTypeMenuListener(private val dialogMapType: DialogMapType, private val dialog: Dialog) : BottomSheetMenu.SelectListener {
    override fun onMyClick(m: ModelMenuBottomSheet, index: Int) {
        when (index) {
            0 -> DialogRecommendAddLayers(dialogMapType.activity, object : DialogRecommendAddLayers.SelectListener {
                override fun onSelect(layers: ArrayList<ModelLayerSelect>) {
                    // Layers are appended in the order returned, after the existing ones; an empty
                    // list changes nothing but still rebuilds the adapter and calls onAddLayer.
                    for (select in layers) dialogMapType.modelLayerSelectList.add(select)
                    dialogMapType.setLayerAdapter()
                    // onAddLayer receives the full list, so the listener sees the earlier layers
                    // again along with the new ones.
                    dialogMapType.selectListener.onAddLayer(dialogMapType.modelLayerSelectList)
                }
            })

            1 -> DialogWMSAddLayers(dialogMapType.activity, object : DialogWMSAddLayers.SelectListener {
                override fun onSelect(layers: ArrayList<ModelLayerSelect>) {
                    for (select in layers) dialogMapType.modelLayerSelectList.add(select)
                    dialogMapType.setLayerAdapter()
                    dialogMapType.selectListener.onAddLayer(dialogMapType.modelLayerSelectList)
                }
            })

            2 ->
                DialogXYZTilesAddLayers(dialogMapType.activity, object : DialogXYZTilesAddLayers.SelectListener {
                    override fun onSelect(layers: ArrayList<ModelLayerSelect>) {
                        for (select in layers) dialogMapType.modelLayerSelectList.add(select)
                        dialogMapType.setLayerAdapter()
                        dialogMapType.selectListener.onAddLayer(dialogMapType.modelLayerSelectList)
                    }
                })

            3 -> {
                val intent = Intent(dialogMapType.activity, DataMapImageCustom::class.java)
                dialogMapType.activity.startActivityForResult(intent, dialogMapType.ADD_LAYER_IMAGE)
                // Only this branch dismisses the dialog; the other branches do not close it here.
                dialog.dismiss()
            }

            4 ->
                DialogMBTilesAddLayers(dialogMapType.activity, object : DialogMBTilesAddLayers.SelectListener {
                    override fun onSelect(layers: ArrayList<ModelLayerSelect>) {
                        for (select in layers) dialogMapType.modelLayerSelectList.add(select)
                        dialogMapType.setLayerAdapter()
                        dialogMapType.selectListener.onAddLayer(dialogMapType.modelLayerSelectList)
                    }
                })

            else -> {}
        }
    }
}
