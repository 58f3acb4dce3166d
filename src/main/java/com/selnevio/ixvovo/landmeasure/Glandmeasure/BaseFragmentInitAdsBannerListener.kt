/*
 * Banner ad listener for a fragment that drives a CardView's visibility from the ad lifecycle.
 * Load, impression and open show the card, while close and click hide it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class BaseFragmentInitAdsBannerListener(private val layoutAdsCV: CardView, private val adBottomView: AdView) : AdListener() {
    override fun onAdClosed() {
        super.onAdClosed()
        layoutAdsCV.visibility = View.GONE
    }
    override fun onAdLoaded() {
        super.onAdLoaded()
        layoutAdsCV.visibility = View.VISIBLE
    }

    override fun onAdImpression() {
        super.onAdImpression()
        layoutAdsCV.visibility = View.VISIBLE
    }

    override fun onAdOpened() {
        super.onAdOpened()
        layoutAdsCV.visibility = View.VISIBLE
    }

    override fun onAdClicked() {
        super.onAdClicked()
        layoutAdsCV.visibility = View.GONE
        // A click also strips every child view from the AdView, so the clicked banner is dropped,
        // not merely hidden.
        adBottomView.removeAllViews()
    }
}
