// Stands in for the photo-filter library's Filter (com.zomato.photofilters), which is not served here.
// The app gives its filters no sub-filters, so processing hands the image back unchanged.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {

    public Bitmap processFilter(Bitmap inputImage) {
        return inputImage;
    }
}
