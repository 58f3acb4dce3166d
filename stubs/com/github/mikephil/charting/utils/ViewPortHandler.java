// Stand-in for MPAndroidChart ViewPortHandler: the area of the view the data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF contentRect = new RectF();

    public RectF getContentRect() { return contentRect; }
}
