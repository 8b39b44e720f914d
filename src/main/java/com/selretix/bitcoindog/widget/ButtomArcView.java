/*
 * View that fills a rectangle from the top down to arcTop, which lies arcOffset pixels above the
 * bottom. It then draws a quadratic curve between the left and right edges at arcTop, with its
 * control point at the bottom centre, giving a downward-bulging bottom edge. onSizeChanged works
 * out width, height and arcTop before drawing.
 */
package com.selretix.bitcoindog.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class ButtomArcView extends View {

    private Paint paint;

    protected ButtomArcView() {
        super(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = getWidth();
        height = getHeight();

        arcTop = height - arcOffset;
    }

    private int height, width, arcOffset, arcTop;
    private Path path;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, arcTop);
        path.lineTo(0, arcTop);
        path.close();                        // 使这些点构成封闭的多边形
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(0, arcTop);
        path.quadTo(width / 2, height, width, arcTop);
        canvas.drawPath(path, paint);
    }
}
