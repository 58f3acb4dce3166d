// Stand-in for AdColony AdColonyAdViewListener: banner fill / no-fill events.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {}
}
