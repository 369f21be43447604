/*
 * A shared predicate that keeps only File entries that are directories.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import java.io.File

object DirectoryFileFilter : (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        return it.isDirectory
    }
}
