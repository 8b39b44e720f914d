/*
 * Shows two stacked combined charts: the upper one draws either a line series or candlesticks, and
 * the lower one draws two bar series, all built from one generated list of entries. initViews
 * styles both charts, initData does the first load in line mode with measuring and zoom, and
 * initListeners links each chart's gesture listener to the other chart and hooks up the radio
 * group. The entries field is shared state: createLineData refills it, and createBarData,
 * createCandleData and applyZoom then read it. The offset fields are measured only on the first
 * load and reused by every later reload, so both plotting areas keep the same left and right
 * edges.
 */
package com.selretix.bitcoindog.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.ui.chart.ChartGestureListener;
import com.selretix.bitcoindog.util.DateFormats;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is its own radio group listener, so switching the radio buttons calls
 * onCheckedChanged here.
 */
public class ChartTestActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Not private, because ChartTestActivity_ViewBinding writes this field and the two below
     * directly.
     */
    @BindView(R.id.top_chart)
    CombinedChart mTopChart;

    @BindView(R.id.button_chart)
    CombinedChart mButtonChart;

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;

    /**
     * 准备刷新表格
     */
    private Handler refreshHandler = new Handler() {

        // The handler is built with the no-argument constructor, so it runs on the thread that
        // created the activity. Each message turns auto-scaling back on for both charts and then
        // asks both to redraw.
        @Override
        public void handleMessage(Message msg) {
            mButtonChart.setAutoScaleMinMaxEnabled(true);
            mTopChart.setAutoScaleMinMaxEnabled(true);
            mTopChart.h();
            mButtonChart.h();
            mTopChart.invalidate();
            mButtonChart.invalidate();
        }
    };

    /**
     * Both containers are replaced with new objects on every loadChartData call.
     */
    private CombinedData topChartData;
    private CombinedData buttonChartData;
    //数据
    private ArrayList<Entry> entries;

    /**
     * These eight values stay 0 until saveViewportOffsets fills them, which happens only when
     * loadChartData runs with isRestart true. Radio button reloads reuse whatever that first load
     * stored.
     */
    private float topViewLeft = 0f;
    private float topViewRight = 0f;
    private float topViewTop = 0f;
    private float topViewBottom = 0f;
    private float buttonViewLeft = 0f;
    private float buttonViewRight = 0f;
    private float buttonViewTop = 0f;
    private float buttonViewBottom = 0f;

    @Override
    protected int getLayoutId() {
        return R.layout.item_chart;
    }

    @Override
    protected void initViews() {
        initTopChart();
        initButtonChart();
    }

    @Override
    protected void initData() {
        // The first load draws the line series (isKLine false) and passes isRestart true, so
        // offsets are measured and the zoom is applied once.
        loadChartData(false, true);
    }

    @Override
    protected void initListeners() {
        // Each chart's gesture listener gets its own chart plus an array holding the other chart,
        // so one listener is tied to both.
        mTopChart.setOnChartGestureListener(new ChartGestureListener(mTopChart, new Chart[]{mButtonChart}));
        mButtonChart.setOnChartGestureListener(new ChartGestureListener(mButtonChart, new Chart[]{mTopChart}));

        mRadioGroup.setOnCheckedChangeListener(this);
    }


    /**
     * 设置主K线表格
     */
    private void initTopChart() {
        //x轴
        XAxis xAxis = mTopChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.black));
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.d(false);
        xAxis.a(true);
        xAxis.b(true);
        xAxis.b(getResources().getColor(R.color.red));
        //y轴右边
        YAxis rightAxis = mTopChart.getAxisRight();
        rightAxis.e(getResources().getColor(R.color.black));
        rightAxis.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.a(true);
        rightAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        rightAxis.a(0.5f);
        //y轴左边
        YAxis leftAxis = mTopChart.getAxisLeft();
        leftAxis.g(false);

        // The upper chart gets 15 extra on top and almost nothing at the bottom, while the lower
        // chart further down gets 0 on top and 15 at the bottom. The two plots therefore meet with
        // no gap between them, and both get the same 15 on the left and right.
        mTopChart.setMinOffset(0f);
        mTopChart.setExtraTopOffset(15f);
        mTopChart.setExtraBottomOffset(0.1f);
        mTopChart.setExtraLeftOffset(15f);
        mTopChart.setExtraRightOffset(15f);

        //右下角描述文字
        Description description = new Description();
        description.a("");
        description.g(false);
        mTopChart.setDescription(description);

        // Double-tap zoom is off. A friction coefficient of 0.2 makes a fling glide only briefly
        // before it stops.
        mTopChart.setDoubleTapToZoomEnabled(false);
        mTopChart.setHighlightFullBarEnabled(false);
        mTopChart.setAutoScaleMinMaxEnabled(true);
        mTopChart.setDragDecelerationEnabled(true);
        mTopChart.setDragDecelerationFrictionCoef(0.2f);

        Legend legend = mTopChart.getLegend();
        legend.g(false);
    }


    /**
     * 设置底部的成交量表格
     */
    private void initButtonChart() {
        //x轴
        XAxis xAxis = mButtonChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.black));
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(getResources().getColor(R.color.red));
        xAxis.a(true);
        // Treats each X value as seconds since the epoch and multiplies by 1000 for Date's
        // milliseconds. The cast to long comes first, so 12.7 becomes 12 and then 12000 ms. The X
        // values here are list indices, so index 300 formats as 300 seconds after the epoch.
        xAxis.a(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return DateFormats.isoDateFormat.format(new Date(((long) value * 1000)));
            }
        });
        //y轴右边
        YAxis rightAxis = mButtonChart.getAxisRight();
        rightAxis.e(getResources().getColor(R.color.black));
        rightAxis.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.a(true);
        rightAxis.k(20);
        //y轴左边
        YAxis leftAxis = mButtonChart.getAxisLeft();
        leftAxis.g(false);


        mButtonChart.setMinOffset(0f);
        mButtonChart.setExtraTopOffset(0f);
        mButtonChart.setExtraBottomOffset(15f);
        mButtonChart.setExtraLeftOffset(15f);
        mButtonChart.setExtraRightOffset(15f);

        //右下角描述文字
        Description description = new Description();
        description.a("");
        description.g(false);
        mButtonChart.setDescription(description);

        Legend legend = mButtonChart.getLegend();
        legend.g(false);

        mButtonChart.setDoubleTapToZoomEnabled(false);
        mButtonChart.setHighlightFullBarEnabled(false);

        // Only the lower chart blocks vertical dragging. The upper chart keeps the library's
        // default.
        mButtonChart.setDragYEnabled(false);
        mButtonChart.setAutoScaleMinMaxEnabled(true);
        mButtonChart.setDragDecelerationEnabled(true);
        mButtonChart.setDragDecelerationFrictionCoef(0.2f);
    }


    /**
     * 加载数据
     *
     * @param isKLine true 显示K线  false 显示线型图
     */
    private void loadChartData(boolean isKLine, boolean isRestart) {
        //主K线图数据
        topChartData = new CombinedData();
        // createLineData runs even in candle mode because it refills entries. createCandleData and
        // createBarData read that list, so this call must come first.
        LineData ld = createLineData();
        // In candle mode the line data built above is not attached to the chart.
        if (isKLine) {
            CandleData candleData = createCandleData();
            topChartData.a(candleData);
        } else {
            topChartData.a(ld);
        }
        mTopChart.setData(topChartData);
        //底部的成交量数据
        buttonChartData = new CombinedData();
        BarData data = createBarData();
        buttonChartData.a(data);
        mButtonChart.setData(buttonChartData);

        // The offsets are saved before the zoom is applied. Then restoreViewportOffsets makes both
        // charts use the larger left and right offset, so their plotting areas line up horizontally.
        if (isRestart) {
            saveViewportOffsets();
            applyZoom();
        }
        // Runs on every load, including radio reloads, using the offsets saved by the last load
        // that had isRestart true.
        restoreViewportOffsets();
        mTopChart.invalidate();
        mButtonChart.invalidate();
    }


    /**
     * Builds 399 entries: 300 random ones, then 84 fixed values from 249 to 332, then 15 fixed
     * values from 334 to 348. It assigns a fresh list to the entries field, and the other builders
     * read that list.
     */
    private LineData createLineData() {
        LineData ld = new LineData();

        entries = new ArrayList<>();
        //随机生成折线图数据
        for (int i = 0; i < 300; i++) {
            // Math.random() is in [0,1), so after the int cast each Y value is a whole number from
            // 0 to 99.
            double val = Math.random() * 100;
            entries.add(new Entry(i, (int) (val), null));

        }
        // Each X is read from entries.size() before the add, so X always equals the entry's index:
        // 300, 301, and so on.
        entries.add(new Entry(entries.size(), (float) (500), null));
        entries.add(new Entry(entries.size(), (float) (50), null));
        entries.add(new Entry(entries.size(), (float) (80), null));
        entries.add(new Entry(entries.size(), (float) (500), null));
        entries.add(new Entry(entries.size(), (float) (50), null));
        entries.add(new Entry(entries.size(), (float) (80), null));
        entries.add(new Entry(entries.size(), (float) (500), null));
        entries.add(new Entry(entries.size(), (float) (50), null));
        entries.add(new Entry(entries.size(), (float) (80), null));
        entries.add(new Entry(entries.size(), (float) (500), null));
        entries.add(new Entry(entries.size(), (float) (50), null));
        entries.add(new Entry(entries.size(), (float) (80), null));
        entries.add(new Entry(entries.size(), (float) (500), null));
        entries.add(new Entry(entries.size(), (float) (50), null));
        entries.add(new Entry(entries.size(), (float) (80), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (3), null));
        entries.add(new Entry(entries.size(), (float) (4), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (6), null));
        entries.add(new Entry(entries.size(), (float) (9), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (7), null));
        entries.add(new Entry(entries.size(), (float) (5), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (3), null));
        entries.add(new Entry(entries.size(), (float) (4), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (6), null));
        entries.add(new Entry(entries.size(), (float) (9), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (7), null));
        entries.add(new Entry(entries.size(), (float) (5), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (3), null));
        entries.add(new Entry(entries.size(), (float) (4), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (6), null));
        entries.add(new Entry(entries.size(), (float) (9), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (7), null));
        entries.add(new Entry(entries.size(), (float) (5), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (3), null));
        entries.add(new Entry(entries.size(), (float) (4), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (6), null));
        entries.add(new Entry(entries.size(), (float) (9), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (7), null));
        entries.add(new Entry(entries.size(), (float) (5), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (3), null));
        entries.add(new Entry(entries.size(), (float) (4), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (1), null));
        entries.add(new Entry(entries.size(), (float) (6), null));
        entries.add(new Entry(entries.size(), (float) (9), null));
        entries.add(new Entry(entries.size(), (float) (2), null));
        entries.add(new Entry(entries.size(), (float) (7), null));

        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (350), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (250), null));
        entries.add(new Entry(entries.size(), (float) (350), null));
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        //线标签的依赖轴线
        lineDataSet.a(YAxis.AxisDependency.RIGHT);
        //渲染点不可见
        lineDataSet.c(false);
        //显示线上的值不可见
        lineDataSet.a(false);
        //线型图显示的线颜色
        lineDataSet.d(getResources().getColor(R.color.blue));
        // LINEAR mode joins the points with straight segments instead of curves.
        lineDataSet.a(LineDataSet.Mode.LINEAR);
        //添加数据集
        ld.a(lineDataSet);

        return ld;
    }

    /**
     * 创建成交量数据
     */
    private BarData createBarData() {
        // Splits the entries by index parity: even indices go into the red set and odd indices
        // into the blue set. Each bar sits at x = i and takes the value read from entry i. With
        // 399 entries that gives 200 red bars (0, 2, …, 398) and 199 blue bars.
        ArrayList<BarEntry> set1 = new ArrayList<>();
        ArrayList<BarEntry> set2 = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            if (i % 2 == 0) {
                set1.add(new BarEntry(i, entries.get(i).b()));
            } else {
                set2.add(new BarEntry(i, entries.get(i).b()));
            }
        }
        BarDataSet d1 = new BarDataSet(set1, "Bar 1");
        d1.d(getResources().getColor(R.color.red));
        d1.a(false);
        // Both bar sets use the right axis, which is the only Y axis the lower chart shows.
        d1.a(YAxis.AxisDependency.RIGHT);
        BarDataSet d2 = new BarDataSet(set2, "Bar 2");
        d2.d(getResources().getColor(R.color.blue));
        d2.a(false);
        d2.a(YAxis.AxisDependency.RIGHT);
        BarData data = new BarData(d1, d2);
        data.a(0.5f);
        return data;
    }

    /**
     * 生成K线图数据
     */
    private CandleData createCandleData() {
        // The local entries list hides the field, so this.entries is the source data. Each candle
        // comes from one value v: high v+10, low v+2, open v+5, close v+3. For v = 50 that gives
        // 60/52/55/53. Close is always below open, so every candle falls into the decreasing case.
        CandleData cd = new CandleData();

        ArrayList<CandleEntry> entries = new ArrayList<>();

        for (int index = 0; index < this.entries.size(); index++) {
            float high = this.entries.get(index).b() + 10f;
            float low = this.entries.get(index).b() + 2f;
            float open = this.entries.get(index).b() + 5f;
            float close = this.entries.get(index).b() + 3f;
            entries.add(new CandleEntry(index, high, low, open, close));

        }

        CandleDataSet set = new CandleDataSet(entries, "KLine");
        //是否显示y轴值在线上
        set.a(false);
        set.d(1f);
        set.i(Color.RED);//High-Low 线颜色
        set.h(Color.GREEN);//High-Low 线颜色，减少时
        set.b(Paint.Style.FILL);

        set.g(Color.BLUE);//开和关闭 颜色
        set.a(Paint.Style.FILL);

        // The candles use the right axis, as the line series does, so switching modes keeps the
        // same visible axis.
        set.a(YAxis.AxisDependency.RIGHT);
        cd.a(set);
        return cd;
    }


    //按数据量缩放两个表格
    private void applyZoom() {
        // Both charts get the same factor because it depends only on entries.size(). For 399
        // entries that is 399 / 127 × 5 ≈ 15.71. A further horizontal factor of 6 (vertical 1) is
        // then applied on top, so the two charts stay zoomed in step.
        float topScale = computeZoomScale(entries.size());
        ViewPortHandler mTopViewPortHandler = mTopChart.getViewPortHandler();
        mTopViewPortHandler.b(topScale);
        mTopViewPortHandler.q().postScale(6f, 1f);
        float buttonScale = computeZoomScale(entries.size());
        ViewPortHandler mButtonViewPortHandler = mButtonChart.getViewPortHandler();
        mButtonViewPortHandler.b(buttonScale);
        mButtonViewPortHandler.q().postScale(6f, 1f);
    }

    /**
     * 保存位置
     */
    private void saveViewportOffsets() {
        // Stores four viewport values per chart into the left, right, top and bottom fields.
        // restoreViewportOffsets later reuses them.
        topViewLeft = mTopChart.getViewPortHandler().b();
        topViewRight = mTopChart.getViewPortHandler().c();
        topViewTop = mTopChart.getViewPortHandler().d();
        topViewBottom = mTopChart.getViewPortHandler().e();
        buttonViewLeft = mButtonChart.getViewPortHandler().b();
        buttonViewRight = mButtonChart.getViewPortHandler().c();
        buttonViewTop = mButtonChart.getViewPortHandler().d();
        buttonViewBottom = mButtonChart.getViewPortHandler().e();

        // Writes a debug line under the tag "tester1", with one value from each chart's viewport
        // handler.
        Log.i("tester1", mTopChart.getViewPortHandler().o()+"  "+mButtonChart.getViewPortHandler().o());
    }

    /**
     * 恢复offset
     */
    private void restoreViewportOffsets() {
        // Both charts take the larger of their two left offsets and the larger of their two right
        // offsets. Each keeps its own top and bottom offsets. This keeps the X axes aligned even
        // when the Y label widths differ.
        float offsetLeft = buttonViewLeft < topViewLeft ? topViewLeft : buttonViewLeft;
        float offsetRight = buttonViewRight < topViewRight ? topViewRight : buttonViewRight;
        // Each chart keeps its own top and bottom, but both get the shared left and right offsets.
        mTopChart.b(offsetLeft, topViewTop, offsetRight, topViewBottom);
        mButtonChart.b(offsetLeft, buttonViewTop, offsetRight, buttonViewBottom);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both buttons reload with isRestart false, so neither re-measures offsets nor re-applies
        // the zoom. Any other checked id is ignored.
        switch (checkedId) {
            case R.id.rb_optional:
                loadChartData(true, false);
                break;
            case R.id.rb_quotes:
                loadChartData(false, false);
                break;
        }

    }


    //数据量换算成缩放比例
    private float computeZoomScale(float size) {
        // The size is a float, so this is float division: 127 entries give a scale of 5, and 399
        // give about 15.71. An empty list gives 0.
        return size / 127 * 5;
    }
}
