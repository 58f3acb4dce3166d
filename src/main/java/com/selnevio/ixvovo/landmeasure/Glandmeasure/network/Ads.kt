/*
 * Both public refresh methods pass through load, which differs only in the layout and in whether
 * the media view is filled. Each loaded ad is inflated into its layout, filled, and swapped into
 * the frame. The ad shown in a frame is kept in the frame's tag under the key R.id.ad_media.
 * Loading a new ad destroys the one it replaces. A detach listener destroys the current ad when
 * the activity is finishing or changing configuration. The card's visibility follows the load
 * result.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

/**
 * Native-ad helper: loads a native ad into a frame, shows its card on load and hides it on failure,
 * and fills the ad_unified_* layouts from a loaded ad.
 */
class Ads(private val activity: Activity) {

    /**
     * Uses the layout with a media view, filled by populateUnifiedNativeAdView.
     */
    fun refreshAd(adFrame: FrameLayout, layoutAdsNativeCV: CardView, adUnitId: String) {
        load(adFrame, layoutAdsNativeCV, adUnitId, R.layout.ad_unified_other, false)
    }

    /**
     * Uses the feed layout without a media view. The card may be null, in which case visibility is
     * left unchanged.
     */
    fun refreshAdFeed(adFrame: FrameLayout, layoutAdsNativeCV: CardView?, adUnitId: String) {
        load(adFrame, layoutAdsNativeCV, adUnitId, R.layout.ad_unified_social_feed, true)
    }

    private fun load(adFrame: FrameLayout, card: CardView?, adUnitId: String, layout: Int, small: Boolean) {
        val builder = AdLoader.Builder(activity, adUnitId)
        builder.forNativeAd { nativeAd ->
            // A screen closed while the ad was loading must not keep the ad.
            if (activity.isFinishing || activity.isDestroyed) {
                nativeAd.destroy()
                return@forNativeAd
            }
            try {
                // Inflated with no parent; it is added to the frame only after it has been filled.
                val adView = activity.layoutInflater.inflate(layout, null) as NativeAdView
                if (small) populateUnifiedNativeAdSmallView(nativeAd, adView) else populateUnifiedNativeAdView(nativeAd, adView)
                // The tag holds the ad currently shown in this frame, so the next load can destroy
                // it.
                val previous = adFrame.getTag(R.id.ad_media) as? NativeAd
                adFrame.removeAllViews()
                // The previous ad is destroyed only after its view has been removed from the
                // frame.
                previous?.destroy()
                adFrame.addView(adView)
                adFrame.setTag(R.id.ad_media, nativeAd)
                // The listener is added only for a frame with no stored ad. It reads the tag when
                // the frame detaches, so later loads are covered by the same listener. Once the
                // listener clears the tag and removes itself, the next load registers a new
                // listener.
                if (previous == null) adFrame.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        // A detach while the activity lives on and is not changing configuration
                        // keeps the ad, so the frame can show it again after reattaching.
                        if (!activity.isFinishing && !activity.isChangingConfigurations) return
                        (v.getTag(R.id.ad_media) as? NativeAd)?.destroy()
                        v.setTag(R.id.ad_media, null)
                        v.removeOnAttachStateChangeListener(this)
                    }
                })
            } catch (e: Exception) {
            }
        }
        // Video ads start muted.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(videoOptions).build())
        builder.withAdListener(object : AdListener() {
            override fun onAdLoaded() {
                card?.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                card?.visibility = View.GONE
            }
        }).build().loadAd(AdRequest.Builder().build())
    }

    /**
     * Attaches the media view and its content first, then fills the shared assets.
     */
    fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView?.setMediaContent(nativeAd.mediaContent)
        populateUnifiedNativeAdSmallView(nativeAd, adView)
    }

    /** Fills the text, icon and rating assets; an asset the ad lacks is hidden. */
    fun populateUnifiedNativeAdSmallView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as? TextView)?.text = nativeAd.headline
        setText(adView.bodyView, nativeAd.body)
        setText(adView.callToActionView, nativeAd.callToAction)
        setText(adView.priceView, nativeAd.price)
        setText(adView.storeView, nativeAd.store)
        setText(adView.advertiserView, nativeAd.advertiser)
        val icon = nativeAd.icon
        (adView.iconView as? ImageView)?.apply {
            if (icon == null) visibility = View.GONE else { setImageDrawable(icon.drawable); visibility = View.VISIBLE }
        }
        val stars = nativeAd.starRating
        (adView.starRatingView as? RatingBar)?.apply {
            // A missing rating is INVISIBLE and keeps its space, while a missing icon is GONE.
            if (stars == null) visibility = View.INVISIBLE else { rating = stars.toFloat(); visibility = View.VISIBLE }
        }
        // Called after every asset view has been assigned, so the ad is bound to the views set
        // above.
        adView.setNativeAd(nativeAd)
    }

    /**
     * A null view is ignored. Null text hides the view but keeps its space. A view that is not a
     * TextView is only made visible.
     */
    private fun setText(view: View?, text: String?) {
        if (view == null) return
        if (text == null) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
            (view as? TextView)?.text = text
        }
    }
}
