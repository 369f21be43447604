/*
 * Shows the pictures of one album in a three-column grid so the user can pick some to hide. The
 * caller passes the album as the serializable "folderName" extra, and Lock_GalleryAdapter displays
 * its files and tracks the selection. The hide button asks for confirmation in a dialog.
 * Confirming with at least one item selected returns the selection to the caller as the
 * "selectedList" extra with RESULT_OK. Back first clears the selection, and only leaves the screen
 * when nothing is selected. Lock_FlipLock follows the activity lifecycle as in the other lock
 * screens.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Flip_flip.Lock_FlipLock;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFile;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFolder;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter.Lock_GalleryAdapter;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class All_GalleryActivity extends AppCompatActivity {

    RecyclerView all_recycler;
    Lock_GalleryAdapter gallery_adapter;

    boolean boolfloatingClick;
    AlbumFolder albumFolder;

    Toolbar all_toolbar;
    /**
     * Static, so the count label can be reached without an instance; onBackPressed resets it to
     * "(0)" when it clears the selection.
     */
    public static TextView txt_countTxt;

    RelativeLayout rela_progress;
    ImageView img_hideItem;

    ArrayList<AlbumFile> array_albumFile = new ArrayList<>();
    /**
     * Filled from the adapter only when the user confirms hiding, then sent back in the result.
     */
    ArrayList<AlbumFile> array_selectedList = new ArrayList<>();

    RelativeLayout relative_main;


    public static NativeAd Google_Native_Small;

    RelativeLayout native_small_new;

    RelativeLayout ad_layoyt_space;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_activity_gallery);
        getWindow().setStatusBarColor(Constant.Accent_color);


        all_toolbar = findViewById(R.id.toolbar);
        relative_main = findViewById(R.id.relative_main);
        all_recycler = findViewById(R.id.recycler);
        img_hideItem = findViewById(R.id.hide_item);
        rela_progress = findViewById(R.id.progress);
        txt_countTxt = findViewById(R.id.countTxt);

        boolfloatingClick = getIntent().getBooleanExtra("floatingClick", false);
        // The intent must carry this extra; if it is missing, albumFolder is null and getName()
        // below throws.
        albumFolder = (AlbumFolder) getIntent().getSerializableExtra("folderName");


        rela_progress.setVisibility(View.GONE);

        setSupportActionBar(all_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        all_toolbar.setTitle(albumFolder.getName());
        all_toolbar.setBackgroundColor(Constant.Accent_color);

        relative_main.setBackgroundColor(Constant.Backgound_color);


        // The adapter receives the album's own file list rather than a separate list.
        array_albumFile = albumFolder.getAlbumFiles();
        all_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        gallery_adapter = new Lock_GalleryAdapter(this, array_albumFile);
        all_recycler.setAdapter(gallery_adapter);


        img_hideItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog d = new Dialog(All_GalleryActivity.this, R.style.CustomDialog);
                LayoutInflater inflater = getLayoutInflater();
                View dialoglayout = inflater.inflate(R.layout.lock_dialog_hide, null);
                // An empty BitmapDrawable gives the dialog layout no visible background of its
                // own, so the CustomDialog style shows through.
                dialoglayout.setBackgroundDrawable(new BitmapDrawable());
                d.setContentView(dialoglayout);
                Button btn_yes = dialoglayout.findViewById(R.id.btn_yes);
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The selection is read from the adapter at tap time; with nothing
                        // selected the dialog stays open and a toast explains why.
                        if (gallery_adapter.getSelectedList().size() > 0) {
                            rela_progress.setVisibility(View.VISIBLE);
                            array_selectedList = gallery_adapter.getSelectedList();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("selectedList", array_selectedList);
                            intent.putExtras(bundle);
                            // The result must be set before finish() so the caller receives
                            // RESULT_OK with the selected files.
                            setResult(RESULT_OK, intent);
                            d.dismiss();
                            finish();

                        } else {
                            Toast.makeText(All_GalleryActivity.this, getResources().getString(R.string.empty_selected_list), Toast.LENGTH_SHORT).show();


                        }
                    }
                });
                dialoglayout.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        d.dismiss();
                    }
                });

                d.show();

            }
        });


        Lock_FlipLock.sensorCreate(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so it also clears an active selection
        // first.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        // Returns true for every item, marking each one as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // With one or more items selected, Back only deselects them and refreshes the grid; a
        // second press with nothing selected closes the activity.
        if (gallery_adapter.getSelectedList().size() > 0) {
            Lock_GalleryAdapter.clearSelection();
            gallery_adapter.notifyDataSetChanged();
            txt_countTxt.setText("(0)");

        } else {
            super.onBackPressed();
        }

    }
    @Override
    protected void onResume() {

        Lock_FlipLock.resume();

        super.onResume();

        Constant.addActivities("All_GalleryActivity", this);
    }

    @Override
    protected void onPause() {

        Lock_FlipLock.Pause();

        super.onPause();
    }


    /**
     * Returns true only when the active network exists, is available and is connected. A missing
     * network or any exception from the lookup yields false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {

        }
        return connected;
    }
}
