/*
 * Robolectric tests that drive the vault's lock flow through its activities. They cover setting a
 * PIN and recovery question, unlocking by PIN, pattern and fingerprint, intruder photos after
 * wrong tries, the forgot-PIN path, and the settings switches. Each test seeds preferences through
 * Pref, opens screens with open(), presses keypad buttons with keys() or drags paths with draw(),
 * then checks stored preferences, toasts, dialogs and the next started activity. Screens are
 * opened again after a preference changes so that their setup reads the new value. The fingerprint
 * test registers the nested Keys and KeyGen classes as a provider named AndroidKeyStore, so key
 * creation in the lock screen has somewhere to store its key.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.PatternHelper;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import android.security.keystore.KeyGenParameterSpec;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Permission;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class VaultLockTest {
    /**
     * KEYS is indexed by digit value, so KEYS[d - '0'] in keys() is the button for digit d; index
     * 0 is buttonZero.
     */
    static final int[] KEYS = {R.id.buttonZero, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Picasso keeps a static singleton. Clearing it after each test stops an instance built
        // against this test's application from being reused by the next test.
        java.lang.reflect.Field f = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so it is ready for
     * clicks when returned.
     */
    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static void keys(Activity a, String digits) {
        // Each character clicks one button in order, so "1234" presses button1 through button4.
        // Any non-digit character gives an index below 0 or above 9 and throws.
        for (char d : digits.toCharArray()) a.findViewById(KEYS[d - '0']).performClick();
    }

    void assertNext(Class<?> c) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // launch in turn. When nothing was started, null is compared with the class name and the
        // assertion fails.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i == null ? null : i.getComponent().getClassName());
    }

    void assertToast(int id) {
        assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Advances the main looper clock by ms and runs the posted and delayed tasks that fall due,
     * such as those the screens schedule within the 1500 ms waits between pattern attempts.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void draw(Activity a, int... dots) {
        View v = a.findViewById(R.id.pattern_lock_view);
        // c is the cell size of a 3x3 grid fitted to the shorter side and centred along the longer
        // one. Dot n sits in column n % 3 and row n / 3. On a 300x600 view c is 100, so dot 5
        // lands at x = 0 + 100 * 2.5 = 250 and y = 150 + 100 * 1.5 = 300.
        float c = Math.min(v.getWidth(), v.getHeight()) / 3f;
        for (int i = 0; i < dots.length; i++) {
            float x = (v.getWidth() - 3 * c) / 2 + c * (dots[i] % 3 + .5f), y = (v.getHeight() - 3 * c) / 2 + c * (dots[i] / 3 + .5f);
            // The first dot sends ACTION_DOWN and every later dot sends ACTION_MOVE, so the view
            // sees one continuous drag through the listed cells.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The drag ends with ACTION_UP, which completes the gesture; without it no pattern would
        // be submitted.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    // a: first open of the vault
    @Test
    public void firstOpenSetsPinAndQuestion() {
        All_SetAppLockActivity a = open(All_SetAppLockActivity.class);
        keys(a, "1234");
        // After four digits the title asks for the same number again, so a new PIN must be typed
        // twice.
        assertEquals(app.getString(R.string.input_same_number), a.lockTitleText.getText().toString());
        keys(a, "5678");
        // A mismatched second entry shows this toast and leaves toggle1 unchecked. Typing "1234"
        // again then reaches the question dialog, so the first entry is kept as the target.
        assertToast(R.string.not_match_firstPass);
        assertFalse(a.toggle1.isChecked());
        keys(a, "1234");
        Dialog d = ShadowDialog.getLatestDialog();
        // Runs pending main-looper work before the dialog's save button is used.
        idle(100);
        d.findViewById(R.id.save).performClick();
        // Saving with no answer is refused with a toast, and the dialog stays usable for the next
        // attempt.
        assertToast(R.string.empty_answer_msg);
        ((EditText) d.findViewById(R.id.answer_txt)).setText("my pet");
        d.findViewById(R.id.save).performClick();
        assertEquals("1234", Pref.getStringValue(app, "vaultPassword", ""));
        assertEquals(app.getResources().getStringArray(R.array.questions_list)[0], Pref.getStringValue(app, "saveQues", ""));
        // The typed "my pet" is stored as "mypet", so spaces are removed before saving. The stored
        // question is the first entry of questions_list, since none was picked.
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
        // A wrong four-digit PIN shows the toast and empties str_password, so the next entry
        // starts from nothing.
        assertEquals("", a.str_password);
        keys(a, "12");
        // clear wipes every typed digit, while remove_point below drops only the last one, turning
        // "129" into "12".
        a.findViewById(R.id.clear).performClick();
        assertEquals("", a.str_password);
        keys(a, "129");
        a.findViewById(R.id.remove_point).performClick();
        assertEquals("12", a.str_password);
        // Two digits start nothing. The next two complete "1234", which opens the main screen and
        // finishes the lock screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        keys(a, "34");
        assertNext(All_MainActivity.class);
        assertTrue(a.isFinishing());
    }

    // c: pattern set in settings unlocks; a wrong one shows the error and counts the try
    @Test
    public void patternFromSettingsUnlocks() {
        Pref.setStringValue(app, "vaultPassword", "1234");
        All_SettingActivity s = open(All_SettingActivity.class);
        // With a PIN already stored, turning on the pattern switch starts the pattern-setting
        // screen.
        s.sw_pattern.performClick();
        assertNext(All_SetPatternActivity.class);
        All_SetPatternActivity p = open(All_SetPatternActivity.class);
        // A three-dot path is rejected with set_pattern_short. After each 1500 ms wait, the
        // four-dot path 0-1-2-5 is drawn twice to confirm it, which finishes the screen and sets
        // isPatternType.
        draw(p, 0, 1, 2);
        assertEquals(app.getString(R.string.set_pattern_short), p.txt_patternMsg.getText().toString());
        idle(1500);
        draw(p, 0, 1, 2, 5);
        idle(1500);
        draw(p, 0, 1, 2, 5);
        idle(1500);
        assertTrue(p.isFinishing());
        assertTrue(Pref.getBooleanValue(app, "isPatternType", false));

        All_AppLockActivity a = open(All_AppLockActivity.class);
        // With isPatternType set, the lock screen shows the pattern view instead of the keypad.
        assertEquals(View.VISIBLE, a.lin_patternView.getVisibility());
        draw(a, 3, 4, 5, 8);
        // The wrong path 3-4-5-8 shows pattern_checking_wrong formatted with 10. After the wait,
        // the saved path 0-1-2-5 opens the main screen.
        assertEquals(app.getString(R.string.pattern_checking_wrong, 10), a.txt_patterTextMsg.getText().toString());
        idle(1500);
        draw(a, 0, 1, 2, 5);
        idle(1500);
        assertNext(All_MainActivity.class);
        assertTrue(a.isFinishing());
    }

    // d: intruder selfie after the set number of wrong tries (PIN and pattern), listed in settings
    @Test
    public void intruderSelfieListedInSettings() {
        // A front-facing camera and the CAMERA permission are provided so the lock screen can take
        // a photo after wrong tries.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Pref.setStringValue(app, "vaultPassword", "1234");
        All_SettingActivity s = open(All_SettingActivity.class);
        s.txt_intruderPhotos.performClick();
        // With no photos yet, tapping the intruder list only shows setting_no_intruder.
        assertToast(R.string.setting_no_intruder);
        s.sw_intruder.performClick();
        s.spinner_tries.setSelection(1);
        idle(100);
        // Spinner position 1 stores "2" as incorrectCodeEnteredTime. So after one wrong PIN the
        // intruder folder does not exist yet, and after the second it holds one photo.
        assertEquals("2", Pref.getStringValue(app, "incorrectCodeEnteredTime", ""));
        All_AppLockActivity a = open(All_AppLockActivity.class);
        keys(a, "9999");
        File dir = new File(app.getFilesDir(), "intruder");
        assertFalse(dir.exists());
        keys(a, "9999");
        assertEquals(1, dir.list().length);
        // Photo files are named with exactly 17 digits followed by .jpg.
        assertTrue(dir.list()[0].matches("\\d{17}\\.jpg"));
        Pref.setStringValue(app, PatternHelper.PATTERN_KEY, "0125");
        // A pattern is stored directly and pattern mode is turned on. Two wrong three-dot paths
        // then reach the two-try threshold again and add a second photo.
        Pref.setBooleanValue(app, "isPatternType", true);
        a = open(All_AppLockActivity.class);
        for (int i = 0; i < 2; i++) {
            draw(a, 3, 4, 5);
            idle(1500);
        }
        assertEquals(2, dir.list().length);
        s.txt_intruderPhotos.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        // The intruder list starts the viewer with the intruders flag set and both files in
        // arrayList. The viewer built from that intent hides its restore button.
        assertTrue(i.getBooleanExtra("intruders", false));
        assertEquals(2, ((ArrayList<?>) i.getSerializableExtra("arrayList")).size());
        All_ViewImageActivity v = Robolectric.buildActivity(All_ViewImageActivity.class, i).setup().get();
        assertEquals(View.GONE, v.restore.getVisibility());
    }

    // e: forgot PIN
    @Test
    public void forgotPinLeadsToNewPin() {
        String q = app.getResources().getStringArray(R.array.questions_list)[2];
        Pref.setStringValue(app, "vaultPassword", "1234");
        All_AppLockActivity a = open(All_AppLockActivity.class);
        a.img_forgotPass.performClick();
        // With no question saved, the forgot button only shows a toast and starts nothing.
        assertToast(R.string.not_set_any_question);
        Pref.setStringValue(app, "saveQues", q);
        Pref.setStringValue(app, "saveAnswer", "rex");
        a.img_forgotPass.performClick();
        assertNext(All_ForgotActivity.class);
        All_ForgotActivity f = open(All_ForgotActivity.class);
        assertEquals(q, f.txt_question.getText().toString());
        f.txt_resetPass.performClick();
        // An empty answer and a wrong answer give different toasts.
        assertToast(R.string.forgot_instert_answer);
        f.txt_answer.setText("cat");
        f.txt_resetPass.performClick();
        assertToast(R.string.not_match_answer);
        // "r ex" is accepted against the stored "rex", so spaces in the typed answer are ignored.
        // Success opens the set-PIN screen and finishes this one.
        f.txt_answer.setText("r ex");
        f.txt_resetPass.performClick();
        assertNext(All_SetAppLockActivity.class);
        assertTrue(f.isFinishing());
        All_SetAppLockActivity n = open(All_SetAppLockActivity.class);
        // One string types 5678 twice, which sets the new PIN. Saving the dialog without choosing
        // a question keeps q, taken from questions_list index 2, rather than the list's first
        // entry.
        keys(n, "56785678");
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        assertEquals("5678", Pref.getStringValue(app, "vaultPassword", ""));
        assertEquals(q, Pref.getStringValue(app, "saveQues", ""));
    }

    // f: recovery question changed from settings
    @Test
    public void recoveryQuestionChangedFromSettings() {
        String[] q = app.getResources().getStringArray(R.array.questions_list);
        Pref.setStringValue(app, "saveQues", q[0]);
        Pref.setStringValue(app, "saveAnswer", "rex");
        open(All_SettingActivity.class).txt_securityQuestion.performClick();
        assertNext(All_PassRecoveryQuestionActivity.class);
        All_PassRecoveryQuestionActivity r = open(All_PassRecoveryQuestionActivity.class);
        idle(100);
        // Pressing OK before changing anything shows already_save_answer, and the screen stays
        // open.
        r.txt_btnOk.performClick();
        assertToast(R.string.already_save_answer);
        assertFalse(r.isFinishing());
        // Choosing question 1 and typing "tom" stores both values, shows the saved toast and
        // finishes the screen.
        r.spinner.setSelection(1);
        idle(100);
        r.ed_answerTxt.setText("tom");
        r.txt_btnOk.performClick();
        assertToast(R.string.save_recovery_password_msg);
        assertEquals(q[1], Pref.getStringValue(app, "saveQues", ""));
        assertEquals("tom", Pref.getStringValue(app, "saveAnswer", ""));
        assertTrue(r.isFinishing());
    }

    /**
     * Drags from the centre of the top-left cell to the top-middle cell, draws the view onto a
     * Canvas, and returns how many lines the legacy canvas shadow recorded; 0 means the path is
     * drawn invisibly. Unlike draw(), the cell size here comes from the width alone.
     */
    static int pathLines(Activity a) {
        View v = a.findViewById(R.id.pattern_lock_view);
        float c = v.getWidth() / 3f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c / 2, c / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, c * 1.5f, c / 2, 0));
        Canvas canvas = new Canvas();
        v.draw(canvas);
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getLinePaintHistoryCount();
    }

    // k: the settings are stored, shown again, and followed by the lock screen
    @Test
    public void settingsStoredAndFollowedByLockScreen() {
        Pref.setStringValue(app, "vaultPassword", "1234");
        SensorManager sm = app.getSystemService(SensorManager.class);
        // An accelerometer is registered so the flip check at the end of this test has a sensor
        // that can deliver events.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        All_SettingActivity s = open(All_SettingActivity.class);
        // Vibrate, sound and visible pattern default to on; flip, pattern and intruder default to
        // off. The fingerprint switch is hidden because no fingerprint hardware is reported.
        assertTrue(s.sw_vibrate.isChecked() && s.sw_sound.isChecked() && s.sw_patternVisible.isChecked());
        assertFalse(s.sw_flip.isChecked() || s.sw_pattern.isChecked() || s.sw_intruder.isChecked());
        assertEquals(View.GONE, s.sw_fingerprint.getVisibility());
        All_AppLockActivity a = open(All_AppLockActivity.class);
        keys(a, "1");
        // With the defaults, one key press plays R.raw.click through a.sp and vibrates
        // a.vib_vibrator for 80 ms.
        assertTrue(shadowOf(a.sp).wasResourcePlayed(R.raw.click));
        assertEquals(80, shadowOf(a.vib_vibrator).getMilliseconds());
        // One click toggles each switch. Reopening the settings shows the new values, so each
        // toggle is stored when clicked.
        for (Switch w : new Switch[]{s.sw_vibrate, s.sw_sound, s.sw_patternVisible, s.sw_flip}) w.performClick();
        s = open(All_SettingActivity.class);
        assertFalse(s.sw_vibrate.isChecked() || s.sw_sound.isChecked() || s.sw_patternVisible.isChecked());
        assertTrue(s.sw_flip.isChecked());
        // Resetting the vibrator shadow drops the earlier 80 ms, so the 0 below reflects only the
        // second lock screen.
        ShadowVibrator.reset();
        a = open(All_AppLockActivity.class);
        keys(a, "1");
        assertFalse(shadowOf(a.sp).wasResourcePlayed(R.raw.click));
        assertEquals(0, shadowOf(a.vib_vibrator).getMilliseconds());

        Pref.setBooleanValue(app, "isPatternType", true);
        // sw_patternVisible was switched off above, so a pattern drag draws no lines; setting
        // patternVisible_flag to true makes lines appear.
        assertEquals(0, pathLines(open(All_AppLockActivity.class)));
        Pref.setBooleanValue(app, "patternVisible_flag", true);
        assertTrue(pathLines(open(All_AppLockActivity.class)) > 0);

        // flip to close: face up, then face down closes the vault screens and exits
        SecurityManager old = System.getSecurityManager();
        // This SecurityManager allows every permission but turns System.exit into a
        // SecurityException carrying the status. The exit caused by the flip therefore reaches the
        // catch block instead of ending the test JVM. The previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Ten readings with z = +9.8 (face up) are followed by ten with z = -9.8 (face down).
            // Reaching fail() would mean no exit happened; the expected status is 1, and the
            // settings screen is left finishing.
            for (int i = 0; i < 20; i++)
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, i < 10 ? 9.8f : -9.8f}).build());
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(s.isFinishing());
    }

    // The host has no AndroidKeyStore (KeyStore.getInstance fails): a stand-in keeps the generated key
    public static class Keys extends KeyStoreSpi {
        /**
         * The static map is shared by every instance, so a key stored by one KeyStore.getInstance
         * result can be read through another. Only key entries are held: certificate lookups
         * return null, and load and store do nothing.
         */
        static final Map<String, Key> keys = new HashMap<>();
        public Key engineGetKey(String a, char[] p) { return keys.get(a); }
        public Certificate[] engineGetCertificateChain(String a) { return null; }
        public Certificate engineGetCertificate(String a) { return null; }
        public Date engineGetCreationDate(String a) { return null; }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { keys.put(a, k); }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
        public void engineSetCertificateEntry(String a, Certificate c) { }
        public void engineDeleteEntry(String a) { keys.remove(a); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(keys.keySet()); }
        public boolean engineContainsAlias(String a) { return keys.containsKey(a); }
        public int engineSize() { return keys.size(); }
        public boolean engineIsKeyEntry(String a) { return keys.containsKey(a); }
        public boolean engineIsCertificateEntry(String a) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineStore(OutputStream o, char[] p) { }
        public void engineLoad(InputStream i, char[] p) { }
    }

    public static class KeyGen extends KeyGeneratorSpi {
        String alias;
        protected void engineInit(SecureRandom r) { }
        /**
         * Only initialisation with a parameter spec records an alias, cast from
         * KeyGenParameterSpec. engineGenerateKey then stores each AES key in Keys.keys under that
         * alias, which is how keys made here become readable through the store.
         */
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
        protected void engineInit(int size, SecureRandom r) { }
        protected SecretKey engineGenerateKey() {
            SecretKey k = new SecretKeySpec(new byte[16], "AES");
            Keys.keys.put(alias, k);
            return k;
        }
    }

    // k: fingerprint, where a sensor is present
    @Test
    public void fingerprintSettingFollowedByLockScreen() {
        // The provider maps KeyStore.AndroidKeyStore and KeyGenerator.AES to the nested classes.
        // It is removed in finally so later tests do not find it.
        Provider p = new Provider("AndroidKeyStore", "1", "") { };
        p.put("KeyStore.AndroidKeyStore", Keys.class.getName());
        p.put("KeyGenerator.AES", KeyGen.class.getName());
        Security.addProvider(p);
        FingerprintManager fm = app.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager sf = Shadow.extract(fm);
        sf.setIsHardwareDetected(true);
        All_SettingActivity s = open(All_SettingActivity.class);
        // Once hardware is reported, the switch is visible, and clicking it sets fingerPrint_flag.
        assertEquals(View.VISIBLE, s.sw_fingerprint.getVisibility());
        s.sw_fingerprint.performClick();
        assertTrue(Pref.getBooleanValue(app, "fingerPrint_flag", false));
        sf.setDefaultFingerprints(1);
        open(All_AppLockActivity.class);
        // With a fingerprint enrolled but no secure lock screen, opening the lock screen shows
        // enable_lockscreen_security.
        assertToast(R.string.enable_lockscreen_security);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        try {
            open(All_AppLockActivity.class);
            // With the keyguard secure and USE_FINGERPRINT granted, a failed read shows
            // authentication_failed and a successful read opens the main screen.
            sf.authenticationFails();
            assertToast(R.string.authentication_failed);
            sf.authenticationSucceeds();
            assertNext(All_MainActivity.class);
            Pref.setStringValue(app, "vaultPassword", "1234");
            // A controller is kept so this screen can be taken through pause, stop and destroy
            // after a PIN unlock. The shadow then throws IllegalStateException on success, so the
            // destroyed screen has no authentication still pending.
            ActivityController<All_AppLockActivity> c = Robolectric.buildActivity(All_AppLockActivity.class).setup();
            keys(c.get(), "1234");
            assertNext(All_MainActivity.class);
            c.pause().stop().destroy();
            assertThrows(IllegalStateException.class, sf::authenticationSucceeds);
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }
}
