// Stand-in for play-services-location LocationServices (stands before the served class): the fused location API handing on Android LocationManager fixes.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            }, new Api.ClientKey<>());

    public static final FusedLocationProviderApi FusedLocationApi = new Fused();

    private LocationServices() {
    }

    private static final class Fused implements FusedLocationProviderApi {
        /** One registration per listener: a new request for the same listener replaces the old one. */
        private final Map<LocationListener, Registration> registrations = new HashMap<>();

        private static LocationManager manager(GoogleApiClient client) {
            if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /** The newest last-known fix of the enabled providers, or null. */
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = manager(client);
            Location best = null;
            // This stub picks the newest cached fix of the enabled providers, where the real fused
            // provider keeps and returns its own last location.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return best;
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            LocationManager lm = manager(client);
            Registration old = registrations.remove(listener);
            if (old != null) lm.removeUpdates(old);
            Registration r = new Registration(client, listener, lm);
            registrations.put(listener, r);
            boolean passiveOnly = request.getPriority() == Priority.PRIORITY_PASSIVE;
            for (String provider : lm.getProviders(true)) {
                // Only providers enabled at this moment are asked: every enabled one but passive,
                // or passive alone for PRIORITY_PASSIVE, with just the interval and distance; the
                // real fused provider blends its sources itself rather than listening to each
                // Android provider.
                if (passiveOnly == LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    lm.requestLocationUpdates(provider, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(),
                            r, Looper.getMainLooper());
                }
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        private final class Registration implements android.location.LocationListener {
            private final GoogleApiClient client;
            private final LocationListener listener;
            private final LocationManager lm;

            Registration(GoogleApiClient client, LocationListener listener, LocationManager lm) {
                this.client = client;
                this.listener = listener;
                this.lm = lm;
            }

            @Override
            public void onLocationChanged(Location location) {
                // In this stub updates end only at the first fix after the client disconnects,
                // while the real client drops them at disconnect.
                if (!client.isConnected()) {
                    // The client was disconnected: its updates end here.
                    lm.removeUpdates(this);
                    registrations.remove(listener, this);
                    return;
                }
                listener.onLocationChanged(location);
            }
        }
    }
}
