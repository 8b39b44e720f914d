// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.d.d_2;

/** XAxis as the code names it (obfuscated); every chart's x axis is of this type. */
public class h extends XAxis {

    /** XAxis.XAxisPosition */
    public static class a_2 extends XAxisPosition {
        private a_2() {
        }
    }

    /** setValueFormatter with the obfuscated formatter type */
    public void a(d_2 formatter) {
        setValueFormatter((value, axis) -> formatter.getFormattedValue(value, this));
    }
}
