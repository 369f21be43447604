// Stands in for the gallery helper library's MyGridLayoutManager (com.xgallery.privatephotos).
package com.xgallery.privatephotos.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class MyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    // Predictive item animations are off, as span changes redo the whole layout.
    override fun supportsPredictiveItemAnimations() = false
}
