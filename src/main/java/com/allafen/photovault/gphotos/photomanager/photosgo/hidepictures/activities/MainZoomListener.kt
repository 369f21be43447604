/*
 * Handles pinch zoom on the grid. Zooming in with more than one column, or out below
 * MainActivity.MAX_COLUMN_COUNT, ends the adapter's action mode. At either limit nothing happens,
 * and a null adapter is skipped.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.xgallery.privatephotos.views.MyGridLayoutManager
import com.xgallery.privatephotos.views.MyRecyclerView

class MainZoomListener(
    private val layManager: MyGridLayoutManager,
    private val activity: MainActivity
) : MyRecyclerView.MyZoomListener {
    override fun zoomIn() {
        if (layManager.spanCount > 1) {
            activity.getRecyclerAdapter()?.finishActMode()
        }
    }

    override fun zoomOut() {
        if (layManager.spanCount < MainActivity.MAX_COLUMN_COUNT) {
            activity.getRecyclerAdapter()?.finishActMode()
        }
    }
}
