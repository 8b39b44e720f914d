/*
 * Shows a pull-to-refresh list of market entries for one coin, whose id arrives in the start
 * intent. The activity registers a CoinDataListener with the shared controller and requests the
 * markets once on start, then again on every pull-down. The listener shows a loading dialog,
 * dismisses it when results or a failure arrive, and closes the refresh animation. Results are
 * turned into display rows in items, the list that the adapter was constructed with. The listener
 * is removed in onDestroy.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.bean.CoinMarketBriefBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.ui.adapter.ExchangeInfoAdapter;
import com.selretix.bitcoindog.ui.payload.Marker;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 市场信息
 */
public class DetailsMarketActivity extends BaseActivity {
    @BindView(R.id.statusbar)
    View mStatusbar;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_exchange)
    RecyclerView mRecyclerView;

    /**
     * Non-null only between a loading callback and the following loaded or failed callback.
     */
    private Dialog loadingDialog6;
    private List<CoinMarketBriefBean> coinList = new ArrayList<>();
    /**
     * Shared with the adapter from construction, so refreshItems mutates this same list rather
     * than replacing it.
     */
    private ArrayList<Marker> items = new ArrayList<>();
    private ExchangeInfoAdapter adapter;
    private LinearLayoutManager layoutManager;

    private String coinId;

    /**
     * The extra key must match the one initListeners reads, or coinId ends up null.
     */
    public static void start(Context context, String coinId) {
        Intent intent = new Intent(context, DetailsMarketActivity.class);
        intent.putExtra("ACTION_COIN_ID", coinId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(
                mStatusbar, getResources().getColor(R.color.main_yellow),0
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_market;
    }

    private void initController(){
        setLeftView("", 0, R.color.black, true, R.drawable.icon_back);
        setTitle2(R.string.details_market_toolbar_title, 18, R.color.black);
    }

    @Override
    protected void initData() {
        initController();
        findViews();
        // Load-more is turned off; the list is only pulled down to refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initListeners() {
        controller.addListener(dataListener);
        // The id is read before the first load because loadCoinMarkets needs it, and the refresh
        // handler reuses the same field.
        coinId = getIntent().getStringExtra("ACTION_COIN_ID");
        controller.loadCoinMarkets(coinId, false);
    }

    @Override
    protected void initEvents() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down repeats the initial request for the same coinId, differing only in
                // passing true instead of false.
                controller.loadCoinMarkets(coinId,true);
            }
        });
    }

    private void findViews() {
        adapter = new ExchangeInfoAdapter(this,items);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 数据源监听事件
     */
    private CoinDataListener dataListener = new CoinDataListener() {

        @Override
        public void onCoinMarketsLoading() {
            //开始数据加载
            loadingDialog6 = showLoading(getString(R.string.loading), true, true);
        }

        @Override
        public void onCoinMarketsLoaded(ArrayList<CoinMarketBriefBean> list) {
            //数据加载完毕
            if (null != loadingDialog6) {
                loadingDialog6.dismiss();
                loadingDialog6 = null;
            }
            // Ends the pull-down animation. The call is made on the initial load too, even when no
            // refresh was in progress.
            mSmartRefreshLayout.finishRefresh();
            // The new list replaces the old one rather than being appended, so each load shows
            // only the latest results.
            coinList = list;
            refreshItems();
        }

        @Override
        public void onCoinMarketsFailed() {
            if (null != loadingDialog6) {
                loadingDialog6.dismiss();
                loadingDialog6 = null;
            }
            // Passing false tells SmartRefreshLayout that the refresh failed. coinList and items
            // stay untouched, so the previous rows remain visible.
            mSmartRefreshLayout.finishRefresh(false);
        }
    };

    /**
     * Builds two rows per bean: a type 0 row carrying the bean, then a type 1 row with no payload.
     * For example, 3 beans give 6 rows typed 0,1,0,1,0,1, and an empty list leaves the list blank.
     */
    private void refreshItems(){
        items.clear();
        for (CoinMarketBriefBean bean:this.coinList){
            items.add(new Marker(0,bean));
            items.add(new Marker(1,null));
        }
        // Passes back the list the adapter already holds, after it has been cleared and refilled
        // in place.
        adapter.setNewData(items);
    }

    @OnClick({R.id.ly_left})
    void onClick(View view) {
        switch (view.getId()) {
            // Only the left toolbar view is handled, and tapping it closes the screen.
            case R.id.ly_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the listener stops the controller from calling back into this activity, and
        // touching its views, after it is destroyed.
        controller.removeListener(dataListener);
    }
}
