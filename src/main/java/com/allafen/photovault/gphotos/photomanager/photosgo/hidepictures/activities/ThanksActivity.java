/*
 * Shows a thank-you screen with a loading indicator, coloured from static Constant fields. One
 * second later it calls finishAffinity, which closes this activity and every activity below it in
 * the task.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.wang.avi.AVLoadingIndicatorView;

public class ThanksActivity extends AppCompatActivity {

    RelativeLayout relative_main;
    AVLoadingIndicatorView avi;
    TextView txt_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        getSupportActionBar().hide();
        getWindow().setStatusBarColor(Constant.Accent_color);

        relative_main = (RelativeLayout) findViewById(R.id.relative_main);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
        // The Constant colours are read once, at creation; changing them afterwards does not
        // recolour this screen.
        relative_main.setBackgroundColor(Constant.Backgound_color);
        avi.setIndicatorColor(Constant.Text_color);
        txt_msg.setTextColor(Constant.Text_color);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closes this activity and every activity below it in the task, not just this
                // screen, so nothing remains to navigate back to.
                finishAffinity();
            }
        },1000);

    }
}
