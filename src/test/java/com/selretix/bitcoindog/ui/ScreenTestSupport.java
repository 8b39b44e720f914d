/*
 * Gives the screen tests a common stub server and a polling wait that also runs queued main-looper
 * work. It also offers ways to reach the states the screens need: an account logged in through the
 * same SMS-code steps the login screen takes, a pull-to-refresh made of synthetic touches, and the
 * label read beside a value. login and pullToRefresh both wait through await, and login needs the
 * server running.
 */
package com.selretix.bitcoindog.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.stubserver.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stub API server, waiting for answers on the main looper, and a login through the SMS code. */
public final class ScreenTestSupport {

    public static void startServer() throws Exception {
        // Only the first caller starts a server; later calls keep the URL already set, which
        // RetrofitClient may already have read.
        if (System.getProperty(RetrofitClient.BASE_URL_PROPERTY) == null) {
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + StubServer.start(0) + "/");
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // 400 rounds of 25 ms give about 10 seconds before the final check fails the test.
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", done.call());
    }

    /** Logs the phone in with the code the stub server prints, as LoginActivity does. */
    public static void login(String phone) throws Exception {
        // state[0] turns true when the code request succeeds and state[1] when the login does.
        final boolean[] state = new boolean[2];
        CoinDataListener listener = new CoinDataListener() {
            @Override public void onSubmitPairSuccess() { state[0] = true; }
            @Override public void onLoginSuccess() { state[1] = true; }
        };
        CoinDataManager manager = CoinDataManager.getInstance();
        manager.addListener(listener);
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The code appears only on the server's console, so System.out is captured until the
        // request is answered and then put back in finally.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            manager.submitPair(phone, "86");
            await(() -> state[0]);
        } finally {
            System.setOut(console);
        }
        Matcher m = Pattern.compile(phone + ": code (\\d+)").matcher(out.toString("UTF-8"));
        assertTrue(m.find());
        manager.login(phone, m.group(1));
        await(() -> state[1]);
        manager.removeListener(listener);
    }

    /** A finger drags the list down from its top; returns once the refresh layout has refreshed (its listener is called then) and ended the pull. */
    public static void pullToRefresh(View list, SmartRefreshLayout layout) throws Exception {
        final boolean[] refreshing = {false};
        layout.setOnMultiListener(new SimpleMultiListener() {
            // The flag is ORed, so once the layout has passed through Refreshing it stays true
            // after the state moves on.
            @Override public void onStateChanged(RefreshLayout l, RefreshState old, RefreshState now) { refreshing[0] |= now == RefreshState.Refreshing; }
        });
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 5;
        long t = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag is twelve moves of 50 px, 16 ms apart, then a release 600 px below the start:
        // 600 px in 200 ms, starting 5 px below the list's top.
        for (int i = 1; i <= 12; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y + 50 * i, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
        // Returns only after a refresh has been seen and the layout is back to None.
        await(() -> refreshing[0] && layout.getState() == RefreshState.None);
    }

    /** The caption a value stands beside: the first view of the value's row, a TextView. */
    public static String caption(View value) {
        // Expects the value's parent to be a ViewGroup whose first child is a TextView; any other
        // layout throws ClassCastException.
        return ((android.widget.TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0)).getText().toString();
    }

    private ScreenTestSupport() {
    }
}
