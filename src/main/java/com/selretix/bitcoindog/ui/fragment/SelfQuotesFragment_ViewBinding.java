/*
 * Binds SelfQuotesFragment's four view fields to views in its inflated layout and clears them
 * again in unbind. The fields are assigned directly, so they must stay visible to this class
 * rather than private.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.bitcoindog.widget.headviewpager.HeaderViewPager;
import com.selretix.blockdog.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SelfQuotesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as already cleared.
   */
  private SelfQuotesFragment fragment;

  /**
   * Assigns each required view from source to the fragment's field. findRequiredViewAsType throws
   * if an id is absent from the layout or has another type.
   */
  public SelfQuotesFragment_ViewBinding(SelfQuotesFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mQuotesHv = Utils.findRequiredViewAsType(source, R.id.hv_quotes, "field 'mQuotesHv'", HeaderViewPager.class);
    fragment.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    fragment.ptrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    SelfQuotesFragment target = this.fragment;
    // unbind may run only once. The first call clears fragment, so a second call throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // The fields are nulled so the fragment stops holding the old views; any use after unbind sees
    // null.
    target.mQuotesHv = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.ptrFrame = null;
  }
}
