// Stand-in for the Google Maps SDK (play-services-maps) Polyline: a line on the map that keeps its state and can be removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final ShapeHost host;
    List<LatLng> points;
    float width, zIndex;
    int color;
    List<PatternItem> pattern;
    boolean visible, clickable;
    private Object tag;

    /**
     * Geodesic is not copied from the options, so segments stay straight on screen, unlike the
     * SDK, which draws them as geodesics when set.
     */
    public Polyline(ShapeHost host, PolylineOptions o) {
        this.host = host;
        points = new ArrayList<>(o.points);
        width = o.width;
        zIndex = o.zIndex;
        color = o.color;
        pattern = o.pattern;
        visible = o.visible;
        clickable = o.clickable;
    }


    public void remove() {
        host.shapeRemoved(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }


    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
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
