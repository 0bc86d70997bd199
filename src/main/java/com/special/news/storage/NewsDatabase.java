/*
 * Accesses per-scenario news tables directly through SQLite, without the ContentResolver. A
 * singleton holds the shared NewsDbHelper and fetches a writable database from it on each call; it
 * gets null on failure, and callers return early on null. Table names come from
 * NewsRecord.tableNameOf(scenario), and the static helpers report failures as -1 (insert) and -2
 * (delete).
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.WorkerThread;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.List;

public class NewsDatabase {
    private static volatile NewsDatabase instance = null;
    NewsDbHelper dbHelper = null;

    private NewsDatabase() {
        dbHelper = NewsDbHelper.getInstance(AppConfig.getContext());
    }

    /**
     * Returns null instead of throwing; NewsDbHelper.getWritableDatabase itself also returns null
     * on failure.
     */
    protected SQLiteDatabase getWritableDb() {
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {

        }

        return database;
    }

    public static NewsDatabase getInstance() {
        if (instance == null) {
            synchronized (NewsDatabase.class) {
                if (instance == null) {
                    instance = new NewsDatabase();
                }
            }
        }
        return instance;
    }

    @WorkerThread
    protected static long insert(SQLiteDatabase db, ONewsScenario scenario, NewsRecord item) {
        try {
            return db.insert(NewsRecord.tableNameOf(scenario), null, item.toContentValues());
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
        return -1;
    }

    /**
     * Deletes rows matched by the item's title; -2 on exception keeps failures apart from a count
     * of 0.
     */
    protected static int delete(SQLiteDatabase db, ONewsScenario s, NewsRecord item) {
        try {
            return db.delete(NewsRecord.tableNameOf(s),
                    Strings.decode(""), new String[]{item.getTitle()});
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }

        return -2;
    }

    /**
     * Calls NewsRecord.createTable for the scenario before updating, so the update targets a table
     * created for it. The read flag is set to 1 for the row matching id.
     */
    public void markItemRead(ONewsScenario s, String id) {
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return;
        }
        ensureScenarioTable(db, s);

        ContentValues values = new ContentValues();
        values.put(Strings.decode(""), 1);
        try {
            db.update(NewsRecord.tableNameOf(s), values, Strings.decode(""), new String[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ensureScenarioTable(SQLiteDatabase db, ONewsScenario s) {
        if(db == null) {
            return;
        }
        NewsRecord.createTable(db, s);
    }

    /**
     * Runs one SQL statement per table name from queryTableNames, each built by appending the name
     * to a fixed prefix; an exception ends the loop silently.
     */
    private void delete() {
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return;
        }

        try {
            List<String> tables = NewsRecord.queryTableNames(db);
            if (tables != null && !tables.isEmpty()) {
                for (String name : tables) {
                    db.execSQL(Strings.decode("") + name);
                }
            }
        } catch (Exception e) {

        }
    }
}
