// Stand-in for the Google Maps SDK (play-services-maps) Projection: Web Mercator between screen pixels and LatLng for the camera and view size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize, centerX, centerY, sin, cos;
    private final double[] target;
    private final int width, height;

    /**
     * The camera's tilt is never read, so points are placed as if seen straight down, unlike the
     * SDK, where a tilted camera gives a perspective view and a visible region whose far corners
     * spread wider than its near ones.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.width = width;
        this.height = height;
        worldSize = worldSize(camera.zoom, density);
        target = world(camera.target, worldSize);
        centerX = width / 2.0;
        centerY = height / 2.0;
        sin = Math.sin(Math.toRadians(camera.bearing));
        cos = Math.cos(Math.toRadians(camera.bearing));
    }

    /** Width in pixels of the whole world at this zoom: 256 dp at zoom 0, doubling with each level. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    static double[] world(LatLng l, double size) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(l.latitude))));
        return new double[]{(l.longitude + 180.0) / 360.0 * size, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size};
    }

    static LatLng fromWorld(double x, double y, double size) {
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, x / size * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng location) {
        double[] w = world(location, worldSize);
        double dx = w[0] - target[0], dy = w[1] - target[1];
        dx -= Math.rint(dx / worldSize) * worldSize; // the shorter way round the world
        return new Point((int) Math.round(centerX + dx * cos + dy * sin), (int) Math.round(centerY - dx * sin + dy * cos));
    }

    public LatLng fromScreenLocation(Point point) {
        double sx = point.x - centerX, sy = point.y - centerY;
        double dx = sx * cos - sy * sin, dy = sx * sin + sy * cos;
        return fromWorld(target[0] + dx, Math.max(0, Math.min(worldSize, target[1] + dy)), worldSize);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height)), nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0)), farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }
}
