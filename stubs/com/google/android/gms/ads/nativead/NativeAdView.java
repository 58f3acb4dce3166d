// Stand-in for play-services-ads NativeAdView: a View that holds a native ad and its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Only stores the asset views and the ad it is given; unlike the library's view, it registers no
 * clicks or impressions and shows nothing from the ad.
 */
public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView, advertiserView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView v) { mediaView = v; }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View v) { headlineView = v; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View v) { bodyView = v; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View v) { callToActionView = v; }

    public View getIconView() { return iconView; }

    public void setIconView(View v) { iconView = v; }

    public View getPriceView() { return priceView; }

    public void setPriceView(View v) { priceView = v; }

    public View getStarRatingView() { return starRatingView; }

    public void setStarRatingView(View v) { starRatingView = v; }

    public View getStoreView() { return storeView; }

    public void setStoreView(View v) { storeView = v; }

    public View getAdvertiserView() { return advertiserView; }

    public void setAdvertiserView(View v) { advertiserView = v; }

    public void setNativeAd(NativeAd ad) { nativeAd = ad; }
}
