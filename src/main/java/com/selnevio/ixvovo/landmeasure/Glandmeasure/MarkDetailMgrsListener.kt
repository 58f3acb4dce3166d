package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAddEditCoordinate
import com.google.android.gms.maps.model.LatLng

class MarkDetailMgrsListener(private val activity: MainActivity): DialogAddEditCoordinate.SelectListener {
    override fun onMyClick(m: ArrayList<LatLng>) {
        // The new points must be set before addHistory and refreshMap run.
        activity.latLngs = m
        activity.addHistory()
        activity.refreshMap()
    }

}
