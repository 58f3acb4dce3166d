// Stand-in for play-services-ads NativeAdOptions.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Holds only video options; the library's other native-ad settings are absent in this stub.
 */
public final class NativeAdOptions {
    final VideoOptions videoOptions;

    private NativeAdOptions(VideoOptions videoOptions) { this.videoOptions = videoOptions; }

    public static final class Builder {
        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public NativeAdOptions build() { return new NativeAdOptions(videoOptions); }
    }
}
