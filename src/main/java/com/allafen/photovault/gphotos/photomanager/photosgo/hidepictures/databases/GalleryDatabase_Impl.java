/*
 * Defines the schema on first open and serves each DAO lazily. createOpenHelper builds the SQLite
 * helper with version 1 and a callback that creates the four tables, each with a unique index. Its
 * onOpen step hands the open database to Room and sets up change tracking for those tables. The
 * DAO getters build each DAO once, and every later call returns that same object.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.databases;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.DateTakensDao;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.DateTakensDao_Impl;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.DirectoryDao;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.DirectoryDao_Impl;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.MediumDao;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.MediumDao_Impl;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.WidgetsDao;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.WidgetsDao_Impl;

import java.util.HashMap;

/**
 * Room implementation of GalleryDatabase: creates the four tables on first open and hands out one
 * DAO of each kind.
 */
public final class GalleryDatabase_Impl extends GalleryDatabase {
    /**
     * Volatile so the double-checked getters below see a DAO fully built by another thread.
     */
    private volatile DirectoryDao _directoryDao;
    private volatile MediumDao _mediumDao;
    private volatile WidgetsDao _widgetsDao;
    private volatile DateTakensDao _dateTakensDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 is the only schema version this helper knows.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // The folder cache, one row per folder. The columns hold the path, cover, name,
                // count, modified time, date taken and total size.
                db.execSQL("CREATE TABLE IF NOT EXISTS `directories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `filename` TEXT NOT NULL, `media_count` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `size` INTEGER NOT NULL)");
                // Only one folder row can exist per path.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_directories_path` ON `directories` (`path`)");
                // deleted_ts is stored with every media row next to its path, dates, size and
                // type.
                db.execSQL("CREATE TABLE IF NOT EXISTS `media` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filename` TEXT NOT NULL, `full_path` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `last_modified` INTEGER NOT NULL, `date_taken` INTEGER NOT NULL, `size` INTEGER NOT NULL, `type` INTEGER NOT NULL, `deleted_ts` INTEGER NOT NULL)");
                // Only one media row can exist per full path.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_media_full_path` ON `media` (`full_path`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `widget_id` INTEGER NOT NULL, `folder_path` TEXT NOT NULL)");
                // Only one row can exist per widget id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_widgets_widget_id` ON `widgets` (`widget_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `date_takens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `full_path` TEXT NOT NULL, `filename` TEXT NOT NULL, `parent_path` TEXT NOT NULL, `date_taken` INTEGER NOT NULL, `last_fixed` INTEGER NOT NULL, `last_modified` INTEGER NOT NULL)");
                // Only one date_takens row can exist per full path.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_date_takens_full_path` ON `date_takens` (`full_path`)");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room reads and writes through mDatabase, and the tracker needs its triggers.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        // Uses the configured name, so the file is the one named in getInstance.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. The four names are the tables that
        // change tracking watches.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "directories", "media", "widgets", "date_takens");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // All four deletes run in one transaction, so either every table is emptied or none is.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `directories`");
            db.execSQL("DELETE FROM `media`");
            db.execSQL("DELETE FROM `widgets`");
            db.execSQL("DELETE FROM `date_takens`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * Created on first use and then reused.
     */
    @Override
    public DirectoryDao DirectoryDao() {
        if (_directoryDao == null) {
            synchronized (this) {
                if (_directoryDao == null) {
                    _directoryDao = new DirectoryDao_Impl(this);
                }
            }
        }
        return _directoryDao;
    }

    @Override
    public MediumDao MediumDao() {
        if (_mediumDao == null) {
            synchronized (this) {
                if (_mediumDao == null) {
                    _mediumDao = new MediumDao_Impl(this);
                }
            }
        }
        return _mediumDao;
    }

    @Override
    public WidgetsDao WidgetsDao() {
        if (_widgetsDao == null) {
            synchronized (this) {
                if (_widgetsDao == null) {
                    _widgetsDao = new WidgetsDao_Impl(this);
                }
            }
        }
        return _widgetsDao;
    }

    @Override
    public DateTakensDao DateTakensDao() {
        if (_dateTakensDao == null) {
            synchronized (this) {
                if (_dateTakensDao == null) {
                    _dateTakensDao = new DateTakensDao_Impl(this);
                }
            }
        }
        return _dateTakensDao;
    }
}
