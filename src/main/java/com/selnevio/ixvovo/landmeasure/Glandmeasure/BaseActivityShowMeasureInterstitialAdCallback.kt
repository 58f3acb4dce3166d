package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

/**
 * This has the same shape as the interstitial callback but takes no completion lambda, and both
 * exits go to showMeasureInterstitialAdComplete.
 */
class BaseActivityShowMeasureInterstitialAdCallback(private val isComplete: Ref.BooleanRef, private val activity: BaseActivity) : FullScreenContentCallback() {
    override fun onAdClicked() {
        Log.d("Ads", "Measure interstitial ad clicked")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("Ads", "Measure interstitial ad dismissed")
        BaseActivity.showMeasureInterstitialAdComplete(isComplete, activity)
        // Code to be invoked when the ad dismissed full screen content.
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.e("Ads", "Measure interstitial ad failed to show: $adError")
        // A failed show is handled like a dismissal, and isComplete keeps both paths on one flag.
        BaseActivity.showMeasureInterstitialAdComplete(isComplete, activity)
        // Code to be invoked when the ad failed to show full screen content.
    }

    override fun onAdImpression() {
        Log.d("Ads", "Measure interstitial ad impression")
    }

}
