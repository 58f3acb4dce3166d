// Stand-in for play-services-ads MediationAdRequest: the request handed to a custom event.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {}
