// Stand-in for the Google Maps SDK (play-services-maps) LatLngBounds: a lat/lng rectangle that may cross the 180th meridian.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude
                && lngInside(southwest.longitude, northeast.longitude, point.longitude);
    }

    public LatLng getCenter() {
        double west = southwest.longitude, east = northeast.longitude;
        double lng = west <= east ? (west + east) / 2 : (west + east + 360) / 2;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, lng);
    }

    static boolean lngInside(double west, double east, double lng) {
        return west <= east ? west <= lng && lng <= east : lng >= west || lng <= east;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest)
                && northeast.equals(((LatLngBounds) o).northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN, east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!lngInside(west, east, lng)) {
                // Grow the side that needs the shorter way round.
                if ((west - lng + 360.0) % 360.0 < (lng - east + 360.0) % 360.0) west = lng;
                else east = lng;
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
