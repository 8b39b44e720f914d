/*
 * Shows exchange announcements for the markets the user subscribes to, or a hot-market picker when
 * there are no subscriptions. initListeners registers the callback and asks the controller to sync
 * favorites, and every result comes back through that callback. An empty id string leads to
 * loadMarketsList, which fills the three-column picker. A non-empty id string is stored in
 * currentIds, split into selectedIds, and used to load notices into the list. Subscribing from the
 * picker and returning from the manager screen both rebuild a comma-joined id string and go
 * through the same notice-loading path, and updateVisibility picks which panel shows.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.bean.MarketNoticeBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.ui.adapter.HotMarketAdapter;
import com.selretix.bitcoindog.ui.adapter.MarketNoticeAdapter;
import com.selretix.bitcoindog.ui.divider.ItemDividerDecoration;
import com.selretix.bitcoindog.ui.payload.Token2;
import com.selretix.bitcoindog.ui.payload.Slot;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 交易所公告
 *
 */
public class MarketNotifyActivity extends BaseActivity {

    /**
     * Assigned by MarketNotifyActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.statusbar)
    View mStatusbar;
    @BindView(R.id.ly_hot_market)
    RelativeLayout mHotMarketLayout;
    @BindView(R.id.rv_hot_market)
    RecyclerView mHotMarketRv;
    @BindView(R.id.ly_market_notify)
    LinearLayout mNotifyMarketLayout;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_market_notify)
    RecyclerView mMarketNotifyRv;
    @BindView(R.id.errorview)
    ErrorView mErrorView;

    /**
     * Built in findViews and setupNotices from initData; each adapter is handed one of the wrapper
     * lists declared further down.
     */
    private HotMarketAdapter hotMarketAdapter;
    private StaggeredGridLayoutManager hotMarketLayoutManager;
    private MarketNoticeAdapter noticeAdapter;
    private LinearLayoutManager noticeLayoutManager;

    /**
     * Launches with no extras; the subscribed ids come from the controller through onFavoritesSynced.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MarketNotifyActivity.class);
        context.startActivity(starter);
    }



    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(R.color.main_yellow), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_notify;
    }


    private void initController() {
        setLeftView("", 0, R.color.black, true, R.drawable.icon_back);
        setTitle2(R.string.market_notify_toolbar_title, 18, R.color.black);
        setRightIcon(R.drawable.icon_edit_b);
    }

    /**
     * Builds the toolbar, the hot-market grid and the notice list; initEvents dereferences
     * noticeAdapter, so it needs this to have run first.
     */
    @Override
    protected void initData() {
        initController();
        findViews();
        setupNotices();
    }

    @Override
    protected void initListeners() {
        // The listener is registered before syncFavorites() so that the first callbacks are not missed;
        // onDestroy removes it again.
        controller.addListener(callback);
        controller.syncFavorites();
    }

