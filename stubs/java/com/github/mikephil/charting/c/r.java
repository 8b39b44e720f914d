// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** LineDataSet as the code names it (obfuscated). */
public class r extends LineDataSet {
    public r(List<? extends Entry> values, String label) {
        super(values, label);
    }

    /** LineDataSet.Mode */
    public static class a_2 extends LineDataSet.Mode {
        private a_2() {
        }
    }
}
