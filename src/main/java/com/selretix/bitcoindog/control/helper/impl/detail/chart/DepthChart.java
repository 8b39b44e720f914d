/*
 * Renders an order-book depth chart as two line sets, with price on the x axis and cumulative
 * amount on the y axis. bindChart must run before setDepth, because render reads the chart. render
 * sorts both sides with DepthComparator, turns per-level amounts into running totals in place,
 * styles the axes and legend, and then fills the data sets. If the chart already holds data, the
 * entries of its existing sets are replaced; otherwise two new styled sets are created. The
 * DepthBean passed in is changed: its lists are reordered and their account values overwritten.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.v4.content.ContextCompat;

import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.sort.DepthComparator;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.widget.chart.format.KiloValueFormatter;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;

public class DepthChart {

    private Context context;
    private LineChart chart;

    public DepthChart(Context ctx) {
        this.context = ctx;
    }

    public void bindChart(LineChart chart) {
        this.chart = chart;
        this.chart.getDescription().g(false);
        this.chart.setTouchEnabled(true);
        this.chart.setDragEnabled(true);
        this.chart.setScaleEnabled(false);
        this.chart.setPinchZoom(false);
        this.chart.a(0);
        this.chart.setNoDataText(context.getString(R.string.msg_loading_k_data));
        this.chart.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The caller's bean is sorted and its account values are overwritten with running totals.
     */
    public void setDepth(DepthBean bean) {
        render(bean);
    }

    public void clear() {
        // The null check lets clear be called before any chart is bound.
        if (chart != null) {
            chart.x();
        }
    }

    void render(DepthBean bean) {
        // If either side is empty, nothing is drawn or changed, so any earlier depth stays on
        // screen.
        if (bean.buyData.isEmpty() || bean.sellData.isEmpty()) return;
        // step 1: sort buy sell
        Collections.sort(bean.buyData, new DepthComparator());
        Collections.sort(bean.sellData, new DepthComparator());
        // Accumulation follows sorting because each running total depends on the order of the
        // levels.
        accumulateDepth(bean);

        // step 2: configure
        XAxis xAxis = chart.getXAxis();
        float left = (float)bean.buyData.get(0).price;
        float right = (float)bean.sellData.get(bean.sellData.size() - 1).price;
        xAxis.a(5, true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override public String getFormattedValue(float value, AxisBase axis) {
                // Price labels on the x axis go through NumberUtils.formatSmart.
                return NumberUtils.formatSmart(value);
            }
        });
        xAxis.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(false);
        xAxis.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.d(false);
        axisLeft.a(5, true);
        axisLeft.b(false);
        axisLeft.a(false);
        axisLeft.h(true);
        axisLeft.l(0f);
        axisLeft.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        axisLeft.f(true);
        YAxis axisRight = chart.getAxisRight();
        axisRight.a(5, true);
        axisRight.h(true);
        axisRight.l(0f);
        axisRight.b(false);
        axisRight.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Cumulative amounts on the right axis use KiloValueFormatter, built with this chart.
        axisRight.setValueFormatter(new KiloValueFormatter(chart));
        axisRight.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        axisRight.f(true);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.h(11f);
        legend.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        // Distances given in dp pass through DensityUtil.dp2px so they scale with screen density.
        legend.b(DensityUtil.dp2px(context, 30f));
        legend.c(20f);
        legend.g(DensityUtil.dp2px(context, 5f));
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        // step 3: line chart data
        fillDataSets(bean, left, right);
    }

    void fillDataSets(DepthBean bean, float left, float right) {
        ArrayList<Entry> sell = new ArrayList<>();
        for (int i=0; i<bean.sellData.size(); i++) {
            DepthBean.DepthInfo di = bean.sellData.get(i);
            // Each point has price as x and cumulative amount as y, with no icon and the price
            // attached as entry data.
            Entry entry = new Entry((float) di.price, (float) di.account, null, (float)di.price);
            sell.add(entry);
        }

        ArrayList<Entry> buy = new ArrayList<>();
        for (int i=0; i<bean.buyData.size(); i++) {
            DepthBean.DepthInfo di = bean.buyData.get(i);
            Entry entry = new Entry((float) di.price, (float) di.account, null, di.price);
            buy.add(entry);
        }
        // The reuse path puts buys into set 0 and sells into set 1, matching the order in which
        // the else branch adds them.
        if (chart.getData() != null && ((LineData) chart.getData()).d() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) chart.getData()).a(0);
            LineDataSet set2 = (LineDataSet) ((LineData) chart.getData()).a(1);
            set1.a(buy);
            set2.a(sell);
            ((LineData) chart.getData()).b();
            chart.h();
        } else {
            // The buy set is labelled with msg_buy_order_tip and the sell set with
            // msg_sell_order_tip; these labels feed the legend.
            LineDataSet set1 = new LineDataSet(buy, context.getString(R.string.msg_buy_order_tip));
            LineDataSet set2 = new LineDataSet(sell, context.getString(R.string.msg_sell_order_tip));
            set1.h(Color.TRANSPARENT);
            set1.f(1f);
            set1.d(0f);
            set1.d(false);
            set1.a(9f);
            set1.e(true);
            set1.c(false);
            set1.a(false);
            // The buy line takes the positive-move price colour and the sell line (set2) the
            // negative-move colour.
            set1.d(PriceColorUtils.getPriceColor(context, 1.));
            set1.c(1f);
            // The dash pattern is 10 units drawn and 5 units skipped, starting at phase 0.
            set1.a(new DashPathEffect(new float[]{10f, 5f},0f));
            set1.b(15f);
            set1.k(0x22);
            // When isRedUpTrend is true, the buy set uses color_depth_sell and the sell set uses
            // color_depth_buy; otherwise each uses its own resource.
            set1.i(ContextCompat.getColor(context, PriceColorUtils.isRedUpTrend(context) ? R.color.color_depth_sell : R.color.color_depth_buy));
            set2.d(PriceColorUtils.getPriceColor(context, -1.));
            set2.f(1f);
            set2.d(false);
            set2.a(false);
            set2.c(false);
            set2.a(9f);
            set2.e(true);
            set2.c(1f);
            set2.k(0x22);
            set2.i(ContextCompat.getColor(context, PriceColorUtils.isRedUpTrend(context) ? R.color.color_depth_buy : R.color.color_depth_sell));
            set2.b(15f);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            dataSets.add(set1);
            dataSets.add(set2);
            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }

    // turns per-level amounts into cumulative depth: each buy level adds all levels after it,
    // each sell level adds all levels before it
    void accumulateDepth(DepthBean bean) {
        // Example: buy amounts [1,2,3] become [6,5,3]. Ascending i works in place because each sum
        // reads only later entries, which are still unchanged.
        for (int i=0; i<bean.buyData.size(); i++) {
            float acc = (float)bean.buyData.get(i).account;
            for (int j=i+1; j<bean.buyData.size(); j++) {
                acc += bean.buyData.get(j).account;
            }
            bean.buyData.get(i).account = acc;
        }
        // Example: sell amounts [4,5,6] become [4,9,15]. Descending i works in place because each
        // sum reads only earlier entries, which are still unchanged; iterating upward would add
        // already-summed values twice.
        for (int i=bean.sellData.size()-1; i>=0; i--) {
            float acc = (float)bean.sellData.get(i).account;
            for (int j=i-1; j>=0; j--) {
                acc += bean.sellData.get(j).account;
            }
            bean.sellData.get(i).account = acc;
        }
    }
}
