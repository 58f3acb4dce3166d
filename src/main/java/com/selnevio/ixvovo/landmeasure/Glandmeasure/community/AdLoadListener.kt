/*
 * Shows the native ad card when an ad loads and hides it when loading fails, so the slot takes no
 * space when there is no ad.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadListener(
    private val layoutAdsNativeCV: CardView
): AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        layoutAdsNativeCV.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        layoutAdsNativeCV.visibility = View.GONE
    }
}
