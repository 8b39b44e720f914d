/*
 * Draws a market depth chart on a LineChart. setupChart stores the chart and sets its touch and
 * display options. Each setDepthData call then sorts the bean's buy and sell levels, turns each
 * level's volume into a running total, styles the axes and legend, and hands the chart two series.
 * setupChart has to run first, because every later step reads the stored chart. The bean's lists
 * are changed in place, both by the sort and by the totals written back into each level, and the
 * buy series is created as data set 0 and the sell series as data set 1.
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 买卖盘深度图 (LineChart).
 */
public class DepthChartHelper {

    /**
     * Null until setupChart runs; configureChart and buildDepthSeries dereference it without a
     * check.
     */
    private LineChart chart;

    private Context context;

    public DepthChartHelper(Context context) {
        this.context = context;
    }

    public void setupChart(LineChart chart) {

        this.chart = chart;
        chart.getDescription().g(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.a(0);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setNoDataText(context.getString(R.string.msg_loading_k_data));
        chart.setExtraBottomOffset(DensityUtil.dp2px(context, 4f));

    }

    public void setDepthData(DepthBean depthBean) {
        configureChart(depthBean);

    }

    void configureChart(DepthBean depthBean) {
        // If either side has no levels, nothing is touched and the chart keeps its previous series
        // or its no-data text. The get(0) and size()-1 reads below rely on both lists being
        // non-empty.
        if (depthBean.buyData.isEmpty() || depthBean.sellData.isEmpty()) {
            return;
        }
        // The axis ends below come from the first buy level and the last sell level, so they are
        // the lowest and highest prices only if DepthComparator orders levels by ascending price.
        Collections.sort(depthBean.buyData, new DepthComparator());
        Collections.sort(depthBean.sellData, new DepthComparator());

        // Totals must be written before buildDepthSeries, which reads the account field as each
        // point's y value.
        accumulateVolumes(depthBean);

        XAxis xAxis = chart.getXAxis();
        float minValue = (float) depthBean.buyData.get(0).price;
        float maxValue = (float) depthBean.sellData.get(depthBean.sellData.size() - 1).price;

        xAxis.a(3, true);
        xAxis.a(false);

        // 小数位过长时, 轴两端的标签不显示
        boolean useEmptyLabel = false;
        // Only the lowest buy price is checked. For example, if formatSmart gave "0.0000123", the
        // string is longer than four characters, splitting on the escaped dot yields "0" and
        // "0000123", and seven digits after the dot exceed five, so both end labels are blanked. A
        // string without a dot splits into one part and keeps its labels.
        String formattedLabel = NumberUtils.formatSmart(minValue);
        if (formattedLabel.length() > 4) {
            String[] split = formattedLabel.split("\\.");
            if (split.length == 2) {
                String afterDot = split[1];
                if (afterDot.length() > 5) {
                    useEmptyLabel = true;
                }
            }
        }
        // Copied into an effectively final local so the lambda below can capture it.
        boolean finalUseEmptyLabel = useEmptyLabel;
        // With the flag set, values exactly equal to axis.u or axis.t get an empty string; every
        // other label goes through formatSmart.
        xAxis.a((value, axis) -> {
            if (finalUseEmptyLabel) {
                if (value == axis.u) {
                    return "";
                }

                if (value == axis.t) {
                    return "";
                }
            }
            return NumberUtils.formatSmart(value);
        });

        xAxis.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(false);
        xAxis.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.d(true);
        leftAxis.a(2, false);
        leftAxis.b(false);
        leftAxis.a(false);
        leftAxis.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        leftAxis.a(new KiloValueFormatter(chart));
        leftAxis.a(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.l(0f);
        leftAxis.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        leftAxis.f(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.a(5, false);
        rightAxis.h(false);
        rightAxis.l(0f);
        rightAxis.b(false);
        rightAxis.a(false);
        rightAxis.d(false);
        rightAxis.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        rightAxis.a(YAxis.YAxisLabelPosition.INSIDE_CHART);
        rightAxis.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        rightAxis.f(true);

        Legend legend = chart.getLegend();
        // modify the legend ...
        legend.a(Legend.LegendForm.CIRCLE);
        legend.a(2f);
        legend.h(11f);
        legend.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        legend.a(Legend.LegendVerticalAlignment.TOP);
        legend.c(20f);
        legend.b(DensityUtil.dp2px(context, 30f));
        legend.a(Legend.LegendHorizontalAlignment.CENTER);
        legend.a(Legend.LegendOrientation.HORIZONTAL);

        buildDepthSeries(depthBean, minValue, maxValue);
    }

    /**
     * Makes one entry per level, with price as x and accumulated volume as y. On the first call it
     * creates and styles both data sets; later calls refill the existing ones.
     */
    void buildDepthSeries(DepthBean depthBean, float minValue, float maxValue) {
        ArrayList<Entry> sellEntries = new ArrayList<>();
        for (int i = 0; i < depthBean.sellData.size(); i++) {
            DepthBean.DepthInfo info = depthBean.sellData.get(i);
            // The price is also attached as the entry's data object, and the icon argument of this
            // Entry constructor is left null.
            Entry entry = new Entry((float) info.price, (float) info.account, null, (float) info.price);
            sellEntries.add(entry);
        }

        ArrayList<Entry> buyEntries = new ArrayList<>();
        for (int i = 0; i < depthBean.buyData.size(); i++) {
            DepthBean.DepthInfo info = depthBean.buyData.get(i);
            Entry entry = new Entry((float) info.price, (float) info.account, null, info.price);
            buyEntries.add(entry);
        }

        LineDataSet set1;
        LineDataSet set2;

        // Data sets 0 and 1 are taken to be buy and sell, the order in which the else branch adds
        // them. None of the styling calls there is repeated here.
        if (chart.getData() != null && ((LineData) chart.getData()).d() > 0) {
            set1 = (LineDataSet) ((LineData) chart.getData()).a(0);
            set2 = (LineDataSet) ((LineData) chart.getData()).a(1);
            set1.a(buyEntries);
            set2.a(sellEntries);

            ((LineData) chart.getData()).b();
            chart.h();
        } else {
            //region 买盘
            set1 = new LineDataSet(buyEntries, context.getString(R.string.msg_buy_order_tip));
            set2 = new LineDataSet(sellEntries, context.getString(R.string.msg_sell_order_tip));

            set1.h(0);
            set1.f(1.f);
            set1.d(0f);
            set1.d(false);
            set1.a(9f);
            set1.e(true);
            set1.c(false);
            set1.a(false);
            // The buy colour comes from getPriceColor with a positive change; the sell series
            // below uses -1.0.
            set1.d(PriceColorUtils.getPriceColor(context, 1.0));
            set1.c(1f);
            // Dash pattern of 10 pixels drawn and 5 skipped, starting at phase 0.
            set1.a(new DashPathEffect(new float[]{10, 5f}, 0f));
            set1.b(7f);
            set1.k(34);
            // The two fill colour resources swap with the red-up setting. When isRedUpTrend is
            // true, the buy series takes color_depth_sell and the sell series below takes
            // color_depth_buy; otherwise it is the reverse.
            set1.i(ContextCompat.getColor(context, PriceColorUtils.isRedUpTrend(context) ? R.color.color_depth_sell : R.color.color_depth_buy));

            //endregion

            //region 卖盘
            set2.d(PriceColorUtils.getPriceColor(context, -1.0));
            set2.f(1.f);
            set2.d(false);
            set2.a(false);
            set2.c(false);
            set2.a(9f);
            set2.e(true);
            set2.c(1f);
            set2.k(34);
            set2.i(ContextCompat.getColor(context, !PriceColorUtils.isRedUpTrend(context) ? R.color.color_depth_sell : R.color.color_depth_buy));
            set2.b(7f);


            // create a data object with the datasets
            //endregion
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set2);

            LineData data = new LineData(dataSets);
            chart.setData(data);

        }

    }

    /**
     * Each buy level gets the sum of its own volume and every later level's volume, and each sell
     * level the sum of its own and every earlier level's. For example, buy volumes 1, 2, 3 become
     * 6, 5, 3, and sell volumes 1, 2, 3 become 1, 3, 6. Buy runs forward and sell backward, so
     * each inner loop only reads levels not yet overwritten. Sums are kept in float, and a bean
     * passed through twice would add its totals again.
     */
    void accumulateVolumes(DepthBean depthBean) {
        for (int i = 0; i < depthBean.buyData.size(); i++) {
            float account = (float) depthBean.buyData.get(i).account;
            for (int j = i + 1; j < depthBean.buyData.size(); j++) {
                account += depthBean.buyData.get(j).account;
            }
            depthBean.buyData.get(i).account = account;
        }


        for (int i = depthBean.sellData.size() - 1; i >= 0; i--) {
            float account = (float) depthBean.sellData.get(i).account;
            for (int j = i - 1; j >= 0; j--) {
                account += depthBean.sellData.get(j).account;
            }
            depthBean.sellData.get(i).account = account;
        }

    }
}
