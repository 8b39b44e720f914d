// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

/**
 * No renderer is set; the library's BubbleChart installs one in its init.
 */
public class BubbleChart extends BarLineChartBase<ChartData<?>> {
    public BubbleChart(Context context) {
        super(context);
    }

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
