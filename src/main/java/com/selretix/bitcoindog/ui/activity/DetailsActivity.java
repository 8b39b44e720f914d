/*
 * Builds the detail screen for one coin: text sections, exchange, team and link rows, follow and
 * alert actions, a shareable screenshot, and two three-chart stacks (K-line and time-share).
 * initListeners registers coinDataCallback with the shared controller and requests the coin
 * detail, a first K-line page and the market time-line points; the callbacks then fill views
 * through findViews, showKLineChart and showTimeChart. kLineData, timeLineData, kLineMode and
 * loadingMore are shared by the chart builders, axis formatters, gesture listeners and
 * HighlightView. Swiping the K-line stack to its left edge requests an older page, which
 * onKLineLoaded puts at the front of kLineData before the stack is rebuilt. Layout listeners then
 * re-enable touch and clear loadingMore once the charts have laid out again.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.bean.CoinDetailCeoBean;
import com.selretix.bitcoindog.bean.CoinDetailCtoBean;
import com.selretix.bitcoindog.bean.CoinDetailLinkBean;
import com.selretix.bitcoindog.bean.CoinDetailTeamBean;
import com.selretix.bitcoindog.bean.CoinMarketBriefBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.chart.KMAEntity;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.ui.chart.ChartGestureListener;
import com.selretix.bitcoindog.util.BitmapUtils;
import com.selretix.bitcoindog.util.DateFormats;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.StorageHelper;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.util.ViewCaptureUtils;
import com.selretix.bitcoindog.widget.arcprogress.ArcColorProgress;
import com.selretix.bitcoindog.widget.chart.HighlightView;
import com.selretix.bitcoindog.widget.chart.MyBottomMarkerView;
import com.selretix.bitcoindog.widget.chart.MyCombinedChart;
import com.selretix.bitcoindog.widget.chart.MyRightMarkerView;
import com.selretix.blockdog.R;
import com.github.mikephil.charting.c.a_2;
import com.github.mikephil.charting.c.b_2;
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
 * 币种行情详情
 */
