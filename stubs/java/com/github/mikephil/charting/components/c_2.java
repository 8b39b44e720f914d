// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

/** Description as the code names it (obfuscated). */
public class c_2 extends Description {
}
