/*
 * Serves AdMob custom-event interstitial requests from the SDK's placements. requestInterstitialAd
 * stores the placement id and controller, checks that the controller is initialized and calls
 * loadAd. loadAd builds an AdRequest with nested anonymous listeners: the request listener
 * installs a load listener on the provider, and the load listener saves the ad, attaches an event
 * listener that forwards show, click, failure and close events, then reports onAdLoaded.
 * showInterstitial later shows the saved ad, so it relies on a load having filled the ad field.
 * The anonymous listeners read placementId and ad from the enclosing instance.
 */
package com.calsavex.ads.adapters.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class InterstitialAdapter implements CustomEventInterstitial, MediationAdapter {

    /**
     * Set in requestInterstitialAd; it is also the source of the context that showInterstitial
     * uses.
     */
    private Controller controller;
    private String placementId;
    /**
     * Filled by the load listener and shown by showInterstitial; it stays null until an ad loads.
     */
    private Ad ad;

    /**
     * Resolves the placement and sends a request; a missing placement or a DioSdkException is
     * reported as a failed load and no request is sent.
     */
    private void loadAd(final CustomEventInterstitialListener listener) {
        try {
            final Placement placement = controller.getPlacement(placementId);
            if (placement != null) {
                final AdRequest request = placement.newAdRequest();
                request.setAdRequestListener(new AdRequestListener() {
                    @Override
                    public void onAdReceived(AdProvider adProvider) {
                        adProvider.setAdLoadListener(new AdLoadListener() {
                            @Override
                            public void onFailedToLoad(DIOError e) {
                                // This path uses the integer overload of onAdFailedToLoad with
                                // code 3, while the other failure paths pass an AdError.
                                listener.onAdFailedToLoad(3);
                            }

                            @Override
                            public void onLoaded(Ad mAd) {

                                ad = mAd;

                                // A placement mismatch reports a failure here without returning,
                                // so the steps below still run; the loaded callback further down
                                // has its own check.
                                if (!ad.getPlacementId().equals(placementId)) {
                                    listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
                                }

                                // The event listener is attached before onAdLoaded is reported, so
                                // it is already in place when AdMob can call showInterstitial.
                                ad.setEventListener(new AdEventListener() {
                                    @Override
                                    public void onShown(Ad ad) {
                                        if (ad.getPlacementId().equals(placementId)) {
                                            listener.onAdOpened();
                                        }
                                    }

                                    @Override
                                    public void onClicked(Ad ad) {
                                        if (ad.getPlacementId().equals(placementId)) {
                                            listener.onAdLeftApplication();
                                        }
                                    }

                                    @Override
                                    public void onFailedToShow(Ad ad) {
                                        if (ad.getPlacementId().equals(placementId)) {
                                            // A show failure is reported through the integer
                                            // onAdFailedToLoad with code 0.
                                            listener.onAdFailedToLoad(0);
                                        }
                                    }

                                    @Override
                                    public void onAdCompleted(Ad ad) {

                                    }

                                    @Override
                                    public void onClosed(Ad ad) {
                                        if (ad.getPlacementId().equals(placementId)) {
                                            listener.onAdClosed();
                                        }
                                    }
                                });

                                // Success is reported only for a matching placement; a mismatch
                                // was already reported above.
                                if (ad.getPlacementId().equals(placementId)) {
                                    listener.onAdLoaded();
                                }

                            }
                        });
                    }

                    @Override
                    public void onNoAds(DIOError e) {
                        listener.onAdFailedToLoad(new AdError(3, "Internal SDK Error", "Display.IO"));
                    }
                });
                request.requestAd();
            } else {
                listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            }

        } catch (DioSdkException e) {
            listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            Log.e("dio.adapters.inters", e.getLocalizedMessage());
        }
    }

    @Override
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener, String s, MediationAdRequest mediationAdRequest, Bundle bundle) {
        placementId = s;
        controller = Controller.getInstance();

        // Loads only once the controller has been initialized elsewhere; otherwise this call logs
        // and reports a failed load.
        if(!controller.isInitialized()){
            Log.d("dio.adapters.inters", "Controller not initialized! ");
            customEventInterstitialListener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
        } else {
            // The platform is tagged before loadAd looks up the placement.
            controller.setMediationPlatform(Controller.MediationPlatform.ADMOB);

            loadAd(customEventInterstitialListener);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the placement stored by the last request; the id is null if no request was
        // made.
        DioSdkInitListener.getInstance().destroyPlacement(placementId);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    @Override
    public void showInterstitial() {
        // Shows the ad using the controller's context, not the one given to requestInterstitialAd;
        // ad is set only in onLoaded, so this call has to come after a load.
        ad.showAd(controller.getContext());
    }
}
