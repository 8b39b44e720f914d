/*
 * Declares the app server's endpoints for Retrofit with RxJava: each method becomes one HTTP call,
 * with @Query values in the URL, @Header values in request headers and @Body values as the request
 * body. The returned Flowable runs the call on each subscription. Calls fall into account, coin
 * and market data, pair details, follows and favourites, price alerts, trading on bound exchanges,
 * and help. Typed results are parsed into beans, while calls declared as Flowable<String> return
 * raw JSON or plain text that the caller parses itself, as MarketPairHeadBean.parse does for the
 * pair header.
 */
package com.selretix.bitcoindog.network.api;

import com.selretix.bitcoindog.bean.BigOrderBean;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.bean.CoinMarketBriefBean;
import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.bean.CoinNotifySaveRespData;
import com.selretix.bitcoindog.bean.CoinPageListBean;
import com.selretix.bitcoindog.bean.EOSInfoBean;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.bean.MarketNoticeBean;
import com.selretix.bitcoindog.bean.MarketsBean;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.bean.MoneyFlowDayBean;
import com.selretix.bitcoindog.bean.SearchHotWordBean;
import com.selretix.bitcoindog.bean.SingleMarketValueBean;
import com.selretix.bitcoindog.bean.Token;
import com.selretix.bitcoindog.bean.TurnoverBean;
import com.selretix.bitcoindog.bean.TurnoverDistributionBean;
import com.selretix.bitcoindog.bean.VersionBean;
import com.selretix.bitcoindog.bean.response.BaseResp;
import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;
import com.selretix.bitcoindog.bean.trans.CoinRateBean;
import com.selretix.bitcoindog.bean.trans.EnSureInfo;
import com.selretix.bitcoindog.bean.trans.HelpBean;
import com.selretix.bitcoindog.bean.trans.PlatAssetBean;
import com.selretix.bitcoindog.bean.trans.RecentEnSureInfo;
import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.bean.trans.TransPlatBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's API. Replies come in the envelope RetrofitClient unwraps; calls that name the
 * user pass either the login token (header "token"; code -1 when the server rejects it) or the
 * user id (query "uid").
 */
public interface ApiService {

    // account

    @POST("user/login")
    Flowable<Token> login(@Query("phone") String phone, @Query("code") String smsCode);

    /** Asks the server to send an SMS verification code to the phone. */
    @POST("user/sms")
    Flowable<BaseResp> submitPair(@Query("phone") String phone, @Query("country") String countryCode);

    /**
     * Token-only call; BaseResp is all that comes back, so success is read from its code.
     */
    @POST("user/unbind")
    Flowable<BaseResp> unbind(@Header("token") String token);

    /**
     * Same shape as unbind: the token header goes in, and the envelope's code and message come
     * out.
     */
    @POST("user/syncDone")
    Flowable<BaseResp> notifySyncDone(@Header("token") String token);

    /**
     * Needs no token or uid; the reply carries only the latest version code.
     */
    @GET("app/version")
    Flowable<VersionBean> getVersion(@Query("platform") String platform);

    // coins and markets

    @GET("market/globalIndex")
    Flowable<GlobalIndexBean> getGlobalIndex();

    /**
     * No token: coin detail is requested by coinId alone.
     */
    @GET("coin/detail")
    Flowable<CoinDetailBean> getCoinDetail(@Query("coinId") String coinId);

    /**
     * Answers a mutable ArrayList, so callers can append further pages to the same list.
     */
    @GET("coin/kline")
    Flowable<ArrayList<KLinePointBean>> getKLine(@Query("coinId") String coinId, @Query("size") int size, @Query("offset") int offset);

    /**
     * Same path as getHistoryKLines, but sends no offset or size parameters.
     */
    @GET("pair/kline")
    Flowable<ArrayList<KLinePointBean>> getExchangeKLine(@Query("market") String market, @Query("symbol") String symbol);

    /**
     * Takes no query, so every call asks for the same series.
     */
    @GET("market/kline")
    Flowable<ArrayList<KLinePointBean>> getMarketKLine();

    /**
     * Keyed by coinId like getCoinDetail, answering a list of CoinMarketBriefBean.
     */
    @GET("coin/markets")
    Flowable<ArrayList<CoinMarketBriefBean>> getCoinMarkets(@Query("coinId") String coinId);

    @GET("eos/info")
    Flowable<EOSInfoBean> getEosInfo();

    /** Exchanges with their 24 h turnover and pairs. */
    @GET("market/exchanges")
    Flowable<ArrayList<MarketsBean>> getMarkets();

    /** Exchanges by 24 h turnover, without pairs. */
    @GET("market/list")
    Flowable<ArrayList<MarketBean>> getMarketList();

    /** Announcements of the exchanges whose ids are given comma-joined (all when empty). */
    @GET("notice/list")
    Flowable<ArrayList<MarketNoticeBean>> getNotices(@Query("ids") String marketIds);

