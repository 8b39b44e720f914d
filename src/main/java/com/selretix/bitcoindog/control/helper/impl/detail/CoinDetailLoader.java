/*
 * Loads one coin's detail bean by id and hands it to a ModelView. The first load goes through
 * showData and refreshes through showModel, with showLoading(true) on success and
 * showLoading(false) on failure. Only the latest request is held, and cancelRequest can stop that
 * one.
 */
package com.selretix.bitcoindog.control.helper.impl.detail;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.util.SchedulerUtils;

public class CoinDetailLoader extends AutoRefreshBase {

    private String coinId;
    private ModelView view;
    Disposable request;

    public CoinDetailLoader(Context context, ModelView view, String coinId) {
        super(context);
        this.view = view;
        this.coinId = coinId;
    }

    @Override
    public void requestData() {
        loadDetail(false);
    }

    public void updateCoinId(String coinId) {
        onStop();

        this.coinId = coinId;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        loadDetail(true);
    }

    void loadDetail(boolean isRefresh) {
        // Each call overwrites request, so an earlier call still running can no longer be
        // cancelled here.
        request = RetrofitClient.getInstance().getApiService()
                .getCoinDetail(coinId)
                .compose(SchedulerUtils.<CoinDetailBean>schedulers())
                .subscribe(data -> onDetail(isRefresh, data), this::onDetailError);
    }

    private void onDetail(boolean isRefresh, CoinDetailBean data) throws Exception {
        view.showLoading(true);
        if (isRefresh) {
            view.showModel(data);
        } else {
            view.showData(data);
        }
    }

    private void onDetailError(Throwable t) throws Exception {
        t.printStackTrace();
        view.showLoading(false);
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
    }
}
