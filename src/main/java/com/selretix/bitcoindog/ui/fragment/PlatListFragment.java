/*
 * Shows a list of markets in a RecyclerView and keeps the user's selected market across reloads.
 * initViews() attaches an ExpandMarketAdapter over the markets list, and initData() then creates a
 * MarketsPresenter that delivers its results back through showData(). The presenter is started in
 * onResume, stopped in onPause, destroyed with the fragment and handed to the base class through
 * initController(). Loading-state calls are passed on to an outer BaseView when one was given
 * through setListener().
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.MarketsBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.impl.MarketsPresenter;
import com.selretix.bitcoindog.ui.adapter.ExpandMarketAdapter;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class PlatListFragment extends BaseQuotesFragment implements BaseView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Optional outer view for loading state; while it is null, hideLoading and showLoading do
     * nothing.
     */
    BaseView listener;
    MarketsPresenter presenter;
    private ExpandMarketAdapter adapter;
    /**
     * The same list instance is given to the adapter and refilled in place by showData().
     */
    private List<MarketsBean> markets = new ArrayList<>();

    public static PlatListFragment newInstance() {
        PlatListFragment fragment = new PlatListFragment();
        return fragment;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        adapter = new ExpandMarketAdapter(getActivity(), markets);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The presenter is created only in initData(), so onResume, onPause and onDestroy() assume
        // initData() has already run.
        presenter = new MarketsPresenter(context, this);
        presenter.requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_market_list;
    }

    @Override
    protected void initListeners() {

    }

    public void setListener(BaseView baseView) {
        listener = baseView;
    }

    @Override
    public View getListView() {
        return mRecyclerView;
    }

    @Override
    public AutoRefreshBase initController() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A presenter whose isStop() reports true stays stopped on resume; otherwise it is started
        // again after onPause stopped it.
        if(!presenter.isStop()){
            presenter.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        if (listener != null)
            listener.hideLoading();
    }

    @Override
    public void showLoading(boolean isload) {
        if (listener != null)
            listener.showLoading(isload);
    }

    @Override
    public void showData(Object data) {
        // Whether the list was empty before this load decides below whether the first market gets
        // preselected.
        boolean isempty = markets.isEmpty();
        // remember the selected market so it stays selected after the reload
        int selindex = -1;
        if(!markets.isEmpty()){
            // The index is taken before clear(), because indexOfBean searches the current list.
            selindex = indexOfBean((MarketsBean) adapter.getSelected());
        }
        markets.clear();
        if (data != null) {
            markets.addAll((List<MarketsBean>) data);
            if(markets.size() > 0 && adapter != null){
                // Example: the first load of 5 markets selects index 0; a reload after the user
                // picked index 3 selects the new bean at index 3 when the new list has at least 4
                // items, and otherwise leaves the adapter's selection unchanged.
                if(isempty){
                    adapter.setSelected(markets.get(0));
                }else if(selindex != -1 && selindex < markets.size()){
                    adapter.setSelected(markets.get(selindex));
                }
            }
            // Reached only when data is not null; a null data leaves the list empty and tells the
            // adapter through refreshList().
            adapter.setMarkets(markets);
        } else {
            refreshList();
        }
    }

    /**
     * Matches by identity rather than equals(), returning the position of that exact object or -1
     * for an empty list, a null bean or no match; reloaded beans are new objects, so it is called
     * before markets is cleared.
     */
    int indexOfBean(MarketsBean marketsBean){
        if(markets.isEmpty() || marketsBean == null)return -1;
        for(int i=0; i<markets.size();i++){
            MarketsBean marketsBeanLeft = markets.get(i);
            if(marketsBeanLeft == marketsBean){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }
}
