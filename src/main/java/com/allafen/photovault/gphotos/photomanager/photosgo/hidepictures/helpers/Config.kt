package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.helpers

import android.content.Context

/** The gallery's settings, kept in SharedPreferences. */
class Config(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)

    companion object {
        const val PREFS_KEY = "gallery_prefs"

        // directory sorting: one of the fields, plus SORT_DESCENDING for the reverse order
        const val SORT_BY_NAME = 1
        const val SORT_BY_DATE_MODIFIED = 2
        const val SORT_BY_COUNT = 4
        const val SORT_DESCENDING = 1024

        fun newInstance(context: Context) = Config(context)
    }

    var delete_Empty_folders_bool: Boolean
        get() = prefs.getBoolean("delete_empty_folders", false)
        set(deleteEmptyFolders) = prefs.edit().putBoolean("delete_empty_folders", deleteEmptyFolders).apply()

    // a folder made by "New folder" that holds no media yet, shown until it does
    var temp_folder_path_str: String
        get() = prefs.getString("temp_folder_path", "")!!
        set(tempFolderPath) = prefs.edit().putString("temp_folder_path", tempFolderPath).apply()

    var directorySorting: Int
        get() = prefs.getInt("directory_sort_order", SORT_BY_DATE_MODIFIED or SORT_DESCENDING)
        set(order) = prefs.edit().putInt("directory_sort_order", order).apply()

    var dirColumnCnt: Int
        get() = prefs.getInt("dir_column_cnt", 3)
        set(dirColumnCnt) = prefs.edit().putInt("dir_column_cnt", dirColumnCnt).apply()
}
