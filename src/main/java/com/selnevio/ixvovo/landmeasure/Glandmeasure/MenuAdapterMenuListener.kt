/*
 * Routes a bottom sheet menu choice for one set of points: position 0 sends the activity's user
 * and the points to SingleDataMenu.glandMarkets, and position 1 sends the current language,
 * markType and points to publishSocial. Any other position does nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.android.gms.maps.model.LatLng

class MenuAdapterMenuListener (private val activity: MainActivity
                               , private val latLngs : ArrayList<LatLng>
                               , private val markType : String)
    : BottomSheetMenu.SelectListener {
    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position:Int) {
        when (position) {
            0 -> {
                SingleDataMenu.glandMarkets(activity,activity.user,latLngs)
            }
            1 -> {
                SingleDataMenu.publishSocial(activity,activity.currentLanguage.language,markType,latLngs)
            }
        }
    }
}
