/*
 * Gates playback each time an episode is selected. Viewers who are logged in as VIP, or for whom
 * reward ads are off, play at once. Others see the gate: first they wait for a click; after an ad
 * was started, a reward video plays automatically. play may ask first on a non-Wi-Fi network, and
 * playNow re-selects the current episode index. A retry started from PlayErrorView bypasses the
 * gate entirely. isFirst is shared across these steps and changes both the auto-ad and the Wi-Fi
 * prompt behaviour.
 */
package com.torrino.zhuanzhuan.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garleria.base.manager.UserManager;
import com.garleria.base.utils.NetUtils;
import com.torrino.baozi.cy.R;
import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmRewardVideoAd;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.zhuanzhuan.entity.ADConfigEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.UserInfoEntity;
import com.torrino.zhuanzhuan.utils.ADUtils;
import com.torrino.zhuanzhuan.utils.SettingConfigsUtils;
import com.torrino.zhuanzhuan.widget.dialog.VipDialog;

import app.player.PlayManager;
import app.player.NoOpPlayerListener;
import app.player.PlayerListener;

/**
 * 无权限观看控制器
 */
public class PlayPermissionView extends LinearLayoutCompat {
    /**
     * Set on each gated selection; retries from PlayErrorView do not update it.
     */
    public EpisodesEntity currentEpisodesEntity;
    public static final String TAG = "PlayPermissionView";
    @BindView(R.id.ll_container)
    public LinearLayoutCompat llContainer;
    @BindView(R.id.ll_control)
    public LinearLayoutCompat llControl;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    public PlayerListener onPlayCallBack;
    /**
     * True until showAD first runs. While true, gated selections wait for a click, and play may
     * show the non-Wi-Fi prompt.
     */
    public boolean isFirst = true;
    public PlayManager playDelegate;
    /**
     * Held in a field so the load callback can show the same ad instance.
     */
    public SjmRewardVideoAd sjmRewardVideoAd;

    public PlayPermissionView(@NonNull Context context) {
        this(context, null);
    }

    public PlayPermissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPermissionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void destroy() {
        playDelegate.removeListener(onPlayCallBack);
    }

    public void initViews() {
        View.inflate(getContext(), R.layout.layout_play_permission, this);
        ButterKnife.bind(this);
        setClickable(true);
        // The text uses the cached ad config's count; with no cached config, the layout's own text
        // stays.
        ADConfigEntity adConfig = ADUtils.getCacheADConfig();
        if (adConfig != null) {
            String des = "观看广告领取" + adConfig.getExc_num() + "次免广告次数";
            tvDesc.setText(des + "");
        }
        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onStart() {
                PlayPermissionView.this.setVisibility(GONE);
            }

            /**
             * 当选集时，判断是否付费
             */
            @Override
            public void onEpisodeSelected(EpisodesEntity episodesEntity) {
                if (episodesEntity == null) {
                    return;
                }
                // A change-source or retry from PlayErrorView plays directly, with no permission
                // check.
                if (PlayErrorView.isRetry) {
                    play();
                } else {
                    currentEpisodesEntity = episodesEntity;
                    PlayPermissionView.this.setVisibility(VISIBLE);
                    playDelegate.getVideo();
                    // The gate shows llContainer and hides llControl.
                    llContainer.setVisibility(VISIBLE);
                    llControl.setVisibility(GONE);
                    checkPermission();
                }
            }
        };
    }

    private void checkPermission() {
        if (UserManager.get().isLogin()) {
            // getUserInfo must return a UserInfoEntity here, or the cast throws.
            if (((UserInfoEntity) UserManager.get().getUserInfo()).isVip()) {
                play();
                return;
            }
        }

        // When reward ads are off, every viewer plays without an ad.
        if (!ADUtils.isShowJiLiAd()) {
            play();
            return;
        }
        // On the first gated selection nothing more happens; the view stays visible until a button
        // is clicked.
        if (!isFirst) {
            showAD();
        }
    }

    private void play() {
        Boolean allowPlayInNoWifi = SettingConfigsUtils.isNoWifiAutoPlay();
        boolean connected = NetUtils.isWifiConnected(getContext());
        // Example: autoplay on mobile data not allowed, no Wi-Fi and isFirst true show the dialog.
        // Cancel leaves the gate visible, and Play hides it and plays. Once any ad has started,
        // isFirst is false and play proceeds without asking.
        if (!allowPlayInNoWifi && !connected && isFirst) {
            new AlertDialog.Builder(getContext()).setMessage("当前为非wifi网络，是否继续播放？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("播放", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setVisibility(GONE);
                    playNow();
                }
            }).create().show();
        } else {
            playNow();
            setVisibility(GONE);
        }
    }

    private void playNow() {
        // Re-selects the manager's current index rather than currentEpisodesEntity.
        playDelegate.selectEpisode(playDelegate.getEpisodeIndex());
    }

    @OnClick({R.id.iv_play, R.id.btn_1, R.id.btn_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // The play icon skips both the ad and the Wi-Fi prompt.
                playNow();
                setVisibility(GONE);
                break;
            case R.id.btn_1:
                showAD();
                break;
            case R.id.btn_2:
                // The context must be an Activity for this cast and for the ad below.
                new VipDialog((Activity) getContext()).show();
                break;
        }
    }

    private void showAD() {
        // Hidden before loading so the ad and the later playback are not covered.
        setVisibility(GONE);
        sjmRewardVideoAd = new SjmRewardVideoAd((Activity) getContext(), ADUtils.getJiLiAdId(), new SjmRewardVideoAdListener() {
            @Override
            public void onSjmAdLoaded(String s) {
                // Shown as soon as it is loaded.
                sjmRewardVideoAd.showAD();
            }

            @Override
            public void onSjmAdShow() {

            }

            @Override
            public void onSjmAdTradeId(String s, String s1, boolean b) {

            }

            @Override
            public void onSjmAdReward(String s) {

            }

            @Override
            public void onSjmAdVideoComplete() {

            }

            @Override
            public void onSjmAdClose() {
                // Playback follows close whether or not onSjmAdReward fired, since that callback
                // does nothing here; only this path refreshes the ad count.
                play();
                ADUtils.refreshJiLiAdCount();
            }

            @Override
            public void onSjmAdVideoCached() {

            }

            @Override
            public void onSjmAdExpose() {

            }

            @Override
            public void onSjmAdError(SjmAdError sjmAdError) {
                // A failed load still lets playback proceed, without refreshing the count.
                play();
            }

            @Override
            public void onSjmAdShowError(SjmAdError sjmAdError) {
                play();

            }

            @Override
            public void onSjmAdClick() {

            }
        });
        sjmRewardVideoAd.loadAd();
        // Cleared after the load starts, so later gated selections show the ad automatically and
        // the Wi-Fi prompt no longer appears.
        isFirst = false;
    }

    /**
     * Must run before any episode selection or click, since the listener and every action use this
     * delegate.
     */
    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        this.playDelegate.addListener(onPlayCallBack);
    }

}
