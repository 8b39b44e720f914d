/*
 * Shows the EOS RAM price detail screen: a header with price and RAM size, a candle chart and a
 * line chart, and a share action. initListeners registers eosInfoListener and requests EOS info;
 * onEosInfoLoaded then requests the "eosram" series and fills the header. onKLineLoaded rescales
 * each point's prices by priceScale and stores the one list as both kLinePoints and
 * timeLinePoints. The radio group switches between the candle trio and the line trio, each built
 * once under klineNeedsInit or timeNeedsInit, while mHighlightView reports drag positions to
 * showKLineDetail. shareScreenshot joins screen captures with the zing.jpg image that
 * onWindowFocusChanged saves.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.bean.EOSInfoBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.chart.KMAEntity;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.ui.chart.ChartGestureListener;
import com.selretix.bitcoindog.util.BitmapUtils;
import com.selretix.bitcoindog.util.DateFormats;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.StorageHelper;
import com.selretix.bitcoindog.util.ViewCaptureUtils;
import com.selretix.bitcoindog.widget.chart.HighlightView;
import com.selretix.bitcoindog.widget.chart.MyBottomMarkerView;
import com.selretix.bitcoindog.widget.chart.MyCombinedChart;
import com.selretix.bitcoindog.widget.chart.MyRightMarkerView;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.c.c_2;
import com.github.mikephil.charting.c.j;
import com.github.mikephil.charting.c.k;
import com.github.mikephil.charting.c.l;
import com.github.mikephil.charting.c.n;
import com.github.mikephil.charting.c.p;
import com.github.mikephil.charting.c.q;
import com.github.mikephil.charting.c.r;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.h;
import com.github.mikephil.charting.d.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 1.初始化价格、涨幅、量
 * 2.K线
 * 3.分时
 * 4.zing
 */
public class DetailsEOSActivity extends BaseActivity {

    @BindView(R.id.bg_view)
    View mBgView;
    @BindView(R.id.ly_title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.sv_root)
    ScrollView mScrollView;
    @BindView(R.id.statusbar)
    View mStatusbar;
    // 项目信息
    @BindView(R.id.tv_project_info)
    TextView mProjectInfoTv;
    @BindView(R.id.tv_volume)
    TextView mVolumeTv;
    @BindView(R.id.tv_percent)
    TextView mPercentTv;
    @BindView(R.id.tv_price)
    TextView mPriceTv;
    /**
     * Receives the fixed unit label "EOS/KB" from initController, matching the per-KB prices that
     * onKLineLoaded produces.
     */
    @BindView(R.id.tv_price_country)
    TextView mPriceCountrtTv;
    /**
     * Shows eosInfo.getMaxRamSize() converted to a whole number of gigabytes with a "G" suffix;
     * see initController.
     */
    @BindView(R.id.tv_market_size)
    TextView mMarketSizeTv;
    @BindView(R.id.bg_y_view)
    View mBgYView;
    /**
     * Always set to "-" by initController, as are mVolumeTv and mPercentChange24HTv.
     */
    @BindView(R.id.tv_volume24H)
    TextView mVolume24HTv;
    @BindView(R.id.tv_percent_change24H)
    TextView mPercentChange24HTv;
    //分时图
    @BindView(R.id.rb_time_chart)
    RadioButton mChartTimeRB;
    @BindView(R.id.rb_kline_chart)
    RadioButton mChartKLineRB;
    @BindView(R.id.radio_group)
    RadioGroup mChartRG;
    @BindView(R.id.ly_chart)
    RelativeLayout mChartLayout;
    @BindView(R.id.tv_chart_price)
    TextView mChartPriceTv;
    @BindView(R.id.tv_chart_time)
    TextView mChartTimeTv;
    @BindView(R.id.tv_chart_up_down)
    TextView mChartUpDownTv;
    @BindView(R.id.tv_chart_turnover)
    TextView mChartTurnoverTv;
    @BindView(R.id.tv_chart_volume)
    TextView mChartVolumeTv;
    /**
     * Receives the active point list and chart trio from refreshKLineChart or refreshTimeChart,
     * and reports drag positions back through its OnDragListener to showKLineDetail.
     */
    @BindView(R.id.high_light_view)
    HighlightView mHighlightView;

    //K线图
    @BindView(R.id.top_chart)
    CombinedChart mTopChart;
    /**
     * Styled and wired to gestures like the other charts, but refreshKLineChart hides its layout
     * and binds data only to mBottomChart.
     */
    @BindView(R.id.mid_chart)
    CombinedChart mMidChart;
    @BindView(R.id.bottom_chart)
    CombinedChart mBottomChart;
    /**
     * K线之佛系分时线
     */
    @BindView(R.id.t_top_chart)
    CombinedChart mTimeTopChart;
    @BindView(R.id.t_mid_chart)
    CombinedChart mTimeMidChart;
    @BindView(R.id.t_bottom_chart)
    CombinedChart mTimeBottomChart;


    //K线图布局
    @BindView(R.id.ly_top_chart)
    RelativeLayout mTopChartLayout;
    @BindView(R.id.ly_mid_chart)
    RelativeLayout mMidChartLayout;
    @BindView(R.id.ly_bottom_chart)
    RelativeLayout mBottomChartLayout;

