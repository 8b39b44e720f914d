/*
 * Shows the user's authorized trading platforms as a list under a summary header of total assets
 * and today's and this month's profit. TransPlatHelper, created and started in initViews, delivers
 * platform lists through showModel or showData. Each list is summed into a TransactionHeaderBean
 * for the header and wrapped as Tag rows: a type-1 header row, one type-2 row per platform and a
 * type-3 footer row. Event-bus authorization actions, CoinDataManager callbacks and the currency
 * picker rebuild the rows or redraw the header, while the lifecycle methods stop, restart and
 * release the helper.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.bean.trans.TransPlatBean;
import com.selretix.bitcoindog.bean.trans.TransactionHeaderBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.TransPlatHelper;
import com.selretix.bitcoindog.ui.adapter.order.TransOverviewAdapter;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.bitcoindog.ui.dialog.DialogTransGuide;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionTabFragment extends BaseAutoRefreshFragment implements ModelView {

    @BindView(R.id.listview)
    RecyclerView mListView;

    @BindView(R.id.tv_total_assets)
    TextView mTvTotalAssets;

    @BindView(R.id.tv_today_profit_and_loss)
    TextView mTvTodayProfitAndLossView;

    @BindView(R.id.tv_today_profit_and_loss_percent)
    TextView mTvTodayProfitAndLossPercent;

    @BindView(R.id.tv_profit_and_loss_month)
    TextView mTvMonthProfitAndLoss;

    @BindView(R.id.errorview)
    ErrorView mErrorView;

    @BindView(R.id.tv_title)
    TextView mTvExChangeRate;

    @BindView(R.id.frameLayout)
    FrameLayout mGuideAuthorFrameLayout;

    /**
     * Null until the first showData call. setPlatList uses that to decide whether to build the
     * adapter or refill it, and onEvent and treeListener skip it while it is null.
     */
    TransOverviewAdapter adapter;

    TransPlatHelper presenter;
    /**
     * Kept so a later trigger can dismiss the old guide before showing a new one, and so onDestroy
     * can close it.
     */
    DialogTransGuide guideDialog;

    /**
     * Pending choice in the currency dialog. It is read from SettingsStore when the dialog opens
     * and overwritten on each tap until OK.
     */
    int currencyIndex;
    /**
     * Last totals passed to showHeader, kept so a currency change can redraw the header from them.
     * Null until the first draw.
     */
    TransactionHeaderBean header;
    /**
     * Lets the guide dialog open at most once until resetGuideShown clears it.
     */
    private boolean guideShown = false;
    /**
     * True between onPause and onResume. It blocks the guide dialog while the fragment is not in
     * front.
     */
    private boolean paused = false;


    @Override
    public void showModel(Object data) {
        // Unchecked cast: data must be a List of TransPlatBean. setPlatList falls back to
        // showData while no adapter exists yet.
        setPlatList((List) data);
    }

    public static TransactionTabFragment newInstance() {
        TransactionTabFragment fragment = new TransactionTabFragment();
        return fragment;
    }

    public void resetGuideShown() {
        guideShown = false;
    }

    /**
     * The trade tab became the current tab: the guide may show again on the next load.
     */
    public void onTabSelected() {
        resetGuideShown();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_transaction_tab;

    }

    @Override
    protected void initData() {
        super.initData();
        mListView.setLayoutManager(new LinearLayoutManager(context));
        final DividerDecoration itemDecoration = new DividerDecoration.Builder(context)
                .setDividerHeight(1)
                .setDividerColor(ContextCompat.getColor(context, R.color.color_plat_diver))
                .build();
        mListView.addItemDecoration(itemDecoration);

        // Paired with removeListener in onDestroy. Its callbacks null-check adapter, header and
        // presenter because they may fire before the first list arrives.
        CoinDataManager.getInstance().addListener(treeListener);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Passes this fragment as the ModelView the helper reports to.
        presenter = new TransPlatHelper(context, this);
        presenter.requestData();
        presenter.onStart();
        // The title shows the current currency code; onCurrencyConfirmed replaces it after each
        // new pick.
        mTvExChangeRate.setText(ExchangeRateManager.getInstance(context).getCurrencyCode());
    }



    /**
     * Amounts go through CurrencyUtils.convertToUsdt before formatting, so redrawing the same bean
     * after a currency change shows converted values. The percent is held as a fraction: 0.035
     * reaches formatSignedPercent as 3.5.
     */
    public void showHeader(TransactionHeaderBean bean) {
        mTvTotalAssets.setText(SpanUtils.colorize(context, ExchangeRateManager.getCurrencySymbol(ExchangeRateManager.getInstance(context).getCurrencyCode()) + "  " + NumberUtils.formatGrouped(CurrencyUtils.convertToUsdt(bean.totalAssets)), 18, R.color.gray_b1b1b1));
        mTvTodayProfitAndLossView.setText(NumberUtils.formatTrimmedDecimal(CurrencyUtils.convertToUsdt(bean.todayProfit), 2));
        mTvTodayProfitAndLossPercent.setText(NumberUtils.formatSignedPercent(bean.todayProfitPercent * 100));
        mTvMonthProfitAndLoss.setText(NumberUtils.formatTrimmedDecimal(CurrencyUtils.convertToUsdt(bean.monthProfit), 2));

        // Today's amount and percent share one color chosen from the percent; the month figure is
        // colored from its own amount.
        int color = PriceColorUtils.getPriceColor(context,  bean.todayProfitPercent);
        mTvTodayProfitAndLossView.setTextColor(color);
        mTvTodayProfitAndLossPercent.setTextColor(color);
        mTvMonthProfitAndLoss.setTextColor(PriceColorUtils.getPriceColor(context,  bean.monthProfit));
        header = bean;

    }

    @Override
    public void showLoading(boolean isLoader) {
        mErrorView.setState(1);
    }

    @Override
    public void hideLoading() {
        mErrorView.setState(4);
    }

    @Override
    public AutoRefreshBase initController() {
        // Returns the helper built in initViews, so the result is null if asked for earlier.
        return presenter;
    }

    @Override
    public void showData(Object data) {

        // Three cases: a list draws rows and totals, a Boolean may open the guide, and null draws
        // a table with only the header and footer rows.
        if (data != null) {

            if (data instanceof List) {
                @SuppressWarnings("unchecked") List<TransPlatBean> list = (List<TransPlatBean>) data;
                // Totals are computed and shown from the same list before its rows are built.
                calcHeaderTotals(list);

                // row types: 1 header, 2 platform item, 3 footer
                List<Tag> tags = new ArrayList<>();

                Tag topR = new Tag(1, null);
                tags.add(topR);
                for (TransPlatBean b : list) {
                    tags.add(new Tag(2, b));
                }

                Tag bottomR = new Tag(3, null);
                tags.add(bottomR);

                // A new adapter replaces any existing one each time; once an adapter exists,
                // setPlatList refills it instead.
                adapter = new TransOverviewAdapter(tags);
                mListView.setAdapter(adapter);
            } else if (data instanceof Boolean) {
                boolean one = (boolean) data;
                // The guide opens only for true, while resumed, and once until resetGuideShown. A
                // guide that is still showing is dismissed first so two never stack.
                if (one && !paused && !guideShown) {
                    if (guideDialog != null && guideDialog.isShowing2()) {
                        guideDialog.dismiss();
                    }
                    guideDialog = DialogTransGuide.newInstance();
                    guideDialog.show(getChildFragmentManager(), "dialog");
                    guideShown = true;
                }
                // If a header was drawn before, every Boolean replaces it with a freshly
                // constructed bean, whether or not the guide opened.
                if (header != null) {
                    showHeader(new TransactionHeaderBean());
                }

            }
        } else {
            //设置默认值，一个甜菜，一个说明
            List<Tag> tags = new ArrayList<>();


            Tag topR = new Tag(1, null);
            tags.add(topR);

            Tag bottomR = new Tag(3, null);
            tags.add(bottomR);

            adapter = new TransOverviewAdapter(tags);
            mListView.setAdapter(adapter);

        }

    }

    /**
     * The first call builds the adapter through showData; later calls reuse it. With an
     * adapter present, a null list throws in the loop.
     */
    public void setPlatList(List<TransPlatBean> list) {

        if (adapter == null) {
            showData(list);
            return;
        }

        // Same row layout as showData: header, one row per platform in list order, footer.
        List<Tag> tags = new ArrayList<>();

        Tag topR = new Tag(1, null);
        tags.add(topR);
        for (TransPlatBean b : list) {
            tags.add(new Tag(2, b));
        }
        calcHeaderTotals(list);


        Tag bottomR = new Tag(3, null);
        tags.add(bottomR);
        adapter.setNewData(tags);
    }

    /**
     * Sums money, profitMonth, profit and percent over all platforms. Two platforms with percent
     * 0.01 and 0.02 give todayProfitPercent 0.03, which reaches formatSignedPercent as 3.0. An
     * empty list shows a freshly constructed bean.
     */
    private void calcHeaderTotals(List<TransPlatBean> list) {
        TransactionHeaderBean mHeader = new TransactionHeaderBean();
        for (TransPlatBean b : list) {
            mHeader.totalAssets += b.money;

            mHeader.monthProfit += b.profitMonth;
            mHeader.todayProfit += b.profit;
            mHeader.todayProfitPercent += b.percent;
        }
        showHeader(mHeader);
    }

    @Override
    public void onEvent(Object value, String tag) {
        // Matched case-insensitively against the names that getEventNames returns.
        if (EventActions.ACTION_AUTHOR_SUCCESS.equalsIgnoreCase(tag)) {
            if (value != null && value instanceof TransPlatAuthorBean) {
                TransPlatAuthorBean bean = (TransPlatAuthorBean) value;
                if (adapter != null && adapter.getData() != null) {
                    if (!adapter.getData().isEmpty()) {
                        List<Tag> tags = adapter.getData();
                        List<Tag> results = new ArrayList<>();

                        results.add(new Tag(1, null));
                        results.add(new Tag(2, bean.toTransPlatBean()));

                        // Treats the first and last rows as header and footer and keeps everything
                        // between them after the new platform row. The rows header, A, B, footer
                        // become header, new, A, B, footer.
                        for (Tag b : tags.subList(1, tags.size() - 1)) {
                            results.add(b);
                        }

                        results.add(new Tag(3, null));
                        adapter.setNewData(results);
                    } else {
                        //设置默认值，一个甜菜，一个说明

                        List<Tag> tags = new ArrayList<>();
                        tags.add(new Tag(1, null));
                        tags.add(new Tag(2, bean.toTransPlatBean()));
                        tags.add(new Tag(3, null));
                        adapter.setNewData(tags);

                    }

                }
            }

            // Runs even without an adapter, so the helper still fetches a fresh list.
            presenter.requestData();
        } else if (EventActions.ACTION_DELETE_AUTHOR_SUCCESS.equalsIgnoreCase(tag)) {
            // Drops every platform row at once, leaving only the header and footer, then resets
            // the totals display to a new bean.
            List<Tag> results = new ArrayList<>();
            results.add(new Tag(1, null));
            results.add(new Tag(3, null));
            if (adapter != null) adapter.setNewData(results);
            presenter.requestData();
            showHeader(new TransactionHeaderBean());
            Log.e("TAG", "tree 取消授权");
        }

    }

    @Override
    public String[] getEventNames() {
        // Must name every tag that onEvent handles; onEvent ignores any other tag.
        return new String[]{EventActions.ACTION_AUTHOR_SUCCESS, EventActions.ACTION_DELETE_AUTHOR_SUCCESS};
    }

    @OnClick({R.id.ly_right})
    void onClick(View v) {
        if (v.getId() == R.id.ly_right) {
            showCurrencyDialog();
        }
    }

    private void showCurrencyDialog() {
        // The dialog opens on the stored choice. From then on, currencyIndex follows each tap
        // until OK or Cancel.
        currencyIndex = SettingsStore.getExchangeType(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setSingleChoiceItems(CurrencyUtils.currencyCodes, currencyIndex,
                (dialog, which) -> setCurrencyIndex(dialog, which));
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> onCancel(dialog, which));
        builder.setPositiveButton(R.string.dialog_sure, (dialog, which) -> onCurrencyConfirmed(dialog, which));
        builder.create().show();
    }

    private void setCurrencyIndex(DialogInterface dialog, int which) {
        currencyIndex = which;
    }

    private static void onCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onCurrencyConfirmed(DialogInterface dialog, int which) {
        // An index of -1 checks no list item, so in that case nothing is saved and only the dialog
        // closes.
        if (currencyIndex != -1) {
            SettingsStore.setExchangeType(context, currencyIndex);
            mTvExChangeRate.setText(CurrencyUtils.currencyCodes[currencyIndex]);
            ExchangeRateManager.getInstance(context).setCurrencyIndex(currencyIndex);
            // Called only after the index is stored and ExchangeRateManager is updated, so
            // whatever it notifies sees the new currency.
            CoinDataManager.getInstance().notifySyncDone();

        }

        dialog.dismiss();
    }

    /**
     * Reacts to app-wide CoinDataManager callbacks. A finished sync redraws the rows and header
     * under the current rate, logout clears the table and stops the helper, and login asks for
     * fresh data.
     */
    CoinDataListener treeListener = new CoinDataListener() {
        @Override
        public void onSyncDoneStart() {
            super.onSyncDoneStart();
            if (adapter != null) adapter.notifyDataSetChanged();
            // Redraws the stored totals. showHeader converts them again, so the header follows the
            // new rate without a new request.
            if (header != null) showHeader(header);

            Log.e("TAG","tree change rate=====");

        }

        @Override
        public void onLogout() {
            super.onLogout();
            List<Tag> results = new ArrayList<>();
            results.add(new Tag(1, null));
            results.add(new Tag(3, null));
            if (adapter != null) adapter.setNewData(results);
            // Stops the helper after logout; onLoginSuccess later only calls requestData on it.
            if (presenter != null)
                presenter.onStop();
            showHeader(new TransactionHeaderBean());
        }

        @Override
        public void onDataUpdated() {
        }

        @Override
        public void onLoginSuccess() {
            if (presenter != null) {
                presenter.requestData();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // The helper restarts only if it does not report itself stopped.
            if (!presenter.isStop()) {
                presenter.onStartImpl();
            }
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Stopped here so no refresh runs while the fragment is hidden.
            presenter.onStop();
        }
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.onDestory();
        // Matches addListener in initData, so the singleton no longer holds this fragment's
        // listener.
        CoinDataManager.getInstance().removeListener(treeListener);
        if (guideDialog != null && guideDialog.isShowing2()) guideDialog.dismiss();
    }
}
