/*
 * Takes the directories currently shown, passes them through addTempFolderIfNeeded, and gives the
 * result to got_directories.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.addTempFolderIfNeeded

class NewFolderGalleryRefresh(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.got_directories(activity.addTempFolderIfNeeded(activity.getCurrentlyDisplayedDirs()))
    }
}
