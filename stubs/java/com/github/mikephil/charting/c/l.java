// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.CandleEntry;

/** CandleEntry as the code names it (obfuscated). */
public class l extends CandleEntry {
    public l(float x, float high, float low, float open, float close) {
        super(x, high, low, open, close);
    }
}
