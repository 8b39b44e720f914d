/*
 * Draws the bottom axis of a depth chart. It places labelCount + 1 value labels evenly across the
 * width, then a legend row with a buy square and a sell square, each followed by its caption. The
 * values come from startValue plus multiples of step, and both rows share textPaint.
 */
package com.selretix.bitcoindog.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.blockdog.R;

//深度底部标识文本
public class DepthLableView extends View {
  int    verticalOffset;
  int    tipBoxSize;
  double startValue;
  int    labelCount;
  private Paint  textPaint;
  private Paint  boxPaint;
  private double step;

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float textHeight = fontMetrics.descent - fontMetrics.ascent;
    // textHeight minus descent equals the negative ascent, so the tops of the labels sit
    // verticalOffset pixels below the view's top.
    float textBaseline = textHeight - fontMetrics.descent + verticalOffset;
    int perWidth = getWidth() / labelCount;

    for (int i = 0; i <= labelCount; i++) {
      double value = i * step + startValue;
      String text = NumberUtils.formatSmart(value);
      float textWidth = textPaint.measureText(text);
      // The first label is left-aligned, inner labels are centered on their tick, and the last is
      // right-aligned. For example, width 300 and labelCount 3 give a tick every 100, so a
      // 40-pixel label at i = 1 starts at 80.
      float offsetX = i == 0 ? 0 : (float) perWidth * i - textWidth / 2;
      if (i == labelCount) {
        offsetX = getWidth() - textWidth;
      }
      canvas.drawText(text, offsetX, textBaseline, textPaint);
    }

    drawOrderTips(canvas);
  }

  void drawOrderTips(Canvas canvas) {
    // The legend row starts four offsets down. The buy square is centered on the quarter mark and
    // the sell square starts at the three-quarter mark; each is 2 * tipBoxSize wide.
    int tipBoxTop = verticalOffset * 4;
    int perWidth = getWidth() / 4;
    // 买单块
    Rect buyTipBox = new Rect(perWidth - tipBoxSize, tipBoxTop, perWidth + tipBoxSize, tipBoxTop + tipBoxSize * 2);
    boxPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_buy));
    canvas.drawRect(buyTipBox, boxPaint);

    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float textHeight = fontMetrics.descent - fontMetrics.ascent;
    // This baseline centers the captions vertically on the squares, whose middle lies at tipBoxTop
    // + tipBoxSize.
    float textBaseline = tipBoxSize + textHeight / 2 - fontMetrics.descent + tipBoxTop;
    canvas.drawText(getContext().getString(R.string.msg_buy_order_tip), perWidth + tipBoxSize, textBaseline, textPaint);
    // 卖单块
    perWidth = perWidth * 3;
    Rect sellTipBox = new Rect(perWidth, tipBoxTop, perWidth + tipBoxSize * 2, tipBoxTop + tipBoxSize * 2);
    boxPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_sell));
    canvas.drawRect(sellTipBox, boxPaint);
    canvas.drawText(getContext().getString(R.string.msg_sell_order_tip), perWidth + tipBoxSize * 2, textBaseline, textPaint);

  }

  protected DepthLableView() {
    super(null);
  }
}
