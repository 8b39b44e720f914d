/*
 * Drives the price-alert, exchange-notice and RAM-page screens end to end under Robolectric,
 * against a stub server started before each test. Each test logs in, usually reaches its screen by
 * clicking through MainActivity's "my" tab, and checks both what the views show and what the
 * shared CoinDataManager reads back from the server. A screen is opened only from the intent the
 * shadow of its launcher recorded, and every built activity is kept so tearDown can destroy it.
 * Helpers wait on the manager's listener callbacks and lay screens out 480 px wide and 4000 px
 * tall, so RecyclerView rows exist before they are read.
 */
package com.selretix.bitcoindog.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.bean.MarketNoticeBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.ui.activity.CoinNotiftSetActivty;
import com.selretix.bitcoindog.ui.activity.CoinNotifyManagerActivity;
import com.selretix.bitcoindog.ui.activity.DetailsEOSActivity;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.ui.activity.MainActivity;
import com.selretix.bitcoindog.ui.activity.MarketNotifyActivity;
import com.selretix.bitcoindog.ui.activity.MarketNotifyDetailsActivity;
import com.selretix.bitcoindog.ui.activity.MarketNotifyManagerActivity;
import com.selretix.blockdog.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** Price alerts, exchange announcements and the EOS RAM page, from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class AlertsNoticesEosTest {

    /**
     * A process-wide singleton, so a listener added here outlives its test unless removed. Every
     * helper therefore removes its own listener, and tearDown destroys the screens that registered
     * theirs.
     */
    private final CoinDataManager manager = CoinDataManager.getInstance();

    /**
     * Every activity this test built, for tearDown to take through pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /** Ends the screens as the system would, so their listeners leave the shared manager. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** The pencil of a pair's alert opens it with the price; the upper bound changed, the lower left empty. */
    @Test
    public void editPairAlertFromList() throws Exception {
        login("13900001501");
        // Saved through the manager before the list opens, so the list's first load already
        // contains this alert with both bounds on.
        addAlert(new CoinNotifyBean("bitcoin", "900000", "1000", true, true));
        CoinNotifyManagerActivity list = open(click(openMy(), R.id.ly_notify_manager), CoinNotifyManagerActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_coin_notify);
        // await polls until the adapter reflects the server's reply; reading rows earlier would
        // find none.
        await(() -> rv.getAdapter().getItemCount() == 1);
        layout(list);
        CoinNotiftSetActivty set = open(click(row(rv, 0, R.id.iv_edit), list), CoinNotiftSetActivty.class);
        TextView price = set.findViewById(R.id.tv_price);
        // The price arriving marks the form as loaded, so the two fields below already hold the
        // alert's saved bounds.
        await(() -> price.getText().toString().endsWith(" CNY"));
        EditText up = set.findViewById(R.id.et_up), down = set.findViewById(R.id.et_down);
        assertEquals("900000", up.getText().toString());
        assertEquals("1000", down.getText().toString());
        // Any loading dialog shown while the form loaded must be dismissed by now.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a loading dialog is left", d.isShowing());

        up.setText("950000");
        // The lower bound is cleared, and the server must then keep an empty low threshold with
        // the low alert switched off.
        down.setText("");
        set.findViewById(R.id.tv_right).performClick();
        // tv_right saves, and the screen finishes only after the save has gone through.
        await(set::isFinishing);
        // Reloaded from the server rather than read from the form, so the checks cover what was
        // actually stored.
        CoinNotifyBean saved = alerts().get(0);
        assertEquals("950000", saved.getHighThreshold());
        assertEquals("", saved.getLowThreshold());
        assertTrue(saved.isNotifyHigh());
        assertFalse(saved.isNotifyLow());
    }

    /** The account check of an alert: a token the server no longer takes ends the alert screen and MainActivity opens login. */
    @Test
    public void rejectedTokenLeadsToLogin() throws Exception {
        login("13900001502");
        // MainActivity is opened first because the login start is expected from it, not from the
        // alert screen.
        MainActivity main = openMy();
        final boolean[] unbound = {false};
        CoinDataListener l = new CoinDataListener() {
            @Override public void onUnbindSuccess() { unbound[0] = true; }
        };
        manager.addListener(l);
        // Unbinding through the manager leaves a token the server no longer accepts; the callback
        // signals when that is done.
        manager.unbindAccount();
        await(() -> unbound[0]);
        manager.removeListener(l);
        // A bare Activity serves only as the launcher for startForEos; open then builds the form
        // from the intent it recorded.
        Activity from = build(Activity.class, null);
        CoinNotiftSetActivty.startForEos(from, "eosram", "0");
        CoinNotiftSetActivty set = open(from, CoinNotiftSetActivty.class);
        await(set::isFinishing);
        assertFalse(manager.hasAccount());
        // The login start is recorded on main's shadow, and the alert form has finished by this
        // point.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: the upper bound below the current price and the lower bound above it each show their warning. */
    @Test
    public void thresholdWarningsAgainstCurrentPrice() throws Exception {
        login("13900001503");
        Activity from = build(Activity.class, null);
        CoinNotiftSetActivty.startForEos(from, "eosram", "0");
        CoinNotiftSetActivty set = open(from, CoinNotiftSetActivty.class);
        TextView price = set.findViewById(R.id.tv_price);
        // 0.0213 EOS/KB is the current price that both warnings are measured against.
        await(() -> price.getText().toString().equals("0.0213 EOS/KB"));
        EditText up = set.findViewById(R.id.et_up), down = set.findViewById(R.id.et_down);
        View upWarn = set.findViewById(R.id.tv_up_show), downWarn = set.findViewById(R.id.tv_dwon_show);
        // Each setText updates the warnings at once, with no wait. 0.02 is below 0.0213, so this
        // upper bound shows its warning.
        up.setText("0.02");
        assertEquals(View.VISIBLE, upWarn.getVisibility());
        up.setText("0.03");
        assertEquals(View.GONE, upWarn.getVisibility());
        // 0.025 is above the price, so the lower bound warns, while the upper warning stays off
        // because 0.03 is still above the price.
        down.setText("0.025");
        assertEquals(View.VISIBLE, downWarn.getVisibility());
        assertEquals(View.GONE, upWarn.getVisibility());
        // 0.02 is below the price, so the lower warning clears.
        down.setText("0.02");
        assertEquals(View.GONE, downWarn.getVisibility());
    }

    /** The saved alerts are listed; the one deleted leaves the list and the server. */
    @Test
    @Config(qualifiers = "h1000dp") // the host draws a line of text about twice as high as a device does
    public void listAndDeleteAlerts() throws Exception {
        login("13900001504");
        // Three alerts: the first with only an upper bound, the second with only a lower bound,
        // and the third with only an upper bound.
        addAlert(new CoinNotifyBean("bitcoin", "900000", "", true, false));
        addAlert(new CoinNotifyBean("ethereum", "", "10000", false, true));
        addAlert(new CoinNotifyBean("eos", "100", "", true, false));
        CoinNotifyManagerActivity list = open(click(openMy(), R.id.ly_notify_manager), CoinNotifyManagerActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_coin_notify);
        // Five items for three alerts: positions 0, 2 and 4 hold alerts, and 1 and 3 hold the
        // dividers between them.
        await(() -> rv.getAdapter().getItemCount() == 5);
        // the three alerts and their dividers show on one screen
        await(() -> rv.getChildCount() == 5);
        layout(list);
        // Rows are read through row(), which scrolls to the position and lays the screen out
        // before looking up the holder.
        assertEquals("比特币", text(row(rv, 0, R.id.tv_name)));
        assertEquals("900000", text(row(rv, 0, R.id.tv_up_price)));
        assertEquals("10000", text(row(rv, 2, R.id.tv_down_price)));
        // Each price view carries its label, checked against the set screen's up and down hint
        // strings.
        assertEquals(list.getString(R.string.coin_notify_set_up_hint), caption(row(rv, 0, R.id.tv_up_price)));
        assertEquals(list.getString(R.string.coin_notify_set_down_hint), caption(row(rv, 2, R.id.tv_down_price)));

        // Deleting asks for confirmation first, and the positive button of the newest alert dialog
        // confirms it.
        row(rv, 0, R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three items remain: two alerts and the divider between them.
        await(() -> rv.getAdapter().getItemCount() == 3);
        layout(list);
        // The second alert moves up to position 0 once the first is gone.
        assertEquals("以太坊", text(row(rv, 0, R.id.tv_name)));
        List<CoinNotifyBean> left = alerts();
        assertEquals(2, left.size());
        // The server's list also starts with the second alert's coin, which shows the deletion
        // reached it.
        assertEquals("ethereum", left.get(0).getCoinId());
    }

    /** With nothing subscribed the hot exchanges are offered; subscribing saves them and shows their notices. */
    @Test
    public void subscribeHotExchanges() throws Exception {
        login("13900001505");
        MarketNotifyActivity notify = open(click(openMy(), R.id.ly_market_notify_manager), MarketNotifyActivity.class);
        RecyclerView hot = notify.findViewById(R.id.rv_hot_market);
        // Three hot exchanges are offered while nothing is subscribed, and the notice list stays
        // hidden.
        await(() -> hot.getAdapter().getItemCount() == 3);
        assertTrue(hot.isShown());
        RecyclerView notices = notify.findViewById(R.id.rv_market_notify);
        assertFalse(notices.isShown());
        // A single tap on tv_add subscribes to every offered exchange at once.
        notify.findViewById(R.id.tv_add).performClick();
        // The notice list filling to 4 items marks the subscription as done and switches the two
        // lists' visibility.
        await(() -> notices.getAdapter().getItemCount() == 4);
        assertTrue(notices.isShown());
        assertFalse(hot.isShown());
        // Compared as sets, so the order in which the ids were saved does not matter.
        assertEquals(new java.util.HashSet<>(Arrays.asList("binance", "huobi", "okex")),
                new java.util.HashSet<>(Arrays.asList(favorites().split(","))));
    }

    /** Rule: the ids chosen in the manager are saved, kept by MarketNotifyActivity and handed back to the manager next time. */
    @Test
    public void subscriptionIdsKept() throws Exception {
        login("13900001506");
        // Two exchanges are subscribed through the manager before the screen opens.
        saveFavorites("binance", "huobi");
        MarketNotifyActivity notify = open(click(openMy(), R.id.ly_market_notify_manager), MarketNotifyActivity.class);
        RecyclerView notices = notify.findViewById(R.id.rv_market_notify);
        // 3 items for the two subscribed exchanges' notices.
        await(() -> notices.getAdapter().getItemCount() == 3);

        // ly_right opens the manager for a result, handing over the current ids as ACTION_IDS in
        // their saved order.
        notify.findViewById(R.id.ly_right).performClick();
        ShadowActivity.IntentForResult started = shadowOf(notify).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("binance", "huobi"), started.intent.getStringArrayListExtra("ACTION_IDS"));
        // Built by hand from the recorded intent, because Robolectric records started activities
        // but does not launch them.
        MarketNotifyManagerActivity chooser = build(MarketNotifyManagerActivity.class, started.intent);
        RecyclerView rows = chooser.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getItemCount() == 5);
        layout(chooser);
        // Exchange rows sit at the even positions, with dividers between them.
        for (int i = 0; i < 5; i += 2) {
            TextView name = row(rows, i, R.id.tv_name);
            // Only the row matching that name is tapped, which deselects the second id and keeps
            // the first.
            if (name.getText().toString().equals("火币")) row(rows, i, R.id.ly_root).performClick();
        }
        chooser.findViewById(R.id.ly_right).performClick();
        await(chooser::isFinishing);
        // Robolectric does not pass results between activities, so the chooser's result code and
        // intent are delivered to notify by hand.
        shadowOf(notify).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // 2 items: the notices of the one exchange still subscribed.
        await(() -> notices.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, notify.findViewById(R.id.ly_market_notify).getVisibility());
        // The server now holds only the first id.
        assertEquals("binance", favorites());

        notify.findViewById(R.id.ly_right).performClick();
        started = shadowOf(notify).getNextStartedActivityForResult();
        // The id saved in the previous round is exactly what the manager receives this time.
        assertEquals(Arrays.asList("binance"), started.intent.getStringArrayListExtra("ACTION_IDS"));

        // the last exchange unsubscribed: the notices leave the screen and the hot exchanges are offered
        MarketNotifyManagerActivity last = build(MarketNotifyManagerActivity.class, started.intent);
        RecyclerView lastRows = last.findViewById(R.id.listview);
        await(() -> lastRows.getAdapter().getItemCount() == 5);
        layout(last);
        // Row 0 is the only exchange still subscribed, so tapping it deselects the last id.
        row(lastRows, 0, R.id.ly_root).performClick();
        last.findViewById(R.id.ly_right).performClick();
        await(last::isFinishing);
        shadowOf(notify).receiveResult(started.intent, shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
        RecyclerView hot = notify.findViewById(R.id.rv_hot_market);
        // With no ids left the notice list hides and the hot exchanges are offered again, and the
        // server stores an empty string.
        await(() -> hot.isShown() && !notices.isShown());
        assertEquals("", favorites());
    }

    /** Only the subscribed exchanges' notices are listed; a tap opens the notice. */
    @Test
    public void readNotices() throws Exception {
        login("13900001507");
        // One exchange is subscribed, so exactly one notice is listed.
        saveFavorites("huobi");
        Activity from = build(Activity.class, null);
        // Started through the static start helper from a bare activity instead of the "my" tab.
        MarketNotifyActivity.start(from);
        MarketNotifyActivity notify = open(from, MarketNotifyActivity.class);
        RecyclerView notices = notify.findViewById(R.id.rv_market_notify);
        await(() -> notices.getAdapter().getItemCount() == 1);
        // a pull on the list loads the notices again
        final int[] loads = {0};
        CoinDataListener l = new CoinDataListener() {
            @Override public void onNoticesLoaded(ArrayList<MarketNoticeBean> beans) { loads[0]++; }
        };
        manager.addListener(l);
        // pullToRefresh drives the refresh layout. The counter reaching 1 proves one load happened
        // after the listener was added.
        pullToRefresh(notices, notify.findViewById(R.id.smart_refresh));
        await(() -> loads[0] == 1);
        manager.removeListener(l);
        layout(notify);
        assertEquals("Huobi system maintenance", text(row(notices, 0, R.id.tv_title)));
        assertEquals("火币", text(row(notices, 0, R.id.tv_name)));
        layout(notify);
        // Tapping the row starts the details screen; open checks that the recorded intent names
        // that class.
        click(notices.findViewHolderForAdapterPosition(0).itemView, notify);
        MarketNotifyDetailsActivity details = open(notify, MarketNotifyDetailsActivity.class);
        // The details screen shows the same title and exchange name as the list row.
        assertEquals("Huobi system maintenance", text(details.findViewById(R.id.tv_market_title)));
        assertEquals("火币", text(details.findViewById(R.id.iv_market_name)));
    }

    /** The EOS RAM page shows the per-KB price from the K-line and the RAM size; its alert button opens the alert form, which form saves a new alert. */
    @Test
    public void eosRamPage() throws Exception {
        login("13900001508");
        DetailsEOSActivity eos = open(click(openMy(), R.id.ly_eos), DetailsEOSActivity.class);
        TextView price = eos.findViewById(R.id.tv_price);
        // The price appears here without its unit, which sits in tv_price_country.
        await(() -> price.getText().toString().equals("0.0213"));
        assertEquals("EOS/KB", text(eos.findViewById(R.id.tv_price_country)));
        assertEquals("64G", text(eos.findViewById(R.id.tv_market_size)));
        assertEquals(eos.getString(R.string.details_eos_ram_size), caption(eos.findViewById(R.id.tv_market_size)));
        // The K-line chart holds data once the page has loaded.
        assertNotNull(((com.github.mikephil.charting.charts.CombinedChart) eos.findViewById(R.id.bottom_chart)).getData());
        // K-line and time-share swap their charts
        View kLine = eos.findViewById(R.id.bottom_chart), time = eos.findViewById(R.id.t_bottom_chart);
        // At first only the K-line chart is shown; the time-share chart and top_chart are hidden.
        assertTrue(kLine.isShown() && !time.isShown() && !eos.findViewById(R.id.top_chart).isShown());
        eos.findViewById(R.id.rb_time_chart).performClick();
        assertTrue(time.isShown() && !kLine.isShown());
        eos.findViewById(R.id.rb_kline_chart).performClick();
        assertTrue(kLine.isShown() && !time.isShown());

        // ly_notify opens the alert form for this page's coin, through an intent recorded on eos.
        CoinNotiftSetActivty set = open(click(eos.findViewById(R.id.ly_notify), eos), CoinNotiftSetActivty.class);
        TextView setPrice = set.findViewById(R.id.tv_price);
        await(() -> setPrice.getText().toString().equals("0.0213 EOS/KB"));
        assertEquals("EOS内存", text(set.findViewById(R.id.tv_name)));
        ((EditText) set.findViewById(R.id.et_up)).setText("0.03");
        ((EditText) set.findViewById(R.id.et_down)).setText("0.01");
        set.findViewById(R.id.tv_right).performClick();
        await(set::isFinishing);
        // The save_success toast confirms that the server accepted the new alert.
        assertEquals(set.getString(R.string.save_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        CoinNotifyBean saved = alerts().get(0);
        assertEquals("eosram", saved.getCoinId());
        assertEquals("0.03", saved.getHighThreshold());
        // the boxes left as the new form ticks them: both alerts on
        assertTrue(saved.isNotifyHigh() && saved.isNotifyLow());
        // the back image on the dark bar closes the page
        assertNotNull(((android.widget.ImageView) eos.findViewById(R.id.iv_back)).getDrawable());
        eos.findViewById(R.id.iv_back).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // butterknife takes taps again
        // isFinishing turning true shows the tap on iv_back closed the page.
        assertTrue(eos.isFinishing());
    }

    // ---- helpers ----

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are ready to
        // query.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Added at the front, so tearDown ends the newest screen first.
        opened.add(0, c);
        return c.get();
    }

    private MainActivity openMy() {
        MainActivity main = build(MainActivity.class, null);
        // rb_my switches to the "my" tab, and idling the looper lets the switch settle before its
        // items are clicked.
        main.findViewById(R.id.rb_my).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the activity, so the call can be passed straight to open, which reads what it
     * started.
     */
    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    /**
     * Same as the id-based click, for a view already in hand such as a list row.
     */
    private static Activity click(View view, Activity activity) {
        view.performClick();
        return activity;
    }

    private <T extends Activity> T open(Activity from, Class<T> cls) {
        // Takes the next recorded start off the queue, so each start is opened at most once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Fails if the click started a different screen than expected.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return build(cls, next);
    }

    private static void layout(Activity activity) {
        // Pending main-thread work runs first, so views changed by callbacks are measured with
        // their new content.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // 4000 px tall, so lists lay out many rows at once.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V row(RecyclerView rv, int position, int id) {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for rows not laid
        // out. The cast needs the list's context to be its Activity.
        rv.scrollToPosition(position);
        layout((Activity) rv.getContext());
        return (V) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void addAlert(CoinNotifyBean bean) throws Exception {
        final boolean[] done = {false};
        CoinDataListener l = new CoinDataListener() {
            // Reacts only to this bean, ignoring callbacks for other alerts; |= keeps the flag
            // true once it is set.
            @Override public void onCoinNotifyAdded(CoinNotifyBean b, int id) { done[0] |= b == bean; }
        };
        manager.addListener(l);
        manager.addCoinNotify(bean);
        await(() -> done[0]);
        manager.removeListener(l);
    }

    private List<CoinNotifyBean> alerts() throws Exception {
        // Keeps the first list delivered after loadNotifies, even if later loads also arrive
        // before the listener is removed.
        final List<List<CoinNotifyBean>> got = new ArrayList<>();
        CoinDataListener l = new CoinDataListener() {
            @Override public void onNotifiesLoaded(ArrayList<CoinNotifyBean> list) { got.add(list); }
        };
        manager.addListener(l);
        manager.loadNotifies();
        await(() -> !got.isEmpty());
        manager.removeListener(l);
        return got.get(0);
    }

    private void saveFavorites(String... ids) throws Exception {
        final boolean[] done = {false};
        CoinDataListener l = new CoinDataListener() {
            @Override public void onFavoritesSaved() { done[0] = true; }
        };
        manager.addListener(l);
        // Saved through the manager and server rather than the UI, so a screen opened next starts
        // with these ids.
        manager.saveFavorites(Arrays.asList(ids));
        await(() -> done[0]);
        manager.removeListener(l);
    }

    /**
     * The ids come back as one comma-separated string, and an empty string means nothing is
     * subscribed.
     */
    private String favorites() throws Exception {
        final String[] got = {null};
        CoinDataListener l = new CoinDataListener() {
            @Override public void onFavoritesSynced(String ids) { got[0] = ids; }
        };
        manager.addListener(l);
        manager.syncFavorites();
        // null means no reply has come yet, while an empty string is a valid reply.
        await(() -> got[0] != null);
        manager.removeListener(l);
        return got[0];
    }
}
