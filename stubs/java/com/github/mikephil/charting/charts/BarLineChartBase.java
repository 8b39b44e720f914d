// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.i;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.e.d_2;
import com.github.mikephil.charting.h.a_2;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.j.q;
import com.github.mikephil.charting.k.g;
import com.github.mikephil.charting.renderer.DataRenderer;

/**
 * Chart with x and two y axes: computes the axis ranges from the data, lays out the content
 * rectangle, maps values to pixels, and supports zoom, pan and highlighting by touch.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected i mAxisLeft;
    protected i mAxisRight;
    /** mLeftAxisTransformer */
    protected g t_2;
    protected g mRightAxisTransformer;
    /** mXAxisRenderer */
    protected q u;
    private boolean mDragEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoomEnabled;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHighlightFullBarEnabled;
    private boolean mAutoScaleMinMaxEnabled;
    private boolean mDrawBorders;
    private float mMinOffset = 15f;
    private float[] mCustomOffsets;
    /** A moveViewToX asked for before the chart had its size, applied once it has one. */
    private Float mPendingMoveX;
    private final Paint mBorderPaint = new Paint();

    {
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void a() {
        super.a();
        mAxisLeft = new i();
        mAxisRight = new i();
        t_2 = new g(Q);
        mRightAxisTransformer = new g(Q);
        u = new q(Q, H, t_2);
        M = new a_2(this, Q.q(), 3f);
        O = new DataRenderer(this, R, Q);
    }

    @Override
    public void h() {
        if (mData != null) {
            H.calculate(mData.getXMin(), mData.getXMax());
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        }
        calculateOffsets();
    }

    /** Lays out the content rectangle and the value-to-pixel mapping of both axes. */
    protected void calculateOffsets() {
        if (mCustomOffsets != null) {
            Q.restrainViewPort(mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
        } else {
            float top = mExtraTopOffset, bottom = mExtraBottomOffset;
            if (H.isEnabled() && H.isDrawLabelsEnabled()) {
                float labelHeight = H.w() + H.getYOffset();
                if (H.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += labelHeight;
                else top += labelHeight;
            }
            // Reserves no room for y-axis labels or the legend and takes mMinOffset as pixels,
            // whereas MPAndroidChart adds both and converts mMinOffset from dp.
            Q.restrainViewPort(mMinOffset + mExtraLeftOffset, mMinOffset + top,
                    mMinOffset + mExtraRightOffset, mMinOffset + bottom);
        }
        t_2.prepareMatrixValuePx(H.t, H.u - H.t, mAxisLeft.t, mAxisLeft.u - mAxisLeft.t);
        mRightAxisTransformer.prepareMatrixValuePx(H.t, H.u - H.t, mAxisRight.t, mAxisRight.u - mAxisRight.t);
    }

    public g getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? t_2 : mRightAxisTransformer;
    }

    public i getAxisLeft() {
        return mAxisLeft;
    }

    public i getAxisRight() {
        return mAxisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (mDrawBorders) canvas.drawRect(Q.getContentRect(), mBorderPaint);
        int clip = canvas.save();
        canvas.clipRect(Q.getContentRect());
        O.drawData(canvas);
        canvas.restoreToCount(clip);
        // After the data only the x-axis labels are drawn; MPAndroidChart also draws the grid,
        // axis lines, limit lines, y-axis labels and legend.
        u.renderAxisLabels(canvas);
        if (z()) a(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (M == null || mData == null || !isTouchEnabled()) return false;
        return M.onTouch(this, event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (mPendingMoveX != null) {
            float xValue = mPendingMoveX;
            mPendingMoveX = null;
            a(xValue); // kept again while the content still has no width
        }
    }

    @Override
    public void computeScroll() {
        if (M instanceof a_2) ((a_2) M).computeScroll();
    }

    /** The entry nearest in x to a touch point (nearest on screen among equals), or null. */
    public d_2 getHighlightByTouchPoint(float x, float y) {
        // No maximum highlight distance applies, so any touch over a chart with entries yields the
        // nearest one, whereas MPAndroidChart returns no highlight beyond its max highlight
        // distance.
        if (mData == null) return null;
        float xValue = t_2.pixelsToValue(x, y)[0];
        d_2 best = null;
        float bestDx = Float.MAX_VALUE, bestDist = Float.MAX_VALUE;
        for (IDataSet set : mData.getDataSets()) {
            for (int n = 0; n < set.getEntryCount(); n++) {
                Entry e = set.getEntryForIndex(n);
                float dx = Math.abs(e.getX() - xValue);
                if (dx > bestDx) continue;
                float[] px = {e.getX(), e.b()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(px);
                float dist = (float) Math.hypot(px[0] - x, px[1] - y);
                if (dx < bestDx || dist < bestDist) {
                    best = new d_2(e.getX(), e.b(), px[0], px[1]);
                    bestDx = dx;
                    bestDist = dist;
                }
            }
        }
        return best;
    }

    /** zoom(scaleX, scaleY, x, y) around a point of the content area. */
    public void a(float scaleX, float scaleY, float x, float y) {
        Matrix matrix = new Matrix(Q.q());
        matrix.postScale(scaleX, scaleY, x, y);
        Q.refresh(matrix, this, true);
    }

    /** fitScreen(): resets zoom and pan. */
    public void k() {
        Q.refresh(new Matrix(), this, true);
    }

    /** moveViewToX(xValue): pans so that xValue is at the left edge of the content. */
    public void a(float xValue) {
        if (Q.getContentRect().width() <= 0) {
            mPendingMoveX = xValue;
            return;
        }
        float[] pts = {xValue, 0f};
        t_2.pointValuesToPixel(pts);
        Matrix matrix = new Matrix(Q.q());
        matrix.postTranslate(-(pts[0] - Q.b()), 0f);
        Q.refresh(matrix, this, true);
    }

    /** setViewPortOffsets(left, top, right, bottom) */
    public void b(float left, float top, float right, float bottom) {
        mCustomOffsets = new float[]{left, top, right, bottom};
        calculateOffsets();
        invalidate();
    }

    public float getLowestVisibleX() {
        return Math.max(H.t, t_2.pixelsToValue(Q.b(), Q.i())[0]);
    }

    public float getHighestVisibleX() {
        return Math.min(H.u, t_2.pixelsToValue(Q.getContentRect().right, Q.i())[0]);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return mDragYEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        // The flag is stored but read nowhere, so pinch zoom is not switched on or off here,
        // unlike MPAndroidChart.
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        // Only stored; the y-axis is not rescaled to the visible range on draw, as MPAndroidChart
        // does when this is on.
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setMinOffset(float offset) {
        mMinOffset = offset;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        // The width is used as pixels; MPAndroidChart converts it from dp.
        mBorderPaint.setStrokeWidth(width);
    }
}
