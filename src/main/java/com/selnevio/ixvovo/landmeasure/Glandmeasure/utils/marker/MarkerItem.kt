package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.marker

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData

/**
 * One saved record on the clustered map: position and icon come from the marker options, the id
 * and title from the record.
 */
class MarkerItem(private val model: ModelData, private val options: MarkerOptions) : ClusterItem {

    val id: Long get() = model.id

    val icon: BitmapDescriptor? get() = options.icon

    override fun getPosition(): LatLng = options.position

    override fun getTitle(): String? = model.name

    override fun getSnippet(): String? = model.detail

    override fun getZIndex(): Float? = options.zIndex
}
