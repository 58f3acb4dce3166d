/*
 * Saves the length unit chosen in the dialog, then rewrites the length text. The stored markType
 * and points are passed unchanged to calculateLength, which produces the displayed string.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength

class UnitLengthClickListener(
    private val social: DataMapViewSocial,
    private val markType: String,
    private val latLngs: ArrayList<LatLng>
): DialogChangeUnitLength.ButtonClickListener {
    override fun onClick(data: String?) {
        social.setSettingUnitLength(social, data)
        social.binding.contentData.apply {
            lengthDetailTV.text =
                social.calculateLength(social, markType, latLngs)
        }
    }
}
