/*
 * Receives AdColony banner request results: a filled request is ignored and an unfilled one is
 * passed to the base listener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone

class AdColonyBannerListener : AdColonyAdViewListener() {

    override fun onRequestFilled(ad: AdColonyAdView?) {

    }

    override fun onRequestNotFilled(zone: AdColonyZone?) {
        super.onRequestNotFilled(zone)
    }

}
