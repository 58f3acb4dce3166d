/*
 * Serves AdMob custom-event banner requests by loading an interscroller ad from the SDK
 * controller's placement and handing AdMob a bound RelativeLayout. requestBannerAd stores the
 * placement id and controller, checks that the controller is initialized and calls loadAd. loadAd
 * creates an AdRequest whose callbacks run in three stages: InterscrollerRequestListener installs
 * InterscrollerLoadListener when a provider arrives, and that listener installs
 * InterscrollerEventListener on the loaded ad. The nested listeners read the adapter's
 * package-private ad and placementId fields through back-references, so they see whatever the
 * adapter holds when each callback fires. onDestroy releases the placement through
 * DioSdkInitListener.
 */
package com.calsavex.ads.adapters.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.containers.InterscrollerContainer;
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

public class InterscrollerAdapter implements CustomEventBanner, MediationAdapter {

    /**
     * Set from the singleton on each requestBannerAd call; loadAd dereferences it, so loadAd only
     * works after requestBannerAd has run.
     */
    private Controller controller;
    /**
     * Written by InterscrollerLoadListener.onLoaded once an interscroller ad arrives, then read
     * back there for the placement check and to attach the event listener.
     */
    Ad ad;
    /**
     * The server parameter passed to requestBannerAd; it is used to look up the placement, to
     * match callback ads against this adapter and to destroy the placement.
     */
    String placementId;

    /**
     * Looks up the placement and fires an ad request whose listener carries this adapter, the
     * context and the AdMob listener; an unknown placement or a DioSdkException is reported as a
     * failed load and no request is sent.
     */
    private void loadAd(final CustomEventBannerListener listener, final Context context) {
        try {
            final Placement placement = controller.getPlacement(placementId);
            if (placement != null) {
                final AdRequest request = placement.newAdRequest();
                request.setAdRequestListener(new InterscrollerRequestListener(this, context, request, listener));
                // The listener is attached before requestAd, so it is already in place for any
                // callback the request produces.
                request.requestAd();
            } else {
                listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            }

        } catch (DioSdkException e) {
            listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            Log.e("dio.adapters.interscrol", e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Releases whatever placement id the last requestBannerAd stored; if no request was ever
        // made, the field is still null when it is passed here.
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

        // Nothing loads until the controller has been initialized elsewhere; otherwise this call
        // logs and reports a failed load.
        if(!controller.isInitialized()){
            Log.d("dio.adapters.interscrol", "Controller not initialized! ");
            listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
        } else {
            // The controller is tagged with the mediation platform before any placement lookup or
            // request is made.
            controller.setMediationPlatform(Controller.MediationPlatform.ADMOB);

            Log.d("dio.adapters.interscrol", "Trying to load Interscroller ad for placement " + placementId);

            loadAd(listener, context);
        }


    }

    /**
     * First stage of the callback chain. It holds everything the later stages need (adapter,
     * context, request, AdMob listener), so the load and event listeners reach all of it through
     * one reference.
     */
    static class InterscrollerRequestListener implements AdRequestListener {

        final InterscrollerAdapter adapter;
        final Context context;
        final AdRequest request;
        final CustomEventBannerListener listener;
        public InterscrollerRequestListener(InterscrollerAdapter adapter, Context context, AdRequest request, CustomEventBannerListener listener){
            this.adapter = adapter;
            this.context = context;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onAdReceived(AdProvider adProvider) {
            // Nothing is reported to AdMob at this point; success or failure comes from the load
            // listener installed here.
            adProvider.setAdLoadListener(new InterscrollerLoadListener(this));
        }

        @Override
        public void onNoAds(DIOError e) {
            // A no-fill is reported with code 3, unlike the code 0 used for setup failures.
            listener.onAdFailedToLoad(new AdError(3, "Internal SDK Error", "Display.IO"));
        }

    }

    /**
     * Second stage: turns a loaded ad into a view for AdMob or reports a failure.
     */
    static class InterscrollerLoadListener implements AdLoadListener {

        final InterscrollerRequestListener requestListener;
        public InterscrollerLoadListener(InterscrollerRequestListener requestListener){
            this.requestListener = requestListener;
        }

        @Override
        public void onFailedToLoad(DIOError e) {
            // A load failure after a provider was found uses code 9, which sets it apart from the
            // request-stage codes.
            requestListener.listener.onAdFailedToLoad(new AdError(9, "Internal SDK Error", "Display.IO"));
        }

        @Override
        public void onLoaded(Ad ad) {

            // Only interscroller ads are handled; any other ad type reports a failed load and
            // returns without attaching events.
            if (!(ad instanceof InterscrollerAdInterface)) {
                requestListener.listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
                return;
            }

            // The ad is stored on the adapter so the placement check below reads the same
            // instance.
            requestListener.adapter.ad = ad;

            // A loaded ad whose placement id differs from the requested one is reported as a
            // failed load instead of being shown.
            if (requestListener.adapter.ad.getPlacementId().equals(requestListener.adapter.placementId)) {
                RelativeLayout adView = InterscrollerContainer.getAdView(requestListener.context);

                try {
                    // Precondition: the placement registered under this id must be an
                    // InterscrollerPlacement, otherwise the cast throws.
                    InterscrollerPlacement placement = (InterscrollerPlacement) Controller.getInstance().getPlacement(requestListener.adapter.placementId);
                    // The container is keyed by this request's id and bound into the fresh view;
                    // only after binding is the view handed to AdMob.
                    InterscrollerContainer container = placement.getContainer(requestListener.context, requestListener.request.getId(), null);
                    container.bindTo(adView);
                    requestListener.listener.onAdLoaded(adView);
                } catch (DioSdkException e) {
                    e.printStackTrace();
                    requestListener.listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
                }
            }  else {
                requestListener.listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            }

            // The event listener is attached after either branch of the placement check; each of
            // its callbacks repeats the id check.
            requestListener.adapter.ad.setEventListener(new InterscrollerEventListener(this));
        }

        /**
         * Third stage: forwards ad events to AdMob, each one filtered on the event's ad having the
         * adapter's current placement id.
         */
        static class InterscrollerEventListener implements AdEventListener {

            private final InterscrollerLoadListener loadListener;

            public InterscrollerEventListener(InterscrollerLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void onShown(Ad ad) {
                if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
                    loadListener.requestListener.listener.onAdOpened();
                }
            }

            @Override
            public void onClicked(Ad ad) {
                if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
                    // A click is passed to AdMob as the ad leaving the application.
                    loadListener.requestListener.listener.onAdLeftApplication();
                }
            }

            @Override
            public void onFailedToShow(Ad ad) {
                if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
                    // A show failure that happens after loading is still sent through
                    // onAdFailedToLoad, with its own message.
                    loadListener.requestListener.listener.onAdFailedToLoad(new AdError(0, "Failed to show Ad", "Display.IO"));
                }
            }

            @Override
            public void onAdCompleted(Ad ad) {

            }

            @Override
            public void onClosed(Ad ad) {
                if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
                    loadListener.requestListener.listener.onAdClosed();
                }
            }
        }

    }
}
