// Stand-in for the Places SDK Place: a place with the fields fetched for it (here its position).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { LAT_LNG }

    private final LatLng latLng;

    private Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public static Place newInstance(LatLng latLng) {
        return new Place(latLng);
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
