/*
 * Fetches the current account's orders from getEnsures for the query given in setQuery, then fills
 * each order's display fields, sorts them newest first and passes them to the view. setQuery must
 * run before requestData or refreshData, since its fields go into the request and onto each order
 * as they are. A first load replaces the view's model, while a refresh uses showModel.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import android.content.Context;

import com.selretix.bitcoindog.bean.trans.EnSureInfo;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.error.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * 抵押账户订单
 */

public class EnsureInfoHelper extends AutoRefreshBase {

  private ModelView view;
  private String platName;
  boolean loaded = false;
  private String marketName;
  private String base;
  String target;
  private String unit;


  public EnsureInfoHelper(Context ctx, String platName, ModelView view) {
    super(ctx);
    this.platName = platName;
    this.view = view;
  }

  /**
   * Only stores the values; nothing is loaded until requestData or refreshData.
   */
  public void setQuery(String base, String market, String unit, String target) {
    this.base = base;
    marketName = market;
    this.unit = unit;
    this.target = target;
  }

  @Override
  public void requestData() {
    super.requestData();
    view.hideLoading();
    loadEnsures(false);
  }

  @Override
  public void refreshData() {
    super.refreshData();
    loadEnsures(true);
  }

  Disposable ensureRequest;

  void loadEnsures(final boolean isRefresh) {
    // A previous request still running is disposed, so an older response cannot overwrite a newer
    // one.
    cancelRequest();
    if (CoinDataManager.getInstance().hasAccount()) {
      ensureRequest = RetrofitClient.getInstance().getApiService()
          .getEnsures(base, marketName, platName,
              CoinDataManager.getInstance().getCurrentAccount().getUserName())
          .subscribeOn(Schedulers.io())
          .map(list -> {
            if (list != null) {
              for (EnSureInfo orderBill : list) {
                orderBill.setStatusValue();
                orderBill.setType();
                orderBill.setTransType(mContext);
                orderBill.unit = unit;
                // Both unit and coinName take the unit from setQuery; base is only sent in the
                // request.
                orderBill.coinName = unit;
                orderBill.target = target;
              }
              // 按时间倒序
              Collections.sort(list, (o1, o2) -> o1.time > o2.time ? -1 : 1);
            }
            return list;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(list -> {
            if (list != null) {
              if (isRefresh) {
                view.showModel(list);
              } else {
                view.replaceModel(list);
              }
            }
            // Called even when the list is null, once the request succeeds.
            view.showLoading(true);
          }, e -> {
            // Only an ApiException with code 1000 switches the loading state off; other errors are
            // just logged.
            if (e instanceof ApiException && ((ApiException) e).getCode() == 1000) {
              view.showLoading(false);
            }
            e.printStackTrace();
          });
    }
  }

  @Override
  public void cancelRequest() {
    super.cancelRequest();
    if (ensureRequest != null && !ensureRequest.isDisposed()) {
      ensureRequest.dispose();
    }
  }
}
