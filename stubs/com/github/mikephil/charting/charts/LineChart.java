// Stand-in for MPAndroidChart LineChart: a View that draws its line data plainly, scaled to the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private LineData data;
    private Description description = new Description();
    /**
     * This stub keeps the legend but never draws it, unlike MPAndroidChart, which draws the legend
     * by default.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This stub stores these flags but never reads them. It handles no touch, so there is no
     * dragging, zooming, highlighting or marker, unlike MPAndroidChart.
     */
    private boolean touchEnabled = true, drawMarkers = true, pinchZoom, dragEnabled = true, scaleEnabled = true;
    /**
     * The grid background is on by default in this stub, unlike MPAndroidChart, where it stays off
     * until setDrawGridBackground(true).
     */
    private boolean drawGridBackground = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewLeftX = Float.NaN;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        viewLeftX = Float.NaN;
        invalidate();
    }

    /** Drops the data; the chart then shows "No chart data available.". */
    public void clear() {
        data = null;
        invalidate();
    }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** Drawn at once: there is no animation here. */
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    /** The widest x range shown at a time. */
    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    /** Moves the shown x range so that it starts at x (as far as the data reaches). */
    public void moveViewToX(float x) {
        viewLeftX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        int w = getWidth(), h = getHeight();
        paint.setPathEffect(null);
        paint.setTextSize(10 * d);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", w / 2f, h / 2f, paint);
            return;
        }
        if (axisLeft.isStartAtZero()) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        float ySpan = yMax - yMin == 0 ? Math.max(1f, Math.abs(yMax)) : yMax - yMin;
        if (!(axisLeft.isStartAtZero() && yMin == 0f)) yMin -= ySpan * 0.1f;
        yMax += ySpan * 0.1f;

        float range = Math.min(xMax - xMin, visibleXRangeMaximum);
        float left = Float.isNaN(viewLeftX) ? xMin : Math.max(xMin, Math.min(viewLeftX, xMax - range));
        float right = left + range;
        if (range == 0) {
            left -= 0.5f;
            right += 0.5f;
        }

        // This stub splits the padded y range into exactly labelCount evenly spaced labels,
        // whether or not labels are forced. MPAndroidChart rounds an unforced label interval to a
        // round number instead.
        int yCount = axisLeft.getLabelCount();
        float yLabelWidth = 0;
        for (int i = 0; i < yCount; i++) {
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(axisLeft.getFormattedLabel(yMin + (yMax - yMin) * i / (yCount - 1))));
        }
        float textH = paint.getTextSize();
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        boolean xBottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        boolean rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled();
        boolean showDescription = description != null && description.isEnabled() && description.getText() != null && !description.getText().isEmpty();
        RectF r = viewPortHandler.getContentRect();
        r.set(8 * d + (leftLabels ? yLabelWidth + 4 * d : 0),
                8 * d + (xLabels && xTop ? textH + 4 * d : 0),
                w - 8 * d - (rightLabels ? yLabelWidth + 4 * d : 0),
                h - 8 * d - (xLabels && xBottom ? textH + 4 * d : 0) - (showDescription ? textH : 0));
        if (r.width() <= 0 || r.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(r, paint);
        }

        // y axis: grid lines and labels
        for (int i = 0; i < yCount; i++) {
            float v = yMin + (yMax - yMin) * i / (yCount - 1);
            float y = r.bottom - (v - yMin) / (yMax - yMin) * r.height();
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) gridLine(canvas, axisLeft, r.left, y, r.right, y, d);
            paint.setStyle(Paint.Style.FILL);
            if (leftLabels) label(canvas, axisLeft, axisLeft.getFormattedLabel(v), r.left - 4 * d, y + textH / 3, Paint.Align.RIGHT);
            if (rightLabels) label(canvas, axisRight, axisRight.getFormattedLabel(v), r.right + 4 * d, y + textH / 3, Paint.Align.LEFT);
        }

        // x axis: labels and grid lines
        int xCount = xAxis.getLabelCount();
        float step = (right - left) / (xCount - 1);
        float first = left;
        // Unforced x steps here are only rounded up to whole numbers. For example, a span of 0 to
        // 10 with 6 labels gives step 2, starting at 0. MPAndroidChart rounds the interval to a
        // significant-digit value instead.
        if (!xAxis.isForceLabelsEnabled() && step >= 1f) {
            step = (float) Math.ceil(step);
            first = (float) Math.ceil(left / step) * step;
        }
        for (int i = 0; i <= xCount; i++) {
            float v = first + i * step;
            if (v > right + step * 1e-3f) break;
            float x = r.left + (v - left) / (right - left) * r.width();
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) gridLine(canvas, xAxis, x, r.top, x, r.bottom, d);
            if (xLabels) {
                String text = xAxis.getFormattedLabel(v);
                if (xBottom) label(canvas, xAxis, text, x, r.bottom + 4 * d + textH, Paint.Align.CENTER);
                if (xTop) label(canvas, xAxis, text, x, r.top - 4 * d, Paint.Align.CENTER);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(d);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            if (xBottom) canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
            if (xTop) canvas.drawLine(r.left, r.top, r.right, r.top, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
        }

        // the data
        canvas.save();
        canvas.clipRect(r);
        int setIndex = 0;
        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            float[] px = new float[n], py = new float[n];
            Path path = new Path();
            // This stub always joins points with straight segments, whereas MPAndroidChart can
            // also draw cubic or stepped lines, following the data set's mode.
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i] = r.left + (e.getX() - left) / (right - left) * r.width();
                py[i] = r.bottom - (e.getY() - yMin) / (yMax - yMin) * r.height();
                if (i == 0) path.moveTo(px[i], py[i]);
                else path.lineTo(px[i], py[i]);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px[n - 1], r.bottom);
                fill.lineTo(px[0], r.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                // This stub fixes the fill alpha at 85, MPAndroidChart's default, where the
                // library takes the fill alpha from each data set.
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px[i], py[i], set.getCircleRadius() * d, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(set.getCircleColorHole());
                        canvas.drawCircle(px[i], py[i], set.getCircleRadius() * d / 2, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    Entry e = set.getEntryForIndex(i);
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, viewPortHandler)
                            : String.format("%.1f", e.getY());
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(set.getValueTextSize() * d);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, px[i], py[i] - set.getCircleRadius() * d - 2 * d, paint);
                    paint.setTextSize(10 * d);
                }
            }
            setIndex++;
        }
        canvas.restore();

        if (showDescription) {
            label(canvas, description.getTextColor(), description.getText(), w - 8 * d, h - 8 * d, Paint.Align.RIGHT);
        }
    }

    private void gridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1, float d) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        paint.setColor(axis.getGridColor());
        paint.setPathEffect(axis.getGridDashPathEffect());
        canvas.drawLine(x0, y0, x1, y1, paint);
        paint.setPathEffect(null);
    }

    private void label(Canvas canvas, AxisBase axis, String text, float x, float y, Paint.Align align) {
        label(canvas, axis.getTextColor(), text, x, y, align);
    }

    private void label(Canvas canvas, int color, String text, float x, float y, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }
}
