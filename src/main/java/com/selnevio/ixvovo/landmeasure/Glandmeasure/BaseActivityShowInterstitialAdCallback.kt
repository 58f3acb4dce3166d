package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

/**
 * isComplete is shared by reference, so the caller and both exit callbacks read and change one
 * flag.
 */
class BaseActivityShowInterstitialAdCallback(private val isComplete: Ref.BooleanRef, private val activity: BaseActivity, private val onComplete: () -> Unit) : FullScreenContentCallback() {
    override fun onAdClicked() {
        Log.d("Ads", "Interstitial ad clicked")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("Ads", "Interstitial ad dismissed")
        // Code to be invoked when the ad dismissed full screen content.
        BaseActivity.showInterstitialAdComplete(isComplete, activity, onComplete)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("Ads", "Interstitial ad failed to show: $adError")
        // A failed show takes the same completion path as a dismissal, so the caller continues
        // whether or not the ad appeared.
        BaseActivity.showInterstitialAdComplete(isComplete, activity, onComplete)
        // Code to be invoked when the ad failed to show full screen content.
    }

    override fun onAdImpression() {
        Log.d("Ads", "Interstitial ad impression")
    }

}
