/*
 * Connects SearchGroupResultFragment's pager and tab strip fields to views of the inflated layout
 * by id, and unbind sets both back to null.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.blockdog.R;

public class SearchGroupResultFragment_ViewBinding implements Unbinder {
  private SearchGroupResultFragment target;

  public SearchGroupResultFragment_ViewBinding(SearchGroupResultFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_trip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    SearchGroupResultFragment target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabStrip = null;
  }
}
