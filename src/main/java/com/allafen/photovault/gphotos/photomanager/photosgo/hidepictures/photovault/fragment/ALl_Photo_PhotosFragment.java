/*
 * Lists the files in the photo vault directory in a three-column grid and lets the user pick
 * photos on an album screen to hide them. Each returned photo is decoded, passed through
 * Constant.newBitmap, written to the vault directory as a JPEG under a timestamp name, and
 * recorded in the database against its original path; the original is deleted only once that write
 * succeeds. The static hideLists is cleared and refilled from a directory listing by onCreateView,
 * by onActivityResult after each photo, and by onResume, then pushed to the static adapter, and
 * the empty-state image is toggled. onActivityResult and onResume use the adapter, db and
 * emptyPhoto that onCreateView sets, so they rely on it having run first.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.MyApplication;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_AlbumActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_MainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFile;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.All_FolderModel;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter.Lock_HidePhotoAdapter;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Constant;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.DatabaseHelper;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ALl_Photo_PhotosFragment extends Fragment  {


    /**
     * Static, so it holds the adapter of the most recently created view; onActivityResult and
     * onResume call it without a null check.
     */
    public static Lock_HidePhotoAdapter hidePhotoAdapter;


    /**
     * Static and handed to the adapter as the same instance; each refresh rebuilds it from the
     * files on disk, not from the database rows.
     */
    public static ArrayList<All_FolderModel> hideLists = new ArrayList<All_FolderModel>();
    RecyclerView recyclerView;
    ImageView pickPhoto;
    DatabaseHelper db;
    /**
     * Matched in onActivityResult; results carrying any other request code are passed over.
     */
    int PICK_PHOTO_REQUEST = 101;

    private InterstitialAd mInterstitialAd;


      /**
       * Static; set visible whenever a refresh finds no files in the vault directory.
       */
      public static ImageView emptyPhoto;

    MyApplication myApplication;








    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lock_fragment_photos, container, false);

        recyclerView = rootView.findViewById(R.id.recycler);
        emptyPhoto = rootView.findViewById(R.id.emptyPhoto);
        pickPhoto = rootView.findViewById(R.id.pickPhoto);

        db = new DatabaseHelper(getActivity());
        myApplication = new MyApplication();


        // listFiles returns null when the directory is missing or unreadable; the null check then
        // leaves the list empty, so the empty image shows.
        File vaultDir = new File(All_MainActivity.getPhotoDir());
        File[] vaultFiles = vaultDir.listFiles();
        // Cleared first because the list is static and would otherwise keep entries from an
        // earlier view.
        hideLists.clear();
        if (vaultFiles != null) {
            for (File vaultFile : vaultFiles) {
                hideLists.add(new All_FolderModel(vaultFile.getName(), vaultFile.getAbsolutePath()));
            }
        }

        hidePhotoAdapter = new Lock_HidePhotoAdapter(getActivity(), hideLists);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(hidePhotoAdapter);

        if (hideLists.size() == 0) {
            emptyPhoto.setVisibility(View.VISIBLE);
        } else {
            emptyPhoto.setVisibility(View.GONE);

        }

        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The album screen gets "from" set to "Photo", and its answer comes back to
                // onActivityResult under PICK_PHOTO_REQUEST.
                Intent intent = new Intent(getActivity(), All_AlbumActivity.class);
                intent.putExtra("from", "Photo");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, PICK_PHOTO_REQUEST);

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
        // A cancelled pick, a foreign request code or a missing intent changes nothing.
        if (requestCode == PICK_PHOTO_REQUEST && resultCode == Activity.RESULT_OK && data != null) {

            Bundle mBundle=data.getExtras();
            ArrayList<AlbumFile> selectedList = new ArrayList<>();

            if(mBundle!=null){
                // getSerializable returns null when the key is absent, which the check below
                // covers; with no extras at all the list stays empty and the loop does nothing.
                selectedList = (ArrayList<AlbumFile>) mBundle.getSerializable("selectedList");
            }
            if (selectedList!=null) {

                for (int j = 0; j < selectedList.size(); j++) {
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // Default options decode the photo at full size.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedList.get(j).getPath(), options);
                    // The bitmap returned here, not the decoded one, is what gets compressed into
                    // the vault file.
                    Bitmap b = Constant.newBitmap(new File(selectedList.get(j).getPath()), bitmap);

                    // The pattern yields 17 digits (4+2+2+2+2+2+3), with the hour on a 12-hour
                    // clock.
                    String photoFileName = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date());
                    String originalPath = selectedList.get(j).getPath();

                    FileOutputStream fos = null;
                    String photoDir = All_MainActivity.getPhotoDir()+"/";
                    File actualFile = new File(originalPath);

                    File hiddenPhoto = new File(photoDir, photoFileName + ".jpg");
                    // The row is inserted before the write, so the catch block has to remove it
                    // again by the vault path.
                    db.insertHideItem(originalPath, hiddenPhoto.getAbsolutePath(), hiddenPhoto.getParentFile().getName());

                    try {
                        fos = new FileOutputStream(hiddenPhoto);
                        // Quality 90; flushing and closing before the delete puts the whole copy
                        // on disk before the original goes.
                        b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                        // Reached only when the write did not throw; the return value of delete is
                        // not checked.
                        actualFile.delete();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write leaves no empty vault file and no row for it.
                        try {
                            // The stream may still be open if the exception came before close; a
                            // close error is ignored since the file is deleted next.
                            if (fos != null) fos.close();
                        } catch (IOException ignored) {
                        }
                        hiddenPhoto.delete();
                        db.deleteHidePath(hiddenPhoto.getAbsolutePath());
                    }

                    // Sent for the original path whether or not the hide succeeded, so the media
                    // index rescans that location.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(originalPath));
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);

                    // Re-listed inside the loop, so the grid updates after each photo rather than
                    // once at the end.
                    File vaultDir = new File(All_MainActivity.getPhotoDir());
                    File[] vaultFiles = vaultDir.listFiles();
                    hideLists.clear();
                    if (vaultFiles != null) {
                        for (File vaultFile : vaultFiles) {
                            hideLists.add(new All_FolderModel(vaultFile.getName(), vaultFile.getAbsolutePath()));
                        }
                    }

                    hidePhotoAdapter.newList(hideLists);
                    hidePhotoAdapter.notifyDataSetChanged();

                }

                // Checked once, after the loop, against the last listing.
                if (hideLists.size() == 0) {
                    emptyPhoto.setVisibility(View.VISIBLE);
                } else {
                    emptyPhoto.setVisibility(View.GONE);

                }
            }
        }

    }


    /**
     * Re-lists on every resume so files added or removed while away show up; uses the adapter from
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideLists.clear();
        File photoDir = new File(All_MainActivity.getPhotoDir());
        File[] files = photoDir.listFiles();
        if (files != null) {
            for (File file : files) {
                hideLists.add(new All_FolderModel(file.getName(), file.getAbsolutePath()));
            }
        }

        hidePhotoAdapter.newList(hideLists);
        hidePhotoAdapter.notifyDataSetChanged();

        if (hideLists.size() == 0) {
            emptyPhoto.setVisibility(View.VISIBLE);
        } else {
            emptyPhoto.setVisibility(View.GONE);

        }
    }


}
