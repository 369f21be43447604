/*
 * Lets the user pick an album of device photos or videos. onCreate reads the "from" extra, queries
 * MediaStore for images when it equals "Photo" and for videos otherwise, and groups every row by
 * bucket name into array_albumFolderMap. all_callAdapter copies that map into the static
 * album_folderList and shows it in a two-column grid, and the search box filters that list by
 * folder name. Tapping a folder opens All_GalleryActivity. A successful result is passed back
 * under "selectedList" to this activity's own caller before the activity finishes. Lock_FlipLock
 * is set up in onCreate and resumed and paused along with the activity.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFile;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFolder;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter.Lock_AlbumAdapter;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class All_AlbumActivity extends AppCompatActivity implements Lock_AlbumAdapter.SetOnClickListener {

    RecyclerView all_recycler;
    RelativeLayout relative_main;
    Toolbar all_toolbar;
    ImageView img_search;
    public static LinearLayout lin_searchView;
    private ImageView img_ivClearText;
    RelativeLayout ad_layoyt_space;
    private EditText ed_edtSearchText;
    RelativeLayout native_small_new;
    public static NativeAd Google_Native_Small;


    private InterstitialAd mInterstitialAd;
    Lock_AlbumAdapter lock_adapter;
    String str_from;
    /**
     * Set to the current instance in onCreate, so it refers to the most recently created
     * All_AlbumActivity.
     */
    public static All_AlbumActivity album_activity;
    /**
     * Static and therefore shared by every instance; all_callAdapter clears it and refills it from
     * the map on each call.
     */
    public static ArrayList<AlbumFolder> album_folderList = new ArrayList<>();
    /**
     * Keyed by bucket display name. As a HashMap it does not keep the query's date order, so
     * albums appear in the map's iteration order.
     */
    Map<String, AlbumFolder> array_albumFolderMap = new HashMap<>();
    /**
     * Request code that links startActivityForResult in onClick to the check in onActivityResult.
     */
    int all_GALLERY_REQUEST = 105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_album);
        // Registers this instance with Constant under the name "All_AlbumActivity".
        Constant.addActivities("All_AlbumActivity", All_AlbumActivity.this);
        getWindow().setStatusBarColor(Constant.Accent_color);
        all_toolbar = findViewById(R.id.toolbar);
        relative_main = findViewById(R.id.relative_main);
        all_recycler = findViewById(R.id.recycler);
        img_search = findViewById(R.id.search);
        lin_searchView = findViewById(R.id.searchView);
        ed_edtSearchText =  findViewById(R.id.edt_search_text);
        img_ivClearText =  findViewById(R.id.iv_clear_text);
        setSupportActionBar(all_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        all_toolbar.setTitle(getResources().getString(R.string.album));
        album_activity = All_AlbumActivity.this;

        all_toolbar.setBackgroundColor(Constant.Accent_color);
        relative_main.setBackgroundColor(Constant.Backgound_color);

        str_from = getIntent().getStringExtra("from");
        // Any value other than "Photo" loads videos, and the map must be filled before
        // all_callAdapter runs below.
        if (str_from.equals("Photo")) {
            all_getImageList();
        } else {
            all_getVideoList();

        }

        all_callAdapter();

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_search.setVisibility(View.GONE);
                lin_searchView.setVisibility(View.VISIBLE);
            }
        });

        ed_edtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty after trimming restores the full list from the map. Otherwise
                // the match is a case-insensitive substring of the untrimmed text, so "cam"
                // matches "Camera" but "cam " with a trailing space does not. Folders with a null
                // name are skipped.
                if(s.toString().trim().length()==0){
                        all_callAdapter();
                }else{
                    img_ivClearText.setVisibility(View.VISIBLE);
                    ArrayList<AlbumFolder> filterList = new ArrayList<>();
                    for (int i = 0; i < album_folderList.size(); i++) {
                        final String text = album_folderList.get(i).getName();
                        if (text != null && text.toLowerCase().contains(ed_edtSearchText.getText().toString().toLowerCase()))
                        { filterList.add(album_folderList.get(i)); }
                    }
                    // The filtered list goes to the current adapter, which is reattached and told
                    // that its data changed.
                    lock_adapter.newList(filterList);
                    all_recycler.setAdapter(lock_adapter);
                    lock_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                all_clearSearchView();
            }
        });

        Lock_FlipLock.sensorCreate(All_AlbumActivity.this);

    }

    /**
     * Emptying the text fires the watcher, which already rebuilds the full list. The explicit call
     * after it rebuilds the list once more, this time with the search row hidden.
     */
    public void all_clearSearchView(){
        ed_edtSearchText.setText("");
        img_search.setVisibility(View.VISIBLE);
        lin_searchView.setVisibility(View.GONE);
        all_callAdapter();
    }

    /**
     * The list is rebuilt from the map on every call, so earlier filter results never remain. A
     * new grid layout manager and a new adapter are created each time.
     */
    public void all_callAdapter() {

        album_folderList.clear();
        for (Map.Entry<String, AlbumFolder> entry : array_albumFolderMap.entrySet()) {
            AlbumFolder albumFolder = entry.getValue();
            album_folderList.add(albumFolder);
        }
        all_recycler.setLayoutManager(new GridLayoutManager(All_AlbumActivity.this, 2));
        lock_adapter = new Lock_AlbumAdapter(All_AlbumActivity.this, album_folderList, this);
        all_recycler.setAdapter(lock_adapter);
    }


    void all_getVideoList() {
        // MediaStore returns rows newest first because of the DATE_ADDED DESC order. managedQuery
        // leaves the cursor to the activity, which is why it is not closed here.
        String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // Content resolver query.
        Cursor mCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor or an empty result leaves the map empty, and the grid then shows no
        // albums.
        if (mCursor != null && mCursor.moveToFirst()) {
            int columnIndex = mCursor.getColumnIndex(projection[1]);
            // totalCount holds the index of the DATA column, whose value is read as the file path.
            int totalCount = mCursor.getColumnIndex(projection[2]);
            do {
                String folderName = mCursor.getString(columnIndex);
                String videoPath = mCursor.getString(totalCount);

                AlbumFile videoFile = new AlbumFile();
                videoFile.setName(folderName);
                videoFile.setPath(videoPath);


                // Each row joins the folder that has the same bucket name, and the folder is
                // created on its first row. For example, rows in buckets Camera, Camera and
                // Download produce two map entries.
                AlbumFolder albumFolder = array_albumFolderMap.get(folderName);
                if (albumFolder != null) {
                    albumFolder.setAlbumFiles(videoFile);

                } else {
                    albumFolder = new AlbumFolder();
                    albumFolder.setName(folderName);
                    albumFolder.setAlbumFiles(videoFile);

                    array_albumFolderMap.put(folderName, albumFolder);
                }
            } while (mCursor.moveToNext());
        }
    }

    void all_getImageList() {
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // Content resolver query.
        Cursor mCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Follows the same steps as all_getVideoList, but against the image collection and its
        // columns.
        if (mCursor != null && mCursor.moveToFirst()) {
            int columnIndex = mCursor.getColumnIndex(projection[1]);
            int totalCount = mCursor.getColumnIndex(projection[2]);
            do {
                String folderName = mCursor.getString(columnIndex);
                String videoPath = mCursor.getString(totalCount);

                AlbumFile videoFile = new AlbumFile();
                videoFile.setName(folderName);
                videoFile.setPath(videoPath);


                AlbumFolder albumFolder = array_albumFolderMap.get(folderName);
                if (albumFolder != null) {
                    albumFolder.setAlbumFiles(videoFile);

                } else {
                    albumFolder = new AlbumFolder();
                    albumFolder.setName(folderName);
                    albumFolder.setAlbumFiles(videoFile);

                    array_albumFolderMap.put(folderName, albumFolder);
                }
            } while (mCursor.moveToNext());
        }
    }

    @Override
    public void onClick(AlbumFolder albumFolder) {
        Intent GalleryActivity = new Intent(getApplicationContext(), All_GalleryActivity.class);
        GalleryActivity.putExtra("folderName", albumFolder);
        startActivityForResult(GalleryActivity, all_GALLERY_REQUEST);
        // The search is reset right after the gallery starts, so the full album list is showing
        // when the user comes back.
        all_clearSearchView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying data for the gallery request is handled; any other reply
        // leaves this activity open.
        if (requestCode == all_GALLERY_REQUEST && data != null && resultCode ==RESULT_OK) {
            Bundle bundle = data.getExtras();
            List<AlbumFile> tmpList = new ArrayList<>();
            // With no extras an empty list is forwarded. If the extras lack "selectedList",
            // getSerializable returns null and that null is forwarded.
            if (bundle != null) {
                tmpList = (List<AlbumFile>) bundle.getSerializable("selectedList");
            }
            Intent intent = new Intent();
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("selectedList", (Serializable) tmpList);
            intent.putExtras(mbundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like back, and every menu item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // The first back press only closes an open search; the next one leaves the activity.
        if ((lin_searchView.getVisibility() == View.VISIBLE)) {
            all_clearSearchView();
        }
        else {
            super.onBackPressed();
        }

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

    public boolean isConnected() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Returns true only when an active network exists and is both available and connected.
            // Any exception thrown along the way gives false.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
