/*
 * Gives any Context short paths to the shared Config, the database and two of its DAOs, always
 * through the application context. It also adds the "New folder" folder to a folder list. That
 * folder is put first with a count of 0 and the current time while it exists on disk and the list
 * does not already include it. Example: a saved path to an existing, empty folder named Trips puts
 * Trips at the top. Once the folder holds media, the scan lists it and it is not added twice.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions

import android.content.Context
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.databases.GalleryDatabase
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.helpers.Config
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.DirectoryDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.interfaces.MediumDao
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Directory
import java.io.File

fun Context.getConfig() = Config.newInstance(applicationContext)

fun Context.getGalleryDB() = GalleryDatabase.getInstance(applicationContext)

fun Context.getDirectoryDao(): DirectoryDao = getGalleryDB().DirectoryDao()

fun Context.getMediaDB(): MediumDao = getGalleryDB().MediumDao()

/** Puts the folder made by "New folder" first while it exists and is not listed yet. */
fun Context.addTempFolderIfNeeded(dirs: ArrayList<Directory>): ArrayList<Directory> {
    val tempFolderPath = getConfig().temp_folder_path_str
    // All three checks must pass. An empty saved path, a missing folder or an already listed path
    // returns the list unchanged.
    return if (tempFolderPath.isNotEmpty() && File(tempFolderPath).isDirectory && dirs.none { it.path == tempFolderPath }) {
        val directories = ArrayList<Directory>()
        // Gives the folder no cover, a count of 0, zero date taken and size, and the current time
        // as its modified time.
        directories.add(Directory(null, tempFolderPath, "", File(tempFolderPath).name, 0, System.currentTimeMillis(), 0L, 0L))
        directories.addAll(dirs)
        directories
    } else {
        dirs
    }
}
