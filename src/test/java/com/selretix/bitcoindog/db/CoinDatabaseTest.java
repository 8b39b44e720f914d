/*
 * Exercises CoinDatabase and its DatabaseHelper under Robolectric. It covers follows saved and
 * read back, hint search that carries each hint's follow flag, and rollback of a failed
 * transactional execute. Every test opens a database under a new uid, so no rows carry over
 * between tests even though instances are cached.
 */
package com.selretix.bitcoindog.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.db.coin.base.DatabaseHelper;
import com.selretix.bitcoindog.exception.ToastableException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CoinDatabaseTest {

    // One database per uid; a fresh name per test, since instances are cached for the process.
    private static String uid() {
        return "uid-" + System.nanoTime();
    }

    private static CoinFollowBean follow(String name, String target, String market) {
        CoinFollowBean bean = new CoinFollowBean();
        bean.setName(name);
        bean.setTarget(target);
        bean.setMarket(market);
        // The symbol is built as market, name and target joined by underscores, the same form the
        // hint test gives its own symbol.
        bean.setSymbol(market + "_" + name + "_" + target);
        // The id is the lower-cased name, so two follows of the same coin on different markets
        // would share an id.
        bean.setId(name.toLowerCase());
        return bean;
    }

    @Test
    public void savedFollowsAreFollowedAndClearEmptiesThem() throws ToastableException {
        CoinDatabase db = CoinDatabase.getInstance(uid());
        db.saveFollows(new ArrayList<>(Arrays.asList(follow("BTC", "USDT", "binance"), follow("ETH", "BTC", "huobi"))));

        // Matching ignores case in all three parts: a lower-case name and target with an
        // upper-case market still find the saved follow.
        assertTrue(db.isFollowed("btc", "usdt", "BINANCE"));
        // The same name and market with a different target is not a follow.
        assertFalse(db.isFollowed("BTC", "ETH", "binance"));
        List<CoinBean> follows = db.getFollows(true);
        // newest first
        assertEquals("ETH", follows.get(0).getName());
        // Both saved follows come back, so saving a list in one call stores every element.
        assertEquals(2, follows.size());

        // clear removes every follow for this uid.
        db.clear();
        assertTrue(db.getFollows(true).isEmpty());
    }

    @Test
    public void hintsAreFoundBySubstringWithTheirFollowFlag() throws ToastableException {
        CoinDatabase db = CoinDatabase.getInstance(uid());
        db.saveFollows(new ArrayList<>(Collections.singletonList(follow("BTC", "USDT", "binance"))));
        HintBean hint = new HintBean();
        hint.setBase("BTC");
        hint.setTarget("USDT");
        hint.setMarket("binance");
        hint.setSymbol("binance_BTC_USDT");
        hint.setHint("btc bitcoin");
        ArrayList<HintBean> hints = new ArrayList<>(Collections.singletonList(hint));
        db.saveHints(hints);

        // "bitco" sits inside the second word of the hint text, so the search matches anywhere in
        // the text and not only at the start.
        List<HintBean> found = db.getHints("bitco");
        assertEquals(1, found.size());
        assertEquals("binance_BTC_USDT", found.get(0).getSymbol());
        // The flag is true because a follow with the same coin, target and market was saved before
        // the hints.
        assertTrue(found.get(0).isFollow());
        assertTrue(db.getHints("doge").isEmpty());
    }

    @Test
    public void failedTransactionalWorkIsRolledBack() throws ToastableException {
        // Built directly, without CoinDatabase, so the test can run execute with a worker of its
        // own.
        DatabaseHelper helper = new DatabaseHelper(uid(), new CoinDbUpgrader());
        helper.open();
        try {
            // true asks for a transaction; the insert followed by the throw must leave FOLLOW
            // unchanged.
            helper.execute(true, db -> {
                ContentValues values = new ContentValues();
                values.put("FOLLOW_ID", "x");
                db.insert("FOLLOW", null, values);
                // The test passes only if this failure reaches the caller as a ToastableException,
                // which the catch below expects.
                throw new DatabaseHelper.AppSqlLiteException("fail", null);
            });
            fail();
        } catch (ToastableException expected) {
            // the worker's failure reaches the caller
        }
        // false runs the count without a transaction, and execute hands back whatever the worker
        // returns.
        long rows = helper.execute(false, db -> {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM FOLLOW", null);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count;
        });
        // Zero rows shows that the insert made inside the failed transaction was rolled back.
        assertEquals(0, rows);
    }
}
