/*
 * Keeps a group of MPAndroidChart charts showing the same zoom and pan as one source chart. Every
 * overridden gesture callback ends by calling syncMatrices. That method reads the source chart's
 * viewport matrix, writes its nine values into each visible linked chart, and refreshes that
 * chart. The fling callback also notifies the optional SwipeListener when the finger moved right
 * by more than 50 pixels. Both constructor arguments must be non-null, since syncMatrices
 * dereferences them without checks.
 */
package com.selretix.bitcoindog.ui.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class ChartGestureListener
        implements OnChartGestureListener {
    private static final String TAG = "a";

    /**
     * Charts that receive the source transform; the array must hold no null entries, because each
     * entry's visibility is read.
     */
    private Chart[] linkedCharts;

    private Chart sourceChart;

    /** 滑动监听 **/
    public SwipeListener swipeListener;

    public ChartGestureListener(Chart chart, Chart[] chart1) {
        this.sourceChart = chart;
        this.linkedCharts = chart1;
    }

    @Override
    public void a(MotionEvent motionEvent, ChartTouchListener.ChartGesture lastHighlight) {
        syncMatrices();
    }

    @Override
    public void b(MotionEvent motionEvent, ChartTouchListener.ChartGesture lastHighlight) {
        syncMatrices();
    }

    @Override
    public void a(MotionEvent motionEvent) {
        syncMatrices();
    }

    @Override
    public void b(MotionEvent motionEvent) {
        syncMatrices();
    }

    @Override
    public void c(MotionEvent motionEvent) {
        syncMatrices();
    }

    @Override
    public void onChartFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {

        // Horizontal tests come first, so a fling that moves 60 pixels right and 80 pixels down
        // counts as a right swipe; movement of 50 pixels or less on both axes matches no branch.
        if (motionEvent1.getX() - motionEvent2.getX() > 50) {
            //左滑
        } else if (motionEvent2.getX() - motionEvent1.getX() > 50) {
            //右滑
            if (swipeListener != null) {
                swipeListener.onSwipe();
            }
        } else if (motionEvent1.getY() - motionEvent2.getY() > 50) {
            //上滑
        } else if (motionEvent2.getY() - motionEvent1.getY() > 50) {
            //下滑
        }
        // Syncing runs after every fling, whether or not any branch matched.
        syncMatrices();
    }

    @Override
    public void a(MotionEvent motionEvent, float v, float v1) {
        syncMatrices();
    }

    @Override
    public void b(MotionEvent motionEvent, float v, float v1) {
        syncMatrices();
    }

    /**
     * 将源图表的变换矩阵同步到其它可见的图表
     */
    public void syncMatrices() {

        // Source values are read once per call, while matrix2 is refilled from each linked chart
        // in turn.
        float[] matrix = new float[9];
        float[] matrix2 = new float[9];

        sourceChart.getViewPortHandler().q().getValues(matrix);

        for (Chart linkedChart : linkedCharts) {

            // Hidden charts keep their old transform and only catch up on a later sync made while
            // they are visible.
            if (linkedChart.getVisibility() == View.VISIBLE) {
                Matrix m = linkedChart.getViewPortHandler().q();
                m.getValues(matrix2);

                // copy all the matrix values
                matrix2[Matrix.MSCALE_X] = matrix[Matrix.MSCALE_X];
                matrix2[Matrix.MSCALE_Y] = matrix[Matrix.MSCALE_Y];
                matrix2[Matrix.MTRANS_X] = matrix[Matrix.MTRANS_X];
                matrix2[Matrix.MTRANS_Y] = matrix[Matrix.MTRANS_Y];
                matrix2[Matrix.MSKEW_X] = matrix[Matrix.MSKEW_X];
                matrix2[Matrix.MSKEW_Y] = matrix[Matrix.MSKEW_Y];
                matrix2[Matrix.MPERSP_0] = matrix[Matrix.MPERSP_0];
                matrix2[Matrix.MPERSP_1] = matrix[Matrix.MPERSP_1];
                matrix2[Matrix.MPERSP_2] = matrix[Matrix.MPERSP_2];

                m.setValues(matrix2);

                // refresh applies the matrix to the linked chart's viewport, and passing true also
                // invalidates the chart so it redraws.
                linkedChart.getViewPortHandler().refresh(m, linkedChart, true);

            }
        }
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
    /**
     * Callback for the right-swipe case in onChartFling; it is called only when a listener has
     * been set.
     */
    public interface SwipeListener {
        void onSwipe();
    }
}
