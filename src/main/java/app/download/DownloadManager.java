package app.download;

import android.text.TextUtils;

import com.tencent.rtmp.downloader.ITXVodDownloadListener;
import com.tencent.rtmp.downloader.TXVodDownloadManager;
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;
import com.torrino.zhuanzhuan.download.DefaultDownloadTask;
import com.torrino.zhuanzhuan.download.DownloadTask;
import com.torrino.zhuanzhuan.entity.EpisodesEntity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * The episode downloads: kept in the database, started at once and updated from the VOD
 * downloader's reports. The screens poll it from a background thread, so every member is
 * synchronized and lists are handed out as copies.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final List<DownloadTask> tasks = new ArrayList<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
        tasks.addAll(LitePal.findAll(DefaultDownloadTask.class));
        // Downloads that were running when the app last ended are not running any more.
        for (DownloadTask task : tasks) {
            if (task.getDownloadStatus() >= DownloadTask.DOWNLOAD_PREPARE) {
                task.setDownloadStatus(DownloadTask.DOWNLOAD_PAUSE);
                task.upDataDB();
            }
        }
        TXVodDownloadManager.getInstance().setListener(new ITXVodDownloadListener() {
            @Override
            public void onDownloadStart(TXVodDownloadMediaInfo info) {
                update(info, DownloadTask.DOWNLOAD_START);
            }

            @Override
            public void onDownloadProgress(TXVodDownloadMediaInfo info) {
                update(info, DownloadTask.DOWNLOAD_PROGRESS);
            }

            @Override
            public void onDownloadStop(TXVodDownloadMediaInfo info) {
                update(info, DownloadTask.DOWNLOAD_PAUSE);
            }

            @Override
            public void onDownloadFinish(TXVodDownloadMediaInfo info) {
                update(info, DownloadTask.DOWNLOAD_COMPLETE);
            }

            @Override
            public void onDownloadError(TXVodDownloadMediaInfo info, int error, String reason) {
                update(info, DownloadTask.DOWNLOAD_ERROR);
            }
        });
    }

    /**
     * Adds and starts a download of one episode; an episode already in the list is not added again.
     */
    public synchronized void addTask(int movieId, String movieName, String moviesCover, String episodesName, int episodesId, String player) {
        if (findTask(movieId, episodesId) != null) {
            return;
        }
        int taskId = 1;
        for (DownloadTask task : tasks) {
            taskId = Math.max(taskId, task.getTaskId() + 1);
        }
        DefaultDownloadTask task = new DefaultDownloadTask();
        task.setTaskId(taskId);
        task.setMovieId(movieId);
        task.setMovieName(movieName);
        task.setMoviesCover(moviesCover);
        task.setEpisodesName(episodesName);
        task.setEpisodesId(episodesId);
        task.setPlayer(player);
        task.save();
        tasks.add(task);
        task.start();
    }

    public synchronized void removeTask(DownloadTask task) {
        task.pause();
        task.remove();
        tasks.remove(task);
    }

    public synchronized boolean hasEpisode(EpisodesEntity episode) {
        for (DownloadTask task : tasks) {
            if (task.getEpisodesId() == episode.getJu_id() && TextUtils.equals(String.valueOf(task.getMovieId()), episode.getVideo_id())) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<DownloadTask> getTasksForMovie(int movieId) {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (task.getMovieId() == movieId) {
                list.add(task);
            }
        }
        return list;
    }

    /**
     * One group per movie, in the order the movies were first added.
     */
    public synchronized List<TaskGroup> getTaskGroups() {
        List<TaskGroup> groups = new ArrayList<>();
        for (DownloadTask task : tasks) {
            TaskGroup group = null;
            for (TaskGroup g : groups) {
                if (g.tasks.get(0).getMovieId() == task.getMovieId()) {
                    group = g;
                    break;
                }
            }
            if (group == null) {
                group = new TaskGroup();
                groups.add(group);
            }
            group.tasks.add(task);
        }
        return groups;
    }

    private DownloadTask findTask(int movieId, int episodesId) {
        for (DownloadTask task : tasks) {
            if (task.getMovieId() == movieId && task.getEpisodesId() == episodesId) {
                return task;
            }
        }
        return null;
    }

    /**
     * The report goes to the running task with the same url.
     */
    private synchronized void update(TXVodDownloadMediaInfo info, int status) {
        for (DownloadTask task : tasks) {
            if (task.getDownloadStatus() >= DownloadTask.DOWNLOAD_PREPARE && TextUtils.equals(task.getUrl(), info.getUrl())) {
                if (task instanceof DefaultDownloadTask) {
                    ((DefaultDownloadTask) task).setDownloadMediaInfo(info);
                }
                task.setCurrentProgress(info.getProgress());
                task.setDownloadStatus(status);
                task.upDataDB();
                return;
            }
        }
    }

    /**
     * The downloads of one movie.
     */
    public static class TaskGroup {
        public final List<DownloadTask> tasks = new ArrayList<>();

        public List<DownloadTask> getTasks() {
            return tasks;
        }
    }
}
