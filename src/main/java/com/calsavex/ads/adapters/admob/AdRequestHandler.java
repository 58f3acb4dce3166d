/*
 * Holds the adapter, placement, request and mediation listener for one in-feed request, and acts
 * as the first stage of the callback chain. When a provider arrives, it installs an AdLoadHandler
 * that reads these fields back.
 */
package com.calsavex.ads.adapters.admob;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.Placement;
import com.calsavex.ads.exceptions.DIOError;
import com.calsavex.ads.listeners.AdRequestListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

class AdRequestHandler implements AdRequestListener {

	/**
	 * These fields are read directly by AdLoadHandler and AdEventHandler.
	 */
	final Placement placement;
	final CustomEventBannerListener listener;
	final AdRequest request;
	final InfeedAdapter adapter;

	AdRequestHandler(InfeedAdapter adapter, Placement palcement,
			AdRequest request, CustomEventBannerListener listener) {
		this.adapter = adapter;
		this.placement = palcement;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onAdReceived(AdProvider adProvider) {
		// The loaded ad arrives later, through AdLoadHandler.onLoaded.
		adProvider.setAdLoadListener(new AdLoadHandler(this));
	}

	@Override
	public void onNoAds(DIOError error) {
		// No fill is reported with code 3, the same code used for a load error.
		listener.onAdFailedToLoad(3);
	}

}
