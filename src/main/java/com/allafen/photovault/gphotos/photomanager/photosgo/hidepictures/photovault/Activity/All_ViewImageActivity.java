/*
 * Shows vault items passed in by intent as swipeable full-screen pages and lets the user share,
 * permanently delete or restore the item on screen. The index selectedImg is updated as the pager
 * scrolls and acts as the cursor that the toolbar title and all three actions read from list.
 * Restore looks up the hidden path in DatabaseHelper, writes the file back to its recorded
 * original path, removes the hidden copy and its row, then asks the media scanner to index the
 * file. Videos and GIFs play in one VideoView laid over the pager, which is stopped and hidden
 * whenever the pager scrolls. The flip-lock sensor is created in onCreate and then resumed and
 * paused with the activity.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.All_FolderModel;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class All_ViewImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Items being browsed; onCreate replaces this with the intent's list, and restore and delete
     * remove entries from it, so the adapter count follows it.
     */
    ArrayList<All_FolderModel> list = new ArrayList<>();
    Toolbar toolbar;
    ViewPager viewPager;
    /**
     * Index into list of the page treated as current; every action reads list.get(selectedImg), so
     * it has to stay within the list's bounds.
     */
    int selectedImg;
    MyPagerAdapter adapter;
    ImageView delete, restore, share;
    DatabaseHelper db;
    /**
     * When true, the restore button is hidden and only share and delete remain.
     */
    boolean intruders;
    /**
     * A single player shared by all pages, rather than one per page.
     */
    VideoView videoView;
    RelativeLayout relative_main;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_view_image);
        getWindow().setStatusBarColor(Constant.Accent_color);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        videoView = (VideoView) findViewById(R.id.video_view);
        share = findViewById(R.id.share);
        delete = findViewById(R.id.delete);
        restore = findViewById(R.id.restore);

        relative_main = findViewById(R.id.relative_main);

        relative_main.setBackgroundColor(Constant.Backgound_color);
        toolbar.setBackgroundColor(Constant.Accent_color);
        share.setOnClickListener(this);
        delete.setOnClickListener(this);
        restore.setOnClickListener(this);
        db = new DatabaseHelper(this);

        // The caller must supply "arrayList" as a serializable ArrayList; "position" defaults to 0
        // and "intruders" to false when absent.
        list = (ArrayList<All_FolderModel>) getIntent().getSerializableExtra("arrayList");
        intruders = getIntent().getBooleanExtra("intruders", false);

        selectedImg = getIntent().getIntExtra("position", 0);
        if (intruders) {
            restore.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is read before the pager exists, so a position outside list throws here.
        toolbar.setTitle(list.get(selectedImg).getName());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled fires repeatedly during a swipe, with i being the first visible
                // page; stopping and hiding the video here keeps a clip from playing over another
                // page, and selectedImg follows i.
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                videoView.setVisibility(View.GONE);
                selectedImg = i;
                toolbar.setTitle(list.get(selectedImg).getName());
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the pager opens at the item the user tapped rather than at
        // page 0.
        viewPager.setCurrentItem(selectedImg);
        final GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(this, new TapGestureListener());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets the ViewPager still handle the same events, so swiping
                // keeps working while taps reach the gesture detector.
                gestureDetectorCompat.onTouchEvent(event);
                return false;
            }
        });
        // Registers the flip-lock sensor for this screen; onResume and onPause resume and pause
        // it.
        Lock_FlipLock.sensorCreate(this);

    }

    @Override
    public void onClick(View v) {
        // Restore and delete first ask for confirmation in a dialog, while share starts at once.
        switch (v.getId()) {
            case R.id.restore:
                final Dialog dialog = new Dialog(this, R.style.CustomDialog);
                LayoutInflater layoutInflater = this.getLayoutInflater();
                // The restore dialog reuses the delete layout and overwrites its title and message
                // text.
                View view = layoutInflater.inflate(R.layout.lock_dialog_delete, null);
                view.setBackgroundDrawable(new BitmapDrawable());
                dialog.setContentView(view);
                TextView title = view.findViewById(R.id.title);
                title.setText(getResources().getString(R.string.restore));
                TextView msg = view.findViewById(R.id.msg);
                msg.setText(getResources().getString(R.string.restore_msg));

                view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, so the dialog closes even when a failed restore returns
                        // early below.
                        dialog.dismiss();
                        // Only paths registered as hidden in the database are moved back; the entry
                        // leaves the list unless the restore fails.
                        String hidePath = list.get(selectedImg).getPath();
                        if (db.existsHidePath(hidePath)) {
                            String originalPath = db.getSingleHideList(hidePath).getOriginalPath();
                            // The parent folder is the original path up to its last slash, for
                            // example "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM"; mkdirs creates
                            // every missing level.
                            File folder = new File(originalPath.substring(0, originalPath.lastIndexOf("/")));
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            File file = new File(originalPath);
                            // Images are re-encoded back to their original place, anything else is moved
                            if (originalPath.contains(".jpg") || originalPath.contains(".JPG") ||
                                    originalPath.contains(".png") || originalPath.contains(".PNG")
                                    || originalPath.contains(".jpeg") || originalPath.contains(".JPEG")
                                    || originalPath.contains(".webp")) {
                                // The hidden file is decoded and run through Constant.newBitmap
                                // before being written to the original path.
                                Bitmap bitmap = BitmapFactory.decodeFile(hidePath, new BitmapFactory.Options());
                                Bitmap newBit = Constant.newBitmap(new File(hidePath), bitmap);
                                try {
                                    FileOutputStream outputStream = new FileOutputStream(file);
                                    String lower = originalPath.toLowerCase();
                                    // The format comes from the lower-cased original extension at
                                    // quality 90: ".png" gives PNG, ".webp" gives WEBP, and
                                    // anything else, ".jpg" included, gives JPEG; for example
                                    // "/sdcard/DCIM/Photo.PNG" becomes ".png" and is saved as PNG.
                                    newBit.compress(lower.endsWith(".png") ? Bitmap.CompressFormat.PNG : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG, 90, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                    // The hidden file and its row are removed only after the
                                    // stream closes without error; on an exception the return
                                    // leaves the list, the file and the row as they were.
                                    new File(hidePath).delete();
                                    db.deleteHidePath(hidePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else {
                                try {
                                    // Non-image files such as ".mp4" are moved with
                                    // Constant.moveFile, and the hidden copy is then deleted as
                                    // well.
                                    Constant.moveFile(new File(hidePath), file);
                                    new File(hidePath).delete();
                                    db.deleteHidePath(hidePath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }

                            // The scan broadcast lets gallery apps see the restored file at its
                            // original path.
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(new File(originalPath)));
                            All_ViewImageActivity.this.sendBroadcast(scanIntent);

                        }
                        // Also reached when the path has no database row; the item then leaves the
                        // list without any file being touched.
                        list.remove(selectedImg);
                        // Because getItemPosition returns POSITION_NONE, this rebuilds every page,
                        // and the next item slides into the removed slot.
                        All_ViewImageActivity.this.adapter.notifyDataSetChanged();
                        // Closes the viewer once the last item has been restored.
                        if (list.size() == 0) {
                            onBackPressed();
                        }
                    }
                });
                view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;
            case R.id.delete:
                final Dialog delDialog = new Dialog(this, R.style.CustomDialog);
                LayoutInflater layoutInflater1 = getLayoutInflater();
                View view1 = layoutInflater1.inflate(R.layout.lock_dialog_delete, null);
                view1.setBackgroundDrawable(new BitmapDrawable());
                delDialog.setContentView(view1);

                view1.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The file is deleted from storage and dropped from the list before the
                        // database is checked.
                        File del = new File(list.get(selectedImg).getPath());
                        del.delete();
                        list.remove(selectedImg);
                        // onBackPressed finishes the activity, but this handler still goes on to
                        // clear the database row and dismiss the dialog.
                        if (list.size() == 0) {
                            onBackPressed();
                        }
                        // Items that were never hidden through the database have no row, so the
                        // existence check comes before the delete.
                        if (db.existsHidePath(del.getAbsolutePath())) {
                            db.deleteHidePath(del.getAbsolutePath());
                        }
                        delDialog.dismiss();

                        All_ViewImageActivity.this.adapter.notifyDataSetChanged();
                    }
                });
                view1.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDialog.dismiss();
                    }
                });
                delDialog.show();
                break;
            case R.id.share:
                // The FileProvider authority is the package name plus ".provider", and it must
                // match the authority of a FileProvider declared for the app.
                Uri path = FileProvider.getUriForFile(All_ViewImageActivity.this, getApplication().getPackageName() + ".provider", new File(list.get(selectedImg).getPath()));
                startActivity(ShareCompat.IntentBuilder.from(this)
                        .setType(list.get(selectedImg).getName().endsWith(".mp4") ? "video/*" : "image/*")
                        .setStream(path)
                        .createChooserIntent()
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Stops any clip that is playing before the screen closes.
        videoView.stopPlayback();
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, but only the toolbar home arrow acts, going back the same
        // way as the back key.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }


    /**
     * A confirmed single tap toggles the toolbar, so the user can view the media without it.
     */
    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {

            // GestureDetector passes the down event of the tap here, so this check holds for a
            // normal single tap.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {

                if (All_ViewImageActivity.this.toolbar.getVisibility() == View.VISIBLE) {
                    All_ViewImageActivity.this.toolbar.setVisibility(View.GONE);
                } else {
                    All_ViewImageActivity.this.toolbar.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    }

    /**
     * Builds one page per entry of the activity's list and reads it directly, so any change to
     * list needs notifyDataSetChanged.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.lock_item_view_pager, null);
            ImageView imageView = view.findViewById(R.id.image_media);
            ImageView play_btn = view.findViewById(R.id.play_btn);
            String name = list.get(position).getName();
            // The media type comes from the name's ending: jpg, png and jpeg show as still images
            // with no play button, while gif and mp4 show a Glide preview with a play button;
            // other endings such as ".webp" match neither branch and load no image.
            if (name.endsWith(".jpg") || name.endsWith(".JPG") ||
                    name.endsWith(".png") || name.endsWith(".PNG")
                    || name.endsWith(".JPEG") || name.endsWith(".jpeg")) {
                play_btn.setVisibility(View.GONE);
                Glide.with(All_ViewImageActivity.this).load(list.get(position).getPath()).into(imageView);
            } else if (name.endsWith(".gif")
                    || name.endsWith(".mp4")) {
                play_btn.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(list.get(position).getPath()).into(imageView);
                play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        videoView.setVisibility(View.VISIBLE);
                        MediaController mediaController = new MediaController(All_ViewImageActivity.this);
                        mediaController.setAnchorView(videoView);

                        videoView.setMediaController(mediaController);
                        // The handler uses the captured page position rather than selectedImg, so
                        // it plays this page's own item; the stored path is parsed as a URI.
                        videoView.setVideoURI(Uri.parse(list.get(position).getPath()));
                        videoView.start();
                        videoView.requestFocus();

                    }
                });

                // Set on the shared player each time a video page is built, so the most recent
                // listener hides the player when a clip ends.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.setVisibility(View.GONE);
                    }
                });
            }

            // The page view doubles as its key object, which matches the identity test in
            // isViewFromObject.
            container.addView(view);
            return view;

        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so after an item is removed no stale page stays at its
            // old index.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen resumes, the lock sensor restarts and this activity is registered
        // in Constant under its class name.
        Lock_FlipLock.resume();
        super.onResume();
        Constant.addActivities("All_ViewImageActivity", this);
    }


    @Override
    protected void onPause() {
        // Pauses the flip-lock sensor while the screen is not in the foreground.
        Lock_FlipLock.Pause();
        super.onPause();
    }
}
