/*
 * Serves AdMob custom-event banner requests with medium-rectangle ads from the SDK.
 * requestBannerAd records the placement id and controller, checks that the controller is
 * initialized and runs loadAd, which requests an ad through nested anonymous listeners. The
 * request listener installs a load listener. That listener checks the ad is a MediumRectangle,
 * stores it, fetches this request's view from the MediumRectanglePlacement and passes it to
 * onAdLoaded, then attaches an event listener that forwards show, click, failure and close events.
 * The listeners share the adapter's placementId, ad and controller fields, and each forwarded
 * event is filtered on the ad's placement id.
 */
package com.calsavex.ads.adapters.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Controller;
import com.calsavex.ads.MediumRectanglePlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.MediumRectangle;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class MediumRectangleAdapter implements CustomEventBanner, MediationAdapter {

    /**
     * Taken from the singleton in requestBannerAd; loadAd and the view creation both read it.
     */
    private Controller controller;
    private String placementId;
    private Ad ad;

    /**
     * Unlike the other banner adapters, no context is passed in; the view is later built from the
     * controller's context.
     */
    private void loadAd(final CustomEventBannerListener listener) {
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
                                // A load failure after a provider was found is reported with code
                                // 3.
                                listener.onAdFailedToLoad(new AdError(3, "Internal SDK Error", "Display.IO"));
                            }

                            @Override
                            public void onLoaded(Ad mAd) {

                                // Ads of any other type are reported as a failed load: the field
                                // is not updated and no event listener is attached.
                                if (!(mAd instanceof MediumRectangle)) {
                                    listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
                                    return;
                                }

                                ad = mAd;

                                // Only a matching placement id goes on to build a view; on a
                                // mismatch nothing is reported from this block.
                                if (ad.getPlacementId().equals(placementId)) {
                                    MediumRectanglePlacement mediumRectanglePlacement = null;

                                    try {
                                        // The placement is fetched again from the singleton and
                                        // cast; if the lookup throws, the variable stays null and
                                        // the branch below reports a failed load.
                                        mediumRectanglePlacement = (MediumRectanglePlacement) Controller.getInstance().getPlacement(placementId);
                                    } catch (DioSdkException e) {
                                        e.printStackTrace();
                                    }

                                    if (mediumRectanglePlacement != null) {
                                        // The view is built with the controller's context, not the
                                        // one passed to requestBannerAd, and is keyed by this
                                        // request's id.
                                        View mediumRectangleView = mediumRectanglePlacement.getMediumRectangle(controller.getContext(), request.getId());
                                        listener.onAdLoaded(mediumRectangleView);
                                    } else {
                                        listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
                                    }
                                }

                                // Attached whenever the ad is a MediumRectangle, even when the
                                // placement ids differ; each callback checks the id again.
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
            // A DioSdkException during setup is reported with the integer overload and code 0, not
            // with an AdError.
            listener.onAdFailedToLoad(0);
            Log.e("dio.adapters.mrect", e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroy() {
        DioSdkInitListener.getInstance().destroyPlacement(placementId);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener listener, String s, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        placementId = s;
        controller = Controller.getInstance();

        // Loads only once the controller has been initialized elsewhere; otherwise this call logs
        // and reports a failed load.
        if(!controller.isInitialized()){
            Log.d("dio.adapters.mrect", "Controller not initialized! ");
            listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
        } else {
            // The platform is tagged before the placement lookup in loadAd.
            controller.setMediationPlatform(Controller.MediationPlatform.ADMOB);

            loadAd(listener);
        }

    }
}
