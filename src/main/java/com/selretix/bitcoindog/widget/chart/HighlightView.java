/*
 * Draws a crosshair over a stacked main chart and sub chart: a horizontal line at touchY, a
 * vertical line at touchX, and, when there is a bottom offset, a black box under the vertical line
 * holding the date of the touched point. setCharts must come first, because it stores the point
 * list and charts and copies the offsets from their viewport handlers. onDraw draws nothing while
 * mainChart is null. highlightEntry turns a chart highlight into a point index, date text and a
 * clamped touch position, then notifies the drag listener and invalidates. A null highlight resets
 * the crosshair.
 */
package com.selretix.bitcoindog.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.util.DateFormats;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.e.d_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HighlightView extends View {
    /**
     * Kept for the DensityUtil conversions made while drawing.
     */
    private Context context;

    public HighlightView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public HighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public HighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private CombinedChart mainChart, subChart;
    /**
     * -1 marks no highlight; onDraw still draws both lines at -1, just outside the left and top
     * edges, but skips the date label.
     */
    private float touchX = -1f, touchY = -1f;
    /**
     * Filled in setCharts; bottomOffset also gates the date label and bounds touchY.
     */
    private float topOffset, bottomOffset, leftOffset, rightOffset;
    private String valueText = "", dateText = "";
    private Paint linePaint, labelPaint, textPaint, boxPaint;
    private Path linePath, labelPath;
    private ArrayList<KLinePointBean> points;
    private ArrayList<? extends CandleEntry> markers;
    private ArrayList<? extends BarEntry> renderers;
    private OnDragListener dragListener;

    private void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.white));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(getResources().getColor(R.color.white));
        labelPaint.setTextSize(27f);
        linePath = new Path();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(27f);
        labelPath = new Path();

        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mainChart == null) return;

        canvas.drawLine(leftOffset, touchY, getWidth() - rightOffset, touchY, linePaint);
        canvas.drawLine(touchX, 0, touchX, getHeight() - bottomOffset, linePaint);

        if (bottomOffset != 0f && touchX != -1f && touchY != -1f) {
            labelPath.reset();
            // The date is laid on a path along the bottom edge; drawTextOnPath places it l pixels
            // along that edge and fontOffset pixels above it.
            labelPath.moveTo(0f, getHeight());
            labelPath.lineTo(getWidth(), getHeight());

            float width = textPaint.measureText(dateText);

            // Centres the date on touchX; e.g. touchX 200 and a text width of 60 give 170 to 230,
            // and with 4dp = 8px padding the box spans 162 to 238.
            float l = touchX - width / 2;
            float r = touchX + width / 2;
            // The box top sits 3.5dp below the start of the bottom offset area, and the box is
            // 11.5dp tall.
            float t = getHeight() - bottomOffset + DensityUtil.dp(context, 3.5f);

            int padding = DensityUtil.dp(context, 4f);
            int height = DensityUtil.dp(context, 11.5f);
            int fontOffset = DensityUtil.dp(context, 9.5f);

            float fr = l - padding;
            float fb = t + height;
            float fx = r + padding;

            canvas.drawRect(new RectF(fr, t, fx, fb), boxPaint);
            canvas.drawTextOnPath(dateText, labelPath, l, -fontOffset, textPaint);
        }
    }

    /**
     * @param rendererIndex 0-main,1-sub
     */
    @Deprecated
    public void highlightEntry(d_2 highlight, int rendererIndex){
        if (highlight != null) {
            // The highlight's a() value is truncated to an int index into points; an index past
            // the last point returns without changing anything.
            int index = (int) highlight.a();
            if (index > points.size() - 1) return;

            valueText = highlight.b()+"";

            KLinePointBean point = points.get(index);

            // Whichever way getRate() compares to zero, type 1 uses timeFormat and any other type
            // uses monthDayFormat.
            if(point.getRate() != 0){
                if(point.type == 1) {
                    dateText = DateFormats.timeFormat.format(new Date(point.getTime()));
                }else{
                    dateText = DateFormats.monthDayFormat.format(new Date(point.getTime()));
                }

            } else if (point.type == 1) {
                dateText = DateFormats.timeFormat.format(new Date(point.getTime()));
            } else {
                dateText = DateFormats.monthDayFormat.format(new Date(point.getTime()));
            }

            touchX = highlight.c();
            // Sub chart positions are shifted down by the main chart's height; e.g. k() 40 with a
            // 600px main chart gives touchY 640. Any other index keeps the previous touchY.
            switch (rendererIndex) {
                case 0:
                    touchY = highlight.k();
                    break;
                case 1:
                    touchY = highlight.k() + mainChart.getHeight();
                    break;
            }

            // Clamps to 0..height - bottomOffset, so the horizontal line stays above the date
            // area; e.g. height 800 and bottomOffset 60 cap it at 740.
            if (touchY < 0f) touchY = 0f;
            if (touchY >= getHeight() - bottomOffset) {
                touchY = getHeight() - bottomOffset;
            }

            // The listener gets the whole list plus the index before the redraw; a null listener
            // is skipped.
            if(dragListener != null){
                dragListener.onDrag(points, index);
            }

            invalidate();
} else {
            // Returns to the -1 markers, so the next draw hides the date label.
            touchX = -1f;
            touchY = -1f;
            invalidate();
        }

    }

    public void setCharts(ArrayList<KLinePointBean> points, CombinedChart mainChart, CombinedChart diviChart, CombinedChart subChart, ArrayList<? extends CandleEntry> markers, ArrayList<? extends BarEntry> renderers, ArrayList<? extends BarEntry> dataRenderers) {
        this.points = points;
        this.mainChart = mainChart;
        this.subChart = subChart;
        this.markers = markers;
        this.renderers = dataRenderers;
        // mainChart and subChart are dereferenced at once, so both must be non-null; the top, left
        // and right offsets come from the main chart and the bottom one from the sub chart.
        topOffset = this.mainChart.getViewPortHandler().d();
        bottomOffset = this.subChart.getViewPortHandler().e();
        leftOffset = this.mainChart.getViewPortHandler().b();
        rightOffset = this.mainChart.getViewPortHandler().c();
        // The date text takes its size from the sub chart's x axis, replacing the 27f set in
        // initPaints.
        textPaint.setTextSize(this.subChart.getXAxis().w());
    }

    /**
     * Called from highlightEntry each time a non-null highlight lands on a valid index.
     */
    public interface OnDragListener{
        void onDrag(List<KLinePointBean> points, final int position);
    }

    public void setOnDragListener(OnDragListener onDragListener){
        this.dragListener = onDragListener;
    }
}
