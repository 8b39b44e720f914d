/*
 * Robolectric tests that drive the app's screens against a server started by startServer, covering
 * a trading pair's detail screen, sharing and two chart screens. openDetail opens MainActivity,
 * waits for the first row of the exchange list and records its two prices. It then clicks the row
 * and builds DetailPairsActivity from the intent that the click recorded. So openDetail must run
 * before any test reads rowPrice, rowSecondPrice or detailScreen. Each tab test then goes through
 * tab, rowView and entries: click a tab, wait for its list, scroll to a row, then count chart
 * entries. The share test swaps a proxy into the WeChat SDK holder so the outgoing request can be
 * checked without the real app.
 */
package com.selretix.bitcoindog.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selretix.bitcoindog.bean.BigOrderBean;
import com.selretix.bitcoindog.bean.DepthBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.bean.TurnoverBean;
import com.selretix.bitcoindog.bean.TurnoverDistributionBean;
import com.selretix.bitcoindog.control.helper.impl.detail.CoinDetailHelper;
import com.selretix.bitcoindog.control.helper.impl.detail.MoneyFlowHelper;
import com.selretix.bitcoindog.ui.fragment.detail.MoneyFragment;
import com.selretix.bitcoindog.ui.activity.ChartTestActivity;
import com.selretix.bitcoindog.ui.activity.DetailPairsActivity;
import com.selretix.bitcoindog.ui.activity.DetailsProjectInfoActivity;
import com.selretix.bitcoindog.ui.activity.MainActivity;
import com.selretix.bitcoindog.ui.activity.MonflowActivity;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.ui.payload.Badge;
import com.selretix.bitcoindog.ui.payload.GenericPayload;
import com.selretix.bitcoindog.ui.payload.GenericTag;
import com.selretix.bitcoindog.ui.payload.Ticket;
import com.selretix.blockdog.R;

import com.selretix.bitcoindog.control.WeChatShare;
import com.selretix.bitcoindog.ui.activity.DetailsActivity;
import com.selretix.bitcoindog.ui.activity.DetailsEOSActivity;
import com.selretix.bitcoindog.ui.activity.ShareActivity;
import com.selretix.bitcoindog.ui.fragment.MarketValuesFragment;
import com.selretix.bitcoindog.util.StorageHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.caption;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pair's detail opened from the exchange list, its charts and its four tabs; sharing a screenshot; the two test screens. */
@RunWith(RobolectricTestRunner.class)
public class PairDetailTest {

    /**
     * Price text of the first exchange row, read before the click, so the header price of the
     * detail can be compared with it. openDetail sets it.
     */
    private String rowPrice;
    /**
     * Second-currency price of the same row, compared later with tv_second_price on the detail
     * header.
     */
    private String rowSecondPrice;
    /**
     * Kept so a test can call newIntent on the same DetailPairsActivity instance, not build a new
     * one.
     */
    private org.robolectric.android.controller.ActivityController<DetailPairsActivity> detailScreen;

    /** MainActivity tab 0: the first pair row of the exchange list, clicked, opens the pair's detail. */
    private DetailPairsActivity openDetail() throws Exception {
        // The server is started before MainActivity is built, because the list row is awaited
        // right after setup.
        startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById gives the first ly_root in tree order, which this helper treats as the
        // first pair row of tab 0.
        await(() -> main.getWindow().getDecorView().findViewById(R.id.ly_root) != null);
        View row = main.getWindow().getDecorView().findViewById(R.id.ly_root);
        // Both prices are read before performClick, while the row view is still the one from the
        // list.
        rowPrice = ((TextView) row.findViewById(R.id.tv_price)).getText().toString();
        rowSecondPrice = ((TextView) row.findViewById(R.id.tv_second_price)).getText().toString();
        row.performClick();
        // Robolectric does not launch activities; it records the started intent, which is then
        // replayed into buildActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup drives create, start and resume, so the detail screen starts its loading here.
        detailScreen = Robolectric.buildActivity(DetailPairsActivity.class, intent).setup();
        DetailPairsActivity detail = detailScreen.get();
        // All three header texts must be non-empty before returning, so callers can read tv_price,
        // tv_coin_allnet_price and tv_chart_price without waiting again.
        await(() -> text(detail, R.id.tv_price).length() > 0 && text(detail, R.id.tv_coin_allnet_price).length() > 0
                && text(detail, R.id.tv_chart_price).length() > 0);
        return detail;
    }

