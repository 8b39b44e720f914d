/*
 * Followed pairs, grouped and shown one group per ViewPager page. A CoinListHelper is created on
 * attach and is also returned as the auto-refresh controller. initViews registers dataListener,
 * wires the pager and asks the helper for data. The helper answers through showData, which syncs
 * groups with the helper's group names and rebuilds every live page's rows with buildRows. Pages
 * are RecyclerViews tagged with their group name and kept in pages from instantiateItem to
 * destroyItem. currentPage uses that tag to serve the header scroller and pull-to-refresh. The
 * fragment is each adapter's ItemBinder, so the title row calls bind and isSelected.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.callback.ItemBinder;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.control.helper.impl.CoinListHelper;
import com.selretix.bitcoindog.ui.activity.DetailPairsActivity;
import com.selretix.bitcoindog.ui.adapter.QuotesAdapter;
import com.selretix.bitcoindog.ui.payload.Pin;
import com.selretix.bitcoindog.widget.PagerSlidingTabStrip;
import com.selretix.bitcoindog.widget.PopuListViewImpl;
import com.selretix.bitcoindog.widget.headviewpager.HeaderViewPager;
import com.selretix.bitcoindog.widget.menu.MenuItem2;
import com.selretix.bitcoindog.widget.popup.PopupMenuHelper;
import com.selretix.blockdog.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选行情：关注的币对（FOLLOW 表）按交易所分组，每组一页，价格由 queryCoins 刷新。
 * Each page lists the global index, the group title (its arrow opens the group chooser), the
 * pairs and a footer that opens search; a long press on a pair offers to unfollow it.
 */
public class SelfQuotesFragment extends BaseAutoRefreshFragment implements BaseView, ItemBinder {

    HeaderViewPager mQuotesHv;
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    ViewPager mViewPager;
    PtrFrameLayout ptrFrame;

