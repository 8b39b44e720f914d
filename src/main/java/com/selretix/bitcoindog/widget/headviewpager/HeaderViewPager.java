/*
 * Moves a header out of view and back by scrolling this LinearLayout itself between 0 and maxY,
 * the header's measured height. onMeasure lays the children out one header taller than the view to
 * create that range. onInterceptTouchEvent claims a vertical drag when the header can still move,
 * and for a downward drag only when the page list is at its top; onTouchEvent then scrolls with
 * the finger and starts a fling on release, which computeScroll plays back. Every offset passes
 * through scrollTo, which clamps it, stores it in curY and notifies the listener.
 */
package com.selretix.bitcoindog.widget.headviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical container whose first child is a header that scrolls away before the current page's
 * list scrolls: dragging up first hides the header, dragging down brings it back once the page's
 * list is at its top. The remaining children (tabs, pager) get the height the header gives up.
 */
public class HeaderViewPager extends LinearLayout {

    /**
     * Reports the header offset: currentY pixels scrolled of at most maxY.
     */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final HeadScrollHelper scrollHelper = new HeadScrollHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;

    /**
     * maxY is the scroll range, 0 when there is nothing to collapse; curY mirrors the clamped
     * offset set in scrollTo.
     */
    private int maxY;
    private int curY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        // With an unspecified height, as inside another scroll container, the header does not
        // collapse.
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            maxY = 0;
            return;
        }
        // An unspecified height lets the header report its full natural height.
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        maxY = header.getMeasuredHeight();
        // Taller by the header, so that with the header scrolled away the rest fills the view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        // For an 800-pixel view and a 300-pixel header, the children get 1100 pixels while the
        // view stays 800, giving a scroll range of 0 to 300.
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        if (curY > maxY) {
            // Pulls the offset back into range when the header has become shorter.
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    // A new touch stops a running fling so the header stays under the finger.
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Uses total movement since the down event; with a touch slop of 16, dy of -20 and
                // dx of 5 count as a vertical upward drag.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Up while the header shows, or down while the page's list is at its top.
                    boolean up = dy < 0;
                    if ((up && curY < maxY) || (!up && curY > 0 && scrollHelper.isTop())) {
                        dragging = true;
                        // Restarting from here keeps the header from jumping by the slop distance
                        // on the first scroll.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent, and the children receive a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // A finger moving up 10 pixels makes lastY - y equal 10, hiding 10 more pixels of
                // header; scrollBy ends in the clamping scrollTo.
                scrollBy(0, (int) (lastY - y));
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Negated because an upward flick has negative velocity but must increase the
                    // offset; the fling stays within 0 to maxY.
                    scroller.fling(0, curY, 0, -velocityY, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached by both up and cancel; the tracker is released here and obtained again
                // on the next event.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the fling position and asks for another frame until the scroller
            // finishes.
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Only vertical offsets are kept: x is ignored and y is clamped, so with maxY 300 a
        // request of 350 ends at 300 and a request of -20 ends at 0.
        int clamped = Math.max(0, Math.min(y, maxY));
        curY = clamped;
        super.scrollTo(0, clamped);
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }

    public void setCurrentScrollableContainer(HeadScrollHelper.HeadScrollChild scrollChild) {
        scrollHelper.setCurrentScrollableContainer(scrollChild);
    }

    public boolean hasScrollableContainer() {
        return scrollHelper.hasScrollableContainer();
    }

    /**
     * True when the header is fully shown.
     */
    public boolean isHeadTop() {
        return curY == 0;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
