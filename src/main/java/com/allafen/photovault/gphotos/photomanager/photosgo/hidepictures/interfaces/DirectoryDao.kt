/*
 * Declares the Room calls on the directories table: read every cached folder, store folders so
 * that a row in conflict is replaced, and remove one folder by a path compared without regard to
 * letter case.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Directory

/** The gallery home's folder cache. */
@Dao
interface DirectoryDao {
    @Query("SELECT path, thumbnail, filename, media_count, last_modified, date_taken, size FROM directories")
    fun getAll(): List<Directory>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(directories: List<Directory>)

    @Query("DELETE FROM directories WHERE path = :path COLLATE NOCASE")
    fun deleteDirPath(path: String)
}
