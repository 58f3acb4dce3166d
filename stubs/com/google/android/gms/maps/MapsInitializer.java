// Stand-in for the Google Maps SDK (play-services-maps) MapsInitializer: nothing to set up here, so it reports success.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
        return ConnectionResult.SUCCESS;
    }
}
