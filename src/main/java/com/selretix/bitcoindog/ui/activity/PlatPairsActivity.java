/*
 * Shows every trading pair of one exchange as tabbed pages. start puts the exchange id and name
 * into the intent. initViews reads them back and hands the id to a PairsPresenter. loadData asks
 * the presenter for data, and the presenter calls back into showData, showLoading and hideLoading.
 * showData fills tabs from the presenter's targets; the pager adapter then creates one
 * PlatPairsFragment per target, and each fragment gets its pairs back through parsePairs.
 * onResume, onPause and onDestroy start, stop and destroy the presenter.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.callback.MarketsPairParser;
import com.selretix.bitcoindog.control.helper.impl.PairsPresenter;
import com.selretix.bitcoindog.ui.fragment.PlatPairsFragment;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个交易所的全部交易对，按计价币分组，每组一页（第一页为"全部"）。
 */
public class PlatPairsActivity extends BaseActivity implements MarketsPairParser, BaseView {

    /**
     * start writes the extras under these keys and initViews reads them back, so both sides must
     * use the same constants.
     */
    private static final String KEY_ID = "_market_id";
    private static final String KEY_NAME = "_market_name";

    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private ErrorView mErrorView;
    private PairsPresenter presenter;
    private String marketId;
    /**
     * The same list object is read by the adapter on every call to getCount, getPageTitle and
     * getItem, so it is refilled in place rather than replaced.
     */
    private final List<CharSequence> tabs = new ArrayList<>();

    public static void start(Context context, String marketId, String marketName) {
        Intent intent = new Intent(context, PlatPairsActivity.class);
        intent.putExtra(KEY_ID, marketId);
        intent.putExtra(KEY_NAME, marketName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plat_pairs;
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }

    @Override
    protected void initViews() {
        // marketId is read here once and kept, because getItem passes it to every page fragment it
        // creates later.
        marketId = getIntent().getStringExtra(KEY_ID);
        setToolbarTitle(getIntent().getStringExtra(KEY_NAME));
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mErrorView = (ErrorView) findViewById(R.id.errorview);
        // The presenter exists only after this runs, so loadData and the lifecycle callbacks below
        // depend on initViews having been called first.
        presenter = new PairsPresenter(this, this);
        presenter.setSymbol(marketId);
    }

    @Override
    protected void loadData() {
        presenter.requestData();
    }

    public PairsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public List<MarketsPairBean> parsePairs(String key) {
        // Looks up the pairs the presenter grouped under this target key, which is the same key
        // getItem gave the page fragment.
        return presenter.getPairsByTarget().get(key);
    }

    /**
     * The first data builds the tabs; later data (a refresh) updates them and redraws the pages.
     */
    @Override
    public void showData(Object refresh) {
        // Clearing before addAll drops targets that vanished in a refresh; the list object itself
        // stays the one the adapter holds.
        tabs.clear();
        tabs.addAll(presenter.getTargets());
        // On the first data there is no adapter yet, so the pager and tab strip are wired once and
        // there are no existing pages to refresh.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new PairsPagerAdapter(getSupportFragmentManager()));
            mTabStrip.setViewPager(mViewPager);
            return;
        }
        // FragmentPagerAdapter keeps its fragments by position, so existing pages stay in place;
        // only the count and titles update, and each live fragment is asked to reload its pairs.
        mViewPager.getAdapter().notifyDataSetChanged();
        mTabStrip.notifyDataSetChanged();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Only fragments whose view exists are refreshed; a fragment without a view builds its
            // content when its view is created.
            if (fragment instanceof PlatPairsFragment && fragment.getView() != null) {
                ((PlatPairsFragment) fragment).refreshPairs();
            }
        }
    }

    @Override
    public void showLoading(boolean success) {
        mErrorView.setState(success ? 1 : 2);
        // Every pair fragment is told the outcome, with or without a view, so a pull-to-refresh in
        // progress on any page is ended.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlatPairsFragment) {
                ((PlatPairsFragment) fragment).finishRefresh(success);
            }
        }
    }

    @Override
    public void hideLoading() {
        mErrorView.setState(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter runs only while the screen is in the foreground: it is started on resume
        // and stopped on pause.
        presenter.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }

    private class PairsPagerAdapter extends FragmentPagerAdapter {

        PairsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The FragmentManager calls this only when it holds no fragment for the position yet,
            // so the target key is fixed when the page is first created.
            return PlatPairsFragment.newInstance(marketId, tabs.get(position).toString());
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }
}
