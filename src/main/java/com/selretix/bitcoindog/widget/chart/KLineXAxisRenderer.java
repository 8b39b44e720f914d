/*
 * Subclass of q that keeps a typed KLineXAxis and the owning chart, while its a(Canvas, float, e)
 * override passes straight through to q.
 */
package com.selretix.bitcoindog.widget.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.j.q;
import com.github.mikephil.charting.k.e;
import com.github.mikephil.charting.k.g;
import com.github.mikephil.charting.k.j;

public class KLineXAxisRenderer extends q {
    private final BarLineChartBase chart;
    protected KLineXAxis xAxis;

    public KLineXAxisRenderer(j viewPortHandler, KLineXAxis xAxis, g trans, BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        // Kept as a KLineXAxis field, alongside the copy handed to super, so subclass code can use
        // it without casting.
        this.xAxis = xAxis;
        this.chart = chart;
    }

    @Override
    protected void a(Canvas c, float pos, e anchor) {
        //父类的方法实现绘制表格底部
        super.a(c, pos, anchor);
    }
}
