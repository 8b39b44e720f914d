/*
 * Shows a paged list of coin market values fed by a CoinListPresenter. initData sets up the list
 * and a price header that shows the current currency symbol. initViews creates the presenter and
 * makes the first request once, and load-more gestures ask it for the next page. Results come back
 * through showData, which wraps each bean in a type-0 Stamp for the adapter; onRefresh ends the
 * load-more animation. The presenter is started in onResume, stopped in onPause and released in
 * onDestroyView.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.response.CoinMarketValueBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.callback.RefreshView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.control.helper.impl.CoinListPresenter;
import com.selretix.bitcoindog.ui.adapter.CoinMarketAdapter;
import com.selretix.bitcoindog.ui.payload.Stamp;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MarketValuesFragment extends BaseQuotesFragment implements RefreshView {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    CoinMarketAdapter adapter;

    @BindView(R.id.tv_last_price_tip)
    TextView mTvLastPricetTip;

    //控制数据请求
    private CoinListPresenter requester;

    private BaseView stateListener;

    @Deprecated
    private ArrayList<Stamp> items = new ArrayList<>();
    private boolean dataRequested = false;

    public static MarketValuesFragment newInstance() {
        return new MarketValuesFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_coin_list;
    }

    @Override
    protected void initData() {

        // Pull-to-refresh is turned off and its header collapsed, so only load-more gestures
        // remain.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setHeaderHeight(0f);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        adapter = new CoinMarketAdapter(getActivity(), items);

        mRecyclerView.setAdapter(adapter);

        // The header reads as the price label followed by the currency symbol in parentheses. The
        // symbol comes from the currency code currently chosen in ExchangeRateManager.
        mTvLastPricetTip.setText(context.getString(R.string.quotes_price) + "(" + ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(context).getCurrencyCode()) + ")");
    }

    @Override
    protected void initViews() {
        requester = new CoinListPresenter(context, this);
        // A new presenter is built on each call, but only the first call requests data.
        // dataRequested also decides whether onResume may start the presenter.
        if (dataRequested == false) {
            dataRequested = true;
            requester.requestData();
        }
    }

    @Override
    protected void initListeners() {
        mSmartRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) this::loadNextPage);
        adapter.a(MarketValuesFragment::onItemClick);
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        requester.gotoNextPage();
    }

    private static void onItemClick(com.a.a.a.a.b_2 adapter, View view, int position) {
        // Only type-0 stamps carry a CoinMarketValueBean, and other types are ignored. The coin id
        // reaches DetailsActivity under the key ACTION_COIN_ID.
        Stamp stamp = (Stamp) adapter.k().get(position);
        if (stamp.getType() == 0) {
            CoinMarketValueBean item = (CoinMarketValueBean) stamp.getPayload();
            view.getContext().startActivity(new android.content.Intent(view.getContext(), com.selretix.bitcoindog.ui.activity.DetailsActivity.class).putExtra("ACTION_COIN_ID", item.getId()));
        }
    }

    @Override
    public View getListView() {
        return mRecyclerView;
    }

    @Override
    public AutoRefreshBase initController() {
        // Returns null until initViews has created the presenter.
        return requester;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.f();
        }
    }

    @Override
    public void showData(Object data) {
        // This is an unchecked cast, so the presenter must pass a List of CoinMarketValueBean; any
        // other element type throws ClassCastException in the loop below.
        List<CoinMarketValueBean> coinMarketValueBeans = (List<CoinMarketValueBean>) data;
        List<Stamp> list = new ArrayList<>(coinMarketValueBeans.size());
        for (CoinMarketValueBean bean : coinMarketValueBeans) {
            // Type 0 is the only type onItemClick opens.
            list.add(new Stamp(0, bean));
        }
        if (adapter != null) {
            adapter.a(list);
        }
    }

    public void setStateListener(BaseView stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void showLoading(boolean active) {
        if (stateListener != null) {
            stateListener.showLoading(active);
        }
    }

    @Override
    public void onRefresh() {
        // Only ends the load-more footer; list content arrives through showData.
        mSmartRefreshLayout.finishLoadMore();
    }

    public void showLoading() {
        Log.e("TAG", "tree 显示loading ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is restarted only after the first request has been made, and only when
        // isStop reports false.
        if (dataRequested) {
            Log.e("TAG", "tree onResume=====");
            if (!requester.isStop()) {
                requester.onStart();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-refresh stops while the fragment is paused; onResume may start it again.
        requester.onStop();
    }

    // 释放请求控制器
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requester.onDestory();
    }
}
