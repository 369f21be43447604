/*
 * Keeps five star images, the owning MainActivity and a dialog, all set once at construction. On
 * each click it passes them, with the clicked view, to the static MainActivity.onExitClick, so the
 * dialog's handling stays in that one method.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

public final class MainActivityDialogClickListener implements View.OnClickListener {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final MainActivity activity;
    public final Dialog dialog;

    public MainActivityDialogClickListener(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, MainActivity activity, Dialog dialog) {
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onExitClick(this.star1, this.star2, this.star3, this.star4, this.star5, this.activity, this.dialog, view);
    }
}
