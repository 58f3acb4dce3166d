package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

/** A point in global Web Mercator pixel space at one zoom level (x to the east, y to the south). */
data class PixelPoint(val x: Double, val y: Double)
