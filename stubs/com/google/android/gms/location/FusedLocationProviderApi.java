// Stand-in for play-services-location FusedLocationProviderApi (stands before the served class): last location and updates through a GoogleApiClient.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FusedLocationProviderApi {
    Location getLastLocation(GoogleApiClient client);

    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);
}
