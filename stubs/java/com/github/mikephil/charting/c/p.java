// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.Entry;

/** Entry as the code names it (obfuscated). */
public class p extends Entry {
    public p(float x, float y) {
        super(x, y);
    }

    public p(float x, float y, Object data) {
        super(x, y, data);
    }
}
