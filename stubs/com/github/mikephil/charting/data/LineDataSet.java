// Stand-in for MPAndroidChart LineDataSet: entries plus how their line, fill, circles and values look.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps entries and styling as plain fields; unlike MPAndroidChart's data set, it works out no
 * minimum or maximum from the entries.
 */
public class LineDataSet implements ILineDataSet {
    /**
     * Only two line modes exist in this stub; the library also has stepped and cubic Bézier modes.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private int fillColor = Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private boolean drawCircles = true;
    private float circleRadius = 8f;
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawCircleHole = true;
    private int circleColorHole = Color.WHITE;
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private boolean highlightEnabled = true;
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float formLineWidth = Float.NaN;
    private DashPathEffect formLineDashEffect;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    @Override public int getEntryCount() { return entries.size(); }

    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }

    public Mode getMode() { return mode; }

    public void setMode(Mode mode) { this.mode = mode; }

    @Override public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    @Override public float getLineWidth() { return lineWidth; }

    /**
     * Stores the clamped width as given, where the library converts it from dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(10f, width)); }

    @Override public int getFillColor() { return fillColor; }

    public void setFillColor(int color) { fillColor = color; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    @Override public float getCircleRadius() { return circleRadius; }

    public void setCircleRadius(float radius) { if (radius >= 1f) circleRadius = radius; }

    @Override public int getCircleColor() { return circleColor; }

    public void setCircleColor(int color) { circleColor = color; }

    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    @Override public int getCircleColorHole() { return circleColorHole; }

    public void setCircleColorHole(int color) { circleColorHole = color; }

    @Override public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    /**
     * Gives null while unset, where the library falls back to a default formatter.
     */
    @Override public IValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }

    @Override public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { valueTextColor = color; }

    @Override public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = size; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHorizontalHighlight = enabled;
        drawVerticalHighlight = enabled;
    }

    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { highLightColor = color; }

    public float getFormLineWidth() { return formLineWidth; }

    public void setFormLineWidth(float width) { formLineWidth = width; }

    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }

    public void setFormLineDashEffect(DashPathEffect effect) { formLineDashEffect = effect; }
}
