/*
 * Binds DialogTransGuide's views. The constructor finds the pager, tab strip and author view in
 * source, stores them in the fragment, and gives the author view a debounced listener that calls
 * onClick. unbind nulls those fields, removes that listener, and throws IllegalStateException on a
 * second call.
 */
package com.selretix.bitcoindog.ui.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.trans.TransGuideSlidingTabStrip;
import com.selretix.blockdog.R;

public class DialogTransGuide_ViewBinding implements Unbinder {
  private DialogTransGuide target;

  /**
   * Kept here so unbind can still reach the author view and remove its listener after the
   * fragment's field has been cleared.
   */
  private View authorView;

  public DialogTransGuide_ViewBinding(DialogTransGuide target, View source) {
    this.target = target;

    View view;
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPage'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_trip, "field 'mTabStrip'", TransGuideSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.tv_author, "field 'mAuthorView' and method 'onClick'");
    target.mAuthorView = view;
    authorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogTransGuide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
    target.mTabStrip = null;
    target.mAuthorView = null;

    authorView.setOnClickListener(null);
    authorView = null;
  }
}
