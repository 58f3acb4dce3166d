/*
 * Shows one point's coordinate in one of four notations picked from a bottom sheet menu, writing a
 * title and the formatted value into the detail sheet's two text views. The point sits in a
 * Ref.ObjectRef, so the creator of the listener can swap it later and each click formats whatever
 * point is current then. Positions outside 0 to 3 change nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref

class DetailDataMenuListener (private val activity: MainActivity
                              , private val latLng : Ref.ObjectRef<LatLng>)
    :BottomSheetMenu.SelectListener {
    /**
     * Only the position picks the notation; the clicked menu model is never read.
     */
    override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, i: Int) {
        when (i) {
            0 -> {
                activity.contentMain.contentDataDetailBottomSheet.coordinateTitleTV.text = "GEO"
                // Safe calls make a null point show as "null null" instead of failing; branches 1
                // to 3 use !! and throw on a null point.
                activity.contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                    "${latLng.element?.latitude} ${latLng.element?.longitude}"
            }
            1 -> {
                activity.contentMain.contentDataDetailBottomSheet.coordinateTitleTV.text = "UTM"
                activity.contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                    UTMCoordinateFormatter.format(activity , latLng.element!!.latitude ,latLng.element!!.longitude)
            }
            2 -> {
                activity.contentMain.contentDataDetailBottomSheet.coordinateTitleTV.text =  "MGRS"
                val converter = GeoCoordinateConverter()
                val mgrsModel =
                    converter.latLon2MGRSModel(latLng.element!!.latitude, latLng.element!!.longitude)
                // The zone value and digraphN are joined with no gap, then digraph, easting and
                // northing follow, each set off by a space.
                activity.contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                    "${mgrsModel.longitudeZoneValue}${mgrsModel.digraphN} " +
                            "${mgrsModel.digraph} ${mgrsModel.eastingValue} ${mgrsModel.northingValue}"
            }
            3 -> {
                activity.contentMain.contentDataDetailBottomSheet.coordinateTitleTV.text =  "Geohash"
                val hash =  GeoFireUtils.getGeoHashForLocation(
                    GeoLocation(latLng.element!!.latitude,latLng.element!!.longitude))
                activity.contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                    hash
            }
        }
    }
}
