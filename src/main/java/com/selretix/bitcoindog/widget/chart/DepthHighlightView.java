/*
 * Draws a highlight marker over a depth line chart: a filled dot and a ring at the touched point,
 * a boxed label with the formatted x value at the fixed height labelY, and a boxed label with the
 * y value at the left or right edge depending on mode. bindChart hands onHighlight to the chart's
 * touch listener. On each highlight, onHighlight copies the positions and values into the fields
 * and invalidates, and onDraw then reads that shared state. midValue decides the marker colour on
 * every draw.
 */
package com.selretix.bitcoindog.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.widget.chart.format.KiloValueFormatter;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.e.d_2;

public class DepthHighlightView extends View {
    /**
     * Canvas position of the marker; when pointX and pointY are both 0, nothing is drawn.
     */
    float pointX;
    float pointY;
    /**
     * Chart values shown in the labels: xValue goes in the top label and also picks the colour,
     * and yValue goes in the side label.
     */
    float xValue;
    float yValue;
    /**
     * The initial 3 is replaced by 2dp in the constructor.
     */
    float dotRadius = 3;
    /**
     * Half of 13dp, so the ring is 13dp across, drawn as a 1dp stroke around the dot.
     */
    float ringRadius;
    /**
     * 实心点画笔
     */
    Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 文字画笔
     */
    Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 文字背景画笔
     */
    Paint labelFillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    Paint labelStrokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    Paint ringPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Colour threshold: x values below it get one price colour, and all others get the opposite
     * one.
     */
    private double midValue;
    /**
     * 1 puts the y label at the left edge; any other value puts it at the right edge.
     */
    private int mode;
    /**
     * Top edge of the x-value label box, 138dp unless setLayoutMode changes it.
     */
    private int labelY;
    private Paint dashPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public DepthHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint.setColor(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        textPaint.setTextSize(DensityUtil.textSizeToPx(context, 11));
        dotPaint.setColor(Color.RED);
        labelFillPaint.setColor(ContextCompat.getColor(context, R.color.black_212123));
        dotRadius = DensityUtil.dp(context, 2);
        ringRadius = DensityUtil.dp(context, 13) / 2;
        ringPaint.setStrokeWidth(DensityUtil.dp(getContext(), 1));
        ringPaint.setStyle(Paint.Style.STROKE);
        labelStrokePaint.setStyle(Paint.Style.STROKE);
        labelStrokePaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_b1b1b1));
        labelStrokePaint.setStrokeWidth(1);
        labelY = DensityUtil.dp(getContext(), 138);
        mode = 1;
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        dashPaint.setStrokeWidth(1);
        dashPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_plat_diver));
        // A View skips onDraw while willNotDraw is set, so clearing it lets the marker draw.
        setWillNotDraw(false);
    }

    /**
     * Neither value triggers a redraw; both take effect on the next onDraw.
     */
    public void setLayoutMode(int mode, int labelY) {
        this.mode = mode;
        this.labelY = labelY;
    }

    private boolean highlighted = false;

    public void bindChart(LineChart leftChart) {
        // The chart's touch listener must be an a_2, or this cast throws ClassCastException;
        // onHighlight is passed to its a method as a method reference.
        com.github.mikephil.charting.h.a_2 graph = (com.github.mikephil.charting.h.a_2) leftChart.getOnTouchListener();
        graph.a(this::onHighlight);
    }

    private void onHighlight(d_2 highlight) {
        // Stops the parent from intercepting the following touch events while highlighting;
        // getParent() is null when the view is detached, which would throw here.
        getParent().requestDisallowInterceptTouchEvent(true);
        setHighlightXY(highlight);
    }

    public void setMidValue(double midValue) {
        this.midValue = midValue;
    }

    /**
     * Zeroing both coordinates makes the next onDraw skip everything.
     */
    public void reset() {
        pointY = pointX = xValue = yValue = 0;
        invalidate();
    }

    public void setHighlightXY(d_2 highlight) {
        // A null highlight only clears the flag and returns without invalidating, so the previous
        // marker stays visible until reset() runs.
        highlighted = highlight != null;
        if (!highlighted) return;

        pointX = highlight.c();
        pointY = highlight.d();
        xValue = highlight.a();
        yValue = highlight.b();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The origin serves as the empty marker, so a highlight exactly at (0,0) is not drawn
        // either.
        if (pointX == 0 && pointY == 0) return;
        drawDot(canvas);
        drawTopLabel(canvas);
        // mode 1: value label on the left side, otherwise on the right
        if (mode == 1) {
            drawLeftLabel(canvas);
        } else {
            drawRightLabel(canvas);
        }
    }

    void drawDot(Canvas canvas) {
        // Dot and ring share one colour from getColor(), which is set on each paint just before
        // drawing.
        int color = getColor();
        dotPaint.setColor(color);
        canvas.drawCircle(pointX, pointY, dotRadius, dotPaint);
        ringPaint.setColor(color);
        canvas.drawCircle(pointX, pointY, ringRadius, ringPaint);
    }

    int getColor() {
        // A value strictly below midValue passes 1.0, and an equal or higher one passes -1.0; e.g.
        // midValue 100 with xValue 99.5 gives 1.0, while xValue 100 gives -1.0.
        return PriceColorUtils.getPriceColor(getContext(),
                xValue < midValue ? 1.0 : -1.0);
    }

    void drawTopLabel(Canvas canvas) {
        String text = NumberUtils.formatSmart(xValue);
        float textWidth = textPaint.measureText(text);
        float startX = pointX - textWidth / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        // textHeight minus descent equals -ascent, so the baseline sits that far below labelY and
        // the glyph tops touch the box top; e.g. ascent -10 and descent 3 give a 13px box with its
        // baseline at labelY+10.
        float baseline = textHeight - fontMetrics.descent;
        float startY = labelY + baseline;
        // Padding widens the box horizontally only; the box height is exactly the text height.
        int padding = DensityUtil.dp(getContext(), 4);
        RectF rectF = new RectF(startX - padding,
                labelY,
                startX + textWidth + padding,
                labelY + textHeight);
        canvas.drawRect(rectF, labelFillPaint);
        // The fill is drawn first and the 1px outline second on the same rect, so the outline is
        // not covered.
        canvas.drawRect(rectF, labelStrokePaint);
        drawLabelText(canvas, text, startX, startY);
    }

    void drawLeftLabel(Canvas canvas) {
        int padding = DensityUtil.dp(getContext(), 4);
        String text = KiloValueFormatter.formatValue(yValue);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textWidth = textPaint.measureText(text);
        // Text starts at 15dp plus padding from the left, so the box's left edge sits at 15dp.
        float startX = DensityUtil.dp(getContext(), 15) + padding;
        // The box is centred on pointY; with ascent -10 and descent 3 it spans pointY-6.5 to
        // pointY+6.5 and the baseline is pointY+3.5, which keeps the descent inside the box.
        float baseline = textHeight / 2 - fontMetrics.descent + pointY;
        float fillTop = pointY - textHeight / 2;
        RectF rectF = new RectF(startX - padding,
                fillTop,
                startX + textWidth + padding,
                fillTop + textHeight);
        canvas.drawRect(rectF, labelFillPaint);
        canvas.drawRect(rectF, labelStrokePaint);
        drawLabelText(canvas, text, startX, baseline);
    }

    void drawRightLabel(Canvas canvas) {
        int padding = DensityUtil.dp(getContext(), 4);
        String text = KiloValueFormatter.formatValue(yValue);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textWidth = textPaint.measureText(text);
        // Right alignment, e.g. width 400, textWidth 50, 15dp=45px and padding 12 give endX 305,
        // text start 293 and a box from 281 to 355, so the box ends 15dp from the right edge with
        // equal padding on both sides of the text.
        float endX = getWidth() - textWidth - DensityUtil.dp(getContext(), 15);
        float fillStartX = endX - padding;
        float startY = textHeight / 2 - fontMetrics.descent + pointY;
        float fillTop = pointY - textHeight / 2;
        RectF rectF = new RectF(fillStartX - padding,
                fillTop,
                fillStartX + textWidth + padding,
                fillTop + textHeight);
        canvas.drawRect(rectF, labelFillPaint);
        canvas.drawRect(rectF, labelStrokePaint);
        drawLabelText(canvas, text, fillStartX, startY);
    }

    void drawLabelText(Canvas canvas, String text, float startX, float startY) {
        canvas.drawText(text, startX, startY, textPaint);
    }
}
