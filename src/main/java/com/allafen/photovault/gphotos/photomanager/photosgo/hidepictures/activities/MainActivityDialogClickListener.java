package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

/**
 * Click handler that passes its captured views, the activity and the dialog, plus the clicked
 * view, to a static method on MainActivity. All references are fixed at construction.
 */
public final class MainActivityDialogClickListener implements View.OnClickListener {
    public final ImageView f$0;
    public final ImageView f$1;
    public final ImageView f$2;
    public final ImageView f$3;
    public final ImageView f$4;
    public final MainActivity f$5;
    public final Dialog f$6;

    public MainActivityDialogClickListener(ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, MainActivity mainActivity, Dialog dialog) {
        this.f$0 = imageView;
        this.f$1 = imageView2;
        this.f$2 = imageView3;
        this.f$3 = imageView4;
        this.f$4 = imageView5;
        this.f$5 = mainActivity;
        this.f$6 = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the parameter order of the static method.
        MainActivity._lambda$KYxn50iDdGXhuAC_iV_ggVm_GXA(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
