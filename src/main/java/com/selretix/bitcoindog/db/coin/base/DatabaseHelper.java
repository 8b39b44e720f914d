/*
 * Wraps one SQLite file per DatabaseHelper. open finds the file by storage name, creates its
 * folder, opens it, and calls the Upgrader when the stored schema version differs. execute hands
 * the open handle to a DbWorker, opening it first when needed. Both methods are synchronized on
 * the helper, so workers on one helper never overlap. SQLite and worker database failures surface
 * as a ToastableException naming the database.
 */
package com.selretix.bitcoindog.db.coin.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selretix.bitcoindog.base.App;
import com.selretix.bitcoindog.exception.ToastableException;

import java.io.File;

/**
 * One SQLite database per name, opened in the named storage, upgraded by its Upgrader, and used
 * through workers that run one at a time, optionally inside a transaction.
 */
public class DatabaseHelper {

    public static final String INTERNAL_STORAGE = "Internal Storage";

    /**
     * Creates or migrates the schema when the stored version differs from getVersion().
     */
    public interface Upgrader {
        void upgrade(SQLiteDatabase db);

        int getVersion();
    }

    /**
     * A unit of work on the open database; its result is handed back by execute.
     */
    public interface DbWorker {
        Object doDbWork(SQLiteDatabase db) throws AppSqlLiteException, ToastableException;
    }

    public static class AppSqlLiteException extends Exception {
        public AppSqlLiteException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final String name;
    private final Upgrader upgrader;
    /**
     * Change this only before the first open, because a handle that is already open keeps pointing
     * at the old file.
     */
    private String storageName = INTERNAL_STORAGE;
    private SQLiteDatabase db;

    public DatabaseHelper(String name, Upgrader upgrader) {
        this.name = name;
        this.upgrader = upgrader;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    /**
     * Internal storage keeps the file among the app's databases; any other storage puts it in the
     * app's external files folder.
     */
    private File getDatabaseFile() {
        Context context = App.getContext();
        String fileName = name + ".db";
        if (INTERNAL_STORAGE.equals(storageName)) {
            return context.getDatabasePath(fileName);
        }
        return new File(context.getExternalFilesDir(null), fileName);
    }

    /**
     * Opens (or creates) the database and runs the upgrader when its version is not the current one.
     */
    public synchronized void open() throws ToastableException {
        try {
            File file = getDatabaseFile();
            File dir = file.getParentFile();
            // Creates missing parent folders first, because openOrCreateDatabase creates the file
            // but not its directories.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Any mismatch, higher or lower, runs upgrade, so the Upgrader must cope with both
            // directions and set the new version, or it runs again on every open. For example, a
            // new file reads version 0 and, against a current version of 2, triggers upgrade.
            if (db.getVersion() != upgrader.getVersion()) {
                upgrader.upgrade(db);
            }
        } catch (SQLiteException e) {
            throw new ToastableException("Unable to open database " + name, e);
        }
    }

    /**
     * Runs the worker on the open database; a transactional run commits only when the worker
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T execute(boolean transactional, DbWorker worker) throws ToastableException {
        // The lazy open lets callers skip open(); if it fails, the failure propagates before any
        // transaction begins.
        if (db == null || !db.isOpen()) {
            open();
        }
        if (transactional) {
            db.beginTransaction();
        }
        try {
            Object result = worker.doDbWork(db);
            // Marked successful only after the worker returns. An exception skips this step, so
            // endTransaction in finally rolls the work back.
            if (transactional) {
                db.setTransactionSuccessful();
            }
            return (T) result;
        } catch (AppSqlLiteException | SQLiteException e) {
            throw new ToastableException("Database error in " + name, e);
        } finally {
            if (transactional) {
                db.endTransaction();
            }
        }
    }
}
