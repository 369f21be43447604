/*
 * Purges recycle bin entries from the media database that are older than now minus 2592000000 ms,
 * which is 30 × 86,400,000 ms, or 30 days.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions.getMediaDB

class RecycleBinItemsCheck(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Any exception is swallowed, so a failed purge leaves the entries in place and the caller
        // sees nothing.
        try {
            // remove recycle bin items older than 30 days
            activity.getMediaDB()
                .deleteOldRecycleBinItems(System.currentTimeMillis() - 2592000000L)
        } catch (ignored: Exception) {
        }
    }
}
