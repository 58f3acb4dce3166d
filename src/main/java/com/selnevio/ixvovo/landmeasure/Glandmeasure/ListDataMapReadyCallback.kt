/*
 * Takes the map handed over by the Maps SDK, stores it in listData.mMap and reads it back from
 * there for every later step. Whatever listData held in mMap is therefore replaced each time a
 * preview becomes ready. The entry is found by its position in modelShowList. Its markType picks
 * which listData draw helper runs, and centerCamera then receives the drawn points.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.collections.MarkerManager

// Renders a small preview map for a list item, then centers the camera on
// the item's geometry (or on all of its marker positions for marker items).
internal class ListDataMapReadyCallback(
    private val listData: ListData,
    private val position: Int,
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        listData.mMap = googleMap

        listData.mMap!!.uiSettings.isMapToolbarEnabled = false
        listData.mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        // Clears shapes and markers already on this map, so only this entry's drawing remains.
        listData.mMap!!.clear()

        // The entry at position must be a ModelDataForm, or the cast throws ClassCastException.
        val item = listData.modelShowList[position] as ListData.ModelDataForm
        // Copy the ModelDataForm fields into a plain ModelData for the draw* helpers.
        val model = ModelData().apply {
            id = item.id
            createDate = item.createDate
            updateDate = item.updateDate
            dataLatLng = item.dataLatLng
            name = item.name
            area = item.area
            length = item.length
            locationName = item.locationName
            detail = item.detail
            groupId = item.groupId
            markType = item.markType
            code = item.code
            radCosLat = item.radCosLat
            radSinLat = item.radSinLat
            radCosLng = item.radCosLng
            radSinLng = item.radSinLng
            latitudeCenter = item.latitudeCenter
            longitudeCenter = item.longitudeCenter
            symbol = item.symbol
        }

        // Length entries become a polyline, area entries a polygon, and any other markType is
        // drawn as markers.
        when (item.markType) {
            listData.MARK_TYPE_LENGTH -> {
                val poly = listData.drawPolyLine(model)
                listData.centerCamera(listData.mMap!!, poly.points as ArrayList<LatLng>)
            }
            listData.MARK_TYPE_AREA -> {
                val polygon = listData.drawPolygon(model)
                listData.centerCamera(listData.mMap!!, polygon.points as ArrayList<LatLng>)
            }
            else -> {
                // If drawMarker returns null or draws no markers, points stays empty and
                // centerCamera gets an empty list.
                val points = arrayListOf<LatLng>()
                val collection = MarkerManager(listData.mMap).newCollection()
                val markerData = listData.drawMarker(model, collection)
                markerData?.markers?.forEach { points.add(it.position) }
                listData.centerCamera(listData.mMap!!, points)
            }
        }
    }
}
