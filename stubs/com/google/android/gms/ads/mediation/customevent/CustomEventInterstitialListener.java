// Stand-in for play-services-ads CustomEventInterstitialListener.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener extends CustomEventListener {}
