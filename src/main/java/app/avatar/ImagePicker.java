/*
 * Carries an image-picker result back across an activity launch through a static field.
 * launchImagePicker stores the callback and starts ImagePickerActivity, and getCallback exposes it
 * to whatever code reports onPicked or onFailed. Only one callback is held at a time, so a later
 * launch or setCallback replaces the earlier one.
 */
package app.avatar;

import android.content.Intent;

import com.garleria.base.BaseActivity;
import com.torrino.zhuanzhuan.ui.activity.ImagePickerActivity;

public class ImagePicker {

    public static ImagePickerCallback callback;

    public static ImagePickerCallback getCallback() {
        return callback;
    }

    public static void launchImagePicker(BaseActivity context, ImagePickerCallback callback) {
        ImagePicker.callback = callback;
        Intent intent = new Intent(context, ImagePickerActivity.class);
        context.startActivity(intent);
        ImagePicker.callback = callback;
    }

    public static void setCallback(ImagePickerCallback callback) {
        ImagePicker.callback = callback;
    }

    public interface ImagePickerCallback {
        void onPicked(String path, String fileName);

        void onFailed(String errMsg);
    }
}
