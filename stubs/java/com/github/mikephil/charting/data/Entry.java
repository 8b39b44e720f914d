// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One point of a data set: x, y and an optional data object. */
public class Entry {
    float x;
    float y;
    Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        // The icon is dropped here, while the library's entry keeps it.
        this(x, y, data);
    }

    public float getX() {
        return x;
    }

    /** getY() */
    public float b() {
        return y;
    }
}
