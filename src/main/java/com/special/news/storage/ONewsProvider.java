/*
 * Exposes an SQLite news cache through Android's ContentProvider interface. A one-time static
 * initialize step, run from onCreate, builds the public content URIs under the authority and
 * registers URI patterns with integer codes in a shared UriMatcher. query, insert, bulkInsert,
 * update and delete each open the database through NewsDbHelper and switch on the matched code.
 * Most branches first make sure the cache or per-scenario table exists, then hand the work to
 * NewsScenarioStore or a private helper. Scenario URIs are turned into an ONewsScenario and extra
 * slot values by ScenarioUriParser, and an unmatched URI gives null or -1 depending on the method.
 */
package com.special.news.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.model.CacheRecord;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routing depends on static state, so initialize must have finished before any call can match a
 * URI; until then match returns NO_MATCH and every method falls to its default branch.
 */
public class ONewsProvider extends ContentProvider {

    /**
     * Shared by all instances and created with NO_MATCH, so a URI with no registered pattern
     * matches -1, which no switch case handles.
     */
    private static final UriMatcher uriMatcher;

    /**
     * If set to a non-empty value before initialize runs, it is kept; otherwise initialize fills
     * it from the package name.
     */
    public static String authority;

    /**
     * Built from a decoded prefix plus the authority; each URI below appends one decoded path
     * segment to it.
     */
    public static Uri contentUri;

    public static Uri cacheUri;

    /**
     * insert appends new row ids to this URI for rows written to a scenario table.
     */
    public static Uri scenarioUri;

    public static Uri scenarioListUri;

    public static Uri statsUri;

    public static Uri configUri;

    public static Uri sourceUri;

    public static Uri readUri;

    /**
     * insert appends new row ids to this URI for rows written to the cache table.
     */
    public static Uri insertUri;

    public static Uri clearUri;

    /**
     * Zero-length array used only as the monitor for the one-time setup in initialize.
     */
    private static byte[] lock = new byte[0];

