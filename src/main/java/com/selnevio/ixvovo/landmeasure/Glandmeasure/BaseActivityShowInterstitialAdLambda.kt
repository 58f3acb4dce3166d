package com.selnevio.ixvovo.landmeasure.Glandmeasure

// No-op default completion callback for showInterstitialAd.
object BaseActivityShowInterstitialAdLambda : () -> Unit {
    /**
     * The body is empty, so the ad flow ends with no further action.
     */
    override fun invoke() {

    }
}
