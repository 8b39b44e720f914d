/*
 * Robolectric tests that drive real screens and the app's shared singletons through their public
 * entry points, then check what users see (toasts, list rows, the A-Z bar) and what gets stored.
 * The tests share process-wide state: listeners on the CoinDataManager singleton, SettingsStore
 * values and the ExchangeRateManager rates. So each test that adds a listener removes it, and the
 * rate test puts back the USDT rate it changed. The phone and version tests call startServer
 * before acting, and await blocks until its condition holds.
 */
package com.selretix.bitcoindog.jobs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.activity.CountryCodeActivity;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the sign-in and settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SignInSettingsRulesTest {

    /**
     * Application context from Robolectric, used for settings, the package manager and the rate
     * manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // A number the request dispatcher refuses (0) gets the phone message, and no code is asked for.
    @Test
    public void loginRefusesAPhoneTheDispatcherRejects() throws Exception {
        startServer();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still needs to record that it was called.
        boolean[] asked = new boolean[1];
        CoinDataListener listener = new CoinDataListener() {
            @Override public void onSubmitPairStart() { asked[0] = true; }
        };
        CoinDataManager.getInstance().addListener(listener);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("0");
        login.findViewById(R.id.bt_get_code).performClick();
        // The listener is removed before the asserts, so a failing assert cannot leave it attached
        // to the shared manager.
        CoinDataManager.getInstance().removeListener(listener);
        assertEquals(login.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());
        assertFalse(asked[0]);
    }

    // Hot areas first (last found on top), then every country under the first letter of its code; the A-Z bar has each letter once.
    @Test
    public void countryListHotAreasThenLetters() throws Exception {
        SettingsStore.setLanguagePos(app, 1);
        CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.listview);
        // Rows are bound asynchronously, so the test waits until at least eight children exist
        // before reading them.
        await(() -> list.getChildCount() >= 8);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Five hot areas come first, then lettered entries, so China (+86) appears twice: once as
        // a hot area and once under its letter.
        assertEquals(Arrays.asList("德国  (+49)", "韩国  (+82)", "日本  (+81)", "美国  (+1)", "中国  (+86)",
                "澳大利亚  (+61)", "巴西  (+55)", "中国  (+86)"), rows);
        ViewGroup bar = activity.findViewById(R.id.navigation);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) letters.append(((TextView) bar.getChildAt(i)).getText());
        assertEquals("ABCDFGHIJKMRSTUV", letters.toString());
    }

    // The version is asked for only when the last check is over 12 h old; asking stores the time.
    // Closing one screen of several leaves the check running.
    @Test
    public void versionIsCheckedAtMostEvery12Hours() throws Exception {
        startServer();
        // Forces the installed versionCode to 0, the lowest value, so a reply from the test server
        // can count as a newer version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        int[] offers = new int[1];
        CoinDataListener listener = new CoinDataListener() {
            @Override public void onNewVersionAvailable() { offers[0]++; }
        };
        CoinDataManager manager = CoinDataManager.getInstance();
        manager.addListener(listener);
        long hour = 60 * 60 * 1000L;
        // 11 h is under the 12 h limit, so checkVersion must neither ask nor overwrite this stored
        // time.
        long recent = System.currentTimeMillis() - 11 * hour;
        SettingsStore.setLastCheckUpdateTime(recent);
        manager.checkVersion();
        // The pause plus draining the main looper give any stray reply time to post its callback,
        // so the zero count is meaningful.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, offers[0]);
        assertEquals(recent, SettingsStore.getLastCheckUpdateTime());

        // 13 h exceeds the limit, so exactly one offer is expected.
        SettingsStore.setLastCheckUpdateTime(System.currentTimeMillis() - 13 * hour);
        manager.checkVersion();
        await(() -> offers[0] == 1);

        // a screen that closes while another is open leaves the check to the one still open
        Robolectric.buildActivity(com.selretix.bitcoindog.ui.activity.AboutActivity.class).setup();
        org.robolectric.android.controller.ActivityController<?> closing = Robolectric.buildActivity(LoginActivity.class).setup();
        // Time 0 makes the last check as old as possible, so this call must ask.
        SettingsStore.setLastCheckUpdateTime(0);
        manager.checkVersion();
        // The Login screen is destroyed after the check starts while About stays open, and the
        // offer must still arrive.
        closing.destroy();
        await(() -> offers[0] == 2);
        manager.removeListener(listener);
        // A successful check stored a fresh time, less than an hour old.
        assertTrue(System.currentTimeMillis() - SettingsStore.getLastCheckUpdateTime() < hour);
    }

    // CNY amounts are divided by the stored USDT rate (rmbToUsdtRate) only while USD is chosen.
    @Test
    public void usdDividesByTheUsdtRate() {
        ExchangeRateManager rates = ExchangeRateManager.getInstance(app);
        // The current USDT rate is saved so the shared singleton can be restored at the end.
        double stored = rates.getRate("USDT");
        // Only rmbToUsdtRate (7.0) is the divisor here; the USD value 6.9 is not used.
        CurrencyUtils.parseRates(app, "{\"rmbToUsdtRate\": 7.0, \"USD\": 6.9}");
        rates.setCurrencyIndex(0);
        assertEquals(700.0, CurrencyUtils.convertToUsdt(700), 1e-9);
        rates.setCurrencyIndex(1);
        // With index 1 (USD), 700 / 7.0 = 100; with index 0 the amount stays 700.
        assertEquals(100.0, CurrencyUtils.convertToUsdt(700), 1e-9);
        // Resets the index and the rate so later tests see the previous state.
        rates.setCurrencyIndex(0);
        rates.putRate("USDT", stored);
    }
}
