// Stand-in for AdColony AdColonyAdView: the banner View (never filled here).
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    AdColonyAdView(Context context) { super(context); }
}
