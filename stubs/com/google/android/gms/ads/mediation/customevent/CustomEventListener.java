// Stand-in for play-services-ads CustomEventListener: what a custom event reports back.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventListener {
    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError error);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
