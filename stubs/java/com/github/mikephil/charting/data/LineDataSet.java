// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** Line drawing mode; a class of constants so the obfuscated name can be a subtype. */
    public static class Mode {
        public static final Mode LINEAR = new Mode();

        protected Mode() {
        }
    }

    private Mode mMode = Mode.LINEAR;
    private Drawable mFillDrawable;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private int mCircleHoleColor = Color.WHITE;
    private float mLineWidth = 2.5f;
    private float mCircleRadius = 8f;
    private float mFormSize = Float.NaN;
    private float mFormLineWidth = Float.NaN;
    private DashPathEffect mFormLineDashEffect;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;

    public LineDataSet(List<? extends Entry> values, String label) {
        super(values, label);
    }

    /** setFillDrawable */
    public void a(Drawable drawable) {
        mFillDrawable = drawable;
    }

    /** setMode */
    public void a(Mode mode) {
        mMode = mode;
    }

    /** setFormLineDashEffect */
    public void a(DashPathEffect effect) {
        mFormLineDashEffect = effect;
    }

    /** setFormSize */
    public void b(float size) {
        mFormSize = size;
    }

    /** setDrawCircles */
    public void c(boolean enabled) {
        mDrawCircles = enabled;
    }

    /** setFormLineWidth */
    public void c(float width) {
        mFormLineWidth = width;
    }

    /** setDrawCircleHole */
    public void d(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    /** setCircleRadius */
    public void d(float radius) {
        // Any radius is stored as given, while the library converts it from dp to pixels and
        // ignores, with a logged error, a radius below 1.
        mCircleRadius = radius;
    }

    /** setDrawFilled */
    public void e(boolean filled) {
        mDrawFilled = filled;
    }

    /** setLineWidth */
    public void f(float width) {
        // The width is stored as given, while the library clamps it to the range 0 to 10 and
        // converts it from dp to pixels.
        mLineWidth = width;
    }

    /** setCircleColorHole */
    public void h(int color) {
        mCircleHoleColor = color;
    }

    /** setFillColor */
    public void i(int color) {
        mFillColor = color;
    }

    /** setFillAlpha */
    public void k(int alpha) {
        mFillAlpha = alpha;
    }
}
