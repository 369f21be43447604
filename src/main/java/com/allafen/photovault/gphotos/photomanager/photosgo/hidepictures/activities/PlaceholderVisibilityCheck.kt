/*
 * Calls the activity's refreshItems and holds no state of its own.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

class PlaceholderVisibilityCheck(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshItems()
    }
}
