/*
 * Checks two chart rules without any server. KMAEntity computes a moving average over K-line
 * closes that Gson parses from inline JSON. MoneyFlowChartHelper splits five daily net flows into
 * bar sets on a BarChart built with the Robolectric application context. Each test builds its
 * input inline and reads the results straight back from the entity or the chart.
 */
package com.selretix.bitcoindog.jobs;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.MoneyFlowDayBean;
import com.selretix.bitcoindog.bean.chart.KMAEntity;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.MoneyFlowChartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the pair detail's charts rest on: K-line moving averages and the five-day money flow bars. */
@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {

    @Test
    public void movingAverageOfClosesStartsOnceEnoughKLinesAreThere() {
        // a close with a rate is taken divided by it (12 / 2 = 6)
        ArrayList<KLinePointBean> points = new Gson().fromJson(
                "[{close:'1'},{close:'2'},{close:'3'},{close:'4'},{close:'5'},{close:'12',rate:2}]",
                new TypeToken<ArrayList<KLinePointBean>>() { }.getType());
        // With a period of 5, the closes seen are 1, 2, 3, 4, 5 and 12/2 = 6, so the list keeps
        // one value per K line.
        List<Float> ma5 = new KMAEntity(points, 5).getMAs();
        assertEquals(6, ma5.size());
        // The first four points have fewer than five closes behind them, so their averages are NaN
        // rather than zero.
        for (int i = 0; i < 4; i++) assertTrue(Float.isNaN(ma5.get(i)));
        // Index 4 is (1+2+3+4+5)/5 = 3.
        assertEquals(3f, ma5.get(4), 1e-6f);
        // Index 5 is (2+3+4+5+6)/5 = 4; an undivided 12 would give 5.2, so this value proves the
        // rate was applied.
        assertEquals(4f, ma5.get(5), 1e-6f);
    }

    @Test
    public void fiveDayNetFlowsSplitIntoInflowAndOutflowBars() {
        List<MoneyFlowDayBean.ListFiveBean> days = new ArrayList<>();
        double[] net = {500, -200, 0, -50, 1200};
        for (double n : net) {
            MoneyFlowDayBean.ListFiveBean day = new MoneyFlowDayBean.ListFiveBean();
            // Both sides are padded by 100 so that in minus out still equals the net: for 500, in
            // is 600 and out is 100.
            day.setIn(Math.max(n, 0) + 100);
            day.setOut(Math.max(-n, 0) + 100);
            day.setNetInflow(n);
            days.add(day);
        }
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        MoneyFlowChartHelper helper = new MoneyFlowChartHelper(RuntimeEnvironment.getApplication());
        helper.setupChart(chart);
        // The test reads the data from the same chart it handed to setupChart, so setFlowData must
        // fill that chart.
        helper.setFlowData(days);

        BarData data = chart.getData();
        IDataSet inflow = data.a(0), outflow = data.a(1);
        // each day in exactly one set, at its own index, with its net amount (CNY shown as is)
        assertEquals(3, inflow.getEntryCount());
        assertEquals(2, outflow.getEntryCount());
        // The zero day is the second inflow entry, but it keeps its day position 2 as x and its
        // value 0.
        assertEquals(2f, inflow.getEntryForIndex(1).getX(), 0f);
        assertEquals(0f, inflow.getEntryForIndex(1).b(), 0f);
        assertEquals(1f, outflow.getEntryForIndex(0).getX(), 0f);
        assertEquals(-200f, outflow.getEntryForIndex(0).b(), 0f);
        // the value axis spans the lowest to the highest net flow
        assertEquals(-200f, chart.getAxisRight().t, 0f);
        assertEquals(1200f, chart.getAxisRight().u, 0f);
    }
}
