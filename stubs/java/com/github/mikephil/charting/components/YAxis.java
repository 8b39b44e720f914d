// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.d.d_2;

public class YAxis extends a_2 {

    /** Which y axis a data set is plotted against; constants so the obfuscated name can be a subtype. */
    public static class AxisDependency {
        public static final AxisDependency LEFT = new AxisDependency();
        public static final AxisDependency RIGHT = new AxisDependency();

        AxisDependency() {
        }
    }

    /** Where the labels go. */
    public static class YAxisLabelPosition {
        public static final YAxisLabelPosition OUTSIDE_CHART = new YAxisLabelPosition();
        public static final YAxisLabelPosition INSIDE_CHART = new YAxisLabelPosition();

        YAxisLabelPosition() {
        }
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mDrawZeroLine;
    /**
     * This defaults to 0 here; the library's default zero-line colour is gray.
     */
    private int mZeroLineColor;
    private float mMinWidth;
    private float mMaxWidth = Float.POSITIVE_INFINITY;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;
    private int mK;

    public YAxis() {
        // The x offset is zeroed here; the library's YAxis zeroes the y offset instead and keeps
        // the x offset.
        mXOffset = 0f;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public void a(YAxisLabelPosition position) {
        setPosition(position);
    }

    public void setValueFormatter(d_2 formatter) {
        mAxisValueFormatter = (value, axis) -> formatter.getFormattedValue(value, this);
    }

    public void a(d_2 formatter) {
        setValueFormatter(formatter);
    }

    /** setZeroLineColor */
    public void f(int color) {
        mZeroLineColor = color;
    }

    /** setDrawZeroLine */
    public void h(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    /** setMinWidth */
    public void i(float width) {
        mMinWidth = width;
    }

    /** setMaxWidth */
    public void j(float width) {
        mMaxWidth = width;
    }

    /** an int setting of the fork whose meaning is unknown; stored */
    public void k(int value) {
        mK = value;
    }

    /** setSpaceBottom (percent of the range) */
    public void l(float percent) {
        mSpaceBottom = percent;
    }

    @Override
    protected float[] pad(float min, float max) {
        float range = Math.abs(max - min);
        return new float[]{min - range / 100f * mSpaceBottom, max + range / 100f * mSpaceTop};
    }
}
