/*
 * Describes the sections for StickyHeaderDecoration. getCount bounds which positions are asked
 * about. Rows with equal getHeaderId values that sit next to each other form one section. The
 * decoration creates one header holder per id and binds it again with a row's position before
 * every measure or draw.
 */
package com.selretix.bitcoindog.widget.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Section headers for StickyHeaderDecoration: rows with the same header id form one section.
 */
public interface StickyHeaderAdapter {

    int getCount();

    long getHeaderId(int position);

    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Binds the header of the section that holds the row at position.
     */
    void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
