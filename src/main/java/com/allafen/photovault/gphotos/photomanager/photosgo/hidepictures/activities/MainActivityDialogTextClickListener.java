package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Same forwarding as MainActivityDialogClickListener, with an extra TextView placed between the
 * five image views and the activity.
 */
public final class MainActivityDialogTextClickListener implements View.OnClickListener {
    public final ImageView f$0;
    public final ImageView f$1;
    public final ImageView f$2;
    public final ImageView f$3;
    public final ImageView f$4;
    public final TextView f$5;
    public final MainActivity f$6;
    public final Dialog f$7;

    public MainActivityDialogTextClickListener(ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, TextView textView, MainActivity mainActivity, Dialog dialog) {
        this.f$0 = imageView;
        this.f$1 = imageView2;
        this.f$2 = imageView3;
        this.f$3 = imageView4;
        this.f$4 = imageView5;
        this.f$5 = textView;
        this.f$6 = mainActivity;
        this.f$7 = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the static method's parameters, with the TextView sixth
        // and the dialog last before the view.
        MainActivity._lambda$VaAW8QNUZJAwLJVYbw5A5QKrTVw(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, view);
    }
}
