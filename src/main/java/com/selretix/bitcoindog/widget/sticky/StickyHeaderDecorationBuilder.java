/*
 * Collects the settings for StickyHeaderDecoration through chained setters that each return the
 * builder. The decoration's constructor reads the package-visible fields once. Changing the
 * builder after build has no effect on a decoration already made.
 */
package com.selretix.bitcoindog.widget.sticky;

import android.support.v7.widget.RecyclerView;

/**
 * Collects what a StickyHeaderDecoration needs: the list, its adapter, the header adapter and
 * whether headers are drawn over the first row of their section (inline) or above it.
 */
public class StickyHeaderDecorationBuilder {
    /**
     * Optional. When set, the decoration registers an observer on it and clears its header cache
     * on every onChanged.
     */
    RecyclerView.Adapter adapter;
    StickyHeaderAdapter headerAdapter;
    /**
     * Optional. When set, it becomes the parent passed to onCreateHeaderViewHolder instead of the
     * list being decorated.
     */
    RecyclerView recyclerView;
    boolean renderInline;

    public StickyHeaderDecorationBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * True draws each header over the first row of its section; false gives it room above the row.
     */
    public StickyHeaderDecorationBuilder setFlag(boolean renderInline) {
        this.renderInline = renderInline;
        return this;
    }

    public StickyHeaderDecorationBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeaderDecorationBuilder setHeaderAdapter(StickyHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        return this;
    }

    /**
     * The decoration calls headerAdapter on every offset and draw pass, so headerAdapter has to be
     * set before build.
     */
    public StickyHeaderDecoration build() {
        return new StickyHeaderDecoration(this);
    }
}
