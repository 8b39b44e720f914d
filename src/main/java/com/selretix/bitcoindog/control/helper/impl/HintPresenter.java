/*
 * Loads the saved hints for the current symbol from the per-user local database on an io thread.
 * cacheHints groups them by target into hintsByTarget and appends each new target to targets.
 * Then, on the main thread, an "all" entry holding the full list goes to the front and the hints
 * go to the view. setSymbol must be called before requestData, and clear is needed between loads
 * because grouping only adds.
 */
package com.selretix.bitcoindog.control.helper.impl;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.BasePresenter;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.blockdog.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HintPresenter extends BasePresenter {

    private String symbol;
    private volatile Map<CharSequence,List<HintBean>> hintsByTarget = new ArrayMap<>(4);
    volatile List<CharSequence> targets = new ArrayList<>(5);

    private BaseView view;

    public HintPresenter(Context context, BaseView view) {
        super(context);
        this.view = view;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void requestData() {
        //load from local database
        Observable.create(this::fetchHints)
                .subscribeOn(Schedulers.io())
                .map(this::cacheHints)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHints, Throwable::printStackTrace);
    }

    private void fetchHints(ObservableEmitter<List<HintBean>> emitter) throws Exception{
        // The database instance is chosen by the uid held in CoinDataManager.
        List<HintBean> hints = CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).getHints(symbol);
        // Exactly one list is emitted, so the pipeline delivers a single result.
        emitter.onNext(hints);
    }

    private List cacheHints(List<HintBean> hints) throws Exception{
        // Grouping holds the lock on the targets list while it fills both targets and the map.
        synchronized (targets){
            for (HintBean hint:hints){
                //group by target
                List<HintBean> pairs =  hintsByTarget.get(hint.getTarget());
                // The first hint with a new target creates its list and appends the target, so
                // targets keep first-seen order; targets USDT, BTC, USDT give [USDT, BTC] with two
                // and one hints.
                if (pairs == null){
                    pairs = new ArrayList<>(10);
                    pairs.add(hint);
                    targets.add(hint.getTarget());
                    hintsByTarget.put(hint.getTarget(),pairs);
                    continue;
                }
                pairs.add(hint);
            }
            return hints;
        }
    }

    private void showHints(List<HintBean> hints) throws Exception{
        // An empty result adds no "all" entry and does not call the view.
        if (!hints.isEmpty()){
            targets.add(0,mContext.getString(R.string.quotes_market_coin_list_all));
            hintsByTarget.put(mContext.getString(R.string.quotes_market_coin_list_all),hints);
            view.showData(hints);
        }
    }

    public synchronized void clear(){
        hintsByTarget.clear();
        targets.clear();
    }

    public synchronized List<CharSequence> getTargets() {
        return targets;
    }


    /**
     * Returns null for a target that was never grouped.
     */
    public List<HintBean> getHints(String target) {
        return hintsByTarget.get(target);
    }
}
