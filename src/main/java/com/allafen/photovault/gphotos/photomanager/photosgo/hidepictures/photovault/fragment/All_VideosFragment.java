/*
 * Lists the files in the video vault directory in a three-column grid and lets the user pick
 * videos on an album screen to hide them. Each returned video is moved by Constant.moveFile into
 * the vault directory under a timestamp name with an .mp4 extension, after a database row linking
 * the original and vault paths is added; on an IOException the partial file and the row are
 * removed. Launching the album screen may also show an interstitial ad when HelperClass.Ad_show is
 * set. The static hideLists is cleared and refilled from the directory by onCreateView, by
 * onActivityResult after each video, and by onResume, which all push it to the static adapter and
 * toggle emptyVideo. The adapter, db and emptyVideo come from onCreateView, so the other two rely
 * on it having run.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.HelperClass;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.MyApplication;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.SplashMainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD.Intretial_AdManager;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_AlbumActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_MainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFile;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.All_FolderModel;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter.Lock_HideVideoAdapter;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.DatabaseHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class All_VideosFragment extends Fragment  {


    /**
     * Static, holding the adapter of the latest view; onActivityResult and onResume use it without
     * a null check.
     */
    public static Lock_HideVideoAdapter hideVideoAdapter;


    /**
     * Static and shared as one instance with the adapter; its contents always come from a listing
     * of the video directory.
     */
    public static ArrayList<All_FolderModel> hideLists = new ArrayList<All_FolderModel>();
    RecyclerView recycler;
    DatabaseHelper db;
    ImageView pickVideo;
    MyApplication myApplication;
    /**
     * Checked in onActivityResult; other request codes are ignored.
     */
    int PICK_VIDEO_REQUEST = 101;

    private InterstitialAd mInterstitialAd;



     /**
      * Static; visible only when the last refresh found no files.
      */
     public static ImageView emptyVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lock_fragment_videos, container, false);

        recycler = rootView.findViewById(R.id.recycler);
        emptyVideo = rootView.findViewById(R.id.emptyVideo);
        pickVideo = rootView.findViewById(R.id.pickVideo);

        db = new DatabaseHelper(getActivity());
        myApplication = new MyApplication();

        // A null listing, from a missing or unreadable directory, leaves the list empty and the
        // empty image shown.
        File vaultDir = new File(All_MainActivity.getVideoDir());
        File[] vaultFiles = vaultDir.listFiles();
        // Cleared because the static list may still hold entries from an earlier view.
        hideLists.clear();

        if (vaultFiles != null) {
            for (File vaultFile : vaultFiles) {
                hideLists.add(new All_FolderModel(vaultFile.getName(), vaultFile.getAbsolutePath()));
            }
        }

        hideVideoAdapter = new Lock_HideVideoAdapter(getActivity(), hideLists);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycler.setAdapter(hideVideoAdapter);

        if (hideLists.size() == 0) {
            emptyVideo.setVisibility(View.VISIBLE);
        } else {
            emptyVideo.setVisibility(View.GONE);

        }
        pickVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "from" is set to "Video" for the album screen; the pick returns to
                // onActivityResult under PICK_VIDEO_REQUEST.
                Intent intent = new Intent(getActivity(), All_AlbumActivity.class);
                intent.putExtra("from", "Video");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PICK_VIDEO_REQUEST);

                // The ad is shown after the album screen is started, and only if the manager has
                // one loaded; every exception here is swallowed so the pick still goes ahead.
                if (HelperClass.Ad_show) {
                    try {
                        Intretial_AdManager interstitialAdManager = Intretial_AdManager.getInstance();
                        mInterstitialAd = interstitialAdManager.getAd();

                        if (mInterstitialAd != null) {

                            mInterstitialAd.show(getActivity());


                            // The callback is attached after show is called; on dismissal it drops
                            // the reference, sets SplashMainActivity.ad_show and asks the manager
                            // to load the next ad, while a failure to show leaves the ad in place.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    mInterstitialAd = null;
                                    SplashMainActivity.ad_show=true;
                                    interstitialAdManager.createAd(getActivity());

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);

                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }

            }
        });


        return rootView;

    }

    /*--------------------------------------
    *  onActivityResult for AlbumActivity
    * --------------------------------------*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data and the matching code is handled; anything else leaves the
        // vault as it is.
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            Bundle mBundle=data.getExtras();
            ArrayList<AlbumFile> selectedList = new ArrayList<>();

            if(mBundle!=null){
                // Null when the key is missing, which the check below handles; without extras the
                // list stays empty and nothing is moved.
                selectedList = (ArrayList<AlbumFile>) mBundle.getSerializable("selectedList");
            }
            if (selectedList!=null) {

                for (int j = 0; j < selectedList.size(); j++) {
                    // Seventeen digits (4+2+2+2+2+2+3) down to the millisecond, with a 12-hour
                    // hour field.
                    String photoFileName = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date());
                    String originalPath = selectedList.get(j).getPath();

                    String videoDir = All_MainActivity.getVideoDir()+"/";

                    File actualFile = new File(originalPath);

                    File hiddenVideo = new File(videoDir, photoFileName+".mp4");
                    // Inserted before the move, so the catch block deletes the row by the vault
                    // path if the move throws.
                    db.insertHideItem(originalPath, hiddenVideo.getAbsolutePath(),hiddenVideo.getParentFile().getName());
                    try {
                        // Only an IOException from the move is caught; the original is deleted
                        // only when the move returns normally.
                        Constant.moveFile(new File(originalPath),hiddenVideo);
                        actualFile.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed move leaves no partial vault file and no row for it.
                        hiddenVideo.delete();
                        db.deleteHidePath(hiddenVideo.getAbsolutePath());
                    }

                    // Broadcast for the original path in every case, so the media index rescans
                    // it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(originalPath));
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);

                    // The directory is re-listed after each video, so the grid grows one item at a
                    // time.
                    File vaultDir = new File(All_MainActivity.getVideoDir());
                    File[] vaultFiles = vaultDir.listFiles();
                    hideLists.clear();

                    if (vaultFiles != null) {
                        for (File vaultFile : vaultFiles) {
                            hideLists.add(new All_FolderModel(vaultFile.getName(), vaultFile.getAbsolutePath()));
                        }
                    }

                    hideVideoAdapter.newList(hideLists);
                    hideVideoAdapter.notifyDataSetChanged();

                }

                // Decided once after the loop from the final listing.
                if (hideLists.size() == 0) {
                    emptyVideo.setVisibility(View.VISIBLE);
                } else {
                    emptyVideo.setVisibility(View.GONE);

                }

            }
        }
    }


    /**
     * Each resume rebuilds the list from disk so changes made while away appear; it needs the
     * adapter set in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideLists.clear();
        File videoDir = new File(All_MainActivity.getVideoDir());
        File[] videoFiles = videoDir.listFiles();
        if (videoFiles != null) {
            for (File videoFile : videoFiles) {
                hideLists.add(new All_FolderModel(videoFile.getName(), videoFile.getAbsolutePath()));
            }
        }

        hideVideoAdapter.newList(hideLists);
        hideVideoAdapter.notifyDataSetChanged();

        if (hideLists.size() == 0) {
            emptyVideo.setVisibility(View.VISIBLE);
        } else {
            emptyVideo.setVisibility(View.GONE);

        }
    }


}
