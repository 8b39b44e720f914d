/*
 * Binds PlatListFragment's RecyclerView field to the recycler_view id in the inflated layout and
 * nulls it in unbind(); a second unbind() throws because target is cleared first.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class PlatListFragment_ViewBinding implements Unbinder {
  private PlatListFragment target;

  public PlatListFragment_ViewBinding(PlatListFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
