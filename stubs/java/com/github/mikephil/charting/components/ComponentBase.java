// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/** Common part of axes, legend and description: enabled flag, offsets, text size and colour. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    /** setTextColor */
    public void e(int color) {
        mTextColor = color;
    }

    /** setXOffset */
    public void f(float offset) {
        // The offset is kept in the units given; the library converts x and y offsets from dp to
        // pixels.
        mXOffset = offset;
    }

    /** setYOffset */
    public void g(float offset) {
        mYOffset = offset;
    }

    /** setEnabled */
    public void g(boolean enabled) {
        mEnabled = enabled;
    }

    /** setTextSize, in dp */
    public void h(float size) {
        // The library first clamps the size to 6 to 24 dp; this stub does not.
        mTextSize = Utils.convertDpToPixel(size);
    }

    /** getTextSize */
    public float w() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
