/*
 * A FrameLayout that refuses to intercept any move step that is more horizontal than vertical, so
 * children keep horizontal drags. Other events go to the default interception.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {
  float lastY;
  float lastX;

  public MyFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastX = ev.getX();
        lastY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float moveY = ev.getY();
        float moveX = ev.getX();
        if (Math.abs(moveX - lastX) > Math.abs(moveY - lastY)) {
          return false;
        }
        // The stored point is updated only on non-horizontal steps, so a step after a horizontal
        // one is measured from the older point.
        lastY = ev.getY();
        lastX = ev.getX();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        lastY = 0;
        lastX = 0;
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
