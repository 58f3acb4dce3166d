/*
 * Draws Google Maps markers for clustered MarkerItem objects. A single item shows its own icon and
 * title, and a cluster shows a bitmap built from an inflated layout that holds the item count.
 * Creating an instance is enough to attach it, because the constructor registers it as the cluster
 * manager's renderer. For a cluster icon, the path runs from onBeforeClusterRendered to
 * getClusterIcon to createStoreMarkerCenterLabel, which inflates a view, sets its text, measures
 * it, lays it out and draws it onto a bitmap.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.marker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class ClusterRenderer(
    private val activity: Activity,
    map: GoogleMap?,
    clusterManager: ClusterManager<MarkerItem>,
) : DefaultClusterRenderer<MarkerItem>(activity, map, clusterManager) {

    init {
        // Assigning the renderer here means the manager calls the hooks below as soon as the
        // object is constructed.
        clusterManager.renderer = this
    }

    override fun onBeforeClusterItemRendered(
        markerItem: MarkerItem,
        markerOptions: MarkerOptions,
    ) {
        // An item with no icon keeps the default marker icon from MarkerOptions.
        markerItem.icon?.let { markerOptions.icon(it) }
        markerOptions.visible(true)
    }

    override fun onClusterUpdated(
        cluster: Cluster<MarkerItem>,
        marker: Marker,
    ) {
    }

    override fun onClusterItemUpdated(
        markerItem: MarkerItem,
        marker: Marker,
    ) {
        // This runs for a marker already on the map, so a changed icon or title reaches that
        // marker without creating a new one.
        marker.setIcon(markerItem.icon)
        marker.setTitle(markerItem.title)
    }

    override fun onBeforeClusterRendered(
        cluster: Cluster<MarkerItem>,
        markerOptions: MarkerOptions,
    ) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    /**
     * The label is the cluster size followed by the localized items string, so a cluster of 12
     * gives "12 " plus that string, and it always uses the stroke-group layout.
     */
    fun getClusterIcon(cluster: Cluster<MarkerItem>?): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(
            createStoreMarkerCenterLabel(
                stork = true,
                label = "${cluster!!.size} ${activity.getString(R.string.items)}",
            ),
        )

    fun createStoreMarkerCenterLabel(
        stork: Boolean,
        label: String,
    ): Bitmap {
        // Both layouts need a TextView with the id labelTV, because findViewById below depends on
        // it.
        val marker = if (stork) {
            activity.layoutInflater.inflate(R.layout.store_marker_center_label_layout_stroke_group, null)!!
        } else {
            activity.layoutInflater.inflate(R.layout.store_marker_center_label_layout, null)!!
        }

        val tv = marker.findViewById<TextView>(R.id.labelTV)
        tv.text = label

        // An UNSPECIFIED spec with size 0 lets the view take its natural size. Measure and layout
        // must come before createBitmap and draw, or the sizes stay zero and createBitmap throws.
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)

        val b = Bitmap.createBitmap(marker.measuredWidth, marker.measuredHeight, Bitmap.Config.ARGB_8888)
        marker.draw(Canvas(b))
        return b
    }
}
