/*
 * Feeds ExchangeInfoAdapter two exchange rows with a divider item between them and checks what
 * each row shows. A row shows the Chinese market name when one is given and the market id
 * otherwise, the CNY price with grouping, and the index difference signed with two decimals. The
 * data is checked twice: first through the child the RecyclerView lays out, then by creating and
 * binding a holder for every position directly.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a.c_2;
import com.selretix.bitcoindog.bean.CoinMarketBriefBean;
import com.selretix.bitcoindog.ui.payload.Marker;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The exchange list adapter (on the BRVAH stand-in) shows a row per exchange and a line between them. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeInfoAdapterTest {

    private static CoinMarketBriefBean exchange(String market, String marketZh, String priceCny, double diff) {
        CoinMarketBriefBean bean = new CoinMarketBriefBean();
        bean.setMarket(market);
        bean.setMarketZh(marketZh);
        bean.setPriceCny(priceCny);
        bean.setIndexDiff(diff);
        return bean;
    }

    @Test
    public void showsTheRowsItIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        List<Marker> items = new ArrayList<>();
        items.add(new Marker(0, exchange("binance", "币安", "46250.5", 0.25)));
        // A type-1 marker carries no bean, and its row has no tv_name view.
        items.add(new Marker(1, null));
        items.add(new Marker(0, exchange("huobi", "", "1234", -1.5)));
        ExchangeInfoAdapter adapter = new ExchangeInfoAdapter(context, items);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Exact specs of 480 by 800 give the list a real size, so the layout creates the child
        // read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, adapter.getItemCount());
        TextView firstName = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("币安", firstName.getText().toString());

        // every row as the RecyclerView creates and binds it
        String[][] expected = {{"币安", "46,250.5", "+0.25"}, null, {"huobi", "1,234", "-1.50"}};
        for (int i = 0; i < items.size(); i++) {
            c_2 holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.c(R.id.tv_name);
            if (expected[i] == null) {
                assertNull(name);
                continue;
            }
            assertEquals(expected[i][0], name.getText().toString());
            assertEquals(expected[i][1], ((TextView) holder.c(R.id.tv_price)).getText().toString());
            assertEquals(expected[i][2], ((TextView) holder.c(R.id.tv_difference)).getText().toString());
        }
    }
}
