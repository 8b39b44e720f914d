/*
 * Loads a paged coin list into a RefreshView and keeps it refreshed. loadPage fetches the first or
 * next page of 10 coins into the shared coins list. refreshData refetches page 1, sized to the
 * number of coins already shown, so the whole visible list is replaced by one request.
 * gotoNextPage calls the base onStop, and when that page arrives or fails, onStart is called again
 * unless isStop() reports stopped. mPage and isExtNextPage belong to the base class and are
 * updated from each page response.
 */
package com.selretix.bitcoindog.control.helper.impl;

import android.content.Context;

import com.selretix.bitcoindog.bean.CoinPageListBean;
import com.selretix.bitcoindog.bean.response.CoinMarketValueBean;
import com.selretix.bitcoindog.callback.RefreshView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.SchedulerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CoinListPresenter extends AutoRefreshBase {

    private RefreshView view;
    final int pageSize = 10;

    List<CoinMarketValueBean> coins = new ArrayList<>(pageSize);



    Disposable disposable;

    public CoinListPresenter(Context context,RefreshView view) {
        super(context);
        this.view = view;
        // The base onStop is called right away, so the presenter begins in the stopped state.
        onStop();
    }

    @Override
    public void requestData() {
        loadPage(true);
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // With 25 coins already shown this requests page 1 with size 25; with an empty list it
        // requests pageSize, which is 10.
        int showCount = coins.isEmpty()?pageSize:coins.size();
        CoinDataManager.getInstance().loadGlobalIndex(true);
        disposable = RetrofitClient.getInstance().getApiService().getCoinPage(1,showCount)
                .compose(SchedulerUtils.schedulers())
                .map((Function<CoinPageListBean, CoinPageListBean>) this::validate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber() {


                    @Override
                    public void onSucc(Object objectBaseBean) {
                        onFirstPage((CoinPageListBean) objectBaseBean);
                    }

                    public void onFirstPage(CoinPageListBean pageListBean){
                        view.showLoading(true);
                        // An empty first page leaves the current list and view unchanged.
                        if (!pageListBean.getData().isEmpty()) {
                            coins.clear();
                            coins.addAll(pageListBean.getData());
                            view.showData(coins);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showLoading(false);
                    }
                });
    }

    private CoinPageListBean validate(CoinPageListBean bean) throws Exception{
        if (!coins.isEmpty()){

        }
        return bean;
    }

    @Override
    public void gotoNextPage() {
        onStop();
        // Once isExtNextPage is false, onRefresh is only called to end the load-more and nothing
        // is requested.
        if (isExtNextPage){
            loadPage(false);
        } else {
            view.onRefresh();
        }
    }

    void loadPage(boolean isFirstPage){
        // The previous request is disposed, so its late response cannot mix into coins.
        cancelRequest();
        // A first load reuses mPage as is; a next load asks for mPage + 1, so with mPage 2 it
        // requests page 3.
        int currPage = isFirstPage ? mPage : mPage + 1;
        disposable = RetrofitClient.getInstance().getApiService().getCoinPage(currPage,pageSize)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onSucc(Object objectBaseBean) {
                        onPage((CoinPageListBean) objectBaseBean);
                    }

                    public void onPage(CoinPageListBean pageListBean){
                        // mPage follows the page number in the response, so the next load asks for
                        // the page after the one the server reported.
                        mPage = pageListBean.getPage();
                        view.showLoading(true);
                        // The list is cleared only when a first-page response arrives, so the old
                        // rows stay visible until then.
                        if (isFirstPage) coins.clear();
                        if (pageListBean.getData().isEmpty()){
                            // An empty page ends paging; gotoNextPage then only ends the load-more.
                            isExtNextPage = false;
                        }else{
                            coins.addAll(pageListBean.getData());
                            view.showData(coins);
                        }

                        // Only next-page loads end the load-more indicator and restart auto
                        // refresh; first loads leave both alone.
                        if (!isFirstPage) {
                            view.onRefresh();
                            if (!CoinListPresenter.this.isStop()) CoinListPresenter.this.onStart();//恢复自动刷新
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showLoading(false);
                        if (!isFirstPage) {
                            view.onRefresh();
                            if (!CoinListPresenter.this.isStop()) CoinListPresenter.this.onStart();//恢复自动刷新
                        }
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Only the most recent request can be disposed, because disposable is overwritten on each
        // load.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
