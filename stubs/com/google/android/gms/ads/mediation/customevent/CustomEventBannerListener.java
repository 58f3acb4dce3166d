// Stand-in for play-services-ads CustomEventBannerListener.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventBannerListener extends CustomEventListener {}
