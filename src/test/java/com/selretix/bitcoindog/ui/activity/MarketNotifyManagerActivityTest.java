package com.selretix.bitcoindog.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: the chosen exchanges are saved on the server and handed back as ACTION_IDS. */
@RunWith(RobolectricTestRunner.class)
public class MarketNotifyManagerActivityTest {

    @Test
    public void checkedExchangesAreSavedAndReturned() throws Exception {
        startServer();
        login("13900001103");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MarketNotifyManagerActivity.start(caller, 0, new ArrayList<>(Arrays.asList("binance")));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        MarketNotifyManagerActivity activity = Robolectric.buildActivity(MarketNotifyManagerActivity.class, started.intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.listview);
        await(() -> list.getAdapter().getItemCount() > 0);
        activity.updateSubscription("huobi", true);
        activity.findViewById(R.id.ly_right).performClick();
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList("binance", "huobi"), data.getStringArrayListExtra("ACTION_IDS"));

        // read back from the server as MarketNotifyActivity does
        final String[] saved = {null};
        CoinDataManager.getInstance().addListener(new CoinDataListener() {
            @Override
            public void onFavoritesSynced(String ids) {
                saved[0] = ids;
            }
        });
        CoinDataManager.getInstance().syncFavorites();
        await(() -> saved[0] != null);
        assertTrue(saved[0].equals("binance,huobi"));
    }
}
