/*
 * Stores the list passed to onChange as the activity's latLngs, keeping that same list object
 * instead of a copy.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.DataInfo
import com.google.android.gms.maps.model.LatLng

class MeasureInfoListener (private val activity:MainActivity) : DataInfo.SelectListener {
    override fun onChange(m: java.util.ArrayList<LatLng>) {
       activity.latLngs = m
    }
}
