/*
 * Makes ViewPager pages cross-fade in place by cancelling each page's horizontal slide and fading
 * its alpha by distance from the centre.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.helpers

import android.view.View
import androidx.viewpager.widget.ViewPager

class FadeImagePageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        view.apply {
            // Cancel the page's slide so pages cross-fade in place
            translationX = view.width * -position
            // Alpha falls linearly with distance from the centre, and pages a full width or more
            // away are hidden; for example, position 0.25 gives alpha 0.75.
            alpha = when {
                position <= -1 -> 0f
                position >= 1 -> 0f
                position == 0f -> 1f
                else -> 1f - Math.abs(position)
            }
        }
    }
}
