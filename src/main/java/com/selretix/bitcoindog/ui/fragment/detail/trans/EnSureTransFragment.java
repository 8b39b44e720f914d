/*
 * Lists EnSureInfo records for the current market pair through an EnsureInfoHelper that initViews
 * creates with the query "unDeal". The helper's first delivery arrives in showData, which builds a
 * fresh TransEnsureAdapter and attaches it to the list. Later deliveries go through showModel,
 * which swaps the rows into that adapter, so showData has to run first. setMarketPair clears the
 * rows, re-queries the helper and re-points the adapter at the new pair. The loading callbacks
 * drive the error view's state.
 */
package com.selretix.bitcoindog.ui.fragment.detail.trans;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.bean.trans.EnSureInfo;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.BaseTransFragment;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.EnsureInfoHelper;
import com.selretix.bitcoindog.ui.adapter.order.TransEnsureAdapter;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 委托
 */
public class EnSureTransFragment extends BaseTransFragment implements ModelView {

    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.errorview)
    ErrorView mErrorView;


    /**
     * Null until initViews, so setMarketPair only stores the pair before then.
     */
    EnsureInfoHelper presenter;

    /**
     * Null until showData first receives data, and replaced on every showData call.
     */
    TransEnsureAdapter adapter;
    private MarketsPairBean marketPair;

    public static Fragment newInstance() {
        return new EnSureTransFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ensure_trans;
    }

    @Override
    protected void initData() {
        super.initData();
        mListView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setMarketPair(MarketsPairBean marketPair) {
        this.marketPair = marketPair;
        // The old pair's rows are cleared before the new query is issued. Before initViews, only
        // the pair is kept, and initViews sends the first query.
        clearList();
        if (presenter != null) {
            presenter.onStop();
            presenter.setQuery(marketPair.getMarket(), marketPair.getSymbol(), marketPair.getBase(), marketPair.getTarget());
            presenter.requestData();
            presenter.onStart();
        }

        if (adapter != null) {
            adapter.loadPair(marketPair);
        }

    }

    void clearList() {
        if (adapter != null) {
            // The list is cleared in place, so the same adapter and its error view stay attached.
            if (adapter.getData() != null) {
                adapter.getData().clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new EnsureInfoHelper(context, "unDeal", this);

        // Without a stored pair nothing is requested here; the first query waits for
        // setMarketPair.
        if (marketPair != null) {
            presenter.setQuery(marketPair.getMarket(), marketPair.getSymbol(), marketPair.getBase(), marketPair.getTarget());
            presenter.requestData();
            presenter.onStart();
        }
    }


    @Override
    public AutoRefreshBase initController() {
        return presenter;
    }

    // 标注 数据第一次刷新
    @Override
    public void showData(Object data) {
        if (data != null) {
            List<EnSureInfo> infos = (List<EnSureInfo>) data;
            List<Tag> tags = new ArrayList<Tag>(infos.size());
            for (EnSureInfo info : infos) {
                // Each record becomes a kind-2 Tag, and no leading tag is added.
                tags.add(new Tag(2, info));
            }
            // A new adapter is built on every call, carrying over the error view and the current
            // pair.
            adapter = new TransEnsureAdapter(context, tags);
            adapter.setErrorView(mErrorView);
            if (adapter != null) {
                adapter.loadPair(marketPair);
            }
            mListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void showModel(Object data) {
        if (data != null) {
            List<EnSureInfo> infos = (List<EnSureInfo>) data;
            List<Tag> tags = new ArrayList<Tag>(infos.size());
            for (EnSureInfo info : infos) {
                tags.add(new Tag(2, info));
            }
            // Needs the adapter that showData created.
            adapter.setNewData(tags);
        }
    }

    @Override
    public void hideLoading() {
        mErrorView.setState(4);
    }

    @Override
    public void showLoading(boolean loading) {
        // false sets state 3 and true sets state 1, while hideLoading sets state 4.
        if (!loading) {
            mErrorView.setState(3);
        } else {
            mErrorView.setState(1);
        }

    }

}
