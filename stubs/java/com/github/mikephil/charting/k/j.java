// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.k;

import com.github.mikephil.charting.utils.ViewPortHandler;

/** ViewPortHandler as the code names it (obfuscated); every chart holds one of this type. */
public class j extends ViewPortHandler {
}
