/*
 * Shows money flow for one coin as a RecyclerView list built by buildItems. initData creates a
 * MoneyFlowHelper for the coin read in onCreate, and the helper answers through showModel and
 * showData with Message2 objects whose type selects the work: 1 builds or rebuilds all rows, 2 and
 * 3 replace the payload of the five-day row and the big-order monitor row, and 4 replaces the
 * 30-day order rows. While no rows exist, every message is routed to showData. Lifecycle and
 * visibility callbacks stop and restart the helper.
 */
package com.selretix.bitcoindog.ui.fragment.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.selretix.bitcoindog.bean.BigOrderBean;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.MoneyFlowTimeBean.DataBean.FlowerBean;
import com.selretix.bitcoindog.bean.MoneyFlowDayBean;
import com.selretix.bitcoindog.bean.member.MoneyTitle;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.helper.impl.detail.MoneyFlowHelper;
import com.selretix.bitcoindog.ui.adapter2.MoneyFlowAdapter;
import com.selretix.bitcoindog.ui.payload.Ticket;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  资金流
 */
public class MoneyFragment extends BaseScrollFragment implements ModelView {

	MoneyFlowAdapter moneyAdapter;

	MoneyFlowHelper moneyHelper;

	LinearLayoutManager layoutManager;

	/**
	 * True while the list is dragging or settling, that is, in any state other than idle (0);
	 * showModel reads it to skip type 1 rebuilds.
	 */
	protected boolean scrolling = false;

	CoinBean coin;

	public static MoneyFragment newInstance(CoinBean coin) {
		MoneyFragment fragment = new MoneyFragment();
		Bundle args = new Bundle();
		args.putParcelable("_info", coin);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * getItemOffset returns divider color 0 when its type argument matches one of these values;
	 * the provider passes the row position there.
	 */
	int[] hiddenTypes = new int[] {8, 9, 10, 11};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		coin = bundle.getParcelable("_info");
	}

