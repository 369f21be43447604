/*
 * Shows album folders as rows that each have a cover image, a photo count and the folder name, and
 * hands a tapped folder back to the caller through SetOnClickListener. The activity passed in
 * supplies both the layout inflater and the Glide request scope, and the list can be swapped with
 * newList.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set.AlbumFolder;

import java.util.ArrayList;

public class Lock_AlbumAdapter extends RecyclerView.Adapter<Lock_AlbumAdapter.ViewHolder> {

    private Activity all_activity;
    private ArrayList<AlbumFolder> array_albumFolders;
    private SetOnClickListener setOnClickListener;

    public Lock_AlbumAdapter(Activity activity, ArrayList<AlbumFolder> arrayList, SetOnClickListener setOnClickListener) {
        this.all_activity = activity;
        this.array_albumFolders = arrayList;
        this.setOnClickListener = setOnClickListener;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards for the rows and getItemCount to agree.
     */
    public void newList(ArrayList<AlbumFolder> arrayList) {
        this.array_albumFolders = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) all_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(layoutInflater.inflate(R.layout.lock_raw_album, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover is the first file of the folder, so each folder must hold at least one file or
        // get(0) throws IndexOutOfBoundsException.
        Glide.with(all_activity).load(array_albumFolders.get(position).getAlbumFiles().get(0).getPath()).into(holder.img_image);
        // The count is the folder's file total, e.g. a folder with 12 files shows "12 Photos".
        holder.txt_countImage.setText(array_albumFolders.get(position).getAlbumFiles().size() + " Photos");

        holder.txt_folderName.setText(array_albumFolders.get(position).getName());
        // The listener reads the folder at the position captured during this bind, and each rebind
        // installs a new listener that replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Lock_AlbumAdapter.this.setOnClickListener.onClick(array_albumFolders.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return array_albumFolders.size();
    }

    /**
     * Callback that receives the AlbumFolder of the tapped row.
     */
    public interface SetOnClickListener {
        void onClick(AlbumFolder albumFolder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_image;
        TextView txt_countImage;
        TextView txt_folderName;

        ViewHolder(View itemView) {
            super(itemView);
            img_image = (ImageView) itemView.findViewById(R.id.image);
            txt_folderName = (TextView) itemView.findViewById(R.id.folder_name);
            txt_countImage = (TextView) itemView.findViewById(R.id.count_image);
        }
    }
}
