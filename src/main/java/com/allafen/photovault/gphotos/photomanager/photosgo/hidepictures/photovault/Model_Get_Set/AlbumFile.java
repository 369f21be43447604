package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set;

import java.io.Serializable;

/**
 * One media file of an album: its folder name, its path, and whether it is checked for hiding.
 */
public class AlbumFile implements Serializable {
    String name;
    String path;
    public boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
