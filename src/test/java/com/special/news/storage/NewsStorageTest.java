/*
 * Exercises the news storage layers: the content provider for the app's package, the version
 * numbers NewsDataManager.saveBatch gives items, and the static NewsScenarioStore helpers on an
 * in-memory database. It also covers the NewsDatabase methods and how a stored NewsRecord is read
 * from a cursor. Storage stops at its hidden names, so the tests pin the return values for calls
 * that take no row: -1, -2, null or 0. The version numbering, by contrast, is given in full.
 * saveBatch stores in the background on DefaultThread, so that test waits on a task posted there
 * before it queries.
 */
package com.special.news.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.special.news.flags.AppConfig;
import com.special.news.model.NewsRecord;
import com.special.news.model.NewsExtension;
import com.special.news.model.CacheRecord;
import com.special.news.model.NewsResponse;
import com.special.news.model.ONewsScenario;
import com.special.news.model.TypeResolver;
import com.special.news.page.BaseScenario;
import com.special.news.util.DefaultThread;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewsStorageTest {
    /**
     * Every test uses the scenario for code 0.
     */
    private final ONewsScenario scenario = ONewsScenario.createFromCode((byte) 0);

    /**
     * Builds records that carry only a title.
     */
    private static List<NewsRecord> items(String... titles) {
        NewsRecord[] records = new NewsRecord[titles.length];
        for (int i = 0; i < titles.length; i++) {
            records[i] = new NewsRecord().withTitle(titles[i]);
        }
        return Arrays.asList(records);
    }

    @Test
    public void theProviderAnswersForTheAppsPackageAndStopsAtTheHiddenDatabaseName() {
        ContentResolver resolver = AppConfig.getContext().getContentResolver();
        String pkg = AppConfig.getContext().getPackageName();
        Uri uri = Uri.parse("content://" + pkg);

        // The provider registered for the package authority is an ONewsProvider whose static
        // authority is the package name.
        assertTrue(resolver.acquireContentProviderClient(pkg).getLocalContentProvider() instanceof ONewsProvider);
        assertEquals(pkg, ONewsProvider.authority);
        // No writable database is opened, so the provider calls below answer null or -1 instead of
        // throwing.
        assertNull(NewsDbHelper.getInstance(AppConfig.getContext()).getWritableDatabase());
        assertNull(resolver.query(uri, null, null, null, null));
        assertNull(resolver.insert(uri, new ContentValues()));
        assertEquals(-1, resolver.update(uri, new ContentValues(), null, null));
        assertEquals(-1, resolver.delete(uri, null, null));
        // bulkInsert also answers -1 for a record's own content values.
        assertEquals(-1, resolver.bulkInsert(uri, new ContentValues[]{new NewsRecord().toContentValues()}));
    }

    @Test
    public void saveBatchNumbersTheItemsAfterOrBeforeThoseStoredAndStoresThemInTheBackground() throws Exception {
        NewsResponse response = new NewsResponse();
        response.setScenario(scenario);
        // Code 0 marks the response a success, which saveBatch needs before it numbers and saves
        // anything.
        response.getRecord().setCode(0);
        response.setItems(items("a", "b", "c"));
        BaseScenario load = new BaseScenario(scenario);

        // With nothing stored, saveBatch returns 0 and numbers the items after 0, so the third
        // item, "c", gets version 3.
        assertEquals(0, NewsDataManager.getInstance().saveBatch(response, load));
        assertEquals(3, response.getItems().get(2).getVersion());
        // A marked load numbers the items before those stored instead of after them.
        load.setMarked(true);
        NewsDataManager.getInstance().saveBatch(response, load);
        // Counting back from 0, the three items get -3, -2 and -1, in list order.
        assertEquals(-3, response.getItems().get(0).getVersion());
        assertEquals(-1, response.getItems().get(2).getVersion());

        CountDownLatch stored = new CountDownLatch(1);
        // Waits until the background thread runs a task posted after the saves, so the queries
        // below come after the stores were queued.
        DefaultThread.post(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));
        // The scenario's URIs have a hidden scheme and reach no provider: the queries answer empty.
        assertTrue(NewsDataManager.getInstance().queryPage(scenario, Integer.MIN_VALUE, -1).isEmpty());
        CacheRecord header = NewsDataManager.getInstance().queryNews(scenario);
        // No header was stored, so the one read back is expired and not a success.
        assertTrue(header.isExpired() && !header.isSuccess());
    }

    @Test
    public void aFailedResponseIsNotSaved() {
        NewsResponse response = new NewsResponse();
        response.setItems(items("a"));

        // The response's code was never set, so it is not a success and saveBatch skips it.
        NewsDataManager.getInstance().saveBatch(response, new BaseScenario(scenario));

        // The item keeps its default version 0, which shows it was never numbered.
        assertEquals(0, response.getItems().get(0).getVersion());
    }

    @Test
    public void theStoreNumbersEachBatchAndCountsOnlyTheRowsItTakes() {
        // An in-memory database with a null path, new and empty for each call.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        List<NewsRecord> appended = items("a", "b");
        List<NewsRecord> prepended = items("c", "d");

        // The table's name is hidden, so no row is taken; the versions are given all the same.
        assertEquals(0, NewsScenarioStore.saveAllAfter(db, scenario, 5, appended, false));
        assertEquals(0, NewsScenarioStore.saveAllBefore(db, scenario, 5, prepended, false));
        // After base 5, the two appended items get 6 and 7.
        assertEquals(Arrays.asList(6, 7), Arrays.asList(appended.get(0).getVersion(), appended.get(1).getVersion()));
        // Before base 5, the two prepended items get 3 and 4, so the last of them sits just below
        // 5.
        assertEquals(Arrays.asList(3, 4), Arrays.asList(prepended.get(0).getVersion(), prepended.get(1).getVersion()));
        // upsert answers -1 when no row is taken.
        assertEquals(-1, NewsScenarioStore.upsert(db, scenario, appended.get(0)));
        // Nor does the schema's hidden SQL make a table, or the hidden table-list query list one.
        NewsScenarioStore.ensureScenarioTable(db, scenario);
        NewsScenarioStore.ensureCacheTable(db);
        // sqlite_master lists no table besides android_metadata, so neither ensure call made one.
        assertEquals(0, DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'", null));
        assertEquals(-1, NewsScenarioStore.dropAllTables(db));
        // deleteBeyond answers -1 on a null database rather than throwing.
        assertEquals(-1, NewsScenarioStore.deleteBeyond(null, scenario, 20));
    }

    @Test
    public void theDatabaseDaoStopsAtTheHiddenNames() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        NewsRecord item = items("a").get(0);

        // markItemRead must return without throwing.
        NewsDatabase.getInstance().markItemRead(scenario, "a");
        assertEquals(-1, NewsDatabase.insert(db, scenario, item));
        // insert and delete fail with different values, -1 and -2.
        assertEquals(-2, NewsDatabase.delete(db, scenario, item));
    }

    /**
     * A NewsExtension that does nothing but write a marker into the item's JSON, so toString can
     * show whether an item carried it.
     */
    public static class Extension implements NewsExtension {
        public void readFromJson(NewsRecord record, JSONObject json) {}
        public void writeToJson(NewsRecord record, JSONObject json) throws JSONException { json.put("", "extended"); }
        public void writeToContentValues(NewsRecord record, ContentValues values) {}
        public void readFromContentValues(NewsRecord record, ContentValues values) {}
        public void readFromCursor(NewsRecord record, Cursor cursor) {}
    }

    @Test
    public void aStoredItemKeepsItsExtensionsWritesThemPastItsEmptyExtrasAndSerializesWithItsRawJson() throws Exception {
        // typeRegistry is static and shared, so the extension is removed again in finally, before
        // later tests run.
        TypeResolver.typeRegistry.add(Extension.class);
        // A row of empty text under the one hidden column name: the item's extra JSON and text are empty.
        try (Cursor row = SQLiteDatabase.create(null).rawQuery("SELECT '' AS \"\"", null)) {
            // The cursor starts before its first row, so it must be moved there before
            // readFromCursor reads any column.
            row.moveToFirst();
            NewsRecord item = new NewsRecord().readFromCursor(row);
            // The "extended" marker in toString shows that the extension was written into the
            // item's JSON despite the item's empty extras.
            assertTrue(item.toString().contains("extended"));
            item.setRawJson(new JSONObject());
            // Java serialization of the item must not throw once it holds a raw JSONObject.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(item);
        } finally {
            TypeResolver.typeRegistry.remove(Extension.class);
        }
    }
}
