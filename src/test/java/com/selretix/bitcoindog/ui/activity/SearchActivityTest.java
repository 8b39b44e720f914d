package com.selretix.bitcoindog.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.ui.fragment.SearchGroupResultFragment;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.await;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: hot words first, then the pairs of the local HINT table matching the keyword; no match shows no rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void keywordShowsMatchingPairsAndUnknownWordNone() throws Exception {
        startServer();
        login("13900001101");
        // what SyncServer.fetchCoinList puts into the HINT table
        CoinDatabase.getInstance(CoinDataManager.getInstance().getUid())
                .saveHints(RetrofitClient.getInstance().getApiService().getCoinList().blockingFirst());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hotWords = activity.findViewById(R.id.listview);
        await(() -> hotWords.getAdapter().getItemCount() > 0);

        EditText edit = activity.findViewById(R.id.edit_search);
        edit.setText("BTC");
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_search_content) instanceof SearchGroupResultFragment);
        SearchGroupResultFragment result = (SearchGroupResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_search_content);
        ViewPager pages = result.getView().findViewById(R.id.viewPager);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        List<HintBean> all = result.parse(activity.getString(R.string.quotes_market_coin_list_all));
        assertTrue(!all.isEmpty());
        for (HintBean hint : all) {
            assertTrue(hint.getHint().toUpperCase().contains("BTC"));
        }

        edit.setText("QQQZZZ");
        await(() -> pages.getAdapter().getCount() == 0);
        Thread.sleep(200);
        await(() -> true);
        assertEquals(0, pages.getAdapter().getCount());
    }
}
