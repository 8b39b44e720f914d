/*
 * Loads the trading pairs of one market and records the quote targets each base coin has. It then
 * fetches the current account's assets on that market and gives each asset a default target, its
 * pair id and symbol. Assets are sorted with USDT moved to the top, and the view gets the first
 * asset snapshot. loadMarkets must finish before loadAssets, because assets are matched against
 * pairs and targetsByBase. The loadingMarkets flag is shared by both requests, and cancelRequest
 * disposes both.
 */
package com.selretix.bitcoindog.control.helper.impl.detail.trans;

import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;
import com.selretix.bitcoindog.bean.trans.PlatAssetBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.sort.CoinAssetPriceComparator;
import com.selretix.bitcoindog.sort.CoinNameComparator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * 获取平台资产及各币种交易对
 */

public class CoinAssetsHelper extends AutoRefreshBase {

  private ModelView view;

  String market;

  public CoinAssetsHelper(Context ctx, String marketName, String platName, ModelView view) {
    super(ctx);
    this.view = view;
    this.market = marketName;
    this.platName = platName;
  }

  /**
   * Last snapshot shown to the view. On refresh, each coin's isExPand flag is copied from it, with
   * coins matched by name ignoring case.
   */
  PlatAssetBean lastAssets;
  private boolean loaded = false;

  String platName;

  ArrayList<MarketsPairBean> pairs = new ArrayList<>(10);
  /**
   * Maps a base coin to its quote targets, ordered by CoinNameComparator. loadMarkets only adds to
   * it and never clears it, so targets from earlier loads stay.
   */
  Map<String, TreeSet<String>> targetsByBase = new HashMap<>(10);

  @Override
  public void requestData() {
    super.requestData();
    loadMarkets();
  }

  @Override
  public void refreshData() {
    super.refreshData();
    // With no pairs, assets could not get their coinID and symbol, so markets are loaded first and
    // that load then fetches assets itself.
    if (pairs.isEmpty()) {
      loadMarkets();
    } else {
      loadAssets(true);
    }
  }

  void bindCoins(List<CoinAssetsBean> assets) {
    if (assets != null) {
      for (CoinAssetsBean asset : assets) {
        // An unknown base gets an empty target, which usually matches no pair, so coinID and
        // symbol stay unset.
        asset.coinTarget = getDefaultTarget(asset.coinName);
        asset.platName = platName;
        asset.market = market;
        fillPairInfo(asset.coinName, asset.coinTarget, asset.market, asset);
        if ("USDT".equalsIgnoreCase(asset.coinName)) {
          asset.isDisableExpand = true;
        }
      }
    }
  }

  /**
   * Takes the first pair whose base equals exactly and whose target and market match ignoring
   * case. If none matches, the asset is not changed.
   */
  String fillPairInfo(String base, String target, String market, CoinAssetsBean asset) {
    for (MarketsPairBean pair : pairs) {
      if (pair.getBase().equals(base)
          && pair.getTarget().equalsIgnoreCase(target)
          && pair.getMarket().equalsIgnoreCase(market)) {
        asset.coinID = pair.getBaseId();
        asset.symbol = pair.getSymbol();
        break;
      }
    }
    return "";
  }

  Disposable assetRequest;