    /**
     * Casts the view to TextView: an id that is missing throws NullPointerException, and an id
     * that names another view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a tab and waits for its list; gives the tab page's adapter. */
    private static BaseQuickAdapter<?, ?> tab(DetailPairsActivity detail, int tabId, String tag, int rows) throws Exception {
        // The click makes the activity add or show the tab fragment, which is then looked up by
        // the given tag.
        detail.findViewById(tabId).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // runs the tab's click guard's re-enable, which is static
        // Both the fragment and its view must exist, because the RecyclerView is looked up inside
        // that view.
        await(() -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null
                && detail.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        RecyclerView list = detail.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listview);
        // rows is a minimum, not an exact count. For example, 3 for the order book is enough for
        // the header, one level and the depth chart.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Scrolls the tab's list to a row and gives that row's view. */
    private static View rowView(BaseQuickAdapter<?, ?> adapter, int position) throws Exception {
        RecyclerView list = adapter.b();
        // scrollToPosition only asks for a scroll; the view holder exists only after the next
        // layout pass, which is why the next step waits.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The itemView is returned live, so a later rebind of the same position can replace its
        // contents.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CoinDetailHelper helper(DetailPairsActivity detail) throws Exception {
        // Reads the private detailHelper field by reflection; renaming that field makes every
        // caller throw NoSuchFieldException.
        Field field = DetailPairsActivity.class.getDeclaredField("detailHelper");
        field.setAccessible(true);
        return (CoinDetailHelper) field.get(detail);
    }

    /**
     * Sums entry counts over the chart's data sets of the given type. Passing IDataSet.class
     * counts every set. getData() must not be null, so callers wait for data first. Example: a
     * candle set of 30 and a bar set of 30 give 30 for CandleDataSet.class and 60 for
     * IDataSet.class.
     */
    private static int entries(Chart<?> chart, Class<?> setType) {
        int n = 0;
        for (Object set : chart.getData().getDataSets()) {
            if (setType.isInstance(set)) n += ((IDataSet) set).getEntryCount();
        }
        return n;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w200dp") // the seed's 28 to 32 K lines overflow the chart (24 slots), so it takes touches
    public void pairDetailShowsHeaderChartsOlderKLinesAndAllNetworkPrice() throws Exception {
        DetailPairsActivity detail = openDetail();
        // The header price of the detail must equal the text the list row showed for the same
        // pair.
        assertEquals(rowPrice, text(detail, R.id.tv_price));
        // a light bar: its title and currency read dark on it
        double bar = android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) detail.findViewById(R.id.toolbar).getBackground()).getColor());
        // A luminance gap above 0.5 is required. For example, a bar at 1.0 with text at 0.2 gives
        // 0.8 and passes, while text at 0.6 gives 0.4 and fails.
        for (int id : new int[]{R.id.tv_title, R.id.tv_right}) assertTrue(bar - android.graphics.Color.luminance(((TextView) detail.findViewById(id)).getCurrentTextColor()) > 0.5);
        assertEquals(rowSecondPrice, text(detail, R.id.tv_second_price));
        assertEquals(detail.getString(R.string.details_24h_high), caption(detail.findViewById(R.id.tv_24_max)));
        assertEquals(detail.getString(R.string.details_24h_low), caption(detail.findViewById(R.id.tv_24_min)));
        assertEquals(detail.getString(R.string.details_24h_amount), caption(detail.findViewById(R.id.tv_24_volume)));
        assertEquals(detail.getString(R.string.details_chart_turnover), caption(detail.findViewById(R.id.tv_chart_turnover)));
        // the all-network price: the coin's (the first row's BTC) average over its exchanges, as its coin detail gives it, with its change
        com.selretix.bitcoindog.bean.CoinDetailBean coin = com.selretix.bitcoindog.network.api.RetrofitClient.getInstance().getApiService().getCoinDetail("BTC").blockingFirst();
        // Expected format: the currency sign, the formatted price, two spaces, then the signed 24
        // h change.
        assertEquals("¥" + NumberUtils.formatSmart(Double.parseDouble(coin.getPriceCny())) + "  " + NumberUtils.formatSignedPercent(coin.getPercentChange24H()),
                text(detail, R.id.tv_coin_allnet_price));

        // K-line: one candle per server K line (padded to fill the width), the marker on the newest close
        ArrayList<KLinePointBean> kLines = helper(detail).getKLinePoints();
        CombinedChart top = detail.findViewById(R.id.top_chart);
        // At least one candle per K line is required, not exactly one, because the chart pads its
        // data to fill the width.
        assertTrue(entries(top, com.github.mikephil.charting.data.CandleDataSet.class) >= kLines.size());
        KLinePointBean newest = kLines.get(kLines.size() - 1);
        assertEquals(NumberUtils.formatSmart(Double.valueOf(newest.getClose())), text(detail, R.id.tv_chart_price));
        // the chart opens on its newest candles
        assertTrue(top.getHighestVisibleX() >= kLines.size() - 1);

