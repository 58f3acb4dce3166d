// Stand-in for the AdColony SDK entry point: configures nothing and fills no ad request.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    private AdColony() {}

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }

    /** No banner is served: the listener hears "not filled" for the zone on the main looper. */
    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestNotFilled(new AdColonyZone(zoneId)));
        return true;
    }
}
