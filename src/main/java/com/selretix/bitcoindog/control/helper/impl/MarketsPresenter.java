/*
 * Fetches the market list for a BaseView and reloads it on each auto refresh. requestData cancels
 * the previous request, starts a global index load in parallel, and passes a non-empty result to
 * showData. The loaded flag marks the first load, which calls hideLoading and builds ApiSubscriber
 * with true; later loads pass false.
 */
package com.selretix.bitcoindog.control.helper.impl;

import android.content.Context;

import com.selretix.bitcoindog.bean.MarketsBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.SchedulerUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MarketsPresenter extends AutoRefreshBase{

    Disposable disposable;

    private boolean loaded = false;

    private BaseView view;
    public MarketsPresenter(Context context,BaseView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void requestData() {
        // This only runs until the first successful response sets loaded.
        if (!loaded){
            view.hideLoading();
        }
        cancelRequest();//取消之前的请求
        CoinDataManager.getInstance().loadGlobalIndex(true);//并行加载全局index
        disposable = RetrofitClient.getInstance().getApiService().getMarkets()
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(!loaded) {
                    @Override
                    public void onSucc(Object marketsBeans) {
                        onMarkets((ArrayList) marketsBeans);
                    }

                    public void onMarkets(ArrayList<MarketsBean> marketsBeans){
                        // loaded is set only on success, so after a failure the next request still
                        // counts as a first load.
                        loaded = true;
                        view.showLoading(true);
                        // An empty list keeps the previous data on screen.
                        if (!marketsBeans.isEmpty()){
                            view.showData(marketsBeans);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showLoading(false);
                    }
                });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        requestData();
    }

    @Override
    public void cancelRequest() {
        // The base class cancel runs before the request is disposed.
        super.cancelRequest();
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
