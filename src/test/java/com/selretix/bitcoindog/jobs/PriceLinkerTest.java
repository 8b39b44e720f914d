/*
 * Exercises TransPriceLinker on the buy-and-sell form, inflated on its own in a plain Activity,
 * with a presenter whose view callbacks do nothing and whose balances are set directly. The linker
 * must be given its views, precision and mode before attachListeners; after that, each setText on
 * one field recalculates the others. The single test is one sequence, so every step starts from
 * the values the previous step left. ShadowToast records the balance warning the linker shows.
 */
package com.selretix.bitcoindog.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.trans.BuyAndSellPresenter;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.impl.detail.chart.TransPriceLinker;
import com.selretix.bitcoindog.widget.MyTransEditView;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rule under placing an order: total = amount x price, the amount kept within the balance, and the balance check before an order. */
@RunWith(RobolectricTestRunner.class)
public class PriceLinkerTest {

    /**
     * The field's text is parsed as it stands, so a non-numeric value throws NumberFormatException
     * and fails the test.
     */
    static double num(MyTransEditView view) {
        return Double.parseDouble(view.getText());
    }

    @Test
    public void priceAmountAndTotalStayLinkedWithinTheBalance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View form = View.inflate(activity, R.layout.item_trans_header_buy_and_sell_layout, null);
        MyTransEditView price = form.findViewById(R.id.edit_price), amount = form.findViewById(R.id.edit_number),
                total = form.findViewById(R.id.edit_total_money);
        // The presenter needs a ModelView. This one ignores every callback, so the test observes
        // results only through the fields, the toasts and checkAvailable.
        BuyAndSellPresenter presenter = new BuyAndSellPresenter(activity, new ModelView() {
            @Override public void showData(Object data) { }
            @Override public void showModel(Object data) { }
            @Override public void showLoading(boolean success) { }
            @Override public void hideLoading() { }
        });
        // Balances are written straight into the fields rather than loaded, which fixes the
        // arithmetic below: 100 of the target coin to spend when buying, and 1 of the base coin to
        // sell.
        presenter.mAvailableTargetCoin = 100;
        presenter.mAvailableBaseCoin = 1;
        TransPriceLinker linker = new TransPriceLinker(presenter);
        linker.bindViews(price, amount, total, (TextView) form.findViewById(R.id.tv_second_price));
        // Every value typed below has at most one decimal place, so neither precision rounds it.
        linker.setPrecision(2, 3);
        // Mode 1 is the buying side, where totals are checked against the 100 of the target coin.
        linker.setMode(1);
        // Listeners go on last; from here on every setText triggers the linked recalculation.
        linker.attachListeners();

        price.setText("25");
        amount.setText("2");
        // 25 × 2 = 50, which is within the balance of 100, so no toast has been shown yet.
        assertEquals(50, num(total), 1e-9);
        assertNull(ShadowToast.getTextOfLatestToast());
        // a total above the balance buys only what the balance pays for
        total.setText("200");
        // A total of 200 exceeds the balance and is cut to 100; the amount becomes 100 / 25 = 4.
        assertEquals(4, num(amount), 1e-9);
        assertEquals(100, num(total), 1e-9);
        // a dearer price keeps the amount; the total follows and the balance no longer covers it
        price.setText("50");
        // The amount stays 4, so the total becomes 4 × 50 = 200. That is over the balance of 100,
        // which raises the not-enough toast without clamping.
        assertEquals(200, num(total), 1e-9);
        assertEquals(activity.getString(R.string.msg_available_coin_not_enough), ShadowToast.getTextOfLatestToast());
        assertFalse(linker.checkAvailable(false));
        // Half the balance is 0.5 × 100 = 50 of total; at a price of 50 that is an amount of 1.
        linker.setAmountByPercent(0.5);
        assertEquals(1, num(amount), 1e-9);
        assertEquals(50, num(total), 1e-9);
        assertTrue(linker.checkAvailable(false));
        // a lone decimal point typed over the total changes nothing and is no total to order with
        total.getInputContent().getText().replace(0, total.getInputContent().length(), ".");
        assertEquals(1, num(amount), 1e-9);
        assertFalse(linker.checkAvailable(false));
        // selling checks the amount against the base coin
        linker.setMode(2);
        amount.setText("1.5");
        // 1.5 exceeds the balance of 1.
        assertFalse(linker.checkAvailable(false));
        // 100 percent of a base balance of 1 gives an amount of 1, which passes the check.
        linker.setAmountByPercent(1);
        assertEquals(1, num(amount), 1e-9);
        assertTrue(linker.checkAvailable(false));
    }
}
