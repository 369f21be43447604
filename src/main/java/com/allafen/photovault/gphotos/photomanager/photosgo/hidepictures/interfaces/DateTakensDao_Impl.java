package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.ImgDateTaken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the date_takens table, holding batched upserts and two read queries that build
 * ImgDateTaken rows.
 */
public final class DateTakensDao_Impl implements DateTakensDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ImgDateTaken> __insertionAdapterOfImgDateTaken;

    public DateTakensDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfImgDateTaken = new EntityInsertionAdapter<ImgDateTaken>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ImgDateTaken img_directory_path) {
                if (img_directory_path.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    // The id is bound through intValue(), so stored ids are limited to the int
                    // range.
                    supportSQLiteStatement.bindLong(1, img_directory_path.getId().intValue());
                }
                if (img_directory_path.getFullPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, img_directory_path.getFullPath());
                }
                if (img_directory_path.getFilename() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, img_directory_path.getFilename());
                }
                if (img_directory_path.getParentPath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, img_directory_path.getParentPath());
                }
                // These three fields are primitives, so they are always bound and never NULL.
                supportSQLiteStatement.bindLong(5, img_directory_path.getTaken());
                supportSQLiteStatement.bindLong(6, img_directory_path.getLastFixed());
                supportSQLiteStatement.bindLong(7, img_directory_path.getLastModified());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row whose key conflicts with an existing one overwrites it
                // instead of failing the batch.
                return "INSERT OR REPLACE INTO `date_takens` (`id`,`full_path`,`filename`,`parent_path`,`date_taken`,`last_fixed`,`last_modified`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insertAll(List<ImgDateTaken> list) {
        // Blocking DAO calls must not run inside a coroutine-suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. If any insert throws, endTransaction rolls
        // back every row, and an empty list commits nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfImgDateTaken.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ImgDateTaken> getDateTakensFromPath(String str) {
        // NOCASE matches parent paths regardless of ASCII letter case. A null argument binds NULL,
        // which "=" never matches, so the result is then empty.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens WHERE parent_path = ? COLLATE NOCASE", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Each lookup throws if the column is absent from the result set.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "full_path");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "filename");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "parent_path");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "date_taken");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "last_fixed");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "last_modified");
            // Pre-sized to the row count to avoid regrowing while reading.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The id column is not selected, so every returned object carries a null id.
                arrayList.add(new ImgDateTaken(null, query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            // Close the cursor before releasing the query, which returns it to Room's shared pool.
            // Each acquired query must be released exactly once.
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<ImgDateTaken> getAllDateTakens() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "full_path");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "filename");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "parent_path");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "date_taken");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "last_fixed");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "last_modified");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new ImgDateTaken(null, query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.getLong(columnIndexOrThrow6)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * This DAO uses no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
