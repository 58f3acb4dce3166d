// Stand-in for play-services-ads MediationAdapter: life-cycle of a mediation adapter.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
    void onDestroy();

    void onPause();

    void onResume();
}