public class DetailsActivity extends BaseActivity {
    /**
     * Number of older K-line points asked for per left-edge swipe; showKLineChart also passes it
     * to both charts after a prepend, because the point that was first before the load now sits at
     * index pageSize (50).
     */
    public static int pageSize=50;
    @BindView(R.id.statusbar)
    View mStatusbar;
    @BindView(R.id.sv_root)
    ScrollView mScrollView;
    @BindView(R.id.ly_title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.img_header)
    ImageView mCoinHeaderIv;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_price)
    TextView mPriceTv;
    @BindView(R.id.tv_price_country)
    TextView mPriceCountrtTv;
    @BindView(R.id.tv_percent)
    TextView mPercentTv;
    @BindView(R.id.tv_percent_change24H)
    TextView mPercentChange24HTv;
    @BindView(R.id.tv_volume24H)
    TextView mVolume24HTv;
    @BindView(R.id.tv_volume)
    TextView mVolumeTv;
    @BindView(R.id.ly_volume)
    RelativeLayout mVolumeLayout;
    @BindView(R.id.tv_market_size)
    TextView mMarketSizeTv;
    @BindView(R.id.tv_usd_size)
    TextView mUsdSizeTv;
    @BindView(R.id.tv_usd_vovlume)
    TextView mUsdVovlumeTv;
    @BindView(R.id.tv_btc_size)
    TextView mBtcSizeTv;
    @BindView(R.id.tv_btc_vovlume)
    TextView mBtcVovlumeTv;
    @BindView(R.id.tv_eth_size)
    TextView mEthSizeTv;
    @BindView(R.id.tv_eth_vovlume)
    TextView mEthVovlumeTv;
    @BindView(R.id.ly_exchange)
    LinearLayout mExchangeLy;
    @BindView(R.id.tv_ico_start)
    TextView mIcoStartTv;
    @BindView(R.id.tv_ico_end)
    TextView mIcoEndTv;
    @BindView(R.id.tv_ico_current_traffic)
    TextView mIcoCurrentTrafficTv;
    @BindView(R.id.tv_ico_total)
    TextView mIcoTotalTv;
    @BindView(R.id.tv_ico_max_traffic)
    TextView mIcoMaxTrafficTv;
    @BindView(R.id.tv_ico_blockchain_type)
    TextView mIcoBlockchainTypeTv;
    @BindView(R.id.tv_ico_type)
    TextView mIcoTypeTv;
    @BindView(R.id.tv_follow)
    TextView mFollowTv;
    @BindView(R.id.progress_total)
    ArcColorProgress mTotalProgress;
    @BindView(R.id.progress_public_interest)
    ArcColorProgress mPublicInterestProgress;
    @BindView(R.id.progress_fluidity)
    ArcColorProgress mLiquidityProgress;
    @BindView(R.id.progress_community)
    ArcColorProgress mCommunityProgress;
    @BindView(R.id.progress_develop)
    ArcColorProgress mDevelopProgress;
    @BindView(R.id.tv_project_info)
    TextView mProjectInfoTv;
    @BindView(R.id.tv_team_title)
    TextView mTeanTitleTv;
    @BindView(R.id.ly_team)
    LinearLayout mTeamLy;
    @BindView(R.id.tv_tv_project_status_title)
    TextView mProjectStatusTitleTv;
    @BindView(R.id.tv_project_status)
    TextView mProjectStatusTv;
    @BindView(R.id.tv_git_fork)
    TextView mGitForkTv;
    @BindView(R.id.tv_git_star)
    TextView mGitStarTv;
    @BindView(R.id.tv_git_sub)
    TextView mGitSubTv;
    @BindView(R.id.tv_git_week_commit)
    TextView mGitWeekCommitTv;
    @BindView(R.id.tv_pub_interest_alexa_rank)
    TextView mPubInterestAlexaRankTv;
    @BindView(R.id.tv_pub_interest_search)
    TextView mPubInterestSearchTv;
    @BindView(R.id.tv_pub_status_fb_up)
    TextView mPubStatusFBUpTv;
    @BindView(R.id.tv_pub_status_twitter_fans)
    TextView mPubStatusTwitterFansTv;
    @BindView(R.id.tv_pub_status_reddit_count)
    TextView mPubStatusRedditCountTv;
    @BindView(R.id.tv_pub_status_reddit_comment)
    TextView mPubStatusRedditCommentTv;
    @BindView(R.id.tv_pub_status_reddit_sub_count)
    TextView mPubStatusRedditSubCountTv;
    @BindView(R.id.tv_pub_status_reddit_active)
    TextView mPubStatusRedditActiveTv;
    @BindView(R.id.tv_pub_status_reddit_size)
    TextView mPubStatusRedditSizeTv;
    @BindView(R.id.layout_link)
    LinearLayout mLinkLy;
    @BindView(R.id.ly_zing)
    RelativeLayout mZingLayout;

    @BindView(R.id.radio_group)
    RadioGroup mChartRG;
    @BindView(R.id.rb_kline_chart)
    RadioButton mChartKLineRB;
    @BindView(R.id.rb_time_chart)
    RadioButton mChartTimeRB;

    @BindView(R.id.bottom_chart)
    CombinedChart mBottomChart;
    @BindView(R.id.ly_bottom_chart)
    RelativeLayout mBottomChartLayout;
    @BindView(R.id.top_chart)
    CombinedChart mTopChart;
    @BindView(R.id.ly_top_chart)
    RelativeLayout mTopChartLayout;
    @BindView(R.id.mid_chart)
    CombinedChart mMidChart;
    @BindView(R.id.ly_mid_chart)
    RelativeLayout mMidChartLayout;
    @BindView(R.id.ly_k_chart)
    RelativeLayout mKChartLy;
    @BindView(R.id.ly_chart)
    RelativeLayout mChartLayout;

    @BindView(R.id.t_bottom_chart)
    CombinedChart mTimeBottomChart;
    @BindView(R.id.ly_t_bottom_chart)
    RelativeLayout mTimeBottomChartLayout;
    @BindView(R.id.t_top_chart)
    CombinedChart mTimeTopChart;
    @BindView(R.id.ly_t_top_chart)
    RelativeLayout mTimeTopChartLayout;
    @BindView(R.id.t_mid_chart)
    CombinedChart mTimeMidChart;
    @BindView(R.id.ly_t_mid_chart)
    RelativeLayout mTimeMidChartLayout;
    @BindView(R.id.ly_t_chart)
    RelativeLayout mTChartLy;

    //分时图相关
    @BindView(R.id.high_light_view)
    HighlightView mHighlightView;
    @BindView(R.id.tv_chart_time)
    TextView mChartTimeTv;
    @BindView(R.id.tv_chart_price)
    TextView mChartPriceTv;
    @BindView(R.id.tv_chart_up_down)
    TextView mChartUpDownTv;
    @BindView(R.id.tv_chart_turnover)
    TextView mChartTurnoverTv;
    @BindView(R.id.tv_chart_volume)
    TextView mChartVolumeTv;
    @BindView(R.id.bg_view)
    View mBgView;
    @BindView(R.id.bg_y_view)
    View mBgYView;

    /**
     * Read from the launching intent in initListeners and passed to every controller call, to
     * DetailsMarketActivity and to the alert screen.
     */
    private String coinId;
    /**
     * Kept only for the detail request so onCoinDetailLoaded and onCoinDetailFailed can dismiss
     * it; subscribe dialogs go through dismissLoading instead.
     */
    private Dialog loadingDialog;
    /**
     * Stays null until onCoinDetailLoaded, which is why the alert and project-description clicks
     * check it first.
     */
    private CoinDetailBean coinDetail;
    private LayoutInflater inflater;
    /**
     * Chosen by the radio group and by the K-line callbacks; buildVolumeBars reads it to decide
     * whether volumes are divided by each point's rate, so it must be set before any chart is
     * built.
     */
    private boolean kLineMode;
    /**
     * Mirrors the controller's subscription state for coinId; the follow button sends a subscribe
     * or unsubscribe request based on it, and only the subscribe callbacks change it.
     */
    private boolean followed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    /**
     * Prepares all six charts before any data is present, so the axis formatters first see empty
     * lists and fall back to printing the raw x value.
     */
    @Override
    protected void initData() {
        inflater = getLayoutInflater();
        //初始化K线图
        setupTopChart();
        setupMidChart();
        setupBottomChart();
        // The group's change listener is attached later in setupChartGestures, so checking the
        // button here only sets the starting state and does not itself draw anything if that
        // listener is not yet attached.
        mChartKLineRB.setChecked(true);
        //初始化时间线图
        setupTimeTopChart();
        setupTimeMidChart();
        setupTimeBottomChart();
        // The K-line stack is shown first; the time-share stack stays hidden until its radio
        // button is chosen.
        mKChartLy.setVisibility(View.VISIBLE);
        mTChartLy.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        // Registered before the three load requests so their callbacks reach this activity;
        // onDestroy removes the same instance.
        controller.addListener(coinDataCallback);
        // Null when the extra is absent; it is passed on to the controller unchanged.
        coinId = getIntent().getStringExtra("ACTION_COIN_ID");
        controller.loadCoinDetail(coinId);
        // The first page is 120 points starting at offset 0; later swipe requests use pageSize and
        // the current size of kLineData as the offset, e.g. 120 then 170.
        controller.loadKLine(coinId,120,0);
        controller.loadMarketKLine();

        // Both lists are created here; onKLineLoaded adds into kLineData, while
        // onMarketKLineLoaded swaps timeLineData for the delivered list.
        kLineData=new ArrayList<>();
        timeLineData=new ArrayList<>();

        // Follow state is read directly from the controller, not from a callback, so the button
        // reflects it as soon as initController runs.
        followed = controller.isCoinSubscribed(coinId);
        initController();
    }

    /**
     * Captures mZingLayout once the window gains focus; at that point the view has been laid out,
     * so its width and height are usable for the capture. The bitmap is written as zing.jpg off
     * the UI thread and the layout is then hidden, so later focus changes skip this branch;
     * shareScreenshot reads the file back as the bottom strip of the shared image.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && mZingLayout.getVisibility() == View.VISIBLE) {
            final Bitmap zingBitmap = ViewCaptureUtils.captureView(mZingLayout, mZingLayout.getWidth(), mZingLayout.getHeight());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    BitmapUtils.saveAsJpeg(zingBitmap, new File(StorageHelper.getInstance().getBlockDogDir(), "zing.jpg"));
                    // The bitmap only exists to be written, so it is released as soon as the JPEG
                    // is saved.
                    zingBitmap.recycle();
                    // Visibility must change on the UI thread, and hiding the layout is what keeps
                    // the capture from repeating on the next focus gain.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mZingLayout.setVisibility(View.GONE);
                        }
                    });

                }
            });
            thread.start();
        }
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(R.color.main_yellow), 0);
    }

    @Override
    protected void initEvents() {
        // Gesture wiring and layout listeners both need the charts created in initData.
        setupChartGestures();
        addLayoutListeners();
    }

    /**
     * Refreshes the follow button from followed: text plus a left icon with 6dp padding. It runs
     * at start and again after each successful subscribe or unsubscribe callback.
     */
    private void initController() {
        if (followed) {
            mFollowTv.setText(R.string.details_coin_del_optional);
            mFollowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_cancle_follow), null, null, null);
            mFollowTv.setCompoundDrawablePadding(DensityUtil.dpToPx(this, 6f));
        } else {
            mFollowTv.setText(R.string.details_coin_add_optional);
            mFollowTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_follow), null, null, null);
            mFollowTv.setCompoundDrawablePadding(DensityUtil.dpToPx(this, 6f));
        }
    }

    /**
     * One listener object for every controller event of this screen, so the exact instance added
     * in initListeners can be removed in onDestroy.
     */
    private CoinDataListener coinDataCallback = new CoinDataListener() {
        @Override
        public void onCoinDetailLoading() {
            // The returned dialog is stored so the loaded and failed callbacks can close it.
            loadingDialog = showLoading(getString(R.string.loading), true, true);
        }

        @Override
        public void onCoinDetailLoaded(CoinDetailBean coinDetailBean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            coinDetail = coinDetailBean;
            // The views are filled only after the bean is stored, since findViews reads the field
            // rather than a parameter.
            findViews();
        }

        @Override
        public void onCoinDetailFailed() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.showToast(DetailsActivity.this, R.string.load_fail);
        }

        // A non-null page is inserted at the front of kLineData and the chart is rebuilt. For
        // example, with 120 points loaded a 50-point page takes indices 0 to 49 and the old points
        // move to 50 to 169. A null page means no new data: only drag deceleration, which the
        // swipe turned off, is turned back on.
        @Override
        public void onKLineLoaded(ArrayList<KLinePointBean> coinHistoryKline) {
            if(coinHistoryKline!=null){
                kLineData.addAll(0,coinHistoryKline);
                kLineMode = true;
                showKLineChart();
            }else{
                mTopChart.setDragDecelerationEnabled(true);
                mBottomChart.setDragDecelerationEnabled(true);
            }

        }

        // Redraws with whatever is loaded and clears loadingMore so a later swipe can request the
        // page again.
        @Override
        public void onKLineFailed() {
            kLineMode = true;
            showKLineChart();
            loadingMore=false;
        }

        // The points are only stored here; they are drawn when the time-share radio button calls
        // showTimeChart.
        @Override
        public void onMarketKLineLoaded(ArrayList<KLinePointBean> timeBeanList) {
            if (timeBeanList != null) {
                timeLineData = timeBeanList;
            }
        }

        @Override
        public void onMarketKLineFailed() {

        }

        @Override
        public void onSubscribeStart() {
            // This dialog is not stored; onCoinSubscribed and onSubscribeFailed close it with
            // dismissLoading.
            showLoading(getString(R.string.adding), true, true);
        }

        @Override
        public void onCoinSubscribed(String coinId) {
            // The flag changes only on success, so a failed request leaves the button as it was
            // and only shows a toast.
            followed = true;
            initController();
            dismissLoading();
        }

        @Override
        public void onSubscribeFailed() {
            dismissLoading();
            ToastUtils.showToast(DetailsActivity.this, R.string.add_fail);
        }

        @Override
        public void onUnsubscribeStart() {
            showLoading(getString(R.string.deleting), true, true);
        }

        @Override
        public void onCoinUnsubscribed(String coinId) {
            // Same flow as subscribing, with the flag cleared and the button redrawn as "add".
            followed = false;
            initController();
            dismissLoading();
        }

        @Override
        public void onUnsubscribeFailed() {
            dismissLoading();
            ToastUtils.showToast(DetailsActivity.this, R.string.delete_fail);
        }
    };

    /**
     * Copies every field of coinDetail into the page; nothing happens while it is null. Exchange,
     * team and link rows are appended to their containers without clearing them first, so each
     * call adds another set of rows.
     */
    private void findViews() {
        if (coinDetail != null) {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop()
                    //加载中图片
                    .placeholder(R.drawable.icon_header_load)
                    //加载失败图片
                    .error(R.drawable.icon_header_load);
            //头部图片
            com.bumptech.glide.Glide.with(this).load(coinDetail.getThumb()).apply(options).into(mCoinHeaderIv);

            // The Chinese name is used when it is non-empty, otherwise the plain name; the same
            // choice is made for the alert screen.
            mNameTv.setText(StringUtil.isEmpty(coinDetail.getNameZh()) ? coinDetail.getName() : coinDetail.getNameZh());
            // The CNY price arrives as a string and is parsed with Double.valueOf before
            // formatting.
            mPriceTv.setText(NumberUtils.formatSmart(Double.valueOf(coinDetail.getPriceCny())));
            mPriceCountrtTv.setText("CNY");
            mPercentTv.setText("");
            double percentChange24H = coinDetail.getPercentChange24H();
            // A plus sign is added only for positive changes: 3.5 shows "+3.5%", -2.1 shows
            // "-2.1%", and 0 shows "0.0%" because the double is concatenated directly.
            mPercentChange24HTv.setText((percentChange24H > 0 ? "+" : "") + percentChange24H + "%");
            if (percentChange24H > 0) {
                // With colour setting 0, rises are red and falls green; any other setting swaps
                // them. A change of exactly 0 takes the falling colour.
                mPercentChange24HTv.setTextColor(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.red_F35530) : getResources().getColor(R.color.green_0FDFB0));
            } else {
                mPercentChange24HTv.setTextColor(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.green_0FDFB0) : getResources().getColor(R.color.red_F35530));
            }
            // The 24h CNY volume arrives as a string and is shown in compact Chinese units with
            // one decimal.
            mVolume24HTv.setText(NumberUtils.formatCompactCn(Double.parseDouble(coinDetail.getVolume24HCny()), 1));
            //成交量
            mVolumeTv.setText("");
            // The separate volume row is cleared and hidden; the 24h volume above is the only
            // volume shown.
            mVolumeLayout.setVisibility(View.GONE);
            //币种总量
            mMarketSizeTv.setText(NumberUtils.formatCompactCn(coinDetail.getTotalSupply(), 1));
            //以美元计价市值
            mUsdSizeTv.setText(NumberUtils.formatUsd(coinDetail.getMarketCapUsd()));
            //以美元计价交易量
            mUsdVovlumeTv.setText(NumberUtils.formatUsd(Double.parseDouble(coinDetail.getVolume24HUsd())));
            //以比特币计价市值
            mBtcSizeTv.setText(NumberUtils.formatGrouped(coinDetail.getMarketCapBtc()));
            //以比特币计价交易量
            mBtcVovlumeTv.setText(NumberUtils.formatGrouped(Double.parseDouble(coinDetail.getVolume24HBtc())));
            //以以太币计价市值
            mEthSizeTv.setText(NumberUtils.formatGrouped(coinDetail.getMarketCapEth()));
            //以以太币计价交易量
            mEthVovlumeTv.setText(NumberUtils.formatGrouped(Double.parseDouble(coinDetail.getVolume24HEth())));
            //交易所列表
            fillExchangeList();
            //ICO开始时间
            mIcoStartTv.setText("--");
            //ICO结束时间
            mIcoEndTv.setText("--");
            //当前流通
            mIcoCurrentTrafficTv.setText(NumberUtils.formatGrouped(coinDetail.getCirculatingSupply()));
            //私募额度
            mIcoTotalTv.setText(NumberUtils.formatGrouped(coinDetail.getTotalSupply()));
            //开采总量
            mIcoMaxTrafficTv.setText(NumberUtils.formatGrouped(coinDetail.getMaxSupply()));
            //区块链类型
            mIcoBlockchainTypeTv.setText(coinDetail.getAlgorithm());
            //项目类型
            mIcoTypeTv.setText("--");
            // 综合评分
            mTotalProgress.setProgress((int) coinDetail.getCoingeckoScore());
            // 公众关注度
            mPublicInterestProgress.setProgress((int) coinDetail.getPublicInterestScore());
            // 流动性评分
            mLiquidityProgress.setProgress((int) coinDetail.getLiquidityScore());
            // 社区评分
            mCommunityProgress.setProgress((int) coinDetail.getCommunityScore());
            // 开发评分
            mDevelopProgress.setProgress((int) coinDetail.getDeveloperScore());
            //项目描述
            mProjectInfoTv.setText(StringUtil.isEmpty(coinDetail.getDescriptionUnify()) ? coinDetail.getDescription() : coinDetail.getDescriptionUnify());
            //团队
            CoinDetailTeamBean team = coinDetail.getTeam();
            // The team title and container are hidden when there is no team or neither a CEO nor a
            // CTO.
            if (team == null || (team.getCeo() == null && team.getCto() == null)) {
                mTeanTitleTv.setVisibility(View.GONE);
                mTeamLy.setVisibility(View.GONE);
            } else {
                CoinDetailCeoBean ceo = team.getCeo();
                if (ceo != null) {
                    // For each member the Chinese prior-engagements text is preferred and the
                    // plain one is used when it is empty.
                    addTeamMember(ceo.getCeoName(), StringUtil.isEmpty(ceo.getCeoPriorEngagementsCn()) ? ceo.getCeoPriorEngagements() : ceo.getCeoPriorEngagementsCn());
                }
                CoinDetailCtoBean cto = team.getCto();
                if (cto != null) {
                    // The divider is added only before the CTO row, so with both members it
                    // separates them; with only a CTO it sits above that row.
                    addTeamDivider();
                    addTeamMember(cto.getCtoName(), StringUtil.isEmpty(cto.getCtoPriorEngagementsCn()) ? cto.getCtoPriorEngagements() : cto.getCtoPriorEngagementsCn());
                }
            }
            //项目状态
            if (StringUtil.isEmpty(coinDetail.getProductStatus())) {
                // Both the title and the value are hidden when there is no product status;
                // otherwise the title keeps its layout text.
                mProjectStatusTitleTv.setVisibility(View.GONE);
                mProjectStatusTv.setVisibility(View.GONE);
            } else {
                mProjectStatusTv.setText(coinDetail.getProductStatus());
            }

            //github复刻数
            mGitForkTv.setText("" + coinDetail.getGithubForks());
            //github标星数
            mGitStarTv.setText("" + coinDetail.getGithubStars());
            //github订阅数
            mGitSubTv.setText("" + coinDetail.getGithubSubscribers());
            //github周commit
            mGitWeekCommitTv.setText("" + coinDetail.getGithubCommits4Weeks());
            //alexa排名
            mPubInterestAlexaRankTv.setText("" + coinDetail.getAlexaRank());
            //bing搜索
            mPubInterestSearchTv.setText("" + coinDetail.getBingMatches());
            //facebook喜欢数
            mPubStatusFBUpTv.setText("" + coinDetail.getFacebookLikes());
            //twitter粉丝数
            mPubStatusTwitterFansTv.setText("" + coinDetail.getTwitterFollowers());
            //reddit帖子数
            mPubStatusRedditCountTv.setText("" + coinDetail.getRedditAveragePosts48H());
            //reddit评论数
            mPubStatusRedditCommentTv.setText("" + coinDetail.getRedditAverageComments48H());
            //reddit订阅数
            mPubStatusRedditSubCountTv.setText("" + coinDetail.getRedditSubscribers());
            //reddit活跃数
            mPubStatusRedditActiveTv.setText("" + coinDetail.getRedditAccountsActive48H());
            //reddit规模
            mPubStatusRedditSizeTv.setText("--");
            //官方链接
            CoinDetailLinkBean link = coinDetail.getLinks();
            // Each link is added only when non-empty and not the literal "n/a", in the fixed
            // order: repository, blog, Twitter, Facebook, Reddit, YouTube.
            if (link != null) {
                if (!StringUtil.isEmpty(link.getGithubUrl()) && !link.getGithubUrl().equals("n/a")) {
                    addLinkItem(R.drawable.icon_git, link.getGithubUrl());
                }
                if (!StringUtil.isEmpty(link.getBlogUrl()) && !link.getBlogUrl().equals("n/a")) {
                    addLinkItem(R.drawable.icon_blog, link.getBlogUrl());
                }
                if (!StringUtil.isEmpty(link.getTwitterUrl()) && !link.getTwitterUrl().equals("n/a")) {
                    addLinkItem(R.drawable.icon_twitter, link.getTwitterUrl());
                }
                if (!StringUtil.isEmpty(link.getFacebookUrl()) && !link.getFacebookUrl().equals("n/a")) {
                    addLinkItem(R.drawable.icon_facebook, link.getFacebookUrl());
                }
                if (!StringUtil.isEmpty(link.getRedditUrl()) && !link.getRedditUrl().equals("n/a")) {
                    addLinkItem(R.drawable.icon_reddit, link.getRedditUrl());
                }
                if (!StringUtil.isEmpty(link.getYoutubeUrl()) && !link.getYoutubeUrl().equals("n/a")) {
                    addLinkItem(R.drawable.icon_youtube, link.getYoutubeUrl());
                }
            }
        }
    }


    /**
     * 展示交易所列表
     */
    private void fillExchangeList() {
        // Adds one 50dp row per market brief and then a single "more" row that opens
        // DetailsMarketActivity for this coin. A null list adds nothing; an empty list adds only
        // the "more" row.
        if (coinDetail.getMarketBrief() != null) {
            for (CoinMarketBriefBean item : coinDetail.getMarketBrief()) {
                View layout = inflater.inflate(R.layout.item_details_exchange_content, null);
                TextView tvName = layout.findViewById(R.id.tv_name);
                TextView tvPrice = layout.findViewById(R.id.tv_price);
                TextView tvDiffPrice = layout.findViewById(R.id.tv_diff_price);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(this, 50f)));
                // Chinese market name when present, otherwise the plain one.
                tvName.setText(StringUtil.isEmpty(item.getMarketZh()) ? item.getMarket() : item.getMarketZh());
                // The CNY price comes as a string and is parsed before grouped formatting.
                tvPrice.setText(NumberUtils.formatGrouped(Double.parseDouble(item.getPriceCny())));

                String x = NumberUtils.formatPlainScaled(item.getIndexDiff(), 2);
                // A plus sign is prefixed only when the index difference is above zero; zero and
                // negative values get no prefix and use the falling colour below.
                tvDiffPrice.setText((item.getIndexDiff() > 0 ? "+" : "") + x);
                if (item.getIndexDiff() > 0) {
                    // Same colour rule as the 24h change: setting 0 makes positive red and the
                    // rest green, and other settings swap them.
                    tvDiffPrice.setTextColor(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.red_F35530) : getResources().getColor(R.color.green_0FDFB0));
                } else {
                    tvDiffPrice.setTextColor(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.green_0FDFB0) : getResources().getColor(R.color.red_F35530));
                }
                mExchangeLy.addView(layout);
            }
            View layout = inflater.inflate(R.layout.item_details_exchange_more, null);
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full market list for the same coinId used to load this page.
                    DetailsMarketActivity.start(DetailsActivity.this,coinId);
                }
            });
            mExchangeLy.addView(layout);
        }
    }

    /**
     * 填充团队项
     */
    private void addTeamMember(String title, String content) {
        // Inflates one team row with 15dp padding on every side and the given name and text, and
        // appends it to mTeamLy.
        View layout = inflater.inflate(R.layout.item_details_team, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setPadding(DensityUtil.dpToPx(this, 15f), DensityUtil.dpToPx(this, 15f), DensityUtil.dpToPx(this, 15f), DensityUtil.dpToPx(this, 15f));
        TextView tvName = layout.findViewById(R.id.tv_name);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        tvName.setText(title);
        tvContent.setText(content);
        mTeamLy.addView(layout);
    }

    /**
     * 填充分割条
     */
    private void addTeamDivider() {
        // A 6dp full-width bar coloured from a colour resource, placed between team members.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 6f));
        View view = new View(this);
        view.setBackgroundResource(R.color.black_212123);
        view.setLayoutParams(params);
        mTeamLy.addView(view);
    }

    /**
     * 填充链接项
     */
    private void addLinkItem(int res, String link) {
        // Each link becomes a 48dp row with 15dp side margins showing the icon and URL text;
        // tapping it opens the URL in WebViewActivity with an empty string as the third argument.
        View layout = inflater.inflate(R.layout.item_details_link, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 48f));
        params.setMargins(DensityUtil.dpToPx(this, 15f), 0, DensityUtil.dpToPx(this, 15f), 0);
        layout.setLayoutParams(params);
        ImageView ivHeader = layout.findViewById(R.id.img_header);
        TextView tvLink = layout.findViewById(R.id.tv_link);
        ivHeader.setImageResource(res);
        tvLink.setText(link);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // link is effectively final, so the click handler captures the value this row was
                // built with.
                WebViewActivity.start(DetailsActivity.this, link, "");
            }
        });
        mLinkLy.addView(layout);
    }

    /**
     * Single click handler for the header and section buttons, dispatched on view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.ly_follow, R.id.ly_notify, R.id.tv_project_more})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://点击返回
                // Back gives RESULT_OK, the same result as the system back key in onBackPressed.
                setResult(RESULT_OK);
                finish();
                break;
            // The screenshot is taken immediately from the current view state.
            case R.id.iv_share://点击分享
                shareScreenshot();
                break;
            // Nothing happens without an account. With one, the request matches followed, and the
            // button text changes only when the controller reports success.
            case R.id.ly_follow://点击加自选
                //判断是否登录
                if (controller.hasAccount()) {
                    //判断是否已经关注
                    if (followed) {
                        //取消关注
                        controller.unsubscribeCoin(coinId);
                    } else {
                        //加自选
                        controller.subscribeCoin(coinId);
                    }
                }
                break;
            // Needs both an account and loaded details, because the alert screen gets the CNY
            // price and display name from coinDetail, along with coinId, 0 and null.
            case R.id.ly_notify://点击提醒
                //判断是否登录
                if (controller.hasAccount()&&coinDetail!=null) {
                    //跳转提醒页面
                    CoinNotiftSetActivty.start(this,coinId,0,null,coinDetail.getPriceCny(),
                            StringUtil.isEmpty(coinDetail.getNameZh()) ? coinDetail.getName() : coinDetail.getNameZh());
                }
                break;
            case R.id.tv_project_more:
                if (coinDetail != null) {
                    // Passes the same description choice as findViews: the unified text when
                    // non-empty, otherwise the plain description.
                    DetailsProjectInfoActivity.start(this,StringUtil.isEmpty(coinDetail.getDescriptionUnify()) ? coinDetail.getDescription() : coinDetail.getDescriptionUnify());
                }
                break;
        }
    }

    /**
     * 分享当前屏幕截图
     */
    private void shareScreenshot() {
        // Stacks title, scroll content and the saved zing.jpg strip into one bitmap; when the file
        // is missing the scroll capture alone is used. The background thread writes that image as
        // mScrollView.jpg and a full-activity capture as shotActivity.jpg, releases the bitmaps,
        // and then starts ShareActivity, so the files exist before it opens.
        Bitmap logoBitmap = BitmapFactory.decodeFile(StorageHelper.getInstance().getBlockDogDir() + "/zing.jpg");
        final Bitmap activityBitmap = ViewCaptureUtils.captureActivity(this);
        final Bitmap titleBitmap = ViewCaptureUtils.captureView(mTitleLayout, mTitleLayout.getWidth(), mTitleLayout.getHeight());
        final Bitmap scrollBitmap = ViewCaptureUtils.captureScrollView(mScrollView);
        // Argument order sets the vertical order: title on top, scroll content in the middle, zing
        // strip at the bottom.
        final Bitmap mergedBitmap = logoBitmap == null ? scrollBitmap : BitmapUtils.concatVertically(titleBitmap, scrollBitmap, logoBitmap);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.saveAsJpeg(mergedBitmap, new File(StorageHelper.getInstance().getBlockDogDir(), "mScrollView.jpg"));
                mergedBitmap.recycle();
                BitmapUtils.saveAsJpeg(activityBitmap, new File(StorageHelper.getInstance().getBlockDogDir(), "shotActivity.jpg"));
                activityBitmap.recycle();
                titleBitmap.recycle();
                scrollBitmap.recycle();
                if (logoBitmap != null) {
                    logoBitmap.recycle();
                }
                // Started only after both JPEGs are written, so the share screen finds its files
                // already saved.
                ShareActivity.start(DetailsActivity.this);
            }
        });
        thread.start();
    }

    /**
     * 初始化K线图
     */
    private void setupTopChart() {
        // Configures the candle chart of the K-line stack. Scaling is X-only, double-tap zoom is
        // off and dragging is on; its offsets differ from the bottom chart, whose x axis carries
        // the date labels.
        h xAxis = mTopChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        /* 轴标签位置 */
        xAxis.a(h.a_2.BOTTOM);
        /* 轴标签（不显示） */
        xAxis.d(false);
        //轴网格颜色启用
        xAxis.b(true);
        //轴网格颜色
        xAxis.b(getResources().getColor(R.color.line_white));
        xAxis.a(false);
        //设置线段在下面
        xAxis.h(true);

        com.github.mikephil.charting.components.i leftAxis = mTopChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        //标签绘制内外侧
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        //轴线（不显示）
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        //网格线
        leftAxis.b(false);
        leftAxis.l(0f);
        leftAxis.a(2, true);
        leftAxis.g(-6f);

        com.github.mikephil.charting.components.i rightAxis = mTopChart.getAxisRight();
        rightAxis.g(true);
        /*y轴网格*/
        rightAxis.b(false);
        //禁用标签
        rightAxis.d(false);
        //禁用轴号
        rightAxis.a(false);

        // No minimum offset, 20 extra on top and 3 on each side; the 3-unit sides match the other
        // charts so restoreViewports starts from similar plot widths.
        mTopChart.setMinOffset(0);
        mTopChart.setExtraTopOffset(20);
        mTopChart.setExtraBottomOffset(0.1f);
        mTopChart.setExtraLeftOffset(3);
        mTopChart.setExtraRightOffset(3);

        //添加描述
        com.github.mikephil.charting.components.c_2 description = new com.github.mikephil.charting.components.c_2();
        description.a("");
        description.g(false);
        mTopChart.setDescription(description);

        //启用整个图表缩放/平移
        mTopChart.setScaleEnabled(true);
        //取消Y轴的缩放
        mTopChart.setScaleYEnabled(false);
        //启用X轴上的两指缩放
        mTopChart.setScaleXEnabled(true);
        mTopChart.setDragEnabled(true);
        /*不启用双击缩放*/
        mTopChart.setDoubleTapToZoomEnabled(false);
        mTopChart.setHighlightFullBarEnabled(false);
        // The Y range follows only the candles currently in view while the chart is scrolled
        // sideways.
        mTopChart.setAutoScaleMinMaxEnabled(true);

        mTopChart.getLegend().g(false);

        ((MyCombinedChart) mTopChart).setRendererType(0);
    }

    /**
     * Same style as the top chart but with no drag-enable call and Y dragging turned off.
     * showKLineChart always hides this chart, yet it still takes part in gesture syncing, viewport
     * saving and restoring, and HighlightView.
     */
    private void setupMidChart() {
        h xAxis = mMidChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        /* 轴标签位置 */
        xAxis.a(h.a_2.BOTTOM);
        /* 轴标签（不显示） */
        xAxis.d(false);
        xAxis.a(false);

        com.github.mikephil.charting.components.i leftAxis = mMidChart.getAxisLeft();
        //轴标签颜色
        leftAxis.e(getResources().getColor(R.color.white));
        //标签绘制内外侧
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        //轴线（不显示）
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        //网格线
        leftAxis.b(false);
        leftAxis.a(2, true);

        com.github.mikephil.charting.components.i rightAxis = mMidChart.getAxisRight();
        rightAxis.g(true);
        /*y轴网格*/
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        // Zero top offset, because this chart sits directly under the top chart.
        mMidChart.setMinOffset(0);
        mMidChart.setExtraTopOffset(0);
        mMidChart.setExtraBottomOffset(0.1f);
        mMidChart.setExtraLeftOffset(3);
        mMidChart.setExtraRightOffset(3);

        //添加描述
        com.github.mikephil.charting.components.c_2 description = new com.github.mikephil.charting.components.c_2();
        description.a("");
        description.g(false);
        mMidChart.setDescription(description);

        mMidChart.getLegend().g(false);

        //启用整个图表缩放/平移
        mMidChart.setScaleEnabled(true);
        //取消Y轴的缩放
        mMidChart.setScaleYEnabled(false);
        //启用X轴上的两指缩放
        mMidChart.setScaleXEnabled(true);
        /*不启用双击缩放*/
        mMidChart.setDoubleTapToZoomEnabled(false);
        mMidChart.setHighlightFullBarEnabled(false);
        //Y 方向不允许滚动
        mMidChart.setDragYEnabled(false);
        mMidChart.setAutoScaleMinMaxEnabled(true);

        ((MyCombinedChart) mMidChart).setRendererType(1);
    }

    /**
     * Volume chart of the K-line stack. Its x-axis labels map each index to a date from kLineData,
     * and its left-axis labels show volume in compact units.
     */
    private void setupBottomChart() {
        h xAxis = mBottomChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        /* 轴标签位置 */
        xAxis.a(h.a_2.BOTTOM);
        xAxis.a(false);
        xAxis.b(5f);
        xAxis.e(true);
        xAxis.h(true);
        // The x value is truncated to an index into kLineData, so 3.7 reads point 3. getDay is in
        // seconds and is multiplied by 1000 for Date. Before any point is loaded the raw float is
        // printed, e.g. "3.0".
        xAxis.a(new d_2() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
                String dateStr = "";
                if (kLineData.size() > 0) {
                    long kLineTimeStamp = kLineData.get((int) value).getDay();
                    dateStr = DateFormats.shortMonthDayFormat.format(new Date(kLineTimeStamp * 1000));
                } else {
                    dateStr = value + "";
                }
                return dateStr;
            }
        });

        com.github.mikephil.charting.components.i leftAxis = mBottomChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        //标签绘制内外侧
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        //轴线
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        // Left-axis volumes in compact Chinese units with no decimals.
        leftAxis.a(new d_2() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
                return NumberUtils.formatCompactCn(value, 0);
            }
        });
        //网格线
        leftAxis.b(false);
        leftAxis.a(2, true);
        leftAxis.g(-6f);

        com.github.mikephil.charting.components.i rightAxis = mBottomChart.getAxisRight();
        rightAxis.g(true);
        /*y轴网格*/
        rightAxis.b(false);
        //禁用标签
        rightAxis.d(false);
        //禁用轴号
        rightAxis.a(false);

        mBottomChart.setMinOffset(0);
        // 13 extra above and 10 below, leaving room under the bars for the date labels.
        mBottomChart.setExtraTopOffset(13);
        mBottomChart.setExtraBottomOffset(10);
        mBottomChart.setExtraLeftOffset(3);
        mBottomChart.setExtraRightOffset(3);

        //添加描述
        com.github.mikephil.charting.components.c_2 description = new com.github.mikephil.charting.components.c_2();
        description.a("");
        description.g(false);
        mBottomChart.setDescription(description);

        mBottomChart.getLegend().g(false);

        //启用整个图表缩放/平移
        mBottomChart.setScaleEnabled(true);
        //取消Y轴的缩放
        mBottomChart.setScaleYEnabled(false);
        //启用X轴上的两指缩放
        mBottomChart.setScaleXEnabled(true);
        /*不启用双击缩放*/
        mBottomChart.setDoubleTapToZoomEnabled(false);
        mBottomChart.setHighlightFullBarEnabled(false);
        //y不滚动
        mBottomChart.setDragYEnabled(false);
        mBottomChart.setAutoScaleMinMaxEnabled(true);

        ((MyCombinedChart) mBottomChart).setRendererType(1);
    }

    /**
     * Wires touch handling for both stacks: each chart's ChartGestureListener gets that chart plus
     * the other two of its stack. The top and bottom K-line charts also get a swipe hook that
     * requests older data, and draw callbacks feed HighlightView. The radio group switches between
     * stacks.
     */
    private void setupChartGestures() {
        ChartGestureListener topGestureListener = new ChartGestureListener(mTopChart, new Chart[]{mMidChart, mBottomChart});
        topGestureListener.setSwipeListener(new ChartGestureListener.SwipeListener() {
            @Override
            public void onSwipe() {
                // 滑到最左侧时加载更早的K线数据
                if (mTopChart.getLowestVisibleX() == 0 && !loadingMore) {
                    // loadingMore blocks repeat requests until a layout listener or onKLineFailed
                    // clears it.
                    loadingMore=true;
                    ((com.github.mikephil.charting.h.a_2) mTopChart.getOnTouchListener()).a();
                    ((com.github.mikephil.charting.h.a_2) mBottomChart.getOnTouchListener()).a();
                    // Deceleration is turned off on both charts so a fling does not keep moving
                    // them while the new page is loading and being inserted.
                    mTopChart.setDragDecelerationEnabled(false);
                    mBottomChart.setDragDecelerationEnabled(false);
                    // The offset is the number of points already held: with 120 loaded the request
                    // is (coinId, 50, 120), and after that page arrives the next one uses 170.
                    int offset=kLineData.size();
                    controller.loadKLine(coinId, pageSize,offset);
                }
            }
        });
        mTopChart.setOnChartGestureListener(topGestureListener);

        ChartGestureListener midGestureListener = new ChartGestureListener(mMidChart, new Chart[]{mTopChart, mBottomChart});
        mMidChart.setOnChartGestureListener(midGestureListener);

        ChartGestureListener bottomGestureListener = new ChartGestureListener(mBottomChart, new Chart[]{mTopChart, mMidChart});
        bottomGestureListener.setSwipeListener(new ChartGestureListener.SwipeListener() {
            @Override
            public void onSwipe() {
                // Same test as the top chart's hook; it checks mTopChart's lowest visible x even
                // for swipes on the bottom chart.
                if (mTopChart.getLowestVisibleX() == 0 && !loadingMore) {
                    loadingMore=true;
                    ((com.github.mikephil.charting.h.a_2) mTopChart.getOnTouchListener()).a();
                    ((com.github.mikephil.charting.h.a_2) mBottomChart.getOnTouchListener()).a();
                    mTopChart.setDragDecelerationEnabled(false);
                    mBottomChart.setDragDecelerationEnabled(false);
                    int offset=kLineData.size();
                    controller.loadKLine(coinId, pageSize,offset);
                }
            }
        });
        mBottomChart.setOnChartGestureListener(bottomGestureListener);

        ChartGestureListener timeTopChartListener = new ChartGestureListener(mTimeTopChart, new Chart[]{mTimeMidChart, mTimeBottomChart});
        mTimeTopChart.setOnChartGestureListener(timeTopChartListener);

        ChartGestureListener timeMidChartListener = new ChartGestureListener(mTimeMidChart, new Chart[]{mTimeTopChart, mTimeBottomChart});
        mTimeMidChart.setOnChartGestureListener(timeMidChartListener);

        ChartGestureListener timeBottomChartListener = new ChartGestureListener(mTimeBottomChart, new Chart[]{mTimeTopChart, mTimeMidChart});
        mTimeBottomChart.setOnChartGestureListener(timeBottomChartListener);

        ((com.github.mikephil.charting.h.a_2) mTopChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 e) {
                // Keeps the enclosing ScrollView from taking over the touch while a point is being
                // highlighted; 0 marks the top chart for HighlightView.
                mTopChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(e, 0);
            }
        });
        ((com.github.mikephil.charting.h.a_2) mBottomChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 e) {
                // Same as for the top chart, with 1 marking the bottom chart.
                mBottomChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(e, 1);
            }
        });

        mHighlightView.setOnDragListener(new HighlightView.OnDragListener() {
            @Override
            public void onDrag(List<KLinePointBean> points, int point) {
                // Dragging the highlight refreshes the info header for the point under it, using
                // whichever list HighlightView was last given.
                showPointInfo(points, point);
            }
        });
        mChartRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //点击k线
                    case R.id.rb_kline_chart:
                        // kLineMode is set before the redraw so buildVolumeBars divides by rate;
                        // the K-line stack is rebuilt on every switch back to it.
                        kLineMode = true;
                        mKChartLy.setVisibility(View.VISIBLE);
                        mTChartLy.setVisibility(View.GONE);
                        showKLineChart();
                        break;
                    //点击分时
                    case R.id.rb_time_chart:
                        // kLineMode is cleared before showTimeChart so the time-share volume bars
                        // use raw volumes.
                        kLineMode = false;
                        mKChartLy.setVisibility(View.GONE);
                        mTChartLy.setVisibility(View.VISIBLE);
                        showTimeChart();
                        break;
                }
            }
        });

        ((com.github.mikephil.charting.h.a_2) mTimeTopChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 e) {
                mTimeTopChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(e, 0);
            }
        });
        ((com.github.mikephil.charting.h.a_2) mTimeBottomChart.getOnTouchListener()).a(new com.github.mikephil.charting.h.a_2.b_2() {
            @Override
            public void onDraw(com.github.mikephil.charting.e.d_2 e) {
                mTimeBottomChart.getParent().requestDisallowInterceptTouchEvent(true);
                mHighlightView.highlightEntry(e, 1);
            }
        });

    }

    /**
     * 联动K线两个图表
     */
    private void linkTopBottomTouch() {
        // Registers a callback on each K-line touch listener that calls the same-named method on
        // the other, so the pairing is mutual; showKLineChart calls this only on its first draw,
        // so it is registered once.
        final com.github.mikephil.charting.h.a_2 topTouchListener = (com.github.mikephil.charting.h.a_2) mTopChart.getOnTouchListener();
        final com.github.mikephil.charting.h.a_2 bottomTouchListener = (com.github.mikephil.charting.h.a_2) mBottomChart.getOnTouchListener();
        topTouchListener.a(new com.github.mikephil.charting.h.a_2.c_2() {
            @Override
            public void a() {
                bottomTouchListener.a();
            }
        });
        bottomTouchListener.a(new com.github.mikephil.charting.h.a_2.c_2() {
            @Override
            public void a() {
                topTouchListener.a();
            }
        });

    }

    /**
     * Created with the activity on the UI thread, so the delayed runnables below also run on the
     * UI thread.
     */
    Handler handler = new Handler();

    /**
     * Runs after every layout pass of the top chart, not only after a reload: 100ms later it turns
     * touch back on, clears loadingMore and restores deceleration. This undoes what the swipe hook
     * and showKLineChart switched off during a page load.
     */
    private ViewTreeObserver.OnGlobalLayoutListener topLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTopChart.setTouchEnabled(true);
                    mBottomChart.setTouchEnabled(true);
                    loadingMore = false;
                    mTopChart.setDragDecelerationEnabled(true);
                    mBottomChart.setDragDecelerationEnabled(true);
                }
            }, 100);
        }
    };
    /**
     * Does the same as the top listener, so a layout pass of either chart re-enables both charts.
     */
    private ViewTreeObserver.OnGlobalLayoutListener bottomLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTopChart.setTouchEnabled(true);
                    mBottomChart.setTouchEnabled(true);
                    loadingMore = false;
                    mTopChart.setDragDecelerationEnabled(true);
                    mBottomChart.setDragDecelerationEnabled(true);
                }
            }, 100);
        }
    };

    private void addLayoutListeners() {
        // The listener fields are registered, not new objects, so removeLayoutListeners can remove
        // the same instances.
        mTopChart.getViewTreeObserver().addOnGlobalLayoutListener(topLayoutListener);
        mBottomChart.getViewTreeObserver().addOnGlobalLayoutListener(bottomLayoutListener);
    }

    private void removeLayoutListeners() {
        mTopChart.getViewTreeObserver().removeOnGlobalLayoutListener(topLayoutListener);
        mBottomChart.getViewTreeObserver().removeOnGlobalLayoutListener(bottomLayoutListener);
    }

    /**
     * 联动分时两个图表
     */
    private void linkTimeTouch() {
        // Same mutual pairing as linkTopBottomTouch, for the time-share top and bottom charts;
        // showTimeChart calls it once, on its first draw.
        final com.github.mikephil.charting.h.a_2 timeTopListener = (com.github.mikephil.charting.h.a_2) mTimeTopChart.getOnTouchListener();
        final com.github.mikephil.charting.h.a_2 timeBottomListener = (com.github.mikephil.charting.h.a_2) mTimeBottomChart.getOnTouchListener();
        timeTopListener.a(new com.github.mikephil.charting.h.a_2.c_2() {
            @Override
            public void a() {
                timeBottomListener.a();
            }
        });
        timeBottomListener.a(new com.github.mikephil.charting.h.a_2.c_2() {
            @Override
            public void a() {
                timeTopListener.a();
            }
        });
    }

    /**
     * 展示当前点数据
     */
    private void showPointInfo(List<KLinePointBean> timeBeanList, int point) {
        // Fills the info header for point `point`. A non-zero rate marks K-line data: prices and
        // volume are divided by the rate and the date comes from getDay in seconds. A zero rate
        // uses the raw values and getTime as milliseconds. For example close "700", volume "14000"
        // and rate 7 give close 100 and volume 2000.
        KLinePointBean timeBean = timeBeanList.get(point);
        double currentVolume = 0;
        double currentClose = 0;
        if (timeBean.getRate() != 0) {
            currentClose = Double.valueOf(timeBean.getClose()) / timeBean.getRate();
            currentVolume = Double.valueOf(timeBean.getVolume()) / timeBean.getRate();
            mChartTimeTv.setText(DateFormats.shortMonthDayFormat.format(new Date(1000 * timeBean.getDay())));
        } else {
            currentClose = Double.valueOf(timeBean.getClose());
            currentVolume = Double.valueOf(timeBean.getVolume());
            mChartTimeTv.setText(DateFormats.shortMonthDayFormat.format(new Date(timeBean.getTime())));
        }
        mChartPriceTv.setText(NumberUtils.formatSmart(currentClose));

        double preClose = 0;
        double upDown = 0;
        // The first point has no previous close, so its change stays 0 and shows "0.0%".
        if (point > 0) {
            KLinePointBean previousPoint = timeBeanList.get(point - 1);
            if (timeBean.getRate() != 0) {
                // The previous close is divided by the current point's rate, not its own.
                preClose = Double.valueOf(previousPoint.getClose()) / timeBean.getRate();
            } else {
                preClose = Double.valueOf(previousPoint.getClose());
            }
            // Percentage change from the previous close, rounded to two places: 100 against 80
            // gives (100 - 80) / 80 * 100 = 25.0, shown as "25.0%".
            upDown = (currentClose - preClose) / preClose * 100;
            upDown = NumberUtils.roundToDouble(upDown, 2);
        }
        mChartUpDownTv.setText(upDown + "%");

        // The turnover shown is the rate-adjusted volume itself, rounded to two places, e.g.
        // 2000.0.
        double turnover = currentVolume;
        turnover = NumberUtils.roundToDouble(turnover, 2);
        mChartTurnoverTv.setText(NumberUtils.formatCompactCn(turnover, 2));

        // The volume shown is turnover divided by close, e.g. 2000 / 100 = 20; it goes through
        // formatSmart and is parsed back before compact formatting.
        double d = currentVolume / currentClose;
        double volume = Double.valueOf(NumberUtils.formatSmart(d));
        mChartVolumeTv.setText(NumberUtils.formatCompactCn(volume, 2));
    }

    /**
     * 设置图标选中框
     */
    private void setChartMarkers(MyCombinedChart chart, int index) {
        // Time charts use timeLineData as their point list, and K-line charts use kLineData.
        chart.setMarkers(index, null,
                new MyRightMarkerView(this, R.layout.mymarkerview),
                new MyBottomMarkerView(this, R.layout.mymarkerview),
                (chart == mTimeTopChart || chart == mTimeBottomChart) ? timeLineData : kLineData);
    }

    /**
     * Every loaded K-line point; older pages are inserted at the front. The axis formatter, the
     * markers, HighlightView and showPointInfo all read this same list.
     */
    private ArrayList<KLinePointBean> kLineData;
    /**
     * Candle entries rebuilt on each K-line draw and handed to HighlightView.
     */
    private ArrayList<l> candleEntries;
    /**
     * Replaced by every buildVolumeBars call, including the one for the time-share stack, so it
     * holds the bars of whichever stack was built last.
     */
    private ArrayList<c_2> volumeEntries;
    /**
     * One container reused across K-line redraws; showKLineChart calls j() on it before adding the
     * MA lines again.
     */
    q maLineData = new q();
    /**
     * True until the first K-line draw finishes; that draw saves the viewports, pairs the touch
     * listeners and sets the starting zoom.
     */
    private boolean firstKLineDraw = true;
    private n topChartData;
    private n bottomChartData;
    /**
     * Reused like maLineData, receiving the candle set on each K-line draw.
     */
    private j  candleDataSet = new j();
    private j unusedCandleData = new j();
    /**
     * Reused for the K-line volume bars, with j() called before each refill.
     */
    a_2 bottomBarData = new a_2();
    /**
     * Content offsets read once by saveViewports on the first K-line draw and applied again by
     * restoreViewports on every draw.
     */
    private float topViewportLeft = 0f, topViewportRight = 0f, topViewportTop = 0f, topViewportBottom = 0f;
    private float bottomViewportLeft = 0f, bottomViewportRight = 0f, bottomViewportTop = 0f, bottomViewportBottom = 0f;
    private float midViewportLeft = 0f, midViewportRight = 0f, midViewportTop = 0f, midViewportBottom = 0f;
    /**
     * 展示k线图
     */
    private void showKLineChart() {
        // Rebuilds the top and bottom K-line charts from kLineData, or hides all three when it is
        // empty. The top chart gets candles and MA5/10/20 lines, the bottom gets volume bars, and
        // HighlightView and the header are pointed at the new entries. A first draw sets the
        // start-up zoom; any later draw, which follows a prepend, rescales so the view keeps its
        // place.
        if (kLineData.size() > 0) {
            mTopChartLayout.setVisibility(View.VISIBLE);
            mMidChartLayout.setVisibility(View.GONE);
            mBottomChartLayout.setVisibility(View.VISIBLE);
            // Read before the new data is set, so it describes the view the user had before the
            // prepend.
            float previousVisibleCount = mTopChart.getVisibleXRange();

            candleDataSet.j();
            maLineData.j();
            bottomBarData.j();

            // A fresh top-chart object is built each time, while the data sets added to it are the
            // reused fields above.
            topChartData = new n();
            topChartData.a(addCandleDataSets(candleDataSet, buildCandleEntries()));
            topChartData.a(addLineDataSets(maLineData, buildMaLines(kLineData)));
            mTopChart.setData(topChartData);

            bottomChartData = new n();
            bottomChartData.a(addBarDataSets(bottomBarData, buildVolumeBars(kLineData)));
            mBottomChart.setData(bottomChartData);

            // Markers are set after setData, with index 0 for the top chart and 1 for the bottom.
            setChartMarkers((MyCombinedChart) mTopChart, 0);
            setChartMarkers((MyCombinedChart) mBottomChart, 1);

            // Viewports are saved only on the first draw, after the first data set, so the later
            // restores keep the same plot edges when label widths change.
            if (firstKLineDraw) {
                saveViewports();
                linkTopBottomTouch();
            }

            restoreViewports();

            // The mid chart has no entries of its own, so the volume entries are passed for both
            // the mid and bottom slots.
            mHighlightView.setCharts(kLineData,
                    mTopChart,
                    mMidChart,
                    mBottomChart,
                    candleEntries, volumeEntries, volumeEntries);

            // The header starts on the newest point, the last index of kLineData.
            showPointInfo(kLineData, kLineData.size() - 1);

            float rangeSize = 0;
            if (kLineData.size() > 0) {
                // rangeSize is the last index, e.g. 119 for 120 points.
                rangeSize = kLineData.size() - 1;
            }

            if (firstKLineDraw) {
                mTopChart.a(2f, 1f, 0f, 0f);
                mBottomChart.a(2f, 1f, 0f, 0f);
                mTopChart.a(rangeSize);
                mBottomChart.a(rangeSize);
                firstKLineDraw = false;
            } else {
                // Scale factor from the new point count and the previous visible range: 170 points
                // with 60 previously visible gives about 2.83.
                float divider = (((float) kLineData.size())) / previousVisibleCount;
                // Touch stays off until a layout listener re-enables it 100ms after the next
                // layout pass, so gestures do not act on the charts while they are rescaled.
                mTopChart.setTouchEnabled(false);
                mBottomChart.setTouchEnabled(false);
                mTopChart.k();
                mBottomChart.k();

                mTopChart.a(divider, 1f, 0f, 0f);
                mBottomChart.a(divider, 1f, 0f, 0f);
                // pageSize is where the previously first point now sits (index 50 after a 50-point
                // prepend).
                mTopChart.a((float) pageSize);
                mBottomChart.a((float) pageSize);

            }
        } else {
            // Reached when no point is loaded yet, e.g. when the first request fails.
            mTopChartLayout.setVisibility(View.GONE);
            mMidChartLayout.setVisibility(View.GONE);
            mBottomChartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set by the swipe hooks; cleared by onKLineFailed and by the layout listeners' delayed
     * runnables.
     */
    private boolean loadingMore;

    /**
     * Points for the time-share stack. Each market callback replaces the reference, but
     * showTimeChart builds its data sets only once.
     */
    private ArrayList<KLinePointBean> timeLineData;

    /**
     * Shared line container for the time-share top chart, holding the price line first and then
     * the three MA lines.
     */
    q timeLineData2 = new q();
    a_2 timeBottomBarData = new a_2();
    private ArrayList<p> timeLinePoints;
    private ArrayList<c_2> timeVolumeEntries;
    /**
     * The time-share charts are built only on the first showTimeChart call with data; later calls
     * only refresh HighlightView and the header.
     */
    private boolean firstTimeDraw = true;
    private n timeTopChartData;
    private n timeBottomChartData;

    /**
     * Adds each set to the given container and returns that same container, so the call can be
     * passed straight into the chart data object.
     */
    private q addLineDataSets(q lineData, List<r> val) {
        for (r entries : val) {
            lineData.a(entries);
        }
        return lineData;
    }

    /**
     * Same pattern as addLineDataSets, for bar sets.
     */
    private com.github.mikephil.charting.c.a_2 addBarDataSets(a_2 barData, List<b_2> val) {
        for (b_2 entries : val) {
            barData.a(entries);
        }
        return barData;
    }


    /**
     * One bar per point at x = index. In K-line mode the volume is divided by the point's rate
     * ("14000" at rate 7 gives 2000); otherwise the raw volume is used. Choosing by kLineMode
     * instead of by the list passed in is why the radio handler sets the flag before drawing.
     */
    private List<b_2> buildVolumeBars(ArrayList<KLinePointBean> points) {
        List<b_2> val = new ArrayList<>();
        volumeEntries = new ArrayList<>();
        volumeEntries.clear();
        for (int i = 0; i < points.size(); i++) {
            KLinePointBean kLinePoint = points.get(i);
            if (kLineMode) {
                volumeEntries.add(new c_2(i, Float.valueOf(kLinePoint.getVolume()) / (float) kLinePoint.getRate()));
            } else {
                volumeEntries.add(new c_2(i, Float.valueOf(kLinePoint.getVolume())));
            }
        }
        b_2 volData = new b_2(volumeEntries, "Bar 1");
        volData.d(getResources().getColor(R.color.red_F35530));
        volData.a(false);
        volData.a(getResources().getColor(R.color.white));
        volData.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        val.add(volData);
        return val;
    }

    /**
     * Same pattern as addLineDataSets, for candle sets.
     */
    private j addCandleDataSets(j candleData, List<k> val) {
        for (k entries : val) {
            candleData.a(entries);
        }
        return candleData;
    }

    /**
     * Turns each time-share close into a line point at x = index. Unlike the candles, these closes
     * are not divided by rate.
     */
    private List<r> buildTimeLineSet() {
        List<r> val = new ArrayList<>();
        timeLinePoints = new ArrayList<>();
        for (int i = 0; i < timeLineData.size(); i++) {
            float close = Float.valueOf(timeLineData.get(i).getClose());
            timeLinePoints.add(new p(i, close, null));
        }
        r timeLineSet = new r(timeLinePoints, "");
        timeLineSet.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        timeLineSet.c(false);
        timeLineSet.a(false);
        timeLineSet.e(true);
        if (com.github.mikephil.charting.k.i.d() >= 18) {
            timeLineSet.a(android.support.v4.content.ContextCompat.getDrawable(this, R.color.blue_9ec0df));
        } else {
            timeLineSet.i(getResources().getColor(R.color.blue_9ec0df));
        }
        timeLineSet.d(getResources().getColor(R.color.blue));
        timeLineSet.a(r.a_2.LINEAR);
        val.add(timeLineSet);
        return val;
    }

    /**
     * One candle per K-line point at x = index, with high, low, open and close each divided by the
     * point's rate: high "707" at rate 7 gives 101. Rising and falling colours follow the same
     * setting as the text colours, with 0 giving red for rising.
     */
    private List<k> buildCandleEntries() {
        List<k> val = new ArrayList<>();
        candleEntries = new ArrayList<>();
        for (int i = 0; i < kLineData.size(); i++) {
            KLinePointBean point = kLineData.get(i);
            // Parsed as float from strings, so the candles carry float precision.
            float high = Float.valueOf(point.getHigh()) / (float) point.getRate();
            float low = Float.valueOf(point.getLow()) / (float) point.getRate();
            float open = Float.valueOf(point.getOpen()) / (float) point.getRate();
            float close = Float.valueOf(point.getClose()) / (float) point.getRate();
            candleEntries.add(new l(i, high, low, open, close));
        }
        k kSet = new k(candleEntries, "KLine");
        kSet.a(false);
        kSet.d(0.4f);
        kSet.c(true);
        kSet.h(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.green_0DA07F) : getResources().getColor(R.color.red_F35530));
        //实心
        kSet.b(Paint.Style.FILL);
        kSet.g(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.red_F35530) : getResources().getColor(R.color.green_0DA07F));
        kSet.a(Paint.Style.FILL);
        kSet.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        kSet.a(getResources().getColor(R.color.white));
        kSet.f(false);
        val.add(kSet);
        return val;
    }

    /**
     * Builds MA5, MA10 and MA20 lines from KMAEntity. Each value goes at x equal to its position
     * in getMAs(), drawn in white, purple and the main yellow respectively.
     */
    private List<r> buildMaLines(ArrayList<KLinePointBean> points) {
        List<r> val = new ArrayList<>();
        ArrayList<p> entry5 = new ArrayList<>();
        ArrayList<p> entry10 = new ArrayList<>();
        ArrayList<p> entry20 = new ArrayList<>();
        KMAEntity kma5 = new KMAEntity(points, 5);
        KMAEntity kma10 = new KMAEntity(points, 10);
        KMAEntity kma20 = new KMAEntity(points, 20);
        for (int i = 0; i < kma5.getMAs().size(); i++) {
            entry5.add(new p(i, kma5.getMAs().get(i), null));
        }
        for (int i = 0; i < kma10.getMAs().size(); i++) {
            entry10.add(new p(i, kma10.getMAs().get(i), null));
        }
        for (int i = 0; i < kma20.getMAs().size(); i++) {
            entry20.add(new p(i, kma20.getMAs().get(i), null));
        }
        r ma5Data = new r(entry5, "");
        ma5Data.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        ma5Data.c(false);
        ma5Data.a(false);
        ma5Data.e(false);
        ma5Data.d(getResources().getColor(R.color.white));
        val.add(ma5Data);

        r ma10Data = new r(entry10, "");
        ma10Data.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        ma10Data.c(false);
        ma10Data.a(false);
        ma10Data.e(false);
        ma10Data.d(getResources().getColor(R.color.purple));
        val.add(ma10Data);

        r ma20Data = new r(entry20, "");
        ma20Data.a(com.github.mikephil.charting.components.i.a_2.RIGHT);
        ma20Data.c(false);
        ma20Data.a(false);
        ma20Data.e(false);
        ma20Data.d(getResources().getColor(R.color.main_yellow));
        val.add(ma20Data);
        return val;
    }

    /**
     * Stores the four content offsets of each K-line chart; called only on the first K-line draw.
     */
    private void saveViewports() {
        topViewportLeft = mTopChart.getViewPortHandler().b();
        topViewportRight = mTopChart.getViewPortHandler().c();
        topViewportTop = mTopChart.getViewPortHandler().d();
        topViewportBottom = mTopChart.getViewPortHandler().e();
        midViewportLeft = mMidChart.getViewPortHandler().b();
        midViewportRight = mMidChart.getViewPortHandler().c();
        midViewportTop = mMidChart.getViewPortHandler().d();
        midViewportBottom = mMidChart.getViewPortHandler().e();
        bottomViewportLeft = mBottomChart.getViewPortHandler().b();
        bottomViewportRight = mBottomChart.getViewPortHandler().c();
        bottomViewportTop = mBottomChart.getViewPortHandler().d();
        bottomViewportBottom = mBottomChart.getViewPortHandler().e();
    }

    private void restoreViewports() {
        // The larger left and right offsets of the top and bottom charts are shared by all three
        // charts, so their plot areas line up vertically.
        float left = bottomViewportLeft < topViewportLeft ? topViewportLeft : bottomViewportLeft;
        // E.g. a top left of 40 and a bottom left of 55 give 55 for all three charts; each chart
        // keeps its own top and bottom offsets.
        float right = bottomViewportRight < topViewportRight ? topViewportRight : bottomViewportRight;
        mTopChart.b(left, topViewportTop, right, topViewportBottom);
        mMidChart.b(left, midViewportTop, right, midViewportBottom);
        mBottomChart.b(left, bottomViewportTop, right, bottomViewportBottom);
    }

    @Override
    public void onBackPressed() {
        // Same result as the back button in onClick.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the callback so later controller events no longer reach this activity's views.
        controller.removeListener(coinDataCallback);
        // Removes the same listener instances that addLayoutListeners registered.
        removeLayoutListeners();
    }

    /**
     * Mirrors setupTopChart for the time-share stack, including the 20 extra top offset, the side
     * offsets of 3 and X-only scaling.
     */
    private void setupTimeTopChart() {
        h xAxis = mTimeTopChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        /* 轴标签位置 */
        xAxis.a(h.a_2.BOTTOM);
        /* 轴标签（不显示） */
        xAxis.d(false);
        //轴网格颜色启用
        xAxis.b(true);
        //轴网格颜色
        xAxis.b(getResources().getColor(R.color.line_white));
        xAxis.a(false);
        //设置线段在下面
        xAxis.h(true);

        com.github.mikephil.charting.components.i leftAxis = mTimeTopChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        //标签绘制内外侧
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        //轴线（不显示）
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        //网格线
        leftAxis.b(false);
        leftAxis.l(0f);
        leftAxis.a(2, true);
        leftAxis.g(-6f);


        com.github.mikephil.charting.components.i rightAxis = mTimeTopChart.getAxisRight();
        rightAxis.g(true);
        /*y轴网格*/
        rightAxis.b(false);
        //禁用标签
        rightAxis.d(false);
        //禁用轴号
        rightAxis.a(false);

        mTimeTopChart.setMinOffset(0);
        mTimeTopChart.setExtraTopOffset(20);
        mTimeTopChart.setExtraBottomOffset(0.1f);
        mTimeTopChart.setExtraLeftOffset(3);
        mTimeTopChart.setExtraRightOffset(3);

        //添加描述
        com.github.mikephil.charting.components.c_2 description = new com.github.mikephil.charting.components.c_2();
        description.a("");
        description.g(false);
        mTimeTopChart.setDescription(description);

        //启用整个图表缩放/平移
        mTimeTopChart.setScaleEnabled(true);
        //取消Y轴的缩放
        mTimeTopChart.setScaleYEnabled(false);
        //启用X轴上的两指缩放
        mTimeTopChart.setScaleXEnabled(true);
        mTimeTopChart.setDragEnabled(true);
        /*不启用双击缩放*/
        mTimeTopChart.setDoubleTapToZoomEnabled(false);
        mTimeTopChart.setHighlightFullBarEnabled(false);
        mTimeTopChart.setAutoScaleMinMaxEnabled(true);

        mTimeTopChart.getLegend().g(false);

        ((MyCombinedChart) mTimeTopChart).setRendererType(0);
    }

    /**
     * Mirrors setupMidChart; showTimeChart keeps this chart hidden.
     */
    private void setupTimeMidChart() {
        h xAxis = mTimeMidChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        /* 轴标签位置 */
        xAxis.a(h.a_2.BOTTOM);
        /* 轴标签（不显示） */
        xAxis.d(false);
        xAxis.a(false);

        com.github.mikephil.charting.components.i leftAxis = mTimeMidChart.getAxisLeft();
        //轴标签颜色
        leftAxis.e(getResources().getColor(R.color.white));
        //标签绘制内外侧
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        //轴线（不显示）
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        //网格线
        leftAxis.b(false);
        leftAxis.a(2, true);


        com.github.mikephil.charting.components.i rightAxis = mTimeMidChart.getAxisRight();
        rightAxis.g(true);
        /*y轴网格*/
        rightAxis.b(false);
        rightAxis.d(false);
        rightAxis.a(false);

        mTimeMidChart.setMinOffset(0);
        mTimeMidChart.setExtraTopOffset(0);
        mTimeMidChart.setExtraBottomOffset(0.1f);
        mTimeMidChart.setExtraLeftOffset(3);
        mTimeMidChart.setExtraRightOffset(3);

        //添加描述
        com.github.mikephil.charting.components.c_2 description = new com.github.mikephil.charting.components.c_2();
        description.a("");
        description.g(false);
        mTimeMidChart.setDescription(description);

        mTimeMidChart.getLegend().g(false);

        //启用整个图表缩放/平移
        mTimeMidChart.setScaleEnabled(true);
        //取消Y轴的缩放
        mTimeMidChart.setScaleYEnabled(false);
        //启用X轴上的两指缩放
        mTimeMidChart.setScaleXEnabled(true);
        /*不启用双击缩放*/
        mTimeMidChart.setDoubleTapToZoomEnabled(false);
        mTimeMidChart.setHighlightFullBarEnabled(false);
        //Y 方向不允许滚动
        mTimeMidChart.setDragYEnabled(false);
        mTimeMidChart.setAutoScaleMinMaxEnabled(true);

        ((MyCombinedChart) mTimeMidChart).setRendererType(1);
    }

    /**
     * Mirrors setupBottomChart. Its x labels read timeLineData, whose getTime values are used
     * directly as milliseconds with the time-of-day format.
     */
    private void setupTimeBottomChart() {
        h xAxis = mTimeBottomChart.getXAxis();
        xAxis.e(getResources().getColor(R.color.white));
        /* 轴标签位置 */
        xAxis.a(h.a_2.BOTTOM);
        xAxis.a(false);
        xAxis.b(5f);
        xAxis.e(true);
        xAxis.h(true);
        xAxis.a(new d_2() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
                String dateStr = "";
                if (timeLineData.size() > 0) {
                    // The float value is truncated to an index, as in the K-line formatter.
                    long KLineTimeStamp = timeLineData.get((int) value).getTime();
                    dateStr = DateFormats.timeFormat.format(new Date(KLineTimeStamp));
                } else {
                    dateStr = value + "";
                }
                return dateStr;
            }
        });

        com.github.mikephil.charting.components.i leftAxis = mTimeBottomChart.getAxisLeft();
        leftAxis.e(getResources().getColor(R.color.white));
        //标签绘制内外侧
        leftAxis.a(com.github.mikephil.charting.components.i.b_2.INSIDE_CHART);
        //轴线
        leftAxis.a(false);
        leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
        leftAxis.a(0.5f);
        leftAxis.i(30f);
        leftAxis.j(30f);
        leftAxis.a(new d_2() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.a_2 axis) {
                return NumberUtils.formatCompactCn(value, 0);
            }
        });
        //网格线
        leftAxis.b(false);
        leftAxis.a(2, true);
        leftAxis.g(-6f);

        com.github.mikephil.charting.components.i rightAxis = mTimeBottomChart.getAxisRight();
        rightAxis.g(true);
        /*y轴网格*/
        rightAxis.b(false);
        //禁用标签
        rightAxis.d(false);
        //禁用轴号
        rightAxis.a(false);

        mTimeBottomChart.setMinOffset(0);
        mTimeBottomChart.setExtraTopOffset(13);
        mTimeBottomChart.setExtraBottomOffset(10);
        mTimeBottomChart.setExtraLeftOffset(3);
        mTimeBottomChart.setExtraRightOffset(3);

        //添加描述
        com.github.mikephil.charting.components.c_2 description = new com.github.mikephil.charting.components.c_2();
        description.a("");
        description.g(false);
        mTimeBottomChart.setDescription(description);

        mTimeBottomChart.getLegend().g(false);

        //启用整个图表缩放/平移
        mTimeBottomChart.setScaleEnabled(true);
        //取消Y轴的缩放
        mTimeBottomChart.setScaleYEnabled(false);
        //启用X轴上的两指缩放
        mTimeBottomChart.setScaleXEnabled(true);
        /*不启用双击缩放*/
        mTimeBottomChart.setDoubleTapToZoomEnabled(false);
        mTimeBottomChart.setHighlightFullBarEnabled(false);
        //y不滚动
        mTimeBottomChart.setDragYEnabled(false);
        mTimeBottomChart.setAutoScaleMinMaxEnabled(true);

        ((MyCombinedChart) mTimeBottomChart).setRendererType(1);
    }

    /**
     * Builds the time-share stack from timeLineData on its first call with data, or hides it when
     * the list is null or empty. That first call creates the price line with MA lines on top and
     * the volume bars below, sets markers, pairs touch listeners and sets the start-up zoom. Every
     * call with data then points HighlightView and the header at the time-share points.
     */
    private void showTimeChart() {
        if (timeLineData != null && timeLineData.size() > 0) {
            mTimeTopChartLayout.setVisibility(View.VISIBLE);
            mTimeMidChartLayout.setVisibility(View.GONE);
            mTimeBottomChartLayout.setVisibility(View.VISIBLE);

            if (firstTimeDraw) {
                timeLineData2.j();
                timeBottomBarData.j();
                timeTopChartData = new n();
                // The price line is added to timeLineData2 first and the MA lines second, so both
                // land in the same container.
                timeTopChartData.a(addLineDataSets(timeLineData2, buildTimeLineSet()));
                timeTopChartData.a(addLineDataSets(timeLineData2, buildMaLines(timeLineData)));
                mTimeTopChart.setData(timeTopChartData);

                timeBottomChartData = new n();
                timeBottomChartData.a(addBarDataSets(timeBottomBarData, buildVolumeBars(timeLineData)));
                // Copied straight after building because volumeEntries is replaced on the next
                // K-line redraw.
                timeVolumeEntries = volumeEntries;
                mTimeBottomChart.setData(timeBottomChartData);
                setChartMarkers((MyCombinedChart) mTimeTopChart, 0);
                setChartMarkers((MyCombinedChart) mTimeBottomChart, 1);
                linkTimeTouch();
                float rangeSize = 0;
                if ( timeLineData.size() > 0) {
                    rangeSize = timeLineData.size() - 1;
                }
                // Same start-up values as the first K-line draw, with rangeSize as the last index,
                // e.g. 59 for 60 points.
                mTimeTopChart.a(2f, 1f, 0f, 0f);
                mTimeBottomChart.a(2f, 1f, 0f, 0f);
                mTimeTopChart.a(rangeSize);
                mTimeBottomChart.a(rangeSize);
                firstTimeDraw = false;
            }
            // timeVolumeEntries holds the time-line bars built on the first time chart draw.
            mHighlightView.setCharts(timeLineData,
                    mTimeTopChart,
                    mTimeMidChart,
                    mTimeBottomChart,
                    null, timeVolumeEntries, timeVolumeEntries);
            // The header starts on the newest time-share point.
            showPointInfo(timeLineData, timeLineData.size() - 1);
        } else {
            // Also reached when the user switches to time-share before the market points arrive.
            mTimeTopChartLayout.setVisibility(View.GONE);
            mTimeMidChartLayout.setVisibility(View.GONE);
            mTimeBottomChartLayout.setVisibility(View.GONE);
        }
    }


}
