/*
 * Plays a video title from either a VideoEntity passed in the Intent or a title id whose details
 * are fetched. It then hands those details to the shared playback manager from PlayManagerProvider
 * and to fragments held in a ViewSwitcher. A listener on that manager picks the requested episode
 * once episodes load, applies the resume position once and toggles keep-screen-on. episodes_num
 * and watch_time are used once, then cleared. EventBus events reload on login or source reload,
 * open the cache page and post barrage text. The manager outlives this screen, so onStop and
 * onDestroy pause or reset it only while the floating window is not showing.
 */
package com.torrino.zhuanzhuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.garleria.base.http.fragment.BaseFragment;
import com.garleria.base.manager.ActivityStackManager;
import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.DisplayUtil;
import com.garleria.base.utils.FastBlurUtils;
import com.garleria.base.utils.glide.GlideUtils;
import com.garleria.library.ViewSwitcher;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.PlayerBean;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.torrino.zhuanzhuan.http.HttpService;
import com.torrino.zhuanzhuan.ui.fragmet.CacheEpisodeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.ChooseEpisodeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.IntroduceFragment;
import com.torrino.zhuanzhuan.ui.fragmet.PlayFragment;
import com.torrino.zhuanzhuan.utils.SystemConfigUtils;
import com.torrino.zhuanzhuan.widget.HDPlayer;
import com.torrino.zhuanzhuan.widget.dialog.CommentsDialog;