    /**
     * 佛系时间线布局
     */
    @BindView(R.id.ly_t_top_chart)
    RelativeLayout mTimeTopChartLayout;
    @BindView(R.id.ly_t_mid_chart)
    RelativeLayout mTimeMidChartLayout;
    @BindView(R.id.ly_t_bottom_chart)
    RelativeLayout mTimeBottomChartLayout;
    //分时布局
    @BindView(R.id.ly_k_chart)
    RelativeLayout mKChartLy;
    /**
     * Container of the line trio; initData and the radio listener keep exactly one of mKChartLy
     * and mTChartLy visible at a time.
     */
    @BindView(R.id.ly_t_chart)
    RelativeLayout mTChartLy;
    //ZING
    @BindView(R.id.ly_zing)
    RelativeLayout mZingLayout;
    // 成交额
    @BindView(R.id.ly_volume)
    RelativeLayout mVolumeLayout;

    // 价格换算的倍数（每字节换算为每KB）
    private int priceScale = 1024;
    //K线数据
    private EOSInfoBean eosInfo;
    /**
     * Starts as an empty list in initListeners and is replaced whole by onKLineLoaded, so the
     * isEmpty and size checks in onClick, initController and the axis formatter never meet null
     * once listeners are set up.
     */
    private ArrayList<KLinePointBean> kLinePoints;
    /**
     * Rebuilt on every call to buildCandleDataSets, one entry per point, and handed to
     * mHighlightView.setCharts for the candle trio.
     */
    private ArrayList<l> klineEntries;
    private ArrayList<c_2> highlightEntries;
    /**
     * Set true when data loads or the K-line radio is chosen, false when the line radio is chosen.
     */
    private boolean kLineMode;
    //佛系情况下的数据展示
    private ArrayList<KLinePointBean> timeLinePoints;
    /**
     * Replaced on every call to buildTimeLineDataSets; holds one entry per point, with x as the
     * list index and y as the close.
     */
    private ArrayList<p> timeLineEntries;

    /**
     * Starts the screen with a plain explicit Intent; the screen needs no extras because it loads
     * its own data through the controller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DetailsEOSActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_eos;
    }

    /**
     * Makes the status bar transparent and gives the placeholder view mStatusbar the main yellow
     * color, so the header colour continues behind the bar.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(R.color.main_yellow), 0);
    }

    /**
     * Styles all six charts before any data arrives and checks the K-line radio. The visibility
     * calls below match that choice by showing the candle layout and hiding the line layout.
     */
    @Override
    protected void initData() {
        findViews();
        configureMidChart();
        configureBottomChart();
        mChartKLineRB.setChecked(true);
        configureTimeTopChart();
        configureTimeMidChart();
        configureTimeBottomChart();
        mKChartLy.setVisibility(View.VISIBLE);
        mTChartLy.setVisibility(View.GONE);
    }

    /**
     * The listener is added before loadEosInfo so that the loading callback and every later
     * callback reach this screen. Both point lists start empty so that the code reading them
     * before data arrives sees an empty list rather than null.
     */
    @Override
    protected void initListeners() {
        controller.addListener(eosInfoListener);
        kLinePoints = new ArrayList<>();
        timeLinePoints = new ArrayList<>();
        controller.loadEosInfo();
    }

