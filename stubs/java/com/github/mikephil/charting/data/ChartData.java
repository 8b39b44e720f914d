// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a chart, in the order added, with their common min/max. */
public class ChartData<T extends IDataSet> {
    protected final List<T> mDataSets;
    private float mXMin, mXMax;
    private final float[] mYMin = new float[2], mYMax = new float[2];

    public ChartData() {
        this(new ArrayList<T>());
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        b();
    }

    /** notifyDataChanged(): recomputes min/max from the entries held. */
    public void b() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        Arrays.fill(mYMin, Float.MAX_VALUE);
        Arrays.fill(mYMax, -Float.MAX_VALUE);
        for (T set : getDataSets()) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            int side = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? 0 : 1;
            mYMin[side] = Math.min(mYMin[side], set.getYMin());
            mYMax[side] = Math.max(mYMax[side], set.getYMax());
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** addDataSet */
    public void a(T set) {
        // A null set is added and then read here, whereas the library's addDataSet ignores null.
        mDataSets.add(set);
        b();
    }

    /** getDataSetByIndex */
    public T a(int index) {
        return mDataSets.get(index);
    }

    /** getDataSetCount */
    public int d() {
        return getDataSets().size();
    }

    /** clearValues(): removes all data sets. */
    public void j() {
        mDataSets.clear();
        b();
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /** Lowest y of the sets on that axis; an axis without sets takes the other one's range. */
    public float getYMin(YAxis.AxisDependency axis) {
        int side = axis == YAxis.AxisDependency.LEFT ? 0 : 1;
        return mYMin[side] == Float.MAX_VALUE ? mYMin[1 - side] : mYMin[side];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        int side = axis == YAxis.AxisDependency.LEFT ? 0 : 1;
        return mYMax[side] == -Float.MAX_VALUE ? mYMax[1 - side] : mYMax[side];
    }
}
