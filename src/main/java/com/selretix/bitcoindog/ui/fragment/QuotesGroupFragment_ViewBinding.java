/*
 * Connects QuotesGroupFragment's view fields to the views of the inflated layout by id, and sends
 * clicks on the search area to the fragment's onClick. The constructor fills the fields in one
 * pass; unbind sets them back to null and removes the click listener. Each lookup uses a
 * findRequired call, which throws when a view with that id is missing, and the quoted text names
 * the field or method in that error.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.BitComparedView;
import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.bitcoindog.widget.headviewpager.HeaderViewPager;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class QuotesGroupFragment_ViewBinding implements Unbinder {
  private QuotesGroupFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewSearch;

  public QuotesGroupFragment_ViewBinding(final QuotesGroupFragment target, View source) {
    this.target = target;

    View view;
    target.mQuotesHv = Utils.findRequiredViewAsType(source, R.id.hv_quotes, "field 'mQuotesHv'", HeaderViewPager.class);
    target.mBgView = Utils.findRequiredView(source, R.id.view_bg, "field 'mBgView'");
    target.mBtcTv = Utils.findRequiredViewAsType(source, R.id.tv_btc, "field 'mBtcTv'", TextView.class);
    target.mBchTv = Utils.findRequiredViewAsType(source, R.id.tv_bch, "field 'mBchTv'", TextView.class);
    target.mEthTv = Utils.findRequiredViewAsType(source, R.id.tv_eth, "field 'mEthTv'", TextView.class);
    target.mBitComparedView = Utils.findRequiredViewAsType(source, R.id.compared_view, "field 'mBitComparedView'", BitComparedView.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_search, "method 'onClick'");
    viewSearch = view;
    // ButterKnife's debouncing listener drops clicks that come before the main thread has reset
    // it, so a fast double tap opens the search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuotesGroupFragment target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuotesHv = null;
    target.mBgView = null;
    target.mBtcTv = null;
    target.mBchTv = null;
    target.mEthTv = null;
    target.mBitComparedView = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener stops the search view from holding a reference to the fragment after
    // unbinding.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
