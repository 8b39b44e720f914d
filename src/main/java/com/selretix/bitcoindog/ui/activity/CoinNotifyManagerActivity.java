/*
 * Shows the stored coin notify entries in a RecyclerView and lets each one be deleted after a
 * confirmation dialog. All data comes from the base class's controller: initListeners registers
 * the listener and asks for a load, and results come back through the CoinDataListener callbacks.
 * Each callback edits coinNotifies and then calls refreshList, which rebuilds the flat items list
 * that the adapter renders. One loading dialog reference is shared by the load and delete flows.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.ui.adapter.CoinNotifyAdapter;
import com.selretix.bitcoindog.ui.payload.Payload;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class CoinNotifyManagerActivity extends com.selretix.bitcoindog.base.BaseActivity {

    @BindView(R.id.statusbar)
    View mStatusbar;
    @BindView(R.id.rv_coin_notify)
    RecyclerView mCoinNotifyRv;
    @BindView(R.id.errorview)
    ErrorView mErrorView;

    /**
     * Source list of notify beans; onNotifiesLoaded replaces it wholesale, the other callbacks
     * edit it in place, and contains and remove on it go through CoinNotifyBean.equals.
     */
    private List<CoinNotifyBean> coinNotifies = new ArrayList<>();
    private CoinNotifyAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Flat list handed to the adapter; refreshList clears and refills this same instance rather
     * than replacing it.
     */
    private ArrayList<Payload> items = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, CoinNotifyManagerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(R.color.main_yellow), 0);
    }

    private void initController() {
        setLeftView("", 0, R.color.black, true, R.drawable.icon_back);
        setTitle2(R.string.coin_notify_manager_toolbar_title, 18, R.color.black);
    }

    @Override
    protected void initData() {
        initController();
        findViews();
    }

    @Override
    protected void initListeners() {
        // The listener is registered before the load is requested, so it is in place for the
        // result callbacks.
        controller.addListener(listener);
        controller.loadNotifies();
    }

    @OnClick({R.id.ly_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_left:
                finish();
                break;
        }
    }

    /**
     * Creates the adapter over the shared items list; refreshList dereferences adapter, so this
     * must have run before any callback that refreshes.
     */
    private void findViews() {
        adapter = new CoinNotifyAdapter(this, items);
        layoutManager = new LinearLayoutManager(this);
        mCoinNotifyRv.setLayoutManager(layoutManager);
        mCoinNotifyRv.setAdapter(adapter);
    }

    /**
     * Rebuilds items from coinNotifies: payload type 0 carries a bean, type 1 carries null, and no
     * divider follows the last bean. For 3 notifies the list becomes 0,1,0,1,0 (5 entries); for 1
     * notify it is a single entry, and for none it is empty.
     */
    private void refreshList() {
        items.clear();
        for (int i = 0; i < coinNotifies.size(); i++) {
            CoinNotifyBean coinNotifyBean = coinNotifies.get(i);
            // one item per notify, with a divider between rows
            Payload childPayload = new Payload(0, coinNotifyBean);
            items.add(childPayload);
            if(i != coinNotifies.size() -1){
                Payload payload = new Payload(1, null);
                items.add(payload);
            }
        }
        adapter.setNewData(items);
    }

    /**
     * Public entry point that only asks for confirmation; nothing changes until the positive
     * button is pressed.
     */
    public void requestDelete(CoinNotifyBean coinNotifyBean) {
        showDeleteDialog(coinNotifyBean);
    }

    private void showDeleteDialog(final CoinNotifyBean coinNotifyBean) {
        new AlertDialog.Builder(CoinNotifyManagerActivity.this).setTitle(R.string.dialog_tips)
                .setMessage(R.string.dialog_msg_delete)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The bean is not removed here; the local list changes only when
                // onCoinNotifyDeleted is called back.
                controller.deleteCoinNotify(coinNotifyBean);
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    private CoinDataListener listener = new CoinDataListener() {
        @Override
        public void onNotifiesLoaded(ArrayList<CoinNotifyBean> list) {
            // Each finishing callback dismisses and clears the dialog stored by onNotifiesLoading
            // or onDeleteCoinNotifyStart.
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
                loadingDialog3 = null;
            }
            // A null or empty result shows error view state 3, the state used wherever the list
            // ends up empty, and returns before coinNotifies or the rows are touched.
            if (list == null || list.isEmpty()) {
                mErrorView.setState(3);
                return;
            }
            // The received list itself becomes the source list, so later add, update and delete
            // callbacks mutate it.
            coinNotifies = list;
            refreshList();
            mErrorView.setState(1);
        }

        @Override
        public void onNotifiesFailed() {
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
                loadingDialog3 = null;
            }
            mErrorView.setState(2);
        }

        @Override
        public void onCoinNotifyDeleted(CoinNotifyBean coinNotify) {
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
                loadingDialog3 = null;
            }
            coinNotifies.remove(coinNotify);
            refreshList();
            if (coinNotifies.isEmpty()) {
                mErrorView.setState(3);
            }
        }

        @Override
        public void onDeleteCoinNotifyFailed() {
            if (loadingDialog3 != null) {
                loadingDialog3.dismiss();
                loadingDialog3 = null;
            }
            ToastUtils.showToast(CoinNotifyManagerActivity.this, R.string.delete_fail);
        }

        @Override
        public void onCoinNotifyAdded(CoinNotifyBean coinNotify, int position) {
            // An unknown bean is appended; for a known one, its thresholds and notify flags are
            // copied into every entry with the same coin id, keeping the existing objects.
            if (!coinNotifies.contains(coinNotify)) {
                coinNotifies.add(coinNotify);
            } else {
                for (CoinNotifyBean tempCoinNotify : coinNotifies) {
                    if (tempCoinNotify.getCoinId().equals(coinNotify.getCoinId())) {
                        tempCoinNotify.setHighThreshold(coinNotify.getHighThreshold());
                        tempCoinNotify.setLowThreshold(coinNotify.getLowThreshold());
                        tempCoinNotify.setNotifyHigh(coinNotify.isNotifyHigh());
                        tempCoinNotify.setNotifyLow(coinNotify.isNotifyLow());
                    }
                }
            }
            refreshList();
            mErrorView.setState(1);

        }

        @Override
        public void onCoinNotifyUpdated(CoinNotifyBean coinNotify) {
            boolean isRemove = false;
            CoinNotifyBean removeItem = null;
            if (!coinNotifies.contains(coinNotify)) {
                coinNotifies.add(coinNotify);
            } else {
                // Same merge as onCoinNotifyAdded, but an entry left with both high and low notify
                // off is marked for removal; if several entries share the coin id, removeItem
                // holds only the last such one.
                for (CoinNotifyBean tempCoinNotify : coinNotifies) {
                    if (tempCoinNotify.getCoinId().equals(coinNotify.getCoinId())) {
                        tempCoinNotify.setHighThreshold(coinNotify.getHighThreshold());
                        tempCoinNotify.setLowThreshold(coinNotify.getLowThreshold());
                        tempCoinNotify.setNotifyHigh(coinNotify.isNotifyHigh());
                        tempCoinNotify.setNotifyLow(coinNotify.isNotifyLow());
                        if (!tempCoinNotify.isNotifyHigh() && !tempCoinNotify.isNotifyLow()) {
                            isRemove = true;
                            removeItem = tempCoinNotify;
                        }
                    }
                }
            }
            // Removal waits until after the loop because removing from coinNotifies while the
            // for-each iterator runs would throw ConcurrentModificationException.
            if (isRemove) {
                coinNotifies.remove(removeItem);
            }
            refreshList();

            if (coinNotifies.isEmpty()) {
                mErrorView.setState(3);
            }
        }

        @Override
        public void onAccountInvalid() {
            finish();
        }

        // Holds whichever loading dialog a start callback showed last.
        private Dialog loadingDialog3;

        @Override
        public void onNotifiesLoading() {
            loadingDialog3 = CoinNotifyManagerActivity.this.showLoading(getString(R.string.loading), false, false);
        }

        @Override
        public void onDeleteCoinNotifyStart() {
            loadingDialog3 = CoinNotifyManagerActivity.this.showLoading(getString(R.string.deleting), false, false);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call made in initListeners.
        controller.removeListener(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_notify_manager;
    }
}
