// Stands in for the photo-filter library's Filter (com.zomato.photofilters), which is not served here.
// A filter runs its sub-filters over the bitmap in turn; the app adds none, so the image passes
// through unchanged.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {

    public Bitmap processFilter(Bitmap inputImage) {
        return inputImage;
    }
}
