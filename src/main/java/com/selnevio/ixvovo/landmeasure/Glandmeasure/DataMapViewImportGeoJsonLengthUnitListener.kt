/*
 * Handles a choice in the length-unit dialog. It stores the unit, then rebuilds the length text
 * from the mark type and point list captured when this listener was created.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.google.android.gms.maps.model.LatLng

internal class DataMapViewImportGeoJsonLengthUnitListener(private val json: DataMapViewImportGeoJson, private val markType: String, private val latLngs: ArrayList<LatLng>): DialogChangeUnitLength.ButtonClickListener {

    override fun onClick(str: String?) {
        json.setSettingUnitLength(json, str)
        json.binding.contentDataDetailBottomSheet.lengthDetailTV.text = json.calculateLength(json, markType, latLngs)
    }

}
