package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils;

/**
 * One row of the HideList table: where a hidden file came from, where it now lies, and its vault
 * folder ("photos" or "videos").
 */
public class HideList {
    int id;
    String originalPath;
    String hidePath;
    String folderName;

    public HideList() {
    }

    public HideList(int id, String originalPath, String hidePath, String folderName) {
        this.id = id;
        this.originalPath = originalPath;
        this.hidePath = hidePath;
        this.folderName = folderName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getHidePath() {
        return hidePath;
    }

    public void setHidePath(String hidePath) {
        this.hidePath = hidePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
