// Stands in for the gallery helper library's threading helper (com.xgallery.privatephotos).
package com.xgallery.privatephotos.helpers

import android.os.Looper

/** Runs the callback on a new thread when called on the main thread, else right here. */
fun ensureBackgroundThread(callback: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Thread {
            callback()
        }.start()
    } else {
        callback()
    }
}
