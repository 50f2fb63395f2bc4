/*
 * Shows a small video window over other apps and hands the shared player's output to it.
 * checkPermissionAndShow checks overlay permission first: on Android 6 and later it sends the user
 * to the system settings screen if permission is missing. Otherwise it calls addFloatView, which
 * builds the window parameters, attaches a FloatPlayView and points PlayManagerProvider's player
 * at that view's video view. dismiss detaches the window and may reset the player. The fields are
 * shared by every caller through the single instance, and floating is what isShowing reports.
 */
package app.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.player.PlayManagerProvider;

import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.Utils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.FloatPlayView;
import com.torrino.zhuanzhuan.widget.FloatView;

public class FloatPlayManager {
    public boolean floating = false;
    public FloatPlayView floatView;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;

    public static FloatPlayManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Pass true to also reset the shared player, as the close button does. Pass false to keep
     * playback going, as a tap on the window does. floatView is nulled, so addFloatView must build
     * a new one before the window can show again.
     */
    public void dismiss(boolean isStop) {
        floating = false;
        windowManager.removeView(floatView);
        if (isStop) {
            PlayManagerProvider.getInstance().reset();
        }
        floatView = null;
    }

    public boolean isShowing() {
        return floating;
    }

    /**
     * 添加悬浮窗
     */
    public final void addFloatView(final Runnable onShow) {
        // The window service and screen size are read from the application context, so the overlay
        // does not depend on any activity staying alive.
        windowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = Utils.getContext().getResources().getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;

        layoutParams = new WindowManager.LayoutParams();
        // Android 8.0 and later take TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // The window takes no key focus, and touches outside its bounds go to the windows beneath,
        // so the app behind stays usable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // x and y are offsets from the top-left corner, given the LEFT|TOP gravity. On a 1080x2340
        // screen the window starts at x=930, y=1170. The 180x120 dp size may still reach past the
        // right edge.
        layoutParams.x = screenWidth - 150;
        layoutParams.y = screenHeight / 2;
        layoutParams.width = DisplayUtil.dip2px(Utils.getContext(), 180);
        layoutParams.height = DisplayUtil.dip2px(Utils.getContext(), 120);

        floatView = new FloatPlayView(Utils.getContext());
        floatView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });

        // The view is attached before the player is pointed at its video view. floating is set
        // only at the end, so if addView throws, isShowing still reports false.
        windowManager.addView(floatView, layoutParams);
        PlayManagerProvider.getInstance().setPlayerView(floatView.getVideoView());
        floatView.setOnClickViewListener(new FloatView.OnClickViewListener() {
            @Override
            public void onClickView() {
                // onShow runs before dismiss(false), so the caller can take over playback before
                // the window is removed and without the player being reset.
                if (onShow != null) {
                    onShow.run();
                }
                dismiss(false);
            }
        });

        floating = true;
    }

    public boolean checkPermissionAndShow(Activity activity, final Runnable onShow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(Utils.getContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                // Request code 10 goes to the activity's onActivityResult. Returning false tells
                // the caller that nothing was shown, so it must call again once permission is
                // granted.
                activity.startActivityForResult(intent, 10);
                return false;
            }
        }
        addFloatView(onShow);
        return true;
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance at that point.
     */
    public static class InstanceHolder {
        public static FloatPlayManager INSTANCE = new FloatPlayManager();
    }
}
