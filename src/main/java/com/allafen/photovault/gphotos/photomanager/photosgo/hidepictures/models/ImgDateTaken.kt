package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models

/** A row of the date_takens table: when a file was taken, cached by its full path. */
data class ImgDateTaken(
    var id: Int?,
    var fullPath: String,
    var filename: String,
    var parentPath: String,
    var taken: Long,
    var lastFixed: Int,
    var lastModified: Long
)
