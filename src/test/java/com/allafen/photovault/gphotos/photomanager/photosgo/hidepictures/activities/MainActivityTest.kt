/*
 * Robolectric tests of the gallery home, MainActivity: which folders the grid shows and with what
 * counts, how it picks up new files, prunes cached folders and old recycle-bin rows at start,
 * creates and sorts folders, changes columns on a pinch, exits through a rating dialog and opens
 * the vault. Each test first sets up files or database rows, then starts the activity through
 * GalleryTestBase and polls the grid or the database with waitFor.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getDirectoryDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getGalleryDB
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Directory
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_AppLockActivity
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_SetAppLockActivity
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : GalleryTestBase() {

    @Test
    fun homeShowsMediaFoldersWithCountsElsePlaceholder() {
        assertTrue(placeholderShown(start()))
        // Expected: Camera counts its picture and its video as 2, Pictures/Holiday shows under its
        // own name with 1, and Docs, which holds only a text file, is left out.
        media("Camera/a.jpg", "Camera/b.mp4", "Pictures/Holiday/c.png", "Docs/readme.txt")
        val a = start()
        waitFor { shown(a).size == 2 }
        // Compared as sets, since this test does not fix the order.
        assertEquals(setOf("Camera:2", "Holiday:1"), shown(a).toSet())
        assertFalse(placeholderShown(a))
    }

    @Test
    fun pictureAddedWhileShownAppearsAfterNextCheck() {
        media("Camera/a.jpg")
        val a = start()
        waitFor { shown(a) == listOf("Camera:1") }
        media("Camera/b.jpg")
        // Moving the main looper's clock three seconds runs delayed work due in that time, after
        // which the grid must count the new file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { shown(a) == listOf("Camera:2") }
    }

    @Test
    fun staleCachedFoldersAndEmptyFolders() {
        val download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val emptyDir = File(root, "Empty")
        emptyDir.mkdirs(); download.mkdirs()
        // Three cached folders: one that does not exist, an empty one and the empty Downloads
        // folder.
        val cached = listOf(File(root, "Gone"), emptyDir, download).map { Directory(null, it.path, "", it.name, 1, 0, 0, 0) }
        val app = RuntimeEnvironment.getApplication()
        bg { app.getDirectoryDao().insertAll(cached) }
        val a = start()
        // Starting drops only the cached folder that is missing from disk; the existing ones stay,
        // empty or not, and nothing is deleted yet.
        assertEquals(listOf(emptyDir.path, download.path), bg { app.getDirectoryDao().getAll().map { it.path } }.sorted())
        assertTrue(emptyDir.exists())

        shadowOf(a).clickMenuItem(R.id.delete_empty_folders)
        start()
        // After the menu action and another start, the empty folder is gone from disk while the
        // equally empty Downloads folder is kept.
        assertFalse(emptyDir.exists())
        assertTrue(download.exists())
    }

    @Test
    fun oldRecycleBinItemsGoAtStart() {
        val app = RuntimeEnvironment.getApplication()
        val day = 86400000L
        val now = System.currentTimeMillis()
        bg {
            // Rows deleted 31 and 29 days ago, plus one with deleted_ts 0. Only the 31-day row may
            // go, so the cut-off lies between 29 and 31 days and 0 is not taken as an old
            // deletion.
            for ((path, deleted) in listOf("/old" to now - 31 * day, "/new" to now - 29 * day, "/kept" to 0L)) {
                app.getGalleryDB().openHelper.writableDatabase.execSQL("INSERT INTO media (filename, full_path, parent_path, last_modified, date_taken, size, type, deleted_ts) VALUES ('f', ?, '/', 0, 0, 0, 1, ?)", arrayOf<Any>(path, deleted))
            }
        }
        start()
        // Reads the remaining paths in order, on a background thread, each time it is called.
        val left = { bg { app.getGalleryDB().query("SELECT full_path FROM media ORDER BY full_path", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() } } }
        waitFor { left().size == 2 }
        assertEquals(listOf("/kept", "/new"), left())
    }

    @Test
    fun newFolderShowsAndEmptyNameIsRefused() {
        val a = start()
        shadowOf(a).clickMenuItem(R.id.create_new_folder)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming with no name shows the gallery_empty_name toast and leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(a.getString(R.string.gallery_empty_name), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.folder_name)!!.setText("Trips")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { shown(a) == listOf("Trips:0") }
        assertTrue(File(root, "Trips").isDirectory)
    }

    @Test
    fun sortByNameAndCountBothWays() {
        // Folders B with 1 file, a with 2 and C with 3.
        media("B/1.jpg", "a/1.jpg", "a/2.jpg", "C/1.jpg", "C/2.jpg", "C/3.jpg")
        val a = start()
        waitFor { shown(a).size == 3 }
        fun sort(by: Int, order: Int): List<String> {
            shadowOf(a).clickMenuItem(R.id.sort)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<View>(by)!!.performClick()
            dialog.findViewById<View>(order)!!.performClick()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shown(a)
        }
        // Name order puts a before B, so the sort ignores case; plain character order would give
        // B, C, a.
        assertEquals(listOf("a:2", "B:1", "C:3"), sort(R.id.sort_by_name, R.id.sort_ascending))
        assertEquals(listOf("C:3", "B:1", "a:2"), sort(R.id.sort_by_name, R.id.sort_descending))
        assertEquals(listOf("B:1", "a:2", "C:3"), sort(R.id.sort_by_count, R.id.sort_ascending))
        assertEquals(listOf("C:3", "a:2", "B:1"), sort(R.id.sort_by_count, R.id.sort_descending))
    }

    @Test
    fun pinchChangesColumnsWithinOneToTwentyAndEndsSelection() {
        media("A/1.jpg")
        val a = start()
        waitFor { shown(a).size == 1 }
        val grid = a.findViewById<RecyclerView>(R.id.directories_grid)!!
        val columns = { (grid.layoutManager as GridLayoutManager).spanCount }
        // A long click starts selection mode, which the first pinch must end.
        grid.getChildAt(0).performLongClick()
        assertNotNull(a.getRecyclerAdapter()!!.actMode)
        fun pinch(from: Float, to: Float) {
            val t = SystemClock.uptimeMillis()
            // Builds an event with n fingers placed d pixels either side of x = 240 at y = 300, so
            // the fingers are 2d apart.
            fun ev(action: Int, n: Int, d: Float) = MotionEvent.obtain(t, t, action, n,
                Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } },
                Array(n) { MotionEvent.PointerCoords().apply { x = 240f + if (it == 0) -d else d; y = 300f } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
            grid.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 1, from))
            // The second finger goes down at pointer index 1, which is encoded in the action bits.
            grid.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, from))
            // Ten moves step evenly between the two distances, e.g. 420, 390 and on to 150 for a
            // pinch from 450 to 150.
            for (i in 1..10) grid.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 2, from + (to - from) * i / 10))
            grid.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, to))
            grid.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 1, to))
        }
        // The fingers go from 900 to 300 pixels apart, an inward pinch, which must raise the
        // column count above 3.
        pinch(450f, 150f)
        assertTrue(columns() > 3)
        assertNull(a.getRecyclerAdapter()!!.actMode)
        // Ten more inward pinches stop at 20 columns, and ten outward ones stop at 1.
        repeat(10) { pinch(450f, 150f) }
        assertEquals(20, columns())
        repeat(10) { pinch(150f, 450f) }
        assertEquals(1, columns())
    }

    @Test
    fun backShowsRatingAndExitClosesThroughThanks() {
        val a = start()
        fun exitWith(star: Int): List<Any> {
            // Back opens the rating dialog. Tapping star n selects stars 1 to n and sets the label
            // to gallery_rating with n, and the exit button closes the dialog.
            a.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(star)!!.performClick()
            val marked = listOf(R.id.exit_star1, R.id.exit_star2, R.id.exit_star3, R.id.exit_star4, R.id.exit_star5).map { dialog.findViewById<View>(it)!!.isSelected }
            val label = dialog.findViewById<TextView>(R.id.exit_rating_label)!!.text.toString()
            dialog.findViewById<View>(R.id.exit_button)!!.performClick()
            assertFalse(dialog.isShowing)
            return listOf(label, marked)
        }
        assertEquals(listOf(a.getString(R.string.gallery_rating, 2), listOf(true, true, false, false, false)), exitWith(R.id.exit_star2))
        // Two stars start ThanksActivity alone.
        assertEquals(ThanksActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(listOf(a.getString(R.string.gallery_rating, 4), listOf(true, true, true, true, false)), exitWith(R.id.exit_star4))
        // Four stars start two activities, read in order: ThanksActivity's intent, then the market
        // page for this package.
        val thanksIntent = shadowOf(a).nextStartedActivity
        assertEquals("market://details?id=${a.packageName}", shadowOf(a).nextStartedActivity.dataString)
        val thanks = Robolectric.buildActivity(ThanksActivity::class.java, thanksIntent).setup().get()
        // One second of looper time is enough for ThanksActivity to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(thanks.isFinishing)
    }

    @Test
    fun vaultMenuOpensPinSetupThenLockScreen() {
        val a = start()
        shadowOf(a).clickMenuItem(R.id.open_vault)
        assertEquals(All_SetAppLockActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Once a vaultPassword is stored, the same menu item leads to the lock screen instead of
        // set-up.
        Pref.setStringValue(a, "vaultPassword", "1234")
        shadowOf(a).clickMenuItem(R.id.open_vault)
        assertEquals(All_AppLockActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
