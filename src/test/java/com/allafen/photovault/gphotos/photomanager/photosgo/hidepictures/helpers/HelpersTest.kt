/*
 * Robolectric tests for two helpers. The thumbnail manager runs each queued item's filter over its
 * bitmap, writes the result back into the item and returns the queue. The page transformer sets a
 * pager page's alpha and horizontal offset from its position.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.helpers

import android.graphics.Bitmap
import android.view.View
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.FilterItem
import com.zomato.photofilters.imageprocessors.Filter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.GalleryTestBase
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelpersTest : GalleryTestBase() {

    @Test
    fun thumbnailManagerFiltersQueuedCopiesAndClears() {
        // The filter ignores its input and returns a separate 2x2 bitmap, so finding that exact
        // object on the item shows the manager stored the filter's output in the item.
        val source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val filtered = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val item = FilterItem(source, object : Filter() {
            override fun processFilter(inputImage: Bitmap) = filtered
        })
        val manager = Filter_Thumbnails_ImgManager()
        manager.addThumb(item)
        val processed = manager.processThumbs()
        assertEquals(listOf(item), processed)
        assertSame(filtered, item.bitmap)
        manager.clearThumbs()
        assertTrue(manager.processThumbs().isEmpty())
        // The list returned earlier still has one element after clearThumbs, so clearing the queue
        // must not empty a list already handed out.
        assertEquals(1, processed.size)
    }

    @Test
    fun fadeTransformerFadesByPosition() {
        val page = View(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 100, 10) }
        val transformer = FadeImagePageTransformer()
        // Each position yields (alpha, translationX). Adding 0f turns -0f into 0f, because boxed
        // Float equality tells them apart. The expected pairs follow alpha = 1 - |p| and offset =
        // -p * width: at 0.25 on the 100-wide page that is 0.75 and -25.
        val seen = listOf(-1f, -0.5f, 0f, 0.25f, 1f).map { transformer.transformPage(page, it); page.alpha to page.translationX + 0f }
        assertEquals(listOf(0f to 100f, 0.5f to 50f, 1f to 0f, 0.75f to -25f, 0f to -100f), seen)
    }
}
