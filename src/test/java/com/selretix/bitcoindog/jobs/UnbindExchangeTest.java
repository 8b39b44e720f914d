/*
 * Binds one exchange for a fresh login through TradeOverviewTest.bind and opens the binding
 * manager's list through BindExchangeTest.managerList. It then taps the bound row and waits for
 * the removal toast. Finally it checks that both the tapped row's switch and a list fetched again
 * show the exchange as unbound.
 */
package com.selretix.bitcoindog.jobs;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.selretix.bitcoindog.jobs.BindExchangeTest.bound;
import static com.selretix.bitcoindog.jobs.BindExchangeTest.managerList;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tapping a bound exchange's switch unbinds it. */
@RunWith(RobolectricTestRunner.class)
public class UnbindExchangeTest {

    @Test
    public void switchOffUnbindsTheExchange() throws Exception {
        startServer();
        String phone = "13900001604";
        login(phone);
        TradeOverviewTest.bind(phone, "binance");
        RecyclerView list = managerList();
        assertTrue(bound(list, 0));
        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.rl_author_change).performClick();
        await(() -> list.getContext().getString(R.string.msg_delete_auhor_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwitchCompat) row.findViewById(R.id.switch_author)).isChecked());
        // Calling managerList again means the result does not rest only on the tapped row's own
        // switch.
        assertFalse(bound(managerList(), 0));
    }
}
