// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.BarEntry;

/** BarEntry as the code names it (obfuscated). */
public class c_2 extends BarEntry {
    public c_2(float x, float y) {
        super(x, y);
    }
}
