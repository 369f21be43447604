package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.Filter

/** A thumbnail and the filter that Filter_Thumbnails_ImgManager applies to it. */
data class FilterItem(var bitmap: Bitmap, val filter: Filter)
