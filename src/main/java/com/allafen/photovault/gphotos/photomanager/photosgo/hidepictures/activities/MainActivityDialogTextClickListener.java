/*
 * Keeps five star images, a text label, the owning MainActivity and a dialog, all set once at
 * construction. On each click it passes them, with the clicked view, to the static
 * MainActivity.onStarClick. It differs from MainActivityDialogClickListener only in the extra
 * label and the method it calls.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MainActivityDialogTextClickListener implements View.OnClickListener {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final TextView label;
    public final MainActivity activity;
    public final Dialog dialog;

    public MainActivityDialogTextClickListener(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, TextView label, MainActivity activity, Dialog dialog) {
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.label = label;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The label goes between the fifth star and the activity, matching onStarClick's parameter
        // order; swapping arguments of the same type would compile silently.
        MainActivity.onStarClick(this.star1, this.star2, this.star3, this.star4, this.star5, this.label, this.activity, this.dialog, view);
    }
}
