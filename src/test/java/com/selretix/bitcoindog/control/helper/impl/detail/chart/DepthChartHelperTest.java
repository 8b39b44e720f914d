/*
 * Feeds DepthChartHelper an unsorted book of three bids and three asks through setDepthData, then
 * checks the chart the helper filled. It checks the two data sets in order, each entry's price and
 * running total, the largest y value, and the x range.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selretix.bitcoindog.bean.DepthBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The depth chart holds the buy side, then the sell side, as cumulative amounts by ascending price. */
@RunWith(RobolectricTestRunner.class)
public class DepthChartHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chartHoldsCumulativeBuyAndSellDepth() {
        LineChart chart = new LineChart(context);
        DepthChartHelper helper = new DepthChartHelper(context);
        helper.setupChart(chart);

        DepthBean bean = new DepthBean();
        // Each side is added out of price order, so the expected ascending entries show that the
        // helper sorts.
        add(bean.buyData, 10, 1);
        add(bean.buyData, 8, 3);
        add(bean.buyData, 9, 2);
        add(bean.sellData, 12, 2);
        add(bean.sellData, 11, 1);
        add(bean.sellData, 13, 3);
        helper.setDepthData(bean);

        LineData data = chart.getData();
        assertEquals(2, data.d());
        // Buy totals accumulate from the highest price down: 10 has 1, 9 adds 2 for 3, and 8 adds
        // 3 for 6. They are listed by ascending price.
        assertEntries(data.a(0), new float[][]{{8, 6}, {9, 3}, {10, 1}});
        // Sell totals accumulate from the lowest price up: 11 has 1, 12 adds 2 for 3, and 13 adds
        // 3 for 6.
        assertEntries(data.a(1), new float[][]{{11, 1}, {12, 3}, {13, 6}});
        // Both sides peak at 6, the sum of either side. The x axis spans from the lowest bid, 8,
        // to the highest ask, 13.
        assertEquals(6f, data.getYMax(YAxis.AxisDependency.LEFT), 0f);
        assertEquals(8f, data.getXMin(), 0f);
        assertEquals(13f, data.getXMax(), 0f);
    }

    private static void add(List<DepthBean.DepthInfo> side, double price, double amount) {
        DepthBean.DepthInfo info = new DepthBean.DepthInfo();
        info.price = price;
        // The amount goes into the field named account.
        info.account = amount;
        side.add(info);
    }

    private static void assertEntries(ILineDataSet set, float[][] expected) {
        assertEquals(expected.length, set.getEntryCount());
        for (int n = 0; n < expected.length; n++) {
            assertEquals(expected[n][0], set.getEntryForIndex(n).getX(), 0f);
            assertEquals(expected[n][1], set.getEntryForIndex(n).b(), 0f);
        }
    }
}
