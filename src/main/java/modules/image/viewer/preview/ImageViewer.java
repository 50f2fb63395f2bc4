package modules.image.viewer.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torrino.zhuanzhuan.ui.activity.BigImageViewActivity;

import java.util.ArrayList;

/**
 * Shows pictures full screen in BigImageViewActivity, which reads them as one comma-joined
 * "imgUrl" extra and the first shown as "pos".
 */
public class ImageViewer {

    public static final ImageViewer INSTANCE = new ImageViewer();

    /**
     * The flag is not used: the pager always shows the pictures the same way.
     */
    public void show(Context context, ArrayList<String> urls, int position, boolean flag) {
        Intent intent = new Intent(context, BigImageViewActivity.class);
        intent.putExtra("imgUrl", TextUtils.join(",", urls));
        intent.putExtra("pos", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
