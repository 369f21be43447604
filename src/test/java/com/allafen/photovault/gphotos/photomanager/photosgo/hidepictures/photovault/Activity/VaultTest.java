/*
 * Robolectric tests for the vault after unlock: tabs of hidden media, hiding files picked through
 * the album and gallery screens, selecting, restoring, deleting and sharing in the grid, and the
 * single-item viewer. openVault types the PIN on the lock screen, and follow builds whichever
 * activity the previous screen started, so each test reaches the vault as a user would. Hidden
 * files live under filesDir/hideFolders/photos and videos, and DatabaseHelper rows link each
 * original path to its hidden path. setUp resets static state and installs MediaStoreProvider as
 * the media authority. tearDown clears Picasso's singleton and FileProvider's static cache.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFile;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.fragment.ALl_Photo_PhotosFragment;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.DatabaseHelper;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.HideList;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import host.MediaStoreProvider;

/** The vault's jobs g to j, each from the lock screen as a user reaches the vault. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests insert hide rows through this helper and read back the rows the activities write, both
     * on the same application.
     */
    DatabaseHelper db;

    @Before
    public void setUp() {
        // itemSelected and count are static. Without this reset, selection state from one test
        // would carry into the next.
        All_MainActivity.itemSelected = false;
        All_MainActivity.count = 0;
        ShadowEnvironment.addExternalDir("vault");
        // Allowing MANAGE_EXTERNAL_STORAGE for this app's uid lets the vault screens treat
        // all-files access as granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        db = new DatabaseHelper(app);
    }

    @After
    public void tearDown() throws Exception {
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
        // FileProvider caches its path strategies per authority in the static sCache. Clearing it
        // stops a strategy built against one test's directories from being used in the next.
        f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    @Test
    public void g_tabsListHiddenMediaAndInfoShowsOnce() throws Exception {
        // The two one-byte photos and one video exist only as files, with no database rows, so the
        // tabs list whatever the hidden folders hold: 2, then 1.
        File photos = new File(app.getFilesDir(), "hideFolders/photos"), videos = new File(app.getFilesDir(), "hideFolders/videos");
        photos.mkdirs();
        videos.mkdirs();
        Files.write(new File(photos, "1.jpg").toPath(), new byte[1]);
        Files.write(new File(photos, "2.jpg").toPath(), new byte[1]);
        Files.write(new File(videos, "3.mp4").toPath(), new byte[1]);

        All_MainActivity main = openVault();
        // The toolbar background is fully opaque (alpha 255).
        assertEquals(255, Color.alpha(((ColorDrawable) All_MainActivity.toolbar.getBackground()).getColor()));
        assertEquals(app.getString(R.string.info_title), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(2, grid(main).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.emptyPhoto).getVisibility());
        tab(main, 1);
        assertEquals(1, grid(main).getAdapter().getItemCount());

        ShadowDialog.reset();
        main.finish();
        openVault();
        // The info dialog showed on the first opening. After ShadowDialog.reset, a second opening
        // shows none, so it appears only once.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void h_hidePhotosAndVideosThroughAlbumPicker() throws Exception {
        List<String> picked = new ArrayList<>();
        for (String p : new String[]{"DCIM/Trip/a.jpg", "DCIM/Trip/b.jpg", "DCIM/Trip/c.jpg", "Pictures/Home/d.jpg", "Movies/Clip/e.mp4", "Movies/Clip/f.mp4"}) {
            media(p);
        }
        // Registering null for the media authority removes the provider, and the album screen then
        // lists no folders. The provider is installed again before the vault opens.
        ShadowContentResolver.registerProviderInternal("media", null);
        All_AlbumActivity noStore = Robolectric.buildActivity(All_AlbumActivity.class, new Intent().putExtra("from", "Video")).setup().get();
        assertEquals(0, ((RecyclerView) noStore.findViewById(R.id.recycler)).getAdapter().getItemCount());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        All_MainActivity main = openVault();
        for (int kind = 0; kind < 2; kind++) {
            tab(main, kind);
            main.findViewById(kind == 0 ? R.id.pickPhoto : R.id.pickVideo).performClick();
            // The pick buttons start the album screen for a result. Each screen is built from the
            // captured intent, and results are passed back by hand: gallery to album, then album
            // to main.
            Intent toAlbum = shadowOf(main).getNextStartedActivityForResult().intent;
            All_AlbumActivity album = Robolectric.buildActivity(All_AlbumActivity.class, toAlbum).setup().get();
            RecyclerView folders = album.findViewById(R.id.recycler);
            if (kind == 0) {
                // Photos fill two folders: Trip with 3 and Home with 1. Searching "TR" leaves only
                // Trip, so the search ignores case. The video pass goes straight to row 0.
                assertEquals(2, folders.getAdapter().getItemCount());
                album.findViewById(R.id.search).performClick();
                ((EditText) album.findViewById(R.id.edt_search_text)).setText("TR");
                assertEquals(1, folders.getAdapter().getItemCount());
                assertEquals("Trip", ((TextView) row(folders, 0).findViewById(R.id.folder_name)).getText().toString());
                assertEquals("3 Photos", ((TextView) row(folders, 0).findViewById(R.id.count_image)).getText().toString());
            }
            row(folders, 0).performClick();
            Intent toGallery = shadowOf(album).getNextStartedActivityForResult().intent;
            All_GalleryActivity gallery = Robolectric.buildActivity(All_GalleryActivity.class, toGallery).setup().get();
            RecyclerView files = gallery.findViewById(R.id.recycler);
            TextView count = gallery.findViewById(R.id.countTxt);
            row(files, 0).performClick();
            gallery.onBackPressed();
            // Back with one row selected clears the selection to "(0)" instead of closing the
            // gallery. Two new selections then show "(2)" and mark row 1.
            assertEquals("(0)", count.getText().toString());
            row(files, 0).performClick();
            row(files, 1).performClick();
            assertEquals("(2)", count.getText().toString());
            assertEquals(View.VISIBLE, row(files, 1).findViewById(R.id.selected).getVisibility());
            for (int i = 0; i < 2; i++) {
                // Paths are recorded in selection order, photos first and then videos. This is the
                // order the rows come back below from getFolderList for photos, then videos.
                picked.add(gallery.gallery_adapter.getSelectedList().get(i).getPath());
            }
            gallery.findViewById(R.id.hide_item).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertTrue(gallery.isFinishing());
            // Confirming the hide finishes the gallery. Its result intent finishes the album, and
            // the album's result makes main's grid show the 2 hidden items.
            shadowOf(album).receiveResult(toGallery, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
            assertTrue(album.isFinishing());
            shadowOf(main).receiveResult(toAlbum, Activity.RESULT_OK, shadowOf(album).getResultIntent());
            idle();
            assertEquals(2, grid(main).getAdapter().getItemCount());
        }
        List<HideList> rows = db.getFolderList("photos");
        rows.addAll(db.getFolderList("videos"));
        assertEquals(4, rows.size());
        // Each picked original is gone from external storage and its hidden path exists, so hiding
        // moves the file rather than copying it.
        for (int i = 0; i < 4; i++) {
            assertEquals(picked.get(i), rows.get(i).getOriginalPath());
            assertFalse(new File(picked.get(i)).exists());
            assertTrue(new File(rows.get(i).getHidePath()).exists());
        }

        // the vault folder is gone when a pick comes back
        for (int kind = 0; kind < 2; kind++) {
            tab(main, kind);
            main.findViewById(kind == 0 ? R.id.pickPhoto : R.id.pickVideo).performClick();
            Intent toAlbum = shadowOf(main).getNextStartedActivityForResult().intent;
            // The vault folder is deleted between starting the picker and delivering its result,
            // so the returned file is not listed and the grid shows 0.
            File dir = new File(kind == 0 ? All_MainActivity.getPhotoDir() : All_MainActivity.getVideoDir());
            for (File f : dir.listFiles()) f.delete();
            dir.delete();
            AlbumFile file = new AlbumFile();
            file.setPath(media(kind == 0 ? "DCIM/g.jpg" : "Movies/g.mp4").getPath());
            Bundle result = new Bundle();
            result.putSerializable("selectedList", new ArrayList<>(List.of(file)));
            shadowOf(main).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtras(result));
            idle();
            assertEquals(0, grid(main).getAdapter().getItemCount());
        }
    }

    @Test
    public void i_selectRestoreDeleteShareInVault() throws Exception {
        String[] paths = {"DCIM/a.jpg", "DCIM/b.jpg", "DCIM/c.jpg", "Movies/d.mp4", "Movies/e.mp4"};
        // Rows are inserted while the files are still at their original paths. After the vault
        // opens, a.jpg is gone from external storage and 3 photos are listed, so opening moves
        // listed originals into the hidden folders.
        for (String p : paths) {
            File f = media(p);
            db.insertHideItem(f.getPath(), app.getFilesDir() + "/hideFolders/" + (p.endsWith("jpg") ? "photos/" : "videos/") + f.getName(), p.endsWith("jpg") ? "photos" : "videos");
        }
        All_MainActivity main = openVault();
        RecyclerView grid = grid(main);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertFalse(new File(Environment.getExternalStorageDirectory(), paths[0]).exists());

        row(grid, 0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.editLayout).getVisibility());
        assertEquals("1 " + app.getString(R.string.selected), All_MainActivity.toolbar.getTitle().toString());
        main.findViewById(R.id.selectAll).performClick();
        assertEquals("3 " + app.getString(R.string.selected), All_MainActivity.toolbar.getTitle().toString());
        main.findViewById(R.id.share).performClick();
        assertEquals("image/*", shadowOf(main).getNextStartedActivity().getType());
        idle();
        row(grid, 0).performLongClick();
        idle();
        main.findViewById(R.id.selectAll).performClick();
        // A second selectAll clears the selection, giving "0 selected". Restore with nothing
        // selected only shows empty_selected_list.
        main.findViewById(R.id.selectAll).performClick();
        assertEquals("0 " + app.getString(R.string.selected), All_MainActivity.toolbar.getTitle().toString());
        main.findViewById(R.id.restore).performClick();
        assertEquals(app.getString(R.string.empty_selected_list), ShadowToast.getTextOfLatestToast());

        // In edit mode a short click selects that row. Its hidden path is read from the adapter,
        // and its original path from the database.
        row(grid, 0).performClick();
        idle();
        String hidden = ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList().get(0).getPath();
        String original = db.getSingleHideList(hidden).getOriginalPath();
        main.findViewById(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Restore finishes off the main thread, so waitFor polls until the grid has one fewer row
        // and edit mode has closed. The file is then back at its original path, and its hidden
        // copy and database row are gone.
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && main.findViewById(R.id.editLayout).getVisibility() == View.GONE);
        assertTrue(new File(original).exists());
        assertFalse(new File(hidden).exists());
        assertFalse(db.checkHidePath(hidden));

        row(grid, 0).performLongClick();
        idle();
        String gone = ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList().get(0).getPath();
        main.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Delete removes the hidden file and its row without restoring anything, and again closes
        // edit mode once the grid shrinks.
        waitFor(() -> grid.getAdapter().getItemCount() == 1 && main.findViewById(R.id.editLayout).getVisibility() == View.GONE);
        assertFalse(new File(gone).exists());
        assertFalse(db.checkHidePath(gone));
        row(grid, 0).performLongClick();
        idle();
        main.findViewById(R.id.share).performClick();
        assertEquals("image/*", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        idle();

        tab(main, 1);
        RecyclerView videos = grid(main);
        row(videos, 0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.selected).getVisibility());
        assertEquals(View.GONE, row(videos, 1).findViewById(R.id.selected).getVisibility());
        // In the videos tab, a long press marks row 0 as selected and shows the unselected marker
        // on row 1. Sharing both items sends ACTION_SEND_MULTIPLE with two content URIs, after
        // which row 1's marker is hidden again.
        assertEquals(View.VISIBLE, row(videos, 1).findViewById(R.id.unselected).getVisibility());
        main.findViewById(R.id.selectAll).performClick();
        main.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        idle();
        assertEquals(View.GONE, row(videos, 1).findViewById(R.id.unselected).getVisibility());
    }

    @Test
    public void j_viewHiddenItem() throws Exception {
        File videos = new File(app.getFilesDir(), "hideFolders/videos");
        String[] names = {"1.mp4", "2.mp4", "3.mp4"};
        for (String n : names) {
            File f = media("Movies/" + n);
            // The hidden path is videos/n while the file stays in Movies, so opening the vault
            // moves each video into place.
            db.insertHideItem(f.getPath(), videos + "/" + n, "videos");
        }
        All_MainActivity main = openVault();
        tab(main, 1);
        row(grid(main), 0).performClick();
        // Clicking a video row starts All_ViewImageActivity, whose toolbar title follows the
        // current page's file name as the pager moves.
        All_ViewImageActivity view = (All_ViewImageActivity) follow(main);
        ViewPager pager = view.findViewById(R.id.viewPager);
        View toolbar = view.findViewById(R.id.toolbar);
        String first = view.list.get(0).getName();
        assertEquals(first, view.toolbar.getTitle().toString());
        pager.setCurrentItem(1, false);
        String second = view.list.get(1).getName();
        assertEquals(second, view.toolbar.getTitle().toString());

        tap(pager);
        assertEquals(View.GONE, toolbar.getVisibility());
        // Each tap on the pager toggles the toolbar: the first hides it, the second shows it.
        tap(pager);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children, so the current page is the child
            // whose left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        page.findViewById(R.id.play_btn).performClick();
        VideoView video = view.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, video.getVisibility());
        // Play shows the VideoView, loaded with the current item's path as its URI.
        assertEquals(view.list.get(1).getPath(), shadowOf(video).getVideoURIString());

        view.findViewById(R.id.share).performClick();
        Uri stream = ((Intent) shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file's URI uses the app's FileProvider authority, the package name plus
        // ".provider".
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());

        view.findViewById(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Movies/" + second).exists());
        assertFalse(new File(videos, second).exists());
        // Restoring page 1 moves the video back to Movies, removes its hidden copy, and leaves the
        // pager with 2 pages.
        assertEquals(2, pager.getAdapter().getCount());

        String current = view.list.get(pager.getCurrentItem()).getName();
        view.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idle();
        assertFalse(new File(videos, current).exists());
        assertFalse(db.checkHidePath(videos + "/" + current));
        // Deleting the current page removes the file and its row, leaving one item in the list.
        assertEquals(1, view.list.size());

        // a hidden PNG is shared as an image and restored as a PNG
        File png = new File(Environment.getExternalStorageDirectory(), "DCIM/p.png");
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        db.insertHideItem(png.getPath(), app.getFilesDir() + "/hideFolders/photos/p.jpg", "photos");
        main = openVault();
        row(grid(main), 0).performClick();
        view = (All_ViewImageActivity) follow(main);
        view.findViewById(R.id.share).performClick();
        assertEquals("image/*", ((Intent) shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        view.findViewById(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals("png", ImageIO.getImageReaders(ImageIO.createImageInputStream(png)).next().getFormatName());
    }

    /**
     * Stores PIN 1234, presses those four keys on a fresh lock screen, and builds the activity it
     * starts, which the tests use as the vault's main screen.
     */
    All_MainActivity openVault() {
        Pref.setStringValue(app, "vaultPassword", "1234");
        All_AppLockActivity lock = Robolectric.buildActivity(All_AppLockActivity.class).setup().get();
        for (int id : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            lock.findViewById(id).performClick();
        }
        return (All_MainActivity) follow(lock);
    }

    /**
     * Builds and sets up the activity named by the next intent started from `from`, passing that
     * intent along. An unknown class becomes an AssertionError; no started activity leaves next
     * null.
     */
    Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Creates the file under external storage with its parent folders. A .jpg path gets a real 8x8
     * JPEG so image decoding works; any other path gets three bytes.
     */
    File media(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        if (path.endsWith(".jpg")) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", f);
        } else {
            Files.write(f.toPath(), new byte[]{1, 2, 3});
        }
        return f;
    }

    void tab(All_MainActivity main, int i) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(i).select();
        // Idling after the tab select lets the pager switch pages and its fragment settle before
        // grid() reads it.
        idle();
    }

    RecyclerView grid(All_MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // This relies on the fragment manager listing the pager's fragments in page order, so the
        // current item index picks the visible tab's fragment.
        return main.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView().findViewById(R.id.recycler);
    }

    View row(RecyclerView rv, int i) {
        // A 480x2000 measure and layout makes the RecyclerView bind view holders. Without it,
        // findViewHolderForAdapterPosition returns null, and a row beyond that height would too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A down event and an up event 50 ms later at the same point form one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        idle();
    }

    void idle() {
        // Each call advances the main looper by one second and runs everything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Polls up to 500 times, idling the looper and sleeping 10 ms between checks, so
        // background work can finish. Only then does the final assertion fail.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }
}
