// Stand-in for play-services-ads CustomEvent: life-cycle of a mediation custom event.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
    void onDestroy();

    void onPause();

    void onResume();
}
