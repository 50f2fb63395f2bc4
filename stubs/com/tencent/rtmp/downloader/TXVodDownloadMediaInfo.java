package com.tencent.rtmp.downloader;

/**
 * Stand-in for the LiteAV SDK's download record (not served by any registry): the url and how far
 * its download has come (0..1).
 */
public class TXVodDownloadMediaInfo {
    String url;
    float progress;

    public String getUrl() {
        return url;
    }

    public float getProgress() {
        return progress;
    }
}
