/*
 * Binds DetailsProjectInfoActivity's status bar and project info text fields by id, and sends taps
 * on ly_left to the activity's onClick through a debouncing listener. unbind clears the fields and
 * the listener, and a second call throws.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.blockdog.R;

public class DetailsProjectInfoActivity_ViewBinding implements Unbinder {
  private DetailsProjectInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewLeft;

  public DetailsProjectInfoActivity_ViewBinding(final DetailsProjectInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
    target.mProjectInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_project_info, "field 'mProjectInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailsProjectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw.
    this.target = null;

    target.mStatusbar = null;
    target.mProjectInfoTv = null;

    // The listener is detached because its anonymous class holds the activity.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
