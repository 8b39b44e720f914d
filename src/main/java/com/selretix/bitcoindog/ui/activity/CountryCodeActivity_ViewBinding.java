/*
 * Fills the activity's mListView and mNavigationView with the required listview and navigation
 * views from its layout, so initViews and loadData can use them. unbind nulls both fields once and
 * then forgets the activity; calling it a second time throws IllegalStateException.
 */
package com.selretix.bitcoindog.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.NavigationView;
import com.selretix.blockdog.R;

public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    // Both views are required; if either id is missing from the layout, the lookup throws here.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    CountryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNavigationView = null;
  }
}