    /**
     * Paged call; because a page with empty data marks the end, a loader raises page until that
     * happens.
     */
    @GET("coin/page")
    Flowable<CoinPageListBean> getCoinPage(@Query("page") int page, @Query("size") int size);

    /**
     * No parameters; each row carries a symbol, a name and a market cap.
     */
    @GET("search/hot")
    Flowable<ArrayList<SearchHotWordBean>> getHotWords();

    /**
     * No query, so the whole hint list comes back at once as HintBean rows.
     */
    @GET("search/hints")
    Flowable<ArrayList<HintBean>> getCoinList();

    /** JSON text: CNY per unit of each currency, USDT under "rmbToUsdtRate". */
    @GET("rate")
    Flowable<String> getExchangeRate();

    // pairs

    @GET("market/pairs")
    Flowable<ArrayList<MarketsPairBean>> getMarketPairs(@Query("market") String market);

    /** JSON array text holding one pair header. */
    @GET("pair/head")
    Flowable<String> getMarketPairHead(@Query("market") String market, @Query("symbol") String symbol);

    /** Time-share points of the last days. */
    @GET("pair/timeline")
    Flowable<List<KLinePointBean>> getLatestKLines(@Query("market") String market, @Query("symbol") String symbol, @Query("days") int days);

    /**
     * The Java names start and size map to the query names offset and size. For example, start 200
     * and size 100 send offset=200&size=100.
     */
    @GET("pair/kline")
    Flowable<List<KLinePointBean>> getHistoryKLines(@Query("market") String market, @Query("symbol") String symbol, @Query("offset") int start, @Query("size") int size);

    /**
     * Keyed by market and symbol, like the other pair calls.
     */
    @GET("pair/value")
    Flowable<SingleMarketValueBean> getSingleMarketValue(@Query("market") String market, @Query("symbol") String symbol);

    /** JSON object text: asks, bids, asksRate, bidsRate. */
    @GET("pair/depth")
    Flowable<String> getDepth(@Query("market") String market, @Query("symbol") String symbol, @Query("limit") int limit);

    /** JSON object text: the depth chart's asks and bids, each level with its own amount. */
    @GET("pair/depthChart")
    Flowable<String> getDepthPicData(@Query("market") String market, @Query("symbol") String symbol);

    /**
     * Unlike most pair calls, this takes base and target instead of symbol, plus limit.
     */
    @GET("pair/trades")
    Flowable<List<TurnoverBean>> getTurnovers(@Query("market") String market, @Query("base") String base, @Query("target") String target, @Query("limit") int limit);

    /**
     * Keyed by market and symbol; the reply is one distribution bean, not a list.
     */
    @GET("pair/distribution")
    Flowable<TurnoverDistributionBean> getTurnoverDistribution(@Query("market") String market, @Query("symbol") String symbol);

    /** JSON object text: one {in, out, netInflow} per time window, true where it has no trades. */
    @GET("pair/flow")
    Flowable<String> getMoneyFlowTime(@Query("market") String market, @Query("symbol") String symbol, @Query("base") String base, @Query("target") String target);

    /**
     * Sends symbol, base and target together, and hours sets the window; for example, hours 24
     * asks for the last day.
     */
    @GET("pair/bigOrders")
    Flowable<BigOrderBean> getBigOrders(@Query("market") String market, @Query("symbol") String symbol, @Query("base") String base, @Query("target") String target, @Query("hours") int hours);

    /**
     * Same four keys as getMoneyFlowTime, but the reply is parsed into MoneyFlowDayBean instead of
     * returned as raw text.
     */
    @GET("pair/flowDays")
    Flowable<MoneyFlowDayBean> getFiveDayMoneyFlow(@Query("market") String market, @Query("symbol") String symbol, @Query("base") String base, @Query("target") String target);

    // follows and favourites

    @GET("follow/list")
    Flowable<List<CoinFollowBean>> getFollowList(@Query("uid") String uid);

    /** Body: JSON array of {market, base, target, symbol}; answers the whole follow list. */
    @POST("follow/add")
    Flowable<List<CoinFollowBean>> addFollowCoins(@Query("uid") String uid, @Body RequestBody coins);

    /** Body: one {market, base, target}; answers the follows left. */
    @POST("follow/delete")
    Flowable<List<CoinFollowBean>> deleteFollowCoin(@Query("uid") String uid, @Body RequestBody coin);

    /** Body: JSON array of {market, base, target}; answers their current values. */
    @POST("coin/query")
    Flowable<List<CoinBean>> queryCoins(@Body RequestBody coins);

    /** Text: the favourite coin ids joined with ",". */
    @GET("favorites")
    Flowable<String> getFavorites(@Header("token") String token);

