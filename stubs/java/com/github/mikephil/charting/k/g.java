// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.k;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.ViewPortHandler;

/** Transformer: maps values to pixels and back, through the axis ranges and the zoom/pan matrix. */
public class g {
    private final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;
    private final Matrix mInverted = new Matrix();

    public g(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** prepareMatrixValuePx: the value ranges shown when not zoomed. */
    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        // A range of 0 is taken as 1 here, while MPAndroidChart's Transformer gives such an axis a
        // scale of 0.
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
    }

    /** Values (x, y pairs) to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        RectF content = mViewPortHandler.getContentRect();
        for (int n = 0; n < pts.length; n += 2) {
            pts[n] = (pts[n] - mXMin) / mXRange * content.width();
            pts[n + 1] = (1f - (pts[n + 1] - mYMin) / mYRange) * content.height();
        }
        mViewPortHandler.q().mapPoints(pts);
        for (int n = 0; n < pts.length; n += 2) {
            pts[n] += content.left;
            pts[n + 1] += content.top;
        }
    }

    /** A pixel position to its (x, y) values. */
    public float[] pixelsToValue(float x, float y) {
        RectF content = mViewPortHandler.getContentRect();
        float[] pts = {x - content.left, y - content.top};
        mViewPortHandler.q().invert(mInverted);
        mInverted.mapPoints(pts);
        pts[0] = mXMin + pts[0] / content.width() * mXRange;
        pts[1] = mYMin + (1f - pts[1] / content.height()) * mYRange;
        return pts;
    }
}
