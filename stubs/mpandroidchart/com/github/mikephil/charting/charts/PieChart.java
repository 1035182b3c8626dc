// Stand-in for PieChart of MPAndroidChart (a chart renderer no registry serves here): keeps the data and
// settings it is given and draws each entry as a plain slice in its data set's colour, the hole, and each
// slice's formatted value. No animation, touch rotation, highlight, legend or description drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Percent of the chart's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Degrees, clockwise from the right, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * These setters, down to setEntryLabelTextSize, keep nothing: offsets, drag friction, the
     * transparent circle, centre text, rotation, tap highlighting and entry-label styling have no
     * effect in this stub, unlike in MPAndroidChart.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float sizeDp) {
    }

    /**
     * This stub redraws at once and ignores the duration and the easing, whereas MPAndroidChart
     * grows the slices over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            total += set.getEntries().get(i).getValue();
        }
        if (total <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float innerRadius = drawHole ? radius * holeRadius / 100f : 0f;
        float labelRadius = (radius + innerRadius) / 2f;
        float start = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
        for (int i = 0; i < set.getEntries().size(); i++) {
            float value = set.getEntries().get(i).getValue();
            float sweep = 360f * value / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, innerRadius, paint);
        }
        start = rotationAngle;
        paint.setColor(data.getValueTextColor());
        for (int i = 0; i < set.getEntries().size(); i++) {
            float value = set.getEntries().get(i).getValue();
            float sweep = 360f * value / total;
            float shown = usePercentValues ? 100f * value / total : value;
            String text = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
            double middle = Math.toRadians(start + sweep / 2f);
            canvas.drawText(text, cx + labelRadius * (float) Math.cos(middle),
                    cy + labelRadius * (float) Math.sin(middle) + paint.getTextSize() / 3f, paint);
            start += sweep;
        }
    }
}
