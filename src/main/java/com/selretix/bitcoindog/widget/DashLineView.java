/*
 * Draws a horizontal dashed line through the vertical middle of the view, across its full width,
 * with a 1dp stroke in the main yellow color.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;

public class DashLineView extends View {

  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Path  path;

  public DashLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(getResources().getColor(R.color.main_yellow));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(DensityUtil.dp2px(context, 1f));
    // The dash intervals are in pixels: 6 drawn, then 6 skipped, starting at phase 0.
    paint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));

    path = new Path();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int centerY = getHeight() / 2;
    // The path is reset on every draw so that it follows the current size and old segments do not
    // pile up.
    path.reset();

    path.moveTo(0, centerY);
    path.lineTo(getWidth(), centerY);

    canvas.drawPath(path, paint);
  }
}
