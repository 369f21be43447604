/*
 * Passes the directories currently displayed straight back to got_directories, with no reload and
 * no temp-folder step.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

class SortingDialogRefresh(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.got_directories(activity.getCurrentlyDisplayedDirs())
    }
}