    /**
     * Created once in onAttach and kept across re-attaches; initController and every callback rely
     * on it already existing.
     */
    private CoinListHelper helper;
    private PopuListViewImpl groupPopup;
    private GlobalIndexBean globalIndex;
    /**
     * The tab names in page order. It drives the adapter's count and titles, and the tags that
     * pages carry; it holds the "all" placeholder until the first data.
     */
    private final List<String> groups = new ArrayList<>();
    /**
     * Only the pages the pager currently holds, added in instantiateItem and removed in
     * destroyItem; refreshPages redraws just these.
     */
    private final List<RecyclerView> pages = new ArrayList<>();
    private final GroupPagerAdapter pagerAdapter = new GroupPagerAdapter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (helper == null) {
            helper = new CoinListHelper(context, this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_quotes;
    }

    @Override
    public AutoRefreshBase initController() {
        return helper;
    }

    @Override
    protected void initViews() {
        // The cached index is read before the first data so that buildRows has a value for row 0;
        // onGlobalIndexLoaded replaces it later.
        globalIndex = controller.getGlobalIndex();
        controller.addListener(dataListener);
        groupPopup = (PopuListViewImpl) rootView.findViewById(R.id.popup_groups);
        // Pages are redrawn when the chooser closes, since isSelected now returns false and the
        // title rows read it.
        groupPopup.setOnDismisListens(() -> refreshPages());
        // A single placeholder page lets the pager draw before data arrives; showData replaces it
        // when the names differ.
        groups.add(getString(R.string.optional_all));
        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The scrollable is looked up on demand, so the header always follows the visible page; it
        // may be null.
        mQuotesHv.setCurrentScrollableContainer(() -> currentPage());
        helper.requestData();
    }

    @Override
    protected void initListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The helper is told which group is showing; showData reads it back to restore the
                // page after the groups change.
                helper.setCurrentGroup(groups.get(position));
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                RecyclerView page = currentPage();
                // Refresh starts only when the header is fully expanded and the page cannot scroll
                // further up, or when no page is found.
                return mQuotesHv.isHeadTop() && (page == null || !page.canScrollVertically(-1));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                helper.requestData();
            }
        });
    }

    RecyclerView currentPage() {
        // If the current item is past the end of groups, group is null, no tag equals null, and
        // the method returns null.
        String group = mViewPager.getCurrentItem() < groups.size() ? groups.get(mViewPager.getCurrentItem()) : null;
        for (RecyclerView page : pages) {
            // The tag is the group name set in instantiateItem.
            if (page.getTag().equals(group)) return page;
        }
        return null;
    }

    /**
     * The helper hands over the current group's coins; every page is redrawn from its own group.
     * With nothing followed there is a single "all" page holding the index and the footer.
     */
    @Override
    public void showData(Object data) {
        // A copy, so adding the placeholder below never touches the helper's own list.
        List<String> names = new ArrayList<>(helper.getGroupNames());
        if (names.isEmpty()) {
            names.add(getString(R.string.optional_all));
        }
        // List.equals compares order too, so the pager is rebuilt only when names or their order
        // changed. For example, going from [A,B] to [B,C]: A's page gets POSITION_NONE and is
        // destroyed, B's page moves to 0, and a page for C is instantiated.
        if (!names.equals(groups)) {
            groups.clear();
            groups.addAll(names);
            pagerAdapter.notifyDataSetChanged();
            mPagerSlidingTabStrip.notifyDataSetChanged();
            int current = groups.indexOf(helper.getCurrentGroup());
            // indexOf gives -1 when the helper's group is gone, and max turns that into the first
            // page; the page changes without animation.
            mViewPager.setCurrentItem(Math.max(current, 0), false);
        }
        // This runs even when the groups are unchanged, so every refresh shows the new prices.
        refreshPages();
    }

    void refreshPages() {
        for (RecyclerView page : pages) {
            ((QuotesAdapter) page.getAdapter()).a(buildRows((String) page.getTag()));
        }
    }

    /**
     * Rows always begin with the index row and the title row and end with the footer, with one
     * pair row per coin between them. Five coins give 8 rows; a group with null coins gives 3.
     */
    private List<Pin> buildRows(String group) {
        List<Pin> rows = new ArrayList<>();
        rows.add(new Pin(0, globalIndex));
        rows.add(new Pin(1, null));
        List<CoinBean> coins = helper.getCoinsByGroup(group);
        if (coins != null) {
            for (CoinBean coin : coins) {
                rows.add(new Pin(2, coin));
            }
        }
        rows.add(new Pin(3, null));
        return rows;
    }

    @Override
    public void showLoading(boolean success) {
        // The pull-to-refresh header is ended only if one is running, so a refresh the helper
        // starts by itself leaves it untouched.
        if (ptrFrame.isRefreshing()) {
            ptrFrame.refreshComplete();
        }
        dismissLoading();
    }

    @Override
    public void hideLoading() {
        // The loading dialog with the loading text is opened here, and showLoading closes it again
        // through dismissLoading.
        showLoading(getString(R.string.loading), true, true);
    }

    /**
     * 分组选择是否展开
     */
    @Override
    public boolean isSelected() {
        // Returns false until initViews has found the popup view.
        return groupPopup != null && groupPopup.isShowing();
    }

    /**
     * Opens the group chooser under the title row; picking a group turns to its page.
     */
    @Override
    public void bind(View anchor, ImageView arrow, TextView title) {
        // The menu is rebuilt on each open from the current groups, with the visible page marked
        // as selected.
        List<MenuItem2> menus = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            MenuItem2 item = new MenuItem2(groups.get(i));
            item.setSelected(i == mViewPager.getCurrentItem());
            item.setClickListener(v -> {
                // Dismissing first fires the dismiss listener, which redraws the pages;
                // setCurrentItem then fires onPageSelected, which updates the helper's group.
                groupPopup.dismiss();
                mViewPager.setCurrentItem(index);
            });
            menus.add(item);
        }
        groupPopup.setData(menus);
        groupPopup.setVisibility(View.VISIBLE);
        groupPopup.showAt(anchor);
    }

    private void onRowLongClick(RecyclerView page, View row) {
        final QuotesAdapter adapter = (QuotesAdapter) page.getAdapter();
        final int position = page.getChildAdapterPosition(row);
        Pin pin = adapter.g(position);
        // Only pair rows open the menu; other rows do nothing, yet the long press is still
        // consumed by the listener.
        if (pin == null || pin.a() != 2) {
            return;
        }
        final CoinBean coin = (CoinBean) pin.getPayload();
        // The one-element array lets the click lambda reach the menu it belongs to, because the
        // lambda is created before the assignment finishes.
        final PopupMenuHelper[] menu = new PopupMenuHelper[1];
        menu[0] = new PopupMenuHelper(context, v -> {
            menu[0].dismiss();
            // The position passed on is the one read when the row was long-pressed.
            helper.unfollowCoin(coin, position, adapter);
        });
        menu[0].show(row);
    }

    private final CoinDataListener dataListener = new CoinDataListener() {
        @Override
        public void onGlobalIndexLoaded(GlobalIndexBean index) {
            // New pages built later by instantiateItem pick up this index too, because buildRows
            // reads the field.
            globalIndex = index;
            refreshPages();
        }

        /**
         * The followed list changed (search, pair detail or the row menu): read it again.
         */
        @Override
        public void onDataUpdated() {
            // The new request ends in showData, which resyncs the tabs and rows.
            helper.requestData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the addListener call from initViews before the helper is destroyed.
        controller.removeListener(dataListener);
        helper.onDestory();
    }

    /**
     * One RecyclerView page per group; a page whose group has moved or gone is rebuilt.
     */
    private class GroupPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return groups.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String group = groups.get(position);
            // Each page is built in code with no layout; its tag is the only link back to its
            // group for currentPage, refreshPages and getItemPosition.
            final RecyclerView page = new RecyclerView(container.getContext());
            page.setTag(group);
            page.setLayoutManager(new LinearLayoutManager(container.getContext()));
            QuotesAdapter adapter = new QuotesAdapter(container.getContext(), buildRows(group));
            // The title row is given its page's group name.
            adapter.setTitleInfo(() -> group);
            adapter.setListener(SelfQuotesFragment.this);
            // Only taps on rows whose pin passes the a() == 2 check open the pair detail, with
            // that row's CoinBean.
            adapter.a((a, view, i) -> {
                Pin pin = adapter.g(i);
                if (pin != null && pin.a() == 2) {
                    DetailPairsActivity.launch(context, (CoinBean) pin.getPayload());
                }
            });
            // The long-press listener is set each time a row attaches, so recycled rows get it
            // again whatever they now show.
            page.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View row) {
                    row.setOnLongClickListener(v -> {
                        onRowLongClick(page, v);
                        return true;
                    });
                }

                @Override
                public void onChildViewDetachedFromWindow(View row) {
                }
            });
            page.setAdapter(adapter);
            container.addView(page);
            // Registered so that refreshPages and currentPage can reach the page until destroyItem
            // removes it.
            pages.add(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pages.remove(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A page whose group is gone returns POSITION_NONE and is destroyed; any other page
            // reports the current index of its group.
            int index = groups.indexOf(((View) object).getTag());
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
