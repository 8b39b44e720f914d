/*
 * Binds PlatPairsFragment's list, refresh layout and price header to their ids in the inflated
 * layout; each lookup fails at once if an id is missing or has another type. unbind() nulls those
 * fields so the fragment no longer holds its old views, and it throws on a second call because it
 * clears target first.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PlatPairsFragment_ViewBinding implements Unbinder {
  private PlatPairsFragment target;

  public PlatPairsFragment_ViewBinding(PlatPairsFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mtTvLastPricetTip = Utils.findRequiredViewAsType(source, R.id.tv_last_price_tip, "field 'mtTvLastPricetTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PlatPairsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSmartRefreshLayout = null;
    target.mtTvLastPricetTip = null;
  }
}
