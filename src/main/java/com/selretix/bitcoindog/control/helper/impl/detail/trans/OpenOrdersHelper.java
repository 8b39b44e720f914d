/*
 * Loads the signed-in account's open orders and passes them to the view, retrying after a failure.
 * requestData first cancels any running request and any queued retry, so only one load is live at
 * a time. A failure posts message 1 with a 1000 ms delay, and onMessage answers message 1 by
 * calling requestData again; cancelRequest ends that loop.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import android.content.Context;
import android.os.Message;

import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.BasePresenter;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.util.SchedulerUtils;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 我的委托
 */
public class OpenOrdersHelper extends BasePresenter {
   BaseView orderView;
   /**
    * The request in flight, disposed by cancelRequest.
    */
   Disposable subscription;
   
   public OpenOrdersHelper(Context context,
        BaseView orderView) {
      super(context);
      this.orderView = orderView;
   }
   
   @Override
   public void onMessage(Message msg) {
      if (msg.what == 1) {
         requestData();
      }
   }
   
   @Override
   public void requestData() {
      super.requestData();
      cancelRequest();
      orderView.hideLoading();
      // Without an account nothing is requested.
      if (CoinDataManager.getInstance().hasAccount()) {
         subscription = RetrofitClient.getInstance()
              .getApiService()
              .getOpenOrders(CoinDataManager.getInstance().getCurrentAccount().getUserName())
              .compose(SchedulerUtils.schedulers())
              .subscribe(orders -> onOrdersLoaded(orders), e -> onLoadError(e));
      }
   }
   
   /**
    * Success passes true to showLoading, while a failure passes false.
    */
   private void onOrdersLoaded(List orders) throws Exception {
      orderView.showData(orders);
      orderView.showLoading(true);
   }
   
   private void onLoadError(Throwable e) throws Exception {
      getHandle().sendEmptyMessageDelayed(1, 1000);
      orderView.showLoading(false);
   }
   
   public void cancelRequest() {
      getHandle().removeMessages(1);
      if (subscription != null && !subscription.isDisposed()) {
         subscription.dispose();
      }
   }
}
