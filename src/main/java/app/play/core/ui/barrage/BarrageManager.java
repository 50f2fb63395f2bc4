package app.play.core.ui.barrage;

import com.garleria.base.BaseActivity;
import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.HttpTransformer;
import com.garleria.base.http.RetrofitManager;
import com.garleria.base.http.Root;
import com.torrino.zhuanzhuan.entity.BarrageEntity;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;
import com.torrino.zhuanzhuan.entity.ListRoot;
import com.torrino.zhuanzhuan.http.HttpService;

import app.player.NoOpPlayerListener;
import app.player.PlayManagerProvider;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Loads the barrages of the episode being played (video/get_barrage) each time the player selects
 * an episode or seeks, and hands them to the listener; release() stops it.
 */
public class BarrageManager {
    public final BaseActivity activity;
    public BarrageListener listener;
    public Disposable disposable;

    public final NoOpPlayerListener playerListener = new NoOpPlayerListener() {
        @Override
        public void onEpisodeSelected(EpisodesEntity episode) {
            load(episode);
        }

        @Override
        public void onProgressChanged(long progress) {
            load(PlayManagerProvider.getInstance().getCurrentEpisode());
        }
    };

    public BarrageManager(BaseActivity activity) {
        this.activity = activity;
        PlayManagerProvider.getInstance().addListener(playerListener);
    }

    public void setListener(BarrageListener listener) {
        this.listener = listener;
    }

    /**
     * The whole episode is asked for (ju_time 0); the view shows each barrage near its time.
     */
    public final void load(EpisodesEntity episode) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (episode == null) {
            return;
        }
        RetrofitManager.getInstance().create(HttpService.class)
                .getBarrageList(episode.getVideo_id(), episode.getJu_id(), 0)
                .compose(new HttpTransformer<>(activity))
                .subscribe(new HttpObserver<ListRoot<BarrageEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(Root<ListRoot<BarrageEntity>> root) {
                        if (listener != null && root.getData() != null && root.getData().getList() != null) {
                            listener.onBarragesLoaded(root.getData().getList());
                        }
                    }
                });
    }

    public void release() {
        PlayManagerProvider.getInstance().removeListener(playerListener);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        listener = null;
    }

    public interface BarrageListener {
        void onBarragesLoaded(List<BarrageEntity> barrages);
    }
}
