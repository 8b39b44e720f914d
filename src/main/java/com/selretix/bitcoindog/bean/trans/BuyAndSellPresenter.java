/*
 * Loads the data for a buy and sell screen on one trading pair and pushes each result to a
 * ModelView. setInfo must run first, because every request reads market, symbol, target or
 * baseOrigin. requestData and refreshData cancel any pending subscriptions and then start six
 * independent requests: depth, head price, recent history, assets, coin rates and depth chart.
 * Each successful response is wrapped in a Result whose type tag tells the view how to read
 * content. Some state is shared across calls: mCoinRateMap is filled by getCoinRate() and read by
 * getCoinRate(String) and calcSecondPriceRate, and the available balances are filled by
 * getCoinAsset.
 */
package com.selretix.bitcoindog.bean.trans;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.bean.MarketPairHeadBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.sort.DepthComparator;
import com.selretix.bitcoindog.util.SchedulerUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyAndSellPresenter extends AutoRefreshBase {
    /**
     * This coin's rate comes from ExchangeRateManager instead of mCoinRateMap, and it also serves
     * as the multiplier for every other coin's rate.
     */
    public static String COMMON_KEY = "USDT";

    private DepthBean mDepthListBean;

    private String symbol;
    private String market;
    /**
     * The only assignment is in setInfo, and none of the shown methods read it.
     */
    @Deprecated
    private String base;
    /**
     * Supplies the unit returned by getUnit and the first coin in the asset request.
     */
    private String baseOrigin;
    private String target;
    /**
     * Each subscription is kept so that cancelRequest can dispose it before a new batch of
     * requests starts.
     */
    Disposable depthDispoable, priceDisplable, recentHisDisPosable, coinAssetDisPosable, coinRateDisposable, depthPicDispoable;
    private MarketPairHeadBean mCacheMarketPairHeadBean;
    /**
     * getCoinAsset fills these two balances, and setInfo resets them to 0.
     */
    public double mAvailableBaseCoin;
    public double mAvailableTargetCoin;
    /**
     * Because the array is static, every presenter writes the same two-slot array. Slot 0 holds
     * the price decimals and slot 1 the amount decimals, and this same array object is what the
     * TYPE_COUNT result carries.
     */
    static int[] cout = new int[2];

    ModelView mUIListens;

    DepthBean mCachePicData;


    /**
     * The case-insensitive ordering lets get("usdt") find an entry stored under "USDT".
     */
    Map<String, CoinRateBean> mCoinRateMap = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public BuyAndSellPresenter(Context context, ModelView modelView) {
        super(context);
        mUIListens = modelView;
    }


    /**
     * Setting both balances to 0 stops the previous pair's balances from showing until
     * getCoinAsset answers for the new pair.
     */
    public void setInfo(String market, String symbol, String base, String target, String baseOrigin) {
        this.market = market;
        this.symbol = symbol;
        this.base = base;
        this.baseOrigin = baseOrigin;
        this.target = target;
        this.mAvailableBaseCoin = 0;
        this.mAvailableTargetCoin = 0;
    }

    public String getUnit() {
        return baseOrigin;
    }

    /**
     * Cancelling first keeps late callbacks from the previous batch from reaching the view after
     * the new requests start.
     */
    @Override
    public void requestData() {
        super.requestData();
        cancelRequest();
        getDepthData(false);
        getPrice(false);
        getRecentHis(false);
        getCoinAsset();
        getCoinRate();
        getDeepPicData();
    }

    /**
     * The only difference from requestData is isRefresh=true, which sends depth and recent-history
     * results to showModel instead of showData. All other results go to showData either way.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        cancelRequest();
        getDepthData(true);
        getPrice(true);
        getRecentHis(true);
        getCoinAsset();
        getCoinRate();
        getDeepPicData();

    }

    /**
     * Requests 8 depth levels. After parsing, the decimal counts are published before the depth
     * itself, so a view reacting to the depth result already has the counts.
     */
    void getDepthData(final boolean isRefresh) {

        depthDispoable = RetrofitClient.getInstance().getApiService()
                .getDepth(market, symbol, 8)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber<String>(false) {
                    @Override
                    public void onSucc(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            mDepthListBean = DepthBean.parse(object);
                            calcCout();
                            cout[0] = priceCount;
                            cout[1] = numberCount;
                            mUIListens.showData(Result.newInstance(Result.TYPE_COUNT, cout));

                            if (isRefresh){
                                mUIListens.showModel(Result.newInstance(Result.TYPE_DEPTH, mDepthListBean));
                            }else
                                mUIListens.showData(Result.newInstance(Result.TYPE_DEPTH, mDepthListBean));

                            // showLoading receives true after a parsed depth, and false after a
                            // parse failure or a request error.
                            mUIListens.showLoading(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mUIListens.showLoading(false);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMess) {
                        Log.e(getTAG(), "tree error:" + errorMess + " " + market + " " + symbol);
                        mUIListens.showLoading(false);
                    }
                });


    }

    /**
     * Both counts stay 1 until calcCout runs on the first depth response.
     */
    int priceCount = 1;
    int numberCount = 1;


    /**
     * Takes only the first element of the returned array. An empty array makes getJSONObject(0)
     * throw, the exception is caught, and nothing is sent to the view. The result always goes
     * through showData.
     */
    void getPrice(final boolean isRefresh) {
        priceDisplable = RetrofitClient.getInstance().getApiService().getMarketPairHead(market, symbol)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber<String>(false) {
                    @Override
                    public void onSucc(String data) {
                        try {
                            JSONArray array = new JSONArray(data);
                            mCacheMarketPairHeadBean = MarketPairHeadBean.parse(array.getJSONObject(0));
                            mUIListens.showData(Result.newInstance(Result.TYPE_PRICE, mCacheMarketPairHeadBean));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMess) {
                        Log.e("TAG", "tree error getHeadData: " + errorMess + " " + market + "  " + symbol);
                    }
                });
    }


    void getRecentHis(final boolean isRefresh) {
        // Skipped entirely when no account is present, because the request needs the current user
        // name.
        if (CoinDataManager.getInstance().hasAccount()) {
            recentHisDisPosable = RetrofitClient.getInstance().getApiService()
                    .getRecentHistory(market, symbol, CoinDataManager.getInstance().getCurrentAccount().getUserName())
                    .compose(SchedulerUtils.schedulers())
                    .subscribeWith(new ApiSubscriber<List<RecentEnSureInfo>>(false) {
                        @Override
                        public void onSucc(List<RecentEnSureInfo> data) {
                        if (isRefresh){
                            mUIListens.showModel(Result.newInstance(Result.TYPE_RECENT, data));
                        }else
                            mUIListens.showData(Result.newInstance(Result.TYPE_RECENT, data));
                        }
                        @Override
                        public void onError(int errorCode, String errorMess) {
                        }
                    });
        }

    }


    // Finds the largest number of decimal places among depth prices and amounts
    void calcCout() {
        if (mDepthListBean != null) {
            // Price decimals start at 1 and amount decimals at 0, so the price count never drops
            // below 1. If mDepthListBean is null, both counts keep their previous values.
            int maxPriceCount = 1;
            int maxNumberCount = 0;
            if (mDepthListBean.sellData != null) {
                for (DepthBean.DepthInfo sellDaum : mDepthListBean.sellData) {
                    String strPrice = String.valueOf(sellDaum.price);
                    String strNumber = String.valueOf(sellDaum.account);
                    if (strPrice.contains(".")) {
                        String[] split = strPrice.split("\\.");
                        if (split != null && split.length == 2) {
                            String s = split[1];
                            int len = s.length();
                            // A fraction of just "0" counts as no decimals. For example, prices
                            // 12.0 and 0.5 give a price count of 1, and amounts 3.25 and 1.0 give
                            // an amount count of 2.
                            if ("0".equalsIgnoreCase(s)) {
                                len = 0;
                            }
                            maxPriceCount = Math.max(maxPriceCount, len);
                        }
                    }
                    if (strNumber.contains(".")) {
                        String[] split = strNumber.split("\\.");
                        if (split != null && split.length == 2) {
                            String s = split[1];
                            int len = s.length();
                            if ("0".equalsIgnoreCase(s)) {
                                len = 0;
                            }
                            maxNumberCount = Math.max(maxNumberCount, len);
                        }
                    }
                }
            }
            if (mDepthListBean.buyData != null) {
                for (DepthBean.DepthInfo buyDaum : mDepthListBean.buyData) {
                    String strPrice = String.valueOf(buyDaum.price);
                    String strNumber = String.valueOf(buyDaum.account);
                    if (strPrice.contains(".")) {
                        String[] split = strPrice.split("\\.");
                        if (split != null && split.length == 2) {
                            String s = split[1];
                            int len = s.length();
                            if ("0".equalsIgnoreCase(s)) {
                                len = 0;
                            }
                            maxPriceCount = Math.max(maxPriceCount, len);
                        }
                    }
                    if (strNumber.contains(".")) {
                        String[] split = strNumber.split("\\.");
                        if (split != null && split.length == 2) {
                            String s = split[1];

                            int len = s.length();
                            if ("0".equalsIgnoreCase(s)) {
                                len = 0;
                            }

                            maxNumberCount = Math.max(maxNumberCount, len);
                        }
                    }
                }
            }

            // These fields are copied into cout by the depth callback right after this method
            // returns.
            numberCount = maxNumberCount;
            priceCount = maxPriceCount;

            Log.e(getTAG(), "tree number cout:" + numberCount + "  priceCout:" + priceCount);

        }
    }


    /**
     * Both sides are sorted with DepthComparator before the result is sent. The sorted object
     * stays cached for getCachePicData.
     */
    void getDeepPicData() {
        depthPicDispoable = RetrofitClient.getInstance().getApiService().getDepthPicData(market, symbol)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onSucc(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            mCachePicData = DepthBean.parsePic(object);
                            Collections.sort(mCachePicData.buyData, new DepthComparator());
                            Collections.sort(mCachePicData.sellData, new DepthComparator());
                            mUIListens.showData(Result.newInstance(Result.TYPE_DEPTH_PIC, mCachePicData));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMess) {
                    }
                });

    }


    /**
     * Returns null until the first depth-chart response has been parsed.
     */
    public DepthBean getCachePicData() {
        return mCachePicData;
    }

    /**
     * Returns target's own rate when target is COMMON_KEY or appears in mCoinRateMap; otherwise it
     * multiplies that rate by the base argument. Note that base here is the parameter, not the
     * deprecated field.
     */
    public double calcSecondPriceRate(double base) {
        if (COMMON_KEY.equalsIgnoreCase(target)) {
            return getCoinRate(target);
        }
        if (isExitKey(target)) {
            return getCoinRate(target);
        }
        return getCoinRate(target) * base;
    }

    /**
     * Scans the keys with equalsIgnoreCase, so a difference in case alone still counts as present.
     */
    public boolean isExitKey(String key) {
        Set<String> keys = mCoinRateMap.keySet();
        for (String k : keys) {
            if (k.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For COMMON_KEY, returns 1 when the currency index is 1 and the ExchangeRateManager rate
     * otherwise. For any other coin, returns the map rate times that base rate. For example, a map
     * rate of 0.5 with a base rate of 7 gives 3.5. A coin missing from the map gives 0.
     */
    public double getCoinRate(String key) {
        double baseRate = ExchangeRateManager.getInstance(mContext).getRate(COMMON_KEY);
        if (COMMON_KEY.equalsIgnoreCase(key)) {
            if (ExchangeRateManager.getInstance(App.getContext()).getCurrencyIndex() == 1) {
                return 1;
            }
            return baseRate;
        }
        CoinRateBean rateBean = mCoinRateMap.get(key);

        if (rateBean != null) {
            return rateBean.getRate() * baseRate;
        }
        return 0;
    }

    /**
     * Asks for both coins in one comma-joined request. Balances are assigned by case-insensitive
     * name match, and only when exactly two entries come back; any other count updates nothing and
     * sends nothing to the view.
     */
    void getCoinAsset() {
        if (!CoinDataManager.getInstance().hasAccount()) return;
        final String uid = CoinDataManager.getInstance().getCurrentAccount().getUserName();
            coinAssetDisPosable = RetrofitClient.getInstance().getApiService().getCoinAssets(baseOrigin + "," + target, uid)
                    .compose(SchedulerUtils.schedulers())
                    .subscribeWith(new ApiSubscriber<List<CoinAssetsBean>>() {
                        @Override
                        public void onSucc(List<CoinAssetsBean> data) {
                            if (data != null && data.size() == 2) {
                                for (CoinAssetsBean item : data) {
                                    if (target.equalsIgnoreCase(item.coinName)) {
                                        mAvailableTargetCoin = item.availableCount;
                                    } else if (baseOrigin.equalsIgnoreCase(item.coinName)) {
                                        mAvailableBaseCoin = item.availableCount;
                                    }

                                }
                                mUIListens.showData(Result.newInstance(Result.TYPE_AVAILABLE_COUNT, data));
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            Log.e("TAG", "tree error:" + msg);
                        }
                    });
    }


    void getCoinRate() {
        // The map step runs on the io thread and writes each bean into mCoinRateMap keyed by its
        // base, so a later duplicate base overwrites an earlier one. The map is never cleared, so
        // entries from a previous market remain. On the main thread only the returned list is
        // cleared; the beans already stored in the map stay.
        coinRateDisposable = RetrofitClient.getInstance().getApiService().getCoinRates(market)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//请求数据在io线程
                .map((Function<List<CoinRateBean>, List>) list -> {
                    if (null != list) {
                        for (CoinRateBean item : list) {
                            mCoinRateMap.put(item.getBase(), item);
                        }

                    }
                    return list;

                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> list.clear(), Throwable::printStackTrace);

    }

    /**
     * super runs first, and then each of the six subscriptions is disposed if it exists and is
     * still active. After that, callbacks from cancelled requests no longer reach the view.
     */
    @Override
    public void cancelRequest() {
        super.cancelRequest();
        if (depthDispoable != null && !depthDispoable.isDisposed()) {
            depthDispoable.dispose();
        }

        if (priceDisplable != null && !priceDisplable.isDisposed()) {
            priceDisplable.dispose();
        }

        if (recentHisDisPosable != null && !recentHisDisPosable.isDisposed()) {
            recentHisDisPosable.dispose();
        }

        if (coinAssetDisPosable != null && !coinAssetDisPosable.isDisposed()) {
            coinAssetDisPosable.dispose();
        }
        if (coinRateDisposable != null && !coinRateDisposable.isDisposed()) {
            coinRateDisposable.dispose();
        }
        if (depthPicDispoable != null && !depthPicDispoable.isDisposed()) {
            depthPicDispoable.dispose();
        }
    }


    /**
     * Pairs a type tag with untyped content. Each tag carries a fixed content type: DEPTH and
     * DEPTH_PIC carry a DepthBean, PRICE a MarketPairHeadBean, RECENT a List of RecentEnSureInfo,
     * AVAILABLE_COUNT a List of CoinAssetsBean, and COUNT the shared two-slot int array.
     */
    public static class Result {
        public final static int TYPE_DEPTH = 1;
        public final static int TYPE_PRICE = 2;
        public final static int TYPE_RECENT = 3;
        public final static int TYPE_AVAILABLE_COUNT = 4;
        public final static int TYPE_COUNT = 5;
        public final static int TYPE_DEPTH_PIC = 6;
        public int type;
        public Object content;

        public static Result newInstance(int type, Object content) {
            Result result = new Result();
            result.type = type;
            result.content = content;
            return result;
        }
    }


}
