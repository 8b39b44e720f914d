/*
 * Draws large orders as a scatter chart: each order is a point whose x is its index in the list
 * and whose y is its CNY total passed through CurrencyUtils.convertToUsdt. Orders of type 1 go
 * into the sell set and all other types into the buy set. bindChart styles a chart only on its
 * first call, and setOrders uses that chart, so bindChart must run first. The order list is kept
 * so the x-axis formatter can turn an index back into the order's time.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.selretix.bitcoindog.bean.BigOrderBean;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.DateFormatter;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.List;

public class BigOrderChart {

    private ScatterChart chart;
    private Context context;
    /**
     * Set on the first bind only, so a different chart bound later is not styled.
     */
    private boolean configured = false;
    List<BigOrderBean.ListBean> orders;

    public BigOrderChart(Context ctx) {
        this.context = ctx;
    }

    public void bindChart(ScatterChart chart) {
        this.chart = chart;
        if (!configured) {
            configured = true;
            this.chart.setTouchEnabled(false);
            this.chart.setDragEnabled(false);
            this.chart.setScaleEnabled(false);
            this.chart.setNoDataText(context.getString(R.string.msg_loading_k_data));
            this.chart.setPinchZoom(true);
            configureAxes();
        }
    }

    void configureAxes() {
        chart.setDescription(null);
        chart.getLegend().g(false);
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.h(false);
        axisLeft.b(false);
        axisLeft.d(false);
        axisLeft.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        axisLeft.a(1f);
        YAxis axisRight = chart.getAxisRight();
        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisRight.a(false);
        axisRight.b(false);
        axisRight.setValueFormatter(new IAxisValueFormatter() {
            @Override public String getFormattedValue(float value, AxisBase axis) {
                // Right-axis amounts use NumberUtils.formatCompactCn with 2 as its second
                // argument.
                return NumberUtils.formatCompactCn(value, 2);
            }
        });
        axisRight.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        axisRight.a(ContextCompat.getColor(context, R.color.color_plat_diver));

        XAxis xAxis = chart.getXAxis();
        xAxis.e(0f);
        xAxis.f(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(1f);
        xAxis.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        xAxis.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override public String getFormattedValue(float value, AxisBase axis) {
                // x values are list indexes, truncated by the cast, so 2.7 reads order 2; the
                // stored time is divided by 1000 before formatting (1500000 becomes 1500), and
                // values past the list end print as raw numbers.
                return orders != null && value < orders.size() ? DateFormatter.formatHourMinute(orders.get((int) value).getTime() / 1000, false) : String.valueOf(value);
            }
        });
        chart.setBorderColor(ContextCompat.getColor(context, R.color.color_plat_diver));
        chart.setBorderWidth(1);
        chart.setDrawBorders(true);
    }

    public void setOrders(List<BigOrderBean.ListBean> orders) {
        // Marker size of 10dp converted to pixels for this screen; both sets use it below.
        int size = DensityUtil.dp2px(context, 10f);
        this.orders = orders;
        ArrayList<Entry> sells = new ArrayList<>();
        ArrayList<Entry> buys = new ArrayList<>();
        // orders must be non-null because size() is read before the empty check; the index i is
        // kept as x so points line up with the axis formatter.
        for (int i = 0; i < orders.size(); i++) {
            BigOrderBean.ListBean order = orders.get(i);
            // Type 1 is a sell, and every other type counts as a buy.
            if (order.getType() == 1) {
                Entry e = new Entry(i, (float)CurrencyUtils.convertToUsdt(order.getTotalPriceCny()));
                sells.add(e);
            } else {
                // buy order
                Entry e = new Entry(i, (float)CurrencyUtils.convertToUsdt(order.getTotalPriceCny()));
                buys.add(e);
            }
        }
        // An empty list removes any data already set on the chart and shows the no-data text.
        if (orders.isEmpty()) {
            chart.setNoDataText(context.getString(R.string.msg_no_big_order_monitor));
            chart.setData(null);
            chart.invalidate();
            return;
        }

        // Buys take the colour for a positive price move (1.) and sells the colour for a negative
        // one (-1).
        int buyColor = PriceColorUtils.getPriceColor(context, 1.);
        int sellColor = PriceColorUtils.getPriceColor(context, -1);
        ScatterDataSet buy = new ScatterDataSet(buys, "");
        buy.b(false);
        buy.d(buyColor);
        buy.a(false);
        buy.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ScatterDataSet sell = new ScatterDataSet(sells, "");
        sell.b(false);
        sell.d(sellColor);
        sell.a(false);
        sell.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        // Buys are added first and sells second, so the sets sit in that order in the data.
        dataSets.add(buy);
        dataSets.add(sell);

        buy.d((float) size);
        sell.d((float) size);

        ScatterData data = new ScatterData(dataSets);
        data.a(false);
        data.b(8f);
        data.b(Color.WHITE);
        chart.setData(data);
    }
}
