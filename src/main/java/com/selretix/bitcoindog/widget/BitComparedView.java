/*
 * Draws a horizontal bar split into three slanted segments whose widths follow the up, flat and
 * down counts, with count labels on a line below. onSizeChanged sets the pixel sizes and creates
 * the shared path, and computeWidths turns counts into widths. setData replaces the counts,
 * recomputes the widths, sets the two end colours and redraws. Drawing reuses one Path for every
 * shape and resets it between them, so onSizeChanged must run before the first draw.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;

public class BitComparedView extends View {

    public BitComparedView(Context context) {
        super(context);
        init(context, null);
    }

    public BitComparedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BitComparedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private Context context;
    private Paint redPaint;
    private Paint blackPaint;
    private Paint greenPaint;
    private Paint redTextPaint;
    private Paint greenTextPaint;
    private Paint grayPaint;
    private Path path;

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        redPaint = new Paint();
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setColor(getResources().getColor(R.color.red_F35530));
        redPaint.setAntiAlias(true);

        blackPaint = new Paint();
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(getResources().getColor(R.color.black_3E3E4B));
        blackPaint.setAntiAlias(true);

        greenPaint = new Paint();
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(getResources().getColor(R.color.green_0DA07F));
        greenPaint.setAntiAlias(true);

        redTextPaint = new Paint();
        redTextPaint.setStyle(Paint.Style.FILL);
        redTextPaint.setColor(getResources().getColor(R.color.red_F35530));
        redTextPaint.setAntiAlias(true);

        greenTextPaint = new Paint();
        greenTextPaint.setStyle(Paint.Style.FILL);
        greenTextPaint.setColor(getResources().getColor(R.color.green_0DA07F));
        greenTextPaint.setAntiAlias(true);

        grayPaint = new Paint();
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setColor(getResources().getColor(R.color.gray));
        grayPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        barHeight = DensityUtil.dpToPx(context, 9.0F);
        arrowWidth = DensityUtil.dpToPx(context, 5.0F);
        // Slope of the slanted edges, in height per pixel of width. A bar 9 dp tall with a 5 dp
        // arrow gives 1.8 at any density.
        ratio = barHeight * 1.0 / arrowWidth;
        path = new Path();

        computeWidths();
    }

    /**
     * Each width is its share of the view width, truncated to int. If the flat width is at most
     * two arrow widths, two cases follow. Zero flat drops the middle segment and splits the full
     * width between up and down. Otherwise flat is fixed at two arrow widths and up and down share
     * the rest. Example: width 1000, arrow 10 and counts 500/10/500 give flat 9, so flat becomes
     * 20 and up and down get 980 × 0.5 = 490 each.
     */
    private void computeWidths() {
        int allCount = upCount + flatCount + downCount;

        upWidth = (int) (width * (upCount * 1.0 / allCount));
        flatWidth = (int) (width * (flatCount * 1.0 / allCount));
        downWidth = (int) (width * (downCount * 1.0 / allCount));
        if (flatWidth <= arrowWidth * 2) {
            // A flat width of zero comes either from a zero count or from truncating a tiny share.
            if (flatWidth == 0) {
                allCount = upCount + downCount;
                upWidth = (int) (width * (upCount * 1.0 / allCount));
                flatWidth = 0;
                downWidth = (int) (width * (downCount * 1.0 / allCount));

            } else {
                allCount = upCount + downCount;
                upWidth = (int) ((width - 2 * arrowWidth) * (upCount * 1.0 / allCount));
                downWidth = (int) ((width - 2 * arrowWidth) * (downCount * 1.0 / allCount));
                flatWidth = 2 * arrowWidth;
            }
        }
    }

    private int width, upWidth, flatWidth, downWidth, arrowWidth, barHeight;

    /**
     * These counts are drawn until setData replaces them.
     */
    private int upCount = 500;
    private int flatCount = 100;
    private int downCount = 500;

    private double ratio;

    @Override
    protected void onDraw(Canvas canvas) {
        drawBars(canvas);
        drawLabels(canvas);
    }

    /**
     * The up segment is a trapezoid whose right edge slants in by arrowWidth. When it is narrower
     * than one arrow it becomes a triangle whose height follows the slope. For example, 3 px wide
     * at ratio 1.8 gives a 5 px tall triangle.
     */
    private void drawBars(Canvas canvas) {
        //绘制红条
        path.moveTo(0, 0);
        if (upWidth < arrowWidth) {
            path.lineTo(upWidth, 0);
            path.lineTo(0, (int) (ratio * upWidth));
        } else {
            path.lineTo(upWidth, 0);
            path.lineTo(upWidth - arrowWidth, barHeight);
            path.lineTo(0, barHeight);
        }
        path.close();                        // 使这些点构成封闭的多边形
        canvas.drawPath(path, redPaint);
        path.reset();

        //绘制黑条
        if (flatWidth <= 2 * arrowWidth) {
            // A zero-width middle segment adds no points, so the draw below paints nothing.
            if (flatWidth == 0)//不绘制黑条
            {
            } else {
                path.moveTo(upWidth + arrowWidth, 0);
                path.lineTo(upWidth + 2 * arrowWidth, 0);
                path.lineTo(upWidth + arrowWidth, barHeight);
                path.lineTo(upWidth, barHeight);
            }
        } else {
            path.moveTo(upWidth + arrowWidth, 0);
            path.lineTo(upWidth + flatWidth, 0);
            path.lineTo(upWidth + flatWidth - arrowWidth, barHeight);
            path.lineTo(upWidth, barHeight);
        }
        path.close();                        // 使这些点构成封闭的多边形
        canvas.drawPath(path, blackPaint);


        //绘制绿条
        int leftEnd = upWidth + flatWidth;
        // The down segment starts where the middle one ends and runs to the right edge. Its left
        // edge slants to meet the middle segment's slant. Below one arrow of width it shrinks to a
        // right triangle against the right edge, with height downWidth × ratio.
        path.reset();

        path.moveTo(leftEnd, barHeight);
        if (downWidth < arrowWidth) {
            path.lineTo(width, barHeight - (int) (downWidth * ratio));
            path.lineTo(width, barHeight);
        } else {
            path.lineTo(width, barHeight);
            path.lineTo(width, 0);
            path.lineTo(leftEnd + arrowWidth, 0);
        }
        path.close();                        // 使这些点构成封闭的多边形
        canvas.drawPath(path, greenPaint);


    }

    /**
     * All labels sit on one horizontal path 14 dp below the bars, and each label's x position is
     * its offset along that path.
     */
    private void drawLabels(Canvas canvas) {
        path.reset();
        path.moveTo(0, barHeight + DensityUtil.dpToPx(context, 14.0F));
        path.lineTo(width, barHeight + DensityUtil.dpToPx(context, 14.0F));

        // Widths are measured before drawing. measureTextSize first sets the paint to the size
        // each piece is later drawn at, so each offset matches the drawn text.
        float textUpWidth = measureTextSize(upCount + "", grayPaint, 14);
        float textUpTextWidth = measureTextSize(context.getString(R.string.compared_view_count), grayPaint, 10);
        float textFlatWidth = measureTextSize(context.getString(R.string.compared_view_up), grayPaint, 10);

        float textDownWidth = measureTextSize(downCount + "", grayPaint, 14);
        float textDownTextWidth = measureTextSize(context.getString(R.string.compared_view_count), grayPaint, 10);
        float textDownFlatWidth = measureTextSize(context.getString(R.string.compared_view_down), grayPaint, 10);

        float textMiddleWidth = measureTextSize(context.getString(R.string.compared_view_flat), grayPaint, 10);

        //绘制上涨
        String upTextStr = upCount + "";
        redTextPaint.setTextSize(DensityUtil.textSizeToPx(context, 14));
        canvas.drawTextOnPath(upTextStr, path, 0, 0, redTextPaint);

        String labelCount = context.getString(R.string.compared_view_count);
        redTextPaint.setTextSize(DensityUtil.textSizeToPx(context, 10));
        canvas.drawTextOnPath(labelCount, path, textUpWidth, 0, redTextPaint);

        String labelUp = context.getString(R.string.compared_view_up);
        grayPaint.setTextSize(DensityUtil.textSizeToPx(context, 10));
        canvas.drawTextOnPath(labelUp, path, textUpWidth + textUpTextWidth, 0, grayPaint);


        //绘制平盘
        if (flatWidth != 0
                && upWidth > textUpWidth + textUpTextWidth + textFlatWidth + (flatWidth - textMiddleWidth)
                && upWidth + flatWidth < width - (textDownWidth + textDownTextWidth + textDownFlatWidth)) {
            // The middle label is drawn at x = upWidth only when all three checks pass. The flat
            // width must be non-zero. upWidth must exceed the up labels' width plus flatWidth
            // minus this label's width. The middle segment must end left of where the down labels
            // start.
            String flatLabel = context.getString(R.string.compared_view_flat);
            canvas.drawTextOnPath(flatLabel, path, upWidth, 0, grayPaint);
        }

        //绘制下跌
        String downTextStr = downCount + "";
        greenTextPaint.setTextSize(DensityUtil.textSizeToPx(context, 14));
        // The down group is right-aligned. It starts at the width minus the combined width of the
        // number and both labels, and each later piece starts that much further right.
        canvas.drawTextOnPath(downTextStr, path, width - (textDownWidth + textDownTextWidth + textDownFlatWidth), 0, greenTextPaint);

        String labelCount2 = context.getString(R.string.compared_view_count);
        greenTextPaint.setTextSize(DensityUtil.textSizeToPx(context, 10));
        canvas.drawTextOnPath(labelCount2, path, width - (textDownTextWidth + textDownFlatWidth), 0, greenTextPaint);

        String labelDown = context.getString(R.string.compared_view_down);
        grayPaint.setTextSize(DensityUtil.textSizeToPx(context, 10));
        canvas.drawTextOnPath(labelDown, path, width - textDownFlatWidth, 0, grayPaint);

    }

    /**
     * Leaves the new size set on the given paint, so every later draw with that paint sets its
     * size again first.
     */
    private float measureTextSize(String text, Paint paint, int textSize) {
        paint.setTextSize(DensityUtil.textSizeToPx(context, textSize));
        return paint.measureText(text);
    }

    /**
     * Widths are recomputed from the width and arrowWidth saved by onSizeChanged. Before the first
     * size change these fields are still zero.
     */
    public void setData(int upCount, int flatCount, int downCount, boolean isUpColor) {
        this.upCount = upCount;
        this.flatCount = flatCount;
        this.downCount = downCount;

        computeWidths();
        setColor(isUpColor);
        invalidate();
    }

    /**
     * With false, the left segment and number are red and the right ones green. With true, the two
     * are swapped.
     */
    public void setColor(boolean isUpColor) {
        redPaint.setColor(!isUpColor ? getResources().getColor(R.color.red_F35530) : getResources().getColor(R.color.green_0DA07F));
        greenPaint.setColor(!isUpColor ? getResources().getColor(R.color.green_0DA07F) : getResources().getColor(R.color.red_F35530));

        redTextPaint.setColor(!isUpColor ? getResources().getColor(R.color.red_F35530) : getResources().getColor(R.color.green_0DA07F));
        greenTextPaint.setColor(!isUpColor ? getResources().getColor(R.color.green_0DA07F) : getResources().getColor(R.color.red_F35530));
    }
}
