/*
 * Keeps the user's followed trading pairs and a searchable hint index in a local SQLite database,
 * with one CoinDatabase per symbol name. getInstance creates and caches that instance, and every
 * query then runs through DatabaseHelper.execute with a lambda or DbWorker that receives the
 * SQLiteDatabase. Follow rows are keyed by the lowercased name_target_market string. getHints
 * joins HINT_ID to that key, so a hint shows as followed only when its key equals a follow key.
 * CoinDbUpgrader, handed to the helper in the constructor, defines both tables.
 */
package com.selretix.bitcoindog.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.bean.HintBean;
import com.selretix.bitcoindog.db.coin.base.DatabaseHelper;
import com.selretix.bitcoindog.exception.ToastableException;
import com.selretix.bitcoindog.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CoinDatabase {
    /**
     * locks holds one monitor object per symbol and instances holds the cached CoinDatabase for
     * it; this class never removes entries from either map.
     */
    private static ConcurrentMap<String, Object> locks = new ConcurrentHashMap();
    private static ConcurrentMap<String, CoinDatabase> instances = new ConcurrentHashMap();
    private DatabaseHelper dbHelper;
    private String dbName = null;

    /**
     * Opens the database right away, so a ToastableException from open() surfaces through
     * getInstance and nothing is cached for that symbol.
     */
    private CoinDatabase(String symbol) throws ToastableException {
        this.dbHelper = new DatabaseHelper(symbol, new CoinDbUpgrader());
        this.dbHelper.setStorageName("Internal Storage");
        this.dbName = symbol;
        this.dbHelper.open();
    }

    public static synchronized CoinDatabase getInstance(String symbol) throws ToastableException {
        // putIfAbsent keeps the first lock object for a symbol, so every caller synchronizes on
        // the same monitor. The lookup, creation and put below therefore happen at most once per
        // symbol.
        locks.putIfAbsent(symbol, new Object());
        synchronized (locks.get(symbol)) {
            CoinDatabase instance = instances.get(symbol);
            if (instance == null) {
                instance = new CoinDatabase(symbol);
                instances.put(symbol, instance);
            }
            return instance;
        }
    }

    /**
     * Returns -1 without touching the database for a null or empty list; otherwise it returns the
     * row id of the last insert. Every pair is written with FOLLOW_IS_FOLLOW set to 1.
     */
    public long saveFollows(List<CoinFollowBean> follows) throws ToastableException {
        if (follows == null || follows.isEmpty()) {
            return -1;
        }
        return this.dbHelper.execute(true, db -> {
            long row = -1;
            for (CoinBean follow : follows) {
                // Example: name ETH, target BTC, market Ex gives FOLLOW_ID eth_btc_ex, the same
                // string isFollowed builds for its lookup.
                ContentValues values = new ContentValues();
                // key is name_target_market in lower case
                values.put("FOLLOW_ID", (follow.getName() +
                        "_" + follow.getTarget() + "_" + follow.getMarket()).toLowerCase());
                values.put("base", follow.getName());
                values.put("target", follow.getTarget());
                values.put("market", follow.getMarket());
                values.put("base_id", follow.getId());
                values.put("symbol", follow.getSymbol());
                values.put("FOLLOW_IS_FOLLOW", 1);
                // FOLLOW_ID is UNIQUE, so CONFLICT_REPLACE deletes any existing row for the same
                // pair and inserts a new one. With AUTOINCREMENT the new row gets a higher _ID,
                // which moves that pair to the top of the _ID DESC order in getFollows.
                row = db.insertWithOnConflict("FOLLOW", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return row;
        });
    }

    /**
     * Deletes every FOLLOW row and always returns -1; the HINT table is untouched.
     */
    public long clearFollows() throws ToastableException {
        return this.dbHelper.execute(true, db -> {
            db.execSQL(new StringBuffer().append("DELETE  FROM ").append("FOLLOW").toString());
            return -1L;
        });
    }


    /**
     * Builds the key the same way saveFollows does, lowercasing the joined string, so ETH, btc, Ex
     * and eth, BTC, ex find the same row. Returns false when no row exists or its flag is not 1.
     */
    public boolean isFollowed(String name, String target, String market) throws ToastableException {
        return this.dbHelper.execute(true, db -> {
            Cursor cursor = null;
            try {
                StringBuffer builder = new StringBuffer();
                String select = (name + "_" + target + "_" + market).toLowerCase();
                builder.append("SELECT * FROM ").append("FOLLOW");
                builder.append(" WHERE ").append("FOLLOW_ID");
                builder.append(" =?");

                cursor = db.rawQuery(builder.toString(), new String[]{select});
                boolean isFollow = false;
                if (cursor.moveToFirst()) {
                    int follow = cursor.getInt(cursor.getColumnIndex("FOLLOW_IS_FOLLOW"));
                    if (follow == 1) {
                        isFollow = true;
                    }
                }
                return isFollow;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        });
    }


    /**
     * isFollow becomes the string argument 1 or 0 for FOLLOW_IS_FOLLOW, and rows come newest _ID
     * first. A bean is returned only when isEmpty() is false and the call on its symbol returns
     * false.
     */
    public List<CoinBean> getFollows(boolean isFollow) throws ToastableException {
        return this.dbHelper.execute(true, db -> {
            Cursor cursor = null;
            try {
                StringBuffer builder = new StringBuffer();
                builder.append("SELECT * FROM ").append("FOLLOW");
                builder.append(" WHERE ").append("FOLLOW_IS_FOLLOW");
                builder.append(" =?");
                builder.append(" order by _ID DESC");
                cursor = db.rawQuery(builder.toString(), new String[]{"" + (isFollow ? 1 : 0)});
                List follows = new ArrayList();
                while (cursor.moveToNext()) {
                    CoinFollowBean followBean = new CoinFollowBean();
                    followBean.setId(cursor.getString(cursor.getColumnIndex("base_id")));
                    followBean.setMarket(cursor.getString(cursor.getColumnIndex("market")));
                    followBean.setName(cursor.getString(cursor.getColumnIndex("base")));
                    followBean.setTarget(cursor.getString(cursor.getColumnIndex("target")));
                    // saveFollows never puts market_cn or base_cn, so rows written there hand null
                    // to setMarketCN and setNameZh.
                    followBean.setMarketCN(cursor.getString(cursor.getColumnIndex("market_cn")));
                    followBean.setNameZh(cursor.getString(cursor.getColumnIndex("base_cn")));
                    followBean.setSymbol(cursor.getString(cursor.getColumnIndex("symbol")));
                    if (!followBean.isEmpty() && !com.b.a.a.a_2.a(followBean.getSymbol())) {
                        follows.add(followBean);
                    }
                }
                return follows;
            } finally {
                if (cursor != null) cursor.close();
            }
        });
    }

    /**
     * Inserts each hint with HINT_ID taken from getKey() and logs the elapsed time. It returns the
     * row id of the last insert, or -1 for an empty list. HINT_RANK is not written, so these rows
     * leave it null.
     */
    public Long saveHints(ArrayList<HintBean> hints) throws ToastableException {
        return dbHelper.execute(true, new DatabaseHelper.DbWorker(){
            @Override
            public Object doDbWork(SQLiteDatabase db) throws DatabaseHelper.AppSqlLiteException, ToastableException {
                return insertHints(db);
            }
            public Long insertHints(SQLiteDatabase db) throws DatabaseHelper.AppSqlLiteException, ToastableException {
                long start = System.currentTimeMillis();
                long row = -1;
                for (HintBean hint : hints) {
                    ContentValues values = new ContentValues();
                    values.put("HINT_NAME", hint.getBase());
                    values.put("HINT_NAME_ZH", hint.getCoinNameUnify());
                    values.put("HINT_SYMBOL", hint.getSymbol());
                    values.put("HINT_HINT", hint.getHint());
                    values.put("HINT_MARKET", hint.getMarket());
                    values.put("HINT_MARKET_NAME", hint.getMarketNameUnify());
                    values.put("HINT_TARGET", hint.getTarget());
                    values.put("HINT_BASEID", hint.getBaseId());
                    values.put("HINT_ID", hint.getKey());
                    // 5 is the value of SQLiteDatabase.CONFLICT_REPLACE, so a hint whose HINT_ID
                    // already exists replaces the old row.
                    row = db.insertWithOnConflict("HINT", null, values, 5);
                }
                LogUtil.log("tag", "tree  saveHintBeans  -->" + (System.currentTimeMillis() - start));
                return row;
            }
        });
    }

    public long clearHints() throws ToastableException {
        // Empties only the HINT table; follows are kept, and clear() does not call this.
        return this.dbHelper.execute(false, db -> {
            db.execSQL(new StringBuffer().append("DELETE  FROM ").append("HINT").toString());
            return -1L;
        });
    }

    /**
     * Wipes the user's local data (follows), at logout; the hints are the search index, not the user's.
     */
    public void clear() throws ToastableException {
        clearFollows();
    }

    /**
     * Finds hints whose HINT_HINT contains the input anywhere. For example, bt matches a hint text
     * of BTC, because SQLite LIKE ignores ASCII case. Any % or _ in the input acts as a LIKE
     * wildcard. Results are ordered by HINT_RANK ascending.
     */
    public List<HintBean> getHints(String hint) throws ToastableException {
        return this.dbHelper.execute(true, db -> {
            Cursor cursor = null;
            try {
                StringBuffer builder = new StringBuffer();
                builder.append("SELECT * FROM ");
                builder.append("HINT").append(" T ");
                // The LEFT JOIN keeps hints that have no FOLLOW row, and their FOLLOW columns come
                // back null. SELECT * merges both tables' columns; getColumnIndex stays
                // unambiguous only because no column name appears in both HINT and FOLLOW.
                builder.append(" LEFT JOIN FOLLOW J1 ");
                builder.append(" ON ").append(" T.").append("HINT_ID").append(" = J1.").append("FOLLOW_ID");
                builder.append(" WHERE (");
                builder.append(" T.").append("HINT_HINT");
                builder.append(" LIKE ?");
                builder.append(")");
                builder.append(" ORDER BY ");
                builder.append("HINT_RANK");
                builder.append(" ASC");

                Log.e("TAG", "tree sql:" + builder.toString());
                cursor = db.rawQuery(builder.toString(), new String[]{"%" + hint + "%"});
                List list = new ArrayList();
                while (cursor.moveToNext()) {
                    HintBean bean = new HintBean();
                    // HINT_NAME_ZH fills both name and coinNameUnify, just as HINT_MARKET_NAME
                    // below fills both marketName and marketNameUnify.
                    bean.setName(cursor.getString(cursor.getColumnIndex("HINT_NAME_ZH")));
                    bean.setCoinNameUnify(cursor.getString(cursor.getColumnIndex("HINT_NAME_ZH")));
                    bean.setBase(cursor.getString(cursor.getColumnIndex("HINT_NAME")));
                    bean.setSymbol(cursor.getString(cursor.getColumnIndex("HINT_SYMBOL")));
                    bean.setHint(cursor.getString(cursor.getColumnIndex("HINT_HINT")));
                    bean.setMarket(cursor.getString(cursor.getColumnIndex("HINT_MARKET")));
                    bean.setTarget(cursor.getString(cursor.getColumnIndex("HINT_TARGET")));
                    bean.setMarketName(cursor.getString(cursor.getColumnIndex("HINT_MARKET_NAME")));
                    bean.setMarketNameUnify(cursor.getString(cursor.getColumnIndex("HINT_MARKET_NAME")));
                    // A hint counts as followed only when a FOLLOW row with the same key exists
                    // and its flag is 1.
                    bean.setFollow(cursor.getInt(cursor.getColumnIndex("FOLLOW_IS_FOLLOW")) == 1);
                    list.add(bean);
                }
                return list;
            } finally {
                if (cursor != null) cursor.close();
            }
        });
    }

}
