/*
 * Shows the native ad card once an ad loads and hides it when loading fails, so a failed load
 * leaves no empty card on screen.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(private val layoutAdsNativeCV: CardView): AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        layoutAdsNativeCV.visibility = View.VISIBLE

    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        layoutAdsNativeCV.visibility = View.GONE

    }
}
