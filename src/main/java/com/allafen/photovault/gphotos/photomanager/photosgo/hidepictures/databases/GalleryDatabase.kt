/*
 * Declares the gallery database and its four DAOs, and hands out one shared instance per process
 * through getInstance.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.databases

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.DateTakensDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.DirectoryDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.MediumDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.WidgetsDao

/**
 * The gallery's database: the folder cache, the media table with its recycle bin, widgets and
 * date_takens. Room opens it through the hand-written GalleryDatabase_Impl.
 */
abstract class GalleryDatabase : RoomDatabase() {

    abstract fun DirectoryDao(): DirectoryDao

    abstract fun MediumDao(): MediumDao

    abstract fun WidgetsDao(): WidgetsDao

    abstract fun DateTakensDao(): DateTakensDao

    companion object {
        private var db: GalleryDatabase? = null

        /**
         * Double-checked creation, so concurrent first callers share one instance. The application
         * context keeps any activity from being held by it. The file name is "gallery.db".
         */
        fun getInstance(context: Context): GalleryDatabase {
            if (db == null) {
                synchronized(GalleryDatabase::class) {
                    if (db == null) {
                        db = Room.databaseBuilder(context.applicationContext, GalleryDatabase::class.java, "gallery.db").build()
                    }
                }
            }
            return db!!
        }
    }
}
