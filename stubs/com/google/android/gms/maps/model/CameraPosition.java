// Stand-in for the Google Maps SDK (play-services-maps) CameraPosition: target, zoom, tilt and bearing of the map camera.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) throw new NullPointerException("camera target must not be null.");
        this.target = target;
        this.zoom = zoom;
        // Tilt outside 0 to 90 is clamped here, so 120 becomes 90, whereas the SDK's
        // CameraPosition rejects it with IllegalArgumentException.
        this.tilt = Math.max(0f, Math.min(90f, tilt));
        float b = bearing % 360f;
        this.bearing = b < 0 ? b + 360f : b;
    }

    public static Builder builder() {
        return new Builder();
    }


    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition c = (CameraPosition) o;
        return target.equals(c.target) && zoom == c.zoom && tilt == c.tilt && bearing == c.bearing;
    }

    @Override
    public int hashCode() {
        return ((target.hashCode() * 31 + Float.floatToIntBits(zoom)) * 31 + Float.floatToIntBits(tilt)) * 31
                + Float.floatToIntBits(bearing);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    public static final class Builder {
        private LatLng target;
        private float zoom, tilt, bearing;

        public Builder() {
        }

        public Builder(CameraPosition previous) {
            target = previous.target;
            zoom = previous.zoom;
            tilt = previous.tilt;
            bearing = previous.bearing;
        }

        public Builder target(LatLng location) {
            target = location;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }


        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
