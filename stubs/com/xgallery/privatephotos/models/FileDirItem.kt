// Stands in for the gallery helper library's FileDirItem model (com.xgallery.privatephotos).
package com.xgallery.privatephotos.models

import android.content.Context
import java.io.File

open class FileDirItem(val path: String, val name: String = "", var isDirectory: Boolean = false) {

    /** Files in this folder and its subfolders (1 for a file); hidden ones count only when asked. */
    fun getProperFileCount(context: Context, countHidden: Boolean): Int {
        return if (isDirectory) countFiles(File(path), countHidden) else 1
    }

    private fun countFiles(dir: File, countHidden: Boolean): Int {
        var count = 0
        dir.listFiles()?.filter { countHidden || !it.name.startsWith(".") }?.forEach {
            count += if (it.isDirectory) countFiles(it, countHidden) else 1
        }
        return count
    }
}
