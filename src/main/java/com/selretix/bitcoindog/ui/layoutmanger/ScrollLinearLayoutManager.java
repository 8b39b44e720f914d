/*
 * Extends LinearLayoutManager so a caller can get the list's total vertical scroll offset in
 * pixels. onMeasure keeps the recycler it is handed. getItemsHeightBefore later uses that recycler
 * to bind and measure every item above the first visible one, so at least one measure pass must
 * come before it.
 */
package com.selretix.bitcoindog.ui.layoutmanger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private RecyclerView.Recycler recycler;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        this.recycler = recycler;
    }

    /**
     * Adds three things: the top padding, the margin-inclusive decorated heights of all items
     * above the first visible one, and how far that item has scrolled past the top. Example:
     * padding 8, two items of 100 above, and a first visible item with top -30 and margin 0 give 8
     * + 200 + 30 = 238.
     */
    public int getItemsHeightBefore() {
        int result = getPaddingTop();
        int firstVisibleItem = findFirstVisibleItemPosition();
        // When no item is visible the position is -1, so only the top padding is returned.
        if (firstVisibleItem < 0 || firstVisibleItem >= getItemCount()) {
            return result;
        }
        for (int i = 0; i < firstVisibleItem; i++) {
            View view = recycler.getViewForPosition(i);
            if (view != null) {
                if (view.getMeasuredHeight() <= 0) {
                    measureChildWithMargins(view, 0, 0);
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                result += params.topMargin + getDecoratedMeasuredHeight(view) + params.bottomMargin;
                // Each view fetched only for measuring is handed back to the recycler once its
                // height is counted.
                recycler.recycleView(view);
            }
        }
        View firstVisibleChild = findViewByPosition(firstVisibleItem);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstVisibleChild.getLayoutParams();
        result += params.topMargin - getDecoratedTop(firstVisibleChild);
        return result;
    }
}
