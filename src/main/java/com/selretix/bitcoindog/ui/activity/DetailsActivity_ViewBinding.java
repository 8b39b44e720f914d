/*
 * Connects DetailsActivity's view fields and click handling to an inflated layout tree. The
 * constructor looks up each required view under source by id, casts it where a type is given, and
 * stores it straight into the activity's fields. It then attaches debounced click listeners to
 * five controls, all of which forward to the activity's single onClick. unbind reverses this by
 * nulling every field and detaching those listeners, and it may run only once per instance. The
 * constructor needs the layout to already exist under source, and unbind should run before the
 * activity is released so that no view or listener keeps it reachable.
 */
package com.selretix.bitcoindog.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretix.bitcoindog.widget.arcprogress.ArcColorProgress;
import com.selretix.bitcoindog.widget.chart.HighlightView;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Implements Unbinder so the owner can hold this object as the handle for tearing the bindings
 * down later; the object keeps no other state than the target and the five clickable views.
 */
public class DetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses a null value here to detect
     * and reject a repeated call.
     */
    private DetailsActivity target;

    /**
     * The five view fields below are kept only so that unbind can remove the click listeners it
     * installed. ly_follow is the clickable container here, separate from the mFollowTv text field
     * bound in the constructor.
     */
    private View viewFollow;
    private View viewBack;
    private View viewProjectMore;
    private View viewShare;
    private View viewNotify;

    /**
     * Both arguments must be non-null. source is the root searched by id, normally the activity's
     * content view, so the layout has to be set before this runs. Every lookup is required, so a
     * layout missing any id aborts construction with an exception.
     */
    public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
        // Stored before any lookup so that unbind can later reach the same activity, even though
        // the lookups below write through the final parameter directly.
        this.target = target;

        // Reused scratch variable for the clickable views, each of which is copied into its own
        // field right after lookup.
        View view;
        // findRequiredView throws when the id has no view under source, putting the quoted
        // description, for example "field 'mStatusbar'", into the message. Plain View lookups like
        // this one and the next two do no cast. If a throw happens partway, fields assigned
        // earlier stay set on the activity.
        target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
        target.mBgYView = Utils.findRequiredView(source, R.id.bg_y_view, "field 'mBgYView'");
        target.mBgView = Utils.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
        // findRequiredViewAsType adds a cast to the given class, so it also fails if the layout
        // declares a different widget type for this id, for example a LinearLayout where a
        // RelativeLayout is expected.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.ly_title, "field 'mTitleLayout'", RelativeLayout.class);
        target.mFollowTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollowTv'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'mScrollView'", ScrollView.class);
        target.mCoinHeaderIv = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mCoinHeaderIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
        target.mPriceCountrtTv = Utils.findRequiredViewAsType(source, R.id.tv_price_country, "field 'mPriceCountrtTv'", TextView.class);
        target.mPercentTv = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mPercentTv'", TextView.class);
        target.mPercentChange24HTv = Utils.findRequiredViewAsType(source, R.id.tv_percent_change24H, "field 'mPercentChange24HTv'", TextView.class);
        target.mVolume24HTv = Utils.findRequiredViewAsType(source, R.id.tv_volume24H, "field 'mVolume24HTv'", TextView.class);
        target.mVolumeLayout = Utils.findRequiredViewAsType(source, R.id.ly_volume, "field 'mVolumeLayout'", RelativeLayout.class);
        target.mVolumeTv = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mVolumeTv'", TextView.class);
        target.mMarketSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_market_size, "field 'mMarketSizeTv'", TextView.class);
        target.mUsdSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_usd_size, "field 'mUsdSizeTv'", TextView.class);
        target.mBtcSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_btc_size, "field 'mBtcSizeTv'", TextView.class);
        target.mEthSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_eth_size, "field 'mEthSizeTv'", TextView.class);
        target.mUsdVovlumeTv = Utils.findRequiredViewAsType(source, R.id.tv_usd_vovlume, "field 'mUsdVovlumeTv'", TextView.class);
        target.mBtcVovlumeTv = Utils.findRequiredViewAsType(source, R.id.tv_btc_vovlume, "field 'mBtcVovlumeTv'", TextView.class);
        target.mEthVovlumeTv = Utils.findRequiredViewAsType(source, R.id.tv_eth_vovlume, "field 'mEthVovlumeTv'", TextView.class);
        target.mIcoStartTv = Utils.findRequiredViewAsType(source, R.id.tv_ico_start, "field 'mIcoStartTv'", TextView.class);
        target.mIcoCurrentTrafficTv = Utils.findRequiredViewAsType(source, R.id.tv_ico_current_traffic, "field 'mIcoCurrentTrafficTv'", TextView.class);
        target.mIcoMaxTrafficTv = Utils.findRequiredViewAsType(source, R.id.tv_ico_max_traffic, "field 'mIcoMaxTrafficTv'", TextView.class);
        target.mIcoTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_ico_type, "field 'mIcoTypeTv'", TextView.class);
        target.mIcoEndTv = Utils.findRequiredViewAsType(source, R.id.tv_ico_end, "field 'mIcoEndTv'", TextView.class);
        target.mIcoTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_ico_total, "field 'mIcoTotalTv'", TextView.class);
        target.mIcoBlockchainTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_ico_blockchain_type, "field 'mIcoBlockchainTypeTv'", TextView.class);
        // The five arc progress widgets are bound as the custom ArcColorProgress type, so their
        // ids must point to that class or a subclass in the layout.
        target.mTotalProgress = Utils.findRequiredViewAsType(source, R.id.progress_total, "field 'mTotalProgress'", ArcColorProgress.class);
        target.mDevelopProgress = Utils.findRequiredViewAsType(source, R.id.progress_develop, "field 'mDevelopProgress'", ArcColorProgress.class);
        target.mLiquidityProgress = Utils.findRequiredViewAsType(source, R.id.progress_fluidity, "field 'mLiquidityProgress'", ArcColorProgress.class);
        target.mCommunityProgress = Utils.findRequiredViewAsType(source, R.id.progress_community, "field 'mCommunityProgress'", ArcColorProgress.class);
        target.mPublicInterestProgress = Utils.findRequiredViewAsType(source, R.id.progress_public_interest, "field 'mPublicInterestProgress'", ArcColorProgress.class);
        target.mProjectInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_project_info, "field 'mProjectInfoTv'", TextView.class);
        target.mProjectStatusTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_tv_project_status_title, "field 'mProjectStatusTitleTv'", TextView.class);
        target.mProjectStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_project_status, "field 'mProjectStatusTv'", TextView.class);
        target.mGitForkTv = Utils.findRequiredViewAsType(source, R.id.tv_git_fork, "field 'mGitForkTv'", TextView.class);
        target.mGitSubTv = Utils.findRequiredViewAsType(source, R.id.tv_git_sub, "field 'mGitSubTv'", TextView.class);
        target.mGitStarTv = Utils.findRequiredViewAsType(source, R.id.tv_git_star, "field 'mGitStarTv'", TextView.class);
        target.mGitWeekCommitTv = Utils.findRequiredViewAsType(source, R.id.tv_git_week_commit, "field 'mGitWeekCommitTv'", TextView.class);
        target.mPubInterestAlexaRankTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_interest_alexa_rank, "field 'mPubInterestAlexaRankTv'", TextView.class);
        target.mPubInterestSearchTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_interest_search, "field 'mPubInterestSearchTv'", TextView.class);
        target.mPubStatusFBUpTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_status_fb_up, "field 'mPubStatusFBUpTv'", TextView.class);
        target.mPubStatusRedditCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_status_reddit_count, "field 'mPubStatusRedditCountTv'", TextView.class);
        target.mPubStatusRedditSubCountTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_status_reddit_sub_count, "field 'mPubStatusRedditSubCountTv'", TextView.class);
        target.mPubStatusRedditSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_status_reddit_size, "field 'mPubStatusRedditSizeTv'", TextView.class);
        target.mPubStatusTwitterFansTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_status_twitter_fans, "field 'mPubStatusTwitterFansTv'", TextView.class);
        target.mPubStatusRedditCommentTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_status_reddit_comment, "field 'mPubStatusRedditCommentTv'", TextView.class);
        target.mPubStatusRedditActiveTv = Utils.findRequiredViewAsType(source, R.id.tv_pub_status_reddit_active, "field 'mPubStatusRedditActiveTv'", TextView.class);
        // Exchange, link and team entries are held as LinearLayout containers; this binding only
        // looks them up and does not add or remove any children.
        target.mExchangeLy = Utils.findRequiredViewAsType(source, R.id.ly_exchange, "field 'mExchangeLy'", LinearLayout.class);
        target.mLinkLy = Utils.findRequiredViewAsType(source, R.id.layout_link, "field 'mLinkLy'", LinearLayout.class);
        target.mTeanTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_team_title, "field 'mTeanTitleTv'", TextView.class);
        target.mTeamLy = Utils.findRequiredViewAsType(source, R.id.ly_team, "field 'mTeamLy'", LinearLayout.class);
        // The radio group and its two buttons are bound separately, so the activity can read the
        // group's selection and also address each button directly.
        target.mChartRG = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mChartRG'", RadioGroup.class);
        target.mChartKLineRB = Utils.findRequiredViewAsType(source, R.id.rb_kline_chart, "field 'mChartKLineRB'", RadioButton.class);
        target.mChartTimeRB = Utils.findRequiredViewAsType(source, R.id.rb_time_chart, "field 'mChartTimeRB'", RadioButton.class);
        target.mTopChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_top_chart, "field 'mTopChartLayout'", RelativeLayout.class);
        target.mMidChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_mid_chart, "field 'mMidChartLayout'", RelativeLayout.class);
        target.mBottomChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_bottom_chart, "field 'mBottomChartLayout'", RelativeLayout.class);
        // Three CombinedChart instances from the chart library fill the top, middle and bottom
        // slots of the first chart set. Each chart and its wrapping RelativeLayout are bound as
        // separate fields.
        target.mTopChart = Utils.findRequiredViewAsType(source, R.id.top_chart, "field 'mTopChart'", CombinedChart.class);
        target.mMidChart = Utils.findRequiredViewAsType(source, R.id.mid_chart, "field 'mMidChart'", CombinedChart.class);
        target.mBottomChart = Utils.findRequiredViewAsType(source, R.id.bottom_chart, "field 'mBottomChart'", CombinedChart.class);
        // HighlightView is a custom widget from this app's chart package and, like the others,
        // must match that type in the layout or the cast fails.
        target.mHighlightView = Utils.findRequiredViewAsType(source, R.id.high_light_view, "field 'mHighlightView'", HighlightView.class);
        target.mChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_chart, "field 'mChartLayout'", RelativeLayout.class);
        target.mChartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_time, "field 'mChartTimeTv'", TextView.class);
        target.mChartPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_price, "field 'mChartPriceTv'", TextView.class);
        target.mChartUpDownTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_up_down, "field 'mChartUpDownTv'", TextView.class);
        target.mChartTurnoverTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_turnover, "field 'mChartTurnoverTv'", TextView.class);
        target.mChartVolumeTv = Utils.findRequiredViewAsType(source, R.id.tv_chart_volume, "field 'mChartVolumeTv'", TextView.class);
        // Container lookups for the second chart set start here. The time-based charts below
        // mirror the three-slot top, middle and bottom arrangement of the first set.
        target.mZingLayout = Utils.findRequiredViewAsType(source, R.id.ly_zing, "field 'mZingLayout'", RelativeLayout.class);
        target.mKChartLy = Utils.findRequiredViewAsType(source, R.id.ly_k_chart, "field 'mKChartLy'", RelativeLayout.class);
        target.mTChartLy = Utils.findRequiredViewAsType(source, R.id.ly_t_chart, "field 'mTChartLy'", RelativeLayout.class);
        target.mTimeTopChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_top_chart, "field 'mTimeTopChartLayout'", RelativeLayout.class);
        target.mTimeMidChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_mid_chart, "field 'mTimeMidChartLayout'", RelativeLayout.class);
        target.mTimeBottomChartLayout = Utils.findRequiredViewAsType(source, R.id.ly_t_bottom_chart, "field 'mTimeBottomChartLayout'", RelativeLayout.class);
        target.mTimeTopChart = Utils.findRequiredViewAsType(source, R.id.t_top_chart, "field 'mTimeTopChart'", CombinedChart.class);
        target.mTimeMidChart = Utils.findRequiredViewAsType(source, R.id.t_mid_chart, "field 'mTimeMidChart'", CombinedChart.class);
        target.mTimeBottomChart = Utils.findRequiredViewAsType(source, R.id.t_bottom_chart, "field 'mTimeBottomChart'", CombinedChart.class);
        // Clickable views use the description "method 'onClick'" because their lookup failure
        // concerns the click binding rather than a field.
        view = Utils.findRequiredView(source, R.id.ly_follow, "method 'onClick'");
        viewFollow = view;
        // DebouncingOnClickListener calls doClick only when no other debounced click is still
        // pending in the current main-thread turn, so a fast double tap reaches onClick once. That
        // suppression also applies across the five controls here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the final constructor parameter captured by the anonymous
                // listener, so the listener keeps the activity reachable until unbind clears it
                // from the view.
                target.onClick(v);
            }
        });
        // Same pattern as above: the back control's view is kept in its own field and routed to
        // the shared onClick.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All five controls call the same target.onClick with the tapped view, so the handler has
        // to tell them apart from v, typically by its id.
        view = Utils.findRequiredView(source, R.id.tv_project_more, "method 'onClick'");
        viewProjectMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The share control is bound like the others; a missing iv_share id aborts construction
        // after every field above has already been assigned.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The notify control is the last lookup, so a failure here leaves all fields and the first
        // four listeners already in place.
        view = Utils.findRequiredView(source, R.id.ly_notify, "method 'onClick'");
        viewNotify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once and from the thread that owns the views, since it touches their
     * listeners.
     */
    @Override
    public void unbind() {
        // A local copy is taken before clearing the field, so the steps below still reach the
        // activity after this.target is null.
        DetailsActivity target = this.target;
        // A second call finds target null and throws, so the owner should drop its Unbinder
        // reference after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so re-entrant or repeated calls fail fast instead of
        // resetting twice.
        this.target = null;

        // Nulling every bound field releases the activity's references to the view tree. Any
        // activity code that touches these fields after unbind will therefore see null.
        target.mStatusbar = null;
        target.mBgYView = null;
        target.mBgView = null;
        target.mTitleLayout = null;
        target.mFollowTv = null;
        target.mScrollView = null;
        target.mCoinHeaderIv = null;
        target.mNameTv = null;
        target.mPriceTv = null;
        target.mPriceCountrtTv = null;
        target.mPercentTv = null;
        target.mPercentChange24HTv = null;
        target.mVolume24HTv = null;
        target.mVolumeLayout = null;
        target.mVolumeTv = null;
        target.mMarketSizeTv = null;
        target.mUsdSizeTv = null;
        target.mBtcSizeTv = null;
        target.mEthSizeTv = null;
        target.mUsdVovlumeTv = null;
        target.mBtcVovlumeTv = null;
        target.mEthVovlumeTv = null;
        target.mIcoStartTv = null;
        target.mIcoCurrentTrafficTv = null;
        target.mIcoMaxTrafficTv = null;
        target.mIcoTypeTv = null;
        target.mIcoEndTv = null;
        target.mIcoTotalTv = null;
        target.mIcoBlockchainTypeTv = null;
        target.mTotalProgress = null;
        target.mDevelopProgress = null;
        target.mLiquidityProgress = null;
        target.mCommunityProgress = null;
        target.mPublicInterestProgress = null;
        target.mProjectInfoTv = null;
        target.mProjectStatusTitleTv = null;
        target.mProjectStatusTv = null;
        target.mGitForkTv = null;
        target.mGitSubTv = null;
        target.mGitStarTv = null;
        target.mGitWeekCommitTv = null;
        target.mPubInterestAlexaRankTv = null;
        target.mPubInterestSearchTv = null;
        target.mPubStatusFBUpTv = null;
        target.mPubStatusRedditCountTv = null;
        target.mPubStatusRedditSubCountTv = null;
        target.mPubStatusRedditSizeTv = null;
        target.mPubStatusTwitterFansTv = null;
        target.mPubStatusRedditCommentTv = null;
        target.mPubStatusRedditActiveTv = null;
        target.mExchangeLy = null;
        target.mLinkLy = null;
        target.mTeanTitleTv = null;
        target.mTeamLy = null;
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
        target.mZingLayout = null;
        target.mKChartLy = null;
        target.mTChartLy = null;
        target.mTimeTopChartLayout = null;
        target.mTimeMidChartLayout = null;
        target.mTimeBottomChartLayout = null;
        target.mTimeTopChart = null;
        target.mTimeMidChart = null;
        // This is the last of the field resets, matching one for one the assignments in the
        // constructor, so adding a bound field requires a matching reset here.
        target.mTimeBottomChart = null;

        // The listener holds the captured activity, so it is removed from the view before the
        // field is dropped. Otherwise a view that outlives the activity would keep it reachable.
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewProjectMore.setOnClickListener(null);
        viewProjectMore = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewNotify.setOnClickListener(null);
        // After this, the binding holds no references, and calling unbind again throws the
        // exception above.
        viewNotify = null;
    }
}
