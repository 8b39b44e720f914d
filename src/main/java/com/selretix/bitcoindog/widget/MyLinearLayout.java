package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selretix.bitcoindog.util.DensityUtil;

/**
 * 修正线性布局使用fitSystemWindow失效
 */
public class MyLinearLayout extends LinearLayout {
  private boolean topInsetApplied;

  public MyLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The flag makes the inset apply once. Without it, each measure pass would add the status bar
    // height again.
    if (!topInsetApplied) {
      if (Build.VERSION.SDK_INT > 19) {
        int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());
        // A fixed height grows by the status bar; a wrap_content or match_parent height
        // (negative constants) stays, as it sizes itself with the padding or the parent. The
        // padding then pushes the content below the status bar.
        if (getLayoutParams().height >= 0) {
          getLayoutParams().height += statusBarHeight;
        }
        setPadding(0, statusBarHeight, 0, 0);
      }
      topInsetApplied = true;
    }
  }
}
