/*
 * Lists the hints for one search tab. newInstance stores the tab's keyword, and onCreate reads it
 * back. initViews asks the data source set through setDataSource to parse that keyword, and wraps
 * each HintBean in a Pin. Tapping a row opens DetailPairsActivity with that hint's converted bean.
 * Without a data source, no adapter is set and the list stays blank.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selretix.bitcoindog.base.BaseFragment;
import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.callback.ListParser;
import com.selretix.bitcoindog.ui.activity.DetailPairsActivity;
import com.selretix.bitcoindog.ui.adapter.CoinFollowAdapter;
import com.selretix.bitcoindog.ui.payload.Pin;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultChildFragment extends BaseFragment {
    /**
     * Must be set before initViews runs; the parent sets it in getItem right after newInstance.
     */
    private ListParser dataSource;
    @BindView(R.id.listview)
    RecyclerView mListView;
    private String keyword;
    private CoinFollowAdapter adapter;

    public static SearchResultChildFragment newInstance(final String key) {
        final SearchResultChildFragment resultFgt = new SearchResultChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_key", key);
        resultFgt.setArguments(bundle);
        return resultFgt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = this.getArguments();
        // Needs the arguments from newInstance, since a null bundle would throw here.
        keyword = bundle.getString("_key");
    }

    public void setDataSource(final ListParser l) {
        dataSource = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result_child;
    }

    @Override
    protected void initData() {
        DividerDecoration itemDivider = new DividerDecoration.Builder(getContext())
                .setSize(1)
                .setColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_plat_diver))
                .build();
        mListView.addItemDecoration(itemDivider);
        mListView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initViews() {
        // An initial capacity of 10 is only a sizing hint; the list grows as needed.
        List<Pin> pins = new ArrayList<>(10);
        if (dataSource != null) {
            List<HintBean> list = dataSource.parse(keyword);
            // A null result from parse leaves the list empty, but the adapter is still set.
            if (list != null) {
                for (HintBean item :
                        list) {
                    pins.add(new Pin(2, item));
                }
            }
            adapter = new CoinFollowAdapter(context,pins);
            mListView.setAdapter(adapter);
            adapter.a((adapterParam,view,position) -> {
                onItemClick(adapterParam,view,position);
            });
        }

    }
    private void onItemClick(com.a.a.a.a.b_2<?, ?> adapter, View v, int position) {
        // The casts rely on initViews wrapping a HintBean in every Pin.
        Pin pin = (Pin)adapter.g(position);
       final HintBean data = (HintBean) pin.getPayload();
        DetailPairsActivity.launch(context,data.transCoinBean());
    }
}
