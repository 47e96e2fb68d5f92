package com.lanbero.gamesdk.common.Picture;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;

/**
 * Opens the gallery for one picture, cropped, for result code 909 (read back in
 * SDKActionResponse.onActivityResult).
 */
public class ImageSelect {
    public static final int REQUEST_CODE = 909;
    private final Activity activity;

    private ImageSelect(Activity activity) {
        this.activity = activity;
    }

    public static ImageSelect getInstant(Activity activity) {
        return new ImageSelect(activity);
    }

    public void startSelect() {
        PictureSelector.create(activity)
                .openGallery()
                .isEnableCrop(true)
                .forResult(REQUEST_CODE);
    }
}
