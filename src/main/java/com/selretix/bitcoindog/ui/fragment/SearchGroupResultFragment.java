/*
 * Shows the search results for a keyword as tabs. HintPresenter fetches hints for the keyword;
 * showData turns its targets into tab titles, and each tab's SearchResultChildFragment calls parse
 * with its own title to get its list of HintBean. initViews depends on the hintHelper that
 * initData creates. setKeyword clears the tabs and requests again once the presenter exists.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selretix.bitcoindog.base.BaseFragment;
import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.callback.ListParser;
import com.selretix.bitcoindog.control.helper.impl.HintPresenter;
import com.selretix.bitcoindog.util.CollectionUtils;
import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.blockdog.R;

import java.util.List;

public class SearchGroupResultFragment extends BaseFragment implements ListParser<HintBean>, BaseView {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_trip)
    PagerSlidingTabStrip mTabStrip;
    String keyword;
    private HintPresenter hintHelper;
    private ResultPagerAdapter pagerAdapter;


    /**
     * The keyword is stored under "_word", the key onCreate reads back.
     */
    public static SearchGroupResultFragment newInstance(String keyword) {
        final SearchGroupResultFragment result = new SearchGroupResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_word", keyword);
        result.setArguments(bundle);
        return result;
    }

    /**
     * The keyword is read from the arguments before super runs, so it is already set when the base
     * class calls initData and initViews. This assumes newInstance was used, because getArguments() must not
     * return null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Bundle bundle = this.getArguments();
        keyword = bundle.getString("_word");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initData() {
        hintHelper = new HintPresenter(context, this);
        hintHelper.setSymbol(keyword);
        pagerAdapter = new ResultPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabStrip.setViewPager(mViewPager);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected void initViews() {
        hintHelper.requestData();
    }

    @Override
    public void showData(Object obj) {
        // The argument is ignored; the tab titles always come from the presenter's targets, and
        // the tab strip is then told to redraw its tabs.
        pagerAdapter.setItems(CollectionUtils.toCharSequenceList(hintHelper.getTargets()));
        mTabStrip.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        showLoading(getActivity().getString(R.string.loading),true,true);
    }

    @Override
    public void showLoading(boolean show) {
        dismissLoading();
    }

    @Override
    public List<HintBean> parse(String s) {
        // Delegates to the presenter, which receives the string that SearchResultChildFragment
        // passes as its keyword.
        return hintHelper.getHints(s);
    }

    /**
     * Before initData has run, hintHelper is null and only the keyword is stored; initData then
     * picks it up. After that, the old tabs are cleared before the new request starts.
     */
    public void setKeyword(String word) {
        keyword = word;
        if (hintHelper != null) {
            hintHelper.setSymbol(keyword);
            hintHelper.clear();
            pagerAdapter.clearItems();
            mTabStrip.notifyDataSetChanged();
            hintHelper.requestData();
        }
    }

    class ResultPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Null until the first setItems call; getCount treats null as zero pages.
         */
        private List<CharSequence> items;
        public ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        public void setItems(List<CharSequence> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public void clearItems() {
            if (items != null) {
                // Empties the list that setItems was given, in place, rather than replacing it.
                items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is built from its tab title; a null title becomes an empty keyword.
            final CharSequence item = getPageTitle(i);
            SearchResultChildFragment result = SearchResultChildFragment.newInstance(item == null ? "" : item.toString());
            result.setDataSource(SearchGroupResultFragment.this);
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions return null, so a request for position 3 with two items
            // yields null.
            if (items == null || items.isEmpty() || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        // always report the page as changed so pages are rebuilt for a new keyword
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }
}
