/*
 * Defines version 10 of the coin database schema and brings any older database up to it by
 * dropping and recreating the HINT and FOLLOW tables. upgrade runs the migration once. If that
 * throws, it resets the version to 0 and runs it a second time, and a second failure propagates.
 */
package com.selretix.bitcoindog.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selretix.bitcoindog.db.coin.base.DatabaseHelper;

public class CoinDbUpgrader implements DatabaseHelper.Upgrader  {
    private static final String TAG = "a";

    @Override
    public void upgrade(SQLiteDatabase db) {
        try {
            upgradeToVersion10(db);
        } catch (Exception ex) {
            Log.e(TAG, "Exception while upgrading database. Resetting the DB to v0", ex);
            db.setVersion(0);
            upgradeToVersion10(db);
        }
    }

    @Override
    public int getVersion() {
        return 10;
    }

    /**
     * Runs inside one transaction. A database below version 10 has its tables rebuilt, which loses
     * its follows and hints, while one already at 10 only has its version set again. From version
     * 0 both checks pass and the tables are created twice, with the same end result.
     */
    private void upgradeToVersion10(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            if (db.getVersion() < 1) {
                createTables(db);
            }
            Log.e("TAG", "tree ----------> :" + db.getVersion());
            if (db.getVersion() < 10) {
                createTables(db);
            }
            db.setVersion(10);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Confirms the stored version after the transaction ends; a mismatch throws, which the
        // first call from upgrade catches and retries after the reset.
        if (db.getVersion() != 10) {
            throw new RuntimeException("Database upgrade failed!");
        }
    }


    // Drops and recreates the HINT and FOLLOW tables
    private void createTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS HINT");
        // HINT_ID is the primary key that saveHints replaces on and that getHints joins to
        // FOLLOW_ID; CoinDatabase never writes HINT_RANK or up_and_down.
        db.execSQL("CREATE TABLE HINT ("
                + "HINT_ID TEXT PRIMARY KEY, "
                + "HINT_NAME TEXT , "
                + "HINT_NAME_ZH TEXT , " +
                "HINT_SYMBOL TEXT , "
                + "HINT_RANK INTEGER , "
                + "HINT_HINT TEXT , "
                + "HINT_TARGET TEXT  , "
                + "HINT_MARKET TEXT  ,"
                + "HINT_MARKET_NAME TEXT  ,"
                + "HINT_BASEID TEXT  ,"
                + "up_and_down TEXT)");

        db.execSQL("DROP TABLE IF EXISTS FOLLOW");
        // The UNIQUE constraint on FOLLOW_ID is what CONFLICT_REPLACE in saveFollows works on, and
        // FOLLOW_IS_FOLLOW falls back to 0 for rows inserted without it.
        db.execSQL("CREATE TABLE FOLLOW ("
                + "_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "FOLLOW_ID TEXT UNIQUE , "
                + "FOLLOW_IS_FOLLOW INTEGER DEFAULT 0 ,"
                + "base TEXT ,"
                + "base_id TEXT ,"
                + "symbol TEXT ,"
                + "target TEXT ,"
                + "market TEXT ,"
                + "base_cn TEXT ,"
                + "market_cn TEXT"
                + ")");
    }

}
