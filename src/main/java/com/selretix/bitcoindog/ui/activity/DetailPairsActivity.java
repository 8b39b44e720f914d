/*
 * Shows the detail screen for one coin trading pair: a price header, a candlestick chart with
 * moving averages over a volume chart, a time-share line chart as the alternative view, and four
 * tabbed fragments below. A CoinDetailHelper built in initViews fetches the data and calls back
 * into showData with a typed message, which routes it to the header, the all-network price line,
 * or a rebuild of the K-line or time-share charts. Each chart pair is linked so that gestures on
 * one mirror to the other, and swiping to the left edge of the K-line pages in older points. The
 * lifecycle methods start, stop and release the helper, and a currency dialog on the toolbar
 * stores the display currency and notifies CoinDataManager.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.blockdog.R;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.MarketPairHeadBean;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.bean.SingleMarketValueBean;
import com.selretix.bitcoindog.bean.chart.KMAEntity;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.event.EventBus;
import com.selretix.bitcoindog.control.helper.impl.detail.CoinDetailHelper;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.exception.ToastableException;
import com.selretix.bitcoindog.util.DateFormats;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.ui.fragment.detail.BaseScrollFragment;
import com.selretix.bitcoindog.ui.fragment.detail.EnSureFragment;
import com.selretix.bitcoindog.ui.fragment.detail.MoneyFragment;
import com.selretix.bitcoindog.ui.fragment.detail.SummarFragment;
import com.selretix.bitcoindog.ui.fragment.detail.TurnoverFragment;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.bitcoindog.widget.chart.HighlightView;
import com.selretix.bitcoindog.widget.chart.MyBottomMarkerView;
import com.selretix.bitcoindog.widget.chart.MyCombinedChart;
import com.selretix.bitcoindog.widget.chart.MyRightMarkerView;
import com.selretix.bitcoindog.widget.headviewpager.HeaderVerticalPager;
import com.selretix.bitcoindog.ui.chart.ChartGestureListener;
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
import com.github.mikephil.charting.e.d_2;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.h.a_2;
import com.github.mikephil.charting.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailPairsActivity extends BaseObserverActivity implements BaseView {

	/**
	 * Fragment tags in tab order. An index here is the same index used by selectTab,
	 * createFragment and the order of the tab views in mTabParentView; refreshCurrentFragment
	 * relies on index 1 being the money tab.
	 */
	static String[] tabNames = {"ensure", "money", "turnover", "summar"};
	/**
	 * Number of K-line points requested each time a swipe reaches the left edge of the K-line
	 * chart; the request starts at the current point count.
	 */
	public static int pageSize = 50;

	@BindView(R.id.tv_24_min)
	TextView m24hMinPrice;
	@BindView(R.id.tv_24_max)
	TextView m24hMaxPrice;
	@BindView(R.id.tv_24_volume)
	TextView mVolumeView;
	@BindView(R.id.tv_up_down_prompt)
	TextView mUpAndDownView;
	@BindView(R.id.tv_second_price)
	TextView mSecondPriceView;
	@BindView(R.id.tv_price)
	TextView mCoinPriceView;
	@BindView(R.id.lin_tab)
	LinearLayout mTabParentView;
	@BindView(R.id.t_top_chart)
	CombinedChart mTimeTopChart;
	@BindView(R.id.ly_t_top_chart)
	RelativeLayout mTimeTopChartLayout;
	@BindView(R.id.t_bottom_chart)
	CombinedChart mTimeBottomChart;
	@BindView(R.id.ly_t_bottom_chart)
	RelativeLayout mTimeBottomChartLayout;

	@BindView(R.id.top_chart)
	CombinedChart mTopChart;
	@BindView(R.id.ly_top_chart)
	RelativeLayout mTopChartLayout;
	@BindView(R.id.bottom_chart)
	CombinedChart mBottomChart;
	@BindView(R.id.ly_bottom_chart)
	RelativeLayout mBottomChartLayout;
	@BindView(R.id.rb_kline_chart)
	RadioButton mChartKLineRB;
	@BindView(R.id.rb_time_chart)
	RadioButton mChartTimeRB;
	@BindView(R.id.radio_group)
	RadioGroup mChartRG;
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
	@BindView(R.id.ly_k_chart)
	RelativeLayout mKChartLy;
	@BindView(R.id.ly_t_chart)
	RelativeLayout mTChartLy;
	@BindView(R.id.header_content)
	HeaderVerticalPager mHeadeScrollView;
	@BindView(R.id.high_light_view)
	HighlightView mHighlightView;
	@BindView(R.id.errorview)
	ErrorView mErrorView;
	@BindView(R.id.tv_coin_allnet_name)
	TextView mTvAllNetName;
	@BindView(R.id.tv_coin_allnet_price)
	TextView mTvAllNetPrice;

	@BindView(R.id.tv_self_status)
	TextView mTvSelfStatus;
	@BindView(R.id.img_self_status)
	ImageView mIvSelfStatus;

	/**
	 * Combined data for the two K-line charts and the two time-share charts. Each update builds a
	 * new instance from the shared data containers declared further down.
	 */
	private CombinedData topCombinedData;
	private CombinedData bottomCombinedData;
	private CombinedData timeTopCombinedData;
	private CombinedData timeBottomCombinedData;

	/**
	 * The pair on display. It is read from the "_info" extra in onPostCreate and replaced in
	 * onNewIntent, and almost every method reads it, so it must be set before initViews runs.
	 */
	CoinBean coin;
	/**
	 * Last header received, kept so refreshCurrentFragment can redraw the converted second price
	 * after a currency change without waiting for new data.
	 */
	MarketPairHeadBean marketHead;
	/**
	 * Set by the chart radio group: true for the K-line view and false for the time-share view.
	 */
	boolean klineSelected;

	/**
	 * Pending choice in the currency dialog. It is loaded from SettingsStore when the dialog opens
	 * and saved back only when the dialog is confirmed.
	 */
	int currencyIndex;

	/**
	 * Kept so that opening the dialog again first dismisses one that is still showing.
	 */
	Dialog currencyDialog;

	/**
	 * Fragment of the tab chosen last by selectTab. The header pager scrolls it, and
	 * refreshCurrentFragment checks its type.
	 */
	private BaseScrollFragment currentFragment;

	private CoinDetailHelper detailHelper;

	/**
	 * Ensures the open-trade-tab event is posted at most once for this activity, even if the trade
	 * button is tapped again before finish takes effect.
	 */
	private boolean transHandled = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_detail_pairs;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The coin must be in place before super.onPostCreate and buildTitle run, because both
		// paths read it.
		coin = getIntent().getParcelableExtra("_info");
		Log.e("TAG", "tree coin id====>:" + coin.getId());
		// The right toolbar button shows the current currency code; tapping it reaches
		// onRightClick, which opens the currency dialog.
		setRightButton(true, R.mipmap.ic_down_actionbar, ExchangeRateManager.getInstance(this).getCurrencyCode());
		super.onPostCreate(savedInstanceState);
		setToolbarTitle(buildTitle());
		setRightTextColor(ContextCompat.getColor(mContext, R.color.black_333333));

	}

	/**
	 * Example: name "btc", target "usdt" and unified market name "Huobi" give "BTC/USDT Huobi".
	 * When the check on the unified name returns true, the raw coin.market is used instead.
	 */
	String buildTitle() {
		return coin.getName().toUpperCase() + "/" + coin.getTarget().toUpperCase() + " " + (com.b.a.a.a_2.a(coin.getMarketNameUnify()) ? coin.market : coin.getMarketNameUnify());
	}

	@Override
	protected void initListeners() {
		// The listener holds the activity only weakly, so the CoinDataManager singleton cannot
		// keep a finished screen alive. onDestroy removes it again.
		controllerListener = new ActivityRefListener(this);
		CoinDataManager.getInstance().addListener(controllerListener);
		bindChartListeners();
		registerLayoutListeners();
	}

	/**
	 * The extra key "_info" must match the key read in onPostCreate and onNewIntent.
	 */
	public static void launch(Context context, CoinBean info) {
		Intent intent = new Intent();
		intent.setClass(context, DetailPairsActivity.class);
		intent.putExtra("_info", info);
		context.startActivity(intent);
	}

	/**
	 * Handles a relaunch that reuses this activity with another pair. A missing extra closes the
	 * screen, and an equal pair is ignored. Otherwise the coin is swapped and the title, follow
	 * state, helper data and existing fragments are all refreshed before the first tab is selected
	 * again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CoinBean info = intent.getParcelableExtra("_info");
		if (info == null) {
			finish();
			return;
		}
		if (info.isEuqeal(coin)) {
			Log.e("TAG", "tree 相同不处理");
			return;
		}
		coin = info;
		hideLoading();
		Log.e("TAG", "tree onNewIntent======:" + coin.getSymbol() + " " + coin.getName() + " " + coin.getTarget() + " " + buildTitle());
		setToolbarTitle(buildTitle());
		loadData();
		// The helper must hold the new coin before requestData, or the request would fetch the old
		// pair.
		detailHelper.updateCoin(coin);
		detailHelper.requestData();
		// Only fragments that already exist are updated here; a tab created later reads the new
		// coin through createFragment.
		pushCoinToFragments();
		selectTab(0);
	}

	/**
	 * The charts are configured before any data can arrive, and the K-line view starts visible
	 * with the time-share view hidden. The helper is created last, so the other lifecycle methods
	 * that use it check for null first.
	 */
	@Override
	protected void initViews() {
		configureTopChart();
		configureBottomChart();
		mChartKLineRB.setChecked(true);
		configureTimeTopChart();
		configureTimeBottomChart();
		mKChartLy.setVisibility(View.VISIBLE);
		mTChartLy.setVisibility(View.GONE);
		// The first tab is selected before the helper exists; the fragment gets its coin from the
		// coin field, not from the helper.
		selectTab(0);
		Log.e("TAG", "tree run ======>>>>>>>>>>>>:" );
		detailHelper = new CoinDetailHelper(mContext, coin, this);
		detailHelper.requestData();
		loadData();
	}

	/**
	 * Refreshes the all-network label and the follow button; it is called on creation and again
	 * after onNewIntent swaps the coin.
	 */
	@Override
	protected void loadData() {
		super.loadData();
		mTvAllNetName.setText(String.format(mContext.getString(R.string.msg_coin_all_net), coin.getName()));
		boolean followed = isFollowed();
		mIvSelfStatus.setImageResource(followed ? R.drawable.icon_cancle_follow : R.drawable.icon_follow);
		mTvSelfStatus.setText(followed ? R.string.msg_del_self : R.string.msg_add_self);
	}

	/**
	 * Looks up the pair by name, target and market in the current user's database. When the lookup
	 * throws ToastableException, the pair counts as not followed.
	 */
	private boolean isFollowed() {
		boolean followed = false;
		try {
			followed = CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).isFollowed(
					coin.getName(), coin.getTarget(), coin.getMarket());
		} catch (ToastableException e) {
			e.printStackTrace();
		}
		return followed;
	}

	/**
	 * Handles the four tab labels and three action buttons. The tab cases pass indexes 0 to 3,
	 * matching the order in tabNames.
	 */
	@OnClick({R.id.tv_ensure,
			R.id.tv_summar,
			R.id.lin_trans,
			R.id.rl_self_option,
			R.id.lin_look_price,
			R.id.tv_money,
			R.id.tv_turnover})
	void switchTab(View view) {
		switch (view.getId()) {
			case R.id.tv_ensure:
				selectTab(0);
				break;
			case R.id.tv_money:
				selectTab(1);
				break;
			case R.id.tv_turnover:
				selectTab(2);
				break;
			case R.id.tv_summar:
				selectTab(3);

				break;
			// Trade button. Once the helper has loaded the trade platforms, a non-binance market
			// asks the main screen to open its trade tab and closes this one. A binance pair with
			// no binance platform opens the authorization screen, and otherwise the trade detail
			// screen opens. Before the platforms are loaded, the only action is sending a user
			// with no account to login.
			case R.id.lin_trans:
				if (detailHelper.isTransPlatLoaded()) {
					if (!"binance".equalsIgnoreCase(coin.market)) {
						if (!transHandled) {
							transHandled = true;
							EventBus.getInstance().post(EventActions.ACTION_OPEN_MAIN_TRANS_TAB, null);
						}
						finish();
						return;
					}
					if (detailHelper.getTransPlat("binance") == null) {
						AuthorMangerActivity.start(mContext);
					} else {
						// The pair bean maps the coin name to base and the coin id to baseId; the
						// two numeric arguments passed to TransDetailActivity are zero.
						MarketsPairBean pairsBean = new MarketsPairBean();
						pairsBean.setSymbol(coin.getSymbol());
						pairsBean.setTarget(coin.getTarget());
						pairsBean.setMarket(coin.getMarket());
						pairsBean.setBase(coin.getName());
						pairsBean.setBaseId(coin.getId());
						pairsBean.setMarketNameUnify(coin.getMarketNameUnify());
						Log.e("TAG", "tree coin id:" + pairsBean.getBaseId());
						TransDetailActivity.start(mContext, pairsBean, 0, 0.0);
					}
				} else {
					Log.e("TAG", "tree 还不能跳转");
					if (!CoinDataManager.getInstance().hasAccount()) {
						LoginActivity.start(mContext);
					}
				}
				break;
			case R.id.lin_look_price:
				ToastUtils.showToast(mContext, R.string.msg_will_back);
				break;
			case R.id.rl_self_option:
				// The follow state is read from the database on each tap, so the toggle acts on
				// the stored state rather than on the icon.
				if (isFollowed()) {
					detailHelper.unfollowCoin(coin, mIvSelfStatus, mTvSelfStatus);
				} else {
					detailHelper.followCoin(coin, mIvSelfStatus, mTvSelfStatus);
				}
				break;
		}
	}

	@Override
	public void onRightClick() {
		showCurrencyDialog();
	}

	/**
	 * Passes each set to the given LineData in list order and returns that same instance. Callers
	 * hand in a shared container, so anything it already holds stays in front of the new sets.
	 */
	private LineData appendLineData(LineData lineDataSets, List<LineDataSet> list) {

		for (LineDataSet mLineDataSet : list) {
			lineDataSets.a(mLineDataSet);
		}
		return lineDataSets;
	}

	/**
	 * Dispatches the helper's callbacks by message type: 1 redraws the time-share charts, 2 the
	 * K-line charts, 3 the price header and 4 the all-network price. Any other type, null or
	 * non-message data is ignored.
	 */
	@Override
	public void showData(Object data) {
		if (data != null && data instanceof CoinDetailHelper.Message) {
			CoinDetailHelper.Message m = (CoinDetailHelper.Message) data;
			if (m.type == 1) {
				// 分时
				updateTimeChart();
			} else if (m.type == 2) {
				updateKLineChart();
			} else if (m.type == 3) {
				// 头部
				updatePriceHeader((MarketPairHeadBean) m.data);
			} else if (m.type == 4) {
				SingleMarketValueBean value = (SingleMarketValueBean) m.data;
				// The all-network line reads as the currency symbol, the price converted from its
				// CNY value and cut to 2 decimals, two spaces, then the signed 24-hour change. Its
				// color comes from that same change.
				String symbol = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(mContext).getCurrencyCode());
				String price = NumberUtils.formatTrimmedDecimal(CurrencyUtils.convertToUsdt(value.getPriceCny()), 2);
				String changePercentage = NumberUtils.formatSignedPercent(value.getPercentChange24H());
				int color = PriceColorUtils.getPriceColor(mContext, value.getPercentChange24H());
				mTvAllNetPrice.setText(SpanUtils.buildSpan(mContext, symbol + price + "  " + changePercentage, 9));
				mTvAllNetPrice.setTextColor(color);
			}
		}
	}

	/**
	 * A null header keeps the previous values on screen. Otherwise the header is stored for
	 * refreshCurrentFragment and every header field is redrawn.
	 */
	void updatePriceHeader(MarketPairHeadBean headBean) {
		if (headBean == null) {
			return;
		}
		marketHead = headBean;
		mCoinPriceView.setTextColor(PriceColorUtils.getPriceColor(mContext, headBean.getChangePercent()));
		mCoinPriceView.setText(NumberUtils.toPlainString2(headBean.getClose()));
		// The second price is converted from the CNY price into the chosen currency and shown
		// through approxFormat with that currency's symbol.
		double secondPriceCny = CurrencyUtils.convertToUsdt(headBean.getPriceCny());
		String symbol = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(mContext).getCurrencyCode());
		mSecondPriceView.setText(String.format(CurrencyUtils.approxFormat, symbol, NumberUtils.formatSmart(secondPriceCny)));
		mVolumeView.setText(NumberUtils.formatCompactCn(headBean.getVolume(), 2));
		m24hMaxPrice.setText(NumberUtils.formatSmart(headBean.getHigh()));
		m24hMinPrice.setText(NumberUtils.formatSmart(headBean.getLow()));
		mUpAndDownView.setText(NumberUtils.formatSignedPercent(headBean.getChangePercent()));
		mUpAndDownView.setTextColor(PriceColorUtils.getPriceColor(mContext, headBean.getChangePercent()));
	}

	@Override
	public void showLoading(boolean shiftable) {
		// Both loading methods check for null, so a helper callback that arrives when the view is
		// not bound does nothing.
		if (mErrorView != null) {
			mErrorView.setState(1);
		}
	}

	@Override
	public void hideLoading() {
		if (mErrorView != null) {
			mErrorView.setState(4);
		}
	}

	/**
	 * Shows the fragment for tab i and hides the others, creating it under its tag on first use.
	 * Pause flags are set first; a fragment created in this call is not yet in the manager, so it
	 * gets no pause call here. Example: the first selectTab(2) adds a new TurnoverFragment tagged
	 * "turnover" and hides "ensure", "money" and "summar" if they exist.
	 */
	void selectTab(int i) {
		setFragmentActive(i);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		boolean create = true;
		for (int index = 0; index < tabNames.length; index++) {
			String tabName = tabNames[index];
			if (index == i) {
				Fragment fragment = fragmentManager.findFragmentByTag(tabName);
				if (fragment == null) {
					fragment = createFragment(i);
					transaction.add(R.id.frameLayout, fragment, tabName);
				} else {
					transaction.show(fragment);
					create = false;
				}
				currentFragment = (BaseScrollFragment) fragment;
			} else {
				Fragment fragment = fragmentManager.findFragmentByTag(tabName);
				if (fragment != null) {
					transaction.hide(fragment);
				}
			}
		}
		// The commit is asynchronous, so a fragment added here has no views yet when this method
		// returns.
		transaction.commit();
		updateTabSelection(i);
		// A new fragment becomes the header's scroll container only after it reports that it was
		// created, because its views do not exist until the commit runs. An existing fragment can
		// be set at once.
		if (create) {
			currentFragment.setListener(this::onFragmentCreated);
		} else {
			mHeadeScrollView.setCurrentScrollableContainer(currentFragment);
		}
	}

	private void onFragmentCreated() {
		Log.i("TAG", "tree 创建成功");
		mHeadeScrollView.setCurrentScrollableContainer(currentFragment);
	}

	/**
	 * Sends onPauseChanged(false) to the fragment at the given position and onPauseChanged(true)
	 * to every other existing fragment.
	 */
	void setFragmentActive(int position) {
		FragmentManager manager = getSupportFragmentManager();
		for (int index = 0; index < tabNames.length; index++) {
			Fragment fragment = manager.findFragmentByTag(tabNames[index]);
			if (fragment != null && fragment instanceof BaseScrollFragment) {
				((BaseScrollFragment) fragment).onPauseChanged(index != position);
			}
		}
	}

	/**
	 * Assumes the tab views are the children of mTabParentView in the same order as tabNames, so
	 * child index equals tab index.
	 */
	private void updateTabSelection(int currentTab) {
		for (int index = 0; index < mTabParentView.getChildCount(); index++) {
			mTabParentView.getChildAt(index).setSelected(currentTab == index);
		}
	}

	void pushCoinToFragments() {
		FragmentManager manager = getSupportFragmentManager();
		for (int index = 0; index < tabNames.length; index++) {
			Fragment fragment = manager.findFragmentByTag(tabNames[index]);
			if (fragment != null && fragment instanceof BaseScrollFragment) {
				((BaseScrollFragment) fragment).updateCoin(coin);
			}
		}

	}

	/**
	 * Positions 1 to 3 map to money, turnover and summary. Position 0 and any other value give the
	 * ensure fragment. The summary fragment receives only the coin id.
	 */
	BaseScrollFragment createFragment(int position) {
		switch (position) {
			case 1:
				return MoneyFragment.newInstance(coin);
			case 2:
				return TurnoverFragment.newInstance(coin);
			case 3:
				return SummarFragment.newInstance(coin.getId());
			default:
				return EnSureFragment.newInstance(coin);
		}
	}

	/**
	 * Same pattern as appendLineData, for candle sets.
	 */
	private CandleData appendCandleData(CandleData lineDataSets, List<CandleDataSet> list) {

		for (CandleDataSet mLineDataSet : list) {
			lineDataSets.a(mLineDataSet);
		}
		return lineDataSets;
	}

	/**
	 * Builds one candle per K-line point at x = index, then pads the chart so it fills the screen
	 * width. The slot count is (screen width − 14dp) / (6dp × 1.25). On a 1080 px screen at
	 * density 3 this is (1080 − 42) / 22.5 = 46.1, so 46 slots. With 30 points, 16 flat candles
	 * are added at x 30 to 45.
	 */
	private List<CandleDataSet> buildCandleData() {
		List<CandleDataSet> sets = new ArrayList<>();
		candleEntries = new ArrayList<>();
		float lowestClose = Float.MAX_VALUE;

		for (int i = 0; i < detailHelper.getKLinePoints().size(); i++) {
			KLinePointBean pointBean = detailHelper.getKLinePoints().get(i);
			float high = Float.valueOf(pointBean.getHigh());
			float low = Float.valueOf(pointBean.getLow());
			float open = Float.valueOf(pointBean.getOpen());
			float close = Float.valueOf(pointBean.getClose());
			// The lowest close is tracked so that padding candles sit flat at a price inside the
			// real range and do not stretch the y axis. This needs at least one point; with none
			// it would stay at Float.MAX_VALUE, and updateKLineChart calls this only when points
			// exist.
			lowestClose = Math.min(close, lowestClose);

			candleEntries.add(new CandleEntry(i, high, low, open, close));
		}
		int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		windowWidth = windowWidth - DensityUtil.dp2px(mContext, 14f);
		int width = DensityUtil.dp2px(mContext, 6f);
		int v = (int) (((double) windowWidth / (width * 1.25)));
		if (candleEntries.size() < v) {

			int emptySize = v - candleEntries.size();
			int lastSize = candleEntries.size();
			for (int i = 0; i < emptySize; i++) {
				candleEntries.add(new CandleEntry(i + lastSize, lowestClose, lowestClose, lowestClose, lowestClose));
			}
		}
		// The set is assigned to the right axis. The two candle colors swap between green and red
		// when getUpDownColor is not 0.
		CandleDataSet candleSet = new CandleDataSet(candleEntries, "KLine");
		candleSet.a(false);
		candleSet.d(0.4f);
		candleSet.c(true);
		candleSet.h(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.green_0DA07F) : getResources().getColor(R.color.red_F35530));
		candleSet.b(Paint.Style.FILL);
		candleSet.g(SettingsStore.getUpDownColor() == 0 ? getResources().getColor(R.color.red_F35530) : getResources().getColor(R.color.green_0DA07F));
		candleSet.a(Paint.Style.FILL);
		candleSet.a(YAxis.AxisDependency.RIGHT);
		candleSet.a(getResources().getColor(R.color.white));
		candleSet.f(false);

		sets.add(candleSet);
		return sets;
	}

	/**
	 * Same pattern as appendLineData, for bar sets.
	 */
	private BarData appendBarData(BarData dataSets, List<BarDataSet> list) {

		for (BarDataSet mLineDataSet : list) {
			dataSets.a(mLineDataSet);
		}
		return dataSets;
	}

	/**
	 * Rebuilt by buildCandleData and buildVolumeData. volumeEntries holds whichever chart was
	 * built last, K-line or time-share, and both kinds of update hand it to the highlight view.
	 */
	private ArrayList<CandleEntry> candleEntries;
	private ArrayList<BarEntry> volumeEntries;

	/**
	 * Builds one volume bar per point at x = index, then pads with zero-height bars up to the same
	 * slot count as the candles, so bars and candles line up. It serves both the K-line and the
	 * time-share charts.
	 */
	private List<BarDataSet> buildVolumeData(ArrayList<KLinePointBean> list) {
		List<BarDataSet> sets = new ArrayList<>();
		volumeEntries = new ArrayList<>();
		volumeEntries.clear();
		for (int i = 0; i < list.size(); i++) {
			KLinePointBean pointBean = list.get(i);
			if (klineSelected) {
				volumeEntries.add(new BarEntry(i, Float.valueOf(pointBean.getVolume())));
			} else {
				volumeEntries.add(new BarEntry(i, Float.valueOf(pointBean.getVolume())));
			}
		}
		int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		windowWidth = windowWidth - DensityUtil.dp2px(mContext, 14f);
		int width = DensityUtil.dp2px(mContext, 6f);
		int v = (int) (windowWidth / (width * 1.25));
		if (volumeEntries.size() < v) {

			int emptySize = v - volumeEntries.size();
			int lastSize = volumeEntries.size();
			for (int i = 0; i < emptySize; i++) {
				if (klineSelected) {
					volumeEntries.add(new BarEntry(i + lastSize, Float.valueOf(0)));
				} else {
					volumeEntries.add(new BarEntry(i + lastSize, Float.valueOf(0)));
				}
			}
		}
		BarDataSet barSet = new BarDataSet(volumeEntries, "Bar 1");
		barSet.d(getResources().getColor(R.color.red_F35530));
		barSet.a(false);
		barSet.a(getResources().getColor(R.color.white));

		barSet.a(YAxis.AxisDependency.RIGHT);
		sets.add(barSet);
		return sets;
	}

	/**
	 * The helper runs only while the screen is in the foreground. The null checks cover lifecycle
	 * calls made before initViews has created it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (detailHelper != null) {
			detailHelper.onStart();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (detailHelper != null) {
			detailHelper.onStop();
		}
	}

	/**
	 * Sets up the candle chart: horizontal scaling and drag only, no double-tap zoom, and a y
	 * range that follows the visible data. The extra top offset leaves room above the candles.
	 * Renderer type 0 is used for both top charts and type 1 for both bottom charts.
	 */
	private void configureTopChart() {
		XAxis xAxis = mTopChart.getXAxis();
		xAxis.e(getResources().getColor(R.color.white));
		xAxis.a(XAxis.XAxisPosition.BOTTOM);
		xAxis.d(false);
		xAxis.b(true);
		xAxis.b(getResources().getColor(R.color.line_white));
		xAxis.a(false);
		xAxis.h(true);
		YAxis leftAxis = mTopChart.getAxisLeft();
		leftAxis.e(getResources().getColor(R.color.white));
		leftAxis.a(YAxis.YAxisLabelPosition.INSIDE_CHART);
		leftAxis.a(false);
		leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
		leftAxis.a(0.5f);
		leftAxis.i(30f);
		leftAxis.j(30f);
		leftAxis.b(false);
		leftAxis.l(0.0f);
		leftAxis.a(2, true);
		leftAxis.g(-6f);

		YAxis rightAxis = mTopChart.getAxisRight();
		rightAxis.g(true);
		rightAxis.b(false);
		rightAxis.d(false);
		rightAxis.a(false);

		mTopChart.setMinOffset(0f);
		mTopChart.setExtraTopOffset(20f);
		mTopChart.setExtraBottomOffset(0.1f);
		mTopChart.setExtraLeftOffset(3f);
		mTopChart.setExtraRightOffset(3f);

		Description description = new Description();
		description.a("");
		description.g(false);
		mTopChart.setDescription(description);

		mTopChart.setScaleEnabled(true);
		mTopChart.setScaleYEnabled(false);
		mTopChart.setScaleXEnabled(true);
		mTopChart.setDragEnabled(true);
		mTopChart.setDoubleTapToZoomEnabled(false);
		mTopChart.setHighlightFullBarEnabled(false);
		mTopChart.setAutoScaleMinMaxEnabled(true);
		Legend l = mTopChart.getLegend();
		l.g(false);
		((MyCombinedChart) mTopChart).setRendererType(0);

	}

	/**
	 * Sets up the volume chart under the candles. It uses the same horizontal-only scaling and
	 * also turns off vertical dragging.
	 */
	private void configureBottomChart() {
		XAxis xAxis = mBottomChart.getXAxis();
		xAxis.e(getResources().getColor(R.color.white));
		xAxis.a(XAxis.XAxisPosition.BOTTOM);
		xAxis.a(false);
		xAxis.b(5f);
		xAxis.e(true);
		xAxis.h(true);
		// Labels the x axis with each point's date. Indexes at or past the point count, such as
		// those of padding bars, get an empty label; with 50 points, x 60 gives "".
		xAxis.a(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float v, AxisBase axisBase) {
				String s = "";
				if (detailHelper.getKLinePoints().size() > 0 && v < detailHelper.getKLinePoints().size()) {
					long time = detailHelper.getKLinePoints().get((int) v).getTime();
					s = DateFormats.shortMonthDayFormat.format(new Date(time));
				}
				return s;
			}
		});
		YAxis leftAxis = mBottomChart.getAxisLeft();
		leftAxis.e(getResources().getColor(R.color.white));
		leftAxis.a(YAxis.YAxisLabelPosition.INSIDE_CHART);
		leftAxis.a(false);
		leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
		leftAxis.a(0.5f);
		leftAxis.i(30f);
		leftAxis.j(30f);
		// Volume labels use the compact format with 2 decimals.
		leftAxis.a(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float v, AxisBase axisBase) {
				return NumberUtils.formatCompactCn(v, 2);
			}
		});
		leftAxis.b(false);
		leftAxis.a(2, true);
		leftAxis.g(-6f);

		YAxis rightAxis = mBottomChart.getAxisRight();
		rightAxis.g(true);
		rightAxis.b(false);
		rightAxis.d(false);
		rightAxis.a(false);

		mBottomChart.setMinOffset(0f);
		mBottomChart.setExtraTopOffset(13f);
		mBottomChart.setExtraBottomOffset(10f);
		mBottomChart.setExtraLeftOffset(3f);
		mBottomChart.setExtraRightOffset(3f);

		Description description = new Description();
		description.a("");
		description.g(false);
		mBottomChart.setDescription(description);

		Legend l = mBottomChart.getLegend();
		l.g(false);

		mBottomChart.setScaleEnabled(true);
		mBottomChart.setScaleYEnabled(false);
		mBottomChart.setScaleXEnabled(true);
		mBottomChart.setDoubleTapToZoomEnabled(false);
		mBottomChart.setHighlightFullBarEnabled(false);
		mBottomChart.setDragYEnabled(false);
		mBottomChart.setAutoScaleMinMaxEnabled(true);
		((MyCombinedChart) mBottomChart).setRendererType(1);
	}

	/**
	 * Wires both chart pairs. Each ChartGestureListener takes its own chart and the charts it
	 * mirrors to. On the K-line pair, a swipe that reaches x 0 loads older points once per lock.
	 * The time-share pair gets mirroring only, with no paging.
	 */
	private void bindChartListeners() {
		ChartGestureListener topListener = new ChartGestureListener(mTopChart, new Chart[]{mBottomChart});
		topListener.setSwipeListener(new ChartGestureListener.SwipeListener() {
			@Override
			public void onSwipe() {
				// Both swipe listeners test the top chart's lowest visible x, so a swipe on either
				// chart pages by the same rule. The lock stops repeated swipes from sending
				// another load until a layout listener clears it.
				if (mTopChart.getLowestVisibleX() == 0 && !viewportLocked) {
					viewportLocked = true;
					((a_2) mTopChart.getOnTouchListener()).a();
					((a_2) mBottomChart.getOnTouchListener()).a();
					// Drag deceleration stays off until the layout listeners turn it back on after
					// the new data has been laid out.
					mTopChart.setDragDecelerationEnabled(false);
					mBottomChart.setDragDecelerationEnabled(false);
					detailHelper.loadOlderKLines(detailHelper.getKLinePoints().size(), pageSize);
				}
			}
		});
		mTopChart.setOnChartGestureListener(topListener);
		ChartGestureListener bottomListener = new ChartGestureListener(mBottomChart, new Chart[]{mTopChart});
		bottomListener.setSwipeListener(new ChartGestureListener.SwipeListener() {
			@Override
			public void onSwipe() {
				if (mTopChart.getLowestVisibleX() == 0 && !viewportLocked) {
					viewportLocked = true;
					((a_2) mTopChart.getOnTouchListener()).a();
					((a_2) mBottomChart.getOnTouchListener()).a();
					mTopChart.setDragDecelerationEnabled(false);
					mBottomChart.setDragDecelerationEnabled(false);
					detailHelper.loadOlderKLines(detailHelper.getKLinePoints().size(), pageSize);
				}
			}
		});
		mBottomChart.setOnChartGestureListener(bottomListener);
		mTimeTopChart.setOnChartGestureListener(new ChartGestureListener(mTimeTopChart, new Chart[]{mTimeBottomChart}));
		mTimeBottomChart.setOnChartGestureListener(new ChartGestureListener(mTimeBottomChart, new Chart[]{mTimeTopChart}));

		((a_2) mTopChart.getOnTouchListener()).a(new a_2.b_2() {
			@Override
			public void onDraw(d_2 entry) {
				// disallow scrollview intercept touch event
				mTopChart.getParent().requestDisallowInterceptTouchEvent(true);
				mHeadeScrollView.setDisallowIntercept(true);
				mHighlightView.highlightEntry(entry, 0);
			}

		});
		((a_2) mTopChart.getOnTouchListener()).a(new a_2.a_3() {
			@Override
			public void a() {
				Log.e("TAG", "tree move=====>:");
			}

		});
		((a_2) mBottomChart.getOnTouchListener()).a(new a_2.b_2() {
			@Override
			public void onDraw(d_2 entry) {
				// disallow scrollview intercept touch event
				mBottomChart.getParent().requestDisallowInterceptTouchEvent(true);
				mHeadeScrollView.setDisallowIntercept(true);
				mHighlightView.highlightEntry(entry, 1);
			}
		});
		// Dragging the highlight line updates the price, time, change, turnover and volume row for
		// the point under it.
		mHighlightView.setOnDragListener(new HighlightView.OnDragListener() {
			@Override
			public void onDrag(List<KLinePointBean> pointBeans, int index) {
				updateMarkerText(pointBeans, index);
			}
		});
		// Switches between the two chart views. Helper modes 2 and 1 match showData's message
		// types 2 and 1, so later callbacks redraw the view that is now showing.
		mChartRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_kline_chart:
						klineSelected = true;
						mKChartLy.setVisibility(View.VISIBLE);
						mTChartLy.setVisibility(View.GONE);
						detailHelper.loadHistoryKLines();
						detailHelper.setMode(2);
						updateKLineChart();
						break;
					case R.id.rb_time_chart:
						klineSelected = false;

						detailHelper.setMode(1);
						mKChartLy.setVisibility(View.GONE);
						mTChartLy.setVisibility(View.VISIBLE);
						detailHelper.loadLatestKLines();
						updateTimeChart();
						break;
				}
			}
		});
		((a_2) mTimeTopChart.getOnTouchListener()).a(new a_2.b_2() {
			@Override
			public void onDraw(d_2 entry) {
				// disallow scrollview intercept touch event
				mTimeTopChart.getParent().requestDisallowInterceptTouchEvent(true);
				mHighlightView.highlightEntry(entry, 0);
			}
		});
		((a_2) mTimeBottomChart.getOnTouchListener()).a(new a_2.b_2() {
			@Override
			public void onDraw(d_2 entry) {
				// disallow scrollview intercept touch event
				mTimeBottomChart.getParent().requestDisallowInterceptTouchEvent(true);
				mHighlightView.highlightEntry(entry, 1);
			}
		});
	}

	/**
	 * Set while older K-line points are being paged in. It is cleared 100 ms after the next layout
	 * of either K-line chart.
	 */
	private boolean viewportLocked;

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * main thread.
	 */
	Handler handler = new Handler();

	/**
	 * Links the K-line pair's touch listeners: a c_2 callback on either one calls a() on the
	 * other. updateKLineChart wires this once, on the first load.
	 */
	private void linkKLineTouch() {
		final a_2 topTouch = (a_2) mTopChart.getOnTouchListener();
		final a_2 bottomTouch = (a_2) mBottomChart.getOnTouchListener();
		topTouch.a(new a_2.c_2() {
			@Override
			public void a() {
				bottomTouch.a();
			}
		});
		bottomTouch.a(new a_2.c_2() {
			@Override
			public void a() {
				topTouch.a();
			}
		});
	}

	/**
	 * Runs after every layout pass of the top chart, so each relayout queues another delayed task.
	 * The 100 ms delay gives the new data time to settle. The task then sets touch by the overflow
	 * rule, turns deceleration back on and clears the paging lock.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener topLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
					windowWidth = windowWidth - DensityUtil.dp2px(mContext, 14f);
					int width = DensityUtil.dp2px(mContext, 6f);
					// Touch follows updateKLineChart's rule: on only when the points overflow the
					// visible slots, as a padding candle has no point to mark.
					boolean isNotFull = (detailHelper.getKLinePoints().size() > (int) (windowWidth / (width * 1.25)));
					if (mTopChart != null) {
						mTopChart.setTouchEnabled(isNotFull);
						mTopChart.setDragDecelerationEnabled(true);
					}
					if (mBottomChart != null) {
						mBottomChart.setTouchEnabled(isNotFull);
						mBottomChart.setDragDecelerationEnabled(true);
					}
					viewportLocked = false;
				}
			}, 100);
		}
	};

	/**
	 * Like the top listener, except that it only turns touch on when the points overflow and never
	 * turns it off.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener bottomLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
					windowWidth = windowWidth - DensityUtil.dp2px(mContext, 14f);
					int width = DensityUtil.dp2px(mContext, 6f);
					boolean isNotFull = (detailHelper.getKLinePoints().size() > (int) (windowWidth / (width * 1.25)));
					if (isNotFull) {
						if (mTopChart != null) {
							mTopChart.setTouchEnabled(true);
							mTopChart.setDragDecelerationEnabled(true);
						}
						if (mBottomChart != null) {
							mBottomChart.setTouchEnabled(true);
							mBottomChart.setDragDecelerationEnabled(true);
						}
					}
					viewportLocked = false;
				}
			}, 100);
		}
	};

	/**
	 * Called from initListeners; unregisterLayoutListeners removes both in onDestroy.
	 */
	private void registerLayoutListeners() {
		mTopChart.getViewTreeObserver().addOnGlobalLayoutListener(topLayoutListener);
		mBottomChart.getViewTreeObserver().addOnGlobalLayoutListener(bottomLayoutListener);
	}

	private void unregisterLayoutListeners() {
		if (mTopChart != null) {
			mTopChart.getViewTreeObserver().removeOnGlobalLayoutListener(topLayoutListener);
		}
		if (mBottomChart != null) {
			mBottomChart.getViewTreeObserver().removeOnGlobalLayoutListener(bottomLayoutListener);
		}
	}

	/**
	 * Same linking as linkKLineTouch, for the time-share pair; updateTimeChart wires it once.
	 */
	private void linkTimeTouch() {
		final a_2 topTouch = (a_2) mTimeTopChart.getOnTouchListener();
		final a_2 bottomTouch = (a_2) mTimeBottomChart.getOnTouchListener();
		topTouch.a(new a_2.c_2() {
			@Override
			public void a() {
				bottomTouch.a();
			}
		});
		bottomTouch.a(new a_2.c_2() {
			@Override
			public void a() {
				topTouch.a();
			}
		});
	}

	/**
	 * Fills the info row for the point at the given index, which must be valid; callers pass the
	 * last index or the dragged one. Change is measured against the previous close: closes of 100
	 * then 105 give (105 − 100) / 100 × 100 = 5.0, shown as "5.0%". The first point shows 0.0%.
	 */
	private void updateMarkerText(List<KLinePointBean> groups, int number) {
		KLinePointBean groupBean = groups.get(number);
		double topPrice;
		double volume;
		double rate = groupBean.getRate();
		if (rate != 0D) {
			topPrice = Double.valueOf(groupBean.getClose());
			volume = Double.valueOf(groupBean.getVolume());
			mChartTimeTv.setText(DateFormats.shortMonthDayFormat.format(new Date(groupBean.getTime())));
		} else {
			topPrice = Double.valueOf(groupBean.getClose());
			volume = Double.valueOf(groupBean.getVolume());
			mChartTimeTv.setText(DateFormats.shortMonthDayFormat.format(new Date(groupBean.getTime())));
		}
		mChartPriceTv.setText(NumberUtils.formatSmart(topPrice));
		double upDown = 0;
		if (number > 0) {
			KLinePointBean beforeBean = groups.get(number - 1);
			double beforPrice;
			if (groupBean.getRate() != 0D) {
				beforPrice = Double.valueOf(beforeBean.getClose());
			} else {
				beforPrice = Double.valueOf(beforeBean.getClose());
			}
			upDown = NumberUtils.roundToDouble((topPrice - beforPrice) / beforPrice * 100, 2);
		}
		mChartUpDownTv.setText(upDown + "%");
		// Turnover is close × volume rounded to 2 decimals; close 105 and volume 2 give 210.0
		// before compact formatting.
		mChartTurnoverTv.setText(NumberUtils.formatCompactCn(NumberUtils.roundToDouble(topPrice * volume, 2), 2));
		// The volume goes through formatSmart, is parsed back into a number, and is then formatted
		// again in compact form.
		mChartVolumeTv.setText(NumberUtils.formatCompactCn(Double.valueOf(NumberUtils.formatSmart(volume)), 2));
	}

	/**
	 * Rebuilds the K-line pair from the helper's points, or hides both layouts when there are
	 * none. The null check on the layout skips callbacks that arrive when views are not bound.
	 */
	private void updateKLineChart() {
		if (mTopChartLayout == null) {
			return;
		}

		if (detailHelper.getKLinePoints().size() > 0) {
			mTopChartLayout.setVisibility(View.VISIBLE);
			mBottomChartLayout.setVisibility(View.VISIBLE);

			// The visible range and left edge are read before new data replaces the old, so the
			// current view can be kept afterwards.
			float visibleXRange = mTopChart.getVisibleXRange();
			float lowestVisibleX = mTopChart.getLowestVisibleX();
			// The shared containers are reset before the new sets are appended; otherwise sets
			// from earlier updates would pile up.
			candleData.j();
			topLineData.j();
			volumeBarData.j();

			// 设置数据
			topCombinedData = new CombinedData();
			int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
			windowWidth = windowWidth - DensityUtil.dp2px(mContext, 14f);
			int width = DensityUtil.dp2px(mContext, 6f);
			int v = (int) (windowWidth / (width * 1.25));
			// Touch and scaling are on only when the points overflow the visible slots, since
			// padded points have nothing to zoom into.
			boolean isNotFull = (detailHelper.getKLinePoints().size() > v) ? true : false;
			mTopChart.setTouchEnabled(isNotFull);
			mBottomChart.setTouchEnabled(isNotFull);
			mTopChart.setScaleEnabled(isNotFull);
			mBottomChart.setScaleEnabled(isNotFull);

			List<CandleDataSet> topCandleSets = buildCandleData();
			topCombinedData.a(appendCandleData(candleData, topCandleSets));
			topCombinedData.a(appendLineData(topLineData, buildMovingAverages(detailHelper.getKLinePoints())));
			mTopChart.setData(topCombinedData);

			bottomCombinedData = new CombinedData();
			bottomCombinedData.a(appendBarData(volumeBarData, buildVolumeData(detailHelper.getKLinePoints())));
			mBottomChart.setData(bottomCombinedData);

			// marker views
			setupMarkerViews((MyCombinedChart) mTopChart, 0);
			setupMarkerViews((MyCombinedChart) mBottomChart, 1);

			// linkageViewsPort
			if (firstKLineLoad) {
				saveViewport();
				linkKLineTouch();
			}
			restoreKLineViewport();
			mHighlightView.setCharts(detailHelper.getKLinePoints(), mTopChart, null, mBottomChart,
					candleEntries, volumeEntries, volumeEntries);
			updateMarkerText(detailHelper.getKLinePoints(), detailHelper.getKLinePoints().size() - 1);
			float mHighlightNum = 0f;
			if (detailHelper.getKLinePoints().size() > 0) {
				mHighlightNum = detailHelper.getKLinePoints().size() - 1;
			}
			// The first load scales by points × slot width / usable width, then passes the last
			// index to both charts. Example: 100 points with a 22.5 px slot and 1038 px usable
			// width give 100 × 22.5 / 1038 ≈ 2.17.
			if (firstKLineLoad) {
				float scale = (float) detailHelper.getKLinePoints().size() * (width * 1.25f) / (float) (windowWidth);
				Log.e("TAG", "tree firsr scal:" + scale);
				mTopChart.a(scale, 1f, 0f, 0f);
				mBottomChart.a(scale, 1f, 0f, 0f);
				mTopChart.a(mHighlightNum);
				mBottomChart.a(mHighlightNum);
				firstKLineLoad = false;
			} else {
				if (visibleXRange < v) {
					visibleXRange = Math.round(visibleXRange);
				}
				float scaleX = (float) detailHelper.getKLinePoints().size() / (visibleXRange);
				mTopChart.setTouchEnabled(false);
				mBottomChart.setTouchEnabled(false);
				mTopChart.k();
				mBottomChart.k();
				mTopChart.a(scaleX, 1f, 0f, 0f);
				mBottomChart.a(scaleX, 1f, 0f, 0f);
				mTopChart.a(lowestVisibleX);
				mBottomChart.a(lowestVisibleX);

			}
		} else {
			mTopChartLayout.setVisibility(View.GONE);
			mBottomChartLayout.setVisibility(View.GONE);
		}

	}

	// 画 5 10 20 均线

	private List<LineDataSet> buildMovingAverages(ArrayList<KLinePointBean> pointBeans) {
		List<LineDataSet> sets = new ArrayList<>();

		ArrayList<Entry> ma5Entries = new ArrayList<Entry>();
		ArrayList<Entry> ma10Entries = new ArrayList<Entry>();
		ArrayList<Entry> ma20Entries = new ArrayList<Entry>();

		KMAEntity ma5Data = new KMAEntity(pointBeans, 5);
		KMAEntity ma10Data = new KMAEntity(pointBeans, 10);
		KMAEntity ma20Data = new KMAEntity(pointBeans, 20);

		for (int i = 0; i < ma5Data.getMAs().size(); i++) {
			ma5Entries.add(new Entry(i, ma5Data.getMAs().get(i), null));
		}

		for (int i = 0; i < ma10Data.getMAs().size(); i++) {
			ma10Entries.add(new Entry(i, ma10Data.getMAs().get(i), null));
		}

		for (int i = 0; i < ma20Data.getMAs().size(); i++) {
			ma20Entries.add(new Entry(i, ma20Data.getMAs().get(i), null));
		}


		LineDataSet ma5LineDataSet = new LineDataSet(ma5Entries, "");
		ma5LineDataSet.a(YAxis.AxisDependency.RIGHT);
		ma5LineDataSet.c(false);
		ma5LineDataSet.a(false);
		ma5LineDataSet.e(false);
		ma5LineDataSet.d(mContext.getResources().getColor(R.color.white));

		sets.add(ma5LineDataSet);

		LineDataSet ma10LineDataSet = new LineDataSet(ma10Entries, "");
		ma10LineDataSet.a(YAxis.AxisDependency.RIGHT);
		ma10LineDataSet.c(false);
		ma10LineDataSet.a(false);
		ma10LineDataSet.e(false);
		ma10LineDataSet.d(mContext.getResources().getColor(R.color.purple));
		sets.add(ma10LineDataSet);

		LineDataSet ma20LineDataSet = new LineDataSet(ma20Entries, "");
		ma20LineDataSet.a(YAxis.AxisDependency.RIGHT);
		ma20LineDataSet.c(false);
		ma20LineDataSet.a(false);
		ma20LineDataSet.e(false);
		ma20LineDataSet.d(mContext.getResources().getColor(R.color.main_yellow));

		sets.add(ma20LineDataSet);
		return sets;
	}

	/**
	 * Data containers shared across updates; each update resets them before appending new sets,
	 * and the combined data is rebuilt around them.
	 */
	private CandleData candleData = new CandleData();
	private CandleData spareCandleData = new CandleData();
	LineData topLineData = new LineData();

	BarData volumeBarData = new BarData();

	private float spareFloat0 = 0f;
	private float spareFloat1 = 0f;
	private float spareFloat2 = 0f;
	private float spareFloat3 = 0f;
	/**
	 * Gates the one-time setup in updateKLineChart: saving the viewport, linking touch and
	 * applying the opening scale.
	 */
	private boolean firstKLineLoad = true;

	/**
	 * Applies the saved viewport to both charts, using the larger of the two saved x values and
	 * the larger of the two saved y values, with each chart's own saved scales. Example: a top x
	 * of 10 and a bottom x of 8 give x = 10.
	 */
	private void restoreKLineViewport() {
		float x;
		float y;
		if (bottomSavedX < topSavedX) {
			x = topSavedX;
		} else {
			x = bottomSavedX;
		}
		if (bottomSavedY < topSavedY) {
			y = topSavedY;
		} else {
			y = bottomSavedY;
		}
		mTopChart.b(x, topSavedScaleX, y, topSavedScaleY);
		mBottomChart.b(x, bottomSavedScaleX, y, bottomSavedScaleY);
	}

	/**
	 * Zero until saveViewport first runs.
	 */
	private float topSavedX = 0f;
	private float topSavedY = 0f;
	private float topSavedScaleX = 0f;
	private float topSavedScaleY = 0f;
	private float bottomSavedX = 0f;
	private float bottomSavedY = 0f;
	private float bottomSavedScaleX = 0f;
	private float bottomSavedScaleY = 0f;

	/**
	 * Reads four values from each chart's viewport handler and stores them under the X, Y, ScaleX
	 * and ScaleY names that restoreKLineViewport replays.
	 */
	private void saveViewport() {
		topSavedX = mTopChart.getViewPortHandler().b();
		topSavedY = mTopChart.getViewPortHandler().c();
		topSavedScaleX = mTopChart.getViewPortHandler().d();
		topSavedScaleY = mTopChart.getViewPortHandler().e();
		bottomSavedX = mBottomChart.getViewPortHandler().b();
		bottomSavedY = mBottomChart.getViewPortHandler().c();
		bottomSavedScaleX = mBottomChart.getViewPortHandler().d();
		bottomSavedScaleY = mBottomChart.getViewPortHandler().e();
	}

	/**
	 * Index 0 attaches the markers to a top chart and index 1 to a bottom chart.
	 */
	private void setupMarkerViews(MyCombinedChart chart, int index) {
		// A chart's markers read the points it plots: the time-share charts the time points.
		boolean timeShare = chart == mTimeTopChart || chart == mTimeBottomChart;
		chart.setMarkers(index, null,
				new MyRightMarkerView(this, R.layout.mymarkerview),
				new MyBottomMarkerView(this, R.layout.mymarkerview),
				timeShare ? detailHelper.getTimePoints() : detailHelper.getKLinePoints()
		);
	}

	/**
	 * timeLineData receives both the price line and the moving averages, so after an update it
	 * holds the price set followed by the three average sets.
	 */
	LineData timeLineData = new LineData();
	BarData timeVolumeBarData = new BarData();
	private ArrayList<Entry> timeLineEntries;
	/**
	 * Gates the one-time time-share setup: markers, touch linking and the opening scale of 2 with
	 * the last index.
	 */
	private boolean firstTimeLoad = true;

	/**
	 * Rebuilds the time-share pair from the helper's time points, or hides both layouts when the
	 * list is null or empty.
	 */
	private void updateTimeChart() {
		if (detailHelper.getTimePoints() != null && detailHelper.getTimePoints().size() > 0) {
			mTimeTopChartLayout.setVisibility(View.VISIBLE);
			mTimeBottomChartLayout.setVisibility(View.VISIBLE);
			// Every update plots the current time points (a new coin's, or a refresh's); only the
			// markers, touch linking and opening zoom are set up once.
			timeLineData.j();
			timeVolumeBarData.j();
			timeTopCombinedData = new CombinedData();
			timeTopCombinedData.a(appendLineData(timeLineData, buildTimeLineData()));
			timeTopCombinedData.a(appendLineData(timeLineData, buildMovingAverages(detailHelper.getTimePoints())));
			mTimeTopChart.setData(timeTopCombinedData);

			timeBottomCombinedData = new CombinedData();
			timeBottomCombinedData.a(appendBarData(timeVolumeBarData, buildVolumeData(detailHelper.getTimePoints())));
			mTimeBottomChart.setData(timeBottomCombinedData);

			if (firstTimeLoad) {
				setupMarkerViews((MyCombinedChart) mTimeTopChart, 0);
				setupMarkerViews((MyCombinedChart) mTimeBottomChart, 1);
				linkTimeTouch();
				float mHighlightNum = 0f;
				if (detailHelper.getTimePoints().size() > 0) {
					mHighlightNum = detailHelper.getTimePoints().size() - 1;
				}
				mTimeTopChart.a(2f, 1f, 0f, 0f);
				mTimeBottomChart.a(2f, 1f, 0f, 0f);
				mTimeTopChart.a(mHighlightNum);
				mTimeBottomChart.a(mHighlightNum);
				firstTimeLoad = false;
			}
			// The candle list is passed as null here since the time-share view has no candles;
			// volumeEntries holds the time-share volumes that buildVolumeData filled above.
			mHighlightView.setCharts(detailHelper.getTimePoints(), mTimeTopChart, null, mTimeBottomChart, null, volumeEntries, volumeEntries);
			updateMarkerText(detailHelper.getTimePoints(), detailHelper.getTimePoints().size() - 1);
		} else {
			mTimeTopChartLayout.setVisibility(View.GONE);
			mTimeBottomChartLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * One entry per time point at x = index, using the close as the price. The line is blue and
	 * linear, with a fill taken from the light blue color resource; the check against 18 picks
	 * between a drawable fill and a plain fill color.
	 */
	private List<LineDataSet> buildTimeLineData() {
		List<LineDataSet> sets = new ArrayList<>();
		timeLineEntries = new ArrayList<>();
		for (int i = 0; i < detailHelper.getTimePoints().size(); i++) {
			float price = Float.valueOf(detailHelper.getTimePoints().get(i).getClose());
			timeLineEntries.add(new Entry(i, price, null));
		}
		LineDataSet timeLineDataSet = new LineDataSet(timeLineEntries, "");
		timeLineDataSet.a(YAxis.AxisDependency.RIGHT);
		timeLineDataSet.c(false);
		timeLineDataSet.a(false);
		timeLineDataSet.e(true);


		if (Utils.d() >= 18) {
			timeLineDataSet.a(ContextCompat.getDrawable(this, R.color.blue_9ec0df));

		} else {
			timeLineDataSet.i(getResources().getColor(R.color.blue_9ec0df));
		}
		timeLineDataSet.d(getResources().getColor(R.color.blue));
		timeLineDataSet.a(LineDataSet.Mode.LINEAR);

		sets.add(timeLineDataSet);
		return sets;
	}

	/**
	 * Same settings as configureTopChart, applied to the time-share top chart.
	 */
	private void configureTimeTopChart() {
		XAxis xAxis = mTimeTopChart.getXAxis();
		xAxis.e(getResources().getColor(R.color.white));
		xAxis.a(XAxis.XAxisPosition.BOTTOM);
		xAxis.d(false);
		xAxis.b(true);
		xAxis.b(getResources().getColor(R.color.line_white));
		xAxis.a(false);
		xAxis.h(true);
		YAxis leftAxis = mTimeTopChart.getAxisLeft();
		leftAxis.e(getResources().getColor(R.color.white));
		leftAxis.a(YAxis.YAxisLabelPosition.INSIDE_CHART);
		leftAxis.a(false);
		leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
		leftAxis.a(0.5f);
		leftAxis.i(30f);
		leftAxis.j(30f);
		leftAxis.b(false);
		leftAxis.l(0.0f);
		leftAxis.a(2, true);
		leftAxis.g(-6f);

		YAxis rightAxis = mTimeTopChart.getAxisRight();
		rightAxis.g(true);
		rightAxis.b(false);
		rightAxis.d(false);
		rightAxis.a(false);

		mTimeTopChart.setMinOffset(0f);
		mTimeTopChart.setExtraTopOffset(20f);
		mTimeTopChart.setExtraBottomOffset(0.1f);
		mTimeTopChart.setExtraLeftOffset(3f);
		mTimeTopChart.setExtraRightOffset(3f);

		Description description = new Description();
		description.a("");
		description.g(false);
		mTimeTopChart.setDescription(description);

		mTimeTopChart.setScaleEnabled(true);
		mTimeTopChart.setScaleYEnabled(false);
		mTimeTopChart.setScaleXEnabled(true);
		mTimeTopChart.setDragEnabled(true);
		mTimeTopChart.setDoubleTapToZoomEnabled(false);
		mTimeTopChart.setHighlightFullBarEnabled(false);
		mTimeTopChart.setAutoScaleMinMaxEnabled(true);
		Legend l = mTimeTopChart.getLegend();
		l.g(false);
		((MyCombinedChart) mTimeTopChart).setRendererType(0);
	}

	/**
	 * Same as configureBottomChart, except for the x labels, which show a time of day. Past the
	 * last point the label is the raw x value, so x 120.0 with 100 points gives "120.0".
	 */
	private void configureTimeBottomChart() {
		XAxis xAxis = mTimeBottomChart.getXAxis();
		xAxis.e(getResources().getColor(R.color.white));
		xAxis.a(XAxis.XAxisPosition.BOTTOM);
		xAxis.a(false);
		xAxis.b(5f);
		xAxis.e(true);
		xAxis.h(true);
		xAxis.a(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float v, AxisBase axisBase) {
				String s;
				if (detailHelper.getTimePoints().size() > 0 && v < detailHelper.getTimePoints().size()) {
					long time = detailHelper.getTimePoints().get((int) v).getTime();
					s = DateFormats.timeFormat.format(new Date(time));
				} else {
					s = "" + v;
				}
				return s;
			}
		});
		YAxis leftAxis = mTimeBottomChart.getAxisLeft();
		leftAxis.e(getResources().getColor(R.color.white));
		leftAxis.a(YAxis.YAxisLabelPosition.INSIDE_CHART);
		leftAxis.a(false);
		leftAxis.a(getResources().getColor(R.color.gray_c9c9c9));
		leftAxis.a(0.5f);
		leftAxis.i(30f);
		leftAxis.j(30f);
		leftAxis.a(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float v, AxisBase axisBase) {
				return NumberUtils.formatCompactCn(v, 2);
			}
		});
		leftAxis.b(false);
		leftAxis.a(2, true);
		leftAxis.g(-6f);

		YAxis rightAxis = mTimeBottomChart.getAxisRight();
		rightAxis.g(true);
		rightAxis.b(false);
		rightAxis.d(false);
		rightAxis.a(false);

		mTimeBottomChart.setMinOffset(0f);
		mTimeBottomChart.setExtraTopOffset(13f);
		mTimeBottomChart.setExtraBottomOffset(10f);
		mTimeBottomChart.setExtraLeftOffset(3f);
		mTimeBottomChart.setExtraRightOffset(3f);

		Description description = new Description();
		description.a("");
		description.g(false);
		mTimeBottomChart.setDescription(description);

		Legend l = mTimeBottomChart.getLegend();
		l.g(false);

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
	 * Releases the helper, the CoinDataManager listener and the layout listeners; each check
	 * covers a setup step that may not have run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detailHelper != null) {
			detailHelper.onDestory();
		}
		if (controllerListener != null) {
			CoinDataManager.getInstance().removeListener(controllerListener);
		}
		unregisterLayoutListeners();
	}

	CoinDataListener controllerListener;

	/**
	 * Forwards CoinDataManager refreshes to the activity through a weak reference, and does
	 * nothing once the activity has been collected.
	 */
	static class ActivityRefListener extends CoinDataListener {
		WeakReference<DetailPairsActivity> activityRef;

		public ActivityRefListener(DetailPairsActivity activity) {
			this.activityRef = new WeakReference<DetailPairsActivity>(activity);
		}

		@Override
		public void onRefresh() {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().refreshCurrentFragment();
			}
		}
	}

	/**
	 * Redraws the converted second price from the stored header, then re-initializes the money
	 * tab. If the current tab is not the money tab, the money fragment is found by its tag and
	 * re-initialized only if it exists. Nothing is re-initialized before a tab has been selected.
	 */
	public void refreshCurrentFragment() {
		if (marketHead != null) {
			double secondPriceCny = CurrencyUtils.convertToUsdt(marketHead.getPriceCny());
			String symbol = ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(mContext).getCurrencyCode());
			mSecondPriceView.setText(String.format(CurrencyUtils.approxFormat, symbol, NumberUtils.formatSmart(secondPriceCny)));
		}
		if (currentFragment != null) {
			if (currentFragment instanceof MoneyFragment) {
				currentFragment.initController();
			} else {
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabNames[1]);
				if (fragment != null && fragment instanceof BaseScrollFragment) {
					((BaseScrollFragment) fragment).initController();
				}
			}
		}
	}

	/**
	 * Shows a single-choice list of currency codes with the stored index checked. The toolbar icon
	 * points up while the dialog is open and goes back down when it is confirmed or dismissed.
	 */
	private void showCurrencyDialog() {
		if (currencyDialog != null && currencyDialog.isShowing()) {
			currencyDialog.dismiss();
		}
		currencyIndex = SettingsStore.getExchangeType(mContext);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setSingleChoiceItems(CurrencyUtils.currencyCodes, currencyIndex, (dialog, which) -> onCurrencyItemSelected(dialog, which));
		builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dismissDialog(dialog, which));
		builder.setPositiveButton(R.string.dialog_sure, (dialog, which) -> onCurrencyConfirmed(dialog, which));
		setRightIcon(R.mipmap.ic_up_actionbar);
		currencyDialog = builder.create();
		currencyDialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
		currencyDialog.show();
	}

	private void onCurrencyItemSelected(DialogInterface dialog, int which) {
		currencyIndex = which;
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * An index of -1 means nothing was chosen, and nothing is saved. Otherwise the choice is
	 * stored, shown on the toolbar, passed to ExchangeRateManager, and CoinDataManager is
	 * notified.
	 */
	private void onCurrencyConfirmed(DialogInterface dialog, int which) {
		if (currencyIndex != -1) {
			SettingsStore.setExchangeType(mContext, currencyIndex);
			setRightText(CurrencyUtils.currencyCodes[currencyIndex]);
			ExchangeRateManager.getInstance(mContext).setCurrencyIndex(currencyIndex);
			setRightIcon(R.mipmap.ic_down_actionbar);
			CoinDataManager.getInstance().notifySyncDone();
		}
		dialog.dismiss();
	}

	private void onDialogDismissed(DialogInterface dialog) {
		setRightIcon(R.mipmap.ic_down_actionbar);
	}

	/**
	 * When an authorization is added or removed, the trade platforms are reloaded so the trade
	 * button decides on the current list. getEventKeys below subscribes to the same two actions.
	 */
	@Override
	public void onEvent(Object e, String eventAction) {
		if (eventAction.equalsIgnoreCase(EventActions.ACTION_AUTHOR_SUCCESS) || eventAction.equalsIgnoreCase(EventActions.ACTION_DELETE_AUTHOR_SUCCESS)) {
			if (detailHelper != null) {
				detailHelper.loadTransPlats();
			}
		}
	}

	@Override
	public String[] getEventKeys() {
		return new String[]{
				EventActions.ACTION_AUTHOR_SUCCESS,
				EventActions.ACTION_DELETE_AUTHOR_SUCCESS};
	}
}
