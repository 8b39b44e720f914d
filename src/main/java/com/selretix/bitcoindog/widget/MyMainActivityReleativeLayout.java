/*
 * On its first measure, on API levels above 19, adds the status bar height to a fixed layout
 * height and sets a top padding of that height, so the content starts below the status bar.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selretix.bitcoindog.util.DensityUtil;

public class MyMainActivityReleativeLayout extends RelativeLayout {
  private boolean topInsetApplied;

  public MyMainActivityReleativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!topInsetApplied) {
      if (Build.VERSION.SDK_INT > 19) {
        int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());
        if (getLayoutParams().height >= 0) {
          getLayoutParams().height += statusBarHeight;
        }
        // This replaces any left, right or bottom padding with 0.
        setPadding(0, statusBarHeight, 0, 0);
      }
      topInsetApplied = true;
    }
  }
}
