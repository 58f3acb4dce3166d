/*
 * Opens the add/edit coordinate dialog for the point at index.element in the activity's latLngs,
 * in the notation picked from a bottom sheet menu (0 GEO, 1 UTM, 2 MGRS, 3 GeoHash). Each notation
 * gets its own listener, built on the activity. The index is read when the item is clicked, so the
 * caller may change it after building this listener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAddEditCoordinate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import kotlin.jvm.internal.Ref

class MarkDetailMenuListener (private val activity:MainActivity
                              , private val index: Ref.IntRef)
    :BottomSheetMenu.SelectListener {
    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position:Int) {
        when (position) {
            0 -> {
                DialogAddEditCoordinate.dialogAddEditDataGEO(activity , activity.latLngs,index.element, MarkDetailGeoListener(activity))
            }
            1 -> {
                DialogAddEditCoordinate.dialogAddEditDataUTM(activity , activity.latLngs,index.element, MarkDetailUtmListener(activity))
            }
            2 -> {
                DialogAddEditCoordinate.dialogAddEditDataMGRS(activity , activity.latLngs,index.element, MarkDetailMgrsListener(activity))
            }
            3 -> {
                DialogAddEditCoordinate.dialogAddEditDataGeoHash(activity , activity.latLngs,index.element, MarkDetailGeoHashListener(activity))
            }
        }
    }
}
