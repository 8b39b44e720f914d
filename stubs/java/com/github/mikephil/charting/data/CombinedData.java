// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line, bar and candle data drawn in one chart; its data sets are those of the parts. */
public class CombinedData extends ChartData<IDataSet> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public void a(LineData data) {
        mLineData = data;
        b();
    }

    public void a(BarData data) {
        mBarData = data;
        b();
    }

    public void a(CandleData data) {
        mCandleData = data;
        b();
    }

    @Override
    public List<IDataSet> getDataSets() {
        List<IDataSet> sets = new ArrayList<>();
        for (ChartData<?> part : new ChartData<?>[]{mLineData, mBarData, mCandleData}) {
            if (part != null) sets.addAll(part.getDataSets());
        }
        return sets;
    }
}
