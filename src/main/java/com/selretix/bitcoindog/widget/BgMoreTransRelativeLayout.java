/*
 * Relative layout that paints its own background. It draws a filled strip with a small
 * upward-pointing triangular notch at the top. A 1 px divider runs along the notch base on both
 * sides of it. The 6 dp top padding keeps children below the notch. onDraw fills the strip first
 * and then draws the notch and divider, so the divider lies on top.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;

public class BgMoreTransRelativeLayout extends RelativeLayout {

    Paint paint;

    public BgMoreTransRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, DensityUtil.dpToPx(context, 6.0F), 0, 0);
        // ViewGroups skip onDraw by default, so without this flag the strip and notch would not be
        // painted.
        setWillNotDraw(false);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bgColor = ContextCompat.getColor(context, R.color.common_bg);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The strip starts just below the 6 dp arrow and fills the rest of the view.
        Rect rect = new Rect(0, DensityUtil.dpToPx(getContext(), 6.0F), getWidth(), getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), R.color.common_bg));
        canvas.drawRect(rect, paint);

        drawArrowAndDivider(canvas);
    }

    /**
     * The notch is centred 20 dp from the left, 14 dp wide and 6 dp tall. At density 2 its base
     * spans x 26 to 54 with the apex at 40. The divider pieces run from 0 to 26 and from 54 to the
     * right edge.
     */
    void drawArrowAndDivider(Canvas canvas) {
        int cx = DensityUtil.dpToPx(getContext(), 20.0F);
        int halfWidth = DensityUtil.dpToPx(getContext(), 7.0F);
        int height = DensityUtil.dpToPx(getContext(), 6.0F);
        Path path = new Path();
        path.moveTo(cx, 0);
        path.lineTo(cx + halfWidth, height);
        path.lineTo(cx - halfWidth, height);
        path.close();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.common_bg));
        canvas.drawPath(path, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_plat_diver));
        Rect left = new Rect(0, height, cx - halfWidth, height + 1);
        Rect right = new Rect(cx + halfWidth, height, getWidth(), height + 1);
        canvas.drawRect(left, paint);
        canvas.drawRect(right, paint);
    }
}
