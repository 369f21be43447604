// Stands in for the gallery helper library's Context extensions (com.xgallery.privatephotos):
// the language switch, the path check and the two MediaStore look-ups the gallery home polls.
package com.xgallery.privatephotos.extensions

import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import java.io.File
import java.util.Locale

/** Switches the app's resources to English when the library's "use_english" setting is on. */
fun checkUseEnglish(context: Context) {
    if (context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("use_english", false) && Locale.getDefault().language != "en") {
        val conf = context.resources.configuration
        conf.setLocale(Locale.ENGLISH)
        context.resources.updateConfiguration(conf, context.resources.displayMetrics)
    }
}

/** A path below the USB (OTG) root is checked there, any other on the device's file system. */
fun Context.getDoesFilePathExist(path: String, otgPath: String): Boolean {
    return if (otgPath.isNotEmpty() && path.startsWith(otgPath)) File(otgPath, path.substring(otgPath.length)).exists() else File(path).exists()
}

/** The highest media id in the store, 0 when it holds nothing. */
fun Context.getLatestMediaId(uri: Uri = MediaStore.Files.getContentUri("external")): Long {
    return getFirstMediaId(uri, "${BaseColumns._ID} DESC")
}

/** The id of the item taken last, 0 when the store holds nothing. */
fun Context.getLatestMediaByDateId(uri: Uri = MediaStore.Files.getContentUri("external")): Long {
    return getFirstMediaId(uri, "${MediaStore.MediaColumns.DATE_TAKEN} DESC")
}

private fun Context.getFirstMediaId(uri: Uri, sortOrder: String): Long {
    try {
        contentResolver.query(uri, arrayOf(BaseColumns._ID), null, null, sortOrder)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(0)
            }
        }
    } catch (ignored: Exception) {
    }
    return 0
}
