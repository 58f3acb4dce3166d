// Stand-in for Google UMP ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    /**
     * This builder has no setters, unlike UMP's.
     */
    public static class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
