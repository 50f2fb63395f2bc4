/*
 * Shows a list of DLNA devices and casts the video held by the PlayManager to the one the user
 * taps. initViews builds the list adapter, the player listener and the DlnaManager. Once the
 * manager reports onConnected, initDlna creates the DLNAPlayer, feeds discovered devices into the
 * adapter and starts a search. A tap connects the player, and a successful onConnect leads to
 * startPlay. startPlay builds a DlnaPlayInfo from the delegate, starts projection, and on success
 * hands the player to the delegate and hides this view.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garleria.base.utils.ToastUtils;
import com.torrino.baozi.cy.R;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.VideoEntity;
import com.lornerel.lib.screening.DLNAPlayer;

import app.player.NoOpPlayerListener;
import app.player.PlayManager;
import app.screen.dlna.core.DlnaManager;
import app.screen.dlna.core.model.DlnaDevice;
import app.screen.dlna.core.model.DlnaPlayInfo;
import app.screen.dlna.core.listener.DeviceListListener;
import app.screen.dlna.core.listener.DlnaConnectionListener;
import app.screen.dlna.core.listener.DlnaDeviceListener;
import dlna.screen.api.action.listener.ProjectionListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import lib.upnp.core.model.meta.UpnpDevice;

import java.util.List;

/**
 * Also receives the player's connection results through onConnect and onDisconnect, because
 * initDlna registers this view as the DLNAPlayer's connect listener.
 */
public class PlayTVView extends BaseControlView implements DlnaDeviceListener {
    public static final String TAG = "PlayTVView";
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    /**
     * Main-thread subscription from the latest successful projection; it is disposed before being
     * replaced and again in destroy.
     */
    public Disposable subscribe;
    public PlayManager playDelegate;
    public NoOpPlayerListener onPlayCallBack;
    public DlnaManager mDlnaManager;
    public DLNAPlayer mDLNAPlayer;
    public BaseQuickAdapter<DlnaDevice, BaseViewHolder> baseQuickAdapter;
    public DeviceListListener mDLNARegistryListener;
    /**
     * Set and cleared only by the DlnaManager connection callbacks; setVisibility uses it to
     * decide whether to start or stop discovery.
     */
    public boolean isConnected = false;
    /**
     * Device the last cast was started on; onStart uses it to cast again when playback restarts,
     * and onStop clears it.
     */
    public DlnaDevice cDeviceInfo;
    /**
     * Adapter position of the tapped row; -1 matches no row, so nothing is highlighted until the
     * first tap.
     */
    public int checkPos = -1;

    public PlayTVView(@NonNull Context context) {
        this(context, null);
    }

    public PlayTVView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTVView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Runs only from onConnected, so the player and the registry listener stay null until the
     * manager has connected.
     */
    private void initDlna() {
        mDLNAPlayer = new DLNAPlayer(getContext());
        mDLNAPlayer.setConnectListener(this);

        mDLNARegistryListener = new DeviceListListener() {
            @Override
            public void onDeviceListChanged(List<DlnaDevice> deviceList) {
                // Replaces the whole list each time; checkPos is a position, so the highlight
                // follows the index, not the device.
                baseQuickAdapter.setNewData(deviceList);
            }
        };
        mDlnaManager.register(mDLNARegistryListener);
    }


    /**
     * Releases in order: the player, the device-list registration and the manager, then the
     * pending main-thread work, then the playback listener.
     */
    public void destroy() {
        if (mDLNAPlayer != null) {
            mDLNAPlayer.destroy();
        }
        mDlnaManager.unregister(mDLNARegistryListener);
        mDlnaManager.destroy();
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        playDelegate.removeListener(onPlayCallBack);
    }


