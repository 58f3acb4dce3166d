// Stand-in for the Google Maps SDK (play-services-maps) Dash: a stroke pattern item drawn for the given length in pixels.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        this.length = Math.max(0f, length);
    }

    @Override
    float length(float strokeWidth) {
        return length;
    }
}
