/*
 * Binds MainActivity's radio group and its four tab buttons by id, casting each to its declared
 * type, and clears them again on unbind. No click listeners are attached here; tab changes go
 * through the activity's own checked-change listener.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mQuotesRb = Utils.findRequiredViewAsType(source, R.id.rb_quotes, "field 'mQuotesRb'", RadioButton.class);
    target.mOptionalRb = Utils.findRequiredViewAsType(source, R.id.rb_optional, "field 'mOptionalRb'", RadioButton.class);
    target.mInformationRb = Utils.findRequiredViewAsType(source, R.id.rb_information, "field 'mInformationRb'", RadioButton.class);
    target.mMyRb = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'mMyRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind a second time throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mQuotesRb = null;
    target.mOptionalRb = null;
    target.mInformationRb = null;
    target.mMyRb = null;
  }
}
