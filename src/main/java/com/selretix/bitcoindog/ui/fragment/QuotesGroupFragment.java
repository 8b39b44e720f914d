/*
 * Drives a two-tab quotes screen: a header shows BTC, BCH and ETH prices plus a rise/flat/fall
 * comparison, and a pager below holds a PlatListFragment at position 0 and a MarketValuesFragment
 * at every other position. Global index data arrives through dataListener, which is registered on
 * controller in initViews and removed in onDestroy, and is cached in globalIndex so
 * refreshPriceHeader can redraw the header at any time. When a page is selected, it becomes the
 * HeaderViewPager's scroll container, and its refresh controller is started while the controllers
 * of the other pages are stopped. Pull to refresh asks only the current page's controller for new
 * data. Pages are always looked up by class among the child fragment manager's fragments rather
 * than by position.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.base.BaseFragment;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.callback.CreateListener;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.ui.activity.SearchActivity;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.widget.BitComparedView;
import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.bitcoindog.widget.headviewpager.HeaderViewPager;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import java.util.List;

public class QuotesGroupFragment extends BaseFragment implements BaseView {

    @BindView(R.id.view_bg)
    View mBgView;
    @BindView(R.id.hv_quotes)
    HeaderViewPager mQuotesHv;
    @BindView(R.id.tv_btc)
    TextView mBtcTv;
    @BindView(R.id.tv_bch)
    TextView mBchTv;
    @BindView(R.id.tv_eth)
    TextView mEthTv;
    @BindView(R.id.compared_view)
    BitComparedView mBitComparedView;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Filled in initViews before the adapter is set, because getCount and getPageTitle read it.
     */
    private String[] tabTitles;
    /**
     * Stays null until onGlobalIndexLoaded runs; while it is null, the header hides the comparison
     * view and leaves the price texts unchanged.
     */
    private GlobalIndexBean globalIndex;
    private boolean dataLoaded=false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quotes1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The titles must exist before setAdapter, since the pager asks the adapter for its count
        // at once.
        tabTitles = new String[]{
            context.getString(R.string.quotes_market_list),
            context.getString(R.string.quotes_market_value)
        };
        // Paired with removeListener in onDestroy, so the controller stops calling back into this
        // fragment after it is destroyed.
        controller.addListener(dataListener);
        mViewPager.setAdapter(new QuotesPagerAdapter(getChildFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    // starts auto refresh on the page shown at position and stops it on the others
    void updateAutoRefreshState(int position) {
        // Only fragments the adapter has already created are in this list; pages that have never
        // been instantiated get no call.
        List<Fragment> list = getChildFragmentManager().getFragments();

        // Position 0 maps to the list page and any other position to the market value page, so
        // position 1 selects MarketValuesFragment.
        Class<? extends Fragment> clz = position == 0 ? PlatListFragment.class : MarketValuesFragment.class;
        for (Fragment item :
                list) {
            if (item == null){
                continue;
            }
            // The matching page starts its controller and every other page stops its own, so only
            // the visible page keeps refreshing; pages without a controller are skipped.
            if (clz.isInstance(item)) {
                BaseAutoRefreshFragment baseItem = (BaseAutoRefreshFragment) item;
                if (baseItem.initController() != null) {
                    baseItem.initController().onStart();
                }
            } else {
                BaseAutoRefreshFragment baseItem = (BaseAutoRefreshFragment) item;
                if (baseItem.initController() != null) {
                    baseItem.initController().onStop();
                }
            }
        }
    }

    /**
     * Returns the first child fragment whose class matches the position, or null when the list is
     * null or the page has not been created yet; callers must handle null.
     */
    public  BaseQuotesFragment findFragmentAt(int position){
        final Class<?extends Fragment> clz = position == 0 ? PlatListFragment.class : MarketValuesFragment.class;
            final List<Fragment> lsite = getChildFragmentManager().getFragments();
            if (lsite == null){
                Log.e("TAG", "tree fragment list is null:");
                return null;
            }
            for (Fragment item :
                    lsite) {
                if (clz.isInstance(item)) {
                     return (BaseQuotesFragment) item;
                }
            }
        Log.e("TAG", "tree error run it====:"+ lsite.size());
        return null;
    }

    @Override
    protected void initListeners() {
        // The new page is attached to the header first, and the auto refresh state is switched
        // after that.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page fragment can exist before its view does. In that case the scroll
                // container is attached through setFinishListener instead of right away.
                BaseQuotesFragment fragment = findFragmentAt(position);
                if (fragment != null){
                    if (fragment.viewCreated){
                        mQuotesHv.setCurrentScrollableContainer(fragment);
                        Log.e("TAG", "设置 Scorllcontent");
                    }else {
                        // the page is not ready yet, attach it as scroll container later
                        fragment.setFinishListener(new CreateListener() {
                            @Override
                            public void createFinsh() {
                                Log.e("TAG", "延时获取 Scorllcontent");
                                mQuotesHv.setCurrentScrollableContainer(fragment);
                            }
                        });
                    }
                }else{
                    Log.e("TAG", "tree 出错了----》:"+position);
                }
                Log.e("TAG", "tree page Seleced====:"+position);
                updateAutoRefreshState(position);
            }
        });
        // pull to refresh only while the header pager is at its top
        mSmartRefreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return mQuotesHv.isHeadTop();
            }
            @Override
            public boolean canLoadMore(View content) {
                // Load more is always refused, so only pull to refresh is possible.
                return false;
            }
        });

        // The indicator is not finished here; showLoading calls finishRefresh once the page
        // reports back. If no page is found, nothing is requested.
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> {
            BaseQuotesFragment fragment = findFragmentAt(mViewPager.getCurrentItem());
            if (fragment != null){
                if (fragment.initController() != null) {
                    fragment.initController().requestData();
                }else{
                    Log.e("TAG", "tree 出错；了=======");
                }
            }
        });

        // Every scroll offset from the header pager is passed to onScrolled.
        mQuotesHv.setOnScrollListener( (int dx, int dy)->{
            onScrolled(dx,dy);
        });
    }

    private void onScrolled(int dx, int dy) {
        // Moves the background by the negative of the first offset, so dx 40 gives a translationY
        // of -40 and the background moves up with the header.
        mBgView.setTranslationY(-dx);
    }


    /**
     * Each price is first converted with CurrencyUtils.convertToUsdt and then formatted with
     * NumberUtils.formatSmart before it is shown.
     */
    private void refreshPriceHeader() {
        if (globalIndex != null) {
            String btcPrice = NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(globalIndex.getBtc()));
            String bchPrice = NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(globalIndex.getBch()));
            String ethPrice = NumberUtils.formatSmart(CurrencyUtils.convertToUsdt(globalIndex.getEth()));
            mBtcTv.setText(btcPrice);
            mBchTv.setText(bchPrice);
            mEthTv.setText(ethPrice);
            mBitComparedView.setVisibility(View.VISIBLE);
            // The last argument is true only when SettingsStore.getUpDownColor() returns 1.
            mBitComparedView.setData(globalIndex.getRise(), globalIndex.getFlat(), globalIndex.getFall(), SettingsStore.getUpDownColor() == 1);
        } else {
            mBitComparedView.setVisibility(View.GONE);
        }
    }

    /**
     * A FragmentPagerAdapter keeps the page instances it creates in the child fragment manager,
     * which is what lets findFragmentAt and refreshAllPages find them by class.
     */
    private class QuotesPagerAdapter extends FragmentPagerAdapter {

        public QuotesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be below tabTitles.length; no range check is made.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return createPageFragment(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    /**
     * Position 0 builds the list page; any other position builds the market value page. Each page
     * receives this fragment as its listener.
     */
    private BaseQuotesFragment createPageFragment(int position) {
        if (position == 0) {
            final PlatListFragment fragment  =  PlatListFragment.newInstance();
            fragment.setListener(this);
            // The first page is made the scroll container here only if none is set yet, so the
            // header scrolls with it before any page selection event fires.
            if(!mQuotesHv.hasScrollableContainer()){
                mQuotesHv.setCurrentScrollableContainer(fragment);
            }
            return fragment;
        }

        final MarketValuesFragment fragment =  MarketValuesFragment.newInstance();
        fragment.setStateListener(this);
        return fragment;
    }


    @OnClick({R.id.ly_search}) 
    void onClick(View v) {
        // Only the search area is bound to this handler, and a click on it opens SearchActivity.
        switch (v.getId()) {
            case R.id.ly_search:
                SearchActivity.start(getActivity());
                break;
        }
    }

    /**
     * onRefresh redraws the header and asks every created page to refresh. onGlobalIndexLoaded
     * caches the index before redrawing, and onSyncDoneStart redraws with the cached index.
     */
    private CoinDataListener dataListener = new CoinDataListener() {
        @Override
        @Deprecated
        public void onRefresh() {
            refreshPriceHeader();
            refreshAllPages();
        }

        @Override
        public void onGlobalIndexLoaded(GlobalIndexBean indexBean) {
            QuotesGroupFragment.this.globalIndex = indexBean;
            refreshPriceHeader();
        }
        @Override
        public void onSyncDoneStart() {
            refreshPriceHeader();
        }
    };

    @Override
    public void showData(Object o) {

    }

    @Override
    public void showLoading(boolean show) {
        // The flag is passed to finishRefresh, which takes it as the refresh's success value, and
        // any loading dialog is then dismissed.
        mSmartRefreshLayout.finishRefresh(show);
        dismissLoading();
    }

   /**
    * Does nothing until views are bound, or when the current page has no refresh controller.
    */
   public void initController(){
        if (mViewPager == null){
            return;
        }
        // Only the current page's controller is started here; other pages are left as they are.
        BaseQuotesFragment fragment =findFragmentAt(mViewPager.getCurrentItem());
        if (fragment != null && fragment.initController() != null){
            fragment.initController().onStart();
        }
    }
    /**
     * List pages rebuild their list and market value pages refresh their adapter; any other child
     * fragment is ignored.
     */
    void refreshAllPages() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment item :
            fragments) {
            if (item instanceof PlatListFragment) {
                ((PlatListFragment)item).refreshList();
            } else if (item instanceof MarketValuesFragment) {
                ((MarketValuesFragment)item).refreshAdapter();
            }
        }
    }

    /**
     * Stops the controller of every created quotes page, visible or not. Before views are bound,
     * when mViewPager is still null, nothing happens.
     */
    public void stopPageLoading() {
        if (mViewPager == null) {
            Log.e("TAG", "tree onStopLoadData: trturn22222xww");
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment item :
                fragments) {
            if (item == null){
                Log.e("TAG", "tree onStopLoadData: trturn" );
                continue;
            }
            if (item instanceof BaseQuotesFragment) {
                BaseQuotesFragment fragment = (BaseQuotesFragment) item;
                if (fragment.initController() != null) {
                    fragment.initController().onStop();
                }
            }
        }
    }

    @Override
    public void hideLoading() {
         showLoading(getActivity().getString(R.string.loading),true,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.removeListener(dataListener);

    }
}
