// Stand-in for the Google Maps SDK (play-services-maps) GroundOverlayOptions: an image laid on the map over given bounds.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    BitmapDescriptor image;
    LatLng location;
    float width = -1f, height = -1f;
    LatLngBounds bounds;
    float bearing, zIndex, transparency;
    boolean visible = true;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        if (image == null) throw new NullPointerException("imageDescriptor must not be null");
        this.image = image;
        return this;
    }

    /** Centred on location, width and height in metres (height &lt; 0: from the image's aspect ratio). */
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        if (bounds != null) throw new IllegalStateException("Position has already been set using positionFromBounds");
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        if (location != null) throw new IllegalStateException("Position has already been set using position");
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions bearing(float bearing) {
        this.bearing = ((bearing % 360f) + 360f) % 360f;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Any value is stored here, whereas the SDK's GroundOverlayOptions throws
     * IllegalArgumentException for a transparency outside 0 to 1.
     */
    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
