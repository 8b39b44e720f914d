/*
 * Builds this layout's background as a state list of rectangles, colored for the disabled, pressed
 * and normal states. The corners use either one uniform radius or four separate ones. The
 * constructor reads colors and radii from the RoundView attributes. Every radius setter changes
 * the shared radius fields, then rebuilds and reinstalls the whole drawable through
 * applyBackground. A nonzero cornerRadius takes precedence, and the four per-corner fields are
 * used only while it is 0.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selretix.blockdog.R;

public class DirectionRoundView extends RelativeLayout {
  int     normalColor   = Color.parseColor("#DFDFE0");
  int     pressedColor  = 0;
  int     disabledColor = 0;
  float   cornerRadius;
  float   topLeftRadius;
  float   topRightRadius;
  float   bottomLeftRadius;
  float   bottomRightRadius;

  public DirectionRoundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
    // If the attribute is missing, this becomes 0, which is a fully transparent fill.
    normalColor = a.getColor(R.styleable.RoundView_normalColor, 0);
    cornerRadius = a.getDimension(R.styleable.RoundView_radius, 0);
    if (cornerRadius == 0){
      // Per-corner values are read only when no uniform radius is given, and they are truncated to
      // whole pixels.
      topLeftRadius = a.getDimensionPixelOffset(R.styleable.RoundView_radiusTopLeft, 0);
      topRightRadius = a.getDimensionPixelOffset(R.styleable.RoundView_radiusTopRight, 0);
      bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.RoundView_radiusBottomLeft, 0);
      bottomRightRadius = a.getDimensionPixelOffset(R.styleable.RoundView_radiusBottomRight, 0);
    }

    pressedColor = a.getColor(R.styleable.RoundView_pressedColor, 0);
    disabledColor = a.getColor(R.styleable.RoundView_disabledColor, 0);
    a.recycle();
    applyBackground();

  }

  private void applyBackground() {
    Drawable background = buildStateDrawable();
    if (Build.VERSION.SDK_INT < 16) {
      setBackgroundDrawable(background);
    } else {
      setBackgroundDrawable(background);
    }
  }

  private Drawable buildStateDrawable() {
    StateListDrawable bg = new StateListDrawable();

    GradientDrawable defaultGradient = new GradientDrawable();
    defaultGradient.setColor(normalColor);
    if (cornerRadius != 0){
      defaultGradient.setCornerRadius(cornerRadius);
    }else {
      // setCornerRadii takes an x and a y radius for each corner, in the order top-left,
      // top-right, bottom-right, bottom-left, so each value appears twice.
      defaultGradient.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius,
          bottomLeftRadius, bottomLeftRadius});
    }
    defaultGradient.setShape(GradientDrawable.RECTANGLE);

    // A color of 0 means this state gets no entry and falls through to the default rectangle.
    if (disabledColor != 0) {
      GradientDrawable disableGradient = new GradientDrawable();
      disableGradient.setColor(disabledColor);
      disableGradient.setShape(GradientDrawable.RECTANGLE);
      if (cornerRadius != 0){
        disableGradient.setCornerRadius(cornerRadius);
      }else {
        disableGradient.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius});
      }

      // The negated attribute matches when the view is not enabled.
      bg.addState(new int[]{-android.R.attr.state_enabled}, disableGradient);
    }
    if (pressedColor != 0) {
      GradientDrawable pressedGradient = new GradientDrawable();
      pressedGradient.setColor(pressedColor);
      pressedGradient.setShape(GradientDrawable.RECTANGLE);
      if (cornerRadius != 0){
        pressedGradient.setCornerRadius(cornerRadius);
      }else {
        pressedGradient.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius});
      }
      bg.addState(new int[]{android.R.attr.state_pressed}, pressedGradient);
    }
    // The empty state set matches every state, so it is added last. StateListDrawable uses the
    // first entry that matches, which lets disabled win over pressed and both win over the
    // default.
    bg.addState(new int[]{}, defaultGradient);
    return bg;
  }

  public void setRadius(float radius) {
    cornerRadius = radius;
    applyBackground();
  }

  /**
   * The array needs four entries, ordered top-left, top-right, bottom-left, bottom-right.
   * cornerRadius is left unchanged, so these values take effect only while it is 0.
   */
  public void setRadius(float[] radius){
    topLeftRadius = radius[0];
    topRightRadius = radius[1];
    bottomLeftRadius = radius[2];
    bottomRightRadius = radius[3];
    applyBackground();
  }

  /**
   * Clears the uniform radius and the other three corners so that only this corner stays rounded;
   * the three setters below follow the same pattern.
   */
  public void setTopLeftRadius(float radius){
    cornerRadius = 0 ;
    topLeftRadius = radius;
    topRightRadius = 0 ;
    bottomLeftRadius = 0 ;
    bottomRightRadius = 0 ;
    applyBackground();
  }

  public void setTopRightRadius(float radius){
    cornerRadius = 0 ;
    topLeftRadius = 0 ;
    topRightRadius = radius;
    bottomLeftRadius = 0 ;
    bottomRightRadius = 0 ;
    applyBackground();
  }

  public void setBottomLeftRadius(float radius){
    cornerRadius = 0 ;
    topLeftRadius = 0 ;
    topRightRadius = 0 ;
    bottomLeftRadius = radius;
    bottomRightRadius = 0 ;
    applyBackground();
  }

  public void setBottomRightRadius(float radius){
    cornerRadius = 0 ;
    topLeftRadius = 0 ;
    topRightRadius = 0 ;
    bottomLeftRadius = 0;
    bottomRightRadius = radius ;
    applyBackground();
  }

}