    /**
     * Set only after every URI and matcher pattern has been built, so a setup that throws leaves
     * it false and a later call runs the setup again.
     */
    private static boolean initialized;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    /**
     * Checks the flag both before and inside the lock so concurrent first calls do the setup once.
     * Any Throwable is printed and swallowed, including the NullPointerException raised for a null
     * context when no authority is set, and initialized then stays false.
     */
    public static void initialize(Context context) {
        try {
            if (!initialized) {
                synchronized (lock) {
                    if (!initialized) {
                        DebugLog.log(Strings.decode(""));
                        // The package name is only a fallback, so an authority assigned beforehand
                        // takes precedence.
                        if (TextUtils.isEmpty(authority)) {
                            if (context == null) {
                                throw new NullPointerException(Strings.decode(""));
                            }
                            authority = context.getPackageName();
                        }
                        DebugLog.log(Strings.decode("")
                                + authority);
                        contentUri =
                                Uri.parse(Strings.decode("") + authority);
                        cacheUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        insertUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        scenarioUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        scenarioListUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        statsUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        sourceUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        configUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        readUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));
                        clearUri =
                                Uri.withAppendedPath(contentUri,
                                        Strings.decode(""));

                        // These codes are what the CRUD switches test: 2 drops all tables, 6 is
                        // the cache table, and 8 is a parsed scenario table. 10, 12 and 16 select
                        // the bulk-insert modes, 14, 16 and 21 the delete variants, and 18 and 20
                        // the raw scenario queries.
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                2);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                6);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                8);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                10);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                12);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                14);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                16);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                18);
                        uriMatcher.addURI(authority,
                                Strings.decode(""),
                                20);
                        uriMatcher.addURI(authority, Strings.decode(""),
                                21);
                        // Assigned last, so the unlocked check skips setup only once every field
                        // above is set.
                        initialized = true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreate() {
        DebugLog.log(Strings.decode(""));
        initialize(getContext());
        return true;
    }

    /**
     * Returns null when the database cannot be opened or the URI matches no query code; the caller
     * must close any returned Cursor.
     */
    @Override
    public Cursor query(Uri uri, String projection[], String selection, String selectionArgs[],
            String sortOrder) {
        if (DebugLog.enabled) {
            DebugLog.log(uri.toString());
        }
        SQLiteDatabase liteDatabase = null;
        try {
            // Failures while opening the database are caught only here; the other CRUD methods let
            // them propagate.
            liteDatabase = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (liteDatabase == null) {
            return null;
        }
        Cursor ret = null;
        switch (uriMatcher.match(uri)) {
            case 6: {
                // Creates the cache table if needed, so a first query on a fresh database does not
                // hit a missing table.
                NewsScenarioStore.ensureCacheTable(liteDatabase);
                ret = this.queryAll(liteDatabase, selection, selectionArgs);
                break;
            }
            case 18: {
                // Code 18 uses the fallback scenario parse and returns every row of that table,
                // ignoring projection, selection and sortOrder.
                ONewsScenario fallbackScenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, fallbackScenario);
                ret = NewsScenarioStore.rawQueryAll(liteDatabase, fallbackScenario);
                break;
            }
            case 20: {
                // Code 20 filters by the fifth slot parsed from the URI, and the caller's
                // selection and sortOrder are not passed on.
                ONewsScenario scenario = ScenarioUriParser.parseScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                ret = NewsScenarioStore.rawQueryWhere(liteDatabase, scenario,
                        ScenarioUriParser.getSlotFiveInt(ScenarioUriParser.parseSlots(uri)));
                break;
            }
            case 8: {
                // Code 8 applies the caller's selection, but grouping, having, order and limit
                // come from URI slots, not from sortOrder.
                ONewsScenario scenario = ScenarioUriParser.parseScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                ret = this.queryScenario(liteDatabase, scenario, selection, selectionArgs,
                        ScenarioUriParser.parseSlots(uri));
                break;
            }
            default:
                break;
        }
        return ret;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues values[]) {
        SQLiteDatabase liteDatabase = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (liteDatabase == null) {
            return -1;
        }
        // Values are converted before the URI is matched, so a null or empty array returns -1
        // whatever the URI.
        List<NewsRecord> records = this.toModels(values);
        if (records == null || records.isEmpty()) {
            return -1;
        }
        int ret = -1;
        switch (uriMatcher.match(uri)) {
            case 16: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                ret = NewsScenarioStore.saveAll(liteDatabase, scenario, records);
                break;
            }
            // Code 12 saves after the table's current highest version; code 10 below mirrors this
            // with the lowest version and saveAllBefore.
            case 12: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                ret = NewsScenarioStore.saveAllAfter(liteDatabase, scenario,
                        NewsScenarioStore.queryMaxVersion(liteDatabase, scenario), records, false);
                break;
            }
            case 10: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                ret = NewsScenarioStore.saveAllBefore(liteDatabase, scenario,
                        NewsScenarioStore.queryMinVersion(liteDatabase, scenario), records, false);
                break;
            }
            default:
                break;
        }
        // -1 for an unmatched URI; otherwise the store's result is passed through.
        return ret;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + uri.toString());
        }
        SQLiteDatabase liteDatabase = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (liteDatabase == null) {
            return null;
        }
        Uri ret = null;
        long id = 0;
        switch (uriMatcher.match(uri)) {
            case 6: {
                NewsScenarioStore.ensureCacheTable(liteDatabase);
                id = liteDatabase.insert(
                        Strings.decode(""), null, values);
                ret = ContentUris.withAppendedId(insertUri, id);
                break;
            }
            case 8: {
                // Unlike query's code 8, insert resolves the scenario with the fallback parse.
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                id = liteDatabase.insert(NewsRecord.tableNameOf(scenario),
                        null, values);
                ret = ContentUris.withAppendedId(scenarioUri, id);
                break;
            }
            default:
                break;
        }
        return ret;
    }

    /**
     * Returns -1 for a null database or an unknown URI; codes 14 and 21 report 1 however many rows
     * were affected.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + uri.toString());
        }
        SQLiteDatabase liteDatabase = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (liteDatabase == null) {
            return -1;
        }
        switch (uriMatcher.match(uri)) {
            // Code 2 needs no scenario and creates no table before dropping all tables.
            case 2: {
                return this.dropAllTables(liteDatabase);
            }
            case 8: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                // The table is created just before being dropped, so dropTable's statement has an
                // existing table to act on.
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                return this.dropTable(liteDatabase, scenario);
            }
            case 14: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                this.clearScenario(liteDatabase, scenario);
                return 1;
            }
            case 16: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                return NewsScenarioStore.deleteWhere(liteDatabase, scenario, where, whereArgs);
            }
            case 21: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                NewsScenarioStore.deleteScenarioRows(liteDatabase, scenario);
                return 1;
            }
            default:
                return -1;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        if (DebugLog.enabled) {
            DebugLog.log(Strings.decode("") + uri.toString());
        }
        SQLiteDatabase liteDatabase = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
        if (liteDatabase == null) {
            return -1;
        }
        int ret = 0;
        switch (uriMatcher.match(uri)) {
            case 6: {
                NewsScenarioStore.ensureCacheTable(liteDatabase);
                ret = NewsScenarioStore.saveItem(liteDatabase, CacheRecord.fromContentValues(values));
                return ret;
            }
            case 8: {
                ONewsScenario scenario = ScenarioUriParser.parseFallbackScenario(uri);
                NewsScenarioStore.ensureScenarioTable(liteDatabase, scenario);
                return NewsScenarioStore.updateEntries(liteDatabase, scenario, values, where, whereArgs);
            }
            default:
                return -1;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * 查询所有缓存的返回结果
     */
    private Cursor queryAll(SQLiteDatabase db, String selection, String[] selectionArgs) {
        Cursor ret = null;
        try {
            ret = db.query(Strings.decode(""), null, selection,
                    selectionArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 查询表中的数据
     */
    private Cursor queryScenario(SQLiteDatabase db, ONewsScenario scenario, String selection,
            String[] selectionArgs, Map<String, String> slots) {
        try {
            return db.query(NewsRecord.tableNameOf(scenario), null, selection, selectionArgs,
                    ScenarioUriParser.getSlotOne(slots),
                    ScenarioUriParser.getSlotTwo(slots),
                    ScenarioUriParser.getSlotThree(slots),
                    ScenarioUriParser.getSlotFourInt(slots));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除整个缓存
     */
    private int dropAllTables(SQLiteDatabase liteDatabase) {
        return NewsScenarioStore.dropAllTables(liteDatabase);
    }

    /**
     * 对该场景的缓存表执行语句，成功返回 1，失败返回 -1
     */
    public int dropTable(SQLiteDatabase liteDatabase, ONewsScenario scenario) {
        try {
            liteDatabase.execSQL(Strings.decode("")
                    + NewsRecord.tableNameOf(scenario));
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 清理该场景的缓存数据
     */
    public void clearScenario(SQLiteDatabase liteDatabase, ONewsScenario scenario) {
        NewsScenarioStore.clearColumn(liteDatabase, scenario, null, null);
        NewsScenarioStore.deleteBeyond(liteDatabase, scenario, 20);
        NewsScenarioStore.deleteBeyond(liteDatabase, scenario.makeFourVariant(), -1);
    }

    /**
     * Returns null, not an empty list, for null or zero-length input, which bulkInsert treats as
     * failure. Otherwise it yields one record per entry in array order, so three ContentValues
     * give a three-element list.
     */
    private List<NewsRecord> toModels(ContentValues[] values) {
        if (values == null || values.length == 0)
            return null;
        List<NewsRecord> dataList = new ArrayList<NewsRecord>();
        for (int i = 0; i < values.length; i++) {
            dataList.add(NewsRecord.fromContentValues(values[i]));
        }
        return dataList;
    }
}
