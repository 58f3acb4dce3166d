/*
 * Holds a colour as integer channels and gives Euclidean distance between two colours, e.g.
 * (0,0,0) to (3,4,0) is 5.0.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

internal data class Rgb(val red: Int, val green: Int, val blue: Int) {
    fun distance(other: Rgb): Double {
        val red = red - other.red
        val green = green - other.green
        val blue = blue - other.blue
        return kotlin.math.sqrt((red * red + green * green + blue * blue).toDouble())
    }
}
