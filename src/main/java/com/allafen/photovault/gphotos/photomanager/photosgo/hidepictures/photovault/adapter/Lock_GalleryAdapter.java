/*
 * Shows the files of one album as selectable thumbnails and tracks which ones the user has
 * checked. Tapping a row flips the file's checked flag, adjusts a running count and writes it as
 * "(n)" into a text view held statically by All_GalleryActivity. The list and the count are
 * static, so every instance and clearSelection share them, and creating a new adapter replaces the
 * list and resets the count to zero. getSelectedList gathers the checked files for the caller.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_GalleryActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFile;

import java.util.ArrayList;

public class Lock_GalleryAdapter extends RecyclerView.Adapter<Lock_GalleryAdapter.ViewHolder> {

    /**
     * Number of checked files, kept in step with the isChecked flags by the click handler.
     */
    static int count;
    private Activity activity;
    /**
     * Static, so the latest constructor call decides which list every instance and clearSelection
     * work on.
     */
    private static ArrayList<AlbumFile> array_albumFile;

    public Lock_GalleryAdapter(Activity activity, ArrayList<AlbumFile> arrayList) {
        this.activity = activity;
        this.array_albumFile = arrayList;
        count = 0;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(inflater.inflate(R.layout.lock_raw_media, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Visibility is set in both branches because recycled holders keep the state of the row
        // they showed last.
        if (array_albumFile.get(position).isChecked()) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        // A path containing ".mp4" anywhere gets the play overlay, and every other file shows
        // none.
        if (array_albumFile.get(position).getPath().contains(".mp4")) {
            holder.img_videoPlay.setVisibility(View.VISIBLE);
        } else {
            holder.img_videoPlay.setVisibility(View.GONE);
        }
        Glide.with(activity).load(array_albumFile.get(position).getPath()).into(holder.img_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a checked file is unchecked and the count drops by one, otherwise it is
                // checked and the count rises; e.g. checking three files and then unchecking one
                // shows "(2)".
                if (array_albumFile.get(position).isChecked()) {
                    count--;
                    array_albumFile.get(position).setChecked(false);
                    holder.img_selected.setVisibility(View.GONE);
                } else {
                    count++;
                    array_albumFile.get(position).setChecked(true);
                    holder.img_selected.setVisibility(View.VISIBLE);
                }
                All_GalleryActivity.txt_countTxt.setText("(" + count + ")");
                // Rebinds every row so all visible check marks match the flags.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return array_albumFile.size();
    }

    /**
     * This resets the flags and the count. Rows already on screen keep their state until they are
     * rebound.
     */
    public static void clearSelection() {
        for (AlbumFile albumFile : array_albumFile) {
            albumFile.isChecked = false;
        }
        count = 0;
    }

    //Return the selected elements as separate list
    public ArrayList<AlbumFile> getSelectedList() {
        // Walks the list in order, so the result keeps display order, and it is empty when nothing
        // is checked.
        ArrayList<AlbumFile> selectedList = new ArrayList<>();
        int i = 0;
        while (i <= array_albumFile.size() - 1) {
            if (array_albumFile.get(i).isChecked()) {
                selectedList.add(array_albumFile.get(i));
            }
            i++;
        }
        return selectedList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_image;
        ImageView img_selected;
        ImageView img_unselected;
        ImageView img_videoPlay;

        ViewHolder(View itemView) {
            super(itemView);
            img_image = (ImageView) itemView.findViewById(R.id.image);
            img_unselected = (ImageView) itemView.findViewById(R.id.unselected);
            img_selected = (ImageView) itemView.findViewById(R.id.selected);
            img_videoPlay = (ImageView) itemView.findViewById(R.id.video_play);
        }
    }
}
