/*
 * Turns latitude and longitude into UTM text and zone labels, with the suffix style kept in the
 * "setting" shared preferences under "utmZoneFormat". format calls convert, which range-checks the
 * input, takes zone, easting and northing from GeoCoordinateConverter and computes the band
 * itself; zoneDesignator then builds the label. The Context overloads only read the stored style
 * and delegate. Bad input gives null or "-".
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert

import android.content.Context

object UTMCoordinateFormatter {
    private const val PREFERENCES_NAME = "setting"
    private const val FORMAT_KEY = "utmZoneFormat"
    /**
     * Twenty band letters, index i covering latitudes from -80 + 8i.
     */
    private const val LATITUDE_BANDS = "CDEFGHJKLMNPQRSTUVWX"

    fun getFormat(context: Context): UTMZoneFormat {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // A missing or unknown stored value falls back to HEMISPHERE through fromPreference.
        return UTMZoneFormat.fromPreference(preferences.getString(FORMAT_KEY, null))
    }

    fun setFormat(context: Context, format: UTMZoneFormat) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(FORMAT_KEY, format.preferenceValue)
            .apply()
    }

    fun format(context: Context, latitude: Double, longitude: Double): String {
        return format(latitude, longitude, getFormat(context))
    }

    fun format(latitude: Double, longitude: Double, format: UTMZoneFormat): String {
        // Output is zone label, easting and northing separated by single spaces, or "-" when
        // convert rejects the input.
        val coordinates = convert(latitude, longitude) ?: return "-"
        return "${zoneDesignator(latitude, coordinates.zone, format)} " +
            "${coordinates.easting} ${coordinates.northing}"
    }

    fun convert(latitude: Double, longitude: Double): UTMCoordinateParts? {
        // Rejects NaN or infinite values, latitudes outside UTM's -80..84 span, and longitudes
        // outside the half-open range [-180, 180), so 180 itself is refused.
        if (!latitude.isFinite() || !longitude.isFinite() || latitude !in -80.0..84.0 || longitude < -180.0 || longitude >= 180.0) {
            return null
        }

        return try {
            val utm = GeoCoordinateConverter().latLon2UTMModel(latitude, longitude)
            val latitudeBand = latitudeBand(latitude) ?: return null
            UTMCoordinateParts(
                zone = utm.longitudeZoneValue,
                latitudeBand = latitudeBand,
                easting = utm.eastingValue,
                northing = utm.northingValue
            )
        } catch (_: IllegalArgumentException) {
            null
        }
    }

    fun zoneDesignator(context: Context, latitude: Double, zone: Int): String {
        return zoneDesignator(latitude, zone, getFormat(context))
    }

    fun zoneDesignator(latitude: Double, zone: Int, format: UTMZoneFormat): String {
        if (!latitude.isFinite() || latitude !in -80.0..84.0 || zone !in 1..60) return "-"

        val suffix = when (format) {
            // The equator, latitude 0.0, counts as northern.
            UTMZoneFormat.HEMISPHERE -> if (latitude >= 0.0) "N" else "S"
            UTMZoneFormat.LATITUDE_BAND -> latitudeBand(latitude) ?: return "-"
        }
        return "$zone$suffix"
    }

    fun latitudeBand(latitude: Double): String? {
        if (!latitude.isFinite() || latitude !in -80.0..84.0) return null
        // Bands are 8 degrees wide; the last band (X) is extended up to 84 degrees.
        val index = ((latitude + 80.0) / 8.0).toInt().coerceIn(0, LATITUDE_BANDS.lastIndex)
        return LATITUDE_BANDS[index].toString()
    }
}
