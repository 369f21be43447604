/*
 * Lets a user who has forgotten the lock get back in by answering the saved recovery question.
 * onCreate colors the views from the Constant theme values and shows the question stored under the
 * "saveQues" preference. It also wires the reset button, which checks the typed answer against
 * "saveAnswer". A match opens All_SetAppLockActivity with the "img_forgotPass" flag and closes
 * this screen. Lock_FlipLock is set up in onCreate, then resumed and paused along with the
 * activity lifecycle.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

public class All_ForgotActivity extends AppCompatActivity {

    LinearLayout lay_bg;

    RelativeLayout relative_main;

    TextView title;

    TextView msg;

    TextView txt_resetPass;

    TextView txt_question;

    EditText txt_answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_forgot);
        getWindow().setStatusBarColor(Constant.Accent_color);


        lay_bg = findViewById(R.id.lay_bg);
        relative_main = findViewById(R.id.relative_main);
        title = findViewById(R.id.title);
        msg = findViewById(R.id.msg);
        txt_resetPass = findViewById(R.id.reset_pass);
        txt_question = findViewById(R.id.question);
        txt_answer = findViewById(R.id.answer);


        relative_main.setBackgroundColor(Constant.Backgound_color);
        title.setTextColor(Constant.Text_color);
        msg.setTextColor(Constant.Text_color);
        txt_question.setTextColor(Constant.Text_color);
        txt_answer.setTextColor(Constant.Text_color);


        // Only an exactly black background triggers this; the card drawable is then tinted with
        // gray_bg, and SRC_ATOP keeps the drawable's own transparent areas.
        if (Constant.Backgound_color == Color.BLACK) {
            lay_bg.getBackground().setColorFilter(getResources().getColor(R.color.gray_bg), PorterDuff.Mode.SRC_ATOP);
        }

        // With no saved question the default "" leaves the question label blank.
        final String saveQues = Pref.getStringValue(getApplicationContext(), "saveQues", "");
        txt_question.setText(saveQues);

        txt_resetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are removed before comparing, the same way
                // All_PassRecoveryQuestionActivity stores the answer, so "my dog" becomes "mydog".
                // The comparison is case-sensitive.
                String answerTxt = txt_answer.getText().toString().replace(" ", "");
                String get_ans = Pref.getStringValue(getApplicationContext(), "saveAnswer", "");
                if (answerTxt.equals(get_ans)) {
                    // The extra tells the lock-setup screen it was reached from the forgot flow,
                    // and finish() drops this screen so Back does not return here.
                    startActivity(new Intent(getApplicationContext(), All_SetAppLockActivity.class).putExtra("img_forgotPass", true));
                    finish();
                } else if (txt_answer.getText().toString().equals("")) {
                    Toast.makeText(All_ForgotActivity.this, getResources().getString(R.string.forgot_instert_answer), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(All_ForgotActivity.this, getResources().getString(R.string.not_match_answer), Toast.LENGTH_SHORT).show();
                }
            }
        });


        Lock_FlipLock.sensorCreate(this);

    }

    @Override
    protected void onResume() {

        Lock_FlipLock.resume();

        super.onResume();

        // Registers this instance with Constant under its class name on every resume.
        Constant.addActivities("All_ForgotActivity", this);
    }

    @Override
    protected void onPause() {

        Lock_FlipLock.Pause();

        super.onPause();
    }


}
