// Stand-in for the Google Maps SDK (play-services-maps) Marker: a marker on the map that keeps its state and can be removed.
package com.google.android.gms.maps.model;

public final class Marker {
    private final ShapeHost host;
    LatLng position;
    String title, snippet;
    BitmapDescriptor icon;
    float anchorU, anchorV, infoWindowAnchorU, infoWindowAnchorV, alpha, rotation, zIndex;
    boolean flat, draggable, visible;
    private Object tag;

    public Marker(ShapeHost host, MarkerOptions o) {
        if (o.position == null) throw new IllegalArgumentException("Position must be specified for a marker");
        this.host = host;
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon != null ? o.icon : BitmapDescriptorFactory.defaultMarker(0f);
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        infoWindowAnchorU = o.infoWindowAnchorU;
        infoWindowAnchorV = o.infoWindowAnchorV;
        alpha = o.alpha;
        rotation = o.rotation;
        zIndex = o.zIndex;
        flat = o.flat;
        draggable = o.draggable;
        visible = o.visible;
    }


    public void remove() {
        host.shapeRemoved(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        position = latlng;
        host.shapeChanged();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.shapeChanged();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        host.shapeChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon != null ? icon : BitmapDescriptorFactory.defaultMarker(0f);
        host.shapeChanged();
    }




    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        host.shapeChanged();
    }


    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.shapeChanged();
    }

    public boolean isDraggable() {
        return draggable;
    }


    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible && host.infoWindowMarker() == this) host.setInfoWindowMarker(null);
        host.shapeChanged();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        if (visible) host.setInfoWindowMarker(this);
    }


    public boolean isInfoWindowShown() {
        return host.infoWindowMarker() == this;
    }
}
