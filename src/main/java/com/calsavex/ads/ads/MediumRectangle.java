/*
 * An HTML in-feed ad that delays its screen capture. getScreenScreenCapture waits 2000 ms on a
 * Handler before calling the inherited capture. createHtmlAdUnit turns the html, jsTag and
 * mraidTag formats into a new instance tagged "html" and returns null for any other format.
 */
package com.calsavex.ads.ads;

import android.os.Handler;
import android.view.View;

import org.json.JSONObject;

public class MediumRectangle extends Infeed.HtmlInfeed {

    public MediumRectangle(
            String placementId,
            JSONObject data,
            JSONObject extra)
    {
        super(placementId, data, extra);
    }

    @Override
    public void getScreenScreenCapture(final ScreenCaptureListener listener) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MediumRectangle.super.getScreenScreenCapture(listener);
            }
        }, 2000);
    }
    /**
     * The two constants carry the values 1 and 3, not their ordinals, so callers should read
     * getValue rather than ordinal().
     */
    public enum Position {
        ABOVE_THE_FOLD(1),
        BELOW_THE_FOLD(3);
        private final int value;
        Position(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public View getView() {
        return super.getView();
    }

    static AdUnit createHtmlAdUnit(
            final String format,
            String placementId,
            JSONObject data,
            JSONObject extra)
    {
        // Switching on a String throws NullPointerException if format is null.
        switch (format) {
            case "html":
            case "jsTag":
            case "mraidTag":
                AdUnit ad = new MediumRectangle(
                        placementId,
                        data,
                        extra);
                ad.setFormat("html");
                return ad;
            default:
                return null;
        }

    }

}
