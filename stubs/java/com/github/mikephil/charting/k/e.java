// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.k;

/** MPPointF: a point, used as the anchor of axis labels (0.5 = centred). */
public class e {
    /**
     * Final here, while MPAndroidChart's MPPointF has mutable x and y and hands out pooled
     * instances.
     */
    public final float x;
    public final float y;

    public e(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
