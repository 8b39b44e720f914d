// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.e;

/** Highlight: the entry values (x, y) and where it is drawn on screen. */
public class d_2 {
    private final float x;
    private final float y;
    private final float xPx;
    private final float yPx;

    public d_2(float x, float y, float xPx, float yPx) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
    }

    /** getX */
    public float a() {
        return x;
    }

    /** getY */
    public float b() {
        return y;
    }

    /** getXPx */
    public float c() {
        return xPx;
    }

    /** getYPx */
    public float d() {
        return yPx;
    }

    /** getDrawY: the entry's value drawn at its own pixel position */
    public float k() {
        // This gives the touch pixel y, while the library returns the draw y set through setDraw,
        // which can differ.
        return yPx;
    }
}
