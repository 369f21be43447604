package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models

/** A row of the widgets table: the folder a home-screen widget shows. */
data class Widget(
    var id: Int?,
    var widgetId: Int,
    var folderPath: String
)
