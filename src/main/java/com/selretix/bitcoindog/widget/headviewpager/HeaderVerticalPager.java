/*
 * Adds a per-gesture switch to HeaderViewPager: while it is set, onInterceptTouchEvent declines
 * every event so children keep the touch, and dispatchTouchEvent clears it when the gesture ends.
 */
package com.selretix.bitcoindog.widget.headviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The header pager of the pair detail screen; a chart being dragged inside it can stop it from
 * taking the touch for the rest of that gesture.
 */
public class HeaderVerticalPager extends HeaderViewPager {

    private boolean disallowIntercept;

    public HeaderVerticalPager(Context context) {
        super(context);
    }

    public HeaderVerticalPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderVerticalPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds until the current gesture ends.
     */
    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Cleared only after the final event has been dispatched, so the up or cancel event itself
        // is still not intercepted and the next gesture starts with interception allowed.
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            disallowIntercept = false;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep the events instead of the header scrolling.
        if (disallowIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
