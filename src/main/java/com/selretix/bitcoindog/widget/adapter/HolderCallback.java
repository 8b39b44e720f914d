/*
 * Callback contract pairing RecyclerView view-holder creation for a parent with later binding of
 * that holder.
 */
package com.selretix.bitcoindog.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface HolderCallback {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    void bindViewHolder(RecyclerView.ViewHolder holder);
}
