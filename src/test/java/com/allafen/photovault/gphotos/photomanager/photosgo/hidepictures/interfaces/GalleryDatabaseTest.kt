/*
 * Robolectric test of two DAOs of the app database. For date-taken rows, a second insert for the
 * same full path replaces the first, and the folder lookup ignores letter case. For widget rows,
 * inserting an id already stored replaces its folder, and deleting by id removes the row.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.GalleryTestBase
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getGalleryDB
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.ImgDateTaken
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Widget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GalleryDatabaseTest : GalleryTestBase() {

    @Test
    fun dateTakensAndWidgetsThroughTheAppDatabase() = bg {
        val db = RuntimeEnvironment.getApplication().getGalleryDB()
        val dates = db.DateTakensDao()
        dates.insertAll(listOf(ImgDateTaken(null, "/s/Cam/a.jpg", "a.jpg", "/s/Cam", 1, 0, 1), ImgDateTaken(null, "/s/Dl/b.jpg", "b.jpg", "/s/Dl", 2, 0, 2)))
        // Re-inserting /s/Cam/a.jpg with new values keeps the total at two rows. The lookup on
        // "/S/cAM" returns only the newer row, so it matches the parent path regardless of case.
        dates.insertAll(listOf(ImgDateTaken(null, "/s/Cam/a.jpg", "a.jpg", "/s/Cam", 5, 1, 6)))
        assertEquals(listOf(ImgDateTaken(null, "/s/Cam/a.jpg", "a.jpg", "/s/Cam", 5, 1, 6)), dates.getDateTakensFromPath("/S/cAM"))
        assertEquals(2, dates.getAllDateTakens().size)

        val widgets = db.WidgetsDao()
        widgets.insertOrUpdate(Widget(null, 7, "/s/Cam"))
        widgets.insertOrUpdate(Widget(null, 7, "/s/Dl"))
        widgets.insertOrUpdate(Widget(null, 8, "/s/Cam"))
        // Widget 7 moves from /s/Cam to /s/Dl rather than appearing twice. Sorting by id keeps the
        // check independent of the order in which the DAO returns rows.
        assertEquals(listOf(7 to "/s/Dl", 8 to "/s/Cam"), widgets.getWidgets().map { it.widgetId to it.folderPath }.sortedBy { it.first })
        widgets.deleteWidgetId(7)
        assertEquals(listOf(8), widgets.getWidgets().map { it.widgetId })
    }
}
