/*
 * Sorts directories before other files. !isDirectory is false for a folder, and false sorts before
 * true.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import java.io.File

import kotlin.comparisons.compareValues

class FoldersWithMediaComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int {
        return compareValues(!a.isDirectory, !b.isDirectory)
    }
}
