package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models

/** A folder of the gallery home, as cached in the directories table: cover, name and count. */
data class Directory(
    var id: Long?,
    var path: String,
    var tmb: String,
    var name: String,
    var mediaCnt: Int,
    var modified: Long,
    var taken: Long,
    var size: Long
)
