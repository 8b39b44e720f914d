/*
 * Combined chart whose draw pass renders only a date marker beneath each highlight. a() installs a
 * KLineXAxis and its renderer, and setMarkers must supply the markers and the kline list before
 * any highlight is drawn. Each highlight's a() value, cast to int, indexes klines. That point goes
 * to the drag listener, and its day becomes the bottom marker's text, drawn centred on the
 * highlight's x.
 */
package com.selretix.bitcoindog.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.util.DateFormats;
import com.github.mikephil.charting.c.p;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.e.d_2;
import com.github.mikephil.charting.j.f;

import java.util.ArrayList;
import java.util.Date;

/**
 * @desc 支持底部marker的组合图表
 */
public class MyCombinedChart extends CombinedChart {
    private MyHMarkerView hMarker;
    private MyRightMarkerView rightMarker;
    private MyBottomMarkerView bottomMarker;
    private int mode;
    private OnDragListener dragListener;
    /**
     * Indexed by highlight position, so it must be non-null and hold an element at every index the
     * highlights yield, or drawing fails.
     */
    private ArrayList<KLinePointBean> klines;

    public MyCombinedChart(Context context) {
        super(context);
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @desc 初始化
     */
    @Override
    protected void a() {
        super.a();
        H = new KLineXAxis();

        u = new KLineXAxisRenderer(
                Q,
                (KLineXAxis) H,
                t_2,
                this);
        M = new com.github.mikephil.charting.h.a_2(
                this, Q.q(), 3);
    }

    public void setRendererType(int rendererType) {
        O = new f(this, R, Q, rendererType);
    }

    /**
     * @desc 添加markers
     */
    public void setMarkers(int mode, MyHMarkerView horizontalMarker, MyRightMarkerView rightMarker, MyBottomMarkerView bottomMarker, ArrayList<KLinePointBean> klines) {
        this.mode = mode;
        this.hMarker = horizontalMarker;
        this.rightMarker = rightMarker;
        this.bottomMarker = bottomMarker;
        this.klines = klines;
    }

    @Override
    protected void a(Canvas canvas) {
        if (!z()) return;
        ViewParent parent = this.getParent();
        // Stops scrolling parents from taking the touch stream while a highlight is shown, so a
        // drag stays with the chart.
        parent.requestDisallowInterceptTouchEvent(true);
        //只绘制bottom marker
        for (int i = 0; i < S.length; i++) {
            d_2 highlight = S[i];
            KLinePointBean klinePointBean = klines.get((int) highlight.a());
            p entry = null;
            if (mode == 0) {
                entry = new p((int) highlight.a(), Float.valueOf(klinePointBean.getVolume()));
            } else {
                entry = new p((int) highlight.a(), Float.valueOf(klinePointBean.getVolume()));
            }

            float[] positions = a(highlight);
            if (Q.b(positions[0], positions[1])) {
                if (bottomMarker != null) {
                    //marker底部
                    if (dragListener!=null){
                        dragListener.onDrag(klinePointBean);
                    }
                    String date = DateFormats.shortMonthDayFormat.format(
                            new Date(klinePointBean.getDay() * 1000L));
                    bottomMarker.setData(date);
                    // Must follow setData, because the marker's a(p, d_2) copies the stored text
                    // into its label.
                    bottomMarker.a(entry, S[i]);
                    // Measured with unspecified specs so it takes its content size, then laid out
                    // by hand so getWidth() below returns that measured width.
                    bottomMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    bottomMarker.layout(0, 10, bottomMarker.getMeasuredWidth(), bottomMarker.getMeasuredHeight());
                    // Centres the marker on the highlight: with x at 200 and a width of 80 it
                    // starts at 160; getWidth() / 2 is integer division.
                    bottomMarker.a(canvas, positions[0] - bottomMarker.getWidth() / 2, Q.i());

                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch event for the chart itself instead of passing it to child views.
        return true;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface OnDragListener {
        void onDrag(KLinePointBean kLinePointBean);
    }
}
