/*
 * Shows hidden videos as thumbnails with a play overlay and shares the multi-select flow of
 * All_MainActivity through its static fields. A long press turns on selection mode, swaps the
 * settings bar for the edit bar and toggles the item. In selection mode taps toggle as well, and
 * otherwise a tap opens All_ViewImageActivity at the tapped position. Each toggle updates
 * All_MainActivity.count and the toolbar title and rebinds all rows. The list is static, so every
 * instance, clearSelection and getSelectedList use the list set last by the constructor or
 * newList.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_MainActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Activity.All_ViewImageActivity;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.All_FolderModel;

import java.util.ArrayList;
import java.util.Iterator;

public class Lock_HideVideoAdapter extends RecyclerView.Adapter<Lock_HideVideoAdapter.ViewHolder> {

    Activity activity;
    /**
     * Static field separate from the photo adapter's, shared by every instance of this class.
     */
    static ArrayList<All_FolderModel> hideLists;

    public Lock_HideVideoAdapter(Activity activity, ArrayList<All_FolderModel> arrayList) {
        this.activity = activity;
        this.hideLists = arrayList;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged afterwards.
     */
    public void newList(ArrayList<All_FolderModel> arrayList) {
        this.hideLists = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(inflater.inflate(R.layout.lock_raw_hide_media, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.videoPlayImg.setVisibility(View.VISIBLE);
        // Binding a row marks the video tab as current for All_MainActivity.
        All_MainActivity.isPhoto = false;
        // The unselected frame follows the mode, while the selected mark follows the item's flag
        // alone, so a selected item keeps its mark even after the mode is turned off.
        if (All_MainActivity.itemSelected)
            holder.unselected.setVisibility(View.VISIBLE);
        else
            holder.unselected.setVisibility(View.GONE);
        if (hideLists.get(position).isSelected())
            holder.selected.setVisibility(View.VISIBLE);
        else
            holder.selected.setVisibility(View.GONE);

        Glide.with(activity).load(hideLists.get(position).getPath()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle only in selection mode; e.g. with count 1, tapping a selected video
                // sets the count to 0 and the title to "0 " plus the selected string.
                if (All_MainActivity.itemSelected) {
                    if (hideLists.get(position).isSelected()) {
                        All_MainActivity.count--;
                        hideLists.get(position).setSelected(false);
                    } else {
                        All_MainActivity.count++;
                        hideLists.get(position).setSelected(true);
                    }
                    All_MainActivity.toolbar.setTitle(All_MainActivity.count + " " + activity.getResources().getString(R.string.selected));
                    notifyDataSetChanged();
                } else {
                    Intent i = new Intent(activity, All_ViewImageActivity.class);
                    // Passes the whole list as a Serializable extra and the tapped position as its
                    // index.
                    i.putExtra("arrayList", hideLists);
                    i.putExtra("position", position);
                    activity.startActivity(i);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Enters selection mode on every long press and toggles the pressed item the same
                // way a tap does in that mode.
                All_MainActivity.no_selectall = false;
                All_MainActivity.editLayout.setVisibility(View.VISIBLE);
                All_MainActivity.seeting_lay.setVisibility(View.GONE);
                All_MainActivity.itemSelected = true;
                if (hideLists.get(position).isSelected()) {
                    All_MainActivity.count--;
                    hideLists.get(position).setSelected(false);

                } else {
                    All_MainActivity.count++;
                    hideLists.get(position).setSelected(true);
                }

                All_MainActivity.toolbar.setTitle(All_MainActivity.count + " " + activity.getResources().getString(R.string.selected));
                // Rebinds every row so the unselected frames appear on all of them now that the
                // mode is on.
                notifyDataSetChanged();

                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return hideLists.size();
    }

    /**
     * Resets only the flags; All_MainActivity.count is not touched here.
     */
    public static void clearSelection() {

        for (All_FolderModel albumFile : hideLists) {
            albumFile.isSelected = false;
        }

    }

    //Return the selected elements as separate list
    public ArrayList<All_FolderModel> getSelectedList() {
        ArrayList<All_FolderModel> selectedList = new ArrayList<All_FolderModel>();
        int i = 0;
        Iterator<All_FolderModel> it = hideLists.iterator();
        // The iterator's end stops the loop; the result holds the selected videos in list order
        // and is empty when none are selected.
        while (i <= hideLists.size() && it.hasNext()) {
            All_FolderModel model = it.next();
            if (model.isSelected()) {
                selectedList.add(model);
            }
            i++;
        }
        return selectedList;
    }

    /**
     * Holds the thumbnail, the play overlay and the two selection marks of one row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView selected;
        public ImageView unselected;
        ImageView image, videoPlayImg;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoPlayImg = itemView.findViewById(R.id.videoPlayImg);
            unselected = itemView.findViewById(R.id.unselected);
            selected = itemView.findViewById(R.id.selected);
        }
    }
}
