/*
 * Runs the app from its launcher screen through the market screens against the stub API server:
 * the quotes tabs, the coin detail, an exchange's pairs, search and the self-selected list.
 * startApp builds the welcome screen, advances the clock past its delay, builds MainActivity from
 * the intent that follows and runs the SyncServer it queued. Expected values come straight from
 * the same Retrofit ApiService the app uses, and CoinDatabase is read for the logged-in uid, so
 * the screens, the local store and the server can be compared. Tests log in and follow pairs
 * before startApp so the first sync already sees them. Most checks poll with await because loading
 * finishes after setup returns.
 */
package com.selretix.bitcoindog.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleDataSet;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.network.api.ApiService;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.servers.SyncServer;
import com.selretix.bitcoindog.ui.activity.DetailPairsActivity;
import com.selretix.bitcoindog.ui.activity.DetailsActivity;
import com.selretix.bitcoindog.ui.activity.DetailsMarketActivity;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.ui.activity.MainActivity;
import com.selretix.bitcoindog.ui.activity.PlatPairsActivity;
import com.selretix.bitcoindog.ui.activity.SearchActivity;
import com.selretix.bitcoindog.ui.activity.WebViewActivity;
import com.selretix.bitcoindog.ui.activity.WelcomeActivity;
import com.selretix.bitcoindog.ui.fragment.MarketValuesFragment;
import com.selretix.bitcoindog.ui.fragment.SearchGroupResultFragment;
import com.selretix.bitcoindog.ui.fragment.SelfQuotesFragment;
import com.selretix.bitcoindog.ui.fragment.QuotesGroupFragment;
import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.util.NumberUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.caption;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.pullToRefresh;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and browsing the markets, from the launcher on, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BrowsingMarketsTest {

    /**
     * The app's own Retrofit service; calling it directly yields the values the screens should
     * show.
     */
    private static ApiService api() {
        return RetrofitClient.getInstance().getApiService();
    }

    private static CoinDatabase db() throws Exception {
        // The database opened for the uid CoinDataManager holds when called, so after a login it
        // reads that user's follows and hints.
        return CoinDatabase.getInstance(CoinDataManager.getInstance().getUid());
    }

    /** The launcher screen, its 2 s, MainActivity, and the SyncServer it starts run as the system would. */
    private static MainActivity startApp() throws Exception {
        startServer();
        // With the permission granted before the welcome screen is built, it goes straight to its
        // timed start instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper by 2 s fires the welcome screen's delayed start of
        // MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = (MainActivity) open(welcome);
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncServer.class.getName(), sync.getComponent().getClassName());
        // Robolectric does not run a queued service by itself, so the SyncServer intent is created
        // and started by hand with flags 0 and start id 1.
        Robolectric.buildService(SyncServer.class, sync).create().startCommand(0, 1);
        return main;
    }

    private static Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The message makes a missing navigation fail clearly rather than with a null intent.
        assertNotNull("no screen started", next);
        // The class named in the intent is loaded by name, so one helper opens whatever screen was
        // started.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static List<String> texts(View view, List<String> into) {
        // An invisible or gone view is skipped with its whole subtree, so only texts a user could
        // see are collected.
        if (view.getVisibility() != View.VISIBLE) return into;
        // Any TextView subclass counts, so button and edit texts are gathered too; the walk is
        // depth-first in child order.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * blockingFirst waits for the server's answer, so the follow exists before the app starts and
     * syncs.
     */
    private static void follow(String uid, String market, String base, String target) {
        api().addFollowCoins(uid, RequestBody.create(MediaType.parse("application/json"),
                "[{\"market\":\"" + market + "\",\"base\":\"" + base + "\",\"target\":\"" + target + "\"}]")).blockingFirst();
    }

    private static List<String> followKeys(List<? extends CoinBean> follows) {
        List<String> keys = new ArrayList<>();
        // Keys take the form name_target_market in lower case, so ETH, USDT and huobi give
        // "eth_usdt_huobi".
        for (CoinBean c : follows) keys.add((c.getName() + "_" + c.getTarget() + "_" + c.getMarket()).toLowerCase());
        // Sorting lets follow lists from the server and from the database compare equal whatever
        // order each returns.
        java.util.Collections.sort(keys);
        return keys;
    }

    private static Fragment marketValues(Fragment quotes) {
        // Returns null until the quotes fragment has created its MarketValuesFragment child, which
        // callers poll for.
        for (Fragment f : quotes.getChildFragmentManager().getFragments()) if (f instanceof MarketValuesFragment) return f;
        return null;
    }

    @Test
    public void startShowsFourTabsAndSyncsFollowsHintsAndRates() throws Exception {
        startServer();
        login("13900001201");
        // The follow is made on the server before the app starts, so it reaches the local store
        // only by sync.
        follow("13900001201", "huobi", "ETH", "USDT");
        // No permission is granted yet, so this welcome screen requests it and the request is
        // answered as denied.
        WelcomeActivity denied = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(denied).getNextStartedActivityForResult();
        // Confirming the dialog after a denial sends the user to the app's system details
        // settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before the settings result comes back, so the welcome screen
        // goes on to start MainActivity 2 s later.
        shadowOf(denied).receiveResult(settings.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
        // startApp builds a fresh welcome screen and MainActivity, with the permission already
        // held, and runs the sync service.
        MainActivity main = startApp();

        RadioGroup tabs = main.findViewById(R.id.radio_group);
        assertEquals(4, tabs.getChildCount());
        // The quotes tab is the one checked on start.
        assertEquals(R.id.rb_quotes, tabs.getCheckedRadioButtonId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).isVisible());
        // Sync must have stored exactly the one pair followed on the server before start.
        await(() -> followKeys(db().getFollows(true)).equals(java.util.Collections.singletonList("eth_usdt_huobi")));
        await(() -> !db().getHints("BTC").isEmpty());
        await(() -> com.selretix.bitcoindog.config.SettingsStore.getExchangeRates(main) != null);
    }

    @Test
    public void exchangeListShowsPairsAndTheIndexHeader() throws Exception {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        // The expected index is fetched from the server directly to compare with the header.
        GlobalIndexBean index = api().getGlobalIndex().blockingFirst();
        TextView btc = main.findViewById(R.id.tv_btc);
        // Waits for both the header's BTC value and an exchange list row, since they load
        // separately.
        await(() -> btc.getText().length() > 0 && texts(root, new ArrayList<>()).contains("Binance"));
        View compared = main.findViewById(R.id.compared_view);
        assertEquals(View.VISIBLE, compared.getVisibility());
        // The compared view keeps its counts in private fields, read by reflection and matched
        // against the index's rise, flat and fall counts.
        assertEquals(index.getRise(), (int) ReflectionHelpers.getField(compared, "upCount"));
        assertEquals(index.getFlat(), (int) ReflectionHelpers.getField(compared, "flatCount"));
        assertEquals(index.getFall(), (int) ReflectionHelpers.getField(compared, "downCount"));
        List<String> shown = texts(root, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("BTC") && shown.contains("USDT"));

        // pull to refresh reloads the index and the list; the 5 s auto refresh does it again
        int[] loads = {0};
        // A one-element array lets the listener increment a counter the test can read and reset.
        CoinDataManager.getInstance().addListener(new CoinDataListener() {
            @Override public void onGlobalIndexLoaded(GlobalIndexBean bean) { loads[0]++; }
        });
        SmartRefreshLayout pull = main.findViewById(R.id.smart_refresh);
        ((OnRefreshListener) ReflectionHelpers.getField(pull, "mRefreshListener")).onRefresh(pull);
        await(() -> loads[0] >= 1);
        Fragment quotes = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The first page's controller is not stopped after the refresh, so its timed refresh keeps
        // running.
        assertFalse(((QuotesGroupFragment) quotes).findFragmentAt(0).initController().isStop());
        loads[0] = 0;
        // Advancing the clock 5 s must trigger another index load through the timed refresh.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        await(() -> loads[0] >= 1);
    }

    @Test
    public void coinsByMarketValuePageOnAndATapOpensTheCoinDetail() throws Exception {
        startServer();
        login("13900001203");
        MainActivity main = startApp();
        ViewPager pages = main.findViewById(R.id.viewPager);
        // The second page holds MarketValuesFragment; turning to it makes the fragment create its
        // view.
        pages.setCurrentItem(1);
        Fragment quotes = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        await(() -> marketValues(quotes) != null && marketValues(quotes).getView() != null);
        View page = marketValues(quotes).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Page 1 with 10 rows from the server gives the row count the list should show first.
        int firstPage = api().getCoinPage(1, 10).blockingFirst().getData().size();
        await(() -> list.getAdapter().getItemCount() == firstPage);
        // the list scrolled to its end: the refresh layout calls its load-more listener (its footer
        // animation does not run here); the seed's coins fit on page 1, so page 2 comes back empty,
        // ends the paging and leaves the rows as they were
        Object presenter = ((MarketValuesFragment) marketValues(quotes)).initController();
        SmartRefreshLayout more = page.findViewById(R.id.smart_refresh);
        ((OnLoadMoreListener) ReflectionHelpers.getField(more, "mLoadMoreListener")).onLoadMore(more);
        // isExtNextPage turns false once the empty page 2 has arrived; polling covers the time the
        // load takes.
        await(() -> !(boolean) ReflectionHelpers.getField(presenter, "isExtNextPage"));
        assertFalse((boolean) ReflectionHelpers.getField(presenter, "isExtNextPage"));
        assertEquals(firstPage, list.getAdapter().getItemCount());
        // a pull-up past the end ends its loading
        more.autoLoadMore();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 s the refresh layout must have left its loading state and be back at
        // RefreshState.None.
        assertEquals(RefreshState.None, more.getState());

        // Each 24 h change must be an optional sign, digits and at most two decimals, then a
        // percent sign: "+3.25%", "-0.5%" and "12%" pass, "3.125%" fails.
        for (String change : column(list, R.id.tv_percent_change24H)) assertTrue(change, change.matches("[+-]?\\d+(\\.\\d{1,2})?%"));
        View tip = page.findViewById(R.id.tv_last_price_tip); // the column caption, above the list
        // The caption must have height and end at or above the top of the refresh layout, so no
        // row covers it.
        assertTrue(tip.getHeight() > 0 && tip.getBottom() <= page.findViewById(R.id.smart_refresh).getTop());
        // EOS, the seed's coin with a team
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i), new ArrayList<>()).contains("EOS")) list.getChildAt(i).performClick();
        // The rows belong to MainActivity, so the detail is the next activity it started.
        DetailsActivity detail = (DetailsActivity) open(main);
        TextView name = detail.findViewById(R.id.tv_name);
        await(() -> name.getText().length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.tv_project_info)).getText().length() > 0);
        int[][] captions = {{R.id.tv_price, R.string.msg_price}, {R.id.tv_percent_change24H, R.string.details_change_24h},
                {R.id.tv_usd_size, R.string.details_usd}, {R.id.tv_git_fork, R.string.details_github_fork}, {R.id.tv_pub_status_twitter_fans, R.string.details_community_twitter}};
        // Each value view's caption, as ScreenTestSupport.caption reads it, must match its string
        // resource.
        for (int[] c : captions) assertEquals(detail.getString(c[1]), caption(detail.findViewById(c[0])));
        View total = detail.findViewById(R.id.progress_total); // the score gauge has its title above it
        ViewGroup scores = (ViewGroup) total.getParent();
        // The title is the sibling directly before the gauge in the same parent.
        assertEquals(detail.getString(R.string.details_project_overall_score), ((TextView) scores.getChildAt(scores.indexOfChild(total) - 1)).getText().toString());
        // The detail's coinId is read by reflection so the server's subscriber count for that coin
        // can be compared as text.
        assertEquals("" + api().getCoinDetail(ReflectionHelpers.getField(detail, "coinId")).blockingFirst().getGithubSubscribers(),
                ((TextView) detail.findViewById(R.id.tv_git_sub)).getText().toString());
        ViewGroup team = detail.findViewById(R.id.ly_team);
        assertEquals(3, team.getChildCount()); // CEO, divider, CTO
        assertEquals("Lin Qiao", ((TextView) team.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Co-founder of two blockchain projects", ((TextView) team.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
        // 加自选 switches to 删自选, which a reopened detail reads back; 删自选 switches back
        detail.findViewById(R.id.ly_follow).performClick();
        await(() -> ((TextView) detail.findViewById(R.id.tv_follow)).getText().toString().equals(detail.getString(R.string.details_coin_del_optional)));
        // A second detail built from the same intent must read the followed state back, not keep
        // it in memory.
        DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, detail.getIntent()).setup().get();
        assertEquals(detail.getString(R.string.details_coin_del_optional), ((TextView) again.findViewById(R.id.tv_follow)).getText().toString());
        again.findViewById(R.id.ly_follow).performClick();
        // Unfollowing from the second detail turns the label back to the add text.
        await(() -> ((TextView) again.findViewById(R.id.tv_follow)).getText().toString().equals(detail.getString(R.string.details_coin_add_optional)));
        await(() -> !((List<?>) ReflectionHelpers.getField(detail, "kLineData")).isEmpty());
        // the K-line: candles and the point info in CNY (value / rate), about the coin's price
        List<KLinePointBean> kLines = ReflectionHelpers.getField(detail, "kLineData");
        KLinePointBean newest = kLines.get(kLines.size() - 1);
        // The shown price is close divided by rate: a close of "14" with a rate of 2 shows as 7.
        double close = Double.parseDouble(newest.getClose()) / newest.getRate();
        assertEquals(NumberUtils.formatSmart(close), ((TextView) detail.findViewById(R.id.tv_chart_price)).getText().toString());
        double price = Double.parseDouble(api().getCoinDetail(ReflectionHelpers.getField(detail, "coinId")).blockingFirst().getPriceCny());
        // The chart's newest close must lie within 10 % of the coin's price from the detail API.
        assertEquals(price, close, price * 0.1);
        for (Object set : ((CombinedChart) detail.findViewById(R.id.top_chart)).getData().getDataSets()) {
            // Every candle set must stay above zero and below twice that price.
            if (set instanceof CandleDataSet) assertTrue(((CandleDataSet) set).getYMin() > 0 && ((CandleDataSet) set).getYMax() < price * 2);
        }
        // the time-share chart opens on its newest points
        detail.findViewById(R.id.rb_time_chart).performClick();
        CombinedChart timeChart = detail.findViewById(R.id.t_top_chart);
        await(() -> timeChart.getData() != null && timeChart.getWidth() > 0);
        // The highest visible x must reach the last time-line index, so the chart opens scrolled
        // to its newest points.
        assertTrue(timeChart.getHighestVisibleX() >= ((List<?>) ReflectionHelpers.getField(detail, "timeLineData")).size() - 1);
        ViewGroup links = detail.findViewById(R.id.layout_link);
        assertTrue(links.getChildCount() > 0);
        links.getChildAt(0).performClick();
        // The first link opens a WebViewActivity.
        assertTrue(open(detail) instanceof WebViewActivity);
        View exchanges = detail.findViewById(R.id.ly_exchange);
        await(() -> ((ViewGroup) exchanges).getChildCount() > 0);
        // the page scrolls to its exchanges' "more markets" row, its links and its team
        View moreMarkets = ((ViewGroup) exchanges).getChildAt(((ViewGroup) exchanges).getChildCount() - 1);
        ScrollView scroll = detail.findViewById(R.id.sv_root);
        for (View part : new View[]{moreMarkets, links, team}) {
            int y = 0;
            // Adding each view's top up to the scroll view gives the part's y inside the scroll
            // content.
            for (View v = part; v != scroll; v = (View) v.getParent()) y += v.getTop();
            scroll.scrollTo(0, y);
            // After scrolling there, the part must have a visible rect on screen.
            assertTrue(scroll.getScrollY() > 0 && part.getGlobalVisibleRect(new Rect()));
        }
        // an exchange's row, 50dp high, shows its change whole
        View exchange = ((ViewGroup) exchanges).getChildAt(0);
        TextView change = exchange.findViewById(R.id.tv_diff_price);
        // The change text must start inside its row, be at least one line high and end within the
        // row's height.
        assertTrue(change.getTop() >= 0 && change.getHeight() >= change.getLineHeight() && change.getBottom() <= exchange.getHeight());
        moreMarkets.performClick();
        assertTrue(open(detail) instanceof DetailsMarketActivity);
        // the back image on the dark bar closes the detail
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.iv_back)).getDrawable());
        detail.findViewById(R.id.iv_back).performClick();
        ShadowLooper.idleMainLooper(); // butterknife takes taps again
        // Only after idling the looper does the back tap finish the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void moreOpensAllPairsOfTheExchangeByQuoteCoin() throws Exception {
        MainActivity main = startApp();
        // The group header exists only once the exchange list has loaded.
        await(() -> main.findViewById(R.id.tv_group_more) != null);
        String exchange = ((TextView) main.findViewById(R.id.tv_group_name)).getText().toString();
        main.findViewById(R.id.tv_group_more).performClick();
        PlatPairsActivity pairs = (PlatPairsActivity) open(main);
        ViewPager pager = pairs.findViewById(R.id.viewPager);
        // At least two pages are needed: the all page and one per quote coin.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        assertEquals(pairs.getString(R.string.quotes_market_coin_list_all), pager.getAdapter().getPageTitle(0).toString());
        String target = pager.getAdapter().getPageTitle(1).toString();
        List<MarketsPairBean> group = pairs.parsePairs(target);
        // The quote coin's page must have pairs, and the all page at least as many.
        assertTrue(!group.isEmpty() && pairs.parsePairs(pager.getAdapter().getPageTitle(0).toString()).size() >= group.size());
        for (MarketsPairBean pair : group) {
            assertEquals(target, pair.getTarget());
            // Every pair on the quote coin's page must have that target and the exchange named in
            // the header.
            assertEquals(exchange, pair.getMarketNameUnify());
        }
        RecyclerView rows = (RecyclerView) pager.getChildAt(0).findViewById(R.id.listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Pull to refresh on the first page, as ScreenTestSupport.pullToRefresh does it.
        pullToRefresh(rows, pager.getChildAt(0).findViewById(R.id.smart_refresh));
    }

    @Test
    public void searchShowsHotWordsThenMatchingPairsAndNoRowsForNoMatch() throws Exception {
        MainActivity main = startApp();
        // Hints must be stored before search, since the search reads them locally.
        await(() -> !db().getHints("BTC").isEmpty());
        CoinDataManager.getInstance().logout(); // the search index outlives a logout
        main.findViewById(R.id.ly_search).performClick();
        SearchActivity search = (SearchActivity) open(main);
        RecyclerView hotWords = search.findViewById(R.id.listview);
        await(() -> hotWords.getAdapter().getItemCount() > 0);
        // Tapping the first hot word fills the search box with it.
        hotWords.findViewHolderForAdapterPosition(0).itemView.performClick();
        String word = ((EditText) search.findViewById(R.id.edit_search)).getText().toString();
        assertFalse(word.isEmpty());
        await(() -> results(search) != null && results(search).getView() != null);
        ViewPager pages = results(search).getView().findViewById(R.id.viewPager);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        List<HintBean> all = results(search).parse(search.getString(R.string.quotes_market_coin_list_all));
        assertFalse(all.isEmpty());
        // Each hint on the all page must contain the word, case ignored.
        for (HintBean hint : all) assertTrue(hint.getHint().toUpperCase().contains(word.toUpperCase()));

        ((EditText) search.findViewById(R.id.edit_search)).setText("QQQZZZ");
        // A word with no match leaves no result pages.
        await(() -> pages.getAdapter().getCount() == 0);
    }

    private static SearchGroupResultFragment results(SearchActivity search) {
        Fragment f = search.getSupportFragmentManager().findFragmentById(R.id.fl_search_content);
        // Null while the search content holds another fragment type, so callers can poll.
        return f instanceof SearchGroupResultFragment ? (SearchGroupResultFragment) f : null;
    }

    /**
     * Finds a self-selected page by group title, matched on the tag of the pager's children; only
     * pages the pager has created are found, else null.
     */
    private static RecyclerView selfPage(MainActivity main, String group) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelfQuotesFragment && f.getView() != null) {
                ViewPager pager = f.getView().findViewById(R.id.viewPager);
                for (int i = 0; i < pager.getChildCount(); i++) if (group.equals(pager.getChildAt(i).getTag())) return (RecyclerView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the given view id in the rows of a list, in row order. */
    private static List<String> column(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void selfSelectedTabShowsFollowedPairsWithPricesByExchange() throws Exception {
        startServer();
        login("13900001206");
        follow("13900001206", "binance", "BTC", "USDT");
        // Two follows on two exchanges give the all page plus one page per exchange.
        follow("13900001206", "huobi", "ETH", "USDT");
        MainActivity main = startApp();
        main.findViewById(R.id.rb_optional).performClick();
        String all = main.getString(R.string.optional_all);
        await(() -> selfPage(main, all) != null && column(selfPage(main, all), R.id.tv_coin_name).size() == 2);
        ViewPager pager = (ViewPager) selfPage(main, all).getParent();
        // Polls until all three pages exist and no price is still "0", that is until quotes have
        // loaded.
        await(() -> pager.getAdapter().getCount() == 3 && !column(selfPage(main, all), R.id.tv_price).contains("0"));
        assertEquals(java.util.Arrays.asList(all, "Huobi", "Binance"), java.util.Arrays.asList(
                pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString(), pager.getAdapter().getPageTitle(2).toString()));
        List<CoinBean> quoted = api().queryCoins(RequestBody.create(MediaType.parse("application/json"),
                "[{\"market\":\"huobi\",\"base\":\"ETH\",\"target\":\"USDT\"},{\"market\":\"binance\",\"base\":\"BTC\",\"target\":\"USDT\"}]")).blockingFirst();
        List<String> prices = new ArrayList<>();
        // formatPlain matches how the list formats a price.
        for (CoinBean c : quoted) prices.add(NumberUtils.formatPlain(c.getPrice()));
        assertEquals(java.util.Arrays.asList("ETH", "BTC"), column(selfPage(main, all), R.id.tv_coin_name));
        assertEquals(prices, column(selfPage(main, all), R.id.tv_price));

        // the group title opens the group chooser; picking Binance turns to its page
        selfPage(main, all).findViewById(R.id.lin_choice_class).performClick();
        View chooser = main.findViewById(R.id.popup_groups);
        ViewGroup choices = chooser.findViewById(R.id.listview);
        await(() -> choices.getChildCount() == 3);
        assertEquals(java.util.Arrays.asList(all, "Huobi", "Binance"), column(choices, R.id.action_title));
        choices.getChildAt(2).findViewById(R.id.lin_content).performClick();
        // Picking the third choice, Binance, must turn the pager to item 2 and close the chooser.
        assertEquals(2, pager.getCurrentItem());
        assertFalse(chooser.isShown());
    }

    private static List<String> serverFollows(String uid) {
        // The server's follows as sorted keys, to compare with followKeys of the local store.
        return followKeys(api().getFollowList(uid).blockingFirst());
    }

    @Test
    public void followAndUnfollowFromSearchDetailAndSelfListKeepListAndServerAgreed() throws Exception {
        startServer();
        login("13900001207");
        MainActivity main = startApp();
        // EOS hints must be stored before typing it in search.
        await(() -> !db().getHints("EOS").isEmpty());
        main.findViewById(R.id.ly_search).performClick();
        SearchActivity search = (SearchActivity) open(main);
        ((EditText) search.findViewById(R.id.edit_search)).setText("EOS");
        await(() -> results(search) != null && results(search).getView() != null
                && results(search).getView().findViewById(R.id.lin_self_status) != null);
        // follow from a search row
        View row = (View) results(search).getView().findViewById(R.id.lin_self_status).getParent();
        String base = ((TextView) row.findViewById(R.id.tv_coin_name)).getText().toString();
        results(search).getView().findViewById(R.id.lin_self_status).performClick();
        // Exactly one follow on the server, and the local store must agree with it.
        await(() -> serverFollows("13900001207").size() == 1 && followKeys(db().getFollows(true)).equals(serverFollows("13900001207")));
        String key = serverFollows("13900001207").get(0);
        // Keys start with the lower-case base name and an underscore, so the key names the
        // followed coin.
        assertTrue(key.startsWith(base.toLowerCase() + "_"));

        // unfollow from the pair detail, follow again there
        row.performClick();
        DetailPairsActivity detail = (DetailPairsActivity) open(search);
        TextView state = detail.findViewById(R.id.tv_self_status);
        // The detail opens with the delete label, as the pair is followed.
        await(() -> detail.getString(R.string.msg_del_self).contentEquals(state.getText()));
        detail.findViewById(R.id.rl_self_option).performClick();
        // Unfollowing must clear both the server and the local store and switch the label to add.
        await(() -> serverFollows("13900001207").isEmpty() && db().getFollows(true).isEmpty()
                && detail.getString(R.string.msg_add_self).contentEquals(state.getText()));
        detail.findViewById(R.id.rl_self_option).performClick();
        // Following again must bring back the same key on both sides.
        await(() -> serverFollows("13900001207").equals(java.util.Collections.singletonList(key)) && followKeys(db().getFollows(true)).equals(serverFollows("13900001207")));

        // unfollow from the self-selected row menu
        main.findViewById(R.id.rb_optional).performClick();
        String all = main.getString(R.string.optional_all);
        await(() -> selfPage(main, all) != null && column(selfPage(main, all), R.id.tv_coin_name).size() == 1);
        RecyclerView self = selfPage(main, all);
        for (int i = 0; i < self.getChildCount(); i++) {
            // Long-clicks each coin row, skipping rows without a coin name, to open its menu.
            if (self.getChildAt(i).findViewById(R.id.tv_coin_name) != null) self.getChildAt(i).performLongClick();
        }
        // Tapping the menu's content unfollows the pair.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // Server, local store and the list must all end empty.
        await(() -> serverFollows("13900001207").isEmpty() && db().getFollows(true).isEmpty()
                && column(selfPage(main, all), R.id.tv_coin_name).isEmpty());

        // not logged in: following leads to the login screen
        CoinDataManager.getInstance().logout();
        // With no user logged in, the follow tap in search opens LoginActivity instead of
        // following.
        results(search).getView().findViewById(R.id.lin_self_status).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
