/*
 * A mediation custom-event banner. requestBannerAd takes the placement id from the server
 * parameter and checks that the SDK controller is initialized. loadBanner then issues an ad
 * request whose nested listeners (request, then load, then display events) report to the given
 * CustomEventBannerListener. The fields are set by these calls and read by the anonymous
 * listeners, so requestBannerAd must run before any callback. onDestroy releases the placement
 * through DioSdkInitListener.
 */
package com.calsavex.ads.adapters.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calsavex.ads.AdProvider;
import com.calsavex.ads.AdRequest;
import com.calsavex.ads.BannerPlacement;
import com.calsavex.ads.Controller;
import com.calsavex.ads.Placement;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.Banner;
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

public class BannerAdapter implements CustomEventBanner, MediationAdapter {

	private String placementId;
	private Controller controller;
	private Ad ad;

	/**
	 * This method relies on requestBannerAd having set controller and placementId. A
	 * DioSdkException from the placement lookup is reported as code 0 and logged.
	 */
	private void loadBanner(CustomEventBannerListener listener) {

		try {
			Placement placement = controller.getPlacement(placementId);
			if (placement != null) {
				// The listener is registered before requestAd is called further down, so no
				// callback can arrive without a listener.
				AdRequest request = placement.newAdRequest();
				request.setAdRequestListener(new AdRequestListener() {

					@Override
					public void onAdReceived(AdProvider provider) {
						provider.setAdLoadListener(new AdLoadListener() {

							@Override
							public void onLoaded(Ad ad) {
								// Only Banner ads are used here; any other ad type is reported as a
								// failed load.
								if (!(ad instanceof Banner)){
									// This return comes before the ad is stored, so the field
									// keeps its previous value.
									listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
									return;
								}
								// The qualified name is needed because the callback parameter
								// shadows the field.
								BannerAdapter.this.ad = ad;
								// If the ids differ, neither onAdLoaded nor a failure is reported,
								// but the event listener below is still attached.
								if (BannerAdapter.this.ad.getPlacementId()
										.equals(placementId)) {
									BannerPlacement placement = null;

									try {
										// The placement is looked up again through the singleton
										// and cast to BannerPlacement. An exception here is only
										// printed, which leaves placement null so that the else
										// branch reports a failure.
										placement = (BannerPlacement) Controller
												.getInstance().getPlacement(
														placementId);
									} catch (DioSdkException e) {
										e.printStackTrace();
									}
									if (placement != null) {
										// The banner view is built for this request's id, using
										// the controller's context.
										listener.onAdLoaded(placement.getBanner(
												controller.getContext(), request.getId()));
									} else {
										AdError error = new AdError(
												0,
												"Internal SDK Error",
												"Display.IO");
										listener.onAdFailedToLoad(error);
									}
								}

								// Display events are forwarded only for ads whose placement id
								// matches this adapter's placementId.
								BannerAdapter.this.ad
										.setEventListener(new AdEventListener() {

											@Override
											public void onAdCompleted(Ad ad) {
												// We do nothing
											}

											@Override
											public void onClicked(Ad ad) {
												if (ad.getPlacementId().equals(
														placementId)) {
													listener.onAdLeftApplication();
												}
											}

											@Override
											public void onClosed(Ad ad) {
												if (ad.getPlacementId().equals(
														placementId)) {
													listener.onAdClosed();
												}
											}

											@Override
											public void onFailedToShow(Ad ad) {
												if (ad.getPlacementId().equals(
														placementId)) {
													// A show failure is reported through the
													// load-failure callback with code 0.
													listener.onAdFailedToLoad(0);
												}
											}

											@Override
											public void onShown(Ad ad) {
												if (ad.getPlacementId().equals(
														placementId)) {
													listener.onAdOpened();
												}
											}

										});
							}

							@Override
							public void onFailedToLoad(DIOError error) {
								// Load errors and no-fill below are both reported as code 3.
								listener.onAdFailedToLoad(3);
							}
						});
					}

					@Override
					public void onNoAds(DIOError error) {
						listener.onAdFailedToLoad(3);
					}
				});
				request.requestAd();
			} else {
				listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
			}
		} catch (DioSdkException e) {
			listener.onAdFailedToLoad(0);
			Log.e("dio.adapters.banner", e.getLocalizedMessage());
		}
	}

	@Override
	public void onDestroy() {
		DioSdkInitListener.getInstance().release(placementId);
	}

	@Override
	public void onPause() {
		// Nothing to do here
	}

	@Override
	public void onResume() {
		// Nothing to do here
	}

	@Override
	public void requestBannerAd(Context context,
			CustomEventBannerListener listener, String serverParameter,
			AdSize adSize, MediationAdRequest request, Bundle customEventExtras) {
		// The server parameter is used as the placement id for every lookup and comparison in this
		// class.
		this.placementId = serverParameter;
		controller = Controller.getInstance();
		if (!controller.isInitialized()) {
			Log.d("dio.adapters.banner",
					"Controller not initialized! ");
			// When the controller is not initialized, a failure is reported at once and no request
			// is made.
			listener.onAdFailedToLoad(new AdError(0, "Internal SDK Error", "Display.IO"));
		} else {
			// The mediation platform is marked as ADMOB before each load.
			controller.setMediationPlatform(Controller.MediationPlatform.ADMOB);
			loadBanner(listener);
		}

	}
}