import app.event.CacheClickEvent;
import app.event.LoginStateEvent;
import app.play.core.event.ReloadSourcesEvent;
import app.event.TextHolder;
import app.avatar.FloatPlayManager;
import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;
import module.switcher.core.SwitcherHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class PlayActivity extends BaseActivity {

    @BindView(R.id.iv_video_bg)
    public ImageView ivVideoBg;
    @BindView(R.id.iv_video)
    public ImageView ivVideo;
    @BindView(R.id.rl_placeholder)
    public RelativeLayout rlPlaceholder;
    @BindView(R.id.vs_play)
    public ViewSwitcher vsPlay;

    public PlayFragment playFragment;
    public IntroduceFragment introduceFragment;
    public ChooseEpisodeFragment chooseEpisodeFragment;
    public CacheEpisodeFragment cacheEpisodeFragment;
    @BindView(R.id.hd_player)
    public HDPlayer hdPlayer;

    /**
     * Is 0 when the intent lacks it. loadData then fetches nothing unless a VideoEntity was
     * passed.
     */
    public int movies_id;
    /**
     * Episode label to jump to, matched against EpisodesEntity.getDrama(). Null or empty means no
     * specific episode, and it is cleared by the first episode change.
     */
    public String episodes_num;

    /**
     * Source code matched against PlayerBean.getCode(). If no source matches, source 0 is
     * selected.
     */
    public String playerCode;
    /**
     * Pending resume position, applied by seekTo on the next pause callback and then zeroed.
     * onRefresh refills it from the current progress.
     */
    public long watch_time;

    /**
     * Held in a field so onDestroy can remove this same instance from the process-wide manager.
     */
    public NoOpPlayerListener onPlayCallBack;

    public SwitcherHelper switcherHelper;

    /**
     * Latest details shown. The floating window uses them to reopen this screen without a detail
     * fetch.
     */
    public VideoEntity mVideoEntity;

    /**
     * Width measured in initViews. onConfigurationChanged uses it as the player height in
     * landscape.
     */
    public int screenWidth;

    @Override
    public int getResId() {
        return R.layout.activity_play;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initViews() {
        showStatusBar();
        hideActionBar();

        setStatusBarBackgroundColor(Color.BLACK);
        restoreStatusBarMode();
        hdPlayer.setPlayDelegate(PlayManagerProvider.getInstance());
        // The placeholder covers the player area unless the system config enables video.
        rlPlaceholder.setVisibility(SystemConfigUtils.getSystemConfig().isShowVideo() ? View.GONE : View.VISIBLE);
        screenWidth = DisplayUtil.getScreenWidth(this);

        // Missing extras read as 0 or null.
        movies_id = getIntent().getIntExtra("movies_id", 0);
        episodes_num = getIntent().getStringExtra("episodes_num");
        watch_time = getIntent().getLongExtra("watch_time", 0);
        playerCode = getIntent().getStringExtra("movies_players_id");
        Log.e("player_debug", "episodes_num:" + episodes_num);
        Log.e("player_debug", "watch_time:" + watch_time);

        hdPlayer.setMovieId(movies_id);

        // Fragment order matters. Index 0, the player fragment, is where onBackPressed returns,
        // and index 3, the fourth added (the cache fragment), is opened by downloadEvent.
        switcherHelper = vsPlay.getSwitcherHelper();
        playFragment = PlayFragment.newInstance();
        switcherHelper.addFragment(playFragment, getSupportFragmentManager());
        introduceFragment = IntroduceFragment.newInstance();
        switcherHelper.addFragment(introduceFragment, getSupportFragmentManager()).setHideMode(2);
        chooseEpisodeFragment = ChooseEpisodeFragment.newInstance();
        switcherHelper.addFragment(chooseEpisodeFragment, getSupportFragmentManager()).setHideMode(2);
        cacheEpisodeFragment = CacheEpisodeFragment.newInstance();
        switcherHelper.addFragment(cacheEpisodeFragment, getSupportFragmentManager()).setHideMode(2);

        onPlayCallBack = new NoOpPlayerListener() {

            @Override
            public void onEpisodesLoaded(List<EpisodesEntity> episodes, boolean isContiuePlay) {

                Log.e("player_debug", "onPlayEpisodesPrepared:" + episodes_num);
                if (!TextUtils.isEmpty(episodes_num)) {
                    int length = episodes.size();
                    for (int i = 0; i < length; i++) {
                        EpisodesEntity entity = episodes.get(i);
                        if (TextUtils.equals(entity.getDrama(), episodes_num)) {
                            PlayManagerProvider.getInstance().playEpisode(i);
                            break;
                        }
                    }
                } else {
                    if (!isContiuePlay) {
                        PlayManagerProvider.getInstance().playEpisode(0);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {
                // Only the first pause callback with a pending position seeks. Zeroing stops later
                // pauses from jumping back.
                if (watch_time != 0) {
                    PlayManagerProvider.getInstance().seekTo(watch_time);
                    watch_time = 0;
                }
            }

            @Override
            public void onBufferProgress(int type) {
                // Keeps the screen on only while the reported type is 2004; any other type clears
                // the flag.
                if (type == 2004) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            @Override
            public void onEpisodeIndexChanged(int episodeIndex) {
                Log.e("player_debug", "onPlayEpisodesChanged:" + episodeIndex);
                if (!TextUtils.isEmpty(episodes_num)) {
                    episodes_num = null;
                } else {
                    watch_time = 0;
                }

            }

            @Override
            public void onEpisodeListChanged(List<EpisodesEntity> data) {
                if (!TextUtils.isEmpty(episodes_num)) {
                    int length = data.size();
                    for (int i = 0; i < length; i++) {

                        EpisodesEntity entity = data.get(i);
                        if (TextUtils.equals(entity.getDrama(), episodes_num)) {
                            PlayManagerProvider.getInstance().playEpisode(i);
                            break;
                        }
                    }
                }
            }
        };
        PlayManagerProvider.getInstance().addListener(onPlayCallBack);


        hdPlayer.setOnClickSmallWindowListener(new Runnable() {
            @Override
            public void run() {

                // Finishes only when checkPermissionAndShow returns true. The Runnable reopens
                // this screen on the top activity with mVideoEntity, taking the no-fetch path of
                // loadData.
                boolean b = FloatPlayManager.getInstance().checkPermissionAndShow(PlayActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        PlayActivity.start(ActivityStackManager.getInstance().getTopActivity(), mVideoEntity);
                    }
                });
                if (b) {
                    finish();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // A VideoEntity in the intent skips the network call, and havePlayInfo=true keeps the
        // manager's current source.
        VideoEntity video = (VideoEntity) getIntent().getSerializableExtra("video");
        if (video != null) {
            // Setup is deferred to a later main-thread turn. The extra is then cleared, so later
            // loadData calls fetch by movies_id instead of reusing the old object.
            vsPlay.post(new Runnable() {
                @Override
                public void run() {
                    setUpViewsWithData(video, true);
                    getIntent().putExtra("video", (Serializable) null);
                }
            });
        } else {
            // With no entity and no positive id, nothing loads.
            if (movies_id <= 0) {
                return;
            }
            RetrofitManager.getInstance().create(HttpService.class).getMoviesDetails(movies_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Root<VideoEntity>, Root<VideoEntity>>() {
                        @Override
                        public Root<VideoEntity> apply(Root<VideoEntity> videoEntityRoot) throws Exception {
                            showContent();
                            return videoEntityRoot;
                        }
                    })
                    .compose(new HttpTransformer<>(this))
                    .subscribe(new HttpObserver<VideoEntity>(this) {
                        @Override
                        public void onError(int code, String error) {
                            showError();
                        }

                        @Override
                        public void onSuccess(Root<VideoEntity> root) {
                            VideoEntity entity = root.getData();
                            // Fetched details always reset the manager and choose a source.
                            setUpViewsWithData(entity, false);
                        }

                    });
        }
    }

    /**
     * Sends the details to three fragments through doOnInitFinish; the episode chooser is not
     * given them here. When havePlayInfo is false, it resets and picks the source matching
     * playerCode. For example, codes [a, b, c] with playerCode b give selectPlayer(video, 1), and
     * an unmatched code gives index 0.
     */
    private void setUpViewsWithData(final VideoEntity video, boolean havePlayInfo) {
        mVideoEntity = video;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(PlayActivity.this).asBitmap();
        requestBuilder.load(video.getVod_pic());
        requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // Blurs the loaded poster into the background image, while the same poster is
                // drawn rounded into ivVideo below.
                ivVideoBg.setImageBitmap(FastBlurUtils.startBlurBackground(resource));
            }
        });
        GlideUtils.showImageViewToRound(PlayActivity.this, R.drawable.img_placeholder_2, video.getVod_pic(), ivVideo, 4);
        playFragment.doOnInitFinish(new BaseFragment.CreateCompleteListener() {
            @Override
            public void onCreateComplete() {
                playFragment.onMovieDetailsChanged(video);
            }
        });
        introduceFragment.doOnInitFinish(new BaseFragment.CreateCompleteListener() {
            @Override
            public void onCreateComplete() {
                introduceFragment.onMovieDetailsChanged(video);
            }
        });

        cacheEpisodeFragment.doOnInitFinish(new BaseFragment.CreateCompleteListener() {
            @Override
            public void onCreateComplete() {
                cacheEpisodeFragment.onMovieDetailsChanged(video);
            }
        });


        if (!havePlayInfo) {
            PlayManagerProvider.getInstance().reset();

            List<PlayerBean> playerBeans = video.getPlayer();
            if (playerBeans != null) {
                int length = playerBeans.size();
                for (int i = 0; i < length; i++) {
                    if (TextUtils.equals(playerBeans.get(i).getCode(), playerCode)) {
                        PlayManagerProvider.getInstance().selectPlayer(video, i);
                        // Returning here skips the fallback to source 0.
                        return;
                    }
                }
            }
            PlayManagerProvider.getInstance().selectPlayer(video, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait. In portrait, it returns to index 0 from
        // another fragment, and only there does it leave the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            int currentTag = switcherHelper.getCurrentIndex();
            if (currentTag != 0) {
                showFragmentByIndex(0);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns on fullscreen and immersive sticky mode and sets the player height to
        // screenWidth. Portrait clears the fullscreen and no-limits flags and restores a
        // full-width, 213dp player.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //隐藏状态栏
            ViewGroup.LayoutParams params = hdPlayer.getLayoutParams();
            // Only the height changes here, so the width keeps the MATCH_PARENT set in portrait.
            params.height = screenWidth;
            hdPlayer.requestLayout();
            hdPlayer.setOrientation(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            hideStatusBar();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);// 清除FLAG_LAYOUT_NO_LIMITS
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            ViewGroup.LayoutParams params = hdPlayer.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtil.dip2px(this, 213);
            hdPlayer.requestLayout();
            showStatusBar();
            hdPlayer.setOrientation(false);
        }

        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the reset, and the reset is skipped while the floating
        // window shows, so floating playback continues after this screen closes.
        hdPlayer.destroy();

        PlayManagerProvider.getInstance().removeListener(onPlayCallBack);
        if (!FloatPlayManager.getInstance().isShowing()) {
            PlayManagerProvider.getInstance().reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(LoginStateEvent event) {
        // Reloads only when the user is now logged in, not on logout.
        if (UserManager.get().isLogin()) {
            loadData();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the four extras from the new intent. loadData reads the "video" extra from
        // getIntent(), not from this intent.
        movies_id = intent.getIntExtra("movies_id", 0);
        episodes_num = intent.getStringExtra("episodes_num");
        watch_time = intent.getLongExtra("watch_time", 0);
        playerCode = intent.getStringExtra("movies_players_id");
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ReloadSourcesEvent event) {
        // Saving the current progress lets the next pause callback seek back to it after sources
        // reload.
        watch_time = PlayManagerProvider.getInstance().getProgress();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(CacheClickEvent event) {
        // Unlocks the orientation, then switches to index 3 after 500 ms on the main thread.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(new HttpTransformer<>(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showFragmentByIndex(3);
                    }
                });
    }

    public void showFragmentByIndex(int index) {
        switcherHelper.switchTo(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared manager resumes whenever this screen resumes, and onStop pauses it only while
        // no floating window is showing.
        PlayManagerProvider.getInstance().resume();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!FloatPlayManager.getInstance().isShowing()) {
            PlayManagerProvider.getInstance().pause();
        }
    }

    /**
     * Looks up the current episode. Any exception, such as an index outside the list, is treated
     * as no episode, and nothing is sent. Progress is divided by 1000 in integer arithmetic, so
     * 65432 becomes 65. On success, the text is added locally as a barrage tagged with the user
     * id.
     */
    private void sendBarrage(String text) {
        EpisodesEntity videoInfo = null;
        try {
            videoInfo = PlayManagerProvider.getInstance().getEpisodesOrEmpty().get(PlayManagerProvider.getInstance().getEpisodeIndex());
        } catch (Exception e) {
        }
        if (videoInfo == null) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .sendBarrage(videoInfo.getVideo_id(), videoInfo.getJu_id(), text, PlayManagerProvider.getInstance().getProgress() / 1000)
                .compose(new HttpTransformer<>(this))
                .subscribe(new HttpObserver<String>(this) {

                    @Override
                    public void onSuccess(Root<String> root) {
                        BarrageEntity barrageEntity = new BarrageEntity(text);
                        barrageEntity.setUser_id(UserManager.get().getUserId());
                        hdPlayer.addBarrage(barrageEntity);
                        hdPlayer.requestLayout();
                    }
                });
    }

    /**
     * Opens a comment dialog whose submitted text goes to sendBarrage(String).
     */
    public void sendBarrage() {
        CommentsDialog commentsDialog = new CommentsDialog(this, true);
        commentsDialog.setListener(new CommentsDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String content) {
                sendBarrage(content);
            }
        });
        commentsDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBarrage(TextHolder event) {
        sendBarrage(event.text);
    }

    /**
     * With only an id, the first source is chosen. Episode 0 plays unless the manager reports it
     * is continuing playback.
     */
    public static void start(Context context, int movies_id) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("movies_id", movies_id);
        context.startActivity(intent);
    }

    /**
     * Starts a specific source and episode at a resume position.
     */
    public static void start(Context context, String movies_players_id, int movies_id, String episodes_num, long watch_time) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("movies_id", movies_id);
        intent.putExtra("episodes_num", episodes_num);
        intent.putExtra("watch_time", watch_time);
        intent.putExtra("movies_players_id", movies_players_id);
        context.startActivity(intent);
    }

    /**
     * Uses the given details directly, with no fetch and no manager reset.
     */
    public static void start(Context context, VideoEntity video) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("video", video);
        context.startActivity(intent);
    }
}
