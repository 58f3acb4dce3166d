// Stand-in for the Google Maps SDK (play-services-maps) Circle: a circle on the map that keeps its state and can be removed.
package com.google.android.gms.maps.model;

public final class Circle {
    private final ShapeHost host;
    LatLng center;
    double radius;
    float strokeWidth, zIndex;
    int strokeColor, fillColor;
    boolean visible;

    public Circle(ShapeHost host, CircleOptions o) {
        if (o.center == null) throw new IllegalArgumentException("Center must be specified for a circle");
        this.host = host;
        center = o.center;
        radius = o.radius;
        strokeWidth = o.strokeWidth;
        zIndex = o.zIndex;
        strokeColor = o.strokeColor;
        fillColor = o.fillColor;
        visible = o.visible;
    }

    public void remove() {
        host.shapeRemoved(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.shapeChanged();
    }
}
