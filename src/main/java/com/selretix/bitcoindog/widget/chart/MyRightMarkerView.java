/*
 * Marker for a price string that the caller formats. setData stores the string unchanged, and a(p,
 * d_2) shows it in marker_tv while ignoring the entry and highlight, so setData must come first.
 */
package com.selretix.bitcoindog.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.selretix.blockdog.R;
import com.github.mikephil.charting.c.p;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.e.d_2;

import java.text.DecimalFormat;

/**
 * @desc 实现K线图右侧的marker
 */
public class MyRightMarkerView extends MarkerView {

    private TextView markerText;
    private DecimalFormat format = new DecimalFormat("#0.00");
    private String text;

    public MyRightMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.marker_tv);
        // The single-argument setTextSize uses sp, matching the bottom marker.
        markerText.setTextSize(10);
    }

    public void setData(String price) {
        text = price;
    }

    @Override
    public void a(p e, d_2 highlight) {
        markerText.setText(text);
    }
}
