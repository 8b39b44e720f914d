/*
 * Loads a coin's turnover distribution and then its recent turnovers as a chained pair of
 * requests, and hands both lists to a ModelView together. requestData and refreshData each cancel
 * pending work and then start the distribution request. formatDistribution scales every level and
 * rewrites its range key, and onDistributionLoaded then starts the turnover request with that
 * formatted list. The refresh flag travels along the whole chain and decides whether showModel or
 * showData receives the result. Every subscription goes into pending so cancelRequest can dispose
 * it, and setCoin calls onStop before the coin is swapped.
 */
package com.selretix.bitcoindog.control.helper.impl.detail;

import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.TurnoverBean;
import com.selretix.bitcoindog.bean.TurnoverDistributionBean;
import com.selretix.bitcoindog.bean.TurnoverDistributionBean.DistributionBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.SchedulerUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DistributionHelper extends AutoRefreshBase {

    CoinBean coin;
    ModelView view;
    /**
     * Holds the distribution and turnover subscriptions of the chain in flight; cancelRequest
     * disposes and empties it.
     */
    List<Disposable> pending = new ArrayList<>(2);

    public DistributionHelper(Context ctx, ModelView view, CoinBean coin) {
        super(ctx);
        this.view = view;
        this.coin = coin;
    }

    @Override
    public void requestData() {
        // Cancelling first keeps an older chain, possibly for another coin, from delivering
        // results after the new one starts.
        cancelRequest();
        loadDistribution(false);
    }

    public void setCoin(CoinBean coin) {
        // No request is started here, so the caller must request data again for the new coin to
        // appear.
        onStop();
        this.coin = coin;
    }

    /**
     * Second step of the chain; it runs only after a non-null distribution arrives, and it reads
     * coin.market directly rather than through getMarket.
     */
    void fetchTurnover(final List<TurnoverDistributionBean.DistributionBean> distribution, final boolean refresh) {
        Disposable disposable = RetrofitClient.getInstance().getApiService()
            .getTurnovers(coin.market, coin.getName(), coin.getTarget(), 10)
            .compose(SchedulerUtils.schedulers())
            .subscribeWith(new ApiSubscriber() {
                @Override public void onSucc(Object result) {
                    handleTurnovers((List<TurnoverBean>) result);
                }
                public void handleTurnovers(List<TurnoverBean> turnovers) {
                    // only success when all request successes
                    if (refresh) {
                        // The same distribution list is paired with the turnovers, so the view
                        // always gets both lists at once.
                        view.showModel(TurnoverResult.of(distribution, turnovers));
                    } else {
                        view.showData(TurnoverResult.of(distribution, turnovers));
                    }
                    view.showLoading(true);
                }
                @Override public void onError(int apiCode, String msg) {
                    // A failed turnover request passes no data on, and the formatted distribution
                    // is discarded.
                    view.showLoading(false);
                }
            });
        pending.add(disposable);
    }

    void loadDistribution(boolean refresh) {
        Log.e(getTAG(), "tree getDistribution===>:"+coin.getMarket() + " Symbol:" + coin.getSymbol());
        DistributionHelper helper = this;
        // Formatting in map runs on the io thread and results arrive on the main thread; any
        // error, including one thrown while formatting, goes to ignoreError, so the turnover
        // request is never made.
        Disposable disposable = RetrofitClient.getInstance().getApiService()
            .getTurnoverDistribution(coin.getMarket(), coin.getSymbol())
            .subscribeOn(Schedulers.io())
            .map((Function<TurnoverDistributionBean, TurnoverDistributionBean>) bean -> formatDistribution(bean))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(bean -> helper.onDistributionLoaded(refresh, bean), DistributionHelper::ignoreError);
        pending.add(disposable);
    }

    private static TurnoverDistributionBean formatDistribution(TurnoverDistributionBean bean) throws Exception {
        if (bean == null || bean.getList() == null) {
            return bean;
        }
        // Example: levels whose asks+binds are 30 and 60 give maxAmount 60, so binds of 20 gives
        // bindsPercent 20/60 ≈ 0.33 and the largest level reaches 1.0.
        double maxAmount = Double.MIN_VALUE;
        for (DistributionBean distributionBean : bean.getList()) {
            maxAmount = Math.max(maxAmount, distributionBean.getAsks() + distributionBean.getBinds());
        }
        Log.e("TAG","tree max:"+maxAmount);

        for (DistributionBean distributionBean : bean.getList()) {
            distributionBean.bindsPercent = distributionBean.getBinds() / maxAmount;
            distributionBean.asksPercent = distributionBean.getAsks() / maxAmount;

            // keys are ranges written as "from->to"
            String[] split = distributionBean.getKey().split("->");
            // "100->200" has whole ends and becomes "100-200"; for "0.5->1.25" the start is not
            // above 1, so both ends are formatted with precision 4, because the precision for both
            // ends follows the start value. Non-numeric parts make Float.valueOf throw, which ends
            // the chain.
            if (split.length == 2) {
                float former = Float.valueOf(split[0]);
                float latter = Float.valueOf(split[1]);
                String formerStr = (former % 1) == 0 ? String.valueOf((int) former) : NumberUtils.formatWithPrecision(former, former>1?2:4, true, false);
                String latterStr = (latter % 1) == 0 ? formerStr + "-" + String.valueOf((int) latter) : formerStr + "-" + NumberUtils.formatWithPrecision(latter, former>1?2:4, true, false);
                distributionBean.setKey(latterStr);
            } else {
                // Keys that do not split into exactly two parts keep their text, with each "->"
                // replaced by "-".
                distributionBean.setKey(distributionBean.getKey().replace("->", "-"));
            }

            Log.e("TAG","tree bind percent:"+ distributionBean.bindsPercent + " "+distributionBean.asksPercent+" "+maxAmount + "  ");
        }
        return bean;
    }

    /**
     * A null bean ends the chain silently; a bean with a null list is still passed on, because
     * formatDistribution returns such beans unchanged.
     */
    private void onDistributionLoaded(boolean refresh, TurnoverDistributionBean bean) throws Exception {
        if (bean != null) {
            fetchTurnover(bean.getList(), refresh);
        }
    }

    @Override public void refreshData() {
        super.refreshData();
        // Runs after the base refresh, then restarts the chain with refresh true so the result
        // goes to showModel.
        cancelRequest();
        loadDistribution(true);
    }

    @Override public void cancelRequest() {
        super.cancelRequest();
        // Only live subscriptions are disposed; clearing afterwards keeps the list from growing
        // with spent entries across requests.
        for (Disposable disposable : pending) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        pending.clear();
    }

    /**
     * Drops distribution errors without notifying the view.
     */
    private static void ignoreError(Throwable err) throws Exception {
    }

    public static class TurnoverResult {
        public List<DistributionBean> distribution;
        public List<TurnoverBean> turnovers;

        /**
         * Stores the given list references directly, without copying them.
         */
        public static TurnoverResult of(List<DistributionBean> distribution, List<TurnoverBean> turnovers) {
            TurnoverResult result = new TurnoverResult();
            result.distribution = distribution;
            result.turnovers = turnovers;
            return result;
        }
    }
}
