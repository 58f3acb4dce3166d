/*
 * Writes a list edited in a dialog into the held points list in place, so any other holder of that
 * list object sees it. Then it records history and redraws the map.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.google.android.gms.maps.model.LatLng

class MenuAdapterDataListener (private val latLngs: ArrayList<LatLng>,
                               private val activity : MainActivity)
    : SingleDataMenu.SelectListener {
    override fun onDataDialogChange(m: ArrayList<LatLng>) {
        latLngs.clear()
        for (latLng in m) {
            latLngs.add(latLng)
        }
        activity.addHistory()
        activity.refreshMap()
    }
}
