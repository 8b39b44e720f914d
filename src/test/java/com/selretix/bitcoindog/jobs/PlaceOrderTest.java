/*
 * Drives the trade screen end to end under Robolectric against a local server. The test logs in,
 * opens the exchange's assets, expands the BTC row and taps buy, then exercises the form. The
 * helpers find list rows inside the tagged fragment by forcing a layout, read text and edit
 * fields, and read the latest dialog's message. The test chains these helpers, polling with await
 * for asynchronous answers and advancing the main looper to fire the periodic refresh. startServer
 * and login must run before openBuy, which reuses the assets screen opened by PlatAssetsTest.
 */
package com.selretix.bitcoindog.jobs;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selretix.bitcoindog.ui.activity.PlatAssetsActivity;
import com.selretix.bitcoindog.ui.activity.TransDetailActivity;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.widget.MyTransEditView;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.selretix.bitcoindog.jobs.BindExchangeTest.click;
import static com.selretix.bitcoindog.jobs.BindExchangeTest.open;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From a coin of the assets, buy at a limit price by percent of the balance, sell at market, switch pair. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    /** The trade form's header row of the page shown under the tag, laid out. */
    static View header(TransDetailActivity detail, String tag) {
        // Position 0 of the fragment's list is the form itself; fills follow from position 1.
        return row(detail, tag, 0);
    }

    /**
     * Returns null while the position has no bound holder, which lets await callers poll on it; it
     * throws if no fragment carries the tag or the fragment has no view yet.
     */
    static View row(TransDetailActivity detail, String tag, int position) {
        RecyclerView list = detail.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listview);
        list.measure(0, 0);
        // Without a measure and layout pass, the RecyclerView has no children in the test, so
        // findViewHolderForAdapterPosition would return null; the 4000 px height keeps the header
        // and the first fills in view.
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * The cast assumes the id names a TextView.
     */
    static String text(View header, int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    static MyTransEditView edit(View header, int id) {
        return header.findViewById(id);
    }

    /**
     * Yields "" when no dialog has been shown or it has no standard message view, so the await
     * comparisons stay false instead of throwing.
     */
    static String lastDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The BTC row of the exchange's assets, expanded, then "buy": the trade form ready with price and balance. */
    static TransDetailActivity openBuy(String phone) throws Exception {
        PlatAssetsActivity assets = PlatAssetsTest.openAssets(phone);
        // Per the method's doc, position 2 is the BTC row; expanding lin_content first brings the
        // buy button into play.
        View btc = ((RecyclerView) assets.findViewById(R.id.listview)).findViewHolderForAdapterPosition(2).itemView;
        btc.findViewById(R.id.lin_content).performClick();
        btc.findViewById(R.id.tv_buy_in).performClick();
        TransDetailActivity detail = open(assets, TransDetailActivity.class);
        // answers that came before the first layout reach the form with the 5 s refresh
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // The header is null until the first layout binds it, so each check fetches it afresh.
        await(() -> header(detail, "buy_and_sell") != null && NumberUtils.isNumeric(text(header(detail, "buy_and_sell"), R.id.tv_current_price))
                && text(header(detail, "buy_and_sell"), R.id.tv_available_coin).contains("10000"));
        return detail;
    }

    @Test
    public void buyByPercentSellAtMarketAndSwitchPair() throws Exception {
        startServer();
        String phone = "13900001606";
        login(phone);
        TransDetailActivity detail = openBuy(phone);
        View form = header(detail, "buy_and_sell");
        // The price field is prefilled with the current price, and this value later checks the
        // computed total.
        double price = Double.parseDouble(edit(form, R.id.edit_price).getText());
        assertEquals(text(form, R.id.tv_current_price), edit(form, R.id.edit_price).getText());

        // too much for the balance: refused with its message
        edit(form, R.id.edit_number).setText("1");
        // Setting the text alone raises the toast, so the amount is checked as it is typed; the
        // reset then proves the click raises it again.
        assertEquals(detail.getString(R.string.msg_available_coin_not_enough), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(form.findViewById(R.id.tv_option));
        assertEquals(detail.getString(R.string.msg_available_coin_not_enough), ShadowToast.getTextOfLatestToast());

        // a quarter of the 10000 USDT; the total follows amount x price
        form.findViewById(R.id.tv_fourts_total).performClick();
        double amount = Double.parseDouble(edit(form, R.id.edit_number).getText());
        double total = Double.parseDouble(edit(form, R.id.edit_total_money).getText());
        // A quarter of 10000 USDT is 2500, so the total may not exceed 2500, and the lower bound
        // leaves room for the amount to be rounded down.
        assertEquals(amount * price, total, 1e-6);
        assertTrue(total <= 2500 && total > 2400);
        click(form.findViewById(R.id.tv_option));
        await(() -> detail.getString(R.string.msg_option_success).equals(lastDialogText()));

        // sell 0.01 BTC at the market price
        click(detail.findViewById(R.id.tv_sell_out));
        // Switching to sell rebinds the form, so the header is looked up again.
        View sell = header(detail, "buy_and_sell");
        click(sell.findViewById(R.id.tv_market_price));
        await(() -> text(header(detail, "buy_and_sell"), R.id.tv_available_coin).contains("BTC"));
        edit(sell, R.id.edit_number).setText("0.01");
        // Without this reset, the buy's success dialog would still be the latest one and would
        // satisfy the next await at once.
        ShadowDialog.reset();
        click(sell.findViewById(R.id.tv_option));
        await(() -> detail.getString(R.string.msg_option_success).equals(lastDialogText()));
        // the 5 s refresh lists the pair's fills under the form, the sell first
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // Row 1 is the first fill under the form.
        await(() -> row(detail, "buy_and_sell", 1) != null);
        assertEquals(detail.getString(R.string.msg_sell_other), text(row(detail, "buy_and_sell", 1), R.id.tv_state));

        // the title opens the pair picker; ETH/USDT's "buy" switches the form to that pair
        detail.getTitleView().performClick();
        // Idling runs the pending transaction that adds the picker fragment under the tag
        // "dialog".
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView pairs = picker.getDialog().findViewById(R.id.listview);
        await(() -> pairs.getAdapter() != null && pairs.getAdapter().getItemCount() == 5);
        // The picker's list needs its own layout pass before its holders exist.
        pairs.measure(0, 0);
        pairs.layout(0, 0, 480, 4000);
        View eth = pairs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("ETH/USDT", text(eth, R.id.tv_pairs));
        assertEquals(detail.getString(R.string.msg_buy_in), text(eth, R.id.tv_buy_in));
        eth.findViewById(R.id.tv_buy_in).performClick();
        assertTrue(detail.getTitleView().getText().toString().startsWith("ETH/USDT"));
        // After the switch, the form must show a numeric price below 10000.
        await(() -> {
            View f = header(detail, "buy_and_sell");
            return NumberUtils.isNumeric(text(f, R.id.tv_current_price)) && Double.parseDouble(text(f, R.id.tv_current_price)) < 10000;
        });
    }
}
