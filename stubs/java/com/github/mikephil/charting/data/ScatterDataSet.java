// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> implements IScatterDataSet {
    private float mShapeSize = 15f;
    private ScatterChart.ScatterShape mShape = ScatterChart.ScatterShape.CIRCLE;

    public ScatterDataSet(List<? extends Entry> values, String label) {
        super(values, label);
    }

    /** setScatterShapeSize */
    public void d(float size) {
        mShapeSize = size;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        mShape = shape;
    }
}
