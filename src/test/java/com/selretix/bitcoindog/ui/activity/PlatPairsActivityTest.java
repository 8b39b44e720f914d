package com.selretix.bitcoindog.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: "more" of an exchange opens all its pairs, one tab per quote coin after "all". */
@RunWith(RobolectricTestRunner.class)
public class PlatPairsActivityTest {

    @Test
    public void showsTheExchangePairsGroupedByQuoteCoin() throws Exception {
        startServer();
        PlatPairsActivity.start(RuntimeEnvironment.getApplication(), "binance", "Binance");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlatPairsActivity activity = Robolectric.buildActivity(PlatPairsActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        assertEquals(activity.getString(R.string.quotes_market_coin_list_all), pager.getAdapter().getPageTitle(0).toString());
        List<MarketsPairBean> all = activity.parsePairs(pager.getAdapter().getPageTitle(0).toString());
        String target = pager.getAdapter().getPageTitle(1).toString();
        List<MarketsPairBean> group = activity.parsePairs(target);
        assertTrue(all.size() >= group.size() && !group.isEmpty());
        for (MarketsPairBean pair : group) {
            assertEquals(target, pair.getTarget());
            assertTrue("binance".equalsIgnoreCase(pair.getMarket()));
        }
    }
}
