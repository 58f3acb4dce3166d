// Stand-in for the Google Maps SDK (play-services-maps) AdvancedMarkerOptions: the app adds none, but maps-utils' MarkerManager names it, so it must exist to load.
package com.google.android.gms.maps.model;

public class AdvancedMarkerOptions extends MarkerOptions {
}
