// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.components.a_2;

/** IAxisValueFormatter as the code names it (obfuscated), taking the obfuscated axis type. */
public interface d_2 {
    String getFormattedValue(float value, a_2 axis);
}
