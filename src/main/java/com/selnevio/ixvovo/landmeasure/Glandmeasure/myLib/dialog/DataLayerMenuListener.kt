/*
 * Handles the choice made in a layer row's bottom-sheet menu, acting on the entry at the row's
 * position in dialogMapType.modelLayerSelectList. Indices 0 and 1 set or clear its isSelect flag,
 * 2 asks selectListener to zoom to it, 3 passes the layer held in m to the adapter's
 * dialogChangeInfo, and 4 removes its overlays and deletes it; any other index does nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType.ModelLayerSelect
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
import kotlin.jvm.internal.Ref

class DataLayerMenuListener(
    private val dialogMapType: DialogMapType,
    private val position: Int,
    private val adapter: DialogMapType.DataLayersAdapter,
    private val m: Ref.ObjectRef<ModelLayerSelect>
) : BottomSheetMenu.SelectListener {
    override fun onMyClick(mBottom: ModelMenuBottomSheet, index: Int) {
        when (index) {
            0 -> {
                dialogMapType.modelLayerSelectList[position].isSelect = true
                adapter.notifyDataSetChanged()
                // The adapter is refreshed first, then selectListener gets the same entry with its
                // new isSelect value.
                dialogMapType.selectListener.onConfigLayer(dialogMapType.modelLayerSelectList[position])
            }

            1 -> {
                dialogMapType.modelLayerSelectList[position].isSelect = false
                adapter.notifyDataSetChanged()
                dialogMapType.selectListener.onConfigLayer(dialogMapType.modelLayerSelectList[position])

            }

            2 -> {
                dialogMapType.selectListener.onZoom(dialogMapType.modelLayerSelectList[position])
            }

            3 -> {
                // m.element is read when the item is clicked, not when this listener is built, so
                // it reflects whatever the Ref holds at that moment.
                adapter.dialogChangeInfo(m.element, position)
            }

            4 -> {
                // Each overlay is removed only if set, and before the entry leaves the list,
                // because afterwards nothing here still refers to it.
                if (dialogMapType.modelLayerSelectList[position].tileOverlay != null) dialogMapType.modelLayerSelectList[position].tileOverlay!!.remove()
                if (dialogMapType.modelLayerSelectList[position].groundOverlay != null) dialogMapType.modelLayerSelectList[position].groundOverlay!!.remove()
                // position was fixed at construction; after this removal every later row shifts
                // down by one.
                dialogMapType.modelLayerSelectList.removeAt(position)
                adapter.notifyDataSetChanged()
            }

            else -> {}
        }
    }
}
