/*
 * Loads money-flow data for one coin pair and pushes each part to a ModelView as a Message2: 1 the
 * per-period flows in a FlowHolder, 2 the five-day flows, 3 big orders of the last day, 4 big
 * orders over the month. requestData and refreshData cancel tracked requests, then start the
 * period-flow, five-day and day big-order loads. The month big-order load is chained and starts
 * only after the period flows parse. Each request's Disposable goes into disposables so
 * cancelRequest stops them together. A refresh delivers period flows through showModel instead of
 * showData; the other parts use showData.
 */
package com.selretix.bitcoindog.control.helper.impl.detail;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.bean.BigOrderBean;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.MoneyFlowTimeBean.DataBean.FlowerBean;
import com.selretix.bitcoindog.bean.MoneyFlowDayBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyFlowHelper extends AutoRefreshBase {

    /**
     * One holder is reused across loads: its list is cleared at each parse, and the same object is
     * sent to the view.
     */
    public static class FlowHolder {
        public List<FlowerBean> flowers = new ArrayList<>(5);
    }

    private CoinBean coin;

    /**
     * 近五天资金流
     */
    private List<MoneyFlowDayBean.ListFiveBean> fiveMoneyFlow;

    /**
     * 大单
     */
    public List<BigOrderBean.ListBean> month30DayBigOrders;

    /**
     * 最近一天所有大单
     */
    private List<BigOrderBean.ListBean> dayBigOrders;

    private FlowHolder flowHolder;
    private ModelView flowView;
    List<Disposable> disposables = new ArrayList<>(2);

    public MoneyFlowHelper(Context context, ModelView flowView, CoinBean coin) {
        super(context);
        this.flowView = flowView;
        this.coin = coin;
        this.flowHolder = new FlowHolder();

        // Labels are looked up by the same index as timeKeys, so the resource array needs at least
        // five entries in the same order.
        timeLabels = context.getResources().getStringArray(R.array.money_in_time);
    }


    public void updateCoin(CoinBean coin) {
        onStop();

        this.coin = coin;
    }

    /**
     * Order matters: index i here picks timeLabels[i] as the title.
     */
    static String[] timeKeys = new String[]{
            "today", "threeMinute", "tenMinute", "oneHours", "twentyFourHours"
    };

    String[] timeLabels;

    /**
     * 开始时首次加载
     */
    @Override
    public void requestData() {
        cancelRequest();

        loadFlowers(false);
        loadFiveMoneyFlow();

        loadDayBigOrders();

    }

    void loadFlowers(boolean isRefresh) {
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getMoneyFlowTime(coin.getMarket(), coin.getSymbol(),
                        coin.getName(), coin.getTarget())
                .compose(SchedulerUtils.<String>schedulers())
                .subscribeWith(new ApiSubscriber<String>(false) {
                    @Override
                    public void onSucc(String data) {
                        onFlowersLoaded(data);
                    }

                    public void onFlowersLoaded(String response) {
                        // Cleared first, so each reply rebuilds the list from nothing.
                        flowHolder.flowers.clear();
                        try {
                            JSONObject response1 = new JSONObject(response);
                            // 五个时间段，标题取本地资源
                            for (int i = 0; i < timeKeys.length; i++) {
                                String key = timeKeys[i];
                                // optBoolean is true only for a boolean true or the string "true";
                                // for an object or a missing key it is false, and the object is
                                // then read. Example: with "today" set to true, that period is
                                // skipped and at most four flowers are built. A missing key makes
                                // getJSONObject throw, which ends parsing and skips both the view
                                // update and the month big-order load.
                                boolean isEmpty = response1.optBoolean(key);
                                if (!isEmpty) {
                                    JSONObject object = response1.getJSONObject(key);
                                    FlowerBean flowerBean = new FlowerBean();
                                    flowerBean.title = timeLabels[i];
                                    flowerBean.setIn(object.getDouble("in"));
                                    flowerBean.setNetInflow(object.getDouble("netInflow"));
                                    flowerBean.setOut(object.getDouble("out"));
                                    flowHolder.flowers.add(flowerBean);
                                }
                            }
                            Log.e("TAG","tree money time size:"+flowHolder.flowers.size());
                            if (isRefresh) {
                                flowView.showModel(Message2.of(1, flowHolder));
                            } else {
                                flowView.showData(Message2.of(1, flowHolder));
                            }

                            // Month big orders load only after the period flows parse, on a first
                            // load and on a refresh alike.
                            loadMonthBigOrders(isRefresh);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(getTAG(),"tree error msg:"+msg);
                    }
                });
        disposables.add(request);
    }

    void loadMonthBigOrders(boolean isRefresh) {
        // 720 is 30 × 24, in the same unit as the 24 passed for the last-day load.
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getBigOrders(coin.getMarket(), coin.getSymbol(),
                        coin.getName(), coin.getTarget(), 720)
                .compose(SchedulerUtils.<BigOrderBean>schedulers())
                .subscribeWith(new ApiSubscriber<BigOrderBean>() {
                    @Override
                    public void onSucc(BigOrderBean data) {
                        onMonthBigOrders(data);
                    }

                    public void onMonthBigOrders(BigOrderBean data) {
                        // A null list leaves the previous month orders and the view untouched.
                        if (data.getList() != null) {
                            month30DayBigOrders = data.getList();
                            flowView.showData(Message2.of(4, data.getList()));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(getTAG(),"tree getRecent30DayMoneyFlow error msg:" + msg);
                    }
                });
        disposables.add(request);
    }

    /**
     * 最近24小时大单
     */
    void loadDayBigOrders() {
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getBigOrders(coin.getMarket(), coin.getSymbol(),
                        coin.getName(), coin.getTarget(), 24)
                .compose(SchedulerUtils.<BigOrderBean>schedulers())
                .subscribeWith(new ApiSubscriber<BigOrderBean>() {
                    @Override
                    public void onSucc(BigOrderBean data) {
                        onDayBigOrders(data);
                    }

                    public void onDayBigOrders(BigOrderBean data) {
                        // There is no null check here, so a null list is stored and sent as type
                        // 3.
                        dayBigOrders = data.getList();
                        flowView.showData(Message2.of(3, data.getList()));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(getTAG(),"tree getRecent30DayMoneyFlow error msg:" + msg);
                    }

                });
        disposables.add(request);
    }

    public void loadFiveMoneyFlow() {
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getFiveDayMoneyFlow(coin.getMarket(), coin.getSymbol(),
                        coin.getName(), coin.getTarget())
                .compose(SchedulerUtils.<MoneyFlowDayBean>schedulers())
                .subscribeWith(new ApiSubscriber<MoneyFlowDayBean>(false) {
                    @Override
                    public void onSucc(MoneyFlowDayBean data) {
                        onFiveMoneyFlow(data);
                    }

                    public void onFiveMoneyFlow(MoneyFlowDayBean data) {
                        fiveMoneyFlow = data.getList();
                        flowView.showData(Message2.of(2, data.getList()));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(getTAG(),"tree getFiveMoneyFlow error msg:" + msg);
                    }
                });
        disposables.add(request);
    }

    public List<MoneyFlowDayBean.ListFiveBean> getFiveMoneyFlow() {
        return fiveMoneyFlow;
    }

    public List<BigOrderBean.ListBean> getMonthBigOrders() {
        return month30DayBigOrders;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // Cancelling first means a refresh drops any loads still running, including a chained
        // month load.
        cancelRequest();

        loadFlowers(true);
        loadFiveMoneyFlow();
        loadDayBigOrders();
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        // Each request not yet disposed is disposed, and the list is cleared, so it only holds the
        // current round.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    /**
     * Envelope for showData and showModel: the payload's class follows type.
     */
    public static class Message2 {
        public int type;
        public Object payload;

        public static Message2 of(int type, Object data) {
            Message2 msg = new Message2();
            msg.type = type;
            msg.payload = data;
            return msg;
        }
    }

}
