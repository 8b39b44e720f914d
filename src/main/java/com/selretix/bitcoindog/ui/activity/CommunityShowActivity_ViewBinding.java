/*
 * Butter Knife binding for CommunityShowActivity: the constructor finds the three content text
 * views in source and assigns them to the activity, then attaches a debouncing click listener to
 * each of the four clickable views, all forwarding to the activity's single onClick. unbind clears
 * the fields and detaches those listeners.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class CommunityShowActivity_ViewBinding implements Unbinder {
  private CommunityShowActivity target;

  /**
   * The clickable views are kept so unbind can remove the listeners set on them.
   */
  private View lyLeftView;

  private View publicWxCopyView;

  private View wxCopyView;

  private View sinaCopyView;

  public CommunityShowActivity_ViewBinding(final CommunityShowActivity target, View source) {
    this.target = target;

    View view;
    target.mPublicWxContentTv = Utils.findRequiredViewAsType(source, R.id.tv_public_wx_content, "field 'mPublicWxContentTv'", TextView.class);
    target.mWxContentTv = Utils.findRequiredViewAsType(source, R.id.tv_wx_content, "field 'mWxContentTv'", TextView.class);
    target.mSinaContentTv = Utils.findRequiredViewAsType(source, R.id.tv_sina_content, "field 'mSinaContentTv'", TextView.class);
    // The same local view variable is reused for each click target, so each one is saved to its
    // own field right after lookup.
    view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
    lyLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_public_wx_copy, "method 'onClick'");
    publicWxCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_copy, "method 'onClick'");
    wxCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sina_copy, "method 'onClick'");
    sinaCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityShowActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPublicWxContentTv = null;
    target.mWxContentTv = null;
    target.mSinaContentTv = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the unbound activity.
    lyLeftView.setOnClickListener(null);
    lyLeftView = null;
    publicWxCopyView.setOnClickListener(null);
    publicWxCopyView = null;
    wxCopyView.setOnClickListener(null);
    wxCopyView = null;
    sinaCopyView.setOnClickListener(null);
    sinaCopyView = null;
  }
}
