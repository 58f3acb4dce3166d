package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

/**
 * Pairs a value t with a distance; private, so only this file sees it.
 */
private data class ColorProjection(val t: Double, val distance: Double)
