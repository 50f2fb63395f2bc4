package com.torrino.zhuanzhuan.entity;

/**
 * A source (clarity) of an episode: its name, encrypted play URL and request headers.
 */
public class MovieSourceEntity {

    public String name;
    public String url;
    public HeadersBean headers;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public HeadersBean getHeaders() {
        return headers;
    }
}
