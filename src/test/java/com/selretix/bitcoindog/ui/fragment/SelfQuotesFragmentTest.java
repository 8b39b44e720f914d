package com.selretix.bitcoindog.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.ui.adapter.QuotesAdapter;
import com.selretix.bitcoindog.ui.payload.Pin;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the followed pairs of the FOLLOW table, with prices from queryCoins, one page per exchange after "all". */
@RunWith(RobolectricTestRunner.class)
public class SelfQuotesFragmentTest {

    private static CoinFollowBean follow(String base, String target, String market) {
        CoinFollowBean bean = new CoinFollowBean();
        bean.setName(base);
        bean.setTarget(target);
        bean.setMarket(market);
        bean.setFollow(true);
        return bean;
    }

    @Test
    public void followedPairsShowWithPrices() throws Exception {
        startServer();
        login("13900001105");
        CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).saveFollows(
                new ArrayList<>(Arrays.asList(follow("BTC", "USDT", "binance"), follow("ETH", "BTC", "huobi"))));

        // as MainActivity creates its tab 1
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = SelfQuotesFragment.instantiate(activity, SelfQuotesFragment.class.getName());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
        await(() -> pager.getAdapter().getCount() == 3);
        assertEquals(activity.getString(R.string.optional_all), pager.getAdapter().getPageTitle(0).toString());

        await(() -> ((SelfQuotesFragment) fragment).currentPage() != null);
        QuotesAdapter all = (QuotesAdapter) ((SelfQuotesFragment) fragment).currentPage().getAdapter();
        // index, group title, two pairs, footer
        await(() -> all.getItemCount() == 5 && ((CoinBean) all.g(2).getPayload()).getPrice() > 0
                && ((CoinBean) all.g(3).getPayload()).getPrice() > 0);
        Pin footer = all.g(4);
        assertEquals(3, footer.a());
        assertTrue(((SelfQuotesFragment) fragment).initController() != null);
    }
}