    @Override
    protected void initEvents() {
        // Pull-to-refresh reloads notices for the last applied id string; onNoticesLoaded and
        // onNoticesFailed both end the refresh animation.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                controller.loadNotices(currentIds, false);

            }
        });
        // Each item was built in refreshNotices as a Slot around a MarketNoticeBean, so both casts
        // hold; the bean goes to the details screen as an extra.
        noticeAdapter.a(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Slot item = (Slot) adapter.k().get(position);
                MarketNoticeBean bean = (MarketNoticeBean) item.getPayload();
                MarketNotifyDetailsActivity.start(MarketNotifyActivity.this, bean);
            }
        });
    }

    /**
     * Sets up a vertical three-column staggered grid with a divider; the adapter keeps
     * hotMarketItems, which refreshHotMarkets refills in place.
     */
    private void findViews() {
        hotMarketAdapter = new HotMarketAdapter(this, hotMarketItems);
        hotMarketLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mHotMarketRv.setLayoutManager(hotMarketLayoutManager);
        mHotMarketRv.addItemDecoration(new ItemDividerDecoration(getApplicationContext(), com.hss01248.dialog.c_2.a(1.0F)));
        mHotMarketRv.setAdapter(hotMarketAdapter);
    }

    /**
     * Wraps each bean from hotMarkets in a Token2 with 0, then calls selectDefaults on the new
     * list before passing it to the adapter.
     */
    private void refreshHotMarkets() {
        hotMarketItems.clear();
        for (int i = 0; i < hotMarkets.size(); i++) {
            MarketBean bean = hotMarkets.get(i);
            hotMarketItems.add(new Token2(0, bean));
        }
        hotMarketAdapter.selectDefaults(hotMarketItems);
        hotMarketAdapter.a(hotMarketItems);
    }


    /**
     * Load-more is disabled because one load returns the whole notice list.
     */
    private void setupNotices() {
        mSmartRefreshLayout.setEnableLoadMore(false);
        noticeAdapter = new MarketNoticeAdapter(this, noticeItems);
        noticeLayoutManager = new LinearLayoutManager(this);
        mMarketNotifyRv.setLayoutManager(noticeLayoutManager);
        mMarketNotifyRv.setAdapter(noticeAdapter);
    }

    /**
     * Refills noticeItems in place with one Slot per bean in notices; an empty notices list leaves
     * the adapter empty.
     */
    private void refreshNotices() {
        noticeItems.clear();
        for (int i = 0; i < notices.size(); i++) {
            MarketNoticeBean bean = notices.get(i);
            noticeItems.add(new Slot(0, bean));
        }
        noticeAdapter.a(noticeItems);
    }

    /**
     * ly_right and tv_more open the manager with requestCode 0, which onActivityResult matches.
     * tv_change reloads the picker. tv_add saves only when at least one market is selected and
     * otherwise shows a prompt.
     */
    @OnClick({R.id.ly_left, R.id.tv_add, R.id.ly_right, R.id.tv_more, R.id.tv_change})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_left:
                finish();
                break;
            case R.id.ly_right:
            case R.id.tv_more:
                MarketNotifyManagerActivity.start(MarketNotifyActivity.this, requestCode, selectedIds);
                break;
            case R.id.tv_change:
                controller.loadMarketsList();
                break;
            case R.id.tv_add:
                List<String> ids = hotMarketAdapter.getSelectedIds();
                if (ids.size() > 0) {
                    controller.saveFavorites(ids);
                } else {
                    ToastUtils.showToast(this, R.string.market_notify_add_prompt);
                }
                break;
        }
    }

    /**
     * Three states: null hides both panels (used while the manager result is being applied), true
     * shows only the picker, and false shows only the notice list.
     */
    private void updateVisibility(Boolean isHotMarket) {
        if (isHotMarket == null) {
            mHotMarketLayout.setVisibility(View.GONE);
            mNotifyMarketLayout.setVisibility(View.GONE);
        } else {
            mHotMarketLayout.setVisibility(isHotMarket ? View.VISIBLE : View.GONE);
            mNotifyMarketLayout.setVisibility(isHotMarket ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Receives every controller result; start handlers open the loading dialog and the handlers
     * that end a load dismiss it.
     */
    private CoinDataListener callback = new CoinDataListener() {
        @Override
        public void onSyncFavoritesStart() {
            showLoading(getString(R.string.loading), true, true);
        }

        @Override
        public void onFavoritesSynced(String ids) {
            applyMarketIds(ids);
        }

        @Override
        public void onSyncFavoritesFailed() {
            dismissLoading();
            // An empty id string makes applyMarketIds fall back to loadMarketsList, so the hot-market
            // picker is shown.
            applyMarketIds("");

        }

        // Opens a dialog only when loadingDialog is null, so a dialog already opened by a sync or
        // a subscribe is not stacked.
        public void onRefreshStart() {
            if (loadingDialog == null) {
                showLoading(getString(R.string.loading), true, true);
            }

        }

        // Replaces the raw list, rebuilds the grid and switches to the picker panel; ErrorView
        // gets state 1 on success paths.
        @Override
        public void onMarketsListLoaded(ArrayList<MarketBean> bean) {
            hotMarkets = bean;
            refreshHotMarkets();
            updateVisibility(true);
            dismissLoading();
            mErrorView.setState(1);
        }

        public void onLoadDone() {
            dismissLoading();
        }

        @Override
        public void onNoticesLoading() {
            if (loadingDialog == null) {
                showLoading(getString(R.string.loading), true, true);
            }

        }

        @Override
        public void onNoticesLoaded(ArrayList<MarketNoticeBean> beans) {
            mSmartRefreshLayout.finishRefresh();
            // A null or empty result clears the list and sets state 2 with a message and a toast.
            // Either way the notice panel is shown.
            if (beans == null || beans.isEmpty()) {
                notices = new ArrayList<>();
                refreshNotices();
                mErrorView.setMsg(getString(R.string.market_notify_no_data_prompt));
                ToastUtils.showToast(MarketNotifyActivity.this, R.string.market_notify_no_data_prompt);
                mErrorView.setState(2);
            } else {
                notices = beans;
                refreshNotices();
                mErrorView.setState(1);
            }
            updateVisibility(false);
            dismissLoading();

        }

        // The refresh is ended as failed, the previous list contents stay, and visibility is left
        // unchanged.
        @Override
        public void onNoticesFailed() {
            mSmartRefreshLayout.finishRefresh(false);
            mErrorView.setState(2);
            dismissLoading();
        }

        @Override
        public void onSaveFavoritesStart() {
            showLoading(getString(R.string.subscribing), true, true);
        }

        @Override
        public void onFavoritesSaved() {
            // 拼接一个新的字符串
            List<String> ids = hotMarketAdapter.getSelectedIds();
            // The last id gets no trailing comma, so ["x"] gives "x" and ["x","y"] gives "x,y".
            String newIds = "";
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                if (i == ids.size() - 1) {
                    newIds += id;
                } else {
                    newIds += id + ",";
                }
            }
            // Updating currentIds makes later pull-to-refresh requests use the new subscription.
            currentIds = newIds;
            // 切分数组
            splitMarketIds(newIds);
            // false (not silent): onNoticesLoading opens the loading dialog, as on every notice load.
            controller.loadNotices(newIds, false);
        }

        // Visibility is not changed here, so the picker stays up and the user can retry.
        @Override
        public void onSaveFavoritesFailed() {
            dismissLoading();
            ToastUtils.showToast(MarketNotifyActivity.this, R.string.subscribe_fail);
            mErrorView.setState(1);
        }

    };

    /**
     * hotMarkets and notices hold the beans from the controller; hotMarketItems and noticeItems
     * are the wrapper lists the adapters display.
     */
    private List<MarketBean> hotMarkets = new ArrayList<>();
    private ArrayList<Token2> hotMarketItems = new ArrayList<>();
    private ArrayList<MarketNoticeBean> notices = new ArrayList<>();
    private ArrayList<Slot> noticeItems = new ArrayList<>();
    /**
     * Comma-joined ids that were last applied; "" until a sync, save or manager result sets it.
     */
    private String currentIds = "";
    /**
     * Split form of currentIds that is passed to the manager screen; splitMarketIds may replace it
     * with a new list.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    public final int requestCode = 0;

    /**
     * Empty (as judged by StringUtil.isEmpty) means there are no subscriptions, so the picker is
     * loaded. Otherwise the ids are stored and split, and notices are loaded for them.
     */
    private void applyMarketIds(String item) {
        if (StringUtil.isEmpty(item)) {
            controller.loadMarketsList();
        } else {
            currentIds = item;
            splitMarketIds(item);
            controller.loadNotices(item, false);
        }
    }

    /**
     * Without a comma the whole string becomes one element, so "a" gives ["a"]. Otherwise
     * String.split is used, which gives ["a","b"] for "a,b" and drops trailing empty pieces.
     */
    private void splitMarketIds(String newIds) {
        selectedIds.clear();
        if (!newIds.contains(",")) {
            selectedIds.add(newIds);
        } else {
            selectedIds = new ArrayList<>(Arrays.asList(newIds.split(",")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides both panels first, so no stale panel is shown until a callback picks one; an empty
        // returned list joins to "" and brings back the picker.
        if (resultCode == RESULT_OK && requestCode == 0) {
            updateVisibility(null);
            // The result must carry "ACTION_IDS"; it is joined the same way as in onFavoritesSaved, for
            // example ["a","b"] gives "a,b".
            selectedIds = data.getStringArrayListExtra("ACTION_IDS");
            String newIds = "";
            for (int i = 0; i < selectedIds.size(); i++) {
                String id = selectedIds.get(i);
                if (i == selectedIds.size() - 1) {
                    newIds += id;
                } else {
                    newIds += id + ",";
                }
            }
            applyMarketIds(newIds);
        }
    }

    /**
     * Removes the callback added in initListeners, so the controller stops calling into this
     * activity once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.removeListener(callback);
    }
}
