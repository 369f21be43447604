/*
 * Loads, caches and shows the device's media folders, and keeps the grid up to date. onCreate
 * builds the grid with the saved column count and calls get_Directories. That method scans the
 * media store off the UI thread, stores the folders in the database and passes them to
 * got_directories, which sorts and shows them on the UI thread. got_directories then re-arms the
 * new-media check, which posts only while the activity is resumed and is cancelled in onPause.
 * Sorting, column count and the empty-folder option live in Config, so changes from the menu or by
 * zooming persist. Back first ends a selection; otherwise it opens a rating dialog handled by the
 * companion functions.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.HelperClass
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.adapters.DirectoryAdapter
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.addTempFolderIfNeeded
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getConfig
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getDirectoryDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.helpers.Config
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Directory
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD.Intretial_AdManager
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_AppLockActivity
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_SetAppLockActivity
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref
import com.xgallery.privatephotos.extensions.getLatestMediaByDateId
import com.xgallery.privatephotos.extensions.getLatestMediaId
import com.xgallery.privatephotos.helpers.ensureBackgroundThread
import com.xgallery.privatephotos.views.MyGridLayoutManager
import com.xgallery.privatephotos.views.MyRecyclerView
import java.io.File

/**
 * The gallery home: a grid of the folders that hold pictures or videos, read from the media store
 * and cached in the gallery database.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Recorded at the start of each get_Directories run, before the media store is read.
     */
    var Latest_MediaId = 0L
    var Latest_Media_DateId = 0L
    /**
     * Bound to the main looper, so posted checks start on the UI thread. Every caller clears it
     * before posting, which leaves at most the newest check queued.
     */
    val Last_Media_Handler = Handler(Looper.getMainLooper())

    /**
     * True only between onResume and onPause; checkLastMediaChanged posts nothing while it is
     * false.
     */
    private var mIsResumed = false
    private lateinit var directories_grid: MyRecyclerView
    private lateinit var directories_empty_placeholder: TextView
    /**
     * Created in onCreate with an empty list and filled later by got_directories.
     */
    private var directoryAdapter: DirectoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.main_toolbar)!!)
        directories_grid = findViewById<MyRecyclerView>(R.id.directories_grid)!!
        directories_empty_placeholder = findViewById<TextView>(R.id.directories_empty_placeholder)!!

        // The column count comes from Config, so a count set by zooming is restored on the next
        // launch.
        val layManager = MyGridLayoutManager(this, getConfig().dirColumnCnt)
        directories_grid.layoutManager = layManager
        directoryAdapter = DirectoryAdapter(this, ArrayList())
        directories_grid.adapter = directoryAdapter
        setupZoom(layManager)

        // The invoke-style task runs on a background thread and does not wait for the folder load
        // that follows.
        ensureBackgroundThread(RecycleBinItemsCheck(this))
        get_Directories()
    }

    override fun onResume() {
        super.onResume()
        mIsResumed = true
        Last_Media_Handler.removeCallbacksAndMessages(null)
        // Clearing first keeps a check queued before onPause from running twice.
        checkLastMediaChanged()
    }

    override fun onPause() {
        super.onPause()
        mIsResumed = false
        Last_Media_Handler.removeCallbacksAndMessages(null)
    }

    fun getRecyclerAdapter() = directoryAdapter

    /**
     * Returns a copy, so changes to the returned list do not reach the adapter. Returns an empty
     * list while there is no adapter.
     */
    fun getCurrentlyDisplayedDirs() = ArrayList(directoryAdapter?.dirs ?: ArrayList())

    /** Reads the media folders in the background, caches them, clears stale ones, then shows them. */
    fun get_Directories() {
        ensureBackgroundThread {
            // Both ids are taken before the query runs.
            Latest_MediaId = getLatestMediaId()
            Latest_Media_DateId = getLatestMediaByDateId()
            val dirs = getMediaStoreDirectories()
            // The insert comes before getAll, so the cached list read next already holds this
            // scan's folders.
            getDirectoryDao().insertAll(dirs)
            val cachedFolders = getDirectoryDao().getAll().map { File(it.path) }
            // The trailing call invokes the object at once, on this background thread, with every
            // cached folder path.
            FilteredFileDirItemsDeleter(ArrayList(cachedFolders), this, "")()
            // The adapter and views may only be touched on the UI thread.
            runOnUiThread {
                got_directories(addTempFolderIfNeeded(dirs))
            }
        }
    }

    private fun getMediaStoreDirectories(): ArrayList<Directory> {
        val media = ArrayList<Directory>()
        val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.SIZE)
        for (uri in arrayOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            try {
                // A null selection returns every row of the table. `use` closes the cursor, and a
                // null cursor is skipped. An exception on one URI is swallowed, so the rows
                // already read from the other URI are kept.
                contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows with no file path are skipped.
                        val path = cursor.getString(0) ?: continue
                        // Builds one entry per file: the path doubles as its cover, its count is 1
                        // and its size is the file size. The media store gives DATE_MODIFIED in
                        // seconds, so it is multiplied by 1000 to get milliseconds.
                        media.add(Directory(null, path, path, "", 1, cursor.getLong(1) * 1000, cursor.getLong(2), cursor.getLong(3)))
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        // Groups the files by their parent folder. Example: /Pictures/a.jpg and /Pictures/b.jpg
        // become one key, /Pictures, with two entries.
        val mediaByFolder = media.groupBy { File(it.path).parentFile!! }
        // Keeps the folders that pass the filter, orders them with the comparator and turns each
        // one into an item with a path and a name.
        val folders = mediaByFolder.keys.filter(DirectoryFileFilter).sortedWith(FoldersWithMediaComparator()).map(FileToFileDirItem)
        val dirs = ArrayList<Directory>()
        folders.forEach { folder ->
            val items = mediaByFolder[File(folder.path)]!!
            // The newest file sets the folder's cover, modified time and date taken. Example:
            // files modified at 100, 200 and 300 s give 300000 ms, with the third file as the
            // cover.
            val newest = items.maxByOrNull { it.modified }!!
            // The count is the number of files and the size is their total. Example: three files
            // of 1, 2 and 3 MB give 3 and 6 MB.
            dirs.add(Directory(null, folder.path, newest.tmb, folder.name, items.size, newest.modified, newest.taken, items.sumOf { it.size }))
        }
        return dirs
    }

    /** Sorts the folders by the saved sorting and shows them. */
    fun got_directories(dirs: ArrayList<Directory>) {
        // A bitmask of sort flags. Name wins over count, and count wins over date when both are
        // set.
        val sorting = getConfig().directorySorting
        var sorted = when {
            // The comparison ignores case, so "apple" sorts before "Banana".
            sorting and Config.SORT_BY_NAME != 0 -> dirs.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            sorting and Config.SORT_BY_COUNT != 0 -> dirs.sortedBy { it.mediaCnt }
            else -> dirs.sortedBy { it.modified }
        }
        // The descending flag only reverses the ascending result. Example: name and descending
        // together give Z to A.
        if (sorting and Config.SORT_DESCENDING != 0) {
            sorted = sorted.reversed()
        }
        // The folders may arrive from either thread, so the update is posted to the UI thread.
        runOnUiThread {
            directoryAdapter?.dirs = ArrayList(sorted)
            PlaceholderVisibilityCheck(this)()
            // A fresh list restarts the 3-second wait for the next new-media check.
            Last_Media_Handler.removeCallbacksAndMessages(null)
            checkLastMediaChanged()
        }
    }

    /**
     * Redraws every row and swaps the empty placeholder and the grid based on whether any folders
     * are listed.
     */
    fun refreshItems() {
        directoryAdapter?.notifyDataSetChanged()
        val isEmpty = directoryAdapter?.dirs.isNullOrEmpty()
        directories_empty_placeholder.visibility = if (isEmpty) View.VISIBLE else View.GONE
        directories_grid.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /** While the screen is resumed, looks for new media every few seconds. */
    fun checkLastMediaChanged() {
        // A destroyed or paused screen posts nothing, which ends the checking until onResume calls
        // this again.
        if (isDestroyed || !mIsResumed) {
            return
        }
        // Posts one check after LAST_MEDIA_CHECK_PERIOD. The check itself runs on a background
        // thread.
        Last_Media_Handler.postDelayed({
            ensureBackgroundThread(LastMediaChangedCheck(this))
        }, LAST_MEDIA_CHECK_PERIOD)
    }

    private fun setupZoom(layManager: MyGridLayoutManager) {
        val zoomListener = MainZoomListener(layManager, this)
        directories_grid.setZoomListener(object : MyRecyclerView.MyZoomListener {
            // Zooming in lowers the column count so the tiles get bigger, down to at least 1.
            // Example: 3 columns become 2.
            override fun zoomIn() {
                zoomListener.zoomIn()
                if (layManager.spanCount > 1) {
                    changeColumnCount(layManager, layManager.spanCount - 1)
                }
            }

            override fun zoomOut() {
                zoomListener.zoomOut()
                // Zooming out adds one column, up to MAX_COLUMN_COUNT. At 20 nothing changes.
                if (layManager.spanCount < MAX_COLUMN_COUNT) {
                    changeColumnCount(layManager, layManager.spanCount + 1)
                }
            }
        })
    }

    private fun changeColumnCount(layManager: MyGridLayoutManager, columnCount: Int) {
        // The count is saved before the grid changes, so onCreate restores it on the next launch.
        getConfig().dirColumnCnt = columnCount
        layManager.spanCount = columnCount
        directoryAdapter?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The checkable item shows the saved option each time the menu is built.
        menu.findItem(R.id.delete_empty_folders).isChecked = getConfig().delete_Empty_folders_bool
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.open_vault -> openVault()
            R.id.sort -> showSortingDialog()
            R.id.create_new_folder -> showNewFolderDialog()
            R.id.delete_empty_folders -> {
                // The menu does not toggle the item itself, so it is flipped here and then saved.
                item.isChecked = !item.isChecked
                getConfig().delete_Empty_folders_bool = item.isChecked
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun openVault() {
        val adManager = Intretial_AdManager.getInstance()
        val ad = adManager.getAd()
        // The ad is shown only when the flag is on and an ad has loaded. The vault screen is
        // started right after, whether or not an ad was shown.
        if (HelperClass.Ad_show && ad != null) {
            ad.setFullScreenContentCallback(BigAdCallback(adManager, this))
            ad.show(this)
        }
        // A non-empty "vaultPassword" pref means a PIN exists. The lock screen opens when it does;
        // otherwise the screen for setting a PIN opens.
        val hasPin = Pref.getStringValue(applicationContext, "vaultPassword", "").isNotEmpty()
        startActivity(Intent(this, if (hasPin) All_AppLockActivity::class.java else All_SetAppLockActivity::class.java))
    }

    private fun showSortingDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_sort, null)
        val sortBy = view.findViewById<RadioGroup>(R.id.sort_radio_by)!!
        val sortOrder = view.findViewById<RadioGroup>(R.id.sort_radio_order)!!
        val sorting = getConfig().directorySorting
        // Preselects the radio buttons from the saved bitmask, with the same precedence as
        // got_directories.
        sortBy.check(when {
            sorting and Config.SORT_BY_NAME != 0 -> R.id.sort_by_name
            sorting and Config.SORT_BY_COUNT != 0 -> R.id.sort_by_count
            else -> R.id.sort_by_date
        })
        sortOrder.check(if (sorting and Config.SORT_DESCENDING != 0) R.id.sort_descending else R.id.sort_ascending)
        AlertDialog.Builder(this)
            .setTitle(R.string.gallery_sort_by)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                var newSorting = when (sortBy.checkedRadioButtonId) {
                    R.id.sort_by_name -> Config.SORT_BY_NAME
                    R.id.sort_by_count -> Config.SORT_BY_COUNT
                    else -> Config.SORT_BY_DATE_MODIFIED
                }
                if (sortOrder.checkedRadioButtonId == R.id.sort_descending) {
                    newSorting = newSorting or Config.SORT_DESCENDING
                }
                // The new sorting is saved before the refresh runs, so the refresh reads it.
                getConfig().directorySorting = newSorting
                SortingDialogRefresh(this)()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showNewFolderDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_new_folder, null)
        val folderName = view.findViewById<EditText>(R.id.folder_name)!!
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.gallery_new_folder)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // The dialog stays open until a usable name is given.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // The name is trimmed, so a name made only of spaces counts as empty.
            val name = folderName.text.toString().trim()
            // The folder sits at the root of external storage. mkdirs also creates missing
            // parents, so "a/b" makes both folders.
            val folder = File(Environment.getExternalStorageDirectory(), name)
            if (name.isEmpty()) {
                Toast.makeText(this, R.string.gallery_empty_name, Toast.LENGTH_SHORT).show()
            } else if (folder.exists()) {
                Toast.makeText(this, R.string.gallery_folder_exists, Toast.LENGTH_SHORT).show()
            } else if (!folder.mkdirs()) {
                Toast.makeText(this, R.string.gallery_folder_failed, Toast.LENGTH_SHORT).show()
            } else {
                dialog.dismiss()
                // Called only after the folder was created, with its absolute path.
                NewFolderGalleryCallback(this)(folder.absolutePath)
            }
        }
    }

    override fun onBackPressed() {
        val adapter = directoryAdapter
        // While folders are selected, Back only ends the selection and leaves the app open.
        if (adapter?.actMode != null) {
            adapter.finishActMode()
            return
        }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_exit)
        val star1 = dialog.findViewById<ImageView>(R.id.exit_star1)!!
        val star2 = dialog.findViewById<ImageView>(R.id.exit_star2)!!
        val star3 = dialog.findViewById<ImageView>(R.id.exit_star3)!!
        val star4 = dialog.findViewById<ImageView>(R.id.exit_star4)!!
        val star5 = dialog.findViewById<ImageView>(R.id.exit_star5)!!
        val label = dialog.findViewById<TextView>(R.id.exit_rating_label)!!
        for (star in arrayOf(star1, star2, star3, star4, star5)) {
            // Every star gets a listener holding all five stars, so one tap can redraw the whole
            // row.
            star.setOnClickListener(MainActivityDialogTextClickListener(star1, star2, star3, star4, star5, label, this, dialog))
        }
        dialog.findViewById<View>(R.id.exit_button)!!.setOnClickListener(MainActivityDialogClickListener(star1, star2, star3, star4, star5, this, dialog))
        dialog.show()
    }

    companion object {
        /**
         * The delay in milliseconds between posting a new-media check and running it.
         */
        private const val LAST_MEDIA_CHECK_PERIOD = 3000L
        const val MAX_COLUMN_COUNT = 20

        /** A star was tapped: the stars up to it are marked and the label shows the rating. */
        @JvmStatic
        fun onStarClick(star1: ImageView, star2: ImageView, star3: ImageView, star4: ImageView, star5: ImageView, label: TextView, activity: MainActivity, dialog: Dialog, view: View) {
            val stars = arrayOf(star1, star2, star3, star4, star5)
            // The tapped star's place gives the rating. Example: the third star gives 3. A view
            // that is not one of the stars gives 0, which clears all the stars.
            val rating = stars.indexOf(view) + 1
            stars.forEachIndexed { index, star ->
                star.isSelected = index < rating
                star.setImageResource(if (star.isSelected) R.drawable.gallery_star_filled else R.drawable.gallery_star_empty)
            }
            label.text = activity.getString(R.string.gallery_rating, rating)
        }

        /** Exit: 4 or 5 marked stars open the app's store page; then the dialog closes and the app ends through ThanksActivity. */
        @JvmStatic
        fun onExitClick(star1: ImageView, star2: ImageView, star3: ImageView, star4: ImageView, star5: ImageView, activity: MainActivity, dialog: Dialog, view: View) {
            // The rating is the number of marked stars, which onStarClick keeps in a row from the
            // first star.
            val rating = arrayOf(star1, star2, star3, star4, star5).count { it.isSelected }
            if (rating >= 4) {
                try {
                    // Tries the store app first and falls back to the web page when no app handles
                    // the market link.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
                }
            }
            dialog.dismiss()
            activity.startActivity(Intent(activity, ThanksActivity::class.java))
        }
    }
}
