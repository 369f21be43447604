/*
 * Leaves every page's view properties untouched, so the ViewPager keeps its plain built-in slide
 * between pages.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.helpers

import android.view.View
import androidx.viewpager.widget.ViewPager

class DefaultViewPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) = Unit
}
