/*
 * Watches the accelerometer for the device being turned face down and, when the "flipClose_flag"
 * preference is true, closes the app and ends the process. All state is static: sensorCreate
 * stores the Activity and SensorManager and registers the single shared listener, resume registers
 * it again, and Pause unregisters it. sensorCreate must run before Pause, and before resume can do
 * anything. The listener debounces z-axis sign changes so a brief tilt does not count as a flip.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

public class Lock_FlipLock {
    private static Activity act_context;
    private static SensorManager mSensorManager;

    /**
     * Being static, this one listener and its counters are shared by every Activity that calls
     * sensorCreate.
     */
    private static final SensorEventListener mSensorListener = new SensorEventListener() {
        private static final int MAX_COUNT_GZ_CHANGE = 10;
        private static final String TAG = "MotionControlService";
        private int mEventCountSinceGZChanged = 0;
        // Sign reference for the z axis; 0 means not yet seeded, so the first reading sets it.
        private float mGZ = 0.0f;

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log.d(TAG, "onAccuracyChanged:");
        }

        public void onSensorChanged(SensorEvent event) {
            // values[2] is the z axis, positive with the screen facing up.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float gz = event.values[2];
                if (this.mGZ == 0.0f) {
                    this.mGZ = gz;
                } else if (this.mGZ * gz < 0.0f) {
                    this.mEventCountSinceGZChanged++;
                    if (this.mEventCountSinceGZChanged == MAX_COUNT_GZ_CHANGE) {
                        this.mGZ = gz;
                        this.mEventCountSinceGZChanged = 0;
                        if (gz > 0.0f) {
                            Log.d(TAG, "now screen is facing up.");
                        } else if (gz < 0.0f) {
                            Log.d(TAG, "now screen is facing down.");
                            needFinish();
                        }
                    }
                } else if (this.mEventCountSinceGZChanged > 0) {
                    this.mGZ = gz;
                    this.mEventCountSinceGZChanged = 0;
                }
            }
        }

        private void needFinish() {

            // The flag is read at flip time, so changing the preference takes effect without
            // re-registering.
            if (Pref.getBooleanValue(act_context,"flipClose_flag",false)){
                Constant.closeApp();
                System.exit(1);
            }

        }
    };

    public static void sensorCreate(Activity context) {
        act_context = context;
        mSensorManager = (SensorManager) act_context.getSystemService(Context.SENSOR_SERVICE);
        // Registration here happens only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static void resume() {
        try {
            // Any exception, including the NullPointerException when sensorCreate has not run yet,
            // is swallowed, so resume never throws.
            mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
        }
    }

    public static void Pause() {
        mSensorManager.unregisterListener(mSensorListener);


    }
}
