/*
 * Gives a centred text view a rounded-rectangle background built in code from styled attributes,
 * with optional pressed and disabled colors. The constructor reads the attributes and builds the
 * background once; setFillColor rebuilds the whole state list with the new normal color while
 * keeping the radius and other colors.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.selretix.blockdog.R;

public class RoudTextView extends AppCompatTextView {
    /**
     * Overwritten in the constructor, whose fallback is 0, so an unset normalColor leaves a
     * transparent fill.
     */
    int fillColor = Color.parseColor("#DFDFE0");
    int pressedColor = 0;
    int disabledColor =0;
    float cornerRadius;
    public RoudTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        fillColor = attr.getColor(R.styleable.RoundView_normalColor, 0);
        cornerRadius = attr.getDimension(R.styleable.RoundView_radius, 0);
        pressedColor = attr.getColor(R.styleable.RoundView_pressedColor,0);
        disabledColor = attr.getColor(R.styleable.RoundView_disabledColor,0);
        attr.recycle();
        setGravity(Gravity.CENTER);
        applyBackground();
    }

    public void setFillColor(int fillColor){
        this.fillColor = fillColor;
        applyBackground();
    }

    private void applyBackground(){
        Drawable drawable;
        drawable = createBackground();
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * StateListDrawable picks the first entry whose states match, so disabled is tested before
     * pressed and the empty state set, added last, catches every other case; a disabled view that
     * is pressed shows the disabled color.
     */
    private Drawable createBackground(){
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(fillColor);
        drawable1.setCornerRadius(cornerRadius);
        drawable1.setShape(GradientDrawable.RECTANGLE);
        // A color of 0 means the state is left out, so a fully transparent color cannot be chosen
        // for disabled or pressed.
        if (disabledColor!=0){
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(disabledColor);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(cornerRadius);
            drawable.addState(new int[]{-android.R.attr.state_enabled},gradientDrawable);
        }
        if (pressedColor!=0){
            GradientDrawable drawablePressed = new GradientDrawable();
            drawablePressed.setColor(pressedColor);
            drawablePressed.setShape(GradientDrawable.RECTANGLE);
            drawablePressed.setCornerRadius(cornerRadius);
            drawable.addState(new int[]{android.R.attr.state_pressed},drawablePressed);
        }
        drawable.addState(new int[0],drawable1);
        return drawable;
    }
}
