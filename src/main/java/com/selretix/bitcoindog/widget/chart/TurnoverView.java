/*
 * Two-colour bar. The left block spans width × leftRatio in the colour PriceColorUtils gives for
 * 1.0, and the right block starts where the left one ends and spans width × rightRatio in the
 * colour for -1.0. setRatios stores both ratios and invalidates to trigger a redraw.
 */
package com.selretix.bitcoindog.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selretix.bitcoindog.util.PriceColorUtils;

public class TurnoverView extends View {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int colorLeft;
    int colorRight;
    private double leftRatio;
    private double rightRatio;

    public TurnoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorRight = PriceColorUtils.getPriceColor(context, -1.0);
        colorLeft = PriceColorUtils.getPriceColor(context, 1.0);
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
    }

    public void setRatios(double leftRatio, double rightRatio) {
        this.leftRatio = leftRatio;
        this.rightRatio = rightRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float left = (float) (width * leftRatio);
        RectF leftRectF = new RectF(0, 0, left, getHeight());
        // With a width of 300, ratios 0.4 and 0.6 give 0–120 and 120–300; if the ratios sum above
        // 1, the right block runs past the edge.
        RectF rightRectF = new RectF(left, 0, (float) (width * rightRatio) + left, getHeight());
        paint.setColor(colorLeft);
        canvas.drawRect(leftRectF, paint);
        paint.setColor(colorRight);
        canvas.drawRect(rightRectF, paint);
    }
}
