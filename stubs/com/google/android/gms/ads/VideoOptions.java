// Stand-in for play-services-ads VideoOptions: options for native video ads.
package com.google.android.gms.ads;

/**
 * Carries only the start-muted option of the library's video options.
 */
public final class VideoOptions {
    final boolean startMuted;

    private VideoOptions(boolean startMuted) { this.startMuted = startMuted; }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean muted) {
            startMuted = muted;
            return this;
        }

        public VideoOptions build() { return new VideoOptions(startMuted); }
    }
}
