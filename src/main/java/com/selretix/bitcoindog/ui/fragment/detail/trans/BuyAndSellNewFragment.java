/*
 * Runs the same presenter-driven trade screen as BuyAndSellFragment on the same layout, but binds
 * only the error view and has no list, divider or trade-type setter. initViews creates the
 * BuyAndSellPresenter and BuySellAdapter and starts the presenter. setMarketPair restarts the
 * presenter for each pair, and showData routes each typed Result to one adapter update. Available
 * balances come from CoinAssetsBean entries inside the Result, and type 6 results are ignored.
 */
package com.selretix.bitcoindog.ui.fragment.detail.trans;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.bean.MarketPairHeadBean;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.bean.trans.BuyAndSellPresenter;
import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;
import com.selretix.bitcoindog.bean.trans.RecentEnSureInfo;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.BaseTransFragment;
import com.selretix.bitcoindog.ui.adapter.order.BuySellAdapter;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/*
 *  买卖详情
 */
public class BuyAndSellNewFragment extends BaseTransFragment implements ModelView {

    @BindView(R.id.errorview)
    ErrorView mErrorView;


    /**
     * Null until initViews; each method using it checks for null first.
     */
    private BuySellAdapter adapter;

    double value;
    /**
     * A value of 1 selects the target coin and any other value the base coin, in setInfo,
     * setAvailable and type 4 results.
     */
    private int tradeType;
    /**
     * Previous pair key, used by setMarketPair to detect a switch.
     */
    private String lastKey;

    BuyAndSellPresenter presenter;
    MarketsPairBean marketPair;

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
    }

    @Override
    protected void initViews() {
        super.initViews();
        List<Tag> list = new ArrayList<Tag>();
        list.add(new Tag(1, null));

        // Created before the adapter, which takes it as a constructor argument.
        presenter = new BuyAndSellPresenter(context, this);
        adapter = new BuySellAdapter(context,
                list,
                tradeType, presenter);

        // Applies a pair stored by an earlier setMarketPair. Without one, the presenter starts
        // with no setInfo call.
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

        presenter.requestData();
        presenter.onStart();

    }

    @Override
    public void setMarketPair(MarketsPairBean marketPair) {
        // The pair is new when it is null or its key differs from lastKey ignoring case. The first
        // pair is always new, because lastKey starts null.
        boolean isNew = marketPair == null || !marketPair.getKey().equalsIgnoreCase(lastKey);
        this.marketPair = marketPair;
        lastKey = marketPair == null ? null : marketPair.getKey();

        if (adapter != null && marketPair != null) {
            adapter.setCoin(marketPair.transCoinBean());
        }
        // This runs for a null pair too, resetting the adapter with isNew true.
        refreshList(isNew);

        // The presenter is stopped, re-pointed at the new pair and restarted, while a null pair
        // leaves it untouched.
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
        // Resets the adapter and leaves only the leading kind-1 Tag until a type 3 result brings
        // rows. Before initViews it just logs.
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
        // Null data, a missing adapter or a type outside 1 to 5 changes nothing.
        if (adapter == null) {
            return;
        }

        if (data != null) {
            BuyAndSellPresenter.Result result = (BuyAndSellPresenter.Result) data;
            if (result.type == 1) {
                adapter.updateDepth((DepthBean) result.content);
            } else if (result.type == 2) {
                adapter.updatePairHead((MarketPairHeadBean) result.content);
            } else if (result.type == 3) {
                if (result.content == null) {
                    return;
                }
                // One kind-2 Tag is added per entry after the leading kind-1 Tag, and a null list
                // keeps the current rows.
                List<RecentEnSureInfo> list = (List<RecentEnSureInfo>) result.content;
                List<Tag> l = new ArrayList<Tag>();
                l.add(new Tag(1, null));
                for (RecentEnSureInfo sureInfo : list) {
                    l.add(new Tag(2, sureInfo));
                }
                adapter.a(l);
            } else if (result.type == 4) {
                // The list needs at least two entries: index 0 is the base coin's assets and index
                // 1 the target's. tradeType picks whose availableCount is shown.
                List<CoinAssetsBean> assetsBeans = (List<CoinAssetsBean>) result.content;
                CoinAssetsBean assetsBase = assetsBeans.get(0);
                CoinAssetsBean assetsTarget = assetsBeans.get(1);
                adapter.setAvailable(tradeType == 1 ? assetsTarget.availableCount : assetsBase.availableCount,
                        tradeType == 1 ? marketPair.getTarget() : marketPair.getBase());

            } else if (result.type == 5) {
                // The two ints go to setRange in array order.
                int[] range = (int[]) result.content;
                adapter.setRange(range[0], range[1]);
            }

        }
    }

    @Override
    public void showLoading(boolean loading) {
    }

    @Override
    public void hideLoading() {
    }


    @Override
    public AutoRefreshBase initController() {
        // Null until initViews has run.
        return presenter;
    }


    @Override
    public void showModel(Object data) {
        // Both ModelView callbacks go through showData.
        showData(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both guards cover a destroy that comes before initViews.
        if (adapter != null) {
            adapter.refreshEdit();
        }

        if (presenter != null) {
            presenter.onDestory();
        }
    }

}
