/*
 * Polls for media changes by reading the latest media id and latest date id and comparing both
 * with the values stored on the activity.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.xgallery.privatephotos.extensions.getLatestMediaByDateId
import com.xgallery.privatephotos.extensions.getLatestMediaId

class LastMediaChangedCheck(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // check if last media/folder has changed, reload the directories if yes, otherwise keep checking
        val mediaId = activity.getLatestMediaId()
        val mediaDateId = activity.getLatestMediaByDateId()
        // Both ids unchanged: pending callbacks on Last_Media_Handler are cleared before
        // checkLastMediaChanged is called again, so earlier queued checks do not run alongside the
        // new one.
        if (activity.Latest_MediaId == mediaId && activity.Latest_Media_DateId == mediaDateId) {
            activity.Last_Media_Handler.removeCallbacksAndMessages(null)
            activity.checkLastMediaChanged()
        } else {
            // Changed: the new ids are stored first so the next comparison uses them.
            // get_Directories must run on the UI thread, and no new check is scheduled in this
            // branch.
            activity.Latest_MediaId = mediaId
            activity.Latest_Media_DateId = mediaDateId
            activity.runOnUiThread {
                activity.get_Directories()
            }
        }
    }
}
