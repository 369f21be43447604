package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Model_Get_Set;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A media folder by its name, with its files in the order they were added.
 */
public class AlbumFolder implements Serializable {
    String name;
    ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    /**
     * Appends one file to the folder.
     */
    public void setAlbumFiles(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }
}
