/*
 * Persists news records in per-scenario SQLite tables, whose names come from
 * NewsRecord.tableNameOf, and CacheRecord rows in a table named by a decoded string, through
 * static helpers that take an open database. Batch writers stamp each record with a version and
 * then pass every row through upsert, which falls back from insert to delete-then-insert. Optional
 * transactions make a batch's reported count all-or-nothing. Readers turn cursors into NewsRecord
 * lists or hand raw cursors to the caller, while trimming, dropping and table-creation helpers
 * maintain the tables. Most methods catch exceptions and report failure as -1, -2, 0, null or a
 * partial list instead of throwing.
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.model.NewsRecord;
import com.special.news.model.CacheRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class NewsScenarioStore {

    /**
     * Updates the row matching the record's scenario id first, and inserts only when no row
     * matched. The update path leaves rowId at 0, so the caller gets 0 after an update, the new
     * row id after an insert, and 0 when anything throws.
     */
    @WorkerThread
    public static int saveItem(SQLiteDatabase db, CacheRecord record) {
        long rowId = 0;
        try {
            String tableName = Strings.decode("");
            ContentValues values = record.refreshExpiry().toContentValues();
            String whereClause = Strings.decode("");
            int affected = db.update(tableName, values, whereClause, new String[]{record.getScenario().formatId()});
            if (affected > 0) {
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode("") + record.getScenario());
                }
            } else {
                rowId = db.insert(Strings.decode(""), null, record.toContentValues());
                if (DebugLog.enabled) {
                    DebugLog.log(Strings.decode("") + record.getScenario());
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Narrowing cast: a row id above Integer.MAX_VALUE would wrap to another value.
        return (int) rowId;
    }

    /**
     * Returns the version of the first row read with the decoded order and limit strings. It
     * returns 0 when db is null or nothing was read, which includes a query that throws, since
     * queryEntries then returns an empty list.
     */
    public static int queryMaxVersion(SQLiteDatabase db, ONewsScenario corpusScenario) {
        if (db == null) return 0;
        List<NewsRecord> items = queryEntries(db, corpusScenario, null, null, null, null, null, Strings.decode(""), Strings.decode(""));
        if (items.isEmpty()) return 0;
        return items.get(0).getVersion();
    }

    /**
     * Same shape as queryMaxVersion: the first row's version under the decoded order and limit, or
     * 0 for a null db or no rows.
     */
    public static int queryMinVersion(SQLiteDatabase db, ONewsScenario corpusScenario) {
        if (db == null) return 0;
        List<NewsRecord> items = queryEntries(db, corpusScenario, null, null, null, null, null, Strings.decode(""), Strings.decode(""));
        if (items.isEmpty()) return 0;
        return items.get(0).getVersion();
    }

    /**
     * Stamps the articles with consecutive versions ending just below minVer, keeping list order
     * ascending. With minVer 100 and three articles they get 97, 98 and 99. Returns the number of
     * upserts that produced a row id, or -1 for a null db. With withinTransaction set, it returns
     * 0 if an exception rolled the batch back or endTransaction failed.
     */
    public static int saveAllBefore(SQLiteDatabase db, ONewsScenario corpusScenario, int minVer, List<NewsRecord> articles, boolean withinTransaction) {
        if (db == null) {
            return -1;
        }
        int saved = 0;
        boolean tx = withinTransaction;
        try {
            if (tx) {
                db.beginTransaction();
            }
            int total = articles.size();
            for (NewsRecord record : articles) {
                // ver is computed before total is decremented, so the first article gets minVer
                // minus the list size and the last gets minVer - 1.
                int ver = minVer - total;
                -- total;
                record.withVersion(ver);
                long rowId = upsert(db, corpusScenario, record);
                if (rowId >= 0) {
                    ++ saved;
                }
            }
            if (tx) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            DebugLog.printStack(e.getStackTrace());
            if (tx) {
                saved = 0;
            }
        } catch (Throwable t) {
            if (tx) {
                endTransactionSafely(db);
            }
            throw t;
        }
        if (!tx) {
            return saved;
        }
        // endTransaction commits only if setTransactionSuccessful ran; if ending the transaction
        // fails, nothing is reported as saved.
        if (endTransactionSafely(db)) {
            return saved;
        } else {
            return 0;
        }
    }

    /**
     * Stamps versions counting up from maxVer + 1 in list order: with maxVer 100 and three
     * articles they get 101, 102 and 103. Return values and transaction handling match
     * saveAllBefore. maxVer is a local copy, so the caller's value is unchanged.
     */
    public static int saveAllAfter(SQLiteDatabase db, ONewsScenario corpusScenario, int maxVer, List<NewsRecord> articles, boolean withinTransaction) {
        if (db == null) {
            return -1;
        }
        int saved = 0;
        boolean tx = withinTransaction;
        try {
            if (tx) {
                db.beginTransaction();
            }
            for (NewsRecord record : articles) {
                ++ maxVer;
                record.withVersion(maxVer);
                long rowId = upsert(db, corpusScenario, record);
                if (rowId >= 0) {
                    ++ saved;
                }
            }
            if (tx) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (tx) {
                saved = 0;
            }
        } catch (Throwable t) {
            if (tx) {
                endTransactionSafely(db);
            }
            throw t;
        }
        if (!tx) {
            return saved;
        }
        if (endTransactionSafely(db)) {
            return saved;
        } else {
            return 0;
        }
    }

    /**
     * Upserts each record with the version it already carries, with no transaction and no null-db
     * check, and returns how many got a row id. A record that fails is skipped and the rest still
     * run.
     */
    public static int saveAll(SQLiteDatabase db, ONewsScenario corpusScenario, List<NewsRecord> articles) {
        long changes = 0;
        for (NewsRecord record : articles) {
            long rowId = upsert(db, corpusScenario, record);
            if (rowId >= 0) {
                ++ changes;
            }
        }
        return (int) changes;
    }

    // Inserts the record; if the insert fails, removes the existing row and inserts again.
    @WorkerThread
    public static long upsert(SQLiteDatabase db, ONewsScenario corpusScenario, NewsRecord record) {
        long rowId = insert(db, corpusScenario, record);
        // The delete matches by title, so rows sharing the title are removed before the retry. A
        // delete of zero rows still triggers the second insert, while -2 (the delete threw)
        // returns the first -1 unchanged.
        if (rowId == -1) {
            long deleted = delete(db, corpusScenario, record);
            if (deleted != -2) {
                rowId = insert(db, corpusScenario, record);
            }
        }
        return rowId;
    }

    /**
     * Maps a thrown exception to -1, the same value SQLiteDatabase.insert returns on its own
     * failure, so upsert sees a single failure signal.
     */
    @WorkerThread
    protected static long insert(SQLiteDatabase db, ONewsScenario corpusScenario, NewsRecord record) {
        long rowId;
        try {
            rowId = db.insert(NewsRecord.tableNameOf(corpusScenario), null, record.toContentValues());
        } catch (Exception e) {
            DebugLog.printStack(e.getStackTrace());
            rowId = -1;
        }
        return rowId;
    }

    /**
     * Deletes rows in the scenario's table whose decoded where clause matches the record's title.
     * Returns the row count, or -2 if the delete threw, a value no real count can take.
     */
    public static int delete(SQLiteDatabase db, ONewsScenario corpusScenario, NewsRecord record) {
        int deleted;
        try {
            deleted = db.delete(
                    NewsRecord.tableNameOf(corpusScenario),
                    Strings.decode(""),
                    new String[]{record.getTitle()});
        } catch (Exception e) {
            DebugLog.printStack(e.getStackTrace());
            deleted = -2;
        }
        return deleted;
    }

    /**
     * Returns false only when endTransaction throws; the batch writers use that to report nothing
     * saved.
     */
    @WorkerThread
    protected static boolean endTransactionSafely(SQLiteDatabase db) {
        boolean r;
        try {
            r = true;
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            r = false;
        }
        return r;
    }

    @WorkerThread
    protected static List<NewsRecord> queryEntries(SQLiteDatabase db, ONewsScenario articleScenario, @Nullable String[] columns, String whereClause, @Nullable String[] selectionArgs, @Nullable String groupBy, @Nullable String having, String orderBy, @Nullable String limit) {
        return queryEntriesInternal(db,
                articleScenario,
                columns,
                whereClause,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit,
                true);
    }

    /**
     * Reads each row of the query into a fresh NewsRecord, in cursor order. Never returns null: an
     * empty result gives an empty list, and an exception mid-read returns the rows read so far.
     * The finally block closes the cursor in every case.
     */
    @WorkerThread
    protected static List<NewsRecord> queryEntriesInternal(SQLiteDatabase db, ONewsScenario articleScenario, @Nullable String[] columns, String whereClause, @Nullable String[] selectionArgs, @Nullable String groupBy, @Nullable String having, String orderBy, @Nullable String limit, boolean closeCursor) {
        final List<NewsRecord> items = new ArrayList<>();

        Cursor cursor = null;
        try {
            final String tableName = NewsRecord.tableNameOf(articleScenario);
            cursor = db.query(tableName, columns, whereClause, selectionArgs, groupBy, having, orderBy, limit);
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                final NewsRecord item = new NewsRecord().readFromCursor(cursor);
                items.add(item);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Returns the number of rows updated, or -1 if the update threw.
     */
    public static int updateEntries(SQLiteDatabase db, ONewsScenario articleScenario, ContentValues cv, String whereClause, String[] whereArgs) {
        try {
            final String tableName = NewsRecord.tableNameOf(articleScenario);
            return db.update(tableName, cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds the SQL from decoded fragments around the scenario's table name. Returns null if the
     * query throws; otherwise the caller owns the open cursor and must close it.
     */
    public static Cursor rawQueryAll(SQLiteDatabase db, ONewsScenario articleScenario) {
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decode(""));
        sb.append(NewsRecord.tableNameOf(articleScenario));
        sb.append(Strings.decode(""));
        sb.append(Strings.decode(""));
        sb.append(Strings.decode(""));
        try {
            cursor = db.rawQuery(sb.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * groupByHavingOrderBy is spliced into the SQL text verbatim, not bound as an argument, so it
     * must already be valid SQL. Returns null on failure; otherwise the caller gets an open cursor
     * to close.
     */
    public static Cursor rawQueryWhere(SQLiteDatabase db, ONewsScenario articleScenario, String groupByHavingOrderBy) {
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decode(""));
        sb.append(NewsRecord.tableNameOf(articleScenario));
        sb.append(Strings.decode("")).append(Strings.decode(""));
        sb.append(Strings.decode("")).append(Strings.decode(""));
        sb.append(Strings.decode("")).append(groupByHavingOrderBy);
        sb.append(Strings.decode(""));
        try {
            cursor = db.rawQuery(sb.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Unlike its neighbours, this lets SQL exceptions propagate; it returns -1 only for a null db.
     */
    public static int deleteWhere(SQLiteDatabase db, ONewsScenario articleScenario, String whereClause, String[] whereArgs) {
        if (db == null) return -1;
        final String tableName = NewsRecord.tableNameOf(articleScenario);
        return db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * Sets one decoded column to the empty string on every matching row. Failures are logged and
     * otherwise ignored, and nothing is returned.
     */
    public static void clearColumn(SQLiteDatabase db, ONewsScenario articleScenario, String whereClause, String[] whereArgs) {
        try {
            final String tableName = NewsRecord.tableNameOf(articleScenario);
            ContentValues cv = new ContentValues();
            cv.put(Strings.decode(""), "");
            db.update(tableName, cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first pos rows of the scenario table, in the order the unsorted query returns
     * them, and deletes the rest.
     */
    public static int deleteBeyond(SQLiteDatabase db, ONewsScenario articleScenario, int pos) {
        final String tableName = NewsRecord.tableNameOf(articleScenario);
        return deleteFromPosition(db, tableName, null, null, null, pos);
    }

    protected static int deleteFromPosition(SQLiteDatabase db, String tableName, String[] columns, String whereClause, String[] whereArgs, int pos) {
        if (db == null) return -1;
        Cursor cursor = null;
        int deleted = 0;
        // A negative pos is clamped to 0, which deletes every row.
        int position = pos < 0 ? 0 : pos;
        try {
            cursor = db.query(
                    tableName,
                    columns,
                    whereClause,
                    whereArgs,
                    null,
                    null,
                    null);
            // Ids are collected before any delete, so the cursor is not read while rows are being
            // removed. With 10 rows and pos 7, positions 7, 8 and 9 are collected and three
            // deletes run. With pos 10 or more, nothing is deleted.
            final List<Integer> ids = new ArrayList<>();
            if (cursor != null && cursor.getCount() > position) {
                cursor.moveToPosition(position);
                while (!cursor.isAfterLast()) {
                    int i = cursor.getInt(cursor.getColumnIndex(Strings.decode("")));
                    ids.add(i);
                    cursor.moveToNext();
                }
            }
            if (!ids.isEmpty()) {
                for (Integer i : ids) {
                    int c = db.delete(tableName, Strings.decode(""), new String[]{String.valueOf(i)});
                    // db.delete returns a non-negative count whenever it does not throw, so this
                    // counts delete statements run, not rows removed.
                    if (c >= 0) {
                        ++ deleted;
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, and the count of deletes already done is returned.
            DebugLog.error(e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return deleted;
    }

    /**
     * Runs a decoded statement prefix followed by each name from queryTableNames. Returns 1 when
     * all statements ran or no tables were listed. Returns -1 for a null db or at the first
     * failure; the remaining tables are then left alone, and earlier ones are not restored by this
     * method.
     */
    public static int dropAllTables(SQLiteDatabase db) {
        if (db == null) {
            return -1;
        }
        try {
            List<String> tableNames = NewsRecord.queryTableNames(db);
            if (tableNames != null && !tableNames.isEmpty()) {
                for (String s : tableNames) {
                    db.execSQL(Strings.decode("") + s);
                }
            }
        } catch (Exception ignore) {
            return -1;
        }
        return 1;
    }

    /**
     * Skips a null db, then delegates table creation for the scenario to NewsRecord.
     */
    public static void ensureScenarioTable(SQLiteDatabase db, ONewsScenario articleScenario) {
        if (db == null) return;
        NewsRecord.createTable(db, articleScenario);
    }

    /**
     * Skips a null db, then delegates table creation to CacheRecord.
     */
    public static void ensureCacheTable(SQLiteDatabase db) {
        if (db == null) return;
        CacheRecord.createTable(db);
    }

    /**
     * Removes rows for both the scenario's id and the id of its makeFourVariant from a decoded
     * table. If the first delete throws, the second is skipped. A null db surfaces as an exception
     * that is logged here.
     */
    public static void deleteScenarioRows(SQLiteDatabase db, ONewsScenario articleScenario) {
        try {
            db.delete(
                    Strings.decode(""),
                    Strings.decode(""),
                    new String[]{articleScenario.formatId()});
            db.delete(
                    Strings.decode(""),
                    Strings.decode(""),
                    new String[]{articleScenario.makeFourVariant().formatId()});
        } catch (Exception e) {
            DebugLog.printStack(e.getStackTrace());
        }
    }
}
