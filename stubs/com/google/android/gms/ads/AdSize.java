// Stand-in for play-services-ads AdSize: width and height of a banner slot in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
