/*
 * Calls the app's request paths against the stub server and checks what comes back: the market
 * list, login by SMS code, a price alert that is added and then read back, and a business error
 * routed to onError. Results arrive through listener callbacks on the CoinDataManager instance,
 * and a Recorder captures them into fields. await polls those fields while idling the main looper
 * so that work posted there runs. Tests that log in each use their own phone number.
 */
package com.selretix.bitcoindog.network.api;

import android.os.Looper;

import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.bean.MarketBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's requests, through RetrofitClient and CoinDataManager, answered by the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class StubServerApiTest {

    /**
     * A fresh Recorder is added before each test and removed after it, so flags set by one test do
     * not carry into the next through the shared manager.
     */
    static class Recorder extends CoinDataListener {
        boolean codeSent, loginOk, loginFailed;
        ArrayList<MarketBean> markets;
        ArrayList<CoinNotifyBean> alerts;
        /**
         * -1 marks that no alert id has come back yet; the wait below asks for a positive id.
         */
        int alertId = -1;

        @Override public void onSubmitPairSuccess() { codeSent = true; }
        @Override public void onLoginSuccess() { loginOk = true; }
        @Override public void onLoginFailed() { loginFailed = true; }
        @Override public void onMarketsListLoaded(ArrayList<MarketBean> m) { markets = m; }
        @Override public void onCoinNotifyAdded(CoinNotifyBean n, int id) { alertId = id; }
        @Override public void onNotifiesLoaded(ArrayList<CoinNotifyBean> n) { alerts = n; }
    }

    private CoinDataManager manager;
    private Recorder rec;

    @BeforeClass
    public static void startStubServer() throws Exception {
        // RetrofitClient reads the base URL once, when it is first built.
        if (System.getProperty(RetrofitClient.BASE_URL_PROPERTY) == null) {
            // The property is set only when absent, since another test class in the same run may
            // already have started a server and had RetrofitClient built with its URL;
            // StubServer.start returns the port that goes into the URL.
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + StubServer.start(0) + "/");
        }
    }

    @Before
    public void listen() {
        manager = CoinDataManager.getInstance();
        rec = new Recorder();
        manager.addListener(rec);
    }

    @After
    public void stopListening() {
        manager.removeListener(rec);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 400 rounds of 25 ms, about 10 seconds in all, idling the main looper each
        // round so that callbacks posted there get to run.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the stub server", done.call());
    }

    /** Asks for an SMS code and reads it from the server's console, as a tester would. */
    private String sendCode(String phone) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stub server prints the code to System.out in this process, so output is captured
        // while the request runs and restored in finally even if the wait fails.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            manager.submitPair(phone, "86");
            await(() -> rec.codeSent);
        } finally {
            System.setOut(console);
        }
        // For a printed line made of the phone number followed by ": code 482913", group 1 is
        // 482913.
        Matcher m = Pattern.compile(phone + ": code (\\d+)").matcher(out.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void marketListComesFromTheSeed() throws Exception {
        manager.loadMarketsList();
        await(() -> rec.markets != null);
        ArrayList<String> ids = new ArrayList<>();
        for (MarketBean m : rec.markets) ids.add(m.getId());
        assertEquals(3, ids.size());
        assertTrue(ids.contains("binance") && ids.contains("huobi") && ids.contains("okex"));
    }

    @Test
    public void loginNeedsTheSmsCodeSent() throws Exception {
        String phone = "13900000001";
        String code = sendCode(phone);
        // Picks a code sure to differ from the real one: 111111 when the sent code is 000000, and
        // 000000 otherwise.
        manager.login(phone, code.equals("000000") ? "111111" : "000000");
        await(() -> rec.loginFailed);
        assertFalse(rec.loginOk);

        manager.login(phone, code);
        await(() -> rec.loginOk);
        assertFalse(manager.getCurrentAccount().getAccessToken().isEmpty());
    }

    @Test
    public void addedPriceAlertIsListedBack() throws Exception {
        String phone = "13900000002";
        manager.login(phone, sendCode(phone));
        await(() -> rec.loginOk);

        CoinNotifyBean alert = new CoinNotifyBean();
        alert.setCoinId("bitcoin");
        alert.setHighThreshold("300000");
        alert.setLowThreshold("100000");
        alert.setNotifyHigh(true);
        manager.addCoinNotify(alert);
        await(() -> rec.alertId > 0);

        manager.loadNotifies();
        await(() -> rec.alerts != null);
        // No other test in this class uses this phone, so its single alert is the one just added.
        assertEquals(1, rec.alerts.size());
        CoinNotifyBean back = rec.alerts.get(0);
        assertEquals(rec.alertId, back.getId());
        assertEquals("bitcoin", back.getCoinId());
        assertEquals("300000", back.getHighThreshold());
        assertTrue(back.isNotifyHigh());
        assertFalse(back.isNotifyLow());
    }

    @Test
    public void businessErrorReachesOnError() throws Exception {
        final int[] code = {0};
        final String[] msg = {null};
        RetrofitClient.getInstance().getApiService().getCoinDetail("no-such-coin")
                .compose(SchedulerUtils.<CoinDetailBean>schedulers())
                .subscribe(new ApiSubscriber<CoinDetailBean>(false) {
                    @Override
                    public void onSucc(CoinDetailBean bean) {
                        code[0] = 200;
                    }

                    @Override
                    public void onError(int c, String m) {
                        code[0] = c;
                        msg[0] = m;
                    }
                });
        await(() -> code[0] != 0);
        // An unknown coin id must reach onError with code 1000 and a message naming the id, rather
        // than reaching onSucc.
        assertEquals(1000, code[0]);
        assertTrue(msg[0].contains("no-such-coin"));
    }
}
