// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** An axis: its range (t = minimum, u = maximum), label values and formatter, and styling. */
public abstract class AxisBase extends ComponentBase {
    /** mAxisMinimum */
    public float t;
    /** mAxisMaximum */
    public float u;
    /** label values computed for the current range */
    public float[] mEntries = new float[0];
    private boolean mCustomAxisMin, mCustomAxisMax;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mGranularityEnabled;
    private float mGranularity = 1f;
    private boolean mCenterAxisLabels;
    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLimitLinesBehindData;
    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    protected IAxisValueFormatter mAxisValueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void a(IAxisValueFormatter formatter) {
        setValueFormatter(formatter);
    }

    /** The label for entry index, from the formatter the code set. */
    public String getFormattedLabel(int index) {
        // An index outside mEntries throws here, while the library returns an empty string.
        float value = mEntries[index];
        if (mAxisValueFormatter == null) return new DecimalFormat("###,###,##0.##").format(value);
        return mAxisValueFormatter.getFormattedValue(value, this);
    }

    /** Sets t/u from the data range, unless the code fixed them, then recomputes the labels. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? t : dataMin;
        float max = mCustomAxisMax ? u : dataMax;
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        float[] range = pad(min, max);
        if (!mCustomAxisMin) t = range[0];
        if (!mCustomAxisMax) u = range[1];
        // The labels are computed at once here; in the library the axis renderer computes them
        // when the chart is drawn.
        computeEntries();
    }

    /** Space added around the data range (none here). */
    protected float[] pad(float min, float max) {
        return new float[]{min, max};
    }

    private void computeEntries() {
        double range = Math.abs(u - t);
        int count = mLabelCount;
        if (count <= 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[0];
            return;
        }
        double interval;
        double first;
        if (mForceLabels || count == 1) {
            interval = count == 1 ? range : range / (count - 1);
            first = t;
        } else {
            interval = range / count;
            if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            // The step is rounded up to a whole multiple of its power of ten, so 0.37 becomes 0.4;
            // the library keeps a step whose leading digit is 5 or less.
            interval = Math.ceil(interval / magnitude) * magnitude;
            first = Math.ceil(t / interval) * interval;
            count = (int) Math.floor((u - first) / interval) + 1;
        }
        mEntries = new float[Math.max(count, 0)];
        for (int n = 0; n < mEntries.length; n++) {
            // The stored labels are shifted by half a step here; the library leaves mEntries
            // unshifted and keeps the centred positions in a separate array.
            mEntries[n] = (float) (first + n * interval + (mCenterAxisLabels ? interval / 2 : 0));
        }
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** setLabelCount(count, force) */
    public void a(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    /** setGridColor */
    public void a(int color) {
        mGridColor = color;
    }

    /** setDrawGridLines */
    public void a(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** setGridLineWidth */
    public void a(float width) {
        mGridLineWidth = width;
    }

    /** setAxisLineColor */
    public void b(int color) {
        mAxisLineColor = color;
    }

    /** setDrawAxisLine */
    public void b(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** setGranularity (also turns granularity on) */
    public void b(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /** setCenterAxisLabels */
    public void c(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    /** setAxisMinimum */
    public void c(float min) {
        mCustomAxisMin = true;
        t = min;
    }

    /** setAxisMaximum */
    public void d(float max) {
        mCustomAxisMax = true;
        u = max;
    }

    /** setDrawLabels */
    public void d(boolean enabled) {
        mDrawLabels = enabled;
    }

    /** setGranularityEnabled */
    public void e(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /** setDrawLimitLinesBehindData */
    public void f(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }
}
