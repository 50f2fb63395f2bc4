package com.tencent.rtmp.downloader;

import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.base.util.UrlCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent's LiteAV VOD downloader (not served by any registry): records the downloads
 * started, checks that each url can be reached and reports start, progress (a tenth every 500 ms
 * on the main looper), stop, finish or error to its listener. Fetches and stores no media.
 */
public class TXVodDownloadManager {
    private static final int DOWNLOAD_ERR_NET = -1;
    private static final long STEP_MS = 500;
    private static TXVodDownloadManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TXVodDownloadMediaInfo> downloads = new ArrayList<>();
    private ITXVodDownloadListener listener;

    public static synchronized TXVodDownloadManager getInstance() {
        if (instance == null) {
            instance = new TXVodDownloadManager();
        }
        return instance;
    }

    public void setListener(ITXVodDownloadListener listener) {
        this.listener = listener;
    }

    public TXVodDownloadMediaInfo startDownloadUrl(String url, long preferredResolution, String userName) {
        final TXVodDownloadMediaInfo info = new TXVodDownloadMediaInfo();
        info.url = url;
        downloads.add(info);
        UrlCheck.check(url, handler, problem -> {
            if (!downloads.contains(info)) {
                return;
            }
            if (problem != null) {
                downloads.remove(info);
                if (listener != null) {
                    listener.onDownloadError(info, DOWNLOAD_ERR_NET, problem);
                }
                return;
            }
            if (listener != null) {
                listener.onDownloadStart(info);
            }
            step(info);
        });
        return info;
    }

    public void stopDownload(TXVodDownloadMediaInfo info) {
        if (downloads.remove(info) && listener != null) {
            listener.onDownloadStop(info);
        }
    }

    private void step(final TXVodDownloadMediaInfo info) {
        handler.postDelayed(() -> {
            if (!downloads.contains(info)) {
                return;
            }
            info.progress = Math.min(1f, Math.round(info.progress * 10 + 1) / 10f);
            if (info.progress >= 1f) {
                downloads.remove(info);
                if (listener != null) {
                    listener.onDownloadProgress(info);
                    listener.onDownloadFinish(info);
                }
                return;
            }
            if (listener != null) {
                listener.onDownloadProgress(info);
            }
            step(info);
        }, STEP_MS);
    }
}
