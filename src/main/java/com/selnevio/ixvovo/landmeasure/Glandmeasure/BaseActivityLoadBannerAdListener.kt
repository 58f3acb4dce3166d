/*
 * Banner ad listener that ties the container's visibility to the ad lifecycle. Load, impression
 * and open show the container, while close and click hide it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class BaseActivityLoadBannerAdListener(private val adViewContainer: ViewGroup, private val adBottomView: AdView) : AdListener() {
    override fun onAdClosed() {
        super.onAdClosed()
        adViewContainer.visibility = View.GONE
    }
    override fun onAdLoaded() {
        super.onAdLoaded()
        adViewContainer.visibility = View.VISIBLE
    }

    override fun onAdImpression() {
        super.onAdImpression()
        adViewContainer.visibility = View.VISIBLE

    }

    override fun onAdOpened() {
        super.onAdOpened()
        adViewContainer.visibility = View.VISIBLE
    }

    override fun onAdClicked() {
        super.onAdClicked()
        adViewContainer.visibility = View.GONE
        // Besides hiding, a click removes every child view from the AdView, so the banner is
        // thrown away, not just hidden.
        adBottomView.removeAllViews()
    }
}
