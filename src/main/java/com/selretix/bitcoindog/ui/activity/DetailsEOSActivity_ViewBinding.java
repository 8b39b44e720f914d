/*
 * Binds DetailsEOSActivity's view fields to views looked up by id in the given root, and routes
 * taps on the back, share and notify views to the activity's onClick. The constructor fills every
 * field and attaches the listeners, so the activity can only use those fields after it runs.
 * unbind undoes both steps in one pass: it clears the activity's fields and detaches the
 * listeners. A binding can be unbound once only, because a second call finds the target already
 * cleared and throws IllegalStateException.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.chart.HighlightView;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.CombinedChart;

public class DetailsEOSActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind call is detected.
   */
  private DetailsEOSActivity target;

  /**
   * Kept only so unbind can later detach the click listener from this view, since the activity has
   * no field for it.
   */
  private View viewBack;

  /**
   * Kept only so unbind can detach the share listener.
   */
  private View viewShare;

  /**
   * Kept only so unbind can detach the notify listener.
   */
  private View viewNotify;

  public DetailsEOSActivity_ViewBinding(final DetailsEOSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted field name goes into
    // that error message. This means a layout missing any of these ids fails here, at bind time,
    // rather than later with a null field.
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
    target.mBgYView = Utils.findRequiredView(source, R.id.bg_y_view, "field 'mBgYView'");
    target.mBgView = Utils.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    // The AsType variants also cast the found view to the given class and fail with the field name
    // in the message if the view has another type.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mScrollView'", ScrollView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mPriceCountrtTv = Utils.findRequiredViewAsType(source, R.id.tv_price_country, "field 'mPriceCountrtTv'", TextView.class);
    target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mPercentTv'", TextView.class);
    target.mPercentChange24HTv = Utils.findRequiredViewAsType(source, R.id.tv_percent_change24H, "field 'mPercentChange24HTv'", TextView.class);
    target.mVolume24HTv = Utils.findRequiredViewAsType(source, R.id.tv_volume24H, "field 'mVolume24HTv'", TextView.class);
    target.mVolumeLayout = Utils.findRequiredViewAsType(source, R.id.ly_volume, "field 'mVolumeLayout'", RelativeLayout.class);
    target.mVolumeTv = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mVolumeTv'", TextView.class);
    target.mMarketSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_market_size, "field 'mMarketSizeTv'", TextView.class);
    target.mChartRG = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mChartRG'", RadioGroup.class);
    // The two radio buttons are bound separately from their group, so the activity can reach each
    // button directly and not only the group's checked state.
    target.mChartKLineRB = Utils.findRequiredViewAsType(source, R.id.rb_kline_chart, "field 'mChartKLineRB'", RadioButton.class);
    target.mChartTimeRB = Utils.findRequiredViewAsType(source, R.id.rb_time_chart, "field 'mChartTimeRB'", RadioButton.class);
    target.mTopChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_top_chart, "field 'mTopChartLayout'", RelativeLayout.class);
    target.mMidChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_mid_chart, "field 'mMidChartLayout'", RelativeLayout.class);
    target.mBottomChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_bottom_chart, "field 'mBottomChartLayout'", RelativeLayout.class);
    target.mTopChart = Utils.findRequiredViewAsType(source, R.id.top_chart, "field 'mTopChart'", CombinedChart.class);
    target.mMidChart = Utils.findRequiredViewAsType(source, R.id.mid_chart, "field 'mMidChart'", CombinedChart.class);
    target.mBottomChart = Utils.findRequiredViewAsType(source, R.id.bottom_chart, "field 'mBottomChart'", CombinedChart.class);
    target.mHighlightView = Utils.findRequiredViewAsType(source, R.id.high_light_view, "field 'mHighlightView'", HighlightView.class);
    target.mChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_chart, "field 'mChartLayout'", RelativeLayout.class);
    target.mChartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_time, "field 'mChartTimeTv'", TextView.class);
    target.mChartPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_price, "field 'mChartPriceTv'", TextView.class);
    target.mChartUpDownTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_up_down, "field 'mChartUpDownTv'", TextView.class);
    target.mChartTurnoverTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_turnover, "field 'mChartTurnoverTv'", TextView.class);
    target.mChartVolumeTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_volume, "field 'mChartVolumeTv'", TextView.class);
    target.mProjectInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_project_info, "field 'mProjectInfoTv'", TextView.class);
    target.mZingLayout = Utils.findRequiredViewAsType(source, R.id.ly_zing, "field 'mZingLayout'", RelativeLayout.class);
    target.mKChartLy = Utils.findRequiredViewAsType(source, R.id.ly_k_chart, "field 'mKChartLy'", RelativeLayout.class);
    target.mTChartLy = Utils.findRequiredViewAsType(source, R.id.ly_t_chart, "field 'mTChartLy'", RelativeLayout.class);
    target.mTimeTopChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_top_chart, "field 'mTimeTopChartLayout'", RelativeLayout.class);
    target.mTimeMidChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_mid_chart, "field 'mTimeMidChartLayout'", RelativeLayout.class);
    target.mTimeBottomChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_bottom_chart, "field 'mTimeBottomChartLayout'", RelativeLayout.class);
    target.mTimeTopChart = Utils.findRequiredViewAsType(source, R.id.t_top_chart, "field 'mTimeTopChart'", CombinedChart.class);
    target.mTimeMidChart = Utils.findRequiredViewAsType(source, R.id.t_mid_chart, "field 'mTimeMidChart'", CombinedChart.class);
    target.mTimeBottomChart = Utils.findRequiredViewAsType(source, R.id.t_bottom_chart, "field 'mTimeBottomChart'", CombinedChart.class);
    // The one local view variable is reused for the three click targets, and each is also stored
    // in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener calls doClick instead of handling the click directly, which lets
    // it drop a repeat tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so a single onClick method serves the
        // back, share and notify ids.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_notify, "method 'onClick'");
    viewNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled at once. A second call then sees
    // null and throws, and this binding stops referencing the activity.
    DetailsEOSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to the views after unbind. The list
    // mirrors the constructor's assignments one for one.
    target.mStatusbar = null;
    target.mBgYView = null;
    target.mBgView = null;
    target.mTitleLayout = null;
    target.mScrollView = null;
    target.mPriceTv = null;
    target.mPriceCountrtTv = null;
    target.mPercentTv = null;
    target.mPercentChange24HTv = null;
    target.mVolume24HTv = null;
    target.mVolumeLayout = null;
    target.mVolumeTv = null;
    target.mMarketSizeTv = null;
    target.mChartRG = null;
    target.mChartKLineRB = null;
    target.mChartTimeRB = null;
    target.mTopChartLayout = null;
    target.mMidChartLayout = null;
    target.mBottomChartLayout = null;
    target.mTopChart = null;
    target.mMidChart = null;
    target.mBottomChart = null;
    target.mHighlightView = null;
    target.mChartLayout = null;
    target.mChartTimeTv = null;
    target.mChartPriceTv = null;
    target.mChartUpDownTv = null;
    target.mChartTurnoverTv = null;
    target.mChartVolumeTv = null;
    target.mProjectInfoTv = null;
    target.mZingLayout = null;
    target.mKChartLy = null;
    target.mTChartLy = null;
    target.mTimeTopChartLayout = null;
    target.mTimeMidChartLayout = null;
    target.mTimeBottomChartLayout = null;
    target.mTimeTopChart = null;
    target.mTimeMidChart = null;
    target.mTimeBottomChart = null;

    // Each anonymous listener captures target, so the listener must be removed as well as the
    // stored view reference. Otherwise the views would still point back at the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewNotify.setOnClickListener(null);
    viewNotify = null;
  }
}
