/*
 * Lists EnSureInfo records for the current market pair through an EnsureInfoHelper that initViews
 * creates with the query "all". The first delivery, in showData, builds a new TransEnsureAdapter,
 * sets its error view and pair, and attaches it to the list. Later deliveries through showModel
 * replace the rows in that adapter, so showData has to come first. setMarketPair clears the rows,
 * re-queries the helper and hands the adapter the new pair. The loading callbacks set the error
 * view's state.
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
 *  历史委托
 */
public class HisEnsureFragment extends BaseTransFragment implements ModelView {

    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.errorview)
    ErrorView mErrorView;


    /**
     * Null until initViews, so earlier pairs are only stored.
     */
    EnsureInfoHelper presenter;

    /**
     * Null until the first showData, and rebuilt on every showData call.
     */
    TransEnsureAdapter adapter;

    MarketsPairBean marketPair;

    public static Fragment newInstance() {
        return new HisEnsureFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_his_ensure;
    }

    @Override
    protected void initData() {
        super.initData();
        mListView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setMarketPair(MarketsPairBean marketPair) {

        this.marketPair = marketPair;
        // Clearing before the query removes the previous pair's rows at once. If the helper does
        // not exist yet, initViews issues the first query.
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
            // Empties the list in place and notifies, keeping the same adapter attached.
            if (adapter.getData() != null) {
                adapter.getData().clear();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new EnsureInfoHelper(context, "all", this);

        // With no pair yet, nothing is requested until setMarketPair.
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
                // Every record is wrapped as a kind-2 Tag, with no leading tag.
                tags.add(new Tag(2, info));
            }
            // A fresh adapter replaces any previous one each time, picking up the error view and
            // current pair.
            adapter = new TransEnsureAdapter(context, tags);
            adapter.setErrorView(mErrorView);
            adapter.loadPair(marketPair);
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
            // Relies on the adapter that showData created.
            adapter.setNewData(tags);
        }
    }

    @Override
    public void hideLoading() {
        mErrorView.setState(4);
    }

    @Override
    public void showLoading(boolean loading) {
        // false sets state 3 and true sets state 1, and hideLoading uses state 4.
        if (!loading) {
            mErrorView.setState(3);
        } else {
            mErrorView.setState(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
