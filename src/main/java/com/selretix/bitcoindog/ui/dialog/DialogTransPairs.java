/*
 * Shows a bottom dialog of market pairs split into tabs, one tab per key of a
 * MarketTreeHelper.TreeData. Data arrives through showModel or refreshPairs, and the dialog keeps
 * the pairs map. As the MarketsPairParser, the dialog answers each page's parsePairs(key), and
 * each ListFragment page turns that list into Tag rows and reports taps to the PositionCallback.
 * setListeners must be called before onViewCreated, because the pager adapter copies the listener
 * when it is built. Dismissing empties the pager, drops its adapter and detaches the helper.
 */
package com.selretix.bitcoindog.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.callback.MarketsPairParser;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.callback.PositionCallback;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.MarketTreeHelper;
import com.selretix.bitcoindog.ui.fragment.LazyLoadFragment;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.CollectionUtils;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogTransPairs extends DialogFragment implements MarketsPairParser, ModelView {
    @BindView(R.id.tab_trip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private PairsPagerAdapter pagerAdapter;
    /**
     * Read only when onViewCreated builds the pager adapter, so a listener set after that point
     * never reaches the pages.
     */
    private PositionCallback listener;
    /**
     * Used here only on dismissal, to call detachView.
     */
    MarketTreeHelper transHelper;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_close)
    View mCloseView;

    /**
     * Null until the first data with a non-null map arrives. Each update replaces the whole map
     * instead of merging into it.
     */
    private Map<CharSequence, List<MarketsPairBean>> pairsByTitle;

    String title;

    /**
     * The title travels in the arguments under "_title" and is read back into title by the
     * onCreate(Bundle) override.
     */
    public static DialogTransPairs newInstance(String title) {
        DialogTransPairs fragment = new DialogTransPairs();
        Bundle args = new Bundle();
        args.putString("_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListeners(PositionCallback listener, MarketTreeHelper treeHelper) {
        this.listener = listener;
        this.transHelper = treeHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance.
        title = arg.getString("_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_trans_pair, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupCloseButton();
        mTvTitle.setText(title);
        // The pager starts with no titles, so its count is 0. Tabs appear only once showData
        // supplies the keys.
        pagerAdapter = new PairsPagerAdapter(getChildFragmentManager(), this, listener);
        mViewPager.setAdapter(pagerAdapter);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setIndicatorColor(Color.TRANSPARENT);
        mTabStrip.setIndicatorHeight(0);
        // The indicator is hidden by making it transparent and zero high, so the selected tab
        // shows only through the selector_tab text colours.
        mTabStrip.setTextColor(android.support.v4.content.ContextCompat.getColorStateList(getContext(), R.color.selector_tab));
    }

    void setupCloseButton() {
        mCloseView.setOnClickListener((view) -> onCloseClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view may never have been created, so the pager can be null here.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
        }
        if (transHelper != null) {
            transHelper.detachView();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Share_Dialog_Style);
        setDialogWindow(dialog);
        return dialog;
    }

    /**
     * Unlike the guide dialog, this sets only the width to MATCH_PARENT, and the height keeps the
     * window's own value.
     */
    private void setDialogWindow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.install_dialog_anim);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public List<MarketsPairBean> parsePairs(String key) {
        // Returns null both before any data arrives and for a key missing from the map. loadItems
        // treats null as "leave the list as it is".
        return pairsByTitle != null ? pairsByTitle.get(key) : null;
    }

    @Override
    public void showLoading(boolean isUserVisible) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showData(Object data) {
        // Data that arrives before onViewCreated has built the adapter is dropped rather than
        // stored, because pairsByTitle is only assigned after this check.
        if (data == null || pagerAdapter == null || mViewPager == null) {
            return;
        }
        // Any other type throws ClassCastException.
        MarketTreeHelper.TreeData treeData = (MarketTreeHelper.TreeData) data;
        pairsByTitle = treeData.pairs;
        if (pairsByTitle != null) {
            // Tabs follow the order that CollectionUtils.toList gives treeData.keys, and setTitles
            // also tells the pager that its count changed.
            pagerAdapter.setTitles(CollectionUtils.toList(treeData.keys));
            mTabStrip.notifyDataSetChanged();
            // The scroll is posted 100 ms later rather than run now, after notifyDataSetChanged has rebuilt
            // the tabs.
            mTabStrip.postDelayed(()-> scrollToCurrentTab(), 100L);
        }
    }

    private void scrollToCurrentTab() {
        mTabStrip.scrollToTab(mViewPager.getCurrentItem(), 0);
    }

    @Override
    public void showModel(final Object data) {
        refreshPairs((MarketTreeHelper.TreeData) data);
    }


    public void refreshPairs(MarketTreeHelper.TreeData treeData) {
        // Data that reaches a fragment not attached to an activity is ignored.
        if (!isAdded()) {
            return;
        }
        // With no child fragments yet, this takes the full showData path that builds the tabs.
        // Otherwise it only swaps in the data and reloads the page whose key matches the visible
        // title, ignoring case. Other pages keep their old items.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.isEmpty()) {
            showData(treeData);
        } else {
            // A null map leaves the earlier data and pages untouched.
            if (treeData.pairs == null) {
                return;
            }
            pairsByTitle = treeData.pairs;
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ListFragment) {
                    // Example: with titles USDT and BTC and page 1 showing, itemTitle is BTC. Only
                    // a page whose key is BTC, matched ignoring case (so "btc" also counts),
                    // reloads; the USDT page keeps its rows.
                    CharSequence itemTitle = pagerAdapter.getPageTitle(mViewPager.getCurrentItem());
                    ListFragment listFragment = (ListFragment) fragment;
                    if (listFragment.initController().equalsIgnoreCase(itemTitle.toString())) {
                        listFragment.loadItems();
                    }
                }
            }
        }
    }

    /**
     * Keys pages by a list of titles, so the count and the titles follow whichever list setTitles
     * last handed over.
     */
    private static class PairsPagerAdapter extends FragmentPagerAdapter {
        List<CharSequence> titles = new ArrayList<>(10);
        MarketsPairParser dataSource;
        PositionCallback listener;

        public void setTitles(List<CharSequence> titles) {
            // Keeps the caller's list itself, not a copy.
            this.titles = titles;
            notifyDataSetChanged();
        }

        public PairsPagerAdapter(FragmentManager fm, MarketsPairParser dataSource, PositionCallback listener) {
            super(fm);
            this.dataSource = dataSource;
            this.listener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles != null ? titles.get(position) : null;
        }

        @Override
        public Fragment getItem(int position) {
            // The data source and listener are plain fields, not arguments, so instantiateItem
            // also hands them to pages restored without passing through here.
            ListFragment listFragment = ListFragment.newInstance(titles.get(position).toString());
            listFragment.setDataSource(dataSource, listener);
            return listFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns the fragment the manager already holds for this
            // position when there is one, and calls getItem only otherwise.
            Object item = super.instantiateItem(container, position);
            if (item instanceof ListFragment) {
                ((ListFragment) item).setDataSource(dataSource, listener);
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles != null ? titles.size() : 0;
        }
    }

    /**
     * Holds one tab's list, and the key from its arguments picks its pairs from the data source.
     * Rows load on first visibility through lazyLoad, and again whenever refreshPairs calls
     * loadItems.
     */
    public static class ListFragment extends LazyLoadFragment {
        /**
         * The same list object is handed to PairsAdapter, so loadItems clears and refills it in
         * place.
         */
        List<Tag> items = new ArrayList<>(10);
        @BindView(R.id.listview)
        RecyclerView mListView;

        /**
         * Set by PairsPagerAdapter, not from the arguments. Until it is set, loadItems does
         * nothing.
         */
        MarketsPairParser dataSource;

        PositionCallback listener;

        private PairsAdapter adapter;

        public String key;

        public static ListFragment newInstance(String key) {
            ListFragment fragment = new ListFragment();
            Bundle args = new Bundle();
            args.putString("_key", key);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arg = getArguments();
            key = arg.getString("_key");
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ButterKnife.bind(this, view);
            mListView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Converts 15dp to pixels for the divider's size. The divider's height is a fixed 1.
            int size = DensityUtil.dp2px(context, 15.0F);
            DividerDecoration divider = new DividerDecoration.Builder(context)
                    .setColor(android.support.v4.content.ContextCompat.getColor(context, R.color.color_plat_diver))
                    .setDividerHeight(1)
                    .setSize(size)
                    .build();
            mListView.addItemDecoration(divider);
            adapter = new PairsAdapter(getContext(), items);
            mListView.setAdapter(adapter);
            // Runs lazyLoad here to cover a page that is already visible when its view is ready.
            lazyLoad();
        }

        /**
         * Returns the key, which refreshPairs compares with the visible page title.
         */
        public String initController() {
            return key;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_list_layout;
        }

        @Override
        protected void lazyLoad() {
            if (!isViewCreated || !isVisibleToUser) {
                return;
            }

            // The flag is set before loading, so this path loads at most once and later updates
            // come only through refreshPairs. If the data source or the data is still missing at
            // that moment, the page stays empty until refreshPairs reloads it.
            if (!isLazyLoaded) {
                isLazyLoaded = true;
                loadItems();
            }
        }

        public void setDataSource(MarketsPairParser dataSource, PositionCallback listener) {
            this.dataSource = dataSource;
            this.listener = listener;
        }

        public void loadItems() {
            if (dataSource == null) {
                return;
            }
            List<MarketsPairBean> pairBeans = dataSource.parsePairs(key);
            // A null list, which parsePairs gives before any data or for an unknown key, keeps the
            // previous rows.
            if (pairBeans != null) {
                items.clear();
                for (MarketsPairBean pairBean : pairBeans) {
                    // Each row becomes a Tag with 2. That is the number the adapter passes to d
                    // with the pair row layout, and the number it compares with item.a() before
                    // filling a row.
                    items.add(new Tag(2, pairBean));
                }
                adapter.a(items);
            }
        }

        private class PairsAdapter extends com.a.a.a.a.a_2<Tag, com.a.a.a.a.c_2> {

            public PairsAdapter(Context context, List<Tag> datas) {
                super(datas);
                this.b_5 = context;
                d(2, R.layout.item_dialog_trans_pairs_layout);
            }

            @Override
            protected void a(com.a.a.a.a.c_2 helper, Tag item) {
                // Rows whose a() is not 2 are left as inflated.
                if (item.a() == 2) {
                    final MarketsPairBean pairBean = (MarketsPairBean) item.getPayload();

                    // The label joins base and target with a slash; for example, base BTC and
                    // target USDT give BTC/USDT.
                    helper.a(R.id.tv_pairs, pairBean.getBase() + "/" + pairBean.getTarget());
                    // getPriceColor is given the change percent for the prompt view, whose text is
                    // the close price. For buy and sell it gets fixed values of 1.0 and -1.0, so
                    // those two results never depend on the pair.
                    helper.c(R.id.tv_up_down_prompt, PriceColorUtils.getPriceColor(b_5, pairBean.getChangePercent()));
                    helper.a(R.id.tv_up_down_prompt, NumberUtils.toPlainString2(pairBean.getClose()));
                    helper.c(R.id.tv_buy_in, PriceColorUtils.getPriceColor(b_5, 1.0));
                    helper.c(R.id.tv_sell_out, PriceColorUtils.getPriceColor(b_5, -1.0));
                    // Buy and a tap on the row both report code 1 to the listener, and sell
                    // reports 2. With no listener set, the taps do nothing.
                    helper.c(R.id.tv_buy_in).setOnClickListener(
                        (view) -> onBuyClick(pairBean, view)
                    );
                    helper.c(R.id.lin_item).setOnClickListener(
                            (view) -> onItemClick(pairBean, view)
                    );
                    helper.c(R.id.tv_sell_out).setOnClickListener(
                            (view) -> onSellClick(pairBean, view)
                    );
                }

            }

            private void onBuyClick(MarketsPairBean pairBean, View view) {
                if (listener != null) {
                    listener.onItemClick(pairBean, 1);
                }
            }
            private void onItemClick(MarketsPairBean pairBean, View view) {
                if (listener != null) {
                    listener.onItemClick(pairBean, 1);
                }
            }
            private void onSellClick(MarketsPairBean pairBean, View view) {
                if (listener != null) {
                    listener.onItemClick(pairBean, 2);
                }
            }
        }
    }

}
