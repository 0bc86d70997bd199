/*
 * Checks that FileRecordDao, reached as a singleton, fails each kind of write with a
 * StringIndexOutOfBoundsException before any row is touched, while a query by state returns
 * without throwing.
 */
package com.special.picturerecovery.cache.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class FileRecordDaoTest {
    /** The database's name, table and columns are hidden strings: the database can't be opened. */
    @Test
    public void theHiddenDatabaseNameStopsEveryCall() {
        FileRecord record = new FileRecord();
        record.path = "/sdcard/a.jpg";
        FileRecordDao dao = FileRecordDao.getInstance();
        assertThrows(StringIndexOutOfBoundsException.class, () -> dao.insert(record));
        assertThrows(StringIndexOutOfBoundsException.class, () -> dao.insert(Collections.singletonList(record)));
        assertThrows(StringIndexOutOfBoundsException.class, () -> dao.update(record.path, 2));
        // The query, unlike the three writes, does not throw: it hands back null rather than an
        // empty list, so callers of queryByState must check for null.
        assertNull(dao.queryByState(1));
    }
}
