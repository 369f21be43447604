/*
 * SQLite helper for myDb.db. It creates a notes table and a HideList table, where each HideList
 * row links a file's original path to its hidden path and a folder name. Rows can be inserted,
 * checked, fetched and deleted by any of those three columns. Each write opens the writable
 * database, runs one statement and closes it. A version change drops both tables and recreates
 * them, so all stored rows are lost.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "myDb.db";
    private static final int DATABASE_VERSION = 1;
    Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Deletes every row with this original path. If none matches, nothing changes.
     */
    public void deleteOriginalPath(String originalPath) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("HideList", "originalPath = ?", new String[]{originalPath});
        db.close();
    }

    public void deleteHidePath(String hidePath) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("HideList", "hidePath = ?", new String[]{hidePath});
        db.close();
    }

    /**
     * Returns true when at least one row matches. On an empty cursor moveToFirst leaves it after
     * the last row, so the result is false. The query is the same as the one in existsHidePath.
     */
    public boolean checkHidePath(String hidePath) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from HideList where hidePath=?", new String[]{hidePath});
        cursor.moveToFirst();
        boolean exists = !cursor.isAfterLast();
        cursor.close();
        return exists;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // notename is UNIQUE, so inserting a second note with the same name fails. timestamp
        // defaults to the insert time.
        String query = "CREATE TABLE notes(id INTEGER PRIMARY KEY AUTOINCREMENT,notename TEXT UNIQUE,note TEXT,timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)";
        db.execSQL(query);
        String query1 = "CREATE TABLE HideList(id INTEGER PRIMARY KEY AUTOINCREMENT, originalPath text, hidePath text, folderName text)";
        db.execSQL(query1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notes");
        db.execSQL("DROP TABLE IF EXISTS HideList");
        this.onCreate(db);
    }

    /**
     * Removes all rows for the folder in one statement.
     */
    public void deleteFolderList(String folderName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("HideList", "folderName = ?", new String[]{folderName});
        db.close();
    }

    public boolean existsPath(String path) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from HideList where originalPath=?", new String[]{path});
        cursor.moveToFirst();
        boolean exists = !cursor.isAfterLast();
        cursor.close();
        return exists;
    }

    public boolean existsHidePath(String path) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from HideList where hidePath=?", new String[]{path});
        cursor.moveToFirst();
        boolean exists = !cursor.isAfterLast();
        cursor.close();
        return exists;
    }

    /**
     * Returns an empty list when the folder has no rows. No ORDER BY is given, so the order is
     * whatever SQLite returns.
     */
    public ArrayList<HideList> getFolderList(String folderName) {
        ArrayList<HideList> hideLists = new ArrayList<HideList>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from HideList where folderName=?", new String[]{folderName});
        if (cursor.moveToNext()) {
            do {
                HideList hide = setHideData(cursor);
                hideLists.add(hide);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return hideLists;
    }

    /**
     * Reads each field by column name, so it relies on the select * result containing id,
     * originalPath, hidePath and folderName.
     */
    private HideList setHideData(Cursor cursor) {
        HideList hide=new HideList();
        hide.setId(cursor.getInt(cursor.getColumnIndex("id")));
        hide.setOriginalPath(cursor.getString(cursor.getColumnIndex("originalPath")));
        hide.setHidePath(cursor.getString(cursor.getColumnIndex("hidePath")));
        hide.setFolderName(cursor.getString(cursor.getColumnIndex("folderName")));
        return hide;
    }

    /**
     * The hidePath must already exist, for example after checking existsHidePath. Reading columns
     * from an empty cursor throws. If several rows match, the first one is used.
     */
    public HideList getSingleHideList(String hidePath) {
        SQLiteDatabase db = this.getReadableDatabase();
        HideList hide;
        Cursor cursor = db.query("HideList", new String[]{"id", "originalPath","hidePath","folderName"}, "hidePath=?", new String[]{hidePath}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        hide = new HideList(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("originalPath")), cursor.getString(cursor.getColumnIndex("hidePath")), cursor.getString(cursor.getColumnIndex("folderName")));
        cursor.close();
        return hide;
    }

    /**
     * Duplicates are not checked, and a failed insert is not reported.
     */
    public void insertHideItem(String originalPath,String hidePath, String folderName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("originalPath", originalPath);
        values.put("hidePath", hidePath);
        values.put("folderName", folderName);
        // The folderName stored here is what lets getFolderList and deleteFolderList act on all
        // items of one folder together.
        db.insert("HideList", null, values);
        db.close();
    }
}
