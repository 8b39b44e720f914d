/*
 * Shows a coin's order distribution and its list of turnovers in one list, built from results of a
 * DistributionHelper. The coin arrives as a Parcelable argument and is handed to the helper in
 * initData, which also adds a 1-pixel divider between rows. Results come back through showData or
 * showModel. showModel goes through updateData, which builds the adapter on its first call and
 * afterwards gives the existing adapter a new list. updateCoin swaps the coin and refetches, and
 * the lifecycle methods stop and start the helper.
 */
package com.selretix.bitcoindog.ui.fragment.detail;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.TurnoverBean;
import com.selretix.bitcoindog.bean.TurnoverDistributionBean;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.impl.detail.DistributionHelper;
import com.selretix.bitcoindog.ui.adapter2.TurnoverAdapter;
import com.selretix.bitcoindog.ui.payload.GenericTag;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class TurnoverFragment extends BaseScrollFragment implements ModelView {

    /**
     * Null until initData; the lifecycle methods check for that, updateCoin does not.
     */
    private DistributionHelper helper;


    /**
     * The raw ModelView hands an Object, so any value that is not a
     * DistributionHelper.TurnoverResult throws ClassCastException here.
     */
    @Override
    public void showModel(Object task) {
        updateData((DistributionHelper.TurnoverResult) task);
    }

    /**
     * The coin goes in as a Parcelable under "_info", the key onCreate reads back.
     */
    public static TurnoverFragment newInstance(CoinBean coin) {
        TurnoverFragment f = new TurnoverFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("_info", coin);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Set in onCreate and replaced by updateCoin. The helper gets it through its constructor and
     * setCoin.
     */
    private CoinBean coin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coin = getArguments().getParcelable("_info");
    }

    @Override
    protected void initData() {
        mListView.setLayoutManager(new LinearLayoutManager(context));
        // setDrawLast(false) leaves out the divider after the final row, and setHeight(1) gives a
        // 1-unit line in color_plat_diver.
        DividerDecoration decor = new DividerDecoration
                        .Builder(context)
                        .setDrawLast(false)
                        .setColor(ContextCompat.getColor(context, R.color.color_plat_diver))
                        .setHeight(1)
                        .build()
                ;
        mListView.addItemDecoration(decor);
        helper = new DistributionHelper(context, this, coin);
        helper.requestData();
        helper.onStart();
    }

    /**
     * The helper gets the new coin before it stops and refetches, so the next request is for the
     * new coin. Before the first showData has set adapter there are no rows to clear.
     */
    @Override
    public void updateCoin(CoinBean coin) {
        this.coin = coin;
        helper.setCoin(coin);
        helper.onStop();
        if (adapter != null && adapter.k() != null) {
            adapter.k().clear();
            adapter.f();
        }
        helper.requestData();
    }


    /**
     * Row order is a type 2 header, a type 5 row, one type 4 row per distribution entry, a second
     * header, a type 1 row, then one type 3 row per turnover. With 3 distribution entries and 5
     * turnovers that is 4 fixed rows plus 8, or 12 rows. A null list leaves out only its own
     * entries.
     */
    @Override
    public void showData(Object o) {
        if (o != null) {
            DistributionHelper.TurnoverResult task = (DistributionHelper.TurnoverResult) o;
            List<GenericTag> data = new ArrayList<>(10);
            data.add(new GenericTag(2, context.getString(R.string.msg_turnover_order_distribution)));
            data.add(new GenericTag(5, null));
            if (task.distribution != null) {
                for (TurnoverDistributionBean.DistributionBean b : task.distribution) {
                    data.add(new GenericTag(4, b));
                }
            }
            data.add(new GenericTag(2, context.getString(R.string.msg_turnover_order_title)));
            data.add(new GenericTag(1, null));
            if (task.turnovers != null) {
                for (TurnoverBean b : task.turnovers) {
                    data.add(new GenericTag(3, b));
                }
            }

            this.adapter = new TurnoverAdapter(data);
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Null until the first showData; updateData uses that null to choose between building the
     * adapter and reusing it.
     */
    TurnoverAdapter adapter;

    /**
     * Builds the same rows as showData, but hands them to the existing adapter through a and then
     * f instead of attaching a new adapter.
     */
    public void updateData(DistributionHelper.TurnoverResult task) {
        if (this.adapter == null) {
            showData(task);
            return;
        }

        List<GenericTag> data = new ArrayList<>(10);
        data.add(new GenericTag(2, context.getString(R.string.msg_turnover_order_distribution)));
        data.add(new GenericTag(5, null));
        if (task.distribution != null) {
            for (TurnoverDistributionBean.DistributionBean b : task.distribution) {
                data.add(new GenericTag(4, b));
            }
        }
        data.add(new GenericTag(2, context.getString(R.string.msg_turnover_order_title)));
        data.add(new GenericTag(1, null));
        if (task.turnovers != null) {
            for (TurnoverBean b : task.turnovers) {
                data.add(new GenericTag(3, b));
            }
        }
        adapter.a(data);
        adapter.f();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (helper != null) {
            helper.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (helper != null) {
            helper.onStop();
        }
    }

    /**
     * When shown again, the helper is restarted only if isStop() says it stopped, so a running
     * helper is not started twice.
     */
    @Override
    public void onPauseChanged(boolean hidden) {
        if (helper != null) {
            if (hidden) {
                helper.onStop();
            } else if (helper.isStop()) {
                helper.onStart();
            }
        }

    }

    /**
     * Skipped when initData never ran and helper is still null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.onDestory();
        }
    }

    /**
     * Both loading callbacks are empty, so nothing marks a fetch in progress.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void hideLoading() {

    }


}
