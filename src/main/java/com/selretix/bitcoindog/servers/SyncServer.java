/*
 * Background service that, when started with its sync action, downloads the signed-in user's
 * followed coins, the coin hint list and exchange rates, then stores them in the per-user
 * CoinDatabase and in SettingsStore. The requests run on RxJava io threads. Their callbacks report
 * back through a Handler created with the service. A saved follow list posts a refresh that
 * notifies CoinDataManager listeners, and a failed follow fetch posts a retry. Each exchange-rate
 * fetch queues the next one three minutes later, which keeps rates refreshing for as long as the
 * service lives.
 */
package com.selretix.bitcoindog.servers;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.error.ApiException;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin同步服务
 */
public class SyncServer extends Service {

    /**
     * Starts at 1, and the retry branch refetches only while it is below 4. Nothing in this class
     * resets it, so one service instance makes at most three follow-list retries.
     */
    private int retryCount = 1;

    private final int refreshMsg = 1;

    private final int retryMsg = 2;

    private final int timerMsg = 3;

    /**
     * Dispatches the three message codes posted by the network callbacks and the rate timer, so
     * their follow-up work runs on the handler's thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case refreshMsg:
                    CoinDataManager.getInstance().notifyListenersUpdated();
                    break;
                case retryMsg:
                    // Trace: retryCount goes 1→2, 2→3 and 3→4, with one refetch each time. Once it
                    // is 4, further retry messages are ignored.
                    if(retryCount < 4){
                        retryCount ++;
                        fetchFollowList();
                    }
                    break;
                case timerMsg:
                    // Clears any queued timer first, because fetchExchangeRate posts a new one.
                    // After each tick only the timer from that fetch stays pending.
                    handler.removeMessages(timerMsg);
                    fetchExchangeRate();
                    break;
            }
        }
    };

    public SyncServer() {
    }

    /**
     * Uses the same action string that onStartCommand checks, so a service started this way runs
     * the sync.
     */
    public static void start(Context context){
        Intent intent = new Intent("om.selretix.bitcoindog.syncserver.SYNC");
        intent.setClass(context, SyncServer.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // 不支持绑定
        throw null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The action match ignores case. A null intent or any other action starts nothing.
            if ("om.selretix.bitcoindog.syncserver.SYNC".equalsIgnoreCase(intent.getAction())) {
                // 执行同步操作
                try {
                    // The fetches only subscribe and return at once. This catch sees exceptions
                    // thrown while the requests are being set up, not network failures, which go
                    // to each request's own error callback.
                    fetchFollowList();
                    fetchCoinList();
                    fetchExchangeRate();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取关注列表
     */
    private void fetchFollowList() {

        // With no signed-in account, nothing is requested and no retry is queued.
        if (CoinDataManager.getInstance().getCurrentAccount() == null) {
            return;
        }
        // The follow list is looked up by the account's user name. Success replaces the stored
        // follows, and any error leads to onFollowError.
        RetrofitClient.getInstance().getApiService()
                .getFollowList(CoinDataManager.getInstance().getCurrentAccount().getUserName())
                .compose((FlowableTransformer<Object, Object>) SyncServer::ioTransformFollows)
                .subscribe(list -> saveFollowList((List<CoinFollowBean>) list), throwable -> onFollowError(throwable));

    }

    /**
     * 预处理
     */
    private static org.reactivestreams.Publisher ioTransformFollows(Flowable upstream) {
        // Both subscription and delivery use the io scheduler, so the database writes in
        // saveFollowList run off the handler's thread.
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * 存储关注列表
     */
    private void saveFollowList(List<CoinFollowBean> result) throws Exception{
        // The stored follows are replaced as a whole: cleared first, then rewritten. An empty
        // result leaves no follows stored.
        CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
        Log.e("TAG", "tree run it:" + result.size());
        for (CoinFollowBean f : result) {
            f.setFollow(true);
        }
        // Every entry is marked as followed before the save. The list is emptied afterwards, once
        // it is no longer needed.
        CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).saveFollows(result);
        result.clear();
        handler.sendEmptyMessage(refreshMsg);
    }

    /**
     * 出错
     */
    private void onFollowError(Throwable throwable) throws Exception {
        // Only an ApiException with code 1001 has its description logged. Every failure, whatever
        // its type, posts a retry.
        if (throwable instanceof ApiException) {
            ApiException err = (ApiException) throwable;
            if (err.getCode() == 1001) {
                Log.e("TAG", "tree error :datastr:" + err.getDescription());
            }
        }
        handler.sendEmptyMessage(retryMsg);
    }

    /**
     * 获取Coin列表
     */
    public void fetchCoinList() {
        // Unlike fetchFollowList, this does not check for an account. The hints are stored under
        // CoinDataManager's uid.
        RetrofitClient.getInstance().getApiService().getCoinList()
                .compose((FlowableTransformer<Object, Object>) SyncServer::ioTransformCoins)
                .subscribe(list -> replaceHintList((ArrayList) list), throwable -> printError(throwable));

    }

    private static org.reactivestreams.Publisher ioTransformCoins(Flowable upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io());

    }

    /**
     * Clears the stored hints before saving the new list, so the hints mirror the latest response
     * exactly.
     */
    private static void replaceHintList(ArrayList coinHints) throws Exception{
        CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearHints();
        CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).saveHints(coinHints);
    }

    private static void printError(Throwable throwable) throws Exception{
        throwable.printStackTrace();
    }

    /**
     * 获取汇率信息
     */
    void fetchExchangeRate(){
        // Only subscribeOn is set, so the ApiSubscriber callbacks are delivered on the io thread.
        RetrofitClient.getInstance().getApiService().getExchangeRate()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiSubscriber(false) {

                    @Override
                    public void onError(int errorCode, String message) {
                        Log.e("TAG", "tree error:" + message);
                    }

                    @Override
                    public void onSucc(Object data) {
                        handleExchangeRate((String)data);
                    }

                    public void handleExchangeRate(String rateJson) {
                        Log.e("TAG", "tree getExChangeRate:" + rateJson);
                        // A null or empty response is skipped, so the rates parsed earlier stay in
                        // use. A non-empty one is parsed into CurrencyUtils and saved as raw JSON.
                        if (!TextUtils.isEmpty(rateJson)){
                            CurrencyUtils.parseRates(getApplicationContext(), rateJson);
                            SettingsStore.setRateJson(getApplicationContext(), rateJson);
                        }
                    }
                });
        // Queued right after subscribing rather than after the response arrives. The 3 × 60 × 1000
        // = 180000 ms cycle therefore continues whether the request succeeds or fails.
        handler.sendEmptyMessageDelayed(timerMsg, 3 * 60 *1000);

    }

}
