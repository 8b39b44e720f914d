// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.h;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.e.d_2;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * BarLineChartTouchListener (obfuscated name, with the fork's callbacks): drag with deceleration,
 * pinch zoom, double-tap zoom, and highlighting on long press and the drag that follows it.
 */
public class a_2 extends ChartTouchListener {

    /** Told on every move while dragging. */
    public interface a_3 {
        void a();
    }

    /** Told whenever the listener highlights an entry (null when a tap clears it). */
    public interface b_2 {
        void onDraw(d_2 highlight);
    }

    /** Told when a touch starts on this chart, so a linked chart can stop decelerating. */
    public interface c_2 {
        void a();
    }

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, POST_ZOOM = 3, HIGHLIGHT = 4;

    private final BarLineChartBase<?> mBarChart;
    private Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final float mDragTriggerDist;
    private int mMode = NONE;
    private float mStartX, mStartY, mMidX, mMidY, mSavedDist;
    private VelocityTracker mVelocityTracker;
    private float mDecelerationVelocityX;
    private long mDecelerationLastTime;
    private a_3 mMoveListener;
    private b_2 mHighlightListener;
    private c_2 mTouchStartListener;

    public a_2(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mBarChart = chart;
        mMatrix = touchMatrix;
        mDragTriggerDist = dragTriggerDistance;
    }

    public void a(a_3 listener) {
        mMoveListener = listener;
    }

    public void a(b_2 listener) {
        mHighlightListener = listener;
    }

    public void a(c_2 listener) {
        mTouchStartListener = listener;
    }

    /** stopDeceleration */
    public void a() {
        mDecelerationVelocityX = 0f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        if (mMode == NONE || mMode == DRAG) mGestureDetector.onTouchEvent(event); // a drag that ends at speed is also a fling
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                a();
                if (mTouchStartListener != null) mTouchStartListener.a();
                mSavedMatrix.set(mMatrix);
                mStartX = event.getX();
                mStartY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (mBarChart.isScaleXEnabled() || mBarChart.isScaleYEnabled())) {
                    mSavedDist = spacing(event);
                    if (mSavedDist > 10f) {
                        mMode = ZOOM;
                        mLastGesture = ChartGesture.PINCH_ZOOM;
                        mSavedMatrix.set(mMatrix);
                        mMidX = (event.getX(0) + event.getX(1)) / 2f - mBarChart.getViewPortHandler().b();
                        mMidY = (event.getY(0) + event.getY(1)) / 2f - mBarChart.getViewPortHandler().d();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    drag(event);
                } else if (mMode == ZOOM) {
                    zoom(event);
                } else if (mMode == HIGHLIGHT) {
                    highlight(event);
                } else if (mMode == NONE && mBarChart.isDragEnabled()
                        && Math.hypot(event.getX() - mStartX, event.getY() - mStartY) > mDragTriggerDist) {
                    mMode = DRAG;
                    mLastGesture = ChartGesture.DRAG;
                    if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMode == DRAG && mBarChart.isDragDecelerationEnabled()) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    if (Math.abs(velocityX) > ViewConfiguration.get(v.getContext()).getScaledMinimumFlingVelocity()) {
                        // Only the x velocity is kept, so a fling decelerates sideways only, while
                        // the library's deceleration carries the y velocity as well.
                        mDecelerationVelocityX = velocityX;
                        mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                        mBarChart.postInvalidateOnAnimation();
                    }
                }
                mMode = NONE;
                endAction(event);
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mMode == ZOOM) mMode = POST_ZOOM;
                break;
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                endAction(event);
                break;
            default:
                break;
        }
        mMatrix = mBarChart.getViewPortHandler().refresh(mMatrix, mBarChart, true);
        return true;
    }

    private void drag(MotionEvent event) {
        float dX = event.getX() - mStartX;
        float dY = mBarChart.isDragYEnabled() ? event.getY() - mStartY : 0f;
        mMatrix.set(mSavedMatrix);
        mMatrix.postTranslate(dX, dY);
        if (listener() != null) listener().b(event, dX, dY);
        if (mMoveListener != null) mMoveListener.a();
    }

    private void zoom(MotionEvent event) {
        if (event.getPointerCount() < 2) return;
        float scale = spacing(event) / mSavedDist;
        float scaleX = mBarChart.isScaleXEnabled() ? scale : 1f;
        float scaleY = mBarChart.isScaleYEnabled() ? scale : 1f;
        mMatrix.set(mSavedMatrix);
        // The stub scales by the raw ratio even past the chart's zoom limits, while the library
        // first checks whether the chart can zoom further in or out.
        mMatrix.postScale(scaleX, scaleY, mMidX, mMidY);
        if (listener() != null) listener().a(event, scaleX, scaleY);
    }

    private void highlight(MotionEvent event) {
        d_2 highlight = mBarChart.getHighlightByTouchPoint(event.getX(), event.getY());
        mBarChart.highlightValue(highlight);
        if (highlight != null && mHighlightListener != null) mHighlightListener.onDraw(highlight);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        mMode = HIGHLIGHT;
        highlight(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);
        if (mBarChart.z()) {
            mBarChart.highlightValue(null);
            if (mHighlightListener != null) mHighlightListener.onDraw(null);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        super.onDoubleTap(e);
        if (mBarChart.isDoubleTapToZoomEnabled()) {
            mBarChart.a(mBarChart.isScaleXEnabled() ? 1.4f : 1f, mBarChart.isScaleYEnabled() ? 1.4f : 1f,
                    e.getX() - mBarChart.getViewPortHandler().b(), e.getY() - mBarChart.getViewPortHandler().d());
        }
        return true;
    }

    /** Moves the chart on after a fling, slowing down by the chart's friction coefficient. */
    public void computeScroll() {
        if (mDecelerationVelocityX == 0f) return;
        long now = AnimationUtils.currentAnimationTimeMillis();
        mDecelerationVelocityX *= mBarChart.getDragDecelerationFrictionCoef();
        float dX = mDecelerationVelocityX * ((now - mDecelerationLastTime) / 1000f);
        mDecelerationLastTime = now;
        // The stub moves the matrix directly and tells no gesture listener, while the library's
        // deceleration moves through its drag step, which reports the translation.
        mMatrix.postTranslate(dX, 0f);
        mMatrix = mBarChart.getViewPortHandler().refresh(mMatrix, mBarChart, false);
        if (Math.abs(mDecelerationVelocityX) >= 1f) {
            mBarChart.postInvalidateOnAnimation();
        } else {
            a();
            mBarChart.invalidate();
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
