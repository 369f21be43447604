/*
 * Tells whether a path is the public Downloads folder, ignoring letter case.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions

import android.os.Environment

fun String.isDownloadsFolder() = equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath, true)
