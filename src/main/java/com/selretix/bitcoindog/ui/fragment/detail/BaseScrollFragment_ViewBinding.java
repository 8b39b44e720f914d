/*
 * Butter Knife binding for BaseScrollFragment: the constructor finds the required listview view in
 * source as a RecyclerView and stores it in mListView, and unbind clears both that field and the
 * held target.
 */
package com.selretix.bitcoindog.ui.fragment.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class BaseScrollFragment_ViewBinding implements Unbinder {
  private BaseScrollFragment target;

  public BaseScrollFragment_ViewBinding(BaseScrollFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseScrollFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
