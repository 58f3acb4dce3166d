// Stand-in for play-services-ads InitializationStatus: the (empty) map of adapter states.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
