/*
 * Connects LoginActivity's views to its fields and routes taps on four views to its onClick, then
 * undoes all of it in unbind. The constructor looks up each view by id in the given root and casts
 * it where a typed field needs it. It also keeps the clickable views so unbind can detach their
 * listeners. unbind may run only once.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewGetCode;

  private View viewLogin;

  private View viewCancel;

  private View viewAreaCode;

  /**
   * Utils.findRequiredView throws with the quoted field or method text when the id is missing from
   * the layout, so layout ids and fields must stay in step.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
    view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'mGetCodeBt' and method 'onClick'");
    target.mGetCodeBt = Utils.castView(view, R.id.bt_get_code, "field 'mGetCodeBt'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on get-code gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'mTvAreaCode' and method 'onClick'");
    target.mTvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'mTvAreaCode'", TextView.class);
    viewAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusbar = null;
    target.mGetCodeBt = null;
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mTvAreaCode = null;

    // Removing the listeners means these views no longer hold the activity through their click
    // closures.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewAreaCode.setOnClickListener(null);
    viewAreaCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
