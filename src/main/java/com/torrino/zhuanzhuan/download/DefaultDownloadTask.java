/*
 * Drives one video download: start persists the task, marks it as preparing, and then either
 * downloads its url at once or, when the url is empty, first fetches the episode's sources and
 * decrypts the first one. The transfer runs through the player SDK's shared download manager.
 * pause stops that transfer only after media info has been handed in through setDownloadMediaInfo.
 * remove deletes both the file and the database row.
 */
package com.torrino.zhuanzhuan.download;

import android.text.TextUtils;
import android.util.Log;

import com.garleria.base.http.HttpObserver;
import com.garleria.base.http.Root;
import com.torrino.zhuanzhuan.entity.MovieSourceEntity;
import com.torrino.zhuanzhuan.utils.AES256Encryption;
import com.tencent.rtmp.downloader.TXVodDownloadManager;
import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;

import app.player.PlayManagerProvider;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

public class DefaultDownloadTask extends DownloadTask {
    public static final String TAG = "DefaultDownloadTask";
    public TXVodDownloadManager downloader;
    public TXVodDownloadMediaInfo downloadMediaInfo;



    /**
     * Leaves url null, so start takes the fetch path through getNewUrl.
     */
    public DefaultDownloadTask() {
        super(null);
    }

    public void setDownloadMediaInfo(TXVodDownloadMediaInfo downloadMediaInfo) {
        this.downloadMediaInfo = downloadMediaInfo;
    }

    public DefaultDownloadTask(String url) {
        super(url);
    }

    @Override
    public void start() {
        super.start();
        // super.start has already saved a row when none existed, so the update below has a row
        // with this taskId to change; repeatCount itself is not stored.
        downloadStatus=DOWNLOAD_PREPARE;
        repeatCount=1;
        Log.e(TAG, "pending" );
        upDataDB();
        if(TextUtils.isEmpty(url)){
            getNewUrl();
        }else {
            startDownload();
        }
    }

    // Fetches the playable source for this episode and starts downloading its decrypted url
    private void getNewUrl() {
        PlayManagerProvider.getInstance()
                .fetchSources(getMovieId(), getPlayer(), getEpisodesId())
                .subscribe(new HttpObserver<List<MovieSourceEntity>>() {
                    @Override
                    public void onSuccess(Root<List<MovieSourceEntity>> root) {
                        List<MovieSourceEntity> data = root.getData();
                        // Only the first source is used. A null or empty list, like onError, sets
                        // the error status in memory without writing it to the database.
                        if(data!=null&&!data.isEmpty()){
                            setUrl(AES256Encryption.decrypt(data.get(0).getUrl()));
                            Log.i(TAG,"url:"+url);
                            startDownload();
                        }else {
                            setDownloadStatus(DownloadTask.DOWNLOAD_ERROR);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setDownloadStatus(DownloadTask.DOWNLOAD_ERROR);
                    }
                });
    }


    private void startDownload() {
        downloader = TXVodDownloadManager.getInstance();
        downloader.startDownloadUrl(url,921600,"");
    }

    @Override
    public boolean isSaved() {
        // Matches on the task's own taskId column rather than on the row id LitePal assigns on
        // save.
        return !LitePal.where("taskId = ?", String.valueOf(taskId)).find(DefaultDownloadTask.class).isEmpty();
    }

    @Override
    public void pause() {
        // Only a queued task changes to paused here; any other status is kept as it is.
        if(downloadStatus==DOWNLOAD_QUEUE){
            downloadStatus= DOWNLOAD_PAUSE;
        }
        if(downloadMediaInfo!=null){
            downloader.stopDownload(downloadMediaInfo);
        }
    }

    @Override
    public void remove() {
        File file=new File(getFilePath());
        if(file.exists())
            file.delete();
        delete();
    }
}