    @Override
    public void initViews() {
        inflate(getContext(), R.layout.layout_play_tv, this);
        ButterKnife.bind(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<DlnaDevice, BaseViewHolder>(R.layout.layout_tv_item) {
            @Override
            public void convert(@NonNull BaseViewHolder baseViewHolder, DlnaDevice device) {
                baseViewHolder.setText(R.id.tv_text, device.getName());
                // Both the name and the icon get the selected state, so only the row at checkPos
                // is drawn highlighted.
                baseViewHolder.getView(R.id.tv_text).setSelected(baseViewHolder.getLayoutPosition() == checkPos);
                baseViewHolder.getView(R.id.iv_tv).setSelected(baseViewHolder.getLayoutPosition() == checkPos);
            }
        };
        rvList.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                checkPos = position;
                // All rows are rebound so the previously highlighted row loses its selected state.
                baseQuickAdapter.notifyDataSetChanged();
                DlnaDevice device = (DlnaDevice) adapter.getItem(position);
                if (device == null) {
                    return;
                }
                mDLNAPlayer.connect(device);
            }
        });


        mDlnaManager = new DlnaManager();
        mDlnaManager.init(getContext(), new DlnaConnectionListener() {
            @Override
            public void onConnected() {
                Log.d(TAG, "DLNAManager ,onConnected");
                isConnected = true;
                initDlna();
                // Discovery starts only after the manager connection exists, since initDlna must
                // first register the listener that receives results.
                mDlnaManager.search(30);
            }

            @Override
            public void onDisconnected() {
                isConnected = false;
                Log.d(TAG, "DLNAManager ,onDisconnected");
            }
        });


        onPlayCallBack = new NoOpPlayerListener() {
            @Override
            public void onStart() {
                // Casts again only if a device was cast before and the delegate reports it is
                // ready; onStop clearing cDeviceInfo prevents a recast after a stop.
                if (cDeviceInfo != null && playDelegate.isReady()) {
                    startPlay(cDeviceInfo);
                }
            }

            @Override
            public void onStop() {
                cDeviceInfo = null;
            }
        };
    }

    @Override
    public void onConnect(DlnaDevice device, int errorCode) {
        // 100000 marks a successful connection
        if (errorCode == 100000) {
            startPlay(device);
        }
    }

    /**
     * The device is recorded first, so onStart can retry it even when this projection later fails.
     */
    private void startPlay(DlnaDevice device) {
        cDeviceInfo = device;

        VideoEntity video = null;
        EpisodesEntity episode = null;
        try {
            video = playDelegate.getVideo();
            // If the episode list is empty or the index is out of range, get throws and episode
            // stays null, which only drops the title below; for an empty list and index 0 the
            // exception is caught and printed.
            episode = playDelegate.getEpisodesOrEmpty().get(playDelegate.getEpisodeIndex());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String url = playDelegate.getPlayUrl();


        DlnaPlayInfo info = new DlnaPlayInfo();
        // With an empty or null URL the info carries only the play type.
        if (!TextUtils.isEmpty(url)) {
            // Flag 2 is Base64.NO_WRAP, so the encoded URL has no line breaks.
            info.setBase64Url(Base64.encodeToString(url.getBytes(), 2));
            info.setUrl(url);
            if (episode != null && video != null) {
                // Example: a video name and an episode name joined by one space, such as "Name
                // Ep1".
                info.setTitle(video.getVod_name() + " " + episode.getJuName());
            }
        }
        info.setPlayType(2);
        mDLNAPlayer.setDataSource(info);
        mDLNAPlayer.start(new ProjectionListener() {
            @Override
            public void onSuccess(@Nullable UpnpDevice projectedDevice) {
                // Drops any earlier pending delivery so only the latest success reaches the UI.
                if (subscribe != null && !subscribe.isDisposed()) {
                    subscribe.dispose();
                }
                // observeOn moves the toast, startCasting and the hide onto the main thread,
                // whatever thread onSuccess arrives on.
                subscribe = Observable.just(device)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DlnaDevice>() {
                            @Override
                            public void accept(DlnaDevice castDevice) throws Exception {
                                ToastUtils.show("投屏成功");
                                Log.e(TAG, "DeviceInfo：" + castDevice.getName());
                                playDelegate.startCasting(castDevice.getName(), mDLNAPlayer);
                                // Goes through this class's setVisibility, which also stops
                                // discovery when the manager is connected.
                                setVisibility(GONE);
                            }
                        });

            }

            @Override
            public void onFailure(@Nullable UpnpDevice projectedDevice, int errorCode, @Nullable String errorMessage) {
                ToastUtils.show("投屏失败");
            }
        });
    }


    /**
     * Must be called after initViews, because onPlayCallBack is created there; an earlier call
     * would register a null listener.
     */
    public void setPlayDelegate(PlayManager playDelegate) {
        this.playDelegate = playDelegate;
        playDelegate.addListener(onPlayCallBack);
    }

    @Override
    public void setVisibility(int visibility) {
        // The visibility change always applies; discovery is only started or stopped once the
        // manager has connected.
        super.setVisibility(visibility);
        if (!isConnected) {
            return;
        }
        if (visibility == VISIBLE) {
            mDlnaManager.start();
        } else {
            mDlnaManager.stop();
        }
    }


    @Override
    public void onDisconnect(DlnaDevice device, int errorCode, int serviceUsage) {

    }
}
