// Stand-in for play-services-ads InitializationStatus: what initialisation hands its listener (no adapter states here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
