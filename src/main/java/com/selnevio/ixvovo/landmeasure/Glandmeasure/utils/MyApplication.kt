package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils

/**
 * The app's Application (named in the manifest): configures the Firebase databases before their
 * first use, starts the Mobile Ads SDK and the app-open ad manager, and holds the parcel-layer WMS
 * parameters that UtmLandMapsCallback looks up.
 */
class MyApplication : Application() {
    /** Extra WMS request parameters (the "&viewparams=…" of the parcel layer). */
    var paraMore: String = ""
    /** WMS layer name of the parcel overlay. */
    var layerName: String = ""

    private var mobileAdsInitialized = false
    private lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()
        FirebaseUtils.configDatabase(this)
        appOpenManager = AppOpenManager(this)
        MobileAds.initialize(this) {
            mobileAdsInitialized = true
            appOpenManager.onMobileAdsInitialized()
        }
    }

    fun isMobileAdsInitialized(): Boolean = mobileAdsInitialized
}
