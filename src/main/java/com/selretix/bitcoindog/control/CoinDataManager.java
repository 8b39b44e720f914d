/*
 * Acts as a process-wide hub that sends each remote request through the shared Retrofit API
 * service and reports its progress and outcome to every registered CoinDataListener. Most request
 * methods follow one sequence: fire a start or loading callback, subscribe to the request with an
 * ApiSubscriber, then fire either a success callback carrying the parsed result or a failure
 * callback. Methods that need a login read the access token from currentAccount. That field is
 * seeded from AccountManager's default account, replaced by login, and nulled by logout or by
 * clearAccount when a request fails with status -1. Most subscriptions are collected in one
 * CompositeDisposable so that clearObservers can cancel them together. The fetched global index
 * and the server's subscribed-coin list are kept here as shared state.
 */
package com.selretix.bitcoindog.control;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.selretix.bitcoindog.account.Account;
import com.selretix.bitcoindog.account.AccountManager;
import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.bean.CoinMarketBriefBean;
import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.bean.CoinNotifySaveRespData;
import com.selretix.bitcoindog.bean.EOSInfoBean;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.bean.MarketNoticeBean;
import com.selretix.bitcoindog.bean.Token;
import com.selretix.bitcoindog.bean.VersionBean;
import com.selretix.bitcoindog.bean.response.BaseResp;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.exception.ToastableException;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.AppInfoUtils;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Meant to be used through getInstance. The constructor is public, though, so a second instance
 * would have its own listeners and its own account state.
 */
public class CoinDataManager {
    private static final String TAG = "b";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile CoinDataManager instance;
    /**
     * Used as the key for CoinDatabase in logout and searchCoins, and as the first Account
     * constructor argument in login.
     */
    private String uid;
    /**
     * A CopyOnWriteArraySet, so a listener can add or remove listeners from inside a callback
     * without a ConcurrentModificationException. Each loop walks a snapshot, and adding the same
     * listener twice has no effect.
     */
    private Set<CoinDataListener> listeners;
    /**
     * Null until the first addObserver call, and null again after clearObservers.
     */
    private io.reactivex.disposables.CompositeDisposable observerHub;
    private boolean ready;
    private AccountManager accountStore;
    /**
     * The account whose access token every authenticated request sends. Null means not logged in.
     */
    private Account currentAccount;
    /**
     * Twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000. That fits in an int, so the
     * int arithmetic does not overflow before the value is widened to long.
     */
    private final long updateIntervalMs = 12 * 60 * 60 * 1000;
    private int retryCount;
    /**
     * Null until loadGlobalIndex succeeds once. Each later success overwrites it.
     */
    GlobalIndexBean globalIndex;
    /**
     * Comma-joined coin ids from the last successful subscribe or unsubscribe response. Null
     * before either has succeeded.
     */
    private String subscriptions;

    /**
     * Restores any login that AccountManager has persisted, because currentAccount starts as its
     * default account.
     */
    public CoinDataManager() {
        this.listeners = new CopyOnWriteArraySet<>();
        this.ready = false;
        this.uid = com.b.a.b.a_2.a("defaultUid");
        this.retryCount = 0;
        this.accountStore = AccountManager.getInstance();
        this.currentAccount = accountStore.getDefaultAccount();
    }

    /**
     * Double-checked locking: the first check avoids taking the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static CoinDataManager getInstance() {
        if (instance == null) {
            synchronized (CoinDataManager.class) {
                if (instance == null) {
                    instance = new CoinDataManager();
                }
            }
        }
        return instance;
    }

    public Set<CoinDataListener> getListeners() {
        return this.listeners;
    }

    public void addListener(CoinDataListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(CoinDataListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Creates the CompositeDisposable lazily, so the first registration after clearObservers
     * starts a fresh container.
     */
    public void addObserver(io.reactivex.disposables.Disposable observer) {
        if (this.observerHub == null) {
            this.observerHub = new io.reactivex.disposables.CompositeDisposable();
        }
        this.observerHub.add(observer);
    }

