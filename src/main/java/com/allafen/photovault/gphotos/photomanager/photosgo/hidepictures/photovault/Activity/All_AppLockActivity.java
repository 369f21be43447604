/*
 * Shows a lock screen that the user passes with a four-digit PIN, a drawn pattern or a
 * fingerprint, before reaching either this vault or the app whose package name is saved under
 * "packageName". PIN keys append digits to str_password and array_tmp, InsertDot mirrors the
 * length onto four dots, and exitActivity checks the code once four digits are in. Pattern input
 * flows from the locker view's listener through PatternHelper into finishIfNeeded, and a
 * fingerprint match triggers a callback. Every successful path ends in intentHomeAct. Failed PIN
 * and pattern attempts share the inputType counter, which can take an intruder photo once it
 * reaches a saved threshold.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.MainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Fim_fingerPrintUtils.Finger_FingerprintHandler;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Lock__cameraUtils.Mang_CameraManager;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.PatternHelper;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.PatternLockerView;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.Pattern_OnPatternChangeListener;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.service.ScreenReceiver;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class All_AppLockActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the digits entered so far as text, at most four characters. It is kept in step with
     * array_tmp, and exitActivity compares it with the stored PIN.
     */
    String str_password = "";
    /**
     * Holds the same digits, one per element. The clear and backspace keys check whether it is
     * empty before resetting str_password.
     */
    ArrayList<String> array_tmp = new ArrayList<>();
    /**
     * The four PIN dots. InsertDot shows and checks the first n dots for a PIN of length n and
     * hides the rest.
     */
    ToggleButton ttt_toggle1, ttt_toggle2, ttt_toggle3, ttt_toggle4;
    TextView txt_button0, txt_button1, txt_button2, txt_button3, txt_button4, txt_button5, txt_button6, txt_button7, txt_button8, txt_button9;
    RelativeLayout relative_main;
    View view;
    ImageView txt_removePoint,img_appIcn;
    private Intent applockService;
    TextView txt_appName;
    ImageView img_forgotPass;
    LinearLayout lin_dotView, lin_pinView, lin_patternView;

    boolean vib_flag;
    Vibrator vib_vibrator;

    public static boolean abc;
    /**
     * Set by intentHomeAct to the package being let through, in a static field so it outlives this
     * activity.
     */
    public static String str;
    /**
     * Package name of the app this screen guards, read from preferences in onCreate. An empty
     * value or this app's own package means the vault itself is being unlocked.
     */
    String sstr_topActivity;
    public static boolean bool_patterInvisible;
    SoundPool sp;
    ScreenReceiver screenReceiver;
    int soundID;
    /**
     * Playback volume for the key click: half of the current music-stream level as a fraction of
     * its maximum.
     */
    float volume;
    boolean bool_soundFlag;

    //Fingerprint
    private KeyStore all_keyStore;
    private Cipher all_cipher;
    private KeyGenerator all_keyGenerator;
    private FingerprintManager.CryptoObject all_cryptoObject;
    private CancellationSignal all_cancellationSignal;
    /**
     * Alias in the Android keystore under which generateKey stores the AES key and initCipher
     * reads it back.
     */
    private static final String KEY_NAME = "yourKey";
    KeyguardManager all_keyguardManager;
    FingerprintManager all_fingerprintManager;

    // camera capture
    int count, inputType = 0;
    private PatternLockerView all_patternLockerView;
    /**
     * Result of the last completed pattern. onComplete sets it and finishIfNeeded reads it when
     * the pattern is cleared.
     */
    private boolean bool_isError;
    private PatternHelper patternHelper;
    TextView txt_patterTextMsg;
    private ImageView img_clear;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide-from-bottom transition to this activity's entry.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        setContentView(R.layout.lock_activity_app_lock);

        getWindow().setStatusBarColor(Constant.Accent_color);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The screen on/off receiver registered here is unregistered in onDestroy. The two calls
        // must stay paired, or Android reports a leaked receiver.
        registerReceiver(screenReceiver = new ScreenReceiver(this), intentFilter);
        Log.e("juli ", "oncreate ");
        vib_vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Both haptic and sound feedback default to on when no preference has been saved yet.
        vib_flag = Pref.getBooleanValue(getApplicationContext(), "vibrate_flag", true);
        bool_soundFlag = Pref.getBooleanValue(getApplicationContext(), "Sound_flag", true);

        ttt_toggle1 = (ToggleButton) findViewById(R.id.toggle1);
        ttt_toggle2 = (ToggleButton) findViewById(R.id.toggle2);
        ttt_toggle3 = (ToggleButton) findViewById(R.id.toggle3);
        ttt_toggle4 = (ToggleButton) findViewById(R.id.toggle4);

        txt_button0 = (TextView) findViewById(R.id.buttonZero);
        txt_button1 = (TextView) findViewById(R.id.button1);
        txt_button2 = (TextView) findViewById(R.id.button2);
        txt_button3 = (TextView) findViewById(R.id.button3);
        txt_button4 = (TextView) findViewById(R.id.button4);
        txt_button5 = (TextView) findViewById(R.id.button5);
        txt_button6 = (TextView) findViewById(R.id.button6);
        txt_button7 = (TextView) findViewById(R.id.button7);
        txt_button8 = (TextView) findViewById(R.id.button8);
        txt_button9 = (TextView) findViewById(R.id.button9);

        relative_main = (RelativeLayout) findViewById(R.id.relative_main);
        view = findViewById(R.id.view);
        txt_removePoint = (ImageView) findViewById(R.id.remove_point);

        img_appIcn=(ImageView)findViewById(R.id.app_icn);
        txt_appName = (TextView) findViewById(R.id.app_name);

        img_forgotPass = (ImageView) findViewById(R.id.forgotPass);
        lin_dotView = (LinearLayout) findViewById(R.id.dot_view);
        txt_patterTextMsg = (TextView) findViewById(R.id.patter_text_msg);
        lin_patternView = (LinearLayout) findViewById(R.id.pattern_view);
        lin_pinView = (LinearLayout) findViewById(R.id.pin_view);
        all_patternLockerView = (PatternLockerView) findViewById(R.id.pattern_lock_view);
        img_clear = (ImageView) findViewById(R.id.clear);

        relative_main.setBackgroundColor(Constant.Backgound_color);
        view.setBackgroundColor(Constant.Text_color);
        txt_appName.setTextColor(Constant.Text_color);
        txt_button0.setTextColor(Constant.Text_color);
        txt_button1.setTextColor(Constant.Text_color);
        txt_button2.setTextColor(Constant.Text_color);
        txt_button3.setTextColor(Constant.Text_color);
        txt_button4.setTextColor(Constant.Text_color);
        txt_button5.setTextColor(Constant.Text_color);
        txt_button6.setTextColor(Constant.Text_color);
        txt_button7.setTextColor(Constant.Text_color);
        txt_button8.setTextColor(Constant.Text_color);
        txt_button9.setTextColor(Constant.Text_color);
        txt_removePoint.setColorFilter(Constant.Text_color);
        img_forgotPass.setColorFilter(Constant.Text_color);

        txt_button0.setOnClickListener(this);
        txt_button1.setOnClickListener(this);
        txt_button2.setOnClickListener(this);
        txt_button3.setOnClickListener(this);
        txt_button4.setOnClickListener(this);
        txt_button5.setOnClickListener(this);
        txt_button6.setOnClickListener(this);
        txt_button7.setOnClickListener(this);
        txt_button8.setOnClickListener(this);
        txt_button9.setOnClickListener(this);
        txt_removePoint.setOnClickListener(this);
        img_forgotPass.setOnClickListener(this);
        img_clear.setOnClickListener(this);

        // On a black background the default dots would not show, so all four switch to the white
        // dot drawable.
        if (Constant.Backgound_color == Color.BLACK) {
            ttt_toggle1.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
            ttt_toggle2.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
            ttt_toggle3.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
            ttt_toggle4.setBackground(getResources().getDrawable(R.drawable.dot_s_white));
        }

        // Builds the SoundPool with the builder on API 21 and later and with the legacy
        // constructor before that. sp must exist before the listener and load calls below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createSoundPoolWithBuilder();
        } else {
            createSoundPoolWithConstructor();
        }
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool,
                                       int sampleId, int status) {

            }
        });
        // Loading is asynchronous. The returned soundID is what every key press later passes to
        // play.
        soundID = sp.load(this, R.raw.click, 1);

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float actualVolume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, a music volume of 6 out of 15 gives 0.4, which is halved to 0.2 for both
        // channels.
        volume = actualVolume / maxVolume;
        volume = volume / 2.0f;

        // Must be read before loadAppIcon runs on the next lines, because the task looks up this
        // package's label and icon.
        sstr_topActivity = Pref.getStringValue(All_AppLockActivity.this, "packageName", "");
        bool_patterInvisible = Pref.getBooleanValue(getApplicationContext(), "patternVisible_flag", true);


        new loadAppIcon().execute();

        // The saved lock type decides whether the pattern grid or the PIN pad is shown. The other
        // layout is hidden.
        if (Pref.getBooleanValue(getApplicationContext(), "isPatternType", false)) {
            showPatternView();
        } else {
            showPinView();
        }

        // Fingerprint setup is tried only on API 23+ with sensor hardware present. fingerPrint
        // additionally checks the user's fingerprint preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

            if (fingerprintManager != null) {
                if (fingerprintManager.isHardwareDetected()) {
                    fingerPrint();
                }
            }
        }

        all_patternLockerView.setOnPatternChangedListener(new Pattern_OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {
                // Vibrates for 80 ms each time the pattern gains a new node, if vibration is
                // enabled.
                if (vib_flag) {
                    vib_vibrator.vibrate(80);
                }
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitList) {
                // Validates the finished pattern, stores the failure flag for finishIfNeeded, and
                // lets the view draw its error or success state.
                bool_isError = !isPatternOk(hitList);
                view.updateStatus(bool_isError);

                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                // Clearing the drawn pattern is the point at which the attempt is judged a
                // success, a failure, or a counted intruder attempt.
                finishIfNeeded();
            }

        });

        // Assigned after the listener is registered. The listener calls into patternHelper, so it
        // depends on no pattern being completed before onCreate ends.
        patternHelper = new PatternHelper();

        // Starts the flip sensor handling, which onResume and onPause then resume and pause.
        Lock_FlipLock.sensorCreate(All_AppLockActivity.this);

    }

    private void updateMsg() {
        // Shows the helper's message from the most recent validation.
        txt_patterTextMsg.setText(patternHelper.getMessage());
    }

    private boolean isPatternOk(List<Integer> listFromView) {
        // validateForChecking must run first, because isOk reports the result of the last
        // validation.
        patternHelper.validateForChecking(listFromView);
        return patternHelper.isOk();
    }


    /**
     * Every digit key follows the same steps: an optional click sound, an optional 80 ms
     * vibration, appending the digit if fewer than four are entered, then exitActivity, which acts
     * only when the length is exactly four.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonZero:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                // Caps the entry at four digits. A further press still gives sound and vibration
                // feedback but adds nothing.
                if (str_password.length() < 4) {

                    array_tmp.add("0");
                    str_password += "0";
                    InsertDot();
                }
                exitActivity();
                break;

            case R.id.button1:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("1");
                    str_password += "1";
                    InsertDot();
                }
                exitActivity();
                break;

            case R.id.button2:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("2");
                    str_password += "2";
                    InsertDot();
                }
                exitActivity();
                break;

            case R.id.button3:

                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("3");
                    str_password += "3";
                    InsertDot();
                }
                exitActivity();
                break;


            case R.id.button4:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("4");
                    str_password += "4";
                    InsertDot();
                }
                exitActivity();
                break;

            case R.id.button5:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("5");
                    str_password += "5";
                    InsertDot();
                }
                exitActivity();
                break;


            case R.id.button6:

                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("6");
                    str_password += "6";
                    InsertDot();
                }
                exitActivity();
                break;


            case R.id.button7:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("7");
                    str_password += "7";
                    InsertDot();
                }
                exitActivity();
                break;

            case R.id.button8:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("8");
                    str_password += "8";
                    InsertDot();
                }
                exitActivity();
                break;


            case R.id.button9:
                if (bool_soundFlag)
                    sp.play(soundID, volume, volume, 1, 0, 1f);
                if (vib_flag)
                    vib_vibrator.vibrate(80);
                if (str_password.length() < 4) {

                    array_tmp.add("9");
                    str_password += "9";
                    InsertDot();
                }
                exitActivity();
                break;
            case R.id.clear:

                // Wipes every entered digit at once, without the kick-out animation used after a
                // wrong PIN.
                if (!array_tmp.isEmpty()) {
                    array_tmp.clear();
                    str_password = "";
                    InsertDot();
                }
                break;

            case R.id.forgotPass:
                // Opens the recovery screen only when a security question has been saved.
                // Otherwise it shows a toast.
                if (!Pref.getStringValue(getApplicationContext(), "saveQues", "").equals("")) {
                    startActivity(new Intent(getApplicationContext(), All_ForgotActivity.class));

                } else {
                    Toast.makeText(All_AppLockActivity.this, getResources().getString(R.string.not_set_any_question), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.remove_point:

                if (!array_tmp.isEmpty()) {
                    // removes the last digit; the only digit left clears everything
                    while (array_tmp.size() != 1) {

                        // Drops the final character. For example, "372" becomes "37", array_tmp
                        // shrinks to two entries, and the dots are redrawn.
                        str_password = str_password.replaceFirst(".$", "");
                        array_tmp.remove(array_tmp.size() - 1);
                        InsertDot();
                        if (!array_tmp.isEmpty()) {
                            // Returning here leaves onClick after one digit is removed, so each
                            // tap deletes exactly one digit. The loop never repeats.
                            return;
                        }
                    }
                    // Reached only when one digit was left, so the entry becomes empty and all
                    // dots are hidden.
                    array_tmp.clear();
                    str_password = "";
                    InsertDot();
                }
                break;
            default:
                break;
        }
    }

    void InsertDot() {
        // Lengths 0 to 4 each set all four dots explicitly. Any other length matches default and
        // leaves the dots unchanged. For example, length 2 checks and shows dots 1 and 2 and hides
        // dots 3 and 4.
        switch (str_password.length()) {
            case 0:
                ttt_toggle1.setChecked(false);
                ttt_toggle2.setChecked(false);
                ttt_toggle3.setChecked(false);
                ttt_toggle4.setChecked(false);

                ttt_toggle1.setVisibility(View.GONE);
                ttt_toggle2.setVisibility(View.GONE);
                ttt_toggle3.setVisibility(View.GONE);
                ttt_toggle4.setVisibility(View.GONE);
                break;
            case 1:
                ttt_toggle1.setChecked(true);
                ttt_toggle2.setChecked(false);
                ttt_toggle3.setChecked(false);
                ttt_toggle4.setChecked(false);

                ttt_toggle1.setVisibility(View.VISIBLE);
                ttt_toggle2.setVisibility(View.GONE);
                ttt_toggle3.setVisibility(View.GONE);
                ttt_toggle4.setVisibility(View.GONE);
                break;
            case 2:
                ttt_toggle1.setChecked(true);
                ttt_toggle2.setChecked(true);
                ttt_toggle3.setChecked(false);
                ttt_toggle4.setChecked(false);

                ttt_toggle1.setVisibility(View.VISIBLE);
                ttt_toggle2.setVisibility(View.VISIBLE);
                ttt_toggle3.setVisibility(View.GONE);
                ttt_toggle4.setVisibility(View.GONE);
                break;
            case 3:
                ttt_toggle1.setChecked(true);
                ttt_toggle2.setChecked(true);
                ttt_toggle3.setChecked(true);
                ttt_toggle4.setChecked(false);

                ttt_toggle1.setVisibility(View.VISIBLE);
                ttt_toggle2.setVisibility(View.VISIBLE);
                ttt_toggle3.setVisibility(View.VISIBLE);
                ttt_toggle4.setVisibility(View.GONE);
                break;
            case 4:
                ttt_toggle1.setChecked(true);
                ttt_toggle2.setChecked(true);
                ttt_toggle3.setChecked(true);
                ttt_toggle4.setChecked(true);

                ttt_toggle1.setVisibility(View.VISIBLE);
                ttt_toggle2.setVisibility(View.VISIBLE);
                ttt_toggle3.setVisibility(View.VISIBLE);
                ttt_toggle4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void intentHomeAct() {
        // Unlocking the vault itself opens its main screen. Unlocking another app instead runs
        // ExitActivity.exitApplication, then broadcasts the SKIP action with that package name in
        // the "packagename" extra.
        if (sstr_topActivity.equals("") || sstr_topActivity.equals(getPackageName())) {
            Intent intent = new Intent(getApplicationContext(), All_MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            ExitActivity.exitApplication(All_AppLockActivity.this);
            Intent intent = new Intent("android.intent.action.SKIP");
            intent.putExtra("packagename", sstr_topActivity);
            // Records the released package in the static field before this activity finishes.
            str = sstr_topActivity;
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sendBroadcast(intent);
            Log.e("juli ", "packagename " + sstr_topActivity);
            finish();
        }
    }

    void exitActivity() {
        // Nothing happens until four digits are entered. A match with the saved "vaultPassword"
        // leads to intentHomeAct.
        if (str_password.length() == 4) {
            if (Pref.getStringValue(getApplicationContext(), "vaultPassword", "").equals(str_password)) {
                intentHomeAct();
            } else if (!Pref.getStringValue(getApplicationContext(), "vaultPassword", "").equals(str_password) && str_password.length() == 4) {

                // A wrong PIN clears the entry with the kick-out animation and shows a toast
                // before the intruder check.
                clearPassword();

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_wrong_password), Toast.LENGTH_SHORT).show();

                // The intruder photo applies only when that feature is enabled. The saved
                // threshold is a string, "1" by default.
                if (Pref.getBooleanValue(All_AppLockActivity.this, "intruderSelfie_flag", false)) {
                    if (!Pref.getStringValue(All_AppLockActivity.this, "incorrectCodeEnteredTime", "1").equals("")) {
                        // Only the strings "1" to "10" change count. Any other value leaves count
                        // at its previous value, which is 0 before the first assignment.
                        switch (Pref.getStringValue(All_AppLockActivity.this, "incorrectCodeEnteredTime", "1")) {
                            case "1":
                                count = 1;
                                break;
                            case "2":
                                count = 2;
                                break;
                            case "3":
                                count = 3;
                                break;
                            case "4":
                                count = 4;
                                break;
                            case "5":
                                count = 5;
                                break;
                            case "6":
                                count = 6;
                                break;
                            case "7":
                                count = 7;
                                break;
                            case "8":
                                count = 8;
                                break;
                            case "9":
                                count = 9;
                                break;
                            case "10":
                                count = 10;
                                break;

                        }
                    }

                    // inputType is shared with finishIfNeeded, so failed PINs and failed patterns
                    // add to one total. With a threshold of "3", the third failure takes a photo.
                    // Later failures do not, because the test is equality.
                    inputType++;
                    if (count == inputType) {
                        Mang_CameraManager takePhoto = new Mang_CameraManager(getApplicationContext());
                        takePhoto.takePhoto();
                    }

                }
            }
        }
    }

    /**
     * Called when a pattern is cleared and from onBackPressed. If the helper reports it is
     * finished, the stored error flag chooses between unlocking and a "verification failed" toast.
     * Otherwise the call counts as a failed attempt toward the intruder photo.
     */
    private void finishIfNeeded() {
        if (patternHelper.isFinish()) {
            if (!bool_isError) {
                intentHomeAct();
            } else {
                Toast.makeText(All_AppLockActivity.this, getResources().getString(R.string.verification_failed), Toast.LENGTH_LONG).show();
            }
        } else {
            if (Pref.getBooleanValue(All_AppLockActivity.this, "intruderSelfie_flag", false)) {
                if (!Pref.getStringValue(All_AppLockActivity.this, "incorrectCodeEnteredTime", "1").equals("")) {
                    // Maps the threshold strings "1" to "10" to count the same way as the PIN
                    // path. Any other value leaves count unchanged.
                    switch (Pref.getStringValue(All_AppLockActivity.this, "incorrectCodeEnteredTime", "1")) {
                        case "1":
                            count = 1;
                            break;
                        case "2":
                            count = 2;
                            break;
                        case "3":
                            count = 3;
                            break;
                        case "4":
                            count = 4;
                            break;
                        case "5":
                            count = 5;
                            break;
                        case "6":
                            count = 6;
                            break;
                        case "7":
                            count = 7;
                            break;
                        case "8":
                            count = 8;
                            break;
                        case "9":
                            count = 9;
                            break;
                        case "10":
                            count = 10;
                            break;

                    }
                }

                inputType++;
                // The photo is taken only on the attempt whose running total equals the threshold.
                if (count == inputType) {
                    Mang_CameraManager takePhoto = new Mang_CameraManager(getApplicationContext());
                    takePhoto.takePhoto();
                }

            }
        }
    }

    /**
     * Runs only if fingerprint unlock is enabled in preferences, on API 23+, with hardware
     * present, at least one enrolled finger and a secure keyguard. Missing hardware or an insecure
     * keyguard shows a toast. No enrolled fingerprints exits silently.
     */
    public void fingerPrint() {

        if (Pref.getBooleanValue(All_AppLockActivity.this, "fingerPrint_flag", false)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                all_keyguardManager =
                        (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                all_fingerprintManager =
                        (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);


                if (all_fingerprintManager != null) {
                    if (!all_fingerprintManager.isHardwareDetected()) {
                        Toast.makeText(All_AppLockActivity.this, getResources().getString(R.string.fingerprint_notSupport), Toast.LENGTH_SHORT).show();
                    } else {

                        if (all_fingerprintManager.hasEnrolledFingerprints()) {

                            if (!all_keyguardManager.isKeyguardSecure()) {
                                Toast.makeText(All_AppLockActivity.this, getResources().getString(R.string.enable_lockscreen_security), Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // A failure here is only printed. initCipher is still called
                                    // next with whatever keystore state resulted.
                                    generateKey();
                                } catch (FingerprintException e) {
                                    e.printStackTrace();
                                }

                                if (initCipher()) {
                                    // The signal is kept in a field so the success callback and
                                    // onDestroy can cancel the listening session.
                                    all_cancellationSignal = new CancellationSignal();
                                    all_cryptoObject = new FingerprintManager.CryptoObject(all_cipher);

                                    Finger_FingerprintHandler helper = new Finger_FingerprintHandler(All_AppLockActivity.this);
                                    // The handler listens for a fingerprint using the
                                    // cipher-backed crypto object. On success, listening is
                                    // cancelled before leaving the screen so the sensor is
                                    // released.
                                    helper.startAuth(all_fingerprintManager, all_cryptoObject, new Finger_FingerprintHandler.OnItem() {
                                        @Override
                                        public void onItemClick(FingerprintManager.AuthenticationResult result) {
                                            stopListeningAuthentication();
                                            intentHomeAct();
                                        }
                                    }, all_cancellationSignal);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Creates the AES key in the Android keystore under KEY_NAME. The store must be loaded with
     * null before use. The spec allows encryption and decryption with CBC and PKCS7 padding, and
     * requires user authentication, so the key can only be used through an authenticated
     * fingerprint session.
     */
    private void generateKey() throws FingerprintException {
        try {
            all_keyStore = KeyStore.getInstance("AndroidKeyStore");
            all_keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            all_keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                all_keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            }
            all_keyGenerator.generateKey();
        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | IOException exc) {
            exc.printStackTrace();
            // The six checked exceptions are wrapped into one type, so fingerPrint needs a single
            // catch.
            throw new FingerprintException(exc);
        }
    }

    public boolean initCipher() {
        try {
            // Builds the transformation "AES/CBC/PKCS7Padding" from the same constants as the key
            // spec. If the mode or padding differs from the key's, init fails.
            all_cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            all_keyStore.load(null);
            // Reloads the keystore and fetches the key by alias. No password is used, as is the
            // case for Android keystore entries.
            SecretKey key = (SecretKey) all_keyStore.getKey(KEY_NAME,
                    null);
            all_cipher.init(Cipher.ENCRYPT_MODE, key);
            // As written, this method either returns true or throws RuntimeException. It never
            // returns false.
            return true;
        } catch (KeyStoreException
                | CertificateException
                | UnrecoverableKeyException
                | IOException
                | NoSuchAlgorithmException
                | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Checked wrapper that lets generateKey expose one exception type for all keystore and
     * generator failures.
     */
    private static class FingerprintException extends Exception {
        public FingerprintException(Exception e) {
            super(e);
        }
    }

    private void stopListeningAuthentication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Nulling the signal after cancelling makes later calls, such as the one in onDestroy
            // after a successful scan, do nothing.
            if (all_cancellationSignal != null) {
                all_cancellationSignal.cancel();
                all_cancellationSignal = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, returns to MainActivity with CLEAR_TOP and then runs
        // the pattern outcome check in finishIfNeeded.
        super.onBackPressed();
        Intent intent = new Intent(All_AppLockActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishIfNeeded();
    }

    public void clearPassword() {
        // Acts only if digits were entered. It resets the entry, hides the dots, and starts a
        // staggered slide on each dot, with longer durations for later dots.
        if (!array_tmp.isEmpty()) {
            array_tmp.clear();
            str_password = "";
            InsertDot();
            playKickOutAnimation(ttt_toggle1, 1);
            playKickOutAnimation(ttt_toggle2, 2);
            playKickOutAnimation(ttt_toggle3, 3);
            playKickOutAnimation(ttt_toggle4, 4);
        }
    }

    @Override
    protected void onResume() {
        // Pairs with onPause so the flip sensor set up in onCreate runs only while this screen is
        // in the foreground.
        Lock_FlipLock.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        Lock_FlipLock.Pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate acquired: the fingerprint session, the screen receiver and the
        // sound pool. After release, sp must not be used again.
        stopListeningAuthentication();
        unregisterReceiver(screenReceiver);
        sp.release();

        // Any exception while sending the "action.mainstopforeground" service request is printed,
        // so super.onDestroy still runs.
        try {
            applockService.setAction("action.mainstopforeground");
            startService(applockService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Looks up the guarded package off the main thread, then posts its label and icon to the views
     * with runOnUiThread, since views may only be changed on the UI thread. A failed lookup is
     * printed and the views keep their defaults. The task returns null and has no onPostExecute.
     */
    private class loadAppIcon extends AsyncTask<Void, Void, Drawable> {
        @Override
        protected Drawable doInBackground(Void... params) {
            try {
                final ApplicationInfo appInfo = getPackageManager().getApplicationInfo(sstr_topActivity, 0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txt_appName.setText(appInfo.loadLabel(getPackageManager()));
                        Glide.with(getApplicationContext())
                                .load(appInfo.loadIcon(getPackageManager()))
                                .into(img_appIcn);

                    }
                });
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private void playKickOutAnimation(View v, int time) {
        // Slides the view horizontally to 400 px, starting at time*5-20. For example, dot 1 moves
        // from -15 px over 720 ms and dot 4 from 0 px over 780 ms. AnticipateInterpolator first
        // pulls the view back, then flings it forward.
        Animation anim = new TranslateAnimation(time * 5 - 20, 400, 0, 0);
        anim.setDuration((long) (time * 20 + 700));
        anim.setInterpolator(new AnticipateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        // With no fill-after set, the dot returns to its layout position when the animation ends.
        v.startAnimation(anim);
    }

    public void showPatternView() {
        // Pattern mode hides the dots and keypad and shows the message line and the grid.
        // showPinView does the exact reverse.
        lin_dotView.setVisibility(View.GONE);
        lin_pinView.setVisibility(View.GONE);

        txt_patterTextMsg.setVisibility(View.VISIBLE);
        lin_patternView.setVisibility(View.VISIBLE);
    }

    public void showPinView() {
        lin_dotView.setVisibility(View.VISIBLE);
        lin_pinView.setVisibility(View.VISIBLE);

        txt_patterTextMsg.setVisibility(View.GONE);
        lin_patternView.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void createSoundPoolWithBuilder() {

        // Click sounds are tagged as game sonification audio. The pool allows up to six
        // overlapping streams, so rapid key presses can overlap.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        sp = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(6)
                .build();
    }

    protected void createSoundPoolWithConstructor() {

        // Before API 21, the pool plays on the music stream with the same six-stream limit. The
        // sample-rate quality argument of 0 is the default.
        sp = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
    }
}
