// Stand-in for the Google Maps SDK (play-services-maps) Dot: a stroke pattern item drawn as a dot as long as the stroke is wide.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    @Override
    float length(float strokeWidth) {
        return Math.max(1f, strokeWidth);
    }
}
