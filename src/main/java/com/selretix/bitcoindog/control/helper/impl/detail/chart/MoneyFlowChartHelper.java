/*
 * Shows daily net money flow as a bar chart with one bar per list position. setupChart stores the
 * chart and applies view, axis and legend settings; setFlowData stores the list and rebuilds the
 * bars. Days with net inflow of zero or more go into data set 0 and negative days into data set 1,
 * and both sets use the list index as x, so each day keeps its position. The stored list is shared
 * state: the min and max helpers read it for the right-axis bounds, and the x-axis formatter reads
 * it at draw time to turn an index into a month-day label. setupChart must run before setFlowData,
 * since updateBars reads the chart field.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.chart;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.selretix.bitcoindog.bean.MoneyFlowDayBean;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.util.DateFormats;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向
 * x轴展示每一天.
 */
public class MoneyFlowChartHelper {

    Context context;

    /**
     * Set by setupChart; updateBars and styleChart use it without a null check.
     */
    BarChart chart;

    /**
     * Read lazily by the x-axis formatter, so replacing it changes the axis labels on the next
     * draw as well as the axis bounds.
     */
    List<MoneyFlowDayBean.ListFiveBean> flowList;

    private boolean loaded = false;

    public MoneyFlowChartHelper(Context context) {
        this.context = context;
    }

    public void setupChart(BarChart chart) {
        this.chart = chart;
        if (!loaded) {
            loaded = false;
            chart.setBackgroundColor(ContextCompat.getColor(context, R.color.black_303032));
            // 设置拖动
            chart.setDragEnabled(false);
            // 禁止缩放
            chart.setScaleEnabled(false);
            // if disabled, scaling can be done on x- and y-axis separately
            chart.setPinchZoom(false);

            chart.setMinOffset(DensityUtil.dp2px(context, 5f));
            chart.setExtraBottomOffset(DensityUtil.dp2px(context, 10f));
            chart.setNoDataText(context.getString(R.string.msg_loading_k_data));
            // styleChart also sets options through this.chart, which is why the field is assigned
            // at the start of setupChart.
            styleChart(chart);
        }
    }

    public void setFlowData(List<MoneyFlowDayBean.ListFiveBean> flowList) {
        // Stored before updateBars because maxNetInflow and minNetInflow read this field rather
        // than the argument.
        this.flowList = flowList;
        updateBars(flowList);
    }

    float maxNetInflow() {
        if (flowList == null || flowList.isEmpty()) {
            return 0;
        }

        // Double.MIN_VALUE is the smallest positive double. If every net inflow is zero or
        // negative, none replaces it, and the float conversion rounds it to 0f. An empty or null
        // list also yields 0.
        double maxNetInflow = Double.MIN_VALUE;
        for (MoneyFlowDayBean.ListFiveBean bean : flowList) {
            if (bean.getNetInflow() > maxNetInflow) {
                maxNetInflow = bean.getNetInflow();
            }
        }
        return Double.valueOf(maxNetInflow).floatValue();
    }

    float minNetInflow() {
        if (flowList == null || flowList.isEmpty()) {
            return 0;
        }

        // Starts at Double.MAX_VALUE so that real values replace it; net inflows of 5, -3 and 2
        // give -3.
        double minNetInflow = Double.MAX_VALUE;
        for (MoneyFlowDayBean.ListFiveBean bean : flowList) {
            if (bean.getNetInflow() < minNetInflow) {
                minNetInflow = bean.getNetInflow();
            }
        }
        return Double.valueOf(minNetInflow).floatValue();
    }

