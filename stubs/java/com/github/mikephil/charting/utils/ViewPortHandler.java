// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/** The chart's size, its content rectangle and the zoom/pan matrix (in content coordinates). */
public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final float[] mValues = new float[9];

    public void setChartDimens(float width, float height) {
        float left = b(), top = d(), right = c(), bottom = e();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, mChartWidth - right, mChartHeight - bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    /** offsetLeft */
    public float b() {
        return mContentRect.left;
    }

    /** offsetRight */
    public float c() {
        return mChartWidth - mContentRect.right;
    }

    /** offsetTop */
    public float d() {
        return mContentRect.top;
    }

    /** offsetBottom */
    public float e() {
        return mChartHeight - mContentRect.bottom;
    }

    /** contentBottom */
    public float i() {
        return mContentRect.bottom;
    }

    /** getChartWidth */
    public float o() {
        return mChartWidth;
    }

    /** getMatrixTouch */
    public Matrix q() {
        return mMatrixTouch;
    }

    /** isInBounds(x, y) */
    public boolean b(float x, float y) {
        // Here y gets the same 1 px slack as x, while MPAndroidChart's check on y has none.
        return isInBoundsX(x) && y >= mContentRect.top - 1 && y <= mContentRect.bottom + 1;
    }

    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1;
    }

    /** setMaximumScaleX */
    public void b(float maxScaleX) {
        // Here 0 gives a limit of 1, while MPAndroidChart's ViewPortHandler takes 0 as no limit.
        mMaxScaleX = Math.max(1f, maxScaleX);
        limitTransAndScale(mMatrixTouch);
    }

    /** Takes over the given matrix as zoom/pan, kept so the content always fills the view. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch);
        if (invalidate) chart.invalidate();
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    private void limitTransAndScale(Matrix matrix) {
        matrix.getValues(mValues);
        float width = mContentRect.width(), height = mContentRect.height();
        // Minimum scales stay at 1 and y has no maximum here, while MPAndroidChart applies
        // settable minimum and maximum scales on both axes.
        float scaleX = Math.min(Math.max(1f, mValues[Matrix.MSCALE_X]), mMaxScaleX);
        float scaleY = Math.max(1f, mValues[Matrix.MSCALE_Y]);
        mValues[Matrix.MSCALE_X] = scaleX;
        mValues[Matrix.MSCALE_Y] = scaleY;
        mValues[Matrix.MTRANS_X] = Math.min(Math.max(mValues[Matrix.MTRANS_X], -width * (scaleX - 1f)), 0f);
        mValues[Matrix.MTRANS_Y] = Math.min(Math.max(mValues[Matrix.MTRANS_Y], -height * (scaleY - 1f)), 0f);
        matrix.setValues(mValues);
    }
}
