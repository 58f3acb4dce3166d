/*
 * Serves AdMob custom-event banner requests with out-stream video ads, wrapping the SDK's video
 * container in a RelativeLayout. requestBannerAd stores the context, placement id and controller,
 * checks that the controller is initialized and calls loadAd. loadAd sends an AdRequest through
 * three stages: OutStreamVideoRequestListener keeps the placement and request and installs
 * OutStreamVideoLoadListener. That listener binds the container for an in-feed ad, hands the view
 * to AdMob and installs OutStreamVideoEventListener to forward events. On close, the stored
 * context is treated as an Activity whose content view is searched for an AdMob AdView to remove.
 */
package com.calsavex.ads.adapters.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Controller;
import com.calsavex.ads.OutStreamVideoPlacement;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.containers.OutStreamVideoAdContainer;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.listeners.AdEventListener;
import com.calsavex.ads.listeners.AdLoadListener;
import com.calsavex.ads.listeners.AdRequestListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class OutStreamVideoAdapter implements CustomEventBanner, MediationAdapter {

    private Controller controller;
    /**
     * Package-private so the nested listeners can compare callback ads against it; it is also the
     * id released by onDestroy.
     */
    String placementId;
    /**
     * Written by the load listener; the placement check and the event-listener attachment read it
     * back.
     */
    Ad ad;
    /**
     * Kept from requestBannerAd for building the views and for the detach on close, which casts it
     * to Activity.
     */
    Context context;

    private void loadAd(final CustomEventBannerListener listener) {
        try {
            final Placement placement = controller.getPlacement(placementId);
            if (placement != null) {
                final AdRequest request = placement.newAdRequest();
                // The placement already looked up is passed along, so the load stage casts it
                // directly instead of querying the controller again.
                request.setAdRequestListener(new OutStreamVideoRequestListener(this, placement, request, listener));
                request.requestAd();
            } else {
                listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            }

        } catch (DioSdkException e) {
            listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            Log.e("dio.adapters.outstream", e.getLocalizedMessage());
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
        this.context = context;
        placementId = s;
        controller = Controller.getInstance();

        // Loads only once the controller has been initialized elsewhere; otherwise this call logs
        // and reports a load failure.
        if(!controller.isInitialized()){
            Log.d("dio.adapters.outstream", "Controller not initialized! ");
            listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
        } else {
            controller.setMediationPlatform(Controller.MediationPlatform.ADMOB);

            loadAd(listener);
        }

    }

    static class OutStreamVideoRequestListener implements AdRequestListener {

        /**
         * Holds the adapter, placement, request and AdMob listener so the later stages reach them
         * through one reference.
         */
        final OutStreamVideoAdapter adapter;
        final Placement placement;
        final AdRequest request;
        final CustomEventBannerListener listener;
        public OutStreamVideoRequestListener(OutStreamVideoAdapter adapter, Placement placement, AdRequest request, CustomEventBannerListener listener){
            this.adapter = adapter;
            this.placement = placement;
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void onAdReceived(AdProvider adProvider) {
            // Nothing is reported to AdMob here; the outcome comes from the load listener.
            adProvider.setAdLoadListener(new OutStreamVideoLoadListener(this));
        }

        @Override
        public void onNoAds(DIOError e) {
            // A no-fill is reported with code 3.
            listener.onAdFailedToLoad(new AdError(3, "Internal SDK Error", "Display.IO"));
        }

    }

    static class OutStreamVideoLoadListener implements AdLoadListener {

        final OutStreamVideoRequestListener requestListener;
        public OutStreamVideoLoadListener(OutStreamVideoRequestListener requestListener){
            this.requestListener = requestListener;
        }

        @Override
        public void onFailedToLoad(DIOError e) {
            // A failed load after a provider was found uses the same code 3 as a no-fill.
            requestListener.listener.onAdFailedToLoad(new AdError(3, "Internal SDK Error", "Display.IO"));
        }

        @Override
        public void onLoaded(Ad mAd) {

            // Only in-feed ads are handled; other types report a load failure and return without
            // attaching events.
            if (!(mAd instanceof InfeedAdInterface)) {
                requestListener.listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
                return;
            }

            requestListener.adapter.ad = mAd;

            // A mismatched placement id is reported as a failed load instead of being shown.
            if (requestListener.adapter.ad.getPlacementId().equals(requestListener.adapter.placementId)) {
                RelativeLayout adView = OutStreamVideoAdContainer.getAdView(requestListener.adapter.context);
                // Precondition: the placement given to the request listener must be an
                // OutStreamVideoPlacement, otherwise this cast throws.
                OutStreamVideoPlacement placement = (OutStreamVideoPlacement) requestListener.placement;
                // The container is keyed by this request's id, bound into the new layout, and only
                // then passed to onAdLoaded.
                OutStreamVideoAdContainer container = placement.getOutStreamVideoContainer(requestListener.adapter.context, requestListener.request.getId());
                container.bindTo(adView);
                requestListener.listener.onAdLoaded(adView);
            } else {
                requestListener.listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
            }

            // Attached after either branch of the placement check; each event callback filters on
            // the id again.
            requestListener.adapter.ad.setEventListener(new OutStreamVideoEventListener(this));
        }
        
        /**
         * Forwards ad events to AdMob, filtered by placement id; on close it also removes an AdMob
         * banner view from the activity.
         */
        static class OutStreamVideoEventListener implements AdEventListener {

            private final OutStreamVideoLoadListener loadListener;

            public OutStreamVideoEventListener(OutStreamVideoLoadListener loadListener) {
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
                    loadListener.requestListener.listener.onAdLeftApplication();
                }
            }

            @Override
            public void onFailedToShow(Ad ad) {
                if (ad.getPlacementId().equals(loadListener.requestListener.adapter.placementId)) {
                    // A show failure is still sent through onAdFailedToLoad.
                    loadListener.requestListener.listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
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


                // The detach runs on every close, whether or not the placement matched; any
                // exception, including a context that is not an Activity, is logged and swallowed.
                try {

                    ViewGroup parent = (ViewGroup) ((Activity) loadListener.requestListener.adapter.context).findViewById(android.R.id.content);

                    // Detach the first banner view from the activity's content after a short delay
                    for (int i = 0; i < parent.getChildCount(); i ++) {
                        // Only direct children of the content view are checked, so an AdView
                        // nested deeper in the layout is not found.
                        if (parent.getChildAt(i) instanceof AdView) {

                            // The found view is kept for the Runnable, which removes that same
                            // view one second later.
                            final AdView banner = (AdView) parent.getChildAt(i);

                            // The removal is posted on the parent's queue with a 1000 ms delay, so
                            // it runs on the UI thread after onAdClosed has already been
                            // delivered.
                            parent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    parent.removeView(banner);
                                }
                            }, 1000);

                            break;
                        }
                    }
                } catch(Exception e) {
                    Log.e("dio.adapters.outstream", "Cannot detach MoPubView from main content view.");
                    e.printStackTrace();
                }
            }
        }
    }
}
