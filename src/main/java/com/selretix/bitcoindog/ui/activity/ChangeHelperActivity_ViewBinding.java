/*
 * Binds ChangeHelperActivity's views. The constructor looks up the required views largeImage and
 * errorview in source and assigns them to the activity's fields. unbind drops the target and nulls
 * both fields. Calling unbind a second time throws IllegalStateException, because the target is
 * already null.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;
import com.shizhefei.view.largeimage.LargeImageView;

public class ChangeHelperActivity_ViewBinding implements Unbinder {
  private ChangeHelperActivity target;

  public ChangeHelperActivity_ViewBinding(ChangeHelperActivity target, View source) {
    this.target = target;

    target.mLargeImageView = Utils.findRequiredViewAsType(source, R.id.largeImage, "field 'mLargeImageView'", LargeImageView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  public void unbind() {
    ChangeHelperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLargeImageView = null;
    target.mErrorView = null;
  }
}
