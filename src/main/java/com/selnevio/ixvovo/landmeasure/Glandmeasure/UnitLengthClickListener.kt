/*
 * Applies a length unit picked in the unit dialog. It stores the choice, recomputes the length for
 * the held mark type and points, and rewrites the bottom sheet's length text.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.google.android.gms.maps.model.LatLng

class UnitLengthClickListener(private val activity: MainActivity, private val markType: String, private val latLngs: ArrayList<LatLng>): DialogChangeUnitLength.ButtonClickListener {
    override fun onClick(s: String?) {
        activity.setSettingUnitLength(activity, s)
        activity.contentMain.contentDataDetailBottomSheet.lengthDetailTV.text = activity.calculateLength(activity, markType, latLngs)
    }

}
