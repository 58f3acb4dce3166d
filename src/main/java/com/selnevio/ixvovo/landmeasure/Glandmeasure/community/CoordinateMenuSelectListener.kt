/*
 * Fills the coordinate title and detail views of a DataMapViewSocial screen in the format picked
 * from a bottom sheet menu. Index 0 shows raw latitude and longitude, index 1 shows UTM through
 * UTMCoordinateFormatter, and index 2 builds MGRS text from the model fields of
 * GeoCoordinateConverter. Any other index changes nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

class CoordinateMenuSelectListener(
    private val social: DataMapViewSocial,
    private val latLng: LatLng?
): BottomSheetMenu.SelectListener {
    override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
        when (position) {
            0 -> {
                social.binding.contentData.coordinateTitleTV.text = "GEO"
                // With a null latLng this shows the text "null null".
                social.binding.contentData.coordinateDetailTV.text ="${latLng?.latitude} ${latLng?.longitude}"
            }
            1 -> {
                social.binding.contentData.coordinateTitleTV.text = "UTM"
                social.binding.contentData.coordinateDetailTV.text =
                    UTMCoordinateFormatter.format(
                        social,
                        latLng?.latitude!!,
                        latLng.longitude
                    )
            }
            2 -> {
                social.binding.contentData.coordinateTitleTV.text = "MGRS"
                val geoConverter = GeoCoordinateConverter()
                val getMGRSModel = geoConverter.latLon2MGRSModel(
                    latLng?.latitude!!,
                    latLng.longitude
                )
                // The text joins the zone value and digraphN without a space, then adds the
                // digraph, easting and northing separated by spaces.
                social.binding.contentData.coordinateDetailTV.text =
                    "${getMGRSModel.longitudeZoneValue}${getMGRSModel.digraphN} ${getMGRSModel.digraph} ${getMGRSModel.eastingValue} ${getMGRSModel.northingValue}"
            }
        }
    }
}
