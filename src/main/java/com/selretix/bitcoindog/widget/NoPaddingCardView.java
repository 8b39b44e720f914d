/*
 * A CardView that gives its shadow padding back to the layout by shrinking its margins, so the
 * card lines up as if it had no padding. Below API 21 it turns on compat padding and turns off the
 * extra padding for corner overlap.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Cardview消除上下左右默认padding, 设置layout margin 替代
 */
public class NoPaddingCardView extends CardView {
  public NoPaddingCardView(Context context) {
    super(context);
    configureCorners();
  }

  public NoPaddingCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    configureCorners();
  }

  public NoPaddingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    configureCorners();
  }

  private void configureCorners() {
    setPreventCornerOverlap(false);
    if (Build.VERSION.SDK_INT < 21) setUseCompatPadding(true);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    // Skipped when the same params object is set again, so the shrink is not applied twice.
    if (params instanceof ViewGroup.MarginLayoutParams && params != getLayoutParams()) {
      ViewGroup.MarginLayoutParams cardLayout = (ViewGroup.MarginLayoutParams) params;
      // Each margin loses the padding that is not content padding; for example, padding 10,
      // content padding 0 and margin 16 give a margin of 6.
      cardLayout.bottomMargin -= this.getPaddingBottom() - this.getContentPaddingBottom();
      cardLayout.leftMargin -= this.getPaddingLeft() - this.getContentPaddingLeft();
      cardLayout.rightMargin -= this.getPaddingRight() - this.getContentPaddingRight();
      cardLayout.topMargin -= this.getPaddingTop() - this.getContentPaddingTop();
    }
    super.setLayoutParams(params);
  }
}
