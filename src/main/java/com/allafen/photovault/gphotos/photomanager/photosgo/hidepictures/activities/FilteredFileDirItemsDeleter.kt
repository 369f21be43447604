/*
 * Cleans up after a folder scan in two passes over the same list. First it deletes directory-table
 * rows for folders whose path no longer exists, checked with the OTG path. Then, only if
 * delete_Empty_folders_bool is set, it tries to delete folders that are directories, are not the
 * downloads folder and have a proper file count of zero.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getConfig
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getDirectoryDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.isDownloadsFolder
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.tryDeleteFileDirItem
import com.xgallery.privatephotos.extensions.getDoesFilePathExist
import com.xgallery.privatephotos.extensions.toFileDirItem

import java.io.File

class FilteredFileDirItemsDeleter(private val folders: ArrayList<File>, private val activity: MainActivity, private val otgPath : String) : () -> Unit {
    override fun invoke() {
        // This pass runs regardless of the setting, so stale rows are removed even when folder
        // deletion is off.
        folders
            .filter { !activity.getDoesFilePathExist(it.absolutePath, otgPath) }
            .forEach { activity.getDirectoryDao().deleteDirPath(it.absolutePath) }

        if (activity.getConfig().delete_Empty_folders_bool) {
            // A folder that no longer exists fails isDirectory, so it is only dropped from the
            // table, never deleted again. toFileDirItem is built twice for each folder that
            // qualifies.
            folders
                .filter { !it.absolutePath.isDownloadsFolder() && it.isDirectory && it.toFileDirItem(activity).getProperFileCount(activity, true) == 0 }
                .forEach { activity.tryDeleteFileDirItem(it.toFileDirItem(activity), true, true) }
        }
    }
}
