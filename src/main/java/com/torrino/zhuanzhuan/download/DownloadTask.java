/*
 * Base class for download tasks stored through LitePal: it holds the movie and episode metadata,
 * the progress and status values, and the storage paths. start saves the row once, keyed by taskId
 * through the subclass's isSaved, and upDataDB rewrites every row with the same taskId. Subclasses
 * supply pause, remove and the actual start of the transfer.
 */
package com.torrino.zhuanzhuan.download;

import android.text.TextUtils;
import android.util.Log;

import com.garleria.base.utils.Utils;

import app.avatar.Callback;

import java.io.File;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public abstract class DownloadTask extends LitePalSupport {
    /**
     * Active phases are positive, paused is zero, and complete, error and queued are negative; a
     * new task starts as queued (-3).
     */
    public static final int DOWNLOAD_PREPARE = 1;
    public static final int DOWNLOAD_START = 2;
    public static final int DOWNLOAD_PROGRESS = 3;
    public static final int DOWNLOAD_COMPLETE = -1;
    public static final int DOWNLOAD_ERROR = -2;
    public static final int DOWNLOAD_PAUSE = 0;
    public static final int DOWNLOAD_QUEUE = -3;

    public int taskId;
    public String url;
    public String referer;
    public String currentSpeed;
    public long totalSize;
    public double currentProgress;
    public String filePath;
    public String movieName;
    public String moviesCover;
    public int movieId;
    public String episodesName;
    public int episodesId;
    public String player;
    public Callback<String> onCompleteCallBack;
    public int downloadStatus = DOWNLOAD_QUEUE;
    /**
     * Built once when the class loads, so Utils.getContext() must already return a context by
     * then; download files sit under the app's files directory in HDWallPaper/cache/video-cache/.
     */
    public static String CACHE_PATH = Utils.getContext().getFilesDir()+File.separator+"HDWallPaper"+ File.separator+"cache";
    public static String DOWNLOAD_PATH =CACHE_PATH+File.separator+"video-cache" + File.separator;
    public static String DOWNLOAD_TEMP_PATH =CACHE_PATH+ File.separator+"temp" + File.separator;
    /**
     * Ignored columns are kept only in memory and come back as their defaults for tasks loaded
     * from the database.
     */
    @Column(ignore = true)
    public boolean isSelected;
    @Column(ignore = true)
    public int repeatCount = 0;

    public DownloadTask(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }




    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public double getCurrentProgress() {
        return currentProgress;
    }

    /**
     * An unset or empty filePath falls back to DOWNLOAD_PATH plus getFileName; for movieName "A"
     * and episodesName "E1" that gives .../video-cache/A_E1.
     */
    public String getFilePath() {
        if (TextUtils.isEmpty(filePath)) {
            return DOWNLOAD_PATH + getFileName();
        }
        return filePath;
    }

    public String getFileName() {
        // Plain concatenation, so a null name shows up as "null", for example "null_E1".
        return movieName + "_" + episodesName;
    }


    public String getMovieName() {
        return movieName;
    }

    public String getMoviesCover() {
        return moviesCover;
    }


    public String getEpisodesName() {
        return episodesName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }


    public Callback<String> getOnCompleteCallBack() {
        return onCompleteCallBack;
    }

    public int getMovieId() {
        return movieId;
    }

    public int getEpisodesId() {
        return episodesId;
    }

    public String getPlayer() {
        return player;
    }


    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setMoviesCover(String moviesCover) {
        this.moviesCover = moviesCover;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public void setEpisodesName(String episodesName) {
        this.episodesName = episodesName;
    }

    public void setEpisodesId(int episodesId) {
        this.episodesId = episodesId;
    }

    public void setPlayer(String player) {
        this.player = player;
    }




    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }



    public void setCurrentProgress(double currentProgress) {
        this.currentProgress = currentProgress;
    }



    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setOnCompleteCallBack(Callback<String> onCompleteCallBack) {
        this.onCompleteCallBack = onCompleteCallBack;
    }







    /**
     * Saves a row only when isSaved finds none for this taskId, so calling start again adds no
     * duplicate; the log shows the boolean that save returns.
     */
    public void start() {
        if (!isSaved()) {
            Log.e("jdoe","保存："+save());
        }
    }

    @Override
    public abstract boolean isSaved();

    public void upDataDB() {
        // Updates by taskId rather than by LitePal's row id, so every row sharing this taskId
        // receives this task's values.
        updateAll("taskId = ?", String.valueOf(taskId));
    }


    public abstract void pause();

    public abstract void remove();


}
