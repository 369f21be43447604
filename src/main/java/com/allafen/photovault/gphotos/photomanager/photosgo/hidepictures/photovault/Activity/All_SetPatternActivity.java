/*
 * Lets the user choose an unlock pattern by drawing it twice on a PatternLockerView. The
 * completion callback steps through states held in firstPattern and isSaved. A pattern that is too
 * short is rejected, the first valid one is held, a matching second draw is written to Pref and
 * makes pattern the lock type, and a mismatch starts over. After saving, the next clearing of the
 * grid closes the screen. Lock_FlipLock is set up in onCreate and resumed and paused with the
 * activity.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.PatternHelper;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.PatternLockerView;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.Pattern_OnPatternChangeListener;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

import java.util.List;

public class All_SetPatternActivity extends AppCompatActivity {
    Toolbar toolbar;
    RelativeLayout relative_main;
    TextView txt_patternMsg;
    PatternLockerView patternLockerView;
    /**
     * An empty string means no first draw is held yet; onComplete compares against "" to tell the
     * two steps apart.
     */
    String firstPattern = "";
    /**
     * Set only once the pattern is stored; onClear reads it to decide whether to finish.
     */
    boolean isSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_set_pattern);
        getWindow().setStatusBarColor(Constant.Accent_color);
        Constant.addActivities("All_SetPatternActivity", this);

        toolbar = findViewById(R.id.toolbar);
        relative_main = findViewById(R.id.relative_main);
        txt_patternMsg = findViewById(R.id.txt_pattern_msg);
        patternLockerView = findViewById(R.id.pattern_lock_view);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(getResources().getString(R.string.set_pattern_title));
        toolbar.setBackgroundColor(Constant.Accent_color);
        relative_main.setBackgroundColor(Constant.Backgound_color);
        txt_patternMsg.setTextColor(Constant.Text_color);

        // the pattern being set is always drawn
        All_AppLockActivity.bool_patterInvisible = true;

        patternLockerView.setOnPatternChangedListener(new Pattern_OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {
            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitIndexList) {
            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
                // The hit indexes become one string, so the two draws can be compared with equals
                // and stored as a single Pref value.
                String pattern = PatternHelper.convert2String(hitIndexList);
                // A draw with fewer than PatternHelper.MAX_SIZE dots is refused before anything is
                // held. The view gets updateStatus(true) here and on a mismatch, and false on
                // accepted draws.
                if (hitIndexList.size() < PatternHelper.MAX_SIZE) {
                    txt_patternMsg.setText(getResources().getString(R.string.set_pattern_short));
                    view.updateStatus(true);
                } else if (firstPattern.equals("")) {
                    firstPattern = pattern;
                    txt_patternMsg.setText(getResources().getString(R.string.set_pattern_again));
                    view.updateStatus(false);
                } else if (firstPattern.equals(pattern)) {
                    // Both keys are written together: the pattern under PATTERN_KEY, and
                    // isPatternType, which the settings screen reads back into its pattern switch.
                    Pref.setStringValue(getApplicationContext(), PatternHelper.PATTERN_KEY, pattern);
                    Pref.setBooleanValue(getApplicationContext(), "isPatternType", true);
                    isSaved = true;
                    txt_patternMsg.setText(getResources().getString(R.string.set_pattern_saved));
                    Toast.makeText(All_SetPatternActivity.this, getResources().getString(R.string.set_pattern_saved), Toast.LENGTH_SHORT).show();
                    view.updateStatus(false);
                } else {
                    // Clearing firstPattern sends the next valid draw back to the first step, so
                    // both draws are needed again.
                    firstPattern = "";
                    txt_patternMsg.setText(getResources().getString(R.string.set_pattern_mismatch));
                    view.updateStatus(true);
                }
            }

            @Override
            public void onClear(PatternLockerView view) {
                // Until the pattern is saved, clearing the grid leaves the screen open for another
                // attempt.
                if (isSaved) {
                    finish();
                }
            }
        });

        Lock_FlipLock.sensorCreate(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back. True is returned for every item, so none falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onResume() {
        Lock_FlipLock.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        Lock_FlipLock.Pause();
        super.onPause();
    }
}
