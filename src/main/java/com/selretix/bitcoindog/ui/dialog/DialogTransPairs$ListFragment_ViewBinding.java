/*
 * Finds the RecyclerView with id listview in source and stores it in ListFragment.mListView.
 * unbind clears that field and throws IllegalStateException on a second call.
 */
package com.selretix.bitcoindog.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class DialogTransPairs$ListFragment_ViewBinding implements Unbinder {
  private DialogTransPairs.ListFragment target;

  public DialogTransPairs$ListFragment_ViewBinding(DialogTransPairs.ListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view found is not a RecyclerView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialogTransPairs.ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
