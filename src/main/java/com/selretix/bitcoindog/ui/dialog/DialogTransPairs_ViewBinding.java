/*
 * Binds DialogTransPairs's title, tab strip, pager and close view from source into the fragment.
 * unbind nulls them and throws IllegalStateException on a second call.
 */
package com.selretix.bitcoindog.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.blockdog.R;

public class DialogTransPairs_ViewBinding implements Unbinder {
  private DialogTransPairs target;

  public DialogTransPairs_ViewBinding(DialogTransPairs target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_trip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView does no type check here. The close view's click listener comes from
    // setupCloseButton, and unbind leaves that listener in place.
    target.mCloseView = Utils.findRequiredView(source, R.id.rl_close, "field 'mCloseView'");
  }

  @Override
  public void unbind() {
    DialogTransPairs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTabStrip = null;
    target.mViewPager = null;
    target.mCloseView = null;
  }
}
