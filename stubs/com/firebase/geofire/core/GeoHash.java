// Stand-in for geofire core.GeoHash: base-32 geohash encoding of a point, and the centre of a geohash cell.
package com.firebase.geofire.core;

import com.firebase.geofire.GeoLocation;

public final class GeoHash {
    public static final int DEFAULT_PRECISION = 10;
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private final String geoHash;

    public GeoHash(double latitude, double longitude) {
        this(latitude, longitude, DEFAULT_PRECISION);
    }

    /** Bits alternate longitude, latitude, each halving its range; five bits make one character. */
    public GeoHash(double latitude, double longitude, int precision) {
        if (precision < 1 || precision > 22) throw new IllegalArgumentException("Precision of GeoHash must be between 1 and 22");
        if (!GeoLocation.coordinatesValid(latitude, longitude)) {
            throw new IllegalArgumentException("Not valid location coordinates: [" + latitude + ", " + longitude + "]");
        }
        double[] lat = {-90, 90}, lng = {-180, 180};
        StringBuilder sb = new StringBuilder(precision);
        boolean even = true;
        for (int i = 0; i < precision; i++) {
            int value = 0;
            for (int bit = 0; bit < 5; bit++, even = !even) {
                double[] range = even ? lng : lat;
                double v = even ? longitude : latitude, mid = (range[0] + range[1]) / 2;
                value <<= 1;
                if (v > mid) {
                    value |= 1;
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
            }
            sb.append(BASE32.charAt(value));
        }
        geoHash = sb.toString();
    }

    public String getGeoHashString() {
        return geoHash;
    }

    /** The centre of the cell that the hash names; a character outside the geohash alphabet throws. */
    public static GeoLocation locationFromHash(String hash) {
        double[] lat = {-90, 90}, lng = {-180, 180};
        boolean even = true;
        for (char c : hash.toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) throw new IllegalArgumentException("Not a valid geoHash: " + hash);
            for (int bit = 4; bit >= 0; bit--, even = !even) {
                double[] range = even ? lng : lat;
                double mid = (range[0] + range[1]) / 2;
                if (((value >> bit) & 1) == 1) range[0] = mid;
                else range[1] = mid;
            }
        }
        return new GeoLocation((lat[0] + lat[1]) / 2, (lng[0] + lng[1]) / 2);
    }
}
