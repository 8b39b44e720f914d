/*
 * Shows, in a pull-to-refresh list, the trading pairs of one market identified by the id and key
 * given to newInstance(). The pairs come from the hosting activity when it implements
 * MarketsPairParser. loadPairs() builds the list once, the first time the fragment is both visible
 * and has its views, and refreshPairs() refills the same items when called. Pulling to refresh
 * asks the hosting PlatPairsActivity's presenter for new data, and finishRefresh() ends the
 * spinner. Tapping a row opens DetailPairsActivity for that pair.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.callback.MarketsPairParser;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.activity.DetailPairsActivity;
import com.selretix.bitcoindog.ui.activity.PlatPairsActivity;
import com.selretix.bitcoindog.ui.adapter.PlatMarketAdapter;
import com.selretix.bitcoindog.ui.payload.Chip;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PlatPairsFragment extends LazyLoadFragment{

    @BindView(R.id.tv_last_price_tip)
    TextView mtTvLastPricetTip;
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    private PlatMarketAdapter adapter;
    /**
     * Each pair is wrapped in a Chip of type 0; the list is shared with the adapter and refilled
     * in place.
     */
    private ArrayList<Chip> items = new ArrayList<>();
    private String marketKey;
    private String marketId;
    /**
     * Null when the attaching context does not implement MarketsPairParser; then loadPairs leaves
     * items as they are and refreshPairs does nothing.
     */
    MarketsPairParser host;

    /**
     * The arguments go into a Bundle so they survive the system recreating the fragment; onCreate
     * reads them back under the same keys.
     */
    public static PlatPairsFragment newInstance(String id, String key) {
        PlatPairsFragment fragment = new PlatPairsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marketId", id);
        bundle.putString("_key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof MarketsPairParser) host = (MarketsPairParser) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires the fragment to have been created through newInstance(), which sets these
        // arguments.
        marketKey = bundle.getString("_key");
        marketId = bundle.getString("marketId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plat_market;
    }

    @Override
    protected void initViews() {
        // The header joins the price label with the symbol of the currency chosen in
        // ExchangeRateManager, in parentheses.
        mtTvLastPricetTip.setText(context.getString(R.string.quotes_price) + "(" +  ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(context).getCurrencyCode()) + ")");
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration itemDecoration = new DividerDecoration.Builder(getContext()).size(1).color(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_plat_diver)).build();
        mListView.addItemDecoration(itemDecoration);
        // This adapter starts empty; loadPairs() replaces it with one that holds the parsed pairs
        // and the click handler.
        adapter = new PlatMarketAdapter(items);
        mListView.setAdapter(adapter);
    }

    public String getMarketKey(){
        return marketKey;
    }

    @Override
    protected void lazyLoad() {
        // load the pairs only once, when the fragment is visible and its views are ready
        if(isVisibleToUser && isViewCreated){
            // isLazyLoaded is set before loading, so later visibility changes do not reload; later
            // data comes through refreshPairs().
            if(!isLazyLoaded){
                isLazyLoaded = true;
                loadPairs();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TAG", "tree hidechange:" + hidden);
    }

    public void loadPairs(){
        if(host != null) {
            items.clear();
            List<MarketsPairBean> marketsPairBeans = host.parsePairs(marketKey);
            if (marketsPairBeans != null) {
                for (MarketsPairBean bean : marketsPairBeans) {
                    Chip item = new Chip(0, bean);
                    items.add(item);
                }
            }
        }
        // A new adapter is created and the click handler attached each time, so taps after this
        // load go to onItemClick.
        if(items != null){
            adapter = new PlatMarketAdapter(items);
            mListView.setAdapter(adapter);
            adapter.o();
            adapter.a((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
            adapter.f();
        }
    }

    /**
     * The position is resolved through the adapter to its Chip, whose payload is the
     * MarketsPairBean added in loadPairs or refreshPairs.
     */
    private void onItemClick(com.a.a.a.a.b_2 baseQuickAdapter, View view, int i) {
        Chip chip = adapter.g(i);
        MarketsPairBean bean = (MarketsPairBean) chip.getPayload();
        DetailPairsActivity.launch(context, bean.transCoinBean());
    }

    /**
     * Unlike loadPairs, keeps the current adapter and passes it the refilled list, so the click
     * handler set in loadPairs stays in place.
     */
    public void refreshPairs(){
        if(host != null) {
            items.clear();
            List<MarketsPairBean> marketsPairBeans = host.parsePairs(marketKey);
            if (marketsPairBeans != null) {
                for (MarketsPairBean bean : marketsPairBeans) {
                    Chip item = new Chip(0, bean);
                    items.add(item);
                }
            }
            adapter.a(items);
        }
    }

    @Override
    protected void initListeners() {
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * Requires the hosting activity to be a PlatPairsActivity; the spinner keeps running until
     * finishRefresh() is called.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        ((PlatPairsActivity) context).getPresenter().requestData();
    }

    /**
     * The null check covers calls after the views are unbound, and finishRefresh is sent only
     * while a refresh is running.
     */
    public void finishRefresh(boolean isSuccess){
        if (mSmartRefreshLayout != null){
            if (mSmartRefreshLayout.isRefreshing()) {
                mSmartRefreshLayout.finishRefresh(isSuccess);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onViewCreated, so the manager holds no reference to the
        // observer once the view is gone.
        CoinDataManager.getInstance().removeListener(observer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoinDataManager.getInstance().addListener(observer);
        // A fragment that is already visible when its view is created gets its first load here.
        lazyLoad();
    }

    private CoinDataListener observer = new CoinDataListener() {
    };

}
