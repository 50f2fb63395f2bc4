package com.tencent.rtmp;

import java.util.Map;

/**
 * Stand-in for the LiteAV SDK's VOD play config (not served by any registry): holds the values set.
 */
public class TXVodPlayConfig {
    public float maxBufferSize;
    public Map<String, String> headers;

    public void setMaxBufferSize(float maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
