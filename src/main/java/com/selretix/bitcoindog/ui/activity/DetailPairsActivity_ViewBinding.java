/*
 * Connects DetailPairsActivity to its layout. The constructor looks up each required view under
 * source and stores it in the activity field of the same name. It also gives seven views a
 * debouncing click listener that forwards to the activity's switchTab. The binding keeps
 * references to those seven views, and unbind later clears the activity's fields and detaches the
 * listeners. The activity must declare every assigned field with exactly the name and type used
 * here, or this class does not compile. unbind may run only once per binding.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.bitcoindog.widget.chart.HighlightView;
import com.selretix.bitcoindog.widget.headviewpager.HeaderVerticalPager;
import com.selretix.blockdog.R;

/**
 * Binding for DetailPairsActivity, written in the form ButterKnife generates for the other screens.
 */
public class DetailPairsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled in; unbind sets it to null, which is how a second
     * unbind is detected.
     */
    private DetailPairsActivity target;

    /**
     * These seven views are kept only so unbind can detach their click listeners; the activity
     * gets no field for them.
     */
    private View view_tv_ensure;
    private View view_tv_summar;
    private View view_lin_trans;
    private View view_rl_self_option;
    private View view_lin_look_price;
    private View view_tv_money;
    private View view_tv_turnover;

    public DetailPairsActivity_ViewBinding(final DetailPairsActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call fails with an error naming the quoted field when the id
        // is not in the layout or the view has another type, so the layout must contain every id
        // listed here.
        target.m24hMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_24_min, "field 'm24hMinPrice'", TextView.class);
        target.m24hMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_24_max, "field 'm24hMaxPrice'", TextView.class);
        target.mVolumeView = Utils.findRequiredViewAsType(source, R.id.tv_24_volume, "field 'mVolumeView'", TextView.class);
        target.mUpAndDownView = Utils.findRequiredViewAsType(source, R.id.tv_up_down_prompt, "field 'mUpAndDownView'", TextView.class);
        target.mSecondPriceView = Utils.findRequiredViewAsType(source, R.id.tv_second_price, "field 'mSecondPriceView'", TextView.class);
        target.mCoinPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mCoinPriceView'", TextView.class);
        target.mTabParentView = Utils.findRequiredViewAsType(source, R.id.lin_tab, "field 'mTabParentView'", LinearLayout.class);
        // Chart fields come in pairs: each CombinedChart is bound together with a RelativeLayout
        // from the same id with a ly_ prefix, such as t_top_chart with ly_t_top_chart.
        target.mTimeTopChart = Utils.findRequiredViewAsType(source, R.id.t_top_chart, "field 'mTimeTopChart'", CombinedChart.class);
        target.mTimeTopChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_top_chart, "field 'mTimeTopChartLayout'", RelativeLayout.class);
        target.mTimeBottomChart = Utils.findRequiredViewAsType(source, R.id.t_bottom_chart, "field 'mTimeBottomChart'", CombinedChart.class);
        target.mTimeBottomChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_bottom_chart, "field 'mTimeBottomChartLayout'", RelativeLayout.class);
        target.mTopChart = Utils.findRequiredViewAsType(source, R.id.top_chart, "field 'mTopChart'", CombinedChart.class);
        target.mTopChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_top_chart, "field 'mTopChartLayout'", RelativeLayout.class);
        target.mBottomChart = Utils.findRequiredViewAsType(source, R.id.bottom_chart, "field 'mBottomChart'", CombinedChart.class);
        target.mBottomChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_bottom_chart, "field 'mBottomChartLayout'", RelativeLayout.class);
        // The two radio buttons and their RadioGroup are only stored; no listener is attached to
        // them here.
        target.mChartKLineRB = Utils.findRequiredViewAsType(source, R.id.rb_kline_chart, "field 'mChartKLineRB'", RadioButton.class);
        target.mChartTimeRB = Utils.findRequiredViewAsType(source, R.id.rb_time_chart, "field 'mChartTimeRB'", RadioButton.class);
        target.mChartRG = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mChartRG'", RadioGroup.class);
        // The tv_chart_* views are bound as plain TextViews, and nothing in this binding sets
        // their text.
        target.mChartPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_price, "field 'mChartPriceTv'", TextView.class);
        target.mChartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_time, "field 'mChartTimeTv'", TextView.class);
        target.mChartUpDownTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_up_down, "field 'mChartUpDownTv'", TextView.class);
        target.mChartTurnoverTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_turnover, "field 'mChartTurnoverTv'", TextView.class);
        target.mChartVolumeTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_volume, "field 'mChartVolumeTv'", TextView.class);
        target.mKChartLy = Utils.findRequiredViewAsType(source, R.id.ly_k_chart, "field 'mKChartLy'", RelativeLayout.class);
        target.mTChartLy = Utils.findRequiredViewAsType(source, R.id.ly_t_chart, "field 'mTChartLy'", RelativeLayout.class);
        target.mHeadeScrollView = Utils.findRequiredViewAsType(source, R.id.header_content, "field 'mHeadeScrollView'", HeaderVerticalPager.class);
        target.mHighlightView = Utils.findRequiredViewAsType(source, R.id.high_light_view, "field 'mHighlightView'", HighlightView.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorview, "field 'mErrorView'", ErrorView.class);
        target.mTvAllNetName = Utils.findRequiredViewAsType(source, R.id.tv_coin_allnet_name, "field 'mTvAllNetName'", TextView.class);
        target.mTvAllNetPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_allnet_price, "field 'mTvAllNetPrice'", TextView.class);
        target.mTvSelfStatus = Utils.findRequiredViewAsType(source, R.id.tv_self_status, "field 'mTvSelfStatus'", TextView.class);
        target.mIvSelfStatus = Utils.findRequiredViewAsType(source, R.id.img_self_status, "field 'mIvSelfStatus'", ImageView.class);
        // findRequiredView returns a plain View because only its clicks matter; the quoted text
        // names the method and appears in the error when the id is absent.
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'switchTab'");
        view_tv_ensure = view;
        // The debouncing listener drops a click that comes before it has re-enabled itself on the
        // main thread, so a quick double tap calls switchTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same switchTab, so the tapped view passed in is the
                // only thing that tells the sources apart.
                target.switchTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_summar, "method 'switchTab'");
        view_tv_summar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_trans, "method 'switchTab'");
        view_lin_trans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        // rl_self_option and lin_look_price are containers, not text views, yet they go to the
        // same switchTab as the tab texts.
        view = Utils.findRequiredView(source, R.id.rl_self_option, "method 'switchTab'");
        view_rl_self_option = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_look_price, "method 'switchTab'");
        view_lin_look_price = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money, "method 'switchTab'");
        view_tv_money = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_turnover, "method 'switchTab'");
        view_tv_turnover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchTab(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared first; the null check makes
        // a second unbind throw instead of clearing twice.
        DetailPairsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's hold on views of a layout that is going away,
        // and any code that reads them after unbind gets null.
        target.m24hMinPrice = null;
        target.m24hMaxPrice = null;
        target.mVolumeView = null;
        target.mUpAndDownView = null;
        target.mSecondPriceView = null;
        target.mCoinPriceView = null;
        target.mTabParentView = null;
        target.mTimeTopChart = null;
        target.mTimeTopChartLayout = null;
        target.mTimeBottomChart = null;
        target.mTimeBottomChartLayout = null;
        target.mTopChart = null;
        target.mTopChartLayout = null;
        target.mBottomChart = null;
        target.mBottomChartLayout = null;
        target.mChartKLineRB = null;
        target.mChartTimeRB = null;
        target.mChartRG = null;
        target.mChartPriceTv = null;
        target.mChartTimeTv = null;
        target.mChartUpDownTv = null;
        target.mChartTurnoverTv = null;
        target.mChartVolumeTv = null;
        target.mKChartLy = null;
        target.mTChartLy = null;
        target.mHeadeScrollView = null;
        target.mHighlightView = null;
        target.mErrorView = null;
        target.mTvAllNetName = null;
        target.mTvAllNetPrice = null;
        target.mTvSelfStatus = null;
        target.mIvSelfStatus = null;

        // Each listener is an anonymous class holding target, so removing it breaks the link from
        // the view back to the activity before the view reference is dropped.
        view_tv_ensure.setOnClickListener(null);
        view_tv_ensure = null;
        view_tv_summar.setOnClickListener(null);
        view_tv_summar = null;
        view_lin_trans.setOnClickListener(null);
        view_lin_trans = null;
        view_rl_self_option.setOnClickListener(null);
        view_rl_self_option = null;
        view_lin_look_price.setOnClickListener(null);
        view_lin_look_price = null;
        view_tv_money.setOnClickListener(null);
        view_tv_money = null;
        view_tv_turnover.setOnClickListener(null);
        view_tv_turnover = null;
    }
}