    /**
     * Runs once the window has focus, when mZingLayout has been laid out and its width and height
     * are known. The capture happens on the UI thread, while the JPEG write to zing.jpg runs on a
     * worker thread. Hiding the layout afterwards makes the visibility check false on later focus
     * changes, so the image is written only once per visit. shareScreenshot later reads this file.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && mZingLayout.getVisibility() == View.VISIBLE) {
            final Bitmap bitmap = ViewCaptureUtils.captureView(mZingLayout, mZingLayout.getWidth(), mZingLayout.getHeight());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BitmapUtils.saveAsJpeg(bitmap, new File(StorageHelper.getInstance().getBlockDogDir(),
                            "zing.jpg"));
                    bitmap.recycle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mZingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void initEvents() {
        bindChartListeners();
    }

    /**
     * The notify entry opens only when controller.hasAccount() is true. It passes the last point's
     * close, already scaled to a per-KB price by onKLineLoaded, or "0" when no series has loaded
     * yet.
     */
    @OnClick({R.id.iv_share, R.id.iv_back, R.id.ly_notify})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                shareScreenshot();
                break;
            case R.id.ly_notify:
                if (controller.hasAccount()) {
                    CoinNotiftSetActivty.startForEos(this, "eosram", kLinePoints.isEmpty() ?
                            "0" : kLinePoints.get(kLinePoints.size() - 1).getClose());
                }
                break;
        }
    }


    /**
     * Set by onEosInfoLoading and cleared by onEosInfoFailed, onKLineFailed or onKLineLoaded. Each
     * of these dismisses the dialog and sets the field to null so it is never dismissed twice.
     * onEosInfoLoaded leaves it open, so one dialog covers both the info request and the series
     * request.
     */
    private Dialog loadingDialog;
    private CoinDataListener eosInfoListener = new CoinDataListener() {
        @Override
        public void onEosInfoLoading() {
            loadingDialog = showLoading(getString(R.string.loading), true, true);
        }

        @Override
        public void onEosInfoFailed() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        // Rescales every point in place from a per-byte price to a per-KB price by multiplying
        // open, high, low and close by priceScale (1024). For example, a close of 0.05 becomes
        // 51.2 before the result goes to roundToDouble with 4. Each string is parsed with
        // Double.valueOf, so a non-numeric value throws NumberFormatException. The doubles are
        // written back with string concatenation, which uses Java's E notation for magnitudes
        // below 0.001.
        @Override
        public void onKLineLoaded(ArrayList<KLinePointBean> list) {
            // 换算为每KB的价格
            for (KLinePointBean kLinePointBean : list) {
                double v1 = NumberUtils.roundToDouble(Double.valueOf(kLinePointBean.getClose()) * priceScale, 4);
                kLinePointBean.setClose(v1 + "");
                double v2 = NumberUtils.roundToDouble(Double.valueOf(kLinePointBean.getOpen()) * priceScale, 4);
                kLinePointBean.setOpen(v2 + "");
                double v3 = NumberUtils.roundToDouble(Double.valueOf(kLinePointBean.getHigh()) * priceScale, 4);
                kLinePointBean.setHigh(v3 + "");
                double v4 = NumberUtils.roundToDouble(Double.valueOf(kLinePointBean.getLow()) * priceScale, 4);
                kLinePointBean.setLow(v4 + "");
            }
            // The same list object backs both the candle trio and the line trio, so both show the
            // scaled values and share indices.
            kLinePoints = list;
            timeLinePoints = list;
            kLineMode = true;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // Builds the candle chart on the first load. The same call also refreshes the header
            // through initController, now that a last close exists.
            refreshKLineChart();
        }

        @Override
        public void onKLineFailed() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void onEosInfoLoaded(EOSInfoBean bean) {
            eosInfo = bean;
            // The EOS RAM price series is loaded before the header is redrawn. The views are only touched
            // through runOnUiThread, because this callback is not assumed to run on the main
            // thread.
            controller.loadKLine("eosram", 120, 0);
            runOnUiThread(() -> refreshInfo());
        }

        // Delegates to initController. If the series has not arrived yet the price shows "--", and
        // refreshKLineChart calls initController again once the series loads.
        private void refreshInfo() {
            initController();
        }

        @Override
        public void onKLineLoading() {
        }
    };

    /**
     * Does nothing until eosInfo is set. The RAM size is divided by 1024 three times in long
     * arithmetic, which truncates. For example, 68719476736 bytes gives 64, shown as "64G", and
     * 1.5 GiB shows as "1G".
     */
    private void initController() {
        if (eosInfo != null) {
            mProjectInfoTv.setText(R.string.details_eos_project_info);
            mPriceTv.setText(kLinePoints.isEmpty() ? "--" : kLinePoints.get(kLinePoints.size() - 1).getClose());
            mPriceCountrtTv.setText("EOS/KB");
            mPercentChange24HTv.setText("-");
            mPercentChange24HTv.setTextColor(getResources().getColor(R.color.white));
            mVolume24HTv.setText("-");
            mVolumeTv.setText("-");
            mMarketSizeTv.setText(eosInfo.getMaxRamSize() / 1024L / 1024L / 1024L + "G");
        }
    }

    /**
     * Data containers reused across builds. Each refresh method calls j() on them first, which the
     * refresh code notes clears earlier data, so repeated builds do not stack sets.
     */
    q klineDataSets = new q();
    com.github.mikephil.charting.c.a_2 klineVolumeData = new com.github.mikephil.charting.c.a_2();
    q timeDataSets = new q();
    com.github.mikephil.charting.c.a_2 timeVolumeData = new com.github.mikephil.charting.c.a_2();
    //总数据
    private n klineChartData;
    private n timeChartData;
    private j klineCandleBuffer = new j();
    private j candleBuffer = new j();

    /**
     * Content offsets of each viewport, recorded by updateViewPortOffsets and read by
     * alignChartViewports; they must be recorded before the alignment runs.
     */
    private float topOffsetLeft = 0f;
    private float topOffsetRight = 0f;
    private float topOffsetTop = 0f;
    private float topOffsetBottom = 0f;

    private float bottomOffsetLeft = 0f;
    private float bottomOffsetRight = 0f;
    private float bottomOffsetTop = 0f;
    private float bottomOffsetBottom = 0f;

    private float midOffsetLeft = 0f;
    private float midOffsetRight = 0f;
    private float midOffsetTop = 0f;
    private float midOffsetBottom = 0f;

    /**
     * These flags guard the one-time data build in refreshKLineChart and refreshTimeChart. Once a
     * build has run, later calls from the radio listener only rebind mHighlightView and the
     * header.
     */
    private boolean klineNeedsInit = true;
    private boolean timeNeedsInit = true;


    /**
     * Styles mTopChart. It sets its extra offsets (20 at the top, 3 on each side), gives it a
     * description with empty text, allows only horizontal scaling plus dragging, and turns off
     * double-tap zoom. The cast requires that the layout creates a MyCombinedChart for top_chart,
     * or a ClassCastException follows. Renderer type 0 is used here, while the mid and bottom
     * charts use 1.
     */
    private void findViews() {
        //上面的图样式
        h xAxis = mTopChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        xAxis.a(h.a_2.BOTTOM);
        xAxis.d(false);
        xAxis.b(true);
        xAxis.b(getResources().getColor(R.color.white));
        xAxis.a(false);
        xAxis.h(true);

        com.github.mikephil.charting.components.i leftAxis = mTopChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        leftAxis.b(false);
        leftAxis.l(0f);
        leftAxis.a(2, true);
        leftAxis.g(-6f);

        com.github.mikephil.charting.components.i rightAxis = mTopChart.getAxisRight();
        rightAxis.g(true);
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        mTopChart.setMinOffset(0);
        mTopChart.setExtraTopOffset(20f);
        mTopChart.setExtraBottomOffset(0.1f);
        mTopChart.setExtraLeftOffset(3f);
        mTopChart.setExtraRightOffset(3f);

        com.github.mikephil.charting.components.c_2 desc = new com.github.mikephil.charting.components.c_2();
        desc.a("");
        desc.g(false);
        mTopChart.setDescription(desc);
        mTopChart.setScaleEnabled(true);
        mTopChart.setScaleYEnabled(false);
        mTopChart.setScaleXEnabled(true);
        mTopChart.setDragEnabled(true);
        mTopChart.setDoubleTapToZoomEnabled(false);
        mTopChart.setHighlightFullBarEnabled(false);
        mTopChart.setAutoScaleMinMaxEnabled(true);
        mTopChart.getLegend().g(false);
        ((MyCombinedChart) mTopChart).setRendererType(0);

    }

    //中间的样式
    private void configureMidChart() {
        h xAxis = mMidChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        xAxis.a(h.a_2.BOTTOM);
        xAxis.d(false);
        xAxis.a(false);

        com.github.mikephil.charting.components.i leftAxis = mMidChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        leftAxis.b(false);
        leftAxis.a(2, true);

        com.github.mikephil.charting.components.i rightAxis = mMidChart.getAxisRight();
        rightAxis.g(true);
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        mMidChart.setMinOffset(0);
        mMidChart.setExtraTopOffset(0f);
        mMidChart.setExtraBottomOffset(0.1f);
        mMidChart.setExtraLeftOffset(3f);
        mMidChart.setExtraRightOffset(3f);

        com.github.mikephil.charting.components.c_2 desc = new com.github.mikephil.charting.components.c_2();
        desc.a("");
        desc.g(false);
        mMidChart.setDescription(desc);
        mMidChart.getLegend().g(false);
        mMidChart.setScaleEnabled(true);
        mMidChart.setScaleYEnabled(false);
        mMidChart.setScaleXEnabled(true);
        mMidChart.setDoubleTapToZoomEnabled(false);
        mMidChart.setHighlightFullBarEnabled(false);
        mMidChart.setDragYEnabled(false);
        mMidChart.setAutoScaleMinMaxEnabled(true);
        ((MyCombinedChart) mMidChart).setRendererType(1);
    }

    //下面的表样式
    private void configureBottomChart() {
        h xAxis = mBottomChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        xAxis.a(h.a_2.BOTTOM);
        xAxis.a(false);
        xAxis.b(5f);
        xAxis.e(true);
        xAxis.h(true);
        xAxis.a(new d_2() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
                if (kLinePoints.size() > 0) {
                    long time = kLinePoints.get((int) value).getTime();
                    return DateFormats.timeFormat.format(new Date(time));
                }
                return "" + value;
            }
        });

        com.github.mikephil.charting.components.i leftAxis = mBottomChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        leftAxis.b(false);
        leftAxis.a(2, true);
        leftAxis.g(-6f);

        com.github.mikephil.charting.components.i rightAxis = mBottomChart.getAxisRight();
        rightAxis.g(true);
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        mBottomChart.setMinOffset(0);
        mBottomChart.setExtraTopOffset(13f);
        mBottomChart.setExtraBottomOffset(10f);
        mBottomChart.setExtraLeftOffset(3f);
        mBottomChart.setExtraRightOffset(3f);

        com.github.mikephil.charting.components.c_2 desc = new com.github.mikephil.charting.components.c_2();
        desc.a("");
        desc.g(false);
        mBottomChart.setDescription(desc);
        mBottomChart.getLegend().g(false);
        mBottomChart.setScaleEnabled(true);
        mBottomChart.setScaleYEnabled(false);
        mBottomChart.setScaleXEnabled(true);
        mBottomChart.setDoubleTapToZoomEnabled(false);
        mBottomChart.setHighlightFullBarEnabled(false);
        mBottomChart.setDragYEnabled(false);
        mBottomChart.setAutoScaleMinMaxEnabled(true);
        ((MyCombinedChart) mBottomChart).setRendererType(1);
    }

    //图表手势监听
    private void bindChartListeners() {
        ChartGestureListener topListener = new ChartGestureListener(mTopChart, new Chart[]{mMidChart, mBottomChart});
        ChartGestureListener midListener = new ChartGestureListener(mMidChart, new Chart[]{mTopChart, mBottomChart});
        ChartGestureListener bottomListener = new ChartGestureListener(mBottomChart, new Chart[]{mTopChart, mMidChart});

        mTopChart.setOnChartGestureListener(topListener);
        mMidChart.setOnChartGestureListener(midListener);
        mBottomChart.setOnChartGestureListener(bottomListener);
        //佛系监听
        mTimeTopChart.setOnChartGestureListener(new ChartGestureListener(mTimeTopChart, new Chart[]{mTimeMidChart, mTimeBottomChart}));
        mTimeMidChart.setOnChartGestureListener(new ChartGestureListener(mTimeMidChart, new Chart[]{mTimeTopChart, mTimeBottomChart}));
        mTimeBottomChart.setOnChartGestureListener(new ChartGestureListener(mTimeBottomChart, new Chart[]{mTimeTopChart, mTimeMidChart}));

        ((com.github.mikephil.charting.h.a_2) mTopChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 h) {
                mTopChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(h, 0);
            }
        });

        ((com.github.mikephil.charting.h.a_2) mBottomChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 h) {
                mBottomChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(h, 1);
            }
        });

        // The points argument is the list given in the latest setCharts call, so a drag shows
        // details from whichever trio is currently active.
        mHighlightView.setOnDragListener(new HighlightView.OnDragListener() {
            @Override
            public void onDrag(List<KLinePointBean> points, int currentIndex) {
                showKLineDetail(points, currentIndex);
            }
        });

        // Swaps the visible trio and then refreshes it. The first visit to each trio builds its
        // data, and later visits only rebind mHighlightView and redraw the header.
        mChartRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_kline_chart://K线
                        kLineMode = true;
                        mKChartLy.setVisibility(View.VISIBLE);
                        mTChartLy.setVisibility(View.GONE);
                        refreshKLineChart();
                        break;
                    case R.id.rb_time_chart://佛系
                        kLineMode = false;
                        mKChartLy.setVisibility(View.GONE);
                        mTChartLy.setVisibility(View.VISIBLE);
                        refreshTimeChart();
                        break;
                }
            }
        });
        //佛系
        ((com.github.mikephil.charting.h.a_2) mTimeTopChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 h) {
                mTimeTopChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(h, 0);
            }
        });

        ((com.github.mikephil.charting.h.a_2) mTimeBottomChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 h) {
                mTimeBottomChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(h, 1);
            }
        });
    }

    /**
     * Removes the listener so the controller stops calling into this destroyed screen and its
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.removeListener(eosInfoListener);
    }

    // K线详情
    private void showKLineDetail(List<KLinePointBean> points, int i) {
        KLinePointBean bean = points.get(i);
        double turnover;
        // 成交量：当前k线的交易量
        double volume;
        Date date;
        if (bean.getRate() != 0.0) {
            turnover = Double.valueOf(bean.getClose()) / bean.getRate();
            volume = Double.valueOf(bean.getVolume()) / bean.getRate();
            long zone = bean.getDay();
            date = new Date(zone * 1000L);
            mChartTimeTv.setText(DateFormats.shortMonthDayFormat.format(date));
        } else {
            turnover = Double.valueOf(bean.getClose());
            volume = Double.valueOf(bean.getVolume());
            date = new Date(bean.getTime());
            mChartTimeTv.setText(DateFormats.shortMonthDayFormat.format(date));
        }
        // 当前价格
        mChartPriceTv.setText(NumberUtils.formatSmart(turnover));
        //升降百分比
        double preClose;
        double percent = 0.0;
        if (i > 0) {
            KLinePointBean preBean = points.get(i - 1);
            if (bean.getRate() != 0.0) {
                preClose = Double.valueOf(preBean.getClose()) / bean.getRate();
            } else {
                preClose = Double.valueOf(preBean.getClose());
            }
            percent = (turnover - preClose) / preClose * 100;
            percent = NumberUtils.roundToDouble(percent, 2);
        }
        mChartUpDownTv.setText("-");
        // 成交额
        mChartTurnoverTv.setText("-");
        // 成交量
        mChartVolumeTv.setText("-");
    }

    /**
     * Installs the right and bottom marker views, both inflated from mymarkerview, with null for
     * the first marker slot. It always passes kLinePoints, which after loading is the same list as
     * timeLinePoints, so it serves both trios.
     */
    private void attachMarkers(MyCombinedChart chart, int index) {
        chart.setMarkers(index, null, new MyRightMarkerView(this, R.layout.mymarkerview),
                new MyBottomMarkerView(this, R.layout.mymarkerview), kLinePoints);
    }

    /**
     * Only the bottom layout is shown. On the first build the candle and moving-average sets go
     * into klineChartData, which is bound to mBottomChart, and then the markers are attached. The
     * viewport offsets are recorded and aligned, and the header is refreshed. Both charts are then
     * positioned at the last index: for example, with 120 points startX is 119. With no points,
     * every layout in the trio is hidden.
     */
    private void refreshKLineChart() {
        if (kLinePoints.size() > 0) {
            mTopChartLayout.setVisibility(View.GONE);
            mMidChartLayout.setVisibility(View.GONE);
            mBottomChartLayout.setVisibility(View.VISIBLE);
            if (klineNeedsInit) {
                klineCandleBuffer.j();
                klineDataSets.j();
                klineVolumeData.j(); // clear prior datas.
                klineChartData = new n();
                klineChartData.a(addCandleDataSets(klineCandleBuffer, buildCandleDataSets()));
                klineChartData.a(addDataSets(klineDataSets, buildMaDataSets(kLinePoints)));
                mBottomChart.setData(klineChartData);
                attachMarkers((MyCombinedChart) mTopChart, 0);
                attachMarkers((MyCombinedChart) mBottomChart, 1);
                // Must run before alignChartViewports, which reads the offsets recorded here.
                updateViewPortOffsets();
                alignChartViewports();
                //更新顶部展示的数据
                initController();
                float startX;
                // timeLinePoints has the same size as kLinePoints here, because onKLineLoaded
                // assigns one list to both and this branch only runs once that list is non-empty.
                if (timeLinePoints.size() > 0) {
                    startX = timeLinePoints.size() - 1;
                } else {
                    startX = 0;
                }
                mTopChart.a(2f, 1f, 0f, 0f);
                mBottomChart.a(2f, 1f, 0f, 0f);
                mTopChart.a(startX);
                mBottomChart.a(startX);
                klineNeedsInit = false;
            }
            // Runs on every refresh, not only the first, so switching back to this trio points
            // mHighlightView at its charts and entries again.
            mHighlightView.setCharts(kLinePoints, mTopChart, mMidChart, mBottomChart,
                    klineEntries, highlightEntries, highlightEntries);
            // The header starts on the most recent point, the last index of the list.
            showKLineDetail(kLinePoints, kLinePoints.size() - 1);
        } else {
            mTopChartLayout.setVisibility(View.GONE);
            mMidChartLayout.setVisibility(View.GONE);
            mBottomChartLayout.setVisibility(View.GONE);
        }
    }

    // 图表数据设置
    private q addDataSets(q dataSets, List<r> sets) {
        for (r set : sets) {
            dataSets.a(set);
        }
        return dataSets;
    }

    /**
     * Builds one line of closes, with x as the list index and y as the close parsed by
     * Float.valueOf. A non-numeric close throws NumberFormatException. The fill comes from
     * R.color.blue_9ec0df, either as a drawable or as a plain color depending on the version
     * check, and the line color is R.color.blue.
     */
    private List<r> buildTimeLineDataSets() {
        List<r> dataSets = new ArrayList<>();
        timeLineEntries = new ArrayList<>();
        for (int i = 0; i < timeLinePoints.size(); i++) {
            float v1 = Float.valueOf(timeLinePoints.get(i).getClose());
            timeLineEntries.add(new p(i, v1, null));
        }
        r set1 = new r(timeLineEntries, "");
        set1.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        set1.c(false);
        set1.a(false);
        set1.e(true);

        if (com.github.mikephil.charting.k.i.d() >= 18) {
            set1.a(android.support.v4.content.ContextCompat.getDrawable(this, R.color.blue_9ec0df));
        } else {
            set1.i(getResources().getColor(R.color.blue_9ec0df));
        }
        set1.d(getResources().getColor(R.color.blue));
        set1.a(r.a_2.LINEAR);
        dataSets.add(set1);
        return dataSets;
    }

    private j addCandleDataSets(j candleData, List<k> sets) {
        for (k set : sets) {
            candleData.a(set);
        }
        return candleData;
    }

    /**
     * Builds one candle entry per point from its high, low, open and close, parsed as floats with
     * x as the index. SettingsStore.getUpDownColor() chooses the color pair. With 0, h() gets
     * green and g() gets red; with any other value the two colors swap. Both styles use FILL.
     */
    private List<k> buildCandleDataSets() {
        List<k> dataSets = new ArrayList<>();
        klineEntries = new ArrayList<>();
        for (int i = 0; i < kLinePoints.size(); i++) {
            KLinePointBean kLinePointBean = kLinePoints.get(i);
            float high = Float.valueOf(kLinePointBean.getHigh());
            float low = Float.valueOf(kLinePointBean.getLow());
            float open = Float.valueOf(kLinePointBean.getOpen());
            float close = Float.valueOf(kLinePointBean.getClose());
            klineEntries.add(new l(i, high, low, open, close));
        }
        k set1 = new k(klineEntries, "KLine");
        set1.a(false);
        set1.d(0.4f);
        set1.c(true);

        set1.h(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.green_0DA07F)
                : getResources().getColor(R.color.red_F35530));
        set1.b(Paint.Style.FILL);
        set1.g(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.red_F35530)
                : getResources().getColor(R.color.green_0DA07F));
        set1.a(Paint.Style.FILL);
        set1.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        set1.a(getResources().getColor(R.color.white));
        set1.f(false);
        dataSets.add(set1);
        return dataSets;
    }

    //均线1，2，3
    private List<r> buildMaDataSets(ArrayList<KLinePointBean> kLinePoints) {
        List<r> dataSets = new ArrayList<>();
        ArrayList<p> maPoints5 = new ArrayList<>();
        ArrayList<p> maPoints10 = new ArrayList<>();
        ArrayList<p> maPoints20 = new ArrayList<>();
        KMAEntity mAEntity5 = new KMAEntity(kLinePoints, 5);
        KMAEntity mAEntity10 = new KMAEntity(kLinePoints, 10);
        KMAEntity mAEntity20 = new KMAEntity(kLinePoints, 20);
        for (int i = 0; i < mAEntity5.getMAs().size(); i++) {
            maPoints5.add(new p(i, mAEntity5.getMAs().get(i), null));
        }
        for (int i = 0; i < mAEntity10.getMAs().size(); i++) {
            maPoints10.add(new p(i, mAEntity10.getMAs().get(i), null));
        }
        for (int i = 0; i < mAEntity20.getMAs().size(); i++) {
            maPoints20.add(new p(i, mAEntity20.getMAs().get(i), null));
        }

        r set0 = new r(maPoints5, "");
        set0.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        set0.c(false);
        set0.a(false);
        set0.e(false);
        set0.d(getResources().getColor(R.color.white));
        dataSets.add(set0);
        r set1 = new r(maPoints10, "");
        set1.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        set1.c(false);
        set1.a(false);
        set1.e(false);
        set1.d(getResources().getColor(R.color.purple));
        dataSets.add(set1);
        r set2 = new r(maPoints20, "");
        set2.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        set2.c(false);
        set2.a(false);
        set2.e(false);
        set2.d(getResources().getColor(R.color.main_yellow));
        dataSets.add(set2);
        return dataSets;
    }

    /**
     * These values record the content offsets each viewport currently has. alignChartViewports
     * needs them all before it can pick the common left and right.
     */
    private void updateViewPortOffsets() {
        topOffsetLeft = mTopChart.getViewPortHandler().b();
        topOffsetRight = mTopChart.getViewPortHandler().c();
        topOffsetTop = mTopChart.getViewPortHandler().d();
        topOffsetBottom = mTopChart.getViewPortHandler().e();

        midOffsetLeft = mMidChart.getViewPortHandler().b();
        midOffsetRight = mMidChart.getViewPortHandler().c();
        midOffsetTop = mMidChart.getViewPortHandler().d();
        midOffsetBottom = mMidChart.getViewPortHandler().e();

        bottomOffsetLeft = mBottomChart.getViewPortHandler().b();
        bottomOffsetRight = mBottomChart.getViewPortHandler().c();
        bottomOffsetTop = mBottomChart.getViewPortHandler().d();
        bottomOffsetBottom = mBottomChart.getViewPortHandler().e();
    }

    private void alignChartViewports() {
        // Each chart uses the larger left and right offset of the top and bottom charts, so their
        // plot areas start and end at the same x. For example, left offsets of 40 (top) and 32
        // (bottom) give 40 for all three charts. The top and bottom offsets stay per chart.
        float offsetLeft = bottomOffsetLeft < topOffsetLeft ?
                topOffsetLeft : bottomOffsetLeft;
        float offsetRight = bottomOffsetRight < topOffsetRight ?
                topOffsetRight : bottomOffsetRight;
        mTopChart.b(offsetLeft, topOffsetTop, offsetRight, topOffsetBottom);
        mMidChart.b(offsetLeft, midOffsetTop, offsetRight, midOffsetBottom);
        mBottomChart.b(offsetLeft, bottomOffsetTop, offsetRight, bottomOffsetBottom);
    }

    /**
     * 佛系图样式
     */
    private void configureTimeTopChart() {
        h xAxis = mTimeTopChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        xAxis.a(h.a_2.BOTTOM);
        xAxis.d(false);
        xAxis.b(true);
        xAxis.b(getResources().getColor(R.color.white));
        xAxis.a(false);
        xAxis.h(true);

        com.github.mikephil.charting.components.i leftAxis = mTimeTopChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        leftAxis.b(false);
        leftAxis.l(0f);
        leftAxis.a(2, true);
        leftAxis.g(-6f);

        com.github.mikephil.charting.components.i rightAxis = mTimeTopChart.getAxisRight();
        rightAxis.g(true);
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        mTimeTopChart.setMinOffset(0);
        mTimeTopChart.setExtraTopOffset(20f);
        mTimeTopChart.setExtraBottomOffset(0.1f);
        mTimeTopChart.setExtraLeftOffset(3f);
        mTimeTopChart.setExtraRightOffset(3f);

        com.github.mikephil.charting.components.c_2 desc = new com.github.mikephil.charting.components.c_2();
        desc.a("");
        desc.g(false);
        mTimeTopChart.setDescription(desc);
        mTimeTopChart.setScaleEnabled(true);
        mTimeTopChart.setScaleYEnabled(false);
        mTimeTopChart.setScaleXEnabled(true);
        mTimeTopChart.setDragEnabled(true);
        mTimeTopChart.setDoubleTapToZoomEnabled(false);
        mTimeTopChart.setHighlightFullBarEnabled(false);
        mTimeTopChart.setAutoScaleMinMaxEnabled(true);
        mTimeTopChart.getLegend().g(false);
        ((MyCombinedChart) mTimeTopChart).setRendererType(0);

    }

    /**
     * Same settings as configureMidChart, applied to the line trio's middle chart.
     */
    private void configureTimeMidChart() {
        h xAxis = mTimeMidChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        xAxis.a(h.a_2.BOTTOM);
        xAxis.d(false);
        xAxis.a(false);

        com.github.mikephil.charting.components.i leftAxis = mTimeMidChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        leftAxis.b(false);
        leftAxis.a(2, true);

        com.github.mikephil.charting.components.i rightAxis = mTimeMidChart.getAxisRight();
        rightAxis.g(true);
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        mTimeMidChart.setMinOffset(0);
        mTimeMidChart.setExtraTopOffset(0f);
        mTimeMidChart.setExtraBottomOffset(0.1f);
        mTimeMidChart.setExtraLeftOffset(3f);
        mTimeMidChart.setExtraRightOffset(3f);

        com.github.mikephil.charting.components.c_2 desc = new com.github.mikephil.charting.components.c_2();
        desc.a("");
        desc.g(false);
        mTimeMidChart.setDescription(desc);
        mTimeMidChart.getLegend().g(false);
        mTimeMidChart.setScaleEnabled(true);
        mTimeMidChart.setScaleYEnabled(false);
        mTimeMidChart.setScaleXEnabled(true);
        mTimeMidChart.setDoubleTapToZoomEnabled(false);
        mTimeMidChart.setHighlightFullBarEnabled(false);
        mTimeMidChart.setDragYEnabled(false);
        mTimeMidChart.setAutoScaleMinMaxEnabled(true);
        ((MyCombinedChart) mTimeMidChart).setRendererType(1);
    }

    /**
     * Same settings as configureBottomChart, except that the x-axis labels read their times from
     * timeLinePoints by index. An empty list again gives the raw axis value as text.
     */
    private void configureTimeBottomChart() {
        h xAxis = mTimeBottomChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        xAxis.a(h.a_2.BOTTOM);
        xAxis.a(false);
        xAxis.b(5f);
        xAxis.e(true);
        xAxis.h(true);
        xAxis.a(new d_2() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
                if (timeLinePoints.size() > 0) {
                    long time = timeLinePoints.get((int) value).getTime();
                    return DateFormats.timeFormat.format(new Date(time));
                }
                return "" + value;
            }
        });

        com.github.mikephil.charting.components.i leftAxis = mTimeBottomChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        leftAxis.b(false);
        leftAxis.a(2, true);
        leftAxis.g(-6f);

        com.github.mikephil.charting.components.i rightAxis = mTimeBottomChart.getAxisRight();
        rightAxis.g(true);
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        mTimeBottomChart.setMinOffset(0);
        mTimeBottomChart.setExtraTopOffset(13f);
        mTimeBottomChart.setExtraBottomOffset(10f);
        mTimeBottomChart.setExtraLeftOffset(3f);
        mTimeBottomChart.setExtraRightOffset(3f);

        com.github.mikephil.charting.components.c_2 desc = new com.github.mikephil.charting.components.c_2();
        desc.a("");
        desc.g(false);
        mTimeBottomChart.setDescription(desc);
        mTimeBottomChart.getLegend().g(false);
        mTimeBottomChart.setScaleEnabled(true);
        mTimeBottomChart.setScaleYEnabled(false);
        mTimeBottomChart.setScaleXEnabled(true);
        mTimeBottomChart.setDoubleTapToZoomEnabled(false);
        mTimeBottomChart.setHighlightFullBarEnabled(false);
        mTimeBottomChart.setDragYEnabled(false);
        mTimeBottomChart.setAutoScaleMinMaxEnabled(true);
        ((MyCombinedChart) mTimeBottomChart).setRendererType(1);
    }

    /**
     * Mirrors refreshKLineChart for the line trio but adds no candles. The close line and the
     * moving averages share timeDataSets, which is bound to mTimeBottomChart. It skips the
     * viewport alignment and header refresh, and passes null for the candle entries to setCharts.
     */
    private void refreshTimeChart() {
        if (timeLinePoints.size() > 0) {
            mTimeTopChartLayout.setVisibility(View.GONE);
            mTimeMidChartLayout.setVisibility(View.GONE);
            mTimeBottomChartLayout.setVisibility(View.VISIBLE);
            //若初始化
            if (timeNeedsInit) {
                timeDataSets.j(); // clear prior datas.
                timeVolumeData.j(); // clear prior datas.
                timeChartData = new n();
                //给data增加曲线坐标数据的24小时变化K线
                timeChartData.a(addDataSets(timeDataSets, buildTimeLineDataSets()));
                //给data增加曲线坐标数据的24小时的5日，10日，20日，均线
                timeChartData.a(addDataSets(timeDataSets, buildMaDataSets(timeLinePoints)));
                //给data增加数据
                mTimeBottomChart.setData(timeChartData);
                //添加marks
                attachMarkers((MyCombinedChart) mTimeTopChart, 0);
                attachMarkers((MyCombinedChart) mTimeBottomChart, 1);
                float startX;
                if (timeLinePoints.size() > 0) {
                    startX = timeLinePoints.size() - 1;
                } else {
                    startX = 0;
                }

                mTimeTopChart.a(2f, 1f, 0f, 0f);
                mTimeBottomChart.a(2f, 1f, 0f, 0f);
                mTimeTopChart.a(startX);
                mTimeBottomChart.a(startX);
                timeNeedsInit = false;
            }
            mHighlightView.setCharts(timeLinePoints, mTimeTopChart, mTimeMidChart, mTimeBottomChart,
                    null, highlightEntries, highlightEntries);
            showKLineDetail(timeLinePoints, timeLinePoints.size() - 1);
        } else {
            mTimeTopChartLayout.setVisibility(View.GONE);
            mTimeMidChartLayout.setVisibility(View.GONE);
            mTimeBottomChartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes zing.jpg, which is null if onWindowFocusChanged has not written it yet. It then
     * captures the title bar, the full scroll content and the whole activity on the UI thread,
     * where views can be read. If the zing image exists, the shared image is title, scroll content
     * and zing stacked vertically; otherwise it is the scroll capture alone. The worker thread
     * writes mScrollView.jpg and shotActivity.jpg, recycles the bitmaps, then starts
     * ShareActivity.
     */
    private void shareScreenshot() {
        Bitmap infoBitmap = BitmapFactory.decodeFile(StorageHelper.getInstance().getBlockDogDir() + "/zing.jpg");
        Bitmap titleBitmap = ViewCaptureUtils.captureView(mTitleLayout, mTitleLayout.getWidth(), mTitleLayout.getHeight());
        final Bitmap scrollBitmap = ViewCaptureUtils.captureScrollView(mScrollView);
        final Bitmap shareBitmap = infoBitmap != null ?
                BitmapUtils.concatVertically(titleBitmap, scrollBitmap, infoBitmap) : scrollBitmap;
        final Bitmap screenBitmap = ViewCaptureUtils.captureActivity(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.saveAsJpeg(shareBitmap, new File(StorageHelper.getInstance().getBlockDogDir(),
                        "mScrollView.jpg"));
                shareBitmap.recycle();
                BitmapUtils.saveAsJpeg(screenBitmap, new File(StorageHelper.getInstance().getBlockDogDir(),
                        "shotActivity.jpg"));
                screenBitmap.recycle();
                titleBitmap.recycle();
                scrollBitmap.recycle();
                if (infoBitmap != null) {
                    infoBitmap.recycle();
                }
                ShareActivity.start(DetailsEOSActivity.this);
            }
        }).start();
    }
}
