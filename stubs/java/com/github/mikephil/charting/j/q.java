// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.j;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.k.e;
import com.github.mikephil.charting.k.g;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** XAxisRenderer: draws the x-axis labels, each from the axis's formatter, under the content. */
public class q {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final g mTrans;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public q(ViewPortHandler viewPortHandler, XAxis xAxis, g trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void renderAxisLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mPaint.setTextSize(mXAxis.w());
        mPaint.setColor(mXAxis.getTextColor());
        float pos = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.i() + mXAxis.getYOffset() + mXAxis.w()
                : mViewPortHandler.d() - mXAxis.getYOffset();
        a(canvas, pos, new e(0.5f, 0f));
    }

    /** drawLabels(Canvas, pos, anchor) */
    protected void a(Canvas canvas, float pos, e anchor) {
        float end = -Float.MAX_VALUE; // right edge of the last label drawn: a label that would overlap it is left out
        for (int n = 0; n < mXAxis.mEntries.length; n++) {
            float[] pts = {mXAxis.mEntries[n], 0f};
            mTrans.pointValuesToPixel(pts);
            if (!mViewPortHandler.isInBoundsX(pts[0])) continue;
            String label = mXAxis.getFormattedLabel(n);
            float width = mPaint.measureText(label), left = pts[0] - width * anchor.x;
            // setAvoidFirstLastClipping: an edge label is kept whole inside the chart
            if (mXAxis.isAvoidFirstLastClippingEnabled()) left = Math.max(0f, Math.min(left, mViewPortHandler.o() - width));
            // Leaving out a label that overlaps the one before is this stub's own rule, since the
            // library draws every label within the x bounds.
            if (left < end) continue;
            canvas.drawText(label, left, pos - mPaint.getTextSize() * anchor.y, mPaint);
            end = left + width + mPaint.getTextSize() / 2;
        }
    }
}
