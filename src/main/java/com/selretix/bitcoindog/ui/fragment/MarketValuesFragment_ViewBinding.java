/*
 * Fills the three view fields of MarketValuesFragment with views found by id in the source view.
 * Utils.findRequiredViewAsType is called with the field name and expected class for each one.
 * unbind sets those fields back to null. It may run only once: a second call finds target already
 * cleared and throws IllegalStateException.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MarketValuesFragment_ViewBinding implements Unbinder {
  private MarketValuesFragment target;

  public MarketValuesFragment_ViewBinding(MarketValuesFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvLastPricetTip = Utils.findRequiredViewAsType(source, R.id.tv_last_price_tip, "field 'mTvLastPricetTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketValuesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding releases its reference to the fragment
    // even though the fields are nulled afterwards.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvLastPricetTip = null;
  }
}
