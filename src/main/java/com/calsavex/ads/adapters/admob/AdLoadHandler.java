/*
 * Handles the load result of an in-feed request. On success it stores the ad on the adapter,
 * builds a view from the placement's in-feed container for this request id and hands it to the
 * mediation listener. It then attaches an AdEventHandler so that later display events reach the
 * same listener.
 */
package com.calsavex.ads.adapters.admob;

import android.widget.RelativeLayout;

import com.calsavex.ads.InfeedPlacement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.containers.InfeedAdContainer;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdLoadListener;
import com.google.android.gms.ads.AdError;

class AdLoadHandler implements AdLoadListener {

	final AdRequestHandler requestHandler;

	@Override
	public void onFailedToLoad(DIOError error) {
		// Any load error is reported as code 3, whatever the DIOError holds.
		requestHandler.listener.onAdFailedToLoad(3);
	}

	@Override
	public void onLoaded(Ad ad) {
		// Non-infeed ads are reported as a failed load.
		if (!(ad instanceof InfeedAdInterface)) {
			requestHandler.listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
			return;
		}

		// The ad is stored before the placement check so that the adapter and the event handler
		// attached below see this ad.
		requestHandler.adapter.ad = ad;

		if (requestHandler.adapter.ad.getPlacementId().equals(
				requestHandler.adapter.placementId)) {

			// A fresh layout is created, and the container for the request id is bound into it
			// before it is handed to onAdLoaded. The cast throws ClassCastException if the
			// placement is not an InfeedPlacement.
			RelativeLayout adView = InfeedAdContainer
					.getAdView(requestHandler.adapter.controller.getContext());
			((InfeedPlacement) requestHandler.placement).getInfeedContainer(
					requestHandler.adapter.controller.getContext(),
					requestHandler.request.getId()).bindTo(adView);
			requestHandler.listener.onAdLoaded(adView);

		} else {
			AdError error = new AdError(0, "Internal SDK Error", "Display.IO");
			requestHandler.listener.onAdFailedToLoad(error);
		}

		// This line runs after either branch, so the event handler is attached even when the
		// placement ids differ.
		requestHandler.adapter.ad.setEventListener(new AdEventHandler(
				this));
	}

	AdLoadHandler(AdRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

}
