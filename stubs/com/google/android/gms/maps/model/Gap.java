// Stand-in for the Google Maps SDK (play-services-maps) Gap: a stroke pattern item left blank for the given length in pixels.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        this.length = Math.max(0f, length);
    }

    @Override
    float length(float strokeWidth) {
        return length;
    }
}
