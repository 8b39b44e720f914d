/*
 * Marker view that draws no content of its own: a(p, d_2) does nothing and setData only stores a
 * float. setTvWidth rewrites imageView's width through its layout params, which must be
 * LinearLayout.LayoutParams for the cast to succeed.
 */
package com.selretix.bitcoindog.widget.chart;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.mikephil.charting.c.p;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.e.d_2;

/**
 * @desc 实现水平marker
 */
public class MyHMarkerView extends MarkerView {
    private ImageView imageView;
    private float value;

    protected MyHMarkerView() {
        super(null, 0);
    }

    public void setData(float value) {
        this.value = value;
    }

    public void setTvWidth(int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void a(p e, d_2 highlight) {
        //do nothing here
    }

}
