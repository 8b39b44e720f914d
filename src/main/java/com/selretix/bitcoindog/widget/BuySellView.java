/*
 * Horizontal bar split into a buy share on the left and a sell share on the right, each in its own
 * price colour. Percentage labels sit 10 dp in from each end. setValues stores the two amounts,
 * turns them into shares of their sum and redraws. drawBar splits the width at the buy share and
 * lays the labels over the bar.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.blockdog.R;

public class BuySellView extends View {
    public BuySellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buyColor = PriceColorUtils.getPriceColor(context, 1.0);
        sellColor = PriceColorUtils.getPriceColor(context, -1.0);
        textColor = 0xffffffff;
        textPadding = DensityUtil.dpToPx(context, 10.0F);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setTextSize(DensityUtil.dpToPx(context, 12.0F));


        setWillNotDraw(false);

    }

    Paint paint;

    public void setValues(float buy_num, float sell_num) {
        this.buyValue = buy_num;
        this.sellValue = sell_num;
        float total = buy_num + sell_num;
        // Each ratio is a share of the sum, e.g. 30 and 10 give 0.75 and 0.25.
        buyRatio = (buy_num) / (total);
        sellRatio = (sell_num) / (total);

        invalidate();
    }


    private float buyValue;
    private float sellValue;
    private float buyRatio;
    private float sellRatio;
    int buyColor;
    int sellColor;
    int textColor;
    int textPadding;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBar(canvas);
    }

    void drawBar(Canvas canvas) {
        float x = getWidth() * buyRatio;
        RectF rectBuy = new RectF(0, 0, x, getHeight());
        RectF rectSell = new RectF(x, 0, getWidth(), getHeight());

        paint.setColor(buyColor);
        canvas.drawRect(rectBuy, paint);

        paint.setColor(sellColor);
        canvas.drawRect(rectSell, paint);

        paint.setColor(textColor);
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        // Baseline that centres the text vertically: half the view height, plus half the text
        // height, minus the descent. With height 40, ascent -11 and descent 3 this is 20 + 7 - 3 =
        // 24.
        float textOffsetY = getHeight() / 2 + textHeight / 2 - paint.getFontMetrics().descent;

        String textBuy = String.format(getResources().getString(R.string.msg_buy), NumberUtils.formatPercent(buyRatio * 100));
        // The sell percentage is computed as 100 minus the buy percentage rather than from
        // sellRatio, so the two labels are complementary.
        String textSell = String.format(getResources().getString(R.string.msg_sell), NumberUtils.formatPercent((1 - buyRatio) * 100));

        paint.setColor(textColor);
        float sellLen = paint.measureText(textSell);
        canvas.drawText(textBuy, textPadding, textOffsetY, paint);
        // The sell text is right-aligned by subtracting its measured width and the padding from
        // the view width.
        canvas.drawText(textSell, getWidth() - textPadding - sellLen, textOffsetY, paint);
    }
}
