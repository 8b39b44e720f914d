/*
 * Lets a screen follow CoinDataManager requests by subclassing and overriding only the callbacks
 * it needs. Every method here is empty, so an event that no subclass overrides is dropped
 * silently. Most callbacks come in triples: a start or loading call, a success call with the
 * parsed result, and a failed call with no argument. This lets a screen show progress, content or
 * an error for each request separately. A few success callbacks add context, such as the id
 * returned when an alert is added, or the coin id and flag that a favourite toggle was for.
 */
package com.selretix.bitcoindog.control;

import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.bean.CoinMarketBriefBean;
import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.bean.EOSInfoBean;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.bean.MarketNoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of CoinDataManager with empty default callbacks, one per phase (start, loaded, failed)
 * of each manager request; subclasses override only what they need.
 */
public class CoinDataListener {
    /**
     * Login phases; onLogout stands alone, with no start or failure call.
     */
    public void onLoginStart() {
    }

    public void onLoginSuccess() {
    }

    public void onLoginFailed() {
    }

    public void onLogout() {
    }

    public void onDataUpdated() {
    }

    public void onGlobalIndexLoaded(GlobalIndexBean globalIndex) {
    }

    public void onCoinDetailLoading() {
    }

    public void onCoinDetailLoaded(CoinDetailBean coinDetail) {
    }

    public void onCoinDetailFailed() {
    }

    public void onKLineLoading() {
    }

    public void onKLineLoaded(ArrayList<KLinePointBean> points) {
    }

    public void onKLineFailed() {
    }

    /**
     * Raw List: the elements arrive untyped, and the override must cast them.
     */
    public void onSearchResult(List hints) {
    }

    public void onRefresh() {
    }

    public void onNewVersionAvailable() {
    }

    /**
     * Has no loading counterpart, unlike onKLineLoading.
     */
    public void onBinanceKLineLoaded(ArrayList<KLinePointBean> points) {
    }

    public void onBinanceKLineFailed() {
    }

    public void onCoinMarketsLoading() {
    }

    public void onCoinMarketsLoaded(ArrayList<CoinMarketBriefBean> markets) {
    }

    public void onCoinMarketsFailed() {
    }

    public void onEosInfoLoading() {
    }

    public void onEosInfoLoaded(EOSInfoBean eosInfo) {
    }

    public void onEosInfoFailed() {
    }

    public void onMarketKLineLoading() {
    }

    public void onMarketKLineLoaded(ArrayList<KLinePointBean> points) {
    }

    public void onMarketKLineFailed() {
    }

    public void onSubmitPairStart() {
    }

    public void onSubmitPairSuccess() {
    }

    public void onSubmitPairFailed() {
    }

    public void onCoinNotifyLoading() {
    }

    public void onCoinNotifyLoaded(CoinNotifyBean notify) {
    }

    public void onCoinNotifyFailed() {
    }

    /**
     * Separate from onCoinDetailLoading, Loaded and Failed, so an override can tell a reload from
     * a first load.
     */
    public void onCoinDetailReloading() {
    }

    public void onCoinDetailReloaded(CoinDetailBean coinDetail) {
    }

    public void onCoinDetailReloadFailed() {
    }

    public void onFeedKLineLoading() {
    }

    public void onFeedKLineLoaded(ArrayList<KLinePointBean> points) {
    }

    public void onFeedKLineFailed() {
    }

    public void onAddCoinNotifyStart() {
    }

    /**
     * id is the one the server assigned to the new alert, as carried by CoinNotifySaveRespData.
     */
    public void onCoinNotifyAdded(CoinNotifyBean notify, int id) {
    }

    public void onAddCoinNotifyFailed() {
    }

    public void onUpdateCoinNotifyStart() {
    }

    public void onCoinNotifyUpdated(CoinNotifyBean notify) {
    }

    public void onUpdateCoinNotifyFailed() {
    }

    public void onNotifiesLoading() {
    }

    public void onNotifiesLoaded(ArrayList<CoinNotifyBean> notifies) {
    }

    public void onNotifiesFailed() {
    }

    public void onDeleteCoinNotifyStart() {
    }

    public void onCoinNotifyDeleted(CoinNotifyBean notify) {
    }

    public void onDeleteCoinNotifyFailed() {
    }

    /**
     * Stands alone, with no start or failure call.
     */
    public void onAccountInvalid() {
    }

    public void onSyncFavoritesStart() {
    }

    /**
     * favorites arrives as one string rather than a list, so the override splits it itself.
     */
    public void onFavoritesSynced(String favorites) {
    }

    public void onSyncFavoritesFailed() {
    }

    public void onMarketsLoading() {
    }

    public void onMarketsLoaded(ArrayList<MarketBean> markets) {
    }

    public void onMarketsFailed() {
    }

    public void onNoticesLoading() {
    }

    public void onNoticesLoaded(ArrayList<MarketNoticeBean> notices) {
    }

    public void onNoticesFailed() {
    }

    public void onMarketsListLoading() {
    }

    public void onMarketsListLoaded(ArrayList<MarketBean> markets) {
    }

    public void onMarketsListFailed() {
    }

    public void onSaveFavoritesStart() {
    }

    public void onFavoritesSaved() {
    }

    public void onSaveFavoritesFailed() {
    }

    public void onUnbindStart() {
    }

    public void onUnbindSuccess() {
    }

    public void onUnbindFailed() {
    }

    public void onSyncDoneStart() {
    }

    public void onSyncDoneSuccess() {
    }

    public void onSyncDoneFailed() {
    }

    public void onSetCoinFlagStart() {
    }

    /**
     * Both the success and the failure callback carry the coin id and the requested flag, so a
     * view can put its toggle back on failure.
     */
    public void onCoinFlagSet(String coinId, boolean selected) {
    }

    public void onSetCoinFlagFailed(String coinId, boolean selected) {
    }

    public void onSubscribeStart() {
    }

    /**
     * Success carries the id that was subscribed; the failure callback carries none.
     */
    public void onCoinSubscribed(String coinId) {
    }

    public void onSubscribeFailed() {
    }

    public void onUnsubscribeStart() {
    }

    public void onCoinUnsubscribed(String coinId) {
    }

    public void onUnsubscribeFailed() {
    }

    /**
     * Stands alone, with no success or failure call.
     */
    public void onSyncStarted() {
    }
}
