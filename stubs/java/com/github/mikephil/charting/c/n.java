// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.data.CombinedData;

/** CombinedData as the code names it (obfuscated). */
public class n extends CombinedData {
}
