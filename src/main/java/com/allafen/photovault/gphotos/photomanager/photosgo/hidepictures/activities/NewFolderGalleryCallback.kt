/*
 * Takes a folder path and saves it in the config as temp_folder_path_str. Only after that save
 * does it start NewFolderGalleryRefresh off the main thread.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getConfig
import com.xgallery.privatephotos.helpers.ensureBackgroundThread

class NewFolderGalleryCallback(private val activity: MainActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.getConfig().temp_folder_path_str = it
        ensureBackgroundThread(NewFolderGalleryRefresh(activity))
    }
}
