/*
 * Shows the vault's lock settings and writes each change to Pref as soon as a row is tapped.
 * onCreate wires one shared click handler, hides the fingerprint switch when no sensor is found,
 * and binds the spinner for wrong tries. onResume reloads every switch from Pref, so a change made
 * on a screen opened from here, such as a confirmed pattern, shows on return. The pattern switch
 * does not store true itself. It opens All_SetPatternActivity, which stores it only after a
 * pattern is confirmed. Intruder photos are read from Mang_CameraManager's folder, sorted newest
 * first, and opened in All_ViewImageActivity.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Lock__cameraUtils.Mang_CameraManager;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.All_FolderModel;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class All_SettingActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    RelativeLayout relative_main;
    LinearLayout lin_rows;
    TextView txt_changePin, txt_securityQuestion, txt_intruderPhotos;
    Switch sw_pattern, sw_patternVisible, sw_fingerprint, sw_intruder, sw_flip, sw_vibrate, sw_sound;
    Spinner spinner_tries;
    /**
     * The allowed wrong attempts, 1 to 10. Pref stores the chosen string itself, not its position.
     */
    String[] tries = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_setting);
        getWindow().setStatusBarColor(Constant.Accent_color);

        toolbar = findViewById(R.id.toolbar);
        relative_main = findViewById(R.id.relative_main);
        lin_rows = findViewById(R.id.lin_rows);
        txt_changePin = findViewById(R.id.change_pin);
        txt_securityQuestion = findViewById(R.id.security_question);
        txt_intruderPhotos = findViewById(R.id.intruder_photos);
        sw_pattern = findViewById(R.id.switch_pattern);
        sw_patternVisible = findViewById(R.id.switch_pattern_visible);
        sw_fingerprint = findViewById(R.id.switch_fingerprint);
        sw_intruder = findViewById(R.id.switch_intruder);
        sw_flip = findViewById(R.id.switch_flip);
        sw_vibrate = findViewById(R.id.switch_vibrate);
        sw_sound = findViewById(R.id.switch_sound);
        spinner_tries = findViewById(R.id.spinner_tries);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(getResources().getString(R.string.setting_title));
        toolbar.setBackgroundColor(Constant.Accent_color);
        relative_main.setBackgroundColor(Constant.Backgound_color);
        // Recolors every TextView under lin_rows. The switches are included, because Switch is a
        // TextView subclass.
        setTextColor(lin_rows);

        txt_changePin.setOnClickListener(this);
        txt_securityQuestion.setOnClickListener(this);
        txt_intruderPhotos.setOnClickListener(this);
        sw_pattern.setOnClickListener(this);
        sw_patternVisible.setOnClickListener(this);
        sw_fingerprint.setOnClickListener(this);
        sw_intruder.setOnClickListener(this);
        sw_flip.setOnClickListener(this);
        sw_vibrate.setOnClickListener(this);
        sw_sound.setOnClickListener(this);

        // the fingerprint row is offered only where a sensor is present
        FingerprintManager fingerprintManager = null;
        // The fingerprint service is requested only from API 23. Below that fingerprintManager
        // stays null and the switch is hidden, just as on a device without the hardware.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        }
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            sw_fingerprint.setVisibility(View.GONE);
        }

        ArrayAdapter<String> triesAdapter = new ArrayAdapter<>(this, R.layout.lock_spinner_item_selected1, tries);
        triesAdapter.setDropDownViewResource(R.layout.lock_item_spinner_dropdown);
        spinner_tries.setAdapter(triesAdapter);
        // The stored string is looked up in tries to find its position. The default "1" selects
        // position 0.
        spinner_tries.setSelection(Arrays.asList(tries).indexOf(Pref.getStringValue(getApplicationContext(), "incorrectCodeEnteredTime", "1")));
        // Once an adapter is set, the spinner reports its current item once, so this listener also
        // stores again the value that was just shown.
        spinner_tries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes tries directly; picking position 2 stores "3".
                Pref.setStringValue(getApplicationContext(), "incorrectCodeEnteredTime", tries[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Lock_FlipLock.sensorCreate(this);
    }

    /**
     * Walks the view tree depth-first. A view that is neither a TextView nor a ViewGroup is left
     * unchanged.
     */
    private void setTextColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Constant.Text_color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setTextColor(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Called on every resume. A default applies only while its key has never been written: pattern
     * visibility, vibration and sound start on, and the rest start off.
     */
    private void showValues() {
        sw_pattern.setChecked(Pref.getBooleanValue(getApplicationContext(), "isPatternType", false));
        sw_patternVisible.setChecked(Pref.getBooleanValue(getApplicationContext(), "patternVisible_flag", true));
        sw_fingerprint.setChecked(Pref.getBooleanValue(getApplicationContext(), "fingerPrint_flag", false));
        sw_intruder.setChecked(Pref.getBooleanValue(getApplicationContext(), "intruderSelfie_flag", false));
        sw_flip.setChecked(Pref.getBooleanValue(getApplicationContext(), "flipClose_flag", false));
        sw_vibrate.setChecked(Pref.getBooleanValue(getApplicationContext(), "vibrate_flag", true));
        sw_sound.setChecked(Pref.getBooleanValue(getApplicationContext(), "Sound_flag", true));
    }

    @Override
    public void onClick(View v) {
        // Switches are handled in a click listener, which runs after the toggle, so isChecked
        // already holds the new state.
        switch (v.getId()) {
            case R.id.change_pin:
                startActivity(new Intent(this, All_SetAppLockActivity.class).putExtra("changePass", true));
                break;
            case R.id.security_question:
                startActivity(new Intent(this, All_PassRecoveryQuestionActivity.class));
                break;
            case R.id.switch_pattern:
                // Turning the switch on only opens the pattern screen, and true is not stored
                // here. onResume then sets the switch from isPatternType, so it shows off again if
                // no pattern was confirmed.
                if (sw_pattern.isChecked()) {
                    startActivity(new Intent(this, All_SetPatternActivity.class));
                } else {
                    Pref.setBooleanValue(getApplicationContext(), "isPatternType", false);
                }
                break;
            case R.id.switch_pattern_visible:
                Pref.setBooleanValue(getApplicationContext(), "patternVisible_flag", sw_patternVisible.isChecked());
                break;
            case R.id.switch_fingerprint:
                Pref.setBooleanValue(getApplicationContext(), "fingerPrint_flag", sw_fingerprint.isChecked());
                break;
            case R.id.switch_intruder:
                Pref.setBooleanValue(getApplicationContext(), "intruderSelfie_flag", sw_intruder.isChecked());
                // The flag is saved before the camera permission is asked for, so it stays on
                // whatever the answer turns out to be.
                if (sw_intruder.isChecked() && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                break;
            case R.id.intruder_photos:
                showIntruderPhotos();
                break;
            case R.id.switch_flip:
                Pref.setBooleanValue(getApplicationContext(), "flipClose_flag", sw_flip.isChecked());
                break;
            case R.id.switch_vibrate:
                Pref.setBooleanValue(getApplicationContext(), "vibrate_flag", sw_vibrate.isChecked());
                break;
            case R.id.switch_sound:
                Pref.setBooleanValue(getApplicationContext(), "Sound_flag", sw_sound.isChecked());
                break;
        }
    }

    /**
     * Builds one All_FolderModel per file in the intruder folder, holding its name and absolute
     * path.
     */
    private void showIntruderPhotos() {
        ArrayList<All_FolderModel> list = new ArrayList<>();
        // listFiles returns null while the folder does not exist, as before any intruder photo is
        // saved, and the list then stays empty.
        File[] files = Mang_CameraManager.getIntruderFolder(this).listFiles();
        if (files != null) {
            // newest first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // The arguments are swapped for descending order; a file modified at 2000
                    // sorts ahead of one modified at 1000.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File file : files) {
                list.add(new All_FolderModel(file.getName(), file.getAbsolutePath()));
            }
        }
        // An empty folder and a missing folder end the same way: a toast is shown instead of the
        // viewer.
        if (list.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.setting_no_intruder), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, All_ViewImageActivity.class);
            // ArrayList and All_FolderModel are Serializable, so the whole list travels as one
            // extra. The viewer opens at position 0, the newest photo, with the intruders flag
            // set.
            intent.putExtra("arrayList", list);
            intent.putExtra("position", 0);
            intent.putExtra("intruders", true);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onResume() {
        Lock_FlipLock.resume();
        super.onResume();
        // Registering here rather than in onCreate repeats it on every return to this screen.
        // showValues follows it, so the switches show the values written on other screens.
        Constant.addActivities("All_SettingActivity", this);
        showValues();
    }

    @Override
    protected void onPause() {
        Lock_FlipLock.Pause();
        super.onPause();
    }
}
