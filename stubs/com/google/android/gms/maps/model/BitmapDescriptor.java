// Stand-in for the Google Maps SDK (play-services-maps) BitmapDescriptor: an image for markers and ground overlays, loaded when first drawn.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

public final class BitmapDescriptor {
    interface Source {
        Bitmap load(Context context);
    }

    private final Source source;
    private Bitmap bitmap;

    BitmapDescriptor(Source source) {
        this.source = source;
    }

    synchronized Bitmap bitmap(Context context) {
        if (bitmap == null) bitmap = source.load(context);
        return bitmap;
    }
}
