/*
 * Binds the activity's annotated fields to views found under a source view, and routes clicks on
 * ly_left and tv_right to target.onClick through debouncing listeners. The constructor must run
 * before the activity uses any bound field. unbind clears every field and listener and may be
 * called only once.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class CoinNotiftSetActivty_ViewBinding implements Unbinder {
  private CoinNotiftSetActivty target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View viewLyLeft;

  private View viewTvRight;

  public CoinNotiftSetActivty_ViewBinding(final CoinNotiftSetActivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the quoted string names the field in that
    // error message.
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mUpEt = Utils.findRequiredViewAsType(source, R.id.et_up, "field 'mUpEt'", EditText.class);
    target.mUpShowTv = Utils.findRequiredViewAsType(source, R.id.tv_up_show, "field 'mUpShowTv'", TextView.class);
    target.mDwonEt = Utils.findRequiredViewAsType(source, R.id.et_down, "field 'mDwonEt'", EditText.class);
    target.mDwonShowTv = Utils.findRequiredViewAsType(source, R.id.tv_dwon_show, "field 'mDwonShowTv'", TextView.class);
    target.mUpCb = Utils.findRequiredViewAsType(source, R.id.cb_up, "field 'mUpCb'", CheckBox.class);
    target.mDwonCb = Utils.findRequiredViewAsType(source, R.id.cb_dwon, "field 'mDwonCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
    viewLyLeft = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap on save does
    // not run onSave twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CoinNotiftSetActivty target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusbar = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mUpEt = null;
    target.mUpShowTv = null;
    target.mDwonEt = null;
    target.mDwonShowTv = null;
    target.mUpCb = null;
    target.mDwonCb = null;

    // Removing the listeners drops the views' references back to the activity.
    viewLyLeft.setOnClickListener(null);
    viewLyLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
