// Stand-in for play-services-ads MobileAds: initialisation that completes with no ad networks.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Initialisation starts nothing and only posts completion, with an adapterless status, to the main
 * looper.
 */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {};
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }
}
