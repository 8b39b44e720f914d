/*
 * Lets a drawable stand in for text characters. getSize reports the drawable's width and stretches
 * the line's font metrics so the drawable fits. draw paints it around the same vertical centre.
 * The drawable's bounds must be set before the span is laid out, because both methods read them
 * and never set them.
 */
package com.selretix.bitcoindog.widget.readmoreview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws a drawable (its bounds already set) in place of the characters it covers, centred on the
 * text line.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            // Grow the line only as far as the drawable needs, centred on the text.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // Ascent is negative and descent positive, so their mean is the text's middle relative
            // to the baseline. Example: ascent -30 and descent 10 give -10. A drawable 40 high
            // then spans -30 to 10, leaving the metrics as they were.
            int centre = (textFm.descent + textFm.ascent) / 2;
            int half = bounds.height() / 2;
            fm.ascent = Math.min(textFm.ascent, centre - half);
            fm.descent = Math.max(textFm.descent, centre + half);
            // top and bottom only ever widen, so the line never becomes shorter than the text's
            // own extent.
            fm.top = Math.min(textFm.top, fm.ascent);
            fm.bottom = Math.max(textFm.bottom, fm.descent);
        }
        // The advance is bounds.right, which equals the drawable's width only when its bounds
        // start at left 0.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline. Adding the text's centre and subtracting half the drawable height
        // puts the drawable's top where getSize made room for it.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
