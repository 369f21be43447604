/*
 * Takes a still with the first front-facing camera, with no visible preview, and writes it into
 * the app's private intruder folder, which the settings screen lists. takePhoto opens the camera,
 * starts a preview on an off-screen texture and asks for a picture; the callback saves the bytes
 * and then releases the camera. Failures are logged or printed and swallowed, and the caller gets
 * no result either way.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Lock__cameraUtils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes one picture with the front camera and saves it as a JPEG in files/intruder.
 */
public class Mang_CameraManager {
    public static final String INTRUDER_FOLDER = "intruder";
    private final Context context;

    public Mang_CameraManager(Context context) {
        this.context = context;
    }

    public static File getIntruderFolder(Context context) {
        return new File(context.getFilesDir(), INTRUDER_FOLDER);
    }

    public void takePhoto() {
        // Stays -1 when no camera faces front; the loop keeps the lowest matching index.
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            Log.e("Mang_CameraManager", "no front camera");
            return;
        }
        final Camera camera;
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            // the camera is in use or the CAMERA permission is missing
            e.printStackTrace();
            return;
        }
        try {
            // The Camera API needs a running preview before takePicture. A SurfaceTexture that is
            // never attached to a view gives it a target without showing anything.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // Capture completes asynchronously after takePicture returns, so on success
                    // the camera is released here, after the bytes are written.
                    savePhoto(data);
                    camera.release();
                }
            });
        } catch (Exception e) {
            // If setting up the preview or the capture throws, the callback does not run, so the
            // camera is released here instead.
            e.printStackTrace();
            camera.release();
        }
    }

    private void savePhoto(byte[] data) {
        File folder = getIntruderFolder(context);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Each file is named by the current time down to the millisecond, with .jpg appended.
        String photoFileName = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date());
        File file = new File(folder, photoFileName + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
