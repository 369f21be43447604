/*
 * Maps a File to a FileDirItem built from its absolute path and name, with the third argument
 * always true.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.xgallery.privatephotos.models.FileDirItem

import java.io.File

object FileToFileDirItem : (File) -> FileDirItem {
    override fun invoke(it: File): FileDirItem {
        return FileDirItem(it.absolutePath, it.name, true)
    }
}
