/*
 * Opens the recovery SQLite database at schema version 1 and builds its schema on first creation.
 * The CREATE statement comes from buildCreateSql, which joins decoded text with the six schemaPart
 * constants. onUpgrade is empty, so no migration step exists.
 */
package com.special.picturerecovery.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.special.assistant.StringDecoder;

public class RecoveryDbHelper extends SQLiteOpenHelper {

        private static final String dbName = StringDecoder.decode("");
        public static final String schemaPartOne = StringDecoder.decode("");
        public static final String schemaPartTwo = StringDecoder.decode("");
        public static final String schemaPartThree = StringDecoder.decode("");
        public static final String schemaPartFour = StringDecoder.decode("");
        public static final String schemaPartFive = StringDecoder.decode("");
        public static final String schemaPartSix = StringDecoder.decode("");

        /**
         * Package-private, so this helper is created within this package, as
         * FileRecordDao.getInstance does. The version is fixed at 1.
         */
        RecoveryDbHelper(Context context) {
            super(context, StringDecoder.decode(""), null, 1);
        }

        /**
         * Pieces are appended in a fixed order: decoded text, then schemaPartOne and a space, then
         * parts two to six, each preceded by a decoded piece, then two closing pieces.
         */
        public static String buildCreateSql() {
            StringBuilder sql = new StringBuilder();
            sql.append(StringDecoder.decode("")).append(schemaPartOne).append(" ").append(
                    StringDecoder.decode("")).append(schemaPartTwo).append(StringDecoder.decode("")).append(
                    schemaPartThree).append(StringDecoder.decode("")).append(schemaPartFour).append(StringDecoder.decode("")).append(
                    schemaPartFive).append(StringDecoder.decode("")).append(schemaPartSix).append(StringDecoder.decode("")).append(
                    StringDecoder.decode(""));
            return sql.toString();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this only when the database file does not exist yet, so later
            // changes to buildCreateSql do not reach an existing database.
            db.execSQL(buildCreateSql());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
