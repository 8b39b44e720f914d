// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

/** CandleDataSet as the code names it (obfuscated). */
public class k extends CandleDataSet {
    public k(List<? extends CandleEntry> values, String label) {
        super(values, label);
    }
}
