/*
 * Handles a choice in the area-unit dialog. It stores the chosen unit on the GeoJSON screen, then
 * recomputes the shape's area and writes the formatted result into the detail bottom sheet.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

internal class DataMapViewImportGeoJsonAreaUnitListener(private val json: DataMapViewImportGeoJson, private val latLngs: ArrayList<LatLng>): DialogChangeUnitArea.ButtonClickListener {

    override fun onClick(str: String?) {
        json.setSettingUnitArea(json, str)
        // Fewer than three points give an area of 0.
        val area = SphericalUtil.computeArea(latLngs)//m2 (meter)
        json.binding.contentDataDetailBottomSheet.areaSizeDetailTV.text = json.calculateArea(json, area)
    }

}
