/*
 * Routes touches on a TextView. A down or up that lands on a DrawableClickableSpan is consumed
 * here, and the up also fires its onClick. Every other event falls through to LinkMovementMethod,
 * so ordinary clickable spans behave as usual. One instance is created lazily on the first
 * getInstance call and shared by every caller after that.
 */
package com.selretix.bitcoindog.widget.readmoreview;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A link movement method that also delivers taps to the DrawableClickableSpan under the finger;
 * ordinary ClickableSpans work as with LinkMovementMethod.
 */
public class LinkMovementUtil extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static LinkMovementUtil instance;

    public static LinkMovementUtil getInstance() {
        if (instance == null) {
            instance = new LinkMovementUtil();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Maps the touch into layout coordinates by removing the total padding and adding the
            // current scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // With no layout yet the line falls back to 0, and the layout check below then skips
            // the span lookup entirely.
            int line = layout != null ? layout.getLineForVertical(y) : 0;
            // Taps beyond the end of the line's text hit nothing.
            if (layout != null && x <= layout.getLineRight(line)) {
                int offset = layout.getOffsetForHorizontal(line, x);
                // A zero-length range returns the spans that cover the offset. When several
                // overlap, only the first one returned receives the tap.
                DrawableClickableSpan[] spans = buffer.getSpans(offset, offset, DrawableClickableSpan.class);
                if (spans.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        spans[0].onClick(widget);
                    }
                    // The down is consumed as well as the up, so neither half of a tap on a
                    // drawable reaches the link handling below.
                    return true;
                }
            }
        }
        // Moves, cancels and taps that miss every drawable get the standard LinkMovementMethod
        // handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
