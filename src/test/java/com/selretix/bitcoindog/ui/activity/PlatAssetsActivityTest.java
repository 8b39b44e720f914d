package com.selretix.bitcoindog.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selretix.bitcoindog.bean.trans.TransPlatBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.ui.adapter.order.PlatAssetsAdapter;
import com.selretix.blockdog.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: a bound exchange's row opens its assets: the totals header, then one row per coin. */
@RunWith(RobolectricTestRunner.class)
public class PlatAssetsActivityTest {

    @Test
    public void showsTheCoinsHeldOnTheExchange() throws Exception {
        startServer();
        String phone = "13900001102";
        login(phone);
        RetrofitClient.getInstance().getApiService().authorize("binance", CoinDataManager.getInstance().getCurrentAccount().getUserName(),
                "text/plain", RequestBody.create(MediaType.parse("text/plain"), "key")).blockingFirst();
        // the row of the trading tab for the bound exchange
        TransPlatBean plat = new TransPlatBean();
        plat.market = "binance";
        plat.platName = "Binance";

        PlatAssetsActivity.start(RuntimeEnvironment.getApplication(), plat);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlatAssetsActivity activity = Robolectric.buildActivity(PlatAssetsActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.listview);
        await(() -> list.getAdapter().getItemCount() > 1);
        PlatAssetsAdapter adapter = (PlatAssetsAdapter) list.getAdapter();
        assertEquals(1, adapter.g(0).getType());
        for (int i = 1; i < adapter.getItemCount(); i++) {
            Tag row = adapter.g(i);
            assertEquals(2, row.getType());
        }
    }
}
