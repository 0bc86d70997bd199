/*
 * Reads and writes FileRecord rows, holding path, modified time, state and rank, in the SQLite
 * database opened by RecoveryDbHelper. getInstance lazily builds one shared instance with
 * double-checked locking on a volatile field. Rows are written with replace, so a conflict with an
 * existing row replaces that row instead of failing. The list insert and delete run in one
 * transaction each. queryByState, the single insert and update close the database afterwards,
 * while the batch methods do not.
 */
package com.special.picturerecovery.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.special.base.application.BaseApplication;
import com.special.assistant.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class FileRecordDao {

    private static volatile FileRecordDao instance;
    private RecoveryDbHelper dbHelper = null;

    public FileRecordDao(RecoveryDbHelper recoveryDbHelper) {
        this.dbHelper = recoveryDbHelper;
    }

    /**
     * The second null check under the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static FileRecordDao getInstance() {
        if (instance == null) {
            synchronized (FileRecordDao.class) {
                if (instance == null) {
                    instance = new FileRecordDao(new RecoveryDbHelper(BaseApplication.getContext()));
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both on any exception and when no row matches, because query returns null for
     * an empty cursor. The state value is joined into the selection text.
     */
    public List<FileRecord> queryByState(int state) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.query(StringDecoder.decode(""), null,
                    StringDecoder.decode("") + state + StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, null, null,
                    null);
            // All rows are read into objects here, before the finally block closes the cursor and
            // database.
            return query(cursor);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Deletes one row per record path, all or nothing. If any delete throws, endTransaction rolls
     * back and the exception reaches the caller; otherwise this always returns true.
     */
    public boolean delete(List<FileRecord> fileRecords) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (FileRecord record : fileRecords) {
                db.delete(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        new String[]{record.path}
                );
            }
            //如果成功了就标记为完成
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();//提交事务，如果没有成功则回滚事务。
        }
        return true;
    }

    /**
     * Returns null rather than an empty list when the cursor has no rows. Column indexes are
     * looked up by name for every row.
     */
    private List<FileRecord> query(Cursor cursor) {
        List<FileRecord> records = null;
        while (cursor.moveToNext()) {
            if (records == null) {
                records = new ArrayList<>();
            }
            String pathValue = cursor.getString(
                    cursor.getColumnIndex(StringDecoder.decode("")));
            long timestamp = cursor.getLong(
                    cursor.getColumnIndex(StringDecoder.decode("")));
            int state = cursor.getInt(
                    cursor.getColumnIndex(StringDecoder.decode("")));
            int rank = cursor.getInt(
                    cursor.getColumnIndex(StringDecoder.decode("")));
            FileRecord record = new FileRecord();
            record.path = pathValue;
            record.modifiedTime = timestamp;
            record.state = state;
            record.rank = rank;
            records.add(record);
        }
        return records;
    }

    public boolean insert(FileRecord record) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            insert(db, record);
        } finally {
            db.close();
        }
        return true;
    }

    /**
     * The whole list is committed together, or none of it if an insert throws.
     */
    public boolean insert(List<FileRecord> records) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //开启事物，保证一系列DB动作的连续性和防止出错
        db.beginTransaction();
        try {
            //做批量插入
            for (FileRecord record : records) {
                insert(db, record);
            }
            //如果成功了就标记为完成
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * The path is bound as a selection argument. The method returns true whether or not any row
     * matched.
     */
    public boolean update(String path, int state) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(
                    StringDecoder.decode(""), state);
            db.update(
                    StringDecoder.decode(""),
                    values,
                    StringDecoder.decode(""),
                    new String[]{path}
            );
        } finally {
            db.close();
        }
        return true;
    }

    /**
     * Writes all four fields of the record; replace means a conflicting row is overwritten.
     */
    private void insert(SQLiteDatabase db, FileRecord fileRecord) {
        ContentValues values = new ContentValues();
        values.put(
                StringDecoder.decode(""),
                fileRecord.path
        );
        values.put(
                StringDecoder.decode(""),
                fileRecord.modifiedTime
        );
        values.put(
                StringDecoder.decode(""), fileRecord.state
        );
        values.put(
                StringDecoder.decode(""), fileRecord.rank
        );
        db.replace(StringDecoder.decode(""), null, values);
    }
}
