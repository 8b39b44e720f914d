/*
 * Draws a market depth chart from a DepthBean: the buy list becomes a path in the left half, and
 * the sell list a path starting at the horizontal centre, with heights proportional to account.
 * Each onDraw recomputes the scales from the min/max fields and the current size before drawing.
 * depth must therefore be non-null by the first draw, and those fields decide the mapping.
 */
package com.selretix.bitcoindog.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selretix.bitcoindog.bean.DepthBean;

import java.util.List;

public class DepthView extends View {
    private double xScale;
    private double accountScale;
    private double minPrice;
    private double maxPrice;
    private double minAccount;
    private double maxAccount;
    private double minX;
    private double maxX;
    DepthBean depth;

    /**
     * 曲线画笔
     */
    private Paint linePaint = new Paint();
    int lineColor;
    /**
     * The width is divided as an int before widening, e.g. a width of 401 gives 200.
     */
    private float halfWidth;
    private double priceScale;

    public DepthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        halfWidth = getWidth() / 2;
    }

    void updateScales() {
        // Pixels per price unit across half the width; e.g. halfWidth 500 and prices 100 to 200
        // give 5. An equal min and max makes the double division yield Infinity or NaN rather than
        // throw.
        priceScale = halfWidth / (this.maxPrice - this.minPrice);
        xScale = halfWidth / (this.maxX - this.minX);
        accountScale = getHeight() / (this.maxAccount - this.minAccount);
        Log.e("TAG", "tree left Scal:" + priceScale + " " + accountScale +
                " diffY:" + (this.maxAccount - this.minAccount) + " h:" + getHeight());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateScales();
        drawGrid(canvas);
        drawBuyCurve(canvas);
        drawSellCurve(canvas);
    }

    void drawBuyCurve(Canvas canvas) {
        List<DepthBean.DepthInfo> data = depth.buyData;
        Path path = new Path();
        float startX = 0;
        boolean first = true;
        for (DepthBean.DepthInfo data1 : data) {
            if (first) {
                // x is measured from the first entry's price, so the curve starts at 0; e.g.
                // priceScale 5 with a first price of 100 and then 102 gives x 0 and then 10.
                startX = toX((float) data1.price);
                path.moveTo(0, toY((float) data1.account));
                first = false;
            } else {
                path.lineTo(toX((float) data1.price) - startX,
                        toY((float) data1.account));
            }
        }
        // lineColor is 0, which is fully transparent, until something assigns it; an empty list
        // leaves an empty path that draws nothing.
        linePaint.setColor(lineColor);
        canvas.drawPath(path, linePaint);
    }

    void drawSellCurve(Canvas canvas) {
        List<DepthBean.DepthInfo> data = depth.sellData;
        Path path = new Path();
        float startX = 0;
        boolean first = true;
        for (DepthBean.DepthInfo data1 : data) {
            if (first) {
                startX = toX(data1.price);
                // Uses the same offset from the first price as the buy curve, shifted right by
                // halfWidth.
                path.moveTo(halfWidth, toY(data1.account));
                first = false;
            } else {
                path.lineTo(toX(data1.price) - startX + halfWidth,
                        toY(data1.account));
            }
        }
        linePaint.setColor(lineColor);
        canvas.drawPath(path, linePaint);
    }

    void drawGrid(Canvas canvas) {
    }

    float toX(double price) {
        return Double.valueOf(price * priceScale).floatValue();
    }

    float toY(double account) {
        // Flips the axis so account 0 sits at the bottom; e.g. height 300, accountScale 2 and
        // account 50 give y 200.
        return Double.valueOf(getHeight() - account * accountScale).floatValue();
    }
}
