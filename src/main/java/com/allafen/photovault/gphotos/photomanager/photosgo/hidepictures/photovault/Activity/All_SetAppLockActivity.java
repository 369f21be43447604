/*
 * Lets the user set a four-digit PIN by typing it twice on a number pad, with four toggle dots
 * showing how many digits are in. Each digit tap appends to password and tmp, redraws the dots
 * through InsertDot and then calls exitActivity, which acts only at four digits. The first full
 * entry is kept in oneTimePassword and the pad is cleared for a repeat. A matching repeat is saved
 * to preferences, either directly or through a non-cancelable security-question dialog when the
 * FirstTime preference is true. A mismatch clears the pad but keeps the first entry.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.MainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

import java.util.ArrayList;

public class All_SetAppLockActivity extends AppCompatActivity implements View.OnClickListener {
    private Intent applockService;
    TextView txt_gallery, set_pss_txt, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9;
    RelativeLayout relative_main;
    ToggleButton toggle1, toggle2, toggle3, toggle4;
    ImageView removePoint;
    /**
     * Digits typed so far in the current entry, from zero to four characters; the digit guards
     * stop it growing past four.
     */
    String password = "";
    /**
     * Holds the same digits as password, one per element; removal and clearing test this list for
     * emptiness rather than the string.
     */
    ArrayList<String> tmp = new ArrayList<>();
    /**
     * Empty until the first four-digit entry; once set, the screen is in its confirm stage, and a
     * mismatch does not reset it.
     */
    String oneTimePassword = "";
    /**
     * Read from the "changePass" intent extra; when true a confirmed PIN only finishes this screen
     * instead of opening All_MainActivity.
     */
    boolean changePass;
    TextView lockTitleText;
    /**
     * Preference key under which both save paths store the confirmed PIN.
     */
    static String SAVEPASSWORD = "vaultPassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_set_app_lock);


        getWindow().setStatusBarColor(Constant.Accent_color);
        Constant.getSet(All_SetAppLockActivity.this, Pref.getStringValue(getApplicationContext(), "language", "en"));
        Constant.addActivities("All_SetAppLockActivity", this);

        // Must run before the listeners are attached, because the view fields stay null until
        // initialization looks them up.
        initialization();
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        removePoint.setOnClickListener(this);
        // Defaults to false when the extra is absent, so a plain launch is treated as first-time
        // setup.
        changePass = getIntent().getBooleanExtra("changePass", false);

        Lock_FlipLock.sensorCreate(All_SetAppLockActivity.this);

    }

    private void initialization() {
        relative_main = findViewById(R.id.relative_main);
        txt_gallery = findViewById(R.id.txt_gallery);
        set_pss_txt = findViewById(R.id.set_pss_txt);
        toggle1 = findViewById(R.id.toggle1);
        toggle2 = findViewById(R.id.toggle2);
        toggle3 = findViewById(R.id.toggle3);
        toggle4 = findViewById(R.id.toggle4);
        button0 = findViewById(R.id.buttonZero);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        removePoint = findViewById(R.id.remove_point);
        lockTitleText = findViewById(R.id.lockTitleText);


        relative_main.setBackgroundColor(Constant.Backgound_color);
        txt_gallery.setTextColor(Constant.Text_color);
        set_pss_txt.setTextColor(Constant.Text_color);
        lockTitleText.setTextColor(Constant.Text_color);
        button0.setTextColor(Constant.Text_color);
        button1.setTextColor(Constant.Text_color);
        button2.setTextColor(Constant.Text_color);
        button3.setTextColor(Constant.Text_color);
        button4.setTextColor(Constant.Text_color);
        button5.setTextColor(Constant.Text_color);
        button6.setTextColor(Constant.Text_color);
        button7.setTextColor(Constant.Text_color);
        button8.setTextColor(Constant.Text_color);
        button9.setTextColor(Constant.Text_color);
        removePoint.setColorFilter(Constant.Text_color);
        // Only a black background swaps the dots to white drawables; any other background keeps
        // the dots from the layout.
        if (Constant.Backgound_color == Color.BLACK) {
            toggle1.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
            toggle2.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
            toggle3.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
            toggle4.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
        }

    }

    /**
     * The lint suppression is needed because switching on R.id values is flagged where resource
     * ids are not compile-time constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonZero:
                // Extra taps after four digits are ignored here, so password and tmp never exceed
                // four entries.
                if (password.length() < 4) {
                    tmp.add("0");
                    password += "0";
                    InsertDot();
                }
                // Called on every digit tap, even when the guard skipped the digit, but it does
                // nothing until four digits are present.
                exitActivity();
                break;
            case R.id.button1:
                if (password.length() < 4) {
                    tmp.add("1");
                    password += "1";
                    InsertDot();
                }
                exitActivity();
                break;
            case R.id.button2:
                if (password.length() < 4) {
                    tmp.add("2");
                    password += "2";
                    InsertDot();

                }
                exitActivity();
                break;
            case R.id.button3:
                if (password.length() < 4) {
                    tmp.add("3");
                    password += "3";
                    InsertDot();

                }
                exitActivity();
                break;
            case R.id.button4:
                if (password.length() < 4) {
                    tmp.add("4");
                    password += "4";
                    InsertDot();

                }
                exitActivity();
                break;
            case R.id.button5:
                if (password.length() < 4) {
                    tmp.add("5");
                    password += "5";
                    InsertDot();

                }
                exitActivity();
                break;
            case R.id.button6:
                if (password.length() < 4) {
                    tmp.add("6");
                    password += "6";
                    InsertDot();

                }
                exitActivity();
                break;
            case R.id.button7:
                if (password.length() < 4) {
                    tmp.add("7");
                    password += "7";
                    InsertDot();

                }
                exitActivity();
                break;
            case R.id.button8:
                if (password.length() < 4) {
                    tmp.add("8");
                    password += "8";
                    InsertDot();

                }
                exitActivity();
                break;
            case R.id.button9:
                if (password.length() < 4) {
                    tmp.add("9");
                    password += "9";
                    InsertDot();

                }
                exitActivity();
                break;
            // Removes exactly one digit. With three digits the loop drops the last one, redraws
            // two dots and returns at once because tmp is still non-empty. With one digit the loop
            // is skipped and clearPassword empties everything. With none, nothing happens.
            case R.id.remove_point:
                if (!tmp.isEmpty()) {
                    while (tmp.size() != 1) {
                        password = password.replaceFirst(".$", "");
                        tmp.remove(tmp.size() - 1);
                        InsertDot();
                        if (!tmp.isEmpty()) {
                            return;
                        }
                    }
                    clearPassword();
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Redraws the dots from password's length: the first N toggles are checked and the rest
     * unchecked, so 2 gives on, on, off, off. Lengths above four match no case and leave the dots
     * as they are.
     */
    void InsertDot() {
        switch (password.length()) {
            case 0:
                toggle1.setChecked(false);
                toggle2.setChecked(false);
                toggle3.setChecked(false);
                toggle4.setChecked(false);
                break;
            case 1:
                toggle1.setChecked(true);
                toggle2.setChecked(false);
                toggle3.setChecked(false);
                toggle4.setChecked(false);

                break;
            case 2:
                toggle1.setChecked(true);
                toggle2.setChecked(true);
                toggle3.setChecked(false);
                toggle4.setChecked(false);

                break;
            case 3:
                toggle1.setChecked(true);
                toggle2.setChecked(true);
                toggle3.setChecked(true);
                toggle4.setChecked(false);

                break;
            case 4:
                toggle1.setChecked(true);
                toggle2.setChecked(true);
                toggle3.setChecked(true);
                toggle4.setChecked(true);

                break;
        }
    }

    /**
     * Worked case: typing 1234 stores it in oneTimePassword, changes the title and clears the pad.
     * Typing 1243 next shows the mismatch toast and clears again, with 1234 still kept. Typing
     * 1234 then reaches the save branch.
     */
    void exitActivity() {
        if (password.length() == 4) {
            if (oneTimePassword.equals("")) {

                oneTimePassword = password;
                lockTitleText.setText(getResources().getString(R.string.input_same_number));
                clearPassword();

            } else if (oneTimePassword.equals(password)) {
                Log.e("SetAppLock ", "save");
                // The preference defaults to true, so unless it is stored as false elsewhere,
                // saving goes through the security dialog.
                if (Pref.getBooleanValue(getApplicationContext(), "FirstTime", true)) {
                    showSecurityDialog();
                } else {
                    // When no dialog is needed, the PIN is stored here directly, without the
                    // question, answer or isPatternType writes that the dialog path makes.
                    Pref.setStringValue(getApplicationContext(), SAVEPASSWORD, oneTimePassword);
                    if (!changePass) {
                        Intent intent = new Intent(getApplicationContext(), All_MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else
                        finish();
                }

            } else {
                Toast.makeText(All_SetAppLockActivity.this, getResources().getString(R.string.not_match_firstPass), Toast.LENGTH_SHORT).show();
                clearPassword();
            }


        }


    }

    /**
     * Builds a non-cancelable dialog, so the user cannot dismiss it without a valid answer. Saving
     * stores the PIN together with the chosen question and the answer, then opens
     * All_MainActivity.
     */
    public void showSecurityDialog() {

        final Dialog showWorks = new Dialog(All_SetAppLockActivity.this, R.style.CustomDialog1);
        View view = getLayoutInflater().inflate(R.layout.lock_dialog_security, null);
        showWorks.setContentView(view);
        showWorks.setCancelable(false);
        // A one-element array lets the anonymous spinner listener change a value that is captured
        // from this method.
        final String[] quesID = {""};


        Spinner spinner = view.findViewById(R.id.spinner);
        LinearLayout linear_lay = view.findViewById(R.id.linear_lay);
        EditText answer_txt = view.findViewById(R.id.answer_txt);
        TextView save = view.findViewById(R.id.save);
        TextView txt_view = view.findViewById(R.id.txt_view);
        LinearLayout lay_lock = view.findViewById(R.id.lay);
        txt_view.setTextColor(Constant.Text_color);
        if (Constant.Backgound_color == Color.BLACK) {
            linear_lay.setBackgroundColor(getResources().getColor(R.color.gray_bg));
            // On a black theme the dialog's inner layout background is tinted to the theme
            // background colour.
            lay_lock.getBackground().setColorFilter(Constant.Backgound_color, PorterDuff.Mode.SRC_ATOP);
        }

        answer_txt.setTextColor(Constant.Text_color);
        String[] gen_array = getResources().getStringArray(R.array.questions_list);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(All_SetAppLockActivity.this, R.layout.lock_spinner_item_selected, gen_array);
        aa.setDropDownViewResource(R.layout.lock_item_spinner_dropdown);
        spinner.setAdapter(aa);
        String save_ques = Pref.getStringValue(getApplicationContext(), "saveQues", "");
        // Index to preselect: it stays 0 when no question was saved or none matches, and otherwise
        // holds the last matching position.
        int g = 0;
        if (!save_ques.equalsIgnoreCase("")) {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getItemAtPosition(i).equals(save_ques)) {
                    g = i;
                }
            }
        }

        spinner.setSelection(g);

        // Prefills the answer box with a previously saved answer, if there is one.
        if (!Pref.getStringValue(getApplicationContext(), "saveAnswer", "").equalsIgnoreCase(""))
            answer_txt.setText(Pref.getStringValue(getApplicationContext(), "saveAnswer", ""));


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The question text, not its index, is what gets saved under "saveQues".
                quesID[0] = adapterView.getItemAtPosition(i).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty answer blocks the save and leaves the dialog open.
                if (answer_txt.getText().toString().equals("")) {
                    Toast.makeText(All_SetAppLockActivity.this, getResources().getString(R.string.empty_answer_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // Hides the soft keyboard before leaving, and only when a view has focus to
                    // supply a window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        if (getCurrentFocus() != null)
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                    // Uses oneTimePassword, the confirmed value that matched the repeat entry.
                    Pref.setStringValue(getApplicationContext(), SAVEPASSWORD, oneTimePassword);
                    Pref.setBooleanValue(getApplicationContext(), "isPatternType", false);
                    Pref.setStringValue(getApplicationContext(), "saveQues", quesID[0]);
                    // Every space is removed from the answer before it is stored, so "my dog" is
                    // saved as "mydog".
                    Pref.setStringValue(getApplicationContext(), "saveAnswer", answer_txt.getText().toString().replace(" ", ""));
                    Intent intent = new Intent(getApplicationContext(), All_MainActivity.class);
                    startActivity(intent);
                    Toast.makeText(All_SetAppLockActivity.this, getResources().getString(R.string.save_recovery_password_msg), Toast.LENGTH_SHORT).show();
                    // Dismisses the dialog before finishing the activity that owns it.
                    showWorks.dismiss();
                    finish();
                }
            }
        });


        showWorks.show();


    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation: at density 1.5,
     * 3 dp gives 4.5 + 0.5 = 5 px.
     */
    public int dpToPixels(float density) {
        return (int) (getResources().getDisplayMetrics().density * density + 0.5f);
    }

    /**
     * Does nothing when tmp is already empty; otherwise empties both tmp and password and unchecks
     * all four dots.
     */
    public void clearPassword() {
        if (!tmp.isEmpty()) {
            tmp.clear();
            password = "";
            InsertDot();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        // Lock_FlipLock.resume runs before the superclass call, and onPause mirrors this by
        // calling Lock_FlipLock.Pause first.
        Lock_FlipLock.resume();
        super.onResume();
        // The language setting is applied again on every resume, not only in onCreate.
        Constant.getSet(All_SetAppLockActivity.this, Pref.getStringValue(getApplicationContext(), "language", "en"));

    }
    @Override
    protected void onPause() {
        Lock_FlipLock.Pause();
            super.onPause();
    }

    /**
     * Back goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, dropping
     * any partial or first entry.
     */
    @Override
    public void onBackPressed() {
         Intent intent= new Intent(All_SetAppLockActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
