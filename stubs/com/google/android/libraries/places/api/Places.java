// Stand-in for the Places SDK Places: a client that searches places with Android's Geocoder; a place id carries the place's position.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Searches run on Android's Geocoder instead of Google's Places servers. Each prediction's id is
 * "geo:" followed by the address's latitude and longitude, and fetchPlace reads the position back
 * out of that id. As a result, place ids issued by the real service fail here with
 * DEVELOPER_ERROR.
 */
public final class Places {
    private static final int MAX_RESULTS = 5;
    private static final String ID_PREFIX = "geo:";
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor();
    private static Context appContext;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty.");
        appContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (appContext == null) throw new IllegalStateException("Places must be initialized first.");
        Context ctx = context.getApplicationContext();
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                TaskCompletionSource<FindAutocompletePredictionsResponse> result = new TaskCompletionSource<>();
                Geocoder geocoder = new Geocoder(ctx);
                String query = request.getQuery() == null ? "" : request.getQuery();
                if (Build.VERSION.SDK_INT >= 33) {
                    geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(List<Address> addresses) {
                            result.setResult(predictions(addresses));
                        }

                        @Override
                        public void onError(String message) {
                            result.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, message)));
                        }
                    });
                } else {
                    BACKGROUND.execute(() -> {
                        try {
                            result.setResult(predictions(geocoder.getFromLocationName(query, MAX_RESULTS)));
                        } catch (IOException e) {
                            result.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
                        }
                    });
                }
                return result.getTask();
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                String id = request.getPlaceId();
                try {
                    String[] ll = id.startsWith(ID_PREFIX) ? id.substring(ID_PREFIX.length()).split(",") : new String[0];
                    if (ll.length != 2) throw new NumberFormatException(id);
                    LatLng position = new LatLng(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                    return Tasks.forResult(FetchPlaceResponse.newInstance(Place.newInstance(position)));
                } catch (NumberFormatException e) {
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Unknown place id: " + id)));
                }
            }
        };
    }

    private static FindAutocompletePredictionsResponse predictions(List<Address> addresses) {
        List<AutocompletePrediction> list = new ArrayList<>();
        if (addresses != null) {
            for (Address a : addresses) {
                if (!a.hasLatitude() || !a.hasLongitude()) continue;
                StringBuilder full = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    if (full.length() > 0) full.append(", ");
                    full.append(a.getAddressLine(i));
                }
                String name = a.getFeatureName() != null ? a.getFeatureName() : full.toString();
                list.add(AutocompletePrediction.newInstance(ID_PREFIX + a.getLatitude() + "," + a.getLongitude(), name,
                        full.length() > 0 ? full.toString() : name));
            }
        }
        return FindAutocompletePredictionsResponse.newInstance(list);
    }
}
