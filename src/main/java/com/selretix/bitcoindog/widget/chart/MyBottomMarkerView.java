/*
 * Marker that shows whatever string setData last stored. a(p, d_2) copies that string into the
 * marker_tv label and ignores its entry and highlight, so setData must run before a(...), as
 * MyCombinedChart does.
 */
package com.selretix.bitcoindog.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.selretix.blockdog.R;
import com.github.mikephil.charting.c.p;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.e.d_2;

/**
 * @desc 实现K线图底部的marker
 */
public class MyBottomMarkerView extends MarkerView {

    private TextView markerText;
    private String text;

    public MyBottomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.marker_tv);
        // The single-argument setTextSize uses sp, so this is 10sp.
        markerText.setTextSize(10);
    }

    public void setData(String date) {
        text =  date;
    }

    @Override
    public void a(p e, d_2 highlight) {
        markerText.setText(text);
    }
}
