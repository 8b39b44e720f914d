/*
 * Binds DetailsMarketActivity's status bar, refresh layout and list fields by id, and sends taps
 * on ly_left to the activity's onClick through a debouncing listener. unbind clears those fields
 * and the listener, and it throws if the binding was already cleared.
 */
package com.selretix.bitcoindog.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DetailsMarketActivity_ViewBinding implements Unbinder {
  private DetailsMarketActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View viewLeft;

  public DetailsMarketActivity_ViewBinding(final DetailsMarketActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailsMarketActivity target = this.target;
    // A null target means unbind already ran, so the second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusbar = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    // The listener holds the activity through its anonymous class, so it is detached along with
    // the fields.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
