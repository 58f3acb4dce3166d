/*
 * Constructing the object starts the request; everything else happens in the forNativeAd callback,
 * which builds a fresh dialog, fills an inflated ad_unified_other view through Ads and shows it.
 * The ad object lives until that dialog is dismissed.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.DialogAdsNativeBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads

/**
 * Loads one native ad and, once it arrives, shows it in a closable dialog. Nothing is shown when
 * no ad loads.
 */
class AdsAlertNative(private val activity: Activity) {
    init {
        AdLoader.Builder(activity, activity.getString(R.string.My_Native_Other))
            .forNativeAd { nativeAd ->
                if (!activity.isAlive()) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                val binding = DialogAdsNativeBinding.inflate(activity.layoutInflater)
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(binding.root)
                dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                val adView = activity.layoutInflater.inflate(R.layout.ad_unified_other, null) as NativeAdView
                Ads(activity).populateUnifiedNativeAdView(nativeAd, adView)
                // adFrame is emptied first so it holds only this ad view.
                binding.adFrame.removeAllViews()
                binding.adFrame.addView(adView)
                binding.closeRL.setOnClickListener { dialog.dismiss() }
                // Any dismissal, by the close button or otherwise, destroys the ad.
                dialog.setOnDismissListener { nativeAd.destroy() }
                dialog.show()
            }
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
