// Stand-in for the Google Maps SDK (play-services-maps) UiSettings: which gestures and map controls are on.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean scrollGestures = true, rotateGestures = true;
    private boolean compass = true, mapToolbar = true;

    UiSettings() {
    }

    /**
     * Sets only scroll and rotate here, whereas the SDK's setAllGesturesEnabled also sets zoom and
     * tilt gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbar;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
