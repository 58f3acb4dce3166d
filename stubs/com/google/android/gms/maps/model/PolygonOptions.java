// Stand-in for the Google Maps SDK (play-services-maps) PolygonOptions: the outline, holes and style of a polygon to add.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    final List<List<LatLng>> holes = new ArrayList<>();
    float strokeWidth = 10f, zIndex;
    int strokeColor = 0xff000000, fillColor, strokeJointType;
    List<PatternItem> strokePattern;
    boolean visible = true, geodesic, clickable;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions add(LatLng... points) {
        Collections.addAll(this.points, points);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng p : points) hole.add(p);
        holes.add(hole);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeJointType(int jointType) {
        strokeJointType = jointType;
        return this;
    }

    public PolygonOptions strokePattern(List<PatternItem> pattern) {
        strokePattern = pattern;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Only stored: Polygon does not copy it, and edges are drawn as straight screen lines either
     * way. The SDK instead draws each edge as a geodesic, the shortest path on the earth's
     * surface, when this is true.
     */
    public PolygonOptions geodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }


    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeJointType() {
        return strokeJointType;
    }

    public List<PatternItem> getStrokePattern() {
        return strokePattern;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public boolean isClickable() {
        return clickable;
    }
}
