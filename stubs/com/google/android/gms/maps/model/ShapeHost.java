// Stand-in internals for the Google Maps SDK (play-services-maps): the map that owns markers and shapes and redraws them.
package com.google.android.gms.maps.model;

public interface ShapeHost {
    void shapeChanged();

    void shapeRemoved(Object shape);

    Marker infoWindowMarker();

    void setInfoWindowMarker(Marker marker);
}
