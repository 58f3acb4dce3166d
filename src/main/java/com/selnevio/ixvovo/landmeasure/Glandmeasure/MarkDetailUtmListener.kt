package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAddEditCoordinate
import com.google.android.gms.maps.model.LatLng

class MarkDetailUtmListener(private val activity: MainActivity): DialogAddEditCoordinate.SelectListener {
    override fun onMyClick(m: ArrayList<LatLng>) {
        // Same order as the others: the points are set, then added to history, then the map
        // refreshes.
        activity.latLngs = m
        activity.addHistory()
        activity.refreshMap()
    }

}
