/*
 * Opens the news SQLite database at schema version 30 and creates a table per scenario from
 * AppConfig, plus the cache record table. An upgrade drops tables and then reruns onCreate.
 * openCount is bumped by onCreate and by every successful getWritableDatabase, and scenario tables
 * are also created when that call brings the count to 1. On a fresh install onCreate brings the
 * count to 1 and the open makes it 2, so tables are built once; for an existing database the first
 * open reaches 1 and creates them.
 */
package com.special.news.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;
import com.special.news.model.NewsRecord;
import com.special.news.model.CacheRecord;
import com.special.news.model.ONewsScenario;

import java.util.List;

public class NewsDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = Strings.decode("");
    private static NewsDbHelper instance = null;
    volatile int openCount = 0;

    /**
     * Synchronized lazy singleton: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public synchronized static NewsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewsDbHelper(context);
        }
        return instance;
    }

    public NewsDbHelper(Context context) {
        // Passing schema version 30 to SQLiteOpenHelper means a database stored with a lower
        // version goes through onUpgrade when opened.
        super(context, Strings.decode(""), null, 30);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ++openCount;

        createScenarioTables(db);

        CacheRecord.createTable(db);
    }

    /**
     * Does nothing when AppConfig returns a null scenario list.
     */
    public void createScenarioTables(SQLiteDatabase db) {
        List<ONewsScenario> scenarios = AppConfig.getScenarios();
        if (scenarios != null) {
            for (ONewsScenario s : scenarios) {
                NewsRecord.createTable(db, s);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NewsRecord.dropTables(db, oldVersion, newVersion);

        CacheRecord.onUpgrade(db, oldVersion, newVersion);

        onCreate(db);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            SQLiteDatabase db = super.getWritableDatabase();
            if (++openCount == 1) {
                createScenarioTables(db);
            }
            if (DebugLog.DEBUG) {
                DebugLog.logMessage(Strings.decode("") + openCount);
            }
            return db;
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
            return null;
        }
    }
}
