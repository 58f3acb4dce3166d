// Stand-in for the Google Maps SDK (play-services-maps) PatternItem: base of Dash, Dot and Gap in a stroke pattern.
package com.google.android.gms.maps.model;

public abstract class PatternItem {
    /** Length on screen of this item for a stroke of the given width. */
    abstract float length(float strokeWidth);
}
