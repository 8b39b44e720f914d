/*
 * Shows the trade screen for one market pair as a list backed by BuySellAdapter. The list is fed
 * by a BuyAndSellPresenter that initViews creates, with this fragment as its ModelView. The host
 * supplies the pair through setMarketPair and the side through setTradeType, and either call may
 * come before or after initViews. Each therefore checks whether adapter and presenter exist; if
 * they don't, it only stores the value for initViews to pick up. The presenter answers with a
 * typed Result, and showData routes each type to one adapter update. onDestroy releases the
 * adapter's edit state and the presenter.
 */
package com.selretix.bitcoindog.ui.fragment.detail.trans;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.bean.MarketPairHeadBean;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.bean.trans.BuyAndSellPresenter;
import com.selretix.bitcoindog.bean.trans.RecentEnSureInfo;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.BaseTransFragment;
import com.selretix.bitcoindog.ui.adapter.order.BuySellAdapter;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/*
 *  买卖详情
 */
public class BuyAndSellFragment extends BaseTransFragment implements ModelView {

    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.errorview)
    ErrorView mErrorView;


    /**
     * Null until initViews. Every method that touches it checks for null first, because
     * setMarketPair and setTradeType may arrive earlier.
     */
    private BuySellAdapter adapter;

    /**
     * Amount handed to adapter.setAvailable in initViews, before the presenter reports its own
     * figures through a type 4 result.
     */
    double value;
    /**
     * A value of 1 selects the pair's target coin, and any other value selects the base coin. The
     * choice applies to the presenter's coin argument, to the available balance and to the
     * adapter's availableCoin.
     */
    private int tradeType;
    /**
     * Key of the previous pair, which setMarketPair compares case-insensitively to tell a new pair
     * from a repeat.
     */
    private String lastKey;

    BuyAndSellPresenter presenter;
    MarketsPairBean marketPair;

    /**
     * Stores value in the fragment arguments under the key "_value", which setArguments keeps
     * across re-creation by the framework.
     */
    public static BuyAndSellFragment newInstance(double value) {
        BuyAndSellFragment fragment = new BuyAndSellFragment();
        Bundle args = new Bundle();
        args.putDouble("_value", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_and_sell;
    }

    @Override
    protected void initData() {
        super.initData();

        mErrorView.setState(1);

        mListView.setLayoutManager(new LinearLayoutManager(context));
        //避免forus
        mListView.setFocusableInTouchMode(false);
    }

    /**
     * Once initViews has built the adapter, the side goes to setSide and availableCoin is
     * refreshed for the current pair. Before that, the stored tradeType is read when the adapter
     * is constructed. The presenter's coin argument is not touched here; it takes tradeType only
     * at its next setInfo.
     */
    public void setTradeType(int type) {
        tradeType = type;
        if (adapter != null) {
            adapter.setSide(type);
            if (marketPair != null) {
                adapter.availableCoin = tradeType == 1 ? marketPair.getTarget() : marketPair.getBase();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The list starts with one kind-1 Tag without payload, and refreshList and type 3 results
        // rebuild it with the same leading tag.
        List<Tag> list = new ArrayList<Tag>();
        list.add(new Tag(1, null));

        // The presenter must exist first because the adapter takes it as a constructor argument.
        presenter = new BuyAndSellPresenter(context, this);
        adapter = new BuySellAdapter(context,
                list,
                tradeType, presenter);

        // A pair stored by an earlier setMarketPair configures the coin and the presenter here.
        // Without a pair, the presenter is still started, but setInfo is never called.
        if (marketPair != null) {
            adapter.setCoin(marketPair.transCoinBean());
            presenter.setInfo(
                    marketPair.getMarket(),
                    marketPair.getSymbol(),
                    tradeType == 1 ? marketPair.getTarget() : marketPair.getBase(),
                    marketPair.getTarget(),
                    marketPair.getBase());
        }
        if (marketPair != null) {
            adapter.setAvailable(value, tradeType == 1 ? marketPair.getTarget() : marketPair.getBase());
        }
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        DividerDecoration decoration = new DividerDecoration.Builder(context).setHeight(1)
                .setColor(ContextCompat.getColor(context, R.color.color_plat_diver)).build();
        mListView.addItemDecoration(decoration);

        // requestData comes before onStart, the same order setMarketPair uses when it restarts the
        // presenter.
        presenter.requestData();
        presenter.onStart();

    }

    @Override
    public void setMarketPair(MarketsPairBean marketPair) {
        // The pair counts as new when it is null or its key differs from lastKey ignoring case. On
        // the first call lastKey is null and equalsIgnoreCase(null) is false, so isNew is true.
        // "ABC_XYZ" after "abc_xyz" gives false.
        boolean isNew = marketPair == null || !marketPair.getKey().equalsIgnoreCase(lastKey);
        this.marketPair = marketPair;
        lastKey = marketPair == null ? null : marketPair.getKey();

        if (adapter != null && marketPair != null) {
            adapter.setCoin(marketPair.transCoinBean());
        }
        // This runs even for a null pair, resetting the adapter with isNew true.
        refreshList(isNew);

        // The presenter is stopped, given the new pair's market, symbol, chosen coin, target and
        // base, then asked for data and restarted. With a null pair it keeps its old settings.
        if (presenter != null && marketPair != null) {
            presenter.onStop();
            presenter.setInfo(
                    marketPair.getMarket(),
                    marketPair.getSymbol(),
                    tradeType == 1 ? marketPair.getTarget() : marketPair.getBase(),
                    marketPair.getTarget(),
                    marketPair.getBase());
            presenter.requestData();
            presenter.onStart();
        }
    }

    /*
     *  重置状态
     */
    void refreshList(boolean isNew) {
        // reset gets isNew so the adapter can tell a pair switch from a repeat. The rows then drop
        // back to the single kind-1 Tag until a type 3 result arrives. Before initViews only an
        // error is logged.
        if (adapter != null) {
            adapter.reset(isNew);
            List<Tag> list = new ArrayList<Tag>();
            list.add(new Tag(1, null));
            adapter.a(list);
        } else
            Log.e("TAG", "tree error=====reset");
    }

    @Override
    public void showData(Object data) {
        // Nothing happens before initViews has built the adapter, for null data, or for a type
        // outside 1 to 6.
        if (adapter == null) {
            return;
        }

        if (data != null) {
            // type fixes what content holds: a DepthBean for 1 and 6, a MarketPairHeadBean for 2,
            // a RecentEnSureInfo list for 3 and an int[] for 5. Type 4 reads its amounts from
            // presenter fields instead.
            BuyAndSellPresenter.Result result = (BuyAndSellPresenter.Result) data;
            if (result.type == 1) {
                adapter.updateDepth((DepthBean) result.content);
            } else if (result.type == 2) {
                adapter.updatePairHead((MarketPairHeadBean) result.content);
            } else if (result.type == 3) {
                if (result.content == null) {
                    return;
                }
                // Rows become the leading kind-1 Tag plus one kind-2 Tag per entry, so three
                // entries give four tags. A null list returns early and keeps the current rows.
                List<RecentEnSureInfo> list = (List<RecentEnSureInfo>) result.content;
                List<Tag> l = new ArrayList<Tag>();
                l.add(new Tag(1, null));
                for (RecentEnSureInfo sureInfo : list) {
                    l.add(new Tag(2, sureInfo));
                }
                adapter.a(l);
            } else if (result.type == 4) {
                // With tradeType 1, mAvailableTargetCoin is shown labelled with the target coin;
                // otherwise mAvailableBaseCoin is shown with the base coin.
                adapter.setAvailable(tradeType == 1 ? presenter.mAvailableTargetCoin : presenter.mAvailableBaseCoin,
                        tradeType == 1 ? marketPair.getTarget() : marketPair.getBase());

            } else if (result.type == 5) {
                // The two ints are passed to setRange in their array order.
                int[] range = (int[]) result.content;
                adapter.setRange(range[0], range[1]);
            } else if (result.type == 6) {
                DepthBean depthBean = (DepthBean) result.content;
                // enabled is only ever set to true in this class, the first time a type 6 result
                // arrives.
                adapter.enabled = true;
                adapter.updateChart(depthBean);
            }

        }
    }

    @Override
    public void showLoading(boolean loading) {
    }

    @Override
    public void hideLoading() {
    }


    /**
     * Returns the presenter, which is null until initViews has run.
     */
    @Override
    public AutoRefreshBase initController() {
        return presenter;
    }


    /**
     * Both ModelView callbacks share one path, so the presenter may deliver a Result through
     * either.
     */
    @Override
    public void showModel(Object data) {
        showData(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both releases are guarded because the fragment can be destroyed before initViews built
        // the adapter and presenter.
        if (adapter != null) {
            adapter.refreshEdit();
        }

        if (presenter != null) {
            presenter.onDestory();
        }
    }

}
