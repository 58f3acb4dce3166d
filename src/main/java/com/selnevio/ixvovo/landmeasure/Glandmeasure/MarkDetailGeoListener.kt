package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAddEditCoordinate
import com.google.android.gms.maps.model.LatLng

class MarkDetailGeoListener(private val activity: MainActivity): DialogAddEditCoordinate.SelectListener {
    override fun onMyClick(m: ArrayList<LatLng>) {
        // The points are set, then recorded in history, then the map is redrawn.
        activity.latLngs = m
        activity.addHistory()
        activity.refreshMap()
    }

}
