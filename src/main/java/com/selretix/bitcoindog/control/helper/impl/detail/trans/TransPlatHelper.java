/*
 * Fetches the current account's list of trading platforms and shows it in the view. The first load
 * replaces the model, and a refresh uses showModel. ApiSubscriber's onSucc and onError callbacks
 * drive the view, and without an account nothing is requested.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.bean.trans.TransPlatBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.SchedulerUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 获取用户交易平台列表
 */

public class TransPlatHelper extends AutoRefreshBase {

  ModelView view;
  boolean loaded = false;

  public TransPlatHelper(Context ctx, ModelView view) {
    super(ctx);
    this.view = view;
  }

  @Override
  public void requestData() {
    super.requestData();
    loadPlats(false);
  }

  void loadPlats(final boolean isRefresh) {
    // Disposes a request still running, so only the latest response updates the view.
    cancelRequest();
    // The loading state is hidden until the first successful load sets loaded.
    if (!loaded) {
      view.hideLoading();
    }
    if (CoinDataManager.getInstance().hasAccount()) {
      request = RetrofitClient.getInstance().getApiService()
          .getTransPlats(CoinDataManager.getInstance().getCurrentAccount().getUserName())
          .compose(SchedulerUtils.schedulers())
          .subscribeWith(new ApiSubscriber<List<TransPlatBean>>(false) {
            @Override
            public void onSucc(List<TransPlatBean> data) {
              showPlats(data);
            }

            public void showPlats(List<TransPlatBean> list) {
              view.showLoading(true);
              if (isRefresh) {
                view.showModel(list);
              } else {
                view.replaceModel(list);
              }
              // Once set, later loads no longer hide the loading state first.
              loaded = true;
              Log.e(TransPlatHelper.this.getTAG(), "tree getAuthor data:" + list);
            }

            @Override
            public void onError(int code, String m) {
              // On any error the model is cleared; code 1000 also shows the expired state.
              view.replaceModel(null);
              view.showLoading(false);
              if (code == 1000) {
                view.showExpired(true);
              }
            }
          });
    }
  }

  @Override
  public void refreshData() {
    super.refreshData();
    loadPlats(true);
  }

  Disposable request;

  @Override
  public void cancelRequest() {
    super.cancelRequest();
    if (request != null && !request.isDisposed()) {
      request.dispose();
    }
  }
}
