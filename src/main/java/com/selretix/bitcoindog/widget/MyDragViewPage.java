/*
 * A ViewPager that takes over the gesture from its children as soon as a single move step is
 * mostly horizontal; otherwise it leaves the decision to ViewPager's own interception.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyDragViewPage extends ViewPager {
  float lastDownX;
  float lastDownY;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastDownX = ev.getX();
        lastDownY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        // The stored point is replaced after every move, so each step is compared with the
        // previous event, not with the down point. A drag made of 4-pixel horizontal steps never
        // passes the 10-pixel test here.
        float moveX = ev.getX();
        float moveY = ev.getY();
        Log.e("TAG", "tree math.====>" + Math.abs(moveX - lastDownX) + "  ->:" + Math.abs(moveY - lastDownY) + " -->:"
            + (Math.abs(moveX - lastDownX) > 10f) + "  ==>:"
            + (Math.abs(moveX - lastDownX) > Math.abs(moveY - lastDownY) && Math.abs(moveX - lastDownX) > 10f));
        // intercept mostly horizontal drags
        if (Math.abs(moveX - lastDownX) > Math.abs(moveY - lastDownY) && Math.abs(moveX - lastDownX) > 10f) {
          return true;
        }
        lastDownX = moveX;
        lastDownY = moveY;
        break;
      case MotionEvent.ACTION_UP:
        // Cleared for the next gesture.
        lastDownX = 0;
        lastDownY = 0;
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  protected MyDragViewPage() {
    super(null);
  }

  public MyDragViewPage(Context context) {
    super(context);
  }

  public MyDragViewPage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
