/*
 * Stores which folder each home-screen widget shows in the widgets table. insertOrUpdate replaces
 * any conflicting row and returns the row id, and deleteWidgetId removes rows by widget id.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Widget

@Dao
interface WidgetsDao {
    @Query("SELECT * FROM widgets")
    fun getWidgets(): List<Widget>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(widget: Widget): Long

    @Query("DELETE FROM widgets WHERE widget_id = :widgetId")
    fun deleteWidgetId(widgetId: Int)
}
