/*
 * Connects SearchHotWordFragment's list field to the RecyclerView of the inflated layout by id,
 * and unbind sets it back to null.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class SearchHotWordFragment_ViewBinding implements Unbinder {
  private SearchHotWordFragment target;

  public SearchHotWordFragment_ViewBinding(SearchHotWordFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchHotWordFragment target = this.target;
    // A second unbind call throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
