package com.tencent.rtmp.downloader;

/**
 * Stand-in for the LiteAV SDK's download listener (not served by any registry).
 */
public interface ITXVodDownloadListener {

    void onDownloadStart(TXVodDownloadMediaInfo info);

    void onDownloadProgress(TXVodDownloadMediaInfo info);

    void onDownloadStop(TXVodDownloadMediaInfo info);

    void onDownloadFinish(TXVodDownloadMediaInfo info);

    void onDownloadError(TXVodDownloadMediaInfo info, int error, String reason);
}
