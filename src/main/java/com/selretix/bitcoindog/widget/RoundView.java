/*
 * Draws a RelativeLayout's background as a rounded rectangle whose colors for the normal, pressed
 * and disabled states come from the RoundView styled attributes, read and applied once in the
 * constructor. No setter is offered, so the colors change only through layout attributes.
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

public class RoundView extends RelativeLayout{
    /**
     * Replaced in the constructor; an unset normalColor falls back to red there, not to this gray.
     */
    int fillColor = Color.parseColor("#DFDFE0");
    int pressedColor = 0;
    int disabledColor =0;
    float cornerRadius;
    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        fillColor = attr.getColor(R.styleable.RoundView_normalColor,Color.RED);
        cornerRadius = attr.getDimension(R.styleable.RoundView_radius,0);
        pressedColor = attr.getColor(R.styleable.RoundView_pressedColor,0);
        disabledColor = attr.getColor(R.styleable.RoundView_disabledColor,0);
        attr.recycle();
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
     * Entries are matched in the order added: disabled first, then pressed, then the empty state
     * set that matches anything, so it must stay last or it would hide the others.
     */
    private Drawable createBackground(){
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(fillColor);
        drawable1.setCornerRadius(cornerRadius);
        drawable1.setShape(GradientDrawable.RECTANGLE);
        // Zero leaves a state out, so a transparent pressed or disabled color is not possible.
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
