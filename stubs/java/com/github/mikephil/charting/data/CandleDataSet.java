// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

/** Candles; min/max span from the lowest low to the highest high. */
public class CandleDataSet extends DataSet<CandleEntry> {
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private boolean mShadowColorSameAsCandle;
    private boolean mDrawHorizontalHighlightIndicator = true;
    private float mShadowWidth = 3f;
    private int mIncreasingColor = -1;
    private int mDecreasingColor = -1;
    private int mShadowColor = -1;

    public CandleDataSet(List<? extends CandleEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected float lowOf(CandleEntry e) {
        return e.low;
    }

    @Override
    protected float highOf(CandleEntry e) {
        return e.high;
    }

    /** setIncreasingPaintStyle */
    public void a(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    /** setDecreasingPaintStyle */
    public void b(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    /** setShadowColorSameAsCandle */
    public void c(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    /** setShadowWidth */
    public void d(float width) {
        // The width is stored as given, while the library's setShadowWidth converts it from dp to
        // pixels.
        mShadowWidth = width;
    }

    /** setDrawHorizontalHighlightIndicator */
    public void f(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    /** setIncreasingColor */
    public void g(int color) {
        mIncreasingColor = color;
    }

    /** setDecreasingColor */
    public void h(int color) {
        mDecreasingColor = color;
    }

    /** setShadowColor */
    public void i(int color) {
        mShadowColor = color;
    }
}
