/*
 * Robolectric tests that boot the app from its launch intent and follow each activity it starts,
 * with external storage mounted, a media provider registered and sample files in place. start
 * drives the chain, settle lets queued and background work finish between steps, and screenshot
 * saves each screen and checks that it is not blank. The two tests differ only in whether the
 * media permissions are granted, and each asserts which activity the chain ends on.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.MainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.PermissionActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.databases.GalleryDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import host.MediaStoreProvider;

/**
 * The start command: runs the app from its launcher as a user starts it, follows every activity
 * started and writes a PNG of each screen under target/screens/. Pictures and videos come from the
 * folder named by -Dmedia=/path, else a few made here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        // Singletons outlive the test's Application: the next one sets Picasso's again, and opens its own database.
        for (Class<?> c : new Class<?>[]{com.squareup.picasso.Picasso.class, GalleryDatabase.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == GalleryDatabase.class ? "db" : "singleton");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void startWithMediaPermissionReachesGalleryHome() throws Exception {
        // start(true) first sets Ad_show to true and both versions to 0, so these checks pass only
        // if starting the app set them.
        assertEquals(MainActivity.class, start(true).getClass());
        assertFalse(HelperClass.Ad_show);
        assertEquals(17, HelperClass.forceUpdateversion);
        assertEquals(17, HelperClass.latestAppversion);
    }

    @Test
    public void startWithoutPermissionReachesPermissionScreen() throws Exception {
        assertEquals(PermissionActivity.class, start(false).getClass());
    }

    private Activity start(boolean granted) throws Exception {
        HelperClass.Ad_show = true;
        HelperClass.forceUpdateversion = HelperClass.latestAppversion = 0;
        Application app = RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the media authority, the one MediaStore URIs use, so
        // the app's media queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addMedia(Environment.getExternalStorageDirectory());
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The launcher's intent for this package; if it is null, the loop is skipped and start
        // returns null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String route = granted ? "granted" : "denied";
        Activity activity = null;
        // At most seven activities are followed. The chain ends earlier when an activity starts
        // nothing, and the last activity built is returned.
        for (int n = 1; intent != null && n < 8; n++) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            // Names carry the route and the step, so the screens of one run sort in the order they
            // appeared.
            screenshot(activity, new File("target/screens", route + "-" + n + "-" + activity.getClass().getSimpleName() + ".png"));
            if (n == 1) {
                // Only after the first screen does the main looper's clock jump 3.5 seconds, so
                // work that activity posted with a delay runs before its next started activity is
                // read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            }
            // Takes the next started intent off the queue; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Lets the main looper and the app's background work run. */
    private static void settle() throws InterruptedException {
        // Forty rounds of idling with 50 ms sleeps give about two seconds of real time, so results
        // posted from other threads reach the main looper and run.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void addMedia(File storage) throws Exception {
        String folder = System.getProperty("media");
        if (folder != null) {
            Path from = Paths.get(folder);
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    // Case is ignored through toLowerCase, so IMG.JPG is copied while notes.txt is
                    // skipped.
                    if (Files.isRegularFile(p) && p.toString().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp|mp4|3gp|mkv|webm|mov)")) {
                        // Keeps the source folder's own name as the top folder: with
                        // -Dmedia=/x/Trip, /x/Trip/a/b.jpg lands at <storage>/Trip/a/b.jpg.
                        Path to = storage.toPath().resolve(from.getFileName()).resolve(from.relativize(p));
                        Files.createDirectories(to.getParent());
                        Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            return;
        }
        // Without the property, this makes four solid-colour pictures in four folders, each with a
        // white circle of radius 20, 26, 32 or 38, plus one twelve-byte .mp4 file.
        int[] colors = {Color.RED, Color.rgb(0, 150, 0), Color.BLUE, Color.rgb(255, 160, 0)};
        String[] names = {"DCIM/Camera/IMG_1.jpg", "DCIM/Camera/IMG_2.jpg", "Pictures/Screenshots/shot.png", "Download/saved.jpg"};
        for (int i = 0; i < names.length; i++) {
            Bitmap b = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(colors[i]);
            android.graphics.Paint white = new android.graphics.Paint();
            white.setColor(Color.WHITE);
            c.drawCircle(48, 48, 20 + 6 * i, white);
            write(new File(storage, names[i]), b);
        }
        File video = new File(storage, "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        write(file, bitmap);
        Bitmap blank = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A bitmap filled with the top-left pixel's colour. It equals the screenshot only if every
        // pixel has that colour, and then the test fails.
        blank.eraseColor(bitmap.getPixel(0, 0));
        assertFalse(file + " is blank", bitmap.sameAs(blank));
    }

    private static void write(File file, Bitmap bitmap) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Files named .jpg are saved as JPEG at quality 90 and all others as PNG, which
            // ignores the quality.
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        }
    }
}