    /**
     * CompositeDisposable.clear disposes every registered request. Once disposed, those requests
     * deliver no more success or error callbacks to listeners.
     */
    public void clearObservers() {
        if (this.observerHub != null) {
            this.observerHub.clear();
        }
        // Drops the cleared container; the next addObserver creates a new one.
        this.observerHub = null;
    }

    public Account getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Listeners get onLoginStart before the request is sent, then exactly one of onLoginSuccess or
     * onLoginFailed.
     */
    public void login(String param_UID, String param_userName) {
        for (CoinDataListener listener : getListeners()) {
            listener.onLoginStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().login(param_UID, param_userName)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((Token) o);
                    }

                    public void handle(Token token_data) {
                        // An empty token counts as a failed login even though the request itself
                        // succeeded. In that case the previously stored account is left untouched.
                        if (!StringUtil.isEmpty(token_data.getToken())) {
                            // Removes the previous default account before storing the new one, so
                            // only one account stays stored.
                            final Account account = accountStore.getDefaultAccount();
                            if (account != null) {
                                accountStore.deleteAccount(account);
                            }
                            // The token must be set before addAccount so that the stored copy
                            // includes it.
                            currentAccount = new Account(uid, param_UID);
                            currentAccount.setAccessToken(token_data.getToken());
                            accountStore.addAccount(currentAccount);
                            accountStore.setDefaultAccount(currentAccount);
                            // Re-reads the default from the store, so currentAccount is whatever
                            // AccountManager now reports as the default rather than the local
                            // object that was built.
                            currentAccount = accountStore.getDefaultAccount();
                            for (CoinDataListener listener : getListeners()) {
                                listener.onLoginSuccess();
                            }
                        } else {
                            for (CoinDataListener listener : getListeners()) {
                                listener.onLoginFailed();
                            }
                        }
                    }
                    @Override
                    public void onError(int statusCode, String msg) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onLoginFailed();
                        }
                    }
                }));

    }
    public String getUid() {
        return this.uid;
    }

    /**
     * Order: clear the user's local database, remove the stored account, null currentAccount, then
     * notify.
     */
    public void logout() {
        // A ToastableException from the database is only printed. The account is still removed and
        // onLogout still fires.
        try {
            CoinDatabase.getInstance(getUid()).clear();
        } catch (ToastableException exception) {
            exception.printStackTrace();
        }
        final Account account = this.accountStore.getDefaultAccount();
        if (account != null) {
            this.accountStore.deleteAccount(account);
        }
        this.currentAccount = null;
        for (CoinDataListener listener : getListeners()) {
            listener.onLogout();
        }
    }

    public void notifyListenersUpdated() {
        for (CoinDataListener listener : getListeners()) {
            listener.onDataUpdated();
        }
    }

    /**
     * With notify false, the result is only cached for getGlobalIndex. With notify true, every
     * listener also receives it.
     */
    public void loadGlobalIndex(final boolean notify) {
        // This subscription is not passed to addObserver, so clearObservers does not cancel it.
        RetrofitClient.getInstance().getApiService().getGlobalIndex()
            .compose(SchedulerUtils.schedulers())
            .subscribeWith(new ApiSubscriber(){
                @Override
                public void onSucc(Object o) {
                    handle((GlobalIndexBean) o);
                }
                public void handle(GlobalIndexBean data) {
                    globalIndex = data;
                    if (notify) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onGlobalIndexLoaded(globalIndex);
                        }
                    }
                }
                @Override
                public void onError(int statusCode, String msg) {
                }
            });
    }

    /**
     * Returns null until the first successful loadGlobalIndex.
     */
    public GlobalIndexBean getGlobalIndex() {
        return globalIndex;
    }

    /**
     * Uses the same endpoint as reloadCoinDetail but fires the load callbacks rather than the
     * reload callbacks, so a screen can tell a first load from a refresh.
     */
    public void loadCoinDetail(final String coinId) {
        for (CoinDataListener listener : getListeners()) {
            listener.onCoinDetailLoading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getCoinDetail(coinId)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((CoinDetailBean) o);
                    }
                    public void handle(CoinDetailBean data) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onCoinDetailLoaded(data);
                        }
                    }
                    @Override
                    public void onError(int statusCode, String msg) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onCoinDetailFailed();
                        }
                    }
                })
        );
    }

    /**
     * Forwards coinId, bizType and range unchanged to the K-line endpoint. Every listener receives
     * a separate list.
     */
    public void loadKLine(final String coinId, final int bizType, final int range) {
        for (CoinDataListener listener : getListeners()) {
            listener.onKLineLoading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getKLine(coinId, bizType, range)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                // ApiSubscriber delivers the result as Object, and this raw cast assumes the
                // endpoint yields a list of KLinePointBean. The other list handlers below rely on
                // the same kind of cast.
                handle((ArrayList) o);
            }

            public void handle(ArrayList<KLinePointBean> data) {
                for (CoinDataListener listener : getListeners()) {
                    // Each listener gets its own copy: the EOS RAM page rescales its points in place.
                    listener.onKLineLoaded(RetrofitClient.getInstance().getGson().fromJson(RetrofitClient.getInstance().getGson().toJson(data), new com.google.gson.reflect.TypeToken<ArrayList<KLinePointBean>>() {}.getType()));
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onKLineFailed();
                }
            }
        }));
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * The keyword must not be null, because equals is called on it. Listeners always get
     * onSearchResult, with an empty list for an empty keyword.
     */
    public void searchCoins(String keyword) {
        try {
            // "#" is mapped to the empty keyword, so it yields an empty result without querying
            // the database.
            if (keyword.equals("#")) {
                keyword = "";
            }
            // Only a non-empty keyword reaches the per-user database.
            final List hints = StringUtil.isEmpty(keyword) ? new ArrayList<>() : CoinDatabase.getInstance(this.uid).getHints(keyword);
            for (CoinDataListener listener : getListeners()) {
                listener.onSearchResult(hints);
            }
        } catch (ToastableException exception) {
            exception.printStackTrace();
        }
    }

    public void notifyListenersRefresh() {
        for (CoinDataListener listener : getListeners()) {
            listener.onRefresh();
        }
    }

    /**
     * Asks the server at most once per updateIntervalMs. Calls made sooner return without a
     * request.
     */
    public void checkVersion() {
        // Strictly greater than: with the last check at time T, a call at T + 43,200,000 is
        // skipped and a call at T + 43,200,001 proceeds.
        if (System.currentTimeMillis() - SettingsStore.getLastCheckUpdateTime() > updateIntervalMs) {
            // The timestamp is saved before the request is sent, so a failed request still waits a
            // full interval before the next try.
            SettingsStore.setLastCheckUpdateTime(System.currentTimeMillis());
            addObserver(RetrofitClient.getInstance().getApiService().getVersion("android")
            .compose(SchedulerUtils.schedulers())
            .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((VersionBean) o);
                    }

                    public void handle(VersionBean param_versionInfo) {
                        // Notifies only when the server's version number is higher than the
                        // installed version code. An equal or lower value, or an error, produces
                        // no callback.
                        if (AppInfoUtils.getVersionCode() < param_versionInfo.getVersion()) {
                            for (CoinDataListener listener : getListeners()) {
                                listener.onNewVersionAvailable();
                            }
                        }
                    }

                    @Override
                    public void onError(int statusCode, String msg) {
                    }
                })
            );
        }
    }

    /**
     * Always asks for the "binance" exchange and the "btcusdt" pair. There is no loading callback,
     * only loaded or failed.
     */
    public void loadBinanceKLine() {
        addObserver(RetrofitClient.getInstance().getApiService().getExchangeKLine("binance", "btcusdt")
            .compose(SchedulerUtils.schedulers())
            .subscribeWith(new ApiSubscriber(){
                @Override
                public void onSucc(Object o) {
                    handle((ArrayList) o);
                }
                public void handle(ArrayList<KLinePointBean> param_resp) {
                    for (CoinDataListener listener : getListeners()) {
                        listener.onBinanceKLineLoaded(param_resp);
                    }
                }
                @Override
                public void onError(int statusCode, String msg) {
                    for (CoinDataListener listener : getListeners()) {
                        listener.onBinanceKLineFailed();
                    }
                }
            })
        );
    }

    /**
     * With silent true, the loading callback is skipped, but loaded or failed still fires.
     */
    public void loadCoinMarkets(final String coinId, final boolean silent) {
        if (!silent) {
            for (CoinDataListener listener : getListeners()) {
                listener.onCoinMarketsLoading();
            }
        }
        addObserver(RetrofitClient.getInstance().getApiService().getCoinMarkets(coinId)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((ArrayList) o);
            }

            public void handle(ArrayList<CoinMarketBriefBean> param_resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinMarketsLoaded(param_resp);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinMarketsFailed();
                }
            }
        }));
    }
    /**
     * No account is needed. Errors report onEosInfoFailed and never clear the account.
     */
    public void loadEosInfo() {
        for (CoinDataListener listener : getListeners()) {
            listener.onEosInfoLoading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getEosInfo()
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((EOSInfoBean) o);
            }

            public void handle(EOSInfoBean data) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onEosInfoLoaded(data);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onEosInfoFailed();
                }
            }
        }));
    }
    /**
     * Calls the same endpoint as notifyListenersUpdatedFromFeed, but reports through the market
     * K-line callbacks.
     */
    public void loadMarketKLine() {
        for (CoinDataListener listener : getListeners()) {
            listener.onMarketKLineLoading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getMarketKLine()
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((ArrayList) o);
                    }

                    public void handle(ArrayList<KLinePointBean> param_resp) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onMarketKLineLoaded(param_resp);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String msg) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onMarketKLineFailed();
                        }
                    }
                }));
    }
    /**
     * Passes both coin ids straight to the server. The response body is ignored; only success or
     * failure reaches listeners.
     */
    public void submitPair(String coin1, String coin2) {
        for (CoinDataListener listener : getListeners()) {
            listener.onSubmitPairStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().submitPair(coin1, coin2)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((BaseResp) o);
                    }

                    public void handle(BaseResp param_resp) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onSubmitPairSuccess();
                        }
                    }

                    @Override
                    public void onError(int statusCode, String msg) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onSubmitPairFailed();
                        }
                    }
                }));
    }

    /**
     * Equivalent to checking currentAccount != null. It fires no listener callback.
     */
    public boolean hasAccount() {
        if (currentAccount != null) {
            return true;
        }
        else {
            for (CoinDataListener listener : getListeners()) {
            }
            return false;
        }
    }

    /**
     * Listeners get the loading callback even before the token is read.
     */
    public void loadCoinNotify(final String coinId) {
        for (CoinDataListener listener : getListeners()) {
            listener.onCoinNotifyLoading();
        }
        // Reads currentAccount's token, so call this only while hasAccount() is true. The same
        // holds for every method below that passes currentAccount.getAccessToken().
        addObserver(RetrofitClient.getInstance().getApiService().getCoinNotify(currentAccount.getAccessToken(), coinId)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((CoinNotifyBean) o);
            }

            public void handle(CoinNotifyBean data) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinNotifyLoaded(data);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinNotifyFailed();
                }
                // Status -1 is treated as a rejected token. Listeners see onCoinNotifyFailed first
                // and then onAccountInvalid from clearAccount. The other token-based handlers that
                // check -1 follow the same order.
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Same request as loadCoinDetail, reported through the reload callbacks.
     */
    public void reloadCoinDetail(final String coinId) {
        for (CoinDataListener listener : getListeners()) {
            listener.onCoinDetailReloading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getCoinDetail(coinId)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((CoinDetailBean) o);
            }

            public void handle(CoinDetailBean data) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinDetailReloaded(data);
                }
            }
            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinDetailReloadFailed();
                }
            }
        }));
    }
    /**
     * Despite its name, this sends a network request: it fetches the market K-line and reports
     * through the feed callbacks.
     */
    public void notifyListenersUpdatedFromFeed() {
        for (CoinDataListener listener : getListeners()) {
            listener.onFeedKLineLoading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getMarketKLine()
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((ArrayList) o);
            }

            public void handle(ArrayList<KLinePointBean> resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onFeedKLineLoaded(resp);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onFeedKLineFailed();
                }
            }
        }));
    }

    /**
     * Creates a new alert. The server's response provides the id, which listeners receive
     * alongside the original bean.
     */
    public void addCoinNotify(final CoinNotifyBean data) {
        for (CoinDataListener listener : getListeners()) {
            listener.onAddCoinNotifyStart();
        }
        Map<String, Object> req = new HashMap<>();
        // id and memberId are sent as 0 for a new alert, while updateCoinNotify sends the bean's
        // real values.
        req.put("id", 0);
        req.put("memberId", 0);
        req.put("coinId", data.getCoinId());
        req.put("highThreshold", data.getHighThreshold());
        req.put("lowThreshold", data.getLowThreshold());
        req.put("notifyHigh", data.isNotifyHigh());
        req.put("notifyLow", data.isNotifyLow());
        // Gson turns the map into a JSON object such as
        // {"id":0,"memberId":0,"coinId":…,"notifyHigh":true,…}. The HashMap's key order does not
        // matter to a JSON reader.
        final String postDataStr = RetrofitClient.getInstance().getGson().toJson(req);
        // Sent as a raw JSON body with the application/json media type, rather than as form
        // fields.
        RequestBody postData = RequestBody.create(MediaType.parse("application/json"), postDataStr);
        addObserver(RetrofitClient.getInstance().getApiService().addCoinNotify(currentAccount.getAccessToken(), postData)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((CoinNotifySaveRespData) o);
            }

            public void handle(CoinNotifySaveRespData resp) {
                for (CoinDataListener listener : getListeners()) {
                    // The bean passed to listeners is the caller's object. Its own id is not
                    // updated with resp.getId().
                    listener.onCoinNotifyAdded(data, resp.getId());
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onAddCoinNotifyFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Builds the same seven-field JSON body as addCoinNotify, but with the bean's existing id and
     * memberId, so the server can match the existing alert.
     */
    public void updateCoinNotify(final CoinNotifyBean data) {
        for (CoinDataListener listener : getListeners()) {
            listener.onUpdateCoinNotifyStart();
        }
        Map<String, Object> req = new HashMap<>();
        req.put("id", data.getId());
        req.put("memberId", data.getMemberId());
        req.put("coinId", data.getCoinId());
        req.put("highThreshold", data.getHighThreshold());
        req.put("lowThreshold", data.getLowThreshold());
        req.put("notifyHigh", data.isNotifyHigh());
        req.put("notifyLow", data.isNotifyLow());
        final String postDataStr = RetrofitClient.getInstance().getGson().toJson(req);
        RequestBody postData = RequestBody.create(MediaType.parse("application/json"), postDataStr);
        addObserver(RetrofitClient.getInstance().getApiService().updateCoinNotify(currentAccount.getAccessToken(), postData)
        .compose(SchedulerUtils.schedulers())
            .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((CoinNotifySaveRespData) o);
            }
            public void handle(CoinNotifySaveRespData resp) {
                for (CoinDataListener listener : getListeners()) {
                    // Listeners receive the bean that was sent; the fields of the server's
                    // response are not used.
                    listener.onCoinNotifyUpdated(data);
                }
            }
            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onUpdateCoinNotifyFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Fetches every alert for the logged-in account. A -1 failure also clears the account.
     */
    public void loadNotifies() {
        for (CoinDataListener listener : getListeners()) {
            listener.onNotifiesLoading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getCoinNotifies(currentAccount.getAccessToken())
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((ArrayList) o);
            }

            public void handle(ArrayList<CoinNotifyBean> data) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onNotifiesLoaded(data);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onNotifiesFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Identifies the alert to remove by data.getId().
     */
    public void deleteCoinNotify(final CoinNotifyBean data) {
        for (CoinDataListener listener : getListeners()) {
            listener.onDeleteCoinNotifyStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().deleteCoinNotify(currentAccount.getAccessToken(), data.getId())
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((BaseResp) o);
            }

            public void handle(BaseResp resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinNotifyDeleted(data);
                }
            }
            // Unlike the other token-based calls, a -1 status here only reports failure and does
            // not clear the account.
            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onDeleteCoinNotifyFailed();
                }
            }
        }));
    }


    // Drops the stored account after the server rejected its token.
    private void clearAccount() {
        // Removes the stored account first, so a restart does not restore the rejected token
        // through the constructor.
        final Account account = this.accountStore.getDefaultAccount();
        if (account != null) {
            this.accountStore.deleteAccount(account);
        }
        // Nulled before listeners are told, so a listener calling hasAccount inside
        // onAccountInvalid already gets false.
        this.currentAccount = null;

        for (CoinDataListener listener : getListeners()) {
            listener.onAccountInvalid();
        }
    }
    /**
     * The server returns the favourites as a single string, which is passed on unparsed.
     * saveFavorites writes the same comma-joined form.
     */
    public void syncFavorites() {
        for (CoinDataListener listener : getListeners()) {
            listener.onSyncFavoritesStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getFavorites(currentAccount.getAccessToken())
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((String) o);
            }

            public void handle(String resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onFavoritesSynced(resp == null ? null : resp);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onSyncFavoritesFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Not registered with addObserver, so clearObservers cannot cancel it, and its callbacks can
     * still arrive afterwards.
     */
    public void loadMarkets() {
        for (CoinDataListener listener : getListeners()) {
            listener.onMarketsLoading();
        }
        RetrofitClient.getInstance().getApiService().getMarkets()
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((ArrayList) o);
                    }

                    public void handle(ArrayList<MarketBean> data) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onMarketsLoaded(data);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String msg) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onMarketsFailed();
                        }
                    }
                });
    }

    /**
     * With silent true, only the loading callback is skipped. Like loadMarkets, this subscription
     * is not registered with addObserver.
     */
    public void loadNotices(final String coinId, final boolean silent) {
        if (!silent) {
            for (CoinDataListener listener : getListeners()) {
                listener.onNoticesLoading();
            }
        }
        RetrofitClient.getInstance().getApiService().getNotices(coinId)
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((ArrayList) o);
                    }
                    public void handle(ArrayList<MarketNoticeBean> data) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onNoticesLoaded(data);
                        }
                    }
                    @Override
                    public void onError(int statusCode, String msg) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onNoticesFailed();
                        }
                    }
                });
    }
    /**
     * Uses a different endpoint from loadMarkets, but delivers the same MarketBean list type
     * through its own callbacks.
     */
    public void loadMarketsList() {
        for (CoinDataListener listener : getListeners()) {
            listener.onMarketsListLoading();
        }
        addObserver(RetrofitClient.getInstance().getApiService().getMarketList()
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber(){
                    @Override
                    public void onSucc(Object o) {
                        handle((ArrayList) o);
                    }

                    public void handle(ArrayList<MarketBean> data) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onMarketsListLoaded(data);
                        }
                    }

                    @Override
                    public void onError(int statusCode, String msg) {
                        for (CoinDataListener listener : getListeners()) {
                            listener.onMarketsListFailed();
                        }
                    }
                }));
    }
    /**
     * Joins the ids with commas before sending. For example, ["btc","eth","eos"] becomes
     * "btc,eth,eos", ["btc"] becomes "btc", and an empty list sends "".
     */
    public void saveFavorites(final List<String> favoritesList) {
        String strFavorites = "";
        java.util.Iterator it = favoritesList.iterator();
        int i = 0;
        while (it.hasNext()) {
            final String coinId = (String) it.next();
            // Compares the loop counter with the list size, so no comma follows the last element.
            if (i == favoritesList.size() - 1) {
                strFavorites += coinId;
            }
            else {
                strFavorites += coinId + ",";
            }
            i++;
        }
        for (CoinDataListener listener : getListeners()) {
            listener.onSaveFavoritesStart();
        }
        // The start callback has already fired before the token is read here.
        addObserver(RetrofitClient.getInstance().getApiService().saveFavorites(currentAccount.getAccessToken(), strFavorites)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((BaseResp) o);
            }

            public void handle(BaseResp resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onFavoritesSaved();
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onSaveFavoritesFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Asks the server to unbind the account. Success only notifies listeners and leaves
     * currentAccount set; only a -1 failure clears it.
     */
    public void unbindAccount() {
        for (CoinDataListener listener : getListeners()) {
            listener.onUnbindStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().unbind(currentAccount.getAccessToken())
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((BaseResp) o);
            }

            public void handle(BaseResp resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onUnbindSuccess();
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onUnbindFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Reports to the server that a sync finished, when logged in. A status of -1 clears the
     * account after onSyncDoneFailed.
     */
    public void notifySyncDone() {
        for (CoinDataListener listener : getListeners()) {
            listener.onSyncDoneStart();
        }
        // onSyncDoneStart has already fired at this point. Without an account, no request is sent,
        // so listeners never get a matching success or failure callback.
        if (currentAccount == null) return;
        addObserver(RetrofitClient.getInstance().getApiService().notifySyncDone(currentAccount.getAccessToken())
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((BaseResp) o);
            }

            public void handle(BaseResp resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onSyncDoneSuccess();
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onSyncDoneFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Sends the flag as the string "1" for true and "0" for false. Both the success and the
     * failure callbacks echo the coin id and the flag, so listeners can tell concurrent calls
     * apart.
     */
    public void setCoinFlag(final String coinId, final boolean selected) {
        for (CoinDataListener listener : getListeners()) {
            listener.onSetCoinFlagStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().setCoinFlag(currentAccount.getAccessToken(), coinId, selected ? "1" : "0")
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((BaseResp) o);
            }
            public void handle(BaseResp resp) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinFlagSet(coinId, selected);
                }
            }
            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onSetCoinFlagFailed(coinId, selected);
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Whether the id is in the comma-joined list the server last returned for a subscribe or
     * unsubscribe; false until one of them succeeded.
     */
    public boolean isCoinSubscribed(String id) {
        // Matches whole entries only. With subscriptions "btc,eth", "eth" gives true and "et"
        // gives false.
        return subscriptions != null && java.util.Arrays.asList(subscriptions.split(",")).contains(id);
    }

    @Deprecated
    public void subscribeCoin(final String coinId) {
        for (CoinDataListener listener : getListeners()) {
            listener.onSubscribeStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().subscribeCoin(currentAccount.getAccessToken(), coinId)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((String) o);
            }

            public void handle(String resp) {
                // The cache is updated before listeners are notified, so isCoinSubscribed already
                // reflects the server's list inside onCoinSubscribed.
                cacheSubscriptions(resp);
                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinSubscribed(coinId);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onSubscribeFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Mirrors subscribeCoin: the server returns the full remaining list, which replaces the cache.
     */
    public void unsubscribeCoin(final String coinId) {
        for (CoinDataListener listener : getListeners()) {
            listener.onUnsubscribeStart();
        }
        addObserver(RetrofitClient.getInstance().getApiService().unsubscribeCoin(currentAccount.getAccessToken(), coinId)
        .compose(SchedulerUtils.schedulers())
        .subscribeWith(new ApiSubscriber(){
            @Override
            public void onSucc(Object o) {
                handle((String) o);
            }

            public void handle(String resp) {
                // Replaced before listeners run, so a listener calling isCoinSubscribed(coinId)
                // inside onCoinUnsubscribed sees the updated list.
                cacheSubscriptions(resp);

                for (CoinDataListener listener : getListeners()) {
                    listener.onCoinUnsubscribed(coinId);
                }
            }
            @Override
            public void onError(int statusCode, String msg) {
                for (CoinDataListener listener : getListeners()) {
                    listener.onUnsubscribeFailed();
                }
                if (statusCode == -1) {
                    clearAccount();
                }
            }
        }));
    }

    /**
     * Keeps the comma-joined ids of the subscribed coins that the server returned.
     */
    public void cacheSubscriptions(String subscriptions) {
        this.subscriptions = subscriptions;
    }
    /**
     * Only notifies listeners. It sends no request and changes no state.
     */
    public void notifySyncStarted() {
        for (CoinDataListener listener : getListeners()) {
            listener.onSyncStarted();
        }
    }
}
