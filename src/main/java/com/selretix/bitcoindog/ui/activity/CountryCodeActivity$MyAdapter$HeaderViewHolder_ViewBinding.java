/*
 * Fills a letter header holder's titleView with the tv_title TextView found in its inflated header
 * view, so bind can set the letter text directly. unbind clears the field and its own target.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class CountryCodeActivity$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CountryCodeActivity.MyAdapter.HeaderViewHolder target;

  public CountryCodeActivity$MyAdapter$HeaderViewHolder_ViewBinding(
      CountryCodeActivity.MyAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryCodeActivity.MyAdapter.HeaderViewHolder target = this.target;
    // Only one unbind is allowed, because the target is dropped on the next line and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
