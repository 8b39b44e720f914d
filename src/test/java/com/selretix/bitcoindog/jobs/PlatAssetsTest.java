/*
 * Drives the assets screen the way a user reaches it: after the server is started and the user is
 * logged in, an exchange is bound, the trading tab's fragment is hosted in a bare
 * FragmentActivity, and its first exchange row is clicked to open PlatAssetsActivity. tradingTab
 * and openAssets each wait until their list's adapter holds a fixed number of rows. They then
 * measure and lay out the RecyclerView by hand, because view holders exist only for rows that have
 * been laid out. The test reads the coin rows' beans and checks that the header's total text ends
 * with the formatted sum of their prices.
 */
package com.selretix.bitcoindog.jobs;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.trans.CoinAssetsBean;
import com.selretix.bitcoindog.ui.activity.PlatAssetsActivity;
import com.selretix.bitcoindog.ui.adapter.order.PlatAssetsAdapter;
import com.selretix.bitcoindog.ui.fragment.TransactionTabFragment;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.selretix.bitcoindog.jobs.BindExchangeTest.open;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A bound exchange's row of the trading tab opens its assets: the totals, then USDT and the other coins by value. */
@RunWith(RobolectricTestRunner.class)
public class PlatAssetsTest {

    /** The trading tab as MainActivity shows it, with its rows loaded. */
    static RecyclerView tradingTab(FragmentActivity activity, int rows) throws Exception {
        // commitNow attaches the fragment synchronously, so its view and R.id.listview already
        // exist when they are looked up on the next line. A plain commit would leave that lookup
        // returning null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TransactionTabFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.listview);
        // The adapter is checked for null first because it may only be set once loading finishes.
        // The row count is the caller's expected size of the loaded list.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Robolectric does not lay views out by itself. Without this measure and layout no child
        // is bound, and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Opens the assets of the trading tab's first exchange row, once they are loaded. */
    static PlatAssetsActivity openAssets(String phone) throws Exception {
        // The exchange must be bound for this phone before the tab loads, or the tab would not
        // list it. With it bound, the tab is expected to show three rows, and position 1 is the
        // first exchange row.
        TradeOverviewTest.bind(phone, "binance");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tradingTab(activity, 3).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content).performClick();
        // The click only records an intent; open turns the activity it started into a running
        // PlatAssetsActivity.
        PlatAssetsActivity assets = open(activity, PlatAssetsActivity.class);
        RecyclerView list = assets.findViewById(R.id.listview);
        // Three rows means the totals header at position 0 and two coins after it.
        await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        // The box is taller than the trading tab's, so that all three rows, including the header
        // read at position 0, get view holders.
        list.layout(0, 0, 480, 1600);
        return assets;
    }

    @Test
    public void showsTheCoinsHeldOnTheExchange() throws Exception {
        startServer();
        String phone = "13900001605";
        login(phone);
        PlatAssetsActivity assets = openAssets(phone);
        RecyclerView list = assets.findViewById(R.id.listview);
        PlatAssetsAdapter adapter = (PlatAssetsAdapter) list.getAdapter();
        // Positions 1 and 2 are expected to hold USDT and then BTC. Position 0 is the totals row,
        // whose text is read below.
        CoinAssetsBean usdt = (CoinAssetsBean) adapter.g(1).getPayload(), btc = (CoinAssetsBean) adapter.g(2).getPayload();
        assertEquals("USDT", usdt.coinName);
        assertEquals("BTC", btc.coinName);
        // A delta of 0 demands the value exactly.
        assertEquals(10000, usdt.availableCount, 0);
        assertEquals("btcusdt", btc.symbol);
        // This works only because the list was laid out in openAssets; otherwise the holder at
        // position 0 would be null.
        String total = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_total_assets)).getText().toString();
        // The total must end with two spaces and then the sum of both coins' price fields,
        // formatted to 2 decimals. The assertion message is the total text itself, so a failure
        // shows what was displayed.
        assertTrue(total, total.endsWith("  " + com.selretix.bitcoindog.util.NumberUtils.formatTrimmedDecimal(usdt.price + btc.price, 2)));
    }
}
