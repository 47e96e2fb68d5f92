package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for PictureSelector v3 (an image-picker UI, not rebuilt here). The gallery is the
 * system picker (ACTION_PICK, image/*) started for a result; obtainSelectorList reads the picked
 * file from that result and, when the selection asked for cropping, writes a square centre crop
 * beside it as the cut path. Like the real library it keeps the current selection's settings in
 * one static config.
 */
public final class PictureSelector {
    private static boolean enableCrop;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery() {
        return new PictureSelectionModel();
    }

    public final class PictureSelectionModel {
        private boolean crop;

        public PictureSelectionModel isEnableCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public void forResult(int requestCode) {
            enableCrop = crop;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null || uri.getPath() == null) {
            return list;
        }
        LocalMedia media = new LocalMedia();
        if (enableCrop) {
            media.setCutPath(cropSquare(uri.getPath()));
        }
        list.add(media);
        return list;
    }

    private static String cropSquare(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File out = new File(new File(path).getParentFile(), "crop_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
