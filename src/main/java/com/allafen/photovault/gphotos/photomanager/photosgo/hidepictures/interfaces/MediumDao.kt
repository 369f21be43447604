package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces

import androidx.room.Dao
import androidx.room.Query

/** The media table; a row with a deleted_ts is in the recycle bin since that time. */
@Dao
interface MediumDao {
    @Query("DELETE FROM media WHERE deleted_ts < :timestamp AND deleted_ts != 0")
    fun deleteOldRecycleBinItems(timestamp: Long)
}
