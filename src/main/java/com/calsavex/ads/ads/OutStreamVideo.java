/*
 * Plays a VAST video ad inside an inflated cover layout. How much of the player is on screen
 * decides when playback pauses or resumes and when the impression is counted. preload parses and
 * downloads the media file and reports the result to the preload listeners. render then builds the
 * player and cover layout, attaches the viewability listener and starts playback, so getView,
 * leave and reenter do nothing useful before it. When playback completes, the layout slides up and
 * is removed from its parent, and close stops viewability tracking.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsavex.ads.Controller;
import com.calsavex.ads.OutStreamVideoPlacement;
import com.calsavex.ads.R;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.components.ViewabilityMeasurer;
import com.calsavex.ads.ads.supers.InfeedAdInterface;
import com.calsavex.ads.ads.supers.VastAd;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.containers.OutStreamVideoCoverLayout;
import com.calsavex.ads.exceptions.AdViewException;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OutStreamVideo extends VastAd implements InfeedAdInterface {
    private ViewabilityMeasurer viewabilityMeasurer;
    private OutStreamVideoCoverLayout coverLayout;
    public OutStreamVideo(
            String placementId,
            JSONObject data,
            JSONObject extra)
    {
        super(placementId,  data, extra);
        // Created in the constructor rather than in render, so close can stop tracking even on an
        // ad that was never rendered.
        viewabilityMeasurer = new ViewabilityMeasurer(50);
    }

    @Override
    public void close() {
        super.close();
        if (viewabilityMeasurer != null) {
            viewabilityMeasurer.stopTracking();
        }
    }

    @Override
    public View getView() throws AdViewException {
        // Succeeds only after render has set player and coverLayout, and only while the layout is
        // expanded. Each call reattaches the same click handler to both learn-more buttons, so
        // either one redirects to clickUrl.
        if(this.player != null && this.coverLayout!= null && !this.coverLayout.isCollapsed()){
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirect(clickUrl);
                }
            };

            coverLayout.learnMore.setOnClickListener(listener);
            coverLayout.learnMoreCollapsed.setOnClickListener(listener);
            return coverLayout;
        } else {
            throw new AdViewException();
        }
    }

    public ViewabilityMeasurer getViewablityMeasurer() {
        return viewabilityMeasurer;
    }

    @Override
    public void leave() {
        // Calling leave before render is a no-op. The player is stopped only while the layout is
        // expanded.
        if(coverLayout == null){
            return;
        }

        if (getPlayer() != null && !coverLayout.isCollapsed()) {
            getPlayer().stop();
        }
    }

    @Override
    public void preload() {
        try {
            // A parse failure is only printed; a null videoData afterwards is what routes to the
            // error path below.
            parseMediaFile();
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }
        // Every preload listener gets onError and the method returns early, so no load metric is
        // recorded in this case.
        if(videoData == null) {
            for (OnPreloadListener listener : preloadListeners) {
                listener.onError();
            }
            return;
        }

        url = videoData.optString("url");
        FileLoader fl = new FileLoader(url);
        fl.setListener(new FileLoader.OnLoadedListener() {
            @Override
            public void onLoadError() {
                for (OnPreloadListener listener : preloadListeners) {
                    listener.onError();
                }
                Controller.getInstance().logMessage("Error loading media file", Log.DEBUG, "VastAd");
            }

            @Override
            public void onLoaded() {
                Log.i("VastAd", "Media file loaded successfully");
                Controller.getInstance().logMessage("Media file loaded successfully", Log.DEBUG, "VastAd");
                for (OnPreloadListener listener : preloadListeners) {
                    listener.onLoaded();
                }
            }
        });
        fl.exec();
        // Reached whenever videoData is present, whatever the FileLoader later reports to the
        // listeners.
        callMetricAdLoad();
    }

    @Override
    public void reenter() {
        if(getPlayer() != null && this.getPlayer().state != VideoPlayer.PlayerState.Playing)
            playFromFile();
    }


    @Override
    public void render(Context ctx) throws DioSdkInternalException {
        context = new WeakReference<>(ctx);

        renderAdComponents();
        coverLayout = createCoverLayout(placementId);
        // Snapping is on unless data holds a snap value other than 1; for example, "snap": 0 gives
        // false and a missing key gives true.
        boolean snap = data.optInt("snap", 1) == 1;
        coverLayout.setSnap(snap);
        // Index 0 puts the player first in the cover layout's child order, so the layout's other
        // children draw over it.
        coverLayout.addView(player.getView(), 0);
        player.setupLayoutForFrameless();
        
        beenRendered = true;

        viewabilityMeasurer.addOnViewabilityChangeListener(new ViewabilityMeasurer.OnViewabilityChangeListener() {
            @Override
            public void onViewabilityChange(int percent, ViewabilityMeasurer.POSISTION position) {
                // Exactly 50 percent counts as not visible and pauses the player. An impression
                // needs the Controller's threshold as well: with a threshold of 70, 60 percent
                // resumes playback but records no impression until 70 is reached.
                boolean visible = percent > 50;
                player.setVisible(visible);
                if (visible) {
                    if (!impressed && percent >= Controller.getInstance().getImpTrackingPercent()) {
                        markImpressed();
                        registerMRCImpression(viewabilityMeasurer,2000);
                    }

                    // Resuming also requires the measurer's last reading above 50, not only the
                    // percent passed to this callback.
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

        // Tracking starts only after the listener is registered, so the first viewability reading
        // is not missed.
        viewabilityMeasurer.track(player.getView());

        playFromFile();
    }
    @Override
    protected void setVideoFeatures() {
        // Only defaultMute comes from the ad data, defaulting to false; the other features are
        // fixed for this format.
        player.setFeature("defaultMute", data.optBoolean("defaultMute", false));
        player.setFeature("soundControl", true);
        player.setFeature("showProgress", true);
        player.setFeature("showTimer", false);
        player.setFeature("continuous", true);
        player.setFeature("viewabilityChange", true);

        player.addOnCompleteListener(new VideoPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    if(eventListener != null) {
                        eventListener.onAdCompleted(OutStreamVideo.this);
                    }

                    final Runnable removeRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ((ViewGroup)coverLayout.getParent()).removeView(coverLayout);
                        }
                    };
                    // Slide the layout up out of view before removing it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The removal runs as the end action, so the view stays attached until the
                        // 500 ms slide by its own height finishes. Before API 16 it is removed at
                        // once.
                        coverLayout.animate().withEndAction(removeRunnable)
                                .y(coverLayout.getY() - coverLayout.getHeight())
                                .setDuration(500)
                                .start();
                    } else{
                        removeRunnable.run();
                    }

                    // Runs straight after the animation starts, so viewability tracking stops
                    // before the layout is removed.
                    close();
                }
            }
        );
    }


    /**
     * format is ignored; every call returns a new OutStreamVideo tagged "video".
     */
    static AdUnit createVideoAdUnit(
            final String format,
            String placementId,
            JSONObject data,
            JSONObject extra)
    {
        AdUnit ad = new OutStreamVideo(
            placementId,
            data,
            extra);
        ad.setFormat("video");
        return ad;
    }

    private static OutStreamVideoCoverLayout createCoverLayout(String placementId) {
        // Inflated with a null root, so the layout gets no parent layout params until it is added
        // somewhere. initChildren runs before the buttons are used.
        OutStreamVideoCoverLayout coverLayout = (OutStreamVideoCoverLayout) LayoutInflater.from(Controller.getInstance().getContext())
                .inflate(R.layout.ad_item_layout, null);
        coverLayout.initChildren();

        int textColor;
        int expandedBackgroundColor;
        int collapsedBackgroundColor;
        try {
            OutStreamVideoPlacement placement = (OutStreamVideoPlacement) Controller.getInstance().getPlacement(placementId);
            textColor = placement.getTextColor();
            expandedBackgroundColor = placement.getExpandedBackgroundColor();
            collapsedBackgroundColor = placement.getCollapsedBackgroundColor();
        } catch (DioSdkException e){
            // If the placement lookup throws DioSdkException, the text color falls back to -1,
            // which as an ARGB int is opaque white, and both backgrounds use the placement
            // defaults.
            textColor = -1;
            expandedBackgroundColor = OutStreamVideoPlacement.DEFAULT_EXPANDED_BACKGROUND_COLOR;
            collapsedBackgroundColor = OutStreamVideoPlacement.DEFAULT_COLLAPSED_BACKGROUND_COLOR;
            e.printStackTrace();
        }

        ((TextView) coverLayout.findViewById(R.id.advertisement_text)).setTextColor(textColor);
        ((TextView) coverLayout.findViewById(R.id.sponsored_text)).setTextColor(textColor);
        ((TextView) coverLayout.findViewById(R.id.learn_more_btn)).setTextColor(textColor);
        ((TextView) coverLayout.findViewById(R.id.learn_more_btn_collapsed)).setTextColor(textColor);
        
        ColorDrawable background = new ColorDrawable(expandedBackgroundColor);
        ColorDrawable backgroundCollapsed = new ColorDrawable(collapsedBackgroundColor);

        // A TransitionDrawable shows its first layer, the expanded color, until a transition moves
        // it to the collapsed color.
        coverLayout.setBackgroundDrawable(new TransitionDrawable(new Drawable[]{background, backgroundCollapsed}));
        return coverLayout;
    }
}
