/*
 * Backs DirectoryDao with Room's low-level API on the RoomDatabase it is given. An insertion
 * adapter binds each Directory to one INSERT OR REPLACE statement, a shared statement deletes by
 * path, and getAll maps cursor rows back into Directory objects. Each write runs in its own
 * transaction, and each call first asserts it is not running inside a suspending transaction.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Directory;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of DirectoryDao over the `directories` table, the gallery home's folder
 * cache. A folder's path is its unique key, so inserting it again replaces the row.
 */
public final class DirectoryDao_Impl implements DirectoryDao {
    private final RoomDatabase __db;

    /**
     * The adapter reuses one compiled INSERT statement for every element of the list that
     * insertAll passes in.
     */
    private final EntityInsertionAdapter<Directory> __insertionAdapterOfDirectory;

    /**
     * Compiled once and reused across deletes; each acquire must be paired with a release, which
     * the finally block in deleteDirPath does.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDirPath;

    public DirectoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDirectory = new EntityInsertionAdapter<Directory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `directories` (`id`,`path`,`thumbnail`,`filename`,`media_count`,`last_modified`,`date_taken`,`size`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Directory value) {
                // A null id binds SQL NULL for the id column; any other id is bound as given, so
                // an existing row it conflicts with is replaced.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // Columns 2 to 8 follow the order of the column list in createQuery; path, cover
                // and name are bound as plain strings, and the Kotlin model declares them
                // non-null.
                stmt.bindString(2, value.getPath());
                stmt.bindString(3, value.getTmb());
                stmt.bindString(4, value.getName());
                stmt.bindLong(5, value.getMediaCnt());
                stmt.bindLong(6, value.getModified());
                stmt.bindLong(7, value.getTaken());
                stmt.bindLong(8, value.getSize());
            }
        };
        this.__preparedStmtOfDeleteDirPath = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM directories WHERE path = ? COLLATE NOCASE";
            }
        };
    }

    @Override
    public void insertAll(final List<Directory> directories) {
        // The whole list is written in one transaction. If any row throws, endTransaction runs
        // without setTransactionSuccessful and every row of the call is rolled back. An empty list
        // commits nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDirectory.insert(directories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDirPath(final String path) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDirPath.acquire();
        // The path is bound before the transaction opens. The finally block ends the transaction
        // and returns the statement even when the delete throws.
        _stmt.bindString(1, path);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDirPath.release(_stmt);
        }
    }

    @Override
    public List<Directory> getAll() {
        // The query takes no arguments. It is released in the finally block together with the
        // cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT path, thumbnail, filename, media_count, last_modified, date_taken, size FROM directories", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name, so the mapping does not depend on the
            // SELECT's column order; a missing column throws.
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTmb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMediaCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "media_count");
            final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            final int _cursorIndexOfTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "date_taken");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            // The id column is not selected, so each Directory built here has a null id. An empty
            // table gives an empty list.
            final List<Directory> _result = new ArrayList<Directory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new Directory(null, _cursor.getString(_cursorIndexOfPath), _cursor.getString(_cursorIndexOfTmb), _cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfMediaCnt), _cursor.getLong(_cursorIndexOfModified), _cursor.getLong(_cursorIndexOfTaken), _cursor.getLong(_cursorIndexOfSize)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
