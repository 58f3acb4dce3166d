// Stand-in for the Google Maps SDK (play-services-maps) LatLng: a point in degrees, latitude clamped, longitude wrapped.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.longitude = -180.0 <= longitude && longitude < 180.0
                ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(latitude), b = Double.doubleToLongBits(longitude);
        return 31 * (31 + (int) (a ^ (a >>> 32))) + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
