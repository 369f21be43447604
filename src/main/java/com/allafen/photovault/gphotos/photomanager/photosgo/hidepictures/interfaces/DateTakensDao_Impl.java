/*
 * Stores and reads image "date taken" records in the `date_takens` table through Room. `insertAll`
 * writes a whole batch inside one transaction using INSERT OR REPLACE. The two read methods run
 * the same column mapping, one over the whole table and one filtered by parent folder. Neither
 * query selects `id`, so every returned `ImgDateTaken` has a null id even when the stored row has
 * one.
 */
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

public final class DateTakensDao_Impl implements DateTakensDao {
    private final RoomDatabase __db;
    /**
     * Binds each entity into the insert statement. Positions 1 to 7 follow the column order in
     * `createQuery`, so both must change together.
     */
    private final EntityInsertionAdapter<ImgDateTaken> __insertionAdapterOfImgDateTaken;

    public DateTakensDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfImgDateTaken = new EntityInsertionAdapter<ImgDateTaken>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ImgDateTaken dateTaken) {
                // A null id is bound as SQL NULL rather than skipped, so every column position is
                // still filled.
                if (dateTaken.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    // `intValue()` narrows the id to int before `bindLong` widens it again.
                    supportSQLiteStatement.bindLong(1, dateTaken.getId().intValue());
                }
                if (dateTaken.getFullPath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, dateTaken.getFullPath());
                }
                if (dateTaken.getFilename() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, dateTaken.getFilename());
                }
                if (dateTaken.getParentPath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, dateTaken.getParentPath());
                }
                supportSQLiteStatement.bindLong(5, dateTaken.getTaken());
                supportSQLiteStatement.bindLong(6, dateTaken.getLastFixed());
                supportSQLiteStatement.bindLong(7, dateTaken.getLastModified());
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a unique-constraint conflict overwrite the existing row instead
                // of throwing, so re-inserting a record updates it.
                return "INSERT OR REPLACE INTO `date_takens` (`id`,`full_path`,`filename`,`parent_path`,`date_taken`,`last_fixed`,`last_modified`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public void insertAll(List<ImgDateTaken> list) {
        // Room rejects this blocking call if a suspending transaction is open on this database.
        this.__db.assertNotSuspendingTransaction();
        // The batch is all-or-nothing. If any insert throws, `setTransactionSuccessful` is skipped
        // and `endTransaction` rolls back every row. An empty list commits nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfImgDateTaken.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ImgDateTaken> getDateTakensFromPath(String path) {
        // NOCASE folds ASCII letters only, so "/DCIM/Camera" matches a stored "/dcim/camera".
        // Accented letters must still match exactly.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens WHERE parent_path = ? COLLATE NOCASE", 1);
        // A null path binds NULL, and `parent_path = NULL` is never true in SQL, so null yields an
        // empty list.
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        this.__db.assertNotSuspendingTransaction();
        // The two trailing arguments ask Room not to copy the cursor and pass no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            // Each lookup throws if the column is absent from the result, which keeps the query
            // text and the mapping in step.
            int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "full_path");
            int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
            int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_path");
            int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_taken");
            int lastFixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_fixed");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified");
            // Presized to the row count, so adding rows never regrows the list.
            ArrayList<ImgDateTaken> dateTakens = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The id argument is null because the query does not select `id`. `last_fixed` is
                // read as an int, unlike the two long columns around it.
                dateTakens.add(new ImgDateTaken(null, cursor.isNull(fullPathIndex) ? null : cursor.getString(fullPathIndex), cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex), cursor.isNull(parentPathIndex) ? null : cursor.getString(parentPathIndex), cursor.getLong(dateTakenIndex), cursor.getInt(lastFixedIndex), cursor.getLong(lastModifiedIndex)));
            }
            return dateTakens;
        } finally {
            // Close the cursor before releasing the statement, which returns it to Room's shared
            // pool. Each acquired statement must be released exactly once.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<ImgDateTaken> getAllDateTakens() {
        // No WHERE or ORDER BY clause, so every row is returned in whatever order SQLite yields.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int fullPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "full_path");
            int filenameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filename");
            int parentPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_path");
            int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_taken");
            int lastFixedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_fixed");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_modified");
            ArrayList<ImgDateTaken> dateTakens = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Same mapping as `getDateTakensFromPath`, including the null id.
                dateTakens.add(new ImgDateTaken(null, cursor.isNull(fullPathIndex) ? null : cursor.getString(fullPathIndex), cursor.isNull(filenameIndex) ? null : cursor.getString(filenameIndex), cursor.isNull(parentPathIndex) ? null : cursor.getString(parentPathIndex), cursor.getLong(dateTakenIndex), cursor.getInt(lastFixedIndex), cursor.getLong(lastModifiedIndex)));
            }
            return dateTakens;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Room asks for the type converters this DAO needs. None are needed, since every column is
     * bound as text or an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
