/*
 * Keeps a horizontal row of tabs in step with a ViewPager. setViewPager registers a page-change
 * listener and builds the tabs through notifyDataSetChanged. The listener then feeds
 * currentPosition and currentPositionOffset, which onDraw uses to slide the indicator between
 * tabs, while scrollToTab keeps the tab in view and updateSelection sets the selected state that a
 * state list given to setTextColor can colour. Rebuilding needs the pager, so tabs only exist
 * after setViewPager.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs bound to a ViewPager: one tab per page title of the pager's adapter, a tap selects
 * that page, the current tab is marked (selected state and an indicator line under it) and scrolled
 * into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tab views in adapter order, so a child's index equals its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ColorStateList textColor;
    private int indicatorHeight;
    private int tabPadding;
    /**
     * The page at the left of the current scroll and the fraction, from 0 to 1, of the way to the
     * next page; onDraw reads both.
     */
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport stretches the container to at least the strip's width, so the
        // equal-weight tabs share that width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        indicatorPaint.setColor(Color.WHITE);
    }

    private int dp(float value) {
        // The cast truncates, so 2 dp at density 2.75 gives 5 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                // The pixel offset is the page fraction times the current tab's width, so the
                // scroll follows the swipe.
                scrollToTab(position, tab != null ? (int) (positionOffset * tab.getWidth()) : 0);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Once the swipe settles, the strip snaps to the chosen tab with no partial
                    // offset.
                    scrollToTab(PagerSlidingTabStrip.this.pager.getCurrentItem(), 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's page titles.
     */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs, so getPageTitle is never called on a null
        // adapter.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            // Copied to a final local so that each click listener selects its own page.
            final int position = i;
            View tab = createTab(position, adapter.getPageTitle(position));
            tab.setFocusable(true);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Zero width with weight 1 shares the row equally among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        }
        // Rebuilding resets the indicator to the pager's current page with no swipe in progress.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateSelection(currentPosition);
        scrollToTab(currentPosition, 0);
    }

    /**
     * The view of one tab; a text label by default.
     */
    protected View createTab(int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, tabPadding / 2, tabPadding, tabPadding / 2);
        if (textColor != null) {
            tab.setTextColor(textColor);
        }
        return tab;
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    /**
     * Scrolls so that the tab at position, moved right by offset pixels, is in view.
     */
    public void scrollToTab(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int newScrollX = tab.getLeft() + offset;
        // For a tab at left 300 with width 100 and offset 0, the strip scrolls to 250; the first
        // tab at rest scrolls to its own left edge, and HorizontalScrollView clamps values outside
        // its scroll range.
        if (position > 0 || offset > 0) {
            // Keep the neighbouring tab partly visible.
            newScrollX -= tab.getWidth() / 2;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null || indicatorHeight <= 0) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0F && next != null) {
            // This blends linearly toward the next tab: at offset 0.25, going from a tab spanning
            // 100 to 200 to one spanning 200 to 300, the bar spans 125 to 225.
            left = currentPositionOffset * next.getLeft() + (1F - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1F - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Colours of the tab labels; a selected-state list marks the current tab.
     */
    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        // Tabs already built pick up the new colours here; tabs built later get them in createTab.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(textColor);
            }
        }
    }
}
