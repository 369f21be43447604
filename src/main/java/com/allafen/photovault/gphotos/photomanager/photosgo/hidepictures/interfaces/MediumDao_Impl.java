/*
 * Holds the recycle-bin purge for the media table. One shared statement is compiled once; each
 * call binds a cutoff time and runs it inside its own transaction.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room implementation of MediumDao over the `media` table.
 */
public final class MediumDao_Impl implements MediumDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOldRecycleBinItems;

    public MediumDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteOldRecycleBinItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A deleted_ts of 0 marks an item that is not in the recycle bin.
                return "DELETE FROM media WHERE deleted_ts < ? AND deleted_ts != 0";
            }
        };
    }

    @Override
    public void deleteOldRecycleBinItems(final long timestamp) {
        __db.assertNotSuspendingTransaction();
        // The bound timestamp is the cutoff. With 1000, a row whose deleted_ts is 999 is removed,
        // while rows at 1000 or at 0 stay. The statement goes back to the pool in finally, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldRecycleBinItems.acquire();
        _stmt.bindLong(1, timestamp);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOldRecycleBinItems.release(_stmt);
        }
    }
}
