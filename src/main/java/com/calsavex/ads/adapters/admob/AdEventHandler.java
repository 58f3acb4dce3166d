/*
 * Forwards display events of an in-feed ad to the mediation banner listener held by the request
 * chain. Each forwarded event is passed on only when the ad's placement id equals the adapter's
 * placement id, and completion events are ignored.
 */
package com.calsavex.ads.adapters.admob;

import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.listeners.AdEventListener;

class AdEventHandler implements AdEventListener {
	
	/**
	 * The listener and placement id are both reached through loadHandler.requestHandler, so every
	 * callback below depends on that chain being set.
	 */
	final AdLoadHandler loadHandler;
	
	AdEventHandler(AdLoadHandler loadHandler) {
		this.loadHandler = loadHandler;
	}

	@Override
	public void onAdCompleted(Ad ad) {
	// We do nothing
	}

	@Override
	public void onClicked(Ad ad) {
		// A placement id that does not match drops the event without reporting anything.
		if (ad.getPlacementId().equals(
				loadHandler.requestHandler.adapter.placementId)) {
			 loadHandler.requestHandler.listener.onAdLeftApplication();
		}
	}

	@Override
	public void onClosed(Ad ad) {
		if (ad.getPlacementId().equals(
				loadHandler.requestHandler.adapter.placementId)) {
			 loadHandler.requestHandler.listener.onAdClosed();
		}
	}

	@Override
	public void onFailedToShow(Ad ad) {
		if (ad.getPlacementId().equals(
				loadHandler.requestHandler.adapter.placementId)) {
			 // A show failure is reported through the load-failure callback with code 0.
			 loadHandler.requestHandler.listener.onAdFailedToLoad(0);
		}
	}

	@Override
	public void onShown(Ad ad) {
		if (ad.getPlacementId().equals(
				loadHandler.requestHandler.adapter.placementId)) {
			 loadHandler.requestHandler.listener.onAdOpened();
		}
	}
}
