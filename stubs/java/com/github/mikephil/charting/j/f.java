// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.j;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * CombinedChartRenderer with the fork's renderer type (0 = candles and MA lines, 1 = sub-chart bars
 * and lines); the stand-in draws every type the same plain way.
 */
public class f extends DataRenderer {
    public f(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int rendererType) {
        // Unlike the library's combined renderer, this stub builds no per-type renderers.
        super(chart, animator, viewPortHandler);
    }
}
