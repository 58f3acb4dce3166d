package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAddEditCoordinate
import com.google.android.gms.maps.model.LatLng

class MarkDetailGeoHashListener(private val activity: MainActivity): DialogAddEditCoordinate.SelectListener {
    override fun onMyClick(m: ArrayList<LatLng>) {
        // The order matters: replace the points, record the history, then redraw the map.
        activity.latLngs = m
        activity.addHistory()
        activity.refreshMap()
    }

}
