// Stand-in for the Google Maps SDK (play-services-maps) GroundOverlay: an image on the map that keeps its state and can be removed.
package com.google.android.gms.maps.model;

import android.content.Context;

public final class GroundOverlay {
    private final ShapeHost host;
    final BitmapDescriptor image;
    final LatLng location;
    final float width, height;
    final LatLngBounds bounds;
    float bearing, zIndex, transparency;
    boolean visible;

    public GroundOverlay(ShapeHost host, GroundOverlayOptions o) {
        if (o.image == null) throw new IllegalArgumentException("Options doesn't specify an image");
        if (o.bounds == null && o.location == null) throw new IllegalArgumentException("Options doesn't specify a position");
        this.host = host;
        image = o.image;
        location = o.location;
        width = o.width;
        height = o.height;
        bounds = o.bounds;
        bearing = o.bearing;
        zIndex = o.zIndex;
        transparency = o.transparency;
        visible = o.visible;
    }

    /** The bounds this overlay covers (from its centre and size in metres when it has no bounds). */
    LatLngBounds area(Context context) {
        if (bounds != null) return bounds;
        float h = height;
        if (h < 0) {
            android.graphics.Bitmap b = image.bitmap(context);
            h = b == null ? width : width * b.getHeight() / Math.max(1, b.getWidth());
        }
        double dLat = Math.toDegrees(h / 2.0 / 6371009.0);
        double dLng = Math.toDegrees(width / 2.0 / (6371009.0 * Math.cos(Math.toRadians(location.latitude))));
        return new LatLngBounds(new LatLng(location.latitude - dLat, location.longitude - dLng),
                new LatLng(location.latitude + dLat, location.longitude + dLng));
    }

    public float getBearing() {
        return bearing;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.shapeChanged();
    }

    public float getTransparency() {
        return transparency;
    }

    public void remove() {
        host.shapeRemoved(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.shapeChanged();
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        host.shapeChanged();
    }
}
