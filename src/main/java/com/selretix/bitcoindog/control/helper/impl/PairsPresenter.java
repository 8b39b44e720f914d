/*
 * Fetches trading pairs for the set symbol and groups them by target for a screen that reads
 * getTargets and getPairsByTarget. The first target is the localized "all" entry, mapped to the
 * full list, followed by each distinct target in first-seen order. requestData does the first load
 * and refreshData reloads with isFirst false, and showData tells the view whether this was a
 * refresh. setSymbol must be called before loading.
 */
package com.selretix.bitcoindog.control.helper.impl;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.blockdog.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PairsPresenter extends AutoRefreshBase {

    private String symbol;
    private BaseView view;

    List<CharSequence> targets = new ArrayList<>(10);
    Map<CharSequence,List<MarketsPairBean>> pairsByTarget = new ArrayMap<>(10);

    boolean loaded = false;

    public PairsPresenter(Context context, BaseView view) {
        super(context);
        this.view = view;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void requestData() {
        if (!loaded){
            view.hideLoading();
        }
        loadPairs(true);
    }

    void loadPairs(boolean isFirst){
        RetrofitClient.getInstance().getApiService().getMarketPairs(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function<ArrayList<MarketsPairBean>, ArrayList>) this::groupPairs)
                .subscribe(pairs -> onPairsLoaded(isFirst,pairs),this::onPairsError);
    }

    /**
     * Runs on the main thread, where the screen reads the shared targets and map, so a rebuild
     * never runs under a reader.
     */
    private ArrayList groupPairs(ArrayList<MarketsPairBean> marketsPairBeans) throws Exception{
        // Clearing first makes each response replace the whole grouping; targets BTC, ETH, BTC
        // give [all, BTC, ETH] and a BTC list of two.
        pairsByTarget.clear();
        targets.clear();

        String all = mContext.getResources().getString(R.string.quotes_market_coin_list_all);
        pairsByTarget.put(all,marketsPairBeans);
        targets.add(all);
        //分组
        for (MarketsPairBean pairBean:marketsPairBeans){
            //group by target
            String target = pairBean.getTarget();
            List<MarketsPairBean> pairs =  pairsByTarget.get(target);
            if (pairs == null){
                pairs = new ArrayList<>(10);
                pairs.add(pairBean);
                targets.add(pairBean.getTarget());
                pairsByTarget.put(target,pairs);
                continue;
            }
            pairs.add(pairBean);
        }
        return marketsPairBeans;
    }

    private void onPairsLoaded(boolean isFirst,ArrayList<MarketsPairBean> marketsPairBeans) throws Exception{
        loaded = false;
        view.showLoading(true);
        // Passes true for a refresh and false for the first load; the view reads the grouped data
        // through the getters.
        view.showData(!isFirst);
    }

    /**
     * On failure the map step is not reached, so the grouping from the last success stays in
     * place.
     */
    private void onPairsError(Throwable error) throws Exception{
        error.printStackTrace();
        view.showLoading(false);
    }


    @Override
    public void refreshData() {
        super.refreshData();
        loadPairs(false);
    }


    /**
     * Returns the same list object that groupPairs clears and refills, so its contents change on
     * every load.
     */
    public List<CharSequence> getTargets() {
        return targets;
    }

    public Map<CharSequence, List<MarketsPairBean>> getPairsByTarget() {
        return pairsByTarget;
    }
}
