// Stand-in for play-services-ads AdRequest: an (empty) ad request.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