  void loadAssets(final boolean isRefresh) {
    // Disposes both running requests, so only the latest response reaches the view.
    cancelRequest();
    if (!loaded) {
      view.hideLoading();
    }
    // Without an account nothing is requested and the view keeps its current content.
    if (CoinDataManager.getInstance().hasAccount()) {
      assetRequest = RetrofitClient.getInstance().getApiService().
          getPlatAssets(market, CoinDataManager.getInstance().getCurrentAccount().getUserName())
          .subscribeOn(Schedulers.io()).map(list -> {

            // Runs on the io thread; only the first PlatAssetBean in the response is used.
            if (list != null && list.size() >= 1) {
              PlatAssetBean result = list.get(0);

              bindCoins(result.getValueResult());

              Log.e("TAG",
                  "tree getData====>:" + (result != null) + "  " + (lastAssets != null) + "    "
                      + isRefresh);
              // 刷新时保留上次的展开状态
              if (result != null && lastAssets != null && isRefresh) {
                // Compares each current coin with every previous coin by name ignoring case; n
                // current and m previous coins give n×m comparisons.
                for (CoinAssetsBean currAsset : result.getValueResult()) {
                  for (CoinAssetsBean lastAsset : lastAssets.getValueResult()) {
                    if (lastAsset.coinName.equalsIgnoreCase(currAsset.coinName)) {
                      currAsset.isExPand = lastAsset.isExPand;
                      Log.e("TAG", "tree isExPand:" + currAsset.isExPand);
                    }
                  }
                }
              }
              Collections.sort(list.get(0).getValueResult(), new CoinAssetPriceComparator());

              // USDT 置顶
              CoinAssetsBean usdt = null;
              // Only the first USDT found is moved to index 0, after the price sort. For example,
              // [BTC, USDT, ETH] becomes [USDT, BTC, ETH].
              Iterator<CoinAssetsBean> iterator = result.getValueResult().iterator();
              while (iterator.hasNext()) {
                CoinAssetsBean asset = iterator.next();
                if (asset != null && "USDT".equalsIgnoreCase(asset.coinName)) {
                  usdt = asset;
                  iterator.remove();
                  break;
                }
              }
              if (usdt != null) {
                result.getValueResult().add(0, usdt);
              }
            }
            return list;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(list -> {
            // A null or empty response leaves both the view and lastAssets unchanged.
            if (list != null && list.size() >= 1) {
              view.showLoading(true);
              view.showModel(list.get(0));
              lastAssets = list.get(0);
              loadingMarkets = false;
            }
          }, e -> {
            // On failure the flag is cleared so a later refresh can retry the markets; the view
            // keeps its old data.
            e.printStackTrace();
            loadingMarkets = false;
          });
    }
  }

  boolean loadingMarkets = false;

  void loadMarkets() {
    // Guards against overlapping market loads; the flag is cleared when the market load ends.
    if (loadingMarkets) {
      return;
    }
    cancelRequest();
    loadingMarkets = true;
    marketRequest = RetrofitClient.getInstance().getApiService()
        .getMarketPairs(market)
        .subscribeOn(Schedulers.io())
        .map(list -> {
          if (list != null) {
            for (MarketsPairBean pair : list) {
              // A pair repeating a target already in the set adds nothing, because the TreeSet
              // drops duplicates under its comparator.
              TreeSet<String> sub = targetsByBase.get(pair.getBase());
              if (sub == null) {
                sub = new TreeSet<>(new CoinNameComparator());
                targetsByBase.put(pair.getBase(), sub);
              }
              sub.add(pair.getTarget());
            }
          }
          return list;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> {
          pairs.clear();
          pairs.addAll(list);
          loadingMarkets = false;
          // Assets are loaded only after pairs are replaced, so that fillPairInfo sees the new
          // list.
          loadAssets(false);
        }, e -> {
          e.printStackTrace();
          loadingMarkets = false;
        });
  }

  /**
   * Returns the target that CoinNameComparator orders last. For example, if BTC has targets {A, B}
   * with B ordered last, the result is B.
   */
  public String getDefaultTarget(String base) {
    TreeSet<String> set = targetsByBase.get(base);
    if (set != null) {
      return set.last();
    } else {
      return "";
    }
  }

  Disposable marketRequest;

  @Override
  public void cancelRequest() {
    super.cancelRequest();
    if (assetRequest != null && !assetRequest.isDisposed()) {
      assetRequest.dispose();
    }
    if (marketRequest != null && !marketRequest.isDisposed()) {
      marketRequest.dispose();
      // Disposing an unfinished market load ends it without its callbacks, so the flag is reset
      // here or it would block every later loadMarkets.
      loadingMarkets = false;
    }
  }
}
