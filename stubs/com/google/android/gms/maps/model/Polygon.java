// Stand-in for the Google Maps SDK (play-services-maps) Polygon: a polygon on the map that keeps its state and can be removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final ShapeHost host;
    List<LatLng> points;
    final List<List<LatLng>> holes;
    float strokeWidth, zIndex;
    int strokeColor, fillColor, strokeJointType;
    List<PatternItem> strokePattern;
    boolean visible, clickable;
    private Object tag;

    public Polygon(ShapeHost host, PolygonOptions o) {
        this.host = host;
        points = new ArrayList<>(o.points);
        holes = new ArrayList<>(o.holes);
        strokeWidth = o.strokeWidth;
        zIndex = o.zIndex;
        strokeColor = o.strokeColor;
        fillColor = o.fillColor;
        strokeJointType = o.strokeJointType;
        strokePattern = o.strokePattern;
        visible = o.visible;
        clickable = o.clickable;
    }


    public void remove() {
        host.shapeRemoved(this);
    }

    /** The outline as a closed ring: the first vertex is repeated at the end, as the SDK gives it. */
    public List<LatLng> getPoints() {
        List<LatLng> ring = new ArrayList<>(points);
        if (!ring.isEmpty() && !ring.get(0).equals(ring.get(ring.size() - 1))) ring.add(ring.get(0));
        return ring;
    }


    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        host.shapeChanged();
    }








    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.shapeChanged();
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
        host.shapeChanged();
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
