/*
 * Shows the assets of one exchange, passed in by start as a TransPlatBean. A CoinAssetsHelper is
 * built from the bean's market and name with this screen as its view. The helper fetches data and
 * calls back showData and the loading methods. showModel turns each result into a header row plus
 * coin rows for the adapter. Pull-to-refresh asks the helper again, and the helper is started,
 * stopped and torn down with the screen's resume, pause and destroy.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;
import com.selretix.bitcoindog.bean.trans.PlatAssetBean;
import com.selretix.bitcoindog.bean.trans.TransPlatBean;
import com.selretix.bitcoindog.bean.trans.TransactionHeaderBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.CoinAssetsHelper;
import com.selretix.bitcoindog.ui.adapter.order.PlatAssetsAdapter;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个已授权交易所的资产：头部为总资产和盈亏，下面每行一个币种。
 */
public class PlatAssetsActivity extends BaseActivity implements ModelView<PlatAssetBean> {

    /**
     * initViews expects this extra as set by start; without it plat is null and the first use of
     * plat.platName fails.
     */
    private static final String KEY_PLAT = "_plat";

    private RecyclerView mListView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ErrorView mErrorView;
    private PlatAssetsAdapter adapter;
    private CoinAssetsHelper helper;
    private final List<Tag> items = new ArrayList<>();

    public static void start(Context context, TransPlatBean bean) {
        Intent intent = new Intent(context, PlatAssetsActivity.class);
        intent.putExtra(KEY_PLAT, bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plat_assets;
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }

    @Override
    protected void initViews() {
        TransPlatBean plat = getIntent().getParcelableExtra(KEY_PLAT);
        setToolbarTitle(plat.platName);
        mListView = (RecyclerView) findViewById(R.id.listview);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mErrorView = (ErrorView) findViewById(R.id.errorview);
        // Load-more is turned off, so pull-to-refresh is the only gesture that reloads.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlatAssetsAdapter(items);
        mListView.setAdapter(adapter);
        helper = new CoinAssetsHelper(this, plat.market, plat.platName, this);
    }

    @Override
    protected void initListeners() {
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) layout -> helper.refreshData());
    }

    @Override
    protected void loadData() {
        helper.requestData();
    }

    @Override
    public void showData(PlatAssetBean data) {
        // Both ModelView entry points render the same way.
        showModel(data);
    }

    /**
     * Header row (type 1) with the exchange's totals, then one row (type 2) per coin.
     */
    @Override
    public void showModel(PlatAssetBean data) {
        TransactionHeaderBean header = new TransactionHeaderBean();
        header.totalAssets = data.getTotalCny();
        header.todayProfit = data.getProfit();
        // profitRate is a fraction; the header row shows this figure as a percentage as it is
        header.todayProfitPercent = data.getProfitRate() * 100;
        header.monthProfit = data.getProfitMonth();
        List<Tag> rows = new ArrayList<>();
        // The header row is always added, so a reply with a null coin list still shows the totals.
        rows.add(new Tag(1, header));
        if (data.getValueResult() != null) {
            for (CoinAssetsBean asset : data.getValueResult()) {
                rows.add(new Tag(2, asset));
            }
        }
        adapter.a(rows);
    }

    @Override
    public void showLoading(boolean success) {
        // The refresh spinner stops on success and on failure, and the same flag then picks the
        // error view's state.
        mSmartRefreshLayout.finishRefresh(success);
        mErrorView.setState(success ? 1 : 2);
    }

    @Override
    public void hideLoading() {
        mErrorView.setState(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper runs only while the screen is in the foreground, starting here and stopping
        // in onPause.
        helper.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestory();
    }
}
