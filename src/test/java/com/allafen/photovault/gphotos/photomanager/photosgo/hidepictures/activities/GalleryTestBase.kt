/*
 * Base for the gallery activity tests. Before each test it clears the GalleryDatabase static and
 * registers MediaStoreProvider, and after each it clears Picasso's singleton. In between it offers
 * helpers that create files under external storage, start MainActivity, poll the main looper until
 * a condition holds, run work on another thread and read the folder grid back as text.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.databases.GalleryDatabase
import com.squareup.picasso.Picasso
import host.MediaStoreProvider
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Shared set-up of the gallery tests: media store stand-in, fresh database, files and waiting. */
abstract class GalleryTestBase {
    val root: File get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUpGallery() {
        GalleryDatabase::class.java.getDeclaredField("db").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    @After
    fun tearDownGallery() {
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Each file is created along with its folders and holds a single byte, not real picture data.
     */
    fun media(vararg paths: String) = paths.forEach { File(root, it).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1)) } }

    /** Opens the home and waits for its first load of folders. */
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { a -> waitFor { placeholderShown(a) || a.getCurrentlyDisplayedDirs().isNotEmpty() } }

    fun waitFor(cond: () -> Boolean) {
        // Gives up after 500 rounds of idling plus a 10 ms sleep, at least five seconds, and then
        // fails the test.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Runs database work off the main thread, as Room asks, and hands back its result. */
    fun <T> bg(work: () -> T): T {
        var result: Result<T>? = null
        // join waits for the thread, so result is set before it is read; runCatching carries any
        // exception across and getOrThrow rethrows it here.
        Thread { result = runCatching(work) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    fun placeholderShown(a: MainActivity) = a.findViewById<View>(R.id.directories_empty_placeholder)!!.visibility == View.VISIBLE

    /** The grid's rows as "name:count", laid out as on screen. */
    fun shown(a: MainActivity): List<String> {
        val grid = a.findViewById<RecyclerView>(R.id.directories_grid)!!
        // Measuring and laying out at a fixed 480x4000 makes the grid bind its rows, so there are
        // children to read even if the grid has not been laid out yet.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 4000)
        // Rows are ordered by adapter position, since the order of the children need not match it.
        return (0 until grid.childCount).map { grid.getChildAt(it) }.filter { grid.visibility == View.VISIBLE }.sortedBy { grid.getChildAdapterPosition(it) }
            .map { "${it.findViewById<TextView>(R.id.dir_name)!!.text}:${it.findViewById<TextView>(R.id.dir_count)!!.text}" }
    }
}
