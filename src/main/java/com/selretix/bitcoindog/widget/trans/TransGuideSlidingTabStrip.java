/*
 * Replaces PagerSlidingTabStrip's tabs with 8 dp dots. createTab ignores the title and returns a
 * frame holding one dot. The dot's background is solid white in the selected state and translucent
 * white otherwise. The constructor sets the indicator height to 0, so the dots' state drawables
 * are what show the current page.
 */
package com.selretix.bitcoindog.widget.trans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;

/**
 * The page strip of the trade guide: the guide pages have no titles, so each tab is a dot, the
 * current page's dot highlighted; a tap on a dot selects its page.
 */
public class TransGuideSlidingTabStrip extends PagerSlidingTabStrip {

    public TransGuideSlidingTabStrip(Context context) {
        this(context, null);
    }

    public TransGuideSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransGuideSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the superclass constructor has applied its attributes, so any indicator height
        // given in XML is overridden.
        setIndicatorHeight(0);
    }

    @Override
    protected View createTab(int position, CharSequence title) {
        // 8 dp converted to pixels for this screen's density; at density 2.0 this gives 16 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        StateListDrawable dot = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. The selected entry must therefore
        // precede the empty state set, which matches every state.
        dot.addState(new int[]{android.R.attr.state_selected}, oval(Color.WHITE, size));
        // The fallback is a dot of the same size in translucent white, drawn whenever the tab is
        // not selected.
        dot.addState(new int[]{}, oval(0x66FFFFFF, size));
        View dotView = new View(getContext());
        dotView.setBackground(dot);
        FrameLayout tab = new FrameLayout(getContext());
        // The dot keeps its fixed size and sits centred, while the frame takes whatever width the
        // strip gives the tab.
        tab.addView(dotView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // The frame is at least three dots high, for example 24 dp, so the touch area is taller
        // than the dot it holds.
        tab.setMinimumHeight(size * 3);
        return tab;
    }

    /**
     * Builds a new drawable on every call, so the selected and plain states never share one
     * instance.
     */
    private static GradientDrawable oval(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }
}
