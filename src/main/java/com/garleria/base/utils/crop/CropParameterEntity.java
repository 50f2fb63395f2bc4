package com.garleria.base.utils.crop;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

/**
 * What ImageCropActivity crops: the source picture, the focus frame and the output size.
 */
public class CropParameterEntity implements Serializable {

    public String imagePath;
    public int outPutX = 800;
    public int outPutY = 800;
    public int focusWidth = 280;
    public int focusHeight = 280;
    /** CropImageView.Style: 0 rectangle, 1 circle */
    public int style;

    public String getImagePath() {
        return imagePath;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public int getStyle() {
        return style;
    }

    public File getCropCacheFolder(Context context) {
        File folder = new File(context.getCacheDir(), "crop");
        folder.mkdirs();
        return folder;
    }
}
