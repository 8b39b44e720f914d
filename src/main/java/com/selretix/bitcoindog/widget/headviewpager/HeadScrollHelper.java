/*
 * Tracks the page whose list a header pager checks before letting the header slide back down.
 */
package com.selretix.bitcoindog.widget.headviewpager;

import android.view.View;

/**
 * Knows the scrollable view of the page that a header pager currently shows, and tells whether that
 * view is scrolled to its top (only then may the header come back down).
 */
public class HeadScrollHelper {

    /**
     * A page of a header pager: hands out the view that scrolls its content.
     */
    public interface HeadScrollChild {
        View getListView();
    }

    private HeadScrollChild scrollChild;

    public void setCurrentScrollableContainer(HeadScrollChild scrollChild) {
        this.scrollChild = scrollChild;
    }

    public boolean hasScrollableContainer() {
        return scrollChild != null;
    }

    /**
     * True when there is no page view, or it cannot scroll further up.
     */
    public boolean isTop() {
        // canScrollVertically(-1) is false once no content remains above, so a missing page or
        // list also counts as the top and never blocks the header.
        View view = scrollChild != null ? scrollChild.getListView() : null;
        return view == null || !view.canScrollVertically(-1);
    }
}
