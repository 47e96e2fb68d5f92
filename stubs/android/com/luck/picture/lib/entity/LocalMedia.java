package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's LocalMedia (an image-picker library, not rebuilt here): one
 * picked image, with the path of its cropped copy when the selection asked for cropping.
 */
public class LocalMedia {
    private String cutPath;

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }
}
