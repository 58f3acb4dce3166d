/*
 * Applies an area unit picked in the unit dialog. It stores the choice on the activity, recomputes
 * the polygon's spherical area from the held points and rewrites the bottom sheet's area text.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

class AreaUnitClickListener(private val activity: MainActivity, private val latLngs: ArrayList<LatLng>): DialogChangeUnitArea.ButtonClickListener {

    override fun onClick(s: String?) {
        activity.setSettingUnitArea(activity, s)
        val areaSize = SphericalUtil.computeArea(latLngs)
        activity.contentMain.contentDataDetailBottomSheet.areaSizeDetailTV.text = activity.calculateArea(activity, areaSize)
    }

}
