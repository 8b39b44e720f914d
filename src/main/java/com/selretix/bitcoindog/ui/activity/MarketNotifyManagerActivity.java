/*
 * Lets the user tick markets and then syncs those ticks with the server through the shared
 * controller. selectedIds holds the current ticks and is the same list the adapter shows as
 * checked. savedIds holds what the server is known to have, and it starts equal to the incoming
 * ids. save sends one request for each id that differs between the two lists and counts them in
 * pending. Each success callback updates savedIds and decrements pending, and the result is
 * returned when pending reaches zero.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.ui.adapter.MarketNotifyManagerAdapter;
import com.selretix.bitcoindog.ui.payload.Label;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要关注公告的交易所。所有交易所逐行列出，已订阅的打勾；保存时逐个订阅/退订有变化的
 * 交易所，全部成功后把新的 id 列表以 "ACTION_IDS" 交回 MarketNotifyActivity。保存用
 * subscribeCoin/unsubscribeCoin，不是 MarketNotifyActivity 在听的 saveFavorites，所以下面
 * 那一页不会在这里保存时按它自己的热门选择跟着重载。
 */
public class MarketNotifyManagerActivity extends BaseActivity {

    public static final String ACTION_IDS = "ACTION_IDS";

    private RecyclerView mListView;
    private ErrorView mErrorView;
    private MarketNotifyManagerAdapter adapter;
    private final List<Label> items = new ArrayList<>();
    private ArrayList<String> selectedIds = new ArrayList<>();
    private final List<String> savedIds = new ArrayList<>();
    /**
     * Counts the requests from the last save that are not yet confirmed.
     */
    private int pending;

    public static void start(Activity from, int requestCode, ArrayList<String> selectedIds) {
        Intent intent = new Intent(from, MarketNotifyManagerActivity.class);
        intent.putStringArrayListExtra(ACTION_IDS, selectedIds);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_notify_manager;
    }

    @Override
    protected void initViews() {
        setTitle2(R.string.market_notify_manager_toolbar_title, 17, R.color.white);
        setRightText(R.string.coin_notify_set_toolbar_save, 15, R.color.white);
        backView.setImageResource(R.mipmap.ic_white_back);
        ArrayList<String> ids = getIntent().getStringArrayListExtra(ACTION_IDS);
        if (ids != null) {
            for (String id : ids) {
                // MarketNotifyActivity passes [""] when nothing is subscribed
                if (!id.isEmpty()) selectedIds.add(id);
            }
        }
        mListView = (RecyclerView) findViewById(R.id.listview);
        mErrorView = (ErrorView) findViewById(R.id.errorview);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MarketNotifyManagerAdapter(this, items);
        adapter.setCheckedIds(selectedIds);
        mListView.setAdapter(adapter);
        // Copying after the filter makes the baseline equal to the ticks, so saving with no
        // changes sends nothing and closes at once.
        savedIds.addAll(selectedIds);
    }

    @Override
    protected void initData() {
        // The listener is registered before the load starts so that no callback from that load is
        // missed.
        controller.addListener(callback);
        controller.loadMarketsList();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.ly_left).setOnClickListener(v -> finish());
        findViewById(R.id.ly_right).setOnClickListener(v -> save());
    }

    private void save() {
        pending = 0;
        // Saved [a, b] and ticked [b, c] send unsubscribe a and subscribe c, so pending becomes 2
        // and the screen closes after both succeed.
        for (String id : savedIds) {
            if (!selectedIds.contains(id)) {
                pending++;
                controller.unsubscribeCoin(id);
            }
        }
        for (String id : selectedIds) {
            if (!savedIds.contains(id)) {
                pending++;
                controller.subscribeCoin(id);
            }
        }
        if (pending == 0) {
            onSaved();
        }
    }

    private void onSaved() {
        Intent data = new Intent();
        data.putStringArrayListExtra(ACTION_IDS, selectedIds);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 勾选或取消一个交易所
     */
    public void updateSubscription(String marketId, boolean subscribe) {
        // Removing first keeps each id in the list at most once, whether or not it was ticked
        // before.
        selectedIds.remove(marketId);
        if (subscribe) {
            selectedIds.add(marketId);
        }
        adapter.setCheckedIds(selectedIds);
        adapter.f();
    }


    private final CoinDataListener callback = new CoinDataListener() {
        @Override
        public void onMarketsListLoading() {
            mErrorView.setState(4);
        }

        @Override
        public void onMarketsListLoaded(ArrayList<MarketBean> markets) {
            List<Label> rows = new ArrayList<>();
            for (MarketBean bean : markets) {
                // A separator row of type 1 goes only between market rows of type 0, so 3 markets
                // give 5 rows and no markets give an empty list.
                if (!rows.isEmpty()) rows.add(new Label(1, null));
                rows.add(new Label(0, bean));
            }
            adapter.a(rows);
            mErrorView.setState(rows.isEmpty() ? 3 : 1);
        }

        @Override
        public void onMarketsListFailed() {
            mErrorView.setState(2);
        }

        @Override
        public void onCoinSubscribed(String id) {
            done(id, true);
        }

        @Override
        public void onCoinUnsubscribed(String id) {
            done(id, false);
        }

        @Override
        public void onSubscribeFailed() {
            ToastUtils.showToast(MarketNotifyManagerActivity.this, R.string.subscribe_fail);
        }

        @Override
        public void onUnsubscribeFailed() {
            ToastUtils.showToast(MarketNotifyManagerActivity.this, R.string.subscribe_fail);
        }

        // Recording what the server confirmed keeps a later save from sending the same change
        // again; only the callback that brings pending to zero returns the result.
        private void done(String id, boolean subscribed) {
            savedIds.remove(id);
            if (subscribed) savedIds.add(id);
            if (--pending == 0) onSaved();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the controller from calling back into this finished screen.
        controller.removeListener(callback);
    }
}
