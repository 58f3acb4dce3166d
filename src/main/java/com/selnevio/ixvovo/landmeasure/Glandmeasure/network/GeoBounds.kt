/*
 * An axis-aligned latitude/longitude box.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

internal data class GeoBounds(
    val west: Double,
    val south: Double,
    val east: Double,
    val north: Double
) {
    val latSpan: Double get() = north - south
    val lngSpan: Double get() = east - west
    /**
     * Edges are inclusive: boxes spanning west 0–10 and 10–20 intersect.
     */
    fun intersects(other: GeoBounds): Boolean {
        return west <= other.east && east >= other.west &&
                south <= other.north && north >= other.south
    }
}
