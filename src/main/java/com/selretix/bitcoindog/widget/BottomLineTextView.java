/*
 * Text view that draws a 2 dp accent underline along its bottom edge while selected. The line
 * matches the width of the trimmed text and is placed by the view's horizontal gravity.
 * setSelected forces a redraw, so the line appears or disappears at once.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;

public class BottomLineTextView extends AppCompatTextView {
    public BottomLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        underlinePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        setWillNotDraw(false);
        underlineThickness = DensityUtil.dpToPx(context, 2.0F);
    }

    int underlineThickness;

    Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // The view's own paint measures the trimmed text, so the line spans the text rather
            // than the whole view.
            int textWidth = (int) getPaint().measureText(getText().toString().trim());


            int left;
            int right;

            int top = getHeight() - underlineThickness;
            int bottom = getHeight();

            int gravity = getGravity();
            // Left gravity starts the line at x 0, and right gravity ends it at the view width.
            // START also counts as left because it contains LEFT's bits. Any other gravity centres
            // the line, e.g. width 300 and text width 100 give 100 to 200.
            if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                left = 0;
                right = left + textWidth;
            } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                right = getWidth();
                left = getWidth() - textWidth;
            } else {
                left = getWidth() / 2 - textWidth / 2;
                right = left + textWidth;
            }

            Rect underlineRect = new Rect(left, top, right, bottom);
            canvas.drawRect(underlineRect, underlinePaint);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }
}
