// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterData extends ChartData<IScatterDataSet> {
    public ScatterData(List<IScatterDataSet> dataSets) {
        super(dataSets);
    }

    /** setDrawValues for every set */
    public void a(boolean enabled) {
        for (IScatterDataSet set : mDataSets) ((DataSet<?>) set).a(enabled);
    }

    /** setValueTextSize for every set */
    public void b(float size) {
        for (IScatterDataSet set : mDataSets) ((DataSet<?>) set).a(size);
    }

    /** setValueTextColor for every set */
    public void b(int color) {
        for (IScatterDataSet set : mDataSets) ((DataSet<?>) set).e(color);
    }
}
