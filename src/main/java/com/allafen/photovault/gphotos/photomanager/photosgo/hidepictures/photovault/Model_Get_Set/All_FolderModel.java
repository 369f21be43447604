package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set;

import java.io.Serializable;

/**
 * One hidden file of the vault: its file name and absolute path, and whether it is selected.
 */
public class All_FolderModel implements Serializable {
    String name;
    String path;
    public boolean isSelected;

    public All_FolderModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
