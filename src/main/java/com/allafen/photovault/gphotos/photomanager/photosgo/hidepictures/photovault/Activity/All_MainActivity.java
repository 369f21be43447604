/*
 * Runs the vault screen, which has two tabs. The Photos tab and the Videos tab are each backed by
 * a fragment, and this activity reads and rewrites that fragment's static list and adapter
 * directly. On creation it makes the private hideFolders/photos and hideFolders/videos directories
 * in app storage. Then, for each database record whose hidden copy is not yet on disk, it writes
 * that copy and deletes the original. The toolbar buttons act on the current tab, chosen by the
 * static isPhoto flag: select all toggles every item, restore and delete confirm in a dialog and
 * then run a background task that rebuilds the fragment's list from the hidden directory, and
 * share sends content URIs. Back first leaves selection mode, and only when no selection is active
 * does it return to MainActivity.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.MyApplication;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.MainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.All_FolderModel;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter.Lock_HidePhotoAdapter;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter.Lock_HideVideoAdapter;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter.Lock_MyPagerAdapter;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.fragment.ALl_Photo_PhotosFragment;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.fragment.All_VideosFragment;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.DatabaseHelper;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.HideList;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class All_MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Absolute paths of the private photo and video folders; they stay null until onCreate runs
     * and are read through the static getters below, so they hold whatever the latest onCreate
     * assigned.
     */
    public static String photoDir = null;
    public static String videoDir = null;
    ActionBarDrawerToggle myToggleListener;
    public static Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * True while the current tab is in selection mode; this class only clears it, and both the tab
     * listener and onBackPressed read it to decide whether to leave selection mode or leave the
     * screen.
     */
    public static boolean itemSelected = false;

    /**
     * Static so they can be toggled from anywhere: onBackPressed hides editLayout and shows
     * seeting_lay when selection mode ends.
     */
    public static LinearLayout editLayout, seeting_lay;
    ImageView selectAll, delete,restore,setting,share;
    /**
     * Number of selected items shown in the toolbar title; select all sets it to the full list
     * size or to 0, and onBackPressed resets it to 0.
     */
    public static int count = 0;
    /**
     * Recomputed at the start of every select-all click from the current selection, so the value
     * left behind after a click does not decide the next one.
     */
    public static boolean no_selectall = false;

    DatabaseHelper db;
    /**
     * Database records for hidden photos and videos, each carrying an original path and a hidden
     * path; reloaded in onCreate.
     */
    ArrayList<HideList> selectedPhoto = new ArrayList<>();
    ArrayList<HideList> selectedVideo = new ArrayList<>();

    /**
     * Chooses which fragment's list and adapter every button and background task works on; this
     * class reads it but never assigns it.
     */
    public static boolean isPhoto;
    MyApplication myApplication;


   public static NativeAd Google_Native_Small;
    RelativeLayout native_small_new,ad_layoyt_space;

    /**
     * Returns null if onCreate has not yet run.
     */
    public static String getPhotoDir() {
        return photoDir;
    }

    public static String getVideoDir() {
        return videoDir;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_main);

        // A freshly constructed instance, not the object returned by getApplication().
        myApplication= new MyApplication();


        // The status bar takes the same accent color that is applied to the toolbar and tab strip
        // further down.
        getWindow().setStatusBarColor(Constant.Accent_color);


        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // The flag defaults to true, so the info dialog appears on first launch;
        // private_info_dialog stores false at once.
        boolean isFirst = prefs.getBoolean("first_info", true);

        if (isFirst) {
            private_info_dialog();
        }


        // Lives under getFilesDir(), the app's internal storage; mkdir creates only one level, so
        // this folder must exist before the photos and videos subfolders below can be made.
        File file = new File(getFilesDir() + "/hideFolders");
        if (!file.exists()) {
            file.mkdir();
        }


        // For example, a files directory of <files> gives <files>/hideFolders/photos here and
        // <files>/hideFolders/videos below.
        photoDir = file.getPath() + "/photos";

        File photo = new File(photoDir);
        if (!photo.exists()) {
            photo.mkdir();
        }

        videoDir = file.getPath() + "/videos";

        File video = new File(videoDir);
        if (!video.exists()) {
            video.mkdir();
        }


        // The saved language, defaulting to "en", is passed to Constant.getSet here and again in
        // onResume, so a change made on the settings screen applies on return.
        String language = Pref.getStringValue(getApplicationContext(), "language", "en");
        Constant.getSet(All_MainActivity.this, language);

        // Registers this instance with Constant under the key "All_MainActivity".
        Constant.addActivities("All_MainActivity", this);

        // On Android 11 (API 30) and later, if all-files access is not granted, this opens the
        // system settings page for this package; onCreate keeps running without waiting for the
        // user's choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }

        // Kept in a static field; the select-all handler and onBackPressed set its title to a
        // selection count or back to the app name.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        seeting_lay = (LinearLayout) findViewById(R.id.seeting_lay);
        selectAll = (ImageView) findViewById(R.id.selectAll);
        restore = (ImageView) findViewById(R.id.restore);
        delete = (ImageView) findViewById(R.id.delete);
        share = (ImageView) findViewById(R.id.share);
        setting = (ImageView) findViewById(R.id.setting);

        // These four buttons route to this activity's onClick switch, while the settings button
        // gets its own listener below.
        selectAll.setOnClickListener(this);
        restore.setOnClickListener(this);
        delete.setOnClickListener(this);
        share.setOnClickListener(this);

        db = new DatabaseHelper(this);

        toolbar.setBackgroundColor(Constant.Accent_color);
        tabLayout.setBackgroundColor(Constant.Accent_color);
        viewPager.setBackgroundColor(Constant.Backgound_color);

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(All_MainActivity.this, All_SettingActivity.class);
                startActivity(intent);

            }
        });



        // Tab position 0 is Photos and position 1 is Videos, and the pager adapter is told there
        // are two pages.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Photos));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Videos));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // With only two pages and a limit of one, the page next to the visible one is kept, so
        // both fragments stay created once laid out.
        viewPager.setOffscreenPageLimit(1);
        final Lock_MyPagerAdapter myPagerAdapter = new Lock_MyPagerAdapter(All_MainActivity.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myPagerAdapter);
        // Swipes update the tab indicator through this listener, and tab taps move the pager
        // through the listener below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Changing tabs while items are selected calls onBackPressed; because itemSelected
                // is true, that only clears the selection and does not leave the screen.
                if (itemSelected) {
                    onBackPressed();
                }


                // Labels and icons are cleared and the same two labels are set back, and both
                // branches set identical text.
                tabLayout.getTabAt(0).setText("");
                tabLayout.getTabAt(1).setText("");
                tabLayout.getTabAt(0).setIcon(null);
                tabLayout.getTabAt(1).setIcon(null);

                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setText(R.string.Photos);
                    tabLayout.getTabAt(1).setText(R.string.Videos);
                } else if (tab.getPosition() == 1) {
                    tabLayout.getTabAt(0).setText(R.string.Photos);
                    tabLayout.getTabAt(1).setText(R.string.Videos);
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Each HideList pairs the place a file came from with the path of its copy inside the
        // private folder.
        selectedPhoto = db.getFolderList("photos");
        selectedVideo = db.getFolderList("videos");

        // For each photo record whose hidden file is missing, this decodes the original, writes it
        // to the hidden path, deletes the original and asks the media scanner to rescan. Records
        // that already have a hidden file are skipped, so running onCreate again repeats no work.
        for (int i = 0; i < selectedPhoto.size(); i++) {

            String originalPath = selectedPhoto.get(i).getOriginalPath();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Default options decode the image at full size; decodeFile returns null when the file
            // cannot be decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(originalPath, options);
            File imageFile = new File(originalPath);

            Bitmap bitmap1 = Constant.newBitmap(imageFile, bitmap);

            File file1 = new File(selectedPhoto.get(i).getHidePath());
            if (!file1.exists()) {
                try {
                    FileOutputStream fos = new FileOutputStream(file1);
                    // Hidden photos are always written as JPEG at quality 90, whatever the
                    // original format; for example, a .png original is stored as JPEG data at its
                    // hide path.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();

                    // The original is deleted only after the copy is written and closed; any
                    // exception in this block, including compress on a null bitmap, skips the
                    // delete and keeps the original.
                    File file3 = new File(originalPath);
                    file3.delete();


                    // Scanning the now-missing path prompts the media store to drop its entry for
                    // the original file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file2 = new File(originalPath);
                    Uri contentUri = Uri.fromFile(file2);
                    intent.setData(contentUri);
                    this.sendBroadcast(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Videos are moved with Constant.moveFile instead of being decoded and re-encoded; only
        // IOException is caught here.
        for (int i = 0; i < selectedVideo.size(); i++) {

            File originalFile = new File(selectedVideo.get(i).getOriginalPath());
            File hideFile = new File(selectedVideo.get(i).getHidePath());

            if (!hideFile.exists()) {
                try {
                    Constant.moveFile(originalFile, hideFile);
                    // Runs only after moveFile returns without throwing; the boolean result of
                    // delete is ignored.
                    originalFile.delete();


                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(originalFile);
                    intent.setData(contentUri);
                    this.sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }


    /**
     * show() does not block, so the first_info flag is written as soon as the dialog opens,
     * whether or not OK is tapped; the dialog therefore appears only once.
     */
    void private_info_dialog() {

        new AlertDialog.Builder(All_MainActivity.this)
                .setTitle(getResources().getString(R.string.info_title))
                .setMessage(getResources().getString(R.string.info_message1))
                .setPositiveButton(getResources().getString(R.string.info_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        dialog.dismiss();

                    }
                })


                .show();


        // Uses the same "prefs" file and "first_info" key that onCreate reads.
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_info", false);
        editor.apply();


    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Select all works as a toggle. For example, with 5 items of which 3 are selected, the
            // sizes differ, so all 5 are marked, count becomes 5 and the title reads "5 selected";
            // a second click finds 5 equal to 5 and clears every item, setting count to 0.
            case R.id.selectAll:

                ArrayList<All_FolderModel> selectedList;

                if (isPhoto) {
                    selectedList = ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList();
                } else {
                    selectedList = All_VideosFragment.hideVideoAdapter.getSelectedList();
                }

                ArrayList<All_FolderModel> list;

                if (isPhoto) {
                    list = ALl_Photo_PhotosFragment.hideLists;
                } else {
                    list = All_VideosFragment.hideLists;
                }

                // Decides the direction from list sizes only, comparing the current tab's
                // selection against all of its items.
                if (list.size() == selectedList.size()) {
                    no_selectall = true;
                } else {
                    no_selectall = false;
                }


                if (no_selectall) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(false);
                    }
                    no_selectall = false;
                    count = 0;
                    toolbar.setTitle(count + " " + getResources().getString(R.string.selected));
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(true);

                    }
                    no_selectall = true;
                    count = list.size();
                    toolbar.setTitle(count + " " + getResources().getString(R.string.selected));
                }

                // The adapter is told to redraw so the new selection state appears.
                if (isPhoto) {
                    ALl_Photo_PhotosFragment.hidePhotoAdapter.notifyDataSetChanged();
                } else {
                    All_VideosFragment.hideVideoAdapter.notifyDataSetChanged();
                }

                break;

            // Restore asks for confirmation in a custom dialog that reuses the delete layout with
            // its title and message replaced; yes runs RestoreMedia, and no dismisses the dialog
            // and leaves selection mode through onBackPressed.
            case R.id.restore: {
                ArrayList<All_FolderModel> selectedIdsList1;

                if (isPhoto) {
                    selectedIdsList1 = ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList();
                } else {
                    selectedIdsList1 = All_VideosFragment.hideVideoAdapter.getSelectedList();
                }

                if (selectedIdsList1.size() > 0) {
                    final Dialog dialog1 = new Dialog(All_MainActivity.this, R.style.CustomDialog);
                    LayoutInflater layoutInflater = getLayoutInflater();
                    View view = layoutInflater.inflate(R.layout.lock_dialog_delete, null);

                    // An empty BitmapDrawable replaces the inflated layout's background.
                    view.setBackgroundDrawable(new BitmapDrawable());
                    dialog1.setContentView(view);
                    ((TextView) view.findViewById(R.id.title)).setText(getResources().getString(R.string.restore));
                    ((TextView) view.findViewById(R.id.msg)).setText(getResources().getString(R.string.restore_msg));
                    view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog1.dismiss();

                            RestoreMedia restoreMedia = new RestoreMedia();
                            restoreMedia.execute();


                        }
                    });

                    view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog1.dismiss();
                            onBackPressed();
                        }
                    });

                    dialog1.show();

                } else {
                    // With nothing selected, no dialog opens and only a toast appears.
                    Toast.makeText(All_MainActivity.this, getResources().getString(R.string.empty_selected_list), Toast.LENGTH_SHORT).show();
                }
                break;
            }


            // Delete uses the same dialog layout with its default text; yes starts DeleteMedia and
            // no leaves selection mode.
            case R.id.delete: {

                ArrayList<All_FolderModel> selectedIdsList;

                if (isPhoto) {
                    selectedIdsList = ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList();
                } else {
                    selectedIdsList = All_VideosFragment.hideVideoAdapter.getSelectedList();
                }

                if (selectedIdsList.size() > 0) {
                    final Dialog dialog = new Dialog(All_MainActivity.this, R.style.CustomDialog);
                    LayoutInflater layoutInflater = getLayoutInflater();
                    View view = layoutInflater.inflate(R.layout.lock_dialog_delete, null);
                    view.setBackgroundDrawable(new BitmapDrawable());
                    dialog.setContentView(view);
                    view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();


                            DeleteMedia delete = new DeleteMedia();
                            // The empty string fills the varargs parameter, which doInBackground
                            // never reads.
                            delete.execute("");

                        }
                    });

                    view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });

                    dialog.show();

                } else {
                    Toast.makeText(All_MainActivity.this, getResources().getString(R.string.empty_selected_list), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // Share turns each selected hidden file into a content URI through FileProvider with
            // authority packageName + ".provider"; getUriForFile throws IllegalArgumentException
            // if no configured path covers the file.
            case R.id.share:
                ArrayList<All_FolderModel> selectedIdsList2;

                if (isPhoto) {
                    selectedIdsList2 = ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList();
                } else {
                    selectedIdsList2 = All_VideosFragment.hideVideoAdapter.getSelectedList();
                }
                if (selectedIdsList2.size() > 0) {

                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (int i = 0; i < selectedIdsList2.size(); i++) {

                        File file = new File(selectedIdsList2.get(i).getPath());
                        Uri photoURI = FileProvider.getUriForFile(All_MainActivity.this, All_MainActivity.this.getApplication().getPackageName() + ".provider", file);

                        imageUris.add(photoURI);
                    }

                    Intent shareIntent;
                    if (imageUris.size() > 0) {

                        if (imageUris.size() > 1) {


                            shareIntent = ShareCompat.IntentBuilder.from(All_MainActivity.this)
                                    .createChooserIntent()
                                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                                    .setType(isPhoto ? "image/*" : "video/*")
                                    .setAction(Intent.ACTION_SEND_MULTIPLE)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            startActivity(shareIntent);
                        } else {
                            Intent share = ShareCompat.IntentBuilder.from(All_MainActivity.this)
                                    .setType(isPhoto ? "image/*" : "video/*")
                                    .setStream(imageUris.get(0))
                                    .createChooserIntent()
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(share);
                        }

                        // Called after the chooser starts: with itemSelected true this only clears
                        // the selection, and otherwise it opens MainActivity and finishes this
                        // screen.
                        onBackPressed();

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Item", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * Shows a non-cancelable progress dialog, then on a worker thread deletes each selected file
     * and its database row and relists the hidden directory into the fragment's static list.
     * onPostExecute gives that list to the adapter, toggles the empty view, leaves selection mode
     * and closes the dialog.
     */
    class DeleteMedia extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * Directory listing taken after the deletions.
         */
        File[] list;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(All_MainActivity.this, R.style.progress);
            progressDialog.setTitle("Please wait..");
            progressDialog.setMessage("Your media will be Delete...");
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected String doInBackground(String... path) {

            if (isPhoto) {
                // getSelectedList() is called again on each pass, for both the loop bound and the
                // item.
                for (int i = 0; i < ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList().size(); i++) {
                    File photoFile = new File(ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList().get(i).getPath());
                    photoFile.delete();


                    // The database row is removed by hidden path even when delete() returns false,
                    // because that result is ignored.
                    db.deleteHidePath(photoFile.getPath());

                }


                // listFiles returns null if the directory is missing or cannot be read; the list
                // is still cleared, so the tab then shows no items.
                list = new File(All_MainActivity.getPhotoDir()).listFiles();
                ALl_Photo_PhotosFragment.hideLists.clear();
                if (list != null) {

                    for (File file : list) {
                        ALl_Photo_PhotosFragment.hideLists.add(new All_FolderModel(file.getName(), file.getAbsolutePath()));
                    }
                }

            } else {
                for (int i = 0; i < All_VideosFragment.hideVideoAdapter.getSelectedList().size(); i++) {
                    File videoFile = new File(All_VideosFragment.hideVideoAdapter.getSelectedList().get(i).getPath());
                    videoFile.delete();


                    db.deleteHidePath(videoFile.getPath());

                }


                list = new File(All_MainActivity.getVideoDir()).listFiles();
                All_VideosFragment.hideLists.clear();
                if (list != null) {

                    for (File file : list) {
                        All_VideosFragment.hideLists.add(new All_FolderModel(file.getName(), file.getAbsolutePath()));
                    }
                }

            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (isPhoto) {
                // The rebuilt list is handed to the adapter and redrawn on the UI thread.
                ALl_Photo_PhotosFragment.hidePhotoAdapter.newList(ALl_Photo_PhotosFragment.hideLists);
                ALl_Photo_PhotosFragment.hidePhotoAdapter.notifyDataSetChanged();

                // The empty-state view is shown only when no hidden file remains in the directory.
                if (ALl_Photo_PhotosFragment.hideLists.size() == 0) {

                    ALl_Photo_PhotosFragment.emptyPhoto.setVisibility(View.VISIBLE);
                } else {
                    ALl_Photo_PhotosFragment.emptyPhoto.setVisibility(View.GONE);
                }


            } else {
                All_VideosFragment.hideVideoAdapter.newList(All_VideosFragment.hideLists);
                All_VideosFragment.hideVideoAdapter.notifyDataSetChanged();

                if (All_VideosFragment.hideLists.size() == 0) {

                    All_VideosFragment.emptyVideo.setVisibility(View.VISIBLE);
                } else {
                    All_VideosFragment.emptyVideo.setVisibility(View.GONE);
                }

            }
            // Leaves selection mode before the progress dialog is dismissed; if itemSelected is
            // already false, this instead navigates to MainActivity and finishes.
            onBackPressed();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

    /**
     * For each selected hidden path that has a database record, this recreates the original
     * folder, writes the file back, removes the hidden copy and its row, and triggers a media
     * scan. Only the directory listing is taken on the worker thread; unlike DeleteMedia, the
     * fragment list is rebuilt in onPostExecute.
     */
    class RestoreMedia extends AsyncTask<String, String, String> {

        ProgressDialog pro_progressDialog;
        File[] list;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pro_progressDialog = new ProgressDialog(All_MainActivity.this, R.style.progress);
            pro_progressDialog.setTitle("Please wait..");
            pro_progressDialog.setMessage("Your media will be Restore...");
            pro_progressDialog.setCancelable(false);
            pro_progressDialog.setIndeterminate(true);

            pro_progressDialog.show();


        }

        @Override
        protected String doInBackground(String... strings) {

            if (isPhoto) {
                for (int i = 0; i < ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList().size(); i++) {
                    String hidePath = ALl_Photo_PhotosFragment.hidePhotoAdapter.getSelectedList().get(i).getPath();
                    // Selected entries with no database record are skipped and stay in the vault,
                    // since there is no original path to return them to.
                    if (db.checkHidePath(hidePath)) {
                        String originalPath = db.getSingleHideList(hidePath).getOriginalPath();
                        // The parent folder is the original path up to its last slash. For
                        // example, "/storage/emulated/0/DCIM/Camera/a.jpg" gives
                        // "/storage/emulated/0/DCIM/Camera". mkdirs creates every missing level.
                        File parent = new File(originalPath.substring(0, originalPath.lastIndexOf("/")));

                        if (!parent.exists()) {
                            parent.mkdirs();
                        }

                        //restore files
                        File originalFile = new File(originalPath);
                        // The restored file is encoded in the format its original extension names
                        // (PNG, WEBP, else JPEG), at quality 90.
                        Bitmap bitmap = BitmapFactory.decodeFile(hidePath, new BitmapFactory.Options());
                        Bitmap bitmap1 = Constant.newBitmap(new File(hidePath), bitmap);
                        try {
                            // FileOutputStream creates or truncates the file at the original path,
                            // so an existing file there is overwritten.
                            FileOutputStream fos = new FileOutputStream(originalFile);
                            String lower = originalPath.toLowerCase();
                            bitmap1.compress(lower.endsWith(".png") ? Bitmap.CompressFormat.PNG : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG, 90, fos);
                            fos.flush();
                            fos.close();

                            // The hidden copy and its row are removed only after the write
                            // succeeds; an exception keeps both, so the item remains hidden.
                            File file = new File(hidePath);
                            file.delete();
                            db.deleteHidePath(hidePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Sits outside the try, so the scan request is sent even when the write
                        // failed.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(originalPath);
                        Uri contentUri = Uri.fromFile(file);
                        intent.setData(contentUri);
                        All_MainActivity.this.sendBroadcast(intent);


                    }
                }

                // Listed after every restore has finished, so files restored successfully are no
                // longer in the result.
                list = new File(All_MainActivity.getPhotoDir()).listFiles();
            } else {
                //restore video
                for (int i = 0; i < All_VideosFragment.hideVideoAdapter.getSelectedList().size(); i++) {
                    String hidePath = All_VideosFragment.hideVideoAdapter.getSelectedList().get(i).getPath();

                    if (db.checkHidePath(hidePath)) {

                        String originalPath = db.getSingleHideList(hidePath).getOriginalPath();
                        // Parent folder derived the same way as for photos, by cutting the
                        // original path at its last slash.
                        File parent = new File(originalPath.substring(0, originalPath.lastIndexOf("/")));

                        if (!parent.exists()) {
                            parent.mkdirs();
                        }

                        File originalFile = new File(originalPath);
                        try {
                            // The video is moved without decoding, so its bytes come back
                            // unchanged.
                            Constant.moveFile(new File(hidePath), originalFile);
                            File file = new File(hidePath);
                            file.delete();
                            db.deleteHidePath(hidePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(originalPath);
                        Uri contentUri = Uri.fromFile(file);
                        intent.setData(contentUri);
                        All_MainActivity.this.sendBroadcast(intent);


                    }
                }

                list = new File(All_MainActivity.getVideoDir()).listFiles();
            }

            // The result is unused, since onPostExecute does not read s.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (isPhoto) {
                // Clearing and refilling the shared list here keeps that change on the UI thread
                // that the adapter draws from.
                ALl_Photo_PhotosFragment.hideLists.clear();
                if (list != null) {
                    for (File file : list) {
                        ALl_Photo_PhotosFragment.hideLists.add(new All_FolderModel(file.getName(), file.getAbsolutePath()));
                    }

                }

                ALl_Photo_PhotosFragment.hidePhotoAdapter.newList(ALl_Photo_PhotosFragment.hideLists);
                ALl_Photo_PhotosFragment.hidePhotoAdapter.notifyDataSetChanged();

                if (ALl_Photo_PhotosFragment.hideLists.size() == 0) {

                    ALl_Photo_PhotosFragment.emptyPhoto.setVisibility(View.VISIBLE);
                } else {
                    ALl_Photo_PhotosFragment.emptyPhoto.setVisibility(View.GONE);
                }


            } else {

                All_VideosFragment.hideLists.clear();
                if (list != null) {
                    for (File file : list) {
                        All_VideosFragment.hideLists.add(new All_FolderModel(file.getName(), file.getAbsolutePath()));
                    }

                }

                All_VideosFragment.hideVideoAdapter.newList(All_VideosFragment.hideLists);
                All_VideosFragment.hideVideoAdapter.notifyDataSetChanged();

                if (All_VideosFragment.hideLists.size() == 0) {

                    All_VideosFragment.emptyVideo.setVisibility(View.VISIBLE);
                } else {
                    All_VideosFragment.emptyVideo.setVisibility(View.GONE);
                }

            }

            // Leaves selection mode in the same way as at the end of DeleteMedia.
            onBackPressed();

            if (pro_progressDialog != null && pro_progressDialog.isShowing()) {
                pro_progressDialog.dismiss();
            }


        }
    }

    /**
     * Returns true for every item, so each menu selection counts as handled after being offered to
     * the drawer toggle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (myToggleListener.onOptionsItemSelected(item)) {
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back works in two stages: with a selection active it only clears that selection and
        // restores the normal toolbar, and otherwise it leaves for MainActivity.
        if (itemSelected) {
            itemSelected = false;
            editLayout.setVisibility(View.GONE);
            seeting_lay.setVisibility(View.VISIBLE);
            count = 0;
            if (isPhoto) {
                itemSelected = false;
                // Selection is cleared through the adapter class's static method, and the
                // fragment's adapter instance is then redrawn.
                Lock_HidePhotoAdapter.clearSelection();
                ALl_Photo_PhotosFragment.hidePhotoAdapter.notifyDataSetChanged();

            } else {
                Lock_HideVideoAdapter.clearSelection();
                All_VideosFragment.hideVideoAdapter.notifyDataSetChanged();

            }
            toolbar.setTitle(getResources().getString(R.string.app_name));
        } else {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and clears the
            // activities above it; finish() removes this screen either way.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();


        }

    }


    @Override
    protected void onPause() {

        // Paired with Lock_FlipLock.resume() in onResume.
        Lock_FlipLock.Pause();
        super.onPause();
    }

    @Override
    protected void onResume() {

        Lock_FlipLock.resume();

        // The language is reapplied on every resume, before super.onResume runs.
        String language = Pref.getStringValue(getApplicationContext(), "language", "en");
        Constant.getSet(All_MainActivity.this, language);
        super.onResume();
    }




    /**
     * Returns true only when an active network exists and reports both available and connected; a
     * missing network or any exception gives false.
     */
    public boolean isConnected() {

        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
        }
        return connected;


    }

}
