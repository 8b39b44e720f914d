/*
 * A SmartRefreshLayout whose touch handling can be switched off from outside.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {
  boolean touchDisabled = false;

  public MySmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDisableTouchStatus(boolean touchDisabled) {
    this.touchDisabled = touchDisabled;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // While touch is disabled, events are not dispatched at all and false is returned, so neither
    // this layout nor its children receive them.
    return !touchDisabled && super.dispatchTouchEvent(ev);
  }
}
