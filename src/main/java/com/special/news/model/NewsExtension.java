/*
 * Each method receives the NewsRecord along with the JSON, ContentValues or Cursor, so one
 * extension instance can serve every record; only the JSON methods may throw JSONException.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

/** Extra fields of a news item, read and written by a type that TypeResolver registers. */
public interface NewsExtension {
    void readFromJson(NewsRecord record, JSONObject json) throws JSONException;

    void writeToJson(NewsRecord record, JSONObject json) throws JSONException;

    void writeToContentValues(NewsRecord record, ContentValues values);

    void readFromContentValues(NewsRecord record, ContentValues values);

    void readFromCursor(NewsRecord record, Cursor cursor);
}