	@Override
	protected void initData() {
		super.initData();
		mListView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_303032));
		layoutManager = new LinearLayoutManager(context);
		mListView.setLayoutManager(layoutManager);
		// Uses the coin from onCreate; requestData is followed by onStart, the same call onResume
		// makes.
		moneyHelper = new MoneyFlowHelper(context,this, coin);
		moneyHelper.requestData();
		moneyHelper.onStart();
		int dividerColor = ContextCompat.getColor(context, R.color.color_plat_diver);
		DividerDecoration decoration = new DividerDecoration.Builder(context)
				.colorProvider((position, view) -> {
					return getItemOffset(dividerColor, position,view);
				})
				.size(1)
				.build();
		mListView.addItemDecoration(decoration);
	}

	/**
	 * For example, with normal set to the divider color, 9 yields 0 and 5 yields normal.
	 */
	private int getItemOffset(int normal,int type,RecyclerView view) {
		for (int t : hiddenTypes) {
			if (t == type){
				return 0;
			}
		}
		return normal;
	}

	@Override
	public void updateCoin(CoinBean bean) {
		// Requires initData to have created moneyHelper. Emptying the rows makes the next
		// showModel call fall through to showData, which builds a new adapter for the new coin.
		this.coin = bean;
		moneyHelper.onStop();
		if (moneyAdapter != null && null != moneyAdapter.k()) {
			moneyAdapter.k().clear();
			moneyAdapter.f();
		}
		moneyHelper.updateCoin(coin);
		moneyHelper.requestData();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				scrolling = newState != 0;
			}

			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	@Override public void showLoading(boolean pullToRefresh) {

	}

	@Override public void hideLoading() {

	}

	@Override public void showData(Object data) {
		if (data == null) return;
		if (!(data instanceof MoneyFlowHelper.Message2)) return;
		MoneyFlowHelper.Message2 dataMessage = (MoneyFlowHelper.Message2)data;
		Log.e("TAG","tree set type:" + dataMessage.type);
		if (dataMessage.type == 1){
			MoneyFlowHelper.FlowHolder flowHolder = (MoneyFlowHelper.FlowHolder)dataMessage.payload;
			List<Ticket> items = buildItems(flowHolder.flowers, moneyHelper.getMonthBigOrders());
			moneyAdapter = new MoneyFlowAdapter(context, items);
			mListView.setAdapter(moneyAdapter);
			moneyAdapter.f();
		}else if (dataMessage.type == 2){
			updateFiveDay((List<MoneyFlowDayBean.ListFiveBean>)dataMessage.payload);
		}else if (dataMessage.type == 3){
			updateBigOrders((List<BigOrderBean.ListBean>)dataMessage.payload);
			Log.e("TAG","tree 加载完大单监控:");
		}else if (dataMessage.type == 4){
			if (moneyAdapter == null) return;
			if (moneyAdapter.k().isEmpty()) return;
			List<BigOrderBean.ListBean> payload = moneyHelper.getMonthBigOrders();
			List<Ticket> items = moneyAdapter.k();
			List<Ticket> _items = new ArrayList<>(10);
			for (int i = 0; i < items.size(); i++) {
				Ticket item = items.get(i);
				if (item.a() != 4){
					_items.add(item);
				}
			}
			for (BigOrderBean.ListBean builder : payload) {
				_items.add(new Ticket(4, builder));
			}
			Log.e("TAG","tree 设置30天数据 ："+payload.size());
			moneyAdapter.a(_items);
		}
	}

	/**
	 * Does nothing until showData has created the adapter; after that, it sets monitorPending and
	 * calls f.
	 */
	@Override public void initController() {
		if (moneyAdapter != null){
			moneyAdapter.monitorPending = true;
			moneyAdapter.f();
		}
	}

	/**
	 * Rows in order: type 1 title, type 2, one type 5 per flower, title, type 8 with the five-day
	 * flow, title with the color tip, type 3, title, type 9, then one type 4 per order. For
	 * example, 3 flowers and 2 orders give 13 rows. flowers must not be null, but orders may be.
	 */
	public List<Ticket> buildItems(List<FlowerBean> flowers, List<BigOrderBean.ListBean> orders) {
		List<Ticket> items = new ArrayList<>(10);
		//资金流入
		items.add(new Ticket(1, MoneyTitle.newInstance(context.getString(R.string.msg_title_money_flow_in_time), "unit")));
		items.add(new Ticket(2, null));
		//资金流向
		for (FlowerBean flower : flowers) {
			items.add(new Ticket(5, flower));
		}
		//5日资金流向
		items.add(new Ticket(1, MoneyTitle.newInstance(context.getString(R.string.msg_title_money_flow_in_5day), "unit")));
		items.add(new Ticket(8, moneyHelper.getFiveMoneyFlow()));
		//大单监控
		String red = context.getString(R.string.msg_red);
		String green = context.getString(R.string.msg_green);
		// A getUpDownColor value of 0 fills the tip's first placeholder with the red string and
		// the second with green; any other value swaps them.
		boolean upSetRed = SettingsStore.getUpDownColor() == 0;
		String tip = String.format(context.getString(R.string.msg_title_big_order_monitor_right_tip),
				upSetRed ? red : green, upSetRed ? green : red);
		items.add(new Ticket(1, MoneyTitle.newInstance(context.getString(R.string.msg_title_big_order_monitor), tip)));
		items.add(new Ticket(3, null));
		//近30天大单
		items.add(new Ticket(1, MoneyTitle.newInstance(context.getString(R.string.msg_title_recent_30_big_order), null)));
		items.add(new Ticket(9, null));
		if (orders != null) {
			for (BigOrderBean.ListBean order : orders) {
				items.add(new Ticket(4, order));
			}
		}
		return items;
	}

	@SuppressWarnings("unchecked")
	@Override public void showModel(Object model) {
		Log.e("TAG","tree 刷新数据========");
		if (model == null) return;
		// Unlike EnSureFragment, this returns after the fallback, so a first message is handled
		// once.
		boolean isDataEmpty = (moneyAdapter == null || moneyAdapter.k() == null || moneyAdapter.k().isEmpty());
		if (isDataEmpty){
			showData(model);
			return;
		}
		if (model instanceof MoneyFlowHelper.Message2){
			MoneyFlowHelper.Message2 dataMessage = (MoneyFlowHelper.Message2)model;
			if (dataMessage.type == 1){
				MoneyFlowHelper.FlowHolder flowHolder = (MoneyFlowHelper.FlowHolder)dataMessage.payload;
				// A rebuild that arrives mid-scroll is dropped rather than kept; the next type 1
				// message after scrolling stops rebuilds the list.
				if (scrolling) return;
				List<Ticket> items = buildItems(flowHolder.flowers, moneyHelper.getMonthBigOrders());
				moneyAdapter.a(items);
			}
		}
	}

	/**
	 * Sets the payload of the first type 8 row; null rows are skipped but still counted in pos.
	 */
	void updateFiveDay(List<MoneyFlowDayBean.ListFiveBean> flow){
		if (moneyAdapter == null) return;
		List<Ticket> items = moneyAdapter.k();
		if (items == null) return;
		int pos = 0;
		for (Ticket item : items) {
			if (item != null && item.a() == 8){
				item.setPayload(flow);
				break;
			}
			pos++;
		}
		layoutManager.findFirstVisibleItemPosition();
		layoutManager.findLastVisibleItemPosition();
		// The type 8 row is notified; if no type 8 row exists, pos ends at size.
		moneyAdapter.c(pos);
	}

	/**
	 * Uses the same search for the first type 3 row, then calls markMonitorPending before the
	 * index is passed to c.
	 */
	void updateBigOrders(List<BigOrderBean.ListBean> order){
		Log.e("TAG","tree  更新大单数据");
		if (moneyAdapter == null) return;
		List<Ticket> items = moneyAdapter.k();
		if (items == null) return;
		int pos = 0;
		for (Ticket item : items) {
			if (item != null && item.a() == 3){
				item.setPayload(order);
				break;
			}
			pos++;
		}
		moneyAdapter.markMonitorPending();
		moneyAdapter.c(pos);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (moneyHelper != null){
			moneyHelper.onStart();
		}
	}

	@Override public void onPause() {
		super.onPause();
		if (moneyHelper != null){
			moneyHelper.onStop();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (moneyHelper != null){
			moneyHelper.onDestory();
		}
	}

	/**
	 * Ignored before initData creates the helper; when the fragment is shown, the helper is
	 * restarted only if it reports being stopped.
	 */
	@Override public void onPauseChanged(boolean hidden) {
		if (moneyHelper == null) return;
		if (hidden){
			moneyHelper.onStop();
		}else {
			if (moneyHelper.isStop()){
				moneyHelper.onStart();
			}
		}
	}
}