    void styleChart(BarChart chart) {
        //region XAxis
        XAxis xAxis = chart.getXAxis();
        xAxis.a(6, true);
        xAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an int index into flowList, and getTime is
                // multiplied by 1000L to get the milliseconds the formatter receives. A value of
                // 2.0 labels the month and day of the third item. Before any list is set, the raw
                // value is printed.
                return flowList != null ? DateFormats.monthDayFormat.format(flowList.get((int) value).getTime() * 1000L) : String.valueOf(value);
            }
        });
        xAxis.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        xAxis.a(1f);

        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(false);
        xAxis.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        xAxis.d(true);
        xAxis.a(false);
        xAxis.c(true);


        this.chart.setDescription(null);

        this.chart.setBorderColor(ContextCompat.getColor(context, R.color.color_plat_diver));
        this.chart.setBorderWidth(1);
        this.chart.setDrawBorders(true);

        //endregion

        //region YAxis
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.d(false);
        axisLeft.b(false);
        axisLeft.a(false);
        axisLeft.h(true);
        axisLeft.f(ContextCompat.getColor(context, R.color.color_plat_diver));
        //endregion

        //region YAxisRight
        YAxis axisRight = chart.getAxisRight();
        axisRight.h(false);
        axisRight.l(0f);
        axisRight.b(false);
        axisRight.d(false);
        axisRight.a(false);
        axisRight.b(false);
        axisRight.h(false);
        axisRight.a(ContextCompat.getColor(context, R.color.color_plat_diver));
        //endregion

        //region Legend
        Legend legend = chart.getLegend();
        // modify the legend ...
        legend.a(Legend.LegendForm.SQUARE);
        legend.h(11f);
        legend.g(false);
        legend.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
        legend.a(Legend.LegendVerticalAlignment.BOTTOM);
        legend.a(Legend.LegendHorizontalAlignment.CENTER);
        legend.a(Legend.LegendOrientation.HORIZONTAL);
        //endregion
    }

    void updateBars(List<MoneyFlowDayBean.ListFiveBean> moneyFlowList) {
        YAxis axisRight = chart.getAxisRight();
        // These bounds are the extreme getNetInflow values passed through convertToUsdt, the
        // same value the bar entries below use.
        axisRight.d((float) CurrencyUtils.convertToUsdt(maxNetInflow()));
        axisRight.c((float) CurrencyUtils.convertToUsdt(minNetInflow()));
        //region 填充数据

        ArrayList<BarEntry> inflowEntries = new ArrayList<>();
        ArrayList<BarEntry> outflowEntries = new ArrayList<>();
        // For example, net inflows 5, -3, 0 give inflow bars at x 0 and 2 and an outflow bar at x
        // 1, because zero counts as inflow.
        for (int i = 0; i < moneyFlowList.size(); i++) {
            MoneyFlowDayBean.ListFiveBean bean = moneyFlowList.get(i);
            if (bean.getNetInflow() >= 0) {
                BarEntry entry = new BarEntry(i, (float) CurrencyUtils.convertToUsdt(bean.getNetInflow()));
                inflowEntries.add(entry);
            }
        }

        for (int i = 0; i < moneyFlowList.size(); i++) {
            MoneyFlowDayBean.ListFiveBean bean = moneyFlowList.get(i);
            if (bean.getNetInflow() < 0) {
                BarEntry entry = new BarEntry(i, (float) CurrencyUtils.convertToUsdt(bean.getNetInflow()));
                outflowEntries.add(entry);
            }
        }

        // upColor, built from a negative change, colours the outflow set; downColor, built from a
        // positive change, colours the inflow set.
        int upColor = PriceColorUtils.getPriceColor(context, -1.0);
        int downColor = PriceColorUtils.getPriceColor(context, 1.0);
        //endregion

        BarDataSet inflowData, outflowData;

        // Later calls refill data sets 0 and 1, which the else branch creates as inflow then
        // outflow. None of the styling there is repeated here.
        if (chart.getData() != null && ((BarData) chart.getData()).d() > 0) {
            //region 数据更新
            inflowData = (BarDataSet) ((BarData) chart.getData()).a(0);
            outflowData = (BarDataSet) ((BarData) chart.getData()).a(1);
            inflowData.a(inflowEntries);
            outflowData.a(outflowEntries);
            ((BarData) chart.getData()).b();
            chart.h();
            //endregion
        } else {
            //region 初始化
            inflowData = new BarDataSet(inflowEntries, "");
            inflowData.a(9f);
            inflowData.a(true);
            inflowData.b(false);
            inflowData.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
            // Both sets label bar values with formatCompactCn at two digits.
            inflowData.a(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return NumberUtils.formatCompactCn(value, 2);
                }
            });

            outflowData = new BarDataSet(outflowEntries, "");
            outflowData.e(ContextCompat.getColor(context, R.color.gray_b1b1b1));
            outflowData.a(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return NumberUtils.formatCompactCn(value, 2);
                }
            });
            outflowData.a(9f);

            inflowData.d(downColor);
            outflowData.a(true);
            outflowData.b(false);
            outflowData.d(upColor);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(inflowData);
            dataSets.add(outflowData);
            BarData data = new BarData(dataSets);
            data.a(0.5f);
            chart.setData(data);
            //endregion
        }

    }
}
