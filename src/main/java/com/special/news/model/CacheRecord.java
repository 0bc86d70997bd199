/*
 * Holds the header of a scenario's feed and converts it between JSON, ContentValues, a database
 * Cursor and the cache table. All its key, column and SQL texts come from Strings.decode. A record
 * is filled by fromJson, fromContentValues or fromCursor, tied to its scenario with setScenario,
 * and given an expiry with refreshExpiry before toContentValues writes it. It can then report
 * whether the fetch succeeded and whether the header is stale.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.special.news.Strings;

import org.json.JSONException;
import org.json.JSONObject;

/** The header of a scenario's feed (its code, name, source, time to live, ...), kept per scenario in the cache table. */
public class CacheRecord {

    /**
     * Read once when the class loads; createTable passes it as both table arguments of the
     * formatted statement.
     */
    public static final String TABLE_NAME = Strings.decode("");

    private String name;
    private int type;
    private String summary;
    private String source;
    private int ttl;
    private String category;
    private String description;

    private ONewsScenario scenario;
    /**
     * Starts at -1, so a record whose code was never set reports isSuccess false and hasError
     * true.
     */
    private int code = -1;
    private long timestamp;
    /**
     * Zero until refreshExpiry or a stored row sets it, so a fresh record counts as expired.
     */
    private long expiresAt;
    private Attachment attachment;
    private String rawJson;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return this.scenario;
    }

    // ttl is in seconds
    public CacheRecord refreshExpiry() {
        // Seconds become milliseconds: with ttl 600 and a clock at 1,000,000 ms, expiresAt becomes
        // 1,600,000. Call this after ttl is set, since it reads the current field.
        this.expiresAt = System.currentTimeMillis() + ttl * 1000;
        return this;
    }

    public CacheRecord setCode(int code) {
        this.code = code;
        return this;
    }

    public int getCode() {
        return code;
    }

    public CacheRecord setName(String name) {
        this.name = name;
        return this;
    }

    public CacheRecord setType(int type) {
        this.type = type;
        return this;
    }

    public CacheRecord setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public CacheRecord setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSource() {
        return source;
    }


    /**
     * The text is kept even when it fails to parse; an empty or null text, or a parse error,
     * leaves any earlier attachment in place.
     */
    public CacheRecord setRawJson(String rawJson) {
        this.rawJson = rawJson;
        try {
            if (!TextUtils.isEmpty(rawJson)) {
                JSONObject raw = new JSONObject(rawJson);
                this.attachment = new Attachment();
                // optString gives an empty string for a missing key rather than throwing.
                attachment.setFirstPart(raw.optString(Strings.decode("")));
                attachment.setSecondPart(raw.optString(Strings.decode("")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CacheRecord setTtl(int ttl) {
        this.ttl = ttl;
        return this;
    }

    public CacheRecord setCategory(String category) {
        this.category = category;
        return this;
    }

    public boolean matchesCategoryKey() {
        return Strings.decode("").equals(category);
    }

    public CacheRecord setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return this.description;
    }


    /**
     * Fills code, name, source and the fields read with opt; scenario and expiresAt are left for
     * setScenario and refreshExpiry.
     */
    public CacheRecord fromJson(JSONObject jsonObject) {

        try {

            // getString and getInt throw for a missing key, and the catch below then ends the
            // copy. Fields read before the failure keep their new values; fields after it keep
            // their old ones.
            this.name = jsonObject.getString(Strings.decode(""));

            this.type = jsonObject.optInt(Strings.decode(""));
            this.summary = jsonObject.optString(Strings.decode(""));
            this.source = jsonObject.getString(Strings.decode(""));
            this.ttl = jsonObject.optInt(Strings.decode(""));
            this.category = jsonObject.optString(Strings.decode(""));
            this.description = jsonObject.optString(Strings.decode(""));
            this.timestamp = jsonObject.optLong(Strings.decode(""));

            // Read near the end, so when name or source is missing the exception skips both this
            // and the raw JSON, and a fresh record keeps code -1.
            this.code = jsonObject.getInt(Strings.decode(""));
            setRawJson(jsonObject.optString(Strings.decode("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

         return this;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // scenario must be set before this call, since formatId is called on it. fromContentValues
        // and fromCursor read it back with ONewsScenario.parse, so the two must match.
        values.put(Strings.decode(""), code);
        values.put(Strings.decode(""), name);
        values.put(Strings.decode(""), type);
        values.put(Strings.decode(""), summary);
        values.put(Strings.decode(""), source);
        values.put(Strings.decode(""), ttl);
        values.put(Strings.decode(""), category);
        values.put(Strings.decode(""), description);
        values.put(Strings.decode(""), scenario.formatId());
        values.put(Strings.decode(""), expiresAt);
        values.put(Strings.decode(""), timestamp);
        values.put(Strings.decode(""), rawJson);
        return values;
    }

    public static CacheRecord fromContentValues(ContentValues values) {

        // Every key must hold a value: getAsInteger and getAsLong return null for a missing one,
        // and unboxing that null into the setters throws.
        CacheRecord record = new CacheRecord();

        record.setCode(values.getAsInteger(Strings.decode("")));
        record.setName(values.getAsString(Strings.decode("")));
        record.setType(values.getAsInteger(Strings.decode("")));
        record.setSummary(values.getAsString(Strings.decode("")));
        record.setSource(values.getAsString(Strings.decode("")));
        record.setTtl(values.getAsInteger(Strings.decode("")));
        record.setCategory(values.getAsString(Strings.decode("")));
        record.setDescription(values.getAsString(Strings.decode("")));
        record.setScenario(ONewsScenario.parse(values.getAsString(Strings.decode(""))));
        record.setTimestamp(values.getAsLong(Strings.decode("")));
        // expiresAt has no setter, so it is assigned directly; this keeps the stored expiry
        // instead of recomputing it.
        record.expiresAt = values.getAsLong(Strings.decode(""));
        record.setRawJson(values.getAsString(Strings.decode("")));

        return  record;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public CacheRecord fromCursor(Cursor cursor) {
        // The cursor must sit on a row. getColumnIndexOrThrow throws IllegalArgumentException when
        // a column is missing, and nothing here catches it.
        this.code = cursor.getInt(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.name = cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.type = cursor.getInt(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.summary = cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.source = cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.ttl = cursor.getInt(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.category = cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.description = cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.description = cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.scenario = ONewsScenario.parse(
                cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode(""))));
        this.expiresAt = cursor.getLong(cursor.getColumnIndexOrThrow(Strings.decode("")));
        this.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(Strings.decode("")));
        // setRawJson is used so the attachment is rebuilt from the stored text.
        setRawJson(cursor.getString(cursor.getColumnIndexOrThrow(Strings.decode(""))));
        return this;
    }

    public static void createTable(SQLiteDatabase db) {
        String sql = Strings.decode("");

        // If the first statement throws, the formatted one is skipped. Either failure is only
        // printed, so table creation never stops the caller.
        try {
            db.execSQL(sql);
            execFormattedSql(db, TABLE_NAME, TABLE_NAME, Strings.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void execFormattedSql(SQLiteDatabase db, String arg1, String arg2, String arg3) {

        try {

            // The three arguments fill the template in order; a bad template or failing SQL is
            // printed and swallowed.
            String sql = String.format(Strings.decode(""),
                    arg1, arg2, arg3);
            db.execSQL(sql);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Ignores both versions and runs one fixed statement; unlike in createTable, a failure
        // here reaches the caller.
        db.execSQL(Strings.decode(""));
    }

    public JSONObject toJson() {

        JSONObject record = new JSONObject();

        try {

            record.put(Strings.decode(""), this.code);
            record.put(Strings.decode(""), this.name);
            record.put(Strings.decode(""), this.type);
            record.put(Strings.decode(""), this.summary);
            record.put(Strings.decode(""), this.source);
            record.put(Strings.decode(""), this.ttl);
            record.put(Strings.decode(""), this.category);
            record.put(Strings.decode(""), this.description);
            // The scenario object itself is put, not the formatId text that toContentValues
            // stores.
            record.put(Strings.decode(""), this.scenario);
            record.put(Strings.decode(""), this.expiresAt);
            record.put(Strings.decode(""), timestamp);
            record.put(Strings.decode(""), rawJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return record;
    }

    @Override
    public String toString() {
        // Builds a new JSON object on every call.
        return toJson().toString();
    }


    public boolean isExpired() {
        // The comparison is strict, so at exactly expiresAt the record still counts as fresh.
        return System.currentTimeMillis() > expiresAt;
    }

    private int level;
    private String pageLink;
    private String coverUrl;

    public boolean hasError() {
        return !isSuccess();
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
