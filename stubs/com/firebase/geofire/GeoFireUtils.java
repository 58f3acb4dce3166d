// Stand-in for geofire GeoFireUtils: the geohash of a location.
package com.firebase.geofire;

import com.firebase.geofire.core.GeoHash;

public final class GeoFireUtils {
    private GeoFireUtils() {
    }

    /** The geohash of the location at the default precision (10 characters). */
    public static String getGeoHashForLocation(GeoLocation location) {
        return new GeoHash(location.latitude, location.longitude).getGeoHashString();
    }
}
