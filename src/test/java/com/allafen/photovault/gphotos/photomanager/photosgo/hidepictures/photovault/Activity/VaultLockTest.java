package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VaultLockTest {
    static final int[] KEYS = {R.id.buttonZero, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field f = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static void keys(Activity a, String digits) {
        for (char d : digits.toCharArray()) a.findViewById(KEYS[d - '0']).performClick();
    }

    void assertNext(Class<?> c) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i == null ? null : i.getComponent().getClassName());
    }

    void assertToast(int id) {
        assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // a: first open of the vault
    @Test
    public void firstOpenSetsPinAndQuestion() {
        All_SetAppLockActivity a = open(All_SetAppLockActivity.class);
        keys(a, "1234");
        assertEquals(app.getString(R.string.input_same_number), a.lockTitleText.getText().toString());
        keys(a, "5678");
        assertToast(R.string.not_match_firstPass);
        assertFalse(a.toggle1.isChecked());
        keys(a, "1234");
        Dialog d = ShadowDialog.getLatestDialog();
        idle(100);
        d.findViewById(R.id.save).performClick();
        assertToast(R.string.empty_answer_msg);
        ((EditText) d.findViewById(R.id.answer_txt)).setText("my pet");
        d.findViewById(R.id.save).performClick();
        assertEquals("1234", Pref.getStringValue(app, "vaultPassword", ""));
        assertEquals(app.getResources().getStringArray(R.array.questions_list)[0], Pref.getStringValue(app, "saveQues", ""));
        assertEquals("mypet", Pref.getStringValue(app, "saveAnswer", ""));
        assertNext(All_MainActivity.class);
        assertTrue(a.isFinishing());
    }

    // b: unlock by PIN
    @Test
    public void pinUnlocks() {
        Pref.setStringValue(app, "vaultPassword", "1234");
        All_AppLockActivity a = open(All_AppLockActivity.class);
        keys(a, "9999");
        assertToast(R.string.enter_wrong_password);
        assertEquals("", a.str_password);
        keys(a, "12");
        a.findViewById(R.id.clear).performClick();
        assertEquals("", a.str_password);
        keys(a, "129");
        a.findViewById(R.id.remove_point).performClick();
        assertEquals("12", a.str_password);
        assertNull(shadowOf(app).getNextStartedActivity());
        keys(a, "34");
        assertNext(All_MainActivity.class);
        assertTrue(a.isFinishing());
    }
}
