/*
 * Shows one tile per folder and tracks the selection by folder path. A long press starts the
 * action mode and selects its tile. While the mode is on, a plain tap toggles a tile. Removing the
 * last mark, or ending the mode, clears every mark and redraws the tiles.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.adapters

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities.MainActivity
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.models.Directory
import com.bumptech.glide.Glide

/** The gallery home's folders: cover, name and count; a long press selects them in an action mode. */
class DirectoryAdapter(private val activity: MainActivity, var dirs: ArrayList<Directory>) : RecyclerView.Adapter<DirectoryAdapter.ViewHolder>() {
    /**
     * Keyed by path, so a mark stays on the same folder after dirs is replaced or reordered.
     */
    val selectedPaths = HashSet<String>()
    /**
     * Non-null while selecting. MainActivity checks it to decide whether Back ends the selection.
     */
    var actMode: ActionMode? = null

    private val actModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true

        // Returns false because the menu is left unchanged.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false

        override fun onDestroyActionMode(mode: ActionMode) {
            // Runs on every exit from the mode, including finishActMode, so the marks never
            // outlive the mode.
            actMode = null
            selectedPaths.clear()
            notifyDataSetChanged()
        }
    }

    fun finishActMode() {
        actMode?.finish()
    }

    private fun toggleSelection(dir: Directory) {
        // remove returns false when the path was not marked, so the path is added instead.
        if (!selectedPaths.remove(dir.path)) {
            selectedPaths.add(dir.path)
        }
        // Unmarking the last folder ends the mode, and the mode's destroy callback then clears and
        // redraws.
        if (selectedPaths.isEmpty()) {
            finishActMode()
        } else {
            // The title shows the current count. Example: two marked folders give 2.
            actMode?.title = activity.getString(R.string.gallery_selected_count, selectedPaths.size)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_directory, parent, false))

    override fun getItemCount() = dirs.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dir = dirs[position]
        holder.name.text = dir.name
        holder.count.text = dir.mediaCnt.toString()
        holder.itemView.isSelected = selectedPaths.contains(dir.path)
        holder.check.visibility = if (holder.itemView.isSelected) View.VISIBLE else View.GONE
        // A folder with no cover has its image cleared, so a recycled tile does not show an old
        // cover.
        if (dir.tmb.isNotEmpty()) {
            Glide.with(activity).load(dir.tmb).centerCrop().into(holder.thumbnail)
        } else {
            holder.thumbnail.setImageDrawable(null)
        }
        holder.itemView.setOnLongClickListener {
            if (actMode == null) {
                // The mode starts only once. Later long presses only toggle.
                actMode = activity.startSupportActionMode(actModeCallback)
            }
            toggleSelection(dir)
            true
        }
        // Outside the mode, a plain tap does nothing.
        holder.itemView.setOnClickListener {
            if (actMode != null) {
                toggleSelection(dir)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.dir_thumbnail)!!
        val check: ImageView = view.findViewById(R.id.dir_check)!!
        val name: TextView = view.findViewById(R.id.dir_name)!!
        val count: TextView = view.findViewById(R.id.dir_count)!!
    }
}
