package com.selretix.bitcoindog.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.GlobalIndexBean;
import com.selretix.bitcoindog.bean.HintBean;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12, jobs 1-7: the start and browsing the markets, from the launcher on, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class Issue12BrowsingMarketsTest {

    private static ApiService api() {
        return RetrofitClient.getInstance().getApiService();
    }

    private static CoinDatabase db() throws Exception {
        return CoinDatabase.getInstance(CoinDataManager.getInstance().getUid());
    }

    /** The launcher screen, its 2 s, MainActivity, and the SyncServer it starts run as the system would. */
    private static MainActivity startApp() throws Exception {
        startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = (MainActivity) open(welcome);
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncServer.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SyncServer.class, sync).create().startCommand(0, 1);
        return main;
    }

    private static Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return into;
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

    private static void follow(String uid, String market, String base, String target) {
        api().addFollowCoins(uid, RequestBody.create(MediaType.parse("application/json"),
                "[{\"market\":\"" + market + "\",\"base\":\"" + base + "\",\"target\":\"" + target + "\"}]")).blockingFirst();
    }

    private static List<String> followKeys(List<? extends CoinBean> follows) {
        List<String> keys = new ArrayList<>();
        for (CoinBean c : follows) keys.add((c.getName() + "_" + c.getTarget() + "_" + c.getMarket()).toLowerCase());
        java.util.Collections.sort(keys);
        return keys;
    }

    private static Fragment marketValues(Fragment quotes) {
        for (Fragment f : quotes.getChildFragmentManager().getFragments()) if (f instanceof MarketValuesFragment) return f;
        return null;
    }

    @Test
    public void job1StartShowsFourTabsAndSyncsFollowsHintsAndRates() throws Exception {
        startServer();
        login("13900001201");
        follow("13900001201", "huobi", "ETH", "USDT");
        MainActivity main = startApp();

        RadioGroup tabs = main.findViewById(R.id.radio_group);
        assertEquals(4, tabs.getChildCount());
        assertEquals(R.id.rb_quotes, tabs.getCheckedRadioButtonId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).isVisible());
        await(() -> followKeys(db().getFollows(true)).equals(java.util.Collections.singletonList("eth_usdt_huobi")));
        await(() -> !db().getHints("BTC").isEmpty());
        await(() -> com.selretix.bitcoindog.config.SettingsStore.getExchangeRates(main) != null);
    }

    @Test
    public void job2ExchangeListShowsPairsAndTheIndexHeader() throws Exception {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        GlobalIndexBean index = api().getGlobalIndex().blockingFirst();
        TextView btc = main.findViewById(R.id.tv_btc);
        await(() -> btc.getText().length() > 0 && texts(root, new ArrayList<>()).contains("Binance"));
        View compared = main.findViewById(R.id.compared_view);
        assertEquals(View.VISIBLE, compared.getVisibility());
        assertEquals(index.getRise(), (int) ReflectionHelpers.getField(compared, "upCount"));
        assertEquals(index.getFlat(), (int) ReflectionHelpers.getField(compared, "flatCount"));
        assertEquals(index.getFall(), (int) ReflectionHelpers.getField(compared, "downCount"));
        List<String> shown = texts(root, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("BTC") && shown.contains("USDT"));
    }

    @Test
    public void job3CoinsByMarketValuePageOnAndATapOpensTheCoinDetail() throws Exception {
        MainActivity main = startApp();
        ViewPager pages = main.findViewById(R.id.viewPager);
        pages.setCurrentItem(1);
        Fragment quotes = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        await(() -> marketValues(quotes) != null && marketValues(quotes).getView() != null);
        View page = marketValues(quotes).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        int firstPage = api().getCoinPage(1, 10).blockingFirst().getData().size();
        await(() -> list.getAdapter().getItemCount() == firstPage);
        // the list scrolled to its end: the refresh layout calls its load-more listener (its footer
        // animation does not run here); the seed's coins fit on page 1, so page 2 comes back empty,
        // ends the paging and leaves the rows as they were
        Object presenter = ((MarketValuesFragment) marketValues(quotes)).initController();
        SmartRefreshLayout more = page.findViewById(R.id.smart_refresh);
        ((OnLoadMoreListener) ReflectionHelpers.getField(more, "mLoadMoreListener")).onLoadMore(more);
        await(() -> !(boolean) ReflectionHelpers.getField(presenter, "isExtNextPage"));
        assertFalse((boolean) ReflectionHelpers.getField(presenter, "isExtNextPage"));
        assertEquals(firstPage, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsActivity detail = (DetailsActivity) open(main);
        TextView name = detail.findViewById(R.id.tv_name);
        await(() -> name.getText().length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.tv_project_info)).getText().length() > 0);
        await(() -> !((List<?>) ReflectionHelpers.getField(detail, "kLineData")).isEmpty());
        ViewGroup links = detail.findViewById(R.id.layout_link);
        assertTrue(links.getChildCount() > 0);
        links.getChildAt(0).performClick();
        assertTrue(open(detail) instanceof WebViewActivity);
        View exchanges = detail.findViewById(R.id.ly_exchange);
        await(() -> ((ViewGroup) exchanges).getChildCount() > 0);
        ((ViewGroup) exchanges).getChildAt(((ViewGroup) exchanges).getChildCount() - 1).performClick();
        assertTrue(open(detail) instanceof DetailsMarketActivity);
    }
}
