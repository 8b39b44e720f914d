/*
 * Loads every trading pair of one market type and groups the pairs by quote target. The first key,
 * "all", holds the whole list, followed by one key per target in first-seen order. attachView
 * starts a load at once and then calls onStart; detachView calls onStop and drops the view, so
 * results that arrive later are ignored. keys and pairsByTarget are shared fields rebuilt on each
 * load.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.blockdog.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易对树对象加载辅助类
 */

public class MarketTreeHelper extends AutoRefreshBase {

  public static class TreeData {

    public List<CharSequence> keys;
    public Map<CharSequence, List<MarketsPairBean>> pairs;


    /**
     * Stores the given references without copying, so the lists seen by the view change on the
     * next load.
     */
    public static TreeData of(List<CharSequence> keys,
        Map<CharSequence, List<MarketsPairBean>> map) {
      TreeData data = new TreeData();
      data.keys = keys;
      data.pairs = map;
      return data;
    }
  }

  List<CharSequence> keys = new ArrayList<>(10);
  Map<CharSequence, List<MarketsPairBean>> pairsByTarget = new ArrayMap<>(10);
  public ModelView view;

  public MarketTreeHelper(Context ctx, String marketType) {
    super(ctx);
    this.marketType = marketType;
  }

  private String marketType;

  public void attachView(ModelView view) {
    this.view = view;
    // The order matters: a pending request is disposed before the new load starts, and onStart
    // runs after it.
    cancelRequest();
    requestData();
    onStart();
  }

  public void detachView() {
    onStop();
    // Cleared after onStop; a response still in flight then finds no view and is dropped.
    view = null;
  }

  @Override
  public void requestData() {
    super.requestData();
    loadData(false);
  }

  @Override
  public void refreshData() {
    super.refreshData();
    loadData(true);
  }

  Disposable request;

  void loadData(final boolean refresh) {
    cancelRequest();
    request = RetrofitClient.getInstance().getApiService()
        .getMarketPairs(marketType)
        .compose(SchedulerUtils.schedulers())
        .map(list -> {
          if (list != null) {
            // Cleared only when a list arrives, so a null response keeps the previous grouping.
            pairsByTarget.clear();
            keys.clear();
            String all = mContext.getResources()
                .getString(R.string.quotes_market_coin_list_all);
            pairsByTarget.put(all, list);
            keys.add(all);

            // 按计价币分组，首项为全部
            for (MarketsPairBean bean : list) {
              String target = bean.getTarget();
              List<MarketsPairBean> sub = pairsByTarget.get(target);
              if (sub == null) {
                sub = new ArrayList<>(10);
                sub.add(bean);
                keys.add(bean.getTarget());
                pairsByTarget.put(target, sub);
              } else {
                sub.add(bean);
              }
            }
          }
          return list;
        }).subscribe(list -> {
          Log.e("TAG", "tree dat" + "=======>:" + isStop + " " + view);
          if (view != null) {
            // A refresh calls showModel, while the first load calls replaceModel.
            if (refresh) {
              view.showModel(TreeData.of(keys, pairsByTarget));
            } else {
              view.replaceModel(TreeData.of(keys, pairsByTarget));
            }
          }
        }, e -> e.printStackTrace());
  }

  @Override
  public void cancelRequest() {
    super.cancelRequest();
    if (request != null && !request.isDisposed()) {
      request.dispose();
    }
  }
}
