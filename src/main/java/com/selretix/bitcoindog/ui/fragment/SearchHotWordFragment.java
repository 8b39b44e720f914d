/*
 * Shows hot search words in a vertical three-column staggered grid, loaded once from the API after
 * the view is created. Tapping an item passes that word's symbol to the host through
 * StringCallback, but only when the host context implements that interface.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretix.bitcoindog.bean.SearchHotWordBean;
import com.selretix.bitcoindog.callback.StringCallback;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.ui.adapter.SearchHotWordAdapter;
import com.selretix.bitcoindog.ui.divider.ItemDividerDecoration;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.blockdog.R;

import java.util.ArrayList;

public class SearchHotWordFragment extends Fragment {

    @BindView(R.id.listview)
    RecyclerView mListView;

    private SearchHotWordAdapter hotWordAdapter;

    /**
     * Stays null when the host context does not implement StringCallback, and taps are then
     * ignored.
     */
    private StringCallback symbolListener;

    public static SearchHotWordFragment newInstance() {
        return new SearchHotWordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StringCallback) {
            symbolListener = (StringCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_hot_word, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before mListView is used below.
        ButterKnife.bind(this, view);
        hotWordAdapter = new SearchHotWordAdapter();
        // Three spans, laid out vertically.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mListView.setLayoutManager(staggeredGridLayoutManager);
        mListView.setAdapter(hotWordAdapter);
        hotWordAdapter.a((adapter,v,position) -> {
            onItemClick(adapter,v,position);
        });
        mListView.addItemDecoration(new ItemDividerDecoration(getContext(), com.hss01248.dialog.c_2.a(1.0f)));
        // The request is started only after the adapter is attached, so the result has somewhere
        // to go.
        loadHotWords();
    }

    private void onItemClick(com.a.a.a.a.b_2<?, ?> adapter, View v, int position) {
        SearchHotWordBean hotWordBean = hotWordAdapter.g(position);
        // Nothing is reported when the item is missing or no listener was set.
        if (hotWordBean != null && symbolListener != null) {
            symbolListener.onSuccess(hotWordBean.getSymbol());
        }
    }

    private void loadHotWords() {
        RetrofitClient.getInstance().getApiService().getHotWords()
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onSucc(Object data) {
                        // The response data is cast to a list of SearchHotWordBean without a
                        // check.
                        showHotWords((ArrayList<SearchHotWordBean>) data);
                    }

                    public void showHotWords(ArrayList<SearchHotWordBean> datas) {
                        hotWordAdapter.a(datas);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                });
    }
}
