/*
 * Caches when each media file was taken in the date_takens table through Room. Inserting a row
 * whose key already exists replaces it, and the per-folder read matches the parent path regardless
 * of letter case.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.ImgDateTaken

@Dao
interface DateTakensDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(dateTakens: List<ImgDateTaken>)

    @Query("SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens WHERE parent_path = :path COLLATE NOCASE")
    fun getDateTakensFromPath(path: String): List<ImgDateTaken>

    @Query("SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens")
    fun getAllDateTakens(): List<ImgDateTaken>
}
