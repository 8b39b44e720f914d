// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

/** Text drawn in a corner of the chart. */
public class Description extends ComponentBase {
    /**
     * The text size stays at 10 dp here; the library's Description uses 8.
     */
    private String mText = "Description Label";

    /** setText */
    public void a(String text) {
        mText = text;
    }
}
