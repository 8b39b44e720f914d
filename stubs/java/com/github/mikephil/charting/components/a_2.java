// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

/** AxisBase as the code names it (obfuscated); both axes are of this type. */
public abstract class a_2 extends AxisBase {
}
