// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** BarDataSet as the code names it (obfuscated). */
public class b_2 extends BarDataSet {
    public b_2(List<? extends BarEntry> values, String label) {
        super(values, label);
    }
}
