// Stand-in for MPAndroidChart AxisBase: labels, axis line and grid lines of a chart axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Holds axis settings as plain fields and does no drawing or range work; unlike MPAndroidChart,
 * getValueFormatter gives null until a formatter is set, instead of a default formatter.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawLabels = true;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected int axisLineColor = Color.GRAY;
    protected int gridColor = Color.GRAY;
    protected DashPathEffect gridDashPathEffect;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected IAxisValueFormatter valueFormatter;

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getGridColor() { return gridColor; }

    public void setGridColor(int color) { gridColor = color; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }

    /** How many labels to draw; with force, exactly that many, evenly spaced over the whole range. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    public IAxisValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }

    /** The label for value: the formatter's text, else the number with at most two decimals. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value);
    }
}
