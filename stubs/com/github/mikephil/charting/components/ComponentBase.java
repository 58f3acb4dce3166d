// Stand-in for MPAndroidChart ComponentBase: what every chart component has (enabled, text colour).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int color) { textColor = color; }
}
