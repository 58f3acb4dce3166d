/*
 * Builds interscroller ad units and the header, footer and progress-bar views that frame them.
 * createAdUnit turns a creative format into either an HTML display unit or a VAST video unit. The
 * display unit adds its footer and header to its ad layout in preload, and the video unit adds
 * them to the player view in render. Each unit then feeds a ViewabilityMeasurer whose listener
 * marks the impression, and for video also plays or pauses. Colors come from the
 * InterscrollerPlacement held by the Controller singleton, and every view and dp conversion uses
 * that singleton's context, so it must be set up before any of this runs.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.InterscrollerPlacement;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.CustomVideoView;
import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.ads.components.SafeWebView;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.HtmlAd;
import com.calsavex.ads.ads.supers.InterscrollerAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static holder for the view builders and the two unit types; nothing here needs an instance.
 */
public class Interscroller {
    public static final String TAG = "Interscroller";

    public static final String SPONSORED = "Sponsored";
    public static final String SCROLL_TO_CONTINUE_WITH_CONTENT = "Scroll to continue with content";
    public static final String TAP_TO_LEARN_MORE = "Tap to Learn More";
    /**
     * Header and footer sizes are in dp and go through dpToPx before use.
     */
    public static final int HEADER_FOOTER_TEXT_SIZE = 14;
    public static final int HEADER_FOOTER_TEXT_PADDING = 5;
    public static final int HEADER_HEIGHT = 30;
    public static final int FOOTER_HEIGHT = 30;

    /**
     * Builds a 30dp top bar that shows CTA in bold, centered, using the placement's header colors.
     * The locals are named footer* but hold the header colors here. Only DioSdkException is
     * caught, and it falls back to white text on the default header/footer background. A placement
     * of another class would throw ClassCastException out of this method.
     */
    private static RelativeLayout createHeaderLayout(String placementId, String CTA)
    {
        Context context = Controller.getInstance().getContext().getApplicationContext();
        int footerTextColor;
        int footerBackgroundColor;

        try {
            InterscrollerPlacement placement = (InterscrollerPlacement)Controller.getInstance().getPlacement(placementId);
            footerTextColor = placement.getHeaderColor();
            footerBackgroundColor = placement.getHeaderBackgroundColor();

        } catch (DioSdkException e) {
            footerTextColor = Color.WHITE;
            footerBackgroundColor = InterscrollerPlacement.DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;
            e.printStackTrace();
        }


        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.setPadding(0, 0, 0, 0);
        // FrameLayout params with gravity TOP pin the bar to the top edge when its parent is a
        // FrameLayout.
        FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(HEADER_HEIGHT));
        parentLayoutParams.gravity = Gravity.TOP;
        relativeLayout.setLayoutParams(parentLayoutParams);

        final TextView headerTextView = new TextView(context);
        headerTextView.setText(CTA);
        headerTextView.setTextSize(HEADER_FOOTER_TEXT_SIZE);
        headerTextView.setTypeface(null, Typeface.BOLD);
        headerTextView.setPadding(dpToPx(HEADER_FOOTER_TEXT_PADDING), dpToPx(HEADER_FOOTER_TEXT_PADDING),
                dpToPx(HEADER_FOOTER_TEXT_PADDING), dpToPx(HEADER_FOOTER_TEXT_PADDING));
        headerTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        headerTextView.setTextColor(footerTextColor);
        headerTextView.setBackgroundColor(footerBackgroundColor);

        RelativeLayout.LayoutParams headerTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerTextView.setLayoutParams(headerTextViewParams);


        // The text sits inside a transparent horizontal LinearLayout. No listener is attached to
        // it in this method.
        LinearLayout clickableLayout = new LinearLayout(context);
        clickableLayout.setOrientation(LinearLayout.HORIZONTAL);
        clickableLayout.setBackgroundColor(Color.TRANSPARENT);
        clickableLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams clickableLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clickableLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        clickableLayout.setLayoutParams(clickableLayoutParams);

