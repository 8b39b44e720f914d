/*
 * Drives MainActivity under Robolectric against the stub API server through the three states of
 * the trading tab. With no account, tapping the tab only starts LoginActivity. After login with
 * nothing bound, the tab fragment tagged "change" holds a guide dialog. Once a key set is bound,
 * the tab's list shows a header row, one row per bound exchange and one more row. Binding goes
 * straight to the server through bind, and the screen picks it up from its own reload, driven here
 * by advancing the main looper's clock.
 */
package com.selretix.bitcoindog.jobs;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.bean.trans.TransPlatBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.event.EventBus;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.ui.activity.AuthorMangerActivity;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.ui.activity.MainActivity;
import com.selretix.bitcoindog.ui.adapter.order.TransOverviewAdapter;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.crypto.CryptoUtil;
import com.selretix.blockdog.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trading tab asks for a login, guides to binding while nothing is bound, then shows the totals and one row per bound exchange. */
@RunWith(RobolectricTestRunner.class)
public class TradeOverviewTest {

    /** Binds a key set to the exchange as the key screen sends it. */
    static void bind(String uid, String market) {
        // blockingFirst waits for the server's first answer, so the binding is stored before the
        // method returns; UnbindExchangeTest reuses this helper.
        RetrofitClient.getInstance().getApiService().authorize(market, uid, "text/plain", RequestBody.create(
                MediaType.parse("text/plain"), CryptoUtil.getInstance().encrypt("key##secret##device"))).blockingFirst();
    }

    @Test
    public void tradingTabShowsTotalsAndBoundExchanges() throws Exception {
        startServer();
        if (CoinDataManager.getInstance().hasAccount()) CoinDataManager.getInstance().logout(); // a test before may have logged in
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_information).performClick();
        // getNextStartedActivity hands back the intent the tap started, so the target class is
        // checked without running LoginActivity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        String phone = "13900001601";
        login(phone);
        // nothing bound yet: the tab shows the trade guide, whose button leads to binding an exchange
        main.findViewById(R.id.rb_information).performClick();
        // The guide dialog lives in the child fragment manager of the tab fragment, so both tags
        // must be found before it can be read.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("change") != null
                && main.getSupportFragmentManager().findFragmentByTag("change").getChildFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment guide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("change").getChildFragmentManager().findFragmentByTag("dialog");
        ViewPager pages = guide.getDialog().findViewById(R.id.viewPager);
        // Waits until the pager has created at least one page view before its adapter is counted.
        await(() -> pages.getChildCount() > 0);
        assertEquals(3, pages.getAdapter().getCount());
        guide.getDialog().findViewById(R.id.tv_author).performClick();
        assertEquals(AuthorMangerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        bind(phone, "binance");
        // Advancing the main looper's clock by 5 seconds runs the main-thread tasks that fall due
        // in that time before the tab is tapped again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        main.findViewById(R.id.rb_information).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("change") != null);
        android.view.View tab = main.getSupportFragmentManager().findFragmentByTag("change").getView();
        RecyclerView list = tab.findViewById(R.id.listview);
        // With one exchange bound the list holds three items, and the exchange sits at position 1
        // under the header.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        TransPlatBean plat = (TransPlatBean) ((TransOverviewAdapter) list.getAdapter()).g(1).getPayload();
        assertEquals("binance", plat.market);
        assertTrue(plat.money > 0);
        String total = ((TextView) tab.findViewById(R.id.tv_total_assets)).getText().toString();
        // Commas are stripped so the whole part of the money figure can be found in the total; a
        // money value of 12345.6, for example, must show up as 12345 inside "12,345.6" once the
        // commas are gone.
        assertTrue(total, total.replace(",", "").contains(String.valueOf((long) plat.money)));
        // the 5 s refresh brings a second bound exchange without a tap
        bind(phone, "huobi");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        await(() -> list.getAdapter().getItemCount() == 4);
        // the totals are the sums over the exchanges
        TransOverviewAdapter rows = (TransOverviewAdapter) list.getAdapter();
        double first = ((TransPlatBean) rows.g(1).getPayload()).money, second = ((TransPlatBean) rows.g(2).getPayload()).money;
        String sum = ((TextView) tab.findViewById(R.id.tv_total_assets)).getText().toString();
        // The total ends with two spaces followed by the grouped sum of both exchanges' money, as
        // formatGrouped writes it.
        assertTrue(sum, sum.endsWith("  " + NumberUtils.formatGrouped(first + second)));
        // The monthly profit field is expected to show a bare 0.
        assertEquals("0", ((TextView) tab.findViewById(R.id.tv_profit_and_loss_month)).getText().toString());
        // a newly bound exchange goes right under the header, before the reload brings its figures
        TransPlatAuthorBean okex = new TransPlatAuthorBean();
        okex.platName = "okex";
        EventBus.getInstance().post(EventActions.ACTION_AUTHOR_SUCCESS, okex);
        // No wait comes before these checks, so the event must insert the row synchronously: four
        // items become five, and the new row takes position 1 ahead of the exchanges already
        // listed.
        assertEquals(5, rows.getItemCount());
        assertEquals("okex", ((TransPlatBean) rows.g(1).getPayload()).market);
    }
}
