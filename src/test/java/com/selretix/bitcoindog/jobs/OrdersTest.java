/*
 * Places a real limit buy through the pair's trade form against the local test server, then
 * follows it through the order tabs. It opens as a pending row with a cancel button, and after
 * cancelling it moves to the history with the button hidden. Login, clicks, form access and
 * waiting come from PlaceOrderTest, BindExchangeTest and ScreenTestSupport. Each test logs in with
 * a different number. Each waits for exactly one row, so it only passes if that list holds just
 * the order it placed.
 */
package com.selretix.bitcoindog.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selretix.bitcoindog.ui.activity.TransDetailActivity;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.selretix.bitcoindog.jobs.BindExchangeTest.click;
import static com.selretix.bitcoindog.jobs.PlaceOrderTest.edit;
import static com.selretix.bitcoindog.jobs.PlaceOrderTest.header;
import static com.selretix.bitcoindog.jobs.PlaceOrderTest.lastDialogText;
import static com.selretix.bitcoindog.jobs.PlaceOrderTest.text;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.caption;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The limit order just placed is listed as open, cancelled from its row, and found in the history. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Places a limit buy of a quarter of the balance at the current price; returns the screen and the amount. */
    static TransDetailActivity placeLimitBuy(String phone, String[] amount) throws Exception {
        // The server must run and the user must be logged in before the trade screen opens, so
        // this order is fixed.
        startServer();
        login(phone);
        TransDetailActivity detail = PlaceOrderTest.openBuy(phone);
        View form = header(detail, "buy_and_sell");
        // The amount is read back after this tap, so the test compares the rows with whatever text
        // the form filled in.
        form.findViewById(R.id.tv_fourts_total).performClick();
        // The amount comes back through the one-element array, because the method already returns
        // the screen.
        amount[0] = edit(form, R.id.edit_number).getText();
        click(form.findViewById(R.id.tv_option));
        // This blocks until the last dialog shows the success text, so the order exists before any
        // list is queried.
        await(() -> detail.getString(R.string.msg_option_success).equals(lastDialogText()));
        return detail;
    }

    /** The order rows of the tab's page, laid out, once there are as many as expected. */
    static RecyclerView orders(TransDetailActivity detail, int tab, String tag, int rows) throws Exception {
        click(detail.findViewById(tab));
        // The fragment is looked up by its tag right after the tab click, so the tag passed in
        // must match the one the screen uses.
        RecyclerView list = detail.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listview);
        // The count must equal rows exactly; a leftover order from another run would keep this
        // waiting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Under Robolectric the list is not laid out on its own, and
        // findViewHolderForAdapterPosition gives null for rows that were never laid out. A fixed
        // 480 by 2000 layout makes the first rows real.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    static void assertOrderRow(View row, String amount, int state) {
        assertTrue(text(row, R.id.tv_title).contains("BTC/USDT"));
        assertEquals(amount, text(row, R.id.tv_ensure_number));
        // Each pair is a value view and the caption string resource that ScreenTestSupport.caption
        // must find beside it.
        int[][] captions = {{R.id.tv_ensure_number, R.string.msg_amount}, {R.id.tv_order_number, R.string.msg_filled_amount},
                {R.id.tv_price, R.string.msg_price}, {R.id.tv_ava_price, R.string.msg_average_price}};
        for (int[] c : captions) assertEquals(row.getContext().getString(c[1]), caption(row.findViewById(c[0])));
        // The state text is compared with a string resource, so pending and cancelled rows differ
        // only in the id passed here.
        assertEquals(row.getContext().getString(state), text(row, R.id.tv_state));
    }

    @Test
    public void openOrdersListTheOrderJustPlaced() throws Exception {
        String[] amount = new String[1];
        TransDetailActivity detail = placeLimitBuy("13900001607", amount);
        View row = orders(detail, R.id.tv_ensure, "ensure", 1).findViewHolderForAdapterPosition(0).itemView;
        assertOrderRow(row, amount[0], R.string.msg_ensure_un_done);
        // A pending order must offer cancelling on its own row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_ensure_cancel).getVisibility());
    }

    @Test
    public void cancelledOrderLeavesTheOpenListAndShowsInTheHistory() throws Exception {
        String[] amount = new String[1];
        TransDetailActivity detail = placeLimitBuy("13900001608", amount);
        RecyclerView open = orders(detail, R.id.tv_ensure, "ensure", 1);
        // The cancel is triggered from the row's button, so it goes through the same adapter path
        // as a user tap.
        open.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ensure_cancel).performClick();
        // The open list must empty before the history is opened; otherwise the order could be
        // counted in both lists.
        await(() -> open.getAdapter().getItemCount() == 0);

        View row = orders(detail, R.id.tv_his_ensure, "his_ensure", 1).findViewHolderForAdapterPosition(0).itemView;
        assertOrderRow(row, amount[0], R.string.msg_ensure_has_cancel);
        // A cancelled order keeps the cancel view in the layout but sets it to GONE.
        assertEquals(View.GONE, row.findViewById(R.id.tv_ensure_cancel).getVisibility());
    }
}
