/*
 * A WebView measured with a near-unbounded AT_MOST height, so it can take the full height of its
 * content.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // MAX_VALUE >> 2 is the largest size that the 30-bit MeasureSpec size field can hold.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }

  protected NoScrollWebView() {
    super(null);
  }

  public NoScrollWebView(Context context) {
    super(context);
  }

  public NoScrollWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
