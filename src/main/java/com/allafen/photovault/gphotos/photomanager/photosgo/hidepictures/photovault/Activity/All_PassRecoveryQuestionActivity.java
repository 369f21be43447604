/*
 * Lets the user choose a recovery question from a fixed string array and save an answer for it,
 * later checked by All_ForgotActivity. onCreate applies the saved language and theme colors, fills
 * the spinner, and preselects any previously saved question and answer. The spinner listener keeps
 * selectedQuestions current, and the OK button reads it when saving. OK refuses an empty answer
 * and reports when the same question and answer are already stored. Otherwise it saves both to
 * "saveQues" and "saveAnswer" and closes.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

public class All_PassRecoveryQuestionActivity extends AppCompatActivity {

    EditText ed_answerTxt;
    Spinner spinner;
    Toolbar tool_toolbar;
    /**
     * Filled by the spinner listener; once setSelection below runs, it holds the displayed
     * question.
     */
    String selectedQuestions = "";
    /**
     * Index to preselect; stays 0, the first question, when nothing matching was saved.
     */
    int select;
    TextView txt_btnOk;

    String[] questions;

    RelativeLayout relative_main;

    TextView txt_gallery;
    TextView txt_view;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_pass_recovery_question);
        getWindow().setStatusBarColor(Constant.Accent_color);


        Constant.addActivities("All_PassRecoveryQuestionActivity", this);
        Constant.getSet(this, Pref.getStringValue(getApplicationContext(), "language", "en"));
        tool_toolbar = findViewById(R.id.toolbar);
        spinner = findViewById(R.id.spinner);
        ed_answerTxt = findViewById(R.id.answer_txt);
        txt_btnOk = findViewById(R.id.btn_ok);

        setSupportActionBar(tool_toolbar);


        relative_main = findViewById(R.id.relative_main);
        txt_gallery = findViewById(R.id.txt_gallery);
        txt_view = findViewById(R.id.txt_view);

        relative_main.setBackgroundColor(Constant.Backgound_color);
        txt_gallery.setTextColor(Constant.Text_color);
        txt_view.setTextColor(Constant.Text_color);
        // SRC_ATOP tints the spinner background, including its arrow, with the text color so it
        // stays readable on the chosen background.
        spinner.getBackground().setColorFilter(Constant.Text_color, PorterDuff.Mode.SRC_ATOP);
        ed_answerTxt.setTextColor(Constant.Text_color);



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tool_toolbar.setTitle(getResources().getString(R.string.pass_recovery_question));



        questions = getResources().getStringArray(R.array.questions_list);

        ArrayAdapter<String> questionAdapter = new ArrayAdapter<>(All_PassRecoveryQuestionActivity.this, R.layout.lock_spinner_item_selected1, questions);
        questionAdapter.setDropDownViewResource(R.layout.lock_item_spinner_dropdown);
        spinner.setAdapter(questionAdapter);


        // Looks for the saved question among the spinner items; if the array no longer holds that
        // text, select stays 0.
        String getQuestionSaved = Pref.getStringValue(getApplicationContext(), "saveQues", "");
        if (!getQuestionSaved.equalsIgnoreCase("")) {

            for (int i = 0; i < spinner.getCount(); i++) {

                if (spinner.getItemAtPosition(i).equals(getQuestionSaved)) {
                    select = i;
                }

            }

        }

        // Selecting a position makes the spinner report it through onItemSelected, which sets
        // selectedQuestions even if the user never touches the spinner.
        spinner.setSelection(select);

        String getAnswerSaved = Pref.getStringValue(getApplicationContext(), "saveAnswer", "");
        if (!getAnswerSaved.equalsIgnoreCase("")) {
            // The stored answer has no spaces, so the field shows the space-stripped form, for
            // example "bluesky".
            ed_answerTxt.setText(Pref.getStringValue(getApplicationContext(), "saveAnswer", ""));
        }


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedQuestions = adapterView.getItemAtPosition(i).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        txt_btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the truly empty field is rejected here.
                if (ed_answerTxt.getText().toString().equals("")) {
                    Toast.makeText(All_PassRecoveryQuestionActivity.this, getResources().getString(R.string.empty_answer_msg), Toast.LENGTH_SHORT).show();

                } else {

                    // Hides the soft keyboard before the toast and finish, but only when a view
                    // holds focus to supply a window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        if (getCurrentFocus() != null) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    }

                    // Same question as stored: the answer decides whether anything changes.
                    if (selectedQuestions.equals(Pref.getStringValue(getApplicationContext(), "saveQues", ""))) {

                        // Compares the raw field text with the stored, space-stripped answer; a
                        // stored "bluesky" matches "bluesky" typed exactly, but "blue sky" does
                        // not and is saved again.
                        if (ed_answerTxt.getEditableText().toString().equals(Pref.getStringValue(getApplicationContext(), "saveAnswer", ""))) {
                            Toast.makeText(All_PassRecoveryQuestionActivity.this, getResources().getString(R.string.already_save_answer), Toast.LENGTH_SHORT).show();
                        } else {

                            Pref.setStringValue(getApplicationContext(), "saveQues", selectedQuestions);
                            // Spaces are stripped before storing, matching how All_ForgotActivity
                            // strips the typed answer before comparing.
                            Pref.setStringValue(getApplicationContext(), "saveAnswer", ed_answerTxt.getText().toString().replace(" ", ""));
                            Toast.makeText(All_PassRecoveryQuestionActivity.this, getResources().getString(R.string.save_recovery_password_msg), Toast.LENGTH_SHORT).show();

                            finish();
                        }


                    } else {

                        // A different question always overwrites both the question and the answer.
                        Pref.setStringValue(getApplicationContext(), "saveQues", selectedQuestions);
                        Pref.setStringValue(getApplicationContext(), "saveAnswer", ed_answerTxt.getText().toString().replace(" ", ""));
                        Toast.makeText(All_PassRecoveryQuestionActivity.this, getResources().getString(R.string.save_recovery_password_msg), Toast.LENGTH_SHORT).show();

                        finish();
                    }

                }

            }
        });

        Lock_FlipLock.sensorCreate(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @Override
    protected void onResume() {

        Lock_FlipLock.resume();

        super.onResume();

        // Reapplies the saved language, default "en", each time the screen returns to the
        // foreground.
        Constant.getSet(this, Pref.getStringValue(getApplicationContext(), "language", "en"));

    }

    @Override
    protected void onPause() {
        // Here super.onPause() runs before Lock_FlipLock.Pause(), the reverse of the order in the
        // other activities.
        super.onPause();
        Lock_FlipLock.Pause();
    }

}
