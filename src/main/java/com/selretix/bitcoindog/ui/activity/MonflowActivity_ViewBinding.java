/*
 * Binds MonflowActivity's three charts, a bar, a scatter and a bubble chart, from their layout ids
 * into the activity's fields. unbind undoes this once and sets no listeners.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.selretix.blockdog.R;

/**
 * Binding for MonflowActivity, written in the form ButterKnife generates for the other screens.
 */
public class MonflowActivity_ViewBinding implements Unbinder {
    private MonflowActivity target;


    public MonflowActivity_ViewBinding(final MonflowActivity target, View source) {
        this.target = target;

        target.mChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mChart'", BarChart.class);
        target.mScatterChart = Utils.findRequiredViewAsType(source, R.id.scatter_chart, "field 'mScatterChart'", ScatterChart.class);
        target.bubbleChart = Utils.findRequiredViewAsType(source, R.id.bubblechart, "field 'bubbleChart'", BubbleChart.class);
    }

    @Override
    public void unbind() {
        MonflowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields become null after unbind, and a second unbind throws because target is
        // already cleared.
        target.mChart = null;
        target.mScatterChart = null;
        target.bubbleChart = null;
    }
}
