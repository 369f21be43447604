// Stands in for the gallery helper library's File extensions (com.xgallery.privatephotos).
package com.xgallery.privatephotos.extensions

import android.content.Context
import com.xgallery.privatephotos.models.FileDirItem
import java.io.File

fun File.toFileDirItem(context: Context) = FileDirItem(absolutePath, name, isDirectory)
