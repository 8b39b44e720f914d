// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Entries plus the styling the code sets; min/max are computed from the entries held. */
public abstract class DataSet<T extends Entry> implements IDataSet {
    protected List<T> mValues;
    protected String mLabel;
    private float mXMin, mXMax, mYMin, mYMax;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = Color.rgb(140, 234, 255);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 17f;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private IValueFormatter mValueFormatter;

    @SuppressWarnings("unchecked")
    protected DataSet(List<? extends T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : (List<T>) values;
        mLabel = label;
        calcMinMax();
    }

    /** setValues(List): replaces the entries and recomputes min/max. */
    @SuppressWarnings("unchecked")
    public void a(List<? extends T> values) {
        mValues = (List<T>) values;
        calcMinMax();
    }

    /** Lowest y an entry reaches (a candle reaches down to its low). */
    protected float lowOf(T e) {
        return e.y;
    }

    protected float highOf(T e) {
        return e.y;
    }

    @Override
    public void calcMinMax() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.x);
            mXMax = Math.max(mXMax, e.x);
            // a NaN y (a moving average before it has enough points) is left out, as in the library
            if (lowOf(e) < mYMin) mYMin = lowOf(e);
            if (highOf(e) > mYMax) mYMax = highOf(e);
        }
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    /** setAxisDependency */
    public void a(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    /** setHighLightColor */
    public void a(int color) {
        mHighLightColor = color;
    }

    /** setDrawValues */
    public void a(boolean enabled) {
        mDrawValues = enabled;
    }

    /** setValueTextSize */
    public void a(float size) {
        // The size is stored as given, while the library's setValueTextSize converts it from dp to
        // pixels.
        mValueTextSize = size;
    }

    /** setValueFormatter */
    public void a(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** setDrawIcons */
    public void b(boolean enabled) {
        mDrawIcons = enabled;
    }

    /** setColor */
    public void d(int color) {
        mColor = color;
    }

    /** setValueTextColor */
    public void e(int color) {
        mValueTextColor = color;
    }
}
