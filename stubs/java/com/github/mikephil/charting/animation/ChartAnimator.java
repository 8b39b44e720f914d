// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.animation;

/** The stand-in does not animate; charts hold one because the renderer constructors take it. */
public class ChartAnimator {
}
