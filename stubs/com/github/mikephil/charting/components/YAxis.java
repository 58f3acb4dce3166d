// Stand-in for MPAndroidChart YAxis: a vertical axis, which may be pinned to start at zero.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean startAtZero;

    public boolean isStartAtZero() { return startAtZero; }

    public void setStartAtZero(boolean startAtZero) { this.startAtZero = startAtZero; }
}