        // paging: with only the newest candles held, a finger swiping right to the left edge fetches the older page in front
        int all = kLines.size();
        long oldest = kLines.get(0).getTime();
        // Removes all but the newest ten. With all = 30, indices 0 to 19 go and the old 20 to 29
        // remain as 0 to 9.
        kLines.subList(0, all - 10).clear();
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Four events 20 ms apart at x = 10, 70, 130 and 190, y = 50: a down, two moves and an up,
        // making a rightward drag across the left edge.
        for (int i = 0; i < 4; i++) top.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 10 + 60 * i, 50, 0));
        // The drag must make the screen fetch the older page and put it back in front, restoring
        // the list to its original size.
        await(() -> kLines.size() == all);
        // The restored first element must be the original oldest K line, so the page went in
        // front, not behind.
        assertEquals(oldest, kLines.get(0).getTime());
        assertTrue(entries(top, com.github.mikephil.charting.data.CandleDataSet.class) >= all);

        // time-share: the price line of the latest points
        detail.findViewById(R.id.rb_time_chart).performClick();
        CombinedChart timeTop = detail.findViewById(R.id.t_top_chart);
        // Time-share data loads after the radio click, so the test waits for a line set with
        // entries.
        await(() -> timeTop.getData() != null && entries(timeTop, com.github.mikephil.charting.data.LineDataSet.class) > 0);
        assertTrue(detail.findViewById(R.id.ly_t_chart).isShown());
        // its volume bars stand under the line's points, every 5 minutes, each label a time
        CombinedChart timeBottom = detail.findViewById(R.id.t_bottom_chart);
        int points = helper(detail).getTimePoints().size();
        // The first data set of the top chart is the line; its count must equal the helper's time
        // points one for one.
        assertEquals(points, ((IDataSet) timeTop.getData().getDataSets().get(0)).getEntryCount());
        assertEquals(points, entries(timeBottom, com.github.mikephil.charting.data.BarDataSet.class));
        // 24 × 12 = 288 points is one point per five minutes over a day, the least the chart must
        // hold.
        assertTrue(points >= 24 * 12);
        com.github.mikephil.charting.components.XAxis times = timeBottom.getXAxis();
        // Every computed x-axis label must look like HH:MM. The label itself is the assertion
        // message, so a failure shows it.
        for (int i = 0; i < times.mEntries.length; i++) assertTrue(times.getFormattedLabel(i), times.getFormattedLabel(i).matches("\\d\\d:\\d\\d"));

        // another pair of the exchange opened on this screen: back on time-share, the line shows its latest close
        com.selretix.bitcoindog.bean.CoinBean first = detail.getIntent().getParcelableExtra("_info"), other = null;
        for (com.selretix.bitcoindog.bean.MarketsPairBean pair : com.selretix.bitcoindog.network.api.RetrofitClient.getInstance().getApiService().getMarketPairs(first.getMarket()).blockingFirst()) {
            // The null check keeps the first pair that isEuqeal does not match. If every pair
            // matches, other stays null.
            if (other == null && !pair.transCoinBean().isEuqeal(first)) other = pair.transCoinBean();
        }
        // The close of the current pair's newest time point, used to notice when the other pair's
        // data has arrived.
        String firstClose = helper(detail).getTimePoints().get(points - 1).getClose();
        // newIntent goes to the live activity through its controller, as a relaunch of the same
        // screen would.
        detailScreen.newIntent(new Intent().putExtra("_info", other));
        // Switching to K-line and back to time-share makes the time-share view load again for the
        // new pair.
        detail.findViewById(R.id.rb_kline_chart).performClick();
        detail.findViewById(R.id.rb_time_chart).performClick();
        List<KLinePointBean> latest = helper(detail).getTimePoints();
        // Waits until the newest close differs from the first pair's. This needs the two pairs to
        // end on different closes.
        await(() -> !latest.isEmpty() && !latest.get(latest.size() - 1).getClose().equals(firstClose));
        IDataSet line = (IDataSet) timeTop.getData().getDataSets().get(0);
        // The line's last entry must equal the newest close parsed as a float, with zero
        // tolerance.
        assertEquals(Float.valueOf(latest.get(latest.size() - 1).getClose()), line.getEntryForIndex(line.getEntryCount() - 1).b(), 0f);
        // The back control on the toolbar must finish the activity.
        detail.findViewById(R.id.ly_left).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void chartsTakeALongPressOnlyWherePointsStand() throws Exception {
        DetailPairsActivity detail = openDetail();
        // at 320dp the seed's K lines fill fewer slots than the chart has: a layout leaves its touch off
        CombinedChart top = detail.findViewById(R.id.top_chart);
        // requestLayout forces a new layout pass, and idling the looper for a second runs it. The
        // touch state of the charts is set on layout.
        detail.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Both K-line charts must have touch disabled when their data does not overflow the
        // chart's slots.
        assertTrue(!top.isTouchEnabled() && !((CombinedChart) detail.findViewById(R.id.bottom_chart)).isTouchEnabled());
        // a long press on the newest time-share points marks one, its marker drawn from the time points
        detail.findViewById(R.id.rb_time_chart).performClick();
        CombinedChart timeTop = detail.findViewById(R.id.t_top_chart);
        await(() -> timeTop.getData() != null);
        long t = SystemClock.uptimeMillis();
        // Only a down event, 10 px from the right edge at mid-height, with no up. The press stays
        // held so the one-second idle can pass the long-press timeout.
        timeTop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, timeTop.getWidth() - 10, timeTop.getHeight() / 2, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(timeTop.z());
        // Drawing onto a bitmap of the chart's size runs the marker drawing. createBitmap throws
        // if the chart was laid out with zero width or height.
        timeTop.draw(new android.graphics.Canvas(Bitmap.createBitmap(timeTop.getWidth(), timeTop.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths
    public void orderBookShowsTheLevelsOfBothSidesAndTheDepthChart() throws Exception {
        DetailPairsActivity detail = openDetail();
        // The order book tab is tagged "ensure"; three rows are enough to hold the header, a level
        // and the depth chart.
        BaseQuickAdapter<?, ?> adapter = tab(detail, R.id.tv_ensure, "ensure", 3);
        List<?> rows = adapter.getData();
        // header (buy/sell ratio), one row per level, the depth chart last
        DepthBean book = (DepthBean) ((Badge) rows.get(1)).getPayload();
        // Rows are the header, one per bid level, then the chart. Ten levels give 12 rows.
        assertEquals(book.buyData.size() + 2, rows.size());
        // the book asked with limit 10: as many levels on each side, at least five
        assertEquals(book.sellData.size(), book.buyData.size());
        assertTrue(book.buyData.size() >= 5 && book.buyData.size() <= 10);
        // The buy and sell rates must differ by more than 0.01, so they cannot both come from one
        // shared figure.
        assertTrue("each side from its own trades", Math.abs(book.bidsRate - book.askRate) > 0.01);
        View first = rowView(adapter, 1);
        // Both prices are shown through toPlainString2, so the expected text is built the same
        // way.
        assertEquals(NumberUtils.toPlainString2(book.buyData.get(0).price), ((TextView) first.findViewById(R.id.tv_buy_price)).getText().toString());
        assertEquals(NumberUtils.toPlainString2(book.sellData.get(0).price), ((TextView) first.findViewById(R.id.tv_sell_price)).getText().toString());
        // a level on one line: the bid's price and amount in the left half under 买, the ask's in the right half under 卖
        for (int id : new int[]{R.id.tv_buy_price, R.id.tv_buy_volume, R.id.tv_sell_price, R.id.tv_sell_volume}) {
            TextView cell = first.findViewById(id);
            assertEquals(1, cell.getLineCount());
            assertEquals(first.findViewById(R.id.tv_buy_price).getTop(), cell.getTop());
            assertTrue(id == R.id.tv_buy_price || id == R.id.tv_buy_volume ? cell.getRight() <= first.getWidth() / 2 : cell.getLeft() >= first.getWidth() / 2);
        }
        assertTrue("best bid under best ask", book.buyData.get(0).price < book.sellData.get(0).price);

        // The chart is the last row, so that row is scrolled into view before its chart can be
        // found.
        LineChart depth = rowView(adapter, rows.size() - 1).findViewById(R.id.lin_chart);
        await(() -> depth.getData() != null && depth.getData().d() == 2);
        // the depth at the book's farthest bid is the sum of the book's bids
        double bids = 0, depthThere = -1;
        for (DepthBean.DepthInfo level : book.buyData) bids += level.account;
        // The last bid level is the farthest from the spread; its price is cast to float to match
        // the entry's x type exactly.
        float farthest = (float) book.buyData.get(book.buyData.size() - 1).price;
        IDataSet buy = (IDataSet) depth.getData().getDataSets().get(0);
        for (int i = 0; i < buy.getEntryCount(); i++) if (buy.getEntryForIndex(i).getX() == farthest) depthThere = buy.getEntryForIndex(i).b();
        // The tolerance is relative: bids of 3.0 allow an error of 0.0003.
        assertEquals(bids, depthThere, bids * 1e-4);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths
    public void moneyFlowShowsWindowsFiveDaysAndBigOrders() throws Exception {
        DetailPairsActivity detail = openDetail();
        // The money flow tab is tagged "money"; its list must reach at least 8 rows before the
        // checks start.
        BaseQuickAdapter<?, ?> adapter = tab(detail, R.id.tv_money, "money", 8);
        View today = rowView(adapter, 2);
        // Row 2 is the first time window; its label must be entry 0 of money_in_time.
        assertEquals(detail.getResources().getStringArray(R.array.money_in_time)[0], ((TextView) today.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(((TextView) today.findViewById(R.id.tv_buy_in)).getText().length() > 0);
        // Row 1 is the column head; its children are matched by order with the four value columns.
        ViewGroup columnHead = (ViewGroup) rowView(adapter, 1);
        int[] columns = {R.id.tv_time, R.id.tv_buy_in, R.id.tv_sell_out, R.id.tv_in_flow};
        for (int i = 0; i < columns.length; i++) assertEquals(columnHead.getChildAt(i).getLeft(), today.findViewById(columns[i]).getLeft());

        List<?> rows = adapter.getData();
        // Both indices start at -1. If a code never appears, rowView is later handed -1 and the
        // lookup fails.
        int fiveDay = -1, monitor = -1;
        for (int i = 0; i < rows.size(); i++) {
            // Each loop pass overwrites the index, so a code that repeats ends on its last row.
            int type = ((Ticket) rows.get(i)).a();
            if (type == 8) fiveDay = i;
            if (type == 3) monitor = i;
        }
        BarChart days = rowView(adapter, fiveDay).findViewById(R.id.line_chart);
        // The five-day chart must show exactly five entries across its data sets.
        await(() -> days.getData() != null && entries(days, IDataSet.class) == 5);
        ScatterChart bigOrders = rowView(adapter, monitor).findViewById(R.id.chart_monitor);
        // a 24 h reply that came before the list is brought by the next auto refresh, 5 s on
        await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return bigOrders.getData() != null && entries(bigOrders, IDataSet.class) > 0;
        });
        // the 30-day big orders are the last rows
        await(() -> ((Ticket) adapter.getData().get(adapter.getData().size() - 1)).a() == 4);
        // Counts the rows after the column head at monitor + 2. With 40 rows and monitor = 10,
        // rows 13 to 39 give 40 − 1 − 10 − 2 = 27, which must be at least the scatter's entry
        // count.
        assertTrue(adapter.getData().size() - 1 - monitor - 2 >= entries(bigOrders, IDataSet.class));
        // the five-day reply coming after the list fills its row
        int fiveDayRow = fiveDay;
        // The payload is saved and then cleared, so the row stands as if its reply had not yet
        // come.
        Ticket five = (Ticket) adapter.getData().get(fiveDayRow);
        Object flow = five.getPayload();
        five.setPayload(null);
        ((BarChart) rowView(adapter, fiveDayRow).findViewById(R.id.line_chart)).x();
        ((MoneyFragment) detail.getSupportFragmentManager().findFragmentByTag("money")).showData(MoneyFlowHelper.Message2.of(2, flow));
        // Idling the main looper lets the adapter rebind the row before its chart is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row is looked up again because rebinding can replace the chart view held by the
        // earlier lookup.
        BarChart filled = rowView(adapter, fiveDayRow).findViewById(R.id.line_chart);
        assertTrue(filled.getData() != null && entries(filled, IDataSet.class) == 5);
        // their column head: time, turnover in the currency, price and volume; the last row shows the last order's price
        ViewGroup head = (ViewGroup) rowView(adapter, monitor + 2);
        // The money caption is the msg_money_tip string formatted with the currency sign.
        String[] heads = {detail.getString(R.string.msg_time), detail.getString(R.string.msg_money_tip, "¥"), detail.getString(R.string.msg_price), detail.getString(R.string.msg_amount)};
        int[] headLefts = new int[heads.length];
        for (int i = 0; i < heads.length; i++) {
            assertEquals(heads[i], ((TextView) head.getChildAt(i)).getText().toString());
            // The left edges of the head are kept so each value of the last order row can be
            // aligned against them.
            headLefts[i] = head.getChildAt(i).getLeft();
        }
        int last = adapter.getData().size() - 1;
        BigOrderBean.ListBean order = (BigOrderBean.ListBean) ((Ticket) adapter.getData().get(last)).getPayload();
        View orderRow = rowView(adapter, last);
        // The last order row must show its price through formatSmart.
        assertEquals(NumberUtils.formatSmart(order.getPrice()), ((TextView) orderRow.findViewById(R.id.tv_price)).getText().toString());
        // each value on one line under its column's caption (the time with the buy/sell image before it)
        int[] values = {R.id.tv_time, R.id.tv_money, R.id.tv_price, R.id.tv_volume};
        for (int i = 0; i < values.length; i++) {
            TextView value = orderRow.findViewById(values[i]);
            assertEquals(1, value.getLineCount());
            // A value that is not a direct child of the row sits in a wrapper with the buy/sell
            // image, so the wrapper's left edge is compared with the head.
            assertEquals(headLefts[i], (value.getParent() == orderRow ? value : (View) value.getParent()).getLeft());
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths
    public void turnoverShowsDistributionAndLatestTrades() throws Exception {
        DetailPairsActivity detail = openDetail();
        // The turnover tab is tagged "turnover"; at least five rows must load first.
        BaseQuickAdapter<?, ?> adapter = tab(detail, R.id.tv_turnover, "turnover", 5);
        List<?> rows = adapter.getData();
        int bands = 0, trades = 0;
        // Starts at Long.MAX_VALUE so the first trade always passes the newest-first check.
        long last = Long.MAX_VALUE;
        for (Object row : rows) {
            GenericTag tag = (GenericTag) row;
            if (tag.a() == 4) {
                TurnoverDistributionBean.DistributionBean band = (TurnoverDistributionBean.DistributionBean) tag.getPayload();
                // A band key must be two decimal numbers joined by a hyphen, for example
                // "0.5-1.0"; the key is the failure message.
                assertTrue(band.getKey(), band.getKey().matches("[0-9.]+-[0-9.]+"));
                bands++;
            } else if (tag.a() == 3) {
                long time = ((TurnoverBean) tag.getPayload()).getTime();
                // Times must not increase down the list; equal times are allowed.
                assertTrue("newest first", time <= last);
                last = time;
                trades++;
            }
        }
        assertTrue(bands >= 1);
        // Exactly ten trade rows are expected.
        assertEquals(10, trades);
        View band = rowView(adapter, 2);
        assertTrue(((TextView) band.findViewById(R.id.tv_price_section)).getText().toString().contains("-"));
        // the trades' column head, then the oldest trade last with its price, each value on one line under its column
        assertEquals(1, ((GenericTag) rows.get(rows.size() - trades - 1)).a());
        ViewGroup head = (ViewGroup) rowView(adapter, rows.size() - trades - 1);
        int[] headLefts = new int[head.getChildCount()];
        for (int i = 0; i < headLefts.length; i++) headLefts[i] = head.getChildAt(i).getLeft();
        // The last row is the oldest trade, since the list runs newest first.
        TurnoverBean oldest = (TurnoverBean) ((GenericTag) rows.get(rows.size() - 1)).getPayload();
        View oldestRow = rowView(adapter, rows.size() - 1);
        assertEquals(NumberUtils.toPlainString2(oldest.getPrice()), ((TextView) oldestRow.findViewById(R.id.tv_price)).getText().toString());
        int[] values = {R.id.tv_time, R.id.tv_price, R.id.tv_order, R.id.tv_direction};
        // The head must have exactly four children, one per value column, or the alignment loop
        // would compare the wrong pairs.
        assertEquals(values.length, headLefts.length);
        for (int i = 0; i < values.length; i++) {
            assertEquals(1, ((TextView) oldestRow.findViewById(values[i])).getLineCount());
            assertEquals(headLefts[i], oldestRow.findViewById(values[i]).getLeft());
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths
    public void profileShowsScoresIntroSuppliesAndCopiesALink() throws Exception {
        DetailPairsActivity detail = openDetail();
        // The profile tab is tagged "summar"; at least 20 rows must load first.
        BaseQuickAdapter<?, ?> adapter = tab(detail, R.id.tv_summar, "summar", 20);
        List<?> rows = adapter.getData();
        int link = -1, score = -1, state = -1, introRow = -1, scores = 0, github = -1;
        String intro = null;
        for (int i = 0; i < rows.size(); i++) {
            GenericPayload item = (GenericPayload) rows.get(i);
            // scores++ == 0 holds only on the first code-4 row, so score keeps that row while
            // scores counts all of them.
            if (item.a() == 4 && scores++ == 0) score = i;
            // A later code-5 row overwrites the earlier one, so the last intro row is used.
            if (item.a() == 5) { intro = (String) item.getPayload(); introRow = i; }
            if (item.a() == 7) state = i;
            // The < 0 guards keep the first row with code 8 and the first with code 9.
            if (item.a() == 8 && github < 0) github = i;
            if (item.a() == 9 && link < 0) link = i;
        }
        assertEquals(5, scores);
        assertTrue(intro != null && intro.length() > 0);
        View overall = rowView(adapter, score);
        assertEquals(detail.getString(R.string.details_project_overall_score), ((TextView) overall.findViewById(R.id.tv_title)).getText().toString());
        // The score text is msg_score filled with "84".
        assertEquals(String.format(detail.getString(R.string.msg_score), "84"), ((TextView) overall.findViewById(R.id.tv_score)).getText().toString()); // BTC's 83.1
        // five stars drawn, about four of them filled
        android.widget.RatingBar stars = overall.findViewById(R.id.tv_score_rate);
        assertEquals(5, stars.getNumStars());
        // The rating must lie within 0.25 of four stars.
        assertEquals(4f, stars.getRating(), 0.25f);
        // The stars must be narrower than their row, so they do not stretch to fill it.
        assertTrue(stars.getWidth() < overall.getWidth());
        assertEquals("Mainnet", ((TextView) rowView(adapter, state).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("31200", ((TextView) rowView(adapter, github).findViewById(R.id.tv_left_value)).getText().toString()); // GitHub forks
        // the intro row opens the full text on its own screen
        rowView(adapter, introRow).findViewById(R.id.tv_instro).performClick();
        // The intro click records an intent; replaying it opens the full-text screen, whose text
        // must equal the intro payload.
        Activity info = Robolectric.buildActivity(DetailsProjectInfoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(intro, text(info, R.id.tv_project_info));
        // Row 1 holds the supply values; its left value is in dollars, captioned USD.
        View supply = rowView(adapter, 1);
        assertTrue(((TextView) supply.findViewById(R.id.tv_left_value)).getText().toString().startsWith("$"));
        assertEquals("USD", caption(supply.findViewById(R.id.tv_left_value)));
        // each value whole on one line with its caption; a row's two pairs side by side, a row with one pair gives it the
        // row's width; the 48 h Reddit posts show the posts figure
        com.selretix.bitcoindog.bean.CoinDetailBean coin = com.selretix.bitcoindog.network.api.RetrofitClient.getInstance().getApiService().getCoinDetail("BTC").blockingFirst();
        for (int i = 0; i < rows.size(); i++) {
            Object payload = ((GenericPayload) rows.get(i)).getPayload();
            // Only rows whose payload is a SummarValueInfo have the paired layout; other rows are
            // skipped.
            if (!(payload instanceof com.selretix.bitcoindog.bean.member.SummarValueInfo)) continue;
            com.selretix.bitcoindog.bean.member.SummarValueInfo value = (com.selretix.bitcoindog.bean.member.SummarValueInfo) payload;
            View pairs = rowView(adapter, i);
            TextView left = pairs.findViewById(R.id.tv_left_value), right = pairs.findViewById(R.id.tv_right_value);
            assertEquals(value.leftTip, caption(left));
            assertEquals(1, left.getLineCount());
            // With an empty right caption or value, the left pair's container must span the whole
            // row.
            if (android.text.TextUtils.isEmpty(value.rightTip) || android.text.TextUtils.isEmpty(value.rightValue)) {
                assertEquals(pairs.getWidth(), ((View) left.getParent()).getWidth());
            } else {
                assertEquals(value.rightTip, caption(right));
                assertEquals(1, right.getLineCount());
                // Otherwise the right container must start at or after the left container's right
                // edge, and both values share a top.
                assertTrue(((View) right.getParent()).getLeft() >= ((View) left.getParent()).getRight() && right.getTop() == left.getTop());
            }
            // Only the row captioned with the 48 h posts string is checked against the coin's
            // value through String.valueOf.
            if (caption(left).equals(detail.getString(R.string.details_community_reddit_post_48h))) assertEquals(String.valueOf(coin.getRedditAveragePosts48H()), left.getText().toString());
        }

        View linkRow = rowView(adapter, link);
        String url = ((TextView) linkRow.findViewById(R.id.tv_link)).getText().toString();
        // The URL is the failure message if it does not start with "http".
        assertTrue(url, url.startsWith("http"));
        // Copy must put the URL on the clipboard as the primary clip's first item and show the
        // msg_copy_over toast.
        linkRow.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.msg_copy_over), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text widths
    public void shareHandsTheDetailScreenshotToWeChat() throws Exception {
        // Only the server is started here; this test opens its own activities, not the detail
        // through openDetail.
        startServer();
        // WeChat can't run here: the SDK's api records the request it is handed
        final BaseReq[] sent = {null};
        // The proxy stores any sendReq argument. It returns TRUE for boolean methods and null for
        // the rest; a method with another primitive return type would throw NullPointerException
        // on that null.
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (p, m, args) -> {
            if (m.getName().equals("sendReq")) sent[0] = (BaseReq) args[0];
            return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
        // The private "api" field on the WeChatShare singleton is replaced, so any later share
        // through getInstance reaches the proxy.
        Field field = WeChatShare.class.getDeclaredField("api");
        field.setAccessible(true);
        field.set(WeChatShare.getInstance(), api);

        // a row of the 市值 page -> coin detail -> share: ShareActivity gets the whole page
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The quotes fragment holds the market-value page as a child fragment, so its child
        // manager is searched.
        Fragment quotes = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        final RecyclerView[] coins = {null};
        // Each try scans the child fragments for a MarketValuesFragment with a view and stores its
        // list in the array. The condition holds once that list has a child.
        await(() -> {
            for (Fragment f : quotes.getChildFragmentManager().getFragments()) if (f instanceof MarketValuesFragment && f.getView() != null) coins[0] = f.getView().findViewById(R.id.recycler_view);
            return coins[0] != null && coins[0].getChildCount() > 0;
        });
        // Clicking the first coin row records the intent that opens the coin's detail.
        coins[0].getChildAt(0).performClick();
        DetailsActivity coin = Robolectric.buildActivity(DetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits until the exchange section has children, taken as the page having loaded.
        await(() -> ((ViewGroup) coin.findViewById(R.id.ly_exchange)).getChildCount() > 0);
        // Each market-cap value must fit on one line in its column.
        for (int id : new int[]{R.id.tv_usd_size, R.id.tv_usd_vovlume, R.id.tv_btc_size, R.id.tv_btc_vovlume, R.id.tv_eth_size, R.id.tv_eth_vovlume}) {
            assertEquals(1, ((TextView) coin.findViewById(id)).getLineCount()); // a market-cap table value fits its column
        }
        coin.findViewById(R.id.iv_share).performClick();
        final Intent[] shared = {null};
        // The assignment inside the condition keeps the first intent found, so later tries stop
        // polling once shared[0] is set.
        await(() -> shared[0] != null || (shared[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), shared[0].getComponent().getClassName());
        // The screenshot is read back from the app's storage directory under the fixed file name.
        Bitmap page = BitmapFactory.decodeFile(new File(StorageHelper.getInstance().getBlockDogDir(), "mScrollView.jpg").getPath());
        // The image must be at least as tall as the scroll content, not only the visible part.
        assertTrue(page.getHeight() >= ((ViewGroup) coin.findViewById(R.id.sv_root)).getChildAt(0).getHeight());

        // "my" tab -> EOS page -> share icon
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The "my" tab is clicked and its EOS entry awaited before being clicked.
        main.findViewById(R.id.rb_my).performClick();
        await(() -> main.findViewById(R.id.ly_eos) != null);
        main.findViewById(R.id.ly_eos).performClick();
        // The EOS page is built from the intent its entry recorded.
        Activity eos = Robolectric.buildActivity(DetailsEOSActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        eos.findViewById(R.id.iv_share).performClick();
        final Intent[] next = {null};
        // started from the thread that saved the images
        await(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next[0]).setup().get();
        // The share button hands the request to the proxy installed above.
        share.findViewById(R.id.tv_share_wechat).performClick();

        // Only the proxy fills sent[0]; if sendReq never ran, it is null and the field reads below
        // throw.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent[0];
        // The request must target the chat-session scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String path = ((WXImageObject) req.message.mediaObject).imagePath;
        // The image path must be the absolute path of the same saved file.
        assertEquals(new File(StorageHelper.getInstance().getBlockDogDir(), "mScrollView.jpg").getAbsolutePath(), path);
        Bitmap shot = BitmapFactory.decodeFile(path);
        // the whole scroll content, not only its visible part
        assertEquals(eos.findViewById(R.id.toolbar).getWidth(), shot.getWidth());
        assertTrue(shot.getHeight() >= ((android.view.ViewGroup) eos.findViewById(R.id.sv_root)).getChildAt(0).getHeight());
        // Taller than the scroll view itself shows the image covers content beyond the viewport.
        assertTrue(shot.getHeight() > eos.findViewById(R.id.sv_root).getHeight());
        // A non-empty thumbnail must be attached.
        assertTrue(req.message.thumbData.length > 0);
        // ShareActivity must finish itself after handing off the request.
        assertTrue(share.isFinishing());
    }

    @Test
    public void testScreensOpenByIntentAndDrawTheirCharts() {
        // An empty intent is enough to open the chart screen, which must draw more than 300
        // entries in its top chart.
        ChartTestActivity chartTest = Robolectric.buildActivity(ChartTestActivity.class, new Intent()).setup().get();
        CombinedChart price = chartTest.findViewById(R.id.top_chart);
        assertTrue(entries(price, IDataSet.class) > 300);

        MonflowActivity monflow = Robolectric.buildActivity(MonflowActivity.class, new Intent()).setup().get();
        BarChart days = monflow.findViewById(R.id.line_chart);
        // The money flow screen must show five bars and more than ten scatter entries.
        assertEquals(5, entries(days, IDataSet.class));
        ScatterChart orders = monflow.findViewById(R.id.scatter_chart);
        assertTrue(entries(orders, IDataSet.class) > 10);
    }
}
