/*
 * Collects filter thumbnail items, then runs each item's filter in one batch. processThumbs
 * replaces each item's bitmap with its filtered result and returns those same item objects, and
 * clearThumbs resets both lists for a new batch.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.helpers

import android.graphics.Bitmap
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.FilterItem

class Filter_Thumbnails_ImgManager {
    private var filter_Thumbnails_img = ArrayList<FilterItem>(10)
    private var processed_Thumbnails_img = ArrayList<FilterItem>(10)

    fun addThumb(filterItem: FilterItem) {
        filter_Thumbnails_img.add(filterItem)
    }

    fun processThumbs(): ArrayList<FilterItem> {
        for (item in filter_Thumbnails_img) {
            // The filter gets the bitmap returned by createBitmap rather than item.bitmap itself.
            val bitmap_ = Bitmap.createBitmap(item.bitmap)
            item.bitmap = item.filter.processFilter(bitmap_)
            processed_Thumbnails_img.add(item)
        }
        return processed_Thumbnails_img
    }

    fun clearThumbs() {
        // New lists are assigned here, so a list that processThumbs returned earlier keeps its
        // contents.
        filter_Thumbnails_img = ArrayList()
        processed_Thumbnails_img = ArrayList()
    }
}