    /**
     * The whole list goes as one query value, so a long list lengthens the URL.
     */
    @POST("favorites/save")
    Flowable<BaseResp> saveFavorites(@Header("token") String token, @Query("favorites") String favorites);

    /**
     * flag is a String, not a boolean, so Retrofit sends exactly the text the caller builds.
     */
    @POST("favorites/flag")
    Flowable<BaseResp> setCoinFlag(@Header("token") String token, @Query("coinId") String coinId, @Query("flag") String flag);

    /** Text: the subscribed ids joined with "," after the change. */
    @POST("notice/subscribe")
    Flowable<String> subscribeCoin(@Header("token") String token, @Query("id") String id);

    /**
     * Mirror of subscribeCoin; both answer as text rather than as a bean.
     */
    @POST("notice/unsubscribe")
    Flowable<String> unsubscribeCoin(@Header("token") String token, @Query("id") String id);

    // price alerts

    @GET("alert/get")
    Flowable<CoinNotifyBean> getCoinNotify(@Header("token") String token, @Query("coinId") String coinId);

    /**
     * Returns all of the token owner's alerts, whereas getCoinNotify answers for one coin.
     */
    @GET("alert/list")
    Flowable<ArrayList<CoinNotifyBean>> getCoinNotifies(@Header("token") String token);

    /**
     * The alert goes as a RequestBody; the id in the reply is the one that deleteCoinNotify takes
     * later.
     */
    @POST("alert/add")
    Flowable<CoinNotifySaveRespData> addCoinNotify(@Header("token") String token, @Body RequestBody alert);

    /**
     * Same body form as addCoinNotify, and the reply again carries an id.
     */
    @POST("alert/update")
    Flowable<CoinNotifySaveRespData> updateCoinNotify(@Header("token") String token, @Body RequestBody alert);

    /**
     * Unlike add and update, the alert is named by its int id in the query rather than by a body.
     */
    @POST("alert/delete")
    Flowable<BaseResp> deleteCoinNotify(@Header("token") String token, @Query("id") int id);

    // trading on bound exchanges

    /** Binds an exchange key; text "true" or "false". */
    @POST("trade/authorize")
    Flowable<String> authorize(@Query("platform") String platform, @Query("uid") String uid, @Header("Content-Type") String contentType, @Body RequestBody key);

    /**
     * Keyed by uid rather than token, like the other trade calls, and answers plain text.
     */
    @POST("trade/unauthorize")
    Flowable<String> deletePlatAuthor(@Query("platform") String platName, @Query("uid") String uid);

    /** The exchanges and whether the user has bound each. */
    @GET("trade/authorizations")
    Flowable<List<TransPlatAuthorBean>> getOpenOrders(@Query("uid") String uid);

    /**
     * Returns the user's exchanges as TransPlatBean rows, keyed by uid.
     */
    @GET("trade/plats")
    Flowable<List<TransPlatBean>> getTransPlats(@Query("uid") String uid);

    /**
     * Returns one exchange's assets for the user, chosen by market.
     */
    @GET("trade/assets")
    Flowable<List<PlatAssetBean>> getPlatAssets(@Query("market") String market, @Query("uid") String uid);

    /**
     * coins is a single string, so the caller must join several coins before the call.
     */
    @GET("trade/balances")
    Flowable<List<CoinAssetsBean>> getCoinAssets(@Query("coins") String coins, @Query("uid") String uid);

    /**
     * No uid: the rates depend only on the market.
     */
    @GET("trade/rates")
    Flowable<List<CoinRateBean>> getCoinRates(@Query("market") String market);

    /**
     * Returns the user's own fills for one pair on one exchange as RecentEnSureInfo rows.
     */
    @GET("trade/fills")
    Flowable<List<RecentEnSureInfo>> getRecentHistory(@Query("market") String market, @Query("symbol") String symbol, @Query("uid") String uid);

    /** status "unDeal" lists the open orders, "all" every order. */
    @GET("trade/orders")
    Flowable<List<EnSureInfo>> getEnsures(@Query("market") String market, @Query("symbol") String symbol, @Query("status") String status, @Query("uid") String uid);

    /** JSON text of the placed order (with orderId); a refusal arrives as code 1001 with its reason. */
    @POST("trade/order")
    Flowable<String> placeOrder(@Query("market") String market, @Query("symbol") String symbol, @Query("side") String side, @Query("type") String type,
                                @Query("amount") String amount, @Query("timeInForce") String timeInForce, @Query("price") String price, @Query("uid") String uid);

    /**
     * orderId is the one that placeOrder's reply carries; the answer is raw text, as with
     * placeOrder.
     */
    @POST("trade/cancel")
    Flowable<String> cancelOrder(@Query("market") String market, @Query("symbol") String symbol, @Query("orderId") String orderId, @Query("uid") String uid);

    // help

    @GET("help/list")
    Flowable<List<HelpBean>> getHelpList();
}
