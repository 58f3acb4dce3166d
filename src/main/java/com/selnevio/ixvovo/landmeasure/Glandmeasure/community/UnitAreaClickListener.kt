/*
 * Saves the area unit chosen in the dialog, then rebuilds the area text. SphericalUtil.computeArea
 * gives the polygon area of latLngs in square meters, and calculateArea turns that value into the
 * displayed string.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea

class UnitAreaClickListener(
    private val social: DataMapViewSocial,
    private val latLngs: ArrayList<LatLng>
): DialogChangeUnitArea.ButtonClickListener {
    override fun onClick(data: String?) {
        social.setSettingUnitArea(social, data)
        social.binding.contentData.apply {
            areaSizeDetailTV.text =
                social.calculateArea(social, SphericalUtil.computeArea(latLngs))
        }
    }
}
