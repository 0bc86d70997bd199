/*
 * Reads and writes cached news through the ContentResolver, using URIs that come from
 * ONewsProvider and each ONewsScenario. A lazily created singleton initializes the provider
 * authority the first time it is built. Writes follow a fixed order: update the scenario's cache
 * record, optionally delete stored items, then bulk-insert the new items. saveBatch stamps version
 * numbers on the items before a posted DefaultThread task does the writing. Reads go through
 * queryCursor, and queryList turns each row into a NewsRecord.
 */
package com.special.news.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.special.utils.DebugLog;
import com.special.news.Strings;
import com.special.news.flags.AppConfig;
import com.special.news.model.NewsRecord;
import com.special.news.model.CacheRecord;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.special.news.page.BaseScenario;
import com.special.news.util.DefaultThread;

import java.util.ArrayList;
import java.util.List;

public class NewsDataManager {
    private static NewsDataManager instance = null;

    /**
     * Initializes the provider only while its authority is still empty, so insertUri and the
     * scenario URIs exist before any resolver call.
     */
    private NewsDataManager() {
        if (TextUtils.isEmpty(ONewsProvider.authority)) {
            ONewsProvider.initialize(AppConfig.getContext());
        }
    }

    /**
     * Double-checked creation: the second null test runs under the class lock, so two racing
     * callers build only one manager.
     */
    public static NewsDataManager getInstance() {
        if (instance == null) {
            synchronized (NewsDataManager.class) {
                if (instance == null) {
                    instance = new NewsDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null: a null scenario, no matching row or a thrown exception all yield a fresh
     * empty CacheRecord. Only the first row matching the scenario's formatted id is read.
     */
    public CacheRecord queryNews(ONewsScenario scenario) {
        ensureContext();

        CacheRecord item = new CacheRecord();
        if (scenario == null) {
            return item;
        }

        Cursor cursor = null;
        try {
            cursor = AppConfig.getContext().getContentResolver()
                    .query(ONewsProvider.insertUri, null, Strings.decode(""), new String[]{scenario.formatId()}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    item = item.fromCursor(cursor);

                    if (DebugLog.DEBUG) {
                        DebugLog.log(Strings.decode("") + item.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when fromCursor throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Returns the provider's updated-row count for the row keyed by the scenario's formatted id,
     * or 0 when the update throws, so a failure reads the same as no match.
     */
    private long updateNews(CacheRecord item) {
        ensureContext();

        long rowUpdated = 0;
        try {
            rowUpdated = AppConfig.getContext().getContentResolver().update(
                    ONewsProvider.insertUri,
                    item.toContentValues(),
                    Strings.decode(""), new String[]{item.getScenario().formatId()}
            );
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }

        return rowUpdated;
    }

    /**
     * Returns 0 without writing when the response record is not successful; otherwise the result
     * comes from insertBatchInternal, which queues the write and returns before any row is stored.
     */
    public int saveBatch(final NewsResponse response, BaseScenario scenario) {
        ensureContext();

        if (!response.getRecord().isSuccess()) {
            return 0;
        }

        // Number the new items relative to the version already stored for the scenario
        if (scenario.isPrepend()) {
            // Prepended items get consecutive versions ending just below the stored base: with
            // base 10 and 3 items, size counts 3, 2, 1, giving 7, 8, 9 in list order.
            int lowestVersion = queryMinVersion(response.getScenario());
            int size = response.getItems().size();
            for (NewsRecord item : response.getItems()) {
                item.withVersion(lowestVersion - size);
                size--;
            }
        } else {
            // Appended items continue after the stored base through pre-increment: base 10 with 3
            // items gives 11, 12, 13.
            int latestVersion = queryMaxVersion(response.getScenario());
            for (NewsRecord item : response.getItems()) {
                item.withVersion(++latestVersion);
            }
        }

        return insertBatchInternal(response, scenario.isPrepend());
    }

    /**
     * Runs the whole write on DefaultThread and returns 0 immediately; prepend only picks the
     * insert URI (buildAltUri versus buildSimpleUri).
     */
    private int insertBatchInternal(final NewsResponse response, final boolean prepend) {
        DefaultThread.post(new Runnable() {
            @Override
            public void run() {
                long recordResult = updateNews(response.getRecord());
                if (DebugLog.DEBUG) {
                    DebugLog.log(Strings.decode("") + recordResult);
                }
                // Items are written only after the record update reports a non-negative count.
                if (recordResult >= 0) {
                    // A default record clears the scenario's stored items first
                    if (response.getRecord().matchesCategoryKey()) {
                        if (DebugLog.DEBUG) {
                            DebugLog.log(Strings.decode(""));
                        }
                        // Deleting before the insert means a matching record replaces the
                        // scenario's items instead of adding to them.
                        deleteScenario(response.getScenario());
                    }
                    if (prepend) {
                        // toContentValues gives null for a null or empty item list, so nothing is
                        // inserted then.
                        ContentValues[] values = toContentValues(response);
                        if(values != null && values.length > 0) {
                            try {
                                AppConfig.getContext().getContentResolver().bulkInsert(
                                        response.getScenario().buildAltUri(AppConfig.getContext()), values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ContentValues[] values = toContentValues(response);
                        if(values != null && values.length > 0) {
                            try {
                                AppConfig.getContext().getContentResolver().bulkInsert(
                                        response.getScenario().buildSimpleUri(AppConfig.getContext()), values);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (DebugLog.DEBUG) {
                    DebugLog.log(Strings.decode("") + 0 + Strings.decode("") + 0 + " " + Strings.decode(prepend?"":""));
                }
            }
        });

        return 0;
    }

    public List<NewsRecord> queryAll(ONewsScenario scenario) {
        // Selection, sort and the single argument are fixed, so every call runs the same query for
        // the scenario.
        return queryList(scenario, null, Strings.decode(""), new String[]{Strings.decode("")},
                null, null, Strings.decode(""), null);
    }

    public List<NewsRecord> queryByArg(ONewsScenario scenario, String arg) {
        return queryList(scenario, null,
                Strings.decode(""), new String[]{arg},
                null, null, null, null);
    }

    public List<NewsRecord> queryPage(ONewsScenario scenario, int nextVersion, int pageSize) {
        // nextVersion is appended into the selection text rather than passed as an argument, and a
        // negative pageSize means no limit: pageSize -1 passes null.
        DebugLog.log(Strings.decode("") + nextVersion);
        return queryList(scenario, null,
                Strings.decode("") + nextVersion, null,
                null, null, Strings.decode(""), pageSize >= 0 ? String.valueOf(pageSize) : null);
    }

    public List<NewsRecord> queryLimit(ONewsScenario scenario, int limit) {
        // The limit is built by prefixing the number, and the query has one fixed empty-string
        // argument.
        String sizeLimit = Strings.decode("") + limit;
        return queryList(scenario, null, Strings.decode(""), new String[]{""},
                null, null, Strings.decode(""), sizeLimit);
    }

    public List<NewsRecord> queryByValue(ONewsScenario scenario, String arg) {
        return queryList(scenario, null, Strings.decode(""), new String[]{arg},
                null, null, Strings.decode(""), null);
    }

    /**
     * Returns rows in cursor order. A null cursor makes moveToFirst throw, which is caught and
     * yields an empty list; an exception mid-read keeps the rows already added.
     */
    protected List<NewsRecord> queryList(ONewsScenario scenario, String[] indexField,
                                         String selection, String[] selectionArgs,
                                         String groupBy, String having, String sortOrder, String limit) {

        List<NewsRecord> items = new ArrayList<NewsRecord>();
        Cursor cursor = null;
        try {
            cursor = queryCursor(scenario, selection, selectionArgs, groupBy, having, sortOrder, limit);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                items.add(new NewsRecord().readFromCursor(cursor));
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
     * groupBy, having, sortOrder and limit travel inside the URI built by buildUriWithParams,
     * which is why the query's own sortOrder argument is null.
     */
    private Cursor queryCursor(ONewsScenario scenario, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        ensureContext();

        return AppConfig.getContext().getContentResolver().query(
                scenario.buildUriWithParams(AppConfig.getContext(), groupBy, having, sortOrder, limit),
                null,
                selection,
                selectionArgs,
                null
        );
    }

    /**
     * Posts updateBatch to DefaultThread and drops its count.
     */
    @WorkerThread
    public void saveAsync(final NewsResponse response) {
        DefaultThread.post(new Runnable() {
            @Override
            public void run() {
                updateBatch(response);
            }
        });
    }

    /**
     * Updates rows matched by each item's title. Attr, lng and channel are always written, while
     * the optional fields are put only when non-empty, so blank values don't overwrite stored
     * ones. Returns the summed row count, or -1 if any update throws; earlier updates stay
     * applied.
     */
    public int updateBatch(NewsResponse response) {
        ensureContext();

        if (!response.getRecord().isSuccess()) {
            return 0;
        }

        int updated = 0;
        try {
            for (NewsRecord item : response.getItems()) {
                ContentValues values = new ContentValues();

                values.put(Strings.decode(""), item.getAttr());
                values.put(Strings.decode(""), item.getLng());
                values.put(Strings.decode(""), item.getChannel());

                if (!TextUtils.isEmpty(item.getRef())) {
                    values.put(Strings.decode(""), item.getRef());
                }

                if (!TextUtils.isEmpty(item.getVideoJson())) {
                    values.put(Strings.decode(""), item.getVideoJson());
                }

                if (!TextUtils.isEmpty(item.getSummary())) {
                    values.put(Strings.decode(""), item.getSummary());
                }

                if (!TextUtils.isEmpty(item.getSourcesJson())) {
                    values.put(Strings.decode(""), item.getSourcesJson());
                }

                if (!TextUtils.isEmpty(item.getMeta())) {
                    values.put(Strings.decode(""), item.getMeta());
                }

                updated += AppConfig.getContext().getContentResolver().update(
                        response.getScenario().buildUri(AppConfig.getContext()),
                        values,
                        Strings.decode(""), new String[]{item.getTitle()});
            }
        } catch (Exception e) {
            e.printStackTrace();
            updated = -1;
        }

        return updated;
    }

    /**
     * Posts replaceBatch to DefaultThread; the caller gets no result.
     */
    public void replaceBatchAsync(final NewsResponse response, final String mark) {
        DefaultThread.post(new Runnable() {
            @Override
            public void run() {
                replaceBatch(response, mark);
            }
        });
    }

    /**
     * Skips failed or empty responses. The timestamp is read before the record update; rows
     * carrying mark are deleted, then the items are inserted stamped with mark and that timestamp.
     */
    public void replaceBatch(final NewsResponse response, final String mark) {
        ensureContext();

        if (!response.getRecord().isSuccess() || response.getItems() == null || response.getItems().isEmpty()) {
            return;
        }

        String timestamp = String.valueOf(response.getRecord().getTimestamp());
        long recordResult = updateNews(response.getRecord());
        if (DebugLog.DEBUG) {
            DebugLog.logMessage(Strings.decode("") + recordResult);
        }

        if (recordResult >= 0) {
            deleteByValue(response.getScenario(), mark);

            insertBatchWithKeys(response, mark, timestamp);
        }
    }

    /**
     * Not wrapped in a try, so resolver exceptions reach the caller; returns the deleted-row
     * count.
     */
    public int deleteByValue(ONewsScenario s, String mark) {
        return AppConfig.getContext().getContentResolver().delete(
                s.buildAuthorityFirstUri(AppConfig.getContext()),
                Strings.decode(""), new String[]{mark});
    }

    public void insertBatchWithKeys(NewsResponse response, String mark, String timestamp) {
        // The results of withMark and withBadge are dropped, so the stamps reach toContentValues
        // only through the items themselves.
        for (NewsRecord item : response.getItems()) {
            item.withMark(mark).withBadge(timestamp);
        }

        ContentValues[] values = toContentValues(response);
        if(values != null && values.length > 0) {
            try {
                AppConfig.getContext().getContentResolver().bulkInsert(
                        response.getScenario().buildAuthorityFirstUri(AppConfig.getContext()), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for null or empty ids, a null scenario, or types 3 and 5. Each id is updated
     * separately with the value 1, and an exception stops the remaining ids.
     */
    public void markRead(ONewsScenario scenario, List<String> ids) {
        ensureContext();

        if (ids == null || ids.isEmpty()) {
            return;
        }

        if (scenario == null || 3 == scenario.getType()
                || 5 == scenario.getType()) {
            return;
        }

        try {
            for (String id : ids) {
                ContentValues values = new ContentValues();
                values.put(Strings.decode(""), 1);
                AppConfig.getContext().getContentResolver().update(
                        scenario.buildUri(AppConfig.getContext()), values, Strings.decode(""), new String[]{id});
            }
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
    }

    /**
     * Same guards and per-id update as markRead.
     */
    public void setReadFlags(ONewsScenario s, List<String> idList) {
        ensureContext();

        if (idList == null || idList.isEmpty()) {
            return;
        }

        if (s == null || 3 == s.getType()
                || 5 == s.getType()) {
            return;
        }

        try {
            for (String id : idList) {
                ContentValues values = new ContentValues();
                values.put(Strings.decode(""), 1);
                AppConfig.getContext().getContentResolver().update(
                        s.buildUri(AppConfig.getContext()), values, Strings.decode(""), new String[]{id});
            }
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
    }

    /**
     * Reads the version of the first row under the query's sort order, or 0 when the scenario has
     * no rows; all rows are loaded to read that one.
     */
    private int queryMaxVersion(ONewsScenario s) {
        int position = 0;
        List<NewsRecord> items = queryList(s, null, null, null,
                null, null, Strings.decode(""), null);
        if (items != null && !items.isEmpty()) {
            position = items.get(0).getVersion();
        }
        return position;
    }

    /**
     * Same lookup as queryMaxVersion with its own sort order, and 0 for an empty scenario, which
     * makes a first prepend of 3 items get versions -3, -2, -1.
     */
    private int queryMinVersion(ONewsScenario s) {
        int position = 0;
        List<NewsRecord> items = queryList(s, null, null, null,
                null, null, Strings.decode(""), null);
        if (items != null && !items.isEmpty()) {
            position = items.get(0).getVersion();
        }
        return position;
    }

    /**
     * Clears both the scenario's URI and its makeFourVariant URI. Exceptions are ignored, and if
     * the first delete throws, the second is not attempted.
     */
    private void deleteScenario(ONewsScenario s) {
        ensureContext();

        try {
            AppConfig.getContext().getContentResolver()
                    .delete(s.buildUri(AppConfig.getContext()), null, null);
            AppConfig.getContext().getContentResolver()
                    .delete(s.makeFourVariant().buildUri(AppConfig.getContext()), null, null);
        } catch (Exception e) {

        }
    }

    /**
     * Builds one ContentValues per item in list order, or null for a null or empty list, which is
     * why callers check for null before bulkInsert.
     */
    private ContentValues[] toContentValues(NewsResponse response) {
        if (response.getItems() == null || response.getItems().isEmpty()) {
            return null;
        }

        List<NewsRecord> itemList = response.getItems();
        int size = itemList.size();
        ContentValues[] values = new ContentValues[size];
        for (int i = 0; i < size; ++i) {
            values[i] = itemList.get(i).toContentValues();
        }
        return values;
    }

    /**
     * Fails fast with a NullPointerException when AppConfig has no context, before any resolver
     * call is made.
     */
    public void ensureContext() {
        if (AppConfig.getContext() == null) {
            throw new NullPointerException(Strings.decode(""));
        }
    }
}
