// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Plain data drawing: each data set as a line through its entries (a point for one entry), in the set's colour. */
public class DataRenderer {
    protected final BarLineChartBase<?> mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The animator and viewPortHandler are dropped here, unlike in MPAndroidChart's DataRenderer,
     * so no animation phase applies.
     */
    public DataRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mPaint.setStrokeWidth(2f);
    }

    /**
     * MPAndroidChart leaves drawData abstract, while here every set, hidden ones too, is drawn as
     * a plain polyline.
     */
    public void drawData(Canvas canvas) {
        ChartData<?> data = mChart.getData();
        if (data == null) return;
        for (IDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) continue;
            float[] pts = new float[count * 2];
            for (int n = 0; n < count; n++) {
                pts[2 * n] = set.getEntryForIndex(n).getX();
                pts[2 * n + 1] = set.getEntryForIndex(n).b();
            }
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            mPaint.setColor(set.getColor());
            if (count == 1) canvas.drawCircle(pts[0], pts[1], 2 * mPaint.getStrokeWidth(), mPaint); // a lone entry shows as a point
            for (int n = 2; n < pts.length; n += 2) {
                canvas.drawLine(pts[n - 2], pts[n - 1], pts[n], pts[n + 1], mPaint);
            }
        }
    }
}
