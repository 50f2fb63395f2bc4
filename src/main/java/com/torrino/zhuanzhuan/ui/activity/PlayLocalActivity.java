/*
 * Plays a single local media file full screen. start() packs a title and a path into an Intent,
 * and initViews reads them back, connects a new PlayManager to the HDPlayer view and prepares the
 * file when the path is non-empty. The lifecycle drives the manager: onResume resumes it, onStop
 * pauses it, and onDestroy removes the listener and resets it. Orientation changes switch the
 * player between a landscape layout whose height is the width captured at setup and a 213 dp
 * portrait strip. A listener toggles the keep-screen-on flag from buffer events.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;

import com.garleria.base.BaseActivity;
import com.garleria.base.utils.DisplayUtil;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.widget.HDPlayer;

import app.player.NoOpPlayerListener;
import app.player.PlayManager;

public class PlayLocalActivity extends BaseActivity {


    @BindView(R.id.hd_player)
    public HDPlayer hdPlayer;

    /**
     * Created in initViews and shared with hdPlayer; every lifecycle callback below calls into it.
     */
    public PlayManager playDelegate;

    public NoOpPlayerListener onPlayCallBack;
    /**
     * Captured once in initViews and reused by onConfigurationChanged as the landscape player
     * height, so it holds the width measured when the activity was set up.
     */
    public int screenWidth;
    public String localPath;
    public String title;

    /**
     * The extra keys "title" and "localPath" must match the ones read back in initViews and
     * onNewIntent.
     */
    public static void start(Context context, String title, String localPath) {
        Intent intent = new Intent(context, PlayLocalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("localPath", localPath);
        context.startActivity(intent);
        Log.e("player_log", "点击了！" + PlayLocalActivity.class.getSimpleName());

    }

    @Override
    public int getResId() {
        return R.layout.activity_play_local;
    }

    @Override
    public void initViews() {
        // Handed to hdPlayer before any listener is added or file prepared, so the view and the
        // activity drive the same manager instance.
        playDelegate = new PlayManager();
        hdPlayer.setPlayDelegate(playDelegate);
        hideActionBar();
        setStatusBarBackgroundColor(Color.BLACK);
        restoreStatusBarMode();
        screenWidth = DisplayUtil.getScreenWidth(this);
        localPath = getIntent().getStringExtra("localPath");
        title = getIntent().getStringExtra("title");
        hdPlayer.setPlayLocal(true);
        hdPlayer.settitle(title);
        // Kept in a field so onDestroy can remove this exact listener instance.
        onPlayCallBack = new PlayEndCallBack();
        playDelegate.addListener(onPlayCallBack);
        // A null or empty path skips preparing and leaves the player idle.
        if (!TextUtils.isEmpty(localPath)) {
            playDelegate.preparePlayer(localPath);
        }

        // Posted to the main-thread queue so the fullscreen window flags and system UI visibility
        // are applied on a later pass, after this setup has returned.
        hdPlayer.post(new Runnable() {
            @Override
            public void run() {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                hideStatusBar();
            }
        });

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the path is replaced here; an empty path leaves current playback untouched.
        String localPath = intent.getStringExtra("localPath");
        this.localPath = localPath;
        if (!TextUtils.isEmpty(localPath)) {
            playDelegate.preparePlayer(localPath);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Extends the no-op listener so only buffer events change behaviour; episode changes are
     * ignored for a single local file.
     */
    private class PlayEndCallBack extends NoOpPlayerListener {

        @Override
        public void onBufferProgress(int event) {
            // the screen is kept on only while the player reports event 2004
            if (event == 2004) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        public void onEpisodeIndexChanged(int episodeIndex) {

        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources, which already reflect the new
        // configuration inside this callback.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The captured width becomes the height, e.g. a width of 1080 px read at setup makes
            // the player 1080 px tall in landscape.
            hdPlayer.getLayoutParams().height = screenWidth;
            hdPlayer.requestLayout();
            hdPlayer.setOrientation(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            hideStatusBar();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait undoes the landscape setup: it masks the fullscreen bit out of the window
            // attributes, clears the no-limits flag, and returns the player to full width and 213
            // dp tall.
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ViewGroup.LayoutParams layoutParams = hdPlayer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtil.dip2px(this, 213f);
            hdPlayer.requestLayout();
            showStatusBar();
            hdPlayer.setOrientation(false);
        }

        int hardKeyboardHidden = newConfig.hardKeyboardHidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pause in onStop, so playback halts whenever the activity is hidden and
        // resumes when it comes back.
        playDelegate.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        playDelegate.pause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the view first, then detaches the listener kept in onPlayCallBack before
        // resetting the shared manager.
        hdPlayer.destroy();
        Log.e("player_log", "点击了！" + hashCode());
        playDelegate.removeListener(onPlayCallBack);
        playDelegate.reset();
    }
}
