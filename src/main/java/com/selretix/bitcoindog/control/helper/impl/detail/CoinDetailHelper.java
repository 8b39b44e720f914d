/*
 * Loads what a coin detail screen shows for one market pair and pushes each result to the BaseView
 * as a Message whose type tells the parts apart: 1 latest K lines, 2 history K lines, 3 pair head,
 * 4 live market value. requestData and refreshData first cancel tracked requests, then start the
 * head, K-line and market-value loads, plus the bound trading platform load while it is still
 * pending. The head, K-line and market-value requests are collected in disposables so
 * cancelRequest can stop them together. The K-line lists live in fields that getKLinePoints and
 * getTimePoints hand out, and mode decides which kind a refresh fetches. Follow and unfollow post
 * to the server, then rewrite the local follow table from the reply and notify listeners.
 */
package com.selretix.bitcoindog.control.helper.impl.detail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.MarketPairHeadBean;
import com.selretix.bitcoindog.bean.SingleMarketValueBean;
import com.selretix.bitcoindog.bean.trans.TransPlatBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.exception.ToastableException;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.error.ApiException;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.servers.SyncServer;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinDetailHelper extends AutoRefreshBase {

    /**
     * The pair whose market and symbol the load methods read as each request is built; replaced by
     * updateCoin.
     */
    private CoinBean coin;
    private BaseView detailView;
    /**
     * History points for the chart. The field keeps one list object, so the reference from
     * getKLinePoints and the one sent with type 2 both see later reloads and prepends.
     */
    private ArrayList<KLinePointBean> kLineHistory = new ArrayList<>(10);
    /**
     * Latest points, replaced as a whole on each successful latest load and handed out by
     * getTimePoints.
     */
    private ArrayList<KLinePointBean> kLineLatest = new ArrayList<>(10);
    /**
     * Holds the market-head, K-line and market-value requests. The follow, unfollow and trading
     * platform requests are not added, so cancelRequest does not stop them.
     */
    private List<Disposable> disposables = new ArrayList<>(8);

    private MarketPairHeadBean pairHead;
    /**
     * Bound trading platforms keyed by their market. onTransPlats fills it on the IO thread and
     * getTransPlat reads it.
     */
    Map<String, TransPlatBean> transPlatMap = new HashMap<>(4);

    /**
     * 1 means the last K-line load was the latest kind and 2 the history kind. Each load method
     * sets it when it starts, and refreshData reads it to choose what to fetch.
     */
    public int mode = 2;
    /**
     * Stays true until a platform list arrives or the server answers with an ApiException; while
     * true, each requestData and refreshData asks again. With no account it stays true and no
     * request is made.
     */
    private boolean transPlatPending = true;

    public CoinDetailHelper(Context context, CoinBean coin, BaseView detailView) {
        super(context);
        this.coin = coin;
        this.detailView = detailView;
    }

    public void updateCoin(CoinBean coin) {
        // The base onStop runs before the coin is swapped. Requests already built keep the market
        // and symbol of the old coin.
        onStop();

        this.coin = coin;
    }

    @Override
    public void requestData() {
        // Dropping earlier requests first keeps two loads of the same kind from both delivering to
        // the view.
        cancelRequest();

        loadMarketHead();
        // A first load always fetches history, which also resets mode to 2.
        loadKLines(false);
        if (transPlatPending) {
            loadTransPlats();
        }
        loadMarketValue();
        Log.e("TAG","tree request:"+coin.getMarket()+"  symbol:"+coin.getSymbol());
    }

    @Override
    public void refreshData() {
        super.refreshData();
        cancelRequest();

        // Example: after loadLatestKLines has set mode to 1, a refresh fetches latest points
        // again; with any other mode it reloads the 500 history points.
        loadKLines(mode == 1 ? true : false);
        loadMarketHead();
        if (transPlatPending) {
            loadTransPlats();
        }
        loadMarketValue();
    }

    //设置K线图显示数据模式
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * KLine数据加载
     */
    void loadKLines(boolean isRefresh) {
        if (isRefresh) {
            loadLatestKLines();
        } else {
            loadHistoryKLines();
        }
    }

    /**
     * 获取交易对的基本信息
     */
    void loadMarketHead() {
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getMarketPairHead(coin.getMarket(), coin.getSymbol())
                .compose(SchedulerUtils.<String>schedulers())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onSucc(String data) {
                        onHeadLoaded(data);
                    }

                    /**
                     * 交易对基本信息收到后的回调
                     * @param response 交易对基本信息
                     */
                    public void onHeadLoaded(String response) {
                        try {
                            // The reply is a JSON array and only its first element is parsed. An
                            // empty array or bad JSON lands in the catch, and nothing is shown.
                            JSONArray array = new JSONArray(response);
                            pairHead = MarketPairHeadBean.parse(array.getJSONObject(0));
                            // 将 交易对基本 信息显示到界面上
                            detailView.showData(Message.of(3, pairHead));
                            detailView.showLoading(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // 错误直接忽略
                        Log.e("TAG","tree error getHeadData: "+msg);
                    }
                });
        disposables.add(request);
    }

    /**
     * 获取最新的K线数据，
     * 并标记K线数据类型
     */
    public void loadLatestKLines() {
        mode = 1;
        // Fetching and tagging run on the IO thread because map sits between subscribeOn and
        // observeOn; the subscriber then runs on the main thread.
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getLatestKLines(coin.getMarket(), coin.getSymbol(),
                        1)
                // 数据操作耗时，在子线程执行
                .subscribeOn(Schedulers.io())
                // 标记数据属于 latest 类型
                .map(CoinDetailHelper::tagLatestKLines)
                // 切回主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<List<KLinePointBean>>(false) {
                    @Override
                    public void onSucc(List<KLinePointBean> data) {
                        onLatestKLines(data);
                    }

                    /**
                     * K线数据更新时的回调
                     * @param data 收到的k线数据
                     */
                    public void onLatestKLines(List<KLinePointBean> data) {
                        Log.e(getTAG(),"tree onSuccess:"+data.size());
                        // Replaces rather than appends, so kLineLatest holds only the newest
                        // reply. The view is sent the reply list itself, not kLineLatest.
                        kLineLatest.clear();
                        kLineLatest.addAll(data);
                        detailView.showData(Message.of(1, data));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e("TAG","tree msg:"+msg);                    }
                });
        disposables.add(request);
    }

    /**
     * 设置K线的类型，本函数在子线程中被执行
     */
    private static List<KLinePointBean> tagLatestKLines(List<KLinePointBean> data) throws Exception {
        // A null reply passes through unchanged.
        if (data != null) {
            for (KLinePointBean k : data) {
                // Type 1 marks latest points and type 2 marks history points, so points from the
                // two sources can be told apart.
                k.type = 1;
            }
        }
        return data;
    }

    /**
     * 历史K线
     */
    public void loadHistoryKLines() {
        mode = 2;
        // Requests 500 points from offset 0; a non-empty reply replaces whatever history was held.
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getHistoryKLines(coin.getMarket(), coin.getSymbol(),
                        0, 500)
                .subscribeOn(Schedulers.io())
                .map(CoinDetailHelper::tagHistoryKLines)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<List<KLinePointBean>>(false) {
                    @Override
                    public void onSucc(List<KLinePointBean> data) {
                        onHistoryKLines(data);
                    }

                    /**
                     * K线历史数据收到的的回调
                     * @param data 收到的k线数据
                     */
                    public void onHistoryKLines(List<KLinePointBean> data) {
                        // A null or empty reply, or one that arrives after isOnDestory is set,
                        // leaves the previous history untouched.
                        if (data != null && !data.isEmpty() && !isOnDestory) {
                            kLineHistory.clear();
                            kLineHistory.addAll(data);
                            // Sends kLineHistory itself, so the view and getKLinePoints share one
                            // list.
                            detailView.showData(Message.of(2, kLineHistory));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(getTAG(),"tree error:"+msg);
                    }
                });
        disposables.add(request);
    }

    /**
     * Older K lines on paging: the page of size points just before the offset points held, put in
     * front of them. An empty page (no older data) changes nothing.
     */
    public void loadOlderKLines(int offset, int size) {
        // Example: with 500 points held, loadOlderKLines(500, 200) that returns 200 points inserts
        // them at index 0, giving 700 points.
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getHistoryKLines(coin.getMarket(), coin.getSymbol(), offset, size)
                .subscribeOn(Schedulers.io())
                .map(CoinDetailHelper::tagHistoryKLines)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiSubscriber<List<KLinePointBean>>(false) {
                    @Override
                    public void onSucc(List<KLinePointBean> data) {
                        if (data != null && !data.isEmpty() && !isOnDestory) {
                            // Inserting at index 0 keeps the points already held after the new
                            // page.
                            kLineHistory.addAll(0, data);
                            detailView.showData(Message.of(2, kLineHistory));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e(getTAG(), "tree error:" + msg);
                    }
                });
        disposables.add(request);
    }

    private static List<KLinePointBean> tagHistoryKLines(List<KLinePointBean> data) throws Exception {
        if (data != null) {
            for (KLinePointBean k : data) {
                k.type = 2;
            }
        }
        return data;
    }

    /**
     * 获取实时交易对价格的基本信息
     */
    void loadMarketValue() {
        Disposable request = RetrofitClient.getInstance().getApiService()
                .getSingleMarketValue(coin.getMarket(), coin.getSymbol())
                .compose(SchedulerUtils.<SingleMarketValueBean>schedulers())
                .subscribe(this::onMarketValue, CoinDetailHelper::printError);
        disposables.add(request);
    }

    /*获取实时交易对价格的基本信息后的回调
     */
    private void onMarketValue(SingleMarketValueBean marketValue) throws Exception {
        detailView.showData(Message.of(4, marketValue));
    }

    private static void printError(Throwable t) throws Exception {
        t.printStackTrace();
    }

    public ArrayList<KLinePointBean> getKLinePoints() {
        return kLineHistory;
    }

    public ArrayList<KLinePointBean> getTimePoints() {
        return kLineLatest;
    }

    /**
     * Holds the dialog from the last showLoading; hideLoading dismisses only that one.
     */
    Dialog loadingDialog;

    private void showLoading() {
        // Each call builds and shows a new dialog and overwrites the reference, so an earlier
        // dialog still on screen can no longer be reached by hideLoading.
        loadingDialog = MaterialDialogFactory.buildDialog(mContext,
                mContext.getString(R.string.loading), true, true).show();

    }

    void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //关注 收藏 币种
    public void followCoin(CoinBean coinBean, ImageView imageView, TextView textView) {
        // Without an account the login screen opens, and no dialog or request is started.
        if (!CoinDataManager.getInstance().hasAccount()) {
            LoginActivity.start(mContext);
            return;
        }

        showLoading();

        // If building the JSON fails, json stays empty and that empty body is still sent.
        String json = "";
        try {
            JSONObject base = new JSONObject();
            base.put("market", coinBean.getMarket());
            base.put("base", coinBean.getName());
            base.put("target", coinBean.getTarget());
            base.put("symbol", coinBean.getSymbol());
            // The follow body is an array holding one object with market, base, target and symbol.
            JSONArray array = new JSONArray();
            array.put(base);
            json = array.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), json);
        RetrofitClient.getInstance().getApiService()
                .addFollowCoins(CoinDataManager.getInstance().getCurrentAccount().getUserName(), data)
                .compose(SchedulerUtils.<List<CoinFollowBean>>schedulers())
                .subscribeWith(new ApiSubscriber<List<CoinFollowBean>>() {
                    @Override
                    public void onSucc(List<CoinFollowBean>  data) {
                        onFollowSucc(data);
                    }

                    public void onFollowSucc(List<CoinFollowBean> coins) {
                        imageView.setImageResource(R.drawable.icon_cancle_follow);
                        textView.setText(R.string.msg_del_self);
                        // 后台返回的币种都标记为已关注
                        for (CoinFollowBean b : coins) {
                            b.setFollow(true);
                        }
                        // Clearing and then saving makes the server reply replace the whole local
                        // follow table. A ToastableException from either step is only printed, and
                        // listeners are still notified.
                        try {
                            // 清空原始数据库
                            CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                            // 将获取后台数据 写入本地数据库
                            CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).saveFollows(coins);
                        } catch (ToastableException e) {
                            e.printStackTrace();
                        }
                        // 通知收藏变化
                        CoinDataManager.getInstance().notifyListenersUpdated();
                        hideLoading();
                    }

                    // The icon and text are left as they were.
                    @Override
                    public void onError(int code, String msg) {
                        // 上传失败，启动同步服务
                        SyncServer.start(mContext);
                        hideLoading();
                    }
                });
    }

    public void unfollowCoin(CoinBean coinBean, ImageView imageView, TextView textView) {
        if (!CoinDataManager.getInstance().hasAccount()) {
            LoginActivity.start(mContext);
            return;
        }

        showLoading();

        // Unlike follow, the body here is a single object and carries no symbol.
        String json = "";
        try {
            JSONObject base = new JSONObject();
            base.put("market", coinBean.getMarket());
            base.put("base", coinBean.getName());
            base.put("target", coinBean.getTarget());
            json = base.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), json);
        Log.e("TAG","tree shanchu caozws ======");
        RetrofitClient.getInstance().getApiService()
                .deleteFollowCoin(CoinDataManager.getInstance().getCurrentAccount().getUserName(), data)
                .compose(SchedulerUtils.<List<CoinFollowBean>>schedulers())
                .subscribeWith(new ApiSubscriber<List<CoinFollowBean>>() {
                @Override
                public void onSucc(List<CoinFollowBean> data) {
                    onUnfollowSucc(data);
                }
                    /**
                     * 删除收藏并调用删除收藏接口后的回调
                     * @param coins 服务器返回的剩余收藏币数据
                     */
                    public void onUnfollowSucc(List<CoinFollowBean> coins) {
                        // 切换图标
                        imageView.setImageResource(R.drawable.icon_follow);
                        textView.setText(R.string.msg_add_self);
                        // 返回数据为空时只清空本地收藏
                        if(coins!=null){
                            for (CoinFollowBean b : coins) {
                                // The returned coins are the follows that remain, so they are
                                // marked followed and replace the local table.
                                b.setFollow(true);
                            }
                            try {
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).saveFollows(coins);
                            } catch (ToastableException e) {
                                e.printStackTrace();
                            }
                        }else {
                            try {
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                            } catch (ToastableException e) {
                                e.printStackTrace();
                            }
                        }
                        // 通知收藏变化
                        CoinDataManager.getInstance().notifyListenersUpdated();
                        hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Log.e("TAG","tree onError:"+msg);
                        // Code 1000 is handled like an empty remaining list: local follows are
                        // cleared, listeners are notified and the icon switches to follow. Any
                        // other error only closes the dialog.
                        if (code == 1000) {
                            try {
                                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
                            } catch (ToastableException e) {
                                e.printStackTrace();
                            }
                            CoinDataManager.getInstance().notifyListenersUpdated();
                            imageView.setImageResource(R.drawable.icon_follow);
                            textView.setText(R.string.msg_add_self);
                        }
                        hideLoading();
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // The base cancelRequest runs first, then each request here that is not yet disposed is
        // disposed.
        super.cancelRequest();
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Clearing keeps the list from growing across refreshes with requests that have already
        // finished.
        disposables.clear();
    }

    //获取已绑定的交易平台列表
    public void loadTransPlats() {
        if (CoinDataManager.getInstance().hasAccount()) {
            // There is no observeOn, so onTransPlats and onTransPlatError run on an IO thread.
            // This request is not kept in disposables.
            RetrofitClient.getInstance().getApiService()
                    .getTransPlats(CoinDataManager.getInstance().getCurrentAccount().getUserName())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::onTransPlats, this::onTransPlatError);
        }
    }
    //获取授权交易平台信息回调
    private void onTransPlats(List<TransPlatBean> plats) throws Exception {
        if (plats != null) {
            // A null list keeps pending true, so the next load asks again. Entries already in the
            // map are kept or overwritten by market.
            transPlatPending = false;
            for (TransPlatBean plat : plats) {
                transPlatMap.put(plat.market, plat);
            }
        }else {
            Log.e("TAG","tree 获取授权");
        }
    }

    private void onTransPlatError(Throwable t) throws Exception {
        t.printStackTrace();
        //接口返回的错误不再重新请求,其他错误下次加载时再请求该接口
        if (t instanceof ApiException) {
            transPlatPending = false;
        } else {
            transPlatPending = true;
        }
    }

    public boolean isTransPlatLoaded() {
        // True once a list has arrived or the server has rejected the request.
        return !transPlatPending;
    }

    public TransPlatBean getTransPlat(String market) {
        // Returns null for a market that is not bound, or before the list has arrived.
        return transPlatMap.get(market);
    }

    /**
     * Envelope for showData: type tells the view how data must be cast.
     */
    public static class Message {
        public int type;
        public Object data;

        public static Message of(int type, Object data) {
            Message msg = new Message();
            msg.type = type;
            msg.data = data;
            return msg;
        }
    }
}