        clickableLayout.addView(headerTextView);
        relativeLayout.addView(clickableLayout);
        return relativeLayout;
    }

    /**
     * Builds the bottom footer: a 30dp bold "Scroll to continue" strip, plus a "Tap to Learn More"
     * band above it for the "video" format. The strip is added first, so it is child 0. Both unit
     * types rely on that index to fetch it as scrollToContinue. A null format throws
     * NullPointerException at the equals check.
     */
    private static RelativeLayout createFooterLayout(String placementId, String format){
        Context context = Controller.getInstance().getContext().getApplicationContext();
        int footerTextColor;
        int footerBackgroundColor;

        try {
            InterscrollerPlacement placement = (InterscrollerPlacement)Controller.getInstance().getPlacement(placementId);
            footerTextColor = placement.getFooterColor();
            footerBackgroundColor = placement.getFooterBackgroundColor();

        } catch (DioSdkException e) {
            footerTextColor = Color.WHITE;
            footerBackgroundColor = InterscrollerPlacement.DEFAULT_HEADER_AND_FOOTER_BACKGROUND_COLOR;
            e.printStackTrace();
        }

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(parentLayoutParams);

        final TextView textView = new TextView(context);
        // generateViewId exists only from API 17. Older devices reuse a string resource id as the
        // view id. Either way the strip needs an id so the band can be placed ABOVE it.
        if(Build.VERSION.SDK_INT >= 17) {
            textView.setId(View.generateViewId());
        } else {
            textView.setId(R.string.footerTextId);
        }
        textView.setText(SCROLL_TO_CONTINUE_WITH_CONTENT);
        textView.setTextSize(HEADER_FOOTER_TEXT_SIZE);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(dpToPx(HEADER_FOOTER_TEXT_PADDING), dpToPx(HEADER_FOOTER_TEXT_PADDING),
                dpToPx(HEADER_FOOTER_TEXT_PADDING), dpToPx(HEADER_FOOTER_TEXT_PADDING));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(footerTextColor);
        textView.setBackgroundColor(footerBackgroundColor);

        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(FOOTER_HEIGHT));
        footerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(footerLayoutParams);
        relativeLayout.addView(textView);

        if (format.equals("video")) {

            LinearLayout linearLayout = new LinearLayout(context);
            // The fixed id lets InterscrollerVideoAd.render find this band with findViewById and
            // attach the click redirect to it.
            linearLayout.setId(R.string.tapToLearnMoreLayout);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // setBackground needs API 16, so older devices get no gradient behind the band.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                linearLayout.setBackground(Controller.getInstance().getContext().getResources().getDrawable(R.drawable.gray_gradient));
            }
            // Of the band's 125dp height, 60dp is top padding, which pushes the icon and label
            // into the lower part. The side padding of 5 is in raw pixels, not dp.
            linearLayout.setPadding(5,dpToPx(60),5,0);

            RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(125));
            linearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            linearLayoutParams.addRule(RelativeLayout.ABOVE, textView.getId());
            linearLayout.setLayoutParams(linearLayoutParams);

            ImageView image = new ImageView(context);
            image.setImageResource(R.drawable.ic_tap);
            image.setBackgroundColor(Color.TRANSPARENT);

            TextView textViewTap = new TextView(context);
            textViewTap.setText(TAP_TO_LEARN_MORE);
            textViewTap.setTextSize(15);
            textViewTap.setTypeface(null, Typeface.BOLD);
            textViewTap.setPadding(dpToPx(HEADER_FOOTER_TEXT_PADDING), dpToPx(HEADER_FOOTER_TEXT_PADDING),
                    dpToPx(HEADER_FOOTER_TEXT_PADDING), dpToPx(HEADER_FOOTER_TEXT_PADDING));
            textViewTap.setGravity(Gravity.START);
            textViewTap.setTextColor(Color.WHITE);
            textViewTap.setBackgroundColor((Color.TRANSPARENT));

            LinearLayout insideLL = new LinearLayout(context);
            // The icon and label are drawn at half opacity over the gradient.
            insideLL.setAlpha((float) 0.5);
            insideLL.addView(image);
            insideLL.addView(textViewTap);

            linearLayout.addView(insideLL);
            relativeLayout.addView(linearLayout);
        }

        return relativeLayout;
    }

    /**
     * Creates a 4dp horizontal white bar for the bottom edge, starting at 0 progress and GONE. The
     * caller must attach it and make it visible. Before Lollipop the color is applied as a
     * MULTIPLY filter on the indeterminate drawable. From Lollipop on, it is set as a progress
     * tint list.
     */
    public static ProgressBar initProgressBar() {
        Context context = Controller.getInstance().getContext().getApplicationContext();
        ProgressBar mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setProgress(0);

        int progressColor = Color.WHITE;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mProgress.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        } else {
            mProgress.setProgressTintList(ColorStateList.valueOf(progressColor));
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = dpToPx(4);
        mProgress.setLayoutParams(layoutParams);

        mProgress.setBackgroundColor(Color.TRANSPARENT);

        mProgress.setVisibility(View.GONE);

        return mProgress;
    }

    /**
     * Maps a creative format to a unit. "videoVast" gives a video unit tagged "video", so its
     * footer gets the tap band. "mraidTag", "html" and "jsTag" give a display unit tagged "html".
     * Any other string returns null, and a null format throws NullPointerException in the switch.
     */
    static AdUnit createAdUnit(String format, String placementId, JSONObject data, JSONObject trackingUrls){
        AdUnit unit = null;
        switch (format) {
            case "videoVast":
                unit = new InterscrollerVideoAd(placementId, data, trackingUrls);
                unit.setFormat("video");
                return unit;
            case "mraidTag":
            case "html":
            case "jsTag":
                unit = new InterscrollerDisplayAd(placementId, data, trackingUrls);
                unit.setFormat("html");
                return unit;

        }

        return unit;
    }

    /**
     * HTML interscroller unit. preload adds the footer and header over the web view. render waits
     * for the container's open event, then starts the OM session, viewability tracking and
     * impression logic once. The flags read in the constructor decide the header text, the footer
     * visibility and whether a progress bar exists.
     */
    public static class InterscrollerDisplayAd extends HtmlAd implements InterscrollerAdInterface {
        public final static String TAG = "InterscrollerDisplay";
        private ProgressBar progressBar;
        private TextView scrollToContinue;
        private RelativeLayout footerLayout;
        public boolean isFooterLocked;
        /**
         * Each unit owns its own measurer. render attaches the listener that marks the impression,
         * and close stops tracking.
         */
        private ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(5);
        private RelativeLayout headerLayout;
        private boolean reveal;
        private boolean sticky;
        private int holdPeriod;
        private int maxAcceleration;
        private boolean scaleWebview;
        private boolean openTrackingStarted;
        /**
         * Target width-to-height ratio of about 2:3, used by adjustLayoutSize to size the web
         * view.
         */
        public final static double BASE_ASPECT_RATIO = 0.6666;

        /**
         * Missing keys default to false or 0, except scaleWebviewToAd, which defaults to true.
         */
        public InterscrollerDisplayAd(String placementId, JSONObject creativeObject, JSONObject additionalProperties) {
            super(placementId, creativeObject, additionalProperties);

            this.reveal = creativeObject.optBoolean("reveal", false);
            this.sticky = creativeObject.optBoolean("sticky", false);
            this.holdPeriod = creativeObject.optInt("holdPeriod",0);
            this.maxAcceleration = creativeObject.optInt("maxAcceleration",0);
            this.scaleWebview = creativeObject.optBoolean("scaleWebviewToAd", true);
        }

        public boolean isReadyToPlay(Context context) {
            return SafeWebView.isWebViewPackageExisted(context);
        }

        /**
         * Does nothing until the unit has been shown. Without scaling, the web view sits one
         * header offset below the top. With scaling, it is centered in the space below the header.
         * For example, taking the offset as 30 with a layout height of 1000 and a web view height
         * of 700: top = (1000-700-30)/2 = 135, so Y = 165.
         */
        @Override
        public void showHeaderAndRemoveFooter() {
            if(!wasShown()) {
                return;
            }

            if(!scaleWebview) {
                webView.setY(AdUnit.getPxToDp(30));
            } else {
                int webViewTop = (adLayout.getHeight() - webView.getHeight() - AdUnit.getPxToDp(30)) / 2;
                webView.setY(webViewTop + AdUnit.getPxToDp(30));
            }

            getScrollToContinue().setVisibility(View.GONE);
            getHeaderLayout().setVisibility(View.VISIBLE);
            getFooterLayout().setVisibility(View.GONE);
        }

        @Override
        public ViewabilityMeasurer getViewablityMeasurer() {
            return this.viewabilityMeasurer;
        }

        @Override
        public String getPlacementType() {
            return this.placementType;
        }

        public Container getContainer() {
            return container;
        }

        public boolean isReveal() {
            return this.reveal;
        }

        public TextView getScrollToContinue() {
            return scrollToContinue;
        }

        public RelativeLayout getFooterLayout() {
            return footerLayout;
        }

        @Override
        public RelativeLayout getHeaderLayout() {

            return headerLayout;
        }

        @Override
        public int getHoldPeriod() {
            return this.holdPeriod;
        }

        @Override
        public int getMaxAcceleration() {
            return this.maxAcceleration;
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }

        @Override
        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        public boolean isFooterLocked() {
            return this.isFooterLocked;
        }

        public void lockFooter(boolean isFooterLocked) {
            this.isFooterLocked = isFooterLocked;
        }

        /**
         * Creates the bar on first use. It detaches the bar from any earlier parent, because
         * adding a view that still has a parent throws IllegalStateException. It is appended last
         * so it draws above the web view. The returned bar stays GONE until the caller changes
         * that.
         */
        @Override
        public ProgressBar addProgressBar() {
            if(progressBar == null) {
                progressBar = initProgressBar();
            }

            ViewGroup parent = (ViewGroup) progressBar.getParent();
            if (parent != null) {
                parent.removeView(progressBar);
            }

            adLayout.addView(progressBar);
            return progressBar;
        }

        @Override
        public View getView() {
            return this.container.getLayout();
        }
        /**
         * Must follow preload, because the open listener reads footerLayout and progressBar. When
         * the unit is not sticky, progressBar can still be null at that point.
         */
        public void render(Context context) {

            this.context = new WeakReference<>(context);
            renderComponents(context);

            container.setOnOpenListener(new Container.OnOpenListener() {
                @Override
                public void onOpen() {
                    // openTrackingStarted is set first, so a repeated open event neither creates a
                    // second OM session nor adds a second viewability listener.
                    if(!impressed && !openTrackingStarted) {
                        openTrackingStarted = true;
                        setOmAdSession(OmController.getInstance().createHtmlAdSession(webView,
                                        new View[]{footerLayout, progressBar}));

                        if(impressionListener != null) {
                            impressionListener.onView();
                        }

                        viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                            @Override
                            public void onViewabilityChange(int viewability, ViewabilityMeasurer.POSISTION posistion) {
                                collectAndTriggerEvent(viewability);
                                triggerEvent("viewabilityPosition", new JSONArray()
                                        .put(viewability).put(posistion));

                                // Only non-sticky units mark the impression here, once viewability
                                // reaches the Controller's tracking percent. It is then passed to
                                // registerMRCImpression with 1000.
                                if (viewability >= Controller.getInstance().getImpTrackingPercent()
                                        && !sticky && !impressed) {
                                    markImpressed();
                                    registerMRCImpression(viewabilityMeasurer, 1000);
                                }
                            }
                        });

                        viewabilityMeasurer.track(getView());
                    }
                }
            });

            // Assumes adLayout already carries RelativeLayout params; the cast throws otherwise.
            // The params are changed in place to fill the parent with no margins.
            RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            adLayoutParams.setMargins(0,0,0,0);
            adLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            adLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            // If the placement cannot be read, the ad layout keeps its existing background.
            try {
                InterscrollerPlacement placement = (InterscrollerPlacement) Controller.getInstance().getPlacement(placementId);
                int backGroundColor = placement.getBackGroundColor();
                adLayout.setBackgroundColor(backGroundColor);
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
        }

        /**
         * Uses getHeight() as WebView's initial scale percentage and skips negative values. A
         * value of 0 is passed through, and WebView treats 0 as its default scale.
         */
        @Override
        protected void scaleWebivew() {
            int desiredScale = getHeight();

            if(desiredScale >= 0) {
                webView.setInitialScale(desiredScale);
            }
        }

        public void setupContainerFeatures() {
        }

        /**
         * The parameter named displayWidth is used as the available height. Without scaling, only
         * a top margin of one header offset is set. With scaling, ratio = device pixel width /
         * displayWidth. For example, w=1080 and displayWidth=1920 give 0.5625, below the base
         * ratio, so the height becomes 1080/0.6666 ≈ 1620 at full width. A displayWidth of 0 gives
         * an infinite ratio and takes the second branch.
         */
        public void adjustLayoutSize(int displayWidth) {
            if(!scaleWebview) {
                FrameLayout.LayoutParams adLayoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                adLayoutParams.topMargin = AdUnit.getPxToDp(30);
                return;
            }

            FrameLayout.LayoutParams webViewLayoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            double w = Controller.getInstance().deviceDescriptor.getPxWidth();
            double h = displayWidth;
            double ratio = w / h;

            if(ratio < BASE_ASPECT_RATIO) {
                int maxAllowedHeight = (int) (w / BASE_ASPECT_RATIO);
                webViewLayoutParams.height = maxAllowedHeight;
                webViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                webViewLayoutParams.topMargin = AdUnit.getPxToDp(15);
                webViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            } else {
                // Wider area: the height is the space minus one header offset, and the width
                // follows the base ratio. For example, with displayWidth=1500 and an offset of 90,
                // height = 1410 and width = (int)(1410*0.6666) = 939.
                int maxAllowedHeight = displayWidth - AdUnit.getPxToDp(30);
                int maxAllowedWidth = (int) ((double) maxAllowedHeight * BASE_ASPECT_RATIO);
                webViewLayoutParams.height = maxAllowedHeight;
                webViewLayoutParams.width = maxAllowedWidth;
                webViewLayoutParams.topMargin = AdUnit.getPxToDp(30);
                webViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }
        }

        /**
         * After the superclass closes, the view's height is collapsed to 0 and relaid out so it no
         * longer takes space. Tracking is stopped only when the view and its params exist. The web
         * view is destroyed last and cannot be reused.
         */
        @Override
        public void close() {
            super.close();
            if(getView() != null && getView().getLayoutParams() != null) {
                getView().getLayoutParams().height = 0;
                getView().requestLayout();

                if(viewabilityMeasurer != null) {
                    viewabilityMeasurer.stopTracking();
                }
            }

            if(webView != null) {
                webView.destroy();
            }
        }

        /**
         * Marks the fallback, reports a "fallback" metric, and tells every preload listener there
         * is no fill.
         */
        @Override
        public void fallback() {
            setFallbackTriggered(true);
            callMetricTracking("fallback");
            for(AdUnit.OnPreloadListener listener: this.preloadListeners) {
                listener.onNoFill();
            }
        }

        /**
         * Shows the scroll prompt and moves the web view, footer and header up by one header
         * offset. On API 16+ these are relative animated shifts, so each call moves them again.
         * The header is hidden only in the end action, after its animation finishes. Older devices
         * set an absolute Y of minus the offset and hide the header at once.
         */
        public void releaseDwell() {
            getScrollToContinue().setVisibility(View.VISIBLE);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getHeaderLayout().setVisibility(View.GONE);
                }
            };

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                webView.animate().translationYBy(-AdUnit.getPxToDp(30)).start();
                getFooterLayout().animate().translationYBy(-AdUnit.getPxToDp(30)).start();
                getHeaderLayout().animate().translationYBy(-AdUnit.getPxToDp(30)).withEndAction(runnable).start();

            } else{
                webView.setY(-AdUnit.getPxToDp(30));
                getFooterLayout().setY(-AdUnit.getPxToDp(30));
                getHeaderLayout().setY(-AdUnit.getPxToDp(30));
                getHeaderLayout().setVisibility(View.GONE);
            }
        }

        public void useCustomClose(boolean use){

        }

        /**
         * The superclass preload is expected to create adLayout; if it did not, the method returns
         * with no footer or header. Views added at getChildCount() draw above the web view, and
         * the header is added after the footer, so it draws on top of it.
         */
        @Override
        public void preload(){
            super.preload();

            if(adLayout == null){
                return;
            }

            footerLayout = createFooterLayout(this.getPlacementId(), this.getFormat());
            adLayout.addView(footerLayout, adLayout.getChildCount());

            scrollToContinue = (TextView) footerLayout.getChildAt(0);

            // A non-sticky prompt is GONE and takes no space. A sticky one is INVISIBLE, which
            // keeps its space until releaseDwell shows it.
            if (!sticky) {
                scrollToContinue.setVisibility(View.GONE);
            } else {
                scrollToContinue.setVisibility(View.INVISIBLE);
            }

            // The footer starts pushed down by its own height, and the footer is marked locked.
            footerLayout.setTranslationY(AdUnit.getPxToDp(FOOTER_HEIGHT));
            lockFooter(true);

            // Sticky units with a hold period label the header "Sponsored". All others repeat the
            // scroll prompt.
            if (sticky && holdPeriod > 0) {
                headerLayout = createHeaderLayout(this.getPlacementId(), SPONSORED);

            } else {
                headerLayout = createHeaderLayout(this.getPlacementId(), SCROLL_TO_CONTINUE_WITH_CONTENT);
            }
            adLayout.addView(headerLayout, adLayout.getChildCount());

            // Sticky units create the bar here, but it is not attached until addProgressBar runs.
            if(sticky) {
                progressBar = initProgressBar();
            }
        }

        /**
         * The click listener fires only after the superclass has handled the URI.
         */
        public void openUri(Uri uri) {
            super.openUri(uri);
            if(clickListener != null) {
                clickListener.onClick();
            }
        }
    }

    /**
     * VAST video interscroller unit. preload parses the media file and downloads it, reporting the
     * result to the preload listeners. render builds the footer and header on the player view,
     * ties play and pause to viewability, and starts playback from the file.
     */
    public static class InterscrollerVideoAd extends VastAd implements InterscrollerAdInterface {
        public final static String TAG = "InterscrollerVideoAd";
        private boolean sticky;
        private TextView scrollToContinue;
        private RelativeLayout footerLayout;
        private RelativeLayout headerLayout;
        public boolean isFooterLocked;
        private ViewabilityMeasurer viewabilityMeasurer = new ViewabilityMeasurer(5);
        private ProgressBar progressBar;
        private boolean reveal;
        private int holdPeriod;
        private int maxAcceleration;

        public InterscrollerVideoAd(String placementId, JSONObject creativeObject, JSONObject additionalProperties) {
            super(placementId, creativeObject, additionalProperties);

            this.reveal = creativeObject.optBoolean("reveal", false);
            this.sticky = creativeObject.optBoolean("sticky", false);
            this.holdPeriod = creativeObject.optInt("holdPeriod",0);
            this.maxAcceleration = creativeObject.optInt("maxAcceleration",0);
        }

        /**
         * Reports ready unconditionally, unlike the display unit, which checks for a WebView
         * package.
         */
        public boolean isReadyToPlay(Context context) {
            return true;
        }

        /**
         * Does nothing until shown. Otherwise it nudges the video surface down by half a header
         * offset, hides the prompt and footer, and shows the header.
         */
        @Override
        public void showHeaderAndRemoveFooter() {
            if (!wasShown()) {
                return;
            }

            player.getSurfaceView().setTranslationY(AdUnit.getPxToDp(15));
            getScrollToContinue().setVisibility(View.GONE);
            getHeaderLayout().setVisibility(View.VISIBLE);
            getFooterLayout().setVisibility(View.GONE);
        }

        @Override
        public ViewabilityMeasurer getViewablityMeasurer() {
            return this.viewabilityMeasurer;
        }

        public boolean isReveal() {
            return this.reveal;
        }

        public TextView getScrollToContinue() {
            return this.scrollToContinue;
        }

        public RelativeLayout getFooterLayout() {
            return this.footerLayout;
        }

        @Override
        public RelativeLayout getHeaderLayout() {

            return this.headerLayout;
        }

        @Override
        public int getHoldPeriod() {
            return this.holdPeriod;
        }

        @Override
        public int getMaxAcceleration() {
            return this.maxAcceleration;
        }

        @Override
        public boolean isSticky() {
            return sticky;
        }

        @Override
        public void setSticky(boolean sticky) {
            this.sticky = sticky;
        }

        public boolean isFooterLocked() {
            return this.isFooterLocked;
        }

        public void lockFooter(boolean isFooterLocked) {
            this.isFooterLocked = isFooterLocked;
        }

        /**
         * Only the first call creates the bar and adds it to the player view; later calls return
         * that same bar without re-adding it. The cast relies on the player view having given the
         * bar RelativeLayout params when it was added. ALIGN_PARENT_BOTTOM then keeps it at the
         * bottom edge.
         */
        @Override
        public ProgressBar addProgressBar() {
            if (this.progressBar == null) {
                this.progressBar = initProgressBar();
                this.player.getView().addView(this.progressBar);
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) this.progressBar.getLayoutParams());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            return this.progressBar;
        }

        /**
         * Only defaultMute comes from the creative data, defaulting to false. The other features
         * are fixed for this format.
         */
        protected void setVideoFeatures() {
            this.player.setFeature("defaultMute", data.optBoolean("defaultMute", false));
            this.player.setFeature("soundControl", Boolean.TRUE);
            this.player.setFeature("interscrollerStyle", Boolean.TRUE);
            this.player.setFeature("showTimer", Boolean.FALSE);
            this.player.setFeature("continuous", Boolean.TRUE);
            this.player.setFeature("viewabilityChange", Boolean.TRUE);
        }

        public void adjustLayoutSize(int displayWidth) {
        }

        /**
         * A parse failure is only logged. If no video data results, every preload listener gets
         * onError and no download starts. A missing url key yields an empty string.
         * callMetricAdLoad runs once exec returns, whichever loader callback fires.
         */
        public void preload(){
            try {
                this.parseMediaFile();
            } catch (DioSdkInternalException e) {
                e.printStackTrace();
            }
            if (videoData == null) {
                for(AdUnit.OnPreloadListener listener: this.preloadListeners) {
                    listener.onError();
                }
                return;
            }
            url = videoData.optString("url");


            FileLoader loader = new FileLoader(url);
            loader.setListener(new FileLoader.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    Log.i(TAG, "Media file loaded successfully");
                    Controller.getInstance().logMessage("Media file loaded successfully", 3, TAG);

                    for(AdUnit.OnPreloadListener listener: preloadListeners) {
                        listener.onLoaded();
                    }
                }

                @Override
                public void onLoadError() {
                    for(AdUnit.OnPreloadListener listener: preloadListeners) {
                        listener.onError();
                    }
                }
            });

            loader.exec();
            callMetricAdLoad();
        }

        /**
         * Builds the player views first, then looks up the video view by the videoView id. The
         * cast and the later layout-param access throw if that view is missing or of another type.
         * The video gets a top margin of one header offset and is shifted down by half that
         * offset.
         */
        @Override
        public void render(Context context) throws DioSdkInternalException {

            this.context = new WeakReference<>(context);
            renderAdComponents();
            CustomVideoView videoView = (CustomVideoView) player.getView().findViewById(R.string.videoView);

            RelativeLayout.LayoutParams surfaceParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            surfaceParams.topMargin = AdUnit.getPxToDp(30);
            videoView.setTranslationY(AdUnit.getPxToDp(30) / 2);

            beenRendered = true;

            viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
                @Override
                public void onViewabilityChange(int viewability, ViewabilityMeasurer.POSISTION posistion) {
                    // Above 50 percent viewability the player is set visible. An unmarked,
                    // non-sticky unit at or above the tracking percent is marked impressed and
                    // registered with 2000. Playback resumes only if it is paused and the
                    // measurer's last value is also above 50. At 50 or below, a playing video is
                    // paused.
                    boolean visible = viewability > 50;
                    player.setVisible(visible);

                    if (visible) {
                        if (!impressed && !sticky && viewability >= Controller.getInstance().getImpTrackingPercent()) {
                            markImpressed();
                            registerMRCImpression(viewabilityMeasurer, 2000);
                        }

                        if (!player.isPlaying() && viewabilityMeasurer.getLastViewability() > 50) {
                            player.resume();
                        }
                    } else {
                        if (player.isPlaying()) {
                            player.pause();
                        }
                    }
                }
            });
            viewabilityMeasurer.track(this.player.getView());

            footerLayout = createFooterLayout(this.getPlacementId(), this.getFormat());
            player.getView().addView(footerLayout, player.getView().getChildCount());

            // The prompt is child 0 of the footer, as createFooterLayout adds it first.
            scrollToContinue = (TextView) footerLayout.getChildAt(0);

            // A non-sticky prompt keeps its view but gets zero height. A sticky one is INVISIBLE,
            // keeping its space.
            if (!sticky) {
                scrollToContinue.setHeight(0);
            } else {
                scrollToContinue.setVisibility(View.INVISIBLE);
            }

            footerLayout.setTranslationY(AdUnit.getPxToDp(30));
            lockFooter(true);

            // Sticky units with a hold period label the header "Sponsored". All others repeat the
            // scroll prompt.
            if (sticky && holdPeriod > 0) {
                headerLayout = createHeaderLayout(this.getPlacementId(), SPONSORED);

            } else {
                headerLayout = createHeaderLayout(this.getPlacementId(), SCROLL_TO_CONTINUE_WITH_CONTENT);
            }

            player.getView().addView(headerLayout, player.getView().getChildCount());
            player.getView().setBackgroundColor(Color.BLACK);

            // The tap band exists only when this unit's format is "video", which createAdUnit
            // sets. Tapping it redirects to clickUrl.
            LinearLayout linearLayout = (LinearLayout) footerLayout.findViewById(R.string.tapToLearnMoreLayout);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirect(clickUrl);
                    }
                });
            }

            // Playback starts only after every overlay is in place.
            playFromFile();
        }

        /**
         * Stops viewability tracking after the superclass has closed the unit.
         */
        public void close() {
            super.close();
            if (viewabilityMeasurer != null) {
                viewabilityMeasurer.stopTracking();
            }
        }
    }

    /**
     * Converts dp to pixels with the Controller context's display density and truncates the
     * result. For example, 30dp at a density of 2.75 is 82.5, which becomes 82.
     */
    private static int dpToPx(int dp) {
        Resources r = Controller.getInstance().getContext().getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }
}
