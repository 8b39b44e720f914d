/*
 * Binds AuthorMangerActivity's views. The constructor looks up the required views errorview and
 * listview in source and assigns them to the activity's fields. unbind clears the target and nulls
 * those fields, so the activity must check them for null after it is destroyed.
 */
package com.selretix.bitcoindog.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

public class AuthorMangerActivity_ViewBinding implements Unbinder {
  private AuthorMangerActivity target;

  public AuthorMangerActivity_ViewBinding(AuthorMangerActivity target, View source) {
    this.target = target;

    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuthorMangerActivity target = this.target;
    // A second unbind call throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorView = null;
    target.mListView = null;
  }
}
