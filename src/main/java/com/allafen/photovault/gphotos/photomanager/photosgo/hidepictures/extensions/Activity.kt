package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.extensions

import android.app.Activity
import com.xgallery.privatephotos.models.FileDirItem
import java.io.File

/** Deletes the file, or the folder with what it holds when allowed, and then its cached row. */
fun Activity.tryDeleteFileDirItem(fileDirItem: FileDirItem, allowDeleteFolder: Boolean, deleteFromDatabase: Boolean) {
    val file = File(fileDirItem.path)
    val deleted = if (file.isDirectory) allowDeleteFolder && file.deleteRecursively() else file.delete()
    if (deleted && deleteFromDatabase) {
        getDirectoryDao().deleteDirPath(fileDirItem.path)
    }
}
