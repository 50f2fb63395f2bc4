/*
 * Looks up the crop view in the activity's layout, stores it in the activity's field, and clears
 * that field on unbind.
 */
package com.garleria.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garleria.base.widget.CropImageView;

public class ImageCropActivity_ViewBinding implements Unbinder {
    public ImageCropActivity target;

    @UiThread
    public ImageCropActivity_ViewBinding(ImageCropActivity target) {
        // Views are searched from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
        this.target = target;

        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cv_crop_image, "field 'mCropImageView'", CropImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageCropActivity target = this.target;
        // Once the first unbind has cleared the target, a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCropImageView = null;

    }
}
