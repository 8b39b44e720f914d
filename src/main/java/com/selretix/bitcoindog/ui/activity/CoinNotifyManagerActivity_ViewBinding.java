/*
 * Binds CoinNotifyManagerActivity to its layout: the constructor looks up the required status bar,
 * list and error views in source and stores them in the activity's fields, and routes clicks on
 * ly_left to the activity's onClick. unbind reverses this, clearing the fields and the click
 * listener.
 */
package com.selretix.bitcoindog.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

public class CoinNotifyManagerActivity_ViewBinding implements Unbinder {
  private CoinNotifyManagerActivity target;

  private View lyLeftView;

  public CoinNotifyManagerActivity_ViewBinding(final CoinNotifyManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
    target.mCoinNotifyRv = Utils.findRequiredViewAsType(source, R.id.rv_coin_notify, "field 'mCoinNotifyRv'", RecyclerView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
    view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
    lyLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CoinNotifyManagerActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusbar = null;
    target.mCoinNotifyRv = null;
    target.mErrorView = null;

    lyLeftView.setOnClickListener(null);
    lyLeftView = null;
  }
}
