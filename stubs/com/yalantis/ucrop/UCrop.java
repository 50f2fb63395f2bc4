package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garleria.base.ImageCropActivity;
import com.garleria.base.utils.crop.CropParameterEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's UCrop (the only uCrop a registry serves is built on the old support library,
 * which can't load beside androidx): hands the crop to the project's own crop screen,
 * com.garleria.base.ImageCropActivity. A content Uri is first copied into the destination file, as
 * the crop screen reads a file path; the cropped file's path comes back under "data".
 */
public class UCrop {

    public static final int REQUEST_CROP = 1101;

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public void start(Activity activity) {
        CropParameterEntity parameter = new CropParameterEntity();
        parameter.imagePath = "file".equals(source.getScheme()) ? source.getPath() : copy(activity);
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("data", parameter);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The cropped picture of the crop screen's result, or null. */
    public static Uri getOutput(Intent result) {
        String path = result.getStringExtra("data");
        return path == null ? null : Uri.fromFile(new File(path));
    }

    private String copy(Activity activity) {
        File file = new File(destination.getPath());
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + source, e);
        }
        return file.getPath();
    }
}
