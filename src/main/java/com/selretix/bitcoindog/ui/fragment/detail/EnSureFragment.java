/*
 * Shows market depth for one coin as a RecyclerView list. onCreate reads the coin from the
 * arguments that newInstance stores, and initData sets up the list and starts a DepthHelper. The
 * helper reports back through showData and showModel with DepthMessage objects: a what value of 1
 * builds or refreshes the summary and buy rows, and 2 replaces the chart row payload. updateCoin,
 * onPauseChanged and the resume, pause and destroy callbacks stop and restart the helper, so
 * initData has to run before updateCoin.
 */
package com.selretix.bitcoindog.ui.fragment.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.RecycleViewUtils;
import com.selretix.bitcoindog.control.helper.impl.detail.DepthHelper;
import com.selretix.bitcoindog.sort.DepthComparator;
import com.selretix.bitcoindog.ui.adapter2.DepthAdapter;
import com.selretix.bitcoindog.ui.payload.Badge;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述:  五档买卖
 */
public class EnSureFragment extends BaseScrollFragment implements ModelView<Object> {

	DepthAdapter depthAdapter;

	DepthHelper depthHelper;

	private CoinBean coin;
	/**
	 * The coin goes under the _info key that onCreate reads back, so a fragment built without this
	 * factory has no arguments for onCreate to read.
	 */
	public static EnSureFragment newInstance(CoinBean coin){
		EnSureFragment fragment = new EnSureFragment();
		Bundle args = new Bundle();
		args.putParcelable("_info", coin);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		coin = bundle.getParcelable("_info");
	}

	@Override
	protected void initData() {
		super.initData();

		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		mListView.setLayoutManager(layoutManager);
		mListView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_303032));

		DividerDecoration decoration = ((DividerDecoration.Builder) new DividerDecoration.Builder(context)
				.color(ContextCompat.getColor(context, R.color.color_plat_diver))
				.size(1)
				.showLastDivider(false)
				.margin(10))
				.build();
		mListView.addItemDecoration(decoration);

		// The helper takes market and symbol from the coin read in onCreate; requestData is
		// followed by onStart, the same call onResume makes.
		depthHelper = new DepthHelper(context, this, coin.getMarket(), coin.getSymbol());
		Log.e("TAG","tree 开始请求数据");
		depthHelper.requestData();
		depthHelper.onStart();
	}

	@Override
	protected int getLayoutId() {
		return super.getLayoutId();
	}

	@Override
	public void updateCoin(CoinBean bean) {
		coin = bean;
		// Stops the helper and empties the current rows before switching market and symbol. With
		// the rows empty, the next message reaching showModel falls through to showData and builds
		// a fresh adapter.
		depthHelper.onStop();
		if (depthAdapter != null){
			if (depthAdapter.k() != null){
				depthAdapter.k().clear();
				depthAdapter.f();
				depthAdapter.releaseHelper();
			}
		}
		depthHelper.updateParams(coin.getMarket(), coin.getSymbol());
		depthHelper.requestData();
	}

	@Override
	public void onPauseChanged(boolean hidden) {
		// Before initData the helper is null and visibility changes are ignored; onStart is called
		// only when the helper reports it is stopped.
		if (depthHelper == null) return;
		if (hidden){
			depthHelper.onStop();
		}else {
			if (depthHelper.isStop()){
				depthHelper.onStart();
			}
		}
	}

	@Override
	public void showLoading(boolean pullToRefresh) {

	}

	@Override
	public void hideLoading() {

	}

	@SuppressWarnings("unchecked")
	@Override public void showData(Object data) {
		if (data == null) return;
		if (!(data instanceof DepthHelper.DepthMessage)) return;
		DepthHelper.DepthMessage dataMessage = (DepthHelper.DepthMessage)data;
		// Row layout is one type 1 row with the raw depths, then one type 2 row per buy entry, all
		// sharing the buy-sorted clone, then one type 3 row with the helper's chart data. For
		// example, 5 buy entries give 7 rows.
		if (dataMessage.what == 1){
			DepthBean depths = (DepthBean)dataMessage.obj;
			List<Badge> items = new ArrayList<>(10);
			items.add(new Badge(1, depths));
			DepthBean newBean = depths.clone();
			Collections.sort(newBean.buyData, new DepthComparator(true));
			for (int i = 0; i < depths.buyData.size(); i++) {
				items.add(new Badge(2, newBean));
			}
			items.add(new Badge(3, depthHelper.getPicDepth()));
			depthAdapter = new DepthAdapter(context, items);
			mListView.setAdapter(depthAdapter);
			depthAdapter.f();
		}else if(dataMessage.what == 2){
			DepthBean depths = (DepthBean)dataMessage.obj;
			updateDepth(depths);
		}
	}

	/**
	 * Sets the payload of the first row whose a() is 3, calls markChartPending, then passes that
	 * row's index to c. With no such row, pos equals the list size.
	 */
	void updateDepth(DepthBean depth){
		if (depthAdapter == null) return;
		if (depthAdapter.k() == null || depthAdapter.k().isEmpty()) return;
		List<Badge> items = depthAdapter.k();
		int pos = 0;
		for (Badge item : items) {
			if (item.a() == 3){
				item.setPayload(depth);
				break;
			}
			pos++;
		}
		depthAdapter.markChartPending();
		depthAdapter.c(pos);
	}

	@SuppressWarnings("unchecked")
	@Override public void showModel(Object model) {
		// With no rows yet, the message goes to showData first; for what 1, the loop below then
		// reassigns the payloads of the rows just built.
		if (depthAdapter == null || depthAdapter.k() == null || depthAdapter.k().isEmpty()){
			showData(model);
		}
		if (model == null) return;
		if (!(model instanceof DepthHelper.DepthMessage)) return;
		DepthHelper.DepthMessage dataMessage = (DepthHelper.DepthMessage)model;
		if (dataMessage.what == 1){
			DepthBean depths = (DepthBean)dataMessage.obj;
			List<Badge> items = depthAdapter.k();
			DepthBean newBean = depths.clone();
			Collections.sort(newBean.buyData, new DepthComparator(true));
			// Rows are updated in place, so the number of type 2 rows stays as first built even if
			// the number of buy entries changes; type 3 rows keep their chart payload.
			for (int i = 0; i < items.size(); i++) {
				Badge item = items.get(i);
				if (item.a() == 2){
					item.setPayload(newBean);
				}else if (item.a() == 3){
				}else if (item.a() == 1){
					item.setPayload(depths);
				}
			}
			RecycleViewUtils.notifyItemRangeChangedVisible(mListView, depthAdapter);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (depthHelper != null){
			depthHelper.onStart();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (depthHelper != null){
			depthHelper.onStop();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		if (depthHelper != null){
			depthHelper.onDestory();
		}
	}
}
