// Stand-in for the Google Maps SDK (play-services-maps) CameraUpdateFactory: camera moves to a point, a zoom, bounds, or by pixels.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((c, w, h, d) -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    /** Moves the camera by the given pixels on screen (right and down are positive). */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((c, w, h, d) -> {
            Point p = new Point(Math.round(w / 2f + xPixel), Math.round(h / 2f + yPixel));
            return new CameraPosition(new Projection(c, w, h, d).fromScreenLocation(p), c.zoom, c.tilt, c.bearing);
        });
    }

    /** The largest zoom that shows the bounds inside the map less the padding, north up, centred on them. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h, d) -> fit(bounds, w, h, padding, d));
    }

    /** As newLatLngBounds(bounds, padding) for a map of the given size in pixels. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, w, h, d) -> fit(bounds, width, height, padding, d));
    }

    private static CameraPosition fit(LatLngBounds bounds, int w, int h, int padding, float d) {
        double size = Projection.worldSize(0, d);
        double[] sw = Projection.world(bounds.southwest, size), ne = Projection.world(bounds.northeast, size);
        double dx = ne[0] - sw[0], dy = sw[1] - ne[1];
        if (dx < 0) dx += size;
        double scale = Math.min(Math.max(1, w - 2 * padding) / dx, Math.max(1, h - 2 * padding) / dy);
        float zoom = Double.isInfinite(scale) || Double.isNaN(scale) ? GoogleMap.MAX_ZOOM : (float) (Math.log(scale) / Math.log(2));
        LatLng center = Projection.fromWorld(sw[0] + dx / 2, ne[1] + dy / 2, size);
        return new CameraPosition(center, zoom, 0f, 0f);
    }
}
