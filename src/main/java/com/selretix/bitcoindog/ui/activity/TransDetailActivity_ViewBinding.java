package com.selretix.bitcoindog.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

/**
 * Binds the four tab views of TransDetailActivity to its fields and sends each view's clicks to
 * its onClick through a debouncing listener; unbind reverses all of it. The view fields are kept
 * only so that unbind can remove the listeners.
 */
public class TransDetailActivity_ViewBinding implements Unbinder {
  private TransDetailActivity target;

  private View viewBuyIn;

  private View viewSellOut;

  private View viewEnsure;

  private View viewHisEnsure;

  public TransDetailActivity_ViewBinding(final TransDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_buy_in, "field 'mBuyView' and method 'onClick'");
    target.mBuyView = view;
    viewBuyIn = view;
    // DebouncingOnClickListener drops clicks that come right after a handled one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sell_out, "field 'mSellView' and method 'onClick'");
    target.mSellView = view;
    viewSellOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'mEnSureView' and method 'onClick'");
    target.mEnSureView = view;
    viewEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_his_ensure, "field 'mHisEnSureView' and method 'onClick'");
    target.mHisEnSureView = view;
    viewHisEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TransDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyView = null;
    target.mSellView = null;
    target.mEnSureView = null;
    target.mHisEnSureView = null;

    // Removing the listeners stops the views from holding the activity through their anonymous
    // classes.
    viewBuyIn.setOnClickListener(null);
    viewBuyIn = null;
    viewSellOut.setOnClickListener(null);
    viewSellOut = null;
    viewEnsure.setOnClickListener(null);
    viewEnsure = null;
    viewHisEnsure.setOnClickListener(null);
    viewHisEnsure = null;
  }
}
